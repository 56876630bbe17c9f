/*
 * Recomputes a student's standing after an assessment by sending large PostgreSQL statements,
 * mostly anonymous DO blocks, through DBUTILS. reportdataNew turns answers into
 * per-learning-objective counts in lob_points_data. updateLOBAggregate, updateSkillPErcentile and
 * updateSkillPErcentileNew read lob_points_data. updateSkillAggreaget reads skill_precentile to
 * rebuild skill_pointer, and updateReport ranks report rows by score. Each ranking uses three
 * scopes: all students, students sharing a batch group with the target, and students in the same
 * organization. Because later steps read what earlier ones write, reportdataNew must run before
 * the lob_points_data readers, and the skill_precentile writers before updateSkillAggreaget.
 */
package com.talrilia.assessment.v2;

import com.talrilia.apps.dao.DBUTILS;

import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields, so the methods share no state and each one creates its own DBUTILS. All ids
 * arrive as ints and are concatenated straight into the SQL text as numbers.
 */
public class AssessmentV2Services {
	
	/**
	 * Rebuilds skill_pointer for every skill and every student that has rows in skill_precentile,
	 * not only one student. For each pair it deletes the old row and inserts one built from
	 * skill_precentile sums: batch totals and percentage, plus rank and percentile within the
	 * batch, the organization and all students, with the country values filling two columns each.
	 * skill_precentile can hold several rows per student and skill, since its writers only append,
	 * and the sums add them all. With no batch_students row or no organization_id, the inner joins
	 * give no row, so the delete runs but nothing is inserted.
	 */
	public void updateSkillAggreaget() {
			
		// Text is built at two levels: the DO body is fixed Java text, while inside it
		// '...'||skill_row.skill_id||'...' and VAR_USER_ID are spliced by PL/pgSQL on each loop
		// pass, and EXECUTE runs the result. Everything between the outer single quotes is one
		// PL/pgSQL string carrying both the delete and the insert, so any quote added inside must
		// be doubled. The window functions run inside the scope subqueries before the final
		// FF.org_stu_id filter, so ranks count the whole scope rather than just the one student.
		String cursor = "DO \t$$ DECLARE skills CURSOR FOR select distinct skill_id from skill_precentile ; VAR_USER_ID INT; BEGIN \tFOR skill_row IN skills LOOP \t\tFOR VAR_USER_ID IN ( select distinct student_id from skill_precentile where skill_id =skill_row.skill_id  ) LOOP\t\t\t \t\tEXECUTE 'delete from skill_pointer where skill_id = '||skill_row.skill_id||' and student_id='||VAR_USER_ID||';INSERT INTO skill_pointer \tSELECT \t\t( \t\t\tSELECT \t\t\t\tCOALESCE (MAX(ID), 0) + 1 \t\t\tFROM \t\t\t\tskill_pointer \t\t), \t\t'||skill_row.skill_id||', \t\t'||VAR_USER_ID||', \t\tFF.batch_points_earned, \t\tFF.batch_max_points, \t\tnow(), \t\t0, \t\tFF.batchpercentile, \t\tFF.orgpercentile, \t\tFF.countrypercentile, \t\tFF.countrypercentile, \t\tFF.countryrank, \t\tFF.countryrank, \t\tFF.batchrank, \t\tFF.orgrank, \t\tCASE FF.batch_max_points \tWHEN 0 THEN \t\t0 \tELSE \t\tFF.batch_points_earned * 100 / FF.batch_max_points \tEND \tFROM \t\t( \t\t\tSELECT \t\t\t\t* \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tTF.student_id AS org_stu_id, \t\t\t\t\t\tTF.points_earned AS org_points_earned, \t\t\t\t\t\tTF.max_points AS org_max_points, \t\t\t\t\t\tCAST ( \t\t\t\t\t\t\tRANK () OVER (  \t\t\t\t\t\t\t\tORDER BY \t\t\t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t\t\t) AS INTEGER \t\t\t\t\t\t) AS orgrank, \t\t\t\t\t\tCAST ( \t\t\t\t\t\t\t( \t\t\t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t\t\t) AS INTEGER \t\t\t\t\t\t) AS orgpercentile \t\t\t\t\tFROM \t\t\t\t\t\t( \t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\tstudent_id, \t\t\t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tskill_precentile \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tskill_id = '||skill_row.skill_id||' \t\t\t\t\t\t\tAND student_id IN ( \t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\tID \t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\tstudent \t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\torganization_id = ( \t\t\t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\t\t\torganization_id \t\t\t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\t\t\tstudent \t\t\t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\t\t\tID = '||VAR_USER_ID||' \t\t\t\t\t\t\t\t\t) \t\t\t\t\t\t\t) \t\t\t\t\t\t\tGROUP BY \t\t\t\t\t\t\t\tstudent_id \t\t\t\t\t\t) TF \t\t\t\t) ORGDATA \t\t\tJOIN ( \t\t\t\tSELECT \t\t\t\t\tTF.student_id AS country_stu_id, \t\t\t\t\tTF.points_earned AS country_points_earned, \t\t\t\t\tTF.max_points AS country_max_points, \t\t\t\t\tCAST ( \t\t\t\t\t\tRANK () OVER (  \t\t\t\t\t\t\tORDER BY \t\t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t\t) AS INTEGER \t\t\t\t\t) AS countryrank, \t\t\t\t\tCAST ( \t\t\t\t\t\t( \t\t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t\t) AS INTEGER \t\t\t\t\t) AS countrypercentile \t\t\t\tFROM \t\t\t\t\t( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tstudent_id, \t\t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\t\tFROM \t\t\t\t\t\t\tskill_precentile \t\t\t\t\t\tWHERE \t\t\t\t\t\t\tskill_id = '||skill_row.skill_id||' \t\t\t\t\t\tGROUP BY \t\t\t\t\t\t\tstudent_id \t\t\t\t\t) TF \t\t\t) COUNTRYDATA ON ( \t\t\t\tORGDATA.org_stu_id = COUNTRYDATA.country_stu_id \t\t\t) \t\t\tJOIN ( \t\t\t\tSELECT \t\t\t\t\tTF.student_id AS batch_stu_id, \t\t\t\t\tTF.points_earned AS batch_points_earned, \t\t\t\t\tTF.max_points AS batch_max_points, \t\t\t\t\tCAST ( \t\t\t\t\t\tRANK () OVER (  \t\t\t\t\t\t\tORDER BY \t\t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t\t) AS INTEGER \t\t\t\t\t) AS batchrank, \t\t\t\t\tCAST ( \t\t\t\t\t\t( \t\t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t\t) AS INTEGER \t\t\t\t\t) AS batchpercentile \t\t\t\tFROM \t\t\t\t\t( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tstudent_id, \t\t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\t\tFROM \t\t\t\t\t\t\tskill_precentile \t\t\t\t\t\tWHERE \t\t\t\t\t\t\tskill_id = '||skill_row.skill_id||' \t\t\t\t\t\tAND student_id IN ( \t\t\t\t\t\t\tSELECT DISTINCT \t\t\t\t\t\t\t\tstudent_id \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tbatch_students \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tbatch_students.batch_group_id IN ( \t\t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\t\tbatch_group_id \t\t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\t\tbatch_students \t\t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\t\tstudent_id = '||VAR_USER_ID||' \t\t\t\t\t\t\t\t) \t\t\t\t\t\t) \t\t\t\t\t\tGROUP BY \t\t\t\t\t\t\tstudent_id \t\t\t\t\t) TF \t\t\t) BATCHDATA ON ( \t\t\t\tBATCHDATA.batch_stu_id = COUNTRYDATA.country_stu_id \t\t\t) \t\t) FF \tWHERE \t\tFF.org_stu_id = '||VAR_USER_ID||''; \t\tEND LOOP; END LOOP ; END $$;";
		
		// Prints the full generated block to standard output before it is sent, so the text shows
		// up even when execution fails.
		System.out.println(cursor);
		DBUTILS util = new DBUTILS();
		// A DO block is a single statement, so all loops run on the database server in one call,
		// and if any EXECUTE fails, the changes made earlier in the block are undone with it.
		util.executeUpdate(cursor);
	}
	
