/*
 * Exercises BatchService against the database using fixture rows. Batch groups and batches are
 * created, renamed, moved to another course and deleted. A batch's trainer and schedule date are
 * read before and after those rows exist. A group's student list is replaced, and the resulting
 * notifications and pushes are checked per student. Each test makes its own college, groups,
 * courses and students with unique names and looks rows up by their ids, so rows left by other
 * tests don't change the outcome.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchScheduleEvent;
import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.TrainerBatch;
import com.talrilia.apps.services.BatchService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;

public class BatchServiceTest {

	private final BatchService service = new BatchService();

	/**
	 * createBatch returns only a boolean, so the new batch's id is read back by its group. The
	 * first row is taken, which relies on the group having exactly one batch, as it does in
	 * batchGroupsAndBatches.
	 */
	private int batchOf(BatchGroup group) {
		return (int) PublishingFixtures.sql("SELECT id FROM batch WHERE batch_group_id = ?", group.getId()).get(0).get("id");
	}

	@Test
	public void batchGroupsAndBatches() {
		College college = PeopleFixtures.college();
		String name = Fixtures.unique("group");
		assertTrue(service.createBatchGroup(name, 40, college.getId()));
		// A further group made by PublishingFixtures lets the size check of one below show that
		// findByOrgId leaves out groups it should not return.
		PublishingFixtures.batchGroup();

		// Only the groups of that college.
		List<BatchGroup> groups = service.findByOrgId(college.getId());
		assertEquals(1, groups.size());
		BatchGroup group = groups.get(0);
		assertEquals(name, group.getName());
		// The update sets name and capacity together. The capacity of 60 is read back through
		// findById, and the new name feeds the batch names checked below.
		assertTrue(service.updateBatchGroup(group.getId(), name + "-renamed", 60, college.getId()));
		assertEquals(Integer.valueOf(60), service.findById(group.getId()).getMaxStudents());
		assertTrue(service.findAll().stream().anyMatch(g -> g.getId().equals(group.getId())));

		Course first = Fixtures.course();
		Course second = Fixtures.course();
		assertTrue(service.createBatch(group.getId(), first.getId()));
		int batchId = batchOf(group);
		// A batch is named from its group and its course, joined by an underscore. For group
		// "g-renamed" and course "c" that gives "g-renamed_c".
		assertEquals(name + "-renamed_" + first.getCourseName(), service.getBatchById(batchId).getName());
		// Moving the batch to the second course also renames it after that course, while the group
		// part of the name stays.
		assertTrue(service.updateBatch(batchId, second.getId()));
		Batch updated = service.getBatchById(batchId);
		assertEquals(second.getId(), updated.getCourse().getId());
		assertEquals(name + "-renamed_" + second.getCourseName(), updated.getName());
		assertTrue(service.getCoursesForBatchGrp(group.getId()).stream().anyMatch(c -> c.getId().equals(second.getId())));

		assertTrue(service.deleteBatch(batchId));
		// After deletion getBatchById returns null rather than throwing.
		assertNull(service.getBatchById(batchId));
	}

	@Test
	public void trainerAndScheduleOfABatch() {
		BatchGroup group = PublishingFixtures.batchGroup();
		Batch batch = PublishingFixtures.batch(Fixtures.course(), group);
		// A batch with no trainer and no schedule gives nulls.
		assertNull(service.getTrainerForBatch(batch.getId()));
		assertNull(service.getBatchScheduleDate(batch.getId()));

		Student trainer = PublishingFixtures.student("TRAINER");
		TrainerBatch trainerBatch = new TrainerBatch();
		trainerBatch.setTrainer(trainer);
		trainerBatch.setBatch(batch);
		Fixtures.save(trainerBatch);
		// A fixed instant makes the comparison exact. Comparing getTime values compares instants
		// whatever Date subclass the service returns.
		Date when = new Date(1700000000000L);
		BatchScheduleEvent event = new BatchScheduleEvent();
		event.setBatch(batch);
		event.setEventdate(when);
		event.setEventName("class");
		Fixtures.save(event);

		// getTrainerForBatch gives the trainer's student id, not the TrainerBatch row.
		assertEquals(trainer.getId(), service.getTrainerForBatch(batch.getId()));
		assertEquals(when.getTime(), service.getBatchScheduleDate(batch.getId()).getTime());
	}

	@Test
	public void batchGroupMembershipIsReplaced() throws Exception {
		PublishingFixtures.useFirebaseFile();
		BatchGroup group = PublishingFixtures.batchGroup();
		Student leaving = PublishingFixtures.student("STUDENT");
		PublishingFixtures.member(group, leaving);
		Student first = PublishingFixtures.student("STUDENT");
		Student second = PublishingFixtures.student("STUDENT");

		// The call replaces the group's members: the earlier member is dropped and the two given
		// students are added.
		assertTrue(service.updateBatchGrpStudents(group.getId(), Arrays.asList(first.getId(), second.getId())));
		// It gives the new rows ids past the sequence; keep the sequence ahead for later inserts.
		new DBUTILS().syncPkeySeq("batch_students", "batch_students_id_seq");

		// Ordering by id checks that the rows were inserted in the order of the given list.
		assertEquals(Arrays.asList(first.getId(), second.getId()),
				PublishingFixtures.sql("SELECT student_id FROM batch_students WHERE batch_group_id = ? ORDER BY id", group.getId())
						.stream().map(row -> row.get("student_id")).collect(Collectors.toList()));
		for (Student student : new Student[] { first, second }) {
			// Each new member gets exactly one UPDATE_BATCHGROUP notification whose details hold
			// the group name, plus exactly one push of type BATCH.
			assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND type = 'UPDATE_BATCHGROUP' AND details = ?",
					student.getId(), group.getName()));
			List<JSONObject> pushes = PublishingFixtures.pushes(student.getId());
			assertEquals(1, pushes.size());
			assertEquals("BATCH", pushes.get(0).getString("type"));
			assertEquals("UPDATE_BATCHGROUP", pushes.get(0).getString("hidden_id"));
		}
		// The dropped student receives no push.
		assertTrue(PublishingFixtures.pushes(leaving.getId()).isEmpty());
	}
}
