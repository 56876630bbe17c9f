/*
 * Defines the stage sequence for image-creation tasks and turns it into an HTML dropdown of the
 * state changes a given user may make. A static table, built once when the class loads, gives each
 * stage a status name, a comma-separated list of user types allowed to move a task into it, and
 * the positions of the stages that may follow it. getTaskStatusForm gets the stages that follow
 * the task's current status, keeps those whose role list names the user's type, and writes one
 * link per match.
 */
package com.talrilia.apps.services.task;

import com.talrilia.apps.StatusTypes;
import com.talrilia.apps.UserTypes;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.dao.UUIUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateImageTaskManager extends TaskManager{
/**
 * Positions in this list are the numbers used in every next-stage array, so inserting or
 * reordering entries changes which transitions are offered. Each add(index, ...) below uses the
 * current size and so appends; an index past the size would throw IndexOutOfBoundsException when
 * the class loads.
 */
static ArrayList<TaskStage> taskStages = new ArrayList<TaskStage>();

	 static{
		 

// TASK FOR CREATING IMAGE SEQUENCING
		 int[] nextStages = {1};//next stages
		 taskStages.add(0, new TaskStage(StatusTypes.CREATED, UserTypes.CREATIVE_ADMIN+","+ UserTypes.CONTENT_CREATOR, nextStages));
		 taskStages.add(1, new TaskStage(StatusTypes.DELETED, UserTypes.CREATIVE_ADMIN+","+UserTypes.CREATIVE_CREATOR, null));
		 
		 int[] nextStageForAssigned = {3};// next stages
		taskStages.add(2, new TaskStage(StatusTypes.CREATIVE_ASSIGNED, UserTypes.CREATIVE_ADMIN, nextStageForAssigned));

		 // Shared by EDIT and DRAFT: both lead to EDIT (3) or COMPLETED (4).
		 int[] nextStageForDraft = {3,4};//next stages
			 taskStages.add( 3, new TaskStage(StatusTypes.EDIT, UserTypes.CREATIVE_CREATOR, nextStageForDraft));

			 int[] nextStageForCompleted = {6};
			 taskStages.add(4, new TaskStage(StatusTypes.COMPLETED, UserTypes.CREATIVE_ADMIN+","+UserTypes.CREATIVE_CREATOR, nextStageForCompleted));
		 taskStages.add(5, new TaskStage(StatusTypes.DRAFT, UserTypes.CREATIVE_CREATOR, nextStageForDraft));
		 
		 // REVIEW, like DELETED and APPROVED, has no next stages, so getAllVaildStages offers
		 // nothing for a task whose status matches only such a stage.
		 taskStages.add(6, new TaskStage(StatusTypes.REVIEW, UserTypes.CREATIVE_ADMIN, null));
				 

		 int[] nextStageForDisapprove = {3};//next stages
		 taskStages.add(7, new TaskStage(StatusTypes.DIS_APPROVED, UserTypes.CREATIVE_CREATOR, nextStageForDisapprove));
		 int[] nextStageForApproved = {9};//next stages for approved
		 taskStages.add(8, new TaskStage(StatusTypes.APPROVED,UserTypes.CREATIVE_CREATOR, null));

	 }

	
	@Override
	public List<TaskStage> getAllStages() {
		return null;
	}
	@Override
	public String getTaskStatusForm(Task task, IstarUser user) {
		  StringBuffer out= new StringBuffer();
		// Example: a task in EDIT yields stages 3 and 4; a CREATIVE_CREATOR is named in both role
		// lists and so gets an edit_media link for EDIT and a change_status link carrying the
		// COMPLETED stage's name.
		List<TaskStage> allVaildStages = getAllVaildStages(task);
		for( TaskStage stage: allVaildStages)// for each stage
		  {
			UUIUtils.printlog("stage name here is >>>"+stage.getName());  
			// Roles are split on bare commas and compared with case-sensitive equals, so the role
			// strings must hold no spaces; a user type listed twice in one stage matches twice and
			// adds two links.
			String[] role_array = stage.getValidRole().split(",");
			UUIUtils.printlog("role array is "+ role_array.length);
			  for(String roles: role_array)
			  { 
				  UUIUtils.printlog("role here is >>"+roles);
				 if (user.getUserType().equals(roles )) 
				 {
					 UUIUtils.printlog("user types>>"+user.getUserType());
					 
					 if(stage.getName().equalsIgnoreCase(StatusTypes.REVIEW))
					   {
						 UUIUtils.printlog(">>>>can go to " + stage.getName()); 
						out.append("<li><a href='media_review?task_id=" + task.getId() + "'>"+ stage.getName() + "</a></li> ");
					   }
					 else if(stage.getName().equalsIgnoreCase(StatusTypes.EDIT))
					   {
						 UUIUtils.printlog(">>>> I am in draft NOW ");
						out.append("<li><a href='edit_media?task_id=" + task.getId() + "'>"+stage.getName() + "</a></li> ");
					   }
					   
					 else if(stage.getName().equalsIgnoreCase(StatusTypes.UNPUBLISHED))
					   {
						 
						 UUIUtils.printlog(">>>>can go to " + stage.getName());
						 // Unpublishing is sent as a change back to CREATED, while the link text
						 // keeps the stage name.
						 out.append("<li><a href='change_status?task_id=" + task.getId() + "&new_status="+StatusTypes.CREATED+"'>"+stage.getName() + "</a></li> ");
					   }
					   

					 else
					   {
						 UUIUtils.printlog(">>>>can go to " + stage.getName());
						 out.append("<li><a href='change_status?task_id=" + task.getId() + "&new_status="+stage.getName()+"'>"+stage.getName() + "</a></li> ");
					  }
					   
			       }
			  
			   }


		   } 
		   
	   String text= "<div class='btn-group'> <button type='button' class='btn btn-warning dropdown-toggle' data-toggle='dropdown' "
  			+ "aria-expanded='true'> Change Task State "
			  +  "<i class='fa fa-angle-down'></i> </button> "
			  +  "<ul class='dropdown-menu' role='menu'> "
			  + out.toString()
			   + " </ul> "
			   + "</div>";
	   
		return text;
		}
	 
	 private List<TaskStage> getAllVaildStages(  Task task){
		 ArrayList<TaskStage> items = new ArrayList<TaskStage>();
			// Every stage whose name matches the task status, ignoring case, contributes all its
			// next stages in array order, and duplicates are kept.
			for(TaskStage taskStage: taskStages)
			{
				// stages without next stages (null) offer no transitions
				if(task.getStatus().equalsIgnoreCase(taskStage.getName()) && taskStage.validNextStages != null)
				 {
					for(int stageIndex:taskStage.validNextStages	 )// if the task status is equal to current status in task stage then only assign possible stages
					{
						UUIUtils.printlog(">>>>index in valid next stages"+stageIndex);
						items.add(taskStages.get(stageIndex) );
						
					}
				 }
			}
		 
			return items;
	 }
}
