/*
 * Checks how stored slide XML is turned into output. Presentaion renders HTML for mobile, the
 * session player, single slides, desktop and trainers; CMSPresentation marshals an export document
 * through JAXB; AudioUtils and TableGeneraterTu build the audio form and strip table markup. Each
 * test builds a course, module, session, lesson and presentation chain, saves slides from
 * SlideRenderingFixtures.xml and reloads the presentation through PresentaionDAO. It then matches
 * exact fragments of the output. The tests delete the tone files they create once their checks are
 * done.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Module;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.PresentaionDAO;
import com.talrilia.apps.dao.Slide;
import com.talrilia.cms.lessons.AudioUtils;
import com.talrilia.cms.lessons.CMSPresentation;
import com.talrilia.cms.lessons.CMSSlide;
import com.talrilia.cms.lessons.TableGeneraterTu;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.Test;

public class SlideRenderingTest {

	private static final String MEDIA = SlideRenderingFixtures.MEDIA;

	/**
	 * Every level is created at order 1 under a fresh course.
	 */
	private static Presentaion presentation() {
		return Fixtures.presentation(Fixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), "PRESENTATION", 1));
	}

	/**
	 * Every slide made through this helper uses a PYRAMID_LIST list.
	 */
	private static Slide slide(Presentaion presentation, int order, String template, String audio, String paragraph, String video) {
		return SlideRenderingFixtures.slide(presentation, order, template, SlideRenderingFixtures.xml(template, "PYRAMID_LIST", audio, paragraph, video));
	}

	@Test
	public void mobilePresentationWithMergedAudioAndVideoLength() throws Exception {
		String name = Fixtures.unique("f1");
		File wav = SlideRenderingFixtures.wav(name);
		File mp4 = SlideRenderingFixtures.mp4(wav, name);
		Presentaion presentation = presentation();
		// The slides name an .mp3 while only name.wav exists in the audio folder; the merged file
		// still comes out non-empty.
		slide(presentation, 1, "ONLY_TITLE_LIST", name + ".mp3", "", "");
		Slide video = slide(presentation, 2, "ONLY_VIDEO", name + ".mp3", "", "/video/" + name + ".mp4");

		// outputSlides writes the merged presentation_ID.mp3 under the audio folder and opens the
		// HTML with an audio tag pointing at it.
		String html = new PresentaionDAO().findById(presentation.getId()).outputSlides();

		File mp3 = new File(MEDIA + "audio/presentation_" + presentation.getId() + ".mp3");
		assertTrue(html.startsWith("<audio id='presentation_audio'><source src='/video/audio/" + mp3.getName() + "'"));
		assertTrue(mp3.length() > 0);
		assertTrue(html.contains("data-autoslide ='7000' data-notes='teacher 1'  class='subject'>\n<h1 style='font-size: 103px'>Title</h1>"));
		assertTrue(html.contains("<ul class='PYRAMID_LIST'>\n<li class=\"item_1\" >1+1<ul><li>child</li></ul></li>\n</ul>\n"
				+ "<audio><source src='/video/audio/" + name + ".mp3' type='audio/mpeg'>"));
		// The video slide's autoslide is 1000, the length of the one-second mp4, in place of the
		// 7000 from its XML.
		assertTrue(html.contains("data-video='/video/" + name + ".mp4' data-autoslide='1000' data-notes='teacher 2'"));
		assertTrue(html.contains("<video id='video_" + video.getId() + "' src='" + name + ".mp4' controls></video>"));
		// The merged .wav beside the .mp3 is removed as well.
		for (File file : new File[] { wav, mp4, mp3, new File(MEDIA + "audio/presentation_" + presentation.getId() + ".wav") })
			file.delete();
	}

	@Test
	public void renderingFailuresCloseTheirAudioAndNameTheirCause() throws Exception {
		String first = Fixtures.unique("f1");
		File wav = SlideRenderingFixtures.wav(first);
		File other = SlideRenderingFixtures.wav(first + "b");
		Presentaion presentation = presentation();
		// The first two slides have tone files, and the third points at a file that does not
		// exist.
		slide(presentation, 1, "ONLY_TITLE_LIST", first + ".mp3", "", "");
		slide(presentation, 2, "ONLY_TITLE_LIST", first + "b.mp3", "", "");
		slide(presentation, 3, "ONLY_TITLE_LIST", first + "c.mp3", "", "");
		new PresentaionDAO().findById(presentation.getId()).outputSlides();
		String open = "";
		// Lists this process's open descriptors through /proc/self/fd and resolves each link. A
		// descriptor that closes before it is read throws IOException and is skipped.
		for (File fd : new File("/proc/self/fd").listFiles())
			try {
				open += Files.readSymbolicLink(fd.toPath()) + "\n";
			} catch (IOException e) {
			}
		// No open descriptor may point at a file carrying this test's name, so every audio stream
		// the rendering opened has been closed.
		assertFalse(open, open.contains(first));
		wav.delete();
		other.delete();

		// The bare & in "Q & A" is not well-formed XML, so reading the slide fails.
		Slide broken = SlideRenderingFixtures.slide(presentation, 4, "ONLY_TITLE", "<slide template='ONLY_TITLE'><h1>Q & A</h1></slide>");
		try {
			broken.output("subject", "mobile", 100);
			// fail throws AssertionError, which is not a RuntimeException, so the catch below does
			// not swallow it and the test fails if output returns normally.
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.toString(), e.getCause() instanceof JAXBException);
		}
	}

	@Test
	public void slidesSavedWithoutNotesOrTextStillPlay() throws Exception {
		Lesson lesson = SlideRenderingFixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), SlideRenderingFixtures.theme());
		Presentaion presentation = Fixtures.presentation(lesson);
		// Fixtures.slide is used here instead of the local helper, which would set notes, and the
		// second slide has null text.
		Fixtures.slide(presentation, 1, "ONLY_TITLE", SlideRenderingFixtures.xml("ONLY_TITLE", "PYRAMID_LIST", "none", "", ""));
		Fixtures.slide(presentation, 2, "ONLY_TITLE", null);
		Presentaion loaded = new PresentaionDAO().findById(presentation.getId());

		// Each renderer shows the missing notes as 'Not Available', and the player appends an END
		// OF SESSION slide.
		String player = loaded.outputSlidesNew("0", "-1", "src", 1);
		assertTrue(player, player.contains("data-notes='Not Available'") && player.contains("END OF SESSION"));
		assertTrue(loaded.outputSlidesForDesktop(100).contains("data-notes='Not Available'"));
		assertTrue(loaded.outputSlides().contains("data-notes='Not Available'"));
		assertEquals("Not Available", new CMSPresentation(presentation.getId()).getSlides().get(0).getStudentNotes());
	}

	@Test
	public void sessionListPlayerAndDesktopRenderers() {
		Module module = Fixtures.module(Fixtures.course(), 1);
		Cmsession current = Fixtures.cmsession(module, 1);
		Cmsession other = Fixtures.cmsession(module, 2);
		Lesson lesson = Fixtures.lesson(current, "PRESENTATION", 1);
		Fixtures.task(lesson, "PUBLISHED");
		// Both sessions of the module have a published lesson, so both appear in the session list.
		Fixtures.task(Fixtures.lesson(other, "PRESENTATION", 1), "PUBLISHED");
		Presentaion presentation = Fixtures.presentation(lesson);
		// The paragraph is escaped because it sits inside XML text, and the renderers turn it back
		// into markup.
		slide(presentation, 1, "ONLY_TITLE_PARAGRAPH_cells_fragemented", "none", "&lt;p&gt;para&lt;/p&gt;", "");
		slide(presentation, 2, "ONLY_TITLE_PARAGRAPH_cells_fragemented", "none", "&lt;table&gt;&lt;tr&gt;&lt;td&gt;cell&lt;/td&gt;&lt;/tr&gt;&lt;/table&gt;", "");
		Slide image = slide(presentation, 3, "ONLY_TITLE_IMAGE", "a.mp3", "", "");
		Presentaion loaded = new PresentaionDAO().findById(presentation.getId());

		// The other session's link carries the given slide id 5, while the current session is
		// marked current and gets 99999999.
		String list = loaded.getSessionListSlide(1, "e", "5", "mobile");
		assertTrue(list.contains("&current_slide_id=5#5'>" + other.getTitle() + "</a></li>"));
		assertTrue(list.contains("<li class='current'><a href='/lessons/play_session_trainer.jsp?source=sessionList&course_id=" + module.getCourse().getId()));
		assertTrue(list.contains("&current_slide_id=99999999#99999999'>" + current.getTitle() + "</a></li>"));

		// A slide without audio leaves out the merged audio; the session list opens the session.
		String player = loaded.outputSlidesNew("" + current.getId(), other.getId() + "__-1__" + current.getId(), "src", 1);
		// The second argument lists session ids joined by double underscores, here other, -1 and
		// current. The output starts straight at the first section, and its list links the other
		// session with user id 1 and source src.
		assertTrue(player.startsWith("<section  id='0'"));
		assertTrue(player.contains("<li><a href='/play_session?cm_session_id=" + other.getId() + "&user_id=1&source=src'>" + other.getTitle()));
		// Table cells in this fragmented template become fade-in fragments.
		assertTrue(player.contains("<td class=\"fragment  fade-in\""));
		assertTrue(player.contains("END OF SESSION"));

		String one = loaded.outputSlide(image.getId());
		// Splitting on "<section" and subtracting one counts its occurrences, so exactly one slide
		// is rendered. The image url keeps its raw space in this HTML.
		assertEquals(1, one.split("<section").length - 1);
		assertTrue(one.contains("<img src='http://x/a b.png' title='it'>"));

		// On desktop each paragraph is a fragment, followed by the closing fragment.
		String desktop = loaded.outputSlidesForDesktop(100);
		assertTrue(desktop.contains("class='fragment interim fade-in current-visible ' >para</p></li> <li style='margin-bottom: 45px;"));
		// Desktop output swaps the a.png background for a_desktop.png.
		assertTrue(desktop.contains("data-background='/video/backgrounds/a_desktop.png'"));
		String trainer = loaded.outputSlidesForTrainer();
		assertTrue(trainer.contains(">para</p></li>") && trainer.contains("END OF SESSION"));
	}

	@Test
	public void androidExportThemedByTheLesson() throws Exception {
		Lesson lesson = SlideRenderingFixtures.lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), SlideRenderingFixtures.theme());
		Presentaion presentation = Fixtures.presentation(lesson);
		Slide list = slide(presentation, 1, "ONLY_TITLE_LIST", "a.mp3", "", "");
		Slide image = slide(presentation, 2, "ONLY_TITLE_IMAGE", "b.mp3", "&lt;p&gt;short&lt;/p&gt;", "");

		StringWriter xml = new StringWriter();
		// Marshalling a CMSPresentation built from the presentation id yields the export XML, with
		// the merged audio url ahead of the first slide.
		JAXBContext.newInstance(CMSPresentation.class).createMarshaller().marshal(new CMSPresentation(presentation.getId()), xml);

		String out = xml.toString();
		assertTrue(out.contains("<presentation><audio_url>/video/audio/presentation_" + presentation.getId() + ".mp3</audio_url><slide audio_url=\"a.mp3\""));
		// first holds everything before the first closing slide tag, so checks on it see only the
		// list slide.
		String first = out.substring(0, out.indexOf("</slide>"));
		assertTrue(first.contains("slide_id=\"" + list.getId() + "\" template=\"ONLY_TITLE_LIST\""));
		// The nested child is exported before the parent's p, with duration 5000 and id 0.
		assertTrue(first.contains("<id>1</id><ul><li duration=\"5000\"><description>c</description><id>0</id><p>child</p></li></ul><p>1+1</p>"));
		// The theme stores a list item size of 30 and a title size of 50, and the export gives
		// 60.0 and 50.
		assertTrue(first.contains("<teacher_notes>teacher 1</teacher_notes><theme listitem_font_size=\"60.0\" title_font_size=\"50\"/>"));
		// The list template leaves out the image even though its slide XML has one.
		assertFalse(first.contains("<img"));
		// The image slide encodes the space in the url as %20 and adds the theme's paragraph color
		// #123456 to its escaped paragraph.
		assertTrue(out.contains("slide_id=\"" + image.getId() + "\" template=\"ONLY_TITLE_IMAGE\" transition=\"zoom\"><img duration=\"5000\" title=\"it\" url=\"http://x/a%20b.png\"/>"
				+ "<p duration=\"5000\">&lt;p style='color:#123456' "));

		// convertSlide works on a single Slide through a CMSPresentation built without an id.
		CMSSlide converted = new CMSPresentation().convertSlide(list);
		assertEquals("ONLY_TITLE_LIST", converted.getTemplateName());
		assertEquals("student 1", converted.getStudentNotes());
		// an escaped ampersand and a percent sign keep the slide
		Slide ampersand = SlideRenderingFixtures.slide(presentation, 3, "ONLY_TITLE", "<slide template='ONLY_TITLE'><h1>R &amp; D at 50%</h1></slide>");
		assertEquals("R & D at 50%", new CMSPresentation().convertSlide(ampersand).getTitle().getText());
	}

	@Test
	public void audioFormAndTables() throws Exception {
		String name = Fixtures.unique("f4");
		File wav = SlideRenderingFixtures.wav(name);
		AudioUtils audio = new AudioUtils();

		// Given name.mp3, the form offers name.wav from the audio folder and selects it, and the
		// duration field keeps 1200.
		String form = audio.getAudioForm("slide", name + ".mp3", 1200);
		assertTrue(form.contains("<label class='label'>Slide  Audio</label>"));
		assertTrue(form.contains("<option value='" + name + ".wav'>" + name + ".wav</option>"));
		assertTrue(form.contains("<option selected='selected' value='" + name + ".wav'>"));
		assertTrue(form.contains("<input value='1200' type='number' name='duration___slide'"));
		// A key other than slide gives a fragment form. With audio "none", nothing is selected and
		// the duration shows 0 rather than the 1200 passed in.
		String fragment = audio.getAudioForm("item_2", "none", 1200);
		assertTrue(fragment.contains("Fragment  Audio") && fragment.contains("<input value='0' type='number' name='duration___item_2'"));
		assertFalse(fragment.contains("selected"));
		assertEquals("", audio.getAudioDiv("NONE"));
		// The tone file is removed only after the form checks, since the form lists the folder's
		// files.
		wav.delete();

		// Heading, paragraph, strong and span tags are dropped and their text kept, so the cell
		// reads "x y" while th and td remain.
		assertEquals("<table><tr><th>H</th></tr><tr><td>x y</td></tr></table>",
				new TableGeneraterTu().getGenericTable("<table><tr><th><h3>H</h3></th></tr><tr><td><p><strong>x</strong></p> <span style=\"color:red\">y</span></td></tr></table>"));
		// span and cell paragraph tags go whatever their attributes hold and however they are quoted
		TableGeneraterTu tables = new TableGeneraterTu();
		assertEquals("<table><tr><td>x</td></tr></table>", tables.getGenericTable("<table><tr><td><span style=\"color:rgb(1, 2, 3)\">x</span></td></tr></table>"));
		// An anchor inside a span survives with its href.
		assertEquals("<table><tr><td>a <a href=\"u\">l</a></td></tr></table>", tables.getGenericTable("<table><tr><td><span style=\"color:red\">a <a href=\"u\">l</a></span></td></tr></table>"));
		assertEquals("<table><tr><td>y</td></tr></table>", tables.getGenericTable("<table><tr><td><span style='color:red'>y</span></td></tr></table>"));
		assertEquals("<table><tr><td>z</td></tr></table>", tables.getGenericTable("<table><tr><td><p class=\"c\">z</p></td></tr></table>"));
	}
}
