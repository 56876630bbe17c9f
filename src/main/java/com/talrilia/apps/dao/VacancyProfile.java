/*
 * Holds the criteria of one job vacancy as plain properties: degree, city and college lists, grade
 * cutoffs, a skills map, category, position type, experience level and salary bounds. Each
 * property has a getter and a setter. setProperty lets callers fill the object by a property name
 * given at runtime, sending the value to the matching setter and casting it to that field's type.
 */
package com.talrilia.apps.dao;

import java.util.ArrayList;
import java.util.HashMap;

public class VacancyProfile {

	/**
	 * Fields are package-private and hold whatever reference the setter receives, so later changes
	 * to a list or map passed in show through here.
	 */
	ArrayList<String> vacancy_ug_degree;
	ArrayList<String> vacancy_pg_degree;
	ArrayList<String> vacancy_cities;
	ArrayList<String> vacancy_colleges;
	/**
	 * Cutoffs and salaries are kept as strings, so any numeric parsing or comparison is left to
	 * the caller.
	 */
	String vacancy_grade_cutoff_ug;
	String vacancy_grade_cutoff_pg;
	HashMap<String, String> vacancy_skills;
	String vacancy_category;
	String vacancy_position_type;
	String vacancy_experience_level;
	String vacancy_min_salary;
	String vacancy_max_salary;

	public ArrayList<String> getVacancy_ug_degree() {
		return vacancy_ug_degree;
	}

	public void setVacancy_ug_degree(ArrayList<String> vacancy_ug_degree) {
		this.vacancy_ug_degree = vacancy_ug_degree;
	}

	public ArrayList<String> getVacancy_pg_degree() {
		return vacancy_pg_degree;
	}

	public void setVacancy_pg_degree(ArrayList<String> vacancy_pg_degree) {
		this.vacancy_pg_degree = vacancy_pg_degree;
	}

	public ArrayList<String> getVacancy_cities() {
		return vacancy_cities;
	}

	public void setVacancy_cities(ArrayList<String> vacancy_cities) {
		this.vacancy_cities = vacancy_cities;
	}

	public ArrayList<String> getVacancy_colleges() {
		return vacancy_colleges;
	}

	public void setVacancy_colleges(ArrayList<String> vacancy_colleges) {
		this.vacancy_colleges = vacancy_colleges;
	}

	public String getVacancy_grade_cutoff_ug() {
		return vacancy_grade_cutoff_ug;
	}

	public void setVacancy_grade_cutoff_ug(String vacancy_grade_cutoff_ug) {
		this.vacancy_grade_cutoff_ug = vacancy_grade_cutoff_ug;
	}

	public String getVacancy_grade_cutoff_pg() {
		return vacancy_grade_cutoff_pg;
	}

	public void setVacancy_grade_cutoff_pg(String vacancy_grade_cutoff_pg) {
		this.vacancy_grade_cutoff_pg = vacancy_grade_cutoff_pg;
	}

	public HashMap<String, String> getVacancy_skills() {
		return vacancy_skills;
	}

	public void setVacancy_skills(HashMap<String, String> vacancy_skills) {
		this.vacancy_skills = vacancy_skills;
	}

	public String getVacancy_category() {
		return vacancy_category;
	}

	public void setVacancy_category(String vacancy_category) {
		this.vacancy_category = vacancy_category;
	}

	public String getVacancy_position_type() {
		return vacancy_position_type;
	}

	public void setVacancy_position_type(String vacancy_position_type) {
		this.vacancy_position_type = vacancy_position_type;
	}

	public String getVacancy_experience_level() {
		return vacancy_experience_level;
	}

	public void setVacancy_experience_level(String vacancy_experience_level) {
		this.vacancy_experience_level = vacancy_experience_level;
	}

	public String getVacancy_min_salary() {
		return vacancy_min_salary;
	}

	public void setVacancy_min_salary(String vacancy_min_salary) {
		this.vacancy_min_salary = vacancy_min_salary;
	}

	public String getVacancy_max_salary() {
		return vacancy_max_salary;
	}

	public void setVacancy_max_salary(String vacancy_max_salary) {
		this.vacancy_max_salary = vacancy_max_salary;
	}

	/**
	 * Matches property names case-insensitively, so "VACANCY_CITIES" and "vacancy_cities" both
	 * reach setVacancy_cities. Because the names are distinct, at most one branch runs even
	 * without else. An unknown name changes nothing, and a null property throws
	 * NullPointerException at the first equalsIgnoreCase.
	 */
	public void setProperty(String property, Object value) {
		// A null value passes every cast and sets the matched field to null.
		if (property.equalsIgnoreCase("vacancy_category"))
			setVacancy_category((String) value);
		// The cast checks only that value is an ArrayList, not its elements, so a list of
		// non-strings is stored and fails only when an element is read as a String. A value of
		// another class throws ClassCastException here.
		if (property.equalsIgnoreCase("vacancy_cities"))
			setVacancy_cities((ArrayList<String>) value);
		if (property.equalsIgnoreCase("vacancy_colleges"))
			setVacancy_colleges((ArrayList<String>) value);
		if (property.equalsIgnoreCase("vacancy_experience_level"))
			setVacancy_experience_level((String) value);
		if (property.equalsIgnoreCase("vacancy_grade_cutoff_pg"))
			setVacancy_grade_cutoff_pg((String) value);
		if (property.equalsIgnoreCase("vacancy_grade_cutoff_ug"))
			setVacancy_grade_cutoff_ug((String) value);
		if (property.equalsIgnoreCase("vacancy_max_salary"))
			setVacancy_max_salary((String) value);
		if (property.equalsIgnoreCase("vacancy_min_salary"))
			setVacancy_min_salary((String) value);
		if (property.equalsIgnoreCase("vacancy_pg_degree"))
			setVacancy_pg_degree((ArrayList<String>) value);
		if (property.equalsIgnoreCase("vacancy_position_type"))
			setVacancy_position_type((String) value);
		if (property.equalsIgnoreCase("vacancy_skills"))
			setVacancy_skills((HashMap<String, String>) value);
		if (property.equalsIgnoreCase("vacancy_ug_degree"))
			setVacancy_ug_degree((ArrayList<String>) value);

	}

}
