/*
 * Saves, updates, loads by id and lists TblSession rows through the session that getSession,
 * inherited from BaseHibernateDAO, supplies. Each method logs its step, and on a RuntimeException
 * logs the error and rethrows it unchanged; no transaction is begun or committed here.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * TblSession entities.
 * 
 * @see com.talrilia.apps.dao.TblSession
 */

public class TblSessionDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(TblSessionDAO.class);

	public void createSession(TblSession transientInstance) {
		log.debug("saving TblSession instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void updateTblSession(TblSession instance) {
		log.debug("updating TblSession instance");
		try {
			// saveOrUpdate inserts an instance Hibernate sees as unsaved and updates one that
			// already has an identifier.
			getSession().saveOrUpdate(instance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public TblSession findById(java.lang.Integer id) {
		log.debug("getting TblSession instance with id: " + id);
		try {
			// get returns null when no row has this id, so callers must check for null.
			TblSession instance = (TblSession) getSession().get("com.talrilia.apps.dao.TblSession", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all TblSession instances");
		try {
			String queryString = "from TblSession";
			Query queryObject = getSession().createQuery(queryString);
			// Every row is loaded at once with no paging; an empty table gives an empty list.
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
}
