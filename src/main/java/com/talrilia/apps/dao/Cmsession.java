/*
 * Hibernate entity for a cmsession row that belongs to a module and an uploading content admin,
 * with a title, description, order and child lessons and logs. Besides the mapped getters, three
 * transient helpers run raw SQL through DBUTILS for a given session id and build Lesson or Task
 * objects from the returned column maps. getAllLessons and getAllValidLessons also fetch a full
 * Task or Lesson through their DAOs for each row.
 */
package com.talrilia.apps.dao;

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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
@Table(name = "cmsession", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Cmsession implements Serializable {

	/**
	 * Null until Hibernate assigns a key on save.
	 */
	private Integer id;
	private Module module;
	private ContentAdmin contentAdmin;
	private String title;
	private String session_description;
	private Integer order_id;

	/**
	 * The collections start empty, so a new session never returns null from these getters; the
	 * setters replace them outright.
	 */
	private Set<Lesson> lessons = new HashSet<Lesson>(0);
    private Set<EventSessionLog> eventSessionLogs = new HashSet<EventSessionLog>(0);
    private  Set<UserSessionLog> userSessionLogs=new HashSet<UserSessionLog>(0);


	public Cmsession() {
	}

	/**
	 * Leaves the description unset, and its column is non-nullable, so callers must set it before
	 * saving.
	 */
	public Cmsession(Module module, ContentAdmin contentAdmin, String title) {
		this.module = module;
		this.contentAdmin = contentAdmin;
		this.title = title;
	}

	public Cmsession(Module module, ContentAdmin contentAdmin, String title, Set<Lesson> lessons) {
		this.module = module;
		this.contentAdmin = contentAdmin;
		this.title = title;
		this.lessons = lessons;
	}

	/**
	 * Increment strategy: Hibernate computes the next id as the current maximum plus one.
	 */
	@GenericGenerator(name = "generator", strategy = "increment")
	@Id
	@GeneratedValue(generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "module_id", nullable = false)
	public Module getModule() {
		return this.module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	@Column(name = "description", nullable = false)
	public String getSession_description() {
		return session_description;
	}

	public void setSession_description(String session_description) {
		this.session_description = session_description;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "uploader_admin_id", nullable = false)
	public ContentAdmin getContentAdmin() {
		return this.contentAdmin;
	}

	public void setContentAdmin(ContentAdmin contentAdmin) {
		this.contentAdmin = contentAdmin;
	}

	@Column(name = "title", nullable = false)
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Lessons load eagerly with every Cmsession, and saves or deletes cascade to them; Lesson's
	 * cmsession property owns the link through mappedBy.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "cmsession")
	public Set<Lesson> getLessons() {
		return this.lessons;
	}

	public void setLessons(Set<Lesson> lessons) {
		this.lessons = lessons;
	}
	
	// Lesson tasks of the given session with their type, creator, reviewers and status
	@javax.persistence.Transient
	public List<Lesson> getAllLessons(int id){
		
		// The query filters by the id argument, not by this entity's id, so the method works the
		// same on any instance.
		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		// The lesson type comes from which child table matches: an assessment row gives
		// Assessment, otherwise a presentation row gives Presentation, otherwise Empty.
		String sql = "SELECT ( CASE WHEN assess. ID IS NOT NULL THEN 'Assessment'"+ 
				" WHEN pres. ID IS NOT NULL THEN 'Presentation' ELSE 'Empty' END"+ 
				" ) AS lessontype, A . ID AS task_id, L. ID AS lessonid, L.title AS title,";
		// The creator is the first email found among content creator, creative creator and content
		// admin for the task's actor id, or Not Assigned if none matches.
		sql += " ( CASE WHEN coc.email IS NOT NULL THEN coc.email"+ 
				" WHEN crc.email IS NOT NULL THEN crc.email WHEN coa.email IS NOT NULL THEN coa.email ELSE"+ 
				" 'Not Assigned'"+ 
				" END ) AS creator_email,"; 
				
		// Reviewer names are aggregated per task and joined with commas, so reviewers A and B give
		// "A, B"; with no reviewer the joined string is empty and becomes Not Assigned.
		sql +=" ( CASE WHEN array_to_string(ARRAY_AGG(C . NAME), ', ') = '' THEN 'Not Assigned'"+ 
				" ELSE array_to_string(ARRAY_AGG(C . NAME), ', ')"+ 
				" END ) AS reviewer_email,"+ 
				" A .status AS status"+ 
				" FROM PUBLIC"+ 
				" .task A LEFT JOIN PUBLIC"+ 
				" .content_creator coc ON (coc. ID = A .actor_id)"+ 
				" LEFT JOIN PUBLIC"+ 
				" .task_reviewer B ON (A . ID = B.task_id)"+ 
				" LEFT JOIN PUBLIC"+ 
				" .content_reviewer C ON (C . ID = B.reviewer_id)";
		// The session filter sits in the lesson join, so other tasks get a null lesson, and the
		// inner join to cmsession on L.session_id then drops them. GROUP BY is needed for
		// ARRAY_AGG, and rows come out in task id order.
		sql +=" LEFT JOIN PUBLIC"+ 
				" .lesson L ON ( A .item_id = L. ID AND l.session_id = "+id+" )"+ 
				" LEFT JOIN assessment assess ON assess.lesson_id = L. ID"+ 
				" LEFT JOIN presentaion pres ON pres.lesson_id = L. ID"+ 
				" LEFT JOIN creative_creator crc ON A .actor_id = crc. ID"+ 
				" LEFT JOIN content_admin coa ON A .actor_id = coa. ID"+ 
				" INNER JOIN PUBLIC"+ 
				" .cmsession CM ON (L.session_id = CM. ID)"+ 
				" INNER JOIN PUBLIC"+ 
				" . MODULE M ON (M . ID = CM.module_id)"+ 
				" INNER JOIN PUBLIC"+ 
				" .course CC ON (CC. ID = M .course_id)"+ 
				" WHERE A .item_type = 'LESSON' AND A .status != 'DELETED'"+ 
				" GROUP BY A . ID, L. ID, coc.email, L.title, CM.title, CM. ID, M .module_name, CC.course_name, A .status, crc.email, coa.email, lessontype ORDER BY A . ID";
		
		// Prints the full SQL to standard output on every call.
		System.out.println(sql);
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer( Criteria.ALIAS_TO_ENTITY_MAP);
		List<HashMap<String, Object>> results;
		DBUTILS util = new DBUTILS();
		// DBUTILS runs the same SQL string and returns one column-name map per result row.
		results = util.executeQuery(sql);
		List<Lesson> items = new ArrayList<Lesson>();
		
		 for (HashMap<String, Object> row: results){
			 
			 Lesson lesson = new Lesson();
			 // lessonid is never null here, because the inner join to cmsession requires a matched
			 // lesson.
			 lesson.setId(Integer.parseInt(row.get("lessonid").toString()));
			 lesson.setTitle(row.get("title").toString());
			 lesson.setLessonType(row.get("lessontype").toString());
			 lesson.setReviewer(row.get("reviewer_email").toString());
			 lesson.setAsignee(row.get("creator_email").toString());
			 lesson.setStatus(row.get("status").toString());
			 // Each row calls TaskDAO.findById to attach the full Task entity.
			 lesson.setTask(new TaskDAO().findById(	Integer.parseInt(row.get("task_id").toString()))); 
			  
			 items.add(lesson);
		 } 
		return items;
	}
	
	// Lessons of the session whose lesson type is not NONE
	@javax.persistence.Transient
	public List<Lesson> getAllValidLessons(int id){
		
		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		// The session id is concatenated into the SQL; as an int it needs no quoting.
		String sql = "select * from lesson where lesson.session_id="+id+" order by id";
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer( Criteria.ALIAS_TO_ENTITY_MAP);
		List<HashMap<String, Object>> results;
		DBUTILS util = new DBUTILS();
		results = util.executeQuery(sql);
		ArrayList<Lesson> lessonList = new ArrayList<Lesson>();
		for (HashMap<String, Object> hashMap : results) {
			// Each listed id is reloaded as a full Lesson through LessonDAO to get its lesson type
			// string.
			Lesson lesson = new LessonDAO().findById(Integer.parseInt(hashMap.get("id").toString()));
			UUIUtils.printlog(getClass().getName(),lesson.getLessonTypeString());
		// The case-insensitive test excludes none and None as well; kept lessons get their dtype
		// set to that type string and stay in id order.
		if(!(lesson.getLessonTypeString()).equalsIgnoreCase("NONE")){
			lesson.setDtype(lesson.getLessonTypeString());
			lessonList.add(lesson);
		}
		}
		return lessonList;
		
	}
	
	
	/**
	 * Builds lightweight Task objects, not loaded entities, from a union of IMAGE and VIDEO tasks
	 * in CREATED status whose item belongs to the session; UNION also removes identical rows.
	 */
	@javax.persistence.Transient
	public List<Task> getAllMediaTasksInSession(Integer session_id){
		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		String sql = "(select I.title, T.id , T.item_type from image I, task T where T.status='CREATED' and T.item_type='IMAGE' and T.item_id = I.id and I.session_id = "+session_id+") union" +
				" (select V.title, T.id , T.item_type from video V, task T where T.status='CREATED' and T.item_type='VIDEO' and T.item_id = V.id and V.session_id = "+session_id+" )";
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer( Criteria.ALIAS_TO_ENTITY_MAP);
		List<HashMap<String, Object>> results;
		DBUTILS util = new DBUTILS();
		results = util.executeQuery(sql);
		List<Task> items = new ArrayList<Task>();
		
		 for (HashMap<String, Object> row: results){
			 
			 Task task = new Task();
			 task.setId(Integer.parseInt(row.get("id").toString()));
			 // The task name is taken from the image or video title, not from the task row.
			 task.setTaskName(row.get("title").toString());
			 task.setItemType(row.get("item_type").toString());
			 items.add(task);
		 } 
		return items;
		
	}

	@Column(name = "order_id")
	public Integer getOrder_id() {
		return order_id;
	}

	public void setOrder_id(Integer order_id) {
		this.order_id = order_id;
	}
	  
	/**
	 * Session logs load lazily, and saving or deleting this session cascades to them; the event
	 * session logs below behave the same way.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "cmsession")
	public Set<UserSessionLog> getUserSessionLogs() {
		return this.userSessionLogs;
	}
	public void setUserSessionLogs(Set<UserSessionLog> userSessionLogs) {
		this.userSessionLogs = userSessionLogs;
	}
	
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "cmsession")
	public Set<EventSessionLog> getEventSessionLogs() {
		return this.eventSessionLogs;
	}
	public void setEventSessionLogs(Set<EventSessionLog> eventSessionLogs) {
		this.eventSessionLogs = eventSessionLogs;
	}
	 
	

}
