/*
 * Builds CMSImpressLesson objects from lessons loaded through LessonDAO. getCMSImpressLesson takes
 * the presentation's ordered slides when there is a presentation, and the assessment's questions
 * otherwise. Each slide goes through getCMSImpressLessonItem to convertToCMSImpressLessonItem,
 * which picks the question or slide service and stamps the type "QUESTION" or "SLIDE" that
 * getLessonItem later relies on to downcast. The three-argument overload also runs cleanContent to
 * filter a slide's items for a presentation mode. Conversion failures are printed and become null,
 * and CMSImpressLesson.add then drops them.
 */
package com.talrilia.cms.impress.lessons;

import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentQuestion;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Slide;

import java.util.ArrayList;
import java.util.List;

public class CMSImpressLessonService {

	/**
	 * Update based on impress data
	 * 
	 * @param lessonId
	 * @return
	 */
	public CMSImpressLesson getCMSImpressLesson(int lessonId) {

		LessonDAO lessonDAO = new LessonDAO();
		Lesson lesson = lessonDAO.findById(lessonId);
		CMSImpressLesson cmsImpressLesson = new CMSImpressLesson();
		// Questions are read only when there is no presentation, so a lesson with both yields
		// slides only. An unknown id, or a lesson with neither part, returns null, while an empty
		// slide list returns an empty lesson.
		if (lesson == null || lesson.getPresentaion() == null) {
			if (lesson != null && lesson.getAssessment() != null) {
				Assessment assessment = lesson.getAssessment();
				for (AssessmentQuestion assessmentQuestion : assessment.getAssessmentQuestions()) {
					// Each question has its own try block, so a failing conversion skips only that
					// question.
					try {
						Question question = assessmentQuestion.getQuestion();
						CMSImpressQuestionService cmsImpressQuestionService = new CMSImpressQuestionService();
						CMSImpressQuestion cmsImpressQuestion = cmsImpressQuestionService
								.convertToCMSImpressQuestion(question);
						cmsImpressQuestion.setType("QUESTION");

						cmsImpressLesson.add(cmsImpressQuestion);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return cmsImpressLesson;
			} else {

				return null;
			}

		} else {
			Presentaion presentaion = lesson.getPresentaion();
			List<Object> slides = presentaion.getSlidesWithOrder();
			if (slides == null || slides.size() <= 0) {
				return cmsImpressLesson;
			} else {
				for (Object object : slides) {
					try {
						// An entry that is not a Slide fails this cast and is skipped by the
						// catch.
						Slide slide = (Slide) object;
						cmsImpressLesson.add(getCMSImpressLessonItem(slide, ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return cmsImpressLesson;
			}
		}

	}

	/**
	 * Returns CMSImpressLessonItem from legacy slide object
	 * 
	 * @param slide
	 * @param template
	 * @return
	 */
	public CMSImpressLessonItem getCMSImpressLessonItem(Slide slide, String template) {
		if (slide != null) {
			try {
				return convertToCMSImpressLessonItem(slide.getId(), slide.getItem_type(), template);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Returns CMSImpressLessonItem from legacy slide object and removes the other
	 * mode specific content based on current mode
	 * 
	 * @param slide
	 * @param template
	 * @param currentMode
	 * @return
	 */
	public CMSImpressLessonItem getCMSImpressLessonItem(Slide slide, String template, String currentMode) {
		if (slide != null) {
			try {
				CMSImpressLessonItem cmsImpressLessonItem = convertToCMSImpressLessonItem(slide.getId(),
						slide.getItem_type(), template);

				return cleanContent(cmsImpressLessonItem, currentMode);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Converts legacy Slide/Question to CMSImpressLessonItem
	 * 
	 * @param impressIdx
	 * @param itemType
	 * @param template
	 * @return
	 */
	public CMSImpressLessonItem convertToCMSImpressLessonItem(Integer impressIdx, String itemType, String template) {
		try {
			CMSImpressLessonItem cmsImpressLessonItem = null;
			// Any other type, including null or blank, is converted as a slide. If a service
			// returns null, setType throws and the method returns null.
			if (itemType != null && !itemType.trim().isEmpty() && itemType.equalsIgnoreCase("QUESTION")) {
				CMSImpressQuestionService cmsImpressQuestionService = new CMSImpressQuestionService();
				cmsImpressLessonItem = cmsImpressQuestionService.getCMSImpressQuestion(impressIdx);
				cmsImpressLessonItem.setType("QUESTION");
			} else {
				CMSImpressSlideService cmsImpressSlideService = new CMSImpressSlideService();
				cmsImpressLessonItem = cmsImpressSlideService.getCMSImpressSlide(impressIdx, template);
				cmsImpressLessonItem.setType("SLIDE");
			}
			return cmsImpressLessonItem;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Clean the presentaion slide as per current mode
	 * 
	 * @param cmsImpressLessonItem
	 * @param currentMode
	 * @return
	 */
	public CMSImpressLessonItem cleanContent(CMSImpressLessonItem cmsImpressLessonItem, String currentMode) {

		// This cast sits outside the try, so a question item throws ClassCastException to the
		// caller. The three-argument getCMSImpressLessonItem catches that and returns null.
		CMSImpressSlide cleanCMSImpressSlide = (CMSImpressSlide) cmsImpressLessonItem;
		ArrayList<String> excludeClass = new ArrayList<String>();
		// UNDEFINED is excluded in every mode, so items whose detailed type is "undefined" are
		// always dropped.
		excludeClass.add(CMSImpressItemDetailedTypes.UNDEFINED);
		String notesClass = CMSImpressItemDetailedTypes.UNDEFINED;

		// For example, "present-trainer" relabels teacher notes and drops student notes, and
		// "present-student" does the reverse. Any other mode, such as "edit", keeps both note
		// kinds unchanged.
		if (currentMode.startsWith("present") && currentMode.endsWith("trainer")) {
			// For trainer
			notesClass = CMSImpressItemDetailedTypes.TEACHER_NOTES;
			excludeClass.add(CMSImpressItemDetailedTypes.STUDENT_NOTES);
		} else if (currentMode.startsWith("present") && currentMode.endsWith("student")) {
			// For trainee
			notesClass = CMSImpressItemDetailedTypes.STUDENT_NOTES;
			excludeClass.add(CMSImpressItemDetailedTypes.TEACHER_NOTES);
		}

		try {
			// This is the same list that cleanCMSImpressSlide holds, so the loop edits it in
			// place. Excluded items leave null in their slot, so the list keeps its length and its
			// indices stay valid during the loop.
			ArrayList<CMSImpressItem> items = ((CMSImpressSlide) cmsImpressLessonItem).getList().getItems();

			for (Integer id = 0; id < items.size(); id++) {
				CMSImpressItem cmsImpressItem = items.get(id);

				// clear the slot; the item is put back below unless its type is excluded
				cleanCMSImpressSlide.getList().getItems().set(id, null);

				if (!excludeClass.contains(cmsImpressItem.getDetailedType())) {
					if (notesClass.equalsIgnoreCase(cmsImpressItem.getDetailedType())) {
						// Setting the text type to "notes" changes the item's detailed type, so
						// the item no longer matches either notes constant.
						cmsImpressItem.getText().setType("notes");
						cleanCMSImpressSlide.getList().getItems().set(id, cmsImpressItem);
					} else {
						cleanCMSImpressSlide.getList().getItems().set(id, cmsImpressItem);
					}
				}
			}

			return cleanCMSImpressSlide;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cleanCMSImpressSlide;

	}

}
