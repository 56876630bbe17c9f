/*
 * Notification subtype that records an asked doubt by passing its arguments to a new
 * NotificationService.
 */
package com.talrilia.apps.notifications;

public class AskADoubtNotification extends Notification {

	@Override
	void iStarNotify(int studentID,int doubtID, String text) {
		NotificationService ns=new NotificationService();
		ns.askAQuestionNotification(studentID, doubtID,text);
		
	}

}
