/*
 * Static string constants for the stages a task can be in, each value equal to its field name;
 * none is final, so any code can reassign them at run time.
 */
package com.talrilia.apps;

public class IstarTaskStages {
	public static String RAISED="RAISED";
	public static String ANSWERED="ANSWERED";
	public static String RE_RAISED="RE_RAISED";
	public static String COMPLETED="COMPLETED";
	public static String INPROGRESS="INPROGRESS";
	public static String STARTED="STARTED";
	public static String REACHED="REACHED";
	public static String TEACHING="TEACHING";
	public static String FEEDBACK="FEEDBACK";
	public static String SCHEDULED="SCHEDULED";
	/**
	 * The value keeps this exact spelling, so stored stage text must match it character for
	 * character.
	 */
	public static String ATTENDENCE="ATTENDENCE";
	public static String INVITED="INVITED";
	public static String APPLIED="APPLIED";
	public static String NOT_APPLIED="NOT_APPLIED";
	public static String INTERVIEW="INTERVIEW";
	public static String ASSESSMENT="ASSESSMENT";
	public static String SELECTED="SELECTED";
	public static String NOT_SELECTED="NOT_SELECTED";
	public static String OFFERED="OFFERED";
	public static String ACCEPTED="ACCEPTED";
	public static String NOT_ACCEPTED="NOT_ACCEPTED";
	public static String ASSESSMENT_SCHEDULED="ASSESSMENT_SCHEDULED";
	public static String ASSESSMENT_COMPLETED="ASSESSMENT_COMPLETED";


}
