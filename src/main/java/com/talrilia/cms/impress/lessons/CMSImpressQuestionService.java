/*
 * Builds CMSImpressQuestion objects from three sources: the XML stored in a slide's text, the
 * Question and AssessmentOption records loaded through the DAOs, and jsoup elements of rendered
 * question HTML. getCMSImpressQuestion tries the XML first. When the text does not unmarshal, it
 * falls back to the stored question and converts it through convertToCMSImpressQuestion and
 * convertToCMSImpressOption. processHtml walks elements whose classes and data attributes follow
 * the markup that CMSImpressQuestion.toHtml writes. The class keeps no state, and every call
 * creates its own DAOs and JAXB context.
 */
package com.talrilia.cms.impress.lessons;

import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.QuestionDAO;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.SlideDAO;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.io.IOUtils;
import org.jsoup.nodes.Element;
import org.xml.sax.InputSource;

public class CMSImpressQuestionService {

	/**
	 * Returns null when no slide has the id, when its text is blank, or when parsing fails with
	 * any exception other than UnmarshalException; the fallback path can also yield null.
	 */
	public CMSImpressQuestion getCMSImpressQuestion( int slideId ) {
		
		SlideDAO slideDAO = new SlideDAO();
		Slide slide = slideDAO.findById( slideId);
		CMSImpressQuestion cmsImpressQuestion = new CMSImpressQuestion();
		
		if( slide != null ){
			
			// Cleared so that a blank slide text or a failed parse ends in a null result.
			cmsImpressQuestion = null;

			if( (slide.getSlideText() != null ) &&
					(!slide.getSlideText().trim().isEmpty()) ){
				
				try{

					String questionText = slide.getSlideText();
					
					JAXBContext jaxbContext = JAXBContext.newInstance(CMSImpressQuestion.class);
					InputStream in = IOUtils.toInputStream(questionText, "UTF-8");
					Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

					// parse without resolving external entities or DTDs
					SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
					// JAXB unmarshalling from a SAXSource expects namespace-aware SAX events.
					saxParserFactory.setNamespaceAware(true);
					saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					SAXSource source = new SAXSource(saxParserFactory.newSAXParser().getXMLReader(), new InputSource(in));

					// The cast holds because the context knows only CMSImpressQuestion. Malformed
					// text or a root other than impress_question throws UnmarshalException, which
					// takes the fallback below.
					cmsImpressQuestion = (CMSImpressQuestion) jaxbUnmarshaller.unmarshal(source);

				}
				catch( UnmarshalException uE ){

					// the slide text is not question XML, so build the question from the stored question
					int questionId = slide.getItem_id();
					// The slide's getItem_id is used as the question id; a null question converts
					// to null.
					QuestionDAO questionDAO = new QuestionDAO();
					Question question = questionDAO.findById( questionId );
					
					cmsImpressQuestion = this.convertToCMSImpressQuestion( question);
				}
				catch( Exception e ){

					// Reached, for example, when the parser does not recognise one of the features
					// set above; the result stays null.
					e.printStackTrace();
				}	
			}

			if( cmsImpressQuestion != null ){

				return cmsImpressQuestion;
			}
			else{

				return null;
			}
		}

		return null;
	}

