/*
 * Checks that notifying an asked doubt stores exactly one Notification row, read back by item id
 * through a Hibernate session, carrying the student id and fixed message.
 */
package com.talrilia.apps.notifications;

import static org.junit.Assert.assertEquals;

import com.talrilia.apps.dao.BaseHibernateDAO;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class AskADoubtNotificationTest {

	@SuppressWarnings("unchecked")
	@Test
	public void askedDoubtIsStoredForTheStudent() {
		// Masking keeps random ids non-negative and within 24 bits, so reruns against one database
		// rarely collide with earlier rows.
		int student = UUID.randomUUID().hashCode() & 0xffffff;
		int doubt = UUID.randomUUID().hashCode() & 0xffffff;

		new AskADoubtNotification().iStarNotify(student, doubt, "what is a loop?");

		List<com.talrilia.apps.dao.Notification> rows = new BaseHibernateDAO().getSession()
				.createQuery("from Notification where itemId = ?").setParameter(0, doubt).list();
		assertEquals(1, rows.size());
		assertEquals(student, (int) rows.get(0).getStudentId());
		assertEquals("Asked a Doubt", rows.get(0).getMessage());
	}
}
