/*
 * Saves Module entities and looks them up by id or by the value of one mapped property, all
 * through the session from BaseHibernateDAO; each failure is logged and rethrown as the same
 * RuntimeException.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Module entities.
 * 
 * @see com.talrilia.apps.dao.Module
 */

public class ModuleDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(ModuleDAO.class);
	// property constants
	public static final String MODULE_NAME = "moduleName";

	public void save(Module transientInstance) {
		log.debug("saving Module instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Module findById(java.lang.Integer id) {
		log.debug("getting Module instance with id: " + id);
		try {
			Module instance = (Module) getSession().get("com.talrilia.apps.dao.Module", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List<Module> findByModuleName(Object moduleName) {
		return findByProperty(MODULE_NAME, moduleName);
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Module instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName is pasted into the HQL text and must name a mapped Module property,
			// while the value is bound to positional parameter 0, so findByModuleName("Intro")
			// runs from Module as model where model.moduleName= ? with "Intro" bound and returns
			// every match or an empty list.
			String queryString = "from Module as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
