/*
 * Maps public.game: a generated id and a one-to-one link to its lesson through this table's
 * lesson_id column.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A game lesson's content, mapped to public.game; the owning side of Lesson.game (lesson_id).
 */
@Entity
@Table(name = "game", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Game implements Serializable {

	private Integer id;
	private Lesson lesson;

	public Game() {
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

	/**
	 * As the side holding the join column, Game controls lesson_id: setting Game.lesson and saving
	 * the game writes it, while a change made only on the Lesson side is not stored. LAZY may give
	 * a proxy, which can be read beyond its id only while the session is open.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lesson_id")
	public Lesson getLesson() {
		return this.lesson;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}
}
