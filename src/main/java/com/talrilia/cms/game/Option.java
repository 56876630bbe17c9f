/*
 * JAXB-bound answer option of a game stage, written as an option element. The annotations sit on
 * the getters, so each getter and setter pair forms one property. Most properties become
 * attributes, optionText becomes an option_text child element, and several XML names differ from
 * the Java ones.
 */
package com.talrilia.cms.game;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "option")
public class Option {
	
	int id;
	String xPOS;
	String yPOS;
	int jump_to;
	String makringScheme;
	String optionText;
	String correct;
	String image_url;
	String image_size_x;
	String image_size_y;
	
	@XmlAttribute(name="image_x")
	public String getImage_size_x() {
		return image_size_x;
	}
	public void setImage_size_x(String image_size_x) {
		this.image_size_x = image_size_x;
	}
	@XmlAttribute(name="image_y")
	public String getImage_size_y() {
		return image_size_y;
	}
	public void setImage_size_y(String image_size_y) {
		this.image_size_y = image_size_y;
	}
	@XmlAttribute(name="image_url")
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	@XmlAttribute(name="correct")
	public String getCorrect() {
		return correct;
	}
	public void setCorrect(String correct) {
		this.correct = correct;
	}
	@XmlElement(name="option_text")
	public String getOptionText() {
		return optionText;
	}
	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}
	@XmlAttribute(name="id")
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Kept as strings; SampleGame fills them with random integers, 20 to 750 for x and 10 to 400
	 * for y.
	 */
	@XmlAttribute(name="xpos")
	public String getxPOS() {
		return xPOS;
	}
	public void setxPOS(String xPOS) {
		this.xPOS = xPOS;
	}
	@XmlAttribute(name="ypos")
	public String getyPOS() {
		return yPOS;
	}
	public void setyPOS(String yPOS) {
		this.yPOS = yPOS;
	}
	/**
	 * In SampleGame this holds a stage id from 1 to 24.
	 */
	@XmlAttribute(name="jump_to")
	public int getJump_to() {
		return jump_to;
	}
	public void setJump_to(int jump_to) {
		this.jump_to = jump_to;
	}
	/**
	 * SampleGame sets values such as score+5;coins+10;karate_belt=blue, a semicolon-separated list
	 * that names the game's assets.
	 */
	@XmlAttribute(name="marking_scheme")
	public String getMakringScheme() {
		return makringScheme;
	}
	public void setMakringScheme(String makringScheme) {
		this.makringScheme = makringScheme;
	}

}
