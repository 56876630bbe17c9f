/*
 * Final string constants naming vacancy attribute columns, each value identical to its lowercase
 * field name; being final, they are compile-time constants that the compiler copies into callers
 * and that can serve as switch case labels.
 */
package com.talrilia.apps;

public class MetaColumnTypes {
	public static final String vacancy_cities ="vacancy_cities";
	public static final String vacancy_colleges ="vacancy_colleges";
	public static final String vacancy_ug_degree ="vacancy_ug_degree";
	public static final String vacancy_pg_degree="vacancy_pg_degree";
	public static final String vacancy_grade_cutoff_ug ="vacancy_grade_cutoff_ug";
	public static final String vacancy_grade_cutoff_pg ="vacancy_grade_cutoff_pg";
	public static final String vacancy_skills ="vacancy_skills";
	public static final String vacancy_category = "vacancy_category";
	public static final String vacancy_position_type = "vacancy_position_type";
	public static final String vacancy_experience_level = "vacancy_experience_level";
	public static final String vacancy_min_salary = "vacancy_min_salary";
	public static final String vacancy_max_salary = "vacancy_max_salary";
}
