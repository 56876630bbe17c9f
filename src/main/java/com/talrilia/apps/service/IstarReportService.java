/*
 * Builds per-student assessment reports for an Android client from SQL over courses, lessons,
 * assessments, student answers and learning objectives. getQuestionPerSubject sits on top. It asks
 * getCourseLevelLEarningObj whether the student has learning objectives in the course, then calls
 * getLearningObjective(student, course), which calls getQuestionForLearningObj for each objective,
 * and regroups the returned questions by subject. getGraphForCourse calls getQuestionPerSubject
 * only to choose between zero and non-zero chart values. Percentage fields come from a loop that
 * splits 100 into four random parts, so they change on every call, and no fields are kept between
 * calls.
 */
package com.talrilia.apps.service;

import com.talrilia.apps.dao.CourseDAO;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.complexobject.AndroidLearningObj;
import com.talrilia.complexobject.CourseLevelLearningObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

// IstarReportService for showing reports of students in android 

public class IstarReportService
{



	/**
	 * Return question wise report for student android,
	 * 
	 * @param student_id
	 * @param course_id
	 * @return
	 */
	public HashMap<String, TreeMap<Integer, AndroidCourseRepPerQuestion>> getQuestionPerSubject(int student_id, int course_id)
	{
		// Result keyed by subject; each value maps question id to that question's report, sorted
		// by question id.
		HashMap<String, TreeMap<Integer, AndroidCourseRepPerQuestion>> que_per_subj =

		new HashMap<String, TreeMap<Integer, AndroidCourseRepPerQuestion>>();

		// Built only to reach its learning-objective map; the null check below decides whether any
		// report is assembled or the empty map is returned.
		CourseLevelLearningObj course_lobj = new IstarReportService().getCourseLevelLEarningObj(student_id, course_id);
		UUIUtils.printlog("----"+course_lobj.getTitle());
		HashMap<Integer, AndroidLearningObj> lobj_per_course= course_lobj.getLearn_obj();
		if(lobj_per_course!=null)
		{
			UUIUtils.printlog(lobj_per_course.size());
			// Objectives arrive in ascending id order, so for each subject the lowest-id
			// objective's questions seed the map.
			TreeMap<Integer, AndroidLearningObjectiveReport> lobj_que = new IstarReportService().getLearningObjective(student_id, course_id);
			UUIUtils.printlog(lobj_que.size());
			for (int i : lobj_que.keySet())
			{
				AndroidLearningObjectiveReport rep = lobj_que.get(i);
				// Merge rule: when a subject is already present, only question ids not yet in it
				// are added, so the first objective to report a question wins. Example: objective
				// 3 (Math) has questions {10,11} and objective 7 (Math) has {11,12}; Math ends
				// with 10 and 11 from objective 3 and 12 from objective 7.
				if(que_per_subj.containsKey(rep.getSubject()))
				{

					TreeMap<Integer, AndroidCourseRepPerQuestion> in = rep.getQuePerLearningObj();
					for(int new_q : in.keySet())
					{
						if(!que_per_subj.get(rep.getSubject()).containsKey(new_q))
						{
							AndroidCourseRepPerQuestion new_wala = in.get(new_q);
							que_per_subj.get(rep.getSubject()).put(new_q, new_wala);
						}
					}

				}
				else
				{
					// The objective's own map is stored, not a copy, so later merges for the same
					// subject also add entries to the map held by that objective's report.
					TreeMap<Integer, AndroidCourseRepPerQuestion> in = rep.getQuePerLearningObj();

					que_per_subj.put(rep.getSubject(), in);
				}



			}

			return que_per_subj;
		}

		return que_per_subj;
	}




