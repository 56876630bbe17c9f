/*
 * JAXB root for a lesson: an id attribute, mobile and desktop theme ids, and an ordered list of
 * lesson items, each written as a lesson_item element. add and remove change only the list; unlike
 * fragment add, no container link is set on the item.
 */
package com.talrilia.jarvis;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "jarvis_lesson")
public class JarvisLesson {
	private Integer lessonId;
	private Integer mobileThemeId;
	private Integer desktopThemeId;
	private ArrayList<JarvisLessonItem> lessonItems;

	public Integer getMobileThemeId() {
		return mobileThemeId;
	}

	@XmlElement(name = "mobile_theme")
	public void setMobileThemeId(Integer mobileThemeId) {
		this.mobileThemeId = mobileThemeId;
	}

	public Integer getDesktopThemeId() {
		return desktopThemeId;
	}

	@XmlElement(name = "desktop_theme")
	public void setDesktopThemeId(Integer desktopThemeId) {
		this.desktopThemeId = desktopThemeId;
	}

	public ArrayList<JarvisLessonItem> getLessonItems() {
		return lessonItems;
	}

	@XmlElement(name = "lesson_item")
	public void setLessonItems(ArrayList<JarvisLessonItem> lessonItems) {
		this.lessonItems = lessonItems;
	}

	public Integer getLessonId() {
		return lessonId;
	}

	@XmlAttribute(name = "lesson_id")
	public void setLessonId(Integer lessonId) {
		this.lessonId = lessonId;
	}

	/**
	 * Ignores null and creates the list on first use; the same item can be added more than once.
	 */
	public void add(JarvisLessonItem lessonItem) {
		try {
			if (lessonItem != null) {
				if (lessonItems == null) {
					this.lessonItems = new ArrayList<JarvisLessonItem>();
				}

				this.lessonItems.add(lessonItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes only the first match; with no list yet it does nothing. JarvisLessonItem declares no
	 * equals, so matching is by identity.
	 */
	public void remove(JarvisLessonItem lessonItem) {
		try {
			if (lessonItems != null) {
				if (lessonItems.contains(lessonItem)) {
					this.lessonItems.remove(lessonItem);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
