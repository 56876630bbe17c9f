/*
 * Maps a batch row: a name, lazy links to its course and its batch group, and created and updated
 * times. Both links are owned here through course_id and batch_group_id; BatchGroup.batchs only
 * mirrors the group link.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A batch teaches one course to one batch group; its name is the group name and the course
 * name joined by an underscore.
 */
@Entity
@Table(name = "batch", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Batch implements Serializable {

	private Integer id;
	/**
	 * Stored as given; nothing here builds it from the group and course names, so renaming either
	 * one leaves this value unchanged.
	 */
	private String name;
	private Course course;
	private BatchGroup batchGroup;
	/**
	 * Neither timestamp is set automatically by this class; both hold whatever the caller assigns.
	 */
	private Timestamp createdat;
	private Timestamp updatedat;

	/** default constructor */
	public Batch() {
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

	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Lazy, so reading the course outside an open session fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "course_id")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Setting this property is what links the batch; adding the batch to BatchGroup.batchs alone
	 * does not write batch_group_id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batch_group_id")
	public BatchGroup getBatchGroup() {
		return this.batchGroup;
	}

	public void setBatchGroup(BatchGroup batchGroup) {
		this.batchGroup = batchGroup;
	}

	@Column(name = "createdat")
	public Timestamp getCreatedat() {
		return this.createdat;
	}

	public void setCreatedat(Timestamp createdat) {
		this.createdat = createdat;
	}

	@Column(name = "updatedat")
	public Timestamp getUpdatedat() {
		return this.updatedat;
	}

	public void setUpdatedat(Timestamp updatedat) {
		this.updatedat = updatedat;
	}
}
