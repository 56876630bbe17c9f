/*
 * Maps a join row that places a question in an assessment, with a position and a creation time.
 * Both links are lazy many-to-one and are owned on this side: assessmentid and questionid are
 * written from these properties, while Assessment.assessmentQuestions only mirrors them.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;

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
 * Places a question in an assessment at a position (order_id). The services also write these rows
 * with raw SQL, so the id column defaults from assessment_question_id_seq.
 */
@Entity
@Table(name = "assessment_question", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class AssessmentQuestion implements Serializable {

	private Integer id;
	private Assessment assessment;
	private Question question;
	/**
	 * Nothing here fills this in; it holds whatever the caller or the inserting SQL set.
	 */
	private Timestamp createdAt;
	/**
	 * Assessment.assessmentQuestions is an unordered set, so code that needs question order must
	 * sort by this value. Nothing here keeps positions unique or without gaps.
	 */
	private Integer orderId;

	public AssessmentQuestion() {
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
	 * The column is named assessmentid, without an underscore, and raw SQL that writes these rows
	 * must use that spelling.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assessmentid")
	public Assessment getAssessment() {
		return this.assessment;
	}

	public void setAssessment(Assessment assessment) {
		this.assessment = assessment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionid")
	public Question getQuestion() {
		return this.question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	@Column(name = "created_at")
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}

	@Column(name = "order_id")
	public Integer getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
}
