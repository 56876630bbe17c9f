/*
 * Stores a student's answer to each assessment question as five option flags plus a correctness
 * flag, and grades a student's results at one difficulty level. storeRecord checks for an existing
 * answer row with raw SQL through DBUTILS. It then either creates a row or updates the loaded
 * entity, each write in its own Hibernate session and transaction. performanceAtThisLevel compares
 * each stored answer with the marking scheme of the question's options and reports whether at
 * least half of those answers are fully correct.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.AssessmentDAO;
import com.talrilia.apps.dao.AssessmentOptionDAO;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.QuestionDAO;
import com.talrilia.apps.dao.Report;
import com.talrilia.apps.dao.StudentAssessment;
import com.talrilia.apps.dao.StudentAssessmentDAO;
import com.talrilia.apps.dao.UUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class StudentAssessmentService {

	/**
	 * Upserts one answer keyed by assessment, student and question. With no matching row it calls
	 * createNewRecord; otherwise it loads the first row's id and passes it to UpdateRecord.
	 * Answering the same question again changes the existing row instead of adding one.
	 */
	public void storeRecord(int student_id, int assessment_id, int question_id, boolean[] options, boolean is_correct) {
		
		StudentAssessmentDAO studentAssessmentDAO = new StudentAssessmentDAO();
		
		//either create or update the tuple (depends on whether the student has answered it before)
		
		Session session = studentAssessmentDAO.getSession();
		
		String sql = "select * from student_assessment where assessment_id="+assessment_id+" and student_id="+student_id+" and question_id="+question_id;
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		
		DBUTILS util = new DBUTILS();
		List<java.util.HashMap<String,Object>> results = util.executeQuery(sql);
		StudentAssessment studentAssessment = new StudentAssessment();
		int studentAssessmentId = 0;
		
		if (results.isEmpty()) {
			studentAssessment = createNewRecord(student_id, assessment_id, question_id, options, is_correct);
		}
		else {
			studentAssessmentId = Integer.parseInt(results.get(0).get("id").toString());
			studentAssessment = studentAssessmentDAO.findById(studentAssessmentId);
			studentAssessment = UpdateRecord(studentAssessment, options, is_correct);
		}
	}
	
	/**
	 * Creates and saves a new answer row, resolving the question and assessment entities by id.
	 * Indexes 0 to 4 of options become options 1 to 5, so a shorter array throws
	 * ArrayIndexOutOfBoundsException before any save, and extra entries are ignored. On a
	 * HibernateException the save is rolled back and printed, and the unsaved object is still
	 * returned.
	 */
	public StudentAssessment createNewRecord(int student_id, int assessment_id, int question_id, boolean[] options, boolean is_correct) {
		StudentAssessment studentAssessment = new StudentAssessment();
		studentAssessment.setQuestion(new QuestionDAO().findById(question_id));
		studentAssessment.setStudentId(student_id);
		studentAssessment.setAssessment(new AssessmentDAO().findById(assessment_id));
		studentAssessment.setOption1(options[0]);
		studentAssessment.setOption2(options[1]);
		studentAssessment.setOption3(options[2]);
		studentAssessment.setOption4(options[3]);
		studentAssessment.setOption5(options[4]);
		studentAssessment.setCorrect(is_correct);
		
		StudentAssessmentDAO studentAssessmentDAO = new StudentAssessmentDAO();
		
		Session sAsession = studentAssessmentDAO.getSession();
		
		Transaction sAtx = null;
		try{
			sAtx = sAsession.beginTransaction();
			studentAssessmentDAO.save(studentAssessment);
			sAtx.commit();
		}catch(HibernateException e){
			if (sAtx!=null) sAtx.rollback();
            e.printStackTrace(); 
		}finally{
			sAsession.close();
		}
		
		return studentAssessment;
	}
	
	/**
	 * Overwrites the five option flags and the correctness flag on an existing entity and
	 * reattaches it in a new transaction. The log line dereferences the question and the
	 * assessment, so both must be set.
	 */
	public StudentAssessment UpdateRecord(StudentAssessment studentAssessment, boolean[] options, boolean is_correct) {
		
		StudentAssessmentDAO studentAssessmentDAO = new StudentAssessmentDAO();

		UUIUtils.printlog(this.getClass().getName(), "id: "+studentAssessment.getId()+"; qid: "+ studentAssessment.getQuestion().getId() + "; aid: "+studentAssessment.getAssessment().getId());
		
		studentAssessment.setOption1(options[0]);
		studentAssessment.setOption2(options[1]);
		studentAssessment.setOption3(options[2]);
		studentAssessment.setOption4(options[3]);
		studentAssessment.setOption5(options[4]);
		studentAssessment.setCorrect(is_correct);
		
		Session session = studentAssessmentDAO.getSession();
		Transaction tx = null;
		try{
			tx = session.beginTransaction();
			studentAssessmentDAO.attachDirty(studentAssessment);
			tx.commit();
		}catch(HibernateException e){
			if (tx!=null) tx.rollback();
                e.printStackTrace(); 
		}finally{
			session.close();
		}
		
		return studentAssessment;
		
	}
	public List<Report> getReportsOfUser(int user_id) {
		return null;
	}
	
	/**
	 * Returns the StudentAssessment for the first row matching the user and assessment, or null
	 * when there is none. With one row per question, only the first is used, and SQL without ORDER
	 * BY fixes no row order. The (int) cast needs id to come back as an Integer; any failure is
	 * printed and gives null.
	 */
	public StudentAssessment getAssessmentReportOfUser(int user_id,
			int assessment_id) {
		IstarUserDAO dao = new IstarUserDAO();
		//Hibernate query 
		Session session = dao.getSession();

		String sql = "select * from student_assessment where assessment_id=" + assessment_id + " and student_id=" + user_id;
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		DBUTILS util = new DBUTILS();
		List<java.util.HashMap<String,Object>> results = util.executeQuery(sql);
		
		if(results != null){
			 Iterator iterator = results.iterator();
			 if(iterator.hasNext()){
				 HashMap<String, Object> object = (HashMap<String, Object>)iterator.next();
				 try{
					 int id = (int) object.get("id");
					 StudentAssessmentDAO studentAssessmentDAO = new StudentAssessmentDAO();
					 return studentAssessmentDAO.findById(id);
				 }catch(Exception e){
					 e.printStackTrace();
					 return null;
				 }
			 }
		}

		return null;
	}

	/**
	 * Counts the assessment's questions whose difficulty equals difficultyLevel, and how many of
	 * them the user answered fully correctly. Each such question must have a student_assessment
	 * row for the user. If one is missing, aresults.get(0) throws and the whole method returns
	 * null, as it does for any other exception.
	 */
	public Boolean performanceAtThisLevel(Integer user_id, int assessment_id,
			Integer difficultyLevel) {
		IstarUserDAO dao = new IstarUserDAO();
		//Hibernate query 
		Session session = dao.getSession();
		int total = 0;
		int correct = 0;


		int score = 0;

		String sql = "select * from assessment_question where assessmentid=" + assessment_id;
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		DBUTILS util = new DBUTILS();
		List<java.util.HashMap<String,Object>> results = util.executeQuery(sql);

		if(results != null){
			 int qid = 0;
			 Question q = new Question();
			 QuestionDAO qd = new QuestionDAO();
			 StudentAssessment sa = new StudentAssessment();
			 StudentAssessmentDAO sadao = new StudentAssessmentDAO();
			 AssessmentOptionService aos = new AssessmentOptionService();
			 List<StudentAssessment> list = null;
			 ArrayList<Integer> optionIds = new ArrayList<Integer>();
			 for(HashMap<String, Object> object : results){
				 try{
					 qid =  (int) object.get("questionid");
					 
					 q = qd.findById(qid);
					 
					 if(q.getDifficultyLevel() == difficultyLevel){
						 total++;
						 IstarUserDAO adao = new IstarUserDAO();
						//Hibernate query 
						Session asession = adao.getSession();

						String asql = "select * from student_assessment where assessment_id=" + assessment_id + " and student_id=" + user_id + " and question_id=" + qid;
						SQLQuery aquery = asession.createSQLQuery(asql);
						aquery.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
						DBUTILS util1 = new DBUTILS();
						List<java.util.HashMap<String,Object>> aresults = util1.executeQuery(asql);

						// Takes the first answer row, since storeRecord keeps one row per student
						// and question.
						sa = sadao.findById((int) aresults.get(0).get("id"));
						
						// Option id i is compared with the student's flag i+1, so the order
						// returned by getOptionIdsForQuestion decides which flag is checked
						// against which option.
						optionIds = aos.getOptionIdsForQuestion(q.getId());
						// Without parentheses, !opt ^ isCorrect is true exactly when the choice
						// equals whether that option is correct (marking scheme 1). All five options
						// must match, so a question counts only when the chosen set is exactly the
						// correct set. The question needs at least five option ids.
						if(!sa.getOption1() ^ (new AssessmentOptionDAO().findById(optionIds.get(0)).getMarkingScheme() == 1) && !sa.getOption2() ^ (new AssessmentOptionDAO().findById(optionIds.get(1)).getMarkingScheme() == 1) && !sa.getOption3() ^ (new AssessmentOptionDAO().findById(optionIds.get(2)).getMarkingScheme() == 1) && !sa.getOption4() ^ (new AssessmentOptionDAO().findById(optionIds.get(3)).getMarkingScheme() == 1) && !sa.getOption5() ^ (new AssessmentOptionDAO().findById(optionIds.get(4)).getMarkingScheme() == 1)){
							correct++;
						}
						
					 }

				 }catch(Exception e){
					 e.printStackTrace();
					 return null;
				 }
			 }
		 }

		 // At least half must be correct: with 5 questions, 3 pass. With no questions at this
		 // level, 0 >= 0 gives true.
		 if(correct * 2 >= total){
		 	return true;
		 }else{
		 	return false;
		 }
	}
}
