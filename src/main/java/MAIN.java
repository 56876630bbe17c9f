import com.talrilia.apps.dao.DBUTILS;

import java.util.HashMap;
import java.util.List;

public class MAIN {
	/**
	 * The four updates touch disjoint statuses, so their order does not change the result.
	 */
	public static void main(String[] args) {
		MAIN m = new MAIN();

		// update Vacancy dates which are PUBLISHED
		m.updatePublished();

		// update Vacancy dates which are COMPLETED
		m.updateCompleted();

		// update Vacancy dates which are DRAFT
		m.updateDraft();

		// update Vacancy dates which are CREATED
		m.updateCreated();

		System.err.println("The ND ");

	}

	/**
	 * Example: created_at of day 1 gives start day 6 and end day 31.
	 */
	private void updateCreated() {
		
		// start date is 5 days after creation
		// end date is 30 days after creation

		int deadlineFromCreatedDate=30;
		int startFromCreatedAt=5;
		
		String sql = "UPDATE task "
				+ "SET start_date=subquery.created_at + interval '1' day *"+startFromCreatedAt+", "
				+ "end_date=subquery.created_at + interval '1' day *"+deadlineFromCreatedDate+"  "
				+ "FROM (SELECT id, created_at FROM  task where status in ('CREATED') ) AS subquery "
				+ "WHERE task.id=subquery.id;";
		
		DBUTILS util = new DBUTILS();
		util.executeUpdate(sql);

	}

	private void updateDraft() {

		// start date is when the first log was made for the task
		// end date is 12 days after that
		String sql = "select id from task where status in ('DRAFT')";
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> data = util.executeQuery(sql);
		
		// Runs two queries per draft task, so cost grows with the number of drafts.
		for (HashMap<String, Object> row : data) {
			int task_id = (int) row.get("id");
			
			String checkIfLogExist="select created_at from task_log where task_id="+task_id+" order by created_at limit 1";
			
			List<HashMap<String, Object>> firstLog = util.executeQuery(checkIfLogExist);

			// Tasks without a log keep their dates unchanged.
			if(firstLog.size()>0){
				// Both dates come from the earliest log; the end date is that log's time plus 12
				// days.
				String updateDraftTask="update task set start_date= "
						+"(select created_at from task_log where task_id="+task_id+" order by created_at limit 1), "
						+"end_date=(select created_at + interval '1' day *12 as created_at from task_log where task_id="+task_id+" order by created_at limit 1) "
						+"where id ="+task_id;
				
				System.out.println(updateDraftTask);
				
				util.executeUpdate(updateDraftTask);

			}else{
				System.out.println("no log for task"+task_id);
			}
			
			
		}

	}

	/**
	 * Completed tasks get zero length, with start and end both set to created_at.
	 */
	private void updateCompleted() {
		String sql = "UPDATE task "
				+ "SET start_date=subquery.created_at, "
				+ "end_date=subquery.created_at "
				+ "FROM (SELECT id, created_at FROM  task where status in ('COMPLETED') ) AS subquery "
				+ "WHERE task.id=subquery.id;";
		
		DBUTILS util = new DBUTILS();
		util.executeUpdate(sql);
		

	}

	/**
	 * Published tasks also collapse to created_at for both dates.
	 */
	private void updatePublished() {
		String sql = "UPDATE task "
				+ "SET start_date=subquery.created_at, "
				+ "end_date=subquery.created_at "
				+ "FROM (SELECT id, created_at FROM  task where status in ('PUBLISHED') ) AS subquery "
				+ "WHERE task.id=subquery.id;";
		
		DBUTILS util = new DBUTILS();
		util.executeUpdate(sql);

	}

}
