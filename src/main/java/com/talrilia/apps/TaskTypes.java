/*
 * Static task type and status strings; PUBLISH, MARK_COMPLETE and ASSIGN hold PUBLISHED, COMPLETED
 * and ASSIGNED, so compare with the values, not the field names.
 */
package com.talrilia.apps;

public class TaskTypes {
	public static String CREATE_LESSON="CREATE_LESSON";
	public static String CREATE_IMAGE="CREATE_IMAGE";
	public static String CREATE_VIDEO="CREATE_VIDEO";
	public static String DRAFT = "DRAFT";
	public static String REQUEST_FOR_PUBLISH="REQUEST_FOR_PUBLISH";
	public static String PUBLISH="PUBLISHED";
	public static String REVIEW="REVIEW";
	public static String DELETE="DELETE";
	public static String MARK_COMPLETE="COMPLETED";
	public static String ASSIGN = "ASSIGNED";
}
