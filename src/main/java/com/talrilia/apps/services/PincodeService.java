/*
 * Returns every pincode row through PincodeDAO.findAll, using a new DAO on each call.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.PincodeDAO;

import java.util.List;

public class PincodeService {

	@SuppressWarnings("unchecked")
	public List<Pincode> findAll() {
		return new PincodeDAO().findAll();
	}

}
