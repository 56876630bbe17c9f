package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * JobsEvent entities.
 * 
 * @see com.talrilia.apps.dao.JobsEvent
 */

public class JobsEventDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(JobsEventDAO.class);

}
