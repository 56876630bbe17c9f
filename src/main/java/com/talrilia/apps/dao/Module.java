package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A module of a course, mapped to public.module; it groups the course's sessions (cmsession rows
 * point at it through module_id).
 */
@Entity
@Table(name = "module", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Module implements Serializable {

	private Integer id;
	private Course course;
	private String moduleName;
	private Integer order_id;
	private Set<Cmsession> cmsessions = new HashSet<Cmsession>(0);

	public Module() {
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "course_id")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@Column(name = "module_name")
	public String getModuleName() {
		return this.moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Column(name = "order_id")
	public Integer getOrder_id() {
		return this.order_id;
	}

	public void setOrder_id(Integer order_id) {
		this.order_id = order_id;
	}

	/**
	 * The sessions own the foreign key (Cmsession.module); cascade ALL carries saves and deletes of
	 * the module on to its sessions.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "module")
	public Set<Cmsession> getCmsessions() {
		return this.cmsessions;
	}

	public void setCmsessions(Set<Cmsession> cmsessions) {
		this.cmsessions = cmsessions;
	}

	/**
	 * Sessions of the given module in order_id order (id breaking ties). Only id and title are
	 * filled in; the returned objects are not attached to any Hibernate session.
	 */
	public List<Cmsession> getAllSession(int id) {
		SQLQuery query = new BaseHibernateDAO().getSession()
				.createSQLQuery("select id, title from cmsession where module_id = :moduleId order by order_id, id asc");
		query.setParameter("moduleId", id);
		return sessions(query);
	}

	/**
	 * Distinct sessions of the given module that hold a lesson whose LESSON task has this user as
	 * actor. Only id and title are filled in.
	 */
	public List<Cmsession> getAllSession(Integer id, IstarUser user) {
		SQLQuery query = new BaseHibernateDAO().getSession().createSQLQuery(
				"SELECT DISTINCT cmsession.id, cmsession.title, cmsession.order_id FROM cmsession, lesson, task "
						+ "WHERE cmsession.id = lesson.session_id AND lesson.id = task.item_id AND task.item_type = 'LESSON' "
						+ "AND cmsession.module_id = :moduleId AND task.actor_id = :actorId ORDER BY cmsession.order_id, cmsession.id");
		query.setParameter("moduleId", id);
		query.setParameter("actorId", user.getId());
		return sessions(query);
	}

	@SuppressWarnings("unchecked")
	private List<Cmsession> sessions(SQLQuery query) {
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		List<Cmsession> sessionList = new ArrayList<Cmsession>();
		for (Map<String, Object> row : (List<Map<String, Object>>) query.list()) {
			Cmsession cmsession = new Cmsession();
			cmsession.setId(Integer.parseInt(row.get("id").toString()));
			cmsession.setTitle(row.get("title") == null ? "" : row.get("title").toString());
			sessionList.add(cmsession);
		}
		return sessionList;
	}
}