	/**
	 * Return question wise report for student android, this report is given on
	 * course level
	 * 
	 * @param course_id
	 * @param user_id
	 * @return
	 */
	public HashMap<Integer, AndroidCourseRepPerQuestion> getQuestionPerCourse(int course_id, int user_id)
	{
		// Keyed by question id; when several assessments of the course return the same question,
		// the row read last replaces the earlier entry.
		HashMap<Integer, AndroidCourseRepPerQuestion> rep = new HashMap<Integer, AndroidCourseRepPerQuestion>();

		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();

		// Walks course to module to session to lesson to assessment to list every assessment id of
		// the course; the id is concatenated straight into the SQL text.
		String sql1 = "SELECT 	A.id as assessment_id " 
				+ " FROM 	assessment A, 	lesson L, 	cmsession CM, 	MODULE M, 	course C " 
				+ " where C.id = M.course_id " 
				+ " AND M.id = CM.module_id " 
				+ " AND L.session_id = CM.id " 
				+ " AND A.lesson_id =L.id " 
				+ " AND C.id =" + course_id;

		SQLQuery query = session.createSQLQuery(sql1);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		DBUTILS util = new DBUTILS();

		// Rows come from DBUTILS; each row map must hold an Integer under assessment_id or the
		// cast below fails.
		List<HashMap<String, Object>> results = util.executeQuery(sql1);

		for (HashMap<String, Object> detail : results)
		{
			int assessment_id = (Integer) detail.get("assessment_id");
			// One row per answered question of this student in this assessment. is_correct maps
			// 'f' to incorrect and anything else to correct. selected_options joins five slots
			// with ';'. Slot k holds the text of the question's k-th option by option id (OFFSET
			// k-1) when flag optionk is 't', else an empty string, so choosing options 2 and 4 of
			// A to E gives ";B;;D;". correct_options is the PostgreSQL string_agg comma list of
			// option texts with marking_scheme 1.
			String sql2 = "SELECT DISTINCT " 
					+ "	A . ID AS assessment_id, " + "	A .assessmenttitle AS assessment_title, " 
					+ "	(" 
					+ "		CASE SA.correct " + "		WHEN 'f' THEN 	'incorrect'" 
					+ "		ELSE " + "			'correct' " + "		END " + "	) is_correct, " 
					+ "	("
					+ "		CASE SA.option1 " + "		WHEN 't' THEN "
					+ "			(" 
					+ "				SELECT " 
					+ "					AO. TEXT AS TEXT " 
					+ "				FROM " 
					+ "					assessment_option AO "
					+ "				WHERE " 
					+ "					AO.question_id = SA.question_id " 
					+ "				ORDER BY " 
					+ "					AO. ID " + "				LIMIT 1 OFFSET 0 " 
					+ "			) " 
					+ "		ELSE 	'' " + "		END " 
					+ "	) || ';' || (" 
					+ "		CASE SA.option2 " + "		WHEN 't' THEN (" 
					+ "			SELECT " 
					+ "				AO. TEXT AS TEXT " + "			FROM " 
					+ "				assessment_option AO " 
					+ "			WHERE " 
					+ "				AO.question_id = SA.question_id " 
					+ "			ORDER BY " 
					+ "				AO. ID " 
					+ "			LIMIT 1 OFFSET 1 " 
					+ "		) " 
					+ "	ELSE " 
					+ "		'' " 
					+ "	END " 
					+ "	) || ';' || (" 
					+ "	CASE SA.option3 " 
					+ "	WHEN 't' THEN " + "		(" 
					+ "			SELECT " + "				AO. TEXT AS TEXT " 
					+ "			FROM " 
					+ "				assessment_option AO " 
					+ "			WHERE " 
					+ "				AO.question_id = SA.question_id " 
					+ "			ORDER BY " 
					+ "				AO. ID " + "			LIMIT 1 OFFSET 2 " 
					+ "		) " + "	ELSE " 
					+ "		'' " + "	END " 
					+ "	) || ';' || (" 
					+ "	CASE SA.option4 " 
					+ "	WHEN 't' 		THEN 	(" 
					+ "			SELECT " + "				AO. TEXT AS TEXT " 
					+ "			FROM " 
					+ "				assessment_option AO " 
					+ "			WHERE " 
					+ "				AO.question_id = SA.question_id " 
					+ "			ORDER BY " 
					+ "				AO. ID " 
					+ "			LIMIT 1 OFFSET 3 " 
					+ "		) " 
					+ "	ELSE " 
					+ "		'' " 
					+ "	END " 
					+ "	) || ';' || (" 
					+ "	CASE SA.option5 " 
					+ "	WHEN 't' THEN " 
					+ "		(" 
					+ "			SELECT " 
					+ "				AO. TEXT AS TEXT " 
					+ "			FROM " 
					+ "				assessment_option AO " 
					+ "			WHERE " 
					+ "				AO.question_id = SA.question_id " 
					+ "			ORDER BY " 
					+ "				AO. ID " 
					+ "			LIMIT 1 OFFSET 4 " 
					+ "		) " 
					+ "	ELSE " 
					+ "		'' " 
					+ "	END " 
					+ "	) AS selected_options, "

					+ "	(" 
					+ "		SELECT " 
					+ "			string_agg (AOO. TEXT, ',') " 
					+ "		FROM " 
					+ "			assessment_option AOO " 
					+ "		WHERE " 
					+ "			AOO.marking_scheme = 1 " 
					+ "		AND AOO.question_id = SA.question_id " + "	) AS correct_options, " 
					+ "	Q.question_text AS question, " + "	Q. ID AS question_id " 
					+ "FROM " 
					+ "	student_assessment SA, " 
					+ "	question Q, " 
					+ "	assessment A, " 
					+ "	student S " 
					+ "WHERE " 
					+ "	SA.assessment_id = " 
					+ assessment_id + " AND SA.student_id = " + user_id + " AND Q. ID = SA.question_id AND A . ID = " + assessment_id+ ";";

			SQLQuery query2 = session.createSQLQuery(sql2);
			query2.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

			// Rows come back as alias-keyed maps because of the ALIAS_TO_ENTITY_MAP transformer
			// set just above.
			List<HashMap<String, Object>> results2 = query2.list();
			for(HashMap<String, Object> detail2 : results2)
			{
				int assessment_id2 = (Integer) detail2.get("assessment_id");
				int question_id = (Integer) detail2.get("question_id");

				String question = (String) detail2.get("question");
				String is_correct = (String) detail2.get("is_correct");
				String selected_options = (String) detail2.get("selected_options");
				String correct_options = (String) detail2.get("correct_options");

				AndroidCourseRepPerQuestion c_rep = new AndroidCourseRepPerQuestion();
				c_rep.setQuestion_id(question_id);
				c_rep.setQuestion(question);
				c_rep.setIs_correct(is_correct);
				// Unlike getQuestionForLearningObj, the raw semicolon-separated string is stored
				// here with its empty slots, and unanswered questions are not marked SKIPPED.
				c_rep.setSeletcted_option(selected_options);
				c_rep.setCorrect_option(correct_options);
				rep.put(question_id, c_rep);
			}

		}

		return rep;
	}



