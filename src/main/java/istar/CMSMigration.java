package istar;

import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.CourseDAO;

import java.util.List;

public class CMSMigration {
	public static void main(String[] args) {
		CourseDAO dao = new CourseDAO();
		List<Course> items = dao.findAll();
		
		for (Course c : items) {
			// single quotes are doubled so the generated SQL literal stays intact
			System.out.println("INSERT INTO  skill (skill_title, parent_skill) VALUES ('"+c.getCourseName().trim().replace("'", "''")+"', '0');");
		}
	}
}
