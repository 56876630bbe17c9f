/*
 * Static string constants naming event types; each value matches its field name except
 * ISTAR_ASSESSMENT_EVENT.
 */
package com.talrilia.apps;

public class IstarEventTypes {
	public static String BATCH_SCHEDULE_EVENT_TRAINER ="BATCH_SCHEDULE_EVENT_TRAINER";
	public static String BATCH_SCHEDULE_EVENT_PRESENTOR ="BATCH_SCHEDULE_EVENT_PRESENTOR";
	public static String BATCH_SCHEDULE_EVENT_STUDENT ="BATCH_SCHEDULE_EVENT_STUDENT";
	public static String DOUBT_EVENT="DOUBT_EVENT";
	/**
	 * The value drops the ISTAR_ prefix, so compare against the value rather than the field name.
	 */
	public static String ISTAR_ASSESSMENT_EVENT="ASSESSMENT_EVENT";
	public static String JOBS_EVENT="JOBS_EVENT";

}
