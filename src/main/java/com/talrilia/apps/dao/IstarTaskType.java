/*
 * Hibernate entity for the public istar_task_type table, keyed by a UUID that Hibernate generates
 * with the uuid2 strategy and stores as a PostgreSQL uuid. Besides its plain columns, it holds
 * three one-to-many sets owned by each child's "istarTaskType" property. fetchIstarTaskWorkflows
 * ignores the mapped workflow set; it runs raw SQL for stage ids and loads each stage through
 * IstarTaskWorkflowDAO.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "istar_task_type", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class IstarTaskType implements Serializable {

	// Fields

	private UUID id;
	private String type;
	private String taskCategory;
	private Integer ownerOrganization;
	private String changeLevel;
	private Boolean isOpen;

	private Set<IstarTaskWorkflow> istarTaskWorkflows = new HashSet<IstarTaskWorkflow>(
			0);
	private Set<IstarTaskWorkflowConcrete> istarTaskWorkflowConcretes = new HashSet<IstarTaskWorkflowConcrete>(
			0);
	private Set<Vacancy> vacancies = new HashSet<Vacancy>(0);

	// Constructors

	/** default constructor */
	public IstarTaskType() {
	}

	/** minimal constructor */
	public IstarTaskType(String type) {
		this.type = type;
	}

	/** full constructor; the workflow set is not stored */
	public IstarTaskType(String type, Set<IstarTaskWorkflow> istarTaskWorkflows) {
		this.type = type;
	}

	/**
	 * Vacancies are lazy, so they load only when first read, which needs the session still open.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "istarTaskType")	
	public Set<Vacancy> getVacancies() {
		return this.vacancies;
	}

	public void setVacancies(Set<Vacancy> vacancies) {
		this.vacancies = vacancies;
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

	@Column(name = "type", nullable = false)
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Eager fetch here and on the concrete set means loading a task type always brings both sets
	 * of workflow rows with it.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "istarTaskType")	
	public Set<IstarTaskWorkflow> getIstarTaskWorkflows() {
		return this.istarTaskWorkflows;
	}

	public void setIstarTaskWorkflows(Set<IstarTaskWorkflow> istarTaskWorkflows) {
		this.istarTaskWorkflows = istarTaskWorkflows;
	}
	
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "istarTaskType")	
	public Set<IstarTaskWorkflowConcrete> getIstarTaskWorkflowConcretes() {
		return this.istarTaskWorkflowConcretes;
	}

	public void setIstarTaskWorkflowConcretes(Set<IstarTaskWorkflowConcrete> istarTaskWorkflowConcretes) {
		this.istarTaskWorkflowConcretes = istarTaskWorkflowConcretes;
	}

	@Column(name = "task_category")
	
	public String getTaskCategory() {
		return taskCategory;
	}

	public void setTaskCategory(String taskCategory) {
		this.taskCategory = taskCategory;
	}

	/**
	 * Holds an organization id as a plain number, not a mapped link, so Hibernate loads no
	 * Organization for it.
	 */
	@Column(name = "owner_organization")
	public Integer getOwnerOrganization() {
		return ownerOrganization;
	}

	public void setOwnerOrganization(Integer ownerOrganization) {
		this.ownerOrganization = ownerOrganization;
	}

	@Column(name = "change_level")
	public String getChangeLevel() {
		return changeLevel;
	}

	public void setChangeLevel(String changeLevel) {
		this.changeLevel = changeLevel;
	}

	/**
	 * Boxed Boolean, so a null column gives null here rather than false.
	 */
	@Column(name = "is_open")
	public Boolean getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(Boolean isOpen) {
		this.isOpen = isOpen;
	}
	
	// Workflow stages of this task type in order, skipping those whose stage starts with "NOT_"
	public List<IstarTaskWorkflow> fetchIstarTaskWorkflows()
	{
		List<IstarTaskWorkflow> data = new ArrayList<IstarTaskWorkflow>();
		// Casting id to VARCHAR lets each value be parsed back with UUID.fromString. This type's
		// own id is put in as a quoted literal and compared with task_id.
		String sql = "SELECT CAST(id as VARCHAR), istar_task_workflow.stage FROM istar_task_workflow "
				+ "  WHERE istar_task_workflow.task_id ='"+ this.id + "' ORDER BY order_id";

		DBUTILS utils = new DBUTILS();
		List<HashMap<String, Object>> table = utils.executeQuery(sql);

		for (HashMap<String, Object> row : table)
		{
			// Each row triggers its own findById, so N stages cost N further loads. The list keeps
			// order_id order because rows are appended as they arrive.
			IstarTaskWorkflow stage = new IstarTaskWorkflowDAO().findById(UUID.fromString(row.get("id").toString()));
			// The prefix test is case-sensitive: stages DRAFT, NOT_REVIEWED and PUBLISHED give
			// [DRAFT, PUBLISHED], while not_reviewed would be kept.
			if(!stage.getStage().startsWith("NOT_")){
				data.add( stage );
			}
		}
		return data;
	}
	

}