	/**
	 * Collects learning objectives of questions the student answered in reported, published
	 * assessment lessons, limited to courses linked to the student's batch groups. Returns a
	 * TreeMap keyed by objective id, with each objective's question reports attached.
	 */
	public TreeMap<Integer, AndroidLearningObjectiveReport> getLearningObjective(int student_id)
	{

		TreeMap<Integer, AndroidLearningObjectiveReport> learningObj = new TreeMap<Integer, AndroidLearningObjectiveReport>();

		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		// The outer query ties report rows to the student's answers and then to objectives through
		// learning_objective_question; the IN subquery lists course ids reachable from
		// batch_students, batch_group and batch_course links that have published lesson tasks.
		String sql1 =" SELECT distinct " +
				" LOQ.learning_objectiveid as obj_id, "+
				" LO.title as obj_title, " +
				" LO.subject as subject "+
				" FROM " +
				" assessment A , "+
				" course C, "+
				" cmsession CM, "+
				" module M, "+
				" lesson L, "+
				" task T , "+
				" report R, "+
				" student_assessment SA, "+
				" learning_objective_question LOQ, "+
				" learning_objective LO " +
				" WHERE " +	
				" A.lesson_id= L.id "+
				" AND L.dtype= 'ASSESSMENT' "+ 
				" AND M.id = CM.module_id "+
				" AND CM.id = L.session_id "+
				" AND L.id=T.item_id "+
				" AND T.item_type='LESSON' "+
				" AND T.status='PUBLISHED' "+
				" AND R.assessment_id = A.id "+
				" AND R.user_id = SA.student_id "+
				" AND R.user_id = "+student_id+" " +
				" AND R.assessment_id = SA.assessment_id "+
				" AND LOQ.questionid = SA.question_id "+
				" ANd LO.id = LOQ.learning_objectiveid "+ 
				" AND M.course_id IN ( "+
				" SELECT distinct C.id AS course_id " +
				" FROM " +
				" course C, "+
				" cmsession CM, "+
				" module M, "+
				" lesson L, "+
				" task T, "+
				" student S, "+
				" batch_group BG, "+
				" batch_students BS, "+ 
				" batch_course BC "+ 
				" WHERE C.id = M.course_id  "+
				" AND M.id = CM.module_id "+ 
				" AND CM.id = L.session_id "+
				" AND L.id=T.item_id "+ 
				" AND T.item_type='LESSON' "+
				" AND T.status='PUBLISHED' "+
				" AND BC.course_id=C.id "+
				" AND BC.batch_group_id=BG.id "+
				"  "+ 
				" AND BS.student_id= "+student_id+"  "+
				" AND BS.batch_group_id=BG.id "+ 
				" ORDER BY course_id " +
				" ) order by LOQ.learning_objectiveid " 
				;



		SQLQuery query = session.createSQLQuery(sql1);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		DBUTILS util = new DBUTILS(); 
		List<HashMap<String, Object>> results = util.executeQuery(sql1);
		// With no rows the empty map is returned; both branches return the same object.
		if (results.size() > 0)
		{

			for(HashMap<String, Object> obj : results)
			{
				int obj_id =  (Integer) obj.get("obj_id");
				String obj_title =  (String) obj.get("obj_title");
				String subject = (String) obj.get("subject");
				AndroidLearningObjectiveReport rep = new AndroidLearningObjectiveReport();
				rep.setLearningObjId(obj_id);
				rep.setLearningObjText(obj_title);
				rep.setSubject(subject);
				// getting value in percentage of class global, college, india
				List<Integer> result=new ArrayList<Integer>();
				// Splits 100 into four parts: three draws of (int)(random times remaining), then
				// the remainder. Example: draws 30, 50 and 5 leave 15, giving [30, 50, 5, 15].
				// Each draw is below the remaining total, so the parts always sum to 100 and the
				// last part is at least 1.
				int total=100;
				int j = 0;
				while(++j < 4){
					int db=(int) (Math.random() * total);
					result.add(db);
					total=total-db;
				}
				result.add(total);
				//add the corrosponding value in repost eg: clases, gloabl, india,college
				rep.setClasses(result.get(0));
				rep.setGlobal(result.get(1));
				rep.setIndia(result.get(2));
				rep.setCollege(result.get(3));
				// get the questions for the learning question 
				TreeMap<Integer, AndroidCourseRepPerQuestion> que_per_lobj = getQuestionForLearningObj(obj_id,student_id);
				rep.setQuePerLearningObj(que_per_lobj);

				// Keyed by objective id; if the distinct query yields two rows for one id with
				// different title or subject, the later row replaces the earlier one.
				learningObj.put(obj_id, rep);
			}

			return learningObj;
		}

		return learningObj;
	}


