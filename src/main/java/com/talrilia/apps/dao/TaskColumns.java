/*
 * Holds the column mappings that several task entities inherit. As a mapped superclass it has no
 * table or entity of its own, so each subclass entity maps these getters onto the table it
 * declares. Because @Id sits on a getter, Hibernate uses property access: it reads and writes
 * state through these getters and setters, so logic added to them runs on every load and flush.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The columns of public.task that Task, ImageTask and VideoTask all map.
 */
@MappedSuperclass
public abstract class TaskColumns implements Serializable {

	private Integer id;
	private Integer itemId;
	/**
	 * Free text. Task's lesson_item_id expression tests item_type = 'LESSON' case-sensitively, so
	 * a value in another case links to no lesson.
	 */
	private String itemType;
	private String taskName;
	private String status;
	/**
	 * actorId and ownerId are plain ids with no association, so nothing in this mapping checks
	 * that they name existing rows.
	 */
	private Integer actorId;
	private Integer ownerId;
	private String reviewScheme;
	/**
	 * No annotation fills createdAt; it stays null unless the caller sets it.
	 */
	private Timestamp createdAt;

	/**
	 * The id comes from an identity column, so Hibernate inserts immediately on save to read it
	 * back.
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
	 * The writable mapping of item_id; the associations of the subclasses read the same column.
	 */
	@Column(name = "item_id")
	public Integer getItemId() {
		return this.itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	@Column(name = "item_type")
	public String getItemType() {
		return this.itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	@Column(name = "task_name")
	public String getTaskName() {
		return this.taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	@Column(name = "status")
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "actor_id")
	public Integer getActorId() {
		return this.actorId;
	}

	public void setActorId(Integer actorId) {
		this.actorId = actorId;
	}

	@Column(name = "owner_id")
	public Integer getOwnerId() {
		return this.ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	@Column(name = "review_scheme")
	public String getReviewScheme() {
		return this.reviewScheme;
	}

	public void setReviewScheme(String reviewScheme) {
		this.reviewScheme = reviewScheme;
	}

	@Column(name = "created_at")
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}
}
