/*
 * Contract for a DAO that hands out the Hibernate Session its queries run in.
 */
package com.talrilia.apps.dao;

import org.hibernate.Session;

public interface IBaseHibernateDAO {
	
	public Session getSession();	
	
}
