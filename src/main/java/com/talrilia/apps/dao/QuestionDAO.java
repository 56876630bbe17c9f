package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Question entities.
 * 
 * @see com.talrilia.apps.dao.Question
 */

public class QuestionDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(QuestionDAO.class);
	public Question findById(java.lang.Integer id) {
		log.debug("getting Question instance with id: " + id);
		try {
			Question instance = (Question) getSession().get("com.talrilia.apps.dao.Question", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
