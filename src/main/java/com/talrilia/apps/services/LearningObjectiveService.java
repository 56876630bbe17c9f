/*
 * Creates, updates and lists learning objectives, and keeps titles unique in trimmed, lower-case
 * form. Create and update both normalise the title, look it up with findByTitle, and write only if
 * no other objective already has that title. Each write runs in its own transaction on the DAO's
 * session, which is closed afterwards.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.LearningObjectiveDAO;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class LearningObjectiveService {
	
	public LearningObjective createLearningObj(String obj_type, String title) {
		//IMPLEMENT HERE
		LearningObjective learning_obj = null;
		return learning_obj;
	}

	public boolean createLearningObjectives(String title, String subject,String obj_type){
		LearningObjectiveDAO lo_dao = new LearningObjectiveDAO();
		LearningObjective lo = new LearningObjective();

		//Check to see if objective with same title exists
		if (lo_dao.findByTitle(title.trim().toLowerCase()).size() == 0){
			lo.setTitle(title.trim().toLowerCase());
			lo.setSubject(subject.trim());
			lo.setObjType(obj_type);
			
			Session session = lo_dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				lo_dao.save(lo);
				tx.commit();
			} catch (HibernateException he) {
				if (tx != null)
					tx.rollback();
				he.printStackTrace();
				return false;
			} finally {
				session.close();
			}

			// The title was free and the objective is saved; a failed save is printed, rolled
			// back and returns false above.
			return true;
		}

		return false;
	}
	
	/**
	 * There are three outcomes: if no objective has the title, the update is made; if only this
	 * objective has it, the update is also made; if another objective has it, the method returns
	 * false. An update that fails to be written is rolled back and also returns false.
	 */
	public boolean updateLearningObjectives(int id, String title, String subject,String obj_type){
		LearningObjectiveDAO lo_dao = new LearningObjectiveDAO();
		LearningObjective lo = lo_dao.findById(id);
		
		//Check to see if objective with same title exists
		if (lo_dao.findByTitle(title.trim().toLowerCase()).size() == 0){
			

			lo.setTitle(title.trim().toLowerCase());
			lo.setSubject(subject.trim());
			lo.setObjType(obj_type);
			
			Session session = lo_dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				lo_dao.attachDirty(lo);
				tx.commit();
			} catch (HibernateException he) {
				if (tx != null)
					tx.rollback();
				he.printStackTrace();
				return false;
			} finally {
				session.close();
			}

		}else {
			
			// The contains check depends on LearningObjective.equals matching the instance loaded
			// by findById against the one returned by findByTitle.
			if(lo_dao.findByTitle(title.trim().toLowerCase()).contains(lo)) {
				lo.setTitle(title.trim().toLowerCase());
				lo.setSubject(subject.trim());
				lo.setObjType(obj_type);
				
				Session session = lo_dao.getSession();
				Transaction tx = null;
				try {
					tx = session.beginTransaction();
					lo_dao.attachDirty(lo);
					tx.commit();
				} catch (HibernateException he) {
					if (tx != null)
						tx.rollback();
					he.printStackTrace();
					return false;
				} finally {
					session.close();
				}
				
			}else {
				return false;
			}
			
		}

		return true;
	}

	public List<LearningObjective> findAll() {
		//return all learning objectives
		List<LearningObjective> list = new ArrayList<LearningObjective>();
		LearningObjectiveDAO lo_dao = new LearningObjectiveDAO();
		Session session = lo_dao.getSession();
		Transaction tx = null;
		
		try{
			tx = session.beginTransaction();
			// The read runs inside a transaction that is always rolled back; if it fails, the
			// empty list created above is returned.
			list = lo_dao.returnAllObjectives();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			tx.rollback();
		}
		
		
		return list;
	}


}
