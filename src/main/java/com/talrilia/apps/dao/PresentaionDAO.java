/*
 * Saves Presentaion entities and loads them by id through the session from BaseHibernateDAO,
 * logging each call and rethrowing any RuntimeException after logging it at error level.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Presentaion entities.
 * 
 * @see com.talrilia.apps.dao.Presentaion
 */

public class PresentaionDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(PresentaionDAO.class);
	public void save(Presentaion transientInstance) {
		log.debug("saving Presentaion instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * Returns null when no row has this id, because Session.get does not throw for a missing row.
	 */
	public Presentaion findById(java.lang.Integer id) {
		log.debug("getting Presentaion instance with id: " + id);
		try {
			Presentaion instance = (Presentaion) getSession().get("com.talrilia.apps.dao.Presentaion", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
