/*
 * Checks the assessment analytics and the Android report services against data seeded by
 * answered(). The analytics test drives AssessmentV2Services one step at a time and asserts the
 * rows each step leaves: per-student objective points, the objective aggregate, one student's
 * skill percentile, the bulk skill percentile and aggregate, then the report. Later steps read
 * what earlier ones wrote, so the calls keep this order. The Android test reads the same answers
 * through IstarReportService and serialises some results with the Simple XML Persister.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.BaseHibernateDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Skill;
import com.talrilia.apps.service.AndroidCourseRepPerQuestion;
import com.talrilia.apps.service.AndroidLearningObjectiveReport;
import com.talrilia.apps.service.IstarReportService;
import com.talrilia.apps.services.ReportService;
import com.talrilia.apps.services.SkillService;
import com.talrilia.apps.services.StudentAssessmentService;
import com.talrilia.assessment.v2.AssessmentV2Services;
import com.talrilia.complexobject.CourseLevelLearningObj;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class AssessmentReportsTest {

	private final DBUTILS db = new DBUTILS();

	// One course with a published assessment of three questions: two on the "maths" objective
	// (mapped to a child skill) and one on "science" (mapped to the root skill). Two students of
	// one college and batch group answer; "best" gets both maths questions right, "other" one.
	private int course, best, other, assessment, maths, science, child, root;
	private Question q1, q2, q3;

	/**
	 * Seeds the shared scenario, and each test calls it first, so each test works on its own new
	 * course, objectives, skills and students. Maths reaches the root skill only through the child
	 * skill.
	 */
	private void answered() {
		Lesson lesson = AssessmentFixtures.assessmentLesson();
		course = lesson.getCmsession().getModule().getCourse().getId();
		Assessment a = AssessmentFixtures.assessment(lesson, "STATIC");
		assessment = a.getId();
		LearningObjective lo1 = AssessmentFixtures.objective("maths");
		LearningObjective lo2 = AssessmentFixtures.objective("science");
		maths = lo1.getId();
		science = lo2.getId();
		SkillService skills = new SkillService();
		Skill parent = skills.createNewSkill(Fixtures.unique("root"));
		Skill sub = skills.createNewSkill(Fixtures.unique("child"));
		root = parent.getId();
		child = sub.getId();
		skills.setParentSkillToSkill(root, child);
		skills.setParentSkillToLo(child, maths);
		skills.setParentSkillToLo(root, science);
		q1 = AssessmentFixtures.question(a, lo1);
		q2 = AssessmentFixtures.question(a, lo1);
		q3 = AssessmentFixtures.question(a, lo2);
		BatchGroup group = AssessmentFixtures.batchGroup(AssessmentFixtures.college());
		best = AssessmentFixtures.student(group).getId();
		other = AssessmentFixtures.student(group).getId();
		// Ties the batch group to the course by raw SQL, so both students belong to the course
		// that the course-level reports below are asked about.
		db.executeUpdate("INSERT INTO batch_course (batch_group_id, course_id) VALUES (" + group.getId() + ", " + course + ")");

		// Answer vectors over the five options: right ticks option 1, the one the fixture marks
		// correct; wrong ticks option 2; none ticks nothing, which is a skipped answer.
		boolean[] right = { true, false, false, false, false };
		boolean[] wrong = { false, true, false, false, false };
		boolean[] none = new boolean[5];
		StudentAssessmentService answers = new StudentAssessmentService();
		// Totals: best gets q1 and q2 right and skips q3, 2 of 3; other gets only q1 right, 1 of
		// 3, and answers the science question q3 wrong.
		answers.storeRecord(best, assessment, q1.getId(), right, true);
		answers.storeRecord(best, assessment, q2.getId(), right, true);
		answers.storeRecord(best, assessment, q3.getId(), none, false);
		answers.storeRecord(other, assessment, q1.getId(), right, true);
		answers.storeRecord(other, assessment, q2.getId(), wrong, false);
		answers.storeRecord(other, assessment, q3.getId(), wrong, false);
		new ReportService().createNewReport(best, a);
		new ReportService().createNewReport(other, a);
		// Sets the scores by raw SQL, two statements in one string, because createNewReport starts
		// a static report at score 0.
		db.executeUpdate("UPDATE report SET score = 2 WHERE user_id = " + best + "; UPDATE report SET score = 1 WHERE user_id = " + other);
	}

	/**
	 * Fetches the one row that matches the condition; zero or several rows fail the test, with the
	 * table and condition as the message.
	 */
	private HashMap<String, Object> row(String table, String where) {
		List<HashMap<String, Object>> rows = db.executeQuery("SELECT * FROM " + table + " WHERE " + where);
		assertEquals(table + " " + where, 1, rows.size());
		return rows.get(0);
	}

	/**
	 * Column values in the order asked, so one list comparison checks them all; a column absent
	 * from the row gives null.
	 */
	private List<Object> values(HashMap<String, Object> row, String... columns) {
		return Arrays.asList(Arrays.stream(columns).map(row::get).toArray());
	}

	@Test
	public void analyticsFillPointsRanksAndPercentiles() {
		answered();
		// "other" also answers q1 right in a second assessment that shares it; only this
		// assessment's answers count below.
		Assessment second = AssessmentFixtures.assessment(AssessmentFixtures.assessmentLesson(), "STATIC");
		db.executeUpdate("INSERT INTO assessment_question (assessmentid, questionid, order_id) VALUES (" + second.getId() + ", " + q1.getId() + ", 1)");
		new StudentAssessmentService().storeRecord(other, second.getId(), q1.getId(), new boolean[] { true, false, false, false, false }, true);
		AssessmentV2Services service = new AssessmentV2Services();
		// Fills lob_points_data from this assessment's answers only: best earns 2 of 2 on maths,
		// and other earns 0 of 1 on science, which it got wrong.
		service.reportdataNew(best, assessment);
		service.reportdataNew(other, assessment);
		assertEquals(Arrays.asList(2, 2), values(row("lob_points_data", "student_id = " + best + " AND lobj_id = " + maths), "points_earned", "max_points"));
		assertEquals(Arrays.asList(0, 1), values(row("lob_points_data", "student_id = " + other + " AND lobj_id = " + science), "points_earned", "max_points"));

		service.updateLOBAggregate(other, assessment);
		HashMap<String, Object> aggregate = row("lobj_student_aggregate", "student_id = " + other + " AND lobj_id = " + maths);
		// other has 1 of 2 on maths, 50%; of the two students it ranks second in batch, country
		// and organization, so both percentiles are 50.
		assertEquals(Arrays.asList(2, 2, 2, 50, 50, 1, 2, 50), values(aggregate, "rank_batch", "rank_country", "rank_organization",
				"percentile_batch", "percentile_country", "points_earned", "max_points", "percentage"));

		// The root skill counts the science objective and, below it, the maths one.
		service.updateSkillPErcentile(best, assessment);
		// best on the root skill: science 0 of 1 plus maths 2 of 2 through the child gives 2 of 3,
		// and 200 / 3 truncates to 66; best ranks first of two, percentile 100.
		HashMap<String, Object> percentile = row("skill_precentile", "student_id = " + best + " AND skill_id = " + root);
		assertEquals(Arrays.asList(2, 3, 1, 100, 100, 66, 66), values(percentile, "points_earned", "max_points", "rank_batch",
				"percentile_batch", "percentile_organization", "accurcy", "percentage"));
		assertEquals(Arrays.asList(2, 2, 100), values(row("skill_pointer", "student_id = " + best + " AND skill_id = " + child),
				"points_earned", "max_points", "percentage"));

		service.updateSkillPErcentileNew(assessment);
		// Its rows take MAX(id)+1: move the sequence on for the inserts that take the default.
		db.syncPkeySeq("skill_precentile", "skill_precentile_id_seq");
		// One row per objective of the assessment's questions: maths, science.
		assertEquals(2, db.executeQuery("SELECT id FROM skill_precentile WHERE student_id = " + other + " AND skill_id = " + root).size());
		// Recomputes skill_pointer for the students; other on the root has maths 1 plus science 0,
		// 1 of 3, 33%, and ranks second of two, percentile 50.
		service.updateSkillAggreaget();
		HashMap<String, Object> pointer = row("skill_pointer", "student_id = " + other + " AND skill_id = " + root);
		assertEquals(Arrays.asList(1, 3, 2, 50, 33), values(pointer, "points_earned", "max_points", "rank_batch", "percentile_batch", "percentage"));

		service.updateReport(other, assessment);
		HashMap<String, Object> report = row("report", "user_id = " + other);
		// Each question is worth 2 points: one right of three gives 2 of 6, 33%.
		assertEquals(Arrays.asList(2, 6, 33, 2, 2, 2, 50, 50), values(report, "points_earned", "total_points", "percentage", "rank",
				"rank_batch", "rank_organization", "percentile_batch", "percentile_globe"));
	}

	@Test
	public void androidReportsOfAStudent() throws Exception {
		answered();
		// Closes the Hibernate session the fixtures wrote through before the report service reads.
		new BaseHibernateDAO().getSession().close();
		IstarReportService service = new IstarReportService();

		// Keyed by question id in a TreeMap, so q1 comes before q2 because its id is lower; other
		// ticked option 2 on q2, so that answer is incorrect, with option 1 as the correct one.
		TreeMap<Integer, AndroidCourseRepPerQuestion> perQuestion = service.getQuestionForLearningObj(maths, other);
		assertEquals(Arrays.asList(q1.getId(), q2.getId()), Arrays.asList(perQuestion.keySet().toArray()));
		AndroidCourseRepPerQuestion answer = perQuestion.get(q2.getId());
		assertEquals(Arrays.asList("incorrect", "option 2", "option 1", q2.getQuestionText()),
				Arrays.asList(answer.getIs_correct(), answer.getSeletcted_option(), answer.getCorrect_option(), answer.getQuestion()));
		// best ticked nothing on q3, which reads as SKIPPED rather than incorrect.
		assertEquals("SKIPPED", service.getQuestionForLearningObj(science, best).get(q3.getId()).getIs_correct());

		TreeMap<Integer, AndroidLearningObjectiveReport> objectives = service.getLearningObjective(best);
		// best answered questions on both objectives; the maths report counts its two questions,
		// and its global, India, college and class figures sum to 100.
		assertEquals(Arrays.asList(maths, science), Arrays.asList(objectives.keySet().toArray()));
		AndroidLearningObjectiveReport report = objectives.get(maths);
		assertEquals(Arrays.asList("maths", 2, 100), Arrays.asList(report.getSubject(), report.getTotal_questions(),
				report.getGlobal() + report.getIndia() + report.getCollege() + report.getClasses()));
		// Limiting the objectives to the course changes nothing, since every answered question
		// here belongs to that course.
		assertEquals(objectives.keySet(), service.getLearningObjective(best, course).keySet());
		// The XML carries the objective and question ids as attributes and the fields as elements,
		// including best's pick of option 1 on q2.
		String xml = write(report);
		assertTrue(xml, xml.contains("learningObjId=\"" + maths + "\"")
				&& xml.contains("question_id=\"" + q2.getId() + "\"") && xml.contains("<seletcted_option>option 1</seletcted_option>")
				&& xml.contains("<total_questions>2</total_questions>"));

		CourseLevelLearningObj summary = service.getCourseLevelLEarningObj(best, course);
		assertEquals(2, summary.getLearn_obj().size());
		assertTrue(write(summary).contains("<title>" + summary.getTitle() + "</title>"));
		HashMap<String, TreeMap<Integer, AndroidCourseRepPerQuestion>> subjects = service.getQuestionPerSubject(best, course);
		assertEquals(Arrays.asList(q1.getId(), q2.getId()), Arrays.asList(subjects.get("maths").keySet().toArray()));
		assertEquals(Arrays.asList(q3.getId()), Arrays.asList(subjects.get("science").keySet().toArray()));
		// Copied into a TreeMap so the ids compare in sorted order; on the next line, other's
		// wrong answer on q3 reads incorrect, not SKIPPED.
		assertEquals(Arrays.asList(q1.getId(), q2.getId(), q3.getId()), Arrays.asList(new TreeMap<>(service.getQuestionPerCourse(course, other)).keySet().toArray()));
		assertEquals("incorrect", service.getQuestionPerCourse(course, other).get(q3.getId()).getIs_correct());

		// The course graph's values sum to 100 where answers exist, and to 0 for a new course that
		// has none.
		assertEquals(100, service.getGraphForCourse(best, course).values().stream().mapToInt(Integer::intValue).sum());
		assertEquals(0, service.getGraphForCourse(best, Fixtures.course().getId()).values().stream().mapToInt(Integer::intValue).sum());
		assertEquals(100, service.getchartForSubject(best, "maths").values().stream().mapToInt(Integer::intValue).sum());
	}

	/**
	 * Serialises an annotated report with the Simple XML Persister and returns the text for
	 * substring checks.
	 */
	private static String write(Object report) throws Exception {
		StringWriter out = new StringWriter();
		new Persister().write(report, out);
		return out.toString();
	}
}
