/*
 * Holds degree operations for a university; reads go through DegreeDAO.findByProperty on the
 * university_id property.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Degree;
import com.talrilia.apps.dao.DegreeDAO;

import java.util.ArrayList;

public class DegreeServices {

	/*
	 * Meant to add the Degrees offered by the specified university; does nothing yet.
	 * @param ArrayList<String> Degrees,String univId
	 *          Degrees - The array of Degree ids.
	 *          univId - The id of the University.
	 */
	public void setDegreesInUniversity(ArrayList<String> Degrees, String univId) {
	}
	
	/*
	 * Looks up the degrees of the university; the result is not returned yet.
	 * @returns null
	 */
	public String getDegreesInUniversity(String univId) {
		DegreeDAO dd = new DegreeDAO();
		// The cast assumes findByProperty returns an ArrayList, and any other List type raises a
		// ClassCastException.
		ArrayList<Degree> list = (ArrayList<Degree>)dd.findByProperty("university_id", univId);
		return null;
	}

}
