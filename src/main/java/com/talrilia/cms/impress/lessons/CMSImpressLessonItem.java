package com.talrilia.cms.impress.lessons;

/**
 * Base for lesson entries; type is "QUESTION" or "SLIDE", set by the service after conversion.
 */
public abstract class CMSImpressLessonItem {
	private String type; // question / slide

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Constructor for CMSImpressLessonItem.
	 */
	public CMSImpressLessonItem() {
	}

	/**
	 * Constructor for CMSImpressLessonItem.
	 * 
	 * @param itemId
	 * @param itemType
	 */
	public CMSImpressLessonItem(int itemId, String itemType) {
	}

	/**
	 * @param url
	 * @return
	 */
	public abstract String toHtml(String url);

	/**
	 * Returns available object
	 * 
	 * @return
	 */
	public CMSImpressLessonItem getLessonItem() {
		// Throws a NullPointerException if type was never set; any other type yields null.
		if (this.type.equalsIgnoreCase("QUESTION")) {
			return (CMSImpressQuestion) this;
		} else if (this.type.equalsIgnoreCase("SLIDE")) {
			return (CMSImpressSlide) this;
		} else {
			return null;
		}
	}

}
