/*
 * Saves memberships and finds them by a probe object on the current thread's session, logging each
 * failure before rethrowing it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * BatchStudents entities.
 * 
 * @see com.talrilia.apps.dao.BatchStudents
 */

public class BatchStudentsDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(BatchStudentsDAO.class);
	public void save(BatchStudents transientInstance) {
		log.debug("saving BatchStudents instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * Example matches the probe's userType when it is non-null, and the two links are then added
	 * as equality tests, since Example skips associations. A probe with group 3 and a userType
	 * returns that group's members of that type. Leaving userType null returns all of the group's
	 * members. An empty probe returns every row.
	 */
	@SuppressWarnings("unchecked")
	public List<BatchStudents> findByExample(BatchStudents instance) {
		log.debug("finding BatchStudents instance by example");
		try {
			Criteria criteria = getSession().createCriteria("com.talrilia.apps.dao.BatchStudents")
					.add(Example.create(instance));
			// Example leaves associations out, so the probe's batch group and student are matched here
			if (instance.getBatchGroup() != null)
				criteria.add(Restrictions.eq("batchGroup", instance.getBatchGroup()));
			// An equality test on an entity compares by id, so the probe's student must have its
			// id set.
			if (instance.getStudent() != null)
				criteria.add(Restrictions.eq("student", instance.getStudent()));
			List<BatchStudents> results = (List<BatchStudents>) criteria.list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
}
