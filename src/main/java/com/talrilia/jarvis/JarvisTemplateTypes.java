/*
 * Constants naming the templates a lesson item can use, plus a case-insensitive membership test.
 * contains walks getAllTemplates; since each constant's value equals its field name in lower case,
 * both contains("only_title_list") and contains("ONLY_TITLE_LIST") return true.
 */
package com.talrilia.jarvis;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class JarvisTemplateTypes {
	public final static String QUESTION = "question";
	public final static String NO_CONTENT = "no_content";
	public final static String ONLY_TITLE = "only_title";
	public final static String ONLY_VIDEO = "only_video";
	public final static String ONLY_TITLE_IMAGE = "only_title_image";
	public final static String ONLY_TITLE_LIST = "only_title_list";
	public final static String ONLY_TITLE_TREE = "only_title_tree";
	public final static String ONLY_2TITLE = "only_2title";
	public final static String ONLY_2TITLE_IMAGE = "only_2title_image";
	public final static String ONLY_PARAGRAPH = "only_paragraph";
	public final static String ONLY_PARAGRAPH_IMAGE = "only_paragraph_image";
	public final static String ONLY_PARAGRAPH_TITLE = "only_paragraph_title";
	public final static String ONLY_TITLE_PARAGRAPH = "only_title_paragraph";
	public final static String ONLY_TITLE_PARAGRAPH_IMAGE = "only_title_paragraph_image";
	public final static String NONE = "none";

	// Returns the declared field names, not their values
	public static ArrayList<String> getAllTemplates() {
		ArrayList<String> allTypes = new ArrayList<String>();
		for (Field field : JarvisTemplateTypes.class.getDeclaredFields()) {
			allTypes.add(field.getName());
		}
		return allTypes;
	}

	/**
	 * The list is rebuilt by reflection on each call. A null argument gives false, since
	 * equalsIgnoreCase(null) returns false.
	 */
	public static boolean contains(String template) {
		for (String jarvisTemplate : getAllTemplates()) {
			if (jarvisTemplate.equalsIgnoreCase(template)) {
				return true;
			}
		}
		return false;
	}

}
