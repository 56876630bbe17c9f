/*
 * Loads student 19128 and walks the object graph from the student's batch memberships through
 * batch groups, batches, course modules, sessions and lessons. Along the way it counts every
 * question under each lesson's learning objectives and prints every comment on the lesson's
 * presentation slides. The thread then prints the elapsed milliseconds and closes the DAO's
 * session.
 */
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

class Multi3 implements Runnable {
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		StudentDAO dao = new StudentDAO();
		Student s = dao.findById(19128);

		System.out.println();

		// The start time is taken before the lookup, so the printed duration covers both the load
		// and the traversal.
		kamini(s);
		System.out.println(System.currentTimeMillis() - now);
		dao.getSession().close();
	}

	public static void kamini(Student s) {

		int k = 0;

		// Nested loops visit each batch, module, session and lesson once per path, so a lesson
		// reachable through two batches is counted twice.
		for (BatchStudents bss : s.getBatchStudentses()) {

			for (Batch b : bss.getBatchGroup().getBatchs()) {

				for (Module m : b.getCourse().getModules()) {

					for (Cmsession cms : m.getCmsessions()) {

						LessonDAO lesd = new LessonDAO();

						Lesson lesson = new Lesson();

						for (Lesson sessionLesson : cms.getLessons()) {

							for (LearningObjective lo : sessionLesson.getLearningObjectives()) {

								for (Question q : lo.getQuestionCollection()) {
									k++;

								}

							}

							// A lesson with no presentation is skipped for comments, but its
							// questions have already been counted.
							if (sessionLesson.getPresentaion() != null) {

								for (Slide slide : sessionLesson.getPresentaion().getSlides()) {
									for (Comment comment : slide.getComments()) {
										System.out.println(comment);
									}
								}

							}

						}

					}

				}

			}
		}

		// k holds the number of questions found across all paths, or 0 when the student has no
		// batch memberships.
		System.err.println("total number of question-" + k);

	}
}
