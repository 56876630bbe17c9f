package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * VacanyStatus entities.
 * 
 * @see com.talrilia.apps.dao.VacanyStatus
 */

public class VacanyStatusDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(VacanyStatusDAO.class);
	@SuppressWarnings("unchecked")
	public List<VacanyStatus> findByExample(VacanyStatus instance) {
		log.debug("finding VacanyStatus instance by example");
		try {
			Criteria criteria = getSession().createCriteria("com.talrilia.apps.dao.VacanyStatus")
					.add(Example.create(instance));
			// Example leaves associations out, so the probe's vacancy and student are matched here
			if (instance.getVacancy() != null)
				criteria.add(Restrictions.eq("vacancy", instance.getVacancy()));
			if (instance.getStudent() != null)
				criteria.add(Restrictions.eq("student", instance.getStudent()));
			List<VacanyStatus> results = (List<VacanyStatus>) criteria.list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
}
