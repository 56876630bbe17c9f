/*
 * Saves, loads and reattaches answer options on the current thread's session, logging each failure
 * and rethrowing it.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * AssessmentOption entities.
 * 
 * @see com.talrilia.apps.dao.AssessmentOption
 */

public class AssessmentOptionDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(AssessmentOptionDAO.class);
	/**
	 * With an identity id, Hibernate inserts at once to learn the id, then sets it on the
	 * instance.
	 */
	public void save(AssessmentOption transientInstance) {
		log.debug("saving AssessmentOption instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public AssessmentOption findById(java.lang.Integer id) {
		log.debug("getting AssessmentOption instance with id: " + id);
		try {
			AssessmentOption instance = (AssessmentOption) getSession().get("com.talrilia.apps.dao.AssessmentOption", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate inserts an instance whose id is null and otherwise schedules an update. It
	 * fails if the session already holds a different instance with the same id.
	 */
	public void attachDirty(AssessmentOption instance) {
		log.debug("attaching dirty AssessmentOption instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
