package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Where;

/**
 * The VIDEO rows of public.task (the table Task maps): a task whose item_id is a video id. Only
 * rows with item_type 'VIDEO' are seen through this entity.
 */
@Entity
@Table(name = "task", schema = "public")
@Where(clause = "item_type = 'VIDEO'")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class VideoTask implements Serializable {

	private Integer id;
	private Integer itemId;
	private Video video;
	private String itemType;
	private String taskName;
	private String status;
	private Integer actorId;
	private Integer ownerId;
	private String reviewScheme;
	private Timestamp createdAt;

	public VideoTask() {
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

	/**
	 * The writable mapping of item_id. setVideo keeps it equal to the video's id, so a query by
	 * example on a task holding a video matches that video's tasks.
	 */
	@Column(name = "item_id")
	public Integer getItemId() {
		return this.itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	/**
	 * The video whose id is item_id; read-only and without a foreign key, because item_id of other
	 * task rows points at lessons and images.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "item_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
	public Video getVideo() {
		return this.video;
	}

	public void setVideo(Video video) {
		this.video = video;
		if (video != null) {
			this.itemId = video.getId();
		}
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
