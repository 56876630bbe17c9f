/*
 * Saves, loads by id and lists Skill rows with HQL through the session from BaseHibernateDAO,
 * logging and rethrowing any RuntimeException unchanged.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Skill entities.
 * 
 * @see com.talrilia.apps.dao.Skill
 */

public class SkillDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(SkillDAO.class);
	// property constants
	public static final String PARENT_SKILL = "parentSkill";

	public void save(Skill transientInstance) {
		log.debug("saving Skill instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Skill findById(java.lang.Integer id) {
		log.debug("getting Skill instance with id: " + id);
		try {
			Skill instance = (Skill) getSession().get("com.talrilia.apps.dao.Skill", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List<Skill> findByParentSkill(Object parentSkill) {
		// The raw List from findByProperty is returned as List<Skill>, which holds because the
		// query selects only Skill.
		return findByProperty(PARENT_SKILL, parentSkill);
	}

	/**
	 * Typed as List<Skill> because callers iterate the result as skills directly.
	 */
	@SuppressWarnings("unchecked")
	public List<Skill> findAll() {
		log.debug("finding all Skill instances");
		try {
			// HQL names the entity, not the table; with no rows the result is an empty list.
			String queryString = "from Skill";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Skill instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName becomes part of the query text and must name a mapped Skill property
			// such as PARENT_SKILL; the value is bound at position 0.
			String queryString = "from Skill as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			// A null value matches no rows, since an SQL comparison with NULL is never true.
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
