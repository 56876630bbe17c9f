/*
 * Defines the ordered stages of a task type as workflow rows and reads those stage names back.
 * createWorkflow pairs each stage with its order number and saves only combinations not already
 * stored; getAllStages lists the stages attached to a type.
 */
package com.talrilia.apps.service;

import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.IstarTaskWorkflow;
import com.talrilia.apps.dao.IstarTaskWorkflowDAO;

import java.util.ArrayList;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class TaskWorkflowService {
	
	/**
	 * stages[i] goes with order[i], so order needs at least as many entries as stages or the loop
	 * throws; a failed save is rolled back and the loop moves on.
	 */
	public void createWorkflow(IstarTaskType t, ArrayList<String> stages,ArrayList<Integer>order){
		for ( int i=0; i<stages.size();i++){
			IstarTaskWorkflow itw = new IstarTaskWorkflow();
			IstarTaskWorkflowDAO d = new IstarTaskWorkflowDAO();
			itw.setIstarTaskType(t);
			itw.setOrderId(order.get(i));
			itw.setStage(stages.get(i));
			// Skips a stage whose type, order and stage already match a row, so calling again with
			// the same lists adds nothing.
			if (d.findByExample(itw).size() ==0){
				Session session = d.getSession();
				Transaction tx = null;
				try {
					tx = session.beginTransaction();
					session.save(itw);
					tx.commit();
				} catch (HibernateException e) {
					e.printStackTrace();
					if (tx != null)
						tx.rollback();
					e.printStackTrace();
				} finally {
					session.close();
				}
			}

		}
	}
	
	public ArrayList<String> getAllStages(UUID tasktype){
		//get workflow for a particular task type
		IstarTaskType type = new IstarTaskTypeDAO().findById(tasktype);
		ArrayList<String> all_stages = new ArrayList<String>();
		// Stages come in whatever order the type's workflow collection iterates; no sorting by
		// order id happens here.
		for(IstarTaskWorkflow w : type.getIstarTaskWorkflows()){
			all_stages.add(w.getStage());
		}
		return all_stages;
	}

}
