/*
 * Reads and updates image and video records and their review tasks through the DAO classes and
 * Hibernate sessions. Query methods load tasks by status, actor or owner from ImageTaskDAO,
 * VideoTaskDAO or TaskDAO, filter them in memory by item type and sometimes status, and return
 * either the tasks or the media they point to; the count methods call those queries and take the
 * list size. Write methods each open their own session from a DAO, wrap one save or attachDirty in
 * a transaction, roll back and print the stack trace on HibernateException, and close the session
 * in finally. updateImageTask and updateVideoTask fall back to createImageTask and createVideoTask
 * when no task exists for the item. The class has no fields, so calls share no state.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.StatusTypes;
import com.talrilia.apps.TaskItemType;
import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.FolderItems;
import com.talrilia.apps.dao.FolderItemsDAO;
import com.talrilia.apps.dao.Image;
import com.talrilia.apps.dao.ImageDAO;
import com.talrilia.apps.dao.ImageTask;
import com.talrilia.apps.dao.ImageTaskDAO;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.dao.TaskDAO;
import com.talrilia.apps.dao.TaskLog;
import com.talrilia.apps.dao.TaskLogDAO;
import com.talrilia.apps.dao.Video;
import com.talrilia.apps.dao.VideoDAO;
import com.talrilia.apps.dao.VideoTask;
import com.talrilia.apps.dao.VideoTaskDAO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Holds no fields; every method builds its own DAOs and sessions, so an instance can be created
 * wherever it is needed.
 */
public class MediaService {

	/**
	 * Collects the image of each COMPLETED task whose item type matches TaskItemType.IMAGE,
	 * ignoring case, so tasks of other item types returned under that status are skipped.
	 */
	public List<Image> getCompletedImages() {
		
		ImageTaskDAO dao = new ImageTaskDAO();
		List<Image> images = new ArrayList<Image>();
		List<ImageTask> tasks = dao.findByStatus(StatusTypes.COMPLETED);

		for (ImageTask task : tasks) {
			if(task.getItemType().equalsIgnoreCase(TaskItemType.IMAGE))
				images.add(task.getImage());
		}
		return images;
		
	}
	
	/**
	 * Returns images whose sessionid property equals the given id; the property name goes to the
	 * DAO as a string, and the video query below uses sessionId instead.
	 */
	public List<Image> getImagesUnderSessionId(int session_id,String task_status) {
		ImageDAO dao = new ImageDAO();
		List<Image> images = dao.findByProperty("sessionid",session_id);
		return images;
		
	}
	public List<Video> getVideosUnderSessionId(int session_id,String task_status) {
		VideoDAO dao = new VideoDAO();
		List<Video> vids = dao.findByProperty("sessionId",session_id);
		return vids;
		
	}
	
	
	public List<Video> getCompletedVideos() {
		VideoTaskDAO dao = new VideoTaskDAO();
		List<Video> videos = new ArrayList<Video>();
		List<VideoTask> tasks = dao.findByStatus(StatusTypes.COMPLETED);

		for (VideoTask task : tasks) {
			if(task.getItemType().equalsIgnoreCase(TaskItemType.VIDEO))
				videos.add(task.getVideo());
		}
		return videos;
		
	}

	/**
	 * Keeps tasks where the user is the actor, the item type is IMAGE and the status matches
	 * ignoring case, so "completed" also matches a stored "COMPLETED".
	 */
	public List<Image> getAllImagesAssignedTO_CreativeCreator(int user_id,String status) {
		ImageTaskDAO dao = new ImageTaskDAO();
		List<Image> images = new ArrayList<Image>();
		List<ImageTask> tasks = dao.findByActorId(user_id);
		for (ImageTask task : tasks){
			if(task.getItemType().equalsIgnoreCase(TaskItemType.IMAGE)&& task.getStatus().equalsIgnoreCase(status))
				images.add(task.getImage());
		}
		
		return images;
		
	}
	
public List<Video> getAllVideosAssignedTO_CreativeCreator(int user_id,String status) {
		VideoTaskDAO dao = new VideoTaskDAO();
		List<Video> videos = new ArrayList<Video>();
		List<VideoTask> tasks = dao.findByActorId(user_id);
		for (VideoTask task : tasks){
			if(task.getItemType().equalsIgnoreCase(TaskItemType.VIDEO)&& task.getStatus().equalsIgnoreCase(status))
				videos.add(task.getVideo());
		}
		
		return videos;
		
	}

