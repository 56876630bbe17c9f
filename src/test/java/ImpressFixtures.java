/*
 * Adds rows on top of the base fixtures. Each lesson comes with its own new course, module and
 * session. The assessment and question-slide helpers link a question into a lesson or a
 * presentation.
 */
import com.talrilia.apps.dao.Assessment;
import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.AssessmentQuestion;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Slide;

/**
 * Rows for the impress and Jarvis tests (area G): lessons with themes, questions with options,
 * assessment lessons and question slides.
 */
public class ImpressFixtures {

	/**
	 * Theme "3" and desktop theme "4" are what the Jarvis test reads back as the lesson's mobile
	 * and desktop theme ids.
	 */
	public static Lesson lesson(String dtype) {
		Lesson lesson = new Lesson(Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1), dtype, dtype,
				Fixtures.unique("lesson"));
		lesson.setLesson_subject("subject");
		lesson.setLesson_theme("3");
		lesson.setLesson_theme_desktop("4");
		return Fixtures.save(lesson);
	}

	/** A question with one correct and one wrong option, in that order of ids. */
	public static Question question(String type, String text, String passage, String correct, String wrong) {
		// The question is saved before its options, so each option can reference a saved row.
		// Duration 30, difficulty 2 and points 3 are values the tests read back.
		Question question = new Question();
		question.setQuestionType(type);
		question.setQuestionText(text);
		question.setComprehensivePassageText(passage);
		question.setDurationInSec(30);
		question.setDifficultyLevel(2);
		question.setPoints(3);
		Fixtures.save(question);
		option(question, correct, 1);
		option(question, wrong, 0);
		return question;
	}

	/**
	 * A marking scheme of 1 is the one the question-row tests expect to come back as correct, and
	 * 0 as wrong.
	 */
	private static AssessmentOption option(Question question, String text, int markingScheme) {
		AssessmentOption option = new AssessmentOption();
		option.setQuestion(question);
		option.setText(text);
		option.setMarkingScheme(markingScheme);
		return Fixtures.save(option);
	}

	/**
	 * Returns the lesson, whose id the tests pass to the lesson services. Its assessment holds
	 * this one question at order 1.
	 */
	public static Lesson assessmentLesson(Question question) {
		Lesson lesson = lesson("ASSESSMENT");
		Assessment assessment = new Assessment();
		assessment.setLesson(lesson);
		assessment.setAssessmenttitle(lesson.getTitle());
		Fixtures.save(assessment);
		AssessmentQuestion assessmentQuestion = new AssessmentQuestion();
		assessmentQuestion.setAssessment(assessment);
		assessmentQuestion.setQuestion(question);
		assessmentQuestion.setOrderId(1);
		Fixtures.save(assessmentQuestion);
		return lesson;
	}

	/** A slide of item type QUESTION naming the question in item_id. */
	public static Slide questionSlide(Presentaion presentation, int order, Question question, String slideText) {
		// Unlike the base slide helper, this one sets no template. Only the question's id is read
		// here, so the question needs an id but need not be saved.
		Slide slide = new Slide(presentation);
		slide.setOrder_id(order);
		slide.setTitle(Fixtures.unique("slide"));
		slide.setItem_type("QUESTION");
		slide.setItem_id(question.getId());
		slide.setSlideText(slideText);
		return Fixtures.save(slide);
	}
}
