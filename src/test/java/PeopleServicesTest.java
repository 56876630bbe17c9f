/*
 * Drives the people services against the shared database: students, trainers with their objectives
 * and availability, users, pincodes, organizations and their contacts, class sessions and UI
 * themes. Most create calls return nothing useful, so each test finds its row again by an email,
 * name or content text made with Fixtures.unique. onlyUser asserts that an email matches exactly
 * one user. Lists that also hold rows from other runs are checked through stream filters or
 * membership, not by size.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Organization;
import com.talrilia.apps.dao.OrganizationDAO;
import com.talrilia.apps.dao.OrganizationPersonOfContact;
import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.dao.TblSession;
import com.talrilia.apps.dao.TrainerAvailability;
import com.talrilia.apps.dao.TrainerLearningObjective;
import com.talrilia.apps.dao.UiTheme;
import com.talrilia.apps.dao.UiThemeDAO;
import com.talrilia.apps.services.OrganizationPersonOfContactService;
import com.talrilia.apps.services.OrganizationService;
import com.talrilia.apps.services.PincodeService;
import com.talrilia.apps.services.StudentService;
import com.talrilia.apps.services.TblSessionService;
import com.talrilia.apps.services.TrainerService;
import com.talrilia.apps.services.UiThemeService;
import com.talrilia.apps.services.UserService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class PeopleServicesTest {

	/**
	 * The user is found through IstarUserDAO, then reloaded as a Student with the same id so
	 * address and college can be read.
	 */
	private static Student onlyUser(String email) {
		List<IstarUser> users = new IstarUserDAO().findByEmail(email);
		assertEquals(1, users.size());
		return new StudentDAO().findById(users.get(0).getId());
	}

	@Test
	public void studentsOfAnOrganization() {
		StudentService service = new StudentService();
		College college = PeopleFixtures.college();
		Pincode pin = PeopleFixtures.pincode();
		String email = Fixtures.unique("student") + "@example.com";
		// createStudent returns nothing, so the new row is found again by its email.
		service.createStudent("Asha", email, "FEMALE", 9876543210L, college.getId());
		Student student = onlyUser(email);

		assertEquals(Collections.singletonList(student.getId()),
				service.listStudentPerOrganization(college.getId()).stream().map(Student::getId).collect(Collectors.toList()));
		ArrayList<ArrayList<String>> rows = service.getStudentForOrg(college.getId());
		// Each row is id, name and user type, all as strings.
		assertEquals(Collections.singletonList(new ArrayList<>(List.of("" + student.getId(), "Asha", "STUDENT"))), rows);

		String otherEmail = Fixtures.unique("other") + "@example.com";
		service.createStudent("Ben", otherEmail, "MALE", 9876543211L, college.getId());
		String newEmail = Fixtures.unique("moved") + "@example.com";
		// The update changes the email too, so the student is looked up by the new address
		// afterwards.
		service.updateStudent(student.getId(), newEmail, "MALE", "Asha K", "secret", college.getId(), "line 1", "line 2", pin.getPin());
		// every student has an address row of its own, which another's update leaves alone
		assertNull(onlyUser(otherEmail).getAddress().getAddressline1());
		Student updated = onlyUser(newEmail);
		assertEquals("Asha K", updated.getName());
		assertEquals("MALE", updated.getGender());
		assertEquals("line 1", updated.getAddress().getAddressline1());
		assertEquals(pin.getId(), updated.getAddress().getPincode().getId());
		assertTrue(service.getAllStudents().stream().anyMatch(s -> s.getId().equals(student.getId())));

		// a student saved without an address row gets one of its own on update
		Student bare = trainer();
		// trainer() sets no address, so this saved student starts without an address row; only the
		// user type is switched to STUDENT.
		bare.setUserType("STUDENT");
		String bareEmail = Fixtures.unique("bare") + "@example.com";
		service.updateStudent(Fixtures.save(bare).getId(), bareEmail, "FEMALE", "Bare", "pw", college.getId(), "line 3", "line 4", pin.getPin());
		assertEquals("line 3", onlyUser(bareEmail).getAddress().getAddressline1());
	}

	@Test
	public void trainers() {
		TrainerService service = new TrainerService();
		College college = PeopleFixtures.college();
		Pincode pin = PeopleFixtures.pincode();
		String email = Fixtures.unique("trainer") + "@example.com";
		// Of the two coordinates, 12.9 is the one stored as latitude, as the check below shows.
		assertTrue(service.createTrainer(email, "MALE", "Ravi", "pw", 77.5, 12.9, college.getId(), "a1", "a2", pin.getPin()));
		Student trainer = onlyUser(email);
		assertEquals("TRAINER", trainer.getUserType());
		assertEquals("MALE", trainer.getGender());
		assertEquals(12.9, trainer.getAddress().getAddressGeoLatitude(), 0);
		assertEquals(college.getName(), service.findAll().stream().filter(t -> t.getId().equals(trainer.getId())).findFirst().get()
				.getCollege().getName());
		// The same email again is refused with false.
		assertFalse(service.createTrainer(email, "MALE", "Again", "pw", 77.5, 12.9, college.getId(), "registered", "a2", pin.getPin()));
		// The refused call must not leave an address row behind either; the distinct line
		// registered makes such a row easy to find.
		assertEquals(0, PublishingFixtures.count("SELECT count(*) FROM address WHERE addressline1 = 'registered' AND pincode_id = ?", pin.getId()));
		assertEquals("Ravi", onlyUser(email).getName());

		assertTrue(service.updateTrainer(trainer.getId(), email, "FEMALE", "Ravi S", "pw2", 77.6, 13.0, college.getId(), "b1", "b2", pin.getPin()));
		Student updated = service.findById(trainer.getId());
		assertEquals("Ravi S", updated.getName());
		assertEquals("FEMALE", updated.getGender());
		assertEquals("b1", updated.getAddress().getAddressline1());
	}

	@Test
	public void trainerLearningObjectives() {
		TrainerService service = new TrainerService();
		Student trainer = Fixtures.save(trainer());
		LearningObjective chosen = PeopleFixtures.learningObjective();
		LearningObjective other = PeopleFixtures.learningObjective();

		// Links the trainer to one objective with rating 3.
		assertTrue(service.createTrainerObjective(trainer.getId(), chosen.getId(), 3));
		List<TrainerLearningObjective> mine = service.getTrainerLearingObjectives(trainer.getId());
		assertEquals(1, mine.size());
		assertEquals(chosen.getId(), mine.get(0).getLearningObjectiveId().getId());
		// The offered list holds the objectives the trainer has not picked yet.
		List<Integer> offered = service.getLearingObjectives(trainer.getId()).stream().map(LearningObjective::getId).collect(Collectors.toList());
		assertFalse(offered.contains(chosen.getId()));
		assertTrue(offered.contains(other.getId()));

		// Takes the link id, not the objective id, and changes only the rating.
		assertTrue(service.updateTrainerObjective(mine.get(0).getId(), 5));
		mine = service.getTrainerLearingObjectives(trainer.getId());
		assertEquals(1, mine.size());
		assertEquals(Integer.valueOf(5), mine.get(0).getRating());

		assertTrue(service.deleteTrainerObjective(mine.get(0).getId()));
		assertTrue(service.getTrainerLearingObjectives(trainer.getId()).isEmpty());
	}

	@Test
	public void trainerAvailabilityIsReplaced() {
		TrainerService service = new TrainerService();
		Student trainer = Fixtures.save(trainer());
		Date day = new Date();
		// Each inner array of three dates makes one slot, so two rows give two slots, all with
		// reach radius 10.
		assertTrue(service.createTrainerAvailability(new Date[][] { { day, day, day }, { day, day, day } }, trainer.getId(), 10));
		assertEquals(2, service.findAvailibility(trainer.getId()).size());

		// Slots not yet taken (status false) are replaced by the new ones.
		assertTrue(service.createTrainerAvailability(new Date[][] { { day, day, day } }, trainer.getId(), 25));
		List<TrainerAvailability> slots = service.findAvailibility(trainer.getId());
		// The two earlier slots are gone, and the one left has the new radius.
		assertEquals(1, slots.size());
		assertEquals(Integer.valueOf(25), slots.get(0).getReachRadiusInKms());
	}

	@Test
	public void usersAndPincodes() {
		College college = PeopleFixtures.college();
		Pincode pin = PeopleFixtures.pincode();
		String email = Fixtures.unique("user") + "@example.com";
		// Of the two phone numbers, the second, 8000000004, is what getPhone returns.
		new UserService().createUsers("TRAINER", "Meera", "pw", email, "FEMALE", 9000000004L, 8000000004L, "dad", "mom",
				college, pin.getPin(), "l1", "l2");
		Student user = onlyUser(email);
		assertEquals("TRAINER", user.getUserType());
		assertEquals(Long.valueOf(8000000004L), user.getPhone());
		assertEquals(college.getId(), user.getCollege().getId());
		assertEquals(pin.getId(), user.getAddress().getPincode().getId());
		assertTrue(new UserService().getAllUser().stream().anyMatch(u -> email.equals(u.getEmail())));
		assertTrue(new PincodeService().findAll().stream().anyMatch(p -> p.getId().equals(pin.getId())));
	}

	@Test
	public void organizations() {
		OrganizationService service = new OrganizationService();
		Pincode pin = PeopleFixtures.pincode();
		String name = Fixtures.unique("org");
		service.createOrganization(50, name, "mail", "phone", pin.getPin(), "main road");
		// The first match by name is taken; the name is fresh, so it is the row just made.
		Organization created = (Organization) new OrganizationDAO().findByName(name).get(0);
		assertEquals("main road", created.getAddress().getAddressline1());
		assertEquals(pin.getId(), created.getAddress().getPincode().getId());

		String names = service.getAllOrgNames().toString();
		assertTrue(names.contains(name));
	}

	@Test
	public void organizationContacts() {
		OrganizationPersonOfContactService service = new OrganizationPersonOfContactService();
		College college = PeopleFixtures.college();
		Pincode pin = PeopleFixtures.pincode();
		String name = Fixtures.unique("contact");
		// Unlike the student and trainer calls, this one takes the pincode row id rather than the
		// pin.
		assertTrue(service.save(name, "a1", "a2", college.getId(), BigInteger.valueOf(9000000005L), BigInteger.valueOf(8000000005L), pin.getId()));
		OrganizationPersonOfContact contact = service.findAll().stream().filter(c -> name.equals(c.getFullName())).findFirst().get();
		assertEquals(college.getId(), contact.getOrganization().getId());

		assertTrue(service.update(contact.getId(), name, "b1", "b2", college.getId(), BigInteger.ONE, BigInteger.TEN, pin.getId()));
		assertEquals("b1", service.findById(contact.getId()).getAddressLine1());
		assertTrue(service.delete(contact.getId()));
		// After delete, findById gives null.
		assertNull(service.findById(contact.getId()));
	}

	@Test
	public void classSessions() {
		TblSessionService service = new TblSessionService();
		String content = Fixtures.unique("content");
		// The 30 passed here is read back as the session minutes.
		assertTrue(service.createSession("LECTURE", content, new Date(), 2, 30, true, false, 3, 0));
		TblSession session = service.findAll().stream().filter(s -> content.equals(s.getClassContent())).findFirst().get();
		assertEquals(Integer.valueOf(30), session.getSessionMinute());

		// The two flags swap to false, true; the second one is read back as reviewMonthly, and the
		// update also stamps modifiedOn.
		assertTrue(service.updateSession(session.getId(), "LAB", content, new Date(), 1, 15, false, true, 1, 0));
		TblSession updated = service.finById(session.getId());
		assertEquals("LAB", updated.getSessionType());
		assertEquals(Boolean.TRUE, updated.getReviewMonthly());
		assertTrue(updated.getModifiedOn() != null);

		// Content longer than its column is refused by the database: the services say so, and the
		// next write is made.
		String tooLong = String.join("", Collections.nCopies(30, "long text "));
		// The content is thirty copies of a ten-character phrase, 300 characters, and the update
		// is refused with false.
		assertFalse(service.updateSession(session.getId(), "LECTURE", tooLong, new Date(), 1, 15, false, true, 1, 0));
		// The refused update changed nothing: the type is still LAB.
		assertEquals("LAB", service.finById(session.getId()).getSessionType());
		assertFalse(service.createSession("LECTURE", tooLong, new Date(), 2, 30, true, false, 3, 0));
		// A valid update right after the two refusals still succeeds.
		assertTrue(service.updateSession(session.getId(), "LECTURE", content, new Date(), 1, 15, false, true, 1, 0));
		assertEquals("LECTURE", service.finById(session.getId()).getSessionType());
	}

	@Test
	public void uiThemes() {
		UiThemeService service = new UiThemeService();
		Map<String, String[]> form = new HashMap<>();
		// Form keys are section, five underscores and property, such as listitem_____font_size;
		// each value repeats its key so a check can tell which field it landed in.
		for (String part : new String[] { "title", "subtitle", "listitem", "paragraph" }) {
			for (String key : new String[] { "font_size", "line_height", "font_weight", "text_alignment", "font_color", "font_family" }) {
				form.put(part + "_____" + key, new String[] { part + "-" + key });
			}
		}
		form.put("name", new String[] { "dark" });
		form.put("background_color", new String[] { "#000" });
		int id = service.addNewTheme(form);
		assertEquals("listitem-font_size", new UiThemeDAO().findById(id).getListitemFontSize());

		// theme_id picks the row editTheme changes; the rest of the form is reused with a new name
		// and one new colour.
		form.put("theme_id", new String[] { "" + id });
		form.put("name", new String[] { "light" });
		form.put("paragraph_____font_color", new String[] { "#111" });
		service.editTheme(form);
		UiTheme edited = new UiThemeDAO().findById(id);
		assertEquals("light", edited.getName());
		assertEquals("#111", edited.getParagraphFontColor());
	}

	/**
	 * Unsaved and without name, address or college; callers save it or change its user type first.
	 */
	private static Student trainer() {
		Student trainer = new Student();
		trainer.setEmail(Fixtures.unique("trainer") + "@example.com");
		trainer.setFatherName("f");
		trainer.setMotherName("m");
		trainer.setUserType("TRAINER");
		return trainer;
	}
}
