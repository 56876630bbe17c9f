/*
 * Builds and saves linked test rows, one entity per helper, each with a fresh name. Every helper
 * returns the entity after it has been committed. Helpers take their saved parents as arguments,
 * so callers build from the top down: a course, then a module of it, a session of the module and a
 * lesson of the session. Tasks, presentations and slides then hang off a lesson or presentation.
 */
import com.talrilia.apps.dao.BaseHibernateDAO;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.ContentAdmin;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.Task;

import java.sql.Timestamp;
import java.util.UUID;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Rows for tests, saved through Hibernate as the program saves them: one transaction, then the
 * thread's session is closed.
 */
public class Fixtures {

	/**
	 * Returns the same instance it was given, so a caller can read the id that Hibernate's save
	 * filled in. Each call commits in its own transaction, so rows land one at a time.
	 */
	public static <T> T save(T entity) {
		Session session = new BaseHibernateDAO().getSession();
		Transaction tx = session.beginTransaction();
		session.save(entity);
		tx.commit();
		session.close();
		return entity;
	}

	/**
	 * Appends a hyphen and the first eight characters of a random UUID. For example,
	 * unique("course") gives "course-" followed by eight hex digits, and repeated calls give
	 * distinct names.
	 */
	public static String unique(String prefix) {
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}

	public static Course course() {
		Course course = new Course(unique("course"));
		course.setCourseDescription("description");
		return save(course);
	}

	public static Module module(Course course, int order) {
		Module module = new Module();
		module.setCourse(course);
		module.setModuleName(unique("module"));
		module.setOrder_id(order);
		return save(module);
	}

	public static ContentAdmin contentAdmin() {
		ContentAdmin admin = new ContentAdmin();
		admin.setEmail(unique("admin") + "@example.com");
		admin.setName("admin");
		return save(admin);
	}

	/**
	 * Each call also creates and saves a new content admin with its own unique email.
	 */
	public static Cmsession cmsession(Module module, int order) {
		Cmsession cmsession = new Cmsession(module, contentAdmin(), unique("session"));
		cmsession.setSession_description("description");
		cmsession.setOrder_id(order);
		return save(cmsession);
	}

	public static Lesson lesson(Cmsession cmsession, String dtype, int order) {
		Lesson lesson = new Lesson(cmsession, dtype, dtype, unique("lesson"));
		lesson.setLesson_subject("subject");
		lesson.setOrder_id(order);
		return save(lesson);
	}

	/**
	 * The task points at the lesson through its id with item type LESSON, and is stamped with the
	 * current time.
	 */
	public static Task task(Lesson lesson, String status) {
		Task task = new Task();
		task.setItemId(lesson.getId());
		task.setItemType("LESSON");
		task.setStatus(status);
		task.setCreatedAt(new Timestamp(System.currentTimeMillis()));
		return save(task);
	}

	public static Presentaion presentation(Lesson lesson) {
		// The presentation takes its title from the lesson.
		return save(new Presentaion(lesson, "PRESENTATION", 10, "PRESENTATION", lesson.getTitle()));
	}

	public static Slide slide(Presentaion presentation, int order, String template, String slideText) {
		Slide slide = new Slide(presentation);
		slide.setOrder_id(order);
		slide.setTemplate(template);
		slide.setTitle(unique("slide"));
		slide.setSlideText(slideText);
		return save(slide);
	}
}
