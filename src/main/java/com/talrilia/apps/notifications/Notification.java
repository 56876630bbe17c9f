/*
 * Abstract base holding sender and receiver IDs and declaring the iStarNotify hook.
 */
package com.talrilia.apps.notifications;

public abstract class Notification {
	int senderID;
	int receiverID;
	abstract void iStarNotify(int studentID,int doubtID, String text);

}