	/**
	 * Same report as the single-argument overload, but the course filter is a direct
	 * module.course_id match instead of the batch-group subquery; getQuestionPerSubject builds on
	 * this version.
	 */
	public TreeMap<Integer, AndroidLearningObjectiveReport> getLearningObjective(int student_id, int course_id)
	{

		TreeMap<Integer, AndroidLearningObjectiveReport> learningObj = new TreeMap<Integer, AndroidLearningObjectiveReport>();

		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		String sql1 =" SELECT DISTINCT " 
				+ " LOQ.learning_objectiveid AS obj_id, "
				+ " LO.title AS obj_title, "
				+ " LO.subject AS subject "
				+ " FROM " 
				+ " assessment A, " 
				+ " course C, " 
				+ " cmsession CM, " 
				+ " MODULE M, " 
				+ " lesson L, " 
				+ " task T, " 
				+ " report R, " 
				+ " student_assessment SA, " 
				+ " learning_objective_question LOQ, " 
				+ " learning_objective LO "
				+ " WHERE " 
				+ " A .lesson_id = L. ID " 
				+ "AND L.dtype = 'ASSESSMENT' "
				+ "AND M . ID = CM.module_id "
				+ "AND CM. ID = L.session_id "
				+ "AND L. ID = T .item_id "
				+ "AND T .item_type = 'LESSON' "
				+ "AND T .status = 'PUBLISHED' "
				+ "AND R.assessment_id = A . ID " 
				+ "AND R.user_id = SA.student_id "
				+ "AND R.user_id = "+ student_id +" " 
				+ "AND R.assessment_id = SA.assessment_id " 
				+ "AND LOQ.questionid = SA.question_id "
				+ "AND LO. ID = LOQ.learning_objectiveid "
				+ "AND M .course_id =" + course_id+" "
				+ "ORDER BY "
				+ "	LOQ.learning_objectiveid"; 



		SQLQuery query = session.createSQLQuery(sql1);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		DBUTILS util = new DBUTILS(); 
		List<HashMap<String, Object>> results = util.executeQuery(sql1);
		if (results.size() > 0)
		{

			for(HashMap<String, Object> obj : results)
			{
				int obj_id =  (Integer) obj.get("obj_id");
				String obj_title =  (String) obj.get("obj_title");
				String subject = (String) obj.get("subject");
				AndroidLearningObjectiveReport rep = new AndroidLearningObjectiveReport();
				rep.setLearningObjId(obj_id);
				rep.setLearningObjText(obj_title);
				rep.setSubject(subject);
				// getting value in percentage of class global, college, india
				List<Integer> result=new ArrayList<Integer>();
				// Same split as the other overload; the draws differ on every call, so repeated
				// requests show different numbers.
				int total=100;
                int j =0;
                while(++j < 4){
                int db=(int) (Math.random() * total);
                result.add(db);
                total=total-db;
                } 
                result.add(total);
				//add the corrosponding value in repost eg: clases, gloabl, india,college
				rep.setClasses(result.get(0));
				rep.setGlobal(result.get(1));
				rep.setIndia(result.get(2));
				rep.setCollege(result.get(3));
				// get the questions for the learning question 
				TreeMap<Integer, AndroidCourseRepPerQuestion> que_per_lobj = getQuestionForLearningObj(obj_id,student_id);
				rep.setQuePerLearningObj(que_per_lobj);

				learningObj.put(obj_id, rep);
			}

			return learningObj;
		}

		return learningObj;
	}




