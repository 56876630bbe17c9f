/*
 * Gives save, merge, delete, lookup by id and an unfiltered list of all rows for
 * OrganizationPersonOfContact through the session from BaseHibernateDAO. save is for new objects
 * and merge for detached copies that already have an id. Each method logs its call and rethrows
 * any RuntimeException after logging it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * OrganizationPersonOfContact entities.
 * 
 * @see com.talrilia.apps.dao.OrganizationPersonOfContact
 */

public class OrganizationPersonOfContactDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(OrganizationPersonOfContactDAO.class);
	public void save(OrganizationPersonOfContact transientInstance) {
		log.debug("saving OrganizationPersonOfContact instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * The SQL DELETE runs when the session flushes, not at this call.
	 */
	public void delete(OrganizationPersonOfContact persistentInstance) {
		log.debug("deleting OrganizationPersonOfContact instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public OrganizationPersonOfContact findById(java.lang.Integer id) {
		log.debug("getting OrganizationPersonOfContact instance with id: " + id);
		try {
			OrganizationPersonOfContact instance = (OrganizationPersonOfContact) getSession().get("com.talrilia.apps.dao.OrganizationPersonOfContact", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all OrganizationPersonOfContact instances");
		try {
			// No where or order by clause, so every row comes back in whatever order the database
			// returns them.
			String queryString = "from OrganizationPersonOfContact";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Copies the state of the detached object onto the managed instance with the same id, loading
	 * or creating it, and returns that managed instance; the argument itself stays detached, so
	 * callers must use the return value.
	 */
	public OrganizationPersonOfContact merge(OrganizationPersonOfContact detachedInstance) {
		log.debug("merging OrganizationPersonOfContact instance");
		try {
			OrganizationPersonOfContact result = (OrganizationPersonOfContact) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
}
