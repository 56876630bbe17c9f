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
 * The IMAGE rows of public.task (the table Task maps): a task whose item_id is an image id. Only
 * rows with item_type 'IMAGE' are seen through this entity.
 */
@Entity
@Table(name = "task", schema = "public")
@Where(clause = "item_type = 'IMAGE'")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class ImageTask extends TaskColumns {

	private Image image;

	public ImageTask() {
	}

	/**
	 * The image whose id is item_id; read-only and without a foreign key, because item_id of other
	 * task rows points at lessons and videos.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@ForeignKey(name = "none")
	@JoinColumn(name = "item_id", insertable = false, updatable = false)
	public Image getImage() {
		return this.image;
	}

	public void setImage(Image image) {
		this.image = image;
		// item_id follows the image, so a query by example on a task holding a image matches that
		// image's tasks
		if (image != null) {
			setItemId(image.getId());
		}
	}

}
