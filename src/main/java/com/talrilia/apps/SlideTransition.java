/*
 * Two static lists of transition names, each filled by its own static initializer with the same
 * six entries in the same order when the class loads.
 */
package com.talrilia.apps;

import java.util.ArrayList;

public class SlideTransition {
	/**
	 * Public and mutable, so an add or remove by any caller changes the list for all users.
	 */
	public static ArrayList<String> SlideTransitionTypes = new ArrayList<String>();
	public static ArrayList<String> BackgroundTransition = new ArrayList<String>();
	static {
		SlideTransitionTypes.add("None");
		SlideTransitionTypes.add("Slide");
		SlideTransitionTypes.add("Fade");
		SlideTransitionTypes.add("Convex");
		SlideTransitionTypes.add("Concave");
		SlideTransitionTypes.add("Zoom");
	}

	static {
		BackgroundTransition.add("None");
		BackgroundTransition.add("Slide");
		BackgroundTransition.add("Fade");
		BackgroundTransition.add("Convex");
		BackgroundTransition.add("Concave");
		BackgroundTransition.add("Zoom");
	}
}
