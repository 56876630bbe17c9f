/*
 * Defines the text item kinds as string constants and checks a given type against the class's own
 * declared fields through reflection.
 */
package com.talrilia.cms.impress.lessons;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CMSImpressTextItemTypes {

	public static final String TITLE = "title";
	public static final String TITLE2 = "title2";
	public static final String PARAGRAPH = "paragraph";
	public static final String LIST_ITEM = "list-item";
	public static final String TEACHER_NOTES = "teacher-notes";
	public static final String STUDENT_NOTES = "student-notes";
	public static final String UNDEFINED = "undefined";
	public static final String OPTION = "option";
	public static final String QUESTION = "question";
	public static final String PASSAGE_TEXT = "passage-text";
	public static final String CORRECT_OPTION = "correct-option";
	
	/**
	 * type must be non-null. It is compared without regard to case against the list built below.
	 */
	public static boolean contains(String type) {
		
		for (String impressType : getAllCMSImpressTextItemTypes()) {
			
			if(type.equalsIgnoreCase(impressType)) 	
				return true;
		}
		
		return false;
		
	}
	
	/**
	 * This list holds field names such as "TITLE2" or "LIST_ITEM", not the constant values, and it
	 * does not promise an order.
	 */
	public static ArrayList<String> getAllCMSImpressTextItemTypes(){
		ArrayList<String> allTypes = new ArrayList<String>();
		
		for(Field field : CMSImpressTextItemTypes.class.getDeclaredFields()){
			allTypes.add(field.getName());
		}

		return allTypes;
	}
	
}