	/**
	 * Same actor lookup as above but with no status filter, so images from tasks in any state are
	 * returned.
	 */
	public List<Image> getAllImagesAssignedTO_ContentCreator(int user_id) {

		ImageTaskDAO dao = new ImageTaskDAO();
		List<Image> images = new ArrayList<Image>();
		List<ImageTask> tasks = dao.findByActorId(user_id);

		for (ImageTask task : tasks) {
			if (task.getItemType().equalsIgnoreCase(TaskItemType.IMAGE))
				images.add(task.getImage());
		}

		return images;

	}
	
public List<Video> getAllVideosAssignedTO_ContentCreator(int user_id) {

		VideoTaskDAO dao = new VideoTaskDAO();
		List<Video> videos = new ArrayList<Video>();
		List<VideoTask> tasks = dao.findByActorId(user_id);

		for (VideoTask task : tasks) {
			if (task.getItemType().equalsIgnoreCase(TaskItemType.VIDEO))
				videos.add(task.getVideo());
		}

		return videos;

	}

	/**
	 * Copies the owner's image tasks into a new list; when the DAO returns none, the empty new
	 * list is returned.
	 */
	public List<ImageTask> getAllTaskCreatedByContentCreator(int owner_id) {
		List<ImageTask> tasks_list = new ArrayList<ImageTask>();
		List<ImageTask> tasks = new ImageTaskDAO().findByOwnerId(owner_id);
		if (tasks.size() > 0) {
			tasks_list.addAll(tasks);
		}
		return tasks_list;
	}

	public List<ImageTask> getAllTaskAssignedForCreativeCreator(
			int creator_id, String status) {
		List<ImageTask> list = new ArrayList<ImageTask>();
		ImageTaskDAO dao = new ImageTaskDAO();
		List<ImageTask> tasks = dao.findByActorId(creator_id);
		for (ImageTask task : tasks) {
			// Uses case-sensitive equals, unlike the other status filters in this class, and
			// applies no item-type filter, so "completed" will not match "COMPLETED".
			if (task.getStatus().equals(status)) {
				list.add(task);
			}

		}
		return list;
	}
	
	/**
	 * Selects by owner rather than actor, returning the image of each IMAGE-type task the user
	 * created or assigned.
	 */
	public List<Image> getAllImagesAssignedBy_CreativeAdmin(int user_id) {

		ImageTaskDAO dao = new ImageTaskDAO();
		List<Image> images = new ArrayList<Image>();
		List<ImageTask> tasks = dao.findByOwnerId(user_id);
		for (ImageTask task : tasks){
			if(task.getItemType().equalsIgnoreCase(TaskItemType.IMAGE))
				images.add(task.getImage());
		}
		
		return images;

	}
	
public List<Video> getAllVideosAssignedBy_CreativeAdmin(int user_id) {

		VideoTaskDAO dao = new VideoTaskDAO();
		List<Video> videos = new ArrayList<Video>();
		List<VideoTask> tasks = dao.findByOwnerId(user_id);
		for (VideoTask task : tasks){
			if(task.getItemType().equalsIgnoreCase(TaskItemType.VIDEO))
				videos.add(task.getVideo());
		}
		
		return videos;

	}
	
	/**
	 * Overload that also requires the task status to match, ignoring case; the count methods below
	 * call it with StatusTypes.COMPLETED.
	 */
	public List<Image> getAllImagesAssignedBy_CreativeAdmin(int user_id,String status) {

		ImageTaskDAO dao = new ImageTaskDAO();
		List<Image> images = new ArrayList<Image>();
		List<ImageTask> tasks = dao.findByOwnerId(user_id);
		for (ImageTask task : tasks){
			if(task.getItemType().equalsIgnoreCase(TaskItemType.IMAGE)&&task.getStatus().equalsIgnoreCase(status))
				images.add(task.getImage());
		}
		
		return images;

	}
	
