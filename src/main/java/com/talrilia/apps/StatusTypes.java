/*
 * Holds the status names as public string constants; each value is spelled exactly like its field
 * name.
 */
package com.talrilia.apps;

public class StatusTypes {
	/**
	 * The fields are static but not final, so any code can reassign one, and statuses should be
	 * compared with equals rather than ==.
	 */
	public static String CREATED = "CREATED";
	public static String CONTENT_ASSIGNED = "CONTENT_ASSIGNED";
	public static String CREATIVE_ASSIGNED = "CREATIVE_ASSIGNED";
	public static String DRAFT = "DRAFT";
	public static String EDIT = "EDIT";
	public static String COMPLETED = "COMPLETED";
	public static String REVIEW = "REVIEW";
	public static String REVIEW_PENDING = "REVIEW_PENDING";
	public static String APPROVED = "APPROVED";
	public static String DIS_APPROVED = "DIS_APPROVED";
	public static String REQUEST_FOR_PUBLISH = "REQUEST_FOR_PUBLISH";
	public static String PUBLISHED = "PUBLISHED";
	public static String UNPUBLISHED = "UNPUBLISHED";
	public static String DELETED = "DELETED";
}
