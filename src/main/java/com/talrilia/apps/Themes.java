/*
 * Two public static lists filled once at class load: three lesson theme names and two subject
 * names, starting with none.
 */
package com.talrilia.apps;

import java.util.ArrayList;

public class Themes {
	
	public static ArrayList<String> lessonThemes = new ArrayList<String>();
	public static ArrayList<String> subjects = new ArrayList<String>();
	static { lessonThemes.add("yellow");
	lessonThemes.add("red_blue");
	lessonThemes.add("green-pink");
	

	}
	
	
	static { subjects.add("none");
	subjects.add("banking-1");
	

	}
	
	
}
