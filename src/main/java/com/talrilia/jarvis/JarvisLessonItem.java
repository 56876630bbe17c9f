/*
 * A JAXB-mapped slide: attributes for ids, type, template, background and infographic type, plus a
 * list of top-level fragments with their children beneath them. Type lookups through get drive the
 * header, template conversion and profile filtering. modifyTempplate rebuilds the list for a new
 * template, applyProfile drops or renames notes for a viewer, and indexItems sorts and renumbers
 * fragments. toHtml indexes first and then wraps each fragment's HTML in one div.
 */
package com.talrilia.jarvis;

import java.util.ArrayList;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "lesson_item")
public class JarvisLessonItem {

	private String html;

	private Integer slideId;
	private Integer itemId;
	private String itemType;
	private String bgImage;
	private String bgColor;
	private Integer duration;
	private String template;
	private String infographicType;
	private ArrayList<JarvisFragment> fragments;

	public String getTemplate() {
		return template;
	}

	@XmlAttribute(name = "template")
	public void setTemplate(String template) {
		this.template = template;
	}

	public String getInfographicType() {
		return infographicType;
	}

	@XmlAttribute(name = "infographic_type")
	public void setInfographicType(String infographicType) {
		this.infographicType = infographicType;
	}

	public String getBgImage() {
		return bgImage;
	}

	@XmlAttribute(name = "bg_image")
	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public String getBgColor() {
		return bgColor;
	}

	@XmlAttribute(name = "bg_color")
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getHtml() {
		return html;
	}

	@XmlElement(name = "html")
	public void setHtml(String html) {
		this.html = html;
	}

	/**
	 * A missing slide id reads as 0, so the rendered div id is a number.
	 */
	public Integer getSlideId() {
		if (slideId == null) {
			return 0;
		} else {
			return slideId;
		}
	}

	@XmlAttribute(name = "slide_id")
	public void setSlideId(Integer slideId) {
		this.slideId = slideId;
	}

	public Integer getItemId() {
		return itemId;
	}

	@XmlAttribute(name = "item_id")
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public String getItemType() {
		return itemType;
	}

	@XmlAttribute(name = "item_type")
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public ArrayList<JarvisFragment> getFragments() {
		return fragments;
	}

	@XmlElement(name = "fragment")
	public void setFragments(ArrayList<JarvisFragment> fragments) {
		this.fragments = fragments;
	}

	public Integer getDuration() {
		return duration;
	}

	@XmlAttribute(name = "duration")
	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	/**
	 * Returns the first fragment whose type matches case-insensitively, or null for an empty list
	 * or a null or empty type. 'SLIDE' is an alias for the title fragment, so an item of type
	 * slide takes its header from its title.
	 */
	public JarvisFragment get(String fragmentType) {

		if (fragments != null && !fragments.isEmpty() && fragmentType != null && !fragmentType.isEmpty()) {

			if (fragmentType.equalsIgnoreCase("SLIDE")) {
				return get("title");
			}

			for (JarvisFragment fragment : fragments) {
				if (fragment.getType().equalsIgnoreCase(fragmentType)) {
					return fragment;
				}
			}
		}
		return null;

	}

