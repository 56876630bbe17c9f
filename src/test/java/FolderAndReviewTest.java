/*
 * Checks two services against the database. The folder service must render a folder tree as nested
 * HTML lists. The review comment service must pick task log rows by task, item type, status and
 * comment text. Rows are added with raw SQL through the authoring fixtures and with the Hibernate
 * fixtures.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrilia.apps.dao.FolderDAO;
import com.talrilia.apps.dao.TaskLog;
import com.talrilia.apps.services.FolderService;
import com.talrilia.apps.services.ReviewCommentService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class FolderAndReviewTest {

	@Test
	public void rendersTheFolderTreeFromTheRoot() {
		// The root folder is folder 1.
		AuthoringFixtures.db.executeUpdate("INSERT INTO folder (id, name) SELECT 1, 'root' WHERE NOT EXISTS (SELECT 1 FROM folder WHERE id = 1)");
		// The insert above adds folder 1 only when no row has that id, so repeated runs leave a
		// single root.
		AuthoringFixtures.db.syncPkeySeq("folder", "folder_id_seq");
		FolderService service = new FolderService();
		assertEquals(1, (int) service.getRootFolder().getId());

		// This name holds <, & and >, which the rendering must escape to &lt;, &amp; and &gt;.
		int top = AuthoringFixtures.folder("Top <&>", 1);
		int first = AuthoringFixtures.folder("First", top);
		int leaf = AuthoringFixtures.folder("Leaf", first);
		int second = AuthoringFixtures.folder("Second", top);
		// Each child is wrapped in a list of its own.
		assertEquals(li(top) + "Top &lt;&amp;&gt;<ul>" + li(first) + "First<ul>" + li(leaf) + "Leaf</li></ul></li></ul><ul>" + li(second)
				+ "Second</li></ul></li>", service.getFolderRecursively(new FolderDAO().findById(top), new StringBuffer()));
		// A folder without children gives null, not an empty list.
		assertNull(service.getSubFolders(new FolderDAO().findById(leaf)));
		assertEquals(2, service.getSubFolders(new FolderDAO().findById(top)).size());
	}

	@Test
	public void listsTheCompletedReviewCommentsOfATask() throws Exception {
		// The whole course chain is built only to get a task id to log against.
		int task = Fixtures.task(Fixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), "PRESENTATION", 1), "REVIEW").getId();
		// Of these seven rows, the slide lookup keeps only the first. A blank comment, a DRAFT
		// status and another task's id each drop a row.
		log(task, "SLIDE", "COMPLETED", "slide comment");
		log(task, "LESSON", "COMPLETED", "lesson comment");
		log(task, "QUESTION", "COMPLETED", "question comment");
		log(task, "SLIDE", "COMPLETED", "   ");
		log(task, "SLIDE", "DRAFT", "not yet");
		log(task, "IMAGE", "COMPLETED", "image comment");
		log(task + 100000, "SLIDE", "COMPLETED", "other task");

		ReviewCommentService service = new ReviewCommentService();
		assertEquals("slide comment", comments(service.getSlideReviewComments(task)));
		assertEquals("question comment", comments(service.getQuestionReviewComments(task)));
		List<TaskLog> all = service.getLessonReviewComments(task);
		// The lesson lookup gathers the lesson, question and slide rows but not the image one. It
		// lists them in an order other than the order they were inserted.
		assertEquals("lesson comment, question comment, slide comment", comments(all));
		// Actor 17 and item 42 are the values every row from log is written with.
		assertEquals("LESSON 17 42", all.get(0).getItemType() + " " + all.get(0).getActorId() + " " + all.get(0).getItem_id());
	}

	private static String li(int id) {
		return "<li id = \"" + id + "\" data-jstree='{\"opened\":false}'>";
	}

	/**
	 * The comment text goes between single quotes as given, so it must contain no quote itself.
	 */
	private static void log(int task, String itemType, String status, String comment) {
		AuthoringFixtures.insert("INSERT INTO task_log (task_id, item_type, changed_status, comments, actor_id, item_id, created_at) VALUES ("
				+ task + ", '" + itemType + "', '" + status + "', '" + comment + "', 17, 42, now())");
	}

	/**
	 * Joins the comments in list order with a comma and a space, so comments "a" and "b" give "a,
	 * b".
	 */
	private static String comments(List<TaskLog> logs) {
		return logs.stream().map(TaskLog::getComments).collect(Collectors.joining(", "));
	}
}
