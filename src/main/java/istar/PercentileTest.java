/*
 * Fills skill_precentile with random sample data for student 169. For ten consecutive months going
 * backwards, it reads every skill id and inserts four rows per skill, with types STATE, COUNTRY,
 * BATCH and COLLEGE and a random value. Each month adds four times as many rows as there are
 * skills.
 */
package istar;

import com.talrilia.apps.dao.DBUTILS;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PercentileTest {

	
	public static void main(String[] args) {
		
		Calendar cal = Calendar.getInstance();
		
		Random random = new Random();
		for (int i = 0; i < 10; i++) {
			// The shift accumulates: the first pass is one month before now and the tenth is ten
			// months before.
			cal.add(Calendar.MONTH, -1);
		
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = format.format(cal.getTime());
			System.out.println(date);
			
			int student_id = 169;
			
			
			String sql = "select id from skill ";
			
			DBUTILS util = new DBUTILS();
			// The skill list is queried again on every pass, through a new DBUTILS each time.
			List<HashMap<String, Object>> data = util.executeQuery(sql);

			
			for (HashMap<String, Object> row : data) {
				// nextFloat returns a value in [0,1), so each value falls in [0,100).
				float state = random.nextFloat()*100 ;
				float country = random.nextFloat()*100;
				float batch = random.nextFloat()*100;
				float college = random.nextFloat()*100;
				
				// The id column must come back as an Integer for this cast and unboxing to
				// succeed.
				int skill_id = (int) row.get("id");
				
				String insert_percentile = "INSERT INTO skill_precentile (student_id, skill_id, timestamp, type, value) VALUES ("
				+student_id+", '"
						+skill_id+"', '"
				+date+"', 'STATE', '"+state+"') ";
				
				util.executeUpdate(insert_percentile);
				
				insert_percentile = "INSERT INTO skill_precentile (student_id, skill_id, timestamp, type, value) VALUES ("
						+student_id+", '"
								+skill_id+"', '"
						+date+"', 'COUNTRY', '"+country+"') ";
		
				util.executeUpdate(insert_percentile);

				insert_percentile = "INSERT INTO skill_precentile (student_id, skill_id, timestamp, type, value) VALUES ("
						+student_id+", '"
								+skill_id+"', '"
						+date+"', 'BATCH', '"+batch+"') ";
		
				util.executeUpdate(insert_percentile);

				insert_percentile = "INSERT INTO skill_precentile (student_id, skill_id, timestamp, type, value) VALUES ("
						+student_id+", '"
								+skill_id+"', '"
						+date+"', 'COLLEGE', '"+college+"') ";
		
				util.executeUpdate(insert_percentile);

			}
			
			
		}
		
	}
}
