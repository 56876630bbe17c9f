package com.talrilia.apps.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * IstarNotification entities.
 * 
 * @see com.talrilia.apps.dao.IstarNotification
 */

public class IstarNotificationDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(IstarNotificationDAO.class);

}
