/*
 * Reads completed, non-blank review comments for one task from the task_log table, filtered by
 * item type. Each method builds its own SQL, runs it through DBUTILS, and copies id, actor, item
 * id, type and comments into new TaskLog objects. getSlideReviewComments returns slides only,
 * getQuestionReviewComments returns questions only, and getLessonReviewComments returns lessons,
 * slides and questions together. Rows come back grouped by item_type, newest first within each
 * group.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.TaskLog;
import com.talrilia.apps.dao.TaskLogDAO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class ReviewCommentService {
	public  List<TaskLog> getSlideReviewComments (int task_id) {
		ArrayList<TaskLog> reviewCommentSet =  new ArrayList<TaskLog>();
		
		TaskLogDAO dao = new TaskLogDAO();
		Session session = dao.getSession();
		// Under SQL comparison rules, trim(comments) != '' drops both empty or whitespace-only
		// comments and NULL comments.
		String sql = "SELECT * FROM task_log WHERE "
				+ " item_type = 'SLIDE' AND changed_status = 'COMPLETED' AND "
				+ " trim(comments) != '' AND task_id = " + task_id
				+ " order by item_type, created_at desc";

		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> logs = util.executeQuery(sql);
		for (HashMap<String, Object> log : logs) {
			
				TaskLog reviewComment = new TaskLog();
				// Parsing through toString accepts whatever numeric type the driver returns. A
				// NULL in id, actor_id or item_id throws NullPointerException and aborts the whole
				// list.
				reviewComment.setId(Integer.parseInt(log.get("id").toString()));
				reviewComment.setActorId(Integer.parseInt(log.get("actor_id").toString()));
				reviewComment.setItem_id(Integer.parseInt(log.get("item_id").toString()));
				reviewComment.setItemType(log.get("item_type").toString());
				reviewComment.setComments(log.get("comments").toString());
				reviewCommentSet.add(reviewComment);
		
		}
		return reviewCommentSet;
	}

	public List<TaskLog> getLessonReviewComments(int task_id) throws ParseException {
		ArrayList<TaskLog> reviewCommentSet =  new ArrayList<TaskLog>();
		
		TaskLogDAO dao = new TaskLogDAO();
		Session session = dao.getSession();
		// Ordering by item_type puts groups alphabetically: LESSON, then QUESTION, then SLIDE,
		// each sorted by newest created_at first.
		String sql = "SELECT * FROM task_log WHERE "
				+ "( item_type = 'LESSON' OR item_type = 'SLIDE' OR item_type = 'QUESTION') AND changed_status = 'COMPLETED' AND  trim(comments) != '' AND task_id = "
				+ task_id + " order by item_type, created_at desc";

		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> logs = util.executeQuery(sql);
		for (HashMap<String, Object> log : logs) {
			
				TaskLog reviewComment = new TaskLog();
				reviewComment.setId(Integer.parseInt(log.get("id").toString()));
				reviewComment.setActorId(Integer.parseInt(log.get("actor_id").toString()));
				reviewComment.setItem_id(Integer.parseInt(log.get("item_id").toString()));
				reviewComment.setItemType(log.get("item_type").toString());
				reviewComment.setComments(log.get("comments").toString());
				reviewCommentSet.add(reviewComment);
		
		}
		return reviewCommentSet;
	}
	/**
	 * Same mapping as the slide method, but limited to item_type QUESTION.
	 */
	public List<TaskLog> getQuestionReviewComments(int task_id) {
		ArrayList<TaskLog> reviewCommentSet =  new ArrayList<TaskLog>();
		
		TaskLogDAO dao = new TaskLogDAO();
		Session session = dao.getSession();
		String sql = "SELECT * FROM task_log WHERE "
				+ "item_type = 'QUESTION' AND changed_status = 'COMPLETED' AND  trim(comments) != '' AND task_id = "
				+ task_id + " order by item_type, created_at desc";
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> logs = util.executeQuery(sql);
		for (HashMap<String, Object> log : logs) {
			
				TaskLog reviewComment = new TaskLog();
				reviewComment.setId(Integer.parseInt(log.get("id").toString()));
				reviewComment.setActorId(Integer.parseInt(log.get("actor_id").toString()));
				reviewComment.setItem_id(Integer.parseInt(log.get("item_id").toString()));
				reviewComment.setItemType(log.get("item_type").toString());
				reviewComment.setComments(log.get("comments").toString());
				reviewCommentSet.add(reviewComment);
		
		}
		return reviewCommentSet;
	}
}
