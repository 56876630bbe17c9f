/*
 * Saves, deletes, loads and reattaches batches on the current thread's session. Each method logs a
 * failure and rethrows it. None of them commits, so changes reach the database only when the
 * caller's transaction flushes.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Batch entities.
 * 
 * @see com.talrilia.apps.dao.Batch
 */

public class BatchDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(BatchDAO.class);
	public void save(Batch transientInstance) {
		log.debug("saving Batch instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * Schedules removal of the row, so the instance must carry an id. If a loaded batch group
	 * still holds this batch in its batchs set, the group's cascade makes Hibernate refuse the
	 * flush, because the deleted object would be saved again.
	 */
	public void delete(Batch persistentInstance) {
		log.debug("deleting Batch instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * Returns null when no batch has this id.
	 */
	public Batch findById(java.lang.Integer id) {
		log.debug("getting Batch instance with id: " + id);
		try {
			Batch instance = (Batch) getSession().get("com.talrilia.apps.dao.Batch", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void attachDirty(Batch instance) {
		log.debug("attaching dirty Batch instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
