/*
 * A JAXB-mapped node of slide content (text, question, option or media) that forms a tree: each
 * fragment may hold child fragments and keeps a link to its container, either a lesson item or
 * another fragment. The constructors turn CMS and assessment objects into fragments by choosing a
 * type string and a duration in milliseconds. add sets the container link when building in code,
 * and the JAXB afterUnmarshal callback sets it when reading XML. toHtml walks the tree depth first
 * and emits nested div elements whose level class comes from that link; toString gives the
 * fragment as indented XML.
 */
package com.talrilia.jarvis;

import com.talrilia.apps.dao.AssessmentOption;
import com.talrilia.apps.dao.Question;
import com.talrilia.cms.lessons.CMSImage;
import com.talrilia.cms.lessons.CMSParagraph;
import com.talrilia.cms.lessons.CMSTextItem;
import com.talrilia.cms.lessons.CMSTitle;
import com.talrilia.cms.lessons.CMSTitle2;
import com.talrilia.cms.lessons.CMSVideo;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.transform.stream.StreamResult;

@XmlRootElement(name = "fragment")
public class JarvisFragment implements Comparable<JarvisFragment> {
	/**
	 * Ordering key for compareTo and the div id in toHtml; lesson item indexing renumbers
	 * top-level fragments from zero, while the question and option constructors fill it with the
	 * source record's id.
	 */
	private Integer index;
	private String content;
	private String fragmentType;
	private Integer fragmentDuration;
	/**
	 * Fragments rendered inside this one's div; null until a CMS constructor or add creates the
	 * list.
	 */
	private ArrayList<JarvisFragment> children;

	/**
	 * Kept out of the XML; holds the containing lesson item or fragment and is read only by
	 * getLevel.
	 */
	@XmlTransient
	private Object parent;

	public Integer getIndex() {
		return index;
	}

	@XmlAttribute(name = "index")
	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getType() {
		return fragmentType;
	}

	@XmlAttribute(name = "type")
	public void setType(String fragmentType) {
		this.fragmentType = fragmentType;
	}

	public String getContent() {
		return content;
	}