	public List<Video> getAllVideosAssignedBy_CreativeAdmin(int user_id,String status) {

		VideoTaskDAO dao = new VideoTaskDAO();
		List<Video> videos = new ArrayList<Video>();
		List<VideoTask> tasks = dao.findByOwnerId(user_id);
		for (VideoTask task : tasks){
			if(task.getItemType().equalsIgnoreCase(TaskItemType.VIDEO)&&task.getStatus().equalsIgnoreCase(status))
				videos.add(task.getVideo());
		}
		
		return videos;

	}
	
	/**
	 * Counts list entries, not distinct images: one image referenced by two owned tasks is added
	 * twice and counts as 2.
	 */
	public int getTotalImagesCreatedByAdmin(int creative_admin_id) {
		int total_assigned_images = 0;
		total_assigned_images = getAllImagesAssignedBy_CreativeAdmin(
				creative_admin_id).size();
		return total_assigned_images;
	}
	public int getTotalVideosCreatedByAdmin(int creative_admin_id) {
		int total_assigned_videos = 0;
		total_assigned_videos = getAllVideosAssignedBy_CreativeAdmin(
				creative_admin_id).size();
		return total_assigned_videos;
	}

	/**
	 * Number of IMAGE-type tasks owned by the admin whose status is COMPLETED, taken from the size
	 * of the filtered image list.
	 */
	public int getAllImagesWithCreativeAdminCompleted(int creative_admin_id) {

		int image_completed_count = 0;
		List<Image> images = getAllImagesAssignedBy_CreativeAdmin(
				creative_admin_id, StatusTypes.COMPLETED);
		image_completed_count = images.size();
		return image_completed_count;
	}
	public int getAllVideosWithCreativeAdminCompleted(int creative_admin_id) {

		int video_completed_count = 0;
		List<Video> vids = getAllVideosAssignedBy_CreativeAdmin(
				creative_admin_id, StatusTypes.COMPLETED);
		video_completed_count = vids.size();
		return video_completed_count;
	}
/**
 * Same owner lookup and IMAGE filter as getAllImagesAssignedBy_CreativeAdmin, taking the id as an
 * Integer.
 */
public List<Image> getAllImagesCreatedByContentCreator(Integer id) {

			ImageTaskDAO dao = new ImageTaskDAO();
			List<Image> images = new ArrayList<Image>();
			List<ImageTask> tasks = dao.findByOwnerId(id);
			for (ImageTask task : tasks){
				if(task.getItemType().equalsIgnoreCase(TaskItemType.IMAGE))
					images.add(task.getImage());
			}
			
			return images;
		}

	/**
	 * Reads generic tasks from TaskDAO and keeps those whose item type is IMAGE or VIDEO, compared
	 * against literal strings ignoring case.
	 */
	public List<Task> getAllMediaTaskPublished() {
		
		List<Task> tasks=new ArrayList<Task>();
		TaskDAO dao = new TaskDAO();
		for(Task task:dao.findByStatus(StatusTypes.PUBLISHED)){
			if(task.getItemType().equalsIgnoreCase("IMAGE")||task.getItemType().equalsIgnoreCase("VIDEO"))
			tasks.add(task);	
		}
		
		
		
		return tasks;
	}

	/**
	 * Media tasks in COMPLETED status, collected with the same IMAGE or VIDEO filter as the
	 * published and draft variants.
	 */
	public List<Task> getAllTaskNotReviewedByCreativeAdmin() {
		List<Task> tasks=new ArrayList<Task>();
		TaskDAO dao = new TaskDAO();
		for(Task task:dao.findByStatus(StatusTypes.COMPLETED)){
			if(task.getItemType().equalsIgnoreCase("IMAGE")||task.getItemType().equalsIgnoreCase("VIDEO"))
			tasks.add(task);	
		}
		
		return tasks;
	}
	
