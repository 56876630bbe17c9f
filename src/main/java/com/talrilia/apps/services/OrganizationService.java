package com.talrilia.apps.services;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;

public class OrganizationService {

	public void createOrganization(int organizationId, String name,
			String email, String phone, int pincode, String address) {
		
	}

	public JSONArray getAllOrgNames() {
		return null;
		
	}

	public void saveOrgList(HttpServletRequest request,
			HttpServletResponse response) {
		

	}

}
