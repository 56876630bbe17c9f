/*
 * Hibernate entity for a row of the public course table, cached in the second-level cache with
 * non-strict read-write use. Its mapping annotations sit on the getters, so Hibernate reads and
 * writes state through the accessors. Its five child sets are lazy one-to-many links owned by each
 * child's "course" property, and every operation on the course cascades to them. Three helper
 * methods bypass those sets and run raw SQL through DBUTILS, turning each result row into a bare
 * Module that carries only an id and a name.
 */
package com.talrilia.apps.dao;

import com.talrilia.apps.dao.utils.HibernateSessionFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "course", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Course implements Serializable{

	// Fields

	private Integer id;
	private String courseName;
	private String courseDescription;
	
	/**
	 * Child sets start empty rather than null, so a new, unsaved course can be iterated or added
	 * to at once.
	 */
	private Set<Module> modules = new HashSet<Module>(0);

	private Set<Batch> batches = new HashSet<Batch>(0);	
	
	private Set<TrainerCourse> trainercourse = new HashSet<TrainerCourse>(0);
	private Set<UserSessionLog> userSessionLogs = new HashSet<UserSessionLog>(0);
	private Set<EventSessionLog> eventSessionLogs = new HashSet<EventSessionLog>(0);


	// Constructors

	/** default constructor */
	public Course() {
	}

	/** minimal constructor */
	public Course(String courseName) {
		this.courseName = courseName;
	}

	/** full constructor */
	public Course(String courseName, Set<Module> modules) {
		this.courseName = courseName;
		// Stores the caller's set itself, so later changes the caller makes to it show through
		// this course.
		this.modules = modules;
	}

	// Property accessors
	@GenericGenerator(name = "generator", strategy = "increment")
	@Id
	@GeneratedValue(generator = "generator")

	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}
	

	/**
	 * On save Hibernate fills the id from the "increment" generator, which takes the highest id
	 * and adds one, e.g. 41 becomes 42.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "course_name", nullable = false)
	public String getCourseName() {
		return this.courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	/**
	 * Because the child owns the link through mappedBy, adding a TrainerCourse here does not set
	 * its foreign key; the child's course must point here too.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "course")
	public Set<TrainerCourse> getTrainercourse() {
		return this.trainercourse;
	}

	public void setTrainercourse(Set<TrainerCourse> trainercourse) {
		this.trainercourse = trainercourse;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "course")
	public Set<Module> getModules() {
		return this.modules;
	}

	public void setModules(Set<Module> modules) {
		this.modules = modules;
	}
	
	@Column(name = "course_description", nullable = true)
	public String getCourseDescription() {
		return courseDescription;
	}

	public void setCourseDescription(String courseDescription) {
		this.courseDescription = courseDescription;
	}
	
	/**
	 * Lists the modules of the course whose id is passed in, which need not be this course, sorted
	 * by order_id and then id. For example, modules (id 7, order 1), (id 3, order 1) and (id 5,
	 * order 2) come back as 3, 7, 5. A course with no modules gives an empty list.
	 */
	public List<Module> getAllModules(int id) {
		IstarUserDAO userdao = new IstarUserDAO();
		Session s = HibernateSessionFactory.getSessionFactory().openSession();
		
		String sql = "select * from module where course_id="+id+" order by order_id, id asc";
		SQLQuery q = s.createSQLQuery(sql);
		q.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		
		DBUTILS dbutils= new DBUTILS();
		
		// Rows come back as maps keyed by column name, which is why the loop reads "id" and
		// "module_name".
		List<HashMap<String, Object>> table  = dbutils.executeQuery(sql);
		
		List<Module> moduleList = new ArrayList<Module>();
		
		for (HashMap<String, Object> row : table) {
			Module module = new Module();
			module.setId(Integer.parseInt(row.get("id").toString()));
			module.setModuleName(row.get("module_name").toString());
			moduleList.add(module);
		}
		
		s.close();
		
		return moduleList;

	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "course")
	public Set<Batch> getBatches() {
		return this.batches;
	}

	public void setBatches(Set<Batch> batches) {
		this.batches = batches;
	}
	
	/**
	 * Lists distinct modules of the given course that contain a lesson with a task whose actor is
	 * the given user. The joins run from module to cmsession by module_id, from cmsession to
	 * lesson by session_id, and from lesson to task by item_id. The subquery keeps only the task
	 * ids with that actor_id. The user must be non-null, and since there is no ORDER BY, the order
	 * is whatever the database returns.
	 */
	public List<Module> getAllModules(Integer id, IstarUser user) {
		IstarUserDAO userdao = new IstarUserDAO();
		Session s = userdao.getSession(); 
		
		// DISTINCT on the module id keeps one row per module even when the user has many tasks in
		// it.
		String sql = "SELECT DISTINCT (\"module\". ID), \"module\".module_name FROM course, \"module\", cmsession, lesson, task WHERE course.\"id\" = \"module\".course_id AND \"module\".\"id\" = cmsession.module_id AND cmsession. ID = lesson.session_id AND lesson.\"id\" = task.item_id AND \"module\".course_id = "+id+" AND task.\"id\" IN (SELECT DISTINCT\t(task. ID) FROM\tcmsession, lesson,\ttask, \"module\", course WHERE lesson.session_id = cmsession.\"id\"\tAND task.item_id = lesson.\"id\" AND task.actor_id = "+user.getId()+")";
		SQLQuery q = s.createSQLQuery(sql);
		q.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		
		DBUTILS dbutils= new DBUTILS();
		
		List<HashMap<String, Object>> table  = dbutils.executeQuery(sql);
		
		List<Module> moduleList = new ArrayList<Module>();
		
		for (HashMap<String, Object> row : table) {
			Module module = new Module();
			module.setId(Integer.parseInt(row.get("id").toString()));
			module.setModuleName(row.get("module_name").toString());
			moduleList.add(module);
		}
		
		return moduleList;
	}

	@Transient
	public  String getCourseRating() {
		StringBuffer out= new StringBuffer();
		
		out.append("<ul class='list-inline star-vote'> <li><i class='g-color-default fa fa-star'></i></li> <li><i class='g-color-default fa fa-star'></i></li> <li><i class='g-color-default fa fa-star-half-o'></i></li> <li><i class='g-color-default fa fa-star-o'></i></li> <li><i class='g-color-default fa fa-star-o'></i></li> </ul>");

		
		return out.toString();
	}
	
		/**
		 * Lists distinct modules of the given course that own a cmsession holding an image or a
		 * video whose task is not of item_type LESSON and has status CREATED. The UNION merges the
		 * session ids found through images with those found through videos. The aliases id and
		 * module_name match the keys the loop reads.
		 */
		public List<Module> getAllModulesForMediaTask(Integer course_id) {
		IstarUserDAO userdao = new IstarUserDAO();
		Session s = userdao.getSession(); 
		
		String sql =  "select DISTINCT Mo.id as id, Mo.module_name as module_name from module as Mo,"
				+ " cmsession as CM, course as COU where Mo.id = CM.module_id and COU.id="+course_id+" and COU.id=Mo.course_id "
				+ "and  CM.id in ((select DISTINCT C.id from task as T ,image as I, cmsession as C where T.item_type!='LESSON' and T.status='CREATED'  and "
				+ "T.item_id = I.id  and C.id = I.session_id) UNION (select DISTINCT C.id from task as T ,"
				+ "video as V, cmsession as C where T.item_type!='LESSON' and T.status='CREATED'  and "
				+ "T.item_id = V.id  and C.id = V.session_id))";		SQLQuery q = s.createSQLQuery(sql);
		q.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		
		DBUTILS dbutils= new DBUTILS();
		
		List<HashMap<String, Object>> table  = dbutils.executeQuery(sql);
		
		List<Module> moduleList = new ArrayList<Module>();
		
		for (HashMap<String, Object> row : table) {
			Module module = new Module();
			module.setId(Integer.parseInt(row.get("id").toString()));
			module.setModuleName(row.get("module_name").toString());
			moduleList.add(module);
		}
		
		return moduleList;
	}
	/**
	 * Cascade ALL means deleting a course also deletes its session log rows.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "course")
	public Set<UserSessionLog> getUserSessionLogs() {
		return this.userSessionLogs;
	}

	public void setUserSessionLogs(Set<UserSessionLog> userSessionLogs) {
		this.userSessionLogs = userSessionLogs;
	}
	
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "course")
	public Set<EventSessionLog> getEventSessionLogs() {
		return this.eventSessionLogs;
	}

	public void setEventSessionLogs(Set<EventSessionLog> eventSessionLogs) {
		this.eventSessionLogs = eventSessionLogs;
	}
}