	/**
	 * For one student and one assessment, finds every skill reached through the learning
	 * objectives of the assessment's questions, plus all ancestor skills. For each one it appends
	 * a skill_precentile row and replaces the student's skill_pointer row. A skill's points are
	 * summed over lob_points_data for objectives mapped to that skill or any descendant, so a
	 * parent skill pools its children. skill_precentile is not cleared first, so a repeat call
	 * adds another row per skill, while skill_pointer keeps one row per skill and student.
	 */
	public void updateSkillPErcentile(int user_id, int assess_id) {
		
		
		// The cursor unions the directly mapped skills with a recursive CTE that starts from the
		// same skills and climbs parent_skill: mapped skill 7 with parent 3, whose parent is 1,
		// yields 7, 3 and 1, and UNION plus DISTINCT drop repeats when mapped skills share an
		// ancestor. Inside each EXECUTE a second recursive CTE goes the other way, collecting
		// descendants through parent_skill = id, and the union with the loop's own skill id adds
		// that skill itself. user_id and assess_id are pasted in by Java, and
		// table_record.skill_id by PL/pgSQL on each pass.
		String cursor=
"DO \t$$ DECLARE tables CURSOR FOR select distinct skill_id from ( "+ 
 " \tSELECT \t\tskill_id \tFROM \t\tskill_learning_obj_mapping \tWHERE \t\tlearning_objective_id in (select DISTINCT \tlearning_objective_question.learning_objectiveid FROM \tquestion, \tlearning_objective_question \t WHERE \tlearning_objective_question.questionid = question. ID AND question. ID IN ( \tSELECT \t\tquestionid \tFROM \t\tassessment_question \tWHERE \t\tassessmentid = "+assess_id+
 " )) \tUNION \t\t( \t\t\tWITH RECURSIVE supplytree AS ( \t\t\t\tSELECT \t\t\t\t\tID, \t\t\t\t\tskill_title, \t\t\t\t\tparent_skill \t\t\t\tFROM \t\t\t\t\tskill \t\t\t\tWHERE \t\t\t\t\tID IN ( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tskill_id \t\t\t\t\t\tFROM \t\t\t\t\t\t\tskill_learning_obj_mapping \t\t\t\t\t\tWHERE \t\t\t\t\t\t\tlearning_objective_id in (select DISTINCT \tlearning_objective_question.learning_objectiveid FROM \tquestion, \tlearning_objective_question \t WHERE \tlearning_objective_question.questionid = question. ID AND question. ID IN ( \tSELECT \t\tquestionid \tFROM \t\tassessment_question \tWHERE \t\tassessmentid = "+assess_id+
 " )) \t\t\t\t\t) \t\t\t\tUNION ALL \t\t\t\t\tSELECT \t\t\t\t\t\tsi. ID, \t\t\t\t\t\tsi.skill_title, \t\t\t\t\t\tsi.parent_skill \t\t\t\t\tFROM \t\t\t\t\t\tskill AS si \t\t\t\t\tINNER JOIN supplytree AS sp ON (si. ID = sp.parent_skill) \t\t\t) SELECT \t\t\t\tID AS skill_id \t\t\tFROM \t\t\t\tsupplytree \t\t)   )TF    ;  nbRow INT ; BEGIN \tFOR table_record IN tables LOOP EXECUTE 'INSERT INTO skill_precentile SELECT \t( \t\tSELECT \t\t\tCOALESCE (MAX(ID), 0) + 1 \t\tFROM \t\t\tskill_precentile \t), \t"+user_id+
 ", \t' || table_record.skill_id || ', \tnow(), \tFF.countrypercentile, \tFF.countrypercentile, \tFF.batchpercentile, \tFF.orgpercentile, \tCASE FF.batch_max_points WHEN 0 THEN \t0 ELSE \tFF.batch_points_earned * 100 / FF.batch_max_points END,  2,  FF.batch_points_earned,  FF.batch_max_points,  FF.countryrank,  FF.countryrank,  FF.batchrank,  FF.orgrank,  CASE FF.batch_max_points WHEN 0 THEN \t0 ELSE \tFF.batch_points_earned * 100 / FF.batch_max_points END FROM \t( \t\t( \t\t\tSELECT \t\t\t\tTF.student_id AS country_stu_id, \t\t\t\tTF.points_earned AS country_points_earned, \t\t\t\tTF.max_points AS country_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS countryrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS countrypercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id IN ( \t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\tlearning_objective_id \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tskill_learning_obj_mapping \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tskill_id in ( (WITH RECURSIVE supplytree AS (SELECT id, skill_title, parent_skill FROM skill WHERE parent_skill =' || table_record.skill_id || ' UNION ALL SELECT si.id,si.skill_title,  si.parent_skill FROM skill As si  INNER JOIN supplytree AS sp  ON (si.parent_skill = sp.id) ) SELECT id FROM supplytree order by id ) union (select ' || table_record.skill_id || ' as id from skill )  ) \t\t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t) TFCOUNTRY \t\tJOIN ( \t\t\tSELECT \t\t\t\tTF.student_id AS batch_stu_id, \t\t\t\tTF.points_earned AS batch_points_earned, \t\t\t\tTF.max_points AS batch_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS batchrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS batchpercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id IN ( \t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\tlearning_objective_id \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tskill_learning_obj_mapping \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tskill_id in ((WITH RECURSIVE supplytree AS (SELECT id, skill_title, parent_skill FROM skill WHERE parent_skill =' || table_record.skill_id || ' UNION ALL SELECT si.id,si.skill_title,  si.parent_skill FROM skill As si  INNER JOIN supplytree AS sp  ON (si.parent_skill = sp.id) ) SELECT id FROM supplytree order by id ) union (select ' || table_record.skill_id || ' as id from skill )) \t\t\t\t\t\t) \t\t\t\t\tAND student_id IN ( \t\t\t\t\t\tSELECT DISTINCT \t\t\t\t\t\t\tstudent_id \t\t\t\t\t\tFROM \t\t\t\t\t\t\tbatch_students \t\t\t\t\t\tWHERE \t\t\t\t\t\t\tbatch_students.batch_group_id IN ( \t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\tbatch_group_id \t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\tbatch_students \t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\tstudent_id = "+user_id+
 " \t\t\t\t\t\t\t) \t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t) TFBATCH ON ( \t\t\tTFCOUNTRY.country_stu_id = TFBATCH.batch_stu_id \t\t) \t\tJOIN ( \t\t\tSELECT \t\t\t\tTF.student_id AS org_stu_id, \t\t\t\tTF.points_earned AS org_points_earned, \t\t\t\tTF.max_points AS org_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS orgrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS orgpercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id IN ( \t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\tlearning_objective_id \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tskill_learning_obj_mapping \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tskill_id in ((WITH RECURSIVE supplytree AS (SELECT id, skill_title, parent_skill FROM skill WHERE parent_skill =' || table_record.skill_id || ' UNION ALL SELECT si.id,si.skill_title,  si.parent_skill FROM skill As si  INNER JOIN supplytree AS sp  ON (si.parent_skill = sp.id) ) SELECT id FROM supplytree order by id ) union (select ' || table_record.skill_id || ' as id from skill )) \t\t\t\t\t\t) \t\t\t\t\tAND student_id IN ( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tID \t\t\t\t\t\tFROM \t\t\t\t\t\t\tstudent \t\t\t\t\t\tWHERE \t\t\t\t\t\t\torganization_id = ( \t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\torganization_id \t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\tstudent \t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\tID = "+user_id+
 " \t\t\t\t\t\t\t) \t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t) TFORG ON ( \t\t\tTFORG.org_stu_id = TFBATCH.batch_stu_id \t\t) \t) FF WHERE \tcountry_stu_id = "+user_id+
 " ' ; EXECUTE ' DELETE FROM \tskill_pointer WHERE \tskill_id = ' || table_record.skill_id || ' AND student_id = "+user_id+
 ";  INSERT INTO skill_pointer SELECT \t( \t\tSELECT \t\t\tCOALESCE (MAX(ID), 0) + 1 \t\tFROM \t\t\tskill_pointer \t), \t' || table_record.skill_id || ', \t"+user_id+
 ", \tFF.batch_points_earned, \tFF.batch_max_points, \tnow(), \t0, \tFF.batchpercentile, \tFF.orgpercentile, \tFF.countrypercentile, \tFF.countrypercentile, \tFF.countryrank, \tFF.countryrank, \tFF.batchrank, \tFF.orgrank, \tCASE FF.batch_max_points WHEN 0 THEN \t0 ELSE \tFF.batch_points_earned * 100 / FF.batch_max_points END FROM \t( \t\t( \t\t\tSELECT \t\t\t\tTF.student_id AS country_stu_id, \t\t\t\tTF.points_earned AS country_points_earned, \t\t\t\tTF.max_points AS country_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS countryrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS countrypercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id IN ( \t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\tlearning_objective_id \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tskill_learning_obj_mapping \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tskill_id in ((WITH RECURSIVE supplytree AS (SELECT id, skill_title, parent_skill FROM skill WHERE parent_skill =' || table_record.skill_id || ' UNION ALL SELECT si.id,si.skill_title,  si.parent_skill FROM skill As si  INNER JOIN supplytree AS sp  ON (si.parent_skill = sp.id) ) SELECT id FROM supplytree order by id ) union (select ' || table_record.skill_id || ' as id from skill )) \t\t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t) TFCOUNTRY \t\tJOIN ( \t\t\tSELECT \t\t\t\tTF.student_id AS batch_stu_id, \t\t\t\tTF.points_earned AS batch_points_earned, \t\t\t\tTF.max_points AS batch_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS batchrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS batchpercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id IN ( \t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\tlearning_objective_id \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tskill_learning_obj_mapping \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tskill_id  in ((WITH RECURSIVE supplytree AS (SELECT id, skill_title, parent_skill FROM skill WHERE parent_skill =' || table_record.skill_id || ' UNION ALL SELECT si.id,si.skill_title,  si.parent_skill FROM skill As si  INNER JOIN supplytree AS sp  ON (si.parent_skill = sp.id) ) SELECT id FROM supplytree order by id ) union (select ' || table_record.skill_id || ' as id from skill )) \t\t\t\t\t\t) \t\t\t\t\tAND student_id IN ( \t\t\t\t\t\tSELECT DISTINCT \t\t\t\t\t\t\tstudent_id \t\t\t\t\t\tFROM \t\t\t\t\t\t\tbatch_students \t\t\t\t\t\tWHERE \t\t\t\t\t\t\tbatch_students.batch_group_id IN ( \t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\tbatch_group_id \t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\tbatch_students \t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\tstudent_id = "+user_id+
 " \t\t\t\t\t\t\t) \t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t) TFBATCH ON ( \t\t\tTFCOUNTRY.country_stu_id = TFBATCH.batch_stu_id \t\t) \t\tJOIN ( \t\t\tSELECT \t\t\t\tTF.student_id AS org_stu_id, \t\t\t\tTF.points_earned AS org_points_earned, \t\t\t\tTF.max_points AS org_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS orgrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS orgpercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id IN ( \t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\tlearning_objective_id \t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\tskill_learning_obj_mapping \t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\tskill_id in ((WITH RECURSIVE supplytree AS (SELECT id, skill_title, parent_skill FROM skill WHERE parent_skill =' || table_record.skill_id || ' UNION ALL SELECT si.id,si.skill_title,  si.parent_skill FROM skill As si  INNER JOIN supplytree AS sp  ON (si.parent_skill = sp.id) ) SELECT id FROM supplytree order by id ) union (select ' || table_record.skill_id || ' as id from skill )) \t\t\t\t\t\t) \t\t\t\t\tAND student_id IN ( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tID \t\t\t\t\t\tFROM \t\t\t\t\t\t\tstudent \t\t\t\t\t\tWHERE \t\t\t\t\t\t\torganization_id = ( \t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\torganization_id \t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\tstudent \t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\tID = "+user_id+
 " \t\t\t\t\t\t\t) \t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t) TFORG ON ( \t\t\tTFORG.org_stu_id = TFBATCH.batch_stu_id \t\t) \t) FF WHERE \tcountry_stu_id = "+user_id+
 " ' ;   END LOOP ; END$$;  ";
		
		// Printed before execution, so the text appears even if the statement then fails.
		System.out.println(cursor);
		DBUTILS util = new DBUTILS();
		// Runs as one DO statement, so a failing EXECUTE undoes the rows inserted earlier in the
		// same call.
		util.executeUpdate(cursor);
	}
		
/**
 * Works per learning objective and for every student, not for one student. For each objective of
 * the assessment's questions, each student with lob_points_data for it, and each skill mapped to
 * it plus that skill's ancestors, it appends a skill_precentile row. The figures come from that
 * single objective only, so a skill reached from two of the assessment's objectives gets two rows
 * per student. Nothing is deleted and skill_pointer is not touched; updateSkillAggreaget reads
 * these rows afterwards.
 */
public void updateSkillPErcentileNew(int assess_id) {
		
		
		// The three nested FOR loops all run inside one DO block, so the rows written grow as
		// objectives × students × skills. VAR_USER_ID and VAR_SKILL_ID are scalar loop targets
		// filled from single-column queries, and the skill query's UNION removes duplicates
		// between directly mapped skills and the parent_skill climb. Each scope subquery ranks all
		// its students before FF.org_stu_id keeps the current one. The percentage is batch points
		// × 100 / batch max, or 0 when the max is 0, so 45 and 60 give 75.
		String cursor=
"DO \t$$ DECLARE lobjs CURSOR FOR select DISTINCT learning_objectiveid from learning_objective_question where questionid in (( \tSELECT \t\tquestionid \tFROM \t\tassessment_question \tWHERE \t\tassessmentid = "+assess_id+" )) ; VAR_SKILL_ID INT ; VAR_USER_ID INT; BEGIN   \tFOR lobj_row IN lobjs LOOP \t\tFOR VAR_USER_ID IN ( select distinct student_id from lob_points_data where lobj_id =lobj_row.learning_objectiveid ) LOOP\t\t\t \t\t\tFOR VAR_SKILL_ID IN (select skill_id from skill_learning_obj_mapping where learning_objective_id=lobj_row.learning_objectiveid union (\tWITH RECURSIVE supplytree AS (SELECT id, skill_title, parent_skill FROM skill WHERE id in (select skill_id from skill_learning_obj_mapping where learning_objective_id=lobj_row.learning_objectiveid) UNION ALL SELECT si.id,si.skill_title,  si.parent_skill FROM skill As si  INNER JOIN supplytree AS sp  ON (si.id = sp.parent_skill) ) SELECT id as skill_id FROM supplytree )) LOOP \t\t\t \t\t\tEXECUTE 'insert into skill_precentile select ( \t\tSELECT \t\t\tCOALESCE (MAX(ID), 0) + 1 \t\tFROM \t\t\tskill_precentile \t), \t'||VAR_USER_ID||', \t'||VAR_SKILL_ID||', \tnow(), \tFF.countrypercentile, \tFF.countrypercentile, \tFF.batchpercentile, \tFF.orgpercentile, \tCASE FF.batch_max_points WHEN 0 THEN \t0 ELSE \tFF.batch_points_earned * 100 / FF.batch_max_points END,  2,  FF.batch_points_earned,  FF.batch_max_points,  FF.countryrank,  FF.countryrank,  FF.batchrank,  FF.orgrank,  CASE FF.batch_max_points WHEN 0 THEN \t0 ELSE \tFF.batch_points_earned * 100 / FF.batch_max_points END from (select * FROM ( SELECT \t\t\t\tTF.student_id AS org_stu_id, \t\t\t\tTF.points_earned AS org_points_earned, \t\t\t\tTF.max_points AS org_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS orgrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS orgpercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id ='||lobj_row.learning_objectiveid||' \t\t\t\t\tAND student_id IN ( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tID \t\t\t\t\t\tFROM \t\t\t\t\t\t\tstudent \t\t\t\t\t\tWHERE \t\t\t\t\t\t\torganization_id = ( \t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\torganization_id \t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\tstudent \t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\tID = '||VAR_USER_ID||' \t\t\t\t\t\t\t) \t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF  )ORGDATA join (\t\t\tSELECT \t\t\t\tTF.student_id AS country_stu_id, \t\t\t\tTF.points_earned AS country_points_earned, \t\t\t\tTF.max_points AS country_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS countryrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS countrypercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id ='||lobj_row.learning_objectiveid||' \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t)COUNTRYDATA on (ORGDATA.org_stu_id=COUNTRYDATA.country_stu_id) JOIN ( \t\t\tSELECT \t\t\t\tTF.student_id AS batch_stu_id, \t\t\t\tTF.points_earned AS batch_points_earned, \t\t\t\tTF.max_points AS batch_max_points, \t\t\t\tCAST ( \t\t\t\t\tRANK () OVER (  \t\t\t\t\t\tORDER BY \t\t\t\t\t\t\tTF.points_earned DESC \t\t\t\t\t) AS INTEGER \t\t\t\t) AS batchrank, \t\t\t\tCAST ( \t\t\t\t\t( \t\t\t\t\t\tCUME_DIST () OVER (ORDER BY TF.points_earned) * 100 \t\t\t\t\t) AS INTEGER \t\t\t\t) AS batchpercentile \t\t\tFROM \t\t\t\t( \t\t\t\t\tSELECT \t\t\t\t\t\tstudent_id, \t\t\t\t\t\tSUM (points_earned) AS points_earned, \t\t\t\t\t\tSUM (max_points) AS max_points \t\t\t\t\tFROM \t\t\t\t\t\tlob_points_data \t\t\t\t\tWHERE \t\t\t\t\t\tlobj_id ='||lobj_row.learning_objectiveid||' \t\t\t\t\tAND student_id IN ( \t\t\t\t\t\tSELECT DISTINCT \t\t\t\t\t\t\tstudent_id \t\t\t\t\t\tFROM \t\t\t\t\t\t\tbatch_students \t\t\t\t\t\tWHERE \t\t\t\t\t\t\tbatch_students.batch_group_id IN ( \t\t\t\t\t\t\t\tSELECT \t\t\t\t\t\t\t\t\tbatch_group_id \t\t\t\t\t\t\t\tFROM \t\t\t\t\t\t\t\t\tbatch_students \t\t\t\t\t\t\t\tWHERE \t\t\t\t\t\t\t\t\tstudent_id = '||VAR_USER_ID||' \t\t\t\t\t\t\t) \t\t\t\t\t) \t\t\t\t\tGROUP BY \t\t\t\t\t\tstudent_id \t\t\t\t) TF \t\t)BATCHDATA on (BATCHDATA.batch_stu_id=COUNTRYDATA.country_stu_id) )FF where FF.org_stu_id='||VAR_USER_ID||''; \t\t\tEND LOOP ; \t\tEND LOOP; END LOOP ; END $$;";
		
		System.out.println(cursor);
		DBUTILS util = new DBUTILS();
		// Sent as a single DO statement, so the whole objective, student and skill loop runs on
		// the server in this one call.
		util.executeUpdate(cursor);
	}
	
	
	/**
	 * Replaces the student's lobj_student_aggregate row for each learning objective of the
	 * assessment's questions: delete, then insert a row with the next id, batch totals and
	 * percentage, and rank and percentile in the batch, the organization and all lob_points_data
	 * for that objective. The joins filter on user_id only after the ranking subqueries, so ranks
	 * reflect every student in each scope. With no batch_students row for the student, the batch
	 * join is empty, and the objective is left with no row after the delete.
	 */
	public void updateLOBAggregate(int user_id, int assess_id) {
		
		
		
		// Worked example for one objective whose four students sum 40, 20, 20 and 10 points: RANK
		// over points descending gives 1, 2, 2 and 4, since ties share a rank and the next one is
		// skipped. CUME_DIST over points ascending gives 1.0, 0.75, 0.75 and 0.25, and ×100 cast
		// to integer stores 100, 75, 75 and 25. user_id is pasted in by Java in several places,
		// even inside the EXECUTE text, whereas learning_objectiveid is spliced per pass by
		// PL/pgSQL.
		String cursor =
"DO $$ DECLARE     tables CURSOR FOR         SELECT DISTINCT \t\t\t\t\tlearning_objective_question.learning_objectiveid \t\t\t\tFROM \t\t\t\t\tquestion, \t\t\t\t\tlearning_objective_question \t\t\t\tWHERE \t\t\t\t\tlearning_objective_question.questionid = question. ID \t\t\t\tAND question. ID IN ( \t\t\t\t\tSELECT \t\t\t\t\t\tquestionid \t\t\t\t\tFROM \t\t\t\t\t\tassessment_question \t\t\t\t\tWHERE \t\t\t\t\t\tassessmentid = "+assess_id+" \t\t\t\t);     nbRow int; BEGIN     FOR table_record IN tables LOOP          \t\t\t\tEXECUTE ' delete from lobj_student_aggregate where student_id ="+user_id+" and lobj_id='||table_record.learning_objectiveid||';   insert into lobj_student_aggregate select (select COALESCE(max(id),0)+1 from lobj_student_aggregate), '||table_record.learning_objectiveid||' , "+user_id+" ,   FFF.batchrank,  FFF.countryrank, FFF.countryrank, FFF.orgrank, FFF.batchpercentile, FFF.orgpercentile, FFF.countrypercentile,  FFF.countrypercentile  ,   now() , FFF.batch_points_earned, FFF.batch_max_points ,  case FFF.batch_max_points when 0  then 0 else FFF.batch_points_earned*100/FFF.batch_max_points end from ((select * from (select TF.student_id as country_stu_id, TF.points_earned as country_points_earned, TF.max_points as country_max_points, CAST ( \t\t\t\tRANK () OVER (ORDER BY TF.points_earned DESC) AS INTEGER \t\t\t) as countryrank, cast((cume_dist() OVER (ORDER BY TF.points_earned)*100) as integer)  as countrypercentile  FROM ( select student_id, sum(points_earned) as points_earned, sum(max_points) as max_points from lob_points_data where  lobj_id ='||table_record.learning_objectiveid||' group by  student_id )TF )TCOUNTRY )TCOUNTRYFINAL join (select * from (select  TF.student_id as batch_stu_id, TF.points_earned as batch_points_earned, TF.max_points as batch_max_points,  CAST ( \t\t\t\tRANK () OVER (ORDER BY TF.points_earned DESC) AS INTEGER \t\t\t) as batchrank, cast((cume_dist() OVER (ORDER BY TF.points_earned)*100) as integer)  as batchpercentile  FROM ( select student_id, sum(points_earned) as points_earned, sum(max_points) as max_points from lob_points_data where  lobj_id ='||table_record.learning_objectiveid||' and student_id in (select distinct student_id from  batch_students where batch_students.batch_group_id in (select batch_group_id from batch_students where student_id ="+user_id+")) group by  student_id )TF )TBATCH )TBATCHFINAL on (TBATCHFINAL.batch_stu_id = TCOUNTRYFINAL.country_stu_id and TBATCHFINAL.batch_stu_id ="+user_id+")  join (select * from (select  TF.student_id as org_stu_id, TF.points_earned as org_points_earned, TF.max_points as org_max_points,  CAST ( \t\t\t\tRANK () OVER (ORDER BY TF.points_earned DESC) AS INTEGER \t\t\t) as orgrank, cast((cume_dist() OVER (ORDER BY TF.points_earned)*100) as integer)  as orgpercentile  FROM ( select student_id, sum(points_earned) as points_earned, sum(max_points) as max_points from lob_points_data where  lobj_id ='||table_record.learning_objectiveid||' and student_id in (select id from student where organization_id=(select organization_id from student where id="+user_id+"))\t group by student_id )TF )TORG )TORGFINAL on (TBATCHFINAL.batch_stu_id = TORGFINAL.org_stu_id and TORGFINAL.org_stu_id ="+user_id+")  ) FFF   ';     END LOOP; END$$;";
		
		System.out.println(cursor);
		DBUTILS util = new DBUTILS();
		// All deletes and inserts for every objective happen within this one DO statement, so a
		// failure part-way leaves the earlier aggregate rows as they were.
		util.executeUpdate(cursor);
	}
	
