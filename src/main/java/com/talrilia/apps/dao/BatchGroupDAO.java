/*
 * Saves, loads, lists and merges batch groups on the current thread's session, and finds the
 * groups that match a probe object. Every method logs a failure and rethrows it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * BatchGroup entities.
 * 
 * @see com.talrilia.apps.dao.BatchGroup
 */

public class BatchGroupDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(BatchGroupDAO.class);
	public void save(BatchGroup transientInstance) {
		log.debug("saving BatchGroup instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public BatchGroup findById(java.lang.Integer id) {
		log.debug("getting BatchGroup instance with id: " + id);
		try {
			BatchGroup instance = (BatchGroup) getSession().get("com.talrilia.apps.dao.BatchGroup", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Example matches every non-null simple property of the probe and ignores its id, so a set
	 * name, maxStudents or timestamp each narrows the result. For example, a probe with name "A"
	 * and college 5 and nothing else yields the groups named "A" of college 5. A probe with
	 * maxStudents 0 still filters on 0, because zero values are not excluded. A probe with nothing
	 * set returns every group.
	 */
	@SuppressWarnings("unchecked")
	public List<BatchGroup> findByExample(BatchGroup instance) {
		log.debug("finding BatchGroup instance by example");
		try {
			Criteria criteria = getSession().createCriteria("com.talrilia.apps.dao.BatchGroup")
					.add(Example.create(instance));
			// Example leaves associations out, so the probe's college is matched here
			if (instance.getCollege() != null)
				criteria.add(Restrictions.eq("college", instance.getCollege()));
			List<BatchGroup> results = (List<BatchGroup>) criteria.list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all BatchGroup instances");
		try {
			String queryString = "from BatchGroup";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Returns the managed copy; changes made to the argument afterwards are not tracked.
	 */
	public BatchGroup merge(BatchGroup detachedInstance) {
		log.debug("merging BatchGroup instance");
		try {
			BatchGroup result = (BatchGroup) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
}
