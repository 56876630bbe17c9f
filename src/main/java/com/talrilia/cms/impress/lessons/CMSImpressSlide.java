/*
 * Describes one presentation slide, which JAXB binds to an impress_slide element. Its attributes
 * give template, infographic type, position, background and duration, and its list element holds
 * the slide's items. Setters normalise empty input, and the getClean methods derive output values
 * from the stored ones. toHtml combines them into a div with class, style and data attributes
 * followed by each item's own HTML, choosing the background image by target. getItem looks items
 * up by detailed type, indexItems renumbers them in sorted order, and toString marshals the slide
 * back to formatted XML.
 */
package com.talrilia.cms.impress.lessons;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.transform.stream.StreamResult;

@XmlRootElement( name = "impress_slide")
public class CMSImpressSlide extends CMSImpressLessonItem {

	private String template, infographic_type;
	private int id, x_axis, y_axis, z_axis;
	private String bg_image , bg_color;
	/**
	 * Created empty by the no-argument constructor that JAXB uses; toHtml, getItem and indexItems
	 * all read items from it.
	 */
	private CMSImpressList list;
	private String html;
	
	/**
	 * Stays 0 when the XML has no duration attribute, because the setter that substitutes 5000
	 * runs only for a supplied value.
	 */
	private int duration;
	public String getTemplate() {
		return template;
	}

	@XmlAttribute( name = "template" )
	public void setTemplate(String template) {
		this.template = template;
	}


	public String getInfographicType() {
		return infographic_type;
	}

	@XmlAttribute( name = "infographic_type" )
	public void setInfographicType(String infographic_type) {
		this.infographic_type = infographic_type;
	}

	public int getId() {
		return id;
	}

	@XmlAttribute( name = "id" )
	public void setId(int id) {
		this.id = id;
	}

	public int getX_axis() {
		return x_axis;
	}

	@XmlAttribute( name = "x_axis" )
	public void setX_axis(int x_axis) {
		this.x_axis = x_axis;
	}



	public int getY_axis() {
		return y_axis;
	}

	@XmlAttribute( name = "y_axis" )
	public void setY_axis(int y_axis) {
		this.y_axis = y_axis;
	}



	public int getZ_axis() {
		return z_axis;
	}
	@XmlAttribute( name = "z_axis" )
	public void setZ_axis(int z_axis) {
		this.z_axis = z_axis;
	}

	/**
	 * @return the bg_image
	 */
	public String getBgImage() {
		return bg_image;
	}

	/**
	 * For "desktop", every _desktop is removed and .png is then rewritten, so "a.png" and
	 * "a_desktop.png" both give "a_desktop.png", while "a.jpg" is unchanged. For "mobile",
	 * "a_desktop_desktop.png" becomes "a_desktop.png" and then "a.png". Any other target returns
	 * the stored value. A slide read without a bg_image gives "none", as the setter stores it.
	 */
	public String getCleanBgImage(String target){

		String bg_image_clean = new String();

		if( bg_image == null ){

			bg_image_clean = "none";
		}
		else if( target.trim().equalsIgnoreCase( "desktop" )){

			bg_image_clean = bg_image.replace( "_desktop" , "" ).replace( ".png", "_desktop.png");
		
		}
		else if ( target.trim().equalsIgnoreCase( "mobile" ) ){
			
			bg_image_clean = bg_image.replace( "_desktop_desktop" , "_desktop" ).replace( "_desktop.png" , ".png" );
		}
		else{
			
			bg_image_clean = bg_image;
		}
		
		return bg_image_clean;
	}
	
	public int getDuration() {
		return duration;
	}

	/**
	 * @param duration the duration to set
	 */
	@XmlAttribute( name = "duration" )
	public void setDuration(int duration) {
		
		// Zero and negative values both become 5000.
		if( duration > 0 ){
			
			this.duration = duration;
		}
		else{
			
			this.duration = 5000;
		}
		
	}

