/*
 * Exercises the publishing path against the configured Redis host and database. PublishDelegator
 * and PublishHandler fill a Redis key named by the student id with an XML response,
 * NotificationService writes rows to istar_notification, and pushes are read back through
 * PublishingFixtures.pushes. Each test that reads the cache deletes the key first and then polls
 * it through waitForKey, so only a value written by the current call can satisfy the assertions.
 * The lesson test also runs a local HTTP server to capture the request that a publish sends out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentAssessment;
import com.talrilia.apps.dao.StudentNote;
import com.talrilia.apps.dao.StudentShare;
import com.talrilia.apps.service.NotificationService;
import com.telredex.utils.PublishDelegator;
import com.telredex.utils.PublishHandler;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class PublishingTest {

	/**
	 * Runs once, before the first test of the class, so every test below runs after it.
	 */
	@BeforeClass
	public static void firebaseFile() throws Exception {
		PublishingFixtures.useFirebaseFile();
	}

	/**
	 * Polls the key every 100 ms for at most 300 tries, about 30 seconds, and stops as soon as a
	 * value is seen. It returns that value, or null when the key never appears, and each call
	 * opens and closes its own connection.
	 */
	private static String waitForKey(String key) throws InterruptedException {
		try (Jedis jedis = new Jedis("cache.example")) {
			for (int i = 0; i < 300 && jedis.get(key) == null; i++) {
				Thread.sleep(100);
			}
			return jedis.get(key);
		}
	}

	/**
	 * Removing the key before a publish means a later waitForKey cannot return a value left by an
	 * earlier run.
	 */
	private static void deleteKey(String key) {
		try (Jedis jedis = new Jedis("cache.example")) {
			jedis.del(key);
		}
	}

	@Test
	public void publishCachesTheStudentsComplexObject() throws Exception {
		// Builds one record of each kind the cached XML must carry: a note owned by the student, a
		// share aimed at the student, and an answer with option2 and correct set to a question
		// tied to a learning objective.
		Student student = PublishingFixtures.student("STUDENT");
		StudentNote note = new StudentNote();
		note.setStudent(student);
		Fixtures.save(note);
		StudentShare share = new StudentShare();
		share.setSharedWith(student);
		Fixtures.save(share);
		LearningObjective lo = new LearningObjective();
		lo.setTitle(Fixtures.unique("lo"));
		lo.setSubject("maths");
		Question question = new Question();
		question.setQuestionText("2+2?");
		question.getLearningObjectives().add(Fixtures.save(lo));
		StudentAssessment answer = new StudentAssessment();
		answer.setStudentId(student.getId());
		answer.setQuestion(Fixtures.save(question));
		answer.setOption2(true);
		answer.setCorrect(true);
		Fixtures.save(answer);
		// Clearing the key right before publish means the value read below must come from this
		// publish.
		deleteKey(student.getId() + "");

		new PublishDelegator().publish(student.getId());

		// The key is polled rather than read once, so the value may be written after publish
		// returns.
		String xml = waitForKey(student.getId() + "");
		// Passing xml as the message prints the whole cached document when this first check fails.
		assertTrue(xml, xml.contains("<responseCode>200</responseCode>"));
		assertTrue(xml.contains("<responseMessage>SUCCESS</responseMessage>"));
		assertTrue(xml.contains("<name>" + student.getName() + "</name>"));
		// The note and share are saved with nothing but their student set, and the XML holds them
		// as empty note and sharedNote elements.
		assertTrue(xml.contains("<note/>") && xml.contains("<sharedNote/>"));
		assertTrue(xml.contains("<text>2+2?</text>"));
		assertTrue(xml.contains("<text>" + lo.getTitle() + "</text>"));
		assertTrue(xml.contains("<option2>true</option2>"));
		assertTrue(xml.contains("<correct>true</correct>"));
	}

	@Test
	public void cacheIsReadAndCleared() {
		Student student = PublishingFixtures.student("STUDENT");
		PublishDelegator delegator = new PublishDelegator();
		// Deleting first makes getUserData start at null, which the next line checks.
		deleteKey(student.getId() + "");
		assertNull(delegator.getUserData(student.getId()));

		// run is called directly on this thread, so the value is checked as soon as it returns,
		// with no polling.
		new PublishHandler(student.getId()).run();
		assertTrue(delegator.getUserData(student.getId()).contains("<email>" + student.getEmail() + "</email>"));

		// After publishClearAll the read for this student is null again.
		delegator.publishClearAll();
		assertNull(delegator.getUserData(student.getId()));
	}

	@Test
	public void notificationChangeMarksReadAndPushesARefresh() throws Exception {
		Student student = PublishingFixtures.student("STUDENT");
		NotificationService service = new NotificationService();
		// Three admin notifications from sender 300. The query below returns their ids in
		// ascending order, so rows 0 and 1 are the first two created.
		service.createNONEventBasedNotification("first", student.getId(), 300, "one", "ADMIN_NOTIFICATION", "NONE");
		service.createNONEventBasedNotification("second", student.getId(), 300, "two", "ADMIN_NOTIFICATION", "NONE");
		service.createNONEventBasedNotification("third", student.getId(), 300, "three", "ADMIN_NOTIFICATION", "NONE");
		List<HashMap<String, Object>> rows = PublishingFixtures.sql(
				"SELECT id FROM istar_notification WHERE receiver_id = ? ORDER BY id", student.getId());

		// The change string joins ids with ';', so ids 41 and 42 give "41;42". Only those two
		// become READ, and the third stays UNREAD.
		new PublishDelegator().publishNotificationChange(student.getId(), rows.get(0).get("id") + ";" + rows.get(1).get("id"));

		assertEquals(2, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND status = 'READ'", student.getId()));
		assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND status = 'UNREAD'", student.getId()));
		// Exactly one push follows, with the fixed NO_MESSAGE and NO_ID values and a non-empty
		// evdate, and the student's cache key is refreshed to hold the email.
		List<JSONObject> pushes = PublishingFixtures.pushes(student.getId());
		assertEquals(1, pushes.size());
		assertEquals("NO_MESSAGE", pushes.get(0).getString("type"));
		assertEquals("NO_ID", pushes.get(0).getString("hidden_id"));
		assertEquals("NO_MESSAGE", pushes.get(0).getString("message"));
		assertFalse(pushes.get(0).getString("evdate").isEmpty());
		assertTrue(waitForKey(student.getId() + "").contains(student.getEmail()));
	}

	@Test
	public void publishedLessonReachesTheServerAndTheBatchStudents() throws Exception {
		Course course = Fixtures.course();
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(course, 1), 1);
		Lesson lesson = Fixtures.lesson(cmsession, "PRESENTATION", 1);
		Presentaion presentation = Fixtures.presentation(lesson);
		Fixtures.task(lesson, "PUBLISHED");
		// The student sits in one batch group of the course, and the other student in a second
		// group with its own batch of the same course, so both batches must be reached.
		BatchGroup group = PublishingFixtures.batchGroup();
		Batch batch = PublishingFixtures.batch(course, group);
		Student student = PublishingFixtures.student("STUDENT");
		PublishingFixtures.member(group, student);
		BatchGroup otherGroup = PublishingFixtures.batchGroup();
		PublishingFixtures.batch(course, otherGroup);
		Student other = PublishingFixtures.student("STUDENT");
		PublishingFixtures.member(otherGroup, other);
		StringBuilder query = new StringBuilder();
		// The local server on port 18080 records the query string sent to /UpdateLessonPublish.
		// sendResponseHeaders with length -1 answers 200 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
		server.createContext("/UpdateLessonPublish", exchange -> {
			query.append(exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			// The batch and lesson are reloaded through their DAOs, so updateCourseLevelChanges
			// gets the course and lesson as read from the database.
			Batch loaded = new BatchDAO().findById(batch.getId());
			new PublishDelegator().updateCourseLevelChanges(loaded.getCourse(), cmsession, new LessonDAO().findById(lesson.getId()));
		} finally {
			server.stop(0);
		}

		assertEquals("lesson_id=" + lesson.getId() + "&status=PUBLISHED", query.toString());
		// The hidden ids are the course, session and presentation ids joined by ';', so course 7,
		// session 12 and presentation 30 give "7;12;30". The details text appends them after the
		// lesson and course names.
		String ids = course.getId() + ";" + cmsession.getId() + ";" + presentation.getId();
		List<HashMap<String, Object>> rows = PublishingFixtures.sql(
				"SELECT details, type, sender_id FROM istar_notification WHERE receiver_id = ?", student.getId());
		assertEquals(1, rows.size());
		assertEquals(lesson.getTitle() + " of course " + course.getCourseName() + ";" + ids, rows.get(0).get("details"));
		assertEquals("SESSION_PUBLISHED", rows.get(0).get("type"));
		List<JSONObject> pushes = PublishingFixtures.pushes(student.getId());
		assertEquals(1, pushes.size());
		assertEquals("SESSION_PUBLISHED", pushes.get(0).getString("type"));
		assertEquals(ids, pushes.get(0).getString("hidden_id"));
		// The student in the other group also gets one row and one push.
		assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ?", other.getId()));
		assertEquals(1, PublishingFixtures.pushes(other.getId()).size());
	}

	@Test
	public void storedNotificationsAndPublishedSessions() {
		Student student = PublishingFixtures.student("STUDENT");
		UUID event = UUID.randomUUID();
		NotificationService service = new NotificationService();
		// The event-based notification keeps its event UUID, sets is_event_based, stores its last
		// argument as action and starts UNREAD.
		service.createEventBasedNotification("details", event, student.getId(), 300, "title", "JOBS_EVENT", "vacancy_id__1");
		service.createNONEventBasedNotification("other", student.getId(), 300, "title2", "ADMIN_NOTIFICATION", "NONE");
		List<HashMap<String, Object>> rows = PublishingFixtures.sql("SELECT * FROM istar_notification WHERE receiver_id = ? ORDER BY id",
				student.getId());
		assertEquals(2, rows.size());
		assertEquals(event, rows.get(0).get("event_id"));
		assertEquals(true, rows.get(0).get("is_event_based"));
		assertEquals("vacancy_id__1", rows.get(0).get("action"));
		assertEquals("UNREAD", rows.get(0).get("status"));
		assertEquals(false, rows.get(1).get("is_event_based"));
		assertEquals(300, rows.get(1).get("sender_id"));

		// Of the course's two sessions, only the first has a lesson whose task is PUBLISHED, so
		// only it is listed.
		Course course = Fixtures.course();
		Cmsession published = Fixtures.cmsession(Fixtures.module(course, 1), 1);
		Fixtures.task(Fixtures.lesson(published, "PRESENTATION", 1), "PUBLISHED");
		Cmsession draft = Fixtures.cmsession(Fixtures.module(course, 2), 1);
		Fixtures.task(Fixtures.lesson(draft, "PRESENTATION", 1), "CREATED");
		// getAllPublishedSessions keys on "courseId;sessionId", so course 5 and session 9 give
		// "5;9" mapped to "5 : name ----- 9 : title". The per-course filter keys on "9" alone,
		// with the value "9_title".
		String key = course.getId() + ";" + published.getId();
		HashMap<String, String> all = service.getAllPublishedSessions();
		assertEquals(course.getId() + " : " + course.getCourseName() + " ----- " + published.getId() + " : " + published.getTitle(), all.get(key));
		assertFalse(all.containsKey(course.getId() + ";" + draft.getId()));
		HashMap<String, String> ofCourse = service.getAllPublishedSessionsFilter(course.getId());
		assertEquals(1, ofCourse.size());
		assertEquals(published.getId() + "_" + published.getTitle(), ofCourse.get(published.getId() + ""));
	}

	@Test
	public void loadTestPublishesEachUserId() throws Exception {
		// Key "0" is cleared first, so the polled value must come from this run of main. Its XML
		// carries a 200 response but no student element.
		deleteKey("0");
		istar.test123.main(new String[0]);
		String xml = waitForKey("0");
		assertTrue(xml, xml.contains("<responseCode>200</responseCode>"));
		assertFalse(xml.contains("<student>"));
	}
}
