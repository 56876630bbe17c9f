/*
 * Simple XML bean for one learning objective's report. It holds an ID attribute, the objective
 * text, the subject, integer-keyed per-question results and four int figures. total_questions is
 * exposed only through annotated accessor methods. Its getter returns the size of the question
 * map, so the serialized count always follows the map's contents.
 */
package com.talrilia.apps.service;

import java.util.TreeMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;

public class AndroidLearningObjectiveReport {


	@Attribute(name = "learningObjId")
	int learningObjId;

	@Element(name="learningObjText")
	String learningObjText;

	@Element(name="subject")
	String subject;

	/**
	 * TreeMap keeps entries in ascending key order, so the XML lists questions sorted by key. Each
	 * key is written under the name "key".
	 */
	@ElementMap(entry="quePerLearningObj",key="key")
	TreeMap<Integer,AndroidCourseRepPerQuestion> quePerLearningObj;

	@Element(name="global")
	int global;

	@Element(name="india")
	int india;

	@Element(name="college")
	int college;

	@Element(name="classes")
	int classes;

	int total_questions;
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	// Derived from the question map; the stored total_questions field is not read here, and the
	// XML element is written from this getter
	@Element(name="total_questions")
	public int getTotal_questions() {
		// This throws a NullPointerException if the map was never set. For example, a map with
		// keys 3, 7 and 9 returns 3.
		return quePerLearningObj.size();
	}

	@Element(name="total_questions")
	public void setTotal_questions(int total_questions) {
		this.total_questions = total_questions;
	}

	public int getGlobal() {
		return global;
	}

	public void setGlobal(int global) {
		this.global = global;
	}

	public int getIndia() {
		return india;
	}

	public void setIndia(int india) {
		this.india = india;
	}

	public int getCollege() {
		return college;
	}

	public void setCollege(int college) {
		this.college = college;
	}

	public int getClasses() {
		return classes;
	}

	public void setClasses(int classes) {
		this.classes = classes;
	}

	public int getLearningObjId() {
		return learningObjId;
	}

	public void setLearningObjId(int learningObjId) {
		this.learningObjId = learningObjId;
	}

	public String getLearningObjText() {
		return learningObjText;
	}

	public void setLearningObjText(String learningObjText) {
		this.learningObjText = learningObjText;
	}

	public TreeMap<Integer, AndroidCourseRepPerQuestion> getQuePerLearningObj() {
		return quePerLearningObj;
	}

	public void setQuePerLearningObj(
			TreeMap<Integer, AndroidCourseRepPerQuestion> quePerLearningObj) {
		// Stores the caller's map reference, so later changes to that map change the reported
		// total.
		this.quePerLearningObj = quePerLearningObj;
	}
}
