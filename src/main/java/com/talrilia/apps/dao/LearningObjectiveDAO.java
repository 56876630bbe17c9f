/*
 * Saves, deletes and reads LearningObjective rows through the session returned by getSession.
 * There are two lookups by id: findById uses Session.get, which can answer from the session or the
 * second-level cache, while getObjective always runs an HQL query. findAll loads every objective
 * in no set order, and returnAllObjectives loads them ordered by id. Every method logs any
 * RuntimeException and rethrows it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * LearningObjective entities.
 * 
 * @see com.talrilia.apps.dao.LearningObjective
 */

public class LearningObjectiveDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(LearningObjectiveDAO.class);
	// property constants
	public static final String TITLE = "title";

	public void save(LearningObjective transientInstance) {
		log.debug("saving LearningObjective instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(LearningObjective persistentInstance) {
		log.debug("deleting LearningObjective instance");
		try {
			// Through the ALL cascade on skillLearningObjMappings, the objective's skill mappings
			// are deleted together with it.
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public LearningObjective findById(java.lang.Integer id) {
		log.debug("getting LearningObjective instance with id: " + id);
		try {
			// Session.get returns null when no objective has this id.
			LearningObjective instance = (LearningObjective) getSession().get("com.talrilia.apps.dao.LearningObjective", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List<LearningObjective> findByTitle(Object title) {
		// This is an exact match on title, so titles that differ only in case or spacing do not
		// match.
		return findByProperty(TITLE, title);
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all LearningObjective instances");
		try {
			String queryString = "from LearningObjective";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public void attachDirty(LearningObjective instance) {
		log.debug("attaching dirty LearningObjective instance");
		try {
			// saveOrUpdate inserts an objective with no id and updates one that has an id, and it
			// cascades the same operation to the skill mappings.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding LearningObjective instance with property: " + propertyName + ", value: " + value);
		try {
			String queryString = "from LearningObjective as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	/**
	 * Every learning objective ordered by id.
	 */
	@SuppressWarnings("unchecked")
	public List<LearningObjective> returnAllObjectives() {
		log.debug("finding all LearningObjective instances ordered by id");
		try {
			// For example, stored ids 3, 1 and 2 come back in the order 1, 2, 3.
			String queryString = "from LearningObjective as model order by model.id";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * The learning objective with this id, or null when there is none.
	 */
	public LearningObjective getObjective(int id) {
		log.debug("getting LearningObjective instance with id: " + id);
		try {
			String queryString = "from LearningObjective as model where model.id = ?";
			Query queryObject = getSession().createQuery(queryString);
			// The int is boxed to an Integer for binding. Because id is unique, the query returns
			// at most one row, so get(0) is the only match.
			queryObject.setParameter(0, id);
			List results = queryObject.list();
			return results.isEmpty() ? null : (LearningObjective) results.get(0);
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
