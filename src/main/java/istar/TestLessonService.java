/*
 * Manual check of LessonService and PresentationService. It logs the count of draft lessons for
 * content admin 30 and the titles of lessons that admin assigned with status DRAFT. It then
 * creates one presentation with fixed arguments.
 */
package istar;

import com.talrilia.apps.LessonTypes;
import com.talrilia.apps.StatusTypes;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.apps.services.LessonService;
import com.talrilia.apps.services.PresentationService;

public class TestLessonService {
	
	public static void main(String[] args) {
		int content_admin = 30;
		int content_creator[] = {11,12,13,14};
		LessonService service = new LessonService();
		// Two separate service queries are made: one for the count and one for the list whose
		// titles follow.
		UUIUtils.printlog("Total lessons are in DRAFT :"+service.getAllLessonWithContentAdminLessonDraft(content_admin));
		UUIUtils.printlog("AllLessonAssignedBy_ContentAdmin with Status=DRAFT");
		for (Lesson lesson : service.getAllLessonAssignedBy_ContentAdmin(content_admin, StatusTypes.DRAFT)) {
			UUIUtils.printlog(lesson.getTitle());
		}
		
		PresentationService pres = new PresentationService();
		pres.createPresentation(1,33, "", "ppt", LessonTypes.PRESENTATION, null, 3);
		
	}
}
