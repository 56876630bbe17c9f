/*
 * Tracks where each event stands in its task workflow, per event and user, and mirrors that stage
 * into vacancy status rows for job events. createWorkflowStatus seeds a new event with the initial
 * stage; changeStatus later writes the new stage onto the event, the per-user status row and, for
 * job events, the vacancy row. getCurrentStatus and getListOfNextStatus read that state back, with
 * stage names and order taken from workflow rows of the BATCH_SCHEDULE_TASK_TRAINER task type.
 * Each save runs in its own session and transaction, so a failure partway leaves earlier saves
 * committed.
 */
package com.talrilia.apps.service;

import com.talrilia.apps.dao.EventWorkflowStatus;
import com.talrilia.apps.dao.EventWorkflowStatusDAO;
import com.talrilia.apps.dao.IstarEvent;
import com.talrilia.apps.dao.IstarEventDAO;
import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.IstarTaskWorkflow;
import com.talrilia.apps.dao.IstarTaskWorkflowConcrete;
import com.talrilia.apps.dao.IstarTaskWorkflowConcreteDAO;
import com.talrilia.apps.dao.IstarTaskWorkflowDAO;
import com.talrilia.apps.dao.JobsEvent;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.Vacancy;
import com.talrilia.apps.dao.VacanyStatus;
import com.talrilia.apps.dao.VacanyStatusDAO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class WorkflowStatusService {
	
	//used to change status of event
	public void changeStatus(UUID event_id,String new_status, int user_id) {
		// The event's action comes from the concrete workflow row for this event and stage; with
		// no such row the unsaved probe supplies it. Any exception in the steps below is caught at
		// the end and only printed, so callers are not told.
		try {
			IstarEventDAO edao = new IstarEventDAO();
			IstarEvent ev = edao.findById(event_id);
			IstarTaskWorkflowConcrete c = new IstarTaskWorkflowConcrete();
			c.setEventID(event_id);

			c.setStage(new_status);

			IstarTaskWorkflowConcreteDAO cdao = new IstarTaskWorkflowConcreteDAO();

			if (cdao.findByExample(c).size() > 0) {
				 c = cdao.findByExample(c).get(0);
			}
			
			//update status of the event
			ev.setAction(c.getTaskAction());
			Calendar cal = Calendar.getInstance();
			ev.setUpdatedAt(cal.getTime());
			ev.setStatus(new_status);
			Session session = edao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				session.save(ev);
				tx.commit();
			} catch (HibernateException e) {
				e.printStackTrace();
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
			} finally {
				session.close();
			}

			

			EventWorkflowStatusDAO esdao = new EventWorkflowStatusDAO();
			EventWorkflowStatus es = new EventWorkflowStatus();
			es.setEventId(event_id);
			es.setUserId(user_id);
			

			// Reuses the existing status row for this event and user so one row per pair is
			// updated; only a new row gets a createdAt.
			if (esdao.findByExample(es).size() > 0) {
				es = esdao.findByExample(es).get(0);
			} else {
				es.setCreatedAt(cal.getTime());
			}
			es.setStatus(new_status);
			es.setUpdatedAt(cal.getTime());

			Session session1 = esdao.getSession();
			Transaction tx1 = null;
			try {
				tx1 = session1.beginTransaction();
				session1.save(es);
				tx1.commit();
			} catch (HibernateException e) {
				e.printStackTrace();
				if (tx1 != null)
					tx1.rollback();
				e.printStackTrace();
			} finally {
				session1.close();
			}
			// Only events whose type is JOBS_EVENT are cast; the vacancy row for that student and
			// vacancy then takes the same new stage.
			if(ev.getType().equalsIgnoreCase("JOBS_EVENT")){
				JobsEvent je=(JobsEvent)ev;
				
				updateVacancyStatus(je.getVacancy(), je.getActor(),new_status);
				
			}
		}
		catch(Exception e)
		{
			
			e.printStackTrace();
		}

	}

	/**
	 * Inserts a new vacancy status row for the student with the given stage, without looking for
	 * an existing row.
	 */
	private void createVacancyStatus(Vacancy vacancy, Student student, String new_status) {
		VacanyStatus vs=new VacanyStatus();
		VacanyStatusDAO vsdao=new VacanyStatusDAO();
		vs.setVacancy(vacancy);
		vs.setStudent(student);
		vs.setStatus(new_status);
		Calendar cal = Calendar.getInstance();
		vs.setStatus(new_status);
		vs.setCreatedAt(new Timestamp(cal.getTime().getTime()));
		Session se = vsdao.getSession();
		Transaction txss = null;
		try {
			 txss = se.beginTransaction();
			se.save(vs);
			txss.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (txss != null)
				txss.rollback();
			e.printStackTrace();
		} finally {
			se.close();
		}
		
	}

	//used to create a mapping of event with current status at the time of creation
	public void createWorkflowStatus(UUID event, int user_id) {
		// Saves a new status row for the event and user at the initial stage on each call, then a
		// vacancy status row with that same stage for job events.
		EventWorkflowStatus ews = new EventWorkflowStatus();
		EventWorkflowStatusDAO ewsdao = new EventWorkflowStatusDAO();
		Calendar cal = Calendar.getInstance();
		ews.setCreatedAt(cal.getTime());
		ews.setEventId(event);
		//get the taskID and extract the initial stage
		IstarEvent ev = new IstarEventDAO().findById(event);
		UUID task_id = ev.getTaskId();
		// getInitialStatus returns null when no stage has order 1, and the row is then saved with
		// a null status.
		ews.setStatus(getInitialStatus(task_id));
		ews.setUpdatedAt(cal.getTime());
		ews.setUserId(user_id);
		Session session = ewsdao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			session.save(ews);
			tx.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
		} finally {
			session.close();
		}
		
		// only job events carry a vacancy status; other event types fail the cast and are skipped
		try{
		JobsEvent je=(JobsEvent)ev;
		createVacancyStatus(je.getVacancy(), je.getActor(),getInitialStatus(task_id));
		}
		catch(Exception e){
			
		}
	}
	
	
