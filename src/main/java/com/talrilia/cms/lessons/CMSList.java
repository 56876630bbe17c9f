/*
 * Binds a ul element with list_type and merged_audio_url attributes and its li items.
 * CMSTextItem's own ul child is again a CMSList, so the two classes form a list tree of any depth,
 * for example ul, li with p A, ul, li with p B.
 */
package com.talrilia.cms.lessons;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list ("ul") of items, each a "li" element; items can hold a nested list.
 */
@XmlRootElement(name = "ul")
public class CMSList {

	String list_type;
	String mergedAudioURL;
	ArrayList<CMSTextItem> items;

	public CMSList() {
		// items starts as an empty list rather than null, so a ul with no li children unmarshals
		// to an empty list, and getItems is non-null unless setItems(null) is called.
		items = new ArrayList<CMSTextItem>();
	}

	@XmlAttribute(name = "list_type")
	public String getList_type() {
		return list_type;
	}

	public void setList_type(String list_type) {
		this.list_type = list_type;
	}

	@XmlAttribute(name = "merged_audio_url")
	public String getMergedAudioURL() {
		return mergedAudioURL;
	}

	public void setMergedAudioURL(String mergedAudioURL) {
		this.mergedAudioURL = mergedAudioURL;
	}

	@XmlElement(name = "li")
	public ArrayList<CMSTextItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<CMSTextItem> items) {
		this.items = items;
	}

}
