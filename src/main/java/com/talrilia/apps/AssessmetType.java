/*
 * Static string constants for assessment kinds, each equal to its field name and not final.
 */
package com.talrilia.apps;

public class AssessmetType {
	public static String STATIC="STATIC";
	public static String ADAPTIVE="ADAPTIVE";
	public static String TREE ="TREE";
	public static String RANDOM ="RANDOM";
}
