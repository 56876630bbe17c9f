import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchStudents;
import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.services.OptionService;
import com.talrilia.apps.services.QuestionService;

import java.util.HashSet;
import java.util.Set;

/**
 * Colleges, batch groups with students, learning objectives and assessments for the assessment,
 * skill and report tests.
 */
public class AssessmentFixtures {

	public static College college() {
		College college = new College();
		college.setName(Fixtures.unique("college"));
		college.setOrgType("COLLEGE");
		return Fixtures.save(college);
	}

	public static BatchGroup batchGroup(College college) {
		BatchGroup group = new BatchGroup();
		group.setName(Fixtures.unique("group"));
		group.setCollege(college);
		return Fixtures.save(group);
	}

	/** A student of the group's college, member of the group. */
	public static Student student(BatchGroup group) {
		Student student = new Student();
		student.setEmail(Fixtures.unique("student") + "@example.com");
		student.setFatherName("f");
		student.setMotherName("m");
		student.setCollege(group.getCollege());
		Fixtures.save(student);
		BatchStudents member = new BatchStudents();
		member.setBatchGroup(group);
		member.setStudent(student);
		Fixtures.save(member);
		return student;
	}

	public static LearningObjective objective(String subject) {
		LearningObjective objective = new LearningObjective();
		objective.setTitle(Fixtures.unique("objective"));
		objective.setSubject(subject);
		return Fixtures.save(objective);
	}

	/** Links the objective to the lesson (learning_objective_lesson). */
	public static void teach(Lesson lesson, LearningObjective objective) {
		new DBUTILS().executeUpdate("INSERT INTO learning_objective_lesson (lessonid, learning_objectiveid) VALUES ("
				+ lesson.getId() + ", " + objective.getId() + ")");
	}

	public static Assessment assessment(Lesson lesson, String type) {
		Assessment assessment = new Assessment();
		assessment.setLesson(lesson);
		assessment.setAssessmenttitle(Fixtures.unique("assessment"));
		assessment.setAssessmentType(type);
		return Fixtures.save(assessment);
	}

	/** An assessment lesson with its published task, in a new course. */
	public static Lesson assessmentLesson() {
		Lesson lesson = Fixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), "ASSESSMENT", 1);
		Fixtures.task(lesson, "PUBLISHED");
		return lesson;
	}

	/** A question of the assessment (difficulty 2) on the objectives, with five options of which the first is correct. */
	public static Question question(Assessment assessment, LearningObjective... objectives) {
		Set<LearningObjective> set = new HashSet<LearningObjective>();
		for (LearningObjective objective : objectives) {
			set.add(objective);
		}
		Question question = new QuestionService().createNewQuestionForAssessmentSQL(Fixtures.unique("question"), "1", 2,
				assessment.getId(), set, 1, 60, "because", null);
		for (int i = 1; i <= 5; i++) {
			new OptionService().createOptionSQL("option " + i, question, i == 1 ? 1 : 0);
		}
		return question;
	}
}
