/*
 * Maps a row of public.organization_person_of_contact: a contact's full name, two address lines,
 * mobile and phone numbers, and lazy links to a Pincode and to the Organization the contact
 * belongs to. The id is generated by the database on insert, and both links load only when first
 * read inside an open session.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.math.BigInteger;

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
 * The person to contact at an organization, with an address and phone numbers.
 */
@Entity
@Table(name = "organization_person_of_contact", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class OrganizationPersonOfContact implements Serializable {

	private Integer id;
	private String fullName;
	private String addressLine1;
	private String addressLine2;
	private Pincode pincode;
	/**
	 * BigInteger holds whole numbers of any length, so a number wider than a long still fits.
	 */
	private BigInteger mobile;
	private BigInteger phone;
	private Organization organization;

	/** default constructor */
	public OrganizationPersonOfContact() {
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

	@Column(name = "full_name")
	public String getFullName() {
		return this.fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@Column(name = "address_line1")
	public String getAddressLine1() {
		return this.addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	@Column(name = "address_line2")
	public String getAddressLine2() {
		return this.addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	/**
	 * The Pincode carries city, state and country, so this entity stores only the street lines
	 * itself and points at the pincode row through pincode_id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pincode_id")
	public Pincode getPincode() {
		return this.pincode;
	}

	public void setPincode(Pincode pincode) {
		this.pincode = pincode;
	}

	@Column(name = "mobile")
	public BigInteger getMobile() {
		return this.mobile;
	}

	public void setMobile(BigInteger mobile) {
		this.mobile = mobile;
	}

	@Column(name = "phone")
	public BigInteger getPhone() {
		return this.phone;
	}

	public void setPhone(BigInteger phone) {
		this.phone = phone;
	}

	/**
	 * Many contacts can point at one organization through organization_id; the loaded object may
	 * be a subtype of Organization because of its joined inheritance.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	public Organization getOrganization() {
		return this.organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}
}
