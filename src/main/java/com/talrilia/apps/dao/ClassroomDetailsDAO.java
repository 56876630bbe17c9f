package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * ClassroomDetails entities.
 * 
 * @see com.talrilia.apps.dao.ClassroomDetails
 */

public class ClassroomDetailsDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(ClassroomDetailsDAO.class);
	public ClassroomDetails findById(java.lang.Integer id) {
		log.debug("getting ClassroomDetails instance with id: " + id);
		try {
			ClassroomDetails instance = (ClassroomDetails) getSession().get("com.talrilia.apps.dao.ClassroomDetails", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