	/**
	 * Any exception during copying is printed and yields null. A null option collection also ends
	 * in the catch, so the whole question becomes null.
	 */
	public CMSImpressQuestion convertToCMSImpressQuestion( Question question){

		try{

			if( question != null ) {

				CMSImpressQuestion cmsImpressQuestion = new CMSImpressQuestion();

				cmsImpressQuestion.setQuestionId( question.getId() );
				cmsImpressQuestion.setPoints( question.getPoints() );
				cmsImpressQuestion.setExplanation( question.getExplanation() );
				cmsImpressQuestion.setQuestionType(question.getQuestionType());
				// The String overloads wrap text and passage in new CMSImpressText objects typed
				// "question" and "passage-text".
				cmsImpressQuestion.setQuestionText( question.getQuestionText() );
				cmsImpressQuestion.setDurationInSec( question.getDurationInSec() );
				cmsImpressQuestion.setDifficultyLevel( question.getDifficultyLevel() );
				cmsImpressQuestion.setComprehensivePassageText( question.getComprehensivePassageText() );
			
				for( AssessmentOption assessmentOption : question.getAssessmentOptions() ){
					
					cmsImpressQuestion.add( this.convertToCMSImpressOption( assessmentOption ));
				}
				
				return cmsImpressQuestion;
			}
			else{

				return null;
			}
		}
		catch( Exception e ){
			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null for a null option or blank text, and add then drops that null, so blank options
	 * never reach the question.
	 */
	public CMSImpressOption convertToCMSImpressOption( AssessmentOption assessmentOption ){

		try{

			if( (assessmentOption != null) && 
					( assessmentOption.getText() != null ) && 
					(!assessmentOption.getText(). trim(). isEmpty()) ){

				CMSImpressOption cmsImpressOption = new CMSImpressOption();

				cmsImpressOption.setId( assessmentOption.getId() );
				cmsImpressOption.setOptionText( assessmentOption.getText() );
				cmsImpressOption.setMarkingScheme( assessmentOption.getMarkingScheme() );

				return cmsImpressOption;
			}
			else{

				return null;
			}

		}
		catch( Exception e ){

			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * The element's id and its data-marking-scheme attribute must be integers. A missing or
	 * non-numeric value makes parseInt throw NumberFormatException, which is not caught here and
	 * propagates out of processHtml. The option text keeps the element's inner HTML.
	 */
	public CMSImpressOption convertToCMSImpressOption( Element element ){
		
		CMSImpressOption cmsImpressOption = new CMSImpressOption();

		int optionId = Integer.parseInt( element.id() );
		int markingScheme = Integer.parseInt( element.dataset().get("marking-scheme") );

		cmsImpressOption.setId( optionId );
		cmsImpressOption.setOptionText( element.html() );
		cmsImpressOption.setMarkingScheme( markingScheme );

		return cmsImpressOption;
	}
	
	public CMSImpressText getItem( Element element ){

		return null;
	}

	/**
	 * Fills one new question from elements in any order. Each class name is matched separately, so
	 * an element carrying both content and item is handled by both cases. Points and explanation
	 * are never set here and stay null.
	 */
	public CMSImpressQuestion processHtml( ArrayList<Element> elements, String html ){

		CMSImpressQuestion cmsImpressQuestion = new CMSImpressQuestion();

		for( Element element : elements ){

			// Example: the class set prints as "[item, question, mcq]", and the tests below are
			// substring matches on it. An element whose classes include option is read as an
			// option even if it also has question.
			String classList = element.classNames().toString();

			for( String className : element.classNames() ){

				switch( className.trim() ) {

				case "content":

					// Reads the attributes that toHtml writes on its outer div; jsoup's dataset
					// keys drop the data- prefix. A missing or non-numeric value throws.
					int qustionId = Integer.parseInt(element.id());
					String questionType = element.dataset().get("template");
					int duration = Integer.parseInt( element.dataset().get("duration") );
					int difficultyLevel = Integer.parseInt( element.dataset().get("difficulty-level") );
					cmsImpressQuestion.setQuestionId( qustionId );
					cmsImpressQuestion.setDurationInSec( duration );
					cmsImpressQuestion.setQuestionType( questionType );
					cmsImpressQuestion.setDifficultyLevel( difficultyLevel );

					break;

				case "item":

					if (classList.contains("option")) {

						cmsImpressQuestion.add(this.convertToCMSImpressOption(element));

					} else if (classList.contains("question")) {

						// Typed "question", as in the String overload of setQuestionText.
						CMSImpressText questionText = new CMSImpressText("question", element.html());
						cmsImpressQuestion.setQuestionText(questionText);
					}

					break;
				}
			}
		}

		return cmsImpressQuestion;
	}
}
