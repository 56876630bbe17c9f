/*
 * Counts and lists lessons from the tasks a user owns. getAllLessonAssignedBy_ContentAdmin filters
 * that user's tasks down to lessons in one status, and getAllLessonWithContentAdminLessonDraft
 * returns the size of that list for the DRAFT status.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.StatusTypes;
import com.talrilia.apps.TaskItemType;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.dao.TaskDAO;

import java.util.ArrayList;
import java.util.List;

public class LessonService {

	public int getAllLessonWithContentAdminLessonDraft(int content_admin_id) {
		int lesson_draft_count = 0;
		List<Lesson> lessons = getAllLessonAssignedBy_ContentAdmin(content_admin_id, StatusTypes.DRAFT);
		lesson_draft_count = lessons.size();
		return lesson_draft_count;
	}

	public List<Lesson> getAllLessonAssignedBy_ContentAdmin(int user_id, String status) {
		TaskDAO dao = new TaskDAO();
		List<Lesson> lessons = new ArrayList<Lesson>();
		List<Task> tasks = dao.findByOwnerId(user_id);
		for (Task task : tasks) {
			// Both the item type and the status are compared ignoring case, so the stored case of
			// either value does not affect the match.
			if (task.getItemType().equalsIgnoreCase(TaskItemType.LESSON) && task.getStatus().equalsIgnoreCase(status))
				lessons.add(task.getLesson());
		}
		return lessons;
	}
}
