/*
 * Static string constants for two gender values, each equal to its field name.
 */
package com.talrilia.apps;

public class GendertTypes {
public static String MALE="MALE";
public static String FEMALE="FEMALE";
}
