/*
 * Runs MAIN.main over fresh tasks and checks the dates it backfills. PUBLISHED and COMPLETED tasks
 * take created_at as both start and end. CREATED tasks start five days and end thirty days after
 * it. DRAFT tasks start at their earliest task_log entry and end twelve days later, and a DRAFT
 * task with no log keeps a null start date.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrilia.apps.dao.DBUTILS;

import org.junit.Test;

public class MAINTest {

	private final DBUTILS db = new DBUTILS();

	private int task(String status, String createdAt) {
		return (int) db.executeQuery("INSERT INTO task (status, created_at) VALUES ('" + status + "', '" + createdAt
				+ "') RETURNING id").get(0).get("id");
	}

	/**
	 * With || a null date makes the whole text null, which String.valueOf turns into the word
	 * null.
	 */
	private String dates(int id) {
		return String.valueOf(db.executeQuery("SELECT start_date || ' ' || end_date AS d FROM task WHERE id = " + id).get(0).get("d"));
	}

	@Test
	public void backfillsDatesByStatus() {
		int published = task("PUBLISHED", "2016-01-01 10:00:00");
		int completed = task("COMPLETED", "2016-01-02 10:00:00");
		int created = task("CREATED", "2016-01-01 10:00:00");
		int draft = task("DRAFT", "2016-01-01 10:00:00");
		int draftWithoutLog = task("DRAFT", "2016-01-01 10:00:00");
		db.executeUpdate("INSERT INTO task_log (task_id, created_at) VALUES (" + draft + ", '2016-02-03 09:00:00'), ("
				+ draft + ", '2016-02-01 09:00:00')");

		MAIN.main(new String[0]);

		assertEquals("2016-01-01 10:00:00 2016-01-01 10:00:00", dates(published));
		assertEquals("2016-01-02 10:00:00 2016-01-02 10:00:00", dates(completed));
		assertEquals("2016-01-06 10:00:00 2016-01-31 10:00:00", dates(created));
		assertEquals("2016-02-01 09:00:00 2016-02-13 09:00:00", dates(draft));
		assertNull(db.executeQuery("SELECT start_date FROM task WHERE id = " + draftWithoutLog).get(0).get("start_date"));
	}
}