	/**
	 * Turns one student's answers to one assessment into lob_points_data rows, one per learning
	 * objective linked to the answered questions. It is the first link of the chain, since the
	 * aggregate and skill methods read lob_points_data. Existing rows are not removed, so calling
	 * it twice for the same attempt stores the counts twice, and later sums include both.
	 */
	public void reportdataNew(int user_id,int assess_id) {
		
		// Both figures are row counts, not point sums: COALESCE(points, 1) is never null, so
		// count() counts every answer row and the filtered count every row marked correct. Five
		// answers mapped to objective 12 with three correct give earned_points 3 and max_points 5.
		// A question linked to two objectives counts under each. The counts are cast to integer
		// because count() returns bigint, while the Java code below reads them as Integer.
		String sql="SELECT \tcast (count(COALESCE (points, 1)) filter (where student_assessment.correct ='t') as integer) as earned_points,"+
		"cast (\tcount(COALESCE (points, 1)) as integer) as max_points, \tlearning_objective_question.learning_objectiveid FROM \tstudent_assessment, \tquestion, learning_objective_question WHERE learning_objective_question.questionid= question.id and\tstudent_assessment.question_id = question. ID AND student_assessment.student_id = "+user_id+" AND student_assessment.assessment_id = "+assess_id+" AND question. ID IN ( \tSELECT \t\tquestionid \tFROM \t\tassessment_question \tWHERE \t\tassessmentid = "+assess_id+" ) group by learning_objective_question.learning_objectiveid";
	    
		DBUTILS util = new DBUTILS();
		
		// Each result row is read as a map from column alias to value, so the keys used below must
		// match the aliases in the SELECT.
		List<HashMap<String,Object>> lobj = util.executeQuery(sql);
		
		// Each insert is prefixed with a semicolon, so the string begins with one and all inserts
		// go out together in a single executeUpdate call.
		String finalQuery="";
		for(HashMap<String,Object> row : lobj) {
			
			// (int) on an Object casts to Integer and then unboxes, so a null value throws
			// NullPointerException and a Long or other type throws ClassCastException;
			// learning_objectiveid therefore has to come back as a 4-byte integer column.
			int earned_points = (int) row.get("earned_points");
			int learning_objectiveid = (int) row.get("learning_objectiveid");
			int max_points = (int) row.get("max_points");
			// The id is computed inside each insert as the current maximum plus one, for example
			// 41 when the highest id is 40. Only int values are concatenated, so no quoting is
			// needed.
			String insertQuery = "INSERT INTO lob_points_data (id, lobj_id, student_id, points_earned, max_points, created_at) VALUES ((select COALESCE(max(id),0)+1 from lob_points_data)," + learning_objectiveid + " ," + user_id + " ," + earned_points + ", " + max_points+ ", now())";
			finalQuery +=";"+insertQuery;
		}
		
		// When no answered question maps to an objective, the list is empty, finalQuery stays
		// empty, and nothing is sent.
		if(!finalQuery.isEmpty()) {
			System.out.println(finalQuery);
			util.executeUpdate(finalQuery);
		}
	}
	
	
	/**
	 * Fills in the report row for one student and assessment. Point totals and percentage come
	 * from the student's answers weighted by question.points, and ranks and percentiles from the
	 * score column of all report rows for the assessment. Ranking reads report.score, which this
	 * statement never writes, so score must be set before the call for the ranks to reflect this
	 * attempt. Country values also go to rank, rank_globe and percentile_globe. With no batch or
	 * organization match, or no report row, nothing is updated.
	 */
	public void updateReport(int student_id, int assessment_id) {
		
		// points_earned adds up question.points of this assessment's correct answers, and
		// max_points and the percentage divisor add up question.points of all its answers. The
		// percentage uses integer division, for example 7*100/9 gives 77.
		// When the sum is 0 the percentage is set to 0, which avoids dividing by zero. If there
		// are no rows the sum is null, so the CASE falls to ELSE and yields null rather than 0.
		String updateReport="UPDATE report "+
		"SET points_earned = subquery.points_earned, "+
		" total_points = subquery.max_points, "+
		" percentage = subquery.percentage, "+
		" rank_country = subquery.countryrank, rank=subquery.globerank, "+
		" rank_globe = subquery.globerank, "+
		" rank_batch = subquery.batchrank, "+
		" rank_organization = subquery.orgrank, "+
		" percentile_batch = subquery.batchpercentile, "+
		" percentile_organization = subquery.orgpercentile, "+
		" percentile_globe = subquery.globepercentile, "+
		" percentile_country = subquery.countrypercentile "+
		"FROM ( "+
		"select ( "+
		"select COALESCE (SUM (question.points) FILTER ( WHERE student_assessment.correct = 't' ), 0) AS points_earned "+
		" from student_assessment, question where student_id ="+student_id+" and assessment_id = "+assessment_id+" and question.id = student_assessment.question_id and question_id in (select questionid from assessment_question where assessmentid="+assessment_id+")) as points_earned, ( "+
		"select "+
		"\tsum(question.points) as max_points "+
		" from student_assessment, question where student_id ="+student_id+" and assessment_id = "+assessment_id+" and question.id = student_assessment.question_id and question_id in (select questionid from assessment_question where assessmentid="+assessment_id+") ) as max_points, ( "+
		"select "+
		" \tcast (case sum(question.points) when 0 then 0 "+
		" "+
		" else   (COALESCE (SUM (question.points) FILTER ( WHERE student_assessment.correct = 't' ), 0))*100/sum(question.points) "+
		"\tend as integer ) as percentage "+
		"  from student_assessment, question where student_id ="+student_id+" and assessment_id = "+assessment_id+" "+
		" and question.id = student_assessment.question_id and question_id in (select questionid from assessment_question where assessmentid="+assessment_id+")), "+
		" TFINAL.countryrank, TFINAL.countryrank as globerank, TFINAL.batchrank, TFINAL.orgrank, TFINAL.batchpercentile, TFINAL.orgpercentile, TFINAL.countrypercentile, TFINAL.countrypercentile as globepercentile "+
		"  from ( "+
		"(select TF.user_id as country_stu_id, CAST ( \t\t\t\tRANK () OVER (ORDER BY TF.score DESC) AS INTEGER \t\t\t) as countryrank, cast((cume_dist() OVER (ORDER BY TF.score)*100) as integer)  as countrypercentile from ( select user_id,score from report where assessment_id="+assessment_id+" )TF )TFCOUNTRY join  ( select TF.user_id as batch_stu_id, CAST ( \t\t\t\tRANK () OVER (ORDER BY TF.score DESC) AS INTEGER \t\t\t) as batchrank, cast((cume_dist() OVER (ORDER BY TF.score)*100) as integer)  as batchpercentile from ( select user_id,score from report where assessment_id="+assessment_id+" and user_id in (select distinct student_id from  batch_students where batch_students.batch_group_id in (select batch_group_id from batch_students where student_id ="+student_id+")) "+
		" )TF )TFBATCH on (TFBATCH.batch_stu_id=TFCOUNTRY.country_stu_id) join ( select TF.user_id as org_stu_id, CAST ( \t\t\t\tRANK () OVER (ORDER BY TF.score DESC) AS INTEGER \t\t\t) as orgrank, cast((cume_dist() OVER (ORDER BY TF.score)*100) as integer)  as orgpercentile from ( select user_id,score from report where assessment_id="+assessment_id+" and user_id in (select id from student where organization_id=(select organization_id from student where id="+student_id+")) "+
		" )TF )TFORG on (TFBATCH.batch_stu_id=TFORG.org_stu_id) "+
		" )TFINAL where TFINAL.country_stu_id="+student_id+" "+
		"  ) AS subquery WHERE report.user_id="+student_id+" and report.assessment_id = "+assessment_id;
		
		
		System.out.println(updateReport);
		DBUTILS util = new DBUTILS();
		// Runs as one UPDATE, whose subqueries see the report table as it was before this
		// statement changed it.
		util.executeUpdate(updateReport);
	}

}
