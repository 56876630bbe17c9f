/*
 * Hibernate entity for public.trainer_batch: each row pairs one Student, acting as trainer, with
 * one Batch through the trainer_id and batch_id columns. Both links load lazily. Rows are kept in
 * the second-level cache without locking, so a read may briefly return values older than a
 * concurrent update.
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
 * Assigns a trainer (a Student row with the trainer user type) to a batch.
 */
@Entity
@Table(name = "trainer_batch", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class TrainerBatch implements Serializable {

	private Integer id;
	private Student trainer;
	private Batch batch;

	/** default constructor */
	public TrainerBatch() {
	}

	/**
	 * Null on new instances until the database identity column supplies it on insert; when a batch
	 * has several rows, TrainerBatchDAO.findByBatch picks the one with the lowest id.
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "trainer_id")
	public Student getTrainer() {
		return this.trainer;
	}

	public void setTrainer(Student trainer) {
		this.trainer = trainer;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batch_id")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
}
