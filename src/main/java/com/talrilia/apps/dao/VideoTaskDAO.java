/*
 * Saves, searches and re-attaches VideoTask rows, the task rows filtered by item_type 'VIDEO'. The
 * four single-property finders all delegate to findByProperty. Hibernate adds the entity's
 * item_type filter to those queries and to findByExample, so only video tasks are returned. Each
 * method logs a RuntimeException and rethrows it.
 */
package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * VideoTask entities.
 * 
 * @see com.talrilia.apps.dao.VideoTask
 */

public class VideoTaskDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(VideoTaskDAO.class);
	// property constants
	public static final String STATUS = "status";
	/**
	 * Each constant names a property VideoTask inherits and is used verbatim in the text of
	 * findByProperty's query.
	 */
	public static final String ACTOR_ID = "actorId";
	public static final String OWNER_ID = "ownerId";
	/**
	 * Maps to item_id, which VideoTask.setVideo fills from the video's id, so
	 * findByItemId(videoId) lists that video's tasks.
	 */
	public static final String ITEM_ID = "itemId";

	public void save(VideoTask transientInstance) {
		log.debug("saving VideoTask instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<VideoTask> findByExample(VideoTask instance) {
		log.debug("finding VideoTask instance by example");
		try {
			// Example uses only non-null simple properties and ignores the id and the video
			// association. So the probe's copied itemId is what ties the results to one video, and
			// a probe with every property null matches every video task.
			List<VideoTask> results = (List<VideoTask>) getSession().createCriteria("com.talrilia.apps.dao.VideoTask")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public List<VideoTask> findByStatus(Object status) {
		return findByProperty(STATUS, status);
	}

	public List<VideoTask> findByActorId(Object actorId) {
		return findByProperty(ACTOR_ID, actorId);
	}

	public List<VideoTask> findByOwnerId(Object ownerId) {
		return findByProperty(OWNER_ID, ownerId);
	}

	public List<VideoTask> findByItemId(Object itemId) {
		return findByProperty(ITEM_ID, itemId);
	}

	public void attachDirty(VideoTask instance) {
		log.debug("attaching dirty VideoTask instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding VideoTask instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName is pasted into the HQL, so it must name a VideoTask property; the value
			// is bound as parameter 0.
			String queryString = "from VideoTask as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