	/**
	 * Returns the student's answered questions that belong to one learning objective, keyed and
	 * sorted by question id, with selected options cleaned into a comma list and unanswered
	 * questions marked SKIPPED.
	 */
	public TreeMap<Integer, AndroidCourseRepPerQuestion> getQuestionForLearningObj(int obj_id, int student_id)
	{

		TreeMap<Integer, AndroidCourseRepPerQuestion> que_per_lobj = new TreeMap<Integer, AndroidCourseRepPerQuestion>();

		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		// Same per-question columns as in getQuestionPerCourse, but rows span every assessment the
		// student answered, filtered by the objective's question ids.
		String sql1 = " SELECT DISTINCT"
				+" A . ID AS assessment_id , "
				+" A .assessmenttitle AS assessment_title, " 
				+" (CASE SA.correct WHEN 'f' THEN 'incorrect' ELSE 'correct' END ) is_correct, "
				+" (CASE SA.option1 WHEN 't' THEN (	SELECT AO. TEXT AS TEXT	FROM assessment_option AO "
				+" WHERE AO.question_id = SA.question_id ORDER BY  AO. ID LIMIT 1 OFFSET 0) ELSE '' END) || ';' || "
				+" (CASE SA.option2 WHEN 't' THEN (SELECT AO. TEXT AS TEXT FROM assessment_option AO WHERE AO.question_id = SA.question_id "
				+" ORDER BY AO. ID LIMIT 1 OFFSET 1 )ELSE '' END ) || ';' ||"
				+" (CASE SA.option3 WHEN 't' THEN (SELECT AO. TEXT AS TEXT FROM assessment_option AO WHERE "
				+" AO.question_id = SA.question_id ORDER BY AO. ID LIMIT 1 OFFSET 2 ) ELSE '' END ) || ';' || "
				+" (CASE SA.option4 WHEN 't' THEN (SELECT AO. TEXT AS TEXT FROM assessment_option AO WHERE AO.question_id = SA.question_id "
				+" ORDER BY  AO. ID LIMIT 1 OFFSET 3 )  ELSE '' END ) || ';' || "
				+" (CASE SA.option5 WHEN 't' THEN	(SELECT AO. TEXT AS TEXT FROM assessment_option AO WHERE AO.question_id = SA.question_id ORDER BY  AO. ID LIMIT 1 OFFSET 4)  ELSE '' END )  AS selected_options, "
				+" (SELECT string_agg (AOO. TEXT ,',' ) FROM assessment_option AOO WHERE AOO.marking_scheme = 1 AND AOO.question_id = SA.question_id ) AS correct_options, "
				+" Q.question_text AS question, " 
				+" Q.id AS question_id "
				+" FROM student_assessment SA, " 
				+" question Q, " 
				+" assessment A, " 
				+" student S " 
				+" WHERE " 
				+" SA.student_id = "+student_id+" "
				+" AND Q. ID = SA.question_id "
				+" AND A . ID = SA.assessment_id "
				+" AND Q.id IN ( select questionid from learning_objective_question where learning_objectiveid="+obj_id+" )";




		SQLQuery query = session.createSQLQuery(sql1);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		DBUTILS util = new DBUTILS(); 
		List<HashMap<String, Object>> results = util.executeQuery(sql1);
		for(HashMap<String, Object> detail : results)
		{
			int question_id = (Integer) detail.get("question_id");
			int assessment_id =  (Integer) detail.get("assessment_id");
			String assessment_title =  (String) detail.get("assessment_title");
			String is_correct =  (String) detail.get("is_correct");

			String seletcted_option =  (String) detail.get("selected_options");
			StringBuffer sb = new StringBuffer();


			AndroidCourseRepPerQuestion c_rep = new AndroidCourseRepPerQuestion();



			// Cleans ";B;;D;" into "B,D": split drops trailing empty pieces, this loop skips the
			// remaining empty ones and appends each text with a comma, and the regex below strips
			// the final comma.
			for (String str : (seletcted_option.split(";")) )
			{
				if(!str.equals(""))
				{
					sb.append(str);
					sb.append(",");	
				}

			}	

			String last_string = sb.toString();
			last_string = last_string.replaceAll(",$", "");
			// An empty result means no option flag was 't'; both the selected option and the
			// correctness then read SKIPPED, overriding the query's is_correct.
			if (!last_string.isEmpty())
			{
				c_rep.setSeletcted_option(last_string);
				c_rep.setIs_correct(is_correct);				
			}
			else
			{

				c_rep.setSeletcted_option("SKIPPED");
				c_rep.setIs_correct("SKIPPED");
			}
			String correct_option =  (String) detail.get("correct_options");
			String question = (String) detail.get("question");
			c_rep.setCorrect_option(correct_option);
			c_rep.setQuestion(question);
			c_rep.setQuestion_id(question_id);

			// When the question appears in several assessments, the last row read overwrites the
			// earlier ones.
			que_per_lobj.put(question_id, c_rep);
		}

		return que_per_lobj;

	}






