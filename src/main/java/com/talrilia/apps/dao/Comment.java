/*
 * Maps public.comment: a database-generated id and a lazy link to the slide through slide_id.
 * These are the only two columns this entity reads or writes.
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
 * A comment on a slide, mapped to public.comment; the child side of Slide.comments.
 */
@Entity
@Table(name = "comment", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Comment implements Serializable {

	private Integer id;
	private Slide slide;

	public Comment() {
	}

	/**
	 * IDENTITY leaves the id null until the insert runs, so code that needs the id must read it
	 * after the save.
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
	 * The join column is nullable, so a comment can be stored without a slide.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "slide_id")
	public Slide getSlide() {
		return this.slide;
	}

	public void setSlide(Slide slide) {
		this.slide = slide;
	}
}
