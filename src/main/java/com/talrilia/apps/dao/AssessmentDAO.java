/*
 * Loads assessments by id, or all at once, on the current thread's session, logging each failure
 * before rethrowing it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Assessment entities.
 * 
 * @see com.talrilia.apps.dao.Assessment
 */

public class AssessmentDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(AssessmentDAO.class);
	/**
	 * Returns null when no assessment has this id.
	 */
	public Assessment findById(java.lang.Integer id) {
		log.debug("getting Assessment instance with id: " + id);
		try {
			Assessment instance = (Assessment) getSession().get("com.talrilia.apps.dao.Assessment", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all Assessment instances");
		try {
			String queryString = "from Assessment";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
}
