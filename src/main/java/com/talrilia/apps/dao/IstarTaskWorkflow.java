package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Type;

/**
 * One stage of a task type's workflow, keyed by a Postgres UUID; order_id gives the position of
 * the stage within its task type.
 */
@Entity
@Table(name = "istar_task_workflow", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class IstarTaskWorkflow implements Serializable {

	// Fields

	private UUID id;
	private IstarTaskType istarTaskType;
	private String stage;
	private Integer orderId;

	// Constructors

	/** default constructor */
	public IstarTaskWorkflow() {
	}

	// Property accessors
	@Id
	@GenericGenerator(name = "uuid-gen", strategy = "uuid2")
	@GeneratedValue(generator = "uuid-gen")
	@Type(type = "pg-uuid")
	public UUID getId() {
		return this.id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	/**
	 * Owning side of IstarTaskType.istarTaskWorkflows; the task type's uuid is stored in task_id.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "task_id")
	public IstarTaskType getIstarTaskType() {
		return this.istarTaskType;
	}

	public void setIstarTaskType(IstarTaskType istarTaskType) {
		this.istarTaskType = istarTaskType;
	}

	@Column(name = "stage")
	public String getStage() {
		return this.stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	@Column(name = "order_id")
	public Integer getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
}
