/*
 * Binds a video element whose url, title and description attributes are annotated on the setters
 * and read back through the getters.
 */
package com.talrilia.cms.impress.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="video")
public class CMSImpressVideo {
	private String url;
	private String title;
	private String description;

	public String getUrl() {
		return url;
	}

	@XmlAttribute(name="url")
	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	@XmlAttribute(name="title")
	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	@XmlAttribute(name="description")
	public void setDescription(String description) {
		this.description = description;
	}

	public CMSImpressVideo() {
		//default
	}

	/**
	 * Sets only the url. title and description stay null, and JAXB leaves null attributes out when
	 * marshalling.
	 */
	public CMSImpressVideo(String url) {
		this.url = url;
	}

	public CMSImpressVideo(String url, String title, String description) {
		this.url = url;
		this.title = title;
		this.description = description;
	}
}
