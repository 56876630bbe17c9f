/*
 * Loads and stores Cmsession rows through the session that getSession() returns. Neither method
 * begins or commits a transaction, so when a saved row reaches the database depends on the
 * caller's session and transaction handling.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Cmsession entities.
 * 
 * @see com.talrilia.apps.dao.Cmsession
 */

public class CmsessionDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(CmsessionDAO.class);
	public void save(Cmsession transientInstance) {
		log.debug("saving Cmsession instance");
		try {
			// Hands the new instance to the session; a failure is logged and then rethrown
			// unchanged, so callers still see the original exception.
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Cmsession findById(java.lang.Integer id) {
		log.debug("getting Cmsession instance with id: " + id);
		try {
			Cmsession instance = (Cmsession) getSession().get("com.talrilia.apps.dao.Cmsession", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
