package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Notification entities.
 * 
 * @see com.talrilia.apps.dao.Notification
 */

public class NotificationDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(NotificationDAO.class);
	public void save(Notification transientInstance) {
		log.debug("saving Notification instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}
}
