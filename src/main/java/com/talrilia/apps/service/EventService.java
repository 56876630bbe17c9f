/*
 * Creates scheduled events and their follow-up records: assessment events for the students of a
 * batch, session schedule events for trainers, presenters and students, doubt events raised to
 * content creators, and job events handed to a publisher. Every batch-schedule path first inserts
 * an event_queue row and threads its returned id through the per-event helpers, which link each
 * event to it in event_queue_events. Each helper saves one BatchScheduleEvent through Hibernate in
 * its own transaction and then uses the generated id for the queue link, the concrete workflow,
 * the workflow status and an event-based notification, so the save must come first. Assessment
 * events skip Hibernate and are written as one batch of raw SQL statements run at the end.
 */
package com.talrilia.apps.service;

import com.talrilia.apps.IstarEventTypes;
import com.talrilia.apps.IstarTaskTypes;
import com.talrilia.apps.UserTypes;
import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentDAO;
import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchScheduleEvent;
import com.talrilia.apps.dao.BatchScheduleEventDAO;
import com.talrilia.apps.dao.BatchStudents;
import com.talrilia.apps.dao.BatchStudentsDAO;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.CmsessionDAO;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.DoubtEvent;
import com.talrilia.apps.dao.DoubtEventDAO;
import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.dao.TrainerBatch;
import com.talrilia.apps.dao.TrainerBatchDAO;
import com.talrilia.apps.dao.UUIUtils;
import com.telredex.utils.PublishDelegator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Holds no instance state; the only field is the static suffix table, and every method builds its
 * own DAOs, DBUTILS helpers and Hibernate sessions per call.
 */
public class EventService {
	/*
	 * Create Assessment Event for the students and create a Task related to it
	 */

	static String[] suffixes =
			//    0     1     2     3     4     5     6     7     8     9
			{ "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
			//   10    11    12    13    14    15    16    17    18    19
					"th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
			//   20    21    22    23    24    25    26    27    28    29
					"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
			//   30    31
					"th", "st" };
	
