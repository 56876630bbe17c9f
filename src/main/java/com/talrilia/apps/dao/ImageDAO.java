/*
 * Stores, loads and updates Image rows through the session from getSession(), and finds them by
 * any single property. Each method logs and then rethrows any RuntimeException.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Image entities.
 * 
 * @see com.talrilia.apps.dao.Image
 */

public class ImageDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(ImageDAO.class);
	public void save(Image transientInstance) {
		log.debug("saving Image instance");
		try {
			// With IDENTITY ids the insert runs here, so getId() is set on return.
			// ImageTask.setImage copies that id into item_id and needs it to be present.
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public Image findById(java.lang.Integer id) {
		log.debug("getting Image instance with id: " + id);
		try {
			Image instance = (Image) getSession().get("com.talrilia.apps.dao.Image", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Image instance with property: " + propertyName + ", value: " + value);
		try {
			// The property name is placed in the HQL text and the value is bound; for example,
			// ("sessionid", 4) lists every image of session 4.
			String queryString = "from Image as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public void attachDirty(Image instance) {
		log.debug("attaching dirty Image instance");
		try {
			// Inserts when the instance has no id yet and updates the existing row otherwise, so
			// the same call serves both new and edited images.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
