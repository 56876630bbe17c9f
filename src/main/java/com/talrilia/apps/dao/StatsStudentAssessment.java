/*
 * Maps public.stats_student_assessment to an id and a lazy many-to-one link to the Student that
 * owns the row.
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
 * Statistics row of a student (stats_student_assessment). Only the id and the student link that
 * Student.getStatsStudentAssessments() maps are declared;
 * no code reads anything else.
 */
@Entity
@Table(name = "stats_student_assessment", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class StatsStudentAssessment implements Serializable {

	private Integer id;
	private Student student;

	public StatsStudentAssessment() {
	}

	/**
	 * The id is generated by the identity column, so it is null until insert.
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
	 * Besides the id only student_id is mapped, so an insert writes just that column and any other
	 * column takes its database default; the student comes back as a lazy proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_id")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}
}
