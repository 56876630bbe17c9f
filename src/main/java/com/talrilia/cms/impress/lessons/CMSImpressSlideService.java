/*
 * Loads slides stored as XML text through SlideDAO and unmarshals them with JAXB, either directly
 * into CMSImpressSlide or, when that fails with an UnmarshalException, into the older CMSSlide,
 * which convertToCMSImpressSlide then maps to impress items. When a caller asks for a different
 * template, the item list is rebuilt by modifyCMSImpressSlideForNewTemplate, which picks items by
 * name and orders them by substrings of the uppercased template name. A second path builds slides
 * from jsoup elements: parseItem maps HTML tags, getItem maps CSS classes with level-N nesting,
 * and suggestTemplate derives a template name from the item types found. The class keeps no
 * fields, so calls share no state except the elements passed in, which the parsers modify.
 */
package com.talrilia.cms.impress.lessons;

import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.SlideDAO;
import com.talrilia.apps.services.SlideService;
import com.talrilia.cms.lessons.CMSSlide;
import com.talrilia.cms.lessons.CMSTextItem;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;
import org.jsoup.nodes.Element;

/**
 * Has no fields; each method builds its own JAXB context, DAO and result objects per call.
 */
public class CMSImpressSlideService {

	/**
	 * Returns null both when no stored slide has this id and when parsing throws; in the parsing
	 * case the error is printed first, so callers cannot tell the two apart.
	 */
	public CMSSlide getCMSSlide(int slideId){
		CMSSlide slide = new CMSSlide();
		Slide storedSlide = new SlideDAO().findById(slideId);
		if(storedSlide!=null){
			try{
				String slideText = storedSlide.getSlideText();
				// A new JAXB context is created on every call; the slide text is treated as UTF-8
				// XML whose root maps to CMSSlide.
				JAXBContext jaxbContext = JAXBContext.newInstance(CMSSlide.class);
				InputStream in = IOUtils.toInputStream(slideText, "UTF-8");
				Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
				slide =(CMSSlide) jaxbUnmarshaller.unmarshal(in);
				
			} catch (Exception e) {
				System.out.println("Problem unmarshalling slide. ID -> "+slideId);
				e.printStackTrace();
				slide = null;
			}
			return slide;
		}
		else{
			return null;
		}
	}


