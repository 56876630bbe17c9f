/*
 * Hibernate entity for the public istar_task_workflow_concrete table. Each row is one stage with
 * its action and an event id, keyed by a generated UUID and tied eagerly to the IstarTaskType
 * named by its task_type column.
 */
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

@Entity
@Table(name = "istar_task_workflow_concrete", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class IstarTaskWorkflowConcrete implements Serializable {

	// Fields

	private UUID id;
	private String stage;
	private IstarTaskType istarTaskType;
	/**
	 * A plain pg-uuid column value, not a mapped relation, so no event object is loaded with it.
	 */
	private UUID eventID;
	private String taskAction;

	// Constructors

	/** default constructor */
	public IstarTaskWorkflowConcrete() {
	}

	/** minimal constructor */
	public IstarTaskWorkflowConcrete(String stage) {
		this.stage = stage;
	}

	/** full constructor; taskType is not stored */
	public IstarTaskWorkflowConcrete(String stage, String taskType, String taskAction) {
		this.stage = stage;
		this.taskAction = taskAction;
	}

	// Property accessors
	@Id
	@GenericGenerator(name = "uuid-gen", strategy = "uuid2")
	@GeneratedValue(generator = "uuid-gen")	
	@Type(type="pg-uuid")
	public UUID getId() {
		return this.id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	/**
	 * Declared not null, so a stage must be set before saving.
	 */
	@Column(name = "stage", nullable = false)
	public String getStage() {
		return this.stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}
	
	/**
	 * task_type is neither inserted nor updated through this link, so setIstarTaskType changes
	 * only the loaded object, never the column. Eager fetch loads the task type, and its eager
	 * workflow sets, whenever this row loads.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "task_type", insertable = false, updatable = false)
	public IstarTaskType getIstarTaskType() {
		return this.istarTaskType;
	}

	public void setIstarTaskType(IstarTaskType istarTaskType) {
		this.istarTaskType = istarTaskType;
	}

	@Column(name = "task_action")
	public String getTaskAction() {
		return taskAction;
	}

	public void setTaskAction(String taskAction) {
		this.taskAction = taskAction;
	}

	@Column(name = "event_id")
	@Type(type="pg-uuid")
	public UUID getEventID() {
		return eventID;
	}

	public void setEventID(UUID eventID) {
		this.eventID = eventID;
	}
}
