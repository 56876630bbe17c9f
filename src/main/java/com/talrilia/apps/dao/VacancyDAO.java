package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Vacancy entities.
 * 
 * @see com.talrilia.apps.dao.Vacancy
 */

public class VacancyDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(VacancyDAO.class);
	public Vacancy findById(java.lang.Integer id) {
		log.debug("getting Vacancy instance with id: " + id);
		try {
			Vacancy instance = (Vacancy) getSession().get("com.talrilia.apps.dao.Vacancy", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
