/*
 * Maintenance tool that looks for learning objectives sharing a trimmed title. It treats the first
 * objective loaded for each title as the original and every later one as a duplicate. main runs
 * only the reporting pass, checkStatus. The other pass deletes duplicates.
 */
package istar;

import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.LearningObjectiveDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * This class is to cleanup Learning Objective details
 *
 */
public class LOCLeanup {
	public static void main(String[] args) {
		checkStatus();
	}

	/**
	 * Deletes every duplicate after the first per trimmed title, each in its own session that is
	 * flushed and closed afterwards. Errors are swallowed, so the pass continues with the next
	 * item.
	 */
	private static void dele() {
		HashMap<String, LearningObjective> los = new HashMap<String, LearningObjective>();
		LearningObjectiveDAO dao = new LearningObjectiveDAO();
		List<LearningObjective> items = dao.findAll();
		for (LearningObjective learningObjective : items) {
			// The comparison uses trimmed titles; for example, "Fractions " and "Fractions" count
			// as the same title.
			if (los.containsKey(learningObjective.getTitle().trim())) {

				try {
					Session session = dao.getSession();
					Transaction tx = null;
					try {
						System.err.println(learningObjective.getTitle()
								.trim());
						tx = session.getTransaction();
						dao.delete(learningObjective);
						tx.commit();
					} catch (HibernateException e) {
						if (tx != null)
							tx.rollback();
					} finally {
						session.flush();
						session.close();
					}
				} catch (Exception e) {
				}
			} else {
				los.put(learningObjective.getTitle().trim(), learningObjective);
			}
		}
	}

	/**
	 * Lists duplicate objectives that are still referenced by lessons, questions or skill
	 * mappings, then prints the total objective count and the unique title count.
	 */
	private static void checkStatus() {
		HashMap<String, LearningObjective> los = new HashMap<String, LearningObjective>();
		List<Integer> loid = new ArrayList<Integer>();
		LearningObjectiveDAO dao = new LearningObjectiveDAO();
		List<LearningObjective> items = dao.findAll();
		for (LearningObjective learningObjective : items) {
			if (los.containsKey(learningObjective.getTitle().trim())) {

				// An id is added once for each non-empty relation. A duplicate with both lessons
				// and questions therefore appears twice, so the printed size can exceed the number
				// of such objectives.
				if (learningObjective.getLessons().size() != 0) {
					loid.add(learningObjective.getId());
				}
				if (learningObjective.getQuestions().size() != 0) {
					loid.add(learningObjective.getId());
				}
				if (learningObjective.getSkillLearningObjMappings().size() != 0) {
					loid.add(learningObjective.getId());
				}
			} else {
				los.put(learningObjective.getTitle().trim(), learningObjective);
			}
		}

		System.out.println(loid.size());
		System.out.println(loid.toString());
		System.err.println("Number of Total Objectives ->" + items.size());
		System.err.println("Number of Unique Objectives" + los.size());

	}
}
