package com.talrilia.apps.service;

import com.talrilia.apps.dao.IstarEvent;
import com.talrilia.apps.dao.IstarEventDAO;
import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.IstarTaskWorkflow;
import com.talrilia.apps.dao.IstarTaskWorkflowConcrete;
import com.talrilia.apps.dao.IstarTaskWorkflowConcreteDAO;

import java.util.ArrayList;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Writes the concrete workflow of one event: one row per stage with the action the event takes
 * when WorkflowStatusService.changeStatus moves it to that stage.
 */
public class WorkflowConcreteService {

	// every stage of the task type's workflow keeps the event's own action (cmsession_id__N)
	public void createConcreteBatchScheduleWorkflow(UUID taskType, UUID event) {
		IstarTaskType type = new IstarTaskTypeDAO().findById(taskType);
		IstarEvent ev = new IstarEventDAO().findById(event);
		ArrayList<String> stages = new ArrayList<String>();
		ArrayList<String> actions = new ArrayList<String>();
		for (IstarTaskWorkflow w : type.getIstarTaskWorkflows()) {
			stages.add(w.getStage());
			actions.add(ev.getAction());
		}
		createConcreteWorkflow(event, stages, actions);
	}

	// stages and actions are parallel lists, e.g. ASSESSMENT with assessment_id__N
	public void createConcreteJobWorkflow(UUID taskType, UUID event, ArrayList<String> stages, ArrayList<String> actions) {
		createConcreteWorkflow(event, stages, actions);
	}

	private void createConcreteWorkflow(UUID event, ArrayList<String> stages, ArrayList<String> actions) {
		IstarTaskWorkflowConcreteDAO dao = new IstarTaskWorkflowConcreteDAO();
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			for (int i = 0; i < stages.size(); i++) {
				IstarTaskWorkflowConcrete c = new IstarTaskWorkflowConcrete(stages.get(i));
				c.setEventID(event);
				c.setTaskAction(actions.get(i));
				session.save(c);
			}
			tx.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null)
				tx.rollback();
		} finally {
			session.close();
		}
	}
}
