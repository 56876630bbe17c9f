package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * BatchScheduleEvent entities.
 * 
 * @see com.talrilia.apps.dao.BatchScheduleEvent
 */

public class BatchScheduleEventDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(BatchScheduleEventDAO.class);

	/**
	 * Returns the earliest schedule event of the batch, or null when the batch has none.
	 */
	@SuppressWarnings("unchecked")
	public BatchScheduleEvent findByBatch(int batchId) {
		log.debug("finding BatchScheduleEvent instance with batch id: " + batchId);
		try {
			String queryString = "from BatchScheduleEvent as model where model.batch.id = ? order by model.eventdate";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, batchId);
			List<BatchScheduleEvent> results = queryObject.list();
			return results.isEmpty() ? null : results.get(0);
		} catch (RuntimeException re) {
			log.error("find by batch failed", re);
			throw re;
		}
	}
}
