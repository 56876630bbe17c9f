import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchStudents;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Comment;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;

/**
 * Counts the questions reachable from one student and prints every slide comment along the way.
 */
class Multi3 implements Runnable {
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		StudentDAO dao = new StudentDAO();
		Student s = dao.findById(19128);

		System.out.println();

		kamini(s);
		System.out.println(System.currentTimeMillis() - now);
		// The session stays open until the traversal ends, since the nested collections load
		// lazily from it.
		dao.getSession().close();
	}

	/**
	 * Walks batches, courses, modules, sessions, lessons and objectives; k counts questions, and a
	 * question reached through several paths counts each time.
	 */
	public static void kamini(Student s) {

		int k = 0;

		for (BatchStudents bss : s.getBatchStudentses()) {

			for (Batch b : bss.getBatchGroup().getBatchs()) {

				for (Module m : b.getCourse().getModules()) {

					for (Cmsession cms : m.getCmsessions()) {

						LessonDAO lesd = new LessonDAO();

						Lesson lesson = new Lesson();

						for (Lesson string : cms.getLessons()) {

							for (LearningObjective lo : string.getLearningObjectives()) {

								for (Question q : lo.getQuestionCollection()) {
									k++;

								}

							}

							// Lessons without a presentation are skipped so getSlides is never
							// called on null.
							if (string.getPresentaion() != null) {

								for (Slide string2 : string.getPresentaion().getSlides()) {
									for (Comment iterable_element : string2.getComments()) {
										System.out.println(iterable_element);
									}
								}

							}

						}

					}

				}

			}
		}

		System.err.println("total number of question-" + k);

	}
}
