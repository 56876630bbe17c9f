/*
 * Maps a tbl_session row as a flat record of scalar columns with no associations. The date-valued
 * fields use timestamp mapping, so they keep both date and time. Boxed types let every column be
 * null, and nothing in the mapping checks ranges or fills the created and modified dates. Rows are
 * cached with nonstrict read-write, so a cached copy may briefly trail an update.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A class session a trainer plans: type, content, date and length, and how it is reviewed.
 */
@Entity
@Table(name = "tbl_session", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class TblSession implements Serializable {

	private Integer id;
	private String sessionType;
	private String classContent;
	/**
	 * TIMESTAMP keeps the time of day. A loaded value is a java.sql.Timestamp, whose equals is not
	 * symmetric with a plain Date, so compare values with getTime().
	 */
	private Date sessionDate;
	/**
	 * sessionHour and sessionMinute are separate unchecked Integers; either can be null and
	 * out-of-range values are stored as given.
	 */
	private Integer sessionHour;
	private Integer sessionMinute;
	/**
	 * Boxed Boolean, so null means unset; unboxing it in a condition throws NullPointerException.
	 */
	private Boolean reviewWeekly;
	private Boolean reviewMonthly;
	/**
	 * An unchecked count; nothing ties it to the weekly or monthly flags.
	 */
	private Integer noReviews;
	private Date createdOn;
	private Date modifiedOn;

	/** default constructor */
	public TblSession() {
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

	@Column(name = "session_type")
	public String getSessionType() {
		return this.sessionType;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	@Column(name = "class_content")
	public String getClassContent() {
		return this.classContent;
	}

	public void setClassContent(String classContent) {
		this.classContent = classContent;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "session_date")
	public Date getSessionDate() {
		return this.sessionDate;
	}

	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}

	@Column(name = "session_hour")
	public Integer getSessionHour() {
		return this.sessionHour;
	}

	public void setSessionHour(Integer sessionHour) {
		this.sessionHour = sessionHour;
	}

	@Column(name = "session_minute")
	public Integer getSessionMinute() {
		return this.sessionMinute;
	}

	public void setSessionMinute(Integer sessionMinute) {
		this.sessionMinute = sessionMinute;
	}

	@Column(name = "review_weekly")
	public Boolean getReviewWeekly() {
		return this.reviewWeekly;
	}

	public void setReviewWeekly(Boolean reviewWeekly) {
		this.reviewWeekly = reviewWeekly;
	}

	@Column(name = "review_monthly")
	public Boolean getReviewMonthly() {
		return this.reviewMonthly;
	}

	public void setReviewMonthly(Boolean reviewMonthly) {
		this.reviewMonthly = reviewMonthly;
	}

	@Column(name = "no_reviews")
	public Integer getNoReviews() {
		return this.noReviews;
	}

	public void setNoReviews(Integer noReviews) {
		this.noReviews = noReviews;
	}

	/**
	 * No annotation sets createdOn or modifiedOn, so they keep whatever the caller assigned before
	 * saving.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "created_on")
	public Date getCreatedOn() {
		return this.createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	/**
	 * Same timestamp mapping as createdOn; it is not refreshed automatically when updateTblSession
	 * runs.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "modified_on")
	public Date getModifiedOn() {
		return this.modifiedOn;
	}

	public void setModifiedOn(Date modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
}
