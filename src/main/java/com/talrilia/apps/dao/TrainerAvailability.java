/*
 * Maps a trainer_availability row: one trainer, a day, a from and to time, whether the trainer is
 * available, and a travel radius. The trainer is a lazy Student association, so loading slots does
 * not load the trainer. The named query is declared on this entity, so it is parsed along with the
 * mapping.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A time slot on a day when a trainer (a Student row) is or is not available, with the distance
 * the trainer will travel. TrainerAvailabilityDAO.findByTrainer runs the named query below with
 * the trainer entity bound to trainerId.
 */
@Entity
@Table(name = "trainer_availability", schema = "public")
@NamedQuery(name = "TrainerAvailability.findByTrainer", query = "from TrainerAvailability as model where model.trainerId = :trainerId")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class TrainerAvailability implements Serializable {

	private Integer id;
	/**
	 * The field holds a Student entity despite its name. The named query compares model.trainerId,
	 * so renaming this property breaks it, and Hibernate reports that when the session factory is
	 * built.
	 */
	private Student trainerId;
	private Date date;
	private Date fromTime;
	private Date toTime;
	private Boolean availabilityStatus;
	private Integer reachRadiusInKms;

	/** default constructor */
	public TrainerAvailability() {
	}

	/**
	 * The database assigns the id; it stays null until insert.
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
	 * A lazy proxy; the trainer's fields can only be read while the session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "trainer_id")
	public Student getTrainerId() {
		return this.trainerId;
	}

	public void setTrainerId(Student trainerId) {
		this.trainerId = trainerId;
	}

	/**
	 * DATE drops the time of day: a value of 14:30 on some day reads back as midnight of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "date")
	public Date getDate() {
		return this.date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * fromTime and toTime store a full date and time of their own, separate from date. Nothing
	 * checks that fromTime precedes toTime or falls on that day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "from_time")
	public Date getFromTime() {
		return this.fromTime;
	}

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "to_time")
	public Date getToTime() {
		return this.toTime;
	}

	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	/**
	 * TrainerService compares this with == false, so it must not be null on stored rows.
	 */
	@Column(name = "availability_status")
	public Boolean getAvailabilityStatus() {
		return this.availabilityStatus;
	}

	public void setAvailabilityStatus(Boolean availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}

	/**
	 * An unchecked Integer, so null and negative values are stored as given.
	 */
	@Column(name = "reach_radius_in_kms")
	public Integer getReachRadiusInKms() {
		return this.reachRadiusInKms;
	}

	public void setReachRadiusInKms(Integer reachRadiusInKms) {
		this.reachRadiusInKms = reachRadiusInKms;
	}
}
