/*
 * Adds questions to an assessment and edits, lists and unlinks them with hand-built SQL run
 * through DBUTILS, reading whole entities back through QuestionDAO. Adding runs in a fixed order:
 * insert the question and take its generated id, find the next position in the assessment, insert
 * the assessment_question link, then insert one learning_objective_question row per objective.
 * Only a failed question insert stops that chain. The later steps log their failure and carry on,
 * so a question can be returned without its link or objectives. Text values have single quotes
 * doubled before they go into SQL literals.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.QuestionDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class QuestionService {

	public Question createQuestion(Question question, Integer lessonId) {
		return null;
		
	}

	public Question updateQuestion(Question question) {
		return null;
		
	}
	
	
		
	/**
	 * Returns the stored question reloaded by its new id, or null when the insert or the reload
	 * fails.
	 */
	public Question createNewQuestionForAssessmentSQL(
			String 						questionText,
			String 						questionType, 
			Integer 					difficultyLevel, 
			Integer 					assessmentId, 
			Set<LearningObjective> 		learningObjectiveSet,
			Integer						specifier,
			Integer						timeOut,
			String						explanation,
			String						comprehensivePassageText
			) throws RuntimeException {


		DBUTILS 			dbutils = new DBUTILS();
		Question			question = new Question();
		QuestionDAO 		questiondao = new QuestionDAO();
		List<HashMap<String, Object>> 
							results;		
		int orderId = 1;
		int questionId = 0;
		String getOrderId = "";		
		StringBuffer addQuestion = new StringBuffer();
		StringBuffer addAssessmentQuestion = new StringBuffer();
		StringBuffer addLosToTheQuestions = new StringBuffer();

		//
		// -----------------------------------------------
		// add the new question
		// -----------------------------------------------
		//
		addQuestion.append("INSERT INTO question ( created_at, question_type, difficulty_level, points, specifier, duration_in_sec, question_text, explanation, comprehensive_passage_text ) ");				
		addQuestion.append(" VALUES (");
		addQuestion.append( " now(), ");	
		// A null type is not replaced the way the text fields below are; the word null is written
		// inside the quotes.
		addQuestion.append("'" + (questionType != null ? questionType.replace("'", "''") : null) + "', ");
		addQuestion.append("'" + difficultyLevel + "', ");
		addQuestion.append("'" + difficultyLevel + "', "); // points := difficultyLevel
		addQuestion.append("'" + specifier + "', ");
		addQuestion.append("'" + timeOut + "', ");
		
		// A null text, explanation or passage is stored as a single space, not as SQL NULL.
		if( questionText != null )
			addQuestion.append("'" + questionText.replace("'", "''") + "', ");
		else
			addQuestion.append("' ', ");
	
		if( explanation != null )
			addQuestion.append("'" + explanation.replace("'", "''") + "', ");
		else
			addQuestion.append("' ', ");
		
		if( comprehensivePassageText != null )
			addQuestion.append("'" + comprehensivePassageText.replace("'", "''") + "'");
		else
			addQuestion.append("' '");
		
		// The returning clause makes the insert yield the new id, which executeUpdateReturn passes
		// back as questionId.
		addQuestion.append(") returning id ;");

		try {
			questionId = dbutils.executeUpdateReturn(addQuestion.toString());	
			dbutils.syncPkeySeq("question", "question_id_seq");
			// Reloading through the DAO gives the caller the entity as stored under the new id.
			question = questiondao.findById(questionId);			
			System.out.println("DONE: QuestionService::createNewQuestionForAssessmentSQL() addQuestion --> " + addQuestion);	
		} catch(Exception ex) {
			System.err.println("FAIL: QuestionService::createNewQuestionForAssessmentSQL() addQuestion --> " + addQuestion);	
			// Returning here skips the link and objective inserts, since there is no question id
			// to attach them to.
			return null;
		}

		
		//
		// -----------------------------------------------
		// get the next orderId from the
		// assessment_question table
		// -----------------------------------------------
		//
		getOrderId = "";
		getOrderId += "select order_id from assessment_question ";
		getOrderId += "where assessmentid=" + assessmentId + " "; 
		// Sorting descending with limit 1 yields the assessment's highest order_id.
		getOrderId += "order by order_id DESC limit 1; ";

		dbutils = new DBUTILS();		
		try {
			results = dbutils.executeQuery(getOrderId);				
			// The new position is that highest value plus one, so with order ids 1, 2 and 5 the
			// question gets 6. With no rows, get(0) throws, the failure is logged, and orderId
			// stays 1.
			orderId = Integer.parseInt(results.get(0).get("order_id").toString()) + 1; 			
			System.out.println("DONE: QuestionService::createNewQuestionForAssessmentSQL() getOrderId --> " + getOrderId);	
		} catch(Exception ex) {			
			System.out.println("FAIL(ignorable): QuestionService::createNewQuestionForAssessmentSQL() getOrderId --> " + getOrderId);	
		}
			
				
		//
		// -----------------------------------------------
		// add assessmentQuestion
		// -----------------------------------------------
		//
		addAssessmentQuestion.append("INSERT INTO assessment_question ( created_at, assessmentid, questionid, order_id ) ");			
		addAssessmentQuestion.append(" VALUES (");
		addAssessmentQuestion.append("now(), ");
		addAssessmentQuestion.append("'" + assessmentId + "', ");
		addAssessmentQuestion.append("'" + questionId + "', ");
		addAssessmentQuestion.append("'" + orderId + "' ");	
		addAssessmentQuestion.append(") ;");

		try {
			dbutils = new DBUTILS();		
			// The link row is inserted even if the position lookup failed. If this insert fails it
			// is logged, and the method still goes on to the objectives.
			dbutils.syncPkeySeq("assessment_question", "assessment_question_id_seq");
			dbutils.executeUpdate(addAssessmentQuestion.toString());	
			System.out.println("DONE: QuestionService::createNewQuestionForAssessmentSQL() addAssessmentQuestion --> " + addAssessmentQuestion);	
		} catch(Exception ex) {
			System.err.println("FAIL: QuestionService::createNewQuestionForAssessmentSQL() addAssessmentQuestion --> " + addAssessmentQuestion);	
		}
		
		//
		// -----------------------------------------------
		// Add learning objectives to the question
		// -----------------------------------------------
		//		
		String addLo = "";
		
		if(learningObjectiveSet != null) {
			for(LearningObjective learningObjective : learningObjectiveSet) {
				try {
					// Each objective yields one statement. Two objectives that share an id produce
					// identical text, which the check below queues only once. An exception on one
					// objective skips only that objective.
					addLo = "INSERT INTO learning_objective_question (learning_objectiveid, questionid) VALUES ('" + learningObjective.getId() + "', '" + questionId + "'); ";
					// skip statements that are already queued
					if( !addLosToTheQuestions.toString().contains(addLo) )
						addLosToTheQuestions.append(addLo);
				} catch(Exception ex) {}
			}


			// without this condition,
			// empty statements are sent to the executeUpdate()
			// this cause problems if there are no Los for the question
			if( !addLosToTheQuestions.toString().trim().isEmpty() ) {
				// All queued statements go to the database as one string in a single executeUpdate
				// call.
				try {
					dbutils = new DBUTILS();		
					dbutils.executeUpdate(addLosToTheQuestions.toString());	
					System.out.println("DONE: QuestionService::createNewQuestionForAssessmentSQL() addLosToTheQuestions --> " + addLosToTheQuestions);	
				} catch(Exception ex) {
					System.err.println("FAIL: QuestionService::createNewQuestionForAssessmentSQL() addLosToTheQuestions --> " + addLosToTheQuestions);	
				}
			}
		}
		
		return question;		
	}


	/**
	 * Overwrites each listed column of the question with the given id. The specifier is left as it
	 * is, and points again follow the difficulty level.
	 */
	public void updateQuestionSQL(
			Integer 					questionId,
			String 						questionText, 
			String 						questionType, 
			int 						difficultyLevel, 
			int 						durationInSec,
			String						explanation,
			String						comprehensive_passage
			) throws RuntimeException {		
		
		DBUTILS 			dbutils = new DBUTILS();
		
		//
		// -----------------------------------------------
		// update the existing question
		// -----------------------------------------------
		//
		StringBuffer updateQuestion = new StringBuffer();
		
		updateQuestion.append("UPDATE question SET ");
		// Null strings are written as the quoted word null rather than as SQL NULL.
		updateQuestion.append("question_text = '" + (questionText != null ? questionText.replace("'", "''") : null) + "', ");
		updateQuestion.append("question_type = '" + (questionType != null ? questionType.replace("'", "''") : null) + "', ");
		updateQuestion.append("difficulty_level = '" + difficultyLevel + "', ");
		updateQuestion.append("points = '" + difficultyLevel + "', ");
		updateQuestion.append("duration_in_sec = '" + durationInSec + "', ");
		updateQuestion.append("explanation = '" + (explanation != null ? explanation.replace("'", "''") : null) + "', ");
		updateQuestion.append("comprehensive_passage_text = '" + (comprehensive_passage != null ? comprehensive_passage.replace("'", "''") : null) + "' ");
		updateQuestion.append("WHERE (id = '" + questionId + "') ; ");
		
		// Failures are only logged, so the caller cannot tell whether the row changed.
		try {
			dbutils.executeUpdate(updateQuestion.toString());	
			System.out.println("DONE: QuestionService::updateQuestionSQL() -> updateQuestion --> " + updateQuestion.toString());	
		} catch(Exception ex) {
			System.err.println("FAIL: QuestionService::updateQuestionSQL() -> updateQuestion --> " + updateQuestion.toString());	
		}

	}
	
	

	/**
	 * Maps each option row of the question to an AssessmentOption and looks the question up again
	 * through QuestionDAO for every row.
	 */
	public List<AssessmentOption> getAllOptionsInTheQuestionSQL(int questionId) {
		
		List<HashMap<String, Object>> 	results;
		AssessmentOption 				assessmentOption;
		List<AssessmentOption> 			allOptionsInTheQuestion = new ArrayList<AssessmentOption>();	
		QuestionDAO 					questionDAO = new QuestionDAO();
		DBUTILS 						dbutils = new DBUTILS();
		StringBuffer					sql = new StringBuffer();		
		
		sql.append("select * from assessment_option where question_id = " + questionId);
		
		try {
			results = dbutils.executeQuery(sql.toString());
			// With no rows, the empty list is returned and nothing is logged.
			if( results.size() > 0 ) {
				System.out.println("DONE: QuestionService::getAllOptionsInTheQuestionSQL() -> sql --> " + sql.toString());					
				for( HashMap<String, Object> hashMap : results ) {
					assessmentOption = new AssessmentOption();
					assessmentOption.setId(Integer.parseInt(hashMap.get("id").toString()));
					assessmentOption.setQuestion(questionDAO.findById(Integer.parseInt(
							hashMap.get("question_id").toString().trim())));
					assessmentOption.setText(hashMap.get("text").toString());
					try {
						// A null or non-numeric marking_scheme becomes 0 rather than failing the
						// whole read.
						assessmentOption.setMarkingScheme(Integer.parseInt(hashMap.get("marking_scheme").toString()));													
					} catch(Exception ex) {						
						assessmentOption.setMarkingScheme(0);
					}
					allOptionsInTheQuestion.add(assessmentOption);
				}				
			}			
		} catch( Exception ex ) {
			// A failure part-way through returns the options that were added before it.
			System.err.println("FAIL: QuestionService::getAllOptionsInTheQuestionSQL() -> sql --> " + sql.toString());	
		}
		
		return allOptionsInTheQuestion;	
	}
	
	
	public void deleteQuestionFromAssessmentSQL(Integer assessment_id, Integer question_id) {
		
		StringBuffer deleteQuestion = new StringBuffer();
		DBUTILS dbutils = new DBUTILS();
		
		// This statement removes only the link row between question and assessment; it does not
		// touch the question table.
		deleteQuestion.append("delete from assessment_question where questionid = " + question_id + " and assessmentid = " + assessment_id);
		
		try {
			dbutils.executeUpdate(deleteQuestion.toString());	
			// The sequence sync runs only when the delete succeeds, because a failed delete jumps
			// straight to the catch.
			dbutils.syncPkeySeq("assessment_question", "assessment_question_id_seq");
			System.out.println("DONE: QuestionService::deleteQuestionFromAssessmentSQL() -> deleteQuestion --> " + deleteQuestion);	
		} catch(Exception ex) {			
			System.err.println("FAIL: QuestionService::deleteQuestionFromAssessmentSQL() -> deleteQuestion --> " + deleteQuestion);				
		}				
	}
}
