package com.talrilia.apps.dao;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ColumnDefault;

/**
 * Root of the users: each kind of user (student, recruiter, panelist ...) keeps these columns in
 * its own table. Every kind takes its ids from the sequence student_id_seq (made by schema.sql),
 * which is also the column default, so students inserted by raw SQL and users saved by Hibernate
 * never share an id.
 */
@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public abstract class IstarUser implements Serializable {

	private Integer id;
	private String email;
	private String name;
	private String password;
	private String gender;
	private Long mobile;
	private Boolean isVerified;
	private String userType;
	private String imageUrl;

	public IstarUser() {
	}

	/**
	 * The user fields that the argument-taking constructors of each kind of user keep.
	 */
	protected IstarUser(String email, String gender, Boolean isVerified, Long mobile, String name, String password,
			String userType) {
		this.email = email;
		this.gender = gender;
		this.isVerified = isVerified;
		this.mobile = mobile;
		this.name = name;
		this.password = password;
		this.userType = userType;
	}

	@Id
	@SequenceGenerator(name = "istar_user_seq", sequenceName = "student_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "istar_user_seq")
	@Column(name = "id", unique = true, nullable = false)
	@ColumnDefault("nextval('student_id_seq')")
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "email", nullable = false)
	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "password")
	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name = "gender")
	public String getGender() {
		return this.gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	@Column(name = "mobile")
	public Long getMobile() {
		return this.mobile;
	}

	public void setMobile(Long mobile) {
		this.mobile = mobile;
	}

	@Column(name = "is_verified")
	public Boolean getIsVerified() {
		return this.isVerified;
	}

	public void setIsVerified(Boolean isVerified) {
		this.isVerified = isVerified;
	}

	@Column(name = "user_type")
	public String getUserType() {
		return this.userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Only kinds of user that store an image map this (Student does).
	 */
	@Transient
	public String getImageUrl() {
		return this.imageUrl;
	}
}
