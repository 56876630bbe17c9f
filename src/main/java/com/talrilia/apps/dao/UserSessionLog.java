/*
 * Hibernate entity whose rows point to up to four pieces of content (a course, a cmsession, a
 * lesson and a slide), each through its own join column. The four links are separate lazy
 * many-to-one associations, so a row may fill any subset of them, and nothing here checks that
 * they agree with one another.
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
 * A log line of a user's pass through course content, mapped to public.user_session_log; the
 * child side of the userSessionLogs sets of Course, Cmsession, Lesson and Slide.
 */
@Entity
@Table(name = "user_session_log", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class UserSessionLog implements Serializable {

	private Integer id;
	private Course course;
	private Cmsession cmsession;
	private Lesson lesson;
	private Slide slide;

	public UserSessionLog() {
	}

	/**
	 * Null before the row is inserted; the identity column assigns it then.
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
	 * Lazy: the course is a proxy until first used, and using it needs the loading session to be
	 * open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "course_id")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cmsession_id")
	public Cmsession getCmsession() {
		return this.cmsession;
	}

	public void setCmsession(Cmsession cmsession) {
		this.cmsession = cmsession;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lesson_id")
	public Lesson getLesson() {
		return this.lesson;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	/**
	 * No nullable flag is set, so slide_id, like the other three join columns, accepts null.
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
