/*
 * Reads and writes student records through the DAO classes and Hibernate sessions, and turns a
 * JSON list posted from a form into new users. The list methods catch exceptions, print them and
 * return whatever was gathered, often an empty list. updateStudent and createStudent write the
 * address before the student inside one transaction on the StudentDAO session. saveStudentList
 * validates each JSON row and hands the good ones to UserService.createUsers. getDefaultPassword
 * supplies the starting password both for students created here and for imported ones.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.UserTypes;
import com.talrilia.apps.dao.Address;
import com.talrilia.apps.dao.AddressDAO;
import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.CollegeDAO;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.OrganizationDAO;
import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.PincodeDAO;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.dao.UUIUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentService {
	
	/**
	 * On any exception the trace is printed and an empty list comes back, the same result as when
	 * there are no students.
	 */
	public List<Student> getAllStudents()
	{
		List<Student> list = new ArrayList<Student>();
		StudentDAO dao = new StudentDAO();
		
		try{
			list = dao.findAll();
		}catch(Exception e)
		{
			e.printStackTrace();	
		}
		
		return list;		
	}
	
	public List<Student> listStudentPerOrganization(int org_id) 
	{
		List<Student> list = new ArrayList<Student>();
		List<Student> orgStudents = new ArrayList<Student>();
		StudentDAO dao = new StudentDAO();
		// The probe student carries the STUDENT user type and the college whose id is org_id, and
		// is passed to findByExample.
		Student s = new Student();
		s.setUserType(UserTypes.STUDENT);
		s.setCollege(new CollegeDAO().findById(org_id));
		
		
		try{
			list= dao.findByExample(s);	
			// Only rows whose college id equals org_id are kept; with org_id 5, a student of
			// college 7 is dropped. A row with no college throws here, and the students collected
			// up to that point are returned.
			for(int i=0;i<list.size();i++)
			{
				if(org_id==list.get(i).getCollege().getId())
				{
						orgStudents.add(list.get(i));
				}
			}
			return orgStudents;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return orgStudents;
}
	public ArrayList<ArrayList<String>> getStudentForOrg(int org_id)
	{
		ArrayList<ArrayList<String>>  list= new ArrayList<ArrayList<String>>();
		
		IstarUserDAO dao = new IstarUserDAO();
		 Session session = dao.getSession();
		 // Each row from DBUTILS.executeQuery is a map keyed by column name, which is what the
		 // loop below reads.
		 String sql="select id , name, user_type from student where  organization_id ="+org_id;
		 SQLQuery query = session.createSQLQuery(sql);
		    query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		    DBUTILS util = new DBUTILS(); 
		    List<HashMap<String, Object>> results = util.executeQuery(sql);
		    for (HashMap<String, Object> hashMap : results)
		    {
		    	 // The id is cast to int, so the column must come back as an Integer. Each row
		    	 // becomes [id as text, name, user_type]; id 12 gives "12".
		    	 int stu_id = (int) hashMap.get("id");
		    	 String name = (String)hashMap.get("name");
		    	 String user_type= (String)hashMap.get("user_type");
		    	 ArrayList<String> row = new ArrayList<String>();
		    	row.add(""+stu_id);
		    	row.add(name);
		    	row.add(user_type);
		    	list.add(row);
		    }
		 UUIUtils.printlog("size of stu"+list.size());
		return list;
	}

	public void updateStudent(int stu_id,String email,String gender, String name,String password, int orgId,String addressLine1,String addressLine2,int pincode) 
	{
		boolean flag=false;
	
		 // The first pincode matching the pin is used for the address.
		 Pincode pin = new PincodeDAO().findByPin(pincode).get(0);
		 Organization org =new OrganizationDAO().findById(orgId);
		StudentDAO dao = new StudentDAO();
		Student student =new Student();
		student = dao.findById(stu_id);	
	
		Address address =new Address();
		// A student who already has an address gets it edited in place; a student without one gets
		// a new Address.
		if(student.getAddress()!=null)
		address=student.getAddress();
		address.setAddressline1(addressLine1);
		address.setAddressline2(addressLine2);
		address.setPincode(pin);

		 
		AddressDAO adddao = new AddressDAO();
		

		student.setEmail(email);
		student.setName(name);
		student.setGender(gender);
		student.setPassword(password);
		// The college is looked up with the organization's id, so orgId must exist both as an
		// organization and as a college.
		student.setCollege(new CollegeDAO().findById(org.getId()));
		student.setUserType(UserTypes.STUDENT);

		Session s= null;
		Transaction t = null;
		try{
			s = dao.getSession();
			t= s.beginTransaction();
			
			// The merged address that comes back is set on the student before the student is
			// merged, so the student points at the stored address.
			address = adddao.merge(address);
			student.setAddress(address);
			dao.merge(student);		
			t.commit();
			flag = true;
		}catch(HibernateException e)
		{
			if(t!=null)
			{
				t.rollback();
			}
			e.printStackTrace();
		}finally
		{
			s.close();
		}
	}
	
	/**
	 * Builds a student with an empty address, the default password and placeholder parent names.
	 * The address is saved before the student in the same transaction.
	 */
	public void createStudent(String name, String email, String gender,Long mobile,int org_id)
	{
		StudentDAO dao = new StudentDAO();
		Student student = new Student();
		College college =new CollegeDAO().findById(org_id);
		Address address =new Address();
		student.setEmail(email);
		student.setMobile(mobile);
		student.setGender(gender);
		student.setName(name);
		student.setCollege(college);
		student.setAddress(address);
		student.setPassword(getDefaultPassword());
		student.setUserType("STUDENT");
		student.setMotherName("Mother Name");
		student.setFatherName("Father Name");
		
		
		Session session = null;
		Transaction transaction = null;
		
		try{
		    session =dao.getSession();
		    transaction = session.beginTransaction();
		    new AddressDAO().save(address);
		    dao.save(student);
		    transaction.commit();
		}catch(HibernateException e)
		{
		    if(transaction!=null)
			transaction.rollback();
		    e.printStackTrace();
		}finally
		{
		    session.close();
		}

	}

	/**
	 * Reads the JSON array in newStudentList and the org_id parameter. Every row gets the same
	 * password, a pincode of 0 and empty address lines.
	 */
	public void saveStudentList(HttpServletRequest request,HttpServletResponse response) 
	{
		String studentJSONStr = request.getParameter("newStudentList").toString();
		UUIUtils.printlog(this.getClass().getName(), studentJSONStr);
	
		
		JSONArray studentJSONArray = new JSONArray();
		UserService service=new UserService();
			String email=new String();
				String name= new String();
				Long mobile = new Long(0);
				String userType ="STUDENT";
				Integer pincode = new Integer(0);
				String addressLine1 =new String();
				String	addressLine2 = new String();
				String	gender =new String();
				// A missing or non-numeric org_id throws NumberFormatException here, before any
				// row is read.
				Integer org_id=Integer.parseInt(request.getParameter("org_id"));
				String password = getDefaultPassword();


			try 
			{
				studentJSONArray = new JSONArray(studentJSONStr);
				
				
				int ite = 0;
				for (ite = 0; ite < studentJSONArray.length(); ite++) {
					try{
					JSONObject jsonobject = studentJSONArray.getJSONObject(ite);
					name = jsonobject.getString("name");
					gender = "MALE";
					// getString throws JSONException when gender is absent, so such a row goes to
					// the catch below.
					gender = jsonobject.getString("gender");
					
					email = jsonobject.getString("email");
					// Long.parseLong accepts a leading minus: "-98" parses to -98, then fails the
					// digits-only pattern and is logged. "0987" becomes 987.
					mobile =Long.parseLong(jsonobject.getString("mobile"));
					
					String regex = "\\d+";
					Pattern pattern = Pattern.compile(regex);
		
					// only numeric mobiles, e-mails not yet registered and rows without "-" placeholders are saved
					if(pattern.matcher(mobile.toString()).matches() && new IstarUserDAO().findByEmail(email).size()<=0
							&& !name.equalsIgnoreCase("-") && !email.equalsIgnoreCase("-"))
					{
						try{
							Organization org =new OrganizationDAO().findById(org_id);
							// Each row has its own catch, so a failure in createUsers is logged
							// and the remaining rows are still processed.
							service.createUsers(userType, name,password, email, gender, mobile,0L,"dad","mom",org, pincode, addressLine1, addressLine2);
						}catch(Exception e)
						{
							e.printStackTrace();
							UUIUtils.printlog(this.getClass().getName(), "error occured while saving student record");
						}
					}
					else
					{
						UUIUtils.printlog(this.getClass().getName(), "problem with this row"+name);
					}
					}catch(JSONException | NumberFormatException e)
					{
						// a row missing a field or with a non-numeric mobile is skipped, as rows with "-" placeholders are
						UUIUtils.printlog(this.getClass().getName(), "problem with this row"+ite);
					}
				}	
			} catch (JSONException e) {
				// When the whole string is not a JSON array, no row is saved.
				UUIUtils.printlog(this.getClass().getName(), "error occured while reading json string");
			}
	}

	/**
	 * The password that created and imported students start with, default_student_password in
	 * app.properties; null when the file cannot be read.
	 */
	private String getDefaultPassword() {
		Properties properties = new Properties();
		// The file is read again on every call. saveStudentList reads it once per request, and
		// createStudent once per student.
		try (InputStream input = getClass().getResourceAsStream("/app.properties");) {
			properties.load(input);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return properties.getProperty("default_student_password");
	}
}