	/**
	 * @param bg_image the bg_image to set
	 */
	@XmlAttribute( name = "bg_image" )
	public void setBgImage(String bg_image) {
		// The "none" stored here contains neither _desktop nor .png, so getCleanBgImage returns it
		// unchanged for every target.
		if ((bg_image != null) && (!bg_image.isEmpty())) {
			this.bg_image = bg_image;
		}
		else{  
			this.bg_image = "none";
		}
	}

	/**
	 * @return the bg_color
	 */
	public String getBgColor() {
		return bg_color;
	}

	/**
	 * Null, empty, anything not starting with '#' (including the setter's "none"), and pure black
	 * or white all give "inherit". Example: "#FFFFFF" gives "inherit", while "#ff0000" is kept.
	 */
	public String getCleanBgColor(){

		String bg_color_clean = new String();

		if (( bg_color == null ) || ( bg_color.isEmpty() ) ){

			bg_color_clean = "inherit";
		}	
		else if( (!bg_color.startsWith( "#" )) || bg_color.equalsIgnoreCase("#000000" ) || bg_color.equalsIgnoreCase("#ffffff" ) ){

			bg_color_clean = "inherit";
		}
		else{
			
			bg_color_clean = bg_color;	
		}
		
		return bg_color_clean;
	}
	/**
	 * @param bg_color the bg_color to set
	 */
	@XmlAttribute( name  = "bg_color" )
	public void setBgColor(String bg_color) {
		if ((bg_color != null) && (!bg_color.isEmpty())) {
			this.bg_color = (bg_color);
		}
		else{
			
			this.bg_color = "none";
		}
	}

	/**
	 * @return the list
	 */
	public CMSImpressList getList() {
		return list;
	}

	/**
	 * @param list the list to set
	 */
	@XmlElement( name = "list" )
	public void setList(CMSImpressList list) {
		this.list = list;
	}

	/**
	 * @return the html
	 */
	public String getHtml() {
		return html;
	}

	/**
	 * @param html the html to set
	 */
	@XmlElement( name = "html" )
	public void setHtml(String html) {
		this.html = (html);
	}

	/**
	 * Starts the items list empty so that toHtml and getItem can iterate it on a slide built
	 * without a list element.
	 */
	public CMSImpressSlide(){

		id = 0;
		list = new CMSImpressList();
	}

	public CMSImpressSlide( CMSImpressList list ){

		this.list = list;
	}
	
