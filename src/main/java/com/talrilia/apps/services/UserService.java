/*
 * Creates organization users and lists all users. createUsers builds an Address and a Student from
 * the form values, then saves the address and the student between beginning and committing a
 * transaction on the student DAO's session. getAllUser reads every IstarUser row through a new
 * DAO.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Address;
import com.talrilia.apps.dao.AddressDAO;
import com.talrilia.apps.dao.CollegeDAO;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.PincodeDAO;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class UserService {

	/**
	 * Saves a user of the organization (students and trainers are both stored as Student rows)
	 * with a new address; the pincode is looked up by its number and left empty when unknown.
	 */
	public void createUsers(String userType, String name, String password, String email, String gender, Long mobile,
			Long phone, String fatherName, String motherName, Organization org, Integer pincode, String addressLine1,
			String addressLine2) {
		List<Pincode> pins = new PincodeDAO().findByPin(pincode);
		// When several pincodes share the number, the first one in the result is used.
		Address address = new Address(pins.isEmpty() ? null : pins.get(0), addressLine1, addressLine2);

		Student user = new Student();
		user.setUserType(userType);
		user.setName(name);
		user.setPassword(password);
		user.setEmail(email);
		user.setGender(gender);
		user.setMobile(mobile);
		user.setPhone(phone);
		user.setFatherName(fatherName);
		user.setMotherName(motherName);
		// org must not be null, because its id is used to look up the college row with the same
		// id.
		user.setCollege(new CollegeDAO().findById(org.getId()));
		user.setAddress(address);

		StudentDAO dao = new StudentDAO();
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			// The address is saved first, before the student that refers to it.
			new AddressDAO().save(address);
			dao.save(user);
			tx.commit();
		} catch (HibernateException e) {
			// A failed save is rolled back and its stack trace printed, and the method then
			// returns normally, so the caller receives no error either way.
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
		} finally {
			session.close();
		}
	}

	@SuppressWarnings("unchecked")
	public List<IstarUser> getAllUser() {
		return new IstarUserDAO().findAll();
	}

}
