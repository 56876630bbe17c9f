/*
 * Lists every SkillLearningObjMapping row with one HQL query over the session from
 * BaseHibernateDAO, logging and rethrowing any RuntimeException.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * SkillLearningObjMapping entities.
 * 
 * @see com.talrilia.apps.dao.SkillLearningObjMapping
 */

public class SkillLearningObjMappingDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(SkillLearningObjMappingDAO.class);
	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all SkillLearningObjMapping instances");
		try {
			// The result is a raw List of SkillLearningObjMapping, and its skill and objective
			// stay lazy proxies until read.
			String queryString = "from SkillLearningObjMapping";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
}
