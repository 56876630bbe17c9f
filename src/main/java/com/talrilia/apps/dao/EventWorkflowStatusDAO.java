/*
 * Finds EventWorkflowStatus rows that match a sample instance, through the session from
 * getSession().
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * EventWorkflowStatus entities.
 * 
 * @see com.talrilia.apps.dao.EventWorkflowStatus
 */

public class EventWorkflowStatusDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(EventWorkflowStatusDAO.class);
	@SuppressWarnings("unchecked")
	public List<EventWorkflowStatus> findByExample(EventWorkflowStatus instance) {
		log.debug("finding EventWorkflowStatus instance by example");
		try {
			// Example.create leaves out null properties and the id. A sample with only eventId and
			// userId set therefore matches that pair's rows whatever their status or times, and
			// the list is empty when nothing matches.
			List<EventWorkflowStatus> results = (List<EventWorkflowStatus>) getSession().createCriteria("com.talrilia.apps.dao.EventWorkflowStatus")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
}
