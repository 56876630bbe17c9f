/*
 * Exercises the impress and Jarvis lesson services end to end. Slides and questions are saved
 * through the fixtures with XML or HTML text, then read back through the services into slide,
 * question and lesson-item objects. Those objects are rendered to HTML whose fragments the asserts
 * match. Other tests go the other way: they parse authored or rendered HTML into these objects and
 * convert items to another template or viewer profile. The last test runs the sample game,
 * captures what it prints and unmarshals it with JAXB to check the assets and stages.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Slide;
import com.talrilia.cms.game.GameXML;
import com.talrilia.cms.game.SampleGame;
import com.talrilia.cms.game.Stage;
import com.talrilia.cms.impress.lessons.CMSImpressItem;
import com.talrilia.cms.impress.lessons.CMSImpressLesson;
import com.talrilia.cms.impress.lessons.CMSImpressLessonItem;
import com.talrilia.cms.impress.lessons.CMSImpressLessonService;
import com.talrilia.cms.impress.lessons.CMSImpressOption;
import com.talrilia.cms.impress.lessons.CMSImpressQuestion;
import com.talrilia.cms.impress.lessons.CMSImpressQuestionService;
import com.talrilia.cms.impress.lessons.CMSImpressSlide;
import com.talrilia.cms.impress.lessons.CMSImpressSlideService;
import com.talrilia.cms.impress.lessons.CMSImpressSlideUtils;
import com.talrilia.jarvis.JarvisFragment;
import com.talrilia.jarvis.JarvisLesson;
import com.talrilia.jarvis.JarvisLessonItem;
import com.talrilia.jarvis.JarvisService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

public class ImpressJarvisTest {

	/**
	 * Impress slide XML with a red-styled title, a paragraph, a list item holding one child,
	 * teacher notes and student notes. It is used to check rendering, retemplating and which notes
	 * each present mode keeps.
	 */
	static final String IMPRESS_SLIDE = "<impress_slide id='0' template='ONLY_TITLE_PARAGRAPH' bg_image='bg.png' bg_color='#ff0000' duration='4000'><list>"
			+ "<item type='text'><id>0</id><text type='title'>Intro</text><style><property name='color' value='red'/></style></item>"
			+ "<item type='text'><id>1</id><text type='paragraph'>Body</text><style/></item>"
			+ "<item type='text'><id>2</id><text type='list-item'>First</text><style/>"
			+ "<child type='text'><id>0</id><text type='list-item'>Sub</text><style/></child></item>"
			+ "<item type='text'><id>3</id><text type='teacher-notes'>Ask</text><style/></item>"
			+ "<item type='text'><id>4</id><text type='student-notes'>Read</text><style/></item></list></impress_slide>";
	/**
	 * Older slide markup with an h1 title, a numbered list whose middle entry is blank, and both
	 * kinds of notes. Converted, it gives five items because the blank entry is dropped. Its
	 * list_type, background and image_bg attributes feed the slide's fields.
	 */
	static final String LEGACY_SLIDE = "<slide template='ONLY_TITLE_LIST' background='#00ff00' image_bg='old.png'><h1>Legacy</h1>"
			+ "<ul list_type='NUMBERED_LIST'><li><p>one</p></li><li><p> </p></li><li><p>two</p></li></ul>"
			+ "<student_notes>sn</student_notes><teacher_notes>tn</teacher_notes></slide>";
	/**
	 * Question XML with id 77 and two options, the first correct. Its id differs from the saved
	 * question rows, so asserts can tell whether a question came from this XML or from a row.
	 */
	static final String IMPRESS_QUESTION = "<impress_question question_id='77' question_type='MCQ' duration='30' difficulty_level='2' points='3'>"
			+ "<question_text type='question'>Pick one</question_text>"
			+ "<options id='1' is_correct='true'><optionText type='option'>Right</optionText></options>"
			+ "<options id='2' is_correct='false'><optionText type='option'>Wrong</optionText></options></impress_question>";
	/**
	 * Jarvis lesson item XML of four fragments, indexed 0 to 3: title, paragraph, teacher notes
	 * and student notes.
	 */
	static final String LESSON_ITEM = "<lesson_item template='only_title_paragraph' infographic_type='none' bg_image='none' bg_color='inherit' duration='6000'>"
			+ "<fragment index='0' type='title'><content>Hello</content></fragment>"
			+ "<fragment index='1' type='paragraph'><content>World</content></fragment>"
			+ "<fragment index='2' type='teacher-notes'><content>tn</content></fragment>"
			+ "<fragment index='3' type='student-notes'><content>sn</content></fragment></lesson_item>";

	private static Presentaion presentation(Lesson lesson) {
		return Fixtures.presentation(lesson);
	}

	private static String text(CMSImpressItem item) {
		// Gives null for a null item, otherwise the text of the item's text part.
		return item == null ? null : item.getText().getText();
	}

	private static ArrayList<Element> elements(String html, String selector) {
		// Parses the HTML and returns the elements matching the selector in document order. This
		// is the list the processHtml methods take alongside the raw HTML.
		return new ArrayList<Element>(Jsoup.parse(html).select(selector));
	}

	@Test
	public void impressLessonOfSlidesAndOfAnAssessment() {
		Lesson lesson = ImpressFixtures.lesson("PRESENTATION");
		Presentaion presentation = presentation(lesson);
		Question question = ImpressFixtures.question("1", "What?", null, "Yes", "No");
		// Slides are saved with orders 3, 1 and 2, yet the items come back by order: legacy slide,
		// impress slide, question. The index asserts below rely on that.
		ImpressFixtures.questionSlide(presentation, 3, question, IMPRESS_QUESTION);
		Slide legacy = Fixtures.slide(presentation, 1, "ONLY_TITLE_LIST", LEGACY_SLIDE);
		Fixtures.slide(presentation, 2, "ONLY_TITLE_PARAGRAPH", IMPRESS_SLIDE);
		CMSImpressLessonService service = new CMSImpressLessonService();

		List<CMSImpressLessonItem> items = service.getCMSImpressLesson(lesson.getId()).getContentItems();
		assertEquals(3, items.size());
		assertEquals("SLIDE", items.get(0).getType());
		assertEquals(legacy.getId().intValue(), ((CMSImpressSlide) items.get(0)).getId());
		String html = items.get(1).toHtml("desktop");
		// Rendering lower-cases the template, and for the desktop profile it turns bg.png into
		// bg_desktop.png.
		assertTrue(html, html.contains("data-template='only_title_paragraph'") && html.contains("bg_desktop.png"));
		// The title's color property becomes an inline style written as "color : red ; ".
		assertTrue(html, html.contains("class=' item title level-0 '  style='color : red ; '  >Intro</div>"));
		// The child list item is rendered inside its parent's div at level 1.
		assertTrue(html, html.contains(">First<div id='0' duration='0' data-type='list-item' class=' item list-item level-1 '  >Sub</div></div>"));
		assertEquals("QUESTION", items.get(2).getType());
		// The question item takes id 77 from the slide's XML, not the saved question's id.
		assertTrue(items.get(2).toHtml("desktop").startsWith("<div id='77' class='content mcq'"));

		// an assessment lesson gives its questions, built from the rows
		Question second = ImpressFixtures.question("2", "Which?", null, "A", "B");
		CMSImpressLesson assessment = service.getCMSImpressLesson(ImpressFixtures.assessmentLesson(second).getId());
		assertEquals(1, assessment.getContentItems().size());
		CMSImpressLessonItem item = assessment.getContentItems().get(0);
		assertEquals("QUESTION", item.getType());
		html = item.toHtml("desktop");
		// In this rendering a space precedes the question and option text, as the contains checks
		// show.
		assertTrue(html, html.contains("<div class='item question 2' > Which?</div>")
				&& html.contains("data-marking-scheme = '1'> A</div>") && html.contains("data-marking-scheme = '0'> B</div>"));
		// A lesson id with no row gives null.
		assertNull(service.getCMSImpressLesson(-1));
	}

	@Test
	public void presentModesKeepOnlyTheViewersNotes() {
		Presentaion presentation = presentation(ImpressFixtures.lesson("PRESENTATION"));
		Slide slide = Fixtures.slide(presentation, 1, "ONLY_TITLE_PARAGRAPH", IMPRESS_SLIDE);
		CMSImpressLessonService service = new CMSImpressLessonService();

		// In trainer mode the teacher notes render as a plain notes item and the student notes are
		// left out. Student mode does the reverse.
		String trainer = service.getCMSImpressLessonItem(slide, "", "present_trainer").toHtml("mobile");
		assertTrue(trainer, trainer.contains("class=' item notes level-0 '  >Ask</div>") && !trainer.contains("Read"));
		// Passing ONLY_TITLE also retemplates the slide, which drops the Body paragraph.
		String student = service.getCMSImpressLessonItem(slide, "ONLY_TITLE", "present_student").toHtml("mobile");
		assertTrue(student, student.contains("class=' item notes level-0 '  >Read</div>") && !student.contains("Ask"));
		assertTrue(student, !student.contains("Body") && student.contains("data-template='only_title'"));
		// Edit mode keeps both kinds of notes under their own types.
		String edit = service.getCMSImpressLessonItem(slide, "", "edit").toHtml("mobile");
		assertTrue(edit, edit.contains("item teacher-notes") && edit.contains("item student-notes"));
	}

	@Test
	public void impressSlideStoredOrLegacyAndRetemplated() {
		Presentaion presentation = presentation(ImpressFixtures.lesson("PRESENTATION"));
		Slide impress = Fixtures.slide(presentation, 1, "ONLY_TITLE_PARAGRAPH", IMPRESS_SLIDE);
		Slide legacy = Fixtures.slide(presentation, 2, "ONLY_TITLE_LIST", LEGACY_SLIDE);
		CMSImpressSlideService service = new CMSImpressSlideService();

		// Asking for only_title_list drops the paragraph, so four of the five items stay. The
		// template comes back upper-case.
		CMSImpressSlide list = service.getCMSImpressSlide(impress.getId(), "only_title_list");
		assertEquals("ONLY_TITLE_LIST", list.getTemplate());
		List<CMSImpressItem> items = list.getList().getItems();
		assertEquals(4, items.size());
		assertEquals("Intro", text(items.get(0)));
		assertEquals("First", text(items.get(1)));
		assertEquals("Sub", text(items.get(1).getChildren().get(0)));
		assertEquals("teacher-notes", items.get(2).getDetailedType());
		// The last item's id is 3, its index in the shortened list.
		assertEquals(3, items.get(3).getId());
		// A list item that has a child leads the suggestion to the tree template.
		assertEquals("ONLY_TITLE_TREE", service.suggestTemplate(list));

		// A legacy slide is converted: the id comes from the row, the infographic type from
		// list_type, the image from image_bg and the colour from background.
		CMSImpressSlide converted = service.getCMSImpressSlide(legacy.getId(), null);
		assertEquals(legacy.getId().intValue(), converted.getId());
		assertEquals("NUMBERED_LIST", converted.getInfographicType());
		assertEquals("old.png", converted.getBgImage());
		assertEquals("#00ff00", converted.getBgColor());
		items = converted.getList().getItems();
		// Five items remain because the blank list entry is dropped: title, one, two, then the
		// notes, with the student notes last.
		assertEquals(5, items.size());
		assertEquals("Legacy", text(items.get(0)));
		assertEquals("one", text(items.get(1)));
		assertEquals("two", text(items.get(2)));
		assertEquals("tn", text((CMSImpressItem) converted.getItem("teacher-notes")));
		assertEquals("sn", text(items.get(4)));
		// An id with no slide gives null.
		assertNull(service.getCMSImpressSlide(-1, ""));
	}

	@Test
	public void impressQuestionFromXmlOrFromTheQuestionRow() {
		Presentaion presentation = presentation(ImpressFixtures.lesson("PRESENTATION"));
		Question question = ImpressFixtures.question("1", "What?", null, "Yes", "  ");
		Slide stored = ImpressFixtures.questionSlide(presentation, 1, question, IMPRESS_QUESTION);
		Slide fromRow = ImpressFixtures.questionSlide(presentation, 2, question, LEGACY_SLIDE);
		CMSImpressQuestionService service = new CMSImpressQuestionService();

		// The stored slide holds question XML, so every field comes from it, including id 77.
		CMSImpressQuestion xml = service.getCMSImpressQuestion(stored.getId());
		assertEquals(77, xml.getQuestionId().intValue());
		assertEquals("MCQ", xml.getQuestionType());
		assertEquals(30, xml.getDurationInSec().intValue());
		assertEquals("Pick one", xml.getQuestionText().getText());
		assertEquals(2, xml.getOptions().size());
		assertTrue(xml.getOptions().get(0).isCorrect());
		assertEquals("Wrong", xml.getOptions().get(1).getOptionText().getText());

		// the blank option is left out
		CMSImpressQuestion row = service.getCMSImpressQuestion(fromRow.getId());
		// This slide's text is not question XML, so the question is rebuilt from the saved row.
		// That row gives its own id, type "1" and points 3.
		assertEquals(question.getId(), row.getQuestionId());
		assertEquals("1", row.getQuestionType());
		assertEquals(3, row.getPoints().intValue());
		assertEquals("What?", row.getQuestionText().getText());
		assertEquals("question", row.getQuestionText().getType());
		assertEquals(1, row.getOptions().size());
		CMSImpressOption option = row.getOptions().get(0);
		assertEquals("Yes", option.getOptionText().getText());
		assertTrue(option.isCorrect());
		// The row's marking scheme of 1 also makes this option correct.
		assertEquals(1, option.getMarkingScheme().intValue());
		// A null argument gives null.
		assertNull(service.convertToCMSImpressQuestion(null));
	}

	@Test
	public void htmlBecomesImpressObjectsAndBack() {
		CMSImpressSlideService slides = new CMSImpressSlideService();
		String written = "<h1 style='color: red'>Title</h1><h3>Para</h3><h4>One<span>Detail</span></h4><h4>Two</h4><h5>Ask</h5>";
		// The h1 becomes the title, the h3 the paragraph, each h4 a list item (its span becoming a
		// child) and the h5 notes. That mix picks the title-paragraph-tree-list template.
		CMSImpressSlide created = slides.createSlide(0, new ArrayList<Element>(Jsoup.parse(written).body().children()), written);
		assertEquals("ONLY_TITLE_PARAGRAPH_TREE_LIST", created.getTemplate());
		assertEquals(5, created.getList().getItems().size());
		// The HTML written back leaves out the notes. It gives the title as an h3 with its
		// reformatted style, the paragraph as p, and the list items as li with a nested list for
		// the child.
		assertEquals("<h3 style='color : red ; ' >Title</h3><p>Para</p><li>One<ul><li>Detail</li></ul></li><li>Two</li>",
				CMSImpressSlideUtils.getHtml(created));

		// the impress HTML of a slide reads back into the slide
		CMSImpressSlide stored = new CMSImpressSlide();
		stored.setId(15);
		stored.setTemplate("ONLY_TITLE_LIST");
		stored.setBgImage("bg.png");
		stored.setInfographicType("NUMBERED_LIST");
		stored.setList(created.getList());
		stored.indexItems();
		String html = stored.toHtml("desktop");
		// Reading the rendered HTML back checks that id, template, infographic type, background,
		// items and style survive, with the template and type now lower-case.
		CMSImpressSlide read = slides.processHtml(elements(html, "div.content, div.content > div.item"), html);
		assertEquals(15, read.getId());
		assertEquals("only_title_list", read.getTemplate());
		assertEquals("numbered_list", read.getInfographicType());
		assertEquals("bg.png", read.getBgImage());
		assertEquals(5, read.getList().getItems().size());
		assertEquals("One", text(read.getList().getItems().get(2)));
		assertEquals("Detail", text(read.getList().getItems().get(2).getChildren().get(0)));
		assertEquals("red", read.getList().getItems().get(0).getStyle().get("color"));

		// Question HTML in the form the service reads. The id, duration and difficulty come from
		// the outer div, and each option div gives an option id and marking scheme.
		String question = "<div id='9' class='content mcq' data-template='mcq' data-duration='40' data-difficulty-level='1'>"
				+ "<div class='item question mcq'>Why?</div><div id='5' class='option item' data-marking-scheme='1'>Because</div>"
				+ "<div id='6' class='option item' data-marking-scheme='0'>No</div></div>";
		CMSImpressQuestion parsed = new CMSImpressQuestionService().processHtml(elements(question, "div"), question);
		assertEquals(9, parsed.getQuestionId().intValue());
		assertEquals(40, parsed.getDurationInSec().intValue());
		assertEquals(1, parsed.getDifficultyLevel().intValue());
		assertEquals("Why?", parsed.getQuestionText().getText());
		// Only the option with marking scheme 1 counts as correct.
		assertEquals(1, parsed.getCorrectOptions().stream().filter(CMSImpressOption::isCorrect).count());
		assertEquals(5, parsed.getOptions().get(0).getId().intValue());
	}

	@Test
	public void impressSlidesWithoutBackgroundOrListAndWithAQuotedStyle() {
		Presentaion presentation = presentation(ImpressFixtures.lesson("PRESENTATION"));
		// Without bg_image the slide renders with data-background-image='none'. Without its list,
		// the legacy slide gives three items: the title and both notes.
		Slide plain = Fixtures.slide(presentation, 1, "ONLY_TITLE_PARAGRAPH", IMPRESS_SLIDE.replace(" bg_image='bg.png'", ""));
		Slide legacy = Fixtures.slide(presentation, 2, "ONLY_TITLE_LIST", LEGACY_SLIDE.replaceAll("<ul.*</ul>", ""));
		CMSImpressSlideService service = new CMSImpressSlideService();

		String html = service.getCMSImpressSlide(plain.getId(), null).toHtml("desktop");
		assertTrue(html, html.contains("data-background-image='none'") && html.contains(">Body</div>"));
		CMSImpressSlide converted = service.getCMSImpressSlide(legacy.getId(), null);
		assertEquals(3, converted.getList().getItems().size());
		assertEquals("Legacy", text(converted.getList().getItems().get(0)));

		// A style value in single quotes keeps its quotes when written back.
		String written = "<h1 style=\"font-family: 'Open Sans'\">Title</h1>";
		CMSImpressSlide created = service.createSlide(0, new ArrayList<Element>(Jsoup.parse(written).body().children()), written);
		assertEquals("font-family : 'Open Sans' ; ", Jsoup.parse(created.toHtml("desktop")).select("div.title").attr("style"));
	}

	@Test
	public void impressQuestionGivesItsCorrectOptionsAndRendersWithoutAType() {
		Presentaion presentation = presentation(ImpressFixtures.lesson("PRESENTATION"));
		Question question = ImpressFixtures.question("1", "What?", null, "Yes", "No");
		Slide stored = ImpressFixtures.questionSlide(presentation, 1, question, IMPRESS_QUESTION);
		Slide untyped = ImpressFixtures.questionSlide(presentation, 2, question, IMPRESS_QUESTION.replace(" question_type='MCQ'", ""));
		CMSImpressQuestionService service = new CMSImpressQuestionService();

		// Only the option with is_correct true is returned.
		List<CMSImpressOption> correct = service.getCMSImpressQuestion(stored.getId()).getCorrectOptions();
		assertEquals(1, correct.size());
		assertEquals("Right", correct.get(0).getOptionText().getText());
		// With no question_type the question still renders with its id, text and options.
		String html = service.getCMSImpressQuestion(untyped.getId()).toHtml("desktop");
		assertTrue(html, html.startsWith("<div id='77' ") && html.contains("> Pick one</div>") && html.contains("Wrong"));
	}

	@Test
	public void jarvisLessonOfSlidesAndOfAnAssessment() {
		Lesson lesson = ImpressFixtures.lesson("PRESENTATION");
		Presentaion presentation = presentation(lesson);
		Question question = ImpressFixtures.question("1", "What?", null, "Yes", "No");
		Slide legacy = Fixtures.slide(presentation, 1, "ONLY_TITLE_LIST", LEGACY_SLIDE);
		Slide stored = Fixtures.slide(presentation, 2, "ONLY_TITLE_PARAGRAPH", LESSON_ITEM);
		ImpressFixtures.questionSlide(presentation, 3, question, IMPRESS_QUESTION);
		JarvisService service = new JarvisService();

		JarvisLesson jarvis = service.getJarvisLesson(lesson.getId());
		assertEquals(lesson.getId(), jarvis.getLessonId());
		// The lesson's theme strings "3" and "4" become the mobile and desktop theme ids.
		assertEquals(3, jarvis.getMobileThemeId().intValue());
		assertEquals(4, jarvis.getDesktopThemeId().intValue());
		assertEquals(3, jarvis.getLessonItems().size());
		String html = jarvis.getLessonItems().get(0).toHtml();
		// The legacy slide gets a duration of 5000 though its markup gives none, and its template
		// and infographic type are lower-cased.
		assertTrue(html, html.startsWith("<div id='" + legacy.getId() + "' data-item-id='0' data-type='slide' data-duration='5000' "
				+ "data-template='only_title_list' data-background-color='#00ff00' data-background-image='old.png' "
				+ "data-infographic-type='numbered_list' "));
		assertTrue(html, html.contains("class=' fragment list-item level-0 '>one</div>") && html.contains(">two</div>"));
		JarvisLessonItem item = jarvis.getLessonItems().get(1);
		assertEquals(stored.getId(), item.getSlideId());
		assertEquals("World", item.get("paragraph").getContent());
		item = jarvis.getLessonItems().get(2);
		assertEquals("QUESTION", item.getItemType());
		// The question item carries the saved question's id, not the 77 in its XML.
		assertEquals(question.getId(), item.getItemId());
		// Type "1" gives single_correct, and the correct option's text comes from the row.
		assertEquals("single_correct", item.getInfographicType());
		assertEquals("Yes", item.get("correct-option").getContent());

		// a comprehension question leads with its passage
		Question comprehension = ImpressFixtures.question("3", "Q?", "The passage", "A", "B");
		item = service.getJarvisLesson(ImpressFixtures.assessmentLesson(comprehension).getId()).getLessonItems().get(0);
		// The row's 30 seconds become 30000, and the passage leads as fragment 0 lasting 5000.
		assertEquals(30000, item.getDuration().intValue());
		html = item.toHtml();
		assertTrue(html, html.contains("<div id='0' data-type='fragment' data-fragment-type='comprehensive-passage' "
				+ "data-duration='5000' class=' fragment comprehensive-passage level-0 '>The passage</div>"));
		// A lesson id with no row gives null.
		assertNull(service.getJarvisLesson(-1));
	}

	@Test
	public void jarvisItemFromHtmlAndConvertedForTemplateAndProfile() throws Exception {
		String written = "<div id='12' data-type='slide' data-item-id='0' data-template='only_title_image' data-background-color='#fff' "
				+ "data-background-image='bg.png' data-infographic-type='none' data-duration='7000' class='content'>"
				+ "<div id='0' data-type='fragment' data-fragment-type='title' data-duration='3000' class='fragment title'><p>Welcome</p></div>"
				+ "<div id='1' data-type='fragment' data-fragment-type='image' data-duration='2000' class='fragment image'><img src='pic.png'></div></div>";
		// The slide id comes from the div's id and SLIDE from data-type='slide'. Durations come
		// from data-duration, text content from the inner p and image content from the img src.
		JarvisLessonItem parsed = new JarvisService().processHtml(written);
		assertEquals(12, parsed.getSlideId().intValue());
		assertEquals("SLIDE", parsed.getItemType());
		assertEquals("only_title_image", parsed.getTemplate());
		assertEquals(7000, parsed.getDuration().intValue());
		assertEquals("Welcome", parsed.get("title").getContent());
		assertEquals(3000, parsed.get("title").getDuration().intValue());
		assertEquals("pic.png", parsed.get("image").getContent());

		Presentaion presentation = presentation(ImpressFixtures.lesson("PRESENTATION"));
		JarvisLessonItem item = new JarvisService().getJarvisLessonItem(Fixtures.slide(presentation, 1, "ONLY_TITLE_PARAGRAPH", LESSON_ITEM));
		// Converting to the tree template for a trainer turns the paragraph into a list item and
		// the teacher notes into notes. It drops the student notes, leaving three fragments.
		item.convertFor("ONLY_TITLE_TREE", "trainer");
		List<JarvisFragment> fragments = item.getFragments();
		assertEquals(3, fragments.size());
		assertEquals("title", fragments.get(0).getType());
		assertEquals("list-item", fragments.get(1).getType());
		assertEquals("World", fragments.get(1).getContent());
		assertEquals("notes", fragments.get(2).getType());
		// Rendering for a student uses the converted template in lower case.
		String html = item.toHtml("student");
		assertTrue(html, html.contains("data-template='only_title_tree'") && html.contains(">Hello</div>"));
	}

	@Test
	public void jarvisLessonSkipsSlidesItCannotRead() {
		Lesson lesson = ImpressFixtures.lesson("PRESENTATION");
		Presentaion presentation = presentation(lesson);
		Fixtures.slide(presentation, 1, "ONLY_TITLE_PARAGRAPH", IMPRESS_SLIDE);
		Slide stored = Fixtures.slide(presentation, 2, "ONLY_TITLE_PARAGRAPH", LESSON_ITEM);
		// This question is never saved; only its id -1 is written into the slide, so no question
		// row matches.
		Question gone = new Question();
		gone.setId(-1);
		ImpressFixtures.questionSlide(presentation, 3, gone, IMPRESS_QUESTION);

		// The impress slide XML and the question slide pointing at no row are both skipped,
		// leaving only the lesson-item slide.
		List<JarvisLessonItem> items = new JarvisService().getJarvisLesson(lesson.getId()).getLessonItems();
		assertEquals(1, items.size());
		assertEquals(stored.getId(), items.get(0).getSlideId());
	}

	/**
	 * Opening tag only; callers append fragment divs and the closing tag.
	 */
	static final String SLIDE_DIV = "<div id='5' data-type='slide' data-item-id='0' data-template='only_title_tree' data-background-color='#fff' "
			+ "data-background-image='none' data-infographic-type='none' data-duration='7000'>";

	private static String fragmentDiv(int id, String type, String duration, String inner) {
		// The duration argument is written in raw, either as a whole attribute or as nothing to
		// leave it out.
		return "<div id='" + id + "' data-type='fragment' data-fragment-type='" + type + "' " + duration + " class='fragment " + type + "'>" + inner + "</div>";
	}

	@Test
	public void jarvisItemConvertedWithoutTheFragmentsItsTemplateNames() {
		JarvisService service = new JarvisService();
		String list = SLIDE_DIV + fragmentDiv(1, "list-item", "data-duration='2000'", "<p>One</p>")
				+ fragmentDiv(2, "list-item", "data-duration='2000'", "<p>Two</p>") + "</div>";
		// list items without a title, notes or paragraph keep through a template and a profile
		JarvisLessonItem item = service.processHtml(list);
		// Two list items with no title, paragraph or notes stay unchanged through a list template
		// and a trainer profile.
		item.convertFor("ONLY_TITLE_LIST", "trainer");
		assertEquals(2, item.getFragments().size());
		assertTrue(item.toHtml(), item.toHtml().contains(">One</div>"));

		item = service.processHtml(list);
		// A paragraph-only template for a student joins the list items' text into one paragraph
		// with no separator, so "One" and "Two" give "OneTwo".
		item.convertFor("ONLY_PARAGRAPH", "student");
		assertEquals(1, item.getFragments().size());
		assertEquals("OneTwo", item.get("paragraph").getContent());

		// an item without fragments converts and renders
		item = service.processHtml(SLIDE_DIV + "</div>");
		assertTrue(item.toHtml(), item.toHtml().startsWith("<div id='5' "));
		assertTrue(item.toHtml("student").startsWith("<div id='5' "));
		item = service.processHtml(SLIDE_DIV + "</div>");
		// Converting an item with no fragments still sets the template, lower-cased.
		item.convertFor("ONLY_TITLE", "student");
		assertEquals("only_title", item.getTemplate());
	}

	@Test
	public void jarvisHtmlWithNestedFragments() {
		// A fragment div inside another becomes its child. The second top-level fragment and its
		// child have no duration attribute.
		String nested = fragmentDiv(0, "list-item", "data-duration='3000'", "<p><b>One</b></p>" + fragmentDiv(1, "list-item", "data-duration='2000'", "<p>Sub</p>"))
				+ fragmentDiv(2, "list-item", "", "<p>Two</p>" + fragmentDiv(3, "list-item", "", "<p>Deep</p>"));
		List<JarvisFragment> fragments = new JarvisService().processHtml(SLIDE_DIV + nested + "</div>").getFragments();
		assertEquals(2, fragments.size());
		// The content keeps the markup inside the p, here the b tag.
		assertEquals("<b>One</b>", fragments.get(0).getContent());
		assertEquals("Sub", fragments.get(0).getChildren().get(0).getContent());
		assertEquals("Two", fragments.get(1).getContent());
		// Without data-duration the fragment takes 5000.
		assertEquals(5000, fragments.get(1).getDuration().intValue());
		assertEquals("Deep", fragments.get(1).getChildren().get(0).getContent());
	}

	@Test
	public void sampleGamePrintsTheGameXml() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Capturing System.out lets the printed XML be read. It is restored in finally even when
		// main throws, so later output goes back to the console.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			SampleGame.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String xml = out.toString("UTF-8");
		assertTrue(xml, xml.contains("<game id=\"1\" name=\"sample_game\">"));
		// Unmarshalling the captured text checks that it is game XML with three assets and 24
		// stages.
		GameXML game = (GameXML) JAXBContext.newInstance(GameXML.class).createUnmarshaller().unmarshal(new StringReader(xml));
		assertEquals(3, game.getAssets().size());
		assertEquals("karate_belt", game.getAssets().get(2).getName());
		assertEquals("String", game.getAssets().get(2).getDataType());
		assertEquals(24, game.getStages().size());
		for (Stage stage : game.getStages()) {
			boolean information = stage.getStageType().equals("INFORMATION_ONLY");
			// Information-only stages must have no options, with null counted as none; every other
			// stage must have five.
			assertEquals(information ? 0 : 5, stage.getOptions() == null ? 0 : stage.getOptions().size());
			assertTrue(stage.getQuestionText().startsWith("is simply dummy text"));
			if (!information) {
				// The fifth option's jump target must name a stage from 1 to 24, and the first
				// option's marking scheme must start with "score".
				int jump = stage.getOptions().get(4).getJump_to();
				assertTrue(jump >= 1 && jump <= 24);
				assertTrue(stage.getOptions().get(0).getMakringScheme().startsWith("score"));
			}
		}
	}
}
