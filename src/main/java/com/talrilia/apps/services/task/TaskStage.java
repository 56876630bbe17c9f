/*
 * Holds one workflow stage: its name, the role allowed to act in it, and the integer codes of the
 * stages it may move to next.
 */
package com.talrilia.apps.services.task;

public class TaskStage {
	public TaskStage(String name, String validRole, int[] nextStages) {
		this.name = name;
		this.validRole = validRole;
		this.validNextStages = nextStages;

	}

	String name;
	/**
	 * Public and handed out by the getter as the same array, so callers can change it in place.
	 */
	public int[] validNextStages;
	String validRole;

	public String getName() {
		return name;
	}

	public int[] getValidNextStages() {
		return validNextStages;
	}

	public void setValidNextStages(int[] validNextStages) {
		this.validNextStages = validNextStages;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValidRole() {
		return validRole;
	}

	public void setValidRole(String validRole) {
		this.validRole = validRole;
	}

}
