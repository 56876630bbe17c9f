/*
 * Saves, loads by id and reattaches StudentAssessment rows through the session from
 * BaseHibernateDAO, logging and rethrowing any RuntimeException.
 */
package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * StudentAssessment entities.
 * 
 * @see com.talrilia.apps.dao.StudentAssessment
 */

public class StudentAssessmentDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(StudentAssessmentDAO.class);
	public void save(StudentAssessment transientInstance) {
		log.debug("saving StudentAssessment instance");
		try {
			// Only studentId, not the student link, writes student_id, so set it before saving.
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public StudentAssessment findById(java.lang.Integer id) {
		log.debug("getting StudentAssessment instance with id: " + id);
		try {
			StudentAssessment instance = (StudentAssessment) getSession().get("com.talrilia.apps.dao.StudentAssessment", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void attachDirty(StudentAssessment instance) {
		log.debug("attaching dirty StudentAssessment instance");
		try {
			// saveOrUpdate inserts a row whose id is null and updates one that has an id; a
			// different instance with the same id already in the session makes Hibernate throw.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
