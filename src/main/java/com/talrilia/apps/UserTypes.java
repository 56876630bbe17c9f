/*
 * Role names held as public static String constants, each set to the same text as its field name,
 * for code that stores or compares a user's role as text. It defines twelve such values and no
 * behaviour.
 */
package com.talrilia.apps;

public class UserTypes {
	
	public static  String STUDENT = "STUDENT";
	public static  String CONTENT_CREATOR = "CONTENT_CREATOR";
	public static  String CONTENT_ADMIN = "CONTENT_ADMIN";	
	public static  String SUPER_ADMIN = "SUPER_ADMIN";	
	public static  String ISTAR_COORDINATOR = "ISTAR_COORDINATOR";
	public static  String CREATIVE_CREATOR = "CREATIVE_CREATOR";
	public static  String CREATIVE_ADMIN = "CREATIVE_ADMIN";
	public static  String CONTENT_REVIEWER= "CONTENT_REVIEWER";	
	public static  String TRAINER= "TRAINER";	
	public static  String ORG_ADMIN= "ORG_ADMIN";
	public static  String RECRUITER= "RECRUITER";	
	public static  String PRESENTOR= "PRESENTOR";

}
