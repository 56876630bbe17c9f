/*
 * Hibernate entity linking one Student to one Vacancy with a free-text status and a creation
 * timestamp. VacanyStatusDAO.findByExample matches status and createdAt through Hibernate's
 * Example and matches the two links through explicit restrictions, so every non-null field of a
 * probe narrows the search.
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
 * Where one student stands in the recruitment for one vacancy; the class keeps its original
 * spelling.
 */
@Entity
@Table(name = "vacany_status", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class VacanyStatus implements Serializable {

	// Fields

	private Integer id;
	/**
	 * Lazy; findByExample compares this association by the vacancy's identity.
	 */
	private Vacancy vacancy;
	private Student student;
	/**
	 * Any string is accepted; this class keeps no list of allowed statuses.
	 */
	private String status;
	/**
	 * This class never sets it, so the row gets whatever the caller set, null included; a probe
	 * that carries a value matches only rows with that exact timestamp.
	 */
	private Timestamp createdAt;

	// Constructors

	/** default constructor */
	public VacanyStatus() {
	}

	// Property accessors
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
	@JoinColumn(name = "vacancy_id")
	public Vacancy getVacancy() {
		return this.vacancy;
	}

	public void setVacancy(Vacancy vacancy) {
		this.vacancy = vacancy;
	}

	/** Owning side of Student.vacanyStatuses. */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_id")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@Column(name = "status")
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "created_at")
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}
}
