/*
 * Builds JarvisLesson and JarvisLessonItem objects from stored lessons and from HTML.
 * getJarvisLesson(int) loads a lesson and turns its presentation slides or its assessment
 * questions into items. Each slide's text is first unmarshalled as JarvisLessonItem XML; on an
 * UnmarshalException it falls back to the question the slide points at, or else to a CMSSlide
 * whose template name picks the fragments. processHtml(String) reads data-* attributes from SLIDE,
 * QUESTION and FRAGMENT elements, and its Element overload recurses into nested fragments. No
 * state is kept between calls: each lookup creates its own DAO and JAXB context.
 */
package com.talrilia.jarvis;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.AssessmentQuestion;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.QuestionDAO;
import com.talrilia.apps.dao.Slide;
import com.talrilia.cms.lessons.CMSSlide;
import com.talrilia.cms.lessons.CMSTextItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class JarvisService {

	/**
	 * Presentation wins over assessment when a lesson has both. Theme ids are parsed from strings,
	 * so a null or non-numeric theme value throws NumberFormatException out of this method.
	 * Returns null both for a missing lesson and for one with neither content source.
	 */
	public JarvisLesson getJarvisLesson(int lessonId) {
		LessonDAO lessonDAO = new LessonDAO();
		Lesson lesson = lessonDAO.findById(lessonId);
		JarvisLesson jarvisLesson = new JarvisLesson();
		if (lesson != null) {

			if (lesson.getPresentaion() != null) {
				jarvisLesson = getJarvisLesson(lesson.getPresentaion());
			} else if (lesson.getAssessment() != null) {
				jarvisLesson = getJarvisLesson(lesson.getAssessment());
			} else {
				System.err
						.println("FAIL: JarvisService.getJarvisLesson() : Empty lesson! ; lessonId -> "
								+ lessonId);
				return null;
			}
			jarvisLesson.setLessonId(lessonId);
			jarvisLesson.setMobileThemeId(Integer.parseInt(lesson
					.getLesson_theme()));
			jarvisLesson.setDesktopThemeId(Integer.parseInt(lesson
					.getLesson_theme_desktop()));

		} else {
			System.err
					.println("FAIL: JarvisService.getJarvisLesson() : Null lesson! ; lessonId -> "
							+ lessonId);
			return null;
		}

		return jarvisLesson;

	}

	/**
	 * Adds one item per assessment question, in the collection's iteration order; a null question
	 * list gives an empty lesson rather than null.
	 */
	private JarvisLesson getJarvisLesson(Assessment assessment) {
		JarvisLesson jarvisLesson = new JarvisLesson();
		if (assessment.getAssessmentQuestions() != null) {
			for (AssessmentQuestion assessmentQuestion : assessment
					.getAssessmentQuestions()) {
				Question question = assessmentQuestion.getQuestion();
				JarvisLessonItem lessonItem = getJarvisLessonItem(question);
				jarvisLesson.add(lessonItem);
			}
		} else {
			return jarvisLesson;
		}
		return jarvisLesson;
	}

	/**
	 * Items follow the order of getSlidesWithOrder(), whose elements are cast to Slide. A null
	 * getSlides() gives an empty lesson.
	 */
	private JarvisLesson getJarvisLesson(Presentaion presentaion) {
		JarvisLesson jarvisLesson = new JarvisLesson();
		if (presentaion.getSlides() != null) {
			for (Object slidesWithOrder : presentaion.getSlidesWithOrder()) {
				Slide slide = (Slide) slidesWithOrder;
				JarvisLessonItem lessonItem = getJarvisLessonItem(slide);
				jarvisLesson.add(lessonItem);
			}
		} else {
			return jarvisLesson;
		}
		return jarvisLesson;
	}

	/**
	 * Tries three readings of a slide in order: its text as JarvisLessonItem XML, then, if that
	 * unmarshal fails and the slide's item type is QUESTION, the referenced question, else its
	 * text as CMSSlide XML. Any exception other than UnmarshalException is printed and gives null.
	 */
	public JarvisLessonItem getJarvisLessonItem(Slide slide) {
		if (slide != null) {
			JarvisLessonItem lessonItem = new JarvisLessonItem();
			try {
				String slideText = slide.getSlideText();
				JAXBContext jaxbContext = JAXBContext
						.newInstance(JarvisLessonItem.class);
				InputStream in = IOUtils.toInputStream(slideText, "UTF-8");
				Unmarshaller jaxbUnmarshaller = jaxbContext
						.createUnmarshaller();
				lessonItem = (JarvisLessonItem) jaxbUnmarshaller
						.unmarshal(in);
				lessonItem.setSlideId(slide.getId());
				// Slide-backed items carry item id 0 and the slide id; question-backed ones carry
				// slide id 0 and the question id, as set below.
				lessonItem.setItemId(0);
				lessonItem.setItemType("SLIDE");
				return lessonItem;
			} catch (UnmarshalException uE) {
				String itemType = slide.getItem_type();
				if (itemType != null
						&& itemType.equalsIgnoreCase("QUESTION")) {
					// If findById returns null, the question overload hits a NullPointerException
					// inside its own try and returns null, so this path yields null.
					int questionId = slide.getItem_id();
					QuestionDAO questionDAO = new QuestionDAO();
					Question question = questionDAO.findById(questionId);
					lessonItem = getJarvisLessonItem(question);
					if (lessonItem != null) {
						lessonItem.setSlideId(0);
						lessonItem.setItemId(questionId);
					}
					return lessonItem;
				}

				// If the CMSSlide parse also fails, getCMSSlide returns null and the following
				// call returns null, so the slide yields null.
				CMSSlide cmsSlide = getCMSSlide(slide);
				lessonItem = getJarvisLessonItem(cmsSlide);
				if (lessonItem != null) {
					lessonItem.setItemId(0);
					lessonItem.setSlideId(slide.getId());
				}
				return lessonItem;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Same JAXB read as the first attempt in getJarvisLessonItem(Slide) but targeting CMSSlide;
	 * any failure is printed with the slide id and gives null.
	 */
	private CMSSlide getCMSSlide(Slide slide) {
		if (slide != null) {
			CMSSlide cmsSlide;
			try {
				String slideText = slide.getSlideText();
				JAXBContext jaxbContext = JAXBContext
						.newInstance(CMSSlide.class);
				InputStream in = IOUtils.toInputStream(slideText, "UTF-8");
				Unmarshaller jaxbUnmarshaller = jaxbContext
						.createUnmarshaller();
				cmsSlide=(CMSSlide) jaxbUnmarshaller
						.unmarshal(in);
				return cmsSlide;
			} catch (Exception e) {
				System.out.println("Problem unmarshalling slide. ID -> "+slide.getId());
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Fragments are numbered from 0 in the order they are added. Template matching is by substring
	 * on the upper-cased name, so 2TITLE, TITLE_PARAGRAPH and PARAGRAPH_TITLE are checked before
	 * the plain TITLE and PARAGRAPH they contain. For example "only_title_paragraph_image" adds
	 * title (0), paragraph (1), image (2), teacher notes (3) and student notes (4).
	 */
	private JarvisLessonItem getJarvisLessonItem(CMSSlide cmsSlide) {
		JarvisLessonItem lessonItem = new JarvisLessonItem();
		if (cmsSlide != null) {
			 int index=0;
			lessonItem.setDuration(cmsSlide.getSlideDuration());

			 HashMap<String, String> commonDetails=processCommonDetails(cmsSlide);

			 lessonItem.setBgImage(commonDetails.get("bgImage"));
			 lessonItem.setBgColor(commonDetails.get("bgColor"));
			 // The stored template comes from processCommonDetails: a lower-case remapped name for
			 // cells, numbered and list templates, otherwise the upper-cased CMS name.
			 lessonItem.setTemplate(commonDetails.get("templateName"));
			 lessonItem.setInfographicType(commonDetails.get("infographicType"));

			// for 2title
			if(cmsSlide.getTemplateName().toUpperCase().contains("2TITLE")){
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getTitle()));
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getTitle2()));
			//FOR ________________________________________________________________Title Paragraph
			}else if(cmsSlide.getTemplateName().toUpperCase().contains("TITLE_PARAGRAPH")){
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getTitle()));
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getParagraph()));				
			}//FOR ________________________________________________________________PARAGRAPH_TITLE
			else if(cmsSlide.getTemplateName().toUpperCase().contains("PARAGRAPH_TITLE")){
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getParagraph()));
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getTitle()));				
			}else if(cmsSlide.getTemplateName().toUpperCase().contains("TITLE")){
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getTitle()));
			}else if(cmsSlide.getTemplateName().toUpperCase().contains("PARAGRAPH")){
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getParagraph()));
			}
			// List, image and video fragments are added independently of the title/paragraph chain
			// above, so a name may add several of them; the list needs a non-null list object.
			if(cmsSlide.getTemplateName().toUpperCase().contains("LIST")&&cmsSlide.getList()!=null){
				for(CMSTextItem textItem : cmsSlide.getList().getItems()){
					lessonItem.add(new JarvisFragment(index++,textItem));
				}
			}
			if(cmsSlide.getTemplateName().toUpperCase().contains("IMAGE")){
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getImage()));
			}
			if(cmsSlide.getTemplateName().toUpperCase().contains("VIDEO")){
				lessonItem.add(new JarvisFragment(index++,cmsSlide.getVideo()));
			}

			
			// Both note fragments are added for every CMS slide, holding "Not Available" when the
			// slide has no notes.
			lessonItem.add(new JarvisFragment(index++,"teacher-notes", commonDetails.get("teacherNotes")));

			lessonItem.add(new JarvisFragment(index++,"student-notes", commonDetails.get("studentNotes")));
			
			
			lessonItem.setItemType("SLIDE");
			lessonItem.indexItems();
			return lessonItem;
		} else {
			return null;
		}

	}

	/**
	 * Duration is seconds times 1000, so 30 seconds becomes 30000. Type codes "1" to "5" pick the
	 * infographic type and anything else gives "none". Any exception, such as a null question, a
	 * null type code or a null option list, is printed and gives null.
	 */
	private JarvisLessonItem getJarvisLessonItem(Question question) {
		try {
			JarvisLessonItem lessonItem = new JarvisLessonItem();
			lessonItem.setSlideId(0);
			lessonItem.setBgColor("none");
			lessonItem.setBgImage("none");
			lessonItem.setItemType("QUESTION");
			lessonItem.setItemId(question.getId());
			lessonItem.setTemplate(JarvisTemplateTypes.QUESTION);
			lessonItem.setDuration(question.getDurationInSec() * 1000);

			switch (question.getQuestionType()) {
			case "1":
				lessonItem.setInfographicType("single_correct");
				break;
			case "2":
				lessonItem.setInfographicType("multiple_correct");
				break;
			case "3":
				lessonItem.setInfographicType("comprehensive_single_correct");
				break;
			case "4":
				lessonItem.setInfographicType("comprehensive_multiple_correct");
				break;
			case "5":
				lessonItem.setInfographicType("boolean");
				break;

			default:
				lessonItem.setInfographicType("none");
				break;
			}

			// Only codes "3" and "4" start with COMPREHENSIVE, so only they get the passage
			// fragment at index 0, ahead of the question and one fragment per option.
			if (lessonItem.getInfographicType().toUpperCase()
					.startsWith("COMPREHENSIVE")) {
				lessonItem.add(new JarvisFragment(0, "comprehensive-passage", question
						.getComprehensivePassageText()));
			}

			lessonItem.add(new JarvisFragment(question));

			for (AssessmentOption option : question.getAssessmentOptions()) {
				lessonItem.add(new JarvisFragment(option));
			}

			return lessonItem;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Defaults are background image "none", color "inherit", infographic "none" and notes "Not
	 * Available". Template branches are tried in order, so a name containing both CELLS and LIST
	 * counts as cells. ONLY_LIST and ONLY_TITLE_LIST need a non-null list; without one the name
	 * stays upper-cased. An exception midway keeps the values set so far and defaults for the
	 * rest.
	 */
	private HashMap<String, String> processCommonDetails(CMSSlide cmsSlide) {
		 String bgImage = "none";
		    String bgColor = "inherit";
		    String infographicType = "none";
		    String templateName=cmsSlide.getTemplateName().toUpperCase();
		    String teacherNotes="Not Available";
		    String studentNotes="Not Available";
		try {

			 if (templateName.contains("CELLS")) {
		            templateName = "only_title_paragraph";
		            infographicType = "fragmented_cells";
		        } else if (templateName.contains("NUMBERED") ) {
		            templateName = "only_title_list";
		            infographicType = "numbered_list";
		        } else if (templateName.contains("ONLY_LIST") && cmsSlide.getList() != null) {
		            templateName = "only_title_list";
		            infographicType = "only_list";
		        } else if (templateName.contains("ONLY_TITLE_LIST") && cmsSlide.getList() != null) {
		            templateName = "only_title_list";
		            String listType = cmsSlide.getList().getList_type();
		            // A missing or SIMPLE_LIST list type leaves the infographic type "none"; any
		            // other list type string is used as is.
		            if (listType != null && !listType.equalsIgnoreCase("SIMPLE_LIST")) {
		                infographicType = listType;
		            }
		        } 
			 
			 if (cmsSlide.getImage_BG() != null) {
					bgImage = cmsSlide.getImage_BG().trim();
					// Only paths ending in gif or png are kept, and the test is case-sensitive: "
					// bg.png " is trimmed and kept, while "bg.jpg" or "bg.PNG" becomes none.
					if (bgImage.isEmpty() || !(bgImage.endsWith("gif") || bgImage.endsWith("png"))) {
						bgImage = "none";
					}
				}
				if (cmsSlide.getBackground() != null) {
					bgColor = cmsSlide.getBackground();
				}
				if (cmsSlide.getTeacherNotes() != null
						&& !cmsSlide.getTeacherNotes().trim().isEmpty()) {
					teacherNotes = cmsSlide.getTeacherNotes().trim();
				}
				if (cmsSlide.getStudentNotes() != null
						&& !cmsSlide.getStudentNotes().trim().isEmpty()) {
					studentNotes = cmsSlide.getStudentNotes().trim();
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HashMap<String, String> map=new  HashMap<String, String>();
		map.put("bgColor", bgColor);
		map.put("bgImage", bgImage);
		map.put("templateName", templateName);
		map.put("teacherNotes", teacherNotes);
		map.put("studentNotes", studentNotes);
		map.put("infographicType", infographicType);
		return map;
	}

	/**
	 * Parses HTML with jsoup; the last SLIDE or QUESTION element in document order sets the item
	 * fields, and each FRAGMENT element not nested in another fragment adds one fragment.
	 */
	public JarvisLessonItem processHtml(String html) {
		if (html == null || html.isEmpty()) {
			return null;
		}
		Document doc = Jsoup.parse(html);
		JarvisLessonItem lessonItem = new JarvisLessonItem();
		int itemId = 0;
		int slideId = 0;
		int duration = 0;
		// Stays empty when the HTML has no SLIDE or QUESTION element.
		String itemType = "";
		String bgImage = "none";
		String bgColor = "inherit";
		String template = "none";
		String infographicType = "none";
		// getAllElements walks the whole tree in document order, including the root, so nested
		// fragments are also visited here and filtered by the parent check.
		for (Element element : doc.getAllElements()) {
			if (element.hasAttr("data-type")) {

				String elementType = element.dataset().get("type")
						.toUpperCase();
				switch (elementType) {

				case "SLIDE":

					itemType = elementType;
					// The element id, data-item-id and data-duration must parse as ints; a missing
					// or non-numeric value throws NumberFormatException out of processHtml.
					slideId = Integer.parseInt(element.id());
					itemId = Integer.parseInt(element.dataset().get("item-id"));
					template = element.dataset().get("template");
					bgColor = element.dataset().get("background-color");
					bgImage = element.dataset().get("background-image");
					infographicType = element.dataset().get(
							"infographic-type");
					duration = Integer.parseInt(element.dataset().get(
							"duration"));
					break;

				case "QUESTION":

					itemType = elementType;
					slideId = Integer.parseInt(element.id());
					itemId = Integer.parseInt(element.dataset().get("item-id"));
					template = element.dataset().get("template");
					bgColor = element.dataset().get("background-color");
					bgImage = element.dataset().get("background-image");
					infographicType = element.dataset().get(
							"infographic-type");
					duration = Integer.parseInt(element.dataset().get(
							"duration"));

					break;
				case "FRAGMENT":

					// A fragment nested in another one is taken as that one's child in
					// processHtml(Element); a null result is skipped by add.
					if (!element.parent().hasClass("fragment")) {
						lessonItem.add(processHtml(element));
					}
					break;
				}
			}
		}
		lessonItem.setHtml(html);
		lessonItem.setItemId(itemId);
		lessonItem.setSlideId(slideId);
		lessonItem.setBgColor(bgColor);
		lessonItem.setBgImage(bgImage);
		lessonItem.setItemType(itemType);
		lessonItem.setDuration(duration);
		lessonItem.setTemplate(template);
		lessonItem.setInfographicType(infographicType);
		return lessonItem;
	}

	/**
	 * Returns null for a null element, empty inner HTML or an element without the fragment class,
	 * which the caller then treats as plain content. The id must parse as an int and
	 * data-fragment-type must be present. For audio, video and image types the first matching
	 * descendant's src starts the content, and get(0) throws if there is none.
	 */
	private JarvisFragment processHtml(Element element) {
		if (element == null || element.html().isEmpty()||!element.hasClass("fragment")) {
			return null;
		}
		int duration = 5000;
		StringBuffer content = new StringBuffer("");
		JarvisFragment fragment=new JarvisFragment();
		ArrayList<JarvisFragment> children = new ArrayList<JarvisFragment>();
		int index=Integer.parseInt(element.id());
		String fragmentType=element.dataset().get("fragment-type").trim();
		
		switch (fragmentType) {
		
		case "audio":
			
			content.append(element.select("audio")
					.get(0).attr("src"));
			
			break;
		case "video":
			content.append(element.select("video")
					.get(0).attr("src"));
			break;
		case "image":
			content.append(element.select("img")
					.get(0).attr("src"));
			break;
		}

		// A missing or non-numeric data-duration is printed and the 5000 default is kept.
		try {
			duration=Integer.parseInt(element.dataset()
					.get("duration"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Only direct children are visited: fragments become children, the inner HTML of the
			// rest is appended once.
			for (Element element2 : element
					.children()) {
				if (element.equals(element2)) {
					continue;
				} else {
					JarvisFragment fragment2 = processHtml(element2);
					if (fragment2 == null) {
						content.append(element2.html());
					} else {
						children.add(fragment2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment = new JarvisFragment(index, fragmentType, content.toString());
		fragment.setDuration(duration);
		
		// Children are set only when at least one child fragment was found, so leaf fragments
		// leave them unset.
		if (children!=null&&!children.isEmpty()) {
			fragment.setChildren(children);
		}			
		return fragment;

	}

	public JarvisLessonItem createNew(JarvisLessonItem lessonItem,int lessonId) {
		if (lessonId == 0 || lessonItem == null) {
			return null;
		}

		if (lessonItem.getItemType().equalsIgnoreCase("QUESTION")) {

			Question question = getQuestion(lessonItem);
			if (question != null) {
				int questionId = lessonItem.getItemId();
			}
		} else if (lessonItem.getItemType().equalsIgnoreCase("SLIDE")) {

		}

		return null;
	}
	
	private Question getQuestion(JarvisLessonItem lessonItem) {
		
		return null;
	}

	public JarvisLessonItem update(JarvisLessonItem lessonItem, int lessonId) {
		return lessonItem;
	}

}
