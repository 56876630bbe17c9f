/*
 * Maps one row of public.pincode: a numeric pin with the city, state and country it belongs to,
 * plus a database-generated id. Other entities such as OrganizationPersonOfContact refer to it
 * through pincode_id.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Pincode entity mapped to the public.pincode table.
 */
@Entity
@Table(name = "pincode", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Pincode implements Serializable {

	private Integer id;
	private String city;
	private String country;
	private String state;
	/**
	 * Boxed, so a missing pin reads as null; PincodeDAO.findByPin queries this property.
	 */
	private Integer pin;

	public Pincode() {
	}

	/**
	 * Leaves id null so the identity column assigns it on insert; the argument order is city,
	 * country, state, then pin, and the three strings are easy to swap.
	 */
	public Pincode(String city, String country, String state, Integer pin) {
		this.city = city;
		this.country = country;
		this.state = state;
		this.pin = pin;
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

	@Column(name = "city")
	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Column(name = "country")
	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	@Column(name = "state")
	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Column(name = "pin")
	public Integer getPin() {
		return this.pin;
	}

	public void setPin(Integer pin) {
		this.pin = pin;
	}
}
