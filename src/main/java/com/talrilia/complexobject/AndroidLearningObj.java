package com.talrilia.complexobject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * One learning objective of a course report for android: its id as an attribute and its name.
 */
public class AndroidLearningObj {

	@Attribute(name = "objId")
	private int objId;

	@Element(name = "objName")
	private String objName;

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}
