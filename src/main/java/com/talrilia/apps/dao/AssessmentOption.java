/*
 * Maps one answer option of a question: its text, its marking scheme and a lazy link to the
 * question through question_id.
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
 * One answer option of a question. marking_scheme is 1 for a correct option and 0 otherwise. Raw
 * SQL inserts rows without an id, so the id column defaults from assessment_option_id_seq.
 */
@Entity
@Table(name = "assessment_option", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class AssessmentOption implements Serializable {

	/**
	 * Filled by the database on insert, both for rows written through Hibernate and for rows
	 * written by raw SQL.
	 */
	private Integer id;
	private Question question;
	private String text;
	private Integer markingScheme;

	public AssessmentOption() {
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
	 * Owning side of the link; the question_id column is written from this property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "question_id")
	public Question getQuestion() {
		return this.question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	/**
	 * Declared as an unbounded text column, so long option text fits in generated schemas.
	 */
	@Column(name = "text", columnDefinition = "text")
	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * An Integer, so an unset scheme is null; callers that compare it with 1 must handle null
	 * before unboxing.
	 */
	@Column(name = "marking_scheme")
	public Integer getMarkingScheme() {
		return this.markingScheme;
	}

	public void setMarkingScheme(Integer markingScheme) {
		this.markingScheme = markingScheme;
	}
}
