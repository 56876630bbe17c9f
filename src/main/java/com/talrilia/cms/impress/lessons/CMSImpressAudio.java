/*
 * Binds an audio element whose only attribute, url, is annotated on the setter.
 */
package com.talrilia.cms.impress.lessons;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="audio")
public class CMSImpressAudio {
	private String url;

	public String getUrl() {
		return url;
	}

	@XmlAttribute(name="url")
	public void setUrl(String url) {
		this.url = url;
	}

	public CMSImpressAudio() {
		//default
	}
}
