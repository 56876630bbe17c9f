/*
 * Renders a slide's items into HTML fragments with static methods, separately from the items' own
 * toHtml. Text items become headings, paragraphs or list items with one nested list, media items
 * become video, audio or img tags, and a style object becomes an inline style attribute. Text is
 * reduced to its visible characters with jsoup and then escaped, and URLs and style values are
 * escaped before output.
 */
package com.talrilia.cms.impress.lessons;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class CMSImpressSlideUtils {
	
	/**
	 * A null slide gives ""; otherwise the items' fragments are joined in list order.
	 */
	public static String getHtml( CMSImpressSlide cmsImpressSlide ){
		
		StringBuffer html = new StringBuffer();
		
		if( cmsImpressSlide != null ){
			
			ArrayList<CMSImpressItem> slideItems = cmsImpressSlide.getList().getItems();
			
			for(CMSImpressItem cmsImpressItem : slideItems ){
				
				html.append( CMSImpressSlideUtils.getHtml( cmsImpressItem ) );
			}	
		}
		
		return html.toString();
	}
	
	public static String getHtml( CMSImpressItem item ){
		
		StringBuffer html = new StringBuffer();
		
		switch( item.getType() ){
		
		case "text" : 
			
			switch( item.getText().getType() ){
			
			case "title" :
				
				html.append( "<h3" + CMSImpressSlideUtils.getHtml( item.getStyle()) + ">" );
				// jsoup's text() drops tags and decodes entities, so "<b>A&amp;B</b>" becomes
				// "A&B" and is escaped back to "A&amp;B".
				html.append( escapeHtml( Jsoup.parse( item.getText().getText() ).text() ) );
				html.append( "</h3>" );
			
				break;
			
			case "paragraph" :				
				
				html.append( "<p" + CMSImpressSlideUtils.getHtml( item.getStyle()) + ">" );
				html.append( escapeHtml( Jsoup.parse( item.getText().getText() ).text() ) );
				html.append( "</p>" );
				
				break;
			
			case "list-item" :
				
				html.append( "<li" + CMSImpressSlideUtils.getHtml( item.getStyle()) + ">" );
				html.append( escapeHtml( Jsoup.parse( item.getText().getText() ).text() ) );
				
				// Only one level of children is rendered, and children whose visible text is empty
				// get no li.
				if( (item.getChildren() != null) && (!item.getChildren().isEmpty())){
					
					html.append("<ul>");
					
					for( CMSImpressItem child : item.getChildren() ){
						
						if( !Jsoup.parse( child.getText().getText() ).text().equalsIgnoreCase("") ){
							
							html.append( "<li" + CMSImpressSlideUtils.getHtml( child.getStyle()) + ">" );
							html.append( escapeHtml( Jsoup.parse( child.getText().getText() ).text() ) );
							html.append("</li>");
						}

					}
					
					html.append("</ul>");
				}
				
				html.append( "</li>" );
			
				break;
			}
		
			
			// Text types other than title, paragraph and list-item append nothing.
			break;
			
		case "video" : 	
			
			html.append( "<video " + CMSImpressSlideUtils.getHtml( item.getStyle()) + " src ='");
			html.append( escapeHtml( item.getVideo().getUrl() ) );
			html.append("' >");
			
			break;
			
		case "audio" :
			
			// Unlike video and image, audio gets no style attribute.
			html.append( "<audio src ='");
			html.append( escapeHtml( item.getAudio().getUrl() ) );
			html.append("' >");
			
			break;
			
		case "image" : 
			
			html.append( "<img " + CMSImpressSlideUtils.getHtml( item.getStyle()) + " src ='");
			html.append( escapeHtml( item.getImage().getUrl() ) );
			html.append("' >");	
			
			break;
			
		default : 
			html.append( "" );
			}
		
		return html.toString();
	}
	
	/**
	 * Returns "" for a null style or one with no properties. Example: color red gives "
	 * style='color : red ; ' ".
	 */
	public static String getHtml( CMSImpressStyle style ){
		
		StringBuffer html = new StringBuffer();
		
		if( (style != null) && (!style.getStyleProperties().isEmpty()) ){
			
			html.append( " style='" );
			
			for( CMSImpressStyleProperty property : style.getStyleProperties() ){
				
				html.append( escapeHtml( property.getName() + " : "  + property.getValue() + " ; " ) );
				
			}
			
			html.append("' ");	
		}
		
		return html.toString();
	}

	/**
	 * & is replaced first so the entities added later keep their own ampersand; null becomes the
	 * text "null".
	 */
	static String escapeHtml( String value ){

		return String.valueOf( value ).replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
				.replace( "\"", "&quot;" ).replace( "'", "&#39;" );
	}

}