	public List<Task> getAllMediaTaskInDraft(){
		List<Task> tasks=new ArrayList<Task>();
		TaskDAO dao = new TaskDAO();
		for(Task task:dao.findByStatus(StatusTypes.DRAFT)){
			if(task.getItemType().equalsIgnoreCase("IMAGE")||task.getItemType().equalsIgnoreCase("VIDEO"))
			tasks.add(task);	
		}
		return tasks;
	}
	
	/**
	 * Builds one UNION query over image and video rows that have a url, so video rows also come
	 * back wrapped as Image objects carrying the video's id, title and url.
	 */
	public List<Image> getAllPublishedImages (String sessionID){
		List<Image> items = new ArrayList<Image>();
		String sql=new String();
		if(sessionID.equalsIgnoreCase("show_all"))
				sql="( SELECT I.id, I.title, I.url FROM image I WHERE I.url IS NOT NULL ) "+
						"UNION "+
						"( SELECT V.id, V.title, V.url FROM video V WHERE V.url IS NOT NULL )";
		else{
			// Strips the prefix before the numeric filter, e.g. "session_3,session_7" becomes
			// "3,7", which is placed inside both IN clauses.
			sessionID=sessionID.replaceAll("session_", "");
			// only a comma separated list of numeric ids may reach the query
			sessionID=sessionID.replaceAll("[^0-9,]", "");
			sql="( SELECT I.id, I.title, I.url FROM image I WHERE I.url IS NOT NULL and I.session_id in ("+sessionID+")) "+
					"UNION "+
					"( SELECT V.id, V.title, V.url FROM video V WHERE V.url IS NOT NULL and V.session_id in ("+sessionID+"))";
			
		}
		IstarUserDAO dao = new IstarUserDAO();
		Session session = dao.getSession();
		SQLQuery query = session.createSQLQuery(sql);
		query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
		
		DBUTILS util= new DBUTILS();
		// Runs the SQL through DBUTILS, which returns each row as a map keyed by column name; the
		// id, title and url keys read below come from the SELECT lists.
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		for(HashMap<String, Object> object: results){
			Image img = new Image();
			img.setTitle(object.get("title").toString());
			img.setUrl(object.get("url").toString());
			// The id is read back through toString and parseInt so the conversion works whatever
			// numeric type the row map holds.
			img.setId(Integer.parseInt(object.get("id").toString()));
			items.add(img);
		   
		}
		return items;
	}

	/**
	 * Saves one FolderItems row per folder id, each in its own session and transaction, so a
	 * rolled-back row does not undo rows saved before it.
	 */
	public void saveMediaInFolders(int item_id, String item_type,
			String[] folders) {
		for (String folder_id : folders) {

			FolderItemsDAO itemDAO = new FolderItemsDAO();
			FolderItems item = new FolderItems();
			// A non-numeric folder id throws NumberFormatException here, outside the try, ending
			// the loop with earlier folders already saved.
			item.setFolderId(Integer.parseInt(folder_id));
			item.setItemType(item_type);
			item.setItemId(item_id);
			Session session = itemDAO.getSession();
			Transaction tx = null;
			try {
				tx = session.beginTransaction();
				itemDAO.save(item);
				tx.commit();

			} catch (HibernateException e) {
				if (tx != null)
					tx.rollback();
				e.printStackTrace();
			} finally {
				session.close();
			}
		}

	}
	
	
	/**
	 * Marks the item's existing image task COMPLETED and returns its id; if no task exists, or the
	 * update throws HibernateException, a new completed task is created instead and its id
	 * returned.
	 */
	public int updateImageTask(int itemId,int userId){
		ImageTaskDAO taskDAO = new ImageTaskDAO();
		Session session = taskDAO.getSession();
		Transaction tx = null;
		ImageTask task = new ImageTask();
				
		try{
			List<ImageTask> tasks = taskDAO.findByItemId(itemId);
			
			if(tasks.size()<=0){
				// createImageTask opens and closes its own session, so this method's session is
				// still open and is closed by the finally block.
				return createImageTask(itemId, userId);
			}
			
			// When several tasks share the item id, only the first one returned by the DAO is
			// updated.
			task = tasks.get(0);
			task.setStatus(StatusTypes.COMPLETED);
			tx = session.beginTransaction();
			taskDAO.attachDirty(task);
			tx.commit();
		}catch(HibernateException e){
			if(tx!=null)
				tx.rollback();
			e.printStackTrace();
			return createImageTask(itemId, userId);
		}finally{
			// The finally block runs even after the early returns above, so this session is
			// flushed and closed on every path where createImageTask has not closed it.
			if(session.isOpen()){
				session.flush();
				session.close();
			}
		}
		return task.getId();
	}
	
