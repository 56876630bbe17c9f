/*
 * Servlet endpoint that turns request parameters into a notification and hands it to
 * PublishDelegator for a list of students. It reads the comma-separated student ids, the optional
 * message, details, session_id and course_id, and derives a hidden id from the course and session.
 * It then publishes and redirects the browser back to the referring page.
 */
package in.orgadmin.notification;

import com.talrilia.apps.services.controllers.IStarBaseServelet;
import com.telredex.utils.PublishDelegator;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/send_notification")
public class SendNotification extends IStarBaseServelet{
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		printParams(request);
		// the request's values live in locals: the one servlet instance serves every request
		String course_id = null;
		String sesionId = null;
		String batch_idnew = null;
		String stu_idsnew = null;
		String message=null;
		String details=null;
		String hidden_id=null;

		ArrayList<String> stu_ids = null;
		
		 batch_idnew = request.getParameter("batch_idnew");
		 // stu_idsnew must be present, because it is split below without a null check.
		 stu_idsnew = request.getParameter("stu_idsnew");
		 // This default is kept whenever the request has no message parameter.
		 message="UPDATE_COMPLEX_OBJECT";
		 if(request.getParameterMap().containsKey("message"))
			 message = request.getParameter("message");
		 if(request.getParameterMap().containsKey("details"))
			 details = request.getParameter("details");
		 if(request.getParameterMap().containsKey("session_id"))
			 sesionId = request.getParameter("session_id");
		 if(request.getParameterMap().containsKey("course_id"))
			 course_id = request.getParameter("course_id");
		 stu_ids = new ArrayList<String>();
		 
		 // Empty pieces are dropped; for example, "5,,7," yields the ids 5 and 7.
		 for(String str:stu_idsnew.split(","))
		 {
			 if(!str.equalsIgnoreCase(""))
			 {
				 stu_ids.add(str);
			 }
		 }
		 // Both ids must be present, non-empty and not the placeholders "No Course", "No Session"
		 // or "null". Course 12 with session 40 gives "12;40", and anything else gives "No
		 // Session".
		 if(!(course_id == null || sesionId == null) && !(course_id.equalsIgnoreCase("") || sesionId.equalsIgnoreCase("")) && !course_id.equalsIgnoreCase("No Course") && !sesionId.equalsIgnoreCase("No Session") && !course_id.equalsIgnoreCase("null") && !sesionId.equalsIgnoreCase("null"))
		 {
			 hidden_id = course_id+";"+ sesionId;
		 }else{
			 hidden_id = "No Session";
		 }
		 System.out.println("hidden_id--------------->"+hidden_id);
		 
		 
		 PublishDelegator pd = new PublishDelegator();
		 pd.publishAfterCreatingNotification(stu_ids,message,details,hidden_id);
		 // The redirect target comes from the referer header, so the caller returns to the page
		 // that submitted the form.
		 String referrer = request.getHeader("referer");
		 response.sendRedirect(referrer);

	}
	
	/**
	 * POST is handled exactly like GET.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

}
