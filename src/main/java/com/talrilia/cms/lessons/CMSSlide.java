/*
 * Maps a slide to and from XML through JAXB getters. Each content kind (h1, h2, p, ul, img, video
 * and theme) is a single field, so a slide holds at most one of each, and any that is null is left
 * out when marshalling. The content holders keep their own 5000 duration defaults, separate from
 * slideDuration.
 */
package com.talrilia.cms.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A slide as stored in the slide_text column: a "slide" element whose attributes hold template,
 * background and timing, with one child element per content part.
 */
@XmlRootElement(name = "slide")
public class CMSSlide {

	/**
	 * Integer rather than int, so a slide without a slide_id attribute unmarshals to null and is
	 * marshalled with no slide_id.
	 */
	Integer slide_id;
	String templateName;
	String transition;
	String background;
	String backgroundTransition;
	/**
	 * Written as the image_bg attribute, separate from the background and background_transition
	 * attributes.
	 */
	String image_BG;
	/**
	 * 5000 when the XML gives no duration.
	 */
	int slideDuration = 5000;
	/**
	 * Written as the audio_url attribute. A null value omits it.
	 */
	String audioUrl;
	CMSTitle title;
	CMSTitle2 title2;
	CMSParagraph paragraph;
	/**
	 * The list's li items may nest further ul lists through CMSTextItem.
	 */
	CMSList list;
	CMSImage image;
	CMSVideo video;
	/**
	 * Written as a theme child holding two font-size attributes. XMLTheme(UiTheme) shows how a
	 * theme is copied from a UiTheme.
	 */
	XMLTheme theme;
	/**
	 * teacherNotes and studentNotes are plain-text child elements named teacher_notes and
	 * student_notes.
	 */
	String teacherNotes;
	String studentNotes;

	public CMSSlide() {
	}

	@XmlAttribute(name = "slide_id")
	public Integer getSlide_id() {
		return slide_id;
	}

	public void setSlide_id(Integer slide_id) {
		this.slide_id = slide_id;
	}

	@XmlAttribute(name = "template")
	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	@XmlAttribute(name = "transition")
	public String getTransition() {
		return transition;
	}

	public void setTransition(String transition) {
		this.transition = transition;
	}

	@XmlAttribute(name = "background")
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	@XmlAttribute(name = "background_transition")
	public String getBackgroundTransition() {
		return backgroundTransition;
	}

	public void setBackgroundTransition(String backgroundTransition) {
		this.backgroundTransition = backgroundTransition;
	}

	@XmlAttribute(name = "image_bg")
	public String getImage_BG() {
		return image_BG;
	}

	public void setImage_BG(String image_BG) {
		this.image_BG = image_BG;
	}

	/**
	 * As an int, duration is always written, even when the value was never set.
	 */
	@XmlAttribute(name = "duration")
	public int getSlideDuration() {
		return slideDuration;
	}

	public void setSlideDuration(int slideDuration) {
		this.slideDuration = slideDuration;
	}

	@XmlAttribute(name = "audio_url")
	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	/**
	 * For example, a slide with template="X", duration="8000" and an h1 with body T unmarshals to
	 * templateName X, slideDuration 8000 and title text T. All other content fields stay null.
	 */
	@XmlElement(name = "h1")
	public CMSTitle getTitle() {
		return title;
	}

	public void setTitle(CMSTitle title) {
		this.title = title;
	}

	@XmlElement(name = "h2")
	public CMSTitle2 getTitle2() {
		return title2;
	}

	public void setTitle2(CMSTitle2 title2) {
		this.title2 = title2;
	}

	@XmlElement(name = "p")
	public CMSParagraph getParagraph() {
		return paragraph;
	}

	public void setParagraph(CMSParagraph paragraph) {
		this.paragraph = paragraph;
	}

	@XmlElement(name = "ul")
	public CMSList getList() {
		return list;
	}

	public void setList(CMSList list) {
		this.list = list;
	}

	@XmlElement(name = "img")
	public CMSImage getImage() {
		return image;
	}

	public void setImage(CMSImage image) {
		this.image = image;
	}

	@XmlElement(name = "video")
	public CMSVideo getVideo() {
		return video;
	}

	public void setVideo(CMSVideo video) {
		this.video = video;
	}

	@XmlElement(name = "theme")
	public XMLTheme getTheme() {
		return theme;
	}

	public void setTheme(XMLTheme theme) {
		this.theme = theme;
	}

	@XmlElement(name = "teacher_notes")
	public String getTeacherNotes() {
		return teacherNotes;
	}

	public void setTeacherNotes(String teacherNotes) {
		this.teacherNotes = teacherNotes;
	}

	@XmlElement(name = "student_notes")
	public String getStudentNotes() {
		return studentNotes;
	}

	public void setStudentNotes(String studentNotes) {
		this.studentNotes = studentNotes;
	}

}
