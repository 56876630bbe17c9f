/*
 * Reads assessments, learning objectives and the questions attached to objectives through their
 * DAOs. Lookups by id return what the DAO gives, and getAllAssessments returns an empty list when
 * the DAO throws.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentDAO;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.LearningObjectiveDAO;
import com.talrilia.apps.dao.Question;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestService {

	public boolean createTest(String testTitle, String testType, Integer questionCount,
		Integer durationHrs, Integer durationMins, Date testDate,Integer testHrs,
		Integer testMins,List<Integer> objectList,List<Integer> questionList) {

		boolean flag = false;
		
		
		
		return flag;
	}
	public boolean updateTest(Integer testId, String testTitle, String testType, Integer questionCount,
			Integer durationHrs, Integer durationMins, Date testDate,Integer testHrs,
			Integer testMins,List<Integer> objectList,List<Integer> questionList) 
	{

		boolean flag = false;
		
		
		return flag;
	}
	
	/**
	 * Any exception is printed, and an empty list is returned, the same result as when there are
	 * no assessments.
	 */
	public List<Assessment> getAllAssessments()
	{
		
		List<Assessment> list = new ArrayList<Assessment>();
		
		AssessmentDAO dao = new AssessmentDAO();
		
		try{
			list = dao.findAll();
		}catch(Exception e)
		{
			e.printStackTrace();	
		}
		

		return list;
		
		
	}

	public Assessment getAssessment(Integer id) {

		AssessmentDAO dao = new AssessmentDAO();
		Assessment assessment= new Assessment();
		assessment=dao.findById(id);
		return assessment;
	}

	 public List<LearningObjective> getLearningObjectives()
	 {
		 List<LearningObjective> list = new ArrayList<LearningObjective>();
		 LearningObjectiveDAO dao = new LearningObjectiveDAO();
		 list=dao.findAll();
		 return list;		 
	 }
	 /**
	  * Collects the questions of each listed objective into one list.
	  */
	 public List<Question> getQuestionsFrmLrngObjtvs(List<Integer> objectivesIdList)
	 {
		 List<Question> list = new ArrayList<Question>();
		 
		 LearningObjectiveDAO dao = new LearningObjectiveDAO();
		 
		 
		 // Questions are appended in the order of the ids, with no de-duplication. Ids [3, 3] give
		 // objective 3's questions twice, and a question shared by two listed objectives appears
		 // twice. An id the DAO cannot find throws when its question collection is read.
		 for(int i = 0; i < objectivesIdList.size(); i++)
		 {
			 LearningObjective objective = dao.findById(objectivesIdList.get(i));
			 List<Question> questions = objective.getQuestionCollection();
			 list.addAll(questions);
		 }
		 
		 return list;
		 
		 
	 }

	public List<LearningObjective> getLearningObjectivesFromAssessment(int assessmentId) {
		List<LearningObjective> list = new ArrayList<LearningObjective>();
		 AssessmentDAO dao = new AssessmentDAO();
		 Assessment assessment = new Assessment();
		 assessment = dao.findById(assessmentId);
		 
		return list;
		 
	}
	 

}
