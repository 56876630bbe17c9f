/*
 * Looks up IstarTaskType rows by UUID, by example, or by the type property, using the session
 * returned by getSession. findByType passes the TYPE constant to findByProperty, which builds an
 * HQL equality query. Every method logs any RuntimeException and rethrows it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * IstarTaskType entities.
 * 
 * @see com.talrilia.apps.dao.IstarTaskType
 */

public class IstarTaskTypeDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(IstarTaskTypeDAO.class);
	// property constants
	public static final String TYPE = "type";

	public IstarTaskType findById(java.util.UUID id) {
		log.debug("getting IstarTaskType instance with id: " + id);
		try {
			// Session.get returns null when no row has this id; it does not throw.
			IstarTaskType instance = (IstarTaskType) getSession().get("com.talrilia.apps.dao.IstarTaskType", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<IstarTaskType> findByExample(IstarTaskType instance) {
		log.debug("finding IstarTaskType instance by example");
		try {
			// Example skips null properties, the id and associations, so workflow stages set on
			// the probe do not narrow the result.
			List<IstarTaskType> results = (List<IstarTaskType>) getSession().createCriteria("com.talrilia.apps.dao.IstarTaskType")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public List<IstarTaskType> findByType(Object type) {
		return findByProperty(TYPE, type);
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding IstarTaskType instance with property: " + propertyName + ", value: " + value);
		try {
			// For example, findByType("x") runs "from IstarTaskType as model where model.type= ?"
			// with "x" bound at position 0.
			String queryString = "from IstarTaskType as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
