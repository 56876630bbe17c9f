package com.talrilia.apps.dao;

import com.talrilia.apps.dao.utils.HibernateSessionFactory;

import org.hibernate.Session;

/**
 * Data access object (DAO) base class: every DAO works on the current thread's session.
 */
public class BaseHibernateDAO implements IBaseHibernateDAO {

	public Session getSession() {
		return HibernateSessionFactory.getSession();
	}

}
