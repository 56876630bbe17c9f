/*
 * Looks up Degree rows by any single property with an equality match, through the session that
 * getSession() returns.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Degree entities.
 * 
 * @see com.talrilia.apps.dao.Degree
 */

public class DegreeDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(DegreeDAO.class);
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Degree instance with property: " + propertyName + ", value: " + value);
		try {
			// The property name goes into the HQL text and the value is bound, so the value's type
			// must match the property's type. For university_id that means a String, such as "7".
			String queryString = "from Degree as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
