/*
 * Names of infographic layouts and question kinds. A lesson item keeps its infographic type as a
 * free string and renders it lowercased into a data attribute and its class list.
 */
package com.talrilia.jarvis;

public class JarvisInfographicTypes {
	public static final String NUMBERED_LIST = "numbered_list";
	public static final String IN_OUT_1 = "in_out_1";
	public static final String IN_OUT_2 = "in_out_2";
	public static final String ONLY_LIST = "only_list";
	/**
	 * The value is spelled differently from the constant name, so string comparisons must use the
	 * value.
	 */
	public static final String FRAGEMENTED_CELLS = "fragmented_cells";

	public static final String BOOLEAN = "boolean";
	public static final String SINGLE_CORRECT = "single_correct";
	public static final String MULTIPLE_CORRECT = "multiple_correct";
	
	public static final String COMPREHENSIVE_SINGLE_CORRECT = "comprehensive_single_correct";
	public static final String COMPREHENSIVE_MULTIPLE_CORRECT = "comprehensive_multiple_correct";

	public static final String NONE = "none";  
}
