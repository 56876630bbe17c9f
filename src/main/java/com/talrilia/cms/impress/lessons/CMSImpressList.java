package com.talrilia.cms.impress.lessons;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Top-level container of items; marshals each as an "item" element.
 */
@XmlRootElement(name = "list")
public class CMSImpressList {
	private ArrayList<CMSImpressItem> items;

	/**
	 * @return the items
	 */
	public ArrayList<CMSImpressItem> getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	@XmlElement(name = "item")
	public void setItems(ArrayList<CMSImpressItem> items) {
		this.items = items;
	}

	/**
	 * Constructor for CMSImpressList.
	 */
	public CMSImpressList() {
		this.items = new ArrayList<CMSImpressItem>();
	}

	/**
	 * Constructor for CMSImpressList.
	 * 
	 * @param items
	 */
	public CMSImpressList(ArrayList<CMSImpressItem> items) {
		// Keeps the given list itself; a null list makes later add and remove throw.
		this.items = items;
	}

	/**
	 * Adds CMSImpressItem to the list
	 * 
	 * @param cmsImpressItem
	 * @return
	 */
	public boolean add(CMSImpressItem cmsImpressItem) {
		if (cmsImpressItem != null) {
			this.items.add(cmsImpressItem);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds CMSImpressItems to the list
	 * 
	 * @param cmsImpressItems
	 * @return
	 */
	public boolean add(ArrayList<CMSImpressItem> cmsImpressItems) {
		// An empty or null list adds nothing and returns false.
		if (cmsImpressItems != null && !cmsImpressItems.isEmpty()) {
			this.items.addAll(cmsImpressItems);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes CMSImpressItem from the list
	 * 
	 * @param cmsImpressItem
	 */
	public void remove(CMSImpressItem cmsImpressItem) {
		// Removes only the first equal element.
		if (this.items.contains(cmsImpressItem)) {
			this.items.remove(cmsImpressItem);
		}
	}
}
