package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * TrainerBatch entities.
 * 
 * @see com.talrilia.apps.dao.TrainerBatch
 */

public class TrainerBatchDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(TrainerBatchDAO.class);

	/**
	 * Returns the first trainer assignment of the batch, or null when the batch has none.
	 */
	@SuppressWarnings("unchecked")
	public TrainerBatch findByBatch(int batchId) {
		log.debug("finding TrainerBatch instance with batch id: " + batchId);
		try {
			String queryString = "from TrainerBatch as model where model.batch.id = ? order by model.id";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, batchId);
			List<TrainerBatch> results = queryObject.list();
			return results.isEmpty() ? null : results.get(0);
		} catch (RuntimeException re) {
			log.error("find by batch failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<TrainerBatch> findByTrainerId(int trainerId) {
		log.debug("finding TrainerBatch instances with trainer id: " + trainerId);
		try {
			String queryString = "from TrainerBatch as model where model.trainer.id = ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, trainerId);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by trainer id failed", re);
			throw re;
		}
	}
}
