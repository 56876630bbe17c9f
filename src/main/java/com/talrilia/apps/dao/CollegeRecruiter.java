/*
 * Maps one row of public.college_recruiter: a database-generated id plus two lazily loaded
 * many-to-one links, one to College through college_id and one to Recruiter through recruiter_id.
 * The annotations sit on the getters, so Hibernate reads and writes each value through its getter
 * and setter.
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
 * Links a recruiter to a college it recruits from.
 */
@Entity
@Table(name = "college_recruiter", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class CollegeRecruiter implements Serializable {

	private Integer id;
	private College college;
	private Recruiter recruiter;

	/** default constructor */
	public CollegeRecruiter() {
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
	 * LAZY lets getCollege hand back an uninitialised proxy, and reading anything but its id needs
	 * the session that loaded this row to still be open. The join column allows null, so a row may
	 * lack a college; the recruiter link below behaves the same way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "college_id")
	public College getCollege() {
		return this.college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recruiter_id")
	public Recruiter getRecruiter() {
		return this.recruiter;
	}

	public void setRecruiter(Recruiter recruiter) {
		this.recruiter = recruiter;
	}
}
