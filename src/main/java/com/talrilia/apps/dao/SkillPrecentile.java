/*
 * Maps a row of public.skill_precentile: a student and skill link, a timestamp, a type label with
 * a float value, and integer columns for points, percentage, four ranks and four percentiles. The
 * entity computes nothing: each column is read and written independently, and any of them may be
 * null because all are wrapper types. Annotations on the getters make Hibernate use property
 * access.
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
 * One percentile snapshot of a student for a skill at a point in time. Rows are also written by raw
 * SQL without an id (PercentileTest: type and value) and by AssessmentV2Services (points, ranks,
 * percentiles), so the id column defaults from skill_precentile_id_seq. The INSERTs of
 * AssessmentV2Services name no columns: schema.sql creates the table first in their column order.
 */
@Entity
@Table(name = "skill_precentile", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class SkillPrecentile implements Serializable {

	/**
	 * Left null on new instances so the database fills it on insert, which keeps entity inserts
	 * and SQL inserts on the same id default.
	 */
	private Integer id;
	private Student student;
	private Skill skill;
	private Timestamp timestamp;
	private String type;
	private Float value;
	private Integer accurcy;
	private Integer percentileCountry;
	private Integer percentileGlobe;
	private Integer percentileBatch;
	private Integer percentileOrganization;
	private Integer pointsEarned;
	private Integer maxPoints;
	private Integer rankCountry;
	private Integer rankGlobe;
	private Integer rankBatch;
	private Integer rankOrganization;
	private Integer percentage;

	public SkillPrecentile() {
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
	 * Student and skill are lazy, so loaded rows carry proxies, and touching their fields needs an
	 * open session.
	 */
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

	/**
	 * java.sql.Timestamp keeps fractional seconds; nothing here sets it, so a new instance saved
	 * without setTimestamp stores NULL.
	 */
	@Column(name = "timestamp")
	public Timestamp getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * STATE, COUNTRY, BATCH or COLLEGE (PercentileTest).
	 */
	@Column(name = "type")
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Float holds about seven significant digits in this field, so a value such as 87.123456 may
	 * read back as 87.12346.
	 */
	@Column(name = "value")
	public Float getValue() {
		return this.value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	@Column(name = "accurcy")
	public Integer getAccurcy() {
		return this.accurcy;
	}

	public void setAccurcy(Integer accurcy) {
		this.accurcy = accurcy;
	}

	/**
	 * The four percentiles and four ranks below are separate columns, with no check tying them
	 * together or to pointsEarned and maxPoints.
	 */
	@Column(name = "percentile_country")
	public Integer getPercentileCountry() {
		return this.percentileCountry;
	}

	public void setPercentileCountry(Integer percentileCountry) {
		this.percentileCountry = percentileCountry;
	}

	@Column(name = "percentile_globe")
	public Integer getPercentileGlobe() {
		return this.percentileGlobe;
	}

	public void setPercentileGlobe(Integer percentileGlobe) {
		this.percentileGlobe = percentileGlobe;
	}

	@Column(name = "percentile_batch")
	public Integer getPercentileBatch() {
		return this.percentileBatch;
	}

	public void setPercentileBatch(Integer percentileBatch) {
		this.percentileBatch = percentileBatch;
	}

	@Column(name = "percentile_organization")
	public Integer getPercentileOrganization() {
		return this.percentileOrganization;
	}

	public void setPercentileOrganization(Integer percentileOrganization) {
		this.percentileOrganization = percentileOrganization;
	}

	@Column(name = "points_earned")
	public Integer getPointsEarned() {
		return this.pointsEarned;
	}

	public void setPointsEarned(Integer pointsEarned) {
		this.pointsEarned = pointsEarned;
	}

	@Column(name = "max_points")
	public Integer getMaxPoints() {
		return this.maxPoints;
	}

	public void setMaxPoints(Integer maxPoints) {
		this.maxPoints = maxPoints;
	}

	@Column(name = "rank_country")
	public Integer getRankCountry() {
		return this.rankCountry;
	}

	public void setRankCountry(Integer rankCountry) {
		this.rankCountry = rankCountry;
	}

	@Column(name = "rank_globe")
	public Integer getRankGlobe() {
		return this.rankGlobe;
	}

	public void setRankGlobe(Integer rankGlobe) {
		this.rankGlobe = rankGlobe;
	}

	@Column(name = "rank_batch")
	public Integer getRankBatch() {
		return this.rankBatch;
	}

	public void setRankBatch(Integer rankBatch) {
		this.rankBatch = rankBatch;
	}

	@Column(name = "rank_organization")
	public Integer getRankOrganization() {
		return this.rankOrganization;
	}

	public void setRankOrganization(Integer rankOrganization) {
		this.rankOrganization = rankOrganization;
	}

	/**
	 * Stored, not derived: setting pointsEarned 18 and maxPoints 24 leaves percentage as it was
	 * rather than 75, and as an Integer it cannot hold a fraction such as 66.7.
	 */
	@Column(name = "percentage")
	public Integer getPercentage() {
		return this.percentage;
	}

	public void setPercentage(Integer percentage) {
		this.percentage = percentage;
	}
}
