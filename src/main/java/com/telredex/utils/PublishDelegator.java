/*
 * Publishes learner-facing changes for one user or many: it writes notification rows through
 * NotificationService, pushes messages to each user's node in a Firebase Realtime Database, runs
 * PublishHandler workers per user, and reads or clears a Redis cache. Scheduling methods persist a
 * BatchScheduleEvent or JobsEvent with Hibernate, link schedule events to an event queue by raw
 * SQL, and then create workflow records. Deleting an event finds every event sharing its queue,
 * notifies trainers, and then removes those rows. Every remote step is gated on the
 * deployment_type property read once in the constructor, and the value "local" turns all of them
 * off.
 */
package com.telredex.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talrilia.apps.IstarEventTypes;
import com.talrilia.apps.IstarTaskTypes;
import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchGroupDAO;
import com.talrilia.apps.dao.BatchScheduleEvent;
import com.talrilia.apps.dao.BatchScheduleEventDAO;
import com.talrilia.apps.dao.BatchStudents;
import com.talrilia.apps.dao.BatchStudentsDAO;
import com.talrilia.apps.dao.ClassroomDetailsDAO;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.CmsessionDAO;
import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.CourseDAO;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.JobsEvent;
import com.talrilia.apps.dao.JobsEventDAO;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.apps.dao.Vacancy;
import com.talrilia.apps.dao.VacancyDAO;
import com.talrilia.apps.service.NotificationService;
import com.talrilia.apps.service.WorkflowConcreteService;
import com.talrilia.apps.service.WorkflowStatusService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import redis.clients.jedis.Jedis;

public class PublishDelegator {

	/**
	 * Value of deployment_type from app.properties; each publishing method compares it
	 * case-insensitively with "local" and skips remote pushes and workers when it matches.
	 */
	String production_type;
	/**
	 * English ordinal suffix indexed directly by day of month (1 to 31; index 0 is padding), so
	 * day 22 gives "22nd" and day 11 gives "11th", because indices 11 to 13 hold "th".
	 */
	static String[] suffixes =
	{
	    /*    0 */ "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
	    /*   10 */ "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
	    /*   20 */ "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
	    /*   30 */ "th", "st"
	};

	/** Creates a new instance of PublishDelegator */
	public PublishDelegator() {
		// Must run before any publishing method, because they all read production_type.
		initPublishDelegator();
	}

