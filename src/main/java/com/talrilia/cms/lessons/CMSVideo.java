/*
 * Binds a video element whose url, title and description attributes are read through the annotated
 * getters. Unlike CMSImage it has no duration, and attributes that are not set are left out.
 */
package com.talrilia.cms.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "video")
public class CMSVideo {

	String url;
	String title;
	String description;

	public CMSVideo() {
	}

	@XmlAttribute(name = "url")
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@XmlAttribute(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@XmlAttribute(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
