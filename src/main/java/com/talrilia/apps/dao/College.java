/*
 * Hibernate entity for the college table, an Organization subtype that owns one-to-many
 * collections of placement officers, batch groups, org admins, students, coordinators, recruiters,
 * classrooms and campaigns. Each collection is mapped by a college property on the child side,
 * loads lazily, and cascades all operations from the college.
 */
package com.talrilia.apps.dao;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "college", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = "id"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class College extends Organization {

	/**
	 * Each set starts empty, so getters on a new College return an empty set instead of null.
	 */
	private Set<PlacementOfficer> placementOfficers = new HashSet<PlacementOfficer>(0);
	private Set<BatchGroup> batchGroups = new HashSet<BatchGroup>(0); 
	private Set<OrgAdmin>orgAdmins=new HashSet<OrgAdmin>(0);
	private Set<Student> students = new HashSet<Student>(0);
	private Set<IstarCoordinator> istarCoordinators = new HashSet<IstarCoordinator>(0); 
	private Set<CollegeRecruiter> collegeRecruiters = new HashSet<CollegeRecruiter>(0); 
	private Set<ClassroomDetails> classroomDetailses = new HashSet<ClassroomDetails>(0);
	private Set<Campaigns>campaignses=new HashSet<Campaigns>(0);
	public College() {
	}

	public College(Address address, String name, String orgType, Integer maxStudents) {
		 
	}

	 

	/**
	 * Through mappedBy, the child's college property owns the link, so adding a child to this set
	 * persists the association only if that child's college is also set.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<PlacementOfficer> getPlacementOfficers() {
		return this.placementOfficers;
	}

	public void setPlacementOfficers(Set<PlacementOfficer> placementOfficers) {
		this.placementOfficers = placementOfficers;
	}

	 
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<BatchGroup> getBatchGroups() {
		return this.batchGroups;
	}

	public void setBatchGroups(Set<BatchGroup> batchGroups) {
		this.batchGroups = batchGroups;
	}

	/**
	 * With CascadeType.ALL, deleting a College also deletes its org admins and the members of
	 * every other collection mapped here.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<OrgAdmin> getOrgAdmins() {
		return orgAdmins;
	}

	public void setOrgAdmins(Set<OrgAdmin> orgAdmins) {
		this.orgAdmins = orgAdmins;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<IstarCoordinator> getIstarCoordinators() {
		return this.istarCoordinators;
	}

	public void setIstarCoordinators(Set<IstarCoordinator> istarCoordinators) {
		this.istarCoordinators = istarCoordinators;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<CollegeRecruiter> getCollegeRecruiters() {
		return this.collegeRecruiters;
	}

	public void setCollegeRecruiters(Set<CollegeRecruiter> collegeRecruiters) {
		this.collegeRecruiters = collegeRecruiters;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<ClassroomDetails> getClassroomDetailses() {
		return this.classroomDetailses;
	}

	public void setClassroomDetailses(Set<ClassroomDetails> classroomDetailses) {
		this.classroomDetailses = classroomDetailses;
	}

	/**
	 * Students load lazily, so reading this set needs an open Hibernate session; outside one the
	 * collection cannot initialise.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<Student> getStudents() {
		return students;
	}

	public void setStudents(Set<Student> students) {
		this.students = students;
	}

	/**
	 * Campaigns follow the same lazy, cascading, child-owned mapping as the other collections.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "college")
	public Set<Campaigns> getCampaignses() {
		return this.campaignses;
	}

	public void setCampaignses(Set<Campaigns> campaignses) {
		this.campaignses = campaignses;
	}

}
