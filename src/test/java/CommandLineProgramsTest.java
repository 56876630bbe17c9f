/*
 * Runs standalone programs and checks the rows, files or text they produce. Some run in process
 * through their main methods with System.out captured; others run in a child Java process with
 * their own working directory. Programs that use fixed student ids get those students made first,
 * only if missing. Several tests take the table's maximum id, or the program's printed counts,
 * before the run and compare after it, so data left by other tests does not disturb them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.BaseHibernateDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Comment;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.Skill;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.services.SkillService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

import istar.CMSMigration;
import istar.LOCLeanup;
import istar.PercentileTest;
import istar.TestNotifications;
import istar.TestOrganizationService;

public class CommandLineProgramsTest {

	/** The student the program names, made only when missing; user ids share student_id_seq. */
	private static void student(int id) {
		// The insert does nothing when the id already exists, and each call uses a fresh unique
		// email.
		PublishingFixtures.sql("INSERT INTO student (id, email, father_name, mother_name, name, user_type) SELECT ?, ?, 'f', 'm', ?, 'STUDENT' "
				+ "WHERE NOT EXISTS (SELECT 1 FROM student WHERE id = ?)", id, Fixtures.unique("student") + "@example.com", "student " + id, id);
		// GREATEST only ever moves the sequence forward. For id 18 and last_value 500 it stays at
		// 500; for last_value 10 it becomes 18.
		PublishingFixtures.sql("SELECT setval('student_id_seq', GREATEST(?, (SELECT last_value FROM student_id_seq)))", id);
	}

	private static long lastId(String table) {
		// COALESCE gives 0 for an empty table, so a later "id > last" filter then covers every
		// row.
		return PublishingFixtures.count("SELECT COALESCE(MAX(id), 0) FROM " + table);
	}

	/**
	 * System.out is replaced by a buffer while main runs and restored in finally, even if main
	 * throws. Being global, it also catches output from other threads during that time.
	 */
	private static String printed(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	/** Runs the main in its own process and working directory; gives what it printed. */
	private static String run(String main, File directory) throws Exception {
		// Standard error is merged into standard output, so a failing program's stack trace ends
		// up in the returned text.
		Process run = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), main).directory(directory)
				.redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String output = new String(run.getInputStream().readAllBytes());
		// The output is the assertion message, so a nonzero exit shows what the program printed.
		assertEquals(output, 0, run.waitFor());
		return output;
	}

	@Test
	public void createTestDataGivesStudent18OnePercentilePerSkill() {
		student(18);
		Skill skill = new SkillService().createNewSkill(Fixtures.unique("skill"));

		CreateTestData.main(new String[0]);

		List<HashMap<String, Object>> rows = PublishingFixtures.sql("SELECT accurcy, percentile_batch, percentile_country, percentile_organization,"
				+ " percentile_globe, timestamp FROM skill_precentile WHERE student_id = 18 AND skill_id = ?", skill.getId());
		assertEquals(1, rows.size());
		// The timestamp is removed from the row, so the loop checks only accurcy and the four
		// percentile columns, each between 0 and 99.
		assertNotNull(rows.get(0).remove("timestamp"));
		for (Object value : rows.get(0).values()) {
			assertTrue((int) value >= 0 && (int) value < 100);
		}
	}

	@Test
	public void percentileTestWritesTenMonthsOfEachTypeForStudent169() {
		student(169);
		Skill skill = new SkillService().createNewSkill(Fixtures.unique("skill"));

		PercentileTest.main(new String[0]);

		// For each type it counts rows and distinct calendar months, and tests whether the newest
		// row is over 27 days old. Types come back sorted by name.
		List<HashMap<String, Object>> rows = PublishingFixtures.sql("SELECT type, COUNT(*) AS n, COUNT(DISTINCT date_trunc('month', timestamp)) AS months,"
				+ " MAX(timestamp) < now() - interval '27 days' AS past FROM skill_precentile WHERE student_id = 169 AND skill_id = ? GROUP BY type ORDER BY type",
				skill.getId());
		assertEquals(4, rows.size());
		String[] types = { "BATCH", "COLLEGE", "COUNTRY", "STATE" };
		for (int i = 0; i < 4; i++) {
			assertEquals(types[i], rows.get(i).get("type"));
			// COUNT results are Long, hence 10L.
			assertEquals(10L, rows.get(i).get("n"));
			assertEquals(10L, rows.get(i).get("months"));
			assertEquals(true, rows.get(i).get("past"));
		}
	}

	@Test
	public void cmsMigrationPrintsASkillInsertPerCourse() {
		String name = Fixtures.unique("it's");
		// The name is padded with spaces and holds an apostrophe. The expected line has it trimmed
		// and with each single quote doubled, as in an SQL literal.
		Course course = new Course(" " + name + " ");
		course.setCourseDescription("description");
		Fixtures.save(course);

		String output = printed(() -> CMSMigration.main(new String[0]));

		assertTrue(output.contains("INSERT INTO  skill (skill_title, parent_skill) VALUES ('" + name.replace("'", "''") + "', '0');\n"));
	}

	@Test
	public void testDbWritesEachObjectiveWithItsSkillAncestors() throws Exception {
		SkillService skills = new SkillService();
		Skill top = skills.createNewSkill(Fixtures.unique("top"));
		Skill grand = skills.createNewSkill(Fixtures.unique("grand"));
		Skill parent = skills.createNewSkill(Fixtures.unique("parent"));
		// The assertion below expects the mapped objective's row to list top, grand and parent in
		// that order, followed by the objective's title.
		skills.setParentSkillToSkill(top.getId(), grand.getId());
		skills.setParentSkillToSkill(grand.getId(), parent.getId());
		LearningObjective mapped = PeopleFixtures.learningObjective();
		LearningObjective unmapped = PeopleFixtures.learningObjective();
		skills.setParentSkillToLo(parent.getId(), mapped.getId());

		// Off Windows, the path it names is a file name in the working directory.
		File work = Files.createTempDirectory("testdb").toFile();
		// run already asserts a zero exit; the printed line confirms the workbook was written.
		assertTrue(run("istar.TestDB", work).contains("Excel written successfully.."));

		HashMap<String, List<String>> rows = new HashMap<String, List<String>>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(work, "C:\\Users\\jdoe\\Pictures\\Saved Pictures\\new.xls")))) {
			for (Row row : workbook.getSheetAt(0)) {
				List<String> cells = new ArrayList<String>();
				for (Cell cell : row) {
					// getStringCellValue needs every cell to be a string cell, the id column
					// included.
					cells.add(cell.getStringCellValue());
				}
				// Rows are keyed by their first cell, the objective id as text, so the order of
				// rows in the sheet does not matter.
				rows.put(cells.get(0), cells);
			}
		}
		assertEquals(Arrays.asList(mapped.getId() + "", top.getSkillTitle(), grand.getSkillTitle(), parent.getSkillTitle(), mapped.getTitle()),
				rows.get(mapped.getId() + ""));
		// An objective with no skill gets NONE in each of the three skill columns.
		assertEquals(Arrays.asList(unmapped.getId() + "", "NONE", "NONE", "NONE", unmapped.getTitle()), rows.get(unmapped.getId() + ""));
	}

	@Test
	public void locLeanupListsTheDuplicateTitleInUse() {
		String title = Fixtures.unique("objective");
		LearningObjective first = new LearningObjective();
		first.setTitle(title);
		LearningObjective second = new LearningObjective();
		// The two titles differ only by trailing spaces.
		second.setTitle(title + "  ");
		Fixtures.save(first);
		Fixtures.save(second);
		Lesson lesson = Fixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), "PRESENTATION", 1);
		AssessmentFixtures.teach(lesson, first);
		AssessmentFixtures.teach(lesson, second);

		String[] lines = printed(() -> LOCLeanup.main(new String[0])).split("\n");
		// Closes the Hibernate session that this thread's DAOs share after the program used it.
		new BaseHibernateDAO().getSession().close();

		// The program prints a count, then a list in the form "[a, b]". "[]" is read as no ids,
		// and the count must equal the list's length.
		String list = lines[1].trim();
		List<String> ids = list.equals("[]") ? new ArrayList<String>() : Arrays.asList(list.substring(1, list.length() - 1).split(", "));
		assertEquals(Integer.parseInt(lines[0].trim()), ids.size());
		// Whichever of the two comes second is the duplicate.
		assertEquals(1, Collections.frequency(ids, first.getId() + "") + Collections.frequency(ids, second.getId() + ""));
	}

	@Test
	public void testNotificationsSavesAHundredNotifications() {
		long last = lastId("notification");

		TestNotifications.main(new String[0]);

		// Only rows past the maximum id taken before the run are counted, so notifications from
		// earlier runs are left out.
		assertEquals(100, PublishingFixtures.count("SELECT COUNT(*) FROM notification WHERE id > ? AND student_id = 17 AND item_id = 17"
				+ " AND message = 'The first Notifca'", last));
	}

	@Test
	public void testOrganizationServiceCreatesOrg1WithItsAddress() {
		long last = lastId("organization");

		TestOrganizationService.main(new String[0]);

		List<HashMap<String, Object>> rows = PublishingFixtures.sql("SELECT a.addressline1 FROM organization o JOIN address a ON a.id = o.address_id"
				+ " WHERE o.id > ? AND o.name = 'org1'", last);
		// Exactly one new org1 is expected, joined to its address row.
		assertEquals(1, rows.size());
		assertEquals("COLLEGE", rows.get(0).get("addressline1"));
	}

	private static int[] questionsAndComments(String output) {
		// The question total is parsed from the program's printed line. Comments are counted by
		// occurrences of a Comment's default toString, which is the class name followed by @.
		Matcher total = Pattern.compile("total number of question-(\\d+)").matcher(output);
		assertTrue(output, total.find());
		// split with limit -1 keeps trailing empty pieces, so the piece count is always the number
		// of occurrences plus one.
		return new int[] { Integer.parseInt(total.group(1)), output.split(Comment.class.getName() + "@", -1).length - 1 };
	}

	@Test
	public void androidMainCountsTheQuestionsAndPrintsTheSlideCommentsOfStudent19128() throws Exception {
		student(19128);
		// Counts are taken before the data is added, so the assertions check only the increase.
		int[] before = questionsAndComments(run("AndroidMain", new File(".")));

		BatchGroup group = PublishingFixtures.batchGroup();
		// The student joins a group that has a batch of the new course; the increases asserted
		// below depend on the program reaching these lessons through it.
		PublishingFixtures.member(group, new StudentDAO().findById(19128));
		Course course = Fixtures.course();
		PublishingFixtures.batch(course, group);
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(course, 1), 1);
		Lesson withSlides = Fixtures.lesson(cmsession, "PRESENTATION", 1);
		Lesson withoutPresentation = Fixtures.lesson(cmsession, "PRESENTATION", 2);
		LearningObjective twoQuestions = AuthoringFixtures.learningObjective();
		LearningObjective oneQuestion = AuthoringFixtures.learningObjective();
		AuthoringFixtures.question(twoQuestions, "first");
		AuthoringFixtures.question(twoQuestions, "second");
		AuthoringFixtures.question(oneQuestion, "third");
		AssessmentFixtures.teach(withSlides, twoQuestions);
		AssessmentFixtures.teach(withoutPresentation, twoQuestions);
		AssessmentFixtures.teach(withoutPresentation, oneQuestion);
		Slide slide = Fixtures.slide(Fixtures.presentation(withSlides), 1, "ONLY_TITLE", "text");
		for (int i = 0; i < 2; i++) {
			Comment comment = new Comment();
			comment.setSlide(slide);
			Fixtures.save(comment);
		}

		// withSlides teaches two questions, and withoutPresentation teaches those two plus one
		// more, so the count rises by 2 + 2 + 1 = 5. The two comments on the one slide add 2.
		int[] after = questionsAndComments(run("AndroidMain", new File(".")));
		// A question reached through two lessons counts twice.
		assertEquals(before[0] + 5, after[0]);
		assertEquals(before[1] + 2, after[1]);
	}
}
