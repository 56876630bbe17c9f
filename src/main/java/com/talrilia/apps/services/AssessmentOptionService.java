/*
 * Stores assessment options taken from a CMSImpressOption and lists the option ids of a question.
 * createOption loads the question and the stored option that has the option's id, copies the text
 * and marking scheme onto it, and saves it in its own transaction. It then passes the same
 * CMSImpressOption to updateOption, which reloads the option and writes the fields again. Both
 * write methods take a session from the DAO, commit or roll back, always close the session, and
 * report failure as 0 instead of throwing.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.AssessmentOptionDAO;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.QuestionDAO;
import com.talrilia.cms.impress.lessons.CMSImpressOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.ConstraintViolationException;

public class AssessmentOptionService {
	public ArrayList<Integer> getOptionIdsForQuestion(Integer questionId) {
		DBUTILS util = new DBUTILS();
		// Rows come back in ascending id order, so ids 7, 3 and 5 are returned as [3, 5, 7].
		String query = "select * from assessment_option where question_id="+ questionId + " order by id";
		List<HashMap<String, Object>> results = util.executeQuery(query);
		ArrayList<Integer> optionsIds = new ArrayList<Integer>();
		for(HashMap<String, Object> object : results){
			// Each row map is keyed by column name, and the id column is cast straight to Integer.
			optionsIds.add((Integer)object.get("id"));
		}
		return optionsIds;
	}
	
	public Integer createOption(int question_id, CMSImpressOption option){
		int id = 0;
		boolean status = true;
		
		QuestionDAO questionDAO = new QuestionDAO();
		Question question = questionDAO.findById(question_id);
		
		AssessmentOption assessmentOption = new AssessmentOption();
		AssessmentOptionDAO assessmentOptionDAO = new AssessmentOptionDAO();
		// findById must return a row for option.getId(), because the setters below use the result
		// without a null check.
		assessmentOption = assessmentOptionDAO.findById(option.getId());
		assessmentOption.setText(option.getOptionText().getCleanText());
		assessmentOption.setId(option.getId());
		assessmentOption.setMarkingScheme(option.getMarkingScheme());
		assessmentOption.setQuestion(question);
		
		Transaction tx = null;
		Session session = assessmentOptionDAO.getSession();
		try {
		  tx = session.beginTransaction();
		  assessmentOptionDAO.save(assessmentOption);
		  tx.commit();
		} catch(ConstraintViolationException cve) {
			// A constraint violation is rolled back without printing a stack trace, unlike the
			// general catch below.
			status = false;
		  if (tx != null) {
		    tx.rollback();
		  }
		} catch (Exception e) {
			status = false;
		  if (tx != null) {
		    tx.rollback();
		  }
		  e.printStackTrace();
		}finally{
		  session.close();
		}
		
		// The second write runs only after a successful commit, and its result becomes the return
		// value, so 0 means that either step failed.
		if (status == true) {
			option.setId(assessmentOption.getId());
			id = this.updateOption(option);
		}
		
		return id;
	}

	public Integer updateOption(CMSImpressOption option){
		boolean status = true;

		// On success the method returns the same id it was given.
		int id = option.getId();

		AssessmentOption assessmentOption = new AssessmentOption();
		AssessmentOptionDAO assessmentOptionDAO = new AssessmentOptionDAO();
		assessmentOption = assessmentOptionDAO.findById(id);
		assessmentOption.setText(option.getOptionText().getCleanText());
		assessmentOption.setId(option.getId());
		assessmentOption.setMarkingScheme(option.getMarkingScheme());

		Session session = assessmentOptionDAO.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			// The modified object is handed to attachDirty inside the transaction, so the change
			// is written when tx commits.
			assessmentOptionDAO.attachDirty(assessmentOption);
			tx.commit();
		} catch (Exception e) {
			status = false;
			if (tx != null) {
				tx.rollback();
			}
			e.printStackTrace();
		} finally {
			session.close();
		}

		// A rolled-back update is reported as 0.
		if (status == false) {
			id = 0;
		} 

		return id;	
	}
}
