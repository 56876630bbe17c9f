/*
 * Maps a student_share row to its id and the student it was shared with. The row is cached with
 * nonstrict read-write, so a cached copy may briefly lag behind an update.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;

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
 * Something shared with a student; only the receiving student is mapped.
 */
@Entity
@Table(name = "student_share", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class StudentShare implements Serializable {

	private Integer id;
	/**
	 * Holds the receiving Student entity, loaded lazily through shared_with_id.
	 */
	private Student sharedWith;

	/** default constructor */
	public StudentShare() {
	}

	/**
	 * Identity generation: id stays null until insert.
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
	 * A lazy proxy; touching its fields outside an open session fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "shared_with_id")
	public Student getSharedWith() {
		return this.sharedWith;
	}

	public void setSharedWith(Student sharedWith) {
		this.sharedWith = sharedWith;
	}
}