	/**
	 * Tries the impress format first and falls back to the legacy format only on
	 * UnmarshalException; the fallback reads the slide from the DAO a second time through
	 * getCMSSlide. Any other exception leaves the result null. Rebuilding happens only when
	 * template is non-empty and differs ignoring case, so a stored "TITLE_PARAGRAPH" asked for as
	 * "title_paragraph" is kept, while "TITLE_LIST" triggers a rebuild.
	 */
	public CMSImpressSlide getCMSImpressSlide(int slideId, String template){
		CMSSlide slide = new CMSSlide();
		CMSImpressSlide cSlide = new CMSImpressSlide();

		Slide storedSlide = new SlideDAO().findById(slideId);
		if(storedSlide!=null){
			// Clearing the placeholder here means every failure path below ends in null instead of
			// an empty slide.
			cSlide = null;
			try{
				String slideText = storedSlide.getSlideText();
				JAXBContext jaxbContext = JAXBContext.newInstance(CMSImpressSlide.class);
				InputStream in = IOUtils.toInputStream(slideText, "UTF-8");
				Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
				cSlide  = (CMSImpressSlide) jaxbUnmarshaller.unmarshal(in);
			} catch (UnmarshalException uE){
				// not in the impress format: read it as a legacy slide and convert it
				slide = getCMSSlide(slideId);
				// Gets null back when getCMSSlide failed, hence the null check before setting the
				// id.
				cSlide = convertToCMSImpressSlide(slide);
				if(cSlide != null){
					// The converter never sets an id, so the converted slide takes the id it was
					// loaded with.
					cSlide.setId(slideId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(template != null && !template.isEmpty() && cSlide != null && !template.equalsIgnoreCase(cSlide.getTemplate())){
				cSlide = modifyCMSImpressSlideForNewTemplate(cSlide,template);
			}
			if(cSlide != null){
				// Indexing the result here covers all three outcomes: direct unmarshal, legacy
				// conversion and template rebuild.
				cSlide.indexItems();
			}
			return cSlide;
		}
		else{
			return null;
		}
	}

	/**
	 * Builds a fresh slide that keeps id and backgrounds but takes its template from the argument
	 * and its items from the old slide by name. Single items come back from getItem as
	 * CMSImpressItem, while "list-item" and "tree" come back as lists, hence the two kinds of
	 * cast. The independent if blocks below are checked against the same uppercased name, so a
	 * template containing several keywords collects items from each matching block, in block
	 * order.
	 */
	public CMSImpressSlide modifyCMSImpressSlideForNewTemplate(CMSImpressSlide slide, String template){
		CMSImpressSlide outputSlide = new CMSImpressSlide();
		CMSImpressList list = new CMSImpressList();

		if(slide!=null){
			CMSImpressItem title = (CMSImpressItem) slide.getItem("title");
			CMSImpressItem title2 = (CMSImpressItem) slide.getItem("title2");
			CMSImpressItem paragraph = (CMSImpressItem) slide.getItem("paragraph");
			
			@SuppressWarnings("unchecked")
			ArrayList<CMSImpressItem> listItems = (ArrayList<CMSImpressItem>) slide.getItem("list-item");
			@SuppressWarnings("unchecked")
			ArrayList<CMSImpressItem> treeItems = (ArrayList<CMSImpressItem>) slide.getItem("tree");

			outputSlide.setId(slide.getId());
			outputSlide.setTemplate(template.toUpperCase());
			// CELLS takes priority; LIST keeps the old infographic type only when there is one;
			// otherwise NUMBERED applies. For "TITLE_LIST_NUMBERED" with no old type, the LIST
			// test fails on null and the result is "NUMBERED_LIST".
			if(template.toUpperCase().contains("CELLS")){
				outputSlide.setInfographicType("FRAGEMENTED_TABLE_CELLS");
			}
			else if(template.toUpperCase().contains("LIST")&&slide.getInfographicType()!=null){
				outputSlide.setInfographicType(slide.getInfographicType());
			}
			else if(template.toUpperCase().contains("NUMBERED")){
				outputSlide.setInfographicType("NUMBERED_LIST");
			}
			// A missing background is stored as the literal "none" rather than null, here and in
			// the other builders.
			if(slide.getBgImage()!=null){
				outputSlide.setBgImage(slide.getBgImage());
			}
			else{
				outputSlide.setBgImage("none");
			}
			if(slide.getBgColor()!=null){
				outputSlide.setBgColor(slide.getBgColor());
			}
			else{
				outputSlide.setBgColor("none");
			}

			// Order matters because the checks are substring tests: "2TITLE" and "TITLE_PARAGRAPH"
			// both contain "TITLE", so they must be tested before the plain TITLE case. For
			// "PARAGRAPH_TITLE_IMAGE" the paragraph is placed before the title.
			if(template.toUpperCase().contains("2TITLE")){
				list.add(title);
				list.add(title2);
			}
			else
				if(template.toUpperCase().contains("TITLE_PARAGRAPH")){
					list.add(title);
					list.add(paragraph);
				}
			else
				if(template.toUpperCase().contains("PARAGRAPH_TITLE")){
					list.add(paragraph);
					list.add(title);
				}
			else
				if(template.toUpperCase().contains("TITLE")){
					list.add(title);
				}
			else if(template.toUpperCase().contains("PARAGRAPH")){
				list.add(paragraph);
			}

			// Falls back to the paragraph when the slide has no list items.
			if(template.toUpperCase().contains("LIST")){
				if(listItems!=null&&!listItems.isEmpty())
					list.add(listItems);
				else
					if(paragraph!=null){
						list.add(paragraph);
					}
			}
			// Uses the first non-empty source among tree items, list items and the paragraph.
			if(template.toUpperCase().contains("TREE")){
				if(treeItems!=null&&!treeItems.isEmpty()){
					list.add(treeItems);
				}
				else
					if(listItems!=null&&!listItems.isEmpty()){
						list.add(listItems);
					}
				else
					if(paragraph!=null){
						list.add(paragraph);
					}
			}
			// "2BOX" contains neither "TITLE" nor "PARAGRAPH", so for such templates the titles
			// come from this block, followed by the list items.
			if(template.toUpperCase().contains("2BOX")){
				list.add(title);
				list.add(title2);
				if(listItems!=null&&!listItems.isEmpty())
					list.add(listItems);
			}
			if(template.toUpperCase().contains("IMAGE")){
				list.add((CMSImpressItem) slide.getItem("image"));
			}
			if(template.toUpperCase().contains("VIDEO")){
				list.add((CMSImpressItem) slide.getItem("video"));
			}
			// Both note items are appended last, whatever the template.
			list.add((CMSImpressItem) slide.getItem("teacher-notes"));
			list.add((CMSImpressItem) slide.getItem("student-notes"));
			outputSlide.setList(list);
			outputSlide.indexItems();
			return outputSlide;
		}
		else{
			return null;
		}
	}

	/**
	 * Maps a legacy slide onto impress items using the same substring rules as the template
	 * rebuild. The template name, teacher notes and student notes are dereferenced without checks,
	 * so they must be non-null. No id is set here; getCMSImpressSlide assigns it.
	 */
	public CMSImpressSlide convertToCMSImpressSlide(CMSSlide oldSlide){
		CMSImpressSlide newSlide =  new CMSImpressSlide();
		CMSImpressList nList = new CMSImpressList();
		CMSImpressItem nItem = new CMSImpressItem();
		CMSImpressText nText = new CMSImpressText();
		CMSImpressItem nChild = new CMSImpressItem();

		if(oldSlide!=null){
			newSlide.setTemplate(oldSlide.getTemplateName().toUpperCase());
			if(oldSlide.getTemplateName().toUpperCase().contains("CELLS")){
				newSlide.setInfographicType("FRAGEMENTED_CELLS");
			}
			else if(oldSlide.getTemplateName().toUpperCase().contains("LIST")&&oldSlide.getList()!=null&&oldSlide.getList().getList_type()!=null){
				// For list templates the legacy list type becomes the infographic type,
				// uppercased, when both list and type exist.
				newSlide.setInfographicType(oldSlide.getList().getList_type().toUpperCase());
			}
			else if(oldSlide.getTemplateName().toUpperCase().contains("NUMBERED")){
				newSlide.setInfographicType("NUMBERED_LIST");
			}
			
			if(oldSlide.getImage_BG()!=null){
				newSlide.setBgImage(oldSlide.getImage_BG());
			}
			else{
				newSlide.setBgImage("none");
			}
			if(oldSlide.getBackground()!=null){
				newSlide.setBgColor(oldSlide.getBackground());
			}
			else{
				newSlide.setBgColor("none");
			}
	
			if(oldSlide.getTemplateName().toUpperCase().contains("2TITLE")){
				nList.getItems().add(new CMSImpressItem(oldSlide.getTitle()));
				nList.getItems().add(new CMSImpressItem(oldSlide.getTitle2()));
			}
			else
				if(oldSlide.getTemplateName().toUpperCase().contains("TITLE_PARAGRAPH")){
					nList.getItems().add(new CMSImpressItem(oldSlide.getTitle()));
					nList.getItems().add(new CMSImpressItem(oldSlide.getParagraph()));
				}
			else
				if(oldSlide.getTemplateName().toUpperCase().contains("PARAGRAPH_TITLE")){
					nList.getItems().add(new CMSImpressItem(oldSlide.getParagraph()));
					nList.getItems().add(new CMSImpressItem(oldSlide.getTitle()));
				}
			else
				if(oldSlide.getTemplateName().toUpperCase().contains("TITLE")){
					nList.getItems().add(new CMSImpressItem(oldSlide.getTitle()));
				}
			else if(oldSlide.getTemplateName().toUpperCase().contains("PARAGRAPH")){
				nList.getItems().add(new CMSImpressItem(oldSlide.getParagraph()));
			}
			
			
			// Items whose text trims to empty are dropped; each kept item is parented to the new
			// list.
			if(oldSlide.getTemplateName().toUpperCase().contains("LIST")&&(oldSlide.getList()!=null)&&(!oldSlide.getList().getItems().isEmpty())){
				for(CMSTextItem i: oldSlide.getList().getItems()){
					if(!i.getText().trim().equalsIgnoreCase("")){
						nItem = new CMSImpressItem(i);
						nItem.setParent(nList);
						nList.getItems().add(nItem);
					}
				}
			}
			// Each non-blank top-level item becomes a tree node whose children come from its own
			// nested list, which must be non-null. A child is kept when its text does not start
			// with "$slide" and either its text or its description is non-blank; a child with
			// empty text but description "x" is kept.
			if(oldSlide.getTemplateName().toUpperCase().contains("TREE")&&(oldSlide.getList()!=null)&&(oldSlide.getList().getItems()!=null)&&(!oldSlide.getList().getItems().isEmpty())){
				for(CMSTextItem i: oldSlide.getList().getItems()){
					if(!i.getText().trim().equalsIgnoreCase("")){
						nItem = new CMSImpressItem(i);
						if(i.getList().getItems()!=null&&(!i.getList().getItems().isEmpty())){
							for(CMSTextItem s: i.getList().getItems()){
								if(!s.getText().trim().startsWith("$slide")&&(!s.getText().trim().equalsIgnoreCase("")||!s.getDescription().trim().equalsIgnoreCase(""))){
									nChild = new CMSImpressItem(s);
									nChild.setParent(nItem);
									nItem.getChildren().add(nChild);
								}
							}
						}
						nItem.setParent(nList);
						nList.getItems().add(nItem);
					}
				}
			}
			// Unlike the heading chain, this block adds both titles and then the non-blank list
			// items.
			if(oldSlide.getTemplateName().toUpperCase().contains("2BOX")){
				nList.getItems().add(new CMSImpressItem(oldSlide.getTitle()));
				nList.getItems().add(new CMSImpressItem(oldSlide.getTitle2()));
				if(oldSlide.getList()!=null&&(!oldSlide.getList().getItems().isEmpty())){
					for(CMSTextItem i: oldSlide.getList().getItems()){
						if(!i.getText().trim().equalsIgnoreCase("")){
							nItem = new CMSImpressItem(i);
							nItem.setParent(nList);
							nList.getItems().add(nItem);
						}
					}
				}
			}
			if(oldSlide.getTemplateName().toUpperCase().contains("IMAGE")){
				nList.getItems().add(new CMSImpressItem(oldSlide.getImage()));
			}
			if(oldSlide.getTemplateName().toUpperCase().contains("VIDEO")){
				nList.getItems().add(new CMSImpressItem(oldSlide.getVideo()));
			}
			// Notes are trimmed and wrapped as text items with index 0 and a default style.
			nText = new CMSImpressText("teacher-notes",oldSlide.getTeacherNotes().trim());
			nItem = new CMSImpressItem(0,nText, new CMSImpressStyle());
			nList.getItems().add(nItem);
			nText = new CMSImpressText("student-notes",oldSlide.getStudentNotes().trim());
			nItem = new CMSImpressItem(0,nText, new CMSImpressStyle());
			nList.getItems().add(nItem);
			newSlide.setList(nList);
			newSlide.indexItems();
			return newSlide;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Splits the inline style on ";" and stores each declaration: "color:red;font-size:12px" gives
	 * two puts. Java's split drops trailing empty pieces, so "color:red;" gives one. A missing
	 * attribute is an empty string in jsoup, which yields an empty style.
	 */
	public CMSImpressStyle getStyle(Element element){
		String s = element.attr("style");
		CMSImpressStyle style = new CMSImpressStyle();
		if(s!=null&&s.length()>0){
			if(s.contains(";")){
				for (String n : s.split(";")) {
					style.put(n);
				}
				return style;
			}
			else{
				style.put(s);
			}
		}
		return style;
	}
	
	/**
	 * Parses each element by tag through parseItem and collects the results into a new slide with
	 * id 0, "none" backgrounds and a suggested template. An element that throws while parsing is
	 * skipped without a message.
	 */
	public CMSImpressSlide createSlide(int presentationId, ArrayList<Element> slides, String slideHtml){
		int slideId = 0;
		SlideService slideS = new SlideService();
		
		CMSImpressItem cItem = new CMSImpressItem();
		CMSImpressList cList = new CMSImpressList();
		CMSImpressSlide cSlide = new CMSImpressSlide();
		CMSImpressSlideService s = new CMSImpressSlideService();
		for(Element i: slides){
			try{
				if(!i.html().trim().equalsIgnoreCase("")){
					cItem = s.parseItem(i);
					// Empties the caller's element after it is parsed, so the same element list
					// cannot be parsed again with the same result.
					i.text("");
					if(cItem!=null)
						cList.getItems().add(cItem);
				}
			}
			catch (Exception e){
				continue;
			}
		}
		cSlide.setList(cList);
		cSlide.setHtml(slideHtml);
		cSlide.setBgImage("none");
		cSlide.setBgColor("none");
		cSlide.setTemplate(s.suggestTemplate(cSlide));
		cSlide.setId(slideId);
		return cSlide;
	}
	
	/**
	 * Collects the distinct item types in first-seen order, leaving out the two note types, and
	 * joins them after "ONLY_". A text list item counts as TREE when it has children, as
	 * LIST_NUMBERED when its style HTML contains "decimal", and as LIST otherwise; other text
	 * items use their detailed type and non-text items their type.
	 */
	public String suggestTemplate(CMSImpressSlide slide){
		StringBuffer temp = new StringBuffer();
		StringBuffer templateName = new StringBuffer();
		temp.append("ONLY_");
		ArrayList<String> itemTypes = new ArrayList<String>();
		String itemType = new String();
		for(CMSImpressItem i:slide.getList().getItems()){
			if(i.getType().equalsIgnoreCase("text")){
				if(i.getDetailedType().equalsIgnoreCase("list-item")){
					if(i.getChildren()!=null&&(!i.getChildren().isEmpty())){
						itemType = "TREE";
					}
					else{
						if(i.getStyle().toHtml().contains("decimal")){
							itemType = "LIST_NUMBERED";
						}
						else{
							itemType = "LIST";
						}
					}
				}
				else{
					itemType = i.getDetailedType();
				}
			}
			else{
				itemType = i.getType();
			}
			// The duplicate test is case-sensitive, while the notes exclusion ignores case.
			if(!itemTypes.contains(itemType)){
				if(!itemType.equalsIgnoreCase("teacher-notes")&&(!itemType.equalsIgnoreCase("student-notes")))
					itemTypes.add(itemType);
			}
		}
		if(itemTypes!=null&&(!itemTypes.isEmpty())){
			for(String typeName : itemTypes){
				temp.append(typeName.toUpperCase()+"_");
			}
			// For title, title2 and a plain list item: "ONLY_TITLE_TITLE2_LIST_" plus "_" ends in
			// "__", which is removed, giving "ONLY_TITLE_TITLE2_LIST", then "ONLY_2TITLE_LIST",
			// then "ONLY_2BOX".
			templateName.append(temp.append("_").toString().replace("__", "").replace("TITLE_TITLE2", "2TITLE").replace("2TITLE_LIST", "2BOX"));
		}
		else{
			templateName.append("NO_CONTENT");
		}
		
		// A CELLS infographic adds a suffix, for example "ONLY_TITLE_CELLS_FRAGEMENTED".
		if(slide.getInfographicType()!=null&&slide.getInfographicType().contains("CELLS")){
			templateName.append("_CELLS_FRAGEMENTED");
		}
		
		return templateName.toString();
	}
	
	/**
	 * Maps an element to an item by its CSS classes, using the numeric id as index (0 when the id
	 * is not a number). Every recognized class overwrites the item, so the last recognized class
	 * wins. An element with no classes yields an empty item.
	 */
	public CMSImpressItem getItem(Element s, String level){
		Integer index = 0;
		CMSImpressItem cItem = new CMSImpressItem();
		CMSImpressItem childItem = new CMSImpressItem();
		ArrayList<CMSImpressItem> childList = new ArrayList<CMSImpressItem>();
		CMSImpressText cText = new CMSImpressText();
		CMSImpressImage cImage = new CMSImpressImage();
		CMSImpressVideo cVideo = new CMSImpressVideo();
		try{
			index = Integer.parseInt(s.id());
		}
		catch(Exception e){
			
		}
		// The style depends only on the element, so recomputing it for each class gives the same
		// value.
		for(String i: s.classNames()){
			
			CMSImpressStyle style = getStyle(s);
			
			switch(i.trim()){

			case "title":
				cText = new CMSImpressText("title", s.html());
				cItem = new CMSImpressItem(index, cText, style);
				continue;

			case "image":
				// The element or a descendant must contain an img, or get(0) throws; the same
				// holds for video below.
				cImage = new CMSImpressImage(s.select("img").get(0).attr("src"));
				cItem = new CMSImpressItem(index, cImage,style);
				continue;

			case "video":
				cVideo = new CMSImpressVideo(s.select("video").get(0).attr("src"));
				cItem = new CMSImpressItem(index, cVideo,style);
				continue;

			case "title2":
				cText = new CMSImpressText("title2", s.html());
				cItem = new CMSImpressItem(index, cText, style);
				continue;

			case "list-item":
				// A list item is accepted only when it carries the level being parsed; an element
				// with "level-1" parsed at "level-0" returns null. Children whose classes include
				// "level-" are parsed one level deeper.
				if(s.classNames().contains(level)){
					for(Element c: s.children()){
						if(c.classNames().toString().contains("level-")){
							childItem = getItem(c, getChild(level));
							if(childItem!=null){
								childList.add(childItem);
								// Removing parsed children before s.html() is read keeps their
								// markup out of the parent's text.
								c.remove();
							}
						}
					}
					cText = new CMSImpressText("list-item", s.html());
					cItem = new CMSImpressItem(index, cText, style);
					if(childList!=null&&(!childList.isEmpty())){
						cItem.setChildren(childList);
					}
					continue;
				}
				
				else{
					return null;
				}
				
			case "paragraph":
				cText = new CMSImpressText("paragraph", s.html());
				cItem = new CMSImpressItem(index, cText, style);
				continue;
				
			case "teacher-notes":
				cText = new CMSImpressText("teacher-notes", s.html());
				cItem = new CMSImpressItem(index, cText, style);
				continue;

			case "student-notes":
				cText = new CMSImpressText("student-notes", s.html());
				cItem = new CMSImpressItem(index, cText, style);
				continue;
			}
			// Classes other than the known ones, "item" and level markers produce an "undefined"
			// text item after printing the element.
			if(!(i.equalsIgnoreCase("item")||i.toLowerCase().contains("level-"))){
				
				System.out.println(s.toString());
				cText = new CMSImpressText("undefined", s.html());
				cItem = new CMSImpressItem(index, cText, style);
				continue;
			}
		}
		return cItem;
	}
	
	/**
	 * Maps an element to an item by tag name. Every path returns a new item, never null. For h4,
	 * every child element is parsed recursively and removed from the DOM, so a bold tag inside an
	 * h4 becomes an "undefined" child and leaves the parent's HTML.
	 */
	public CMSImpressItem parseItem(Element s){
		Integer index = 0;
		CMSImpressItem cItem = new CMSImpressItem();
		CMSImpressItem childItem = new CMSImpressItem();
		ArrayList<CMSImpressItem> childList = new ArrayList<CMSImpressItem>();
		CMSImpressText cText = new CMSImpressText();
		CMSImpressImage cImage = new CMSImpressImage();
		CMSImpressVideo cVideo = new CMSImpressVideo();
		
		
		try{
			index = Integer.parseInt(s.id());
		}
		catch(Exception e){
			
		}
		
		
		CMSImpressStyle style = getStyle(s);
		
		switch(s.tag().toString()){

		case "h1":
			cText = new CMSImpressText("title", s.html());
			cItem = new CMSImpressItem(index, cText, style);
			return cItem;

		case "h2":
			cText = new CMSImpressText("title2", s.html());
			cItem = new CMSImpressItem(index, cText, style);
			return cItem;
			
		case "h3":
			cText = new CMSImpressText("paragraph", s.html());
			cItem = new CMSImpressItem(index, cText, style);
			return cItem;

		case "h4":
			for(Element c: s.children()){
				childItem = parseItem(c);
				if(childItem!=null){
					childList.add(childItem);
					c.remove();
				}
			}
			cText = new CMSImpressText("list-item", s.html());
			cItem = new CMSImpressItem(index, cText, style);
			if(childList!=null&&(!childList.isEmpty())){
				cItem.setChildren(childList);
			}
			return cItem;
			
		case "h5":
			cText = new CMSImpressText("teacher-notes", s.html());
			cItem = new CMSImpressItem(index, cText, style);
			return cItem;

		case "h6":
			cText = new CMSImpressText("student-notes", s.html());
			cItem = new CMSImpressItem(index, cText, style);
			return cItem;

		case "img":
			cImage = new CMSImpressImage(s.attr("src"));
			cItem = new CMSImpressItem(index, cImage,style);
			return cItem;

		case "video":
			cVideo = new CMSImpressVideo(s.attr("src"));
			cItem = new CMSImpressItem(index, cVideo,style);
			return cItem;
		}
		cText = new CMSImpressText("undefined", s.html());
		cItem = new CMSImpressItem(index, cText, style);
		return cItem;
	}
	
	/**
	 * Increments the level number: "level-2" gives "level-3". A non-numeric suffix throws
	 * NumberFormatException.
	 */
	public String getChild(String level){
		return "level-" + (Integer.parseInt(level.replace("level-", "")) + 1);
	}
	
	/**
	 * Elements with class "item" become top-level items parsed at "level-0", and getItem's result
	 * is added even when it is null. An element with class "content" supplies the slide's metadata
	 * through data attributes; if it carries both classes, it is used both ways.
	 */
	public CMSImpressSlide processHtml(ArrayList<Element> slideElements, String html) { 
		CMSImpressList cList = new CMSImpressList();
		CMSImpressSlide cSlide = new CMSImpressSlide();
		for (Element slideElement: slideElements) {
			for (String className: slideElement.classNames()){
				
				switch(className.trim()){
				case "item":
					cList.getItems().add(getItem(slideElement, "level-0"));
					break;
					
				case "content":
					String template = slideElement.dataset().get("template");
					String bgColor = slideElement.dataset().get("background-color");
					String bgImage = slideElement.dataset().get("background-image");
					String infographicType = slideElement.dataset().get("infographic-type");
					cSlide.setBgColor(bgColor);
					// Template and infographic type are lowercased here, while the other paths in
					// this class store them uppercased. A missing data-template or
					// data-infographic-type attribute makes this line or the setInfographicType line throw.
					cSlide.setTemplate(template.toLowerCase());
					// The content element's id attribute must be numeric, or this throws.
					cSlide.setId(Integer.parseInt(slideElement.attr("id")));
					cSlide.setInfographicType(infographicType.toLowerCase());
					// Strips "_desktop" and double quotes, so a value of "\"bg_desktop.jpg\""
					// becomes "bg.jpg"; a missing data-background-image attribute makes this line
					// throw.
					cSlide.setBgImage(bgImage.replace("_desktop", "").replace("\"", ""));
					break;
					
				}
			}
		}
		// The HTML and item list are set even when no content element supplied metadata.
		cSlide.setHtml(html);
		cSlide.setList(cList);
		return cSlide;
	}

}
