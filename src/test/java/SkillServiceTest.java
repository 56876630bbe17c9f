/*
 * Runs SkillService against the database and checks its effects with raw SQL through DBUTILS,
 * reading the parent_skill column of skill and the rows of skill_learning_obj_mapping. The tests
 * build and dismantle a skill tree and attach objectives singly, in comma lists and from two
 * threads at once. They also set a three-level ancestry in one call and exercise the lookups that
 * list objective ids and objects by question, lesson, session, module, course and skill. Skills
 * get unique titles from Fixtures, so titles from different runs do not repeat.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.BaseHibernateDAO;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Skill;
import com.talrilia.apps.services.SkillService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SkillServiceTest {

	private final SkillService service = new SkillService();
	private final DBUTILS db = new DBUTILS();

	/**
	 * Rows are ordered by objective id, so index positions in the assertions are stable. The skill
	 * id is concatenated straight into the SQL.
	 */
	private List<HashMap<String, Object>> mappings(Skill skill) {
		return db.executeQuery("SELECT learning_objective_id FROM skill_learning_obj_mapping WHERE skill_id = " + skill.getId()
				+ " ORDER BY learning_objective_id");
	}

	/**
	 * Reads the raw parent_skill column, which is null once a skill is detached; get(0) expects
	 * the skill row to exist.
	 */
	private Object parentOf(Skill skill) {
		return db.executeQuery("SELECT parent_skill FROM skill WHERE id = " + skill.getId()).get(0).get("parent_skill");
	}

	@Test
	public void skillTreeAndMappings() {
		Skill root = service.createNewSkill(Fixtures.unique("root"));
		Skill middle = service.createNewSkill(Fixtures.unique("middle"));
		Skill leaf = service.createNewSkill(Fixtures.unique("leaf <&>"));
		// The first argument is the parent and the second the child, so this makes root the parent
		// of middle.
		service.setParentSkillToSkill(root.getId(), middle.getId());
		service.setParentSkillToSkill(middle.getId(), leaf.getId());
		assertEquals(middle.getId(), parentOf(leaf));

		// The chain runs from the root down, with the title escaped.
		String chain = service.getParentSkillChainHtml(leaf.getId());
		int r = chain.indexOf("skill_id=" + root.getId() + "'>" + root.getSkillTitle() + "</a>");
		int m = chain.indexOf("skill_id=" + middle.getId() + "'>");
		int l = chain.indexOf("skill_id=" + leaf.getId() + "'>" + leaf.getSkillTitle().replace("<&>", "&lt;&amp;&gt;") + "</a>");
		assertTrue(chain, r >= 0 && r < m && m < l);

		LearningObjective first = AssessmentFixtures.objective("maths");
		LearningObjective second = AssessmentFixtures.objective("maths");
		service.setParentSkillToLo(leaf.getId(), first.getId());
		// The list is split on commas with spaces allowed, and the non-numeric entry x adds no
		// row. With ids 12 and 13, "12, x,13" leaves exactly two mappings.
		service.setParentSkillToLOs(middle.getId(), first.getId() + ", x," + second.getId());
		assertEquals(Arrays.asList(first.getId()), Arrays.asList(mappings(leaf).get(0).get("learning_objective_id")));
		assertEquals(2, mappings(middle).size());
		assertEquals(second.getId(), mappings(middle).get(1).get("learning_objective_id"));

		service.detatchParentSkillFromLo(middle.getId(), first.getId());
		assertEquals(1, mappings(middle).size());
		// Detaching by parent and child sets the child's parent_skill back to null.
		service.detatchParentSkillFromSkill(middle.getId(), leaf.getId());
		assertNull(parentOf(leaf));
	}

	@Test
	public void objectivesAttachedAtTheSameTimeAreAllKept() throws Exception {
		Skill skill = service.createNewSkill(Fixtures.unique("skill"));
		LearningObjective objective = AssessmentFixtures.objective("maths");
		// Forty identical attachments run on two threads. The expected count of 40 shows that each
		// call leaves its own row, duplicates included, and none is lost when calls overlap.
		ExecutorService editors = Executors.newFixedThreadPool(2);
		for (int i = 0; i < 40; i++) {
			editors.submit(() -> service.setParentSkillToLo(skill.getId(), objective.getId()));
		}
		// shutdown lets the queued tasks finish, and awaitTermination waits up to a minute before
		// the rows are counted.
		editors.shutdown();
		editors.awaitTermination(1, TimeUnit.MINUTES);
		assertEquals(40, mappings(skill).size());
	}

	@Test
	public void ancestryIsAttachedAndDetached() {
		Skill top = service.createNewSkill(Fixtures.unique("top"));
		Skill grand = service.createNewSkill(Fixtures.unique("grand"));
		Skill parent = service.createNewSkill(Fixtures.unique("parent"));
		LearningObjective objective = AssessmentFixtures.objective("science");

		// The arguments are the objective id, a title, then the parent, grandparent and
		// great-grandparent skill lists. The call maps the objective to parent and chains parent
		// under grand and grand under top.
		service.updateSkillLoAncestry(objective.getId(), null, Arrays.asList(parent), Arrays.asList(grand), Arrays.asList(top));
		assertEquals(objective.getId(), mappings(parent).get(0).get("learning_objective_id"));
		assertEquals(grand.getId(), parentOf(parent));
		assertEquals(top.getId(), parentOf(grand));
		new BaseHibernateDAO().getSession().close();
		// Each map gives the ancestors by title under parent_skill, grand_parent_skill and
		// grand_grand_parent_skill.
		HashMap<String, String> ancestors = service.getAncestorsForLO(objective.getId()).get(0);
		assertEquals(parent.getSkillTitle(), ancestors.get("parent_skill"));
		assertEquals(grand.getSkillTitle(), ancestors.get("grand_parent_skill"));
		assertEquals(top.getSkillTitle(), ancestors.get("grand_grand_parent_skill"));

		// With lo_id 0 the objective is found by its title and everything is detached.
		service.updateSkillLoAncestry(0, objective.getTitle(), Arrays.asList(parent), Arrays.asList(grand), Arrays.asList(top));
		assertTrue(mappings(parent).isEmpty());
		assertNull(parentOf(parent));
		assertNull(parentOf(grand));
	}

	@Test
	public void learningObjectiveLookups() {
		Lesson lesson = AssessmentFixtures.assessmentLesson();
		Cmsession cmsession = lesson.getCmsession();
		Fixtures.presentation(lesson);
		Lesson other = Fixtures.lesson(cmsession, "PRESENTATION", 2);
		LearningObjective first = AssessmentFixtures.objective("english");
		// An objective with a null subject, which the lookups below report as "NONE".
		LearningObjective second = AssessmentFixtures.objective(null);
		// first is taught in both lessons and second only in other, while only lesson has a
		// presentation.
		AssessmentFixtures.teach(lesson, first);
		AssessmentFixtures.teach(other, second);
		AssessmentFixtures.teach(other, first);
		db.executeUpdate("INSERT INTO question (question_text) VALUES ('q')");
		// The new question's id is read back as the largest id in the table.
		int question = (int) db.executeQuery("SELECT MAX(id) AS id FROM question").get(0).get("id");
		db.executeUpdate("INSERT INTO learning_objective_question (learning_objectiveid, questionid) VALUES (" + second.getId() + ", " + question + ")");

		// Id strings are wrapped in commas, so the contains checks below match whole ids: ",12,"
		// cannot match inside ",112,".
		assertEquals("," + second.getId() + ",", service.getSelectedLoIdsForQuestion(question));
		assertEquals("," + first.getId() + ",", service.getSelectedLoIdsForLesson(lesson.getId()));
		String ofSession = service.getSelectedLoIdsForSession(cmsession.getId());
		assertTrue(ofSession.contains("," + first.getId() + ",") && ofSession.contains("," + second.getId() + ","));
		// Splitting ",12,13," gives "", "12" and "13" because trailing empty strings are dropped.
		// A length of 3 therefore means two ids, with first listed once even though it is taught
		// in two lessons.
		assertEquals(3, ofSession.split(",").length);

		ArrayList<LearningObjective> ofLesson = service.getSelectedLOsForLesson(other.getId());
		assertEquals(Arrays.asList(first.getId(), second.getId()), Arrays.asList(ofLesson.get(0).getId(), ofLesson.get(1).getId()));
		assertEquals("english", ofLesson.get(0).getSubject());
		assertEquals("NONE", ofLesson.get(1).getSubject());
		assertEquals(second.getTitle(), service.getSelectedLOsForSession(cmsession.getId()).get(1).getTitle());
		// The module and course lookups also count each objective once, giving 2.
		assertEquals(2, service.getSelectedLOsForModule(cmsession.getModule().getId()).size());
		assertEquals(2, service.getSelectedLOsForCourse(cmsession.getModule().getCourse().getId()).size());

		Skill skill = service.createNewSkill(Fixtures.unique("skill"));
		service.setParentSkillToLo(skill.getId(), second.getId());
		assertEquals(second.getId(), service.getSelectedLOsForSkill(skill.getId()).get(0).getId());

		// Course-wise ancestry counts only the lesson with a presentation.
		new BaseHibernateDAO().getSession().close();
		List<HashMap<String, String>> courseWise = service.getCourseWiseAncestorsForLO(first.getId());
		assertEquals(1, courseWise.size());
		assertEquals(cmsession.getTitle(), courseWise.get(0).get("parent_skill"));
		assertEquals(cmsession.getModule().getModuleName(), courseWise.get(0).get("grand_parent_skill"));
		assertEquals(cmsession.getModule().getCourse().getCourseName(), courseWise.get(0).get("grand_grand_parent_skill"));

		// first has no skill, so its parent is NONE. second sits under a skill that has no parent,
		// so its grandparent is NONE. Each row also carries lo_title.
		List<HashMap<String, String>> flat = service.getAncestorsForLOs(new ArrayList<>(Arrays.asList(first, second)));
		assertEquals(2, flat.size());
		assertEquals("NONE", flat.get(0).get("parent_skill"));
		assertEquals(first.getTitle(), flat.get(0).get("lo_title"));
		assertEquals(skill.getSkillTitle(), flat.get(1).get("parent_skill"));
		assertEquals("NONE", flat.get(1).get("grand_parent_skill"));
	}
}
