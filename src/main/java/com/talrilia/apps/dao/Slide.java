package com.talrilia.apps.dao;

import com.talrilia.cms.lessons.AudioUtils;
import com.talrilia.cms.lessons.CMSList;
import com.talrilia.cms.lessons.CMSSlide;
import com.talrilia.cms.lessons.CMSTextItem;
import com.talrilia.cms.lessons.CMSVideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.parser.mp4.MP4Parser;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.parser.node.MathUtils;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.DefaultHandler;

@Entity
@Table(name = "slide", schema = "public")
@Cacheable(value = true)
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Slide implements Serializable {

	private static final long serialVersionUID = 1L;	
	private Integer id;
	private Presentaion presentaion;
	private String slideText;
	// The notes are mapped on their fields: the getters show "Not Available" for empty notes,
	// which must not be written back to the row.
	@Access(AccessType.FIELD)
	@Column(name = "teacher_notes")
	private String teacherNotes;
	@Access(AccessType.FIELD)
	@Column(name = "student_notes")
	private String studentNotes;
	private String title;
	private String template;
	private Set<Comment> comments = new HashSet<Comment>(0);
	private Integer order_id;
	private Integer item_id;
	private String item_type;
	private Set<UserSessionLog> userSessionLogs = new HashSet<UserSessionLog>(0);
	
	public Slide() {}


	public Slide(Presentaion presentaion) {
		this.presentaion = presentaion;
	}

	public Slide(Presentaion presentaion, String slideText,
			String teacherNotes, String studentNotes,Set<Comment> comments) {
		this.presentaion = presentaion;
		this.slideText = slideText;
		this.teacherNotes = teacherNotes;
		this.studentNotes = studentNotes;
		this.comments = comments;
	}
	
	
	
	@GenericGenerator(name = "generator", strategy = "sequence", parameters = @org.hibernate.annotations.Parameter(name = "sequence", value = "slide_id_seq"))
	@Id
	@GeneratedValue(generator = "generator")
	@Column(name = "id",nullable = false, unique = true)
	@org.hibernate.annotations.ColumnDefault("nextval('slide_id_seq')")
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "presentation_id", nullable = false)
	
	public Presentaion getPresentaion() {
		return presentaion;
	}
	
	public void setPresentaion(Presentaion presentaion) {
		this.presentaion = presentaion;
	}

	@Column(name = "slide_text", columnDefinition = "text")
	public String getSlideText() {
			// strip characters outside the allowed XML ranges, then empty paragraphs and escaped line breaks
			Pattern p=Pattern.compile("[^\\u0009\\u000A\\u000D -\\uD7FF\\uE000-\\uFFFD\\u10000-\\u10FFF]+");
			if (slideText != null)
				slideText=p.matcher(slideText).replaceAll("").replace("&lt;p&gt;&amp;nbsp;&lt;/p&gt;", "").replace("&lt;br /&gt;", "").replace("&lt;br/&gt;","").replace("&lt;br /&gt;","").replace("&lt;br&gt;", "");
			return slideText;
	}

	public void setSlideText(String slideText) {
			Pattern p=Pattern.compile("[^\\u0009\\u000A\\u000D -\\uD7FF\\uE000-\\uFFFD\\u10000-\\u10FFF]+");
			if (slideText != null)
				slideText=p.matcher(slideText).replaceAll("").replace("&lt;p&gt;&amp;nbsp;&lt;/p&gt;", "").replace("&lt;br /&gt;", "").replace("&lt;br/&gt;","").replace("&lt;br /&gt;","").replace("&lt;br&gt;", "");
			this.slideText = slideText;
	}

	public String getTeacherNotes() {
		try {
			if (this.teacherNotes.trim().equalsIgnoreCase(""))
				return "Not Available";
			else
				return teacherNotes;
		} catch (Exception e) {
			return "Not Available";
		}
	}

	public void setTeacherNotes(String teacherNotes) {
		this.teacherNotes = teacherNotes;
	}

	public String getStudentNotes() {

		try {
			if (this.studentNotes.trim().equalsIgnoreCase(""))
				return "Not Available";
			else
				return studentNotes;
		} catch (Exception e) {
			return "Not Available";
		}
	}

	public void setStudentNotes(String studentNotes) {
		this.studentNotes = studentNotes;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "slide")
	public Set<Comment> getComments() {
		return comments;
	}

	public void setComments(Set<Comment> comments) {
		this.comments = comments;
	}
	
	@Column(name = "title")
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Column(name = "template")
	public String getTemplate() {
		return template;
	}
	
	public void setTemplate(String template) {
		this.template = template;
	}
				
	
	@Column(name = "order_id")
	public Integer getOrder_id() {
		return order_id;
	}

	public void setOrder_id(Integer order_id) {
		this.order_id = order_id;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "slide")
	public Set<UserSessionLog> getUserSessionLogs() {
		return userSessionLogs;
	}

	public void setUserSessionLogs(Set<UserSessionLog> userSessionLogs) {
		this.userSessionLogs = userSessionLogs;
	}
	
	@Column(name = "item_id")
	public Integer getItem_id() {
		return item_id;
	}

	public void setItem_id(Integer item_id) {
		this.item_id = item_id;
	}
	
	@Column(name = "item_type")
	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public StringBuffer output(String subject,String target,int themeID) {
		StringBuffer out = new StringBuffer();
		CMSSlide cMSlide = new CMSSlide();
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(CMSSlide.class);
			String slide_text = this.getSlideText();					
			slide_text = slide_text.replaceAll("<br />", " ").replaceAll("<br>", " ").replaceAll("&nbsp;", " ").replaceAll("&lt;br&gt;", " ").replaceAll("&lt;br /&gt;", " ");
			InputStream in = IOUtils.toInputStream(slide_text, "UTF-8");			
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			cMSlide = (CMSSlide) jaxbUnmarshaller.unmarshal(in);									
		} catch (JAXBException e) {
			e.printStackTrace();			
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		CMSList newList = new CMSList();
		newList.setList_type(cMSlide.getList().getList_type());
		newList.setMergedAudioURL(cMSlide.getList().getMergedAudioURL());
		newList.setItems(new ArrayList<CMSTextItem>());
		for (CMSTextItem item : cMSlide.getList().getItems()) {			
			if (item.getText().trim().equalsIgnoreCase("") && item.getDescription().trim().equalsIgnoreCase("NO_DESC")) {
				continue;
			} 
			else
			{
				newList.getItems().add(item);
				try {
					if (item.getList()!=null && item.getList().getItems()!=null && item.getList().getItems().size()!=0)
					{
						CMSList childList = new CMSList();						
						ArrayList<CMSTextItem> childItems = new ArrayList<CMSTextItem>();
						childList.setItems(childItems);
						for (CMSTextItem childItem : item.getList().getItems())
						{			
							if(childItem.getText().trim().startsWith("$slide") || (childItem.getText().trim().equalsIgnoreCase("") && childItem.getDescription().trim().equalsIgnoreCase("")))
								continue;
							else
								childList.getItems().add(childItem);
						}	
						item.setList(childList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}					
			}								
		}
		cMSlide.setList(newList);
		VelocityEngine ve = new VelocityEngine();		
		ve.setProperty("resource.loader", "classpath");
		ve.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
		ve.init();
		VelocityContext context = new VelocityContext();	
		
		cMSlide.setTeacherNotes(this.getTeacherNotes());
		context.put("slide",cMSlide);
		context.put("subject",subject);
		context.put("uuid",new UUIUtils());
		try {			
			if (cMSlide.getTitle().getText().length()>25)
			{
				System.err.println("themeID -> "+themeID);				
				UiThemeDAO dao = new UiThemeDAO();
				dao.findById(themeID);
				context.put("font_size","80px" );	
			}
			else
			{
				context.put("font_size","103px" );
			}
		} catch (Exception e2) {
			context.put("font_size","103px" );
			e2.printStackTrace();
		}
		
		String orderID = this.getId()+"";
		if (this.getOrder_id() != null) {
			orderID = this.order_id+"";
		}		
		String imageBG = cMSlide.getImage_BG();
		try {
			if (imageBG.toString().equalsIgnoreCase("null"))
				imageBG = "none";
		} catch (Exception e) {
			imageBG = "none";
		}
		
		String trainer_margin = new String();
		if(target.equalsIgnoreCase("trainer"))
		trainer_margin = "margin-top: -50% ;";
		else
		trainer_margin = "";
		
		String header = new String();
		header = " id='" + orderID+"'"
				+" style='"+trainer_margin+" background-color: "+escapeAttribute(cMSlide.getBackground())+"'"+" data-bgcolor='"+escapeAttribute(cMSlide.getBackground())+"' "
				+" data-background='"+escapeAttribute(imageBG)+"'"+" data-transition='"+escapeAttribute(cMSlide.getTransition())+"'  "			
				+ " data-background-transition='" + escapeAttribute(cMSlide.getBackgroundTransition()) + "'";
		
		if(cMSlide.getBackground().equalsIgnoreCase("#000000"))
		{
			header = " id='" + orderID+"'"
					+" style='"+trainer_margin+"'"+" data-background='"+escapeAttribute(imageBG)+"'"+" data-transition='"+escapeAttribute(cMSlide.getTransition())+"'  data-bgcolor='none'  "			
					+ " data-background-transition='" + escapeAttribute(cMSlide.getBackgroundTransition()) + "'";
		}
	
		String ext = new String();
		if(target.equalsIgnoreCase("mobile")){
			ext = ".vm";

	     header = " id='" + orderID+"'"
	     		+" style='"+trainer_margin+"'"+"   "	     		
				+"  data-background='" + escapeAttribute(imageBG)+"'" 
				+" data-transition='" + escapeAttribute(cMSlide.getTransition())+"'  data-bgcolor='"+escapeAttribute(cMSlide.getBackground())+"'  "
				+ " data-background-transition='" + escapeAttribute(cMSlide.getBackgroundTransition()) + "'";
	     
	     if(cMSlide.getBackground().equalsIgnoreCase("#000000"))
			{
				header = " id='" + orderID+"'"
						+" style='"+trainer_margin+"'"+"  data-background='"+escapeAttribute(imageBG)+"'"+" data-transition='"+escapeAttribute(cMSlide.getTransition())+"'  data-bgcolor='none'  "			
						+ " data-background-transition='" + escapeAttribute(cMSlide.getBackgroundTransition()) + "'";
			}
	     
		}else{
			ext = "_desktop.vm";
			imageBG= imageBG.replaceAll(".png", "_desktop.png");
			header =  " id='" + orderID+"'"
					+" style='"+trainer_margin+"'"+"   "
					+" data-background='" +escapeAttribute(imageBG)+"'" 
					+" data-transition='" + escapeAttribute(cMSlide.getTransition())+"'  data-bgcolor='"+escapeAttribute(cMSlide.getBackground())+"'  "
					+ " data-background-transition='" + escapeAttribute(cMSlide.getBackgroundTransition()) + "'";
			
			if(cMSlide.getBackground().equalsIgnoreCase("#000000"))
			{
				header =  " id='" + orderID+"'"
						+" style='"+trainer_margin+"'"+" data-background='"+escapeAttribute(imageBG)+"'"+" data-transition='"+escapeAttribute(cMSlide.getTransition())+"'  data-bgcolor='none'  "			
						+ " data-background-transition='" + escapeAttribute(cMSlide.getBackgroundTransition()) + "'";
			}
			
			
			try {
				String titleText = cMSlide.getTitle().getText().replaceAll("<br>"," ").replaceAll("<br/>", " ").replaceAll("<BR>", " ").replaceAll("<BR/>", " ");
				cMSlide.getTitle().setText(titleText);
			} catch (Exception e1) {
				UUIUtils.printlog(this.getClass().getName(), e1.getMessage());
			}
			try {
				if(cMSlide.getTitle2()!=null && cMSlide.getTitle2().getText()!=null){
				String title2Text = cMSlide.getTitle2().getText();
				if(title2Text.length()>50){
					title2Text = "<div style='font-size: 60px !important'>"+title2Text+"</div>";
				}
				cMSlide.getTitle2().setText(title2Text);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		try {
			if(cMSlide.getParagraph()!=null && cMSlide.getParagraph().getText()!=null && !cMSlide.getParagraph().getText().isEmpty()) {
				
				  String data = cMSlide.getParagraph().getText();
				  
				  String newData="";
					if (!data.contains("<table"))
					{
					  data = data.replaceAll("\n\n", "\n");
					  data = data.replaceAll("<p>&nbsp;</p>", "");
					  data = data.replaceAll("<p></p>", "");
					  int fragementID=100;
					  for (String chunk:data.split("(<p>)")) {
						  if(!chunk.trim().equalsIgnoreCase("")) {
							  if(this.id==7959)
								  System.out.println("Jsoup.parse(data).text().trim().length()->"+Jsoup.parse(data).text().trim().length());
							  if(Jsoup.parse(data).text().trim().length() >160 )
							  {
						  		newData = newData +"<li style='margin-bottom:15px;width: 92.5%;list-style:none !important;font-size:40px !important' data-fragment-index='"+fragementID+"'  id='"+new UUIUtils().getUUID() +"' " +" class='fragment interim fade-in current-visible'>"+chunk+"</li>";		
							  }
							  else
							  {
								  newData = newData +"<li  style='margin-bottom:15px;width: 92.5%;list-style:none !important' data-fragment-index='"+fragementID+"' id='"+new UUIUtils().getUUID() +"' " +"class='fragment interim fade-in current-visible ' >"+chunk+"</li>";  
							  }
								 
						  }
						  fragementID++;
					  }
	
					  
					  if(!target.equalsIgnoreCase("mobile")){
						  
						  cMSlide.getParagraph().setText(newData.replaceAll("<p>\n<p>","<p>"));
						  cMSlide.getParagraph().setText(cMSlide.getParagraph().getText().replaceAll("<p>\r\n<p>","<p>"));
						  cMSlide.getParagraph().setText(cMSlide.getParagraph().getText().replaceAll("<p>\n\n<p>","<p>"));
						  cMSlide.getParagraph().setText(cMSlide.getParagraph().getText().replaceAll("<p>\n<p>","<p>"));
						  cMSlide.getParagraph().setText(cMSlide.getParagraph().getText().replaceAll("<p>\n \n<div>","<p>"));
						  cMSlide.getParagraph().setText(cMSlide.getParagraph().getText().replaceAll("<p>\n \n \n<div>","<p>"));
					
							if(!cMSlide.getTemplateName().equalsIgnoreCase("ONLY_PARAGRAPH_TITLE")){
								cMSlide.getParagraph().setText(cMSlide.getParagraph().getText() + " <li style='margin-bottom: 45px; width: 92.5%; font-size: 49px;'  id='737373' class='fragment fade-in current-visible visible current-fragment'></li>");
							}
					  }
					}
					else if(cMSlide.getTemplateName().equalsIgnoreCase("ONLY_TITLE_PARAGRAPH_cells_fragemented")){
						 Document doc = Jsoup.parse(data);
						 int fragementID=100; 
						 for (Element td : doc.select("td")) {
							td.addClass("fragment  fade-in");
							td.attr("id", new UUIUtils().getUUID());
							td.attr("data-fragment-index", ""+fragementID);
							fragementID++;
						  }
						cMSlide.getParagraph().setText(doc.outerHtml());
					}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
		MathUtils mathUtils = new MathUtils() {};
		context.put("mathUtils",mathUtils);		
		if(target.equalsIgnoreCase("mobile")){
		
			if(cMSlide.getTemplateName().equalsIgnoreCase("ONLY_TITLE") ||	cMSlide.getTemplateName().equalsIgnoreCase("ONLY_TITLE_IMAGE") || cMSlide.getTemplateName().equalsIgnoreCase("NO_CONTENT") || cMSlide.getTemplateName().equalsIgnoreCase("ONLY_TITLE_LIST") ) {
				if(cMSlide.getSlideDuration()==5000)
					header = header + " data-autoslide ='"+ getAudioDurationInMilliSeconds(cMSlide.getAudioUrl())+"'"; 
				else
					header = header + " data-autoslide ='"+cMSlide.getSlideDuration()+"'";
			}
			else if(cMSlide.getTemplateName().equalsIgnoreCase("ONLY_VIDEO"))
			{
				
				context.put("vidSlideId", getId());
				header = header + " data-video='"+ escapeAttribute(cMSlide.getVideo().getUrl())+"'";
				String filename = cMSlide.getVideo().getUrl();
				String videourl ="";				
				try {
					filename = filename.replace("/video/", "").replace("/content/media_upload?getfile=", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				int slideDuration =  getVideoDurationInMilliSeconds(filename);
				String duration = " data-autoslide='"+slideDuration+"'";
				
				CMSVideo video = new CMSVideo();
				
				video.setUrl(filename.replace("/video","").replace("/audio","").replaceAll("/", ""));
				cMSlide.setVideo(video);				

				header = header + duration;
				header = header + videourl;
			}			
		}		
		
		header = header + " data-notes='"+escapeAttribute(this.getTeacherNotes())+"' ";		
		context.put("header", header);
		 
		context.put("audioForm",new AudioUtils());
		String templateVMFileName = cMSlide.getTemplateName() + ext;
		if (cMSlide.getTemplateName().equalsIgnoreCase("ONLY_TITLE_LIST")) {			
			templateVMFileName = cMSlide.getList().getList_type() + "___" + cMSlide.getTemplateName() + ext;			
		}
		Template t = ve.getTemplate(templateVMFileName);		
		StringWriter writer = new StringWriter();
		t.merge(context, writer);
		String data = writer.toString();
		data = data.replaceAll("cellspacing=\"1\" style=\"width:500px\"", "cellspacing=\"1\"");
		data = data.replaceAll("width:500px", "");
		data = data.replaceAll("<li class=\"item_\\d\" ></li>", "");
		data = data.replaceAll("<p>&nbsp;</p>", "");
		data = data.replaceAll("INR", "&#8377;");
		data = data.replaceAll("<td>\r\n<p>","<td>");
		data = data.replaceAll("<td><p>","<td>");
		data = data.replaceAll("</p>\r\n</td>","</td>");
		data = data.replaceAll("</p></td>","</td>");
		out.append(data);			
		return out;
	}

	private static String escapeAttribute(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Transient
	public String getMediaPath()
	{
		String mediaPath = "/root/Camera Roll/";
		try {
		Properties properties = new Properties();
		String propertyFileName = "app.properties";
		InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propertyFileName);		 
		if (inputStream != null) {
			properties.load(inputStream);
		} else {
			throw new FileNotFoundException("property file '" + propertyFileName + "' not found in the classpath");
		}
		mediaPath = properties.getProperty("mediaPath").toString();
		
		} catch (Exception e) {
			System.err.println("Error reading mediaPath from app.properties ");
			e.printStackTrace();
		}
		return mediaPath; 
	}
	
	@Transient
	public int getAudioDurationInMilliSeconds(String file_name) {
		String mediaPath = getMediaPath();
		File audio = new File(mediaPath + "/audio/" +file_name);
		AudioInputStream stream = null;
		try {
		    stream = AudioSystem.getAudioInputStream(audio);
		    AudioFormat format = stream.getFormat();
		    
		    
		    double preciseDuration = 1000L * audio.length() / format.getSampleRate() / (format.getSampleSizeInBits() / 8.0) / format.getChannels();
			return (int) Math.ceil(preciseDuration);
		} catch (Exception e) {
			return 5000;
		}
		finally {
		    try {
		    	stream.close();
		    } catch (Exception e) {}
		}
	}
	
	@Transient
	public int getVideoDurationInMilliSeconds(String file_name) {

		String mediaPath = getMediaPath();
		try {			
		
			file_name = mediaPath + file_name;
			InputStream input = new FileInputStream(new File(file_name));
			ContentHandler handler = new DefaultHandler();
			org.apache.tika.metadata.Metadata metadata = new org.apache.tika.metadata.Metadata();
			Parser parser = new MP4Parser();
			ParseContext parseCtx = new ParseContext();
			parser.parse(input, handler, metadata, parseCtx);
			input.close();

			String durationString = metadata.get("xmpDM:duration");
			try {
				double preciseDuration = 1000 * Double.parseDouble(durationString);
				return (int) Math.ceil(preciseDuration);
			} catch (Exception e) {

			}
		} catch (Exception e) {
			System.err.println("Error reading duration property for Video file");
			e.printStackTrace();
		}
		return 0;
	}
	
	@Transient
	public String getSlideAudio() {
		CMSSlide cmsSlide = new CMSSlide();
		
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(CMSSlide.class);			
			
			String slide_text = this.getSlideText();
			slide_text = slide_text.replaceAll("<br />", " ").replaceAll("<br>", " ").replaceAll("&nbsp;", " ").replaceAll("&lt;br&gt;", " ").replaceAll("&lt;br /&gt;", " ");

			InputStream in = IOUtils.toInputStream(slide_text, "UTF-8");			
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			cmsSlide = (CMSSlide) jaxbUnmarshaller.unmarshal(in);
			
		} catch (JAXBException e) {
			e.printStackTrace();			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cmsSlide.getAudioUrl();
	}
	
}
