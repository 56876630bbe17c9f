package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A content admin, the user who uploads sessions (Cmsession.contentAdmin). It is stored in its
 * own "content_admin" table, which holds the IstarUser columns (raw SQL joins
 * task.actor_id = content_admin.id and reads content_admin.email).
 */
@Entity
@Table(name = "content_admin", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = "email"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class ContentAdmin extends IstarUser {

	public ContentAdmin() {
	}
}
