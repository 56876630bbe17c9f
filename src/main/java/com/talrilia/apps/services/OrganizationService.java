/*
 * Stores organizations, each with a newly saved address, either one at a time or in bulk from a
 * JSON list posted by a page. It also lists organization names as JSON. Both creators build the
 * entity and its address and pass them to save. save stores the address, links it, and stores the
 * organization between begin and commit of a transaction on the organization DAO's session.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.OrganizationTypes;
import com.talrilia.apps.dao.Address;
import com.talrilia.apps.dao.AddressDAO;
import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.Company;
import com.talrilia.apps.dao.Government;
import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.OrganizationDAO;
import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.PincodeDAO;
import com.talrilia.apps.dao.UUIUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationService {

	/**
	 * Saves an organization with the given name and an address made of the address text and the
	 * pincode; the organization has no column for the other arguments.
	 */
	public void createOrganization(int organizationId, String name,
			String email, String phone, int pincode, String address) {
		Organization organization = new Organization();
		organization.setName(name);
		save(organization, new Address(findPincode(pincode), address, null));
	}

	public JSONArray getAllOrgNames() {
		// The query selects only names, so the array holds plain strings, one per organization.
		return new JSONArray(new OrganizationDAO().getSession().createQuery("select name from Organization").list());
	}

	/**
	 * Saves each organization of the JSON list posted as "new_org_list", in the shape the upload
	 * page edits it: org_name, org_type, org_address1, org_address2, org_pincode,
	 * org_max_students.
	 */
	public void saveOrgList(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			JSONArray orgList = new JSONArray(request.getParameter("new_org_list"));
			// Each row is committed on its own, so a JSONException on a later row stops the loop
			// but leaves earlier rows saved.
			for (int ite = 0; ite < orgList.length(); ite++) {
				JSONObject row = orgList.getJSONObject(ite);
				String orgType = row.getString("org_type");
				// Any type other than college or company, including an unrecognized one, becomes a
				// Government.
				Organization organization = OrganizationTypes.COLLEGE.equals(orgType) ? new College()
						: OrganizationTypes.COMPANY.equals(orgType) ? new Company() : new Government();
				organization.setName(row.getString("org_name"));
				organization.setOrgType(orgType);
				organization.setMaxStudents(row.getInt("org_max_students"));
				save(organization, new Address(findPincode(row.getInt("org_pincode")), row.getString("org_address1"),
						row.getString("org_address2")));
			}
		} catch (JSONException e) {
			UUIUtils.printlog(this.getClass().getName(), "error while reading json string");
		}
	}

	private Pincode findPincode(int pin) {
		List<Pincode> pins = new PincodeDAO().findByPin(pin);
		// When no pincode matches, the address is saved with a null pincode; when several match,
		// the first is used.
		return pins.isEmpty() ? null : pins.get(0);
	}

	private void save(Organization organization, Address address) {
		OrganizationDAO dao = new OrganizationDAO();
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			// The address is saved before the organization so the organization refers to an
			// address that is already stored.
			new AddressDAO().save(address);
			organization.setAddress(address);
			dao.save(organization);
			tx.commit();
		} catch (HibernateException e) {
			// Hibernate failures are rolled back and only printed, so the caller is not told.
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
		} finally {
			session.close();
		}
	}

}
