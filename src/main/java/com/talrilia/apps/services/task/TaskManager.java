/*
 * Base type for task managers: each returns its stage list and builds a state-change menu.
 */
package com.talrilia.apps.services.task;

import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.Task;

import java.util.List;

public abstract class TaskManager {

	public abstract List<TaskStage> getAllStages();
	public abstract  String getTaskStatusForm(Task task, IstarUser user);

}