/**
 * Finds the row for this vacancy and student and overwrites its status and createdAt; if none
 * exists, saveOrUpdate stores the probe as a new row.
 */
private void updateVacancyStatus(Vacancy vacancy, Student actor, String status) {
		
		VacanyStatus vs=new VacanyStatus();
		Calendar cal = Calendar.getInstance();
		VacanyStatusDAO vsdao=new VacanyStatusDAO();
		vs.setVacancy(vacancy);
		vs.setStudent(actor);
		
		if(vsdao.findByExample(vs).size()>0){
		vs=vsdao.findByExample(vs).get(0);
		}
		vs.setCreatedAt(new Timestamp(cal.getTime().getTime()));
		vs.setStatus(status);
		Session se = vsdao.getSession();
		Transaction txss = null;
		try {
			 txss = se.beginTransaction();
			se.saveOrUpdate(vs);
			txss.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (txss != null)
				txss.rollback();
			e.printStackTrace();
		} finally {
			se.close();
		}
		
		
	}

	/**
	 * Returns the stage at order 1 of the BATCH_SCHEDULE_TASK_TRAINER type, whatever task_id is
	 * passed, or null if that stage does not exist; get(0) throws if the type itself is not found.
	 */
	public String getInitialStatus(UUID task_id) {
		// TODO pick status from new workflow with lowest order id or write a GETTER
		IstarTaskWorkflow ittw = new IstarTaskWorkflow();
		ittw.setIstarTaskType(new IstarTaskTypeDAO().findByType("BATCH_SCHEDULE_TASK_TRAINER").get(0));
		ittw.setOrderId(1);
		IstarTaskWorkflowDAO ittwdao = new IstarTaskWorkflowDAO();
		if (ittwdao.findByExample(ittw).size() > 0) {
			 ittw = ittwdao.findByExample(ittw).get(0);
			 return ittw.getStage();
		}
		return null;
	}

	/**
	 * Returns the stored status for the event and user, or the status of the unsaved probe when no
	 * row exists.
	 */
	public String getCurrentStatus(UUID event, int user_id) {
		EventWorkflowStatus st=new EventWorkflowStatus();
		st.setEventId(event);
		st.setUserId(user_id);
		EventWorkflowStatusDAO dao = new EventWorkflowStatusDAO();
		if (dao.findByExample(st).size() > 0) {
			st = dao.findByExample(st).get(0);
		}
		return st.getStatus();
	}

	/**
	 * Returns stages whose order id is above the current stage's. Example: stages at orders 1, 2,
	 * 3 with the current stage at order 1 give the stages at 2 and 3. If the current status
	 * matches no stage, the order stays 0 and every stage with a positive order is returned, in
	 * the order findByExample lists them.
	 */
	public ArrayList<String> getListOfNextStatus(UUID event, int user_id) {
		ArrayList<String> statuses = new ArrayList<String>();
		new IstarEventDAO().findById(event);
		IstarTaskType task_type =new IstarTaskTypeDAO().findByType("BATCH_SCHEDULE_TASK_TRAINER").get(0);
		
		EventWorkflowStatus st=new EventWorkflowStatus();
		st.setEventId(event);
		st.setUserId(user_id);
		EventWorkflowStatusDAO dao = new EventWorkflowStatusDAO();
		if (dao.findByExample(st).size() > 0) {
			st = dao.findByExample(st).get(0);
		}
		
		int current_order_id = 0;
		IstarTaskWorkflow ittw=new IstarTaskWorkflow();
		ittw.setIstarTaskType(task_type);
		ittw.setStage(st.getStatus());
		IstarTaskWorkflowDAO itwdao=new IstarTaskWorkflowDAO();
		if (itwdao.findByExample(ittw).size()>0){
			ittw=itwdao.findByExample(ittw).get(0);
			current_order_id=ittw.getOrderId();
		}
		ittw=new IstarTaskWorkflow();
		ittw.setIstarTaskType(task_type);
		
		List<IstarTaskWorkflow> workflow_list = itwdao.findByExample(ittw);
		for ( IstarTaskWorkflow i : workflow_list){
			if (i.getOrderId()>current_order_id)
				statuses.add(i.getStage());
		}
		
		return statuses;
	}
	

}
