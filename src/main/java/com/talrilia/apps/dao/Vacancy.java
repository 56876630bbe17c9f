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
 * A job vacancy posted by a recruiter of a company, with the task type whose workflow its
 * recruitment follows.
 */
@Entity
@Table(name = "vacancy", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Vacancy implements Serializable {

	// Fields

	private Integer id;
	private String profileTitle;
	private Company company;
	private Recruiter recruiter;
	private IstarTaskType istarTaskType;

	// Constructors

	/** default constructor */
	public Vacancy() {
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

	@Column(name = "profile_title")
	public String getProfileTitle() {
		return this.profileTitle;
	}

	public void setProfileTitle(String profileTitle) {
		this.profileTitle = profileTitle;
	}

	/** Owning side of Company.vacancies. */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "company_id")
	public Company getCompany() {
		return this.company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	/** Owning side of Recruiter.vacancies. */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recruiter_id")
	public Recruiter getRecruiter() {
		return this.recruiter;
	}

	public void setRecruiter(Recruiter recruiter) {
		this.recruiter = recruiter;
	}

	/** Owning side of IstarTaskType.vacancies; the task type's uuid is stored here. */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "istar_task_type_id")
	public IstarTaskType getIstarTaskType() {
		return this.istarTaskType;
	}

	public void setIstarTaskType(IstarTaskType istarTaskType) {
		this.istarTaskType = istarTaskType;
	}
}
