/*
 * Inserts the rows the publishing, event and workflow code expects, often at fixed ids, and runs
 * SQL with bound parameters. Fixed-id rows are written only when missing and are followed by a
 * sequence update. sql opens its own Hibernate session and transaction per call and commits before
 * returning, and count reads a single value through it. pushes reads JSON-lines push records from
 * the file whose path useFirebaseFile puts in a system property. poolThreadsAliveSince looks for
 * executor threads left running.
 */
import com.talrilia.apps.dao.BaseHibernateDAO;
import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchStudents;
import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarTaskType;
import com.talrilia.apps.dao.IstarTaskTypeDAO;
import com.talrilia.apps.dao.IstarTaskWorkflow;
import com.talrilia.apps.dao.Recruiter;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.Vacancy;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.json.JSONObject;

/**
 * Rows for the publishing, notification, event and workflow tests; queries with parameters; the
 * pushes recorded by the Firebase stand-in.
 */
public class PublishingFixtures {

	/**
	 * Trainer stage names in order; taskType stores them with order ids 1 to 4.
	 */
	public static final String[] TRAINER_STAGES = { "SCHEDULED", "STARTED", "TEACHING", "COMPLETED" };

	public static Student student(String userType) {
		Student student = new Student();
		student.setEmail(Fixtures.unique("student") + "@example.com");
		student.setName(Fixtures.unique("name"));
		student.setFatherName("f");
		student.setMotherName("m");
		student.setUserType(userType);
		return Fixtures.save(student);
	}

	public static BatchGroup batchGroup() {
		College college = Fixtures.save(new College(null, Fixtures.unique("college"), "COLLEGE", 10));
		BatchGroup group = new BatchGroup();
		group.setCollege(college);
		group.setName(Fixtures.unique("group"));
		return Fixtures.save(group);
	}

	public static Batch batch(Course course, BatchGroup group) {
		Batch batch = new Batch();
		batch.setName(Fixtures.unique("batch"));
		batch.setCourse(course);
		batch.setBatchGroup(group);
		return Fixtures.save(batch);
	}

	public static BatchStudents member(BatchGroup group, Student student) {
		BatchStudents member = new BatchStudents();
		member.setBatchGroup(group);
		member.setStudent(student);
		member.setUserType("STUDENT");
		return Fixtures.save(member);
	}

	public static Vacancy vacancy() {
		Recruiter recruiter = new Recruiter();
		recruiter.setEmail(Fixtures.unique("recruiter") + "@example.com");
		recruiter.setRecruiterType("COMPANY");
		Vacancy vacancy = new Vacancy();
		vacancy.setProfileTitle(Fixtures.unique("profile"));
		vacancy.setRecruiter(Fixtures.save(recruiter));
		return Fixtures.save(vacancy);
	}

	/**
	 * The task type the code looks up by name, with its stages in order; made only when no row of
	 * that type exists (an advisory lock keeps parallel runs from making two).
	 */
	public static IstarTaskType taskType(String type, String... stages) {
		Session session = new BaseHibernateDAO().getSession();
		Transaction tx = session.beginTransaction();
		// The lock belongs to this transaction and is released by the commit below, so the lookup
		// and any inserts run under it; the outer SELECT only gives the query rows to list.
		session.createSQLQuery("SELECT 1 FROM (SELECT pg_advisory_xact_lock(4004)) l").list();
		List<IstarTaskType> found = new IstarTaskTypeDAO().findByType(type);
		// An existing type is returned as found; its stages are not compared with the ones passed.
		IstarTaskType taskType = found.isEmpty() ? new IstarTaskType(type) : found.get(0);
		if (found.isEmpty()) {
			session.save(taskType);
			for (int i = 0; i < stages.length; i++) {
				IstarTaskWorkflow stage = new IstarTaskWorkflow();
				stage.setIstarTaskType(taskType);
				stage.setStage(stages[i]);
				// order_id counts from 1, so SCHEDULED in TRAINER_STAGES gets 1 and COMPLETED gets
				// 4.
				stage.setOrderId(i + 1);
				session.save(stage);
			}
		}
		tx.commit();
		session.close();
		return taskType;
	}

	public static void allTaskTypes() {
		taskType("BATCH_SCHEDULE_TASK_TRAINER", TRAINER_STAGES);
		taskType("BATCH_SCHEDULE_TASK_STUDENT", "SCHEDULED", "ATTENDENCE", "FEEDBACK");
		taskType("ISTAR_JOB_TASK");
		taskType("DOUBT_TASK");
		taskType("ASSESSMENT_TASK");
	}

	/** The student 51 that EventService.createBatchScheduleEvent names as presenter. */
	public static void presenter51() {
		sql("INSERT INTO student (id, email, father_name, mother_name, name, user_type) SELECT ?, ?, 'f', 'm', 'presenter', 'PRESENTOR' "
				+ "WHERE NOT EXISTS (SELECT 1 FROM student WHERE id = ?)", 51, Fixtures.unique("presenter") + "@example.com", 51);
		// An explicit id does not advance the sequence; raising it to at least 51 keeps later
		// generated student ids from landing on 51.
		sql("SELECT setval('student_id_seq', GREATEST(?, (SELECT last_value FROM student_id_seq)))", 51);
	}

