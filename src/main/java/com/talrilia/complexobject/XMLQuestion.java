/*
 * Holds a question for JAXB. The package's FIELD access binds the fields directly, so id, text and
 * type become child elements named after the fields.
 */
package com.talrilia.complexobject;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * A question with the learning objectives it tests.
 */
public class XMLQuestion {
	private int id;
	private String text, type;
	/**
	 * Each objective is written as a repeated learningObjective element with no wrapper around the
	 * list.
	 */
	@XmlElement(name = "learningObjective")
	private List<XMLLO> learningObjectives;

	public XMLQuestion() {
	}

	public XMLQuestion(int id, String text, String type, List<XMLLO> learningObjectives) {
		this.id = id;
		this.text = text;
		this.type = type;
		this.learningObjectives = learningObjectives;
	}
}
