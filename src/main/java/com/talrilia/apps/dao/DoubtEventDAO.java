package com.talrilia.apps.dao;

/**
 * A data access object (DAO) for DoubtEvent entities; callers only use its session.
 * 
 * @see com.talrilia.apps.dao.DoubtEvent
 */

public class DoubtEventDAO extends BaseHibernateDAO {
}
