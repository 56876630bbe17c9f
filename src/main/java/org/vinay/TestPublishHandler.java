package org.vinay;

import com.telredex.utils.PublishHandler;

/**
 * A load-test worker: logs its two names and publishes the given user the way PublishHandler
 * does.
 */
public class TestPublishHandler implements Runnable {
	String firstName;
	String secondName;
	int userID;

	public TestPublishHandler(String firstName, String secondName, int userID) {
		this.firstName = firstName;
		this.secondName = secondName;
		this.userID = userID;
	}

	@Override
	public void run() {
		System.out.println(firstName + " " + secondName + " publishing " + userID);
		new PublishHandler(userID).run();
	}
}
