/*
 * Seeds assessment events through EventService for the fixed ids 127 with 10157, 10158 and 10159.
 * It creates one batch of three for the current time and for each of the next five days, which
 * makes eighteen calls in all.
 */
package istar;

import com.talrilia.apps.service.EventService;

import java.util.Calendar;

public class DoNotDelete {

	public static void main(String[] args) {
		Calendar cal = Calendar.getInstance();
		
		try {
			// Each batch uses the calendar's current time, so its three assessments share one
			// timestamp.
			new EventService().createAssessment(127, 10157, cal.getTime());
			new EventService().createAssessment(127, 10158, cal.getTime());
			new EventService().createAssessment(127, 10159, cal.getTime());
			// The calendar moves forward 24 hours between batches. The sixth batch therefore lands
			// 120 hours after the first.
			cal.add(Calendar.HOUR, 24);

			new EventService().createAssessment(127, 10157, cal.getTime());
			new EventService().createAssessment(127, 10158, cal.getTime());
			new EventService().createAssessment(127, 10159, cal.getTime());
			cal.add(Calendar.HOUR, 24);

			new EventService().createAssessment(127, 10157, cal.getTime());
			new EventService().createAssessment(127, 10158, cal.getTime());
			new EventService().createAssessment(127, 10159, cal.getTime());
			cal.add(Calendar.HOUR, 24);

			new EventService().createAssessment(127, 10157, cal.getTime());
			new EventService().createAssessment(127, 10158, cal.getTime());
			new EventService().createAssessment(127, 10159, cal.getTime());

			cal.add(Calendar.HOUR, 24);

			new EventService().createAssessment(127, 10157, cal.getTime());
			new EventService().createAssessment(127, 10158, cal.getTime());
			new EventService().createAssessment(127, 10159, cal.getTime());

			cal.add(Calendar.HOUR, 24);
	
			new EventService().createAssessment(127, 10157, cal.getTime());
			new EventService().createAssessment(127, 10158, cal.getTime());
			new EventService().createAssessment(127, 10159, cal.getTime());
			
		} catch (Exception e) {
			// The first failure stops all later calls, so the batches created before it remain.
			e.printStackTrace();
		}

	}

}
