/*
 * Maps a student_note row: the writer, the session, course and lesson it belongs to, the note
 * text, when it was written, and which slide it concerns. All four relations are lazy many-to-one,
 * so loading a note issues no joins until a getter's proxy is touched. Cached with nonstrict
 * read-write, like the other entities here.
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
import org.hibernate.annotations.ForeignKey;

/**
 * A note a student takes on a slide of a lesson. Raw seeding SQL inserts rows without an id and
 * with fixed course and lesson ids, so the id is an identity column and course_id and
 * lesson_id carry no foreign key.
 */
@Entity
@Table(name = "student_note", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class StudentNote implements Serializable {

	private Integer id;
	private Student student;
	/**
	 * Despite its name, this holds the Cmsession entity, not its id.
	 */
	private Cmsession cmsessionId;
	private Course course;
	private Lesson lesson;
	private String noteText;
	private Timestamp timestamp;
	/**
	 * A plain number with no association; slideUrl is stored beside it and nothing keeps the two
	 * consistent.
	 */
	private Integer slideID;
	private String slideUrl;

	/** default constructor */
	public StudentNote() {
	}

	/**
	 * Identity generation leaves id null until the insert runs.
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
	 * Returns a lazy proxy, which can only be initialised while its session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_id")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cmsession_id")
	public Cmsession getCmsessionId() {
		return this.cmsessionId;
	}

	public void setCmsessionId(Cmsession cmsessionId) {
		this.cmsessionId = cmsessionId;
	}

	/**
	 * With no constraint, course_id may name a course that does not exist; initialising this proxy
	 * then throws an object-not-found error instead of returning null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@ForeignKey(name = "none")
	@JoinColumn(name = "course_id")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@ForeignKey(name = "none")
	@JoinColumn(name = "lesson_id")
	public Lesson getLesson() {
		return this.lesson;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	/**
	 * A text column has no length limit, unlike slideUrl, which keeps the default string mapping.
	 */
	@Column(name = "note_text", columnDefinition = "text")
	public String getNoteText() {
		return this.noteText;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	/**
	 * java.sql.Timestamp keeps fractions of a second as far as the column type allows.
	 */
	@Column(name = "timestamp")
	public Timestamp getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	@Column(name = "slide_id")
	public Integer getSlideID() {
		return this.slideID;
	}

	public void setSlideID(Integer slideID) {
		this.slideID = slideID;
	}

	@Column(name = "slide_url")
	public String getSlideUrl() {
		return this.slideUrl;
	}

	public void setSlideUrl(String slideUrl) {
		this.slideUrl = slideUrl;
	}
}
