/*
 * Thread body that builds one complete test student for a given organization and batch group. In
 * order, it saves an address, a student using that address, two notes, 14 job events and a
 * batch_students row linking the student to the batch group. Each save opens a session, begins a
 * transaction, commits, rolls back on HibernateException and closes the session in finally, so a
 * failed step is printed and the run moves on to the next one. The student is used as a shared
 * object by the later steps, which read its id after its save.
 */
import com.talrilia.apps.IstarTaskStages;
import com.talrilia.apps.IstarTaskTypes;
import com.talrilia.apps.UserTypes;
import com.talrilia.apps.dao.Address;
import com.talrilia.apps.dao.AddressDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchStudents;
import com.talrilia.apps.dao.BatchStudentsDAO;
import com.talrilia.apps.dao.CmsessionDAO;
import com.talrilia.apps.dao.CollegeDAO;
import com.talrilia.apps.dao.CourseDAO;
import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.PincodeDAO;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.dao.StudentNote;
import com.talrilia.apps.dao.StudentNoteDAO;
import com.talrilia.apps.service.EventService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang3.RandomStringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class CreateStudent extends Thread {
	private Organization org;
	private BatchGroup bg;

	/**
	 * The organization supplies the college lookup id, and the batch group is attached to the
	 * final batch_students row.
	 */
	public CreateStudent(Organization org, BatchGroup bg) {
		this.org = org;
		this.bg = bg;
	}

	@Override
	public void run() {

		// One Calendar instant serves both as the note timestamp and as the date passed to every
		// job event, so all of them carry the same time.
		Calendar cal = Calendar.getInstance();

		Timestamp tm = new Timestamp(cal.getTimeInMillis());

		Address address = new Address();
		address.setAddressline1("sddfsdf");
		address.setAddressline2("sdfsdf");
		// Pincode id 2 is loaded and attached before the address is saved.
		address.setPincode(new PincodeDAO().findById(2));

		AddressDAO addressDao = new AddressDAO();
		Session addressSession = addressDao.getSession();
		Transaction addressTx = null;
		try {
			addressTx = addressSession.beginTransaction();
			addressDao.save(address);
			addressTx.commit();
		} catch (HibernateException e) {
			if (addressTx != null)
				addressTx.rollback();
			e.printStackTrace();
		} finally {
			addressSession.close();
		}

		Student student = new Student();
		StudentDAO sdao = new StudentDAO();

		String email = RandomStringUtils.randomAlphanumeric(10).toUpperCase();
		student.setEmail(email);
		student.setFatherName("asdasdas");
		student.setMotherName("asdasd");
		student.setGender("asd");
		student.setIsVerified(true);
		student.setMobile(new Long("33333333"));
		student.setName("as  dd d d");
		student.setPassword("asda");
		// The college is loaded using the organization's id, so the two must share an id value.
		student.setCollege(new CollegeDAO().findById(org.getId()));
		student.setAddress(address);
		student.setUserType(UserTypes.STUDENT);

		// This session is taken from the address DAO, although the save goes through the student
		// DAO.
		Session studentSession = addressDao.getSession();
		Transaction studentTx = null;
		try {
			studentTx = studentSession.beginTransaction();
			sdao.save(student);
			studentTx.commit();
		} catch (HibernateException e) {
			if (studentTx != null)
				studentTx.rollback();
			e.printStackTrace();
		} finally {
			studentSession.close();
		}

		System.err.println("student Created ");

		// now create 2 notes for this student

		int note_count = 2;
		// Each of the two notes gets a new DAO and its own session and transaction, and each
		// refers to the same saved student, session 60, course 5 and lesson 455.
		for (int m = 0; m < note_count; m++) {
			StudentNote sn = new StudentNote();
			StudentNoteDAO sndao = new StudentNoteDAO();
			sn.setStudent(student);
			sn.setCmsessionId(new CmsessionDAO().findById(60));
			sn.setCourse(new CourseDAO().findById(5));
			sn.setLesson(new LessonDAO().findById(455));
			sn.setNoteText("sd  asd a daa");
			sn.setSlideID(55);
			sn.setSlideUrl("asfa a  da");
			sn.setTimestamp(tm);

			Session noteSession = sndao.getSession();
			Transaction noteTx = null;
			try {
				noteTx = noteSession.beginTransaction();
				sndao.save(sn);
				noteTx.commit();
			} catch (HibernateException e) {
				if (noteTx != null)
					noteTx.rollback();
				e.printStackTrace();
			} finally {
				noteSession.close();
			}

		}
		System.err.println("StudentNote Created ");

		// Both arrays hold 14 entries, and c walks assessment in step with vacancy, so a vacancy
		// array longer than assessment would throw ArrayIndexOutOfBoundsException.
		int[] vacancy = {1, 2, 3, 5, 6, 7, 23, 24, 25, 26, 27, 28, 29, 30 };

		int[] assessment = { 10002, 10003, 10004, 10005, 10006, 10007, 10008, 10009, 10010, 10011, 10012, 10013, 10014,
				10015 };

		// Takes the first task type of the job type; an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		IstarTaskType it = new IstarTaskTypeDAO().findByType(IstarTaskTypes.ISTAR_JOB_TASK).get(0);

		// one job event per vacancy, each paired with the assessment at the same position
		int c = 0;
		for (int v : vacancy) {

			// Every event has the same two stages, assessment then interview, in that order.
			ArrayList<String> sts = new ArrayList<>();
			sts.add(IstarTaskStages.ASSESSMENT);
			sts.add(IstarTaskStages.INTERVIEW);

			ArrayList<String> acts = new ArrayList<>();
			// Actions pair with the stages by position and use "__" to join a key and a value; the
			// first pass gives "assessment_id__10002" for vacancy 1, and the last gives
			// "assessment_id__10015" for vacancy 30.
			acts.add("assessment_id__" + assessment[c]);
			acts.add("interviewer_id__17");
			// The only actor is the student's generated id, which is available only after the save
			// above has assigned it.
			int[] actors = { student.getId() };
			EventService es = new EventService();
			es.createJobEvent(v, actors, cal.getTime(), sts, acts, 1, 30);
			c++;

		}

		// add this student in batch_student
		System.err.println("vacancy Created ");
		BatchStudentsDAO bsdao = new BatchStudentsDAO();
		BatchStudents bs = new BatchStudents();

		bs.setBatchGroup(this.bg);
		bs.setStudent(student);
		bs.setUserType("STUDENT");

		Session batchSession = bsdao.getSession();
		Transaction batchTx = null;
		try {
			batchTx = batchSession.beginTransaction();
			bsdao.save(bs);
			batchTx.commit();
		} catch (HibernateException e) {
			if (batchTx != null)
				batchTx.rollback();
			e.printStackTrace();
		} finally {
			batchSession.close();
		}

		System.err.println("BatchStudents Created ");

	}
}
