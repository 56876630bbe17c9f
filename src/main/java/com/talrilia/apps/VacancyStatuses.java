/*
 * Two fixed vacancy status strings, each equal to its field name.
 */
package com.talrilia.apps;

public class VacancyStatuses {
	
	public static  final String SAVED = "SAVED";
	public static final String PUBLISHED = "PUBLISHED";
	
}
