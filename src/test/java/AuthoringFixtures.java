import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.AssessmentQuestion;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.Image;
import com.talrilia.apps.dao.ImageTask;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Video;
import com.talrilia.apps.dao.VideoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows for the course authoring and media tests that Fixtures does not make (raw-SQL people and
 * reviewers, objectives, assessments, media with their tasks, folders), and plain SQL reads.
 */
public class AuthoringFixtures {

	static final DBUTILS db = new DBUTILS();

	static List<HashMap<String, Object>> rows(String sql) {
		return db.executeQuery(sql);
	}

	static Object value(String sql) {
		return db.executeQuery(sql).get(0).values().iterator().next();
	}

	/** Inserts a row into a table with a serial id and returns that id. */
	static int insert(String sql) {
		return db.executeUpdateReturn(sql + " RETURNING id");
	}

	/** A content creator (raw-SQL table) set as the task's actor. */
	static String actor(int taskId) {
		String name = Fixtures.unique("creator");
		int id = insert("INSERT INTO content_creator (name, email) VALUES ('" + name + "', '" + name + "@example.com')");
		db.executeUpdate("UPDATE task SET actor_id = " + id + ", owner_id = " + id + " WHERE id = " + taskId);
		return name;
	}

	/** A content reviewer assigned to the task; returns the reviewer's id. */
	static int reviewer(int taskId, String name) {
		// CourseService.replicateTaskReviewEntries inserts task_reviewer ids as MAX(id) + 1.
		db.syncPkeySeq("task_reviewer", "task_reviewer_id_seq");
		int id = insert("INSERT INTO content_reviewer (name, email) VALUES ('" + name + "', '" + name + "@example.com')");
		insert("INSERT INTO task_reviewer (status, reviewer_id, task_id) VALUES ('REVIEWER_ASSIGNED', " + id + ", " + taskId + ")");
		return id;
	}

	static LearningObjective learningObjective() {
		LearningObjective objective = new LearningObjective();
		objective.setTitle(Fixtures.unique("objective"));
		objective.setSubject("subject");
		return Fixtures.save(objective);
	}

	static void linkObjective(Lesson lesson, LearningObjective objective) {
		db.executeUpdate("INSERT INTO learning_objective_lesson (lessonid, learning_objectiveid) VALUES (" + lesson.getId()
				+ ", " + objective.getId() + ")");
	}

	static Question question(LearningObjective objective, String text) {
		Question question = new Question();
		question.setQuestionText(text);
		question.setQuestionType("SINGLE_CHOICE");
		question.getLearningObjectives().add(objective);
		Fixtures.save(question);
		AssessmentOption option = new AssessmentOption();
		option.setQuestion(question);
		option.setText(text + " option");
		option.setMarkingScheme(1);
		Fixtures.save(option);
		return question;
	}

	static Assessment assessment(Lesson lesson, Question... questions) {
		Assessment assessment = new Assessment();
		assessment.setLesson(lesson);
		assessment.setAssessmenttitle(lesson.getTitle());
		Fixtures.save(assessment);
		for (Question question : questions) {
			AssessmentQuestion link = new AssessmentQuestion();
			link.setAssessment(assessment);
			link.setQuestion(question);
			Fixtures.save(link);
		}
		return assessment;
	}

	/** The lessons loaded in the thread's session, as the callers hand them on. */
	static ArrayList<Lesson> reload(Lesson... lessons) {
		ArrayList<Lesson> loaded = new ArrayList<Lesson>();
		for (Lesson lesson : lessons) {
			loaded.add(new LessonDAO().findById(lesson.getId()));
		}
		return loaded;
	}

	/** The merges insert ids as MAX(id) + 1, and tests insert their own: move the sequences past them. */
	static void syncAssessmentSequences() {
		db.syncPkeySeq("question", "question_id_seq");
		db.syncPkeySeq("assessment_option", "assessment_option_id_seq");
		db.syncPkeySeq("assessment_question", "assessment_question_id_seq");
	}

	/** A creative creator (raw-SQL table): its id serves as a task's actor or owner. */
	static int creativeCreator() {
		String name = Fixtures.unique("creative");
		return insert("INSERT INTO creative_creator (name, email) VALUES ('" + name + "', '" + name + "@example.com')");
	}

	static Image image(int cmsession, String title) {
		Image image = new Image();
		image.setTitle(title);
		image.setSessionid(cmsession);
		image.setUrl("/content/media_upload?getfile=" + Fixtures.unique("image") + ".png");
		return Fixtures.save(image);
	}

	static Video video(int cmsession, String title) {
		Video video = new Video();
		video.setTitle(title);
		video.setSessionId(cmsession);
		video.setUrl("/content/media_upload?getfile=" + Fixtures.unique("video") + ".mp4");
		return Fixtures.save(video);
	}

	static ImageTask imageTask(Image image, String status, int actor, int owner) {
		ImageTask task = new ImageTask();
		task.setImage(image);
		task.setItemType("IMAGE");
		task.setStatus(status);
		task.setActorId(actor);
		task.setOwnerId(owner);
		return Fixtures.save(task);
	}

	static VideoTask videoTask(Video video, String status, int actor, int owner) {
		VideoTask task = new VideoTask();
		task.setVideo(video);
		task.setItemType("VIDEO");
		task.setStatus(status);
		task.setActorId(actor);
		task.setOwnerId(owner);
		return Fixtures.save(task);
	}

	static int folder(String name, Integer parent) {
		return insert("INSERT INTO folder (name, parent_id) VALUES ('" + name + "', " + parent + ")");
	}
}
