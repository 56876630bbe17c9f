/*
 * Maps a row of public.report to a Report entity: a plain integer user id, a lazy link to the
 * Assessment, and integer columns for score, progress, points, percentage, five ranks and four
 * percentiles. Every value is a nullable Integer, so a column not yet filled reads back as null
 * rather than zero. Hibernate uses property access because the annotations sit on the getters, so
 * any logic added to a setter also runs when rows are loaded.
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
 * A user's result for one assessment. ReportService sets score and progress (the current question
 * id); AssessmentV2Services.updateReport fills points, percentage, ranks and percentiles with raw
 * SQL.
 */
@Entity
@Table(name = "report", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Report implements Serializable {

	/**
	 * Null until the first insert, when the database identity column supplies it.
	 */
	private Integer id;
	/**
	 * A bare integer rather than an association, so loading a Report never loads a user row.
	 */
	private Integer userId;
	/**
	 * Lazy, so getAssessment() may return an uninitialized proxy whose fields can be read only
	 * while the loading session is open.
	 */
	private Assessment assessment;
	private Integer score;
	/**
	 * Holds a question id rather than a count, so it is not comparable with score or the point
	 * fields.
	 */
	private Integer progress;
	private Integer pointsEarned;
	private Integer totalPoints;
	/**
	 * Stored as its own column and not computed here, so after setPointsEarned(30) and
	 * setTotalPoints(40), getPercentage() still returns its old value, not 75.
	 */
	private Integer percentage;
	/**
	 * Unlike the four scoped ranks below it, this rank has no scope in its column name, and the
	 * class stores all five independently.
	 */
	private Integer rank;
	private Integer rankCountry;
	private Integer rankGlobe;
	private Integer rankBatch;
	private Integer rankOrganization;
	private Integer percentileCountry;
	private Integer percentileGlobe;
	private Integer percentileBatch;
	private Integer percentileOrganization;

	public Report() {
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

	@Column(name = "user_id")
	public Integer getUserId() {
		return this.userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assessment_id")
	public Assessment getAssessment() {
		return this.assessment;
	}

	public void setAssessment(Assessment assessment) {
		this.assessment = assessment;
	}

	@Column(name = "score")
	public Integer getScore() {
		return this.score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	@Column(name = "progress")
	public Integer getProgress() {
		return this.progress;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	@Column(name = "points_earned")
	public Integer getPointsEarned() {
		return this.pointsEarned;
	}

	public void setPointsEarned(Integer pointsEarned) {
		this.pointsEarned = pointsEarned;
	}

	@Column(name = "total_points")
	public Integer getTotalPoints() {
		return this.totalPoints;
	}

	public void setTotalPoints(Integer totalPoints) {
		this.totalPoints = totalPoints;
	}

	@Column(name = "percentage")
	public Integer getPercentage() {
		return this.percentage;
	}

	public void setPercentage(Integer percentage) {
		this.percentage = percentage;
	}

	@Column(name = "rank")
	public Integer getRank() {
		return this.rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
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
}
