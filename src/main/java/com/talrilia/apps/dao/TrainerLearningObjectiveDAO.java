/*
 * Persists and loads TrainerLearningObjective rows, both through the inherited Hibernate session
 * and through native SQL that rebuilds each entity by hand. The native paths read the columns id,
 * trainer_id, rating and learning_objective_id into one map per row. They then resolve the trainer
 * through StudentDAO and the objective through LearningObjectiveDAO. The first five methods log
 * and rethrow runtime failures, while the two native-SQL methods neither log nor catch.
 */
package com.talrilia.apps.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * TrainerLearningObjective entities.
 * 
 * @see com.talrilia.apps.dao.TrainerLearningObjective
 */

public class TrainerLearningObjectiveDAO extends BaseHibernateDAO {
	private static final Logger log = LoggerFactory.getLogger(TrainerLearningObjectiveDAO.class);

	public void save(TrainerLearningObjective transientInstance) {
		log.debug("saving TrainerLearningObjective instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(TrainerLearningObjective persistentInstance) {
		log.debug("deleting TrainerLearningObjective instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public TrainerLearningObjective findById(java.lang.Integer id) {
		log.debug("getting TrainerLearningObjective instance with id: " + id);
		try {
			// An Integer argument selects this overload; an int argument selects the native-SQL
			// findById below instead.
			TrainerLearningObjective instance = (TrainerLearningObjective) getSession()
					.get("com.talrilia.apps.dao.TrainerLearningObjective", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all TrainerLearningObjective instances");
		try {
			String queryString = "from TrainerLearningObjective";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public TrainerLearningObjective merge(TrainerLearningObjective detachedInstance) {
		try {
			TrainerLearningObjective result = (TrainerLearningObjective) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
	
	
	public List<TrainerLearningObjective> findForTrainer(int trainerId){
		List<TrainerLearningObjective> list = new ArrayList<TrainerLearningObjective>();
		// The trainer is fetched once and set on every row, since all rows share this trainer_id.
		Student trainer = new StudentDAO().findById(trainerId);
		// For trainerId 7 the text is "select * from trainer_learning_objective where trainer_id =
		// 7".
		SQLQuery queryObject = getSession().createSQLQuery("select * from trainer_learning_objective where trainer_id = "+trainerId);
		// Turns each result row into a map from column name to value, instead of an Object array.
		queryObject.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		List<Map<String, Object>> aliasToValueMapList = queryObject.list();
		for (int i = 0; i < aliasToValueMapList.size(); i++) {
			Map m = aliasToValueMapList.get(i);
			TrainerLearningObjective e = new TrainerLearningObjective();
			// Values pass through toString before parseInt, so any numeric type the driver
			// returns, such as Integer or BigInteger, parses the same way.
			e.setId(Integer.parseInt(m.get("id").toString()));
			e.setTrainerId(trainer);
			e.setRating(Integer.parseInt(m.get("rating").toString()));
			// Each row costs one more lookup through LearningObjectiveDAO.getObjective.
			e.setLearningObjectiveId(new LearningObjectiveDAO().getObjective(Integer.parseInt(m.get("learning_objective_id").toString())));
			list.add(e);
		}
		
		return list;
		
	}
	
	public TrainerLearningObjective findById(int id) {
		
		SQLQuery queryObject = getSession().createSQLQuery("select * from trainer_learning_objective where id = "+id);
		queryObject.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		List<Map<String, Object>> aliasToValueMapList = queryObject.list();
		
			// Expects at least one row; an empty result makes get(0) throw
			// IndexOutOfBoundsException instead of returning null.
			Map m = aliasToValueMapList.get(0);
			TrainerLearningObjective e = new TrainerLearningObjective();
			e.setId(Integer.parseInt(m.get("id").toString()));
			// Unlike findForTrainer, this looks up the trainer from the row's own trainer_id.
			e.setTrainerId(new StudentDAO().findById(Integer.parseInt(m.get("trainer_id").toString())));
			e.setRating(Integer.parseInt(m.get("rating").toString()));
			e.setLearningObjectiveId(new LearningObjectiveDAO().getObjective(Integer.parseInt(m.get("learning_objective_id").toString())));
		
		return e;
		
	}
}
