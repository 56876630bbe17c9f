/*
 * Checks the task workflow helpers. TaskManagerFactory picks a TaskManager by item type, and
 * getTaskStatusForm renders a dropdown whose links are the next stages allowed by the task's
 * status and the user's type. MediaUploadHelper builds nested course, module and session lists:
 * one of where a user has tasks, one of open media tasks. The links helper reduces each form to
 * "href label" strings. Trees are checked by element ids and by each item's grandparent, the item
 * owning the list that holds it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Image;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.dao.TaskDAO;
import com.talrilia.apps.dao.Video;
import com.talrilia.apps.services.task.CreateImageTaskManager;
import com.talrilia.apps.services.task.MediaUploadHelper;
import com.talrilia.apps.services.task.TaskManager;
import com.talrilia.apps.services.task.TaskManagerFactory;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.xml.sax.InputSource;

public class TaskManagerTest {

	private final TaskManagerFactory factory = new TaskManagerFactory();

	/**
	 * Only the user type and id are set. The forms are asked with nothing else on the user.
	 */
	private static IstarUser user(String type, int id) {
		Student user = new Student();
		user.setUserType(type);
		user.setId(id);
		return user;
	}

	/** The menu's links as "href label". */
	private static List<String> links(String form) {
		Document menu = Jsoup.parse(form);
		// Every form must carry this one button. jsoup's text() joins all matched buttons, so a
		// second button would also fail here.
		assertEquals("Change Task State", menu.select("button").text());
		return menu.select("ul.dropdown-menu a").stream().map(a -> a.attr("href") + " " + a.text()).collect(Collectors.toList());
	}

	@Test
	public void lessonTasksOfferTheNextStagesTheUserMayTake() {
		Lesson lesson = Fixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), "PRESENTATION", 1);
		// Reads the task back through TaskDAO rather than using the fixture's object, so the
		// manager gets a loaded entity.
		Task task = new TaskDAO().findById(Fixtures.task(lesson, "CREATED").getId());
		// Every status-change link shares this prefix and appends its target status.
		String change = "/content/change_status?task_id=" + task.getId() + "&new_status=";
		TaskManager manager = factory.getManager("lesson");

		// For a CREATED lesson task, the admin gets edit and delete links while the creator gets
		// only edit.
		assertEquals(Arrays.asList("/content/edit_lesson?lesson_id=" + lesson.getId() + " EDIT", change + "DELETED DELETED"),
				links(manager.getTaskStatusForm(task, user("CONTENT_ADMIN", 1))));
		assertEquals(Arrays.asList("/content/edit_lesson?lesson_id=" + lesson.getId() + " EDIT"),
				links(manager.getTaskStatusForm(task, user("CONTENT_CREATOR", 1))));
		// Lower-case "completed" still gives the reviewer REVIEW, so the status is matched without
		// regard to case.
		task.setStatus("completed");
		assertEquals(Arrays.asList("/content/review_task?task_id=" + task.getId() + " REVIEW"),
				links(manager.getTaskStatusForm(task, user("CONTENT_REVIEWER", 1))));
		// Unpublishing asks for CREATED.
		task.setStatus("PUBLISHED");
		// A PUBLISHED task offers DELETED and a link labelled UNPUBLISHED that posts
		// new_status=CREATED, so the label and the stored status differ.
		assertEquals(Arrays.asList(change + "DELETED DELETED", change + "CREATED UNPUBLISHED"),
				links(manager.getTaskStatusForm(task, user("CONTENT_ADMIN", 1))));
		task.setStatus("REVIEW");
		// REVIEW offers the admin no links, yet the form still renders its button, as links()
		// asserts.
		assertEquals(0, links(manager.getTaskStatusForm(task, user("CONTENT_ADMIN", 1))).size());
		// Index 5 of getAllStages is PUBLISHED, so the stage list keeps a fixed order.
		assertEquals("PUBLISHED", manager.getAllStages().get(5).getName());
	}

	@Test
	public void mediaTasksOfferTheNextStagesTheUserMayTake() {
		// A media task built in memory with id 5. The image manager renders its links without a
		// database row, and they are relative, unlike the lesson routes.
		Task task = new Task();
		task.setId(5);
		task.setItemType("IMAGE");
		task.setStatus("CREATED");
		TaskManager manager = factory.getManager("IMAGE");
		// CREATED gives the creative admin only deletion. DRAFT lets the creator edit or mark
		// COMPLETED. COMPLETED gives the admin REVIEW and the creator nothing.
		assertEquals(Arrays.asList("change_status?task_id=5&new_status=DELETED DELETED"),
				links(manager.getTaskStatusForm(task, user("CREATIVE_ADMIN", 1))));
		task.setStatus("DRAFT");
		assertEquals(Arrays.asList("edit_media?task_id=5 EDIT", "change_status?task_id=5&new_status=COMPLETED COMPLETED"),
				links(manager.getTaskStatusForm(task, user("CREATIVE_CREATOR", 1))));
		task.setStatus("COMPLETED");
		assertEquals(Arrays.asList("media_review?task_id=5 REVIEW"), links(manager.getTaskStatusForm(task, user("CREATIVE_ADMIN", 1))));
		assertEquals(0, links(manager.getTaskStatusForm(task, user("CREATIVE_CREATOR", 1))).size());

		// Lower-case "video" also maps to the image manager. Unknown and null types give null
		// instead of throwing.
		assertTrue(factory.getManager("video") instanceof CreateImageTaskManager);
		assertNull(factory.getManager("GAME"));
		assertNull(factory.getManager(null));
	}

	@Test
	public void mediaTreesNestSessionsInModulesInCourses() throws Exception {
		int actor = AuthoringFixtures.creativeCreator();
		Module module = Fixtures.module(Fixtures.course(), 1);
		Cmsession first = Fixtures.cmsession(module, 1);
		Cmsession second = Fixtures.cmsession(module, 2);
		Task lessonTask = Fixtures.task(Fixtures.lesson(first, "PRESENTATION", 1), "CREATED");
		// Only the first session's lesson task gets this actor, so only that session should show
		// in the user's tree.
		AuthoringFixtures.db.executeUpdate("UPDATE task SET actor_id = " + actor + " WHERE id = " + lessonTask.getId());
		// A second module whose lesson task is not given this actor, so it must stay out of the
		// tree.
		Module without = Fixtures.module(module.getCourse(), 2);
		Fixtures.task(Fixtures.lesson(Fixtures.cmsession(without, 1), "PRESENTATION", 1), "CREATED");
		// An image task whose item_id is a lesson id is not that lesson's task.
		AuthoringFixtures.insert("INSERT INTO task (item_id, item_type, status, actor_id) VALUES ("
				+ Fixtures.lesson(second, "PRESENTATION", 1).getId() + ", 'IMAGE', 'DRAFT', " + actor + ")");

		// The sessions where the user has a task.
		String mediaTree = new MediaUploadHelper().getMediaTree(user("CREATIVE_CREATOR", actor)).toString();
		// Each list and item closes inside its parent, so the tree reads as XML.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(mediaTree)));
		Document tree = Jsoup.parse(mediaTree);
		// The first session sits inside its module, and that module inside the course. The second
		// session, whose only task is the IMAGE task keyed by a lesson id, and the other module
		// are absent.
		assertEquals("module_" + module.getId(), parentItem(tree.getElementById("session_" + first.getId())).id());
		assertNull(tree.getElementById("session_" + second.getId()));
		assertEquals("course_" + module.getCourse().getId(), parentItem(tree.getElementById("module_" + module.getId())).id());
		assertNull(tree.getElementById("module_" + without.getId()));

		// The CREATED image and video tasks of every session.
		Image image = AuthoringFixtures.image(first.getId(), "image <1>");
		Video video = AuthoringFixtures.video(first.getId(), "video");
		Video alone = AuthoringFixtures.video(second.getId(), "alone");
		int imageTask = AuthoringFixtures.imageTask(image, "CREATED", actor, actor).getId();
		int draft = AuthoringFixtures.imageTask(AuthoringFixtures.image(first.getId(), "draft"), "DRAFT", actor, actor).getId();
		int videoTask = AuthoringFixtures.videoTask(video, "CREATED", actor, actor).getId();
		int aloneTask = AuthoringFixtures.videoTask(alone, "CREATED", actor, actor).getId();
		String taskTree = new MediaUploadHelper().getMediaTaskTree().toString();
		// A limit of -1 keeps trailing empty strings, so equal piece counts mean openings match
		// closings. "<li" without ">" also counts items that carry attributes.
		assertEquals(taskTree.split("<ul>", -1).length, taskTree.split("</ul>", -1).length);
		assertEquals(taskTree.split("<li", -1).length, taskTree.split("</li>", -1).length);
		Document tasks = Jsoup.parse(taskTree);
		Element imageItem = tasks.getElementById("image_task_" + imageTask);
		// "image <1>" reads back as text, so the name was escaped rather than emitted as a tag.
		assertEquals("image <1>", imageItem.text());
		assertEquals("session_" + first.getId(), parentItem(imageItem).id());
		assertEquals("session_" + first.getId(), parentItem(tasks.getElementById("video_task_" + videoTask)).id());
		assertEquals("session_" + second.getId(), parentItem(tasks.getElementById("video_task_" + aloneTask)).id());
		// The second session shows here, though not in the user's tree, because it holds a CREATED
		// video task.
		assertEquals("module_" + module.getId(), parentItem(tasks.getElementById("session_" + second.getId())).id());
		assertEquals("course_" + module.getCourse().getId(), parentItem(tasks.getElementById("module_" + module.getId())).id());
		// The DRAFT image task is left out.
		assertNull(tasks.getElementById("image_task_" + draft));
	}

	/**
	 * Items sit in a list inside their owner's item, so two steps up reach the owning item.
	 */
	private static Element parentItem(Element item) {
		return item.parent().parent();
	}
}
