package com.talrilia.cms.lessons;

import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.PresentaionDAO;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.UiTheme;
import com.talrilia.apps.dao.UiThemeDAO;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@XmlRootElement(name = "presentation")
public class CMSPresentation {
	List<CMSSlide> cmsslides ;
	String audio_url;

	@XmlElement(name = "audio_url")
	public String getAudio_url() {
		return audio_url;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public CMSPresentation() {
	}
	public CMSPresentation(int presentation_id) {
		boolean hasAudio = true;
		cmsslides = new ArrayList<CMSSlide>();
		Presentaion p = new PresentaionDAO().findById(presentation_id);
		System.err.println("p.getLesson().getLesson_theme()-> "+p.getLesson().getLesson_theme());
		UiTheme u = new UiThemeDAO().findById(Integer.parseInt(p.getLesson().getLesson_theme()));
	 		DBUTILS util = new DBUTILS();
			String sql = "select * from slide where presentation_id="+presentation_id+" order by order_id";
			List<HashMap<String, Object>> results = util.executeQuery(sql);
			for (HashMap<String, Object> result : results) {
				Slide slide = new Slide();
				slide.setId(Integer.parseInt(result.get("id").toString()));
				slide.setSlideText((String) result.get("slide_text"));
				slide.setTemplate(result.get("template").toString());
				slide.setTeacherNotes((String) result.get("teacher_notes"));
				slide.setStudentNotes((String) result.get("student_notes"));
							

				
				CMSSlide cmsslide = new CMSSlide();
				try {
					cmsslide = convertSlideAndroid(slide,u);
					if(hasAudio)
					{
						if(cmsslide!=null)
						{
							if(cmsslide.getAudioUrl()!=null)
							{
								if(cmsslide.getAudioUrl().equalsIgnoreCase("none"))
									hasAudio = false;
							}
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				cmsslides.add(cmsslide);
			}
			
			if(hasAudio)
				setAudio_url("/video/audio/presentation_"+presentation_id+".mp3");
			else
				setAudio_url("none");
			
	}
	

	public CMSSlide convertSlideAndroid(Slide item,UiTheme u){

		CMSSlide cMSlide = new CMSSlide();
		try{
			String slide_text = item.getSlideText().replaceAll("ndash;", "-").replaceAll("\u000B", "").replaceAll("&nbsp;", " ").replaceAll("<br>", " ").replaceAll("<br/>", " ").replaceAll("<br />"," ").replaceAll("&rsquo;","'").replaceAll("&amp;ndash;", "-");
			slide_text = slide_text.replaceAll("\\+","____PLUS___");
			if(item.getId()==23092){
				System.out.println("paragraph ->>>>>>>>>>>>."+slide_text);
			}
			try {
				slide_text = URLDecoder.decode(slide_text,"UTF-8");
			} catch (IllegalArgumentException e) {
				
			} 
			String template = item.getTemplate();
			String teacherNotes = item.getTeacherNotes();
			String studentNotes = item.getStudentNotes();

			JAXBContext jaxbContext = JAXBContext.newInstance(CMSSlide.class);
			
			InputStream in = IOUtils.toInputStream(slide_text, "UTF-8");
			Unmarshaller jaxbUnmarshaller;
			jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			
			
			cMSlide = (CMSSlide) jaxbUnmarshaller.unmarshal(in);
			cMSlide.setTemplateName(template);
			cMSlide.setTeacherNotes(teacherNotes);
			cMSlide.setStudentNotes(studentNotes);
			cMSlide.setSlide_id(item.getId());
			try{
			String after = cMSlide.getImage_BG().replaceAll("/video/backgrounds/ ", "/video/backgrounds/");
			cMSlide.setImage_BG(after);
			}catch (Exception f){
			}
			
			
			XMLTheme theme = new XMLTheme(u);
			cMSlide.setTheme(theme);
			ArrayList<CMSTextItem> items = new ArrayList<CMSTextItem>();
			if(template.trim().toUpperCase().contains("LIST") || template.trim().equalsIgnoreCase("ONLY_TITLE_TREE") || template.trim().toUpperCase().contains("2BOX"))
			{
				CMSList newList = new CMSList(); //to avoid blank items
				for(CMSTextItem listItem : cMSlide.getList().getItems())
				{
					try{
						String text = listItem.text;
						text = text.replaceAll("____PLUS___","+");
						listItem.setText(text);
					}catch(Exception f){}
					if(listItem.getText()!=null)
					{
						if(!listItem.getText().trim().isEmpty())
						{
							listItem = processListItem(listItem);
							items.add(listItem);
						}
					}
				}
				newList.setItems(items);
				cMSlide.setList(newList);
			}
			else
			{
				cMSlide.setList(null);
			}
			
			try{
				String title = cMSlide.getTitle().getText().replaceAll("&#8203;", "");
				
				title = title.replaceAll("____PLUS___","+");
				cMSlide.getTitle().setText(title);
			}catch(Exception f){}
			
			if(!cMSlide.getTemplateName().toUpperCase().contains("IMAGE"))
			{
				cMSlide.setImage(null);
			}
			else
			{
				CMSImage img = cMSlide.getImage();
				img.setUrl(img.getUrl().replaceAll(" ", "%20"));
				cMSlide.setImage(img);
			}
			
			if(!cMSlide.getTemplateName().toUpperCase().contains("IMAGE"))
			{
				try{
					CMSImage img = cMSlide.getImage();
					if(img.getUrl().endsWith("ToDo.png")){
						img.setUrl("none");
					}
					cMSlide.setImage(img);
				}catch(Exception f){
					
				}
			}
			
			try{
				if(cMSlide.getTemplateName().toUpperCase().contains("VIDEO"))
				{
					String fileUrl = cMSlide.getVideo().getUrl();
					int index = fileUrl.lastIndexOf("/");
					String fileName = fileUrl.substring(index, fileUrl.length()).replace("/", "");
				
					int slide_duration = item.getVideoDurationInMilliSeconds(fileName);
					cMSlide.setSlideDuration(slide_duration);
					
				}
			}catch(Exception e){}
			
			try{
				String paragraph = cMSlide.getParagraph().getText();
				paragraph = paragraph.replaceAll("<li", "<li style='color:"+u.getParagraphFontColor()+"' ");
				paragraph = paragraph.replaceAll("<span>", "<span style='color:"+u.getParagraphFontColor()+"' ");
				paragraph = paragraph.replaceAll("<p", "<p style='color:"+u.getParagraphFontColor()+"' ");
				paragraph = paragraph.replaceAll("<strong", "<strong style='color:"+u.getParagraphFontColor()+"' ");
				paragraph = paragraph.replaceAll("<p", "<p style='color:"+u.getParagraphFontColor()+"' ");
				paragraph = paragraph.replaceAll("&bull;","&#x25cf;&nbsp;&nbsp;&nbsp;");
				paragraph = paragraph.replaceAll("&-","-");
				paragraph = paragraph.replaceAll("<u>","<span style='text-decoration: underline;'>");
				paragraph = paragraph.replaceAll("</u>","</span>");
				Document doc = Jsoup.parse(paragraph);
				
				String text = doc.body().text();
				
				
				
				cMSlide.getParagraph().setText(paragraph.replaceAll("<p>&nbsp;</p>", "").replaceAll("____PLUS___","+"));
				if(text.length()<50)
				{
					cMSlide.getTheme().setListitemFontSize(new Double(1.2*Integer.parseInt(cMSlide.getTheme().getTitleFontSize())).toString());
					
				}
				else if(text.length()>50 && text.length()>100)
				{
					cMSlide.getTheme().setListitemFontSize(String.valueOf(1*Integer.parseInt(cMSlide.getTheme().getTitleFontSize())));
					
				}
				else if(text.length()>100)
				{
					
				}
				
				// count the rows and cells to get the number of cells per row,
				// which sets the width of each cell
				
				if (cMSlide.getParagraph().getText().contains("<table")){
									
					int numberodrows = doc.select("tr").size();
					int numberofcells = doc.select("td").size();
					int numberofcellsH = doc.select("th").size();
					
					System.err.println(numberofcells + numberofcellsH/numberodrows);
					
					int width = 98/((numberofcells + numberofcellsH)/numberodrows);
					
					// setting the style for table
										
						String cssString =""
								+ "<style>\r\n" + 
								"   table {\r\n" + 
								"      border-collapse: collapse;"
								+ "    table-layout: fixed; width: 100% !important;\r\n" +  "   margin-left: 1%;\r\n" +  "   }\r\n" + 
								"   td, th {\r\n" + 
								"  width:"+ width +"%; font-size: 10px;\r\n"
								+ "   }\r\n"
								+ " th {font-size: 10px;text-align: left; "
								+ "   white-space: pre-line;   "
								+ " word-wrap: break-word;padding: 2px;border: 1px solid black; font-weight: bold;  "
								+ " background: #e0e0e0;    display: table-cell;}"
								+ "td{"
								+ "font-size: 10px;text-align: left;border: 1px solid black; padding-bottom: 24px;margin-bottom: 25px;height: 25px;padding: 2px; "
								+ "   display: table-cell;white-space: pre-line;word-wrap: break-word; }"
								+ "td p , th p {margin:0px}"
								+ "</style>";
				
								if (cMSlide.getParagraph().getText().contains("<img")){
									String text1 = cMSlide.getParagraph().getText().replaceAll("height:200px; width:250px", "width:50%");
										cMSlide.getParagraph().setText(text1);
								}
								cMSlide.getParagraph().setText(cssString + cMSlide.getParagraph().getText()
										.replaceAll("font-size:[1-9][0-9]px", "")
										.replaceAll("style=\"width:500px\"", "")
										.replaceAll("border=\"1\" cellpadding=\"1\" cellspacing=\"1\"", ""));				
					}
				
				
			}catch(Exception f){}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return cMSlide;
	}

   //Coloring fix for slide items
	private String replaceColor(String paragraph,UiTheme u){
		//replace color for all
		paragraph = paragraph.replaceAll("<li", "<li style='color:"+u.getParagraphFontColor()+"' ");
		paragraph = paragraph.replaceAll("<span", "<span style='color:"+u.getParagraphFontColor()+"' ");
		paragraph = paragraph.replaceAll("<p", "<p style='color:"+u.getParagraphFontColor()+"' ");
		paragraph = paragraph.replaceAll("<strong", "<strong style='color:"+u.getParagraphFontColor()+"' ");
		paragraph = paragraph.replaceAll("<p", "<p style='color:"+u.getParagraphFontColor()+"' ");
		paragraph = paragraph.replaceAll("&bull;","&#x25cf;&nbsp;&nbsp;&nbsp;");		
		return paragraph;
	}
	
	private String replaceString(String paragraph,String pattern,String replacementString) {
		
		Pattern r = Pattern.compile(pattern);

		// Now create matcher object.
		Matcher m = r.matcher(paragraph);
		if (m.find()) {
			System.out.println("Found value: " + m.group(0));
		}

		return paragraph;
	}
	
	private CMSTextItem processListItem(CMSTextItem listItem)
	{
		
		CMSList items = new CMSList();
		try{
			if(listItem.getList()!=null)
			{
				if(listItem.getList().getItems()!=null)
				{
					if(listItem.getList().getItems().size()!=0 )
					{
						String text = listItem.text;
						text = text.replaceAll("____PLUS___","+");
						listItem.setText(text);
						for(CMSTextItem subliItem : listItem.getList().getItems() )
						{
							if(subliItem.getText().toString().trim().equalsIgnoreCase(""))
							{
								listItem.getList().items.remove(subliItem);
							}
							else
							{
								try{
									String text1 = subliItem.text;
									text1 = text1.replaceAll("____PLUS___","+");
									subliItem.setText(text1);
									items.items.add(subliItem);
								}catch(Exception f){}
							}
						}
					}
				}
			}
		}catch(Exception e){
			//do nothing
			
		}
		
		return listItem;
	}
	public CMSSlide convertSlide(Slide item) throws UnsupportedEncodingException {
	
		CMSSlide cMSlide = new CMSSlide();
		try{
			// "&amp;" is unescaped only where it starts an entity, so an escaped ampersand stays escaped.
			String slide_text = item.getSlideText().replaceAll("\u000B", "").replaceAll("&amp;(?=#?\\w+;)", "&").replaceAll("&nbsp;", " ").replaceAll("<br>", " ").replaceAll("<br/>", " ").replaceAll("<br />"," ").replaceAll("&rsquo;","'");
			try {
				slide_text = URLDecoder.decode(slide_text,"UTF-8");
			} catch (IllegalArgumentException e) {
				
			} 
			String template = item.getTemplate();
			String teacherNotes = item.getTeacherNotes();
			String studentNotes = item.getStudentNotes();

			JAXBContext jaxbContext = JAXBContext.newInstance(CMSSlide.class);
			
			InputStream in = IOUtils.toInputStream(slide_text, "UTF-8");
			Unmarshaller jaxbUnmarshaller;
			jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			
			
			cMSlide = (CMSSlide) jaxbUnmarshaller.unmarshal(in);
			cMSlide.setTemplateName(template);
			cMSlide.setTeacherNotes(teacherNotes);
			cMSlide.setStudentNotes(studentNotes);
		}catch(Exception e){

			System.err.println(item.getId());
			e.printStackTrace();
		}
		return cMSlide;
	}

	@XmlElement(name = "slide")
	public void setSlides(List<CMSSlide> cmsslides) {
		this.cmsslides = cmsslides;
	}
	public List<CMSSlide> getSlides() {
		return this.cmsslides;
	}

}