	/**
	 * Creates an already-completed image task with the user as both actor and owner; returns the
	 * id set on the task by save, or 0 if the save throws HibernateException.
	 */
	public int createImageTask(int itemId, int userId) {
		ImageTaskDAO taskDAO = new ImageTaskDAO();
		Session session = taskDAO.getSession();
		ImageTask task = new ImageTask();
		
		task.setActorId(userId);
		// The image is loaded in the ImageDAO's own lookup, before this method's transaction
		// begins.
		task.setImage(new ImageDAO().findById(itemId));
		task.setItemType("IMAGE");
		task.setOwnerId(userId);
		task.setReviewScheme("ALL");
		task.setStatus(StatusTypes.COMPLETED);
		task.setTaskName("CREATE_IMAGE");
		task.setCreatedAt(new Timestamp(Calendar.getInstance().getTime().getTime()));
		
		// The transaction begins outside the try, so a failure to begin is not caught here and
		// propagates to the caller. The session is closed after the save or its rollback.
		Transaction tx = session.beginTransaction();
		
		try{taskDAO.save(task);
		tx.commit();
		}catch(HibernateException e){
			if(tx!=null)
				tx.rollback();
			e.printStackTrace();
			return 0;
		}finally{
			session.close();
		}
		return task.getId();
	}
	
	
	/**
	 * Video counterpart of updateImageTask with the same fallback to createVideoTask; its finally
	 * block closes the session without flushing it.
	 */
	public int updateVideoTask(int itemId,int userId){
		VideoTaskDAO taskDAO = new VideoTaskDAO();
		Session session = taskDAO.getSession();
		Transaction tx = null;
		VideoTask task = new VideoTask();
				
		try{
			List<VideoTask> tasks = taskDAO.findByItemId(itemId);
			
			if(tasks.size()<=0){
				return createVideoTask(itemId, userId);
			}
			
			task = tasks.get(0);
			task.setStatus(StatusTypes.COMPLETED);
			tx = session.beginTransaction();
			taskDAO.attachDirty(task);
			tx.commit();
		}catch(HibernateException e){
			if(tx!=null)
				tx.rollback();
			e.printStackTrace();
			return createVideoTask(itemId, userId);
		}finally{
			if(session.isOpen())
				session.close();
		}
		return task.getId();
	}
	
	/**
	 * Video counterpart of createImageTask; it returns 0 when the save throws HibernateException.
	 */
	public int createVideoTask(int itemId, int userId) {
		VideoTaskDAO taskDAO = new VideoTaskDAO();
		VideoTask task = new VideoTask();
		
		task.setActorId(userId);
		task.setVideo(new VideoDAO().findById(itemId));
		task.setItemType("VIDEO");
		task.setOwnerId(userId);
		task.setReviewScheme("ALL");
		task.setStatus(StatusTypes.COMPLETED);
		task.setTaskName("CREATE_IMAGE");
		task.setCreatedAt(new Timestamp(Calendar.getInstance().getTime().getTime()));
		
		// The session is opened only after the task is fully built, and the transaction begins
		// outside the try, as in createImageTask.
		Session session = taskDAO.getSession();
		Transaction tx = session.beginTransaction();
		
		try{taskDAO.save(task);
		tx.commit();
		}catch(HibernateException e){
			if(tx!=null)
				tx.rollback();
			e.printStackTrace();
			return 0;
		}finally{
			session.close();
		}
		return task.getId();
	}

