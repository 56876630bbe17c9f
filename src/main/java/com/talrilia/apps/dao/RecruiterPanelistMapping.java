/*
 * Maps a row of public.recruiter_panelist_mapping to a generated id plus many-to-one links to one
 * Recruiter and one Panelist, each stored as a foreign key column.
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
 * Links a recruiter to a panelist who interviews for it.
 */
@Entity
@Table(name = "recruiter_panelist_mapping", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class RecruiterPanelistMapping implements Serializable {

	private Integer id;
	private Recruiter recruiter;
	private Panelist panelist;

	/** default constructor */
	public RecruiterPanelistMapping() {
	}

	/**
	 * The database assigns the id on insert, so it stays null on a new instance until the row is
	 * saved.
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
	 * Lazy fetch means this getter may return an uninitialized proxy, and reading anything beyond
	 * its id needs the session that loaded this row to still be open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recruiter_id")
	public Recruiter getRecruiter() {
		return this.recruiter;
	}

	public void setRecruiter(Recruiter recruiter) {
		this.recruiter = recruiter;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "panelist_id")
	public Panelist getPanelist() {
		return this.panelist;
	}

	public void setPanelist(Panelist panelist) {
		this.panelist = panelist;
	}
}
