/*
 * Question kinds stored as the numeric strings 1 and 2, not as their field names.
 */
package com.talrilia.apps;

public class QuestionType {
public static String SINGLE="1";
public static String MULTIPLE = "2";
}
