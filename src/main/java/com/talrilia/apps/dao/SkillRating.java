/*
 * Maps a row of public.skill_rating to a generated id and lazy many-to-one links to a Panelist, a
 * Student and a Skill. No mapped column holds a rating value, so a row records only which panelist
 * rated which student on which skill.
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
 * A rating of a student on a skill given by a panelist.
 */
@Entity
@Table(name = "skill_rating", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class SkillRating implements Serializable {

	private Integer id;
	private Panelist panelist;
	private Student student;
	private Skill skill;

	/** default constructor */
	public SkillRating() {
	}

	/**
	 * The identity column supplies the id on insert, and a new instance has a null id until then.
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
	 * All three links are lazy proxies, so read their fields only while the loading session is
	 * open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "panelist_id")
	public Panelist getPanelist() {
		return this.panelist;
	}

	public void setPanelist(Panelist panelist) {
		this.panelist = panelist;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_id")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "skill_id")
	public Skill getSkill() {
		return this.skill;
	}

	public void setSkill(Skill skill) {
		this.skill = skill;
	}
}
