/*
 * Hibernate entity for the assessment_event table, holding an assessment id, a student invite id
 * and an event number as plain ints with a generated Integer key. The mapping annotations sit on
 * getters, so Hibernate reads and writes through the accessors, and the entity is second-level
 * cached with non-strict read-write.
 */
package com.talrilia.apps.dao;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "assessment_event", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class AssessmentEvent  {
	/**
	 * Integer rather than int, so a new unsaved instance has a null key for Hibernate to fill.
	 */
	private Integer id; 
	private  int assessment;
	private  int student_invite_id;
	private  int event;
	public AssessmentEvent() {
		}
	
    public AssessmentEvent(Integer id, int vacancy, int assessment)  {
           this.assessment=assessment;
           
    }
    /**
     * The event value is stored in the invite_id column, not in a column named event.
     */
    @Column(name="invite_id")
    public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}
	
	
    /**
     * Ids come from Hibernate's increment generator, which continues from the table's highest
     * existing id.
     */
    @GenericGenerator(name="generator", strategy="increment")
    @Id @GeneratedValue(generator="generator")
    @Column(name="id")	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public int getStudent_invite_id() {
		return student_invite_id;
	}

	public void setStudent_invite_id(int student_invite_id) {
		this.student_invite_id = student_invite_id;
	}
	public int getAssessment() {
		return assessment;
	}
	public void setAssessment(int assessment) {
		this.assessment = assessment;
	}
	
	

}
