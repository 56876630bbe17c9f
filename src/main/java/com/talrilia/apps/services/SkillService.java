/*
 * Manages a tree of skills and the links between skills and learning objectives. Skills point
 * upward through a parent_skill id, and learning objectives attach to skills through rows in
 * skill_learning_obj_mapping. Most reads send raw SQL through DBUTILS and turn each row map into
 * comma-wrapped id strings, LearningObjective lists, or ancestry maps keyed parent_skill,
 * grand_parent_skill and grand_grand_parent_skill. Writes set or clear parent_skill and insert or
 * delete mapping rows, logging each statement; failures are printed and swallowed, not thrown.
 * Only createNewSkill goes through a Hibernate session and transaction.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.LearningObjectiveDAO;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Skill;
import com.talrilia.apps.dao.SkillDAO;
import com.talrilia.apps.dao.SkillLearningObjMapping;
import com.talrilia.apps.dao.SkillLearningObjMappingDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class SkillService 
{
	/**
	 * Saves a skill with only its title set inside one transaction and returns the saved entity.
	 * On any failure it rolls back and returns null. The session is closed on every path.
	 */
	public Skill createNewSkill(String skillTitle)
	{
		SkillDAO skillDAO = new SkillDAO();
		Skill skill = new Skill(); 
		skill.setSkillTitle(skillTitle);
		Session session = skillDAO.getSession();
		Transaction tx = null;
		try
		{
			tx = session.beginTransaction();
			skillDAO.save(skill);
			tx.commit();
		}
		catch(Exception e)
		{ 
			// tx is still null when beginTransaction itself threw, so there is nothing to roll
			// back.
			if (tx!=null) tx.rollback();
			skill = null;
			e.printStackTrace();
		}
		finally{ session.close(); }
		return skill;
	}
	
	// Builds the breadcrumb links from the root skill down to the given skill
	public String getParentSkillChainHtml(int skill_id)
	{
		StringBuffer out = new StringBuffer();
		
		SkillDAO dao = new SkillDAO();
		Skill skill = dao.findById(skill_id);
		out.append("");
				
		try
		{
			// Id 0, or no parent, ends the recursion and contributes nothing, so a root skill's
			// chain is just its own link.
			if(skill_id!=0)
			{
				// The ancestors' links are appended before this skill's own link, so the chain
				// reads root first. For example, skill 7 with parent 3, where 3 has no parent,
				// yields the link for 3, then the link for 7.
				out.append(getParentSkillChainHtml(skill.getParentSkill() == null ? 0 : skill.getParentSkill()));
				out.append("<img alt='>' src='/content/assets/img/icon_forward_arrow.png' style=' width: 3vh; '> <a href='/content/content_admin/skill_list.jsp?skill_id=" + skill_id +"'>" + escapeHtml(skill.getSkillTitle()) +"</a>");
			}
		}
		catch (Exception e) {}
		
		// If the skill lookup yields null, getParentSkill throws inside the try, the empty catch
		// drops it, and this level contributes only the empty string.
		return out.toString();
	}
	
	/**
	 * Replaces the five HTML-special characters with entities so a title can sit both in element
	 * text and inside a single-quoted attribute. For example, A<B & 'C' becomes A&lt;B &amp;
	 * &#39;C&#39;.
	 */
	private static String escapeHtml(String text)
	{
		if(text == null)
		{
			// A null title becomes the four-letter text "null" rather than an empty string.
			return String.valueOf(text);
		}
		StringBuilder sb = new StringBuilder(text.length());
		for(char c : text.toCharArray())
		{
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns the question's distinct learning-objective ids in ascending order, wrapped in
	 * commas. Ids 4 and 9 give ",4,9,", and no rows give ",". The wrapping commas let a substring
	 * search for ",4," match the whole id 4 and not 14. Any failure returns null.
	 */
	public String getSelectedLoIdsForQuestion(int question_id)
	{
		try
		{
			String question_lo_id_list = ",";
			String sql = "select distinct lo.id as id from learning_objective lo, learning_objective_question loq where loq.learning_objectiveid=lo.id and loq.questionid = " + question_id +" order by id";
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				question_lo_id_list += object.get("id").toString() + ",";
			}
			return question_lo_id_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Same comma-wrapped format as the question variant, taken from the lesson's
	 * learning_objective_lesson rows. No rows give ",", and a failure returns null.
	 */
	public String getSelectedLoIdsForLesson(int lesson_id)
	{
		try
		{
			String lesson_lo_id_list = ",";
			String sql = "SELECT distinct lo.id as id FROM learning_objective_lesson lol, learning_objective lo  WHERE lol.learning_objectiveid = lo.id and lol.lessonid = " + lesson_id + " order by id" ;
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				lesson_lo_id_list += object.get("id").toString() + ",";
			}
			return lesson_lo_id_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}

	/**
	 * Collects the objectives of every lesson in the session by joining session, lesson, link
	 * table and objective. DISTINCT removes repeats, but there is no ORDER BY, so the id order is
	 * whatever the database returns.
	 */
	public String getSelectedLoIdsForSession(int cmsession_id)
	{
		try
		{
			String session_lo_id_list = ",";
			String sql = "SELECT distinct lo. ID as id FROM cmsession cms INNER JOIN lesson l ON l.session_id = cms. ID INNER JOIN learning_objective_lesson lol ON lol.lessonid = l. ID INNER JOIN learning_objective lo ON lol.learning_objectiveid = lo. ID WHERE cms.id = "  +  cmsession_id;
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				session_lo_id_list += object.get("id").toString() + ",";
			}
			return session_lo_id_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}

	/**
	 * Builds one LearningObjective per row, filling only id, title and subject. A failure on any
	 * row, such as a null title, falls to the outer catch and discards the whole list as null.
	 */
	public ArrayList<LearningObjective> getSelectedLOsForLesson(int lesson_id)
	{
		try
		{
			ArrayList<LearningObjective> lesson_lo_list = new ArrayList<>();
			String sql = "SELECT distinct lo.id as id, lo.title as title, lo.subject as subject  FROM learning_objective_lesson lol, learning_objective lo  WHERE lol.learning_objectiveid = lo.id and lol.lessonid = " + lesson_id + " order by id" ;
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				LearningObjective lo = new LearningObjective();
				lo.setId((Integer) object.get("id"));
				lo.setTitle(object.get("title").toString());
				try
				{
					// A null subject makes toString throw; that is caught here and the subject
					// becomes "NONE" instead of failing the row.
					lo.setSubject(object.get("subject").toString());
				}
				catch (Exception e) 
				{
					lo.setSubject("NONE");
				}
				
				
				lesson_lo_list.add(lo);
			}
			return lesson_lo_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * Scopes to the session through the lesson join condition on session_id. obj_type is selected
	 * but never copied into the object.
	 */
	public ArrayList<LearningObjective> getSelectedLOsForSession(int session_id)
	{
		try
		{
			ArrayList<LearningObjective> lesson_lo_list = new ArrayList<>();
			String sql = "SELECT DISTINCT lo. ID, lo.title, lo.subject, lo.obj_type FROM learning_objective lo INNER JOIN learning_objective_lesson lol ON lol.learning_objectiveid = lo. ID INNER JOIN lesson l ON l. ID = lol.lessonid and l.session_id = " + session_id + " ORDER BY lo. ID" ;
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				LearningObjective lo = new LearningObjective();
				lo.setId((Integer) object.get("id"));
				lo.setTitle(object.get("title").toString());
				try
				{
					lo.setSubject(object.get("subject").toString());
				}
				catch (Exception e) 
				{
					lo.setSubject("NONE");
				}
				
				
				lesson_lo_list.add(lo);
			}
			return lesson_lo_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Widens the session query by one join, so every lesson of every session in the module
	 * contributes its objectives.
	 */
	public ArrayList<LearningObjective> getSelectedLOsForModule(int module_id)
	{
		try
		{
			ArrayList<LearningObjective> lesson_lo_list = new ArrayList<>();
			String sql = "SELECT DISTINCT lo. ID, lo.title, lo.subject, lo.obj_type FROM learning_objective lo INNER JOIN learning_objective_lesson lol ON lol.learning_objectiveid = lo. ID INNER JOIN lesson l ON l. ID = lol.lessonid inner join cmsession cms on cms.id = l.session_id and cms.module_id = " + module_id + " ORDER BY lo. ID" ;
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				LearningObjective lo = new LearningObjective();
				lo.setId((Integer) object.get("id"));
				lo.setTitle(object.get("title").toString());
				try
				{
					lo.setSubject(object.get("subject").toString());
				}
				catch (Exception e) 
				{
					lo.setSubject("NONE");
				}
				
				
				lesson_lo_list.add(lo);
			}
			return lesson_lo_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * Adds the module join, covering all sessions of all modules in the course.
	 */
	public ArrayList<LearningObjective> getSelectedLOsForCourse(int course_id)
	{
		try
		{
			ArrayList<LearningObjective> lesson_lo_list = new ArrayList<>();
			String sql = "SELECT DISTINCT lo. ID, lo.title, lo.subject, lo.obj_type FROM learning_objective lo INNER JOIN learning_objective_lesson lol ON lol.learning_objectiveid = lo. ID INNER JOIN lesson l ON l. ID = lol.lessonid inner join cmsession cms on cms.id = l.session_id INNER JOIN module m on m.id = cms.module_id and m.course_id = " + course_id + " ORDER BY lo. ID"	;
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				LearningObjective lo = new LearningObjective();
				lo.setId((Integer) object.get("id"));
				lo.setTitle(object.get("title").toString());
				try
				{
					lo.setSubject(object.get("subject").toString());
				}
				catch (Exception e) 
				{
					lo.setSubject("NONE");
				}
				
				
				lesson_lo_list.add(lo);
			}
			return lesson_lo_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Reads objectives through the skill mapping table instead of lessons, so an objective appears
	 * here only if it has a row for this skill.
	 */
	public ArrayList<LearningObjective> getSelectedLOsForSkill(int skill_id)
	{
		try
		{
			ArrayList<LearningObjective> lesson_lo_list = new ArrayList<>();
			String sql = "SELECT DISTINCT lo.id, lo.title , lo.obj_type, lo.subject FROM skill_learning_obj_mapping slom INNER JOIN learning_objective lo ON slom.learning_objective_id = lo. ID WHERE slom.skill_id = " + skill_id + " ORDER BY lo. ID" ;
			DBUTILS util = new DBUTILS();
			List<HashMap<String,Object>> results = util.executeQuery(sql);
			for(HashMap<String,Object> object : results)
			{
				LearningObjective lo = new LearningObjective();
				lo.setId((Integer) object.get("id"));
				lo.setTitle(object.get("title").toString());
				try
				{
					lo.setSubject(object.get("subject").toString());
				}
				catch (Exception e) 
				{
					lo.setSubject("NONE");
				}
				
				lesson_lo_list.add(lo);
			}
			return lesson_lo_list;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
	}

	/**
	 * Loads every mapping row and filters in memory for this objective. Each matching row yields
	 * one map with the mapped skill's title, its parent's title and its grandparent's title;
	 * missing levels are "NONE". For example, objective 5 mapped to Fractions, whose parent Number
	 * has no parent, gives Fractions, Number, NONE. An empty mapping table or an error returns
	 * null, while an objective with no rows gives an empty list.
	 */
	public ArrayList<HashMap<String,String>> getAncestorsForLO(int learningObjectiveId)
	{
		ArrayList<HashMap<String,String>> result = new ArrayList<HashMap<String,String>>();
		SkillDAO skillDAO = new SkillDAO();
		SkillLearningObjMappingDAO skillLearningObjMappingDAO = new SkillLearningObjMappingDAO();
		// findAll runs outside the try, so an exception here reaches the caller instead of turning
		// into null.
		List<SkillLearningObjMapping> skillLoMapings = skillLearningObjMappingDAO.findAll();
		try
		{
			if((skillLoMapings!=null && !skillLoMapings.isEmpty()))
			{
				for(SkillLearningObjMapping skillLoMap : skillLoMapings)
				{
					HashMap<String,String> hashMap = new HashMap<String, String>();
			
					if(skillLoMap.getLearningObjective().getId() == learningObjectiveId)
					{
						// A skill id of 0 is treated the same as a missing skill, and all three
						// levels become "NONE".
						if((skillLoMap.getSkill()!=null)&&(skillLoMap.getSkill().getId()!= 0))
						{
							hashMap.put("parent_skill", skillLoMap.getSkill().getSkillTitle());
							if((skillLoMap.getSkill().getParentSkill()!= null) && (skillLoMap.getSkill().getParentSkill() != 0) )
							{
								// Appending "" turns a null grandparent title into the text
								// "null". The next line fetches the same parent again to read its
								// own parent id.
								hashMap.put("grand_parent_skill", skillDAO.findById(skillLoMap.getSkill().getParentSkill()).getSkillTitle()+"");
								Skill grandParentSkill = new SkillDAO().findById(skillLoMap.getSkill().getParentSkill());
								if((grandParentSkill.getParentSkill()!=null) && (grandParentSkill.getParentSkill()!=0))
								{
									hashMap.put("grand_grand_parent_skill", skillDAO.findById(grandParentSkill.getParentSkill()).getSkillTitle());
								}
								else
								{
									hashMap.put("grand_grand_parent_skill", "NONE");
								}
							}
							else
							{
								hashMap.put("grand_parent_skill", "NONE");
								hashMap.put("grand_grand_parent_skill", "NONE");
							}
						}
						else
						{
							hashMap.put("parent_skill", "NONE");
							hashMap.put("grand_parent_skill", "NONE");
							hashMap.put("grand_grand_parent_skill", "NONE");
						}
						
						result.add(hashMap);
					}
					
				}
			}
			else {	return null;	}
		}
		catch (Exception e)
		{
			result = null;
			e.printStackTrace();
		}
	
		return result;
}

	/**
	 * Uses the same keys as getAncestorsForLO, but fills them with the session title, module name
	 * and course name of each lesson linked to the objective. Lessons without a presentation are
	 * skipped. Duplicate chains are kept once.
	 */
	public ArrayList<HashMap<String,String>> getCourseWiseAncestorsForLO(int learningObjectiveId)
	{
		ArrayList<HashMap<String,String>> result = new ArrayList<HashMap<String,String>>();
		LearningObjectiveDAO learningObjectiveDAO = new LearningObjectiveDAO();
		// The lookup and getLessons run outside the try, so a failure here propagates instead of
		// returning null.
		LearningObjective learningObjective = learningObjectiveDAO.findById(learningObjectiveId);
		Set<Lesson> lessons = learningObjective.getLessons();
		try
		{
			if((lessons!=null && !lessons.isEmpty()))
			{
				Iterator<Lesson> iterator = lessons.iterator();
				while (iterator.hasNext()) 
				{
					HashMap<String,String> hashMap = new HashMap<String, String>();
					Lesson lesson = iterator.next();
					if(lesson.getPresentaion() != null)
					{
						hashMap.put("parent_skill", lesson.getCmsession().getTitle());
						hashMap.put("grand_parent_skill",lesson.getCmsession().getModule().getModuleName());
						hashMap.put("grand_grand_parent_skill", lesson.getCmsession().getModule().getCourse().getCourseName());

						try
						{
							// HashMap equality compares entries, so two lessons in the same
							// session produce one row. If contains throws, the map is added
							// anyway.
							if(!result.contains(hashMap))
							{
								result.add(hashMap);
							}
						}
						catch(Exception e)
						{
							result.add(hashMap);
						}
					}
					
				}
			}
		}
		catch (Exception e)
		{
			result = null;
			e.printStackTrace();
		}
	
		return result;
}
	
	/**
	 * Flattens ancestry for many objectives, giving one row per objective per skill mapping,
	 * tagged with lo_id and lo_title. An objective with no mapping, or whose lookup returned null,
	 * gets a single row of "NONE" values. A null input list or any failure returns null.
	 */
	public ArrayList<HashMap<String,String>> getAncestorsForLOs(ArrayList<LearningObjective> learningObjectives)
	{
		ArrayList<HashMap<String,String>> result = new ArrayList<HashMap<String,String>>();
		try
		{
		for(LearningObjective learningObjective : learningObjectives)
		{
			HashMap<String,String> ancestor = new HashMap<String, String>();
			int learningObjectiveId = learningObjective.getId();
			ArrayList<HashMap<String,String>> ancestors = getAncestorsForLO(learningObjectiveId);
			if(ancestors==null || ancestors.isEmpty())
			{
				ancestor.put("lo_id", learningObjectiveId +"");
				ancestor.put("lo_title", learningObjective.getTitle());
				ancestor.put("parent_skill", "NONE");
				ancestor.put("grand_parent_skill", "NONE");
				ancestor.put("grand_grand_parent_skill", "NONE");
				result.add(ancestor);				
			}
			else
			{
				// Calls getAncestorsForLO a second time rather than reusing the ancestors list, so
				// all mappings are read again.
				for(HashMap<String,String> hashMap : getAncestorsForLO(learningObjectiveId))
				{
					ancestor = new HashMap<String, String>();
					ancestor.put("lo_id",learningObjectiveId+"");
					ancestor.put("lo_title", learningObjective.getTitle());
					ancestor.put("parent_skill", hashMap.get("parent_skill"));
					ancestor.put("grand_parent_skill", hashMap.get("grand_parent_skill"));
					ancestor.put("grand_grand_parent_skill", hashMap.get("grand_grand_parent_skill"));
					result.add(ancestor);				
				}
			}
		}
		}catch(Exception e)
		{
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A non-zero lo_id attaches the chain and a zero lo_id detaches it, finding the objective by
	 * title instead. Each level is linked to every item of the level below, and the lists at both
	 * levels must be non-null. Because a skill holds one parent_skill, the last grandparent in the
	 * list wins: grandparents [A, B] and parents [P] leave P under B.
	 */
	public void updateSkillLoAncestry(int lo_id,String learning_objective_title,List<Skill> parent_skills, List<Skill> grand_parent_skills, List<Skill> grand_grand_parent_skills)
	{
		if(lo_id != 0)
		{
			if(parent_skills !=null)
			{
				for (Skill parent_skill : parent_skills) 
				{
					setParentSkillToLo(parent_skill.getId(), lo_id);
				}
			}

			if((grand_parent_skills !=null) && ( parent_skills != null))
			{
				for(Skill grand_parent_skill : grand_parent_skills)
				{
					for (Skill parent_skill : parent_skills) 
					{
						setParentSkillToSkill(grand_parent_skill.getId(), parent_skill.getId());
					}
				}

			}
			if((grand_grand_parent_skills !=null)&&(grand_parent_skills!=null))
			{
				for (Skill grand_grand_parent_skill : grand_grand_parent_skills)
				{
					for (Skill grand_parent_skill : grand_parent_skills) 
					{
						setParentSkillToSkill(grand_grand_parent_skill.getId(), grand_parent_skill.getId());
					}
				}

			}
			
		}
		else
		{
			LearningObjectiveDAO learningObjectiveDAO = new LearningObjectiveDAO();
			try
			{
				// get(0) takes the first title match and is looked up again for each parent skill.
				// An empty result throws, which skips only the objective detachment; the
				// skill-to-skill clearing below still runs.
				if(!(learningObjectiveDAO.findByTitle(learning_objective_title)==null) && !(parent_skills==null))
				{
					for (Skill parent_skill : parent_skills) 
					{
						lo_id = learningObjectiveDAO.findByTitle(learning_objective_title).get(0).getId();
						detatchParentSkillFromLo(parent_skill.getId(), lo_id);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			if((grand_parent_skills !=null) && ( parent_skills != null))
			{
				for(Skill grand_parent_skill : grand_parent_skills)
				{
					for (Skill parent_skill : parent_skills) 
					{
						detatchParentSkillFromSkill(grand_parent_skill.getId(), parent_skill.getId());
					}
				}

			}
			if((grand_grand_parent_skills !=null)&&(grand_parent_skills!=null))
			{
				for (Skill grand_grand_parent_skill : grand_grand_parent_skills)
				{
					for (Skill grand_parent_skill : grand_parent_skills) 
					{
						detatchParentSkillFromSkill(grand_grand_parent_skill.getId(), grand_parent_skill.getId());
					}
				}

			}
			
		
		}
	}

	/**
	 * Overwrites the child's single parent_skill column, so any previous parent is replaced. A
	 * failure is logged to stderr and not rethrown.
	 */
	public void setParentSkillToSkill(int parentSkill,int childSkill)
	{
		DBUTILS dbutils = new DBUTILS();
		String sql = "UPDATE skill SET parent_skill="+parentSkill+" WHERE id = "+ childSkill;
		try
		{
			dbutils.executeUpdate(sql);
			System.out.println("DONE: SkillService::attachSkillToSkill() -> sql --> " + sql);
		}
		catch (Exception e) 
		{
			System.err.println("FAIL: SkillService::attachSkillToSkill() -> sql --> " + sql);
			e.printStackTrace();
		}
	}
	public void detatchParentSkillFromSkill(int parentSkillId,int childSkillId)
	{
				DBUTILS dbutils = new DBUTILS();
				// Setting parent_skill to NULL leaves the child as a root, which ends the chain
				// walk in getParentSkillChainHtml.
				String sql = "UPDATE skill SET parent_skill=NULL WHERE id = "+ childSkillId;
				try
				{
					dbutils.executeUpdate(sql);
					System.out.println("DONE: SkillService::detatchSkillFromSkill() -> sql --> " + sql);
				}
				catch (Exception e) 
				{
					System.err.println("FAIL: SkillService::detatchSkillFromSkill() -> sql --> " + sql);
					e.printStackTrace();
				}
			
	}
	
	public void setParentSkillToLo(int parentSkillId, int leanringObjectiveId)
	{
		DBUTILS dbutils = new DBUTILS();
		// The new id defaults from skill_learning_obj_mapping_id_seq, first moved past the ids
		// already in the table.
		String sql = "INSERT INTO skill_learning_obj_mapping (learning_objective_id, skill_id) VALUES ('"+leanringObjectiveId +"', '"+parentSkillId +"');"; 
		try
		{
			dbutils.syncPkeySeq("skill_learning_obj_mapping", "skill_learning_obj_mapping_id_seq");
			dbutils.executeUpdate(sql);
			System.out.println("DONE: SkillService::attachLoToSkill() -> sql --> " + sql);
		}
		catch (Exception e) 
		{
			System.err.println("FAIL: SkillService::attachLoToSkill() -> sql --> " + sql);
			e.printStackTrace();
		}
	}
	
	public void detatchParentSkillFromLo(int parentSkillId, int learningObjectiveId)
	{
		DBUTILS dbutils = new DBUTILS();
		// Deletes every row for the pair, so repeated mappings are removed together.
		String sql = "delete from skill_learning_obj_mapping where skill_id= "+parentSkillId+" and learning_objective_id = "+ learningObjectiveId; 
		try
		{
			dbutils.executeUpdate(sql);
			System.out.println("DONE: SkillService::detatchLoFromSkill() -> sql --> " + sql);
		}
		catch (Exception e) 
		{
			System.err.println("FAIL: SkillService::detatchLoFromSkill() -> sql --> " + sql);
			e.printStackTrace();
		}
	}
	
	/**
	 * lo_ids is a comma-separated list, e.g. "4, 9,x" inserts mappings for 4 and 9 and skips "x".
	 * All inserts go out as one batch string, each taking its id from the table's sequence. A
	 * null or empty list still calls executeUpdate with an empty statement.
	 */
	public void setParentSkillToLOs(int skill_id, String lo_ids)
	{
		DBUTILS dbutils = new DBUTILS();
		StringBuffer sql = new StringBuffer();
		if(lo_ids != null)
		{
			// split drops trailing empty pieces. An empty piece in the middle, as in "4,,9", fails
			// the numeric test and is skipped.
			String[] lo_idArray = lo_ids.split(",");
			for(String lo: lo_idArray)
			{
				// only numeric ids are put into the statement
				if(!lo.trim().matches("-?\\d+"))
				{
					continue;
				}
				sql.append("INSERT INTO skill_learning_obj_mapping ( learning_objective_id, skill_id ) VALUES ( "+ lo.trim() +", "+ skill_id +" ) ; ");
			}
		}
		try
		{
			// The sequence is synced once, before the whole batch, so every insert in the string
			// draws ids above those already in the table.
			dbutils.syncPkeySeq("skill_learning_obj_mapping", "skill_learning_obj_mapping_id_seq");
			dbutils.executeUpdate(sql.toString());
			System.out.println("DONE: SkillService::attachLosToSkill() -> sql --> " + sql);
		}
		catch (Exception e) 
		{
			System.err.println("FAIL: SkillService::attachLosToSkill() -> sql --> " + sql);
			e.printStackTrace();
		}
	}

}
