/*
 * Holds a lesson's ordered content items, which are questions or slides, in a list that starts
 * empty. add refuses null and returns false for it, so callers can pass conversion results that
 * may be null without checking them first.
 */
package com.talrilia.cms.impress.lessons;

import java.util.ArrayList;

public class CMSImpressLesson {
	private ArrayList<CMSImpressLessonItem> contentItems = new ArrayList<CMSImpressLessonItem>();

	public ArrayList<CMSImpressLessonItem> getContentItems() {
		return contentItems;
	}

	public void setContentItems(ArrayList<CMSImpressLessonItem> contentItems) {
		this.contentItems = contentItems;
	}

	public boolean add(CMSImpressLessonItem cmsImpressLessonItem) {
		try {
			if (cmsImpressLessonItem == null) {
				return false;
			} else {
				this.contentItems.add(cmsImpressLessonItem);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

}
