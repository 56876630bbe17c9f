/*
 * Binds a stage element with id and stage_type attributes, a question_text child, and one option
 * child for each entry in options.
 */
package com.talrilia.cms.game;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Information-only stages have question text but no options.
 */
@XmlRootElement(name = "stage")
public class Stage {
	
	int id;
	String stageType;
	String questionText;
	/**
	 * Stays null when no option elements were read, and a null list marshals no option children.
	 */
	ArrayList<Option> options;
	
	@XmlAttribute(name="id")
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	@XmlAttribute(name="stage_type")
	public String getStageType() {
		return stageType;
	}
	public void setStageType(String stageType) {
		this.stageType = stageType;
	}
	@XmlElement(name="question_text")
	public String getQuestionText() {
		return questionText;
	}
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	@XmlElement(name="option")
	public ArrayList<Option> getOptions() {
		return options;
	}
	public void setOptions(ArrayList<Option> options) {
		this.options = options;
	}

}
