/*
 * Holds a student's profile for JAXB field binding. id, name, email, gender and mobile become
 * elements named after the fields, and each list is written as repeated elements without a
 * wrapper.
 */
package com.talrilia.complexobject;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * A student's profile with the notes, shares and answers stored for the student.
 */
public class XMLStudent {
	private int id;
	private String name, email, gender;
	/**
	 * A Long, so a null mobile leaves its element out.
	 */
	private Long mobile;
	@XmlElement(name = "note")
	private List<XMLNotes> notes;
	@XmlElement(name = "sharedNote")
	private List<XMLSharedNotes> sharedNotes;
	@XmlElement(name = "assessmentReport")
	private List<XMLAssessmentReport> assessmentReports;

	public XMLStudent() {
	}

	public XMLStudent(int id, String name, String email, String gender, Long mobile, List<XMLNotes> notes,
			List<XMLSharedNotes> sharedNotes, List<XMLAssessmentReport> assessmentReports) {
		this.id = id;
		this.name = name;
		this.email = email;
		this.gender = gender;
		this.mobile = mobile;
		this.notes = notes;
		this.sharedNotes = sharedNotes;
		this.assessmentReports = assessmentReports;
	}
}
