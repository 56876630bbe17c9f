/*
 * Notification subtype whose iStarNotify override does nothing when called.
 */
package com.talrilia.apps.notifications;

public class AssessmentNotification extends Notification {

	@Override
	void iStarNotify(int studentID,int doubtID, String text) {
		
	}

}
