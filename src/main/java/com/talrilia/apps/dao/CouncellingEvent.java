/*
 * Hibernate entity for the councelling_event table that adds no fields of its own, inherits its
 * mapped properties from IstarEvent, and is second-level cached with non-strict read-write.
 */
package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "councelling_event", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class CouncellingEvent  extends  IstarEvent  {
  
	
}
