package com.talrilia.complexobject;

/**
 * One note the student took on a slide.
 */
public class XMLNotes {
	private Integer id, slideId;
	private String text, slideUrl;

	public XMLNotes() {
	}

	public XMLNotes(Integer id, String text, Integer slideId, String slideUrl) {
		this.id = id;
		this.text = text;
		this.slideId = slideId;
		this.slideUrl = slideUrl;
	}
}
