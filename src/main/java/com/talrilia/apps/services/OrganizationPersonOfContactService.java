/*
 * Creates, updates, deletes and reads organization contact people through the Hibernate DAOs, and
 * each method opens its own DAO session and transaction. save and update copy the same fields and
 * resolve the organization and pincode by id. Both report success as a boolean that becomes true
 * only after commit. The two readers begin a transaction only to roll it back, so they never
 * write.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.OrganizationDAO;
import com.talrilia.apps.dao.OrganizationPersonOfContact;
import com.talrilia.apps.dao.OrganizationPersonOfContactDAO;
import com.talrilia.apps.dao.PincodeDAO;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class OrganizationPersonOfContactService {

	public boolean save(String name,String addLine1,String addLine2, int org_id, BigInteger mobile,BigInteger phone,int pincode) {
		boolean flag = false;
		OrganizationPersonOfContactDAO dao = new OrganizationPersonOfContactDAO();		
		PincodeDAO pincodeDAO = new PincodeDAO();
		OrganizationDAO orgDAO = new OrganizationDAO();
		Organization organization = orgDAO.findById(org_id);
		OrganizationPersonOfContact  contact = new OrganizationPersonOfContact();
		
		 contact.setAddressLine1(addLine1);
		 contact.setAddressLine2(addLine2);
		 contact.setFullName(name);
		 contact.setMobile(mobile);
		 contact.setOrganization(organization);
		 contact.setPhone(phone);
		
		 // A pincode of 0 or below leaves the new contact without one.
		 if(pincode > 0)
		   contact.setPincode(pincodeDAO.findById(pincode));
		
		 
		 
		 
		 Session session = dao.getSession();
			Transaction tx = null;
			// The organization and pincode are looked up before this transaction starts, so only
			// the save itself runs inside it.
			try {
				tx = session.beginTransaction();
				dao.save(contact);
				tx.commit();
				flag = true;
			} catch (HibernateException e) {
				// On a Hibernate failure the transaction is rolled back and false is returned, and
				// the finally block still closes the session.
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
				return flag;
			} finally {
				session.close();
			}
			
			return flag;
	}
	public boolean update(int id,String name,String addLine1,String addLine2, int org_id, BigInteger mobile,BigInteger phone,int pincode) {
		boolean flag = false;
		OrganizationPersonOfContactDAO dao = new OrganizationPersonOfContactDAO();		
		PincodeDAO pincodeDAO = new PincodeDAO();
		OrganizationDAO orgDAO = new OrganizationDAO();
		Organization organization = orgDAO.findById(org_id);
		OrganizationPersonOfContact  contact = new OrganizationPersonOfContact();
		// The existing row is loaded and edited, so any field not set below keeps its stored
		// value.
		contact  = dao.findById(id);
		 contact.setAddressLine1(addLine1);
		 contact.setAddressLine2(addLine2);
		 contact.setFullName(name);
		 contact.setMobile(mobile);
		 contact.setOrganization(organization);
		 contact.setPhone(phone);
		
		 // Here a pincode of 0 or below keeps the contact's current pincode instead of clearing
		 // it.
		 if(pincode > 0)
		 contact.setPincode(pincodeDAO.findById(pincode));
		
		 
		 Session session = dao.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				dao.merge(contact);
				tx.commit();
				flag = true;
			} catch (HibernateException e) {
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
				return flag;
			} finally {
				session.close();
			}
			
			return flag;
	}
	public boolean delete(int id) {
		boolean flag = false;
		OrganizationPersonOfContactDAO dao = new OrganizationPersonOfContactDAO();		
		OrganizationPersonOfContact contact = new OrganizationPersonOfContact();
		
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			contact = dao.findById(id);
			dao.delete(contact);
			tx.commit();
			flag = true;

		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		} finally {
			// A transaction that is still active here means commit was not reached, so the work is
			// rolled back. Errors from rollback and close are swallowed so the method still
			// returns its flag.
			if (tx.isActive()) {
				try {
					tx.rollback();
				} catch (Exception e) {
				}
			}
			try {
				session.close();
			} catch (Exception e) {
			}
		}

		return flag;
		
	}
	
	public OrganizationPersonOfContact findById(int id) {
		
	    OrganizationPersonOfContactDAO dao = new OrganizationPersonOfContactDAO();
		OrganizationPersonOfContact contact = new OrganizationPersonOfContact();
		

		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			// If the lookup throws, the blank contact built above is returned instead.
			contact = dao.findById(id);
		} catch (Exception ex) {
		} finally {
			// Rolling back ends this read-only transaction without writing anything.
			tx.rollback();
		}
		return contact;
		
	}
	
	
	public List<OrganizationPersonOfContact> findAll() {
		List<OrganizationPersonOfContact> list = new ArrayList<OrganizationPersonOfContact>();
		OrganizationPersonOfContactDAO dao = new OrganizationPersonOfContactDAO();
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			list = dao.findAll();
		} catch (Exception e) {
			// On failure the empty list is returned, after the rollback in the finally block runs.
			return list;

		} finally {
			tx.rollback();
		}
		return list;
		
	}
	
	
}
