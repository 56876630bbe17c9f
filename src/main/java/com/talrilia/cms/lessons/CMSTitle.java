/*
 * Binds an h1 element whose text content is the title and whose duration attribute is the fragment
 * time, 5000 when absent.
 */
package com.talrilia.cms.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "h1")
public class CMSTitle {

	String text;
	int fragmentDuration = 5000;

	public CMSTitle() {
	}

	@XmlValue
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@XmlAttribute(name = "duration")
	public int getFragmentDuration() {
		return fragmentDuration;
	}

	public void setFragmentDuration(int fragmentDuration) {
		this.fragmentDuration = fragmentDuration;
	}

}
