/*
 * Static string constants for lesson kinds, each value equal to its field name.
 */
package com.talrilia.apps;

public class LessonTypes {
	public static String PRESENTATION = "PRESENTATION";
	public static String ASSESSMENT = "ASSESSMENT";
	public static String GAME = "GAME";
	public static String LESSON = "LESSON";
}
