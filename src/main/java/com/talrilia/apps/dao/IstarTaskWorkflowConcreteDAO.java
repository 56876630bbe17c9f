/*
 * Offers one query, findByExample, which lists the IstarTaskWorkflowConcrete rows whose non-null
 * simple properties equal those of a probe instance. Any failure is logged and rethrown.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * IstarTaskWorkflowConcrete entities.
 * 
 * @see com.talrilia.apps.dao.IstarTaskWorkflowConcrete
 */

public class IstarTaskWorkflowConcreteDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(IstarTaskWorkflowConcreteDAO.class);
	@SuppressWarnings("unchecked")
	public List<IstarTaskWorkflowConcrete> findByExample(IstarTaskWorkflowConcrete instance) {
		log.debug("finding IstarTaskWorkflowConcrete instance by example");
		try {
			// No association restriction is added here, so associations set on the probe are
			// ignored, and a probe with only associations set returns every row.
			List<IstarTaskWorkflowConcrete> results = (List<IstarTaskWorkflowConcrete>) getSession().createCriteria("com.talrilia.apps.dao.IstarTaskWorkflowConcrete")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
}
