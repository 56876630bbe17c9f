/*
 * Static string constants for task item kinds, each equal to its field name.
 */
package com.talrilia.apps;

public class TaskItemType {
	public static String LESSON="LESSON";
	public static String VIDEO="VIDEO";
	public static String IMAGE="IMAGE";
}
