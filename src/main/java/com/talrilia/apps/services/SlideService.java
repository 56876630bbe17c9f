/*
 * Converts slides between stored rows, whose slide text holds CMSSlide XML, and CMSSlide objects
 * through JAXB. It also creates, updates and deletes Slide rows, each in its own Hibernate session
 * and transaction. The navigation helpers find a slide's neighbour in its presentation by
 * order_id, using raw SQL through DBUTILS. The URL builders turn those ids into links to three JSP
 * pages, or "#" when no neighbour is found. getNewMediaTitle names media after the course, module
 * and session a slide or session belongs to, and getPreviousRevisions reads slide_version rows
 * newest first.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.PresentaionDAO;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.SlideDAO;
import com.talrilia.apps.dao.SlideVersion;
import com.talrilia.cms.lessons.CMSSlide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class SlideService {
	
	/**
	 * Looks the slide up by id and parses its text; returns null when no slide has that id or when
	 * parsing fails.
	 */
	public CMSSlide marshalSlide(int slideId){
		SlideDAO slideDAO = new SlideDAO();
		Slide slide = slideDAO.findById(slideId);
		if(slide != null){
			return marshalSlide(slide);
		}
		return null;
	}
	
	/**
	 * Unmarshals the slide text, read as UTF-8 XML, into a CMSSlide. Any failure is printed and
	 * gives null, so callers must check the result. A new JAXBContext is built on every call.
	 */
	public CMSSlide marshalSlide(Slide slide){
		try{
			InputStream in = IOUtils.toInputStream(slide.getSlideText(), "UTF-8");
			CMSSlide cMSlide = new CMSSlide();
			JAXBContext jaxbContext = JAXBContext.newInstance(CMSSlide.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			cMSlide = (CMSSlide) jaxbUnmarshaller.unmarshal(in);
			return cMSlide;
		}catch(Exception e){
			System.err.println("FAIL: SlideService::marshalSlide() -> slideId --> " + slide.getId() );
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Serializes the CMSSlide to indented XML as the slide text, and copies the title text,
	 * template name and both notes into a new, unsaved Slide. Id, presentation and order are left
	 * unset. A null title makes getText() throw, which is caught here and turned into null.
	 */
	public Slide unmarshalSlide(CMSSlide cmsSlide){
		try{
			ByteArrayOutputStream slideText = new ByteArrayOutputStream();
			JAXBContext jaxbContext = JAXBContext.newInstance(CMSSlide.class);
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(cmsSlide, slideText);
			Slide slide = new Slide();
			slide.setTitle(cmsSlide.getTitle().getText());
			slide.setSlideText(slideText.toString());
			slide.setTemplate(cmsSlide.getTemplateName());
			slide.setTeacherNotes(cmsSlide.getTeacherNotes());
			slide.setStudentNotes(cmsSlide.getStudentNotes());
			return slide;
		}catch(Exception e){
			System.err.println("FAIL: SlideService::unmarshalSlide() -> Exception --> ");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a slide for the given presentation from XML text and notes, takes its template from
	 * the parsed XML and saves it in its own transaction. A HibernateException is rolled back and
	 * printed, and the slide object is still returned, so a returned slide does not show that the
	 * row was written.
	 */
	public Slide createNewSlide(
			int presentaionId, 
			String slideText,
			String studentNotes,
			String teacherNotes) throws RuntimeException{
		Slide slide = new Slide();
		PresentaionDAO presentaionDAO = new PresentaionDAO();
		Presentaion presentaion = presentaionDAO.findById(presentaionId);
		//get max of all the ids and increment.
				
		String sql = "select cast (COALESCE(max(id), 0) as integer) as id from slide";
		// COALESCE turns the NULL max of an empty table into 0, and the SQL cast to integer lets
		// the value come back as an Integer for the (int) cast below.
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> slidedata = util.executeQuery(sql);
		// One above the current maximum (1 on an empty table); the save replaces it with the next
		// value of slide_id_seq, which Slide's generator takes.
		if(slidedata.size()>0){
			int sldieId = (int) slidedata.get(0).get("id");
			sldieId++;
			
			slide.setId(sldieId);
		}

		slide.setPresentaion(presentaion);
		slide.setSlideText(slideText);
		// Parses the text just set to read its template name. If the text is not valid CMSSlide
		// XML, marshalSlide returns null and this line throws NullPointerException before anything
		// is saved.
		slide.setTemplate(marshalSlide(slide).getTemplateName());
		slide.setStudentNotes(studentNotes);
		slide.setTeacherNotes(teacherNotes);

		SlideDAO dao = new SlideDAO();
		// The session is closed in finally, so it lives only for this single save.
		Session session = dao.getSession();
		Transaction tx = null;
		try{
			tx = session.beginTransaction();
			dao.save(slide);
			tx.commit();
		}catch(HibernateException e){
			if (tx!=null) tx.rollback();
                e.printStackTrace(); 
		}finally{
			session.close();
		}
		return slide;
	}

	/**
	 * Overwrites the text and notes of an existing slide and writes them back with attachDirty in
	 * its own transaction; the template is not derived again from the new text. An unknown id
	 * gives null, and after a rolled-back HibernateException the changed object is still returned.
	 */
	public Slide updateSlide(
			int slideId, 
			String slideText,
			String studentNotes,
			String teacherNotes) throws RuntimeException{
		SlideDAO dao = new SlideDAO();
		Slide slide = dao.findById(slideId);
		if(slide != null){
			slide.setSlideText(slideText);
			slide.setStudentNotes(studentNotes);
			slide.setTeacherNotes(teacherNotes);

			Session session = dao.getSession();
			Transaction tx = null;
			try{
				tx = session.beginTransaction();
				dao.attachDirty(slide);
				tx.commit();
			}catch(HibernateException e){
				if (tx!=null) tx.rollback();
	                e.printStackTrace(); 
			}finally{
				session.close();
			}
			return slide;

		}
		return null;
	}

	/**
	 * An unknown id does nothing, and a HibernateException is rolled back and printed rather than
	 * thrown to the caller.
	 */
	public void deleteSlide(int slideId) throws RuntimeException{
		SlideDAO dao = new SlideDAO();
		Slide slide = dao.findById(slideId);
		if(slide != null){
			Session session = dao.getSession();
			Transaction tx = null;
			try{
				tx = session.beginTransaction();
				dao.delete(slide);
				tx.commit();
			}catch(HibernateException e){
				if (tx!=null) tx.rollback();
	                e.printStackTrace(); 
			}finally{
				session.close();
			}
		}
	}
	
	/**
	 * Selects the slides of presentation ppt_id with a larger order_id, ascending, and takes the
	 * first, which is the immediate successor. With order_ids 1, 2 and 5, the slide at 2 yields
	 * the id of the slide at 5. Any exception gives 0, including an unknown slide_id (instance is
	 * null) and the last slide (the empty list makes get(0) throw).
	 */
	public int getNextSlideId(int ppt_id, int slide_id) {
				
		try {
			SlideDAO dao = new SlideDAO();
			Slide instance = dao.findById(slide_id);
			
			String queryString = "select * from slide where presentation_id="+ppt_id+" and order_id > "+instance.getOrder_id()+" order by order_id asc";
			DBUTILS util = new DBUTILS();
			List<java.util.HashMap<String,Object>> results = util.executeQuery(queryString);
			java.util.HashMap<String,Object> next_slide_query_instance = results.get(0);
			return Integer.parseInt(next_slide_query_instance.get("id").toString());
			
		}catch (Exception re) {
			return 0;
		}
	}
	
	/**
	 * Same lookup as getNextSlideId, but returns the next slide's template column, or the string
	 * "0" when there is none or anything fails.
	 */
	public String getNextSlideType(int ppt_id, int slide_id) {
		
		try {
			SlideDAO dao = new SlideDAO();
			Slide instance = dao.findById(slide_id);
			
			String queryString = "select * from slide where presentation_id="+ppt_id+" and order_id > "+instance.getOrder_id()+" order by order_id asc";
			DBUTILS util = new DBUTILS();
			List<java.util.HashMap<String,Object>> results = util.executeQuery(queryString);
			java.util.HashMap<String,Object> next_slide_query_instance = results.get(0);
			return next_slide_query_instance.get("template").toString();
			
		}catch (Exception re) {
			return "0";
		}
	}
	
	/**
	 * Mirror of getNextSlideId: smaller order_id in descending order, so the first row is the
	 * nearest earlier slide. The first slide, or any failure, gives 0.
	 */
	public int getPreviousSlideId(int ppt_id, int slide_id) {
			
		try {
			SlideDAO dao = new SlideDAO();
			Slide instance = dao.findById(slide_id);
			
			String queryString = "select * from slide where presentation_id="+ppt_id+" and order_id < "+instance.getOrder_id()+" order by order_id desc";
			DBUTILS util = new DBUTILS();
			List<java.util.HashMap<String,Object>> results = util.executeQuery(queryString);
			java.util.HashMap<String,Object> previous_slide_query_instance = results.get(0);
			return Integer.parseInt(previous_slide_query_instance.get("id").toString());
			
		}catch (Exception re) {
			return 0;
		}
	}
	
	/**
	 * Link to fill_template.jsp for the previous slide, or "#" when getPreviousSlideId reports 0
	 * for no neighbour or an error.
	 */
	public String getPreviousSlideEditUrl(int ppt_id, int slide_id) {
		int prev_slide_id = this.getPreviousSlideId(ppt_id, slide_id);
		
		if (prev_slide_id == 0)
			return "#";
		
		return "fill_template.jsp?ppt_id="+ppt_id+"&slide_id="+prev_slide_id;
	}
	
	public String getNextSlideEditUrl(int ppt_id, int slide_id) {
		int next_slide_id = this.getNextSlideId(ppt_id, slide_id);
		
		if (next_slide_id == 0)
			return "#";
		
		return "fill_template.jsp?ppt_id="+ppt_id+"&slide_id="+next_slide_id;
	}
	
	/**
	 * Same pattern as the edit links, but pointing at review_slide.jsp.
	 */
	public String getPreviousSlideReviewUrl(int ppt_id, int slide_id) {
		int prev_slide_id = this.getPreviousSlideId(ppt_id, slide_id);
		
		if (prev_slide_id == 0)
			return "#";
		
		return "review_slide.jsp?ppt_id="+ppt_id+"&slide_id="+prev_slide_id;
	}
	
	public String getNextSlideReviewUrl(int ppt_id, int slide_id) {
		int next_slide_id = this.getNextSlideId(ppt_id, slide_id);
		
		if (next_slide_id == 0)
			return "#";
		
		return "review_slide.jsp?ppt_id="+ppt_id+"&slide_id="+next_slide_id;
	}
	
	/**
	 * Same pattern again, for view_slide.jsp.
	 */
	public String getPreviousSlideViewUrl(int ppt_id, int slide_id) {
		int prev_slide_id = this.getPreviousSlideId(ppt_id, slide_id);
		
		if (prev_slide_id == 0)
			return "#";
		
		return "view_slide.jsp?ppt_id="+ppt_id+"&slide_id="+prev_slide_id;
	}
	
	public String getNextSlideViewUrl(int ppt_id, int slide_id) {
		int next_slide_id = this.getNextSlideId(ppt_id, slide_id);
		
		if (next_slide_id == 0)
			return "#";
		
		return "view_slide.jsp?ppt_id="+ppt_id+"&slide_id="+next_slide_id;
	}
	
	/**
	 * Template of the previous slide, or "0" when there is none or the lookup fails.
	 */
	public String getPreviousSlideType(int ppt_id, int slide_id) {
		
		try {
			SlideDAO dao = new SlideDAO();
			Slide instance = dao.findById(slide_id);
			
			String queryString = "select * from slide where presentation_id="+ppt_id+" and order_id < "+instance.getOrder_id()+" order by order_id desc";
			DBUTILS util = new DBUTILS();
			List<java.util.HashMap<String,Object>> results = util.executeQuery(queryString);
			java.util.HashMap<String,Object> previous_slide_query_instance = results.get(0);
			return previous_slide_query_instance.get("template").toString();
			
		}catch (Exception re) {
			return "0";
		}
	}
	/**
	 * A nonzero slideId resolves the chain slide, presentaion, lesson, cmsession, module, course,
	 * while slideId 0 starts from cmsessionId. Each name loses its spaces and hyphens and is
	 * prefixed with its id. Course 3 "Data - Basics", module 7 "Intro", session 12 "Week 1" and
	 * slide 40 give 3DataBasics___7Intro__12Week1_40. When no row matches, in either branch, the
	 * title is cmsession_ followed by cmsessionId.
	 */
	public String getNewMediaTitle(int slideId, int cmsessionId) {
		
		String title = new String();
		String course = new String();
		String module = new String();
		String cmsession = new String();
		String sql = new String();
		
		if (slideId != 0) {
			sql = "SELECT " +
					"\ts. ID AS slide_id, " +
					"\tcm. ID AS session_id, " +
					"\tcm.title AS session_name, " +
					"\tC . ID AS course_id, " +
					"\tC .course_name AS course_name, " +
					"\tM . ID AS module_id, " +
					"\tM .module_name AS module_name " +
					"FROM " +
					"\tslide s, " +
					"\tpresentaion P, " +
					"\tlesson l, " +
					"\tcourse C, " +
					"\tMODULE M, " +
					"\tcmsession cm " +
					"WHERE " +
					"\tC . ID = M .course_id " +
					"AND M . ID = cm.module_id " +
					"AND cm. ID = l.session_id " +
					"AND l. ID = P .lesson_id " +
					"AND P . ID = s.presentation_id and s.id = " + slideId;
		}
		else {
			sql = "SELECT " +
					"\tcm. ID AS session_id, " +
					"\tcm.title AS session_name, " +
					"\tC . ID AS course_id, " +
					"\tC .course_name AS course_name, " +
					"\tM . ID AS module_id, " +
					"\tM .module_name AS module_name " +
					"FROM " +
					"\tcourse C, " +
					"\tMODULE M, " +
					"\tcmsession cm " +
					"WHERE " +
					"\tC . ID = M .course_id " +
					"AND M . ID = cm.module_id " +
					"AND cm. ID = " + cmsessionId;
		}
		DBUTILS dbutils = new DBUTILS();
		List<java.util.HashMap<String,Object>> results = dbutils.executeQuery(sql);
		HashMap<String, Object> result;
		
		// Only the first row is used; a null name or id column would throw NullPointerException at
		// toString().
		if (!results.isEmpty()) {
			result = results.get(0);
			
			course = result.get("course_id").toString()+result.get("course_name").toString().replaceAll(" ", "").replaceAll("-", "");
			module = result.get("module_id").toString()+result.get("module_name").toString().replaceAll(" ", "").replaceAll("-", "");
			cmsession = result.get("session_id").toString()+result.get("session_name").toString().replaceAll(" ", "").replaceAll("-", "");
			
			title = course+"___"+module+"__"+cmsession+"_"+slideId;
		}
		else {
			title = "cmsession_"+cmsessionId;
		}
		return title;
	}
	
	/**
	 * Loads every stored version of a slide, newest first by created_at. created_at is read as
	 * text and parsed with the yyyy-MM-dd HH:mm:ss pattern. parse reads only that prefix, so any
	 * fractional seconds are dropped. Text that does not match throws ParseException out of the
	 * method.
	 */
	public ArrayList<SlideVersion> getPreviousRevisions(int slide_id) throws ParseException {
		ArrayList<SlideVersion> versions = new ArrayList<SlideVersion>();
		
		DBUTILS db = new DBUTILS();
		String sql = "select * from slide_version where slide_id = " + slide_id + " order by created_at desc";
		List<HashMap<String,Object>> items = db.executeQuery(sql);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date parsedTimeStamp = new Date();
		for (HashMap<String,Object> item:items) {
			SlideVersion version = new SlideVersion();
			version.setId(Integer.parseInt(item.get("id").toString()));
			version.setSlideText(item.get("slide_text").toString());
			version.setTemplate(item.get("template").toString());
			parsedTimeStamp = dateFormat.parse(item.get("created_at").toString());
			
			version.setCreatedAt(new Timestamp(parsedTimeStamp.getTime()));
			versions.add(version);
		}
		
		return versions;
	}
}