	/**
	 * Builds one combined insert per batch-group student who has no event yet for this assessment
	 * at this exact datetime, pushes a notification to each such student as it goes, and runs
	 * every insert together in a single bulk call at the end.
	 */
	public void createAssessment(int batch_id, int assessment_id,Date event_date) {
		Batch b = new BatchDAO().findById(batch_id);
		Assessment assessment = new AssessmentDAO().findById(assessment_id);
		// One random parent id is shared by every event row this call inserts, grouping the
		// students' events of one scheduling action.
		UUID parent_id = UUID.randomUUID();
		DBUTILS util = new DBUTILS();
		b.getBatchGroup().getCollege();
		Course c = b.getCourse();
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Specifying date format that matches the given date
		System.out.println(form.format(event_date));
		// The same formatted string is used both as the inserted eventdate literal and in the LIKE
		// match below, so both must keep the yyyy-MM-dd HH:mm:ss pattern for duplicates to be
		// found.
		String event_datetime = form.format(event_date);
		
		DateFormat formatter1 = new SimpleDateFormat("MMM");
		DateFormat formatter2 = new SimpleDateFormat("hh:mm a");
		DateFormat formatDayOfMonth = new SimpleDateFormat("d");
		// The "d" pattern yields 1 to 31 with no padding, which is then used as the suffix index;
		// for the 3rd of a month this gives 3 and "3rd".
		int day = Integer.parseInt(formatDayOfMonth.format(event_date));
		String dayStr = day + suffixes[day];

		String n_date = formatter1.format(event_date);
		String n_time = formatter2.format(event_date);
		
		System.out.println( "----------------------------" + n_time);
		System.out.println( "---------------new-------------" + n_date + " "+dayStr);
		
		// In an English locale an event on 3 March at 14:30 gives the title "Event: Assessment
		// Scheduled on Mar 3rd" and details "<course name>: at 02:30 PM".
		String title_new = "Event: Assessment Scheduled on "+ n_date + " "+dayStr;
		String details_new = c.getCourseName()+": at "+n_time;

		
		// An existing row counts as a duplicate only when its eventdate, cast to text, contains
		// the formatted datetime down to the second and it belongs to this assessment.
		String sql = "SELECT " + 
				"	actor_id " + 
				"FROM " + 
				"	istar_assessment_event " + 
				"  WHERE " + 
				"	assessment_id = "+assessment_id +
				" AND cast (eventdate as varchar (50)) LIKE '%"+event_datetime+"%'";
		List<HashMap<String, Object>> data = util.executeQuery(sql);
		// Distinct actor ids that already hold this assessment event; the contains check keeps
		// each id once even when several rows share it.
		ArrayList<Integer> alredyAssigned = new ArrayList<Integer>();
		if(data.size()!=0){
		for(HashMap<String, Object> row:data){
			// The cast assumes the driver returns actor_id as an Integer; any other numeric type
			// would throw a ClassCastException here.
			int actor_id = (int)row.get("actor_id");
			if(!alredyAssigned.contains(actor_id)){
			alredyAssigned.add(actor_id);}
		}
		}
		// Collects one statement per newly assigned student; when every student is already
		// assigned it stays empty.
		StringBuffer out = new StringBuffer();
		
		for (BatchStudents bs : b.getBatchGroup().getBatchStudentses()) {
			
			// Skipping already assigned students makes a repeat call with the same assessment and
			// date add rows only for students who joined since.
			if(!alredyAssigned.contains(bs.getStudent().getId())){
			// A data-modifying CTE: ins2 inserts the event and returns its generated ID, and the
			// outer insert selects that ID into istar_notification, so event and notification are
			// tied within one statement. The student is actor, creator, sender and receiver;
			// eventhour is '0', eventminute carries the assessment duration in minutes, and
			// task_id comes from a scalar subquery that makes the statement fail if more than one
			// task type matches ASSESSMENT_TASK. Title and details double their single quotes so
			// they stay inside the SQL literals.
			out.append
			(
					"WITH ins2 AS ( "
					+ "	INSERT INTO istar_assessment_event ( "
					+ "	actor_id, "
					+ "	created_at, "
					+ "	creator_id, "
					+ "	eventdate, "
					+ "	eventhour, "
					+ "	eventminute, "
					+ "	isactive, "
					+ "	TYPE, "
					+ "	updated_at, "
					+ "	task_id, "
					+ "	status, "
					+ "	ACTION, "
					+ "	assessment_id, "
					+ "	parent_id, "
					+ "	batch_id "
					+ ") VALUES "
					+ "	( "
					+ "		"+bs.getStudent().getId() +", "
					+ "		now(), "
					+ "		"+bs.getStudent().getId()+", "
					+ "		'"+event_datetime+"', "
					+ "		'0', "
					+ "		"+assessment.getAssessmentdurationminutes()+", "
					+ "		't', "
					+ "		'ASSESSMENT_EVENT', "
					+ "		now(), "
					+ "		( "
					+ "			SELECT "
					+ "				ID "
					+ "			FROM "
					+ "				istar_task_type "
					+ "			WHERE "
					+ "				TYPE LIKE '%ASSESSMENT_TASK%' "
					+ "		), "
					+ "		'SCHEDULED', "
					+ "		NULL, "
					+ "		"+assessment_id+", "
					+ "		'"+parent_id+"', "
					+ "		"+batch_id+" "
					+ "	)RETURNING ID "
					+ ")	"
					
					+ "INSERT INTO istar_notification ( "
					+ "		event_id, "
					+ "		sender_id, "
					+ "		receiver_id, "
					+ "		title, "
					+ "		details, "
					+ "		status, "
					+ "		ACTION, "
					+ "		TYPE, "
					+ "		is_event_based, "
					+ "		created_at "
					+ "	) SELECT "
					+ "		ins2. ID, "
					+ "		"+bs.getStudent().getId()+", "
					+ "		"+bs.getStudent().getId()+", "
					+ "		'"+title_new.replace("'", "''")+"', "
					+ "		'"+details_new.replace("'", "''")+"', "
					+ "		'UNREAD', "
					+ "		'NONE', "
					+ "		'ASSESSMENT_EVENT', "
                    + "		't', "
					+ "		now() "
					+ "	FROM "
					+ "		ins2 ; "
			);
		
		// The push notification goes out per student right away, ahead of the database write that
		// only happens after the loop.
		PublishDelegator pd = new PublishDelegator();
		pd.sendNotification(bs.getStudent().getId(), title_new+" \n"+details_new, "EVENT", "ASSESSMENT",event_datetime);

		
		}
		}

		// Sends every appended statement in one call, so all students' events and notifications
		// are written together.
		util.executeUpdateBulk(out.toString());
	}


	/**
	 * Creates one queue, then trainer events for the course's sessions, then events for each
	 * batch-group student, then runs the trainer routine again for a fixed actor id; all of them
	 * share the same queue id.
	 */
	public void createBatchScheduleEvent(int batch_id, int trainer_id, Date event_date, int duration_hour,
			int duration_min) {

		/*
		 * create event_queue row
		 */
		UUID event_queue_id = createEventQueue("event_queue" + batch_id + "-" + UUID.randomUUID(), batch_id);

		/*
		 * for trainer
		 */
		createBatchScheduleForTrainer(batch_id, trainer_id, event_date, duration_hour, duration_min, event_queue_id);
		/*
		 * for students
		 */
		createBatchScheduleForStudent(batch_id, event_date, duration_hour, duration_min, event_queue_id);
		/*
		 * for presenter
		 */
		int presenter_id = 51;
		createBatchScheduleForTrainer(batch_id, presenter_id, event_date, duration_hour, duration_min, event_queue_id);
	}

