/*
 * Hibernate entity storing one rating of one Student for one LearningObjective in
 * public.trainer_learning_objective. The two links are lazy many-to-one associations held in
 * fields named trainerId and learningObjectiveId, which contain whole entities rather than
 * numbers, while rating is a plain nullable integer.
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
 * A learning objective a trainer is rated on; TrainerLearningObjectiveDAO also reads the
 * columns id, trainer_id, rating and learning_objective_id with native SQL.
 */
@Entity
@Table(name = "trainer_learning_objective", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class TrainerLearningObjective implements Serializable {

	private Integer id;
	/**
	 * Despite the name this holds a Student: an HQL filter on the trainer's key is written
	 * trainerId.id, and setTrainerId takes an entity, not an integer.
	 */
	private Student trainerId;
	private Integer rating;
	private LearningObjective learningObjectiveId;

	/** default constructor */
	public TrainerLearningObjective() {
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "trainer_id")
	public Student getTrainerId() {
		return this.trainerId;
	}

	public void setTrainerId(Student trainerId) {
		this.trainerId = trainerId;
	}

	/**
	 * No range is enforced here; any Integer, or null, is written as given.
	 */
	@Column(name = "rating")
	public Integer getRating() {
		return this.rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	/**
	 * Lazy like trainerId; the setter expects a loaded or proxied LearningObjective.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "learning_objective_id")
	public LearningObjective getLearningObjectiveId() {
		return this.learningObjectiveId;
	}

	public void setLearningObjectiveId(LearningObjective learningObjectiveId) {
		this.learningObjectiveId = learningObjectiveId;
	}
}
