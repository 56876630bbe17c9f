/*
 * Maps the shared columns of public.organization: a name, an org_type string, a lazily loaded
 * Address, a student cap and two free-text profile fields. The id comes from an identity column,
 * so it exists only after the insert runs, and a load through this class reads this table together
 * with whichever subtype table holds the same id.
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
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Root of the organizations: the organization table holds the shared columns, and college,
 * company and government join it on id.
 */
@Entity
@Table(name = "organization", schema = "public")
@Inheritance(strategy = InheritanceType.JOINED)
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Organization implements Serializable {

	/**
	 * Null until the database assigns it on insert, so a new Organization has no id before save.
	 */
	private Integer id;
	private String name;
	private String orgType;
	private Address address;
	private Integer maxStudents;
	private String company_profile;
	private String industry;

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

	@Column(name = "org_type")
	public String getOrgType() {
		return this.orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	/**
	 * Only the address_id key is read with the row; the Address itself loads on first access
	 * through a proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "address_id")
	public Address getAddress() {
		return this.address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * Boxed Integer, so an unset column reads as null rather than zero.
	 */
	@Column(name = "max_students")
	public Integer getMaxStudents() {
		return this.maxStudents;
	}

	public void setMaxStudents(Integer maxStudents) {
		this.maxStudents = maxStudents;
	}

	@Column(name = "company_profile")
	public String getCompany_profile() {
		return this.company_profile;
	}

	public void setCompany_profile(String company_profile) {
		this.company_profile = company_profile;
	}

	@Column(name = "industry")
	public String getIndustry() {
		return this.industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}
}
