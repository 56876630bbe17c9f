/*
 * Carries the title_font_size and listitem_font_size attributes of a theme element. The values are
 * either unmarshalled from XML or copied from a UiTheme row, and they are kept as the strings
 * given.
 */
package com.talrilia.cms.lessons;

import com.talrilia.apps.dao.UiTheme;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The font sizes of a UI theme that a slide carries in its XML.
 */
@XmlRootElement(name = "theme")
public class XMLTheme {

	String titleFontSize;
	String listitemFontSize;

	public XMLTheme() {
	}

	public XMLTheme(UiTheme theme) {
		// A null UiTheme leaves both sizes null, so the theme element is written with no
		// attributes.
		if (theme != null) {
			this.titleFontSize = theme.getTitleFontSize();
			this.listitemFontSize = theme.getListitemFontSize();
		}
	}

	@XmlAttribute(name = "title_font_size")
	public String getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(String titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	@XmlAttribute(name = "listitem_font_size")
	public String getListitemFontSize() {
		return listitemFontSize;
	}

	public void setListitemFontSize(String listitemFontSize) {
		this.listitemFontSize = listitemFontSize;
	}

}
