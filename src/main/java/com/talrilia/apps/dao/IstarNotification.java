package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Type;

/**
 * A stored notification from one user to another, optionally tied to an event by its uuid. The id
 * is a serial column, so rows inserted by raw SQL without an id get one from its sequence.
 */
@Entity
@Table(name = "istar_notification", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class IstarNotification implements Serializable {

	// Fields

	private Integer id;
	private UUID eventId;
	private Integer senderId;
	private Integer receiverId;
	private String title;
	private String details;
	private String status;
	private String action;
	private String type;
	private Boolean is_event_based;
	private Timestamp createdAt;

	// Constructors

	/** default constructor */
	public IstarNotification() {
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

	@Column(name = "sender_id")
	public Integer getSenderId() {
		return this.senderId;
	}

	public void setSenderId(Integer senderId) {
		this.senderId = senderId;
	}

	@Column(name = "receiver_id")
	public Integer getReceiverId() {
		return this.receiverId;
	}

	public void setReceiverId(Integer receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * Title and details are text columns: callers build them from course, session and vacancy
	 * names of any length.
	 */
	@Column(name = "title", columnDefinition = "text")
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "details", columnDefinition = "text")
	public String getDetails() {
		return this.details;
	}

	public void setDetails(String details) {
		this.details = details;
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

	@Column(name = "type")
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The property is named is_event_based after its getter and setter, as the callers write it.
	 */
	@Column(name = "is_event_based")
	public Boolean getIs_event_based() {
		return this.is_event_based;
	}

	public void setIs_event_based(Boolean is_event_based) {
		this.is_event_based = is_event_based;
	}

	@Column(name = "created_at")
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}
}
