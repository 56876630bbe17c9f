/*
 * Builds HTML nested lists for a jsTree widget that show the course, module and session hierarchy.
 * getMediaTree walks data objects fetched for one user and leaves only sessions selectable, while
 * getMediaTaskTree runs one SQL query for image and video tasks in CREATED status and folds the
 * sorted rows into course, module, session and task nodes. Both pass display text through
 * escapeHtml before writing it into the markup.
 */
package com.talrilia.apps.services.task;

import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.CourseDAO;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Module;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class MediaUploadHelper {

	/**
	 * Replaces the five HTML-special characters with entities and copies all others; for example
	 * A&B<1> becomes A&amp;B&lt;1&gt;. A null input returns null, which string concatenation
	 * writes as the text null.
	 */
	private static String escapeHtml(Object value) {
		if (value == null) {
			return null;
		}
		String text = value.toString();
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
		public StringBuffer getMediaTree( IstarUser user )
		{
		

		StringBuffer out = new StringBuffer();
		// The root and every course and module node are marked disabled for jsTree, so only
		// session nodes can be selected; each opened li is closed after its children, and the root
		// is closed at the end.
		out.append("<ul><li id='none' data-jstree='{\"opened\":true, \"disabled\":true}'>All Courses<ul>");
		

		// get the courses of the creative
		CourseDAO dao = new CourseDAO();
		// With no courses the result is just the root holding an empty list.
		List<Course> courses = dao.findAllbyUser(user);
		
		for (Course course : courses) 
		{
		out.append("<li id='course_" + course.getId()
		+ "' data-jstree='{\"opened\":true, \"disabled\":true}' >"
		+ escapeHtml(course.getCourseName()) + "<ul>");
		// Modules and sessions are fetched per course and per module for the same user, one call
		// per parent.
		List<Module> modules = course.getAllModules(course.getId(), user);		
		for (Module module : modules) 
		{
		out.append("<li id='module_" + module.getId()
		+ "' data-jstree='{\"opened\":true, \"disabled\":true}' >"
		+ escapeHtml(module.getModuleName()) + "<ul>");
		List<Cmsession> sessions = module.getAllSession(module.getId(), user);
		for (Cmsession session : sessions) {
		out.append("<li id='session_" + session.getId()
		+ "' data-jstree='{\"opened\":true}' >" + escapeHtml(session.getTitle()));
		out.append("</li>");
		}
		out.append("</ul></li>");
		}
		out.append("</ul></li>");
		}
		out.append("</ul></li></ul>");

		return out;
	
		}

	public StringBuffer getMediaTaskTree()
	{

		StringBuffer out = new StringBuffer();
		out.append("<ul><li id='none' name='get_selected' data-jstree='{\"opened\":true}'>All Courses<ul>");
		
		IstarUserDAO dao = new IstarUserDAO();
	    Session session = dao.getSession();
	
		// UNION merges the image and video branches, each tagged with a literal media_type;
		// ordering by course, module and session keeps each group's rows together, which the
		// folding loop below depends on, while the order of tasks within a session is not fixed by
		// the query.
		String sql = 	"( "+
						 	"SELECT " + 
						 	" 		T . ID AS task_id, " +
						 	" 		'IMAGE' AS media_type, " + 
						 	" 		i.title AS media_title, " + 
						 	" 		s. ID AS session_id, " + 
						 	" 		s.title AS session_name, " + 
						 	" 		M . ID AS module_id, " + 
						 	" 		M .module_name AS module_name, " + 
						 	" 		C .course_name AS course_name, " + 
						 	" 		C . ID AS course_id " +
						 	" FROM " + 
						 	" 		image_task T, " + 
						 	" 		cmsession s, " +
						 	" 		image i, " + 
						 	" 		MODULE M, " +
						 	" 		course C " +
						 	" WHERE " + 
						 	" 		T .status = 'CREATED' " + 
						 	" AND T .item_id = i. ID " + 
						 	" AND i.session_id = s. ID " + 
						 	" AND s.module_id = M . ID " + 
						 	" AND M .course_id = C . ID ) " + 
						 	
						 	" UNION " +
						 	"	( SELECT " +
						 	"		T . ID AS task_id, " + 
						 	"		'VIDEO' AS media_type, " +
						 		" v.title AS media_title, " +
						 		" s. ID AS session_id, " +
						 		" s.title AS session_name, " +
						 		" M . ID AS module_id, " +
						 		" M .module_name AS module_name, " +
						 		" C .course_name AS course_name, " +
						 		" C . ID AS course_id " +
						 	"FROM " +
						 		" video_task T, " +
						 		" cmsession s, " +
						 		" video v, " +
						 		" MODULE M, " +
						 		" course C " +
						 	"WHERE " +
						 		" T .status = 'CREATED' " +
						 	"AND T .item_id = v. ID " +
						 	"AND v.session_id = s. ID " +
						 	"AND s.module_id = M . ID " +
						 	"AND M .course_id = C . ID " +
						 	"		) ORDER BY " +
						 		" course_id, " +
						 		" module_id, " +
						 		" session_id";
		SQLQuery query = session.createSQLQuery( sql );
		query.setResultTransformer( Criteria.ALIAS_TO_ENTITY_MAP );
		DBUTILS util = new DBUTILS();
		// Each row is a map from column alias to value.
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		for (HashMap<String, Object> row : results) {
			// Display columns are escaped in place before any markup is built; ids and media_type
			// are left as they are.
			for (String key : new String[] { "course_name", "module_name", "session_name", "media_title" }) {
				row.put(key, escapeHtml(row.get(key)));
			}
		}
		if(results.isEmpty())
		{
			//nothing to do here
		}
		else
		{
			// first title
			
			int course_id = Integer.parseInt(results.get(0).get("course_id").toString());
			// The first row opens the first course, module and session and seeds the current ids;
			// its own task is added by the loop, whose last branch matches it because all three
			// ids are equal.
			out.append("<li id='course_" + course_id + "'"
					+ "name='get_selected'  data-jstree='{\"opened\":false}' >"
					+ results.get(0).get("course_name") + "<ul>");
	
			int module_id = Integer.parseInt(results.get(0).get("module_id").toString());
			out.append("<li id='module_" + module_id + "'"
					+ "name='get_selected'  data-jstree='{\"opened\":true}' >"
					+ results.get(0).get("module_name") + "<ul>");
	
			int session_id = Integer.parseInt(results.get(0).get("session_id").toString());
			out.append("<li id='session_" + session_id + "'"
					+ "name='get_selected'  data-jstree='{\"opened\":true}' >" 
					+ results.get(0).get("session_name") + "<ul>");
			// now loop over this list
	
	
			for (HashMap<String, Object> object : results) 
			{
				// Example: rows (c1,m1,s1,image 5), (c1,m1,s2,video 7), (c2,m3,s4,image 9) give
				// image_task_5 under s1 from the last branch, then video_task_7 under a new s2,
				// then close s2, m1 and c1 and open c2, m3 and s4 holding image_task_9.
				if(course_id!= Integer.parseInt(object.get("course_id").toString() ))// if course id changes 
				{
					// A new course closes three levels and reopens course, module and session even
					// if the module or session id repeats; ids are parsed from their string form,
					// so a value that is not an int throws NumberFormatException.
					course_id = Integer.parseInt(object.get("course_id").toString());
					out.append("</ul></li></ul></li></ul></li>");
					//course title
					out.append("<li id='course_" + course_id + "'"
							+ "name='get_selected'  data-jstree='{\"opened\":true}' >"
							+ object.get("course_name") + "<ul>");
					
					
					//module_title
					 module_id = Integer.parseInt(object.get("module_id").toString());
					out.append("<li id='module_" + module_id + "'"
							+ "name='get_selected'  data-jstree='{\"opened\":true}' >"
							+ object.get("module_name") + "<ul>");
	
					//session title
					 session_id = Integer.parseInt(object.get("session_id").toString());
					out.append("<li id='session_" + session_id + "'"
							+ "name='get_selected'  data-jstree='{\"opened\":true}' >" 
							+ object.get("session_name") + "<ul>");
					
					
					out.append("<li class='" + object.get("media_type").toString().toLowerCase() + "-task' id='" + object.get("media_type").toString().toLowerCase() + "_task_" + Integer.parseInt(object.get("task_id").toString()) + "'"
									+ "name='get_selected'  data-jstree='{\"opened\":true}' >" +
								object.get("media_title"));
					out.append("</li>");
					
				}
				
				else if(module_id!= Integer.parseInt(object.get("module_id").toString() ))// if module id changes 
				{
					module_id = Integer.parseInt(object.get("module_id").toString());
					// A new module closes only the session and module levels.
					out.append("</ul></li></ul></li>");
					out.append("<li id='module_" + module_id + "'"
							+ "name='get_selected'  data-jstree='{\"opened\":true}' >"
							+ object.get("module_name") + "<ul>");
	
					session_id = Integer.parseInt(object.get("session_id").toString());
					out.append("<li id='session_" + session_id + "'"
							+ "name='get_selected'  data-jstree='{\"opened\":true}' >" 
							+ object.get("session_name") + "<ul>");
					
					// Leaf class and id come from the lowercased media_type, giving image-task and
					// image_task_<id> or video-task and video_task_<id>, the same form the last
					// branch writes.
					out.append("<li class='" + object.get("media_type").toString().toLowerCase() + "-task' id='" + object.get("media_type").toString().toLowerCase() + "_task_" + Integer.parseInt(object.get("task_id").toString()) + "'"
					           + "name='get_selected'  data-jstree='{\"opened\":true}' >" +
					        object.get("media_title"));
		      out.append("</li>");
					
	
				}
				else if(session_id!= Integer.parseInt(object.get("session_id").toString() ))
				{
					
				// here start of a new session, remaining stuff appending of previous
				session_id = Integer.parseInt(object.get("session_id").toString());
				// Only the previous session's list closes here.
				out.append("</ul></li>");
				out.append("<li id='session_" + session_id + "'"
						+ "name='get_selected'  data-jstree='{\"opened\":true}' >" 
						+ object.get("session_name") + "<ul>");
				out.append("<li class='" + object.get("media_type").toString().toLowerCase() + "-task' id='" + object.get("media_type").toString().toLowerCase() + "_task_" + Integer.parseInt(object.get("task_id").toString()) + "'"
						+ "name='get_selected'  data-jstree='{\"opened\":true}' >" +
					  object.get("media_title"));
				out.append("</li>");
					
				}
				else
				{
					//check if this is video or image 
					
					if(object.get("media_type").toString().equalsIgnoreCase("VIDEO")		)
					{
						// Same course, module and session: only a leaf is appended. media_type is
						// matched ignoring case, and a row with any other type adds nothing.
						out.append("<li class='video-task' id='video_task_" + Integer.parseInt(object.get("task_id").toString()) + "'"
								+ "name='get_selected'  data-jstree='{\"opened\":true}' >" +
							    object.get("media_title"));
						out.append("</li>");
					}
					else if ( object.get("media_type").toString().equalsIgnoreCase("IMAGE") )
					{
						out.append("<li class='image-task' id='image_task_" + Integer.parseInt(object.get("task_id").toString()) + "'"
								+ "name='get_selected'  data-jstree='{\"opened\":true}' >" +
							    object.get("media_title"));
						out.append("</li>");
					}
				}
	
			} // for
			// closes the last session, module and course
			out.append("</ul></li></ul></li></ul></li>");

		} // else	
		// Closes the course list and the root item.
		out.append("</ul></li></ul>");
		// After the loop the last session, module and course are closed before the root; with no
		// rows the root holds an empty list.
		return out;

	}


}