	/** Batch 127 and assessments 10157 to 10159 that istar.DoNotDelete names; gives the batch group id. */
	public static int batch127() {
		if (sql("SELECT id FROM batch WHERE id = ?", 127).isEmpty()) {
			// ON CONFLICT covers a row made by another run between the check and this insert.
			sql("INSERT INTO batch (id, name, course_id, batch_group_id) VALUES (?, ?, ?, ?) ON CONFLICT DO NOTHING", 127,
					"batch 127", Fixtures.course().getId(), batchGroup().getId());
			new DBUTILS().syncPkeySeq("batch", "batch_id_seq");
		}
		// generate_series is inclusive, so ids 10157, 10158 and 10159 are each added if missing,
		// all with 30 minutes.
		sql("INSERT INTO assessment (id, assessmenttitle, assessmentdurationminutes) SELECT a, 'assessment ' || a, ? "
				+ "FROM generate_series(?, ?) a WHERE NOT EXISTS (SELECT 1 FROM assessment WHERE id = a)", 30, 10157, 10159);
		new DBUTILS().syncPkeySeq("assessment", "assessment_id_seq");
		// The group is read from the batch row, so when batch 127 already existed this is its old
		// group, not one made now.
		return (Integer) sql("SELECT batch_group_id FROM batch WHERE id = ?", 127).get(0).get("batch_group_id");
	}

	/** The vacancies CreateStudent names. */
	public static void vacancies(Integer... ids) {
		int recruiter = vacancy().getRecruiter().getId();
		// The ids go in as one array parameter and unnest turns it into rows; ids already in use
		// are skipped, and all new rows share one recruiter.
		sql("INSERT INTO vacancy (id, profile_title, recruiter_id) SELECT v, 'vacancy ' || v, ? FROM unnest(?) v "
				+ "WHERE NOT EXISTS (SELECT 1 FROM vacancy WHERE id = v)", recruiter, ids);
		new DBUTILS().syncPkeySeq("vacancy", "vacancy_id_seq");
	}

	/** Runs one statement with parameters; a query gives its rows keyed by column label. */
	public static List<HashMap<String, Object>> sql(String sql, Object... params) {
		Session session = new DBUTILS().getSession();
		Transaction tx = session.beginTransaction();
		// doReturningWork hands over the JDBC connection of this session, so the statement runs
		// inside the transaction committed below.
		List<HashMap<String, Object>> rows = session.doReturningWork(connection -> {
			List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
			try (PreparedStatement statement = connection.prepareStatement(sql)) {
				for (int i = 0; i < params.length; i++) {
					statement.setObject(i + 1, params[i]);
				}
				// execute is true only when a result set comes back, so an INSERT or UPDATE
				// without RETURNING yields an empty list.
				if (statement.execute()) {
					ResultSet resultSet = statement.getResultSet();
					while (resultSet.next()) {
						HashMap<String, Object> row = new HashMap<String, Object>();
						for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
							// Keys are column labels, so aliases such as d or id name the entries;
							// two columns with one label leave only the last.
							row.put(resultSet.getMetaData().getColumnLabel(i), resultSet.getObject(i));
						}
						result.add(row);
					}
				}
			}
			return result;
		});
		tx.commit();
		session.close();
		return rows;
	}

	public static long count(String sql, Object... params) {
		// Needs at least one row, or get(0) throws; with more than one column, HashMap order
		// decides which value is taken.
		return ((Number) sql(sql, params).get(0).values().iterator().next()).longValue();
	}

	/** Records the Firebase stand-in wrote under the node of this user. */
	public static List<JSONObject> pushes(int userId) throws Exception {
		List<JSONObject> pushes = new ArrayList<JSONObject>();
		// Reads the path set by useFirebaseFile; a missing file gives an empty list, and an unset
		// property makes new File throw NullPointerException.
		File file = new File(System.getProperty("firebase.standin.file"));
		if (file.exists()) {
			for (String line : Files.readAllLines(file.toPath())) {
				JSONObject record = new JSONObject(line);
				// Each line is a JSON object whose path must equal the user id as decimal text;
				// only its value object is kept.
				if (record.getString("path").equals(userId + "")) {
					pushes.add(record.getJSONObject("value"));
				}
			}
		}
		return pushes;
	}

	/** Whether a thread of an executor started after {@code before} is still alive ten seconds on. */
	public static boolean poolThreadsAliveSince(Set<Thread> before) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// pool- is the name prefix of threads from executors built with the default thread
			// factory; threads seen before the call are skipped.
			if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
				// Waits up to ten seconds per thread, and the first one still alive ends the
				// search with true.
				thread.join(10000);
				if (thread.isAlive()) {
					return true;
				}
			}
		}
		return false;
	}

	public static void useFirebaseFile() throws Exception {
		// A new empty temp file, removed when the JVM exits, so tests that call this start with no
		// push records.
		File file = File.createTempFile("firebase", ".jsonl");
		file.deleteOnExit();
		System.setProperty("firebase.standin.file", file.getPath());
	}
}
