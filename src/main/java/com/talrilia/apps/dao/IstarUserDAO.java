/*
 * Queries users of every kind through the abstract IstarUser mapping. Under table-per-class
 * inheritance each HQL query here reads every concrete subclass table, so one result list can mix
 * kinds of user. findByEmail and findByUserType go through findByProperty, and findAll returns
 * every user. Exceptions are logged and rethrown.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * IstarUser entities.
 * 
 * @see com.talrilia.apps.dao.IstarUser
 */

public class IstarUserDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(IstarUserDAO.class);
	// property constants
	public static final String EMAIL = "email";
	public static final String USER_TYPE = "userType";

	/**
	 * email is not declared unique in IstarUser, so the list can hold several users, possibly of
	 * different kinds, or none.
	 */
	public List<IstarUser> findByEmail(Object email) {
		return findByProperty(EMAIL, email);
	}

	public List<IstarUser> findByUserType(Object userType) {
		return findByProperty(USER_TYPE, userType);
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding IstarUser instance with property: " + propertyName + ", value: " + value);
		try {
			String queryString = "from IstarUser as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all IstarUser instances");
		try {
			// The query is unbounded and unordered, so every row of every subclass table is loaded
			// into memory.
			String queryString = "from IstarUser";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
}
