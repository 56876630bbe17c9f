/*
 * Maps public.event_workflow_status. It holds the event as a raw uuid with no entity link, the
 * user as a plain integer id, a status string and two timestamps. Nothing in this class fills in
 * the timestamps or checks the status value, so callers must set them.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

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
import org.hibernate.annotations.Type;

/**
 * Current workflow status of one event for one user; the event is kept as its bare uuid.
 */
@Entity
@Table(name = "event_workflow_status", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class EventWorkflowStatus implements Serializable {

	// Fields

	private Integer id;
	/**
	 * Stored through Hibernate's pg-uuid type, which binds the value as a PostgreSQL uuid instead
	 * of as text or bytes.
	 */
	private UUID eventId;
	/**
	 * A bare id, not an association, so queries match it as a number and loading a row never loads
	 * a user.
	 */
	private Integer userId;
	private String status;
	private Date createdAt;
	private Date updatedAt;

	// Constructors

	/** default constructor */
	public EventWorkflowStatus() {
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

	@Column(name = "event_id")
	@Type(type = "pg-uuid")
	public UUID getEventId() {
		return this.eventId;
	}

	public void setEventId(UUID eventId) {
		this.eventId = eventId;
	}

	@Column(name = "user_id")
	public Integer getUserId() {
		return this.userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Column(name = "status")
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day, where DATE would drop the time; updatedAt
	 * is mapped the same way.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "created_at")
	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "updated_at")
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}
}
