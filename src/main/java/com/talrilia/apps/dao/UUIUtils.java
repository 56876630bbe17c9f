package com.talrilia.apps.dao;

import java.util.UUID;

import org.apache.log4j.Logger;

public class UUIUtils {

	static Logger log = Logger.getLogger(UUIUtils.class.getName());

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Accepts any message and does nothing with it; the logger is never used here.
	 */
	public static void printlog(Object message) {
	}

	/**
	 * The form that names the calling class; like printlog(Object), it logs nothing.
	 */
	public static void printlog(String className, String message) {
		printlog(message);
	}

}
