/*
 * Hibernate entity that extends IstarEvent with a required batch, an optional Cmsession and
 * classroom, and an event name, stored in batch_schedule_event. The annotations sit on getters, so
 * Hibernate uses property access for these fields.
 */
package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "batch_schedule_event", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = "id"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class BatchScheduleEvent extends IstarEvent  {
	/**
	 * Package-private fields back the mapped properties, and Hibernate reaches them through the
	 * getters below.
	 */
	Cmsession cmsession;Batch batch;String event_name;ClassroomDetails classroom;
	/**
	 * Required link, because batch_id is not nullable; the Batch is a lazy proxy loaded on first
	 * access while the session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batch_id", nullable = false)
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cmsession_id")
	public Cmsession getCmsession() {
		return cmsession;
	}

	public void setCmsession(Cmsession cmsession) {
		this.cmsession = cmsession;
	}

	/**
	 * The property is named eventName after this getter, and it pairs with setEventName below.
	 */
	@Column(name = "event_name")
	public String getEventName() {
		return event_name;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "classroom_id")
	public ClassroomDetails getClassroom() {
		return classroom;
	}

	public void setClassroom(ClassroomDetails classroom) {
		this.classroom = classroom;
	}

	 

	public void setEventName(String event_name) {
		this.event_name = event_name;
	}

}
