/*
 * Stores and reads Task rows through the session returned by getSession: save, load by id, and
 * equality queries on one property. findByStatus and findByOwnerId pass a property-name constant
 * to findByProperty, which builds the HQL text. save, findById and findByProperty log a
 * RuntimeException and rethrow it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Task entities.
 * 
 * @see com.talrilia.apps.dao.Task
 */

public class TaskDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(TaskDAO.class);
	// property constants
	public static final String STATUS = "status";
	/**
	 * These are property names, not column names: HQL uses ownerId, which maps to owner_id.
	 */
	public static final String OWNER_ID = "ownerId";

	public void save(Task transientInstance) {
		log.debug("saving Task instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Task findById(java.lang.Integer id) {
		log.debug("getting Task instance with id: " + id);
		try {
			Task instance = (Task) getSession().get("com.talrilia.apps.dao.Task", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Returns the raw list from findByProperty under an unchecked conversion.
	 */
	public List<Task> findByStatus(Object status) {
		return findByProperty(STATUS, status);
	}

	public List<Task> findByOwnerId(Object ownerId) {
		return findByProperty(OWNER_ID, ownerId);
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Task instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName is pasted into the query text, so it must be a Task property name; only
			// value is bound. For example, findByOwnerId(7) runs "from Task as model where
			// model.ownerId= ?" with 7 bound.
			String queryString = "from Task as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			// Index 0 is the single positional parameter. A null value yields "= null", which
			// matches no rows in SQL.
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
