/*
 * Reads and edits a course hierarchy of course, module, cmsession, lesson, presentation and slide
 * rows. Most of the work builds SQL text and runs it through DBUTILS, while Hibernate DAOs handle
 * single-entity creates and saves. getCourseMap produces one flat row per lesson, with defaults
 * for missing levels; getCourseTree nests those rows into ordered maps, and repairCourseTree
 * renumbers order_id values from the same rows. replicateLesson drives a copy chain: it saves the
 * new lesson, then calls setOrderIdForTheLesson and updateLearningObjectiveWithLesson, then
 * replicatePresentation (which calls replicateSlides) and replicateTask (which calls
 * replicateTaskReviewEntries). The class holds no fields, so each call works only on what it loads
 * itself.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.AssessmentQuestion;
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.CmsessionDAO;
import com.talrilia.apps.dao.ContentAdmin;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.CourseDAO;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.ModuleDAO;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.PresentaionDAO;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.SlideDAO;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.dao.TaskDAO;
import com.talrilia.apps.dao.UUIUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.ConstraintViolationException;

public class CourseService {

	/**
	 * Returns whatever CourseDAO.findAll gives; the empty list created first is replaced and never
	 * returned.
	 */
	public List<Course> findAll() {

		List<Course> list = new ArrayList<Course>();

		CourseDAO courseDAO = new CourseDAO();

		list = courseDAO.findAll();

		return list;
	}

	/**
	 * This method will return the slides of all the courses.
	 * 
	 * @return list of slide data maps
	 */

	public ArrayList<HashMap<String, String>> getAllSlides() {
		List<Course> list = new ArrayList<Course>();

		CourseDAO courseDAO = new CourseDAO();

		list = courseDAO.findAll();

		ArrayList<HashMap<String, String>> slides = new ArrayList<HashMap<String, String>>();

		// Runs one query per course, so N courses cost N round trips. Slides are appended course
		// by course in the order findAll returns the courses, and each group is already sorted by
		// module, session, lesson and slide id.
		for (Course course : list) {
			slides.addAll(this.getCourseSlides(course.getId()));
		}

		return slides;
	}

	/**
	 * This method will return all the slides of course upon the course id we
	 * provide.
	 * 
	 * @param courseId
	 *            id of the course
	 * @return returns arraylist of string maps as slides
	 */

	public ArrayList<HashMap<String, String>> getCourseSlides(int courseId) {

		ArrayList<HashMap<String, String>> slides = new ArrayList<HashMap<String, String>>();

		// Here we get some data from the course, module, session, lesson,
		// presentation, slide and task table.

		DBUTILS dbutils = new DBUTILS();

		// The inner joins keep only lessons that have a LESSON task whose status is not DELETED, a
		// presentation and at least one slide, so a course without these yields an empty list. A
		// slide is returned once per matching task and presentation, so a lesson with two live
		// tasks lists each of its slides twice. Each row carries course, module, session, lesson,
		// presentation, slide and task ids, plus the names, task_status and slide_template.
		String sql = "SELECT C . ID AS course_id, C .course_name, M . ID AS module_id, "
				+ "M .module_name AS module_name, cs. ID AS cmsession_id, cs.title AS cmsession_name, "
				+ "l. ID AS lesson_id, l.title AS lesson_name, P . ID AS presentation_id, s. ID AS slide_id, T . ID AS task_id, "
				+ "T .status AS task_status, s.template as slide_template FROM course C INNER JOIN MODULE M ON M .course_id = C . ID INNER JOIN cmsession cs ON cs.module_id = M . ID "
				+ "INNER JOIN lesson l ON l.session_id = cs. ID INNER JOIN task T ON T .item_id = l. ID AND T .item_type LIKE 'LESSON' AND T .status NOT LIKE 'DELETED' "
				+ "INNER JOIN presentaion P ON P .lesson_id = l. ID INNER JOIN slide s ON s.presentation_id = P . ID WHERE "
				+ "C . ID = " + courseId
				+ " order by module_id, cmsession_id, lesson_id, slide_id ; ";

		// With help of this line we extract resultaset from database.
		List<HashMap<String, Object>> results = dbutils.executeQuery(sql);

		// Coming to each of the entitiy in resultset
		for (HashMap<String, Object> result : results) {
			try {
				// This is the hash map in which we will be storing all the
				// need to know data
				HashMap<String, String> slide = new HashMap<String, String>();

				// Every column value is turned into text. A null column, such as a missing lesson
				// title, makes toString throw, so the whole row is skipped and only its slide_id
				// is logged. slide_id comes from an inner-joined slide row, so the logging line
				// can read it.
				for (String key : result.keySet()) {
					slide.put(key, result.get(key).toString());
				}

				// Go ahead and put this slide in the ArrayList which we have to
				// return
				slides.add(slide);
			} catch (Exception e) {
				System.err
						.println("Problem faced with slideId -> "
								+ result.get("slide_id").toString());
			}
		}

		return slides;
	}

	/**
	 * Same query and row handling as getCourseSlides, narrowed to one module through m.ID. Results
	 * stay ordered by session, lesson and slide id.
	 */
	public ArrayList<HashMap<String, String>> getModuleSlides(int moduleId) {

		ArrayList<HashMap<String, String>> slides = new ArrayList<HashMap<String, String>>();

		// Here we get some data from the course, module, session, lesson,
		// presentation, slide and task table.

		DBUTILS dbutils = new DBUTILS();

		String sql = "SELECT C . ID AS course_id, C .course_name, M . ID AS module_id, "
				+ "M .module_name AS module_name, cs. ID AS cmsession_id, cs.title AS cmsession_name, "
				+ "l. ID AS lesson_id, l.title AS lesson_name, P . ID AS presentation_id, s. ID AS slide_id, T . ID AS task_id, "
				+ "T .status AS task_status, s.template as slide_template FROM course C INNER JOIN MODULE M ON M .course_id = C . ID INNER JOIN cmsession cs ON cs.module_id = M . ID "
				+ "INNER JOIN lesson l ON l.session_id = cs. ID INNER JOIN task T ON T .item_id = l. ID AND T .item_type LIKE 'LESSON' AND T .status NOT LIKE 'DELETED' "
				+ "INNER JOIN presentaion P ON P .lesson_id = l. ID INNER JOIN slide s ON s.presentation_id = P . ID WHERE "
				+ "m.ID = " + moduleId
				+ " order by module_id, cmsession_id, lesson_id, slide_id ; ";

		// With help of this line we extract resultaset from database.
		List<HashMap<String, Object>> results = dbutils.executeQuery(sql);

		// Coming to each of the entitiy in resultset
		for (HashMap<String, Object> result : results) {
			try {
				// This is the hash map in which we will be storing all the
				// need to know data
				HashMap<String, String> slide = new HashMap<String, String>();

				for (String key : result.keySet()) {
					slide.put(key, result.get(key).toString());
				}

				// Go ahead and put this slide in the ArrayList which we have to
				// return
				slides.add(slide);
			} catch (Exception e) {
				System.err
						.println("Problem faced with slideId -> "
								+ result.get("slide_id").toString());
			}
		}

		return slides;
	}

	/**
	 * Same as getCourseSlides but filtered on the cmsession id, so every row shares one module and
	 * one session.
	 */
	public ArrayList<HashMap<String, String>> getSessionSlides(int cmsessionId) {

		ArrayList<HashMap<String, String>> slides = new ArrayList<HashMap<String, String>>();

		// Here we get some data from the course, module, session, lesson,
		// presentation, slide and task table.

		DBUTILS dbutils = new DBUTILS();

		String sql = "SELECT C . ID AS course_id, C .course_name, M . ID AS module_id, "
				+ "M .module_name AS module_name, cs. ID AS cmsession_id, cs.title AS cmsession_name, "
				+ "l. ID AS lesson_id, l.title AS lesson_name, P . ID AS presentation_id, s. ID AS slide_id, T . ID AS task_id, "
				+ "T .status AS task_status, s.template as slide_template FROM course C INNER JOIN MODULE M ON M .course_id = C . ID INNER JOIN cmsession cs ON cs.module_id = M . ID "
				+ "INNER JOIN lesson l ON l.session_id = cs. ID INNER JOIN task T ON T .item_id = l. ID AND T .item_type LIKE 'LESSON' AND T .status NOT LIKE 'DELETED' "
				+ "INNER JOIN presentaion P ON P .lesson_id = l. ID INNER JOIN slide s ON s.presentation_id = P . ID WHERE "
				+ "cs.ID = " + cmsessionId
				+ " order by module_id, cmsession_id, lesson_id, slide_id ; ";

		// With help of this line we extract resultaset from database.
		List<HashMap<String, Object>> results = dbutils.executeQuery(sql);

		// Coming to each of the entitiy in resultset
		for (HashMap<String, Object> result : results) {
			try {
				// This is the hash map in which we will be storing all the
				// need to know data
				HashMap<String, String> slide = new HashMap<String, String>();

				for (String key : result.keySet()) {
					slide.put(key, result.get(key).toString());
				}

				// Go ahead and put this slide in the ArrayList which we have to
				// return
				slides.add(slide);
			} catch (Exception e) {
				System.err
						.println("Problem faced with slideId -> "
								+ result.get("slide_id").toString());
			}
		}

		return slides;
	}

	/**
	 * Same as getCourseSlides filtered on one lesson id. Since module, session and lesson are
	 * constant here, the rows are in effect sorted by slide id alone.
	 */
	public ArrayList<HashMap<String, String>> getLessonSlides(int lessonId) {

		ArrayList<HashMap<String, String>> slides = new ArrayList<HashMap<String, String>>();

		// Here we get some data from the course, module, session, lesson,
		// presentation, slide and task table.

		DBUTILS dbutils = new DBUTILS();

		String sql = "SELECT C . ID AS course_id, C .course_name, M . ID AS module_id, "
				+ "M .module_name AS module_name, cs. ID AS cmsession_id, cs.title AS cmsession_name, "
				+ "l. ID AS lesson_id, l.title AS lesson_name, P . ID AS presentation_id, s. ID AS slide_id, T . ID AS task_id, "
				+ "T .status AS task_status, s.template as slide_template FROM course C INNER JOIN MODULE M ON M .course_id = C . ID INNER JOIN cmsession cs ON cs.module_id = M . ID "
				+ "INNER JOIN lesson l ON l.session_id = cs. ID INNER JOIN task T ON T .item_id = l. ID AND T .item_type LIKE 'LESSON' AND T .status NOT LIKE 'DELETED' "
				+ "INNER JOIN presentaion P ON P .lesson_id = l. ID INNER JOIN slide s ON s.presentation_id = P . ID WHERE "
				+ "l.ID = " + lessonId
				+ " order by module_id, cmsession_id, lesson_id, slide_id ; ";

		// With help of this line we extract resultaset from database.
		List<HashMap<String, Object>> results = dbutils.executeQuery(sql);

		// Coming to each of the entitiy in resultset
		for (HashMap<String, Object> result : results) {
			try {
				// This is the hash map in which we will be storing all the
				// need to know data
				HashMap<String, String> slide = new HashMap<String, String>();

				for (String key : result.keySet()) {
					slide.put(key, result.get(key).toString());
				}

				// Go ahead and put this slide in the ArrayList which we have to
				// return
				slides.add(slide);
			} catch (Exception e) {
				System.err
						.println("Problem faced with slideId -> "
								+ result.get("slide_id").toString());
			}
		}

		return slides;
	}

	/**
	 * Returns a list even for a single slide. The row repeats once per live task of the slide's
	 * lesson, and the list is empty if that lesson has no live LESSON task or presentation link.
	 */
	public ArrayList<HashMap<String, String>> getSlide(int slideId) {

		ArrayList<HashMap<String, String>> slides = new ArrayList<HashMap<String, String>>();

		// Here we get some data from the course, module, session, lesson,
		// presentation, slide and task table.

		DBUTILS dbutils = new DBUTILS();

		String sql = "SELECT C . ID AS course_id, C .course_name, M . ID AS module_id, "
				+ "M .module_name AS module_name, cs. ID AS cmsession_id, cs.title AS cmsession_name, "
				+ "l. ID AS lesson_id, l.title AS lesson_name, P . ID AS presentation_id, s. ID AS slide_id, T . ID AS task_id, "
				+ "T .status AS task_status, s.template as slide_template FROM course C INNER JOIN MODULE M ON M .course_id = C . ID INNER JOIN cmsession cs ON cs.module_id = M . ID "
				+ "INNER JOIN lesson l ON l.session_id = cs. ID INNER JOIN task T ON T .item_id = l. ID AND T .item_type LIKE 'LESSON' AND T .status NOT LIKE 'DELETED' "
				+ "INNER JOIN presentaion P ON P .lesson_id = l. ID INNER JOIN slide s ON s.presentation_id = P . ID WHERE "
				+ "s.ID = " + slideId
				+ " order by module_id, cmsession_id, lesson_id, slide_id ; ";

		// With help of this line we extract resultaset from database.
		List<HashMap<String, Object>> results = dbutils.executeQuery(sql);

		// Coming to each of the entitiy in resultset
		for (HashMap<String, Object> result : results) {
			try {
				// This is the hash map in which we will be storing all the
				// need to know data
				HashMap<String, String> slide = new HashMap<String, String>();

				for (String key : result.keySet()) {
					slide.put(key, result.get(key).toString());
				}

				// Go ahead and put this slide in the ArrayList which we have to
				// return
				slides.add(slide);
			} catch (Exception e) {
				System.err
						.println("Problem faced with slideId -> "
								+ result.get("slide_id").toString());
			}
		}

		return slides;
	}

	/**
	 * Returns one row per lesson, or per empty module or session thanks to the left joins, with
	 * every missing level filled in. Absent ids become '0'; absent order_ids fall back to the
	 * row's id and then to 0; absent names become 'NULL'. lessontype is 'Assessment' when an
	 * assessment row exists, even if a presentation also exists, otherwise 'Presentation',
	 * otherwise 'Empty'. actor prefers the content_creator name over the creative_creator name.
	 * Reviewer names are aggregated per group, giving 'Not Assigned' when none joined. The ORDER
	 * BY breaks ties on order_id by id, and repairCourseTree relies on that order.
	 */
	public List<HashMap<String, Object>> getCourseMap() {

		// Here we get some data from the course, module, session, lesson,
		// assessment, presentation, task and reviewer tables.

		DBUTILS dbutils = new DBUTILS();
		List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();

		String sql = " SELECT C . ID AS cid, "
				+ " ( CASE WHEN M . ID IS NOT NULL THEN M . ID ELSE '0' END ) AS mid, "
				+ " ( CASE WHEN s. ID IS NOT NULL THEN s. ID ELSE '0' END ) AS sid, "
				+ " ( CASE WHEN l. ID IS NOT NULL THEN l. ID ELSE '0' END ) AS lid, "
				+ " ( CASE WHEN T . ID IS NOT NULL THEN T . ID ELSE '0' END ) AS tid, "
				+ " ( CASE WHEN M .order_id IS NOT NULL THEN M .order_id "
				+ " WHEN M . ID IS NOT NULL THEN M . ID ELSE 0 END ) AS moid, "
				+ " ( CASE WHEN s.order_id IS NOT NULL THEN s.order_id "
				+ " WHEN s. ID IS NOT NULL THEN s. ID ELSE 0 END ) AS soid, "
				+ " ( CASE WHEN l.order_id IS NOT NULL THEN l.order_id "
				+ " WHEN l. ID IS NOT NULL THEN l. ID ELSE 0 END ) AS loid, "
				+ " ( CASE WHEN C .course_name IS NOT NULL THEN C .course_name "
				+ " ELSE 'NULL' END ) AS c_name, "
				+ " ( CASE WHEN M .module_name IS NOT NULL THEN M .module_name "
				+ " ELSE 'NULL' END ) AS m_name, "
				+ " ( CASE WHEN s.title IS NOT NULL THEN s.title "
				+ " ELSE 'NULL' END ) AS s_name, "
				+ " ( CASE WHEN l.title IS NOT NULL THEN l.title "
				+ " ELSE 'NULL' END ) AS l_name, "
				+ " ( CASE WHEN A . ID IS NOT NULL THEN 'Assessment' WHEN P . ID IS NOT NULL THEN 'Presentation' "
				+ " ELSE 'Empty' END "
				+ " ) AS lessontype, "
				+ " ( CASE WHEN T .status IS NOT NULL THEN T .status "
				+ " ELSE 'NULL' END ) AS task_status, "
				+ " ( CASE WHEN coc. NAME IS NOT NULL THEN coc. NAME "
				+ " WHEN crc. NAME IS NOT NULL THEN crc. NAME "
				+ " ELSE 'Not Assigned' END ) AS actor, "
				+ " ( CASE WHEN array_to_string(ARRAY_AGG(cor. NAME), ', ') = '' THEN 'Not Assigned' ELSE array_to_string(ARRAY_AGG(cor. NAME), ', ') END ) AS reviewers "
				+ " FROM " + " course C "
				+ " LEFT JOIN MODULE M ON M .course_id = C . ID "
				+ " LEFT JOIN cmsession s ON s.module_id = M . ID "
				+ " LEFT JOIN lesson l ON l.session_id = s. ID "
				+ " LEFT JOIN assessment A ON A .lesson_id = l. ID "
				+ " LEFT JOIN presentaion P ON P .lesson_id = l. ID "
				+ " LEFT JOIN task T ON T .item_id = l. ID AND T .item_type LIKE 'LESSON' and T.status not like 'DELETED'"
				+ "LEFT JOIN content_creator coc ON coc. ID = T .actor_id "
				+ " LEFT JOIN creative_creator crc ON crc. ID = T .actor_id "
				+ " LEFT JOIN task_reviewer tr ON tr.task_id = T . ID "
				+ " LEFT JOIN content_reviewer cor ON cor. ID = tr.reviewer_id "
				+ " GROUP BY cid, mid, sid, lid, tid, loid, soid, moid, c_name, m_name, s_name, l_name, lessontype, task_status, actor  "
				+ " ORDER BY cid, moid, mid, soid, sid, loid ";

		// On any failure the result is null instead of an empty list, so callers must check for
		// null; getCourseTree and repairCourseTree both do.
		try {
			// With help of this line we extract resultaset from database.
			results = dbutils.executeQuery(sql);
			System.out
					.println("DONE: CourseService::getCourseTree() -> sql --> "
							+ sql);
		} catch (Exception e) {
			results = null;
			e.printStackTrace();
			System.err
					.println("FAIL: CourseService::getCourseTree() -> sql --> "
							+ sql);
		}

		return results;
	}

	public void repairCourseTree() {

		DBUTILS dbutils = new DBUTILS();

		StringBuffer sql = new StringBuffer();

		// Walks the getCourseMap rows in their ORDER BY sequence and numbers siblings 1, 2, 3
		// within each parent. All updates are batched into one string that runs at the end.
		List<HashMap<String, Object>> courseMap = this.getCourseMap();

		if (courseMap != null && !courseMap.isEmpty()) {

			// The first row is compared against these start values, so it takes the new-course
			// branch unless its cid happens to equal 99999999.
			int course_id = 99999999;
			int module_id = 99999999;
			int module_order_id = 1;
			int cmsession_id = 99999999;
			int cmsession_order_id = 1;
			int lesson_id = 99999999;
			int lesson_order_id = 1;

			// Example: rows (c1,m5,s8,l20), (c1,m5,s8,l21), (c1,m5,s9,l30), (c1,m6,s10,l40) give
			// module 5 order 1; session 8 order 1 with lessons 20 and 21 at orders 1 and 2;
			// session 9 order 2 with lesson 30 at order 1; then module 6 order 2 with session 10
			// and lesson 40 at order 1. A course, module or session with no children still emits
			// an update for id 0, because the missing ids arrive as '0'.
			for (HashMap<String, Object> hashMap : courseMap) {

				if (hashMap.get("cid").toString()
						.equalsIgnoreCase(course_id + "")) {

					if (hashMap.get("mid").toString()
							.equalsIgnoreCase(module_id + "")) {

						if (hashMap.get("sid").toString()
								.equalsIgnoreCase(cmsession_id + "")) {

							// Repeated rows for the same lesson, one per task or actor
							// combination, match here and emit nothing, so each lesson is numbered
							// once.
							if (!hashMap.get("lid").toString()
									.equalsIgnoreCase(lesson_id + "")) {

								lesson_order_id++;
								lesson_id = Integer.parseInt(hashMap
										.get("lid").toString());

								sql.append(" update lesson set order_id = ")
										.append(lesson_order_id)
										.append(" where id = ")
										.append(hashMap.get("lid").toString())
										.append(" ; ");

							}

						} else {

							// A new session under the same module: bump the session counter and
							// restart lesson numbering at 1 for its first lesson.
							cmsession_order_id++;
							cmsession_id = Integer.parseInt(hashMap
									.get("sid").toString());

							sql.append(" update cmsession set order_id = ")
									.append(cmsession_order_id)
									.append(" where id = ")
									.append(hashMap.get("sid").toString())
									.append(" ; ");

							lesson_order_id = 1;
							lesson_id = Integer.parseInt(hashMap.get("lid")
									.toString());

							sql.append(" update lesson set order_id = ")
									.append(lesson_order_id)
									.append(" where id = ")
									.append(hashMap.get("lid").toString())
									.append(" ; ");

						}

					} else {

						// A new module under the same course: bump the module counter and restart
						// both session and lesson numbering at 1.
						module_order_id++;
						module_id = Integer.parseInt(hashMap.get("mid")
								.toString());

						sql.append(" update module set order_id = ")
								.append(module_order_id)
								.append(" where id = ")
								.append(hashMap.get("mid").toString())
								.append(" ; ");

						cmsession_order_id = 1;
						cmsession_id = Integer.parseInt(hashMap.get("sid")
								.toString());

						sql.append(" update cmsession set order_id = ")
								.append(cmsession_order_id)
								.append(" where id = ")
								.append(hashMap.get("sid").toString())
								.append(" ; ");

						lesson_order_id = 1;
						lesson_id = Integer.parseInt(hashMap.get("lid")
								.toString());

						sql.append(" update lesson set order_id = ")
								.append(lesson_order_id)
								.append(" where id = ")
								.append(hashMap.get("lid").toString())
								.append(" ; ");

					}

				} else {

					// A new course: module, session and lesson numbering all restart at 1. The
					// course row itself gets no order_id.
					course_id = Integer
							.parseInt(hashMap.get("cid").toString());

					module_order_id = 1;
					module_id = Integer.parseInt(hashMap.get("mid")
							.toString());

					sql.append(" update module set order_id = ")
							.append(module_order_id)
							.append(" where id = ")
							.append(hashMap.get("mid").toString())
							.append(" ; ");

					cmsession_order_id = 1;
					cmsession_id = Integer
							.parseInt(hashMap.get("sid").toString());

					sql.append(" update cmsession set order_id = ")
							.append(cmsession_order_id)
							.append(" where id = ")
							.append(hashMap.get("sid").toString()).append(" ; ");

					lesson_order_id = 1;
					lesson_id = Integer
							.parseInt(hashMap.get("lid").toString());

					sql.append(" update lesson set order_id = ")
							.append(lesson_order_id)
							.append(" where id = ")
							.append(hashMap.get("lid").toString()).append(" ; ");

				}
			}

		}

		// This is appended after every renumbering statement so it runs last. Lessons whose task
		// status starts with DELE are pushed to order 9999 even if the loop above numbered them.
		// getCourseMap's task join drops deleted tasks, so such lessons appear with tid 0 and are
		// numbered like any other. This statement runs even when getCourseMap returned null or no
		// rows.
		sql.append("UPDATE lesson SET order_id = 9999 WHERE ID IN ( SELECT l. ID FROM lesson l INNER JOIN task T ON T .item_id = l. ID AND T .status LIKE 'DELE%' AND T .item_type LIKE 'LESS%' ); ");

		// All statements go to the database in one executeUpdate call. A failure is logged
		// together with the whole SQL text and is not rethrown.
		try {
			dbutils.executeUpdate(sql.toString());
			System.out
					.println("DONE: CourseService::repairCourseTree() -> sql --> "
							+ sql);
		} catch (Exception e) {
			System.err
					.println("FAIL: CourseService::repairCourseTree() -> sql --> "
							+ sql);
			e.printStackTrace();
		}

	}

	/**
	 * Nests getCourseMap rows as course id, then module order, then session order, then lesson
	 * order. Each level is a TreeMap, so iteration follows ascending order ids. The innermost map
	 * holds the lesson's ids, names, type, task id, status, actor and reviewers as strings.
	 * Returns null, not an empty map, when getCourseMap gives null or no rows.
	 */
	public TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, HashMap<String, String>>>>> getCourseTree() {

		List<HashMap<String, Object>> results = this.getCourseMap();

		TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, HashMap<String, String>>>>> courseMap = new TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, HashMap<String, String>>>>>();

		if (results != null && !results.isEmpty()) {

			for (HashMap<String, Object> result : results) {
				// Fresh maps are built for every row but are only inserted where the matching
				// level is missing. When a level already exists, the map taken from courseMap
				// replaces the fresh one.
				TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, HashMap<String, String>>>> moduleMap = new TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, HashMap<String, String>>>>();
				TreeMap<Integer, TreeMap<Integer, HashMap<String, String>>> cmsessionMap = new TreeMap<Integer, TreeMap<Integer, HashMap<String, String>>>();
				TreeMap<Integer, HashMap<String, String>> lessonMap = new TreeMap<Integer, HashMap<String, String>>();
				HashMap<String, String> lesson = new HashMap<String, String>();

				int course_id = Integer.parseInt(result.get("cid")
						.toString());
				String course_name = result.get("c_name").toString();

				int module_id = Integer.parseInt(result.get("mid")
						.toString());
				int module_order_id = Integer.parseInt(result.get("moid")
						.toString());
				String module_name = result.get("m_name").toString();

				int cmsession_id = Integer.parseInt(result.get("sid")
						.toString());
				int cmsession_order_id = Integer.parseInt(result.get("soid")
						.toString());
				String cmsession_name = result.get("s_name").toString();

				// Levels missing in the join arrive as 0. So an empty module shows up as a lesson
				// entry with lesson_id 0 under session order 0 and lesson order 0.
				int task_id = Integer.parseInt(result.get("tid").toString());

				int lesson_id = Integer
						.parseInt(result.get("lid").toString());
				int lesson_order_id = Integer.parseInt(result.get("loid")
						.toString());
				String lesson_name = result.get("l_name").toString();
				String lesson_type = result.get("lessontype").toString();
				String status = result.get("task_status").toString();
				String actor = result.get("actor").toString();
				String reviewers = result.get("reviewers").toString();

				lesson.put("task_id", task_id + "");
				lesson.put("status", status);
				lesson.put("actor", actor);
				lesson.put("reviewers", reviewers);
				lesson.put("lesson_id", lesson_id + "");
				lesson.put("cmsession_id", cmsession_id + "");
				lesson.put("module_id", module_id + "");
				lesson.put("course_id", course_id + "");
				lesson.put("lesson_type", lesson_type);
				lesson.put("lesson_name", lesson_name);
				lesson.put("cmsession_name", cmsession_name);
				lesson.put("module_name", module_name);
				lesson.put("course_name", course_name);

				// Keys below course level are order ids, not ids. Two modules, sessions or lessons
				// with the same order_id under one parent share one entry, and the later row
				// replaces the earlier lesson; for example, two lessons both at order 3 leave only
				// the second. Rows repeated for one lesson simply overwrite its entry.
				if (courseMap.keySet().contains(course_id)) {

					moduleMap = courseMap.get(course_id);

					if (moduleMap.keySet().contains(module_order_id)) {

						cmsessionMap = moduleMap.get(module_order_id);

						if (cmsessionMap.keySet().contains(cmsession_order_id)) {

							lessonMap = cmsessionMap.get(cmsession_order_id);
							lessonMap.put(lesson_order_id, lesson);

						} else {

							lessonMap.put(lesson_order_id, lesson);
							cmsessionMap.put(cmsession_order_id, lessonMap);

						}

					} else {

						lessonMap.put(lesson_order_id, lesson);
						cmsessionMap.put(cmsession_order_id, lessonMap);
						moduleMap.put(module_order_id, cmsessionMap);

					}

				} else {

					lessonMap.put(lesson_order_id, lesson);
					cmsessionMap.put(cmsession_order_id, lessonMap);
					moduleMap.put(module_order_id, cmsessionMap);
					courseMap.put(course_id, moduleMap);

				}

			}

			return courseMap;

		} else {

			return null;

		}
	}

	/**
	 * slidesOrder lists slide ids as strings in their displayed order. Example: slide_id 7 with
	 * ["4","7","9","12"] adds 1 to the order_id of slides 9 and 12 only; slide 7 and those before
	 * it keep theirs. If slide_id is not in the array, no statement is built and executeUpdate
	 * receives an empty string. Any exception, whether from a non-numeric entry or from
	 * executeUpdate, ends the method without a log.
	 */
	public void updateSlideOrder(int slide_id, String[] slidesOrder) {
		StringBuffer sql = new StringBuffer();
		boolean reorderable = false;

		try {
			// Every slide listed after slide_id is moved one position down.
			for (int i = 0; i < slidesOrder.length; i++) {

				if (Integer.parseInt(slidesOrder[i]) == slide_id) {

					reorderable = true;

				} else if (reorderable) {

					sql.append("UPDATE slide SET order_id = order_id + 1 WHERE ID ="
							+ slidesOrder[i] + "; ");

				}
			}

			DBUTILS util = new DBUTILS();
			util.executeUpdate(sql.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Renames a course and replaces its description through a native SQL update on a session from
	 * IstarUserDAO, committed immediately. Each run of one or more single quotes becomes exactly
	 * two. So "it's" is stored as it's, and "a'''b" also becomes a''b in SQL, which stores a'b. A
	 * null name or description throws NullPointerException before any SQL runs.
	 */
	public void updateCourse(int course_id, String course_name,
			String course_description) {
		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		course_name = course_name.replaceAll("'{1,}", "''");
		course_description = course_description.replaceAll("'{1,}", "''");

		String sql = "update course set course_name = '" + course_name
				+ "' , course_description = '" + course_description
				+ "' where id = " + course_id;

		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		session.beginTransaction();
		int result = query.executeUpdate();
		// result is the number of rows updated. A 0, meaning no course has that id, is only logged
		// and not reported to the caller.
		UUIUtils.printlog(result);
		session.getTransaction().commit();

		return;
	}

	/**
	 * Same pattern as updateCourse for the module name only. Quote runs collapse the same way, and
	 * the row count is only logged.
	 */
	public void updateModule(int module_id, String module_name) {
		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		module_name = module_name.replaceAll("'{1,}", "''");

		String sql = "update module set module_name = '" + module_name
				+ "' where id = " + module_id;

		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		session.beginTransaction();
		int result = query.executeUpdate();
		UUIUtils.printlog(result);
		session.getTransaction().commit();

		return;
	}

	/**
	 * Same pattern as updateCourse, writing the title and description columns of cmsession.
	 */
	public void updateSession(int cmsession_id, String cmsession_name,
			String cmsession_description) {
		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		cmsession_name = cmsession_name.replaceAll("'{1,}", "''");
		cmsession_description = cmsession_description.replaceAll("'{1,}", "''");

		String sql = "update cmsession set title = '" + cmsession_name
				+ "' , description = '" + cmsession_description
				+ "' where id = " + cmsession_id;

		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		session.beginTransaction();
		int result = query.executeUpdate();
		UUIUtils.printlog(result);
		session.getTransaction().commit();

		return;

	}

	/**
	 * Adds one learning_objective_lesson row per objective for the given lesson and never removes
	 * existing links. Each INSERT is prefixed with ' ; ', so the batch starts with an empty
	 * statement. An empty set builds no SQL, and nothing is executed.
	 */
	public static void updateLearningObjectiveWithLesson(Lesson lesson,
			Set<LearningObjective> learning_objectives) {

		StringBuffer sql = new StringBuffer();
		// adding lesson id with learning sub objective id in junction table for
		// learning objectives
		for (LearningObjective learningObjective : learning_objectives) {
			sql.append(" ; INSERT INTO  learning_objective_lesson "
					+ " (\"lessonid\", \"learning_objectiveid\") " + " VALUES "
					+ " ('" + lesson.getId() + "', " + "'"
					+ learningObjective.getId() + "')");

		}
		if (sql.length() > 0) {
			DBUTILS db = new DBUTILS();
			db.executeUpdate(sql.toString());
		}

	}

	/**
	 * Deletes every objective link of the lesson. Running it before
	 * updateLearningObjectiveWithLesson makes the pair replace the lesson's set instead of adding
	 * to it.
	 */
	public void clearLearningObjectiveWithLesson(Lesson lesson) {

		String sql = "delete from learning_objective_lesson where lessonid="
				+ lesson.getId();

		DBUTILS db = new DBUTILS();

		db.executeUpdate(sql);

	}

	/************************************* Adding or creating New Courses, modules,sessions *****************************************/

	/**
	 * Creates a new course with the help of course DAO, unless a course with
	 * the same name already exists.
	 * 
	 * @param course_name
	 * @param course_description
	 * @return the saved course, or null if the name exists or saving failed
	 */

	public Course createNewCourse(String course_name, String course_description) {

		CourseDAO dao = new CourseDAO();
		Course course = new Course();

		// The name check runs before any session is opened, so a name already used by any course
		// returns null without writing. A failed save is rolled back and also returns null, so
		// callers cannot tell a duplicate from a failure. The session is closed in finally on both
		// paths.
		if (dao.findByCourseName(course_name).size() == 0) {

			course.setCourseName(course_name);
			course.setCourseDescription(course_description);

			Session session = dao.getSession();
			Transaction tx = null;

			try {
				tx = session.beginTransaction();
				dao.save(course);
				tx.commit();

				return course;
			} catch (Exception e) {

				if (tx != null) {
					tx.rollback();
				}

				e.printStackTrace();

				return null;
			} finally {
				session.close();
			}

		}

		return null;
	}

	/**
	 * This method helps us to create the new module for the course with the
	 * help of module DAO, unless a module with the same name already exists.
	 * 
	 * @param module_name
	 * @param course_id
	 * @return the saved module, or null if the name exists or saving failed
	 */

	public Module createNewModule(String module_name, int course_id) {

		ModuleDAO dao = new ModuleDAO();
		Module module = new Module();

		// findByModuleName is given only the name, so a module name already used under any course
		// blocks creation and returns null. The course is looked up by id inside the transaction,
		// and the module is saved with whatever findById returns for course_id.
		if (dao.findByModuleName(module_name).size() == 0) {
			module.setModuleName(module_name);

			Session session = dao.getSession();
			Transaction tx = null;

			try {
				tx = session.beginTransaction();
				module.setCourse(new CourseDAO().findById(course_id));
				dao.save(module);
				tx.commit();

				return module;
			} catch (Exception e) {

				if (tx != null) {
					tx.rollback();
				}

				e.printStackTrace();

				return null;
			} finally {
				session.close();
			}

		}

		return null;
	}

	public Cmsession createNewCmsession(String session_title,
			String session_description, int module_id, ContentAdmin user) {

		CmsessionDAO dao = new CmsessionDAO();
		Cmsession cmSession = new Cmsession();

		// Unlike createNewCourse and createNewModule there is no duplicate check, so each call
		// saves a new session row. Any failure prints its trace and returns null. A rollback
		// happens only if the transaction had already begun, which is not yet the case during the
		// module lookup.
		Session session = dao.getSession();
		Transaction tx = null;

		try {

			cmSession.setTitle(session_title);
			cmSession.setModule(new ModuleDAO().findById(module_id));
			cmSession.setContentAdmin(user);
			cmSession.setSession_description(session_description);
			tx = session.beginTransaction();
			dao.save(cmSession);
			tx.commit();

			return cmSession;

		} catch (Exception e) {

			if (tx != null) {
				tx.rollback();
			}

			e.printStackTrace();

			return null;
		} finally {
			session.close();
		}

	}

	/**
	 * This method will help us to replicate a lession.
	 * 
	 * @param source_lesson_id
	 * @param destination_cmsession_id
	 * @return the replicated lesson, or null if creating it failed
	 */

	public Lesson replicateLesson(int source_lesson_id,
			int destination_cmsession_id) {

		// The copy order matters. The lesson row is saved first so its id exists. It is then given
		// the next order_id in the destination session, linked to the source's learning
		// objectives, given a copy of the presentation and its slides, and finally a copy of the
		// task and its reviewers. The source lookup, the destination session lookup and the
		// getTask() call sit outside the try blocks, so failures there reach the caller. A source
		// lesson with no task throws only after the presentation has already been copied.
		LessonDAO lessonDAO = new LessonDAO();
		Lesson sourceLesson = lessonDAO.findById(source_lesson_id);
		Lesson newLesson = new Lesson();
		newLesson.setCmsession(new CmsessionDAO()
				.findById(destination_cmsession_id));

		try {
			// Copy the details of the source lesson into the new lesson.
			newLesson.setAsignee(sourceLesson.getAsignee());
			newLesson.setDtype(sourceLesson.getDtype());
			newLesson.setDuration(sourceLesson.getDuration());
			newLesson.setLesson_subject(sourceLesson.getLesson_subject());
			newLesson.setLesson_theme(sourceLesson.getLesson_theme());
			newLesson.setLesson_theme_desktop(sourceLesson
					.getLesson_theme_desktop());
			newLesson.setLessonType(sourceLesson.getLessonType());
			// temporary value, replaced by setOrderIdForTheLesson() below
			newLesson.setOrder_id(source_lesson_id);
			newLesson.setStatus(sourceLesson.getStatus());
			newLesson.setTags(sourceLesson.getTags());
			newLesson.setTitle(sourceLesson.getTitle());

			Session session = lessonDAO.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				lessonDAO.save(newLesson);
				tx.commit();

			} catch (Exception e) {

				if (tx != null) {
					tx.rollback();
				}

				e.printStackTrace();

				newLesson = null;
			} finally {
				session.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			newLesson = null;
		}

		// Only a saved lesson gets ordered, linked and filled. When the save failed, every later
		// step is skipped and no rows have been written.
		if (newLesson != null) {
			int newLessonId = newLesson.getId();
			// Example: destination lessons at orders 1, 2 and 4 give the copy order 5.
			setOrderIdForTheLesson(newLesson);
			// the source lesson's session is closed: its objectives are read in the current one
			updateLearningObjectiveWithLesson(newLesson,
					lessonDAO.findById(source_lesson_id).getLearningObjectives());
			// Now we will add all the other content of this new lesson.
			if (sourceLesson.getPresentaion() != null)
				replicatePresentation(sourceLesson.getPresentaion().getId(),
						newLessonId);
			// replicate presentation corresponsing slide details will be called
			// in the above function
			replicateTask(sourceLesson.getTask().getId(), newLessonId);
			// replicateTaskReviewEntries() method will be called in the above
			// function.

			// Reload the new lesson so it carries the replicated content
			newLesson = lessonDAO.findById(newLessonId);
		} else {
			UUIUtils.printlog("WARNING: Error occured while creating new lessone entry. Replication was aborted with no changes to DB whatsoever.");
		}

		// Returns the reloaded lesson on success, or null. Failures caught inside
		// replicatePresentation or replicateTask still return a lesson, whose content is then only
		// partly copied.
		return newLesson;
	}

	/**
	 * Saves an empty presentation bound to the destination lesson and, only if that save commits,
	 * copies the source's slides into it. Only HibernateException is caught; other errors from the
	 * save or from reading sourcePresentation reach the caller. replicateSlides takes the new
	 * presentation id first and the source id second.
	 */
	public Presentaion replicatePresentation(int source_presentation_id,
			int destination_lesson_id) {

		PresentaionDAO presentaionDAO = new PresentaionDAO();
		Presentaion sourcePresentation = presentaionDAO
				.findById(source_presentation_id);
		Presentaion newPresentation = new Presentaion();
		newPresentation.setLesson(new LessonDAO().findById(destination_lesson_id));

		Session session = presentaionDAO.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			presentaionDAO.save(newPresentation);
			tx.commit();
		} catch (HibernateException e) {

			if (tx != null) {
				tx.rollback();
			}

			e.printStackTrace();

			newPresentation = null;
		} finally {
			session.close();
		}

		// Here we will create the call for replicating the slides inside this
		// new presentation
		if (newPresentation != null)
			this.replicateSlides(newPresentation.getId(),
					sourcePresentation.getId());

		return newPresentation;
	}

	/**
	 * Creates a task that points at dest_lesson_id and carries the source's actor, owner, item
	 * type, review scheme, status and name, then copies the source's reviewer rows onto it.
	 * Returns null when the source task cannot be read or the save fails. Reviewer copy failures
	 * are only logged inside replicateTaskReviewEntries.
	 */
	public Task replicateTask(int source_task_id, int dest_lesson_id) {

		TaskDAO taskDAO = new TaskDAO();
		Task sourceTask = taskDAO.findById(source_task_id);
		Task newTask = new Task();
		newTask.setItemId(dest_lesson_id);

		try {

			newTask.setActorId(sourceTask.getActorId());
			// The copy gets the current time as its creation time rather than the source's
			// created_at.
			newTask.setCreatedAt(new Timestamp(Calendar.getInstance().getTime()
					.getTime()));
			newTask.setItemType(sourceTask.getItemType());
			newTask.setOwnerId(sourceTask.getOwnerId());
			newTask.setReviewScheme(sourceTask.getReviewScheme());
			newTask.setStatus(sourceTask.getStatus());
			newTask.setTaskName(sourceTask.getTaskName());

			Session session = taskDAO.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				taskDAO.save(newTask);
				tx.commit();
			} catch (HibernateException e) {

				if (tx != null) {
					tx.rollback();
				}

				e.printStackTrace();

				newTask = null;
			} finally {
				session.close();
			}

			// Copy the task reviewer entries onto the newly created task; if
			// saving the task failed this throws and lands in the catch below.
			this.replicateTaskReviewEntries(source_task_id, newTask.getId());

		} catch (Exception e) {
			UUIUtils.printlog("WARNING: Error occured while creating task entry for the new lesson. Replication is aborted after creating new lesson entry, presentation entry and corresponding slide entries only. Task and task reviewer entries din't go as expected. New lessonId -> "
					+ dest_lesson_id);
			e.printStackTrace();
			newTask = null;
		}

		return newTask;
	}

	/**
	 * Copies every slide of source_presentation_id into new_presentation_id in order_id order,
	 * keeping text, notes, title, template and order_id. Each INSERT picks its id as the current
	 * MAX(ID) + 1 when it runs, so with a highest slide id of 50, two copied slides get 51 and 52.
	 * No source slides means no insert and no sequence sync.
	 */
	public void replicateSlides(int new_presentation_id,
			int source_presentation_id) {

		DBUTILS dbutils = new DBUTILS();
		StringBuffer replicareSlidesSql = new StringBuffer();
		String getSlidesSql = "select id from slide "
				+ "where presentation_id=" + source_presentation_id
				+ " order by order_id";

		try {
			List<HashMap<String, Object>> results = dbutils
					.executeQuery(getSlidesSql);
			System.out
					.println("DONE: CourseService::replicateSlides() -> getSlidesSql --> "
							+ getSlidesSql);
			// now we have slide ids to generate the sql statment for
			// replicating all the slides into new_presentation_id
			for (HashMap<String, Object> slide : results) {
				// The id is computed in SQL per statement rather than in Java, so each insert sees
				// the row added by the one before it in the same batch.
				replicareSlidesSql
						.append(" ; INSERT INTO slide ( ID, slide_text, presentation_id, student_notes, teacher_notes, title, TEMPLATE, order_id ) "
								+ "SELECT ((SELECT MAX(ID) FROM slide) + 1), slide_text, "
								+ new_presentation_id
								+ ", student_notes, teacher_notes, title, TEMPLATE, order_id FROM slide "
								+ "WHERE ID = " + slide.get("id"));
			}

			if (replicareSlidesSql.length() > 0) {
				// Only if there is a query execute it
				try {
					dbutils.executeUpdate(replicareSlidesSql.toString());
					// The ids above were written without drawing from slide_id_seq, so syncPkeySeq
					// is called afterwards to bring that sequence in line with them.
					dbutils.syncPkeySeq("slide", "slide_id_seq");
					System.out
							.println("DONE: CourseService::replicateSlides() -> replicareSlidesSql --> "
									+ replicareSlidesSql);
				} catch (Exception e) {
					e.printStackTrace();
					System.err
							.println("FAIL: CourseService::replicateSlides() -> replicareSlidesSql --> "
									+ replicareSlidesSql);
				}
			}

		} catch (Exception e) {
			// A failure of the select is logged with its SQL, but the exception itself is not
			// printed; insert failures print both.
			System.err
					.println("CHECK: CourseService::replicateSlides() -> getSlidesSql --> "
							+ getSlidesSql);
		}

	}

	/**
	 * Adds one copy of slide_id to presentation_id directly after it in order (order_id + 1).
	 * Other slides are not shifted here; updateSlideOrder can move the later ones. The INSERT
	 * names no ID column, so the id is left to the database, and the slide sequence is synced
	 * before the insert runs.
	 */
	public void replicateSlide(int presentation_id, int slide_id) {

		DBUTILS dbutils = new DBUTILS();

		String sql = " INSERT INTO slide ( slide_text, presentation_id, student_notes, teacher_notes, title, TEMPLATE, order_id ) "
				+ " SELECT slide_text, " + presentation_id
				+ ", student_notes, teacher_notes, title, TEMPLATE, order_id+1 FROM slide "
				+ " WHERE ID = " + slide_id + " ;";

		try {
			dbutils.syncPkeySeq("slide", "slide_id_seq");
			dbutils.executeUpdate(sql);
			System.out
					.println("DONE: CourseService::replicateSlide() -> sql --> "
							+ sql);
		} catch (Exception e) {
			System.err
					.println("FAIL: CourseService::replicateSlide() -> sql --> "
							+ sql);
		}

	}

	/**
	 * DAO-based counterpart of replicateSlide: the copy gets the same content and order_id + 1 and
	 * is saved through Hibernate. The ConstraintViolationException catch must precede the
	 * HibernateException one because it is a subclass of it. That branch rolls back and returns
	 * without printing, while other Hibernate errors print their trace. A missing slide_id makes
	 * oldSlide null, which throws before any session is opened.
	 */
	public void replicateSlideViaDAO(int presentation_id, int slide_id) {

		SlideDAO dao = new SlideDAO();
		Slide oldSlide = dao.findById(slide_id);
		Slide newSlide = new Slide();
		newSlide.setPresentaion(new PresentaionDAO().findById(presentation_id));
		newSlide.setSlideText(oldSlide.getSlideText());
		newSlide.setStudentNotes(oldSlide.getStudentNotes());
		newSlide.setTeacherNotes(oldSlide.getTeacherNotes());
		newSlide.setTemplate(oldSlide.getTemplate());
		newSlide.setTitle(oldSlide.getTitle());
		newSlide.setOrder_id(oldSlide.getOrder_id() + 1);

		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			dao.save(newSlide);
			tx.commit();
		} catch (ConstraintViolationException cve) {

			if (tx != null) {
				tx.rollback();
			}

			return;

		} catch (HibernateException e) {

			if (tx != null) {
				tx.rollback();
			}

			e.printStackTrace();

		} finally {
			session.close();
		}

	}

	/**
	 * Copies every task_reviewer row of the source task onto dest_task_id, keeping reviewer_id but
	 * setting status to 'REVIEWER_ASSIGNED'. Ids come from MAX(ID) + 1 evaluated per statement, as
	 * in replicateSlides. A source task with no reviewers builds no SQL and runs nothing.
	 */
	public void replicateTaskReviewEntries(int source_task_id, int dest_task_id) {

		DBUTILS util = new DBUTILS();
		StringBuffer insertSql = new StringBuffer();
		String selectSql = "select id from task_reviewer "
				+ "where task_id=" + source_task_id;
		try {
			List<HashMap<String, Object>> results = util.executeQuery(selectSql);
			System.out
					.println("DONE: CourseService::replicateTaskReviewEntries() -> selectSql --> "
							+ selectSql);
			// Build one insert per reviewer entry of the source task
			for (HashMap<String, Object> result : results) {
				insertSql
						.append(" ; INSERT INTO task_reviewer ( ID, status, reviewer_id, task_id) "
								+ "SELECT ((SELECT MAX(ID) FROM task_reviewer) + 1), 'REVIEWER_ASSIGNED', reviewer_id, "
								+ dest_task_id
								+ " FROM task_reviewer "
								+ "WHERE ID = "
								+ result.get("id"));
			}

			// Here we will execute this sql if only this insert sql is pointed
			// to insert something
			if (insertSql.length() > 0) {
				try {
					util = new DBUTILS();
					util.executeUpdate(insertSql.toString());
					System.out
							.println("DONE: CourseService::replicateTaskReviewEntries() -> insertSql --> "
									+ insertSql);
				} catch (Exception e) {
					System.err
							.println("FAIL: CourseService::replicateTaskReviewEntries() -> insertSql --> "
									+ insertSql);
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			System.err
					.println("CHECK: CourseService::replicateTaskReviewEntries() -> selectSql --> "
							+ selectSql);
		}
	}

	/**
	 * Flattens all courses into their sessions, walking each course's modules and each module's
	 * sessions in the order those getters return them. Each returned session's title is changed in
	 * memory to "course name - session title", for example "Maths - Intro". This method issues no
	 * update.
	 */
	public List<Cmsession> gerAllCmsession() {

		List<Cmsession> sessions = new ArrayList<Cmsession>();

		List<Course> list = new CourseDAO().findAll();

		for (Course c : list) {

			for (Module m : c.getAllModules(c.getId())) {

				for (Cmsession s : m.getAllSession(m.getId())) {
					s.setTitle(c.getCourseName() + " - " + s.getTitle());
					sessions.add(s);
				}
			}
		}

		return sessions;
	}

	/**
	 * Places a lesson after its siblings: it takes the largest order_id among the session's
	 * lessons, starting from 1, and writes that value plus one. Example: siblings at 1, 2 and 5
	 * give 6. A session with no lessons, or only lessons at order 0 or 1, gives 2. A sibling whose
	 * order_id cannot be read is skipped.
	 */
	public static void setOrderIdForTheLesson(Lesson lesson) {
		DBUTILS dbutils = new DBUTILS();
		String sql = new String();
		int order_id = 1;

		for (Lesson sibling : lesson.getCmsession().getLessons()) {

			try {
				if (order_id <= sibling.getOrder_id())
					order_id = sibling.getOrder_id();
			} catch (Exception e) {
			}

		}

		sql = "update lesson set order_id = " + (order_id + 1) + " where id = "
				+ lesson.getId();

		dbutils.executeUpdate(sql);
	}

	/**
	 * Merges several lessons' assessments into newAssessment by mapping their existing question
	 * rows to it, without copying them. It also links each lesson's learning objectives to the
	 * lesson that owns newAssessment. Every mapping gets order_id 1 and an id of MAX(ID) + 1 at
	 * run time. All statements run in one executeUpdate at the end, so nothing is written if
	 * building them throws, for example when a lesson has no assessment.
	 */
	public static void CreateMergedAssessmentLesson(
			ArrayList<Lesson> lessons, Assessment newAssessment) {

		DBUTILS dbutils = new DBUTILS();
		StringBuffer query = new StringBuffer();

		for (Lesson lesson : lessons) {

			// Here we will add the logic of fetching all the question of the
			// lesson.

			Assessment assessment = lesson.getAssessment();
			Set<AssessmentQuestion> assessmentQuestions = assessment
					.getAssessmentQuestions();
			StringBuffer copyAllAssessmentQuestionMaps = new StringBuffer();
			for (AssessmentQuestion assessmentQuestion : assessmentQuestions) {

				// Map the existing question to the new assessment
				String tempCopyQuestionMap = "INSERT INTO assessment_question (id, assessmentid, questionid, created_at, order_id ) "
						+ "VALUES (( SELECT MAX (ID) + 1 FROM assessment_question ), '"
						+ newAssessment.getId()
						+ "', '"
						+ assessmentQuestion.getQuestion().getId()
						+ "', now(), '1' ) ; ";
				// Duplicates are found by searching the text built so far, so a question shared by
				// two lessons is mapped once. Example: lessons A and B that both contain question
				// 12 produce a single mapping row for 12.
				if (!query.toString().contains(tempCopyQuestionMap)
						&& !copyAllAssessmentQuestionMaps.toString().contains(
								tempCopyQuestionMap)) {
					// Skip mappings that are already queued
					copyAllAssessmentQuestionMaps.append(tempCopyQuestionMap);
				}

			}

			Set<LearningObjective> lessonLOs = lesson.getLearningObjectives();
			StringBuffer copyLessonLOs = new StringBuffer();
			for (LearningObjective learningObjective : lessonLOs) {
				// adding lesson id with learning sub objective id in junction
				// table for learning objectives
				String tempCopyLo = " insert into learning_objective_lesson (learning_objectiveid, lessonid) "
						+ "values("
						+ learningObjective.getId()
						+ ", "
						+ newAssessment.getLesson().getId() + ")  ; ";
				// The same text search keeps an objective shared by several lessons from being
				// linked twice to the merged lesson.
				if (!query.toString().contains(tempCopyLo)
						&& !copyLessonLOs.toString().contains(tempCopyLo)) {
					// Skip links that are already queued
					copyLessonLOs.append(tempCopyLo);
				}

			}

			query.append(copyAllAssessmentQuestionMaps.toString());
			query.append(copyLessonLOs.toString());

		}

		System.err.println(query.toString());

		dbutils.executeUpdate(query.toString());

	}

	/**
	 * Deep-copy variant: each question becomes a new question row with copies of its options and
	 * its question-level objective links, and the copy is mapped to newAssessment. Lesson
	 * objectives are linked to newAssessment's lesson as in CreateMergedAssessmentLesson, but
	 * without duplicate filtering, so an objective shared by two lessons is inserted twice.
	 */
	public static void CreateMergedAssessmentLessonV0(
			ArrayList<Lesson> lessons, Assessment newAssessment) {

		DBUTILS dbutils = new DBUTILS();
		StringBuffer query = new StringBuffer();
		// Copied questions take ids from question_id_seq, moved past the ids already taken
		dbutils.syncPkeySeq("question", "question_id_seq");

		for (Lesson lesson : lessons) {

			// Here we will add the logic of fetching all the question of the
			// lesson.

			Assessment assessment = lesson.getAssessment();
			Set<AssessmentQuestion> assessmentQuestions = assessment
					.getAssessmentQuestions();
			StringBuffer copyAllQuestionDetails = new StringBuffer();
			for (AssessmentQuestion assessmentQuestion : assessmentQuestions) {

				Question question = assessmentQuestion.getQuestion();
				Set<AssessmentOption> assessmentOptions = question
						.getAssessmentOptions();
				Set<LearningObjective> questionLOs = question
						.getLearningObjectives();

				// Id for the copied question, the next of question_id_seq
				int newQuestionId = ((Number) dbutils.executeQuery(
						"select nextval('question_id_seq') as id").get(0).get("id")).intValue();

				// Each question id is drawn from the sequence immediately, while the INSERTs wait
				// for the single executeUpdate at the end. This lets the option, mapping and
				// objective rows name the copy directly. Sequence values drawn this way stay
				// consumed even if the final update fails.
				String copyQuestion = " INSERT INTO question ( ID, question_text, question_type, created_at, difficulty_level, specifier, duration_in_sec, explanation ) "
						+ "SELECT "
						+ newQuestionId
						+ ", question_text, question_type, now(), difficulty_level, specifier, duration_in_sec, explanation FROM question WHERE ID = "
						+ question.getId() + " ; ";

				StringBuffer copyOptions = new StringBuffer();
				// Each option copies its text and marking_scheme onto the new question id, with
				// its own id again set to MAX(ID) + 1 at run time.
				for (AssessmentOption assessmentOption : assessmentOptions) {

					// Here we will write the logic of replicating all the
					// assessment option corresponding to that old question
					copyOptions
							.append(" INSERT INTO assessment_option ( ID, TEXT, question_id, marking_scheme ) "
									+ "SELECT ( SELECT MAX (ID) + 1 FROM assessment_option ), TEXT,  "
									+ newQuestionId
									+ ", marking_scheme FROM assessment_option WHERE ID = "
									+ assessmentOption.getId() + " ; ");

				}

				String copyQAMapping = " INSERT INTO assessment_question ( ID, assessmentid, questionid, created_at, order_id ) "
						+ "VALUES ( ( SELECT MAX (ID) + 1 FROM assessment_question ), "
						+ newAssessment.getId()
						+ ", "
						+ newQuestionId
						+ ", now(), 1 ) ; ";

				StringBuffer copyLOQs = new StringBuffer();
				for (LearningObjective learningObjective : questionLOs) {
					// adding question id with learning sub objective id in
					// junction table for learning objectives
					copyLOQs.append(" insert into learning_objective_question (learning_objectiveid, questionid) "
							+ "values("
							+ learningObjective.getId()
							+ ", "
							+ newQuestionId + " ) ; ");

				}

				// For each question the order is question, options, mapping, objective links, so
				// every later row refers to a question row inserted earlier in the batch.
				copyAllQuestionDetails.append(copyQuestion + copyOptions
						+ copyQAMapping + copyLOQs);

			}

			Set<LearningObjective> lessonLOs = lesson.getLearningObjectives();
			StringBuffer copyLOLs = new StringBuffer();
			for (LearningObjective learningObjective : lessonLOs) {
				// adding lesson id with learning sub objective id in junction
				// table for learning objectives
				copyLOLs.append(" insert into learning_objective_lesson (learning_objectiveid, lessonid) "
						+ "values("
						+ learningObjective.getId()
						+ ", "
						+ newAssessment.getLesson().getId() + ")  ; ");

			}

			query.append(copyAllQuestionDetails.toString() + copyLOLs);

		}

		// The whole merge, across all lessons, is sent in one call after every statement has been
		// built.
		dbutils.executeUpdate(query.toString());

	}

	public static void ReplicateQuestion(int questionId, int assessmentId) {

	}

}
