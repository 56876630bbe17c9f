package com.talrilia.cms.impress.lessons;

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

/**
 * A content item of one kind (text, image, video or audio) with a style and nested child items;
 * marshals to XML as "item" and renders itself as nested HTML divs.
 */
@XmlRootElement(name = "item")
public class CMSImpressItem implements Comparable<CMSImpressItem> {
	private int id;
	private int duration;
	private String type;
	private CMSImpressText text;
	private CMSImpressImage image;
	private CMSImpressVideo video;
	private CMSImpressAudio audio;
	private CMSImpressStyle style;
	private ArrayList<CMSImpressItem> children;
	/**
	 * Left out of XML so the parent back-reference does not make marshalling cycle; set by JAXB
	 * after unmarshal or by hand.
	 */
	@XmlTransient
	private Object parent;

	/**
	 * @return the duration
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	@XmlAttribute(name = "duration")
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	@XmlElement(name = "id")
	public void setId(int id) {
		this.id = id;
	}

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
	@XmlAttribute(name = "type")
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the text
	 */
	public CMSImpressText getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	@XmlElement(name = "text")
	public void setText(CMSImpressText text) {
		this.text = text;
	}

	/**
	 * @return the image
	 */
	public CMSImpressImage getImage() {
		return image;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	@XmlElement(name = "image")
	public void setImage(CMSImpressImage image) {
		this.image = image;
	}

	/**
	 * @return the video
	 */
	public CMSImpressVideo getVideo() {
		return video;
	}

	/**
	 * @param video
	 *            the video to set
	 */
	@XmlElement(name = "video")
	public void setVideo(CMSImpressVideo video) {
		this.video = video;
	}

	/**
	 * @return the audio
	 */
	public CMSImpressAudio getAudio() {
		return audio;
	}

	/**
	 * @param audio
	 *            the audio to set
	 */
	@XmlElement(name = "audio")
	public void setAudio(CMSImpressAudio audio) {
		this.audio = audio;
	}

	/**
	 * @return the style
	 */
	public CMSImpressStyle getStyle() {
		return style;
	}

	/**
	 * @param style
	 *            the style to set
	 */
	@XmlElement(name = "style")
	public void setStyle(CMSImpressStyle style) {
		this.style = style;
	}

	/**
	 * @return the children
	 */
	public ArrayList<CMSImpressItem> getChildren() {
		return children;
	}

	/**
	 * @param children
	 *            the children to set
	 */
	@XmlElement(name = "child")
	public void setChildren(ArrayList<CMSImpressItem> children) {
		this.children = children;
	}

	/**
	 * JAXB calls this after unmarshalling; the parent is the enclosing list or item, which
	 * getLevel uses for nesting depth.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		this.parent = parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	/**
	 * Get the most detailed type i.e. type of text
	 * 
	 * @return
	 */
	public String getDetailedType() {
		// Any failure, for example a null text type, falls back to the item type rather than
		// throwing.
		try {
			// A non-empty text type wins over the item type, so a "text" item reports e.g. "title"
			// or "paragraph".
			if (text != null && text.getType().length() > 0) {
				return getTextType();
			} else {
				return this.type;
			}

		} catch (Exception e) {
			return this.type;
		}

	}

	/**
	 * Returns type of text, undefined if type is empty
	 * 
	 * @return
	 */
	private String getTextType() {
		try {
			if (text.getType().length() > 0) {
				return text.getType();
			} else {
				return CMSImpressItemDetailedTypes.UNDEFINED;
			}

		} catch (Exception e) {
			return CMSImpressItemDetailedTypes.UNDEFINED;
		}

	}

	/**
	 * Constructor for CMSImpressItem.
	 */
	public CMSImpressItem() {
		this.children = new ArrayList<CMSImpressItem>();
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param idx
	 * @param text
	 * @param style
	 */
	public CMSImpressItem(Integer idx, CMSImpressText text, CMSImpressStyle style) {

		// Unboxing a null idx throws a NullPointerException here.
		this.id = idx;
		this.text = text;
		this.style = style;
		this.type = "text";
		this.children = new ArrayList<CMSImpressItem>();
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param idx
	 * @param image
	 * @param style
	 */
	public CMSImpressItem(Integer idx, CMSImpressImage image, CMSImpressStyle style) {

		this.id = idx;
		this.image = image;
		this.style = style;
		this.type = "image";
		this.children = new ArrayList<CMSImpressItem>();
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param idx
	 * @param video
	 * @param style
	 */
	public CMSImpressItem(Integer idx, CMSImpressVideo video, CMSImpressStyle style) {

		this.id = idx;
		this.video = video;
		this.style = style;
		this.type = "video";
		this.children = new ArrayList<CMSImpressItem>();
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param audio
	 * @param style
	 */
	public CMSImpressItem(CMSImpressAudio audio, CMSImpressStyle style) {

		// The id is not set by this constructor, so it stays 0.
		this.audio = audio;
		this.style = style;
		this.type = "audio";
		this.children = new ArrayList<CMSImpressItem>();
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param cmsTitle
	 */
	public CMSImpressItem(CMSTitle cmsTitle) {
		this.style = new CMSImpressStyle();
		this.type = "text";
		this.children = new ArrayList<CMSImpressItem>();
		// Text constructors built from lesson elements tag the text with its detailed type
		// ("title", "title2", "paragraph", "list-item") and use a default style.
		this.text = new CMSImpressText("title", cmsTitle.getText());
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param cmsTitle2
	 */
	public CMSImpressItem(CMSTitle2 cmsTitle2) {
		this.style = new CMSImpressStyle();
		this.type = "text";
		this.children = new ArrayList<CMSImpressItem>();

		this.text = new CMSImpressText("title2", cmsTitle2.getText());
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param cmsParagraph
	 */
	public CMSImpressItem(CMSParagraph cmsParagraph) {
		this.style = new CMSImpressStyle();
		this.type = "text";
		this.children = new ArrayList<CMSImpressItem>();

		this.text = new CMSImpressText("paragraph", cmsParagraph.getText());
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param cmsTextItem
	 */
	public CMSImpressItem(CMSTextItem cmsTextItem) {
		this.style = new CMSImpressStyle();
		this.type = "text";
		this.children = new ArrayList<CMSImpressItem>();

		this.text = new CMSImpressText("list-item", cmsTextItem.getText());
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param cmsImage
	 */
	public CMSImpressItem(CMSImage cmsImage) {
		this.style = new CMSImpressStyle();
		this.type = "image";
		this.children = new ArrayList<CMSImpressItem>();

		this.image = new CMSImpressImage(cmsImage.getUrl(), cmsImage.getTitle(), cmsImage.getDescription());
	}

	/**
	 * Constructor for CMSImpressItem.
	 * 
	 * @param cmsVideo
	 */
	public CMSImpressItem(CMSVideo cmsVideo) {
		this.style = new CMSImpressStyle();
		this.type = "video";
		this.children = new ArrayList<CMSImpressItem>();

		this.video = new CMSImpressVideo(cmsVideo.getUrl(), cmsVideo.getTitle(), cmsVideo.getDescription());
	}

	/**
	 * Convert to XML
	 */
	@Override
	public String toString() {
		StringWriter out = new StringWriter();

		try {
			// A new JAXB context is built on each call; a marshalling failure prints the trace and
			// yields an empty string.
			JAXBContext jaxbContext = JAXBContext.newInstance(CMSImpressItem.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			// output pretty printed
			jaxbMarshaller.marshal(this, new StreamResult(out));
			return out.toString();
		} catch (JAXBException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns the CMSImpressItem in html format with current data
	 * 
	 * @return
	 */
	public String toHtml() {
		StringBuffer html = new StringBuffer();
		// Detailed type and level go into the class list, e.g. class=' item title level-1 ', so
		// styles can select by kind and depth; style must be non-null.
		html.append("<div id='" + this.id + "' " 
				+ "duration='"+this.getDuration() + "' "
				+ "data-type='" + escapeAttribute(getDetailedType()) + "' " 
				+ "class=' item " 
				+ escapeAttribute(getDetailedType())+ " level-" + this.getLevel()
				+ " ' " 
				+ this.style.toHtml() + " >");

		// Any failure in the body or in a child, such as a missing image for an "image" item,
		// makes the whole item render as an empty string.
		try {
			switch (type) {

			case "image":
				html.append("<img src ='" + escapeAttribute(image.getUrl()) + "' >");
				break;

			case "video":
				html.append("<video src ='" + escapeAttribute(video.getUrl()) + "' ></video>");
				break;

			case "audio":
				html.append("<audio src ='" + escapeAttribute(audio.getUrl()) + "' ></audio>");
				break;

			case "text":
				// Text is appended as returned by getCleanText, without escaping here.
				html.append(text.getCleanText());
				break;
			default:
				html.append("");
			}

			if (children != null && !children.isEmpty()) {
				// Children render recursively inside this item's div, before it is closed.
				for (CMSImpressItem child : children) {
					html.append(child.toHtml());
				}
			}

		} catch (Exception e) {
			return "";
		}
		html.append("</div>");
		return html.toString();
	}

	/**
	 * Escapes the five HTML-sensitive characters for use inside single- or double-quoted
	 * attributes; null becomes the text "null".
	 */
	private static String escapeAttribute(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Depth below the enclosing list: an item directly under a list is 0, its child 1, and so on;
	 * with no parent or on any failure it is 0.
	 */
	private int getLevel() {
		int level = 0;
		try {
			// Matches by class name substring, so any class whose name contains "CMSImpressList"
			// counts as a list.
			if (parent.getClass().getName().contains("CMSImpressList")) {
				return 0;
			} else if (parent.getClass().getName().contains("CMSImpressItem")) {
				level = ((CMSImpressItem) parent).getLevel() + 1;
			}
		} catch (Exception e) {

		}
		return level;
	}

	@Override
	public int compareTo(CMSImpressItem compareItem) {
		try {
			int compareId = compareItem.getId();
			// Orders by id; subtraction can overflow when ids have opposite signs and very large
			// magnitudes.
			return this.id - compareId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
