/*
 * Static string constants for the two media kinds, each equal to its field name.
 */
package com.talrilia.apps;

public class MediaTypes {
	public static String IMAGE = "IMAGE";
	public static String VIDEO = "VIDEO";
}
