/*
 * Maps public.folder: a generated id, a name and the parent folder's id. The parent is a plain
 * integer rather than an association, so the tree is walked one level at a time by querying
 * children by parentId through FolderDAO.findByParentId.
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
 * A media folder, mapped to public.folder. Folders form a tree through parent_id, a plain folder
 * id (FolderService starts from the folder with id 1).
 */
@Entity
@Table(name = "folder", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Folder implements Serializable {

	private Integer id;
	private String name;
	/**
	 * No association or foreign key is mapped for this column, so loading a folder never loads its
	 * parent.
	 */
	private Integer parentId;

	public Folder() {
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

	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "parent_id")
	public Integer getParentId() {
		return this.parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
}
