/*
 * Maps an assessment row: its title, type, duration, its lesson and the questions placed in it.
 * Questions link through AssessmentQuestion rows, which own their join columns, while the lesson
 * link is owned here through lesson_id.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * An assessment belongs to one lesson (assessment.lesson_id; such lessons have dtype
 * 'ASSESSMENT') and holds its questions through assessment_question rows.
 */
@Entity
@Table(name = "assessment", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Assessment implements Serializable {

	/**
	 * Null until insert, when the identity column supplies it.
	 */
	private Integer id;
	private Lesson lesson;
	private String assessmenttitle;
	private String assessmentType;
	/**
	 * Duration in minutes; null when not set.
	 */
	private Integer assessmentdurationminutes;
	/**
	 * Starts empty, so a new assessment can be iterated and filled without a null check.
	 */
	private Set<AssessmentQuestion> assessmentQuestions = new HashSet<AssessmentQuestion>(0);

	public Assessment() {
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Owning side of Lesson.assessment.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lesson_id")
	public Lesson getLesson() {
		return this.lesson;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	@Column(name = "assessmenttitle")
	public String getAssessmenttitle() {
		return this.assessmenttitle;
	}

	public void setAssessmenttitle(String assessmenttitle) {
		this.assessmenttitle = assessmenttitle;
	}

	/**
	 * STATIC, ADAPTIVE, RANDOM or TREE (see ReportService).
	 */
	@Column(name = "assessment_type")
	public String getAssessmentType() {
		return this.assessmentType;
	}

	public void setAssessmentType(String assessmentType) {
		this.assessmentType = assessmentType;
	}

	@Column(name = "assessmentdurationminutes")
	public Integer getAssessmentdurationminutes() {
		return this.assessmentdurationminutes;
	}

	public void setAssessmentdurationminutes(Integer assessmentdurationminutes) {
		this.assessmentdurationminutes = assessmentdurationminutes;
	}

	/**
	 * Cascade ALL carries save, update and delete through to the placement rows, so deleting an
	 * assessment also deletes its assessment_question rows. The link is written only from
	 * AssessmentQuestion.assessment, so a row added to this set must also have that property set,
	 * or its assessmentid stays null.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "assessment")
	public Set<AssessmentQuestion> getAssessmentQuestions() {
		return this.assessmentQuestions;
	}

	public void setAssessmentQuestions(Set<AssessmentQuestion> assessmentQuestions) {
		this.assessmentQuestions = assessmentQuestions;
	}
}
