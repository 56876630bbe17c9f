/*
 * Maps a row that ties a user to a batch group and records the user's type as text. Both links are
 * lazy and owned here through batch_group_id and student_id; BatchGroup.batchStudentses only
 * mirrors the group link.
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
 * Membership of a user (student or trainer) in a batch group. Raw SQL also inserts these rows,
 * some without an id, so the id is an identity column.
 */
@Entity
@Table(name = "batch_students", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class BatchStudents implements Serializable {

	/**
	 * Null until insert, when the identity column fills it.
	 */
	private Integer id;
	private BatchGroup batchGroup;
	/**
	 * Mapped to Student whatever the user type, so every membership row points at a Student row
	 * through student_id.
	 */
	private Student student;
	/**
	 * Free text; nothing here limits the values, so lookups must match the exact spelling that was
	 * stored.
	 */
	private String userType;

	/** default constructor */
	public BatchStudents() {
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batch_group_id")
	public BatchGroup getBatchGroup() {
		return this.batchGroup;
	}

	public void setBatchGroup(BatchGroup batchGroup) {
		this.batchGroup = batchGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_id")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@Column(name = "user_type")
	public String getUserType() {
		return this.userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
