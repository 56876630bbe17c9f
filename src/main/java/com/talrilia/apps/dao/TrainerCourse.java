/*
 * Hibernate entity for public.trainer_course, each row joining one Student to one Course through
 * trainer_id and course_id. A trainer who teaches several courses has one row per course, and the
 * mapping declares no constraint that stops the same pair from being stored twice.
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
 * Links a trainer (a Student row) to a course the trainer can teach.
 */
@Entity
@Table(name = "trainer_course", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class TrainerCourse implements Serializable {

	private Integer id;
	private Student trainer;
	private Course course;

	/** default constructor */
	public TrainerCourse() {
	}

	/**
	 * Generated by the database identity column, so it stays null until the row is saved.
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
	 * Lazy proxy: reading the trainer's data needs the session that loaded this row to still be
	 * open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "trainer_id")
	public Student getTrainer() {
		return this.trainer;
	}

	public void setTrainer(Student trainer) {
		this.trainer = trainer;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "course_id")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
}
