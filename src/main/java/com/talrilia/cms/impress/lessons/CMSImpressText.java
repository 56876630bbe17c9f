/*
 * Binds a "text" XML element, with its body as the text and its "type" attribute as the kind of
 * item; getCleanText gives the trimmed text, or "" when it is null or empty.
 */
package com.talrilia.cms.impress.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name="text")
public class CMSImpressText {
	private String text;
	private String type;

	public String getText() {
		return text;
	}

	@XmlValue
	public void setText(String text) {
		this.text = text;
	}

	public String getType() {
		return type;
	}
	
	@XmlAttribute(name="type")
	public void setType(String type) {
		this.type = type;
	}
	

	public CMSImpressText() {
		//default
	}
	
	public CMSImpressText(String type, String text) {
		this.type = type;
		this.text = text;
	}
	
	public String getCleanText(){
		try {
			if (text == null || text.isEmpty())
				return "";
			else
				return text.trim();
		} catch (Exception e) {
			return "";
		}
	}
	
}
