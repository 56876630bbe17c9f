/*
 * Creates, updates, lists and loads TblSession records through TblSessionDAO. createSession and
 * updateSession copy the form values onto an entity and stamp createdOn or modifiedOn with the
 * current time. They then write the entity in a transaction on the DAO's session and return true
 * only once the commit succeeds.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.TblSession;
import com.talrilia.apps.dao.TblSessionDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class TblSessionService {

	public boolean createSession(String type, String content, Date sessionDate, int hours, int minutes,
			boolean reviewWeekly, boolean reviewMonthly, int onOfReviews, int trainerId) {
		boolean flag = false;
		TblSessionDAO dao = new TblSessionDAO();
		TblSession tblSession = new TblSession();
		tblSession.setClassContent(content);
		tblSession.setNoReviews(onOfReviews);
		tblSession.setReviewMonthly(reviewMonthly);
		tblSession.setReviewWeekly(reviewWeekly);
		tblSession.setSessionDate(sessionDate);
		tblSession.setSessionHour(hours);
		tblSession.setSessionMinute(minutes);
		tblSession.setSessionType(type);
		tblSession.setCreatedOn(new Date());
		// The outer catch takes failures from getSession and any non-Hibernate exception; the
		// result then stays false.
		try {
			Session session = dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				dao.createSession(tblSession);
				tx.commit();
				flag = true;
			} catch (HibernateException e) {
				// tx is null when beginTransaction itself failed, so there is nothing to roll
				// back.
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
			} finally {
				session.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	public boolean updateSession(Integer sessionId , String type, String content, Date sessionDate, int hours, int minutes,
			boolean reviewWeekly, boolean reviewMonthly, int onOfReviews, int trainerId) {

		boolean flag = false;
		TblSessionDAO dao = new TblSessionDAO();
		TblSession tblSession = new TblSession();
		// The stored row is loaded first, so fields not set below keep their saved values.
		tblSession = dao.findById(sessionId);
		tblSession.setClassContent(content);
		tblSession.setNoReviews(onOfReviews);
		tblSession.setReviewMonthly(reviewMonthly);
		tblSession.setReviewWeekly(reviewWeekly);
		tblSession.setSessionDate(sessionDate);
		tblSession.setSessionHour(hours);
		tblSession.setSessionMinute(minutes);
		tblSession.setSessionType(type);
		tblSession.setModifiedOn(new Date());
		try {
			Session session = dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				dao.updateTblSession(tblSession);
				tx.commit();
				flag = true;
			} catch (HibernateException e) {
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
			} finally {
				session.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * An empty list is returned when the DAO throws.
	 */
	public List<TblSession> findAll() {
		List<TblSession> sessionList = new ArrayList<TblSession>();
		TblSessionDAO dao = new TblSessionDAO();
		try {
			sessionList = dao.findAll();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sessionList;
	}

	/**
	 * The DAO's result is returned as it stands, with no exception handling.
	 */
	public TblSession finById(Integer id) {
		TblSession tblSession = new TblSession();
		TblSessionDAO dao = new TblSessionDAO();
		tblSession = dao.findById(id);
		return tblSession;	
	}
}