	/**
	 * Builds a new JAXB context on each call and returns "" if marshalling fails.
	 */
	@Override
	public String toString(){
		
		StringWriter out = new StringWriter();
		
		try{
			
			JAXBContext jaxbContext = JAXBContext.newInstance(CMSImpressSlide.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.marshal(this, new StreamResult(out));
			
			return out.toString();
		}
		catch( JAXBException e){
			
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The target affects only the class list and the background image, in both the style and the
	 * data attribute. Each attribute value is escaped, so the quotes in the url(...) style become
	 * &quot;.
	 */
	@Override
	public String toHtml( String target ){

		StringBuffer html = new StringBuffer();
		ArrayList<CMSImpressItem> slideItems = this.list.getItems();

		html.append( " <div id='" + this.id + "' ");
		html.append( " class='" + escapeAttribute( getClassList( target ) ) + "' ");
		html.append( " style='" + escapeAttribute( getStyleSheet( target ) ) + "' ");

		html.append( " data-type='slide' ");
		html.append( " data-duration='" + this.duration + "' ");
		html.append( " data-template='" + escapeAttribute( this.getCleanTemplate() ) + "' ");
		html.append( " data-background-color='" + escapeAttribute( this.getCleanBgColor() ) + "' ");
		html.append( " data-background-image='" + escapeAttribute( this.getCleanBgImage(target) ) + "' ");
		html.append( " data-infographic-type='" + escapeAttribute( this.getCleanInfographicType() ) + "' >");

		// slide items to html

		for( CMSImpressItem cmsImpressItem : slideItems ){

			// Null entries in the items list are skipped.
			if( cmsImpressItem != null ){

				html.append( cmsImpressItem.toHtml() );
			}
		}

		html.append( "</div>" );
		return html.toString();
	}

	/**
	 * & is replaced first so that entities added later are not escaped twice.
	 */
	private static String escapeAttribute( String value ) {

		return String.valueOf( value ).replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
				.replace( "\"", "&quot;" ).replace( "'", "&#39;" );
	}

	/**
	 * Example: target "desktop" and template " Title " with no infographic type give " content
	 * desktop   title no_infographic_type ".
	 */
	public String getClassList( String target ) {

		StringBuffer classList = new StringBuffer();
		classList.append( " content  " + target + " "  );
		classList.append( " " + this.getCleanTemplate() + " " + this.getCleanInfographicType() + " " );
		return classList.toString();
	}

	/**
	 * Example: " background-image: url("a_desktop.png");  background-color: inherit; ".
	 */
	public String getStyleSheet( String target ){

		StringBuffer styleSheet = new StringBuffer();
		
		styleSheet.append( " background-image: url(\"" + this.getCleanBgImage(target) + "\"); " );
		styleSheet.append( " background-color: " + this.getCleanBgColor() + "; " );
		
		return styleSheet.toString();
	}


	/**
	 * Trimming happens after the emptiness test, so a template of only spaces yields "" rather
	 * than "no_template". Example: " Title " gives "title".
	 */
	public String getCleanTemplate(){

		try{

			if( this.template == null || this.template.isEmpty() ){

				return "no_template";
			}
			else{

				return this.template.trim().toLowerCase();
			}

		}
		catch( Exception e){

			return "no_template";
		}
	}

	/**
	 * Same rule as getCleanTemplate: a value of only spaces yields "", and " Chart " yields
	 * "chart".
	 */
	public String getCleanInfographicType(){

		try{

			if( this.infographic_type == null || this.infographic_type.isEmpty() ){

				return "no_infographic_type";
			}
			else{

				return this.infographic_type.trim().toLowerCase();
			}

		}
		catch( Exception e){

			return "no_infographic_type";
		}
	}

	/**
	 * Callers must cast the result: an ArrayList of items for "list-item" or "tree", or a single
	 * CMSImpressItem for any other type.
	 */
	public Object getItem( String detailedItemType ) {

		// returns all list items for "list-item" or "tree", otherwise only the first item of the type; null if none exist
		ArrayList<CMSImpressItem> items = new ArrayList<CMSImpressItem>();

		ArrayList<CMSImpressItem> slideItems = this.list.getItems();

		if( detailedItemType.equalsIgnoreCase("tree") ){

			detailedItemType = "list-item";

		}
		if( detailedItemType.equalsIgnoreCase( "list-item" )){

			for( CMSImpressItem cmsImpressItem : slideItems ){

				if( cmsImpressItem.getDetailedType().equalsIgnoreCase( "list-item" )){

					items.add( cmsImpressItem );
				}
			}

			if( (items != null) && (!items.isEmpty()) ){

				return items;
			}
			else{

				
				return null;
			}
		}
		else{

			for( CMSImpressItem cmsImpressItem : slideItems ){

				if( cmsImpressItem.getDetailedType().equalsIgnoreCase( detailedItemType )){

					return cmsImpressItem;
				}
			}

			return null;	
		}		
	}


	public void indexItems(){
		
		if( ( this.list != null ) && (this.list.getItems() != null ) && ( !this.list.getItems().isEmpty()) ){
			
			ArrayList<CMSImpressItem> sortedItems = new ArrayList<CMSImpressItem>();
			// This reuses the list that getItems returns rather than copying it, so the sort below
			// reorders the slide's own items.
			sortedItems = this.list.getItems();
			
			// Orders the items by CMSImpressItem's own comparison.
			Collections.sort(sortedItems);
				
			int index = 0;
			
			for( CMSImpressItem item : sortedItems ){
				
				if( item != null){
					
					// Ids run 0, 1, 2 in sorted order; null items are skipped and use no index.
					item.setId(index++);
				}	
			}
		}
		else{
			
			System.err.println("no items exist in the slide");
		}
		
	
	}
}
