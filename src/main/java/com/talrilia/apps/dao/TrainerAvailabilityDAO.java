/*
 * Saves, deletes, loads and merges TrainerAvailability rows through the inherited Hibernate
 * session, and lists them either all together or for one trainer. Most methods log and rethrow
 * runtime failures, but findByTrainer catches every exception and returns null instead.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * TrainerAvailability entities.
 * 
 * @see com.talrilia.apps.dao.TrainerAvailability
 */

public class TrainerAvailabilityDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(TrainerAvailabilityDAO.class);

	public void save(TrainerAvailability transientInstance) {
		log.debug("saving TrainerAvailability instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(TrainerAvailability persistentInstance) {
		log.debug("deleting TrainerAvailability instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public TrainerAvailability findById(java.lang.Integer id) {
		log.debug("getting TrainerAvailability instance with id: " + id);
		try {
			// Returns null when no row has this id.
			TrainerAvailability instance = (TrainerAvailability) getSession().get("com.talrilia.apps.dao.TrainerAvailability", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all TrainerAvailability instances");
		try {
			// Loads every TrainerAvailability row, with no filter and no ordering.
			String queryString = "from TrainerAvailability";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public TrainerAvailability merge(TrainerAvailability detachedInstance) {
		try {
			// The returned copy is the managed one; the argument stays detached.
			TrainerAvailability result = (TrainerAvailability) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<TrainerAvailability> findByTrainer(Student trainer) {
		try {
		    // Runs the named query TrainerAvailability.findByTrainer, binding the trainer entity
		    // itself to its trainerId parameter.
		    org.hibernate.Query queryObject =  getSession().getNamedQuery("TrainerAvailability.findByTrainer");
			queryObject.setParameter("trainerId", trainer);
			return queryObject.list();
			
		} catch (Exception re) {
			// Any failure is only printed to standard error, so the method returns null rather
			// than throwing, and callers must handle null apart from an empty list.
			re.printStackTrace();
		}
		return null;
	}
	
}
