/*
 * Saves, deletes, loads by id and queries by example Report rows through the session from
 * BaseHibernateDAO; each method logs a RuntimeException and rethrows it unchanged.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Report entities.
 * 
 * @see com.talrilia.apps.dao.Report
 */

public class ReportDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(ReportDAO.class);
	public void save(Report transientInstance) {
		log.debug("saving Report instance");
		try {
			// The identity id makes Hibernate insert at once and set the new id on the passed
			// instance.
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(Report persistentInstance) {
		log.debug("deleting Report instance");
		try {
			// Delete schedules the DELETE, which runs when the session flushes.
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public Report findById(java.lang.Integer id) {
		log.debug("getting Report instance with id: " + id);
		try {
			// Session.get returns null when no row has this id, rather than throwing.
			Report instance = (Report) getSession().get("com.talrilia.apps.dao.Report", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<Report> findByExample(Report instance) {
		log.debug("finding Report instance by example");
		try {
			// Example skips null properties, the id and associations: a probe with only userId 7
			// set returns every report of user 7 for any assessment, and an all-null probe returns
			// all reports.
			List<Report> results = (List<Report>) getSession().createCriteria("com.talrilia.apps.dao.Report")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
}
