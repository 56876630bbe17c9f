/*
 * Binds an li element of a CMSList. id, description and text are child elements and duration is an
 * attribute, while the ul child links back to CMSList so items can nest.
 */
package com.talrilia.cms.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list item ("li"): its text is the "p" child, and a "ul" child holds its sub-items.
 */
@XmlRootElement(name = "li")
public class CMSTextItem {

	int id;
	String text;
	String description;
	CMSList list;
	int fragmentDuration = 5000;

	public CMSTextItem() {
	}

	/**
	 * id is a child element rather than an attribute, and it is 0 when absent.
	 */
	@XmlElement(name = "id")
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The text is a plain String, so a p child here is read as text only, and no CMSParagraph
	 * duration applies to it.
	 */
	@XmlElement(name = "p")
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@XmlElement(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@XmlElement(name = "ul")
	public CMSList getList() {
		return list;
	}

	public void setList(CMSList list) {
		this.list = list;
	}

	/**
	 * Defaults to 5000 when the li has no duration attribute.
	 */
	@XmlAttribute(name = "duration")
	public int getfragmentDuration() {
		return fragmentDuration;
	}

	public void setfragmentDuration(int fragmentDuration) {
		this.fragmentDuration = fragmentDuration;
	}

}
