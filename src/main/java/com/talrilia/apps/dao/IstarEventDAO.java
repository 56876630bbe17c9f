package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * IstarEvent entities.
 * 
 * @see com.talrilia.apps.dao.IstarEvent
 */

public class IstarEventDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(IstarEventDAO.class);
	public IstarEvent findById(java.util.UUID id) {
		log.debug("getting IstarEvent instance with id: " + id);
		try {
			IstarEvent instance = (IstarEvent) getSession().get("com.talrilia.apps.dao.IstarEvent", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
