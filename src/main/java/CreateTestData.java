/*
 * For every skill returned by findAll, builds one SkillPrecentile for student 18 with five random
 * scores and the current time, then saves it. Each record gets its own session and transaction,
 * and a HibernateException rolls back that record only, so the loop goes on to the next skill.
 */
import com.talrilia.apps.dao.Skill;
import com.talrilia.apps.dao.SkillDAO;
import com.talrilia.apps.dao.SkillPrecentile;
import com.talrilia.apps.dao.SkillPrecentileDAO;
import com.talrilia.apps.dao.StudentDAO;

import java.sql.Timestamp;
import java.util.Random;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class CreateTestData {

	public static void main(String[] args) {

		SkillDAO dao = new SkillDAO();

		for (Skill skill : dao.findAll()) {

			SkillPrecentile p = new SkillPrecentile();
			// nextInt(100) yields 0 to 99 inclusive, and a new Random is created for each of the
			// five values.
			int accurcy = new Random().nextInt(100);
			p.setAccurcy(accurcy);

			Integer percentileBatch = new Random().nextInt(100);
			p.setPercentileBatch(percentileBatch);

			Integer percentileCountry = new Random().nextInt(100);
			p.setPercentileCountry(percentileCountry);

			Integer percentileOrganization = new Random().nextInt(100);
			p.setPercentileOrganization(percentileOrganization);

			Integer percentileGlobe = new Random().nextInt(100);
			p.setPercentileGlobe(percentileGlobe);

			p.setSkill(skill);

			// Student 18 is looked up again for every skill, so every record in the run points at
			// the same student.
			p.setStudent(new StudentDAO().findById(18));

			Timestamp timestamp = new Timestamp(System.currentTimeMillis());
			p.setTimestamp(timestamp);

			SkillPrecentileDAO percentileDao = new SkillPrecentileDAO();

			Session session = percentileDao.getSession();

			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				percentileDao.save(p);
				tx.commit();
			} catch (HibernateException e) {
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
			} finally {
				// flush runs in finally, after either the commit or the rollback, just before the
				// session is closed.
				session.flush();
				session.close();
			}

		}

	}

}
