package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * SkillPrecentile entities.
 * 
 * @see com.talrilia.apps.dao.SkillPrecentile
 */

public class SkillPrecentileDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(SkillPrecentileDAO.class);
	public void save(SkillPrecentile transientInstance) {
		log.debug("saving SkillPrecentile instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}
}
