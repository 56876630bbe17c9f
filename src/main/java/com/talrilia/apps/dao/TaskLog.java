/*
 * Maps a task_log row as a flat record. Every reference is a plain Integer column with no
 * association, so loading a log never loads a task. Nothing in the mapping checks that taskId,
 * item_id or actorId name existing rows. Callers fill every field themselves, createdAt included.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;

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
 * One status change of a task, with the reviewer's comments, mapped to public.task_log. task_id
 * and item_id are plain ids (item_type says what item_id is: LESSON, SLIDE, QUESTION, IMAGE ...).
 */
@Entity
@Table(name = "task_log", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class TaskLog implements Serializable {

	private Integer id;
	/**
	 * A plain id rather than a Task association, so deleting the task leaves this value unchanged.
	 */
	private Integer taskId;
	/**
	 * The field and accessors use an underscore, so HQL and Criteria must say item_id here, unlike
	 * itemId on TaskColumns.
	 */
	private Integer item_id;
	private String itemType;
	/**
	 * Stored as free text; the mapping does not restrict it to the values Task.status uses.
	 */
	private String changedStatus;
	private String comments;
	private Integer actorId;
	private Timestamp createdAt;

	public TaskLog() {
	}

	/**
	 * Identity generation: the id is null until the row is inserted.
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

	@Column(name = "task_id")
	public Integer getTaskId() {
		return this.taskId;
	}

	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	@Column(name = "item_id")
	public Integer getItem_id() {
		return this.item_id;
	}

	public void setItem_id(Integer item_id) {
		this.item_id = item_id;
	}

	@Column(name = "item_type")
	public String getItemType() {
		return this.itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	@Column(name = "changed_status")
	public String getChangedStatus() {
		return this.changedStatus;
	}

	public void setChangedStatus(String changedStatus) {
		this.changedStatus = changedStatus;
	}

	/**
	 * A text column, so long reviewer comments are not cut to a default varchar length.
	 */
	@Column(name = "comments", columnDefinition = "text")
	public String getComments() {
		return this.comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Column(name = "actor_id")
	public Integer getActorId() {
		return this.actorId;
	}

	public void setActorId(Integer actorId) {
		this.actorId = actorId;
	}

	/**
	 * Not filled by any annotation; it stays null unless set.
	 */
	@Column(name = "created_at")
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}
}
