/*
 * Binds a property element with name and value attributes annotated on the setters. For example,
 * new CMSImpressStyleProperty("font-size", "12px") marshals with name font-size and value 12px.
 */
package com.talrilia.cms.impress.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One CSS declaration, such as name "color" and value "red".
 */
@XmlRootElement(name="property")
public class CMSImpressStyleProperty {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	@XmlAttribute(name="name")
	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	@XmlAttribute(name="value")
	public void setValue(String value) {
		this.value = value;
	}

	public CMSImpressStyleProperty() {
		//default
	}

	public CMSImpressStyleProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
