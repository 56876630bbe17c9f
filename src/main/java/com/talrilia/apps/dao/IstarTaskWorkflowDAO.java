/*
 * Finds IstarTaskWorkflow stages by UUID or by example, using the session returned by getSession.
 * findByExample adds an explicit equality on the task type to Hibernate's Example matching, so a
 * probe can ask for all stages of one task type. Exceptions are logged and rethrown.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * IstarTaskWorkflow entities.
 * 
 * @see com.talrilia.apps.dao.IstarTaskWorkflow
 */

public class IstarTaskWorkflowDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(IstarTaskWorkflowDAO.class);
	public IstarTaskWorkflow findById(java.util.UUID id) {
		log.debug("getting IstarTaskWorkflow instance with id: " + id);
		try {
			// Returns null for an unknown id. A stage that is found comes back with its task type
			// already loaded, because that association is EAGER.
			IstarTaskWorkflow instance = (IstarTaskWorkflow) getSession().get("com.talrilia.apps.dao.IstarTaskWorkflow", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<IstarTaskWorkflow> findByExample(IstarTaskWorkflow instance) {
		log.debug("finding IstarTaskWorkflow instance by example");
		try {
			Criteria criteria = getSession().createCriteria("com.talrilia.apps.dao.IstarTaskWorkflow")
					.add(Example.create(instance));
			// Example leaves associations out, so the probe's task type is matched here
			if (instance.getIstarTaskType() != null)
				criteria.add(Restrictions.eq("istarTaskType", instance.getIstarTaskType()));
			// For example, a probe with stage "review" and task type T returns T's stages named
			// "review", and a probe with only T set returns all of T's stages. The list is not
			// ordered by orderId.
			List<IstarTaskWorkflow> results = (List<IstarTaskWorkflow>) criteria.list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
}
