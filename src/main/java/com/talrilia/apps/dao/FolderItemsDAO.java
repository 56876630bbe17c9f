package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * FolderItems entities.
 * 
 * @see com.talrilia.apps.dao.FolderItems
 */

public class FolderItemsDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(FolderItemsDAO.class);
	public void save(FolderItems transientInstance) {
		log.debug("saving FolderItems instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}
}
