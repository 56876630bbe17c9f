/*
 * Builds and saves notification records for a receiver, and reads published lesson sessions into
 * display maps. Both create methods fill a new notification with status UNREAD and the current
 * time. Each then saves it in its own session and transaction; a HibernateException is rolled back
 * and printed, not rethrown, so callers get no sign of failure. The two query methods run SQL
 * through DBUTILS and fold the rows into HashMaps keyed by ids, which drops the SQL row order.
 */
package com.talrilia.apps.service;

import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarNotification;
import com.talrilia.apps.dao.IstarNotificationDAO;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class NotificationService {
	
	/**
	 * Ties the notification to the caller's event id and marks it event based; every other
	 * argument is stored as passed.
	 */
	public void createEventBasedNotification(String details,UUID event,int receiver_id,int sender_id,String title,String type, String action){
		
		//form the notification data as per pattern and fill in notification object
		Calendar cal = Calendar.getInstance();
		IstarNotification n=new IstarNotification();
		IstarNotificationDAO dao=new IstarNotificationDAO();
		n.setDetails(details);
		n.setEventId(event);
		n.setIs_event_based(true);
		n.setReceiverId(receiver_id);
		n.setSenderId(sender_id);
		n.setStatus("UNREAD");
		n.setTitle(title);
		n.setAction(action);
		n.setType(type);
		n.setCreatedAt(new Timestamp(cal.getTime().getTime()));
		
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			session.save(n);
			tx.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
		} finally {
			session.close();
		}

		
		
	}
	
/**
 * Marks the notification as not event based and gives it a fresh random UUID as its event id, so
 * each call gets an id of its own.
 */
public void createNONEventBasedNotification(String details,int receiver_id,int sender_id,String title,String type, String action ){
		
		//form the notification data as per pattern and fill in notification object
		Calendar cal = Calendar.getInstance();
		IstarNotification n=new IstarNotification();
		IstarNotificationDAO dao=new IstarNotificationDAO();
		n.setDetails(details);
		n.setEventId(UUID.randomUUID());
		n.setIs_event_based(false);
		n.setReceiverId(receiver_id);
		n.setSenderId(sender_id);
		n.setStatus("UNREAD");
		n.setTitle(title);
		n.setCreatedAt(new Timestamp(cal.getTime().getTime()));
		n.setType(type);
		n.setAction(action);
		
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			session.save(n);
			tx.commit();
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
		} finally {
			session.close();
		}

		
		
	}


/**
 * Lists each course session that holds a lesson whose task is PUBLISHED, keyed
 * "courseId;sessionId". A session with several published lessons yields several rows, but they all
 * give the same key and value, so it appears once. Example: course 3 "Java" with session 17
 * "Loops" gives key "3;17" and value "3 : Java ----- 17 : Loops".
 */
public HashMap<String, String> getAllPublishedSessions() {
	HashMap<String, String> sessions = new HashMap<String, String>();
	DBUTILS dbutils = new DBUTILS();
	String sql = "SELECT " + 
			"\tCM.title,CM. ID,CC.course_name,M.course_id " + 
			"FROM " + 
			"\tPUBLIC .task A " + 
			"LEFT JOIN PUBLIC .content_creator D ON (D. ID = A .actor_id) " + 
			"LEFT JOIN PUBLIC .task_reviewer B ON (A . ID = B.task_id) " + 
			"LEFT JOIN PUBLIC .content_reviewer C ON (C . ID = B.reviewer_id) " + 
			"LEFT JOIN PUBLIC .lesson L ON (A .item_id = L. ID) " + 
			"INNER JOIN PUBLIC .cmsession CM ON (L.session_id = CM. ID) " + 
			"INNER JOIN PUBLIC . MODULE M ON (M . ID = CM.module_id) " + 
			"INNER JOIN PUBLIC .course CC ON (CC. ID = M .course_id) " + 
			"WHERE " + 
			"\tA .status LIKE 'PUBLISHED' " + 
			"AND A .item_type = 'LESSON' " + 
			"GROUP BY " + 
			"\tA . ID, " + 
			"\tL. ID, " + 
			"\td.email, " + 
			"\tL.title, " + 
			"\tCM.title, " + 
			"\tM .module_name, " + 
			"\tCC.course_name, " + 
			"\tA .actor_id, " + 
			"\tCM. ID,M.course_id " + 
			"ORDER BY " + 
			"\tA . ID";

	List<HashMap<String, Object>> res = dbutils.executeQuery(sql);
	for (HashMap<String, Object> sess : res) {
		// The casts unbox each column, so a row with a null id or course_id throws and ends the
		// whole call.
		int session_id = (int) sess.get("id");
		String session_name = (String) sess.get("title");
		String course_name = (String) sess.get("course_name");
		int course_id = (int) sess.get("course_id");
		sessions.put(course_id + ";" + session_id, course_id + " : " + course_name + " ----- "
				+ session_id + " : " + session_name);
	}

	return sessions;
}

/**
 * Lists sessions of the given course that hold a published lesson, keyed by the session id as
 * text; session 17 "Loops" gives "17" mapped to "17_Loops". The ORDER BY is lost in the HashMap,
 * so callers must sort if they need module and session order.
 */
public HashMap<String, String> getAllPublishedSessionsFilter(int course_id) {
	HashMap<String, String> sessions = new HashMap<String, String>();
	DBUTILS dbutils = new DBUTILS();
	String sql = ""
			+ "select distinct  cmsession.id as cmsid, cmsession.title as cms_title ,module.order_id as  o_idm ,"
			+ "cmsession.order_id as o_idcm from lesson, cmsession, module, task where lesson.session_id=cmsession.id "
			+ "and cmsession.module_id=  module.id and lesson.id = task.item_id and task.status ='PUBLISHED' "
			+ "and module.course_id = "+course_id+" order by module.order_id, cmsession.order_id, cmsession.title";
	List<HashMap<String, Object>> res = dbutils.executeQuery(sql);
	for (HashMap<String, Object> sess : res) {
		// Reads the aliases cmsid and cms_title set in the SQL above, so renaming an alias means
		// changing these keys too.
		int session_id = (int) sess.get("cmsid");
		String session_name = (String) sess.get("cms_title");
		sessions.put(session_id + "", session_id + "_" + session_name);
	}

	return sessions;
}

}
