/*
 * Static string constants naming task types, each value equal to its field name and reassignable
 * since none is final.
 */
package com.talrilia.apps;

public class IstarTaskTypes {
	public static String ASSESSMENT_TASK ="ASSESSMENT_TASK";
	public static String BATCH_SCHEDULE_TASK_TRAINER ="BATCH_SCHEDULE_TASK_TRAINER";
	public static String BATCH_SCHEDULE_TASK_STUDENT ="BATCH_SCHEDULE_TASK_STUDENT";
	public static String DOUBT_TASK ="DOUBT_TASK";
	public static String ISTAR_JOB_TASK="ISTAR_JOB_TASK";
}
