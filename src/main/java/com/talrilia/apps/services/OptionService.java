/*
 * Writes a question's answer options to the assessment_option table with hand-built SQL run
 * through DBUTILS. updateOptionSQL hands off to createOptionSQL when the option id is 0 and
 * otherwise rewrites the existing row. Both methods reduce the marking scheme to 1 or 0 and double
 * single quotes in the option text.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.Question;

public class OptionService {

	public void createOptionSQL(
			String optionText, 
			Question question,
			int markingSchemeFromJSP) throws RuntimeException {	
		
		// Null, empty or whitespace-only text inserts nothing and returns silently.
		if( optionText != null && !optionText.trim().equalsIgnoreCase("") ) {
			
			StringBuffer addNewOption = new StringBuffer();
			DBUTILS dbutils = new DBUTILS();
			int marking_scheme = 0;
			try {
				
				// Any value other than 1 is stored as 0, so 2 and -1 both become 0.
				if( markingSchemeFromJSP == 1 )
					marking_scheme = 1;
				else
					marking_scheme = 0;
				
			} catch(Exception ex) {
				marking_scheme = 0;
			}

			dbutils.syncPkeySeq("assessment_option", "assessment_option_id_seq");
			
			addNewOption.append("INSERT INTO assessment_option (text, question_id, marking_scheme)");
			addNewOption.append("VALUES ("); 
				// Doubling quotes keeps the text inside one SQL string literal, so don't becomes
				// 'don''t'.
				addNewOption.append("'" + optionText.replace("'", "''") + "', ");
				addNewOption.append("'" + question.getId() + "', ");
				addNewOption.append("'" + marking_scheme + "' ");
			addNewOption.append("); ");		
			try {
				// A failed insert is only logged, and the caller gets no exception or result.
				dbutils.executeUpdate(addNewOption.toString());		
				System.out.println("DONE:OptionService::createOptionSQL() -> addNewOption --> " + addNewOption);				
			} catch(Exception ex) {
				System.err.println("FAIL:OptionService::createOptionSQL() -> addNewOption --> " + addNewOption);				
			}
		}
	}
	
	public void updateOptionSQL(
			int optionId, 
			String optionText, 
			Question question,
			Integer markingSchemeFromJSP) throws RuntimeException {
			
		if( optionId == 0 ) {
			// A null marking scheme becomes 0 here, because createOptionSQL takes an int.
			createOptionSQL(optionText, question, markingSchemeFromJSP == null ? 0 : markingSchemeFromJSP);
		} else {
			// Unlike the insert path, empty text is accepted here and overwrites the stored text.
			if( optionText != null ) {

				StringBuffer updateOption = new StringBuffer();
				DBUTILS dbutils = new DBUTILS();
				int marking_scheme = 0;
				
				try {
					
					// A null markingSchemeFromJSP throws NullPointerException on unboxing, and the
					// catch turns that into 0.
					if( markingSchemeFromJSP == 1 )
						marking_scheme = 1;
					else
						marking_scheme = 0;
					
				} catch(Exception ex) {
					marking_scheme = 0;
				}
				updateOption.append("UPDATE assessment_option SET ");
				updateOption.append("text='" + optionText.replace("'", "''") + "', ");
				updateOption.append( "question_id='" + question.getId() + "', ");
				updateOption.append( "marking_scheme=" + marking_scheme );
				updateOption.append( " WHERE (id='" + optionId + "'); ");
				System.out.println("OptionService::updateOptionSQL() -> updateOption --> " + updateOption);				
				// There is no catch here, so any exception executeUpdate throws reaches the
				// caller.
				dbutils.executeUpdate(updateOption.toString());	
			}
		}		
	}
}
