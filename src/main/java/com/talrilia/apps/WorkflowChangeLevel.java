/*
 * Three fixed string constants, each equal to its field name, used as workflow change level
 * values.
 */
package com.talrilia.apps;

public class WorkflowChangeLevel {
	
	public static final  String CANNOT_CHANGED = "CANNOT_CHANGED";
	public static final  String RESTRICT_CHANGE = "RESTRICT_CHANGE";
	public static final  String CASCADE_CHANGE = "CASCADE_CHANGE";
	
}
