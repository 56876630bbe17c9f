package com.telredex.utils;

import com.talrilia.complexobject.XMLStudent;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The response cached in Redis under a user id: a code, a message and the student's complex
 * object.
 */
@XmlRootElement
public class AppResponseObject {
	private String responseCode;
	private String responseMessage;
	private XMLStudent student;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public XMLStudent getStudent() {
		return student;
	}

	public void setStudent(XMLStudent student) {
		this.student = student;
	}
}
