package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * College entities.
 * 
 * @see com.talrilia.apps.dao.College
 */

public class CollegeDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(CollegeDAO.class);
	public College findById(java.lang.Integer id) {
		log.debug("getting College instance with id: " + id);
		try {
			College instance = (College) getSession().get("com.talrilia.apps.dao.College", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
