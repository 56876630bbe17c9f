package com.talrilia.apps.dao;

import java.sql.Timestamp;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ForeignKey;

/**
 * A content task, mapped to public.task. item_type says what item_id points at (LESSON: a lesson
 * id, IMAGE: an image id, VIDEO: a video id), so item_id carries no foreign key. ImageTask and
 * VideoTask map the IMAGE and VIDEO rows of this same table.
 */
@Entity
@Table(name = "task", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Task extends TaskColumns {

	private Timestamp startDate;
	private Timestamp endDate;
	private Lesson lesson;

	public Task() {
	}

	/**
	 * Owning side of Lesson.task: the lesson whose id is the item_id of a LESSON task. It reads
	 * lesson_item_id, which the database computes from item_type and item_id (item_id is written
	 * through itemId), so an IMAGE or VIDEO task whose item_id equals a lesson's id is not that
	 * lesson's task; it has no foreign key.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@ForeignKey(name = "none")
	@JoinColumn(name = "lesson_item_id", insertable = false, updatable = false,
			columnDefinition = "integer GENERATED ALWAYS AS (CASE WHEN item_type = 'LESSON' THEN item_id END) STORED")
	public Lesson getLesson() {
		return this.lesson;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	@Column(name = "start_date")
	public Timestamp getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Timestamp startDate) {
		this.startDate = startDate;
	}

	@Column(name = "end_date")
	public Timestamp getEndDate() {
		return this.endDate;
	}

	public void setEndDate(Timestamp endDate) {
		this.endDate = endDate;
	}
}
