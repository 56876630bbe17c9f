/*
 * Maps one postal address row to Hibernate: two address lines, optional coordinates and a lazy
 * link to its pincode. The annotations sit on the getters, so Hibernate reads and writes state
 * through the getters and setters rather than the fields, and each mapped property needs a
 * matching pair. Instances go into the second-level cache with nonstrict read-write, so a cached
 * copy can briefly lag a concurrent update.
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
 * Address entity mapped to the public.address table.
 */
@Entity
@Table(name = "address", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Address implements Serializable {

	private Integer id;
	private Pincode pincode;
	private String addressline1;
	private String addressline2;
	/**
	 * Double wrappers, so a missing coordinate reads as null rather than zero.
	 */
	private Double addressGeoLatitude;
	private Double addressGeoLongitude;

	public Address() {
	}

	/**
	 * Leaves the id and both coordinates null; the id is filled only when the row is saved.
	 */
	public Address(Pincode pincode, String addressline1, String addressline2) {
		this.pincode = pincode;
		this.addressline1 = addressline1;
		this.addressline2 = addressline2;
	}

	/**
	 * The database assigns the id on insert, so a new instance has it only after save.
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

	/**
	 * Lazy, so the pincode is a proxy that loads on first use and needs an open session at that
	 * point.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pincode_id")
	public Pincode getPincode() {
		return this.pincode;
	}

	public void setPincode(Pincode pincode) {
		this.pincode = pincode;
	}

	@Column(name = "addressline1")
	public String getAddressline1() {
		return this.addressline1;
	}

	public void setAddressline1(String addressline1) {
		this.addressline1 = addressline1;
	}

	@Column(name = "addressline2")
	public String getAddressline2() {
		return this.addressline2;
	}

	public void setAddressline2(String addressline2) {
		this.addressline2 = addressline2;
	}

	@Column(name = "address_geo_latitude")
	public Double getAddressGeoLatitude() {
		return this.addressGeoLatitude;
	}

	public void setAddressGeoLatitude(Double addressGeoLatitude) {
		this.addressGeoLatitude = addressGeoLatitude;
	}

	@Column(name = "address_geo_longitude")
	public Double getAddressGeoLongitude() {
		return this.addressGeoLongitude;
	}

	public void setAddressGeoLongitude(Double addressGeoLongitude) {
		this.addressGeoLongitude = addressGeoLongitude;
	}
}
