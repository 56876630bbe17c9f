/*
 * Saves an "Asked a Doubt" record for a student and doubt through NotificationDAO, inside a
 * Hibernate transaction on the DAO's session.
 */
package com.talrilia.apps.notifications;

import com.talrilia.apps.dao.NotificationDAO;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class NotificationService {
	
	
	public void askAQuestionNotification(int student_id,int doubt_id,String text){
		// insert into dao  
		
		NotificationDAO dao = new NotificationDAO();
		// Fully qualified because this DAO entity shares its simple name with this package's
		// Notification.
		com.talrilia.apps.dao.Notification n = new com.talrilia.apps.dao.Notification(student_id,"Asked a Doubt",doubt_id);
		Session addsession = dao.getSession();
		
		Transaction addtx = null;
		try {
			addtx = addsession.beginTransaction();
			dao.save(n);
			addtx.commit();
		} catch (HibernateException e) {
			// addtx is still null if beginTransaction throws, so rollback runs only once a
			// transaction exists.
			if (addtx != null)
				addtx.rollback();
			// The failure is printed, not rethrown, so callers cannot tell that the save failed.
			e.printStackTrace();
		} finally {
			// Closes the session on every path, including after a rollback.
			addsession.close();
			
		}
		
	}

}
