/*
 * Binds an asset element whose id, name and data_type attributes come from the annotated getters.
 * The fields are package-private and are filled through the setters or by JAXB.
 */
package com.talrilia.cms.game;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset")
public class Asset {
	
	/**
	 * An int, so it is 0 when the id attribute is absent.
	 */
	int id;
	String name;
	String dataType;
	
	@XmlAttribute(name="id")
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	@XmlAttribute(name="name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@XmlAttribute(name="data_type")
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
