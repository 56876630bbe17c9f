/*
 * Stand-in for the Firebase Realtime Database client (a hosted Google service, not reachable
 * here). Every write is appended as one JSON line {"path", "key", "value"} to the file named by
 * the system property firebase.standin.file (default: firebase-standin.jsonl in java.io.tmpdir),
 * so a run or a test can read what was pushed.
 */
package com.google.firebase.database;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONObject;

public class FirebaseDatabase {

	private static final FirebaseDatabase instance = new FirebaseDatabase();

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path, null);
	}

	synchronized void write(String path, String key, Object value) {
		File file = new File(System.getProperty("firebase.standin.file",
				new File(System.getProperty("java.io.tmpdir"), "firebase-standin.jsonl").getPath()));
		JSONObject line = new JSONObject().put("path", path).put("key", key).put("value", JSONObject.wrap(value));
		try (Writer out = new FileWriter(file, true)) {
			out.write(line.toString() + System.lineSeparator());
		} catch (IOException e) {
			throw new IllegalStateException("cannot record the write in " + file, e);
		}
	}
}