	/**
	 * Loads app.properties from the classpath; a missing file becomes a FileNotFoundException that
	 * is printed and swallowed together with any load error, so production_type stays unassigned
	 * in that case.
	 */
	private void initPublishDelegator() {

		try {

			Properties prop = new Properties();
			String propFileName = "app.properties";

			InputStream inputStream = getClass().getClassLoader()
					.getResourceAsStream(propFileName);

			if (inputStream != null) {
				prop.load(inputStream);
			} else {
				throw new FileNotFoundException("property file '" + propFileName
						+ "' not found in the classpath");
			}

			production_type = prop.getProperty("deployment_type");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Queues one PublishHandler per student on a 50-thread pool and, on the calling thread, sends
	 * each student an empty "NO_MESSAGE" push; each push sleeps one second, so 200 students take
	 * at least 200 seconds.
	 */
	public void publishAll(){
		System.err.println("Starting the proecss ");
		if(!production_type.equalsIgnoreCase("local")){
			ExecutorService executor = Executors.newFixedThreadPool(50);
			StudentDAO dao = new StudentDAO();
			List<Student> students = dao.findAll();
			System.err.println("We have a list if All users . ");
			for (Student iterable_element : students) {
				System.err.println("fecthing data for user "+iterable_element.getId());
				Runnable worker = new PublishHandler(iterable_element.getId());
				executor.execute(worker);

				sendNotification(iterable_element.getId() , "NO_MESSAGE" , "NO_MESSAGE" , "NO_ID" , "");
			}

			// shutdown lets the queued workers finish, and the loop below spins until the pool has
			// terminated, so this method returns only after every worker has completed.
			executor.shutdown();
			// wait for all publish workers to finish
			while (!executor.isTerminated()) {

			}

		}
	}

	/**
	 * Refreshes a single user by starting a PublishHandler directly instead of going through a
	 * pool; the method does not wait for it.
	 */
	public void publish(int userID) {
		if(!production_type.equalsIgnoreCase("local")) {
			System.out.println("publishing---"+userID);
			PublishHandler pb = new PublishHandler(userID);
			pb.start();
		}
	}

	/**
	 * Deletes every key returned by KEYS "*" on the cache host, one DEL per key, which empties the
	 * whole Redis database that getUserData reads.
	 */
	public void publishClearAll() {
		Jedis jedis = new Jedis("cache.example");
		Set<String> list = jedis.keys("*");
		for(int i=0;i<list.size();i++) {
			jedis.del(list.toArray()[i]+"");
		}
		jedis.close();
	}


	/**
	 * Reports the lesson status to the server first, then notifies every student in every batch of
	 * the course, both as a stored notification and as a Firebase push.
	 */
	public void updateCourseLevelChanges(Course cc, Cmsession cm, Lesson l) {
		updateLesson(l, l.getStatus());
		System.out.println("calling course level changes");

		Date eventdate = new Date();

		DateFormat formatter1 = new SimpleDateFormat("MMM dd");   
		DateFormat formatter2 = new SimpleDateFormat("hh:mm a");

		String n_date = formatter1.format(eventdate);

		String title_new = "Lesson: Published on: " + n_date ;
		String details_new=l.getTitle()+" of course "+cc.getCourseName();

		// Ids default to "NO_ID" so the semicolon-joined hidden id always has three fields even
		// when an entity is not yet persisted.
		String c_Id="NO_ID";
		String s_Id="NO_ID";
		String l_Id="NO_ID";
		if(cc.getId() != null)
			c_Id=cc.getId()+"";

		if(cm.getId() != null)
			s_Id=cm.getId()+"";

		if(l.getId() != null)
			l_Id=l.getId()+"";

		// An assessment takes precedence over a presentation, and 0 is sent when the lesson has
		// neither.
		int pptORass_id=0;
		if(l.getAssessment() !=null){
			pptORass_id = l.getAssessment().getId();
		}
		else if(l.getPresentaion() != null)
			pptORass_id=l.getPresentaion().getId();

		// Students are reached through batch, then batch group, then its BatchStudents rows, so a
		// student present in two batches of the course is notified twice.
		for(Batch b: cc.getBatches()) {

			BatchGroup bg  = b.getBatchGroup();
			for(BatchStudents bs : bg.getBatchStudentses()) {
				int stu_id=bs.getStudent().getId();
				// Details carry "lessonTitle of course name;courseId;sessionId;contentId", and the
				// client splits them on semicolons.
				new NotificationService().createNONEventBasedNotification(details_new+";"+c_Id+";"+s_Id+";"+pptORass_id,stu_id,300,title_new,"SESSION_PUBLISHED","NONE");

				// A fresh PublishDelegator reloads app.properties for every student;
				// sendNotification on this instance would behave the same way.
				PublishDelegator pd= new PublishDelegator();
				pd.sendNotification(stu_id,title_new+" \n"+details_new,"SESSION_PUBLISHED",c_Id+";"+s_Id+";"+pptORass_id , eventdate.toString());
			}
			if(!production_type.equalsIgnoreCase("local"))
			{
			}
		}

	}

	/**
	 * Sends a GET to talentify_url + "/UpdateLessonPublish" with the lesson id and status; the
	 * body is read to the end and discarded, and every IO failure is swallowed, so callers never
	 * learn whether the update arrived.
	 */
	public void updateLesson(Lesson l, String stataus){
		String url = "";
		// notify the server of the lesson's publish status
		try {
			Properties prop = new Properties();
			String propFileName = "app.properties";

			InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propFileName);
			if (inputStream != null) {
				prop.load(inputStream);
			} else {
				throw new FileNotFoundException("property file '" + propFileName + "' not found in the classpath");
			}
			// toString on a missing property throws NullPointerException, which none of the catch
			// clauses below handle, so the error reaches the caller.
			url = prop.getProperty("talentify_url").toString();
			url = url+"/UpdateLessonPublish?lesson_id="+l.getId()+"&status="+stataus;



			URL obj = new URL(url);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();
			con.setUseCaches(false);
			con.setRequestMethod("GET");

			//add request header
			con.setRequestProperty("User-Agent", "Mozilla/5.0");

			// getResponseCode sends the request; getInputStream below throws IOException for
			// 4xx/5xx responses, and the catch ignores it.
			con.getResponseCode();

			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));
			StringBuffer response = new StringBuffer();

			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();

		} catch (MalformedURLException | ProtocolException e) {
		} catch (IOException e) {
		}
	}


	/**
	 * Deletes an event together with every event sharing one of its event queues, after sending a
	 * "deleted" notice to each trainer among them.
	 */
	public void publishForDeleteEvent(String event_id){
		ExecutorService executor = Executors.newFixedThreadPool(50);

		DBUTILS util = new DBUTILS();
		/* find all events that share an event queue with the given event */
		String getActorForEvents = " select distinct cast (id as varchar(50)), actor_id, batch_id, type, eventdate, event_name from batch_schedule_event where id in (SELECT " +
				"\t\t\tevent_id " +
				"\t\tFROM " +
				"\t\t\tevent_queue_events " +
				"\t\tWHERE " +
				"\t\t\tevent_queue_id IN ( " +
				"\t\t\t\tSELECT " +
				"\t\t\t\t\tevent_queue_id " +
				"\t\t\t\tFROM " +
				"\t\t\t\t\tevent_queue_events " +
				"\t\t\t\tWHERE " +
				"\t\t\t\t\tevent_id  = '"+UUID.fromString(event_id)+"'" +
				" \t\t\t))";
		// UUID.fromString above throws IllegalArgumentException for a malformed id before any
		// query runs, so a bad id leaves the database untouched.
		List<HashMap<String,Object>> data = util.executeQuery(getActorForEvents);

		String sql = ""; 
		// Uses the same queue subquery as the select, and runs only after the loop, so the rows
		// are read while they still exist.
		sql = "delete from batch_schedule_event BSE where id in (select event_id from event_queue_events where event_queue_id in (select event_queue_id from event_queue_events where event_id='"+ UUID.fromString(event_id) +"'))";

		for (HashMap<String, Object> row : data) {

			int actor_id = (int) row.get("actor_id");
			String event_name= (String) row.get("event_name");
			Timestamp eventdate = (Timestamp) row.get("eventdate");

			// Every sibling event must have a batch with a batch group and college, since both are
			// dereferenced without checks.
			int batch_id = (int) row.get("batch_id");
			Batch b = new BatchDAO().findById(batch_id);
			College org1 = b.getBatchGroup().getCollege();
			Course c = b.getCourse();

			String date="";
			DateFormat todate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			date = todate.format(eventdate);


			DateFormat  formatter1 = new SimpleDateFormat("MMM");
			DateFormat  formatter2 = new SimpleDateFormat("hh:mm a"); 
			DateFormat  formatDayOfMonth  = new SimpleDateFormat("d");
			// For an event at 14:05 on 3 March, day is 3, so dayStr is "3rd", the title becomes
			// "Event: Deleted on Mar 3rd" and the details end in "at 02:05 PM".
			int day = Integer.parseInt(formatDayOfMonth.format(eventdate));
			String dayStr = day+suffixes[day];

			String n_date = formatter1.format(eventdate);
			String n_time = formatter2.format(eventdate);

			System.out.println("----------------------------"+n_time);
			System.out.println("---------------new-------------"+n_date+" "+dayStr);

			String title_new = "Event: Deleted on "+n_date+" "+dayStr ;			
			// Strips the name prefix that publishForPresentor and publishAfterCreatingEventStudent
			// give to real events; names of test events keep their prefix.
			String details_new = event_name.replaceAll("REAL EVENT FOR CLASS-", "")+" : "+c.getCourseName()+" : at "+n_time;


			String details = event_name.replaceAll("REAL EVENT FOR CLASS-", "")+" has been postponed";
			String notificatiodetails = event_name+" schedule at "+date+" has been postponed";

			String type = row.get("type").toString() ;

			// Only trainer-side events produce a notification; student events in the same queue
			// are deleted silently.
			if(type.equalsIgnoreCase("BATCH_SCHEDULE_EVENT_TRAINER"))
			{	        	
				new NotificationService().createNONEventBasedNotification(details_new,actor_id,300,title_new,"EVENT_DELETED","NONE");
				if(!production_type.equalsIgnoreCase("local")) {
					Runnable worker = new PublishHandler(actor_id);
					// The method does not wait for these workers; the pool is shut down after the
					// loop and ends once they finish.
					executor.execute(worker);
					sendNotification(actor_id,title_new+" \n"+details_new,"EVENT","NO_ID",date);
				}

			}		   

		}
		executor.shutdown();
		// One bulk delete covers all sibling events, even those for which no notification was
		// sent.
		util.executeUpdate(sql);
	}

	/**
	 * Pushes a map with hidden_id, message, type and evdate under a new child key of the Firebase
	 * node named after the user id; an empty evdate becomes the current Date.toString().
	 */
	public void sendNotification(int actor_id, String message, String type, String hidden_id, String evdate) {

		if(!production_type.equalsIgnoreCase("local")) {
			System.out.println("sending notification to --"+actor_id);

			DatabaseReference ref = FirebaseDatabase.getInstance().getReference(actor_id+"");

			Map<String, Object> hopperUpdates = new HashMap<String, Object>();

			hopperUpdates.put("hidden_id", hidden_id);
			hopperUpdates.put("message", message);
			hopperUpdates.put("type", type);

			if(evdate.equalsIgnoreCase("")){
				evdate = new Date().toString();
				System.out.println("evdate --"+evdate);
			}

			hopperUpdates.put("evdate", evdate);

			// push() creates a unique child per call, so repeated notifications accumulate instead
			// of replacing each other.
			ref.push().setValue(hopperUpdates);

			try {
				// Blocks the caller for one second after every push; an interrupt is only logged,
				// and the thread's interrupt flag is not restored.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				System.out.println("error in sending notification");
			}

		}
	}
	/**
	 * For each actor id, saves one JobsEvent tied to the vacancy, builds its workflow and status,
	 * and stores an event-based notification; the actor is both creator and recipient.
	 */
	public void publishAfterCreatingJob(int vacancy_id, int[] actor, Date event_date,ArrayList<String> stages, ArrayList<String> actions, int duration_hour, int duration_min) {

		VacancyDAO vdao = new VacancyDAO();
		Vacancy v = vdao.findById(vacancy_id);
		for (int stu : actor) {

			JobsEvent je = new JobsEvent();
			JobsEventDAO jd= new JobsEventDAO();
			je.setAction("vacancy_id__"+vacancy_id);
			je.setActor(new StudentDAO().findById(stu));

			Calendar cal = Calendar.getInstance();
			je.setCreatedAt(cal.getTime());
			je.setCreatorId(stu);
			je.setEventdate(event_date);
			je.setEventhour(duration_hour);
			je.setEventminute(duration_min);
			je.setIsactive(true);


			IstarTaskType itt = new IstarTaskType();
			IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
			itt.setType(IstarTaskTypes.ISTAR_JOB_TASK);
			// If no task type row matches ISTAR_JOB_TASK, the unsaved example object is kept and
			// its id is used below.
			if(ittdao.findByExample(itt).size()>0)
				itt = ittdao.findByExample(itt).get(0);
			
			je.setTaskId(itt.getId());  
			
			je.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
			je.setType(IstarEventTypes.JOBS_EVENT);

			je.setUpdatedAt(cal.getTime());
			je.setVacancy(new VacancyDAO().findById(vacancy_id));

			// The event id is assigned by this save, and the workflow and notification calls below
			// read je.getId(), so they rely on the commit having succeeded.
			Session session = jd.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				session.save(je);
				tx.commit();
			} catch (HibernateException e) {
				e.printStackTrace();
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
			} finally {
				session.close();
			}

			/*	******************************* Create workflow for job ****************************/
			new WorkflowConcreteService().createConcreteJobWorkflow(je.getTaskId(), je.getId(), stages,  actions);
			new WorkflowStatusService().createWorkflowStatus(je.getId(), je.getActor().getId());
			
			//Create Notification for the job
			DateFormat todate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			
			// Duration is shown in minutes; for example 1 hour 30 minutes gives (1*60)+30 = 90
			// mins.
			String details = "Recruitment Drive of   "+ v.getProfileTitle()+ " at " + todate.format(je.getEventdate()) +". Duration: "+ (((duration_hour*60)+duration_min) ) + " mins";
			int receiver_id = stu;
			int sender_id = stu;
			String title = "Recruitment Drive for profile  "+ v.getProfileTitle();
			String action = je.getAction();
			String type = je.getType();

			new NotificationService().createEventBasedNotification(details, je.getId(), receiver_id, sender_id, title, type , action);			

			if(!production_type.equalsIgnoreCase("local"))
			{	
			}
		}


	}

	/**
	 * Creates a student's schedule event for a batch session, links it to the given event queue,
	 * builds its workflow and sends a stored notification; the sibling lookup in
	 * publishForDeleteEvent depends on the queue link.
	 */
	public void publishAfterCreatingEventStudent(String is_test, UUID event_queue_id, int stu_id, Date eventdate, int duration_hour, int duration_min, int session_id, int classroom_id , int batch_id){
		UUIUtils.printlog("student_id id "+stu_id);
		Cmsession cs = new CmsessionDAO().findById(session_id);

		Calendar cal = Calendar.getInstance();

		BatchScheduleEvent be = new BatchScheduleEvent();
		BatchScheduleEventDAO dao= new BatchScheduleEventDAO();
		be.setAction("cmsession_id__"+session_id);

		Batch b = new BatchDAO().findById(batch_id);
		College org1 = b.getBatchGroup().getCollege();
		Course c = b.getCourse();

		// Only "TEST" (any case) produces a testing name; any other value yields the "REAL EVENT
		// FOR CLASS-" prefix that the delete notice later strips.
		if(is_test.equalsIgnoreCase("TEST"))
			be.setEventName("EVENT FOR TESTING-"+org1.getName()+"-Ilab-"+c.getCourseName());				
		else
			be.setEventName("REAL EVENT FOR CLASS-"+org1.getName()+"-Ilab-"+c.getCourseName());				
		be.setActor(new StudentDAO().findById(stu_id));
		be.setBatch(new BatchDAO().findById(batch_id));
		be.setCmsession(cs);
		be.setCreatedAt(cal.getTime());
		be.setCreatorId(stu_id);
		be.setClassroom(new ClassroomDetailsDAO().findById(classroom_id));
		be.setEventdate(eventdate);
		be.setEventhour(duration_hour);
		be.setEventminute(duration_min);
		be.setIsactive(true);
		
		IstarTaskType itt = new IstarTaskType();
		IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
		itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_STUDENT);
		// The lookup runs twice when a match exists; with no match, the id of the unsaved example
		// is used.
		if(ittdao.findByExample(itt).size()>0)
			itt = ittdao.findByExample(itt).get(0);
		
		be.setTaskId(itt.getId());

		be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
		
		be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_STUDENT);
		be.setUpdatedAt(cal.getTime());

		// Saved in its own transaction before the raw SQL insert, because that insert needs the
		// generated event id.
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
		// Single quotes in the event name are doubled so that the name stays a valid SQL string
		// literal.
		String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values "
				+ "('"+
				event_queue_id+"',"+
				"'"+be.getEventName().replace("'", "''")+"', "+
				stu_id+","+
				"'"+be.getId()+"',"+
				"now(), now()) ";
				
		utils.executeUpdate(sql);

		/*	******************************* Create workflow for sched events Student----------- ****************************/

		new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
		new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

		
		//Create Notification for the session
		DateFormat todate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		
		// For example, a session on 05-08-2016 at 10:00 lasting 2 hours 0 minutes reads "... at
		// 05-08-2016 10:00. Duration of session: 120 mins".
		String details = "Scheduled session of  "+ c.getCourseName()+ " at " + todate.format(be.getEventdate()) +". Duration of session: "+ (((duration_hour*60)+duration_min) ) + " mins";
		int receiver_id = stu_id;  
		int sender_id = stu_id;	
		String title = "Scheduled session of  "+ c.getCourseName();
		String action = be.getAction();
		String type = be.getType();

		new NotificationService().createEventBasedNotification(details, be.getId(), receiver_id, sender_id, title, type , action);			

		if(!production_type.equalsIgnoreCase("local")) {
		}

	}
	/**
	 * Mirrors publishAfterCreatingEventStudent for the trainer: it uses the trainer task type and
	 * the PRESENTOR event type, and it creates no stored notification.
	 */
	public void publishForPresentor(String is_test,UUID event_queue_id, int presentor_id, Date eventdate, int duration_hour, int duration_min, int session_id, int classroom_id, int batch_id) {
		UUIUtils.printlog("presentor_id id "+presentor_id);

		Cmsession cs = new CmsessionDAO().findById(session_id);

		Calendar cal = Calendar.getInstance();
		BatchScheduleEvent be = new BatchScheduleEvent();
		BatchScheduleEventDAO dao= new BatchScheduleEventDAO();
		be.setAction("cmsession_id__"+session_id);
		
		Batch b = new BatchDAO().findById(batch_id);
		College org1 = b.getBatchGroup().getCollege();
		Course c = b.getCourse();
				
		// The trainer event name follows the same TEST/REAL rule as the student event, so
		// publishForDeleteEvent strips it the same way.
		if(is_test.equalsIgnoreCase("TEST"))
			be.setEventName("EVENT FOR TESTING-"+org1.getName()+"-Ilab-"+c.getCourseName());				
		else
			be.setEventName("REAL EVENT FOR CLASS-"+org1.getName()+"-Ilab-"+c.getCourseName());				
		be.setActor(new StudentDAO().findById(presentor_id));
		be.setBatch(new BatchDAO().findById(batch_id));
		be.setCmsession(cs);
		be.setCreatedAt(cal.getTime());
		be.setCreatorId(presentor_id);
		be.setClassroom(new ClassroomDetailsDAO().findById(classroom_id));
		be.setEventdate(eventdate);
		be.setEventhour(duration_hour);
		be.setEventminute(duration_min);
		be.setIsactive(true);

		IstarTaskType itt = new IstarTaskType();
		IstarTaskTypeDAO ittdao = new IstarTaskTypeDAO();
		itt.setType(IstarTaskTypes.BATCH_SCHEDULE_TASK_TRAINER);
		if(ittdao.findByExample(itt).size()>0)
			itt = ittdao.findByExample(itt).get(0);
		
		be.setTaskId(itt.getId());  
		
		be.setStatus(new WorkflowStatusService().getInitialStatus(itt.getId()));
		
		be.setType(IstarEventTypes.BATCH_SCHEDULE_EVENT_PRESENTOR);
		be.setUpdatedAt(cal.getTime());

		// The save must commit before the queue insert below, which embeds be.getId().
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
		// The queue row links the trainer event with the student events of the same
		// event_queue_id, which is how publishForDeleteEvent finds and notifies this trainer.
		String sql = "insert into event_queue_events (event_queue_id,event_for,user_id,event_id,created_at,updated_at) values "
				+ "('"+
				event_queue_id+"',"+
				"'"+be.getEventName().replace("'", "''")+"', "+
				presentor_id+","+
				"'"+be.getId()+"',"+
				"now(), now()) ";
		
				
		utils.executeUpdate(sql);

		/*	 ******************************* Create workflow for sched events for Trainer ****************************/

		new WorkflowConcreteService().createConcreteBatchScheduleWorkflow(be.getTaskId(), be.getId());
		new WorkflowStatusService().createWorkflowStatus(be.getId(), be.getActor().getId());

		String details = "Scheduled session of  "+ c.getCourseName()+ ". Duration of session: "+ (((duration_hour*60)+duration_min) ) + " mins";
		int receiver_id = presentor_id;  
		int sender_id = presentor_id;	
		String title = "Scheduled session of  "+ c.getCourseName();
		String action = be.getAction();
		String type = be.getType();

		if(!production_type.equalsIgnoreCase("local")) {
		}

	}

	/**
	 * Replaces a batch group's membership: all batch_students rows of the group are deleted, then
	 * each listed student is inserted and notified; an empty list leaves the group with no
	 * students.
	 */
	public void updateBGStudent(int batchGrpId, List<Integer> studentList){
		boolean flag=false;

		//First delete all the students from the batch 
		DBUTILS util = new DBUTILS();
		String sql1 = "delete from batch_students where batch_group_id = "+batchGrpId;		
		util.executeUpdate(sql1);

		BatchGroupDAO batchGroupDAO = new BatchGroupDAO();
		BatchGroup batchGroup = batchGroupDAO.findById(batchGrpId);

		BatchStudentsDAO  batchStudentsDAO= new BatchStudentsDAO() ;
		for(int x = 0 ; x < studentList.size() ; x++){
			Student student = new Student();
			System.out.println("id"+studentList.get(x));
			StudentDAO studentDAO = new StudentDAO();
			// The student must exist, since getId and getUserType are read without a null check.
			student = studentDAO.findById(studentList.get(x));

			// The id is computed in SQL as the current max plus one (0 plus one when the table is
			// empty), so these inserts must not run concurrently with other inserts into
			// batch_students.
			String insert_into_bg = "insert into batch_students (id, batch_group_id, student_id, user_type) values(((select COALESCE(max(id),0) from batch_students)+1),"+batchGrpId+","+student.getId()+",'"+student.getUserType()+"')";
			util.executeUpdate(insert_into_bg);

			Date eventdate = new Date();

			DateFormat  formatter1 = new SimpleDateFormat("MMM");
			DateFormat  formatter2 = new SimpleDateFormat("hh:mm a"); 
			DateFormat  formatDayOfMonth  = new SimpleDateFormat("d");
			int day = Integer.parseInt(formatDayOfMonth.format(eventdate));
			// Uses today's date, so a run on the 21st gives the title "Batch: Added on <month>
			// 21st".
			String dayStr = day+suffixes[day];

			String n_date = formatter1.format(eventdate);
			String n_time = formatter2.format(eventdate);
			System.out.println("----------------------------"+n_time);
			System.out.println("---------------new-------------"+n_date+" "+dayStr);

			String title_new = "Batch: Added on "+n_date+" "+dayStr ;
			System.out.println("-------------------------------------------"+title_new);
			String details_new = batchGroup.getName();
			String details = "Students in program "+batchGroup.getName()+" updated";
			String notificatiodetails = "Students in program "+batchGroup.getName()+" updated";

			new NotificationService().createNONEventBasedNotification(details_new,student.getId(),300,title_new,"UPDATE_BATCHGROUP","NONE");
			PublishDelegator pd= new PublishDelegator();
			// The hidden id field carries the fixed marker "UPDATE_BATCHGROUP" instead of an
			// entity id.
			pd.sendNotification(student.getId(),title_new+" \n"+details_new,"BATCH","UPDATE_BATCHGROUP",eventdate.toString());

			if(!production_type.equalsIgnoreCase("local"))
			{
			}

		}

	}
	/**
	 * Returns the cached string stored under the user id, or null when the key is absent.
	 */
	public String getUserData(int userID) {
		Jedis jedis = new Jedis("cache.example");
		System.out.println("Connection to server sucessfully");
		String data = jedis.get(userID+"");
		jedis.close();
		return data;
	}
	public void publishUpdateEvent(String event_id, String event_date, int trainer_id, int session_id, int class_id, int hours, int min) {

		ExecutorService executor = Executors.newFixedThreadPool(50);


	}

	/**
	 * Marks every notification in a semicolon-separated id list as READ (for example "a;b" updates
	 * two rows), then republishes the user and sends an empty push so the client refreshes.
	 */
	public void publishNotificationChange(int user_id,String notification_id) {
		String notification_ids[] = notification_id.split(";");
		DBUTILS util = new DBUTILS();
		for(int i=0;i<notification_ids.length;i++) {
			// Quotes inside each id are doubled to keep the SQL literal intact.
			String sql = "update istar_notification set status ='READ' where "+
					"id='"+notification_ids[i].replace("'", "''")+"'";
			util.executeUpdate(sql);
		}
		if(!production_type.equalsIgnoreCase("local"))
		{
			publish(user_id);
			sendNotification(user_id,"NO_MESSAGE","NO_MESSAGE", "NO_ID" , "");
		}

	}

	/**
	 * Sends an admin message to each listed student id; sessionId is either "No Session" or
	 * "courseId;sessionId", and an empty message sends only a refresh ping.
	 */
	public void publishAfterCreatingNotification(ArrayList<String> stu_ids, String message, String details, String sessionId) {

		if(!production_type.equalsIgnoreCase("local"))
		{
			ExecutorService executor = Executors.newFixedThreadPool(50);
			CmsessionDAO cmdao = new CmsessionDAO();
			Cmsession cmss = new Cmsession();
			CourseDAO cdao = new CourseDAO();
			Course cc = new Course();


			// sessionId has the form "<course id>;<session id>"
			if(!sessionId.equalsIgnoreCase("No Session") && !message.equalsIgnoreCase("")){
				// Requires both parts to be integers; a value without a semicolon throws
				// ArrayIndexOutOfBoundsException, and non-numeric parts throw
				// NumberFormatException before any student is processed.
				String[] parts = sessionId.split(";");
				String part1 = parts[0];
				String part2 = parts[1];
				int sID = Integer.parseInt(part2);
				int cID = Integer.parseInt(part1);
				cmss=cmdao.findById(sID);
				cc=cdao.findById(cID);
			}

			for(String  stuIdText : stu_ids) {
				DatabaseReference ref = FirebaseDatabase.getInstance().getReference(stuIdText);

				// Each entry must be a numeric user id; it names the Firebase node and is parsed
				// for the stored notification and the worker.
				int stu = Integer.parseInt(stuIdText);
				System.out.println("sending notification "+message+" to "+stu);

				// A session message becomes a stored PLAY_SESSION notification with the session
				// key appended after a semicolon; an empty message creates no stored notification.
				if(!sessionId.equalsIgnoreCase("No Session") && !message.equalsIgnoreCase("")){
					new NotificationService().createNONEventBasedNotification(details+" \n"+cc.getCourseName()+" - "+cmss.getTitle()+";"+ sessionId,stu,300,message,"PLAY_SESSION","NONE");
				}
				else if(!message.equalsIgnoreCase("")) {
					new NotificationService().createNONEventBasedNotification(details,stu,300,message,"ADMIN_NOTIFICATION","NONE");										
				}

				Map<String, Object> hopperUpdates = new HashMap<String, Object>();

				// Picks the push type: SESSION with the session key as hidden id, NO_MESSAGE for
				// an empty message, otherwise MESSAGE.
				if(!sessionId.equalsIgnoreCase("No Session") && !message.equalsIgnoreCase("")){
					System.out.println("------------result------------------"+message+" - "+details+cc.getCourseName()+" - "+cmss.getTitle());
					hopperUpdates.put("type", "SESSION");
					hopperUpdates.put("hidden_id", sessionId);
					hopperUpdates.put("message", message+" \n"+details+" \n"+cc.getCourseName()+" - "+cmss.getTitle());
				}
				else if(message.equalsIgnoreCase("")){
					hopperUpdates.put("type", "NO_MESSAGE");
					hopperUpdates.put("hidden_id", "NO_ID");
					hopperUpdates.put("message", "NO_MESSAGE");
				} else {
					hopperUpdates.put("type", "MESSAGE");
					hopperUpdates.put("hidden_id", "NO_ID");
					hopperUpdates.put("message", message+" \n"+details);
					System.out.println("------------result------------------"+message+" "+details);
				}

				ref.push().setValue(hopperUpdates);

				try {
					// Waits five seconds per student before queuing the worker, so 10 students
					// take at least 50 seconds on the calling thread.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Runnable worker = new PublishHandler(stu);
				executor.execute(worker);
			}
			executor.shutdown();

		}

	}
}
