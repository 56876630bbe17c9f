/*
 * Hibernate entity for the public government table, cached non-strict read-write, that adds
 * nothing to Organization but declares a unique constraint on its id column.
 */
package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "government",schema = "public"
, uniqueConstraints = @UniqueConstraint(columnNames = "id") 
)
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Government extends Organization {

}
