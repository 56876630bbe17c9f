/*
 * Holds the stage sequence for lesson-creation tasks, covering content and creative roles, and
 * renders from it the HTML menu of state changes a user may make on a task. The static stage table
 * is read both by getAllStages, which hands out the live list, and by getAllVaildStages, which
 * maps the task's current status to the stages that may follow it. getTaskStatusForm keeps the
 * stages whose role list names the user's type and picks each link's target from the stage, the
 * user type and the task's item type.
 */
package com.talrilia.apps.services.task;

import com.talrilia.apps.StatusTypes;
import com.talrilia.apps.UserTypes;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.Task;
import com.talrilia.apps.dao.UUIUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateLessonTaskManager  extends TaskManager{
/**
 * Public and mutable: the numbers in the next-stage arrays are positions in this list, so any
 * change to its order or contents alters the transitions offered for every task.
 */
public static ArrayList<TaskStage> taskStages = new ArrayList<TaskStage>();

	 static{
		 

// TASK FOR CREATING LESSON SEQUENCING
		 int[] nextStages = {1, 6};//next stages
		 taskStages.add(0, new TaskStage(StatusTypes.CREATED, UserTypes.CONTENT_ADMIN+","+UserTypes.CREATIVE_ADMIN, nextStages));
		 
		 // Shared by EDIT (1) and DRAFT (12): both lead to EDIT, DELETED or COMPLETED, so EDIT can
		 // repeat itself.
		 int[] nextStagesForDraft = {1,6,2};//next stages
		 taskStages.add( 1, new TaskStage(StatusTypes.EDIT, UserTypes.CONTENT_ADMIN + "," + UserTypes.CONTENT_CREATOR +"," + UserTypes.CREATIVE_ADMIN+","+UserTypes.CREATIVE_CREATOR, nextStagesForDraft));

		 int[] nextStagesForCompleted = {3, 6};
		 taskStages.add(2, new TaskStage(StatusTypes.COMPLETED, UserTypes.CONTENT_ADMIN + "," + UserTypes.CONTENT_CREATOR +"," + UserTypes.CREATIVE_ADMIN+","+UserTypes.CREATIVE_CREATOR, nextStagesForCompleted));
		 
		 
		 int[] nextStagesForReview = {3};//next stages
		 taskStages.add(3, new TaskStage(StatusTypes.REVIEW, UserTypes.CONTENT_ADMIN + "," + UserTypes.CONTENT_REVIEWER +"," + UserTypes.CREATIVE_ADMIN+","+UserTypes.CREATIVE_ADMIN, null));
			 
		 
		 int[] nextStagesForRevReview = {5};
		 // Reached from APPROVED (7) and leading to PUBLISHED (5).
		 taskStages.add(4, new TaskStage(StatusTypes.REQUEST_FOR_PUBLISH, UserTypes.CONTENT_CREATOR + "," + UserTypes.CREATIVE_CREATOR, nextStagesForRevReview));
		 int[] nextStagesForPublished = {6, 9};
		 // From PUBLISHED a task may be deleted (6) or unpublished (9).
		 taskStages.add(5, new TaskStage(StatusTypes.PUBLISHED, UserTypes.CONTENT_ADMIN + "," + UserTypes.CONTENT_CREATOR +"," + UserTypes.CONTENT_REVIEWER+","+UserTypes.CREATIVE_ADMIN, nextStagesForPublished));
		 taskStages.add(6, new TaskStage(StatusTypes.DELETED, UserTypes.CONTENT_ADMIN +","+UserTypes.CREATIVE_ADMIN, null));
				 
		 
		 // WITH CREATIVE STAGES
		 
		 int[] nextStageForApproval = {4};
		 taskStages.add(7, new TaskStage(StatusTypes.APPROVED,UserTypes.CONTENT_ADMIN +","+UserTypes.CONTENT_CREATOR + "," + UserTypes.CREATIVE_CREATOR+","+UserTypes.CREATIVE_ADMIN,nextStageForApproval));
			 
		 // discarded, on re creating it goes to edit
		 int[] nextStageForDisapprove = {1};
		 taskStages.add(8, new TaskStage(StatusTypes.DIS_APPROVED, UserTypes.CONTENT_ADMIN +","+UserTypes.CONTENT_CREATOR + "," + UserTypes.CREATIVE_CREATOR+","+UserTypes.CREATIVE_ADMIN, nextStageForDisapprove));
		 
		 
		 int[] nextStageForUnpublish = {1};
		 // UNPUBLISHED, REVIEW and DELETED have null next stages, so they offer no further
		 // transitions.
		 taskStages.add(9, new TaskStage(StatusTypes.UNPUBLISHED, UserTypes.CONTENT_ADMIN +","+UserTypes.CREATIVE_ADMIN, null));
		 
		 
		 int[] nextStageForReviewPending = {3 , 6};
		 taskStages.add(10, new TaskStage(StatusTypes.REVIEW_PENDING, UserTypes.CONTENT_ADMIN +","+UserTypes.CREATIVE_ADMIN, nextStageForReviewPending));

		
		 
		 int[] nextStagesForContentAssigned = {1, 6};
		 taskStages.add(11, new TaskStage(StatusTypes.CONTENT_ASSIGNED, UserTypes.CONTENT_CREATOR+","+UserTypes.CREATIVE_ADMIN, nextStagesForContentAssigned));
		 taskStages.add(12, new TaskStage(StatusTypes.DRAFT, UserTypes.CONTENT_ADMIN+","+UserTypes.CONTENT_CREATOR+","+UserTypes.CONTENT_REVIEWER +","+ UserTypes.CREATIVE_CREATOR, nextStagesForDraft));
		 
		 int[] nextStageForAssigned = {1};// next stages
			taskStages.add(13, new TaskStage(StatusTypes.CREATIVE_ASSIGNED, UserTypes.CREATIVE_ADMIN, nextStageForAssigned));

		 
		 
	 }

		@Override
		public List<TaskStage> getAllStages() {
			// Returns the shared static list itself, so a caller that modifies it changes the
			// stage table that getTaskStatusForm reads.
			return taskStages;
		}
		
		
		@Override
		public String getTaskStatusForm(Task task, IstarUser user) {
			  StringBuffer out= new StringBuffer();
			// Example: a PUBLISHED task yields DELETED and UNPUBLISHED; a CONTENT_ADMIN is named
			// in both role lists, so the menu gets a DELETED status link and an UNPUBLISHED link
			// whose new_status is CREATED.
			List<TaskStage> allVaildStages = getAllVaildStages(task);
			for( TaskStage stage: allVaildStages)// for each stage
			  {
				String[] role_array = stage.getValidRole().split(",");
				  for(String roles: role_array)
				  { 
					 if (user.getUserType().equals(roles )) 
					 {
						 UUIUtils.printlog("user types>>"+user.getUserType());
						 
						 // Branch order matters, as the first matching condition wins. REVIEW
						 // sends creative admins to media_review and every other user type to the
						 // content review page.
						 if(stage.getName().equalsIgnoreCase(StatusTypes.REVIEW) &&
						    !user.getUserType().equalsIgnoreCase(UserTypes.CREATIVE_ADMIN))
						 {
							 
							out.append("<li><a href='/content/review_task?task_id=" + task.getId() + "'>"+stage.getName() + "</a></li> ");
						 }
						 else if(stage.getName().equalsIgnoreCase(StatusTypes.REVIEW) &&
								 user.getUserType().equalsIgnoreCase(UserTypes.CREATIVE_ADMIN))
						 {
							 out.append("<li><a href='media_review?task_id=" + task.getId() + "'>"+stage.getName() + "</a></li> ");
						 }
						 else if(stage.getName().equalsIgnoreCase(StatusTypes.EDIT) && !user.getUserType().equalsIgnoreCase(UserTypes.CREATIVE_CREATOR) &&
								 task.getItemType().equalsIgnoreCase("LESSON"))
						  {
							out.append("<li><a href='/content/edit_lesson?lesson_id=" + task.getLesson().getId() + "'>"+stage.getName() + "</a></li> ");
						   }
						 else if(stage.getName().equalsIgnoreCase(StatusTypes.EDIT) && user.getUserType().equalsIgnoreCase(UserTypes.CREATIVE_CREATOR) &&
								 !task.getItemType().equalsIgnoreCase("LESSON"))
						   {
							 
							out.append("<li><a href='edit_media?task_id=" + task.getId() + "'>"+stage.getName() + "</a></li> ");
						   }
						   
						 else if(stage.getName().equalsIgnoreCase(StatusTypes.UNPUBLISHED) && !user.getUserType().equalsIgnoreCase(UserTypes.CREATIVE_ADMIN))
						   {
							out.append("<li><a href='/content/change_status?task_id=" + task.getId() + "&new_status="+StatusTypes.CREATED+"'>"+stage.getName() + "</a></li> ");
						  }
						   

						 else
						   {
							 out.append("<li><a href='/content/change_status?task_id=" + task.getId() + "&new_status="+stage.getName()+"'>"+stage.getName() + "</a></li> ");
						  }
						   
				       }
				  
				   }


			   } 
			   
		   // Paths beginning with /content resolve from the site root, while media_review and
		   // edit_media resolve relative to the current page.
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
				// A stage contributes only if its name equals the task status ignoring case and it
				// has next stages; results keep array order and duplicates.
				for(TaskStage taskStage: taskStages)
				{
					// stages without next stages (null) offer no transitions
					if(task.getStatus().equalsIgnoreCase(taskStage.getName()) && taskStage.validNextStages != null)
					 {
						for(int stageIndex:taskStage.validNextStages	 )// if the task status is equal to current status in task stage then only assign possible stages
						{
							items.add(taskStages.get(stageIndex) );
							
						}
					 }
				}
			 
				return items;
		 }
}
