/*
 * Service methods for trainers, who are stored as Student records carrying the trainer user type.
 * The write methods each open a session from their DAO, begin a transaction, commit, and report
 * true; on HibernateException they roll back, print the trace and return false, and the session is
 * closed in every case. Creating or updating a trainer writes the Address before the Student that
 * refers to it. Objective assignments live in TrainerLearningObjective rows, and
 * updateTrainerObjective replaces one by calling deleteTrainerObjective and then
 * createTrainerObjective. createTrainerAvailability reads existing rows through findAvailibility
 * before adding new ones, and saveTrainerList parses a JSON array and hands each entry to
 * UserService.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.UserTypes;
import com.talrilia.apps.dao.Address;
import com.talrilia.apps.dao.AddressDAO;
import com.talrilia.apps.dao.CollegeDAO;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.LearningObjectiveDAO;
import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.OrganizationDAO;
import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.PincodeDAO;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.dao.TrainerAvailability;
import com.talrilia.apps.dao.TrainerAvailabilityDAO;
import com.talrilia.apps.dao.TrainerLearningObjective;
import com.talrilia.apps.dao.TrainerLearningObjectiveDAO;
import com.talrilia.apps.dao.UUIUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.RandomStringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerService {

	/*
	 * gives list of all trainers
	 */
	public List<Student> findAll() {
		List<Student> list = new ArrayList<Student>();

		StudentDAO dao = new StudentDAO();
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			// Queries by example using a Student whose only field set is the trainer user type. If
			// any exception is thrown, the still-empty list is returned. The finally block rolls
			// the transaction back on every path, so this read never commits anything.
			tx = session.beginTransaction();
			Student s = new Student();
			s.setUserType(UserTypes.TRAINER);
			list = dao.findByExample(s);
		} catch (Exception e) {
			return list;
		} finally {
			tx.rollback();
		}
		return list;
	}

	/*
	 * find trainer by id
	 */
	public Student findById(int trainerId){
		StudentDAO dao = new StudentDAO();
		Student trainer = new Student();
		// The result is whatever the DAO returns for this id, and the empty Student created above
		// is discarded.
		trainer = dao.findById(trainerId);
		return trainer;

	}


	/*
	 * create a new trainer
	 */
	public boolean createTrainer(String email,String gender, String name,
			String password, Double longitide, Double latitude,
			int orgId, String addressline1, String addressline2,int pincode) {
		boolean flag = false;
		// Takes the first Pincode that matches the number. An empty result makes get(0) throw
		// IndexOutOfBoundsException before anything is saved.
		Pincode pin = new PincodeDAO().findByPin(pincode).get(0);
		Organization org = new OrganizationDAO().findById(orgId);
		StudentDAO dao = new StudentDAO();
		Student trainer = new Student();
		Address address = new Address();
		address.setAddressline1(addressline1);
		address.setAddressline2(addressline2);
		address.setPincode(pin);
		address.setAddressGeoLatitude(latitude);
		address.setAddressGeoLongitude(longitide);
		AddressDAO adddao = new AddressDAO();

		trainer.setFatherName("daddy");
		trainer.setMotherName("mom");
		trainer.setEmail(email);
		trainer.setName(name);
		trainer.setGender(gender);
		trainer.setPassword(password);
		// The college is looked up with the organization's id, so this depends on the organization
		// and the college sharing the same id.
		trainer.setCollege(new CollegeDAO().findById(org.getId()));
		trainer.setUserType("TRAINER");
		Session s=null;
		Transaction t=null;
		try{
			s = dao.getSession();
			t = s.beginTransaction();
			// The address is saved first and only then set on the trainer, so the trainer is saved
			// pointing at an address that has already been persisted.
			adddao.save(address);
			trainer.setAddress(address);
			dao.save(trainer);
			t.commit();
			flag = true;
		}catch (HibernateException e) {
			if (t != null)
				t.rollback();
			e.printStackTrace();
			return flag;
		} finally {
			s.close();
		}
		return flag;
	}


	/*
	 * update trainer
	 */
	public boolean updateTrainer(int trainerId,String email,String gender, String name,
			String password, 
			Double longitide, Double latitude,
			int orgId, String addressline1, String addressline2, int pincode) {
		boolean flag = false;
		Pincode pin = new PincodeDAO().findByPin(pincode).get(0);
		Organization org = new OrganizationDAO().findById(orgId);
		StudentDAO dao = new StudentDAO();
		Student trainer = new Student();
		trainer = dao.findById(trainerId);
		
		Address address = new Address();
		
		// A trainer that already has an address has that same Address edited in place. A fresh
		// Address is used only when the trainer has none.
		if(trainer.getAddress() != null){
			address =  trainer.getAddress();
		}
		
		address.setAddressline1(addressline1);
		address.setAddressline2(addressline2);
		address.setPincode(pin);
		address.setAddressGeoLatitude(latitude);
		address.setAddressGeoLongitude(longitide);
		AddressDAO adddao = new AddressDAO();
		
		address.setAddressGeoLatitude(latitude);
		address.setAddressGeoLongitude(longitide);

		trainer.setEmail(email);
		trainer.setName(name);
		trainer.setGender(gender);
		trainer.setPassword(password);
		trainer.setCollege(new CollegeDAO().findById(org.getId()));
		trainer.setUserType("TRAINER");
		Session s=null;
		Transaction t=null;
		try{
			s = dao.getSession();
			t = s.beginTransaction();
			// merge is used for both the address and the trainer, and the address is merged before
			// it is set on the trainer, matching the order used in createTrainer.
			adddao.merge(address);
			trainer.setAddress(address);
			dao.merge(trainer);
			t.commit();
			flag = true;
		}catch (HibernateException e) {
			if (t != null)
				t.rollback();
			e.printStackTrace();
			return flag;
		} finally {
			s.close();
		}
		return flag;



	}

	/*
	 * get learning objectives that is not allocated to trainer
	 */
	public List<LearningObjective> getLearingObjectives(int trainerId) {
		List<LearningObjective> list = new ArrayList<LearningObjective>();
		List<LearningObjective> fullList = new ArrayList<LearningObjective>();
		fullList = new LearningObjectiveDAO().returnAllObjectives();
		List<TrainerLearningObjective> objList = new ArrayList<TrainerLearningObjective>();
		objList = new TrainerLearningObjectiveDAO().findForTrainer(trainerId);
		try {

			// Starts from every objective and removes each one whose id matches an objective
			// already assigned to the trainer, leaving those still free to assign. For example,
			// objectives 1, 2 and 3 with an assignment to 2 leave 1 and 3. fullList itself is
			// changed and returned.
			if (!objList.isEmpty()) {
				for (int x = 0; x < objList.size(); x++) {
					TrainerLearningObjective tobj = objList.get(x);
					LearningObjective assignedObjective = tobj.getLearningObjectiveId();
					int id = assignedObjective.getId();
					for (int a = 0; a < fullList.size(); a++) {
						LearningObjective objective = fullList.get(a);
						int objId = objective.getId();
						if (id == objId) {
							fullList.remove(objective);

						}

					}

				}
				list = fullList;
			} else {
				list = fullList;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	/*
	 * get allocated objective for trainer 
	 */
	public List<TrainerLearningObjective> getTrainerLearingObjectives(int trainerId) {
		// Returns the assignment rows themselves, each with its rating, rather than the objectives
		// alone.
		List<TrainerLearningObjective> objList = new ArrayList<TrainerLearningObjective>();
		objList = new TrainerLearningObjectiveDAO().findForTrainer(trainerId);
		return objList;
	}


	/*
	 * allocate objective to trainer
	 */
	public boolean createTrainerObjective(int trainerId, int objectiveId, int rating) {
		boolean flag = false;

		// The trainer and the objective are looked up by id and set on a new row with the given
		// rating. No check is made for an existing row with the same pair, so calling this twice
		// stores two rows.
		Student trainer = new StudentDAO().findById(trainerId);
		LearningObjective objective = new LearningObjectiveDAO().getObjective(objectiveId);
		TrainerLearningObjective tobj = new TrainerLearningObjective();
		TrainerLearningObjectiveDAO dao = new TrainerLearningObjectiveDAO();
		tobj.setLearningObjectiveId(objective);
		tobj.setRating(rating);
		tobj.setTrainerId(trainer);
		Session s=null;
		Transaction t=null;
		try{
			s = dao.getSession();
			t = s.beginTransaction();
			dao.save(tobj);
			t.commit();
			flag = true;
		}catch (HibernateException e) {
			if (t != null)
				t.rollback();
			e.printStackTrace();
			return flag;
		} finally {
			s.close();
		}
		return flag;
	}


	/*
	 * update objectives for trainer
	 */
	public boolean updateTrainerObjective(int id,  int rating) {
		boolean flag = false;
		TrainerLearningObjective tobj =  new TrainerLearningObjective();
		TrainerLearningObjectiveDAO dao = new TrainerLearningObjectiveDAO();
		// The row is read before it is deleted so that its trainer and objective ids are still
		// available to rebuild it with the new rating. Because of &&, creation is skipped when the
		// delete returns false. A new row is saved instead of the old one being updated.
		tobj = dao.findById(id);

		try{
			flag = deleteTrainerObjective(id)
					&& createTrainerObjective(tobj.getTrainerId().getId(), tobj.getLearningObjectiveId().getId(), rating);
		}catch (Exception e) {
			e.printStackTrace();
		} 
		return flag;



	}


	/*
	 * delete trainer objective
	 */
	public boolean deleteTrainerObjective(int id) {
		boolean flag = false;
		TrainerLearningObjective tobj =  new TrainerLearningObjective();
		TrainerLearningObjectiveDAO dao = new TrainerLearningObjectiveDAO();
		// Loads the row by id and deletes it inside its own transaction. True is returned only
		// after the commit succeeds.
		tobj = dao.findById(id);
		Session s=null;
		Transaction t=null;
		try{
			s = dao.getSession();
			t = s.beginTransaction();
			dao.delete(tobj);
			t.commit();
			flag = true;
		}catch (HibernateException e) {
			if (t != null)
				t.rollback();
			e.printStackTrace();
			return flag;
		} finally {
			s.close();
		}
		return flag;


	}



	/*
	 * create trainer availability
	 */
	public boolean createTrainerAvailability(Date[][] date, int trainerId, int radius) {
		boolean flag = false;
		TrainerAvailabilityDAO dao = new TrainerAvailabilityDAO();
		Session s = null;
		Transaction t = null;

		try {
			s = dao.getSession();
			t = s.beginTransaction();
			List<TrainerAvailability> list = new ArrayList<TrainerAvailability>();
			list = findAvailibility(trainerId);
			// Existing rows with status false are deleted. Rows with status true are kept and only
			// take the new radius. All of this shares the transaction with the inserts below, and
			// any Exception rolls the whole set back.
			if (!list.isEmpty()) {
				for (int x = 0; x < list.size(); x++) {
					TrainerAvailability availability = list.get(x);
					if (availability.getAvailabilityStatus() == false) {
						dao.delete(availability);
					} else {
						availability.setReachRadiusInKms(radius);
						dao.merge(availability);
					}

				}
			}
			// Adds one row per entry in date, each with status false. Each inner array is read as
			// the day at index 0, the from-time at 1 and the to-time at 2, so every entry needs at
			// least three elements. For example, one existing false row, one true row and a date
			// array of length 2 end as the true row plus two new false rows.
			for (int a = 0; a < date.length; a++) {
				TrainerAvailability availability = new TrainerAvailability();
				// The trainer is looked up again for every new row.
				availability.setTrainerId(new StudentDAO().findById(trainerId));
				availability.setDate(date[a][0]);
				availability.setFromTime(date[a][1]);
				availability.setToTime(date[a][2]);
				availability.setAvailabilityStatus(false);
				availability.setReachRadiusInKms(radius);
				dao.save(availability);
			}
			t.commit();
			flag = true;
		} catch (Exception e) {
			if (t != null)
				t.rollback();
			e.printStackTrace();
			return flag;
		} finally {
			s.close();
		}
		return flag;

	}


	/*
	 * get trainer availability based on trainer id
	 */
	public List<TrainerAvailability> findAvailibility(int trainerId){
		List<TrainerAvailability> list = new ArrayList<TrainerAvailability>();
		// Resolves the id to a Student first, because the DAO's query takes the trainer entity
		// rather than the id.
		Student trainer = new StudentDAO().findById(trainerId);
		list = new TrainerAvailabilityDAO().findByTrainer(trainer);
		return list;

	}

	public void saveTrainerList(HttpServletRequest request, HttpServletResponse response){
		// The parameter holds a JSON array of trainer objects. If the whole string fails to parse,
		// the failure is only logged and nothing is created.
		String trainerJSONStr = request.getParameter("newTrainerList").toString();
		UUIUtils.printlog(this.getClass().getName(), trainerJSONStr);
		JSONArray trainerJSONArray = new JSONArray();

		UserService service = new UserService();

		String email = new String();
		String name = new String();
		Long mobile = 0L;
		Long phone = 0L;
		Integer pincode =0;
		String userType = UserTypes.TRAINER;
		String addressLine1 = new String();
		String addressLine2 = new String();
		String gender = new String();

		try{
			trainerJSONArray = new JSONArray(trainerJSONStr);
			int ite = 0;
			for (ite = 0; ite < trainerJSONArray.length(); ite++){
				JSONObject jsonobject = trainerJSONArray.getJSONObject(ite);

				// A failure on one entry is logged and the loop moves on to the next entry, so the
				// trainers already created stay created.
				try{
				name = jsonobject.getString("name");
				gender = jsonobject.getString("gender");
				email = jsonobject.getString("email");
				// mobile, phone and pincode arrive as JSON strings and are parsed here. A
				// non-numeric value throws NumberFormatException, which the inner catch handles,
				// and that trainer is skipped.
				mobile = Long.parseLong(jsonobject.getString("mobile"));
				phone = Long.parseLong(jsonobject.getString("phone"));
				addressLine1 = jsonobject.getString("addressline1");
				addressLine2 = jsonobject.getString("addressline2");
				pincode = Integer.parseInt(jsonobject.getString("pincode"));


					// Every imported trainer is attached to the first organization found under a
					// fixed name. Each gets a 10-character letters-and-digits password drawn with
					// SecureRandom and upper-cased, which is passed to createUsers along with the
					// parsed fields.
					Organization org = new OrganizationDAO().findByName("ISTAR").get(0);
					String password = RandomStringUtils.random(10, 0, 0, true, true, null, new SecureRandom()).toUpperCase();
					service.createUsers(userType, name, password, email,gender, mobile, phone,"dad","mom", org, pincode, addressLine1, addressLine2);
				}
				catch(Exception e){
					e.printStackTrace();
					UUIUtils.printlog(this.getClass().getName(), "error occured while saving student record");
				}

			}

		}catch(JSONException e){
			UUIUtils.printlog(this.getClass().getName(), "error occured while reading json string");
		}


	}

}
