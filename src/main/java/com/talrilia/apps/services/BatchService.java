/*
 * Manages batch groups, which have a name, a student cap and a college, and batches, which pair a
 * batch group with a course. It also looks up a batch's trainer and its schedule date. Write
 * methods build or load an entity, set its timestamps, then save, merge, attachDirty or delete it
 * inside a transaction on the DAO's session. They close the session and return true only if the
 * commit was reached. Read methods open a transaction only to run the query and end it with a
 * rollback in finally, so they never write. Group membership changes are passed to
 * PublishDelegator.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Batch;
import com.talrilia.apps.dao.BatchDAO;
import com.talrilia.apps.dao.BatchGroup;
import com.talrilia.apps.dao.BatchGroupDAO;
import com.talrilia.apps.dao.BatchScheduleEvent;
import com.talrilia.apps.dao.BatchScheduleEventDAO;
import com.talrilia.apps.dao.CollegeDAO;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.CourseDAO;
import com.talrilia.apps.dao.TrainerBatch;
import com.talrilia.apps.dao.TrainerBatchDAO;
import com.telredex.utils.PublishDelegator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class BatchService {
	
	public HashMap<String,Integer> getGraphForBatchGroup(int bg_id){
		HashMap<String,Integer> gp = new HashMap<String,Integer>();
		BatchGroupDAO bgd = new BatchGroupDAO();
		
		return gp;
		
	}
	
	public List<BatchGroup> findByOrgId(int org_id){
		List<BatchGroup> list = new ArrayList<BatchGroup>();
		BatchGroup bg;
		BatchGroupDAO bgd = new BatchGroupDAO();
		Session session = bgd.getSession();
		Transaction tx = null;
		
		try{
			tx = session.beginTransaction();
			bg = new BatchGroup();
			CollegeDAO colD = new CollegeDAO();
			// Only the college is set on the probe, so findByExample matches the groups that
			// belong to that college.
			bg.setCollege(colD.findById(org_id));
			list = bgd.findByExample(bg);
		}catch(Exception e){
			return list;
		}finally{
			// The rollback in finally ends the read-only transaction whether or not the query
			// succeeded.
			tx.rollback();
		}
		return list;
	}
	
	public boolean createBatchGroup(String groupName,int studentCount, int org_id){
		boolean flag = false;
		BatchGroupDAO bgD = new BatchGroupDAO();
		BatchGroup bg = new BatchGroup();
		bg.setName(groupName);
		bg.setMaxStudents(studentCount);
		// createdat and updatedat come from two separate Date calls, so they can differ by a
		// millisecond.
		bg.setCreatedat(new Timestamp((new Date()).getTime()));
		bg.setUpdatedat(new Timestamp((new Date()).getTime()));
		CollegeDAO colD = new CollegeDAO();
		bg.setCollege(colD.findById(org_id));
		
		Session session = bgD.getSession();
		Transaction tx = null;
		try{
			tx = session.beginTransaction();
			bgD.save(bg);
			tx.commit();
			// flag is set only after commit returns, so any HibernateException leaves it false.
			flag = true;
		}catch(HibernateException he){
			if(tx!=null) tx.rollback();
			he.printStackTrace();
		}
		finally{
			session.close();
		}
		return flag;
	}
	
	public boolean updateBatchGroup(int id,String groupName,int studentCount, int org_id){
		boolean flag = false;
		BatchGroupDAO bgD = new BatchGroupDAO();
		BatchGroup bg = new BatchGroup();
		// id must exist, because the loaded group is used without a null check before any
		// transaction starts.
		bg = bgD.findById(id);
		bg.setName(groupName);
		CollegeDAO colD = new CollegeDAO();
		bg.setCollege(colD.findById(org_id));
		bg.setMaxStudents(studentCount);
		bg.setUpdatedat(new Timestamp((new Date()).getTime()));
		Session session = bgD.getSession();
		Transaction tx = null;
		try{
			tx = session.beginTransaction();
			// merge copies the changed state of bg into the session's persistent instance before
			// the commit.
			bgD.merge(bg);
			tx.commit();
			flag = true;
		}catch(HibernateException he){
			if(tx!=null) tx.rollback();
			he.printStackTrace();
		}
		finally{
			session.close();
		}
		return flag;
	}
	
	public  BatchGroup findById(int id){
		BatchGroupDAO bgd = new BatchGroupDAO();
		BatchGroup bg = new BatchGroup();
		Session session = bgd.getSession();
		Transaction tx = null;
		
		try{
			tx = session.beginTransaction();
			// If the lookup throws, the new, empty BatchGroup created above is returned.
			bg = bgd.findById(id);
		}catch(Exception e){
			return bg;
		}finally{
			tx.rollback();
		}
		return bg;
		
	}
	
	public List<BatchGroup> findAll(){
		List<BatchGroup> list = new ArrayList<BatchGroup>();
		BatchGroupDAO bgd  = new BatchGroupDAO();
		Session session = bgd.getSession();
		Transaction tx = null;
		
		try{
			tx = session.beginTransaction();
			list = bgd.findAll();
		}catch(Exception e ){
			return list;
		}finally{
			tx.rollback();
		}		
		
		return list;
	}
	
	public boolean updateBatchGrpStudents(int grpId,List<Integer> currStudentList){
		// Returns true in every case; the work is done by updateBGStudent, which receives the
		// group id and the given list of student ids.
		PublishDelegator p = new PublishDelegator();
		p.updateBGStudent(grpId,currStudentList);
		return true;
	}


	public boolean createBatch(int grpId, int courseId) {
		boolean flag = false;
		BatchGroupDAO bgd = new BatchGroupDAO();
		BatchGroup bg = new BatchGroup();
		bg = bgd.findById(grpId);
		
		BatchDAO bd = new BatchDAO();
		CourseDAO cd = new CourseDAO();
		Course c = new Course();
		c =cd.findById(courseId);
		
		Batch b = new Batch();
		b.setCourse(c);
		b.setBatchGroup(bg);
		// The batch name is the group name, an underscore and the course name: group "CSE2" with
		// course "Java" gives "CSE2_Java".
		b.setName(bg.getName()+"_"+c.getCourseName());
		b.setCreatedat(new Timestamp((new Date()).getTime()));
		b.setUpdatedat(new Timestamp((new Date()).getTime()));
		
		Transaction t = null;
		Session s = null;
	
		try{
			s = bd.getSession();
			t = s.beginTransaction();
			bd.save(b);
			t.commit();
			flag = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			s.close();
		}
		
		return flag;
	}


	public boolean updateBatch(int batchID, int courseId) {
		boolean flag = false;
		
		BatchDAO bd = new BatchDAO();
		CourseDAO cd = new CourseDAO();
		Course c = new Course();
		c = cd.findById(courseId);
		
		Batch b = bd.findById(batchID);
		b.setCourse(c);
		// The name is rebuilt from the batch's existing group and the new course, so changing the
		// course also renames the batch.
		b.setName(b.getBatchGroup().getName()+"_"+c.getCourseName());
		b.setUpdatedat(new Timestamp((new Date()).getTime()));
		
		Transaction t = null;
		Session s = null;
	
		try{
			s = bd.getSession();
			t = s.beginTransaction();
			bd.attachDirty(b);
			t.commit();
			flag = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			s.close();
		}
		
		return flag;
	}


	public Batch getBatchById(int id) {
		BatchDAO bd = new BatchDAO();
		Batch b = new Batch();
		b = bd.findById(id);
		return b;
	}
	
	public boolean deleteBatch(int batchId){
		boolean flag = false;
		BatchDAO bd = new BatchDAO();
		BatchScheduleEventDAO bsed = new BatchScheduleEventDAO();
		TrainerBatchDAO tbd = new TrainerBatchDAO();
		Batch b = new Batch();
		b = bd.findById(batchId);
		
		Transaction t = null;
		Session s = null;
	
		try{
			s = bd.getSession();
			t = s.beginTransaction();
			// The loaded batch is deleted in its own transaction, and flag stays false if the
			// delete or the commit throws.
			bd.delete(b);
			t.commit();
			flag = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			s.close();
		}
		
		
		return flag;
	}


	public List<Course> getCoursesForBatchGrp(int id) {
		List<Course> list = new ArrayList<Course>();
		CourseDAO cd = new CourseDAO();
		list = cd.findAll();
		return list;
	}


	public Integer getTrainerForBatch(int batchId) {
		TrainerBatchDAO tbd = new TrainerBatchDAO();
		TrainerBatch tb;
		Session session = tbd.getSession();
		Transaction tx = null;
		try{
			tx = session.beginTransaction();
			tb = new TrainerBatch();
			tb = tbd.findByBatch(batchId);
			// Any exception, including one raised when no TrainerBatch is found for the batch and
			// tb is null, makes the method return null.
			return tb.getTrainer().getId();
		}catch(Exception e){
			return null;
		}finally{
			// finally runs after the return value is computed, so the rollback happens before the
			// caller receives the id.
			tx.rollback();
		}

	}


	public Date getBatchScheduleDate(int batchId) {
		BatchScheduleEventDAO bsed = new BatchScheduleEventDAO();
		BatchScheduleEvent bs = new BatchScheduleEvent();
		Session session = bsed.getSession();
		Transaction tx = null;
		try{
			tx = session.beginTransaction();
			// Same pattern as getTrainerForBatch: the method returns the event date of the batch's
			// schedule event, or null on any exception.
			bs = bsed.findByBatch(batchId);
			return bs.getEventdate();
		}catch(Exception e){
			return null;
		}finally{
			tx.rollback();
		}

	}
		
}
