/*
 * Holds a course summary for Simple XML serialization. The annotations sit on the fields, which
 * the framework reads directly, so most values have setters only. course_id becomes an attribute,
 * title and the four milestone ints become child elements, and learn_obj becomes a map of entries.
 */
package com.talrilia.complexobject;

import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;

/**
 * Course summary of a student for android: the course title, the four milestone values and the
 * learning objectives keyed by id (none until setLearn_obj is called).
 */
public class CourseLevelLearningObj {

	@Attribute(name = "course_id")
	private int course_id;

	@Element(name = "title")
	private String title;

	/**
	 * The four milestone ints stay 0 until their setters run.
	 */
	@Element(name = "rookie")
	private int rookie;

	@Element(name = "apprentice")
	private int apprentice;

	@Element(name = "novice")
	private int novice;

	@Element(name = "wizard")
	private int wizard;

	/**
	 * Each map entry is written as a learn_obj entry whose Integer key is named key and whose
	 * value is an AndroidLearningObj. required=false lets the map be null.
	 */
	@ElementMap(entry = "learn_obj", key = "key", required = false)
	private HashMap<Integer, AndroidLearningObj> learn_obj;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}

	public void setRookie(int rookie) {
		this.rookie = rookie;
	}

	public void setApprentice(int apprentice) {
		this.apprentice = apprentice;
	}

	public void setNovice(int novice) {
		this.novice = novice;
	}

	public void setWizard(int wizard) {
		this.wizard = wizard;
	}

	/**
	 * Returns the field itself, so callers can add objectives to the map once it has been set.
	 */
	public HashMap<Integer, AndroidLearningObj> getLearn_obj() {
		return learn_obj;
	}

	public void setLearn_obj(HashMap<Integer, AndroidLearningObj> learn_obj) {
		this.learn_obj = learn_obj;
	}
}
