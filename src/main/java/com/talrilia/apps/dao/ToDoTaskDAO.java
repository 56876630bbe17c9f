package com.talrilia.apps.dao;

import java.util.List;

import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * ToDoTask entities.
 * 
 * @see com.talrilia.apps.dao.ToDoTask
 */

public class ToDoTaskDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(ToDoTaskDAO.class);
	// property constants
	public static final String TASK_TYPE = "taskType";
	public static final String USER_ID = "userId";
	public static final String TASK_TITLE = "taskTitle";
	public static final String USER_NOTE = "userNote";
	public static final String USER_MEDIA_URL = "userMediaUrl";
	public static final String REMINDER_TYPE = "reminderType";
	public static final String IS_ACTIVE = "isActive";
	public static final String MARKED_AS_FAVOURITE = "markedAsFavourite";
	public static final String SHARED_BY = "sharedBy";
	public static final String SHARED_TASK_ID = "sharedTaskId";

	public void save(ToDoTask transientInstance) {
		log.debug("saving ToDoTask instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(ToDoTask persistentInstance) {
		log.debug("deleting ToDoTask instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public ToDoTask findById(java.lang.Integer id) {
		log.debug("getting ToDoTask instance with id: " + id);
		try {
			// The lookup uses the entity-name string rather than the class. get returns null when
			// no row has this id, so callers must check for null.
			ToDoTask instance = (ToDoTask) getSession().get("com.talrilia.apps.dao.ToDoTask", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<ToDoTask> findByExample(ToDoTask instance) {
		log.debug("finding ToDoTask instance by example");
		try {
			// Example.create matches only on the instance's non-null simple properties, leaving
			// out the identifier and associations. An instance with only taskType set therefore
			// finds every task of that type.
			List<ToDoTask> results = (List<ToDoTask>) getSession().createCriteria("com.talrilia.apps.dao.ToDoTask")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding ToDoTask instance with property: " + propertyName + ", value: " + value);
		try {
			String queryString = "from ToDoTask as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List<ToDoTask> findByTaskType(Object taskType) {
		return findByProperty(TASK_TYPE, taskType);
	}

	public List<ToDoTask> findByUserId(Object userId) {
		return findByProperty(USER_ID, userId);
	}

	public List<ToDoTask> findByTaskTitle(Object taskTitle) {
		return findByProperty(TASK_TITLE, taskTitle);
	}

	public List<ToDoTask> findByUserNote(Object userNote) {
		return findByProperty(USER_NOTE, userNote);
	}

	public List<ToDoTask> findByUserMediaUrl(Object userMediaUrl) {
		return findByProperty(USER_MEDIA_URL, userMediaUrl);
	}

	public List<ToDoTask> findByReminderType(Object reminderType) {
		return findByProperty(REMINDER_TYPE, reminderType);
	}

	public List<ToDoTask> findByIsActive(Object isActive) {
		return findByProperty(IS_ACTIVE, isActive);
	}

	public List<ToDoTask> findByMarkedAsFavourite(Object markedAsFavourite) {
		return findByProperty(MARKED_AS_FAVOURITE, markedAsFavourite);
	}

	public List<ToDoTask> findBySharedBy(Object sharedBy) {
		return findByProperty(SHARED_BY, sharedBy);
	}

	public List<ToDoTask> findBySharedTaskId(Object sharedTaskId) {
		return findByProperty(SHARED_TASK_ID, sharedTaskId);
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all ToDoTask instances");
		try {
			String queryString = "from ToDoTask";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public ToDoTask merge(ToDoTask detachedInstance) {
		log.debug("merging ToDoTask instance");
		try {
			// merge copies the detached state onto a managed instance and returns that copy. The
			// argument stays detached, so callers must go on with the returned object.
			ToDoTask result = (ToDoTask) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public void attachDirty(ToDoTask instance) {
		log.debug("attaching dirty ToDoTask instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(ToDoTask instance) {
		log.debug("attaching clean ToDoTask instance");
		try {
			// LockOptions.NONE reattaches a detached instance without a version check or an
			// update, treating its state as already matching the database.
			getSession().buildLockRequest(LockOptions.NONE).lock(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
