/*
 * Maps the learning_objective table to an entity with an identity id, a title, a subject, an
 * obj_type and three lazily loaded collections. The lesson and question sets are inverse sides, so
 * changing only these sets writes nothing to the join tables. The skill mappings point back
 * through their learningObjective property, and every operation cascades to them.
 * getQuestionCollection gives callers a list view of the questions.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A learning objective. Lessons link to it through learning_objective_lesson (owned by
 * Lesson.learningObjectives), questions through learning_objective_question (owned by
 * Question.learningObjectives), and skills through skill_learning_obj_mapping rows.
 */
@Entity
@Table(name = "learning_objective", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class LearningObjective implements Serializable {

	private Integer id;
	private String title;
	private String subject;
	private String objType;
	/**
	 * The sets start empty rather than null, so a new objective can be iterated before it is
	 * saved; the 0 is only the initial capacity.
	 */
	private Set<Lesson> lessons = new HashSet<Lesson>(0);
	private Set<Question> questions = new HashSet<Question>(0);
	private Set<SkillLearningObjMapping> skillLearningObjMappings = new HashSet<SkillLearningObjMapping>(0);

	public LearningObjective() {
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

	@Column(name = "title")
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "subject")
	public String getSubject() {
		return this.subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Column(name = "obj_type")
	public String getObjType() {
		return this.objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	/**
	 * mappedBy marks this as the inverse side, so a lesson added here is linked only once
	 * Lesson.learningObjectives also holds this objective.
	 */
	@ManyToMany(fetch = FetchType.LAZY, mappedBy = "learningObjectives")
	public Set<Lesson> getLessons() {
		return this.lessons;
	}

	public void setLessons(Set<Lesson> lessons) {
		this.lessons = lessons;
	}

	@ManyToMany(fetch = FetchType.LAZY, mappedBy = "learningObjectives")
	public Set<Question> getQuestions() {
		return this.questions;
	}

	public void setQuestions(Set<Question> questions) {
		this.questions = questions;
	}

	/**
	 * CascadeType.ALL saves, updates and deletes the mappings along with the objective. Removing
	 * an element from the set does not delete its row, because orphanRemoval is not set.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "learningObjective")
	public Set<SkillLearningObjMapping> getSkillLearningObjMappings() {
		return this.skillLearningObjMappings;
	}

	public void setSkillLearningObjMappings(Set<SkillLearningObjMapping> skillLearningObjMappings) {
		this.skillLearningObjMappings = skillLearningObjMappings;
	}

	/**
	 * The questions as a new list (a copy, not persisted); reading it loads the lazy set.
	 */
	@Transient
	public List<Question> getQuestionCollection() {
		// If the questions are not loaded yet, the session that loaded this objective must still
		// be open, or Hibernate throws LazyInitializationException. The list order follows the
		// set's iteration order.
		return new ArrayList<Question>(this.getQuestions());
	}
}
