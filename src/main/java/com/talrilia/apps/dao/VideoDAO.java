/*
 * Saves, loads, searches and re-attaches Video rows through the session from
 * BaseHibernateDAO.getSession, logging any RuntimeException and rethrowing it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Video entities.
 * 
 * @see com.talrilia.apps.dao.Video
 */

public class VideoDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(VideoDAO.class);
	public void save(Video transientInstance) {
		log.debug("saving Video instance");
		try {
			// With an identity id, save inserts the row at once so that the generated id can be
			// set on the instance.
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Video findById(java.lang.Integer id) {
		log.debug("getting Video instance with id: " + id);
		try {
			// Returns null when no video has this id.
			Video instance = (Video) getSession().get("com.talrilia.apps.dao.Video", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Video instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName becomes part of the HQL text, so it must be a Video property such as
			// sessionId, or a parse error is thrown. The value is bound as parameter 0, so
			// findByProperty("sessionId", 12) lists the videos of cmsession 12.
			String queryString = "from Video as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public void attachDirty(Video instance) {
		log.debug("attaching dirty Video instance");
		try {
			// Inserts a video with a null id; otherwise updates the row with that id.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
