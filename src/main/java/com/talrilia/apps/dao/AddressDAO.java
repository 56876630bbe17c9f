/*
 * Saves, loads and merges addresses on the current thread's Hibernate session. Each method logs a
 * failure and rethrows it unchanged. None of them opens or commits a transaction, so the caller
 * must do that.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Address entities.
 * 
 * @see com.talrilia.apps.dao.Address
 */

public class AddressDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(AddressDAO.class);
	public void save(Address transientInstance) {
		log.debug("saving Address instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public Address findById(java.lang.Integer id) {
		log.debug("getting Address instance with id: " + id);
		try {
			Address instance = (Address) getSession().get("com.talrilia.apps.dao.Address", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Returns the session's managed copy; the argument itself stays detached.
	 */
	public Address merge(Address detachedInstance) {
		log.debug("merging Address instance");
		try {
			Address result = (Address) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
}
