package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * The VIDEO rows of public.task (the table Task maps): a task whose item_id is a video id. Only
 * rows with item_type 'VIDEO' are seen through this entity.
 */
@Entity
@Table(name = "task", schema = "public")
@Where(clause = "item_type = 'VIDEO'")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class VideoTask extends TaskColumns {

	private Video video;

	public VideoTask() {
	}

	/**
	 * The video whose id is item_id; read-only and without a foreign key, because item_id of other
	 * task rows points at lessons and images.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@ForeignKey(name = "none")
	@JoinColumn(name = "item_id", insertable = false, updatable = false)
	public Video getVideo() {
		return this.video;
	}

	public void setVideo(Video video) {
		this.video = video;
		// item_id follows the video, so a query by example on a task holding a video matches that
		// video's tasks
		if (video != null) {
			setItemId(video.getId());
		}
	}

}
