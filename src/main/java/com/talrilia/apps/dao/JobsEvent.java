package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A recruitment event for one student and one vacancy; id and shared columns come from
 * IstarEvent, this table adds the vacancy.
 */
@Entity
@Table(name = "jobs_event", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class JobsEvent extends IstarEvent {

	private Vacancy vacancy;

	/** default constructor */
	public JobsEvent() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vacancy_id")
	public Vacancy getVacancy() {
		return this.vacancy;
	}

	public void setVacancy(Vacancy vacancy) {
		this.vacancy = vacancy;
	}
}