	/**
	 * Finds image tasks matching an example with this image and item type IMAGE, sets each to
	 * DELETED in its own session, and returns the id of the last task processed, or 0 when none
	 * match.
	 */
	public int UpdateImageTaskDeleted(int itemId) {
		ImageTask taskE = new ImageTask();
		taskE.setImage(new ImageDAO().findById(itemId));
		taskE.setItemType("IMAGE");
		List<ImageTask> tasks=new ImageTaskDAO().findByExample(taskE);
		int task_id=0;
		for(ImageTask task:tasks){
			task.setStatus("DELETED");
			// The id is overwritten on each pass, so with matches 4 then 9 the method returns 9,
			// in whatever order the DAO returned them.
			task_id=task.getId();
		ImageTaskDAO taskDAO = new ImageTaskDAO();
		Session session = taskDAO.getSession();
			
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
	         taskDAO.attachDirty(task);
	         tx.commit();
	      } catch (HibernateException e) {
	         if (tx!=null) tx.rollback();
	         e.printStackTrace(); 
	      } finally {
	         session.close();
	      }
		
	}return task_id;
	
}
	
	/**
	 * Video counterpart of UpdateImageTaskDeleted, with the same per-task sessions and last-id
	 * result.
	 */
	public int UpdateVideoTaskDeleted(int itemId) {
		VideoTask taskE = new VideoTask();
		taskE.setVideo(new VideoDAO().findById(itemId));
		taskE.setItemType("VIDEO");
		List<VideoTask> tasks=new VideoTaskDAO().findByExample(taskE);
		int task_id=0;
		for(VideoTask task:tasks){
			task.setStatus("DELETED");
			task_id=task.getId();
		VideoTaskDAO taskDAO = new VideoTaskDAO();
		Session session = taskDAO.getSession();
			
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
	         taskDAO.attachDirty(task);
	         tx.commit();
	      } catch (HibernateException e) {
	         if (tx!=null) tx.rollback();
	         e.printStackTrace(); 
	      } finally {
	         session.close();
	      }
		
	}return task_id;
	
}

	/**
	 * A non-zero itemId updates the urls and tags of that existing image and leaves title,
	 * description and session unchanged; zero creates a new image. The image is returned whether
	 * or not the commit succeeded.
	 */
	public Image saveImage(int itemId, String itemName, String tags,int cmsessionId,int slideId,String mediaTitle) {
		ImageDAO dao = new ImageDAO();
		Session session = dao.getSession();
		
		Transaction tx = null;
		if(itemId!=0){
			// The image is loaded before the transaction begins and then modified and reattached
			// with attachDirty inside it.
			Image image = dao.findById(itemId);
			try{
				tx = session.beginTransaction();
				image.setUrl("/content/media_upload?getfile="+itemName);
				image.setDeleteUrl("/content/media_upload?delfile="+itemName);
				image.setThumbnailUrl("/content/media_upload?getthumb="+itemName);
				image.setTags(tags);
				dao.attachDirty(image);
				tx.commit();
			}catch(HibernateException e){
				if(tx!=null)
					tx.rollback();
				e.printStackTrace();
				return image;
			}finally{
				session.close();
			}
			return image;
		}
		else{
			Image image = new Image();
			image.setTitle(mediaTitle);
			// The slide number is appended with no separator, e.g. slideId 12 gives "uploaded from
			// slide12".
			image.setDescription("uploaded from slide"+slideId);
		    image.setSessionid(cmsessionId);
			image.setUrl("/content/media_upload?getfile="+itemName);
			image.setDeleteUrl("/content/media_upload?delfile="+itemName);
			image.setThumbnailUrl("/content/media_upload?getthumb="+itemName);
			image.setTags(tags);
		try{
			tx = session.beginTransaction();
			dao.save(image);
			tx.commit();
		}catch(HibernateException e){
			if(tx!=null)
				tx.rollback();
			e.printStackTrace();
			return image;
		}finally{
			session.close();
		}
		return image;
	}
}
	/**
	 * Marks an image as trashed by inserting "trash/" after "getfile=" in its url; the row itself
	 * is kept.
	 */
	public void moveImageToTrash(int id){
		
		ImageDAO dao = new ImageDAO();
		Image image = dao.findById(id);
		Session session = dao.getSession();
		Transaction tx = null;
		
		try{
			tx= session.beginTransaction();
			// String.replace changes every occurrence, and a second call on the same image gives
			// "getfile=trash/trash/".
			image.setUrl(image.getUrl().replace("getfile=", "getfile=trash/"));
			dao.attachDirty(image);
			tx.commit();
		}catch(HibernateException e){
			if (tx!=null) tx.rollback();
	         e.printStackTrace(); 
		}finally {
	         session.close();
	      }
		
	}
	
	/**
	 * Video counterpart of moveImageToTrash, rewriting the video url in the same way.
	 */
	public void moveVideoToTrash(int id){
		
		VideoDAO dao = new VideoDAO();
		Video video = dao.findById(id);
		Session session = dao.getSession();
		Transaction tx = null;
		
		try{
			tx= session.beginTransaction();
			video.setUrl(video.getUrl().replace("getfile=", "getfile=trash/"));
			dao.attachDirty(video);
			tx.commit();
		}catch(HibernateException e){
			if (tx!=null) tx.rollback();
	         e.printStackTrace(); 
		}finally {
	         session.close();
	      }
		
	}
	
	/**
	 * Like saveImage, but a video gets only a file url and tags; no delete or thumbnail url is set
	 * on either the update or the create path.
	 */
	public Video saveVideo(int itemId, String itemName, String tags,int cmsessionId,int slideId,String mediaTitle) {
		VideoDAO dao = new VideoDAO();
		Session session = dao.getSession();
		
		Transaction tx = null;
		if(itemId!=0){
			Video video = dao.findById(itemId);
			try{
				tx = session.beginTransaction();
				video.setUrl("/content/media_upload?getfile="+itemName);
				video.setTags(tags);
				dao.attachDirty(video);
				tx.commit();
			}catch(HibernateException e){
				if(tx!=null)
					tx.rollback();
				e.printStackTrace();
				return video;
			}finally{
				session.close();
			}
			return video;
		}
		else{
			Video video = new Video();
			video.setTitle(mediaTitle);
			video.setDescription("uploaded from slide"+slideId);
		    video.setSessionId(cmsessionId);
			video.setUrl("/content/media_upload?getfile="+itemName);
			video.setTags(tags);
		try{
			tx = session.beginTransaction();
			dao.save(video);
			tx.commit();
		}catch(HibernateException e){
			if(tx!=null)
				tx.rollback();
			e.printStackTrace();
			return video;
		}finally{
			session.close();
		}
		return video;
	}
}

	/**
	 * Records one status change for a task as a TaskLog row stamped with the current time, the
	 * acting user's id, the item and the comment; user must be non-null because its id is read
	 * before any database call.
	 */
	public void saveTaskLog(IstarUser user, int task_id, int item_id, String item_type, String status, String comment) {
		TaskLogDAO dao = new TaskLogDAO();
		TaskLog log = new TaskLog();
		log.setActorId(user.getId());
		log.setChangedStatus(status);
		log.setTaskId(task_id);
		Calendar calendar = Calendar.getInstance();
		Timestamp currentTimestamp = new java.sql.Timestamp(calendar.getTime().getTime());
		log.setCreatedAt(currentTimestamp);
		log.setComments(comment);
		log.setItemType(item_type);
		log.setItem_id(item_id);
		
		Session session = dao.getSession();
		Transaction tx = null;
		try{
			tx = session.beginTransaction();
			// The new log is persisted through attachDirty inside the transaction; on
			// HibernateException the transaction is rolled back and the method returns with
			// nothing saved.
			dao.attachDirty(log);
			tx.commit();
		}catch(HibernateException e){
			if(tx!=null)
				tx.rollback();
			e.printStackTrace();
			return ;
		}finally{
			session.close();
		}

}
	
	
	
	
}
