/*
 * Hibernate entity for the company table, an Organization subtype with lazily loaded, cascading
 * recruiters, super admins and vacancies. Its constructor fills placeholder name, profile,
 * industry and address values and a fixed list of industry choices, which live in a transient list
 * and are not persisted. A transient helper gathers every pincode id from PincodeDAO.
 */
package com.talrilia.apps.dao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "company", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = "id"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Company extends Organization {

	/**
	 * Hibernate also uses this no-argument constructor when loading, so loaded companies first get
	 * these placeholders and then have them overwritten with stored values; the industries list is
	 * filled on every instantiation.
	 */
	public Company() {
		this.setName("Name of the Company");
		this.setCompany_profile("Company Profile");
		this.setIndustry("Industry - Select One");
		// The default address uses a Pincode built from fixed city, country, state and numeric
		// code values.
		this.setAddress(new Address(new Pincode("Bangalore","India","Karnataka",560100),"Address Line 1", "Address Line 2"));
		// The industries field initializer runs before this constructor body, so the list is
		// non-null here; 37 entries are added in this order.
		industries.add("AGRICULTURE");industries.add("AUTOMOBILES");industries.add("AUTO COMPONENTS");
		industries.add("AVIATION");industries.add("BANKING");industries.add("BIOTECHNOLOGY");industries.add("CEMENT");
		industries.add("CONSUMER MARKETS");industries.add("EDUCATION AND TRAINING");industries.add("ENGINEERING");
		industries.add("FINANCIAL SERVICES");industries.add("FOOD INDUSTRY");industries.add("GEMS AND JEWELLERY");
		industries.add("HEALTHCARE"); industries.add("INFRASTRUCTURE"); industries.add("INSURANCE");
		industries.add("IT & ITES");industries.add("MANUFACTURING"); industries.add("MEDIA AND ENTERTAINMENT"); 
		industries.add("OIL AND GAS"); industries.add("PHARMACEUTICALS"); industries.add("REAL ESTATE"); 
		industries.add("RESEARCH AND DEVELOPMENT"); industries.add("RETAIL"); industries.add("SCIENCE AND TECHNOLOGY");
		industries.add("SEMICONDUCTOR"); industries.add("SERVICES"); industries.add("STEEL"); industries.add("TELECOMMUNICATIONS");
		industries.add("TEXTILES");  industries.add("TOURISM AND HOSPITALITY");  industries.add("URBAN MARKET");
		industries.add("IT-enabled Services"); industries.add("IT Services"); industries.add("Media & Entertainment");
		industries.add("Telecom Data Services"); industries.add("Telecom Services");
	}

 
	private Set<Recruiter> recruiters = new HashSet<Recruiter>(0);
	private Set<SuperAdmin> superAdmins = new HashSet<SuperAdmin>(0);
	private Set<Vacancy> vacancies = new HashSet<Vacancy>(0);

	 
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "company")
	public Set<Recruiter> getRecruiters() {
		return this.recruiters;
	}

	public void setRecruiters(Set<Recruiter> recruiters) {
		this.recruiters = recruiters;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "company")
	public Set<SuperAdmin> getSuperAdmins() {
		return this.superAdmins;
	}

	public void setSuperAdmins(Set<SuperAdmin> superAdmins) {
		this.superAdmins = superAdmins;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "company")
	public Set<Vacancy> getVacancies() {
		return this.vacancies;
	}

	public void setVacancies(Set<Vacancy> vacancies) {
		this.vacancies = vacancies;
	}
	
	/**
	 * Public and marked transient, so the industry choices live only in memory and are rebuilt for
	 * each instance.
	 */
	public  ArrayList<String> industries=new ArrayList<String>();
	
	@Transient
	public ArrayList<String> getIndustries() {
		return industries;
	}
	@Transient
	public void setIndustries(ArrayList<String> industries) {
		this.industries = industries;
	}
	
	/**
	 * Loads every Pincode row through findAll and returns their ids in the order returned, so the
	 * cost grows with the whole pincode table.
	 */
	@javax.persistence.Transient
	public ArrayList<Integer> getPincodes(){
		ArrayList<Integer> pins=new ArrayList<Integer>();
		PincodeDAO dao=new PincodeDAO();
		List<Pincode> items=dao.findAll();
		for (Pincode pincode : items) {
			pins.add(pincode.getId());
		}
		return pins;
	}

}
