/*
 * Bean that Simple XML maps to and from XML for one answered question. question_id is written as
 * an attribute, and the correctness flag, chosen option, correct option and question text are
 * written as child elements. Each getter and setter reads or writes its field directly.
 */
package com.talrilia.apps.service;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class AndroidCourseRepPerQuestion {


	@Attribute(name = "question_id")
	private int question_id;

	/**
	 * The correctness flag is kept as a String, and nothing here limits which values it can hold.
	 */
	@Element(name = "is_correct")
	private String is_correct;

	/**
	 * The element name matches the field's spelling, so XML on both sides must use this exact
	 * name.
	 */
	@Element(name="seletcted_option")
	private String seletcted_option;
	
	@Element(name="correct_option")
	private String correct_option;
	
	@Element(name="question")
	private String question;

	public int getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(int question_id) {
		this.question_id = question_id;
	}

	public String getIs_correct() {
		return is_correct;
	}

	public void setIs_correct(String is_correct) {
		this.is_correct = is_correct;
	}

	public String getSeletcted_option() {
		return seletcted_option;
	}

	public void setSeletcted_option(String seletcted_option) {
		this.seletcted_option = seletcted_option;
	}

	public String getCorrect_option() {
		return correct_option;
	}

	public void setCorrect_option(String correct_option) {
		this.correct_option = correct_option;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

}
