/*
 * Hibernate entity for an uploaded video with a title, a description, a url, tags and the id of
 * its session. Description, url and tags use the text column type rather than the default varchar
 * that title gets. VideoTask rows refer to a video by storing its id in item_id.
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
 * An uploaded video of a session, mapped to public.video. session_id is a plain cmsession id,
 * held in the property "sessionId" (the name MediaService queries by).
 */
@Entity
@Table(name = "video", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Video implements Serializable {

	private Integer id;
	private String title;
	private String description;
	private String url;
	private String tags;
	private Integer sessionId;

	public Video() {
	}

	/**
	 * VideoTask.setVideo copies this id into the task's item id at the moment of the call, so the
	 * copy holds a real id only if the video was saved before being attached.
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

	@Column(name = "title")
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "description", columnDefinition = "text")
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "url", columnDefinition = "text")
	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Column(name = "tags", columnDefinition = "text")
	public String getTags() {
		return this.tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * A plain integer rather than an association, so Hibernate neither checks that the cmsession
	 * exists nor changes these rows when it is removed.
	 */
	@Column(name = "session_id")
	public Integer getSessionId() {
		return this.sessionId;
	}

	public void setSessionId(Integer sessionId) {
		this.sessionId = sessionId;
	}
}
