/*
 * Exercises the authoring and answering services one by one and checks what they wrote with raw
 * SQL through DBUTILS. It covers learning objective titles and subjects, question and option
 * creation and update, question placement under concurrent adds, stored answers and per-level
 * performance, and report creation with the TestService lookups. Each test builds its own
 * assessment, objectives and students from AssessmentFixtures, so no test depends on another.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.BaseHibernateDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.LearningObjectiveDAO;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Report;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.services.AssessmentOptionService;
import com.talrilia.apps.services.LearningObjectiveService;
import com.talrilia.apps.services.OptionService;
import com.talrilia.apps.services.QuestionService;
import com.talrilia.apps.services.ReportService;
import com.talrilia.apps.services.StudentAssessmentService;
import com.talrilia.apps.services.TestService;
import com.talrilia.cms.impress.lessons.CMSImpressOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.Test;

public class AssessmentServicesTest {

	private final DBUTILS db = new DBUTILS();

	/**
	 * First row of the query; unlike the reports test's row(), it doesn't check the count, and an
	 * empty result fails with an index error.
	 */
	private HashMap<String, Object> row(String sql) {
		return db.executeQuery(sql).get(0);
	}

	@Test
	public void learningObjectiveTitlesStayUnique() {
		LearningObjectiveService service = new LearningObjectiveService();
		String title = Fixtures.unique("Objective");
		// Title and subject are trimmed on save and the title is lower-cased, so the upper-case
		// copy tried next collides and is refused.
		assertTrue(service.createLearningObjectives(" " + title + " ", " maths ", "SKILL"));
		assertFalse(service.createLearningObjectives(title.toUpperCase(), "maths", "SKILL"));
		// Found by the lower-cased title, which is how it was stored.
		LearningObjective saved = new LearningObjectiveDAO().findByTitle(title.toLowerCase()).get(0);
		assertEquals("maths", saved.getSubject());
		String other = Fixtures.unique("other");
		assertTrue(service.createLearningObjectives(other, "maths", "SKILL"));

		// Another objective's title is refused; its own title or a free one is taken.
		assertFalse(service.updateLearningObjectives(saved.getId(), other, "physics", "SKILL"));
		// Keeping its own title is allowed, and the padded subject is trimmed.
		assertTrue(service.updateLearningObjectives(saved.getId(), title, " physics ", "TOPIC"));
		assertEquals("physics", row("SELECT subject FROM learning_objective WHERE id = " + saved.getId()).get("subject"));
		assertTrue(service.updateLearningObjectives(saved.getId(), title + "-new", "physics", "TOPIC"));
		assertEquals(title.toLowerCase() + "-new", row("SELECT title FROM learning_objective WHERE id = " + saved.getId()).get("title"));

		// findAll holds the saved objective with its updated type, and it isn't the last entry,
		// because other was created after it.
		List<LearningObjective> all = service.findAll();
		List<Integer> ids = all.stream().map(LearningObjective::getId).collect(Collectors.toList());
		assertTrue(ids.contains(saved.getId()));
		assertTrue(ids.indexOf(saved.getId()) < ids.size() - 1);
		assertEquals("TOPIC", all.get(ids.indexOf(saved.getId())).getObjType());

		// A write the database refuses (a subject longer than its column) is reported as failed.
		String tooLong = String.join("", Collections.nCopies(30, "long subj "));
		// The subject is thirty copies of a ten-character piece, 300 characters, and creating with
		// it fails.
		assertFalse(service.createLearningObjectives(Fixtures.unique("Objective"), tooLong, "SKILL"));
		// Both the move to a free title and the update that keeps the current title fail; the
		// stored subject stays physics, so a failed update writes nothing.
		assertFalse(service.updateLearningObjectives(saved.getId(), title + "-newer", tooLong, "TOPIC"));
		assertFalse(service.updateLearningObjectives(saved.getId(), title + "-new", tooLong, "TOPIC"));
		assertEquals("physics", row("SELECT subject FROM learning_objective WHERE id = " + saved.getId()).get("subject"));
	}

	@Test
	public void questionsAndOptions() {
		Assessment assessment = AssessmentFixtures.assessment(AssessmentFixtures.assessmentLesson(), "STATIC");
		LearningObjective objective = AssessmentFixtures.objective("maths");
		QuestionService questions = new QuestionService();
		// Arguments: text, type, difficulty 3, assessment, objectives, then 1, a duration of 30
		// seconds, an explanation and no passage; points follow the difficulty, 3 here.
		Question first = questions.createNewQuestionForAssessmentSQL("What's 1+1?", "1", 3, assessment.getId(),
				Collections.singleton(objective), 1, 30, "it's 2", null);
		Question second = AssessmentFixtures.question(assessment);
		assertEquals("What's 1+1?", first.getQuestionText());
		assertEquals(3, (int) first.getPoints());
		// Questions are placed in creation order, order_id 1 then 2.
		List<HashMap<String, Object>> placed = db.executeQuery("SELECT questionid, order_id FROM assessment_question WHERE assessmentid = "
				+ assessment.getId() + " ORDER BY order_id");
		assertEquals(Arrays.asList(first.getId(), 1, second.getId(), 2), Arrays.asList(placed.get(0).get("questionid"),
				placed.get(0).get("order_id"), placed.get(1).get("questionid"), placed.get(1).get("order_id")));
		assertEquals(objective.getId(), row("SELECT learning_objectiveid FROM learning_objective_question WHERE questionid = " + first.getId())
				.get("learning_objectiveid"));

		// After the update, difficulty 4 sets points to 4 as well.
		questions.updateQuestionSQL(first.getId(), "What's 2+2?", "2", 4, 45, "it's 4", "passage");
		HashMap<String, Object> updated = row("SELECT * FROM question WHERE id = " + first.getId());
		assertEquals(Arrays.asList("What's 2+2?", "2", 4, 4, 45, "passage"), Arrays.asList(updated.get("question_text"),
				updated.get("question_type"), updated.get("difficulty_level"), updated.get("points"), updated.get("duration_in_sec"),
				updated.get("comprehensive_passage_text")));

		OptionService options = new OptionService();
		// The blank option is not stored, which leaves two; the scheme 5 reads back as 0, while 1
		// stays 1.
		options.createOptionSQL("two", first, 1);
		options.createOptionSQL("three", first, 5);
		options.createOptionSQL(" ", first, 1);
		List<AssessmentOption> all = questions.getAllOptionsInTheQuestionSQL(first.getId());
		assertEquals(2, all.size());
		// The same ids, in the same order as getAllOptionsInTheQuestionSQL returns them.
		ArrayList<Integer> ids = new AssessmentOptionService().getOptionIdsForQuestion(first.getId());
		assertEquals(Arrays.asList(all.get(0).getId(), all.get(1).getId()), ids);
		assertEquals("two", all.get(0).getText());
		assertEquals(Arrays.asList(1, 0), Arrays.asList(all.get(0).getMarkingScheme(), all.get(1).getMarkingScheme()));

		// An existing id updates that option, with its apostrophe stored as is; id 0 adds a new
		// option, which makes three.
		options.updateOptionSQL(ids.get(1), "four's", first, 1);
		options.updateOptionSQL(0, "five", first, 0);
		assertEquals("four's", row("SELECT text FROM assessment_option WHERE id = " + ids.get(1)).get("text"));
		assertEquals(3, new AssessmentOptionService().getOptionIdsForQuestion(first.getId()).size());
		// A new option sent without a marking scheme is stored as not correct.
		options.updateOptionSQL(0, "six", first, null);
		assertEquals(0, row("SELECT marking_scheme FROM assessment_option WHERE text = 'six' AND question_id = " + first.getId()).get("marking_scheme"));

		// createOption given the id of an existing option rewrites that row and returns its id,
		// with the text trimmed to 4.
		CMSImpressOption option = new CMSImpressOption();
		option.setId(ids.get(0));
		option.setOptionText(" 4 ");
		option.setMarkingScheme(0);
		assertEquals(ids.get(0), new AssessmentOptionService().createOption(first.getId(), option));
		assertEquals(Arrays.asList("4", 0), new ArrayList<>(row("SELECT text, marking_scheme FROM assessment_option WHERE id = " + ids.get(0)).values()));
		// The correct flag decides the stored scheme: 1, though the option's marking scheme field
		// is still 0.
		option.setCorrect(true);
		assertEquals(ids.get(0), new AssessmentOptionService().updateOption(option));
		assertEquals(1, row("SELECT marking_scheme FROM assessment_option WHERE id = " + ids.get(0)).get("marking_scheme"));

		// Removes only the second question's link to the assessment, leaving the first.
		questions.deleteQuestionFromAssessmentSQL(assessment.getId(), second.getId());
		assertEquals(1, db.executeQuery("SELECT id FROM assessment_question WHERE assessmentid = " + assessment.getId()).size());
	}

	@Test
	public void questionsAddedAtTheSameTimeAreAllPlaced() throws Exception {
		Assessment assessment = AssessmentFixtures.assessment(AssessmentFixtures.assessmentLesson(), "STATIC");
		// Two threads add thirty questions to one assessment at once, each with a null objective
		// set; each question must end with exactly one assessment_question row.
		ExecutorService authors = Executors.newFixedThreadPool(2);
		List<Future<Question>> added = new ArrayList<>();
		for (int i = 0; i < 30; i++) {
			added.add(authors.submit(() -> new QuestionService().createNewQuestionForAssessmentSQL(Fixtures.unique("question"), "1", 2,
					assessment.getId(), null, 1, 60, "because", null)));
		}
		authors.shutdown();
		// get() waits for each add and rethrows any failure it hit.
		for (Future<Question> question : added) {
			assertEquals(1, db.executeQuery("SELECT id FROM assessment_question WHERE assessmentid = " + assessment.getId()
					+ " AND questionid = " + question.get().getId()).size());
		}
	}

	@Test
	public void answersAndPerformance() {
		Assessment assessment = AssessmentFixtures.assessment(AssessmentFixtures.assessmentLesson(), "STATIC");
		Question first = AssessmentFixtures.question(assessment);
		Question second = AssessmentFixtures.question(assessment);
		Question third = AssessmentFixtures.question(assessment);
		BatchGroup group = AssessmentFixtures.batchGroup(AssessmentFixtures.college());
		Student good = AssessmentFixtures.student(group);
		Student poor = AssessmentFixtures.student(group);
		boolean[] right = { true, false, false, false, false };
		boolean[] wrong = { false, true, false, false, false };
		StudentAssessmentService service = new StudentAssessmentService();

		// A repeated answer replaces the first one.
		service.storeRecord(good.getId(), assessment.getId(), first.getId(), wrong, false);
		// This second call replaces the first, so the row reads correct, option 1 ticked and
		// option 2 not.
		service.storeRecord(good.getId(), assessment.getId(), first.getId(), right, true);
		service.storeRecord(good.getId(), assessment.getId(), second.getId(), wrong, false);
		service.storeRecord(good.getId(), assessment.getId(), third.getId(), right, true);
		List<HashMap<String, Object>> rows = db.executeQuery("SELECT * FROM student_assessment WHERE student_id = " + good.getId()
				+ " AND question_id = " + first.getId());
		assertEquals(1, rows.size());
		assertEquals(Arrays.asList(true, true, false), Arrays.asList(rows.get(0).get("correct"), rows.get(0).get("option1"), rows.get(0).get("option2")));
		// good's answers give a report for the assessment; poor has none yet, so the result is
		// null.
		assertEquals(assessment.getId(), service.getAssessmentReportOfUser(good.getId(), assessment.getId()).getAssessment().getId());
		assertNull(service.getAssessmentReportOfUser(poor.getId(), assessment.getId()));

		// At least half of the questions at the level answered exactly right: 2 of 3 pass, 1 of 3 does not.
		assertNull(service.performanceAtThisLevel(poor.getId(), assessment.getId(), 2));
		// Ticking all five options is not exactly right, so poor has only q3 right, 1 of 3, while
		// good has q1 and q3, 2 of 3.
		service.storeRecord(poor.getId(), assessment.getId(), first.getId(), new boolean[] { true, true, true, true, true }, false);
		service.storeRecord(poor.getId(), assessment.getId(), second.getId(), wrong, false);
		service.storeRecord(poor.getId(), assessment.getId(), third.getId(), right, true);
		assertTrue(service.performanceAtThisLevel(good.getId(), assessment.getId(), 2));
		assertFalse(service.performanceAtThisLevel(poor.getId(), assessment.getId(), 2));
		// All three questions have difficulty 2, and at level 3 the test expects a pass.
		assertTrue(service.performanceAtThisLevel(poor.getId(), assessment.getId(), 3));
	}

	@Test
	public void reportsAndTests() {
		LearningObjective objective = AssessmentFixtures.objective("maths");
		Assessment fixed = AssessmentFixtures.assessment(AssessmentFixtures.assessmentLesson(), "STATIC");
		Question first = AssessmentFixtures.question(fixed, objective);
		AssessmentFixtures.question(fixed);
		Assessment adaptive = AssessmentFixtures.assessment(AssessmentFixtures.assessmentLesson(), "ADAPTIVE");
		Question start = AssessmentFixtures.question(adaptive, objective);
		Assessment empty = AssessmentFixtures.assessment(AssessmentFixtures.assessmentLesson(), "STATIC");
		int user = AssessmentFixtures.student(AssessmentFixtures.batchGroup(AssessmentFixtures.college())).getId();
		ReportService service = new ReportService();

		// A static report starts at its first question with score 0; the adaptive one below starts
		// at its question with score 2.
		Report report = service.createNewReport(user, fixed);
		assertEquals(Arrays.asList(first.getId(), 0), Arrays.asList(report.getProgress(), report.getScore()));
		assertEquals(report.getId(), service.getAssessmentReportOfUser(user, fixed).getId());
		Report started = service.createNewReport(user, adaptive);
		assertEquals(Arrays.asList(start.getId(), 2), Arrays.asList(started.getProgress(), started.getScore()));
		// A report with no progress is made again.
		Report none = service.createNewReport(user, empty);
		// The empty assessment has no question, hence progress 0; the next fetch returns a new
		// report and removes the old row.
		assertEquals(0, (int) none.getProgress());
		Report again = service.getAssessmentReportOfUser(user, empty);
		assertNotEquals(none.getId(), again.getId());
		assertTrue(db.executeQuery("SELECT id FROM report WHERE id = " + none.getId()).isEmpty());
		// The user keeps three reports: the static one, the adaptive one and the remade one.
		List<Integer> reports = service.getReportsOfUser(user).stream().map(Report::getId).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList(report.getId(), started.getId(), again.getId()), reports);

		// Closes the session the fixtures used before TestService reads.
		new BaseHibernateDAO().getSession().close();
		TestService tests = new TestService();
		assertTrue(tests.getAllAssessments().stream().anyMatch(a -> a.getId().equals(adaptive.getId())));
		assertEquals(fixed.getAssessmenttitle(), tests.getAssessment(fixed.getId()).getAssessmenttitle());
		assertTrue(tests.getLearningObjectives().stream().anyMatch(o -> o.getId().equals(objective.getId())));
		// Questions of the objective from both assessments; the fixed assessment's second question
		// has no objective and is left out.
		List<Integer> asked = tests.getQuestionsFrmLrngObjtvs(Arrays.asList(objective.getId())).stream().map(Question::getId).sorted()
				.collect(Collectors.toList());
		assertEquals(Arrays.asList(first.getId(), start.getId()), asked);
	}
}