	/**
	 * Unlike createBatchScheduleEvent, only the listed session ids are scheduled and only the
	 * trainer and presenter get events; no student events are created here.
	 */
	public void createBatchScheduleEvent2(int batch_id, int trainer_id, int presentor_id, int[] sessions,
			Date event_date, int duration_hour, int duration_min) {
		/*
		 * create event_queue row
		 */
		UUID event_queue_id = createEventQueue("event_queue" + batch_id + "-" + UUID.randomUUID(), batch_id);

		/*
		 * for trainer
		 */
		createBatchScheduleForTrainer2(batch_id, trainer_id, event_date, duration_hour, duration_min, sessions,
				event_queue_id);
		/*
		 * for presentor
		 */
		createBatchScheduleForPresentor2(batch_id, presentor_id, event_date, duration_hour, duration_min, sessions,
				event_queue_id);
	}

	/**
	 * Inserts a queue row and returns its database-generated id; the id is cast to text in the
	 * RETURNING clause so it can be parsed straight into a UUID.
	 */
	private UUID createEventQueue(String event_name, int batch_id) {

		// This random value is always replaced by the id the database returns below.
		UUID event_que_id = UUID.randomUUID();
		/*
		 * create event_queue row
		 */
		String sql = "insert into event_queue (event_name, batch_id) values('" + event_name + "'," + batch_id
				+ ") returning CAST (ID AS VARCHAR(50)) ";
		DBUTILS utils = new DBUTILS();
		List<HashMap<String, Object>> result = utils.executeQuery(sql);
		// get(0) relies on the RETURNING clause yielding exactly one row; an empty result would
		// throw an IndexOutOfBoundsException.
		UUIUtils.printlog("uuid ->" + (String) result.get(0).get("id"));
		// UUID.fromString throws IllegalArgumentException if the returned text is not in UUID
		// form.
		event_que_id = UUID.fromString((String) result.get(0).get("id"));
		return event_que_id;
	}

