package com.talrilia.apps.dao;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A simple notification row for a student about one item (for example a doubt): the student id,
 * a short text and the item id. Not to be confused with the abstract
 * com.talrilia.apps.notifications.Notification.
 */
@Entity
@Table(name = "notification", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Notification implements Serializable {

	// Fields

	private Integer id;
	private Integer studentId;
	private String message;
	private Integer itemId;

	// Constructors

	/** default constructor */
	public Notification() {
	}

	/** full constructor, e.g. (student id, "Asked a Doubt", doubt id) */
	public Notification(Integer studentId, String message, Integer itemId) {
		this.studentId = studentId;
		this.message = message;
		this.itemId = itemId;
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

	@Column(name = "student_id")
	public Integer getStudentId() {
		return this.studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	@Column(name = "message")
	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Column(name = "item_id")
	public Integer getItemId() {
		return this.itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
}
