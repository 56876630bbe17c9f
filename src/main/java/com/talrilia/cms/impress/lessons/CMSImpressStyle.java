/*
 * Holds one element's CSS declarations as a list of name/value properties that is bound to XML,
 * where each property is read from a "property" child of the "style" element. Callers add
 * declarations with put, look them up with get, and render them with toHtml as an inline HTML
 * style attribute. get falls back to "inherit" for any name it cannot find.
 */
package com.talrilia.cms.impress.lessons;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="style")
public class CMSImpressStyle {
	
	private ArrayList<CMSImpressStyleProperty> styleProperties;
	
	public ArrayList<CMSImpressStyleProperty> getStyleProperties() {
		return styleProperties;
	}
	@XmlElement(name="property")
	public void setStyleProperties(ArrayList<CMSImpressStyleProperty> styleProperties) {
		this.styleProperties = styleProperties;
	}
	public CMSImpressStyle()
	{
		styleProperties = new ArrayList<CMSImpressStyleProperty>();
	}
	public CMSImpressStyle(ArrayList<CMSImpressStyleProperty> styleProperties)
	{
		this.styleProperties = styleProperties;
	}
	
	/**
	 * A rule is stored only if it is non-null, non-empty and holds a colon. It is split on ":",
	 * and both parts are trimmed. For example, "color : red" stores name "color" with value "red".
	 * Only the text between the first and second colon becomes the value.
	 */
	public void put(String cssRule)
	{
		if(cssRule!=null )
		{
			if(cssRule.length()>0)
			{
				if(cssRule.contains(":"))
				{
					styleProperties.add(new CMSImpressStyleProperty(cssRule.split(":")[0].trim(),cssRule.split(":")[1].trim()));
				}
			}
		}
	}
	
	/**
	 * Names are trimmed and compared without regard to case. The loop does not stop at a match, so
	 * when names repeat, the last matching property wins. A null or blank name, or an empty list,
	 * returns "inherit".
	 */
	public String get(String name)
	{
		String value = "inherit";
		if(name!=null)
		{
			if(name.trim().length()>0)
			{
				if(styleProperties!=null)
				{
					if(!styleProperties.isEmpty())
					{
						for (CMSImpressStyleProperty cmsImpressStyleProperty : styleProperties) {
							if(cmsImpressStyleProperty.getName().trim().equalsIgnoreCase(name.trim())) {
								value = cmsImpressStyleProperty.getValue();
							}
						}
					}
				}
			}
		}
		return value;
	}
	
	/**
	 * An empty list gives "". Otherwise the output looks like " style='color : red ; ' ", with
	 * each declaration escaped for the attribute.
	 */
	public String toHtml() {
		StringBuffer html = new StringBuffer();

		if (!styleProperties.isEmpty()) {
			html.append(" style='");
			
			for (CMSImpressStyleProperty property : styleProperties) {
				 html.append(CMSImpressSlideUtils.escapeHtml(property.getName()+" : "+ property.getValue() + " ; "));
			}			
			html.append("' ");

		}
		
		return html.toString();
	}
}
