/*
 * Keywords that identify an item's kind when parsing. Media kinds map to their own tag names and
 * text kinds map to heading levels h1 to h6, with UNDEFINED left as an empty string.
 */
package com.talrilia.cms.impress.lessons;

/**
 * these are keywords to identify the type of item when parsing
 *
 */
public class CMSImpressItemTagTypes {

	public static final String IMAGE = "img";
	public static final String VIDEO = "video";
	public static final String AUDIO = "audio";
	public static final String TITLE = "h1";
	public static final String TITLE2 = "h2";
	public static final String PARAGRAPH = "h3";
	public static final String LIST_ITEM = "h4";
	public static final String TEACHER_NOTES = "h5";
	public static final String STUDENT_NOTES = "h6";
	public static final String UNDEFINED = "";

}
