/*
 * Stress check that saves 100 identical notifications. Each save uses its own DAO, session and
 * transaction.
 */
package istar;

import com.talrilia.apps.dao.Notification;
import com.talrilia.apps.dao.NotificationDAO;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class TestNotifications {
	public static void main(String[] args) {

		for (int i = 0; i < 100; i++) {
			NotificationDAO dao = new NotificationDAO();
			Notification n = new Notification(17,
					"The first Notifca", 17);
			Session addsession = dao.getSession();
			Transaction addtx = null;

			// A failed save is rolled back and printed, and the session is always closed. The loop
			// then continues with the next insert.
			try {
				addtx = addsession.beginTransaction();
				dao.save(n);
				addtx.commit();
			} catch (HibernateException e) {
				if (addtx != null) {
					addtx.rollback();
				}
				e.printStackTrace();

			} finally {
				addsession.close();
			}
		}
	}
}