	/**
	 * Passes each fragment through add in order; a null or empty argument leaves the list as it
	 * was, possibly still null.
	 */
	public void addAll(ArrayList<JarvisFragment> newFragments) {
		try {
			if (newFragments != null && !newFragments.isEmpty()) {
				if (fragments == null) {
					this.fragments = new ArrayList<JarvisFragment>();
				}

				for (JarvisFragment newFragment : newFragments) {
					this.add(newFragment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void add(JarvisFragment newFragment) {
		try {
			if (newFragment != null) {
				if (fragments == null) {
					this.fragments = new ArrayList<JarvisFragment>();
				}
				this.fragments.add(newFragment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no list yet, contains throws, the error is printed, and nothing changes.
	 */
	public void remove(JarvisFragment fragment) {
		try {
			if (fragment != null) {
				if (fragments.contains(fragment)) {
					this.fragments.remove(fragment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sorts by current index and renumbers from zero, e.g. indexes 7, 3, 9 become 1, 0, 2 in
	 * place. Only top-level fragments are renumbered; children keep their indexes.
	 */
	public void indexItems() {
		if (fragments != null && !fragments.isEmpty()) {

			ArrayList<JarvisFragment> sortedFragments = new ArrayList<JarvisFragment>();
			// sortedFragments now refers to the field's own list, so the sort reorders fragments
			// directly.
			sortedFragments = fragments;
			Collections.sort(sortedFragments);

			int index = 0;
			for (JarvisFragment sortedFragment : sortedFragments) {
				if (sortedFragment != null) {
					sortedFragment.setIndex(index++);
				}
			}

			this.fragments = sortedFragments;
		} else {
			// An empty or missing list is only reported on standard error.
			System.err.println("no fragments exist in this");
		}
	}

	/**
	 * Uses the item type as the fragment type to look up, e.g. type slide resolves to the title
	 * fragment; gives 'no-title' when none matches.
	 */
	public String getHeader() {
		JarvisFragment headFragment = get(itemType);
		if (headFragment != null) {
			return headFragment.getContent();
		} else {
			return "no-title";
		}
	}

	/**
	 * Filtering changes this item's fragments, so later renders see the reduced list too.
	 */
	public String toHtml(String profile) {
		applyProfile(profile);
		return toHtml();
	}

	public String toHtml() {
		try {
			// Indexing first makes each fragment's div id match its sorted position. A null item
			// type, template or infographic type throws in toLowerCase and the whole render
			// returns an empty string; null background values render as the text 'null'.
			indexItems();
			StringBuffer html = new StringBuffer();
			html.append("<div id='" + getSlideId() + "' ");
			html.append("data-item-id='" + getItemId() + "' ");
			html.append("data-type='" + escapeAttribute(getItemType().toLowerCase()) + "' ");
			html.append("data-duration='" + this.duration + "' ");
			html.append("data-template='" + escapeAttribute(template.toLowerCase()) + "' ");
			html.append("data-background-color='" + escapeAttribute(this.bgColor) + "' ");
			html.append("data-background-image='" + escapeAttribute(this.bgImage) + "' ");
			html.append("data-infographic-type='" + escapeAttribute(infographicType.toLowerCase()) + "' ");

			html.append(
					"class=' content " + escapeAttribute(itemType) + " " + escapeAttribute(template.toLowerCase()) + " " + escapeAttribute(infographicType.toLowerCase()) + " ' >");

			if (fragments != null) {
				for (JarvisFragment fragment : fragments) {
					html.append(fragment.toHtml());
				}
			}
			html.append("</div>");
			return html.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	private static String escapeAttribute(Object value) {
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&#39;"); break;
			default: escaped.append(c); break;
			}
		}
		return escaped.toString();
	}

	/**
	 * Conversion runs before filtering, so notes are carried into the new template before the
	 * profile drops or renames them.
	 */
	public void convertFor(String newTemplate, String profile) {
		modifyTempplate(newTemplate);
		applyProfile(profile);
	}

	/**
	 * Rebuilds the fragments for a template listed in JarvisTemplateTypes; the name is uppercased
	 * for matching and stored lowercased. A null, empty, unknown or current template leaves
	 * everything unchanged.
	 */
	public void modifyTempplate(String newTemplate) {
		StringBuffer content = new StringBuffer();
		newTemplate = newTemplate == null ? null : newTemplate.toUpperCase();

		ArrayList<JarvisFragment> newfragments = new ArrayList<JarvisFragment>();

		/*
		 * get the new list of fragments based on the new template
		 */

		if (newTemplate != null && !newTemplate.isEmpty()) {

			// equalsIgnoreCase lets the stored lowercase template match the uppercased argument,
			// so applying the current template again does nothing.
			if (JarvisTemplateTypes.contains(newTemplate) && !newTemplate.equalsIgnoreCase(this.template)) {
				if (fragments == null) {
					this.fragments = new ArrayList<JarvisFragment>();
				}

				// Names overlap, so the most specific checks come first: TITLE_PARAGRAPH also
				// contains TITLE and PARAGRAPH, and 2TITLE contains TITLE. Only one of these
				// branches runs; the LIST, TREE, IMAGE and VIDEO checks below add to its result.
				if (newTemplate.contains("2TITLE")) {
					// should have title / title2
					newfragments.add(get("title"));
					newfragments.add(get("title2"));
				} else if (newTemplate.contains("TITLE_PARAGRAPH")) {
					// should have title / paragraph
					newfragments.add(get("title"));
					// Joins the first paragraph's text and every list item's text in list order,
					// with no separator, e.g. paragraph 'A' with items 'b' and 'c' gives 'Abc'.
					content.append(get("paragraph") == null ? "" : get("paragraph").getContent());
					for (JarvisFragment fragment : fragments) {
						if (fragment.getType().equalsIgnoreCase("list-item")) {
							content.append(fragment.getContent());
						}
					}

					// The merged paragraph is a new fragment with index 0 and the 5000 ms default,
					// so the old paragraph's duration is not kept.
					newfragments.add(new JarvisFragment(0, JarvisFragmentTypes.PARAGRAPH, content.toString()));
				} else if (newTemplate.contains("PARAGRAPH_TITLE")) {
					// should have paragraph / title
					content.append(get("paragraph") == null ? "" : get("paragraph").getContent());
					for (JarvisFragment fragment : fragments) {
						if (fragment.getType().equalsIgnoreCase("list-item")) {
							content.append(fragment.getContent());
						}
					}

					newfragments.add(new JarvisFragment(0, JarvisFragmentTypes.PARAGRAPH, content.toString()));
					newfragments.add(get("title"));
				} else if (newTemplate.contains("TITLE")) {
					// should have title
					newfragments.add(get("title"));
				} else if (newTemplate.contains("PARAGRAPH")) {
					// should have paragraph

					content.append(get("paragraph") == null ? "" : get("paragraph").getContent());
					for (JarvisFragment fragment : fragments) {
						if (fragment.getType().equalsIgnoreCase("list-item")) {
							content.append(fragment.getContent());
						}
					}

					newfragments.add(new JarvisFragment(0, JarvisFragmentTypes.PARAGRAPH, content.toString()));
				}

				// List items keep their order, and each paragraph is retyped to list-item on the
				// existing object, so the retyped paragraph stays a list item in this slide.
				if (newTemplate.contains("LIST") && fragments != null && !fragments.isEmpty()) {
					for (JarvisFragment fragment : fragments) {
						if (fragment.getType().equalsIgnoreCase("list-item")) {
							newfragments.add(fragment);
						} else if (fragment.getType().equalsIgnoreCase("paragraph")) {
							fragment.setType("list-item");
							newfragments.add(fragment);
						}
					}
				}

				// Tree templates get the same treatment as list templates.
				if (newTemplate.contains("TREE") && fragments != null && !fragments.isEmpty()) {
					for (JarvisFragment fragment : fragments) {
						if (fragment.getType().equalsIgnoreCase("list-item")) {
							newfragments.add(fragment);
						} else if (fragment.getType().equalsIgnoreCase("paragraph")) {
							fragment.setType("list-item");
							newfragments.add(fragment);
						}
					}
				}

				if (newTemplate.contains("IMAGE")) {
					newfragments.add(get("image"));
				}

				if (newTemplate.contains("VIDEO")) {
					newfragments.add(get("video"));
				}

				// Notes fragments carry over to every template. Lookups that find nothing add
				// null, and removeAll strips all of those nulls, so missing parts simply vanish.
				newfragments.add(get("teacher-notes"));
				newfragments.add(get("student-notes"));
				newfragments.removeAll(Collections.singleton(null));

				// The old list is emptied before it is replaced, so any list earlier returned by
				// getFragments now reads as empty.
				fragments.clear();
				fragments = newfragments;
				this.template = newTemplate.toLowerCase();

			}

		}

	}
	
	/**
	 * Filters for a viewer: undefined fragments are dropped except for edit; trainer keeps teacher
	 * notes and drops student notes, student does the reverse, and the kept notes are retyped to
	 * 'notes' on the fragment itself. Any other profile drops only undefined, and a null profile
	 * changes nothing.
	 */
	public void applyProfile(String profile) {
		if (profile != null) {
			String notesClass = "";
			ArrayList<JarvisFragment> finalFragments = new ArrayList<JarvisFragment>();

			ArrayList<String> excludeClassList = new ArrayList<String>();
			excludeClassList.add(JarvisFragmentTypes.UNDEFINED);

			switch (profile) {
			case "trainer":
				notesClass = JarvisFragmentTypes.TEACHER_NOTES;
				excludeClassList.add(JarvisFragmentTypes.STUDENT_NOTES);
				break;

			case "student":
				notesClass = JarvisFragmentTypes.STUDENT_NOTES;
				excludeClassList.add(JarvisFragmentTypes.TEACHER_NOTES);
				break;

			case "edit":
				excludeClassList.remove(JarvisFragmentTypes.UNDEFINED);
				break;
			default:
				break;
			}

			if (fragments == null) {
				this.fragments = new ArrayList<JarvisFragment>();
			}
			// A fragment with a null type throws; the fragments collected so far are kept, and the
			// refill below drops the rest.
			try {
				for (JarvisFragment fragment : fragments) {
					if (!excludeClassList.contains(fragment.getType().toLowerCase())) {
						if (notesClass.equalsIgnoreCase(fragment.getType().toLowerCase())) {
							fragment.setType("notes");
						}
						finalFragments.add(fragment);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The list is refilled in place, so references to it see the filtered contents, and
			// indexItems then renumbers them from zero.
			fragments.clear();
			fragments.addAll(finalFragments);

			indexItems();
		}
	}

}
