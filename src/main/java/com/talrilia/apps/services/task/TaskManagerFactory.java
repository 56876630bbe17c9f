/*
 * Maps a task item type string, matched case-insensitively, to a new task manager; null, or any
 * type other than the lesson, image and video constants, yields null.
 */
package com.talrilia.apps.services.task;

import com.talrilia.apps.TaskItemType;

public class TaskManagerFactory {
	public TaskManager getManager(String itemType) {
		if (itemType == null) {
			return null;
		}
		if (itemType.equalsIgnoreCase(TaskItemType.LESSON)) {
			return new CreateLessonTaskManager();
		} else if (itemType.equalsIgnoreCase(TaskItemType.IMAGE)) {
			return new CreateImageTaskManager();
		} else if (itemType.equalsIgnoreCase(TaskItemType.VIDEO)) {
			return new CreateImageTaskManager();
		}
		return null;
	}
}
