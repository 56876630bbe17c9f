/*
 * Saves, deletes, loads by id and reattaches Slide entities through the session from
 * BaseHibernateDAO, logging and rethrowing any RuntimeException.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Slide entities.
 * 
 * @see com.talrilia.apps.dao.Slide
 */

public class SlideDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(SlideDAO.class);
	public void save(Slide transientInstance) {
		log.debug("saving Slide instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(Slide persistentInstance) {
		log.debug("deleting Slide instance");
		try {
			// Delete schedules the DELETE, which runs when the session flushes.
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public Slide findById(java.lang.Integer id) {
		log.debug("getting Slide instance with id: " + id);
		try {
			// Session.get returns null for an unknown id.
			Slide instance = (Slide) getSession().get("com.talrilia.apps.dao.Slide", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void attachDirty(Slide instance) {
		log.debug("attaching dirty Slide instance");
		try {
			// saveOrUpdate inserts when the id is null and otherwise updates the row with that id;
			// if the session already holds a different Slide instance with the same id, Hibernate
			// throws.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
