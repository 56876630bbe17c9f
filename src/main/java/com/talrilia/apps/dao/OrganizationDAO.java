/*
 * Saves Organization entities and finds them by id, by name or by any one mapped property, logging
 * each call at debug level and each RuntimeException at error level before rethrowing it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Organization entities.
 * 
 * @see com.talrilia.apps.dao.Organization
 */

public class OrganizationDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(OrganizationDAO.class);
	// property constants
	public static final String NAME = "name";

	public void save(Organization transientInstance) {
		log.debug("saving Organization instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Organization findById(java.lang.Integer id) {
		log.debug("getting Organization instance with id: " + id);
		try {
			// Session.get returns null for an unknown id; with joined inheritance the returned
			// object can be a subclass instance when a subtype row shares the id.
			Organization instance = (Organization) getSession().get("com.talrilia.apps.dao.Organization", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List<Organization> findByName(Object name) {
		return findByProperty(NAME, name);
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Organization instance with property: " + propertyName + ", value: " + value);
		try {
			// The property name becomes part of the HQL text and must match an Organization
			// property; findByName("X") binds "X" to parameter 0 and returns each organization
			// with that exact name.
			String queryString = "from Organization as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
