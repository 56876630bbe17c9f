package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * TaskLog entities.
 * 
 * @see com.talrilia.apps.dao.TaskLog
 */

public class TaskLogDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(TaskLogDAO.class);
	public void attachDirty(TaskLog instance) {
		log.debug("attaching dirty TaskLog instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