	@XmlElement(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	public Integer getDuration() {
		return fragmentDuration;
	}

	@XmlElement(name = "duration")
	public void setDuration(Integer fragmentDuration) {
		this.fragmentDuration = fragmentDuration;
	}

	public ArrayList<JarvisFragment> getChildren() {
		return children;
	}

	@XmlElement(name = "child")
	public void setChildren(ArrayList<JarvisFragment> children) {
		this.children = children;
	}

	public JarvisFragment() {
	}

	/**
	 * Duration defaults to 5000 ms, and children stays null until add creates the list.
	 */
	public JarvisFragment(Integer index, String type, String content) {
		this.index = index;
		this.content = content;
		this.fragmentType = type;
		this.fragmentDuration = 5000;
	}

	public JarvisFragment(Question question) {
		// Converts seconds to milliseconds, e.g. 12 seconds gives 12000.
		this.fragmentDuration = question.getDurationInSec().intValue() * 1000;
		this.index = question.getId();
		this.content = question.getQuestionText();
		this.fragmentType = "question";
	}

	public JarvisFragment(AssessmentOption option) {
		this.index = option.getId();
		this.fragmentDuration = 5000;
		this.content = option.getText();

		// Only a marking scheme of exactly 1 marks the option correct; null or any other value
		// gives a plain option.
		if (option.getMarkingScheme() != null && option.getMarkingScheme() == 1) {
			this.fragmentType = JarvisFragmentTypes.CORRECT_OPTION;
		} else {
			this.fragmentType = JarvisFragmentTypes.OPTION;
		}
	}

	public JarvisFragment(Integer index, CMSTitle cmsTitle) {
		this.index = index;
		this.children = new ArrayList<JarvisFragment>();
		this.content = cmsTitle.getText();
		this.fragmentType = JarvisFragmentTypes.TITLE;
		this.fragmentDuration = cmsTitle.getFragmentDuration();
	}

	public JarvisFragment(Integer index, CMSTitle2 cmsTitle2) {
		this.index = index;
		this.children = new ArrayList<JarvisFragment>();
		this.content = cmsTitle2.getText();
		this.fragmentType = JarvisFragmentTypes.TITLE2;
		this.fragmentDuration = cmsTitle2.getFragmentDuration();

	}

	public JarvisFragment(Integer index, CMSParagraph cmsParagraph) {
		this.index = index;
		this.children = new ArrayList<JarvisFragment>();
		this.content = cmsParagraph.getText();
		this.fragmentType = JarvisFragmentTypes.PARAGRAPH;
		this.fragmentDuration = cmsParagraph.getFragmentDuration();

	}

	public JarvisFragment(Integer index, CMSTextItem cmsTextItem) {
		this.index = index;
		this.children = new ArrayList<JarvisFragment>();
		this.content = cmsTextItem.getText();
		this.fragmentType = JarvisFragmentTypes.LIST_ITEM;
		this.fragmentDuration = cmsTextItem.getfragmentDuration();

	}

	public JarvisFragment(Integer index, CMSImage cmsImage) {
		this.index = index;
		this.children = new ArrayList<JarvisFragment>();
		this.content = cmsImage.getUrl();
		this.fragmentType = JarvisFragmentTypes.IMAGE;
		this.fragmentDuration = cmsImage.getFragmentDuration(); 

	}

	public JarvisFragment(Integer index, CMSVideo cmsVideo) {
		this.index = index;
		this.children = new ArrayList<JarvisFragment>();
		this.content = cmsVideo.getUrl();
		this.fragmentType = JarvisFragmentTypes.VIDEO;

	}

	/**
	 * Builds a new JAXB context on every call and writes this fragment with its children; on a
	 * JAXB failure it prints the trace and returns an empty string.
	 */
	@Override
	public String toString() {
		String xmlString = "";
		StringWriter out = new StringWriter();
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(JarvisFragment.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.marshal(this, new StreamResult(out));
			return out.toString();
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return xmlString;
	}

	/**
	 * JAXB calls this after reading the fragment, passing the enclosing object, so getLevel also
	 * works on trees loaded from XML.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		this.parent = parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	/**
	 * Depth is 0 under a lesson item and the container's depth plus one under a fragment, e.g. a
	 * child of a top-level fragment gets 1. A null container or any other type yields 0, the null
	 * case through the swallowed exception.
	 */
	private int getLevel() {
		int level = 0;
		try {
			if (parent.getClass().getName().contains("JarvisLessonItem")) {
				return 0;
			} else if (parent.getClass().getName().contains("JarvisFragment")) {
				return ((JarvisFragment) parent).getLevel() + 1;
			}
		} catch (Exception e) {
		}

		return level;
	}

	@Override
	public int compareTo(JarvisFragment compareFragment) {

		try {
			// Ascending by index; a null index on either side throws, is caught, and the pair
			// counts as equal.
			return this.index - compareFragment.getIndex();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Ignores null; otherwise appends the child, creating the list on first use, and makes this
	 * fragment its container so it renders one level deeper.
	 */
	public void add(JarvisFragment child) {

		try {
			if (child != null) {
				if (this.children == null) {
					this.children = new ArrayList<JarvisFragment>();
				}
				this.children.add(child);
				child.setParent(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String toHtml() {
		StringBuffer html = new StringBuffer();
		html.append("<div id='" + this.index + "' ");
		html.append("data-type='fragment' ");
		html.append("data-fragment-type='" + escapeAttribute(this.fragmentType.toLowerCase()) + "' ");
		html.append("data-duration='" + this.fragmentDuration + "' ");

		html.append("class=' fragment " + escapeAttribute(this.fragmentType.toLowerCase()) + " level-" + getLevel() + " '>");
		try {
			// The switch is case-sensitive, unlike the lowercased attributes above, so a type of
			// 'Image' falls to the default. Media types put the escaped URL in src; every other
			// type appends content as it stands, without escaping.
			switch (fragmentType) {
			case "image":
				html.append("<img src ='" + escapeAttribute(this.content) + "' >");
				break;

			case "video":
				html.append("<video src ='" + escapeAttribute(this.content) + "' ></video>");
				break;

			case "audio":
				html.append("<audio src ='" + escapeAttribute(this.content) + "' ></audio>");
				break;
				
			default:
				html.append(this.content);
				break;
			}

			if (children != null && !children.isEmpty()) {
				for (JarvisFragment child : children) {
					html.append(child.toHtml());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		html.append("</div>");
		return html.toString();
	}

	/**
	 * Replaces the five HTML-special characters so a value fits inside a quoted attribute, e.g.
	 * a&b<'c' becomes a&amp;b&lt;&#39;c&#39;; null becomes the text 'null'.
	 */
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

}
