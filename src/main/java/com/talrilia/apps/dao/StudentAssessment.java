/*
 * Maps public.student_assessment rows: lazy links to the assessment and question, a correct flag,
 * five option flags, and the student held twice over one column. The class never copies between
 * studentId and student, so code that needs both must set both or reload the row.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A student's answer to one question of an assessment: which of the first five options were
 * chosen and whether the answer was correct. student_id is written through studentId; the student
 * association reads the same column and is not insertable or updatable.
 */
@Entity
@Table(name = "student_assessment", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class StudentAssessment implements Serializable {

	private Integer id;
	/**
	 * The only writable mapping of student_id: a new row saved with setStudent(s) alone ends with
	 * NULL in student_id.
	 */
	private Integer studentId;
	private Student student;
	private Assessment assessment;
	private Question question;
	/**
	 * Each flag is a Boolean, so NULL in the column reads back as null rather than false, and code
	 * unboxing it must check for null.
	 */
	private Boolean correct;
	/**
	 * Five fixed columns cover options one to five, and a sixth option has no column in this
	 * entity.
	 */
	private Boolean option1;
	private Boolean option2;
	private Boolean option3;
	private Boolean option4;
	private Boolean option5;

	public StudentAssessment() {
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

	@Column(name = "student_id")
	public Integer getStudentId() {
		return this.studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	/**
	 * Hibernate ignores this field when writing, so getStudent() on a freshly saved instance
	 * returns whatever was set, not what the row holds, until the row is loaded again.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_id", insertable = false, updatable = false)
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assessment_id")
	public Assessment getAssessment() {
		return this.assessment;
	}

	public void setAssessment(Assessment assessment) {
		this.assessment = assessment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "question_id")
	public Question getQuestion() {
		return this.question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	@Column(name = "correct")
	public Boolean getCorrect() {
		return this.correct;
	}

	public void setCorrect(Boolean correct) {
		this.correct = correct;
	}

	@Column(name = "option1")
	public Boolean getOption1() {
		return this.option1;
	}

	public void setOption1(Boolean option1) {
		this.option1 = option1;
	}

	@Column(name = "option2")
	public Boolean getOption2() {
		return this.option2;
	}

	public void setOption2(Boolean option2) {
		this.option2 = option2;
	}

	@Column(name = "option3")
	public Boolean getOption3() {
		return this.option3;
	}

	public void setOption3(Boolean option3) {
		this.option3 = option3;
	}

	@Column(name = "option4")
	public Boolean getOption4() {
		return this.option4;
	}

	public void setOption4(Boolean option4) {
		this.option4 = option4;
	}

	@Column(name = "option5")
	public Boolean getOption5() {
		return this.option5;
	}

	public void setOption5(Boolean option5) {
		this.option5 = option5;
	}
}
