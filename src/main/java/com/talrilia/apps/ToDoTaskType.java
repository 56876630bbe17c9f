/*
 * Static string constants for two to-do task kinds, each equal to its field name.
 */
package com.talrilia.apps;

public class ToDoTaskType {
	public static String SHARED="SHARED";
	public static String DEFAULT="DEFAULT";
}
