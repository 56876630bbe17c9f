/*
 * Reads Pincode entities through the session from BaseHibernateDAO: by id, all at once, or by one
 * property such as pin; it offers no save, delete or merge. Each method logs its call and rethrows
 * any RuntimeException after logging it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Pincode entities.
 * 
 * @see com.talrilia.apps.dao.Pincode
 */

public class PincodeDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(PincodeDAO.class);
	// property constants
	public static final String PIN = "pin";

	public Pincode findById(java.lang.Integer id) {
		log.debug("getting Pincode instance with id: " + id);
		try {
			Pincode instance = (Pincode) getSession().get("com.talrilia.apps.dao.Pincode", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all Pincode instances");
		try {
			// Loads every pincode row with no filter or ordering.
			String queryString = "from Pincode";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public List<Pincode> findByPin(Object pin) {
		return findByProperty(PIN, pin);
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Pincode instance with property: " + propertyName + ", value: " + value);
		try {
			// The property name is placed into the HQL and the value bound to parameter 0, so
			// findByPin(123) runs from Pincode as model where model.pin= ? with 123 bound,
			// returning all matching rows or an empty list.
			String queryString = "from Pincode as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