	/**
	 * For each given session id, saves a trainer-typed schedule event whose actor is the
	 * presenter, then links it to the queue, creates its workflow and status, and notifies the
	 * presenter.
	 */
	private void createBatchScheduleForPresentor2(int batch_id, int presentor_id, Date event_date, int duration_hour,
			int duration_min, int[] sessions, UUID event_queue_id) {
		for (int ss_id : sessions) {
			// A session id with no row yields null and the cs.getId() call below throws a
			// NullPointerException.
			Cmsession cs = new CmsessionDAO().findById(ss_id);
			Calendar cal = Calendar.getInstance();
			BatchScheduleEvent be = new BatchScheduleEvent();

			BatchScheduleEventDAO dao = new BatchScheduleEventDAO();
			be.setAction("cmsession_id__" + cs.getId() + "");
			be.setEventName("Trainer Event: Session - " + cs.getTitle());
			// The actor is loaded through StudentDAO using the presenter's id.
			be.setActor(new StudentDAO().findById(presentor_id));
			be.setBatch(new BatchDAO().findById(batch_id));
			be.setCmsession(cs);
			be.setCreatedAt(cal.getTime());
			be.setCreatorId(presentor_id);
			be.setEventdate(event_date);
			be.setEventhour(duration_hour);
			be.setEventminute(duration_min);
			be.setIsactive(true);
			// Looks up the task type by example on its type constant; when a match exists the
			// query runs twice and the first match is used, otherwise the unsaved example object
			// stays in itt.
			IstarTaskType itt = new IstarTaskType();
			IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
			itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_TRAINER);
			if (ittdao.findByExample(itt).size() > 0) {
				itt = ittdao.findByExample(itt).get(0);
			}

			be.setTaskId(itt.getId());
			// The event starts in the initial status of the task type's workflow.
			be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
			be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_TRAINER);
			be.setUpdatedAt(cal.getTime());
			// Each event is saved in its own session and transaction, so a failure affects only
			// this event.
			Session session = dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				session.save(be);
				tx.commit();
			} catch (HibernateException e) {
				// A HibernateException is printed and rolled back but not rethrown, so the queue
				// link, workflow and notification steps below still run for this event.
				e.printStackTrace();
				if (tx != null)
					tx.rollback();
				e.printStackTrace();

			} finally {
				session.close(); // It will close a session even if
									// HibernateException occurs.
			}
			DBUTILS utils = new DBUTILS();
			// Links the saved event to the shared queue using the id the save assigned; single
			// quotes in the event name are doubled to stay inside the SQL literal.
			String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values ('"
					+ event_queue_id + "','" + be.getEventName().replace("'", "''") + "', " + presentor_id + ",'" + be.getId()
					+ "',now(), now()) ";
			utils.executeUpdate(sql);
			/*
			 * Creating Workflow History
			 */
			new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
			new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

			/*
			 * Sending Notification to user
			 */
			String details = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			int receiver_id = presentor_id;
			int sender_id = presentor_id;
			String title = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			String action = be.getAction();
			String type = be.getType();
			// Sender and receiver are both the presenter, so the notification goes to the person
			// the event was created for.
			new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id, title,
					type, action);

		}
	}

	private void createBatchScheduleForStudent2(int batch_id, Date event_date, int duration_hour, int duration_min,
			int[] sessions, UUID event_queue_id) {

	}

	/**
	 * Same per-session flow as the presenter variant, but with the trainer as actor, creator,
	 * sender and receiver.
	 */
	private void createBatchScheduleForTrainer2(int batch_id, int trainer_id, Date event_date, int duration_hour,
			int duration_min, int[] sessions, UUID event_queue_id) {

		for (int ss_id : sessions) {

			Cmsession cs = new CmsessionDAO().findById(ss_id);
			Calendar cal = Calendar.getInstance();
			BatchScheduleEvent be = new BatchScheduleEvent();

			BatchScheduleEventDAO dao = new BatchScheduleEventDAO();

			be.setAction("cmsession_id__" + cs.getId() + "");
			be.setEventName("Trainer Event: Session - " + cs.getTitle());
			be.setActor(new StudentDAO().findById(trainer_id));
			be.setBatch(new BatchDAO().findById(batch_id));
			be.setCmsession(cs);
			be.setCreatedAt(cal.getTime());
			be.setCreatorId(trainer_id);
			be.setEventdate(event_date);
			be.setEventhour(duration_hour);
			be.setEventminute(duration_min);
			be.setIsactive(true);
			IstarTaskType itt = new IstarTaskType();
			IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
			itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_TRAINER);
			if (ittdao.findByExample(itt).size() > 0) {
				itt = ittdao.findByExample(itt).get(0);
			}

			be.setTaskId(itt.getId());
			be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
			be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_TRAINER);
			be.setUpdatedAt(cal.getTime());
			Session session = dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				session.save(be);
				tx.commit();
			} catch (HibernateException e) {
				e.printStackTrace();
				if (tx != null)
					tx.rollback();
				e.printStackTrace();

			} finally {
				session.close();
			}
			DBUTILS utils = new DBUTILS();
			String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values ('"
					+ event_queue_id + "','" + be.getEventName().replace("'", "''") + "', " + trainer_id + ",'" + be.getId()
					+ "',now(), now()) ";
			utils.executeUpdate(sql);
			/*
			 * Creating Workflow History and NOtification
			 */
			new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
			new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

			/*
			 * Sending Notification to user
			 */
			String details = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			int receiver_id = trainer_id;
			int sender_id = trainer_id;
			String title = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			String action = be.getAction();
			String type = be.getType();
			new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id, title,
					type, action);

		}
	}

	/**
	 * Nothing is stored here; the vacancy, actors, date, stages, actions and duration all go
	 * straight to the publisher.
	 */
	public void createJobEvent(int vacancy_id, int[] actor, Date event_date, ArrayList<String> stages,
			ArrayList<String> actions, int duration_hour, int duration_min) {

		PublishDelegator p = new PublishDelegator();
		p.publishAfterCreatingJob(vacancy_id, actor, event_date, stages, actions, duration_hour, duration_min);

	}

	/**
	 * Saves a doubt event dated now with no hour or minute, creates its workflow status, and then
	 * notifies every content-creator user with the doubt raiser as sender.
	 */
	public void createdoubtEvent(int doubt_id, int creator_id) {
		DoubtEventDAO dao = new DoubtEventDAO();
		DoubtEvent ev = new DoubtEvent();
		ev.setAction("doubt_id__" + doubt_id + "");
		ev.setActor(new StudentDAO().findById(creator_id));
		Calendar cal = Calendar.getInstance();
		ev.setCreatedAt(cal.getTime());
		ev.setCreatorId(creator_id);
		// check and set eventdate
		ev.setEventdate(cal.getTime());
		ev.setEventhour(null);
		ev.setEventminute(null);
		ev.setIsactive(true);
		ev.setType(IstarEventTypes.DOUBT_EVENT);
		IstarTaskType itt = new IstarTaskType();
		IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
		itt.setType(IstarTaskTypes.DOUBT_TASK);
		// The task type lookup follows the same find-by-example rule as the schedule helpers,
		// running the query twice on a match.
		if (ittdao.findByExample(itt).size() > 0) {
			itt = ittdao.findByExample(itt).get(0);
		}

		ev.setTaskId(itt.getId());
		ev.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
		ev.setType(IstarEventTypes.DOUBT_EVENT);
		ev.setUpdatedAt(cal.getTime());
		// A failed save is printed and rolled back without rethrowing, so the status and
		// notification steps still run.
		Session session = dao.getSession();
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
			session.close(); // It will close a session even if
								// HibernateException occurs.
		}

		/*
		 * Creating WorkFlow Status
		 */

		new WorkflowStatusService().createWorkflowStatus(ev.getId(), ev.getActor().getId());

		/*
		 * Send Notifications to Users
		 */
		List<IstarUser> content_wale = new IstarUserDAO().findByUserType(UserTypes.CONTENT_CREATOR);
		// With no content-creator users no notifications are sent, but the event and its status
		// are already stored.
		if (content_wale.size() > 0) {

			for (IstarUser u : content_wale) {

				String details = "Doubt Raised";
				int receiver_id = u.getId();
				int sender_id = creator_id;
				String title = "Doubt raised";
				String action = ev.getAction();
				String type = ev.getType();
				// Each content creator gets a separate notification that points at the same doubt
				// event id.
				new NotificationService().createEventBasedNotification(details, ev.getId(), receiver_id, sender_id,
						title, type, action);

			}

		}
	}

	/**
	 * Finds the batch students by example on the batch's group and, for each student, creates
	 * student-typed events for the first 19 sessions of the batch's course, each linked to the
	 * shared queue.
	 */
	private void createBatchScheduleForStudent(int batch_id, Date event_date, int duration_hour, int duration_min,
			UUID event_queue_id) {
		BatchDAO bdao = new BatchDAO();
		String course_name = bdao.findById(batch_id).getCourse().getCourseName();
		int course_id = bdao.findById(batch_id).getCourse().getId();
		BatchStudentsDAO bsdao = new BatchStudentsDAO();
		BatchStudents bs = new BatchStudents();
		bs.setBatchGroup(bdao.findById(batch_id).getBatchGroup());
		if (bsdao.findByExample(bs).size() > 0) {
			List<BatchStudents> bsgrp = bsdao.findByExample(bs);
			for (BatchStudents bstu : bsgrp) {
				int actor_id = bstu.getStudent().getId();

				ArrayList<Cmsession> cmsessions = new ArrayList<Cmsession>();
				// The course's modules and sessions are fetched again for every student, so each
				// student gets the same ordered session list built afresh.
				Course c = bdao.findById(batch_id).getCourse();
				List<Module> modules = c.getAllModules(c.getId());
				for (Module m : modules) {

					cmsessions.addAll(m.getAllSession(m.getId()));
				}
				
				// The counter starts at 1 and is compared before being increased: sessions 1 to 19
				// pass the check and the 20th sees 20 and breaks, so each student gets at most 19
				// events.
				int count_of_sessions =1;
				for (Cmsession cs : cmsessions) {
					/*
					 * Limit for Test 20
					 */
					if (count_of_sessions++ >= 20) {
						break;
					}

					/*
					 * Now Add a Batch Scehdule Event
					 */

					Calendar cal = Calendar.getInstance();

					BatchScheduleEvent be = new BatchScheduleEvent();
					BatchScheduleEventDAO dao = new BatchScheduleEventDAO();
					be.setAction("cmsession_id__" + cs.getId() + "");
					be.setBatch(new BatchDAO().findById(batch_id));
					be.setEventName("TEST EVENT : Session -" + cs.getTitle());
					be.setActor(new StudentDAO().findById(actor_id));
					be.setCreatedAt(cal.getTime());
					be.setCreatorId(actor_id);
					be.setCmsession(cs);
					be.setEventdate(event_date);
					be.setEventhour(duration_hour);
					be.setEventminute(duration_min);
					be.setIsactive(true);
					IstarTaskType itt = new IstarTaskType();
					IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
					itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_STUDENT);
					if (ittdao.findByExample(itt).size() > 0) {
						itt = ittdao.findByExample(itt).get(0);
					}

					// Status is set from the student task type's initial workflow status before
					// the task id itself is set; both come from the same lookup.
					be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
					be.setTaskId(itt.getId());
					be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_STUDENT);
					be.setUpdatedAt(cal.getTime());
					Session session = dao.getSession();
					Transaction tx = null;
					try {
						tx = session.beginTransaction();
						session.save(be);
						tx.commit();
					} catch (HibernateException e) {
						e.printStackTrace();
						if (tx != null)
							tx.rollback();
						e.printStackTrace();

					} finally {
						session.close(); // It will close a session even if
											// HibernateException occurs.
					}
					DBUTILS utils = new DBUTILS();
					String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values ('"
							+ event_queue_id + "','" + be.getEventName().replace("'", "''") + "', " + actor_id + ",'" + be.getId()
							+ "',now(), now()) ";
					utils.executeUpdate(sql);

					/*
					 * Creating Workflow History & Send Notification
					 */
					new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
					new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

					/*
					 * Sending Notification to user
					 */
					String details = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
							+ (duration_hour * 60 + duration_min) + " mins";
					int receiver_id = actor_id;
					int sender_id = actor_id;
					String title = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
							+ (duration_hour * 60 + duration_min) + " mins";
					String action = be.getAction();
					String type = be.getType();
					new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id,
							title, type, action);

				}
			}
		}
	}

	/**
	 * Collects every session of every module of the batch's course once, then creates
	 * trainer-typed events for the first 19 of them, each linked to the queue, given a workflow
	 * and notified to the trainer.
	 */
	private void createBatchScheduleForTrainer(int batch_id, int trainer_id, Date event_date, int duration_hour,
			int duration_min, UUID event_queue_id) {

		BatchDAO bdao = new BatchDAO();

		Course c = bdao.findById(batch_id).getCourse();
		ArrayList<Cmsession> cmsessions = new ArrayList<Cmsession>();
		List<Module> modules = c.getAllModules(c.getId());
		for (Module m : modules) {

			cmsessions.addAll(m.getAllSession(m.getId()));
		}
		// Same cap as the student routine: the 20th session triggers the break, leaving at most 19
		// events.
		int count_of_sessions =1;
		for (Cmsession cs : cmsessions) {
		
			/*
			 * Limit for Test 20
			 */
			if (count_of_sessions++ >= 20) {
				break;
			}

			/*
			 * Now Add a Batch Scehdule Event
			 */

			Calendar cal = Calendar.getInstance();

			BatchScheduleEvent be = new BatchScheduleEvent();

			BatchScheduleEventDAO dao = new BatchScheduleEventDAO();
			be.setAction("cmsession_id__" + cs.getId() + "");
			be.setActor(new StudentDAO().findById(trainer_id));
			be.setBatch(new BatchDAO().findById(batch_id));
			be.setEventName("TEST EVENT : Session -" + cs.getTitle());
			be.setCmsession(cs);
			be.setCreatedAt(cal.getTime());
			be.setCreatorId(trainer_id);
			be.setEventdate(event_date);
			be.setEventhour(duration_hour);
			be.setEventminute(duration_min);
			be.setIsactive(true);
			IstarTaskType itt = new IstarTaskType();
			IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
			itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_TRAINER);
			if (ittdao.findByExample(itt).size() > 0) {
				itt = ittdao.findByExample(itt).get(0);
			}
			be.setTaskId(itt.getId());
			be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
			be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_TRAINER);
			be.setUpdatedAt(cal.getTime());
			Session session = dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				session.save(be);
				tx.commit();
			} catch (HibernateException e) {
				e.printStackTrace();
				if (tx != null)
					tx.rollback();
				e.printStackTrace();

			} finally {
				session.close(); // It will close a session even if
									// HibernateException occurs.
			}
			DBUTILS utils = new DBUTILS();
			String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values ('"
					+ event_queue_id + "','" + be.getEventName().replace("'", "''") + "', " + trainer_id + ",'" + be.getId()
					+ "',now(), now()) ";
			utils.executeUpdate(sql);

			/*
			 * Creating Workflow History and Send notification to the User
			 */
			new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
			new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

			String details = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			int receiver_id = trainer_id;
			int sender_id = trainer_id;
			String title = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			String action = be.getAction();
			String type = be.getType();
			new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id, title,
					type, action);
		}
	}

	/**
	 * For each batch the trainer is assigned to, creates a new queue and, for every session of the
	 * course that has a published lesson task, creates trainer, presenter and per-student events.
	 * Unlike the other batch paths there is no 19-session cap here.
	 */
	public void createBatchScheduleEvent3(int trainer_id, int presentor_id, Date event_date, int duration_hour,
			int duration_min) {
		TrainerBatchDAO tbdao =new TrainerBatchDAO();
		
		// When the trainer has no batches nothing is created; otherwise the trainer-batch query
		// runs a second time to get the list.
		if(tbdao.findByTrainerId(trainer_id).size()>0){
			List<TrainerBatch> batches = tbdao.findByTrainerId(trainer_id);
			for(TrainerBatch b:batches){
				int batch_id = b.getBatch().getId();
				
				// Each batch gets its own queue, so events for different batches are never linked
				// together.
				UUID event_queue_id = createEventQueue("event_queue-"+UUID.randomUUID(), batch_id);
				
				Batch bb = new BatchDAO().findById(batch_id);
				Course cc = bb.getCourse();
				DBUTILS util = new DBUTILS();
				// Walks course to module to session to lesson to task and keeps sessions that have
				// at least one lesson whose task is PUBLISHED with item type LESSON; DISTINCT
				// makes a session with several such lessons appear once.
				String session_sql = "SELECT " + 
						"	distinct CM.id as id " + 
						" FROM " + 
						"	cmsession CM, " + 
						"	MODULE M, " + 
						"	lesson L, " + 
						"	course C, " + 
						"	task T " + 
						"WHERE " + 
						"C.id = M.course_id " + 
						"and M.id = CM.module_id " + 
						"and CM.id =  L.session_id " + 
						"and L.id  = T.item_id " + 
						"and T.item_type= 'LESSON' " + 
						"and T.status = 'PUBLISHED' " + 
						"and C.id = "+cc.getId()+"" ;
				List<HashMap<String, Object>> session_rows = util.executeQuery(session_sql);
				for(HashMap<String, Object> hmap:session_rows){
					// The int cast assumes the driver returns the id as an Integer.
					int session_id = (int) hmap.get("id");
					 
					 Cmsession cs =new CmsessionDAO().findById(session_id);
					 UUIUtils.printlog(cs.getId()+"-session-"+cs.getTitle());
					 
					 
					 // Trainer and presenter events for a session are created before any student
					 // event for that session, all under the same queue id.
					 createBatchScheduleForTrainer33(batch_id, trainer_id, event_date, duration_hour, duration_min, cs, event_queue_id);
					 createBatchScheduleForPresentor33(batch_id, presentor_id, event_date, duration_hour, duration_min, cs, event_queue_id);
					 
					 /*
					  * Now one by one, get the BatchGroup Students
					  * Now For each Students, create Events
					  */
					 
					 BatchGroup bg =  bb.getBatchGroup();
					 UUIUtils.printlog("bg"+bg.getId());
					 // The student query is run again for every session, and DISTINCT keeps a
					 // student listed twice in the group to one event per session.
					 String student_sql= "select distinct BS.student_id as id  from batch_group BG, batch_students BS where BS.batch_group_id = BG.id and BG.id = "+bg.getId()+"";
					 List<HashMap<String, Object>> student_rows = util.executeQuery(student_sql);
					 UUIUtils.printlog("size ="+student_rows.size());
					for (HashMap<String, Object> sts : student_rows) {
						UUIUtils.printlog((int) sts.get("id"));
						
						int st_id=(int) sts.get("id");
						// Each student gets one event per session, passed to the student helper
						// with the current session object.
						createBatchScheduleForStudent33(batch_id, st_id, event_date, duration_hour, duration_min, cs, event_queue_id);	
						
					}
					 
					
				}
			}
		
		}
	}

	/**
	 * Saves one student-typed event for the given session; its presentor_id parameter receives the
	 * student id passed in by createBatchScheduleEvent3.
	 */
	private void createBatchScheduleForStudent33(int batch_id, int presentor_id, Date event_date, int duration_hour,
			int duration_min, Cmsession cs, UUID event_queue_id) {
		
		Calendar cal = Calendar.getInstance();

		BatchScheduleEvent be = new BatchScheduleEvent();

		BatchScheduleEventDAO dao = new BatchScheduleEventDAO();
		be.setAction("cmsession_id__" + cs.getId() + "");
		// The event name appends the date through Date.toString, so each name carries the full
		// default-format date text.
		be.setEventName("Student Event: Session - " + cs.getTitle()+ " - "+ event_date);
		be.setActor(new StudentDAO().findById(presentor_id));
		be.setBatch(new BatchDAO().findById(batch_id));
		be.setCmsession(cs);
		be.setCreatedAt(cal.getTime());
		be.setCreatorId(presentor_id);
		be.setEventdate(event_date);
		be.setEventhour(duration_hour);
		be.setEventminute(duration_min);
		be.setIsactive(true);
		IstarTaskType itt = new IstarTaskType();
		IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
		itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_STUDENT);
		if (ittdao.findByExample(itt).size() > 0) {
			itt = ittdao.findByExample(itt).get(0);
		}

		be.setTaskId(itt.getId());
		be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
		be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_STUDENT);
		be.setUpdatedAt(cal.getTime());
		// A failed save is printed and rolled back without rethrowing, and the queue link,
		// workflow and notification still follow.
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			session.save(be);
			tx.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null)
				tx.rollback();
			e.printStackTrace();

		} finally {
			session.close(); // It will close a session even if HibernateException occurs.
		}
		DBUTILS utils = new DBUTILS();
		// Links this event to the queue with the student id as user_id and the doubled-quote event
		// name.
		String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values ('"
				+ event_queue_id + "','" + be.getEventName().replace("'", "''") + "', " + presentor_id + ",'" + be.getId()
				+ "',now(), now()) ";
		utils.executeUpdate(sql);

		new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
		new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

		/*
		 * Sending Notification to user
		 */
		String details = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
				+ (duration_hour * 60 + duration_min) + " mins";
		int receiver_id = presentor_id;
		int sender_id = presentor_id;
		String title = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
				+ (duration_hour * 60 + duration_min) + " mins";
		String action = be.getAction();
		String type = be.getType();
		new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id, title, type,
				action);

	
		
	}


	/**
	 * Saves one presenter event for the given session using the trainer task and event types,
	 * differing from the trainer helper only in the "Presenter Event" name prefix.
	 */
	private void createBatchScheduleForPresentor33(int batch_id, int presentor_id, Date event_date, int duration_hour,
			int duration_min, Cmsession cs, UUID event_queue_id) {
		UUIUtils.printlog("presentor_id id "+presentor_id);
		
			Calendar cal = Calendar.getInstance();
			BatchScheduleEvent be = new BatchScheduleEvent();

			BatchScheduleEventDAO dao = new BatchScheduleEventDAO();
			be.setAction("cmsession_id__" + cs.getId() + "");
			be.setEventName("Presenter Event: Session - " + cs.getTitle()+ " - "+ event_date);
			be.setActor(new StudentDAO().findById(presentor_id));
			be.setBatch(new BatchDAO().findById(batch_id));
			be.setCmsession(cs);
			be.setCreatedAt(cal.getTime());
			be.setCreatorId(presentor_id);
			be.setEventdate(event_date);
			be.setEventhour(duration_hour);
			be.setEventminute(duration_min);
			be.setIsactive(true);
			IstarTaskType itt = new IstarTaskType();
			IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
			// The presenter event uses the trainer task type, so its initial status and workflow
			// come from the trainer workflow.
			itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_TRAINER);
			if (ittdao.findByExample(itt).size() > 0) {
				itt = ittdao.findByExample(itt).get(0);
			}

			be.setTaskId(itt.getId());
			be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
			be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_TRAINER);
			be.setUpdatedAt(cal.getTime());
			Session session = dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				session.save(be);
				tx.commit();
			} catch (HibernateException e) {
				e.printStackTrace();
				if (tx != null)
					tx.rollback();
				e.printStackTrace();

			} finally {
				session.close(); // It will close a session even if HibernateException occurs.
			}
			DBUTILS utils = new DBUTILS();
			// The queue link names the presenter as user_id, so presenter and trainer events sit
			// side by side in the same queue.
			String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values ('"
					+ event_queue_id + "','" + be.getEventName().replace("'", "''") + "', " + presentor_id + ",'" + be.getId()
					+ "',now(), now()) ";
			utils.executeUpdate(sql);

			new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
			new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

			/*
			 * Sending Notification to user
			 */
			String details = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			// The presenter is both sender and receiver of the session notification.
			int receiver_id = presentor_id;
			int sender_id = presentor_id;
			String title = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
					+ (duration_hour * 60 + duration_min) + " mins";
			String action = be.getAction();
			String type = be.getType();
			new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id, title,
					type, action);

		
		
	}

	/**
	 * Saves one trainer event for the given session, links it to the queue, creates its workflow
	 * and status and notifies the trainer, in that order since each later step needs the saved
	 * event's id.
	 */
	private void createBatchScheduleForTrainer33(int batch_id, int trainer_id, Date event_date, int duration_hour,
			int duration_min, Cmsession cs, UUID event_queue_id) {
		UUIUtils.printlog("trainer_id id "+trainer_id);
		Calendar cal = Calendar.getInstance();

		BatchScheduleEvent be = new BatchScheduleEvent();

		BatchScheduleEventDAO dao = new BatchScheduleEventDAO();
		be.setAction("cmsession_id__" + cs.getId() + "");
		// Appending the event date makes the names of a trainer's events for the same session on
		// different dates differ.
		be.setEventName("Trainer Event: Session - " + cs.getTitle()+ " - "+ event_date);
		be.setActor(new StudentDAO().findById(trainer_id));
		be.setBatch(new BatchDAO().findById(batch_id));
		be.setCmsession(cs);
		be.setCreatedAt(cal.getTime());
		be.setCreatorId(trainer_id);
		be.setEventdate(event_date);
		be.setEventhour(duration_hour);
		be.setEventminute(duration_min);
		be.setIsactive(true);
		IstarTaskType itt = new IstarTaskType();
		IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
		itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_TRAINER);
		if (ittdao.findByExample(itt).size() > 0) {
			itt = ittdao.findByExample(itt).get(0);
		}

		be.setTaskId(itt.getId());
		be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
		be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_TRAINER);
		be.setUpdatedAt(cal.getTime());
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			session.save(be);
			tx.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null)
				tx.rollback();
			e.printStackTrace();

		} finally {
			session.close(); // It will close a session even if HibernateException occurs.
		}
		DBUTILS utils = new DBUTILS();
		String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values ('"
				+ event_queue_id + "','" + be.getEventName().replace("'", "''") + "', " + trainer_id + ",'" + be.getId()
				+ "',now(), now()) ";
		utils.executeUpdate(sql);

		// The concrete workflow is created from the trainer task type id found above together with
		// the new event id.
		new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
		new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

		/*
		 * Sending Notification to user
		 */
		String details = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
				+ (duration_hour * 60 + duration_min) + " mins";
		int receiver_id = trainer_id;
		int sender_id = trainer_id;
		String title = "Scheduled session of  " + cs.getTitle() + ". Duration of session: "
				+ (duration_hour * 60 + duration_min) + " mins";
		String action = be.getAction();
		String type = be.getType();
		new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id, title, type,
				action);

	
		
	}

	public void createBatchScheduleEventLatest(String is_test, int trainer_id, Date eventdate, int duration_hour,
			int duration_min, int session_id, int classroom_id, int batch_id) {
		DBUTILS util = new DBUTILS();
	}
	
}