	/**
	 * Builds the course summary: the course title from CourseDAO, four random milestone shares,
	 * and the learning objectives (id and title) tied to questions the student answered in
	 * reported, published assessment lessons of this course.
	 */
	public CourseLevelLearningObj getCourseLevelLEarningObj(int student_id, int course_id)
	{

		CourseLevelLearningObj cs = new CourseLevelLearningObj();
		IstarUserDAO dao11 = new IstarUserDAO();
		Session session11 = dao11.getSession();

		UUIUtils.printlog(course_id);
		String course_name = new CourseDAO().findById(course_id).getCourseName();

		// split 100 percent randomly into the four milestone values
		List<Integer> result=new ArrayList<Integer>();
		int total=100;
        int i =0;
        while(++i < 4){
        int db=(int) (Math.random() * total);
        result.add(db);
        total=total-db;
        } 
        result.add(total);
        // The split's four shares go to rookie, apprentice, novice and wizard in that order.
        cs.setRookie(result.get(0));
        cs.setApprentice(result.get(1));
        cs.setNovice(result.get(2));
		cs.setWizard(result.get(3));
        cs.setCourse_id(course_id);
		cs.setTitle(course_name);
		HashMap<Integer, AndroidLearningObj> per_course = new HashMap<Integer, AndroidLearningObj>();
		IstarUserDAO dao1 = new IstarUserDAO();
		Session session1 = dao1.getSession();
		// Same joins as getLearningObjective(student, course) but without subject or ORDER BY; the
		// HashMap keyed by objective id collapses repeated ids.
		String sql1 =" SELECT distinct " +
				" LOQ.learning_objectiveid as obj_id, "+
				" LO.title as obj_title " +
				" FROM " +
				" assessment A , "+
				" course C, "+
				" cmsession CM, "+
				" module M, "+
				" lesson L, "+
				" task T , "+
				" report R, "+
				" student_assessment SA, "+
				" learning_objective_question LOQ, "+
				" learning_objective LO " +
				" WHERE " +	
				" A.lesson_id= L.id "+
				" AND L.dtype= 'ASSESSMENT' "+ 
				" AND M.id = CM.module_id "+
				" AND CM.id = L.session_id "+
				" AND L.id=T.item_id "+
				" AND T.item_type='LESSON' "+
				" AND T.status='PUBLISHED' "+
				" AND R.assessment_id = A.id "+
				" AND R.user_id = SA.student_id "+
				" AND R.user_id = "+student_id+" " +
				" AND R.assessment_id = SA.assessment_id "+
				" AND LOQ.questionid = SA.question_id "+
				" ANd LO.id = LOQ.learning_objectiveid "+ 
				" AND M.course_id = "+course_id;
		SQLQuery queryq = session1.createSQLQuery(sql1);
		queryq.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		// Unlike the other query methods, this one runs through the Hibernate session, with rows
		// as alias-keyed maps.
		List<HashMap<String, Object>> resultsq = queryq.list();
		// learn_obj is set only when rows exist; otherwise it keeps whatever the new
		// CourseLevelLearningObj holds, which is what getQuestionPerSubject checks for null.
		if (resultsq.size() > 0)
		{

			for(HashMap<String, Object> objdata : resultsq)
			{
				int obj_id =  (Integer) objdata.get("obj_id");
				String obj_title =  (String) objdata.get("obj_title");
				AndroidLearningObj obj = new AndroidLearningObj();
				obj.setObjId(obj_id);
				obj.setObjName(obj_title);
				per_course.put(obj_id, obj);

			}

			cs.setLearn_obj(per_course);
			return cs;
		}



		return cs;

	}

