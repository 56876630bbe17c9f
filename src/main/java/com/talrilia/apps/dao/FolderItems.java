/*
 * Maps public.folder_items, which places an item in a folder using a generated id, a folder id, an
 * item id and an item type. All three are plain columns, not associations, so no entity is loaded
 * through them and the mapping declares no foreign key for them.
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
 * Places a media item in a folder, mapped to public.folder_items. folder_id and item_id are plain
 * ids; item_type says what item_id is (an image or a video id).
 */
@Entity
@Table(name = "folder_items", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class FolderItems implements Serializable {

	private Integer id;
	/**
	 * Holds a Folder id.
	 */
	private Integer folderId;
	/**
	 * Only meaningful together with itemType: the same number can name both an image and a video,
	 * so lookups must match both columns.
	 */
	private Integer itemId;
	private String itemType;

	public FolderItems() {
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

	@Column(name = "folder_id")
	public Integer getFolderId() {
		return this.folderId;
	}

	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}

	@Column(name = "item_id")
	public Integer getItemId() {
		return this.itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	@Column(name = "item_type")
	public String getItemType() {
		return this.itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
}
