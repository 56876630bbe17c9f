/*
 * Checks lesson authoring against the shared database. The first test makes sure cmsession 1
 * exists and runs TestLessonService.main. It then looks only at lessons added after that run that
 * also have a presentaion row. The second test gives lessons tasks that differ in status, item
 * type and owner through owned, then checks which lessons LessonService lists and counts for one
 * content admin. Neither test clears earlier rows, so each compares only against ids, bounds or
 * owners it set up itself.
 */
import static org.junit.Assert.assertEquals;

import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.services.LessonService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import istar.TestLessonService;

public class LessonServicesTest {

	@Test
	public void mainCreatesAPresentationLessonInSessionOne() {
		// The main lists the DRAFT lessons of content admin 30 and creates a presentation in cmsession 1.
		Module module = Fixtures.module(Fixtures.course(), 1);
		// NOT EXISTS makes this a no-op when cmsession 1 is already there, so the test can run
		// again against the same database.
		AuthoringFixtures.db.executeUpdate("INSERT INTO cmsession (id, title, description, module_id, uploader_admin_id) SELECT 1, 'session',"
				+ " 'description', " + module.getId() + ", " + Fixtures.contentAdmin().getId() + " WHERE NOT EXISTS (SELECT 1 FROM cmsession WHERE id = 1)");
		// COALESCE gives 0 on an empty lesson table, and the l.id bound below then keeps only
		// lessons added by main, not older ones.
		Object before = AuthoringFixtures.value("SELECT COALESCE(MAX(id), 0) FROM lesson");

		TestLessonService.main(new String[0]);

		List<HashMap<String, Object>> created = AuthoringFixtures.rows("SELECT l.title, l.duration, l.tags, l.order_id, l.lesson_type, l.dtype"
				+ " FROM lesson l JOIN presentaion p ON p.lesson_id = l.id WHERE l.session_id = 1 AND l.id > " + before);
		assertEquals(1, created.size());
		assertEquals("ppt", created.get(0).get("title"));
		assertEquals(33, created.get(0).get("duration"));
		assertEquals("", created.get(0).get("tags"));
		assertEquals(3, created.get(0).get("order_id"));
		assertEquals("PRESENTATION", created.get(0).get("lesson_type"));
		assertEquals("PRESENTATION", created.get(0).get("dtype"));
	}

	@Test
	public void listsTheLessonTasksAContentAdminOwnsByStatus() {
		int admin = Fixtures.contentAdmin().getId();
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1);
		// Only lessons 1 and 2 should come back for DRAFT. Lesson 2's task says draft in lower
		// case, lesson 3 is COMPLETED, lesson 4's task has item type IMAGE and lesson 5 belongs to
		// another owner.
		Lesson draft = owned(Fixtures.lesson(cmsession, "PRESENTATION", 1), "DRAFT", "LESSON", admin);
		Lesson draftToo = owned(Fixtures.lesson(cmsession, "PRESENTATION", 2), "draft", "LESSON", admin);
		owned(Fixtures.lesson(cmsession, "PRESENTATION", 3), "COMPLETED", "LESSON", admin);
		owned(Fixtures.lesson(cmsession, "PRESENTATION", 4), "DRAFT", "IMAGE", admin);
		owned(Fixtures.lesson(cmsession, "PRESENTATION", 5), "DRAFT", "LESSON", admin + 100000);
		// An image's task that has the lesson's id is not a second task of the lesson.
		AuthoringFixtures.insert("INSERT INTO task (item_id, item_type, status) VALUES (" + draft.getId() + ", 'IMAGE', 'CREATED')");

		LessonService service = new LessonService();
		List<Lesson> lessons = service.getAllLessonAssignedBy_ContentAdmin(admin, "DRAFT");
		assertEquals(new HashSet<String>(Arrays.asList(draft.getTitle(), draftToo.getTitle())),
				lessons.stream().map(Lesson::getTitle).collect(Collectors.toSet()));
		// The count agrees with the DRAFT list above: 2, even though the first lesson's id also
		// sits on an IMAGE task.
		assertEquals(2, service.getAllLessonWithContentAdminLessonDraft(admin));
		assertEquals(1, service.getAllLessonAssignedBy_ContentAdmin(admin, "COMPLETED").size());
	}

	/**
	 * Fixtures.task makes the task row, and owner and item type are then set with plain SQL; the
	 * same lesson is returned so the call can wrap a fixture call.
	 */
	private static Lesson owned(Lesson lesson, String status, String itemType, int owner) {
		Task task = Fixtures.task(lesson, status);
		AuthoringFixtures.db.executeUpdate("UPDATE task SET owner_id = " + owner + ", item_type = '" + itemType + "' WHERE id = " + task.getId());
		return lesson;
	}
}
