/*
 * Maps a task item type string, matched case-insensitively, to a new task manager; null, or any
 * type other than the lesson, image and video constants, yields null.
 */
package com.talrilia.apps.services.task;

import com.talrilia.apps.TaskItemType;

public class TaskManagerFactory {
	public TaskManager getManager(String shapeType) {
		if (shapeType == null) {
			return null;
		}
		if (shapeType.equalsIgnoreCase(TaskItemType.LESSON)) {
			return new CreateLessonTaskManager();
		} else if (shapeType.equalsIgnoreCase(TaskItemType.IMAGE)) {
			return new CreateImageTaskManager();
		} else if (shapeType.equalsIgnoreCase(TaskItemType.VIDEO)) {
			return new CreateImageTaskManager();
		}
		return null;
	}
}
