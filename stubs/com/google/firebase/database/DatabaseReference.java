/*
 * Stand-in for the Firebase Realtime Database client: a node of the database, see
 * FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.UUID;

public class DatabaseReference {

	private final FirebaseDatabase database;
	private final String path;
	private final String key;

	DatabaseReference(FirebaseDatabase database, String path, String key) {
		this.database = database;
		this.path = path;
		this.key = key;
	}

	/** A new child with a unique key. */
	public DatabaseReference push() {
		return new DatabaseReference(database, path, UUID.randomUUID().toString());
	}

	public void setValue(Object value) {
		database.write(path, key, value);
	}
}
