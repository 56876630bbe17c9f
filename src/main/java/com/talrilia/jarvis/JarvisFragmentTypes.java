/*
 * Type strings stored on fragments; lesson items match them case-insensitively for lookups,
 * template conversion and profile filtering, while fragment HTML switches on the exact lowercase
 * image, video and audio values.
 */
package com.talrilia.jarvis;

public class JarvisFragmentTypes { 
	public static final String TITLE = "title";
	public static final String TITLE2 = "title2";

	public static final String PARAGRAPH = "paragraph";
	public static final String LIST_ITEM = "list-item";

	public static final String IMAGE = "image";
	public static final String VIDEO = "video";
	public static final String AUDIO = "audio";
	
	/**
	 * Profile filtering keeps only the notes type matching the viewer, renames it to 'notes', and
	 * drops the other.
	 */
	public static final String TEACHER_NOTES = "teacher-notes";
	public static final String STUDENT_NOTES = "student-notes";

	public static final String QUESTION = "question";
	public static final String OPTION = "option";
	public static final String CORRECT_OPTION = "correct-option";
	
	public static final String COMPREHENSIVE_PASSAGE = "comprehensive-passage";
	
	public static final String UNDEFINED = "undefined";

}
