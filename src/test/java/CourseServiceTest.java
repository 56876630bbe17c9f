/*
 * Checks CourseService against rows built through Fixtures, AuthoringFixtures and
 * SlideRenderingFixtures. It covers slide listings at each level of the course tree, the course
 * map and nested tree, and order repair. It also covers creating and renaming course parts with
 * quoted text, ordering slides and lessons, and linking objectives. Finally it covers replicating
 * lessons and slides and merging assessments. Each test makes its own course and looks rows up by
 * id. Raw SQL inserts sit beside service inserts that take MAX(id) + 1, so sequences are resynced
 * around them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.PresentaionDAO;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.services.CourseService;
import com.talrilia.apps.services.SlideService;
import com.talrilia.cms.lessons.CMSPresentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CourseServiceTest {

	private final CourseService service = new CourseService();

	@Test
	public void slideListingsFollowTheCourseTree() {
		Course course = Fixtures.course();
		Module module = Fixtures.module(course, 1);
		Cmsession cmsession = Fixtures.cmsession(module, 1);
		Lesson lesson = Fixtures.lesson(cmsession, "PRESENTATION", 1);
		Fixtures.task(lesson, "CREATED");
		Presentaion presentation = Fixtures.presentation(lesson);
		Slide first = Fixtures.slide(presentation, 1, "ONLY_TITLE", "<slide/>");
		Slide second = Fixtures.slide(presentation, 2, "ONLY_TITLE_PARAGRAPH", "<slide/>");
		// A lesson whose task is deleted lists no slides.
		Lesson deleted = Fixtures.lesson(cmsession, "PRESENTATION", 2);
		Fixtures.task(deleted, "DELETED");
		Fixtures.slide(Fixtures.presentation(deleted), 1, "ONLY_TITLE", "<slide/>");

		// The course listing has one row per live slide, with ids, template, task status and
		// course and session names all as strings; here slide one comes first.
		List<HashMap<String, String>> slides = service.getCourseSlides(course.getId());
		assertEquals(2, slides.size());
		assertEquals(first.getId().toString(), slides.get(0).get("slide_id"));
		assertEquals("ONLY_TITLE_PARAGRAPH", slides.get(1).get("slide_template"));
		assertEquals("CREATED", slides.get(1).get("task_status"));
		assertEquals(course.getCourseName(), slides.get(1).get("course_name"));
		assertEquals(cmsession.getTitle(), slides.get(1).get("cmsession_name"));
		// Module, session and lesson listings give the same rows here, because the course has only
		// one lesson with listed slides.
		assertEquals(slides, service.getModuleSlides(module.getId()));
		assertEquals(slides, service.getSessionSlides(cmsession.getId()));
		assertEquals(slides, service.getLessonSlides(lesson.getId()));
		// getSlide returns a one-row list for that slide, equal to the second row of the course
		// listing.
		assertEquals(slides.subList(1, 2), service.getSlide(second.getId()));
		assertTrue(service.getAllSlides().containsAll(slides));

		assertTrue(service.findAll().stream().anyMatch(c -> c.getId().equals(course.getId())));
		// Session titles are given as course name, " - ", session title; for course "Intro" and
		// session "Basics" that is "Intro - Basics".
		assertTrue(service.gerAllCmsession().stream().anyMatch(s -> s.getId().equals(cmsession.getId())
				&& s.getTitle().equals(course.getCourseName() + " - " + cmsession.getTitle())));
	}

	@Test
	public void courseMapTreeAndRepair() {
		Course course = Fixtures.course();
		Module module = Fixtures.module(course, 5);
		Cmsession cmsession = Fixtures.cmsession(module, 4);
		Lesson lesson = Fixtures.lesson(cmsession, "PRESENTATION", 7);
		Fixtures.presentation(lesson);
		Task task = Fixtures.task(lesson, "CREATED");
		String actor = AuthoringFixtures.actor(task.getId());
		String reviewer = Fixtures.unique("reviewer");
		AuthoringFixtures.reviewer(task.getId(), reviewer);
		Lesson empty = Fixtures.lesson(cmsession, "PRESENTATION", 9);
		Lesson deleted = Fixtures.lesson(cmsession, "PRESENTATION", 10);
		Fixtures.task(deleted, "DELETED");
		// An image's task is not the lesson's, even when the image has the lesson's id.
		AuthoringFixtures.insert("INSERT INTO task (item_id, item_type, status) VALUES (" + empty.getId() + ", 'IMAGE', 'CREATED')");
		Module second = Fixtures.module(course, 6);
		Lesson other = Fixtures.lesson(Fixtures.cmsession(second, 2), "PRESENTATION", 3);

		List<HashMap<String, Object>> map = service.getCourseMap();
		// The map covers all courses, so this lesson's row is picked out by lid.
		HashMap<String, Object> row = map.stream().filter(r -> r.get("lid").equals(lesson.getId())).findFirst().get();
		assertEquals("Presentation", row.get("lessontype"));
		assertEquals(actor, row.get("actor"));
		// With a single reviewer, the reviewers field is just that name.
		assertEquals(reviewer, row.get("reviewers"));
		assertEquals(task.getId(), row.get("tid"));

		// The tree is keyed by course id, then module order, then session order, then lesson
		// order. Here 5, 4 and 7 are the orders given to the fixtures.
		Map<Integer, HashMap<String, String>> lessons = service.getCourseTree().get(course.getId()).get(5).get(4);
		assertEquals(lesson.getTitle(), lessons.get(7).get("lesson_name"));
		assertEquals("CREATED", lessons.get(7).get("status"));
		// Lesson 9 has no lesson task or presentation, so it shows as Empty with the status text
		// NULL.
		assertEquals("Empty", lessons.get(9).get("lesson_type"));
		assertEquals("NULL", lessons.get(9).get("status"));

		// Orders are renumbered from 1 within each parent, keeping their sequence; deleted lessons go last.
		service.repairCourseTree();
		// Module orders 5 and 6 become 1 and 2, and session 4 becomes 1. Lessons 7 and 9 become 1
		// and 2, the deleted lesson at 10 gets 9999, and the other module's lesson at 3 becomes 1.
		assertEquals(1, AuthoringFixtures.value("SELECT order_id FROM module WHERE id = " + module.getId()));
		assertEquals(2, AuthoringFixtures.value("SELECT order_id FROM module WHERE id = " + second.getId()));
		assertEquals(1, AuthoringFixtures.value("SELECT order_id FROM cmsession WHERE id = " + cmsession.getId()));
		assertEquals(1, AuthoringFixtures.value("SELECT order_id FROM lesson WHERE id = " + lesson.getId()));
		assertEquals(2, AuthoringFixtures.value("SELECT order_id FROM lesson WHERE id = " + empty.getId()));
		assertEquals(9999, AuthoringFixtures.value("SELECT order_id FROM lesson WHERE id = " + deleted.getId()));
		assertEquals(1, AuthoringFixtures.value("SELECT order_id FROM lesson WHERE id = " + other.getId()));
	}

	@Test
	public void createsAndRenamesCourseModuleAndSession() {
		String name = Fixtures.unique("course");
		Course course = service.createNewCourse(name, "about");
		assertEquals(name, AuthoringFixtures.value("SELECT course_name FROM course WHERE id = " + course.getId()));
		// A second course with the same name gives null instead of a new course; the same holds
		// for a module name already used in that course.
		assertNull(service.createNewCourse(name, "again"));
		String moduleName = Fixtures.unique("module");
		Module module = service.createNewModule(moduleName, course.getId());
		assertEquals(course.getId(), AuthoringFixtures.value("SELECT course_id FROM module WHERE id = " + module.getId()));
		assertNull(service.createNewModule(moduleName, course.getId()));
		Cmsession cmsession = service.createNewCmsession("session", "described", module.getId(), Fixtures.contentAdmin());
		assertEquals(module.getId(), AuthoringFixtures.value("SELECT module_id FROM cmsession WHERE id = " + cmsession.getId()));

		// The new texts hold single quotes; reading them back intact shows they are stored as
		// given.
		service.updateCourse(course.getId(), name + " O'Neil", "it's new");
		service.updateModule(module.getId(), "module's name");
		service.updateSession(cmsession.getId(), "session's title", "it's described");
		// Columns are joined with | so a single value read checks both of them.
		assertEquals(name + " O'Neil|it's new", AuthoringFixtures.value(
				"SELECT course_name || '|' || course_description FROM course WHERE id = " + course.getId()));
		assertEquals("module's name", AuthoringFixtures.value("SELECT module_name FROM module WHERE id = " + module.getId()));
		assertEquals("session's title|it's described", AuthoringFixtures.value(
				"SELECT title || '|' || description FROM cmsession WHERE id = " + cmsession.getId()));
	}

	@Test
	public void ordersSlidesAndLessonsAndLinksObjectives() {
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1);
		Presentaion presentation = Fixtures.presentation(Fixtures.lesson(cmsession, "PRESENTATION", 4));
		Slide first = Fixtures.slide(presentation, 1, "ONLY_TITLE", "<slide/>");
		Slide second = Fixtures.slide(presentation, 2, "ONLY_TITLE", "<slide/>");
		Slide third = Fixtures.slide(presentation, 3, "ONLY_TITLE", "<slide/>");
		// Slides listed after the given one move one place down.
		service.updateSlideOrder(second.getId(), new String[] { "" + first.getId(), "" + second.getId(), "" + third.getId() });
		assertEquals(1, AuthoringFixtures.value("SELECT order_id FROM slide WHERE id = " + first.getId()));
		assertEquals(2, AuthoringFixtures.value("SELECT order_id FROM slide WHERE id = " + second.getId()));
		assertEquals(4, AuthoringFixtures.value("SELECT order_id FROM slide WHERE id = " + third.getId()));

		// A lesson goes after the last of its session.
		Lesson lesson = new LessonDAO().findById(Fixtures.lesson(cmsession, "PRESENTATION", 1).getId());
		CourseService.setOrderIdForTheLesson(lesson);
		assertEquals(5, AuthoringFixtures.value("SELECT order_id FROM lesson WHERE id = " + lesson.getId()));

		Set<LearningObjective> objectives = new HashSet<LearningObjective>();
		objectives.add(AuthoringFixtures.learningObjective());
		objectives.add(AuthoringFixtures.learningObjective());
		// Two objectives give two link rows, and clearLearningObjectiveWithLesson removes every
		// link of the lesson.
		CourseService.updateLearningObjectiveWithLesson(lesson, objectives);
		// COUNT(*) comes back as a Long, hence 2L and 0L.
		assertEquals(2L, AuthoringFixtures.value("SELECT COUNT(*) FROM learning_objective_lesson WHERE lessonid = " + lesson.getId()));
		service.clearLearningObjectiveWithLesson(lesson);
		assertEquals(0L, AuthoringFixtures.value("SELECT COUNT(*) FROM learning_objective_lesson WHERE lessonid = " + lesson.getId()));
	}

	@Test
	public void replicatesLessonAndSlides() {
		Lesson lesson = SlideRenderingFixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), SlideRenderingFixtures.theme());
		Presentaion presentation = Fixtures.presentation(lesson);
		// Slides made by SlideService take the template their text names, so they render and export.
		SlideService slides = new SlideService();
		String one = SlideRenderingFixtures.xml("ONLY_TITLE", "PYRAMID_LIST", "none", "one", "");
		String two = SlideRenderingFixtures.xml("ONLY_TITLE_LIST", "PYRAMID_LIST", "none", "two", "");
		Slide first = slides.createNewSlide(presentation.getId(), one, "s", "t");
		slides.createNewSlide(presentation.getId(), two, "s", "t");
		// Numbers the presentation's slides from the first one's id, so the first gets 1 and a
		// slide whose id is one higher gets 2.
		AuthoringFixtures.db.executeUpdate("UPDATE slide SET order_id = id - " + first.getId() + " + 1 WHERE presentation_id = " + presentation.getId());
		// Rendering shows each slide as a section carrying its id, with the list drawn in the
		// PYRAMID_LIST style.
		String html = new PresentaionDAO().findById(presentation.getId()).outputSlides();
		assertTrue(html, html.contains("<section  id='" + first.getId() + "'") && html.contains("<ul class='PYRAMID_LIST'>"));
		// CMSPresentation loads the same two slides for the presentation.
		assertEquals(2, new CMSPresentation(presentation.getId()).getSlides().size());
		Task task = Fixtures.task(lesson, "COMPLETED");
		AuthoringFixtures.actor(task.getId());
		int reviewer = AuthoringFixtures.reviewer(task.getId(), Fixtures.unique("reviewer"));
		LearningObjective objective = AuthoringFixtures.learningObjective();
		AuthoringFixtures.linkObjective(lesson, objective);
		Cmsession destination = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1);
		// The destination already has a lesson at order 3, so the copy is expected at order 4.
		Fixtures.lesson(destination, "PRESENTATION", 3);
		Presentaion target = Fixtures.presentation(Fixtures.lesson(destination, "PRESENTATION", 1));

		Lesson copy = service.replicateLesson(lesson.getId(), destination.getId());
		assertEquals(lesson.getTitle(), copy.getTitle());
		assertEquals(destination.getId() + " 4 subject", AuthoringFixtures.value(
				"SELECT session_id || ' ' || order_id || ' ' || subject FROM lesson WHERE id = " + copy.getId()));
		assertEquals(objective.getId(), AuthoringFixtures.value("SELECT learning_objectiveid FROM learning_objective_lesson WHERE lessonid = " + copy.getId()));
		// Each slide appears as text, template and order, sorted by order and then id, so two
		// lessons' slide sets compare as one string.
		String slidesOf = "SELECT string_agg(concat_ws(' ', slide_text, template, order_id), ', ' ORDER BY s.order_id, s.id)"
				+ " FROM slide s JOIN presentaion p ON p.id = s.presentation_id WHERE p.lesson_id = ";
		assertEquals(one + " ONLY_TITLE 1, " + two + " ONLY_TITLE_LIST 2", AuthoringFixtures.value(slidesOf + lesson.getId()));
		assertEquals(AuthoringFixtures.value(slidesOf + lesson.getId()), AuthoringFixtures.value(slidesOf + copy.getId()));
		// The copy's lesson task must keep the source status and actor, plus a reviewer row for
		// the same reviewer with status REVIEWER_ASSIGNED.
		HashMap<String, Object> copiedTask = AuthoringFixtures.rows("SELECT t.status, t.actor_id, r.reviewer_id, r.status AS review"
				+ " FROM task t JOIN task_reviewer r ON r.task_id = t.id WHERE t.item_type = 'LESSON' AND t.item_id = " + copy.getId()).get(0);
		assertEquals("COMPLETED", copiedTask.get("status"));
		assertEquals(AuthoringFixtures.value("SELECT actor_id FROM task WHERE id = " + task.getId()), copiedTask.get("actor_id"));
		assertEquals(reviewer, copiedTask.get("reviewer_id"));
		assertEquals("REVIEWER_ASSIGNED", copiedTask.get("review"));

		// After the raw inserts, a slide is copied one place further on into the given presentation,
		// by SQL and through the DAO, and a new one is made there: each takes a free id.
		service.replicateSlide(target.getId(), first.getId());
		service.replicateSlideViaDAO(target.getId(), first.getId());
		slides.createNewSlide(target.getId(), two, "s", "t");
		// Both copies land at order 2. The slide made by SlideService shows no order, because
		// concat_ws skips a null order_id.
		assertEquals(one + " ONLY_TITLE 2, " + one + " ONLY_TITLE 2, " + two + " ONLY_TITLE_LIST",
				AuthoringFixtures.value(slidesOf + target.getLesson().getId()));

		// An assessment lesson has no presentation: the lesson and its task are copied.
		Lesson assessment = Fixtures.lesson(destination, "ASSESSMENT", 5);
		Fixtures.task(assessment, "CREATED");
		Lesson assessmentCopy = service.replicateLesson(assessment.getId(), destination.getId());
		// The copied assessment lesson gets its own lesson task with the source's status.
		assertEquals("CREATED", AuthoringFixtures.value("SELECT status FROM task WHERE item_type = 'LESSON' AND item_id = " + assessmentCopy.getId()));
	}

	@Test
	public void mergesAssessmentsIntoANewOne() {
		// Question ids 2500 to 5000 are taken, as in a bank of that many questions.
		AuthoringFixtures.db.executeUpdate("INSERT INTO question (id, question_text) SELECT g, 'bank' FROM generate_series(2500, 5000) g ON CONFLICT DO NOTHING");
		// Moves the sequences past the bank, so the fixture inserts that follow take ids above
		// 5000.
		AuthoringFixtures.syncAssessmentSequences();
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1);
		LearningObjective objective = AuthoringFixtures.learningObjective();
		Question shared = AuthoringFixtures.question(objective, "shared");
		// Assessment a holds "only a" and shared, b holds only shared, and both lessons link the
		// same objective.
		Assessment a = AuthoringFixtures.assessment(Fixtures.lesson(cmsession, "ASSESSMENT", 1), AuthoringFixtures.question(objective, "only a"), shared);
		Assessment b = AuthoringFixtures.assessment(Fixtures.lesson(cmsession, "ASSESSMENT", 2), shared);
		AuthoringFixtures.linkObjective(a.getLesson(), objective);
		AuthoringFixtures.linkObjective(b.getLesson(), objective);
		Assessment merged = AuthoringFixtures.assessment(Fixtures.lesson(cmsession, "ASSESSMENT", 3));
		Assessment copied = AuthoringFixtures.assessment(Fixtures.lesson(cmsession, "ASSESSMENT", 4));

		// Each question and objective is mapped once; V0 copies the questions with their options.
		CourseService.CreateMergedAssessmentLesson(AuthoringFixtures.reload(a.getLesson(), b.getLesson()), merged);
		CourseService.CreateMergedAssessmentLessonV0(AuthoringFixtures.reload(b.getLesson()), copied);
		AuthoringFixtures.syncAssessmentSequences();
		// Merging a and b lists shared once, giving "only a, shared" rather than three entries.
		assertEquals("only a, shared", AuthoringFixtures.value("SELECT string_agg(q.question_text, ', ' ORDER BY q.question_text)"
				+ " FROM assessment_question aq JOIN question q ON q.id = aq.questionid WHERE aq.assessmentid = " + merged.getId()));
		// The objective linked to both source lessons is linked once to the merged lesson.
		assertEquals(1L, AuthoringFixtures.value("SELECT COUNT(*) FROM learning_objective_lesson WHERE lessonid = " + merged.getLesson().getId()
				+ " AND learning_objectiveid = " + objective.getId()));
		HashMap<String, Object> copy = AuthoringFixtures.rows("SELECT q.id, q.question_text, o.text, o.marking_scheme"
				+ " FROM assessment_question aq JOIN question q ON q.id = aq.questionid JOIN assessment_option o ON o.question_id = q.id"
				+ " WHERE aq.assessmentid = " + copied.getId()).get(0);
		// V0 made a new question row instead of linking the existing one, copying its text, its
		// option text and its marking scheme.
		assertTrue(!copy.get("id").equals(shared.getId()));
		assertEquals("shared", copy.get("question_text"));
		assertEquals("shared option", copy.get("text"));
		assertEquals(1, copy.get("marking_scheme"));
		// The copied question keeps the original's objective, and the copied lesson is linked to
		// it too.
		assertEquals(objective.getId(), AuthoringFixtures.value("SELECT learning_objectiveid FROM learning_objective_question WHERE questionid = " + copy.get("id")));
		assertEquals(objective.getId(), AuthoringFixtures.value("SELECT learning_objectiveid FROM learning_objective_lesson WHERE lessonid = " + copied.getLesson().getId()));
	}
}
