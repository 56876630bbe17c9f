/*
 * Saves, loads by id and re-attaches UiTheme rows through the session from
 * BaseHibernateDAO.getSession. Each method logs a RuntimeException and rethrows it, leaving the
 * transaction decision to the caller.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * UiTheme entities.
 * 
 * @see com.talrilia.apps.dao.UiTheme
 */

public class UiThemeDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(UiThemeDAO.class);
	public void save(UiTheme transientInstance) {
		log.debug("saving UiTheme instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public UiTheme findById(java.lang.Integer id) {
		log.debug("getting UiTheme instance with id: " + id);
		try {
			// get returns null, not a proxy or an exception, when no theme has this id.
			UiTheme instance = (UiTheme) getSession().get("com.talrilia.apps.dao.UiTheme", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void attachDirty(UiTheme instance) {
		log.debug("attaching dirty UiTheme instance");
		try {
			// Inserts when the id is null; otherwise updates the row with that id.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
