/*
 * Runs the BulkdataQueries program as a child process on the test's classpath and inspects the
 * first student it creates while it is still seeding. That student must belong to a college
 * organization, sit in a batch group of that same college, and have at least 20 notes. Student ids
 * above the maximum recorded before the start mark the program's rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.DBUTILS;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class BulkdataQueriesTest {

	@Test
	public void seedsOrganizationGroupStudentAndNotes() throws Exception {
		DBUTILS db = new DBUTILS();
		// It gives every address pincode 2.
		db.executeUpdate("INSERT INTO pincode (id, pin) SELECT 2, 560002 WHERE NOT EXISTS (SELECT 1 FROM pincode WHERE id = 2)");
		// Syncing after the explicit id keeps later serial inserts into pincode from colliding
		// with row 2.
		db.syncPkeySeq("pincode", "pincode_id_seq");
		int lastStudent = (int) db.executeQuery("SELECT COALESCE(MAX(id), 0) AS id FROM student").get(0).get("id");

		// It seeds 10,000 groups of 1,000 students: stop it once the first student has its 20 notes.
		Process run = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "BulkdataQueries")
				.redirectOutput(new File("target/bulkdata.log")).redirectErrorStream(true).start();
		List<HashMap<String, Object>> notes = null;
		try {
			// Polls up to 600 times, 100 ms apart (about a minute), for the join to reach 20 rows.
			for (int i = 0; i < 600; i++) {
				notes = db.executeQuery("SELECT s.id, s.organization_id, o.name, o.org_type, bs.batch_group_id, n.lesson_id"
						+ " FROM student s JOIN organization o ON o.id = s.organization_id"
						+ " JOIN batch_students bs ON bs.student_id = s.id JOIN student_note n ON n.student_id = s.id"
						+ " WHERE s.id = (SELECT MIN(id) FROM student WHERE id > " + lastStudent + ")");
				if (notes.size() >= 20) {
					break;
				}
				Thread.sleep(100);
			}
		} finally {
			// The child is killed in finally, so it stops whether polling succeeds, times out or
			// throws. waitFor makes sure it has exited before the assertions run.
			run.destroyForcibly().waitFor();
		}
		assertTrue(notes.size() >= 20);
		assertEquals("org_dd", notes.get(0).get("name"));
		assertEquals("COLLEGE", notes.get(0).get("org_type"));
		assertEquals(455, notes.get(0).get("lesson_id"));
		int group = (int) notes.get(0).get("batch_group_id");
		// The group's college must be the student's own organization.
		assertEquals((int) notes.get(0).get("organization_id"),
				db.executeQuery("SELECT college_id FROM batch_group WHERE id = " + group).get(0).get("college_id"));
	}
}
