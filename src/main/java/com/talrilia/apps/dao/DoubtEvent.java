/*
 * Hibernate entity for the public doubt_event table, cached non-strict read-write, that adds no
 * fields and takes all its state and mapping from IstarEvent.
 */
package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "doubt_event", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class DoubtEvent extends IstarEvent {
	
}
