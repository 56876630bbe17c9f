/*
 * Static string codes for learning objective types, each equal to its field name.
 */
package com.talrilia.apps;

public class LearningObjectiveTypes {
	public static String KA = "KA";
	public static String KB = "KB";
	public static String SA = "SA";
	public static String SB = "SB";
	public static String OTHERS = "OTHERS";
}
