/*
 * Static string constants naming list layouts, each value equal to its field name.
 */
package com.talrilia.apps;

public class ListTypes {
	/**
	 * Only these first two are final, so they alone are compile-time constants usable as switch
	 * case labels; the rest can be reassigned.
	 */
	public static final String	IDEAS_LIST ="IDEAS_LIST";
	public static final String LADDER_LIST="LADDER_LIST";
	
	
	public static  String SIMPLE_LIST ="SIMPLE_LIST";
	public static  String IN_OUT_1="IN_OUT_1";
	public static  String IN_OUT_2="IN_OUT_2";
	public static  String TWO_LIST="TWO_LIST";
	public static  String PROCESS_LIST="PROCESS_LIST";
	public static  String CYCLE_LIST="CYCLE_LIST";
	public static  String SQUARE_LIST ="SQUARE_LIST";
	public static  String PYRAMID_LIST="PYRAMID_LIST";
	public static  String FUNNEL_LIST ="FUNNEL_LIST";
	public static  String OCTOPUS_LIST ="OCTOPUS_LIST";
	public static  String BURGER_LIST  ="BURGER_LIST";
	public static  String POLE_LIST  ="POLE_LIST";
	public static  String VERTICAL_POLE_LIST  ="VERTICAL_POLE_LIST";
	public static  String TABLE_LIST  ="TABLE_LIST";
	
}
