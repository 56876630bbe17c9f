/*
 * Reads Folder rows by id or by any single property. findByParentId is the shortcut that lists the
 * direct children of one folder.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Folder entities.
 * 
 * @see com.talrilia.apps.dao.Folder
 */

public class FolderDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(FolderDAO.class);
	// property constants
	public static final String PARENT_ID = "parentId";

	public Folder findById(java.lang.Integer id) {
		log.debug("getting Folder instance with id: " + id);
		try {
			// Returns null when no folder has this id.
			Folder instance = (Folder) getSession().get("com.talrilia.apps.dao.Folder", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List<Folder> findByParentId(Object parentId) {
		// Matches parentId by equality: 1 gives the folders whose parent_id is 1, not deeper
		// descendants. Because "= ?" with null matches no rows, this cannot list folders that have
		// no parent.
		return findByProperty(PARENT_ID, parentId);
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Folder instance with property: " + propertyName + ", value: " + value);
		try {
			String queryString = "from Folder as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
