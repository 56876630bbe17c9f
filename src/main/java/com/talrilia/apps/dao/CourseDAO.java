/*
 * Stores Course rows and queries them by id, by courseName, as the full list, or as the courses
 * reachable from a user's tasks. Each query method builds HQL against the session from
 * getSession(), and any RuntimeException is logged and then rethrown.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Course entities.
 * 
 * @see com.talrilia.apps.dao.Course
 */

public class CourseDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(CourseDAO.class);
	// property constants
	public static final String COURSE_NAME = "courseName";

	public void save(Course transientInstance) {
		log.debug("saving Course instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Course findById(java.lang.Integer id) {
		log.debug("getting Course instance with id: " + id);
		try {
			// Returns null, rather than throwing, when no Course has this id.
			Course instance = (Course) getSession().get("com.talrilia.apps.dao.Course", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Delegates to findByProperty with the courseName property, so the match is exact equality and
	 * not a pattern.
	 */
	public List<Course> findByCourseName(Object courseName) {
		return findByProperty(COURSE_NAME, courseName);
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all Course instances");
		try {
			String queryString = "from Course";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Distinct courses holding a lesson whose task (task.item_id = lesson.id) has this user as
	 * actor, the same match Course.getAllModules(Integer, IstarUser) uses for the modules.
	 */
	@SuppressWarnings("unchecked")
	public List<Course> findAllbyUser(IstarUser user) {
		// user must be non-null, because its id is read here before the query runs.
		log.debug("finding Course instances by task actor: " + user.getId());
		try {
			// The joins walk from course to module to session to lesson to task, so a course with
			// several matching lessons would yield several rows. distinct folds them into one, so
			// three matching lessons still give a single entry.
			String queryString = "select distinct model from Course as model join model.modules as m join m.cmsessions as cs"
					+ " join cs.lessons as l join l.task as t where t.actorId = ? order by model.id";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, user.getId());
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by user failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Course instance with property: " + propertyName + ", value: " + value);
		try {
			// The property name is pasted into the query text, so it must be a Course property
			// name; only the value is bound as a parameter.
			String queryString = "from Course as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
