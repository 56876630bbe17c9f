/*
 * Maps a row of public.slide_version: a generated id, a lazy link to its Slide, the slide text, a
 * template string and a created_at timestamp.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;
import java.sql.Timestamp;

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
 * A stored earlier revision of a slide (its XML text and template at created_at), mapped to
 * public.slide_version.
 */
@Entity
@Table(name = "slide_version", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class SlideVersion implements Serializable {

	private Integer id;
	private Slide slide;
	private String slideText;
	private String template;
	/**
	 * Nothing in the class sets createdAt, so a version saved without setCreatedAt stores NULL.
	 */
	private Timestamp createdAt;

	public SlideVersion() {
	}

	/**
	 * Null until the identity column fills it on insert.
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
	 * Lazy, so getSlide() may return a proxy that needs an open session to read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "slide_id")
	public Slide getSlide() {
		return this.slide;
	}

	public void setSlide(Slide slide) {
		this.slide = slide;
	}

	/**
	 * columnDefinition only affects schema generation, where it makes slide_text an unbounded text
	 * column; template, without it, would be generated with the default length of 255.
	 */
	@Column(name = "slide_text", columnDefinition = "text")
	public String getSlideText() {
		return this.slideText;
	}

	public void setSlideText(String slideText) {
		this.slideText = slideText;
	}

	@Column(name = "template")
	public String getTemplate() {
		return this.template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	@Column(name = "created_at")
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}
}
