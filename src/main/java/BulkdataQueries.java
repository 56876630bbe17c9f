/*
 * Bulk-loads test rows through raw SQL: one address and one organization, then 10000 batch groups
 * for that organization, each with 1000 students, and each student gets its own address, a
 * batch_students link and 20 notes. Every INSERT ends in RETURNING id, and the new key is read
 * from the first returned row and spliced into the next statement. In total that is 10,000,000
 * students and 200,000,000 notes, each sent as its own statement and echoed to standard output.
 */
import com.talrilia.apps.dao.DBUTILS;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

public class BulkdataQueries {

	public static void main(String[] args) {

		DBUTILS util = new DBUTILS();

		String insert_address = "INSERT INTO address ( \t \taddressline1, \taddressline2, "
				+ "\tpincode_id ) VALUES \t( 'asdas', 'hghjgj', '2') RETURNING id";

		System.out.println(insert_address);
		// executeQuery returns rows as maps keyed by column name; RETURNING id puts the new key in
		// row 0 under "id", and the (int) cast unboxes it, so the column must come back as an
		// Integer.
		List<HashMap<String, Object>> add = util.executeQuery(insert_address);
		System.out.println("ssd" + (int) add.get(0).get("id"));

		// The organization points at the address created just above, and every later batch group
		// and student reuses this one organization id.
		String insert_org = "INSERT INTO organization ( " + "name, " + "org_type, " + "address_id, "
				+ "max_students" + ") VALUES " + "('org_dd', 'COLLEGE', '" + (int) add.get(0).get("id")
				+ "', '200') RETURNING id";

		System.out.println(insert_org);

		List<HashMap<String, Object>> org = util.executeQuery(insert_org);

		int bg_count = 10000;
		// The outer loop runs 10000 times and the inner loop 1000 times per pass, so the student
		// block below runs 10000 × 1000 = 10,000,000 times.
		for (int c_bg = 0; c_bg < bg_count; c_bg++) {
			String insert_bg = "INSERT INTO batch_group (" + " createdat," + "max_students," + " name," + " updatedat,"
					+ " college_id)" + " VALUES (" + "'2016-07-16 16:30:42.255'," + " '100',"
					+ " 'JHGJH HJVGJHVB'," + " '2016-07-16 16:30:42.255'," + " '" + (int) org.get(0).get("id") + "')"
					+ " RETURNING id";

			System.out.println(insert_bg);

			List<HashMap<String, Object>> bg = util.executeQuery(insert_bg);

			int s_count = 1000;
			for (int j = 0; j < s_count; j++) {

				String insert_address_stu = "INSERT INTO address ( \t \taddressline1, \taddressline2, "
						+ "\tpincode_id ) VALUES \t( 'asdas', 'hghjgj', '2') RETURNING id";
				System.out.println(insert_address_stu);
				List<HashMap<String, Object>> add_stu = util.executeQuery(insert_address_stu);

				// The email column gets 10 random alphanumeric characters in upper case, for
				// example a value like "K3J9Q0ZP1A"; all other student fields are fixed literals.
				String insert_stu = "INSERT INTO student "
						+ "(email, gender, is_verified, mobile, name, password, user_type,"
						+ " father_name, mother_name, " + "address_id, organization_id) VALUES " + "('"
						+ RandomStringUtils.randomAlphanumeric(10).toUpperCase() + "', " + "'asd',"
						+ " 't'," + " '33333333'," + " 's as sd assdas as '," + " 'asdas '," + " 'STUDENT',"
						+ " 'sd'," + " 'sfdsd'," + " '" + (int) add_stu.get(0).get("id") + "'," + " '"
						+ (int) org.get(0).get("id") + "')" + " RETURNING id";

				System.out.println(insert_stu);

				List<HashMap<String, Object>> stu = util.executeQuery(insert_stu);

				// Joins the student to the current batch group using the two keys returned by the
				// earlier inserts; its own returned id is not read.
				String insert_into_bg = "INSERT INTO batch_students (" + "batch_group_id, " + "student_id, "
						+ "user_type" + ") VALUES (" + " '" + (int) bg.get(0).get("id") + "'," + " '"
						+ (int) stu.get(0).get("id") + "'," + " 'STUDENT') RETURNING id ";
				System.out.println(insert_into_bg);
				util.executeQuery(insert_into_bg);

				// create 20 notes as well

				int note_count = 20;
				// Each student gets 20 notes with the same fixed course, lesson and slide values,
				// so notes differ only by student_id.
				for (int n_c = 0; n_c < note_count; n_c++) {
					String insert_note = "INSERT INTO student_note " + "(student_id," + " course_id," + " lesson_id,"
							+ " note_text," + " timestamp," + " slide_id," + " slide_url) " + "VALUES (" + " '"
							+ (int) stu.get(0).get("id") + "'," + " '5'," + " '455'," + " 'jhf hvjhv jhgvjhv',"
							+ " '2016-08-08 11:40:06.346'," + " '55'," + " 'hjghj jhjhb ')" + "  returning id";

					System.out.println(insert_note);

					util.executeQuery(insert_note);

				}

			}

		}

	}

}
