/*
 * Builds small course trees through Fixtures and checks the list queries on the data classes. It
 * covers how modules come back under a course, which lessons a session reports and in what form,
 * and how slides are ordered. Slide order is read both from a presentation and from a lesson
 * reloaded through LessonDAO. Every lookup uses the ids of records the test just made.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.Task;

import java.util.List;

import org.junit.Test;

public class DataModelTest {

	@Test
	public void courseAndSessionWorkLists() {
		Course course = Fixtures.course();
		// The second module is saved before the first, so the asserts below show that
		// getAllModules sorts by the order number given to Fixtures.module and not by insertion.
		Module second = Fixtures.module(course, 2);
		Module first = Fixtures.module(course, 1);
		Cmsession cmsession = Fixtures.cmsession(first, 1);
		Lesson presentation = Fixtures.lesson(cmsession, "PRESENTATION", 1);
		Fixtures.presentation(presentation);
		Task task = Fixtures.task(presentation, "CREATED");
		// This second lesson has only a DELETED task and no presentation, so it is expected to
		// drop out of both lesson lists below.
		Lesson empty = Fixtures.lesson(cmsession, "PRESENTATION", 2);
		Fixtures.task(empty, "DELETED");

		List<Module> modules = course.getAllModules(course.getId());
		assertEquals(2, modules.size());
		assertEquals(first.getId(), modules.get(0).getId());
		assertEquals(second.getModuleName(), modules.get(1).getModuleName());

		// The deleted task's lesson is left out; the other comes with its type and task.
		List<Lesson> lessons = cmsession.getAllLessons(cmsession.getId());
		assertEquals(1, lessons.size());
		assertEquals(presentation.getId(), lessons.get(0).getId());
		// The stored dtype PRESENTATION is expected back as the label Presentation, and the
		// asignee as Not Assigned for this fixture task.
		assertEquals("Presentation", lessons.get(0).getLessonType());
		assertEquals("Not Assigned", lessons.get(0).getAsignee());
		assertEquals(task.getId(), lessons.get(0).getTask().getId());

		// Only lessons with content count as valid.
		List<Lesson> valid = cmsession.getAllValidLessons(cmsession.getId());
		assertEquals(1, valid.size());
		assertEquals("PRESENTATION", valid.get(0).getDtype());
	}

	@Test
	public void slidesComeInTheirOrder() {
		Lesson lesson = Fixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), "PRESENTATION", 1);
		Presentaion presentation = Fixtures.presentation(lesson);
		// Slides are saved third, first, second, so the ordered fetch has to sort by their order
		// numbers 1 to 3 to pass.
		Slide third = Fixtures.slide(presentation, 3, "ONLY_TITLE", "<slide/>");
		Slide first = Fixtures.slide(presentation, 1, "ONLY_TITLE", "<slide/>");
		Slide second = Fixtures.slide(presentation, 2, "ONLY_TITLE", "<slide/>");

		// The presentation's list is typed as Object, hence the casts; the lesson's list below is
		// typed as Slide.
		List<Object> slides = presentation.getSlidesWithOrder();
		assertEquals(first.getId(), ((Slide) slides.get(0)).getId());
		assertEquals(second.getId(), ((Slide) slides.get(1)).getId());
		assertEquals(third.getId(), ((Slide) slides.get(2)).getId());

		List<Slide> ofLesson = new LessonDAO().findById(lesson.getId()).getSlidesWithOrder();
		assertEquals(3, ofLesson.size());
		assertEquals(first.getId(), ofLesson.get(0).getId());
		// A fresh lesson with no presentation attached gives null, not an empty presentation.
		assertNull(new LessonDAO().findById(Fixtures.lesson(lesson.getCmsession(), "PRESENTATION", 2).getId()).getPresentaion());
	}
}
