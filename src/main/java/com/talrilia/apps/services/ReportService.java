/*
 * Finds or creates the report record that tracks one user's place and score in an assessment.
 * getAssessmentReportOfUser looks up an existing row for the user and assessment with raw SQL
 * through DBUTILS. It returns that row unless its progress is 0; in that case it deletes the row
 * and builds a fresh one through createNewReport. createNewReport picks a starting question id
 * from the assessment type and saves the report in its own transaction. getReportsOfUser is a
 * separate query-by-example on the user id alone.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.QuestionDAO;
import com.talrilia.apps.dao.Report;
import com.talrilia.apps.dao.ReportDAO;
import com.talrilia.apps.dao.UUIUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class ReportService {

	public List<Report> getReportsOfUser(int user_id) {
		ReportDAO dao = new ReportDAO();
		Report report = new Report();
		report.setUserId(user_id);
		List<Report> list = dao.findByExample(report);
		return list;
	}

	public Report getAssessmentReportOfUser(int user_id, Assessment assessment) {
		// id stays 0 when no row matches; with several matching rows, the last one read wins.
		int id = 0;
		Report report = new Report();
		ReportDAO reportDAO = new ReportDAO();
		IstarUserDAO userdao = new IstarUserDAO();
		Session session = userdao.getSession();
		String sql = "select * from report where " + "assessment_id="+assessment.getId()
				+ " and user_id="+user_id;
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> result = util.executeQuery(sql);
		for (HashMap<String, Object> object : result) {
			id = (int) object.get("id");
			
		}
		if(id!=0)
		{
			report = reportDAO.findById(id);
			// Progress 0 means no starting question was found, so the row is replaced to retry the
			// lookup.
			if(report.getProgress() == 0){
				reportDAO.delete(report);
				return createNewReport(user_id,assessment);
			}
			return report;
		}else{
			return createNewReport(user_id,assessment);
		}
		
	}

	public Report createNewReport(int user_id, Assessment assessment){
		Report report = new Report();
		report.setAssessment(assessment);
		report.setUserId(user_id);
		// RANDOM and TREE only log, so progress and score are left unset before the save below.
		switch (assessment.getAssessmentType()) {
		case "STATIC":
		// unknown assessment types are handled like STATIC
		default:
			UUIUtils.printlog("STATIC");
			IstarUserDAO dao = new IstarUserDAO();
			Session session = dao.getSession();
			String sql = "select * from assessment_question where " + "assessmentid="+assessment.getId()
					+ " order by order_id";
			SQLQuery query = session.createSQLQuery(sql);
			query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
			DBUTILS util = new DBUTILS();
			List<HashMap<String, Object>> result = util.executeQuery(sql);
			// Rows are sorted by order_id, so the first row's questionid is the first question.
			// With no rows, progress becomes 0, and the next getAssessmentReportOfUser call
			// deletes and recreates this report.
			int init_question_id = 0;
			if (result.isEmpty()) {
				init_question_id = 0;
			} else {
				init_question_id = (int) result.get(0).get("questionid");
			}

			report.setProgress(init_question_id);
			report.setScore(0);

			break;
		case "ADAPTIVE":
			UUIUtils.printlog("ADAPTIVE");
			IstarUserDAO userdao = new IstarUserDAO();
			Session adaptiveSession = userdao.getSession();
			String adaptiveSql = "select * from assessment_question where " + "assessmentid="+assessment.getId()
					+ " and order_id=1";
			SQLQuery adaptiveQuery = adaptiveSession.createSQLQuery(adaptiveSql);
			adaptiveQuery.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
			DBUTILS adaptiveUtil = new DBUTILS();
			List<HashMap<String, Object>> adaptiveResult = adaptiveUtil.executeQuery(adaptiveSql);
			// Holds the difficulty levels of the questions with order_id 1, with room for 100 of
			// them.
			int temp[] = new int[100];
			int i = 0, qid = 0,progress=0;
			Question q = new Question();
			QuestionDAO qdao = new QuestionDAO();
			for (HashMap<String, Object> adaptiveRow : adaptiveResult) {
			     qid = (int)adaptiveRow.get("questionid");
			     q = qdao.findById(qid);
			   temp[i]=  q.getDifficultyLevel();
			   i++;
			}
			
			// Moves the non-zero levels to the front and drops zeros, e.g. [3,0,5,0,...] becomes
			// j=2 with 3 and 5 first.
			int j=0;
			for(int ii = 0;ii<temp.length;ii++)
			{
				if(temp[ii]!=0)
				{
					temp[j++]=temp[ii];
				}
			}
			int[] newArray = new int[j]; // array with the size you need
			System.arraycopy(temp, 0, newArray, 0, j);

			Arrays.sort(newArray);
			if(newArray.length == 0)
			{
				progress = 0;
			}else if(newArray.length == 1)
			{
				progress = newArray[0];
			}else{
			 // Takes the middle level, or the upper middle for an even count: sorted [1,2,4,5]
			 // gives index 2, so 4; [1,3,5] gives index 1, so 3.
			 progress = newArray[newArray.length/2];
			}
			// For adaptive reports the score starts at the chosen difficulty, not at 0.
			report.setScore(progress);
			// Progress becomes the first question, in query order, whose difficulty equals the
			// chosen level. The level comes from these same rows, so a match exists whenever any
			// level was non-zero.
			for (HashMap<String, Object> adaptiveRow : adaptiveResult) {
			     qid = (int)adaptiveRow.get("questionid");
			     q = qdao.findById(qid);
				if(progress == q.getDifficultyLevel())
				{
					report.setProgress(qid);
					break;
				}
			}

			break;
		case "RANDOM":

			UUIUtils.printlog("RANDOM");
			break;

		case "TREE":
			UUIUtils.printlog("TREE");
			break;
		}
		ReportDAO rdao = new ReportDAO();
		Session rsession = rdao.getSession();
		Transaction rtx = null;
		// If a HibernateException occurs, the save is rolled back and only a stack trace is
		// printed, but the caller still gets the unsaved report.
		try {
			rtx = rsession.beginTransaction();
			rdao.save(report);
			rtx.commit();
			
		} catch (HibernateException e) {
			if (rtx != null)
				rtx.rollback();
			e.printStackTrace();
		} finally {
			rsession.close();
		}
		report.setId(report.getId());
		return report;
	}
}
