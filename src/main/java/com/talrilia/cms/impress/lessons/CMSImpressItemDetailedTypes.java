/*
 * String constants naming the detailed kinds of impress items. CMSImpressItem.getDetailedType
 * yields one of these, taken from its text or else its own type, and
 * CMSImpressLessonService.cleanContent compares against the notes and UNDEFINED values to drop or
 * relabel items.
 */
package com.talrilia.cms.impress.lessons;

public class CMSImpressItemDetailedTypes {

	public static final String QUESTION = "question";
	public static final String OPTION = "option";
	public static final String TREE = "tree";
	public static final String LIST = "list-item";
	public static final String IMAGE = "image";
	public static final String VIDEO = "video";
	public static final String AUDIO = "audio";
	public static final String TITLE = "title";
	public static final String TITLE2 = "title2";
	public static final String PARAGRAPH = "paragraph";
	public static final String TEACHER_NOTES = "teacher-notes";
	public static final String STUDENT_NOTES = "student-notes";
	public static final String UNDEFINED = "undefined";

}
