package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ForeignKey;

/**
 * A group of students of one college (a class or section); batches pair it with courses.
 * Raw seeding SQL inserts rows without an id, so the id is an identity column.
 */
@Entity
@Table(name = "batch_group", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class BatchGroup implements Serializable {

	private Integer id;
	private College college;
	private String name;
	private Integer maxStudents;
	private Timestamp createdat;
	private Timestamp updatedat;
	private Set<BatchStudents> batchStudentses = new HashSet<BatchStudents>(0);
	private Set<Batch> batchs = new HashSet<Batch>(0);

	/** default constructor */
	public BatchGroup() {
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

	// Raw SQL stores the id of an organization row that may have no college row, so no foreign key.
	@ManyToOne(fetch = FetchType.LAZY)
	@ForeignKey(name = "none")
	@JoinColumn(name = "college_id")
	public College getCollege() {
		return this.college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "max_students")
	public Integer getMaxStudents() {
		return this.maxStudents;
	}

	public void setMaxStudents(Integer maxStudents) {
		this.maxStudents = maxStudents;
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

	/**
	 * Membership rows own the link through their batchGroup property.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "batchGroup")
	public Set<BatchStudents> getBatchStudentses() {
		return this.batchStudentses;
	}

	public void setBatchStudentses(Set<BatchStudents> batchStudentses) {
		this.batchStudentses = batchStudentses;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "batchGroup")
	public Set<Batch> getBatchs() {
		return this.batchs;
	}

	public void setBatchs(Set<Batch> batchs) {
		this.batchs = batchs;
	}
}
