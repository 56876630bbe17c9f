/*
 * Maps a skill row in public.skill, with ids from Hibernate's increment generator and the parent
 * stored as a plain integer id rather than an entity link. Three cascaded one-to-many sets hang
 * off the skill side of the rating, percentile and learning-objective mapping rows. Two transient
 * lists are not persisted: getChildren fetches the level of skills below this one by querying
 * SkillDAO with this id on each call, and los holds whatever callers pass to setLos.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "skill", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Skill implements Serializable {

	private Integer id;
	private String skillTitle;
	private Integer parentSkill;
	private Set<SkillLearningObjMapping> skillLearningObjMappings = new HashSet(0);
	private Set<SkillPrecentile> skillPrecentiles = new HashSet(0);
	private Set<SkillRating> skillRatings = new HashSet(0);
	private Integer orderID;
	private String level_type;
	public ArrayList<Skill> children;
	public ArrayList<LearningObjective> los;

	public Skill() {
	}

	/**
	 * Leaves id null so the generator assigns it on save; orderID and level_type also stay null.
	 */
	public Skill(String skillTitle, Integer parentSkill, Set<SkillRating> skillRatings,
			Set<SkillLearningObjMapping> skillLearningObjMappings, Set<SkillPrecentile> skillPrecentiles) {
		this.skillTitle = skillTitle;
		this.parentSkill = parentSkill;
		this.skillLearningObjMappings = skillLearningObjMappings;
		this.skillRatings = skillRatings;
		this.skillPrecentiles = skillPrecentiles;
	}

	@GenericGenerator(name = "generator", strategy = "increment")
	@Id

	@GeneratedValue(generator = "generator")

	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "skill_title")
	public String getSkillTitle() {
		return this.skillTitle;
	}

	public void setSkillTitle(String skillTitle) {
		this.skillTitle = skillTitle;
	}

	/**
	 * Holds the parent's id as a bare integer, so no foreign key or cascade is declared here, and
	 * getChildren queries on this value.
	 */
	@Column(name = "parent_skill")
	public Integer getParentSkill() {
		return this.parentSkill;
	}

	public void setParentSkill(Integer parentSkill) {
		this.parentSkill = parentSkill;
	}

	@Column(name="order_id")
	public Integer getOrderID() {
		return orderID;
	}

	public void setOrderID(Integer orderID) {
		this.orderID = orderID;
	}

	@Column(name="level_type")
	public String getLevel_type() {
		return level_type;
	}

	public void setLevel_type(String level_type) {
		this.level_type = level_type;
	}

	/**
	 * Each child row's skill property owns the join; CascadeType.ALL carries persist, merge and
	 * remove of this skill to the rows in the set.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "skill")
	public Set<SkillRating> getSkillRatings() {
		return skillRatings;
	}

	public void setSkillRatings(Set<SkillRating> skillRatings) {
		this.skillRatings = skillRatings;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "skill")
	public Set<SkillLearningObjMapping> getSkillLearningObjMappings() {
		return skillLearningObjMappings;
	}

	public void setSkillLearningObjMappings(Set<SkillLearningObjMapping> skillLearningObjMappings) {
		this.skillLearningObjMappings = skillLearningObjMappings;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "skill")
	public Set<SkillPrecentile> getSkillPrecentiles() {
		return skillPrecentiles;
	}

	public void setSkillPrecentiles(Set<SkillPrecentile> skillPrecentiles) {
		this.skillPrecentiles = skillPrecentiles;
	}

	@Transient
	public ArrayList<Skill> getChildren() {
		this.children = new ArrayList<>();
		return (ArrayList<Skill>) new SkillDAO().findByParentSkill(this.id);
	}

	public void setChildren(ArrayList<Skill> children) {
		this.children = children;
	}

	/**
	 * Returns only what setLos stored, since nothing in this class loads learning objectives, so
	 * it is null until set.
	 */
	@Transient
	public ArrayList<LearningObjective> getLos() {
		return los;
	}

	public void setLos(ArrayList<LearningObjective> los) {
		this.los = los;
	}
}
