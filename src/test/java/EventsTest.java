/*
 * Exercises event creation end to end against the database. EventService, PublishDelegator and the
 * workflow services write events, event queues, workflow stages, notifications and pushes. Each
 * test reads those rows back with raw SQL through PublishingFixtures. Class setup selects the
 * Firebase file and loads all task types once, before any test runs. Most tests build their own
 * course, batch and actors and then query by actor id.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchStudents;
import com.talrilia.apps.dao.ClassroomDetails;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.IstarTaskWorkflow;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.TrainerBatch;
import com.talrilia.apps.dao.Vacancy;
import com.talrilia.apps.service.EventService;
import com.talrilia.apps.service.TaskWorkflowService;
import com.talrilia.apps.service.WorkflowStatusService;
import com.telredex.utils.PublishDelegator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class EventsTest {

	/**
	 * Reads one actor's batch schedule events. The id is cast to text so it can go to queueOf or
	 * UUID.fromString, and ordering by session then name fixes the row order that the index-based
	 * asserts rely on.
	 */
	private static final String EVENTS_OF = "SELECT CAST(id AS varchar(50)) AS id, type, status, action, event_name, cmsession_id, classroom_id "
			+ "FROM batch_schedule_event WHERE actor_id = ? ORDER BY cmsession_id, event_name";

	/**
	 * Runs once for the class, so the Firebase setting and the task types are in place before the
	 * first event is created.
	 */
	@BeforeClass
	public static void taskTypes() throws Exception {
		PublishingFixtures.useFirebaseFile();
		PublishingFixtures.allTaskTypes();
	}

	/**
	 * Finds the queue an event was filed under by taking the first link row. An event with no
	 * queue link has no row, so get(0) throws here.
	 */
	private static UUID queueOf(Object eventId) {
		return (UUID) PublishingFixtures.sql("SELECT event_queue_id FROM event_queue_events WHERE event_id = ?", UUID.fromString(eventId + ""))
				.get(0).get("event_queue_id");
	}

	@Test
	public void assessmentEventsForTheBatchStudents() throws Exception {
		// Uses the prebuilt group of batch 127 instead of a fresh one, so the counts and
		// assessment ids asserted below depend on that fixture's schedule.
		int group = PublishingFixtures.batch127();
		Student student = PublishingFixtures.student("STUDENT");
		BatchGroup batchGroup = new BatchGroup();
		batchGroup.setId(group);
		BatchStudents member = PublishingFixtures.member(batchGroup, student);
		try {
			// The membership row is removed in finally even if main throws, so the extra student
			// does not stay in the shared batch.
			istar.DoNotDelete.main(new String[0]);
		} finally {
			PublishingFixtures.sql("DELETE FROM batch_students WHERE id = ?", member.getId());
		}

		List<HashMap<String, Object>> events = PublishingFixtures.sql("SELECT E.*, T.type AS task_type FROM istar_assessment_event E "
				+ "JOIN istar_task_type T ON T.id = E.task_id WHERE actor_id = ? ORDER BY eventdate, assessment_id", student.getId());
		// Eighteen events, ordered by date and then assessment id; the first and last rows carry
		// the ids checked next.
		assertEquals(18, events.size());
		assertEquals(10157, events.get(0).get("assessment_id"));
		assertEquals(10159, events.get(17).get("assessment_id"));
		assertEquals("ASSESSMENT_TASK", events.get(0).get("task_type"));
		assertEquals("SCHEDULED", events.get(0).get("status"));
		assertEquals(30, events.get(0).get("eventminute"));
		assertEquals(127, events.get(0).get("batch_id"));
		// Each of the 18 events must give exactly one ASSESSMENT_EVENT notification to the same
		// student, and one push each.
		assertEquals(18, PublishingFixtures.count("SELECT count(*) FROM istar_notification N JOIN istar_assessment_event E ON E.id = N.event_id "
				+ "WHERE N.receiver_id = ? AND E.actor_id = N.receiver_id AND N.type = 'ASSESSMENT_EVENT'", student.getId()));
		List<JSONObject> pushes = PublishingFixtures.pushes(student.getId());
		assertEquals(18, pushes.size());
		assertEquals("ASSESSMENT", pushes.get(0).getString("hidden_id"));

		// a student already holding the assessment at that time gets no second event
		new EventService().createAssessment(127, 10157, (Date) events.get(0).get("eventdate"));
		assertEquals(18, PublishingFixtures.count("SELECT count(*) FROM istar_assessment_event WHERE actor_id = ?", student.getId()));
	}

	@Test
	public void batchScheduleEventForTrainerStudentsAndPresenter() {
		// Sets up the presenter whose actor id, 51, is counted against the queue further down.
		PublishingFixtures.presenter51();
		Course course = Fixtures.course();
		Module first = Fixtures.module(course, 1);
		Cmsession s1 = Fixtures.cmsession(first, 1);
		Cmsession s2 = Fixtures.cmsession(first, 2);
		// The third session sits in module 2, so three sessions across two modules should give
		// each actor three events.
		Cmsession s3 = Fixtures.cmsession(Fixtures.module(course, 2), 1);
		BatchGroup group = PublishingFixtures.batchGroup();
		Batch batch = PublishingFixtures.batch(course, group);
		Student student = PublishingFixtures.student("STUDENT");
		PublishingFixtures.member(group, student);
		// A student in a different group must get no events, so only members of the batch's own
		// group are scheduled.
		Student elsewhere = PublishingFixtures.student("STUDENT");
		PublishingFixtures.member(PublishingFixtures.batchGroup(), elsewhere);
		Student trainer = PublishingFixtures.student("TRAINER");

		// The duration arguments 1 and 30 give 1 × 60 + 30 = 90, which the notification details at
		// the end check as 90 mins.
		new EventService().createBatchScheduleEvent(batch.getId(), trainer.getId(), new Date(), 1, 30);

		List<HashMap<String, Object>> ofTrainer = PublishingFixtures.sql(EVENTS_OF, trainer.getId());
		assertEquals(3, ofTrainer.size());
		assertEquals("TEST EVENT : Session -" + s1.getTitle(), ofTrainer.get(0).get("event_name"));
		assertEquals("BATCH_SCHEDULE_EVENT_TRAINER", ofTrainer.get(0).get("type"));
		assertEquals("SCHEDULED", ofTrainer.get(0).get("status"));
		List<HashMap<String, Object>> ofStudent = PublishingFixtures.sql(EVENTS_OF, student.getId());
		assertEquals(3, ofStudent.size());
		assertEquals("BATCH_SCHEDULE_EVENT_STUDENT", ofStudent.get(2).get("type"));
		assertEquals("cmsession_id__" + s3.getId(), ofStudent.get(2).get("action"));
		assertEquals(0, PublishingFixtures.sql(EVENTS_OF, elsewhere.getId()).size());
		UUID queue = queueOf(ofTrainer.get(0).get("id"));
		assertEquals(batch.getId(), PublishingFixtures.sql("SELECT batch_id FROM event_queue WHERE id = ?", queue).get(0).get("batch_id"));
		// One queue for the whole call holds nine events: three sessions times three actors
		// (trainer, student and presenter 51).
		assertEquals(9, PublishingFixtures.count("SELECT count(*) FROM event_queue_events WHERE event_queue_id = ?", queue));
		assertEquals(9, PublishingFixtures.count("SELECT count(*) FROM event_queue_events WHERE event_queue_id = ? "
				+ "AND created_at > now() - interval '1 hour'", queue));
		assertEquals(3, PublishingFixtures.count("SELECT count(*) FROM event_queue_events Q JOIN batch_schedule_event E ON E.id = Q.event_id "
				+ "WHERE Q.event_queue_id = ? AND E.actor_id = ? AND Q.user_id = E.actor_id", queue, 51));

		// Rows are ordered by session id, so index 1 is the event for s2, as the task_action check
		// below confirms.
		UUID event = UUID.fromString(ofStudent.get(1).get("id") + "");
		List<HashMap<String, Object>> stages = PublishingFixtures.sql(
				"SELECT stage, task_action FROM istar_task_workflow_concrete WHERE event_id = ? ORDER BY stage", event);
		// Each event gets three concrete workflow stages, with ATTENDENCE first in stage order and
		// the session as its action.
		assertEquals(3, stages.size());
		assertEquals("ATTENDENCE", stages.get(0).get("stage"));
		assertEquals("cmsession_id__" + s2.getId(), stages.get(0).get("task_action"));
		assertEquals("SCHEDULED", new WorkflowStatusService().getCurrentStatus(event, student.getId()));
		assertEquals(3, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND is_event_based "
				+ "AND type = 'BATCH_SCHEDULE_EVENT_STUDENT'", student.getId()));
		// The details text, double space included, has to match exactly for one of the student's
		// notifications.
		assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND event_id = ? AND details = ?",
				student.getId(), event, "Scheduled session of  " + s2.getTitle() + ". Duration of session: 90 mins"));
	}

	@Test
	public void batchScheduleEventsForGivenAndForPublishedSessions() {
		Course course = Fixtures.course();
		Module module = Fixtures.module(course, 1);
		Cmsession published = Fixtures.cmsession(module, 1);
		// Only this session has a PUBLISHED task; createBatchScheduleEvent3 below is expected to
		// schedule it and skip the draft.
		Fixtures.task(Fixtures.lesson(published, "PRESENTATION", 1), "PUBLISHED");
		Cmsession draft = Fixtures.cmsession(module, 2);
		Fixtures.task(Fixtures.lesson(draft, "PRESENTATION", 1), "CREATED");
		BatchGroup group = PublishingFixtures.batchGroup();
		Batch batch = PublishingFixtures.batch(course, group);
		Student student = PublishingFixtures.student("STUDENT");
		PublishingFixtures.member(group, student);
		Student trainer = PublishingFixtures.student("TRAINER");
		Student presentor = PublishingFixtures.student("PRESENTOR");

		// This call takes explicit session ids and makes events for the trainer and the presentor
		// only, so the group member gets none.
		new EventService().createBatchScheduleEvent2(batch.getId(), trainer.getId(), presentor.getId(),
				new int[] { published.getId(), draft.getId() }, new Date(), 2, 0);

		List<HashMap<String, Object>> ofTrainer = PublishingFixtures.sql(EVENTS_OF, trainer.getId());
		List<HashMap<String, Object>> ofPresentor = PublishingFixtures.sql(EVENTS_OF, presentor.getId());
		assertEquals(2, ofTrainer.size());
		assertEquals(2, ofPresentor.size());
		assertEquals("Trainer Event: Session - " + draft.getTitle(), ofPresentor.get(1).get("event_name"));
		assertEquals("BATCH_SCHEDULE_EVENT_TRAINER", ofPresentor.get(1).get("type"));
		// Four queue entries: two sessions times the two actors.
		assertEquals(4, PublishingFixtures.count("SELECT count(*) FROM event_queue_events WHERE event_queue_id = ?", queueOf(ofTrainer.get(0).get("id"))));
		assertEquals(0, PublishingFixtures.sql(EVENTS_OF, student.getId()).size());

		// createBatchScheduleEvent3 is given no batch id, so this TrainerBatch row is the only
		// link from trainer3 to the batch and its student.
		Student trainer3 = PublishingFixtures.student("TRAINER");
		TrainerBatch trainerBatch = new TrainerBatch();
		trainerBatch.setTrainer(trainer3);
		trainerBatch.setBatch(batch);
		Fixtures.save(trainerBatch);

		new EventService().createBatchScheduleEvent3(trainer3.getId(), presentor.getId(), new Date(), 2, 0);

		List<HashMap<String, Object>> ofStudent = PublishingFixtures.sql(EVENTS_OF, student.getId());
		// The student gets one event, for the published session only.
		assertEquals(1, ofStudent.size());
		assertTrue(ofStudent.get(0).get("event_name").toString().startsWith("Student Event: Session - " + published.getTitle() + " - "));
		assertEquals(published.getId(), ofStudent.get(0).get("cmsession_id"));
		assertEquals(1, PublishingFixtures.sql(EVENTS_OF, trainer3.getId()).size());
		// The presentor now has three events: the two from the earlier call plus one for the
		// published session.
		assertEquals(3, PublishingFixtures.sql(EVENTS_OF, presentor.getId()).size());
		// The new queue holds three events, one each for the student, trainer3 and the presentor.
		assertEquals(3, PublishingFixtures.count("SELECT count(*) FROM event_queue_events WHERE event_queue_id = ?", queueOf(ofStudent.get(0).get("id"))));
	}

	@Test
	public void classEventForAStudentAndItsPresentor() {
		Course course = Fixtures.course();
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(course, 1), 1);
		BatchGroup group = PublishingFixtures.batchGroup();
		Batch batch = PublishingFixtures.batch(course, group);
		ClassroomDetails classroom = new ClassroomDetails();
		// The classroom belongs to the group's college, and its id is expected on the student's
		// event row.
		classroom.setCollege(group.getCollege());
		Fixtures.save(classroom);
		Student student = PublishingFixtures.student("STUDENT");
		Student presentor = PublishingFixtures.student("PRESENTOR");
		UUID queue = UUID.randomUUID();
		Date date = new Date();
		PublishDelegator delegator = new PublishDelegator();

		// Both calls share one queue id, so both events should be found under it. The first
		// argument shapes the event name, giving the REAL and TEST prefixes asserted below.
		delegator.publishAfterCreatingEventStudent("REAL", queue, student.getId(), date, 1, 15, cmsession.getId(), classroom.getId(), batch.getId());
		delegator.publishForPresentor("TEST", queue, presentor.getId(), date, 1, 15, cmsession.getId(), classroom.getId(), batch.getId());

		// Both event names end with the college name, -Ilab- and the course name.
		String name = group.getCollege().getName() + "-Ilab-" + course.getCourseName();
		HashMap<String, Object> ofStudent = PublishingFixtures.sql(EVENTS_OF, student.getId()).get(0);
		assertEquals("REAL EVENT FOR CLASS-" + name, ofStudent.get("event_name"));
		assertEquals("BATCH_SCHEDULE_EVENT_STUDENT", ofStudent.get("type"));
		assertEquals(classroom.getId(), ofStudent.get("classroom_id"));
		assertEquals("SCHEDULED", ofStudent.get("status"));
		HashMap<String, Object> ofPresentor = PublishingFixtures.sql(EVENTS_OF, presentor.getId()).get(0);
		assertEquals("EVENT FOR TESTING-" + name, ofPresentor.get("event_name"));
		assertEquals("BATCH_SCHEDULE_EVENT_PRESENTOR", ofPresentor.get("type"));
		assertEquals(queue, queueOf(ofPresentor.get("id")));
		assertEquals(queue, queueOf(ofStudent.get("id")));
		assertEquals(2, PublishingFixtures.count("SELECT count(*) FROM event_queue_events WHERE event_queue_id = ? "
				+ "AND created_at > now() - interval '1 hour'", queue));
		// The presentor's event gets four workflow stages, all with this session as their action.
		assertEquals(4, PublishingFixtures.count("SELECT count(*) FROM istar_task_workflow_concrete WHERE event_id = ? AND task_action = ?",
				UUID.fromString(ofPresentor.get("id") + ""), "cmsession_id__" + cmsession.getId()));
		assertEquals("SCHEDULED", new WorkflowStatusService().getCurrentStatus(UUID.fromString(ofPresentor.get("id") + ""), presentor.getId()));
		// A duration of 1 hour and 15 minutes reads as 75 mins, and the start is shown as
		// dd-MM-yyyy HH:mm from the same date passed in.
		assertEquals("Scheduled session of  " + course.getCourseName() + " at " + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(date)
				+ ". Duration of session: 75 mins", PublishingFixtures.sql("SELECT details FROM istar_notification WHERE receiver_id = ?",
						student.getId()).get(0).get("details"));
		// The presentor gets an event but no notification.
		assertEquals(0, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ?", presentor.getId()));
	}

	@Test
	public void deletingAnEventDeletesItsQueueAndTellsTheTrainers() throws Exception {
		Course course = Fixtures.course();
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(course, 1), 1);
		BatchGroup group = PublishingFixtures.batchGroup();
		Batch batch = PublishingFixtures.batch(course, group);
		Student trainer = PublishingFixtures.student("TRAINER");
		Student presentor = PublishingFixtures.student("PRESENTOR");
		Student student = PublishingFixtures.student("STUDENT");
		new EventService().createBatchScheduleEvent2(batch.getId(), trainer.getId(), presentor.getId(), new int[] { cmsession.getId() },
				new Date(), 1, 0);
		// The student's event is made separately under its own random queue, so deleting the
		// presentor's event should leave it in place.
		new PublishDelegator().publishAfterCreatingEventStudent("REAL", UUID.randomUUID(), student.getId(), new Date(), 1, 0,
				cmsession.getId(), 0, batch.getId());

		// Snapshot of live threads taken just before the delete, so the helper checks only pool
		// threads started by it.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		new PublishDelegator().publishForDeleteEvent(PublishingFixtures.sql(EVENTS_OF, presentor.getId()).get(0).get("id") + "");
		// the trainers' workers run on a pool that ends once they are done
		assertFalse(PublishingFixtures.poolThreadsAliveSince(before));

		// Both events from the createBatchScheduleEvent2 queue are gone, while the student's event
		// in the other queue remains.
		assertEquals(0, PublishingFixtures.sql(EVENTS_OF, trainer.getId()).size());
		assertEquals(0, PublishingFixtures.sql(EVENTS_OF, presentor.getId()).size());
		assertEquals(1, PublishingFixtures.sql(EVENTS_OF, student.getId()).size());
		// Trainer and presentor each get exactly one EVENT_DELETED notification and one EVENT
		// push. The details start with the deleted event's name and the course name.
		for (Student actor : new Student[] { trainer, presentor }) {
			List<HashMap<String, Object>> deleted = PublishingFixtures.sql(
					"SELECT title, details FROM istar_notification WHERE receiver_id = ? AND type = 'EVENT_DELETED'", actor.getId());
			assertEquals(1, deleted.size());
			assertTrue(deleted.get(0).get("title").toString().startsWith("Event: Deleted on "));
			assertTrue(deleted.get(0).get("details").toString().startsWith("Trainer Event: Session - " + cmsession.getTitle() + " : "
					+ course.getCourseName() + " : at "));
			List<JSONObject> pushes = PublishingFixtures.pushes(actor.getId());
			assertEquals(1, pushes.size());
			assertEquals("EVENT", pushes.get(0).getString("type"));
		}
	}

	@Test
	public void createStudentSeedsNotesJobEventsAndMembership() throws Exception {
		// Fourteen vacancies, matching the fourteen job events the new student is expected to get
		// below.
		PublishingFixtures.vacancies(1, 2, 3, 5, 6, 7, 23, 24, 25, 26, 27, 28, 29, 30);
		BatchGroup group = PublishingFixtures.batchGroup();

		// CreateStudent runs as a thread; join waits for it, so all of its rows exist before the
		// queries.
		CreateStudent thread = new CreateStudent(group.getCollege(), group);
		thread.start();
		thread.join();

		// The student id is read back from the membership row, because the thread hands back
		// nothing.
		int student = (Integer) PublishingFixtures.sql("SELECT student_id FROM batch_students WHERE batch_group_id = ?", group.getId())
				.get(0).get("student_id");
		assertEquals(group.getCollege().getId(), PublishingFixtures.sql("SELECT organization_id FROM student WHERE id = ?", student).get(0)
				.get("organization_id"));
		assertEquals(2, PublishingFixtures.count("SELECT count(*) FROM student_note WHERE student_id = ?", student));
		List<HashMap<String, Object>> jobs = PublishingFixtures.sql("SELECT CAST(id AS varchar(50)) AS id, action, vacancy_id, status "
				+ "FROM jobs_event WHERE actor_id = ? ORDER BY vacancy_id", student);
		// Ordered by vacancy id, the last of the 14 rows is the event for vacancy 30.
		assertEquals(14, jobs.size());
		assertEquals("vacancy_id__30", jobs.get(13).get("action"));
		assertEquals("SCHEDULED", jobs.get(13).get("status"));
		List<HashMap<String, Object>> stages = PublishingFixtures.sql("SELECT stage, task_action FROM istar_task_workflow_concrete "
				+ "WHERE event_id = ? ORDER BY stage", UUID.fromString(jobs.get(13).get("id") + ""));
		// Expected stage actions for that job event, in stage order.
		assertEquals("ASSESSMENT", stages.get(0).get("stage"));
		assertEquals("assessment_id__10015", stages.get(0).get("task_action"));
		assertEquals("interviewer_id__17", stages.get(1).get("task_action"));
		// Every job event also writes a SCHEDULED vacancy status and a JOBS_EVENT notification
		// titled from the vacancy's profile.
		assertEquals(14, PublishingFixtures.count("SELECT count(*) FROM vacany_status WHERE student_id = ? AND status = 'SCHEDULED'", student));
		assertEquals(14, PublishingFixtures.count("SELECT count(*) FROM istar_notification N JOIN vacancy V ON N.action = 'vacancy_id__' || V.id "
				+ "WHERE N.receiver_id = ? AND N.type = 'JOBS_EVENT' AND N.title = 'Recruitment Drive for profile  ' || V.profile_title", student));
	}

	@Test
	public void doubtEventNotifiesTheContentCreators() {
		Student student = PublishingFixtures.student("STUDENT");
		Student creator = PublishingFixtures.student("CONTENT_CREATOR");
		// Doubt id taken from the clock, so repeated runs are unlikely to match older doubt rows.
		int doubt = (int) (System.nanoTime() % 1000000);

		new EventService().createdoubtEvent(doubt, student.getId());

		List<HashMap<String, Object>> events = PublishingFixtures.sql(
				"SELECT id, status, type FROM doubt_event WHERE actor_id = ? AND action = ?", student.getId(), "doubt_id__" + doubt);
		assertEquals(1, events.size());
		assertEquals("DOUBT_EVENT", events.get(0).get("type"));
		UUID event = (UUID) events.get(0).get("id");
		assertEquals("SCHEDULED", new WorkflowStatusService().getCurrentStatus(event, student.getId()));
		// The content creator gets the notification, with the student as sender and the new event
		// attached.
		assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND sender_id = ? "
				+ "AND event_id = ? AND title = 'Doubt raised'", creator.getId(), student.getId(), event));
	}

	@Test
	public void workflowStatusFollowsTheStagesOfAJob() {
		Vacancy vacancy = PublishingFixtures.vacancy();
		// The recruiter's fetchVacancies is expected to list the new vacancy first.
		assertEquals(vacancy.getId(), vacancy.getRecruiter().fetchVacancies().get(0).getId());
		Student student = PublishingFixtures.student("STUDENT");
		Student other = PublishingFixtures.student("STUDENT");
		// Two students get job events; stage names and their actions are paired by index.
		new EventService().createJobEvent(vacancy.getId(), new int[] { student.getId(), other.getId() }, new Date(),
				new ArrayList<String>(Arrays.asList("ASSESSMENT", "INTERVIEW")),
				new ArrayList<String>(Arrays.asList("assessment_id__1", "interviewer_id__17")), 0, 45);
		UUID event = (UUID) PublishingFixtures.sql("SELECT id FROM jobs_event WHERE actor_id = ?", student.getId()).get(0).get("id");
		WorkflowStatusService service = new WorkflowStatusService();
		assertEquals("SCHEDULED", service.getInitialStatus(null));
		assertEquals("SCHEDULED", service.getCurrentStatus(event, student.getId()));
		// The next statuses from SCHEDULED are compared as a set, so their order does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("STARTED", "TEACHING", "COMPLETED")),
				new HashSet<String>(service.getListOfNextStatus(event, student.getId())));

		// Moving to INTERVIEW should update the event's status and action, add one workflow status
		// row, and change only this student's vacancy status.
		service.changeStatus(event, "INTERVIEW", student.getId());

		HashMap<String, Object> row = PublishingFixtures.sql("SELECT status, action FROM jobs_event WHERE id = ?", event).get(0);
		assertEquals("INTERVIEW", row.get("status"));
		assertEquals("interviewer_id__17", row.get("action"));
		assertEquals("INTERVIEW", service.getCurrentStatus(event, student.getId()));
		assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM event_workflow_status WHERE event_id = ?", event));
		assertEquals("INTERVIEW", PublishingFixtures.sql("SELECT status FROM vacany_status WHERE vacancy_id = ? AND student_id = ?",
				vacancy.getId(), student.getId()).get(0).get("status"));
		assertEquals("SCHEDULED", PublishingFixtures.sql("SELECT status FROM vacany_status WHERE vacancy_id = ? AND student_id = ?",
				vacancy.getId(), other.getId()).get(0).get("status"));
		// a stage outside the trainer workflow counts as order 0, so every stage follows it
		assertEquals(4, service.getListOfNextStatus(event, student.getId()).size());
	}

	@Test
	public void taskTypeWorkflowStages() {
		// Unique names keep these task types apart from any made on earlier runs.
		IstarTaskType type = Fixtures.save(new IstarTaskType(Fixtures.unique("workflow")));
		IstarTaskType another = Fixtures.save(new IstarTaskType(Fixtures.unique("workflow")));
		TaskWorkflowService service = new TaskWorkflowService();
		ArrayList<String> stages = new ArrayList<String>(Arrays.asList("APPLIED", "NOT_SELECTED", "SELECTED"));

		service.createWorkflow(type, stages, new ArrayList<Integer>(Arrays.asList(1, 2, 3)));
		// Called a second time for the same type; the stage check that follows compares as a set.
		service.createWorkflow(type, stages, new ArrayList<Integer>(Arrays.asList(1, 2, 3)));
		service.createWorkflow(another, new ArrayList<String>(Arrays.asList("APPLIED")), new ArrayList<Integer>(Arrays.asList(1)));

		assertEquals(new HashSet<String>(stages), new HashSet<String>(service.getAllStages(type.getId())));
		assertEquals(Arrays.asList("APPLIED"), service.getAllStages(another.getId()));
		List<String> open = new ArrayList<String>();
		// fetchIstarTaskWorkflows leaves out NOT_SELECTED, so the collected stages are APPLIED
		// then SELECTED.
		for (IstarTaskWorkflow w : new IstarTaskTypeDAO().findById(type.getId()).fetchIstarTaskWorkflows()) {
			open.add(w.getStage());
		}
		assertEquals(Arrays.asList("APPLIED", "SELECTED"), open);
	}
}
