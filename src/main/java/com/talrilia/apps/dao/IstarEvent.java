/*
 * Declares the columns shared by every kind of event: a UUID id, the acting Student, the creator
 * id, a date with separate hour and minute, an active flag, type, status, action, a task UUID and
 * two timestamps. Under table-per-class inheritance each concrete subclass, such as JobsEvent,
 * repeats these columns in its own table. A query or get on IstarEvent itself searches all of
 * those tables. The id is made in Java, so ids stay unique across the separate tables.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Type;

/**
 * Root of the events: each kind of event (batch schedule, doubt, job ...) keeps these columns in
 * its own table.
 */
@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public abstract class IstarEvent implements Serializable {

	private UUID id;
	private Student actor;
	private Integer creatorId;
	private Date eventdate;
	private Integer eventhour;
	private Integer eventminute;
	private Boolean isactive;
	private String type;
	private String status;
	private String action;
	private UUID taskId;
	private Date createdAt;
	private Date updatedAt;

	/**
	 * uuid2 creates the id in the application before the insert, and pg-uuid stores it in a native
	 * Postgres uuid column.
	 */
	@Id
	@GenericGenerator(name = "uuid-gen", strategy = "uuid2")
	@GeneratedValue(generator = "uuid-gen")
	@Type(type = "pg-uuid")
	public UUID getId() {
		return this.id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	/**
	 * The actor must be a Student, not just any user, and it is loaded lazily on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "actor_id")
	public Student getActor() {
		return this.actor;
	}

	public void setActor(Student actor) {
		this.actor = actor;
	}

	@Column(name = "creator_id")
	public Integer getCreatorId() {
		return this.creatorId;
	}

	public void setCreatorId(Integer creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * eventdate is a full timestamp, while eventhour and eventminute are separate columns; setting
	 * one of them never changes the others.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "eventdate")
	public Date getEventdate() {
		return this.eventdate;
	}

	public void setEventdate(Date eventdate) {
		this.eventdate = eventdate;
	}

	@Column(name = "eventhour")
	public Integer getEventhour() {
		return this.eventhour;
	}

	public void setEventhour(Integer eventhour) {
		this.eventhour = eventhour;
	}

	@Column(name = "eventminute")
	public Integer getEventminute() {
		return this.eventminute;
	}

	public void setEventminute(Integer eventminute) {
		this.eventminute = eventminute;
	}

	@Column(name = "isactive")
	public Boolean getIsactive() {
		return this.isactive;
	}

	public void setIsactive(Boolean isactive) {
		this.isactive = isactive;
	}

	@Column(name = "type")
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "status")
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "action")
	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * taskId is a plain uuid column, not a mapped association, so this mapping adds no join and
	 * loads no entity for it.
	 */
	@Column(name = "task_id")
	@Type(type = "pg-uuid")
	public UUID getTaskId() {
		return this.taskId;
	}

	public void setTaskId(UUID taskId) {
		this.taskId = taskId;
	}

	/**
	 * created_at and updated_at change only through their setters; nothing in this class fills
	 * them in.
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
