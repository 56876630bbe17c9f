/*
 * Drives the web application end to end through WebFixtures. Spreadsheets of organizations,
 * students and trainers are uploaded to the bulk servlets, and the confirm page each returns is
 * parsed. Its rows are posted back the way the page's script does, to save them. Each upload test
 * then checks the redirect, the stored entities through the DAOs, and that no copy of the sheet
 * remains in the temp directory. The last test posts a notification form and checks the stored
 * notification, the push sent, and the background refresh of the student's cached data.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.OrganizationDAO;
import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;
import com.telredex.utils.PublishDelegator;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;

public class WebTest {

	/** What the confirm page's script posts: one object per table row, keyed by the cell ids after "__". */
	private static JSONArray rowsOf(Document page) {
		JSONArray rows = new JSONArray();
		// Only rows carrying a row-id attribute count. split("__")[1] keeps the key after the
		// prefix, so a cell id without "__" would throw here.
		for (Element tr : page.select("tr[row-id]")) {
			JSONObject row = new JSONObject();
			for (Element td : tr.select("td[id]")) {
				row.put(td.id().split("__")[1], td.text().trim());
			}
			rows.put(row);
		}
		return rows;
	}

	private static Student onlyUser(String email) {
		// Exactly one user may hold this email, so a duplicate created by an upload fails here.
		// The user is then reloaded as a Student to reach college, address and phone.
		List<IstarUser> users = new IstarUserDAO().findByEmail(email);
		assertEquals(1, users.size());
		return new StudentDAO().findById(users.get(0).getId());
	}

	@Test
	public void organizationsUploadedThenSaved() throws Exception {
		// A stored pincode, so the sheet's pincode column can resolve to its row.
		Pincode pin = PeopleFixtures.pincode();
		// Unique names keep one run from finding organizations saved by an earlier run.
		String college = Fixtures.unique("web-college");
		String company = Fixtures.unique("web-company");
		// Columns are name, type, two address lines, pincode, then three numbers; the first of
		// those is shown as org_max_students.
		byte[] sheet = WebFixtures.sheet(
				new Object[] { college, "COLLEGE", "a1", "a2", pin.getPin(), 500, 10, 2 },
				new Object[] { company, "COMPANY", "b1", "b2", pin.getPin(), 50, 1, 1 });
		// The first POST of a sheet answers 200 with a confirm page. Saving happens only when the
		// rows are posted back.
		HttpResponse<String> confirm = WebFixtures.upload("bulk_upload", new HashMap<>(), sheet);
		assertEquals(200, confirm.statusCode());
		// After the response, no upload_ temp file with these bytes may remain.
		assertFalse(WebFixtures.leftInTemp(sheet));
		Document page = Jsoup.parse(confirm.body());
		JSONArray rows = rowsOf(page);
		assertEquals(2, rows.length());
		assertEquals(college, rows.getJSONObject(0).getString("org_name"));
		assertEquals("500", rows.getJSONObject(0).getString("org_max_students"));
		// The first hidden input, new_org_list, is the field the rows go back in as JSON.
		assertEquals("new_org_list", page.select("form input[type=hidden]").first().attr("name"));

		// Posting the rows saves them and redirects with 302 to the organization list. The COLLEGE
		// row becomes a College whose address points at the pincode's row.
		HttpResponse<String> saved = WebFixtures.post("bulk_upload", Map.of("new_org_list", rows.toString()));
		assertEquals(302, saved.statusCode());
		assertTrue(saved.headers().firstValue("Location").get().endsWith("/admin_portal/mobile/organization/view_organization.jsp"));
		Organization savedCollege = (Organization) new OrganizationDAO().findByName(college).get(0);
		assertTrue(savedCollege instanceof College);
		assertEquals(pin.getId(), savedCollege.getAddress().getPincode().getId());
		assertEquals(1, new OrganizationDAO().findByName(company).size());
	}

	@Test
	public void blankOrWrongCellsAndWrongFiles() throws Exception {
		String kept = Fixtures.unique("kept");
		String wrongType = Fixtures.unique("wrong");
		// A row without a name is left out, as is one with text in a number column; other blanks show as "-" or 0.
		Document page = Jsoup.parse(WebFixtures.upload("bulk_upload", new HashMap<>(), WebFixtures.sheet(
				new Object[] { null, "COLLEGE", "x", "y", 1, 1, 1, 1 },
				new Object[] { wrongType, "COLLEGE", "x", "y", "not a pincode", 1, 1, 1 },
				new Object[] { kept, "COLLEGE", null, "y", 560001, null, 3, 1 })).body());
		JSONArray rows = rowsOf(page);
		assertEquals(1, rows.length());
		// The kept row is the third data row and has row-id "2", so row-id is the data row's index
		// from 0 and dropped rows leave gaps.
		assertEquals("2", page.select("tr[row-id]").attr("row-id"));
		assertEquals(kept, rows.getJSONObject(0).getString("org_name"));
		assertEquals("-", rows.getJSONObject(0).getString("org_address1"));
		assertEquals("0", rows.getJSONObject(0).getString("org_max_students"));

		// A file that is not a workbook gives the page that says so.
		Document invalid = Jsoup.parse(WebFixtures.upload("bulk_upload", new HashMap<>(), "not a sheet".getBytes()).body());
		assertEquals("Invalid File Uploaded", invalid.select("tr[row-id] td").first().text());
		// and so do the student and trainer uploads
		assertTrue(WebFixtures.upload("bulk_student_upload", Map.of("id", "1", "org_name", "x"), "not a sheet".getBytes()).body().contains("Invalid File Uploaded"));
		assertTrue(WebFixtures.upload("bulk_trainer_upload", Map.of("org_id", "1", "org_name", "x"), "not a sheet".getBytes()).body().contains("Invalid File Uploaded"));
	}

	@Test
	public void studentsUploadedThenSaved() throws Exception {
		College college = PeopleFixtures.college();
		String registered = Fixtures.unique("registered") + "@example.com";
		// Registers one email beforehand, so the upload meets an address already in use.
		new com.talrilia.apps.services.StudentService().createStudent("Old", registered, "MALE", 9000000011L, college.getId());
		String fresh = Fixtures.unique("fresh") + "@example.com";
		byte[] sheet = WebFixtures.sheet(
				new Object[] { "New One", "FEMALE", fresh, 9000000012L },
				new Object[] { "Old Again", "MALE", registered, 9000000013L });
		// Student uploads send the college id and name as form fields along with the file.
		HttpResponse<String> confirm = WebFixtures.upload("bulk_student_upload",
				Map.of("id", "" + college.getId(), "org_name", college.getName()), sheet);
		assertEquals(200, confirm.statusCode());
		assertFalse(WebFixtures.leftInTemp(sheet));
		Document page = Jsoup.parse(confirm.body());
		// Already-registered emails are listed as a JSON array in #email_ids, yet both rows still
		// show.
		assertEquals(new JSONArray().put(registered).toString(), page.getElementById("email_ids").text());
		JSONArray rows = rowsOf(page);
		assertEquals(2, rows.length());
		// The mobile was written as a Number cell, stored as a double, and prints as plain digits
		// with no decimal point or exponent.
		assertEquals("9000000012", rows.getJSONObject(0).getString("mobile"));

		// a row with a "-" mobile or without a gender is skipped; the rows after it are saved
		JSONArray posted = new JSONArray().put(new JSONObject(Map.of("name", "Dash", "gender", "MALE", "email", Fixtures.unique("dash") + "@example.com", "mobile", "-")))
				.put(new JSONObject(Map.of("name", "No Gender", "email", Fixtures.unique("nogender") + "@example.com", "mobile", "9000000014")));
		rows.forEach(posted::put);
		// org_id is read from the page's hidden input, as the browser would send it.
		HttpResponse<String> saved = WebFixtures.post("bulk_student_upload", Map.of("newStudentList", posted.toString(),
				"org_id", page.select("input[name=org_id]").val()));
		assertEquals(302, saved.statusCode());
		assertTrue(saved.headers().firstValue("Location").get().endsWith("/admin_portal/nested_entity?report_id=94&id=" + college.getId()));
		Student created = onlyUser(fresh);
		assertEquals("New One", created.getName());
		assertEquals(college.getId(), created.getCollege().getId());
		// The registered user keeps the name "Old", and onlyUser finds one user, so that row
		// neither overwrote nor duplicated the user.
		assertEquals("Old", onlyUser(registered).getName());
	}

	@Test
	public void trainersUploadedThenSaved() throws Exception {
		// Makes sure an organization with this fixed name exists before the upload. It is created
		// only when absent, so reruns reuse it.
		if (new OrganizationDAO().findByName("ISTAR").isEmpty()) {
			College istar = new College();
			istar.setName("ISTAR");
			Fixtures.save(istar);
		}
		Pincode pin = PeopleFixtures.pincode();
		String email = Fixtures.unique("web-trainer") + "@example.com";
		// Email of the row whose pincode is entered as text.
		String textPin = Fixtures.unique("web-trainer") + "@example.com";
		// a blank mobile shows as 0 and a pincode typed as text as it is, for the user to check
		byte[] sheet = WebFixtures.sheet(new Object[] { "Uma", "FEMALE", Fixtures.unique("web-trainer") + "@example.com", null, 8000000022L, "u1", "u2", pin.getPin() },
				new Object[] { "Vik", "MALE", textPin, 9000000023L, 8000000023L, "v1", "v2", "" + pin.getPin() },
				new Object[] { "Tara", "FEMALE", email, 9000000021L, 8000000021L, "t1", "t2", pin.getPin() });
		// Trainer uploads send org_id and org_name. The page echoes the name in #org_name and
		// lists known pincodes in #pincodes.
		HttpResponse<String> confirm = WebFixtures.upload("bulk_trainer_upload", Map.of("org_id", "7", "org_name", "Acme"), sheet);
		assertEquals(200, confirm.statusCode());
		assertFalse(WebFixtures.leftInTemp(sheet));
		Document page = Jsoup.parse(confirm.body());
		assertEquals("Acme", page.getElementById("org_name").text());
		assertTrue(page.getElementById("pincodes").text().contains("" + pin.getPin()));
		JSONArray rows = rowsOf(page);
		assertEquals(3, rows.length());
		// The first row's blank mobile shows as "0". The second row's text pincode shows as
		// entered.
		assertEquals("0", rows.getJSONObject(0).getString("mobile"));
		assertEquals("" + pin.getPin(), rows.getJSONObject(1).getString("pincode"));

		// a row whose mobile was left empty is skipped; the rows after it are saved
		rows.getJSONObject(0).put("mobile", "");
		HttpResponse<String> saved = WebFixtures.post("bulk_trainer_upload", Map.of("newTrainerList", rows.toString()));
		assertEquals(302, saved.statusCode());
		assertEquals(pin.getId(), onlyUser(textPin).getAddress().getPincode().getId());
		Student trainer = onlyUser(email);
		assertEquals("TRAINER", trainer.getUserType());
		assertEquals(Long.valueOf(8000000021L), trainer.getPhone());
		assertEquals(pin.getId(), trainer.getAddress().getPincode().getId());
	}

	@Test
	public void notificationSentToStudents() throws Exception {
		PublishingFixtures.useFirebaseFile();
		Student student = PublishingFixtures.student("STUDENT");
		com.talrilia.apps.dao.Cmsession session = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1);
		int courseId = session.getModule().getCourse().getId();
		String message = Fixtures.unique("message");
		// Threads alive before the request, so that pool threads started by the request can be
		// told apart afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// stu_idsnew is a comma-separated list of ids, here with a trailing comma. The servlet
		// redirects back to the Referer header.
		HttpResponse<String> sent = WebFixtures.post("send_notification", Map.of("stu_idsnew", student.getId() + ",",
				"message", message, "details", "read this", "course_id", "" + courseId, "session_id", "" + session.getId()),
				"Referer", "http://localhost/admin_portal/notifications.jsp");
		assertEquals(302, sent.statusCode());
		assertEquals("http://localhost/admin_portal/notifications.jsp", sent.headers().firstValue("Location").get());

		// With a course and session given, the notification is PLAY_SESSION and its details end in
		// ";course;session". The push carries the same value as hidden_id, with type SESSION.
		String hidden = courseId + ";" + session.getId();
		assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND title = ? AND type = 'PLAY_SESSION' AND details LIKE ?",
				student.getId(), message, "%;" + hidden));
		List<JSONObject> pushes = PublishingFixtures.pushes(student.getId());
		assertEquals(1, pushes.size());
		assertEquals("SESSION", pushes.get(0).getString("type"));
		assertEquals(hidden, pushes.get(0).getString("hidden_id"));
		// The student's cached object is refreshed in the background.
		for (int i = 0; i < 100 && new PublishDelegator().getUserData(student.getId()) == null; i++) {
			Thread.sleep(100);
		}
		assertTrue(new PublishDelegator().getUserData(student.getId()).contains(student.getEmail()));
		// the refresh's pool ends once its worker is done
		assertFalse(PublishingFixtures.poolThreadsAliveSince(before));

		// a later request without details, course or session sends a plain message
		String plain = Fixtures.unique("message");
		// Without details, course or session, the stored notification is ADMIN_NOTIFICATION with
		// null details. A single id with no trailing comma is also accepted.
		WebFixtures.post("send_notification", Map.of("stu_idsnew", "" + student.getId(), "message", plain),
				"Referer", "http://localhost/admin_portal/notifications.jsp");
		assertEquals(1, PublishingFixtures.count("SELECT count(*) FROM istar_notification WHERE receiver_id = ? AND title = ? "
				+ "AND type = 'ADMIN_NOTIFICATION' AND details IS NULL", student.getId(), plain));
	}
}
