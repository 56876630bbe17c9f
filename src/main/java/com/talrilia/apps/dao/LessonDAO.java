/*
 * Saves Lesson entities and loads them by primary key through the session from BaseHibernateDAO,
 * logging each call at debug level and rethrowing any RuntimeException after logging it at error
 * level.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Lesson entities.
 * 
 * @see com.talrilia.apps.dao.Lesson
 */

public class LessonDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(LessonDAO.class);
	public void save(Lesson transientInstance) {
		log.debug("saving Lesson instance");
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
	public Lesson findById(java.lang.Integer id) {
		log.debug("getting Lesson instance with id: " + id);
		try {
			Lesson instance = (Lesson) getSession().get("com.talrilia.apps.dao.Lesson", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
