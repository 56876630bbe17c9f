/*
 * Stores and reads Student rows through the session returned by getSession: insert, load by id,
 * query by example, list all, and merge. Each method performs a single session call and logs at
 * debug. On a RuntimeException each method logs it at error and rethrows the same exception, so
 * callers still see the failure. No method opens or commits a transaction; that is left to whoever
 * controls the session.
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
 * Student entities.
 * 
 * @see com.talrilia.apps.dao.Student
 */

public class StudentDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(StudentDAO.class);
	public void save(Student transientInstance) {
		log.debug("saving Student instance");
		try {
			// save gives the instance its identifier and returns it; the returned value is not
			// used here.
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Student findById(java.lang.Integer id) {
		log.debug("getting Student instance with id: " + id);
		try {
			// get returns null when no row has this id, so callers must check the result.
			Student instance = (Student) getSession().get("com.talrilia.apps.dao.Student", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<Student> findByExample(Student instance) {
		log.debug("finding Student instance by example");
		try {
			// Example matches only the probe's non-null simple properties, using equality, and
			// ignores its id. A probe with only its id set therefore adds no restriction and
			// matches every row.
			Criteria criteria = getSession().createCriteria("com.talrilia.apps.dao.Student")
					.add(Example.create(instance));
			// Example leaves associations out, so the probe's college is matched here
			if (instance.getCollege() != null)
				criteria.add(Restrictions.eq("college", instance.getCollege()));
			// Gives an empty list, not null, when nothing matches.
			List<Student> results = (List<Student>) criteria.list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all Student instances");
		try {
			// HQL names the mapped entity, not the table, and the raw list holds every Student
			// row.
			String queryString = "from Student";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public Student merge(Student detachedInstance) {
		log.debug("merging Student instance");
		try {
			// merge copies the detached state onto the persistent instance with the same id,
			// loading it if needed, and returns that instance. The argument stays detached, so
			// callers must keep using the result.
			Student result = (Student) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
}
