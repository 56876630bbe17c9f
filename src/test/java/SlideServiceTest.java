/*
 * Exercises SlideService against a database that Fixtures and AuthoringFixtures fill and query.
 * Slides are created, read back as CMSSlide objects, updated and deleted. They are then walked in
 * presentation order, given media titles, and their saved versions are listed. Results are checked
 * both through the service and with raw SQL, which shows which columns each call writes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Course;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.SlideVersion;
import com.talrilia.apps.services.SlideService;
import com.talrilia.cms.lessons.CMSSlide;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;

public class SlideServiceTest {

	/**
	 * JUnit creates a new test object for each test method, so each test gets a fresh service.
	 */
	private final SlideService service = new SlideService();

	/**
	 * Builds a fresh chain of course, module, session, PRESENTATION lesson and presentation, so
	 * each test's slides hang under their own presentation.
	 */
	private Presentaion presentation() {
		return Fixtures.presentation(Fixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), "PRESENTATION", 1));
	}

	@Test
	public void createsUpdatesAndDeletesSlidesAndReadsTheirXml() {
		Presentaion presentation = presentation();
		// The arguments are presentation id, slide XML, student notes, then teacher notes. The SQL
		// below shows the last two land in that order. The teacher_notes column holds "teach", not
		// the <teacher_notes> text inside the XML.
		Slide slide = service.createNewSlide(presentation.getId(),
				"<slide template=\"ONLY_TITLE\"><h1>Hello</h1><teacher_notes>explain</teacher_notes></slide>", "read", "teach");
		assertEquals(presentation.getId() + " read teach", AuthoringFixtures.value(
				"SELECT presentation_id || ' ' || student_notes || ' ' || teacher_notes FROM slide WHERE id = " + slide.getId()));

		// marshalSlide by id parses the stored slide_text into a CMSSlide, giving the template
		// attribute and the h1 as title.
		CMSSlide xml = service.marshalSlide(slide.getId());
		assertEquals("ONLY_TITLE", xml.getTemplateName());
		assertEquals("Hello", xml.getTitle().getText());
		// unmarshalSlide goes the other way without saving. Marshalling the resulting Slide again
		// yields the same title, so both directions round-trip.
		Slide unsaved = service.unmarshalSlide(xml);
		assertEquals("Hello", unsaved.getTitle());
		assertEquals("ONLY_TITLE", unsaved.getTemplate());
		assertEquals("explain", unsaved.getTeacherNotes());
		assertEquals("Hello", service.marshalSlide(unsaved).getTitle().getText());
		// Stored text that is not XML makes marshalSlide return null rather than throw.
		assertNull(service.marshalSlide(Fixtures.slide(presentation, 2, "ONLY_TITLE", "not xml")));

		service.updateSlide(slide.getId(), "<slide/>", "read again", "teach again");
		assertEquals("<slide/> read again teach again", AuthoringFixtures.value(
				"SELECT slide_text || ' ' || student_notes || ' ' || teacher_notes FROM slide WHERE id = " + slide.getId()));
		// An id with no slide makes updateSlide return null.
		assertNull(service.updateSlide(-1, "<slide/>", "", ""));
		// empty notes are stored empty; a slide saved without text loads and updates
		service.updateSlide(slide.getId(), "<slide/>", "", "teach again");
		// The brackets show student_notes holds an empty string: in standard SQL, concatenating
		// with NULL would make the whole value NULL.
		assertEquals("[] teach again", AuthoringFixtures.value(
				"SELECT '[' || student_notes || '] ' || teacher_notes FROM slide WHERE id = " + slide.getId()));
		// A slide stored with null text still updates and gets its text filled in.
		Slide empty = Fixtures.slide(presentation, 3, "ONLY_TITLE", null);
		service.updateSlide(empty.getId(), "<slide/>", "read", "teach");
		assertEquals("<slide/> read", AuthoringFixtures.value("SELECT slide_text || ' ' || student_notes FROM slide WHERE id = " + empty.getId()));
		service.deleteSlide(slide.getId());
		// A count of 0 shows the row itself is gone.
		assertEquals(0L, AuthoringFixtures.value("SELECT COUNT(*) FROM slide WHERE id = " + slide.getId()));
	}

	@Test
	public void navigatesSlidesAndNamesMedia() {
		Presentaion presentation = presentation();
		int p = presentation.getId();
		// Three slides at positions 1 to 3 with distinct templates, so each lookup below can be
		// told apart by id or by template.
		Slide first = Fixtures.slide(presentation, 1, "ONLY_TITLE", "<slide/>");
		Slide second = Fixtures.slide(presentation, 2, "ONLY_TITLE_PARAGRAPH", "<slide/>");
		Slide third = Fixtures.slide(presentation, 3, "ONLY_PARAGRAPH", "<slide/>");

		assertEquals((int) third.getId(), service.getNextSlideId(p, second.getId()));
		assertEquals((int) first.getId(), service.getPreviousSlideId(p, second.getId()));
		// Past the last slide the id lookup gives 0. Before the first slide the type lookup gives
		// the string "0".
		assertEquals(0, service.getNextSlideId(p, third.getId()));
		assertEquals("ONLY_PARAGRAPH", service.getNextSlideType(p, second.getId()));
		assertEquals("ONLY_TITLE", service.getPreviousSlideType(p, second.getId()));
		assertEquals("0", service.getPreviousSlideType(p, first.getId()));
		// Each URL helper puts the neighbour's id into a page link: fill_template.jsp to edit,
		// review_slide.jsp to review, view_slide.jsp to view. With no neighbour the helper gives
		// "#".
		assertEquals("fill_template.jsp?ppt_id=" + p + "&slide_id=" + third.getId(), service.getNextSlideEditUrl(p, second.getId()));
		assertEquals("review_slide.jsp?ppt_id=" + p + "&slide_id=" + first.getId(), service.getPreviousSlideReviewUrl(p, second.getId()));
		assertEquals("view_slide.jsp?ppt_id=" + p + "&slide_id=" + second.getId(), service.getNextSlideViewUrl(p, first.getId()));
		assertEquals("#", service.getPreviousSlideEditUrl(p, first.getId()));
		assertEquals("#", service.getNextSlideReviewUrl(p, third.getId()));

		// Ids and names of course, module and session, without spaces and hyphens.
		Cmsession cmsession = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1);
		Module module = cmsession.getModule();
		Course course = module.getCourse();
		// Joins the course id and name, then "___", the module id and name, then "__", the session
		// id and title, with hyphens stripped from each name.
		String title = course.getId() + course.getCourseName().replace("-", "") + "___" + module.getId()
				+ module.getModuleName().replace("-", "") + "__" + cmsession.getId() + cmsession.getTitle().replace("-", "");
		// With slide id 0 the title comes from the given session and ends in "_0".
		assertEquals(title + "_0", service.getNewMediaTitle(0, cmsession.getId()));
		Slide slide = Fixtures.slide(Fixtures.presentation(Fixtures.lesson(cmsession, "PRESENTATION", 1)), 1, "ONLY_TITLE", "<slide/>");
		// With a real slide and session 0, the same title is reached from the slide up to its
		// session.
		assertEquals(title + "_" + slide.getId(), service.getNewMediaTitle(slide.getId(), 0));
		// An unmatched session id with slide 0 falls back to "cmsession_" plus that id.
		assertEquals("cmsession_-1", service.getNewMediaTitle(0, -1));
	}

	@Test
	public void listsRevisionsNewestFirst() throws Exception {
		Slide slide = Fixtures.slide(presentation(), 1, "ONLY_TITLE", "<slide/>");
		// Two versions saved in time order, so the newer also gets the larger id.
		for (String at : new String[] { "2016-03-01 12:30:00", "2016-03-02 15:30:00" }) {
			SlideVersion version = new SlideVersion();
			version.setSlide(slide);
			version.setSlideText("<slide>" + at + "</slide>");
			version.setTemplate("ONLY_TITLE");
			version.setCreatedAt(Timestamp.valueOf(at));
			Fixtures.save(version);
		}
		// Versions come back newest first by created_at. The last check shows that ids rise in the
		// same order as creation times.
		List<SlideVersion> versions = service.getPreviousRevisions(slide.getId());
		assertEquals(2, versions.size());
		assertEquals("<slide>2016-03-02 15:30:00</slide>", versions.get(0).getSlideText());
		assertEquals(Timestamp.valueOf("2016-03-02 15:30:00"), versions.get(0).getCreatedAt());
		assertEquals(Timestamp.valueOf("2016-03-01 12:30:00"), versions.get(1).getCreatedAt());
		assertTrue(versions.get(1).getId() < versions.get(0).getId());
	}
}
