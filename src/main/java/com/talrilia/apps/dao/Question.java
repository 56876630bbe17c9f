/*
 * Maps a row of public.question: the question text, type, creation time, difficulty, timing,
 * points, explanation and an optional comprehension passage, plus its answer options and linked
 * learning objectives. The three long text fields are declared as text columns. Options form the
 * inverse side of a one-to-many with full cascade, and objectives are a lazy many-to-many through
 * a join table.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A question with its options and learning objectives. QuestionService inserts questions with raw
 * SQL and no id, so the id column defaults from question_id_seq. This side owns the
 * learning_objective_question join table.
 */
@Entity
@Table(name = "question", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Question implements Serializable {

	/**
	 * Null on a new instance; with IDENTITY the database fills it when the row is inserted, and
	 * Hibernate reads it back after save.
	 */
	private Integer id;
	private String questionText;
	private String questionType;
	private Timestamp createdAt;
	private Integer difficultyLevel;
	private Integer specifier;
	private Integer durationInSec;
	private String explanation;
	private Integer points;
	private String comprehensivePassageText;
	/**
	 * Both sets start empty rather than null, so code can add to them on a new Question before it
	 * is saved.
	 */
	private Set<AssessmentOption> assessmentOptions = new HashSet<AssessmentOption>(0);
	private Set<LearningObjective> learningObjectives = new HashSet<LearningObjective>(0);

	public Question() {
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
	 * columnDefinition text shapes generated DDL, so schema generation creates an unbounded text
	 * column instead of the default varchar length.
	 */
	@Column(name = "question_text", columnDefinition = "text")
	public String getQuestionText() {
		return this.questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	/**
	 * "1" to "5" (see JarvisService).
	 */
	@Column(name = "question_type")
	public String getQuestionType() {
		return this.questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	/**
	 * java.sql.Timestamp keeps the time of day as well as the date.
	 */
	@Column(name = "created_at")
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}

	@Column(name = "difficulty_level")
	public Integer getDifficultyLevel() {
		return this.difficultyLevel;
	}

	public void setDifficultyLevel(Integer difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}

	@Column(name = "specifier")
	public Integer getSpecifier() {
		return this.specifier;
	}

	public void setSpecifier(Integer specifier) {
		this.specifier = specifier;
	}

	@Column(name = "duration_in_sec")
	public Integer getDurationInSec() {
		return this.durationInSec;
	}

	public void setDurationInSec(Integer durationInSec) {
		this.durationInSec = durationInSec;
	}

	@Column(name = "explanation", columnDefinition = "text")
	public String getExplanation() {
		return this.explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	@Column(name = "points")
	public Integer getPoints() {
		return this.points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	@Column(name = "comprehensive_passage_text", columnDefinition = "text")
	public String getComprehensivePassageText() {
		return this.comprehensivePassageText;
	}

	public void setComprehensivePassageText(String comprehensivePassageText) {
		this.comprehensivePassageText = comprehensivePassageText;
	}

	/**
	 * AssessmentOption holds the foreign key through its question property, so adding an option to
	 * this set writes nothing unless the option's question is also set; cascade ALL saves, merges
	 * and deletes options together with the question.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "question")
	public Set<AssessmentOption> getAssessmentOptions() {
		return this.assessmentOptions;
	}

	public void setAssessmentOptions(Set<AssessmentOption> assessmentOptions) {
		this.assessmentOptions = assessmentOptions;
	}

	/**
	 * Changing this set inserts or deletes rows in learning_objective_question on flush; with
	 * updatable = false on both join columns, link rows are added or removed rather than rewritten
	 * in place.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "learning_objective_question",
			schema = "public",
			joinColumns = {@JoinColumn(name = "questionid", nullable = false, updatable = false)},
			inverseJoinColumns = {@JoinColumn(name = "learning_objectiveid", nullable = false, updatable = false)})
	public Set<LearningObjective> getLearningObjectives() {
		return this.learningObjectives;
	}

	public void setLearningObjectives(Set<LearningObjective> learningObjectives) {
		this.learningObjectives = learningObjectives;
	}
}
