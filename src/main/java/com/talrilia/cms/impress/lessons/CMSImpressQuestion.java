/*
 * Holds one assessment question that JAXB binds to an impress_question element: attributes carry
 * the id, points, type, duration and difficulty, and child elements carry the html, question text,
 * options and passage. Options arrive either through setOptions or one at a time through add.
 * getCleanOptions filters them, and both getCorrectOptions and toHtml read options only through
 * it. toHtml renders the question as a div with data attributes, the question text and each clean
 * option's own markup. CMSImpressQuestionService.processHtml reads the outer div and the question
 * div of that markup back.
 */
package com.talrilia.cms.impress.lessons;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "impress_question")
public class CMSImpressQuestion extends CMSImpressLessonItem {

	private Integer questionId;

	private String html;

	private Integer points;

	private String explanation;

	private String questionType;

	private Integer durationInSec;

	private Integer difficultyLevel;

	/**
	 * Set either by JAXB from a question_text element or by the String overload of
	 * setQuestionText, which wraps the text with the type "question".
	 */
	private CMSImpressText questionText;

	/**
	 * Null until setOptions or add supplies a list; it may hold null options or options with blank
	 * text, which getCleanOptions leaves out.
	 */
	private ArrayList<CMSImpressOption> options;

	private CMSImpressText comprehensivePassageText;

	public Integer getQuestionId() {
		return questionId;
	}
	
	@XmlAttribute( name = "question_id" )
	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	public String getHtml() {
		return html;
	}

	@XmlElement( name = "html" )
	public void setHtml(String html) {
		this.html = html;
	}

	public CMSImpressText getQuestionText() {
		return questionText;
	}

	@XmlElement( name = "question_text")
	public void setQuestionText(CMSImpressText questionText) {
		this.questionText = questionText;
	}

	public ArrayList<CMSImpressOption> getOptions() {
		return options;
	}

	@XmlElement( name = "options" )
	public void setOptions(ArrayList<CMSImpressOption> options) {
		this.options = options;
	}

	/**
	 * Copies the options getCleanOptions returns that are marked correct into a new list: null
	 * when none is, never an empty list.
	 */
	public ArrayList<CMSImpressOption> getCorrectOptions() {

		ArrayList<CMSImpressOption> cmsImpressOptions = new ArrayList<CMSImpressOption>();

		if( ( this.getCleanOptions() != null ) && ( !this.getCleanOptions().isEmpty() ) ){

			for( CMSImpressOption cmsImpressOption : this.getCleanOptions() ){

				if( cmsImpressOption.isCorrect() ){
					cmsImpressOptions.add(cmsImpressOption);
				}
			}	
		}


		if ( (cmsImpressOptions !=null ) && !(cmsImpressOptions.isEmpty()) ) {

			return cmsImpressOptions;
		}

		return null;
	}

	/**
	 * Keeps non-null options whose text is not blank after trimming, in their original order. It
	 * returns null both when options is null or empty and when every option is filtered out.
	 * Example: [A, null, B with text "  "] gives [A].
	 */
	public ArrayList<CMSImpressOption> getCleanOptions() {

		ArrayList<CMSImpressOption> cleanOptions = new ArrayList<CMSImpressOption>();

		if ((options != null) && (!options.isEmpty())) {

			for (CMSImpressOption cmsImpressOption : options) {

				if ((cmsImpressOption != null) &&  
						(cmsImpressOption.getOptionText() != null) && 
						!(cmsImpressOption.getOptionText().getText().trim().isEmpty())) {

					cleanOptions.add(cmsImpressOption);
				}
			}

			if (cleanOptions != null && !cleanOptions.isEmpty()) {
				return cleanOptions;
			} else {
				return null;
			}
		}

		return null;
	}

	public Integer getPoints() {
		return points;
	}

	@XmlAttribute( name = "points" )
	public void setPoints(Integer points) {
		this.points = points;
	}

	public String getExplanation() {
		return explanation;
	}

	@XmlElement( name = "explanation" )
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getQuestionType() {
		return questionType;
	}

	@XmlAttribute( name = "question_type" )
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public Integer getDurationInSec() {
		return durationInSec;
	}

	@XmlAttribute( name = "duration" )
	public void setDurationInSec(Integer durationInSec) {
		this.durationInSec = durationInSec;
	}

	public Integer getDifficultyLevel() {
		return difficultyLevel;
	}

	@XmlAttribute( name = "difficulty_level" )
	public void setDifficultyLevel(Integer difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}

	// accessors

	public CMSImpressText getComprehensivePassageText() {
		return comprehensivePassageText;
	}

	@XmlElement( name = "comprehensive_passage" )
	public void setComprehensivePassageText(
			CMSImpressText comprehensivePassageText) {
		this.comprehensivePassageText = comprehensivePassageText;
	}

	// setters
	public void setQuestionText(String questionText) {

		// Always replaces the text object rather than changing the existing one;
		// convertToCMSImpressQuestion uses this overload when copying a stored Question.
		this.questionText = new CMSImpressText("question", questionText);
	}

	public void setComprehensivePassageText(
			String comprehensivePassageText) {

		// A null argument still produces a CMSImpressText object, so this overload never leaves
		// the field null.
		this.comprehensivePassageText = new CMSImpressText( "passage-text" , comprehensivePassageText );

	}

	/**
	 * Rejects null and returns false; otherwise creates the list on first use and appends, so a
	 * duplicate is appended again. Null results from convertToCMSImpressOption for blank options
	 * are dropped here.
	 */
	public boolean add(CMSImpressOption cmsImpressOption) {

		if (cmsImpressOption == null) {
			return false;
		} else {

			if (options == null) {

				options = new ArrayList<CMSImpressOption>();
				options.add(cmsImpressOption);
				return true;
			} else {

				options.add(cmsImpressOption);
				return true;
			}	
		}
	}

	/**
	 * Example: id 7, type "MCQ", difficulty 2 and duration 30 give <div id='7' class='content mcq'
	 * data-type='question' data-difficulty-level='2' data-template='mcq' data-duration='30'>, then
	 * an 'item question mcq' div with the clean question text. The type is lowercased after
	 * escaping, so a missing type gives "null".
	 */
	@Override
	public String toHtml( String target) {

		StringBuffer html = new StringBuffer();
		html.append( "<div id='" + this.questionId + "' class='content " + escapeAttribute( questionType ).toLowerCase() + "' " );

		html.append( " data-type='question' data-difficulty-level='" + difficultyLevel 
				+ "' " );
		
		html.append( " data-template='" + escapeAttribute( questionType ).toLowerCase() + "' data-duration='" + durationInSec + "'> " );

		html.append( " <div class='item question " + escapeAttribute( questionType ).toLowerCase() + "' > " + questionText.getCleanText() + "</div> " );

		// getCleanOptions() returns null when there are no usable options
		ArrayList<CMSImpressOption> cleanOptions = this.getCleanOptions();

		if( cleanOptions != null ){

			for( CMSImpressOption option : cleanOptions ){

				html.append( option.toHtml() );
			}
		}

		html.append( "</div>" );

		return html.toString();

	}

	/**
	 * Replaces & first so the ampersands of the entities added afterwards are not escaped again;
	 * String.valueOf turns null into the text "null".
	 */
	private static String escapeAttribute( String value ) {

		return String.valueOf( value ).replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
				.replace( "\"", "&quot;" ).replace( "'", "&#39;" );
	}
}
