/*
 * Maps a row of public.skill_learning_obj_mapping: a database-generated id and lazy many-to-one
 * links to one Skill and one LearningObjective, each held as a foreign key column.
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
 * Links a skill to a learning objective (skill_learning_obj_mapping).
 */
@Entity
@Table(name = "skill_learning_obj_mapping", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class SkillLearningObjMapping implements Serializable {

	private Integer id;
	private Skill skill;
	private LearningObjective learningObjective;

	public SkillLearningObjMapping() {
	}

	/**
	 * Null on a new instance; the identity column fills it when the row is inserted.
	 */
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
	 * Both links are lazy, so reading a linked skill or objective beyond its id after the session
	 * closes fails with a lazy initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "skill_id")
	public Skill getSkill() {
		return this.skill;
	}

	public void setSkill(Skill skill) {
		this.skill = skill;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "learning_objective_id")
	public LearningObjective getLearningObjective() {
		return this.learningObjective;
	}

	public void setLearningObjective(LearningObjective learningObjective) {
		this.learningObjective = learningObjective;
	}
}
