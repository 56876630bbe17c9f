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
 * A degree offered by a university. DegreeServices looks degrees up by the university_id
 * property with the university id as a string, so that property is a String.
 */
@Entity
@Table(name = "degree", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Degree implements Serializable {

	private Integer id;
	private String university_id;

	/** default constructor */
	public Degree() {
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

	@Column(name = "university_id")
	public String getUniversity_id() {
		return this.university_id;
	}

	public void setUniversity_id(String university_id) {
		this.university_id = university_id;
	}
}