	/**
	 * Returns four milestone percentages for a chart. They are random shares of 100 when the
	 * student has any subject-grouped question report in the course, and all zero otherwise.
	 */
	public HashMap<String, Integer> getGraphForCourse(int student_id, int course_id)
	{

		HashMap<String, Integer> gp = new HashMap<String, Integer>();

		// Runs the full per-subject report, with several queries per objective, only to test
		// whether it is empty.
		if (getQuestionPerSubject(student_id, course_id).size() > 0)
		{

			List<Integer> result=new ArrayList<Integer>();
			int total=100;
	        int i =0;
	        while(++i < 4){
	        int db=(int) (Math.random() * total);
	        result.add(db);
	        total=total-db;
	        } 
	        result.add(total);
			// Here the third share is stored as WIZARD and the fourth as NOVICE, the reverse of
			// the order used for the course-level object.
			gp.put("ROOKIE",result.get(0));
			gp.put("APPRENTICE", result.get(1));
			gp.put("WIZARD", result.get(2));
			gp.put("NOVICE",result.get(3));
			return gp;

		}
		else
		{
			// Zeros keep the same four keys, so callers find every key in both branches.
			gp.put("ROOKIE", 0);
			gp.put("APPRENTICE", 0);
			gp.put("WIZARD", 0);
			gp.put("NOVICE", 0);
	 		return gp;
		}


	}



	/**
	 * Returns a fresh random split of 100 across GLOBAL, COLLEGE, INDIA and CLASS. The values sum
	 * to 100, and CLASS, which takes the remainder, is at least 1.
	 */
	public HashMap<String, Integer> getchartForSubject(int student_id, String subject)
	{
		HashMap<String, Integer> gp = new HashMap<String, Integer>();
		List<Integer> result=new ArrayList<Integer>();
		int total=100;
		int i =0;
		while(++i < 4){
			int db=(int) (Math.random() * total);
			result.add(db);
			total=total-db;
		} 
		result.add(total);
		gp.put("GLOBAL",result.get(0));
		gp.put("COLLEGE", result.get(1));
		gp.put("INDIA", result.get(2));
		gp.put("CLASS", result.get(3));

		return gp;
	}


}
