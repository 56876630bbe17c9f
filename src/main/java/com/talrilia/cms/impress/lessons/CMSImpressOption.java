/*
 * A JAXB-mapped answer option for a question, holding an id, a correct flag and its text. The flag
 * is also exposed as an integer marking scheme, 1 for correct and 0 otherwise. toHtml renders a
 * div that carries both values and wraps the option's cleaned text.
 */
package com.talrilia.cms.impress.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "impress_option")
public class CMSImpressOption {
	private Integer id;
	private boolean isCorrect;
	private CMSImpressText optionText;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	@XmlAttribute(name = "id")
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the optionText
	 */
	public CMSImpressText getOptionText() {
		return optionText;
	}

	/**
	 * @param optionText
	 *            the optionText to set
	 */
	@XmlElement(name = "optionText")
	public void setOptionText(CMSImpressText optionText) {
		this.optionText = optionText;
	}

	/**
	 * @param optionText
	 *            the optionText to set
	 */
	public void setOptionText(String optionText) {
		// Plain text is wrapped in a CMSImpressText of type "option".
		this.optionText = new CMSImpressText("option", optionText);
	}

	/**
	 * @return the isCorrect
	 */
	public boolean isCorrect() {
		return isCorrect;
	}

	/**
	 * @param isCorrect
	 *            the isCorrect to set
	 */
	@XmlAttribute(name = "is_correct")
	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public void setMarkingScheme(Integer markingScheme) {
		// Only exactly 1 marks the option correct. For example, null, 0 and 2 all give false.
		if (markingScheme != null && markingScheme == 1) {
			this.isCorrect = true;
		} else {
			this.isCorrect = false;
		}
	}

	public Integer getMarkingScheme() {
		if (this.isCorrect) {
			return 1;
		} else {
			return 0;
		}
	}

	public String toHtml() {
		StringBuffer html = new StringBuffer();
		try {

			// A null id is printed as the text null.
			html.append("<div id = '" + id + "' class = 'option item' ");
			html.append("data-marking-scheme = '" + getMarkingScheme() + "'> ");
			// A null optionText throws here, and the catch returns an empty string, so the option
			// renders nothing rather than an empty div.
			html.append(this.optionText.getCleanText());
			html.append("</div>");

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return html.toString();
	}
}
