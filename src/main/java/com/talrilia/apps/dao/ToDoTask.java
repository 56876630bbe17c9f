/*
 * Maps a to_do_task row as a flat record. The user references (userId, sharedBy) and sharedTaskId
 * are plain Integer columns, so reading a task loads no other row, and nothing in the mapping
 * checks that those ids exist. String and Boolean fields are stored as given, nulls included. Rows
 * are cached with nonstrict read-write.
 */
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
 * A to-do item of a user, possibly shared by another user (see ToDoTaskType).
 */
@Entity
@Table(name = "to_do_task", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class ToDoTask implements Serializable {

	private Integer id;
	/**
	 * Free text; the mapping places no restriction on its values.
	 */
	private String taskType;
	private Integer userId;
	private String taskTitle;
	/**
	 * No length or column definition is given, so if Hibernate generates the schema this column,
	 * like the other strings here, becomes a default-length varchar, and longer notes fail on
	 * insert.
	 */
	private String userNote;
	private String userMediaUrl;
	private String reminderType;
	/**
	 * isActive and markedAsFavourite are boxed, so null is possible; unboxing null throws
	 * NullPointerException.
	 */
	private Boolean isActive;
	private Boolean markedAsFavourite;
	/**
	 * A plain user id; with sharedTaskId it records where a shared copy came from, and nothing
	 * links either to a row.
	 */
	private Integer sharedBy;
	private Integer sharedTaskId;

	/** default constructor */
	public ToDoTask() {
	}

	/**
	 * Identity generation: id is null until the insert.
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

	@Column(name = "task_type")
	public String getTaskType() {
		return this.taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	@Column(name = "user_id")
	public Integer getUserId() {
		return this.userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Column(name = "task_title")
	public String getTaskTitle() {
		return this.taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	@Column(name = "user_note")
	public String getUserNote() {
		return this.userNote;
	}

	public void setUserNote(String userNote) {
		this.userNote = userNote;
	}

	@Column(name = "user_media_url")
	public String getUserMediaUrl() {
		return this.userMediaUrl;
	}

	public void setUserMediaUrl(String userMediaUrl) {
		this.userMediaUrl = userMediaUrl;
	}

	@Column(name = "reminder_type")
	public String getReminderType() {
		return this.reminderType;
	}

	public void setReminderType(String reminderType) {
		this.reminderType = reminderType;
	}

	@Column(name = "is_active")
	public Boolean getIsActive() {
		return this.isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Column(name = "marked_as_favourite")
	public Boolean getMarkedAsFavourite() {
		return this.markedAsFavourite;
	}

	public void setMarkedAsFavourite(Boolean markedAsFavourite) {
		this.markedAsFavourite = markedAsFavourite;
	}

	@Column(name = "shared_by")
	public Integer getSharedBy() {
		return this.sharedBy;
	}

	public void setSharedBy(Integer sharedBy) {
		this.sharedBy = sharedBy;
	}

	@Column(name = "shared_task_id")
	public Integer getSharedTaskId() {
		return this.sharedTaskId;
	}

	public void setSharedTaskId(Integer sharedTaskId) {
		this.sharedTaskId = sharedTaskId;
	}
}
