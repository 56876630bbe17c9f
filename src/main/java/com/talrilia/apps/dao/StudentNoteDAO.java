package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * StudentNote entities.
 * 
 * @see com.talrilia.apps.dao.StudentNote
 */

public class StudentNoteDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(StudentNoteDAO.class);
	public void save(StudentNote transientInstance) {
		log.debug("saving StudentNote instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}
}
