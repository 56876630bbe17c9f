/*
 * A Hibernate entity for a lesson's presentation that also renders its slides as markup and joins
 * their audio into one MP3. The output methods read slide rows by raw SQL in order_id order, build
 * transient Slide objects, render each one through Slide.output, and may add a session-list slide
 * first and an end-of-session slide last. outputSlides and outputSlidesNew also collect each
 * slide's audio path through getAudioPath. When every slide has audio, mergeAudioFiles joins the
 * WAV versions, convertWAVtoMP3 encodes the result, and an audio div is put at the front.
 * getAudioPath reads app.properties again on every call and stores its result in audioPath.
 */
package com.talrilia.apps.dao;

import com.talrilia.cms.lessons.AudioUtils;

import it.sauronsoftware.jave.AudioAttributes;
import it.sauronsoftware.jave.Encoder;
import it.sauronsoftware.jave.EncoderException;
import it.sauronsoftware.jave.EncodingAttributes;
import it.sauronsoftware.jave.InputFormatException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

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
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.apache.commons.io.FileUtils;
import org.hibernate.Query;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "presentaion", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Presentaion implements Serializable {
	private Integer id;
	private Lesson lesson;
	private List<Slide> slides = new ArrayList<Slide>(0);
	/**
	 * Fallback directory, returned by getAudioPath only while no properties load has succeeded; a
	 * successful load overwrites it for the rest of this instance's life.
	 */
	private String audioPath 	= "/root/Camera Roll/audio/";
	public Presentaion() {
	}

	public Presentaion(Lesson lesson, String dtype, Integer duration, String lessonType, String title) {
		this.lesson = lesson;
	}

	/**
	 * The given list replaces the default empty list as it is, so passing null leaves slides null.
	 */
	public Presentaion(Lesson lesson, String dtype, Integer duration, String lessonType, String tags, String title, List<Slide> slides) {
		this.lesson = lesson;
		this.slides = slides;
	}

	/**
	 * Hibernate's increment strategy assigns the next id as the highest existing id plus one,
	 * counted inside this application.
	 */
	@GenericGenerator(name = "generator", strategy = "increment")
	@Id
	@GeneratedValue(generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Lazy and required: the lesson_id column is non-null, so a presentation cannot be saved
	 * without a lesson.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lesson_id", nullable = false)
	public Lesson getLesson() {
		return lesson;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	/**
	 * The inverse side of Slide's presentaion property. Only REMOVE cascades, so deleting a
	 * presentation deletes its slides, but new slides must be saved on their own.
	 */
	@OneToMany(cascade = CascadeType.REMOVE, fetch = FetchType.LAZY, mappedBy = "presentaion")
	public List<Slide> getSlides() {
		return slides;
	}

	public void setSlides(List<Slide> slides) {
		this.slides = slides;
	}

	/**
	 * Renders every slide for mobile with theme 100 and the lesson's subject. While rendering, it
	 * gathers each slide's audio file path for the merged presentation audio.
	 */
	public String outputSlides() {
		DBUTILS util = new DBUTILS();
		String slideAudio = new String();
		boolean allSlidesHaveAudio = true;
		StringBuffer out = new StringBuffer();
		java.util.ArrayList<String> audios = new ArrayList<String>();

		// Slides are read by SQL in order_id order rather than from the mapped slides list, so the
		// output order follows order_id.
		String sql = new StringBuilder("select * from slide where presentation_id=").append(getId()).append(" order by order_id").toString();
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		Iterator iterator = results.iterator();
		while (iterator.hasNext()) {
			HashMap<String, Object> result = (HashMap<String, Object>) iterator.next();
			try {
				Slide slide = new Slide();
				slide.setId(Integer.parseInt(result.get("id").toString()));
				slide.setSlideText((String) result.get("slide_text"));
				slide.setTemplate(result.get("template").toString());
				slide.setTeacherNotes((String) result.get("teacher_notes"));
				slide.setStudentNotes((String) result.get("student_notes"));
				out.append(slide.output(lesson.getLesson_subject(), "mobile", 100));

				slideAudio = slide.getSlideAudio();
				// A single slide reporting "none" stops the merge, yet the loop goes on so that
				// every slide is still rendered.
				if (slideAudio.equalsIgnoreCase("none")) {
					allSlidesHaveAudio = false;
					continue;
				}
				// For example, an audio path of /m/audio and a slide audio of s5.mp3 give
				// /m/audio/s5.mp3; mergeAudioFiles later reads s5.wav in the same folder.
				audios.add(new StringBuilder(String.valueOf(getAudioPath())).append(File.separator).append(slideAudio).toString());
			} catch (Exception e) {
				// A row that fails here is skipped without touching allSlidesHaveAudio, so a
				// failed slide does not stop the merge.
				e.printStackTrace();
			}
		}
		if (allSlidesHaveAudio)
			out.insert(0, new AudioUtils().getPresentationAudioDiv(this.mergeAudioFiles(audios)));
		return out.toString();
	}

	/**
	 * Joins the listed clips in list order into presentation_<id>.wav, then returns the MP3 file
	 * name from convertWAVtoMP3. On failure it returns the WAV path, or "none" if the failure
	 * comes before that path is built.
	 */
	public String mergeAudioFiles(List<String> audioList) {
		String destDirectory = "";
		String destinationFileName = "none";
		StringBuffer stringBuffer = new StringBuffer();
		File audioFile = null;
		AudioInputStream audioInputStream = null;
		List<AudioInputStream> audioInputStreamList = null;
		AudioFormat audioFormat = null;
		Long frameLength = null;
		try {
			for (String sourceFile : audioList) {
				// Each listed path is read through its .wav sibling, because Java Sound reads WAV
				// and not MP3; a slide audio a.mp3 needs a.wav next to it.
				audioFile = new File(sourceFile.replace(".mp3", ".wav"));
				// The output folder is the parent of the last file read; every path built by the
				// callers shares the audio directory.
				destDirectory = audioFile.getParent();
				audioInputStream = AudioSystem.getAudioInputStream(audioFile);

				// The first clip's format is used for the whole merged stream, and the bytes are
				// joined unchanged, so every input needs that same format.
				if (audioFormat == null) {
					audioFormat = audioInputStream.getFormat();
				}
				if (audioInputStreamList == null) {
					audioInputStreamList = new ArrayList<AudioInputStream>();
				}
				audioInputStreamList.add(audioInputStream);

				// The total length in frames is the sum over all clips, e.g. 1000 + 2500 = 3500
				// frames, which AudioSystem.write uses to size the WAV header.
				if (frameLength == null) {
					frameLength = audioInputStream.getFrameLength();
				} else {
					frameLength += audioInputStream.getFrameLength();
				}
				stringBuffer.append(audioFile.getName().trim().split(".wav")[0]);
			}

			// With a directory of /m/audio and id 7 this gives /m/audio/presentation_7.wav. With
			// an empty list, destDirectory is still empty, and the write below throws because the
			// stream list is null.
			destinationFileName = new StringBuilder(String.valueOf(destDirectory)).append(File.separator).append("presentation_").append(getId()).append(".wav").toString();
			File mergedAudioFile = new File(destinationFileName);
			try {
				// An earlier merge result is moved into an old subfolder, which is created if
				// missing; if the move fails, the file is deleted so that the write starts fresh.
				if (mergedAudioFile.exists()) {
					FileUtils.moveFileToDirectory(mergedAudioFile, new File(new StringBuilder(String.valueOf(destDirectory)).append("/old").toString()), true);
					mergedAudioFile = new File(destinationFileName);
				}
			} catch (Exception e) {
				mergedAudioFile.delete();
			}
			// SequenceInputStream reads the clips one after another; wrapping it in an
			// AudioInputStream with the first format and the summed frame count gives
			// AudioSystem.write a single continuous stream.
			AudioSystem.write(
					new AudioInputStream(new SequenceInputStream(Collections.enumeration(audioInputStreamList)), audioFormat, frameLength), AudioFileFormat.Type.WAVE,
					mergedAudioFile);

			return this.convertWAVtoMP3(mergedAudioFile);

		} catch (Exception e) {
			e.printStackTrace();
			return destinationFileName;
		} finally {

			// Every stream opened is closed here.
			if (audioInputStream != null) {
				try {
					audioInputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (audioInputStreamList != null) {
				for (AudioInputStream opened : audioInputStreamList) {
					try {
						opened.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				audioInputStreamList = null;
			}
		}
	}

	/**
	 * Encodes the WAV with JAVE using libmp3lame at 128 kbps, stereo, 44.1 kHz. The MP3 goes into
	 * the current audio directory, not the WAV's folder, and only its file name is returned, e.g.
	 * presentation_7.mp3.
	 */
	public String convertWAVtoMP3(File wavFile) throws IllegalArgumentException, InputFormatException, EncoderException, IOException {
		String destDirectory = getAudioPath();

		File mergedAudioFileMp3 = new File(destDirectory, wavFile.getName().replace(".wav", ".mp3"));

		// Transcoding audio
		AudioAttributes audio = new AudioAttributes();
		audio.setCodec("libmp3lame");
		audio.setBitRate(new Integer(128000));
		audio.setChannels(new Integer(2));
		audio.setSamplingRate(new Integer(44100));
		EncodingAttributes attrs = new EncodingAttributes();
		attrs.setFormat("mp3");
		attrs.setAudioAttributes(audio);
		Encoder encoder = new Encoder();
		encoder.encode(wavFile, mergedAudioFileMp3, attrs);

		return mergedAudioFileMp3.getName();
	}

	/**
	 * Not persisted. Each call reads mediaPath from app.properties on the classpath and adds the
	 * audio subfolder, e.g. /m plus audio gives /m/audio. If the key is absent, String.valueOf
	 * makes the prefix "null".
	 */
	@Transient
	public String getAudioPath() {
		try {
			Properties properties = new Properties();
			String propertyFileName = "app.properties";
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propertyFileName);
			if (inputStream != null) {
				properties.load(inputStream);
			} else {
				throw new FileNotFoundException(new StringBuilder("property file '").append(propertyFileName).append("' not found in the classpath").toString());
			}
			audioPath = new StringBuilder(String.valueOf(properties.getProperty("mediaPath"))).append(File.separator).append("audio").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return audioPath;
	}

	/**
	 * Builds a SESSION_LIST slide that links to every cmsession in the course, module by module in
	 * order_id order. A session gets one entry for each of its lessons whose task is PUBLISHED, so
	 * a session with two published lessons appears twice. The slide is rendered for the given
	 * target; any failure gives an empty string.
	 */
	public String getSessionListSlide(int user_id, String event_id, String slideId, String target) {
		StringBuffer out = new StringBuffer();
		try {
			// A slideId that is not numeric throws here, and the outer catch returns an empty
			// result.
			int slide_id = Integer.parseInt(slideId);
			Cmsession this_cmsession = getLesson().getCmsession();
			Course this_course = this_cmsession.getModule().getCourse();
			StringBuffer slide_text = new StringBuffer();
			slide_text.append("<?xml version='1.0' encoding='UTF-8' standalone='yes'?> ");
			slide_text
					.append("<slide background='#7e4983' background_transition='slide' image_bg='none' template='SESSION_LIST' transition='slide'> ");
			slide_text.append("<img url='http://images.all-free-download.com/images/graphicthumb/blank_note_document_4179.jpg'/> ");
			slide_text.append("<ul list_type='SIMPLE_LIST'> ");
			String hql = "from Module as model where model.course=:sid order by order_id";
			Query q = new IstarUserDAO().getSession().createQuery(hql);
			// Modules are found through the course of this presentation's own session, so the list
			// covers the whole course and not just the current module.
			q.setInteger("sid", this_course.getId());
			List<Module> moduleList = q.list();
			for (Module module : moduleList) {
				String hql1 = "from Cmsession as model where model.module=:sid  order by order_id";
				Query q1 = new IstarUserDAO().getSession().createQuery(hql1);
				q1.setInteger("sid", module.getId());
				List<Cmsession> sessionList = q1.list();
				for (Cmsession cms : sessionList) {
					for (Lesson lesson : cms.getLessons()) {
						try {
							if (lesson.getTask().getStatus().equalsIgnoreCase("PUBLISHED")) {
								// The URL ends with current_slide_id= so that a slide id can be
								// added below; escapeXml then turns each & into &amp; for the XML.
								String url = new StringBuilder("/lessons/play_session_trainer.jsp?source=sessionList&course_id=").append(this_course.getId())
										.append("&user_id=").append(user_id).append("&module_id=").append(cms.getModule().getId()).append("&cmsession_id=")
										.append(cms.getId()).append("&event_id=").append(event_id).append("&lesson_id=").append(lesson.getId())
										.append("&last_slide_id=99999999&current_slide_id=").toString();
								// Other sessions get id 0 and the slide marker slide_id#slide_id,
								// e.g. 5 gives ...current_slide_id=5#5. The current session gets
								// id 1 and 99999999#99999999, the same number used for
								// last_slide_id.
								if (!Objects.equals(cms.getId(), this_cmsession.getId())) {
									slide_text.append(new StringBuilder("<li> <description>").append(escapeXml(url)).append(slide_id).append("#")
											.append(slide_id).append("")
											.append("</description> " + "<id>0</id> <p>").append(cms.getTitle().replace("&", "&amp;")).append("</p> </li> ")
											.toString());
								} else {
									slide_text.append(new StringBuilder("<li> <description>").append(escapeXml(url))
											.append("99999999#99999999</description> <id>1</id> <p>").append(cms.getTitle().replace("&", "&amp;")).append("</p> </li> ")
											.toString());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			slide_text.append("</ul> ");
			slide_text.append("<student_notes></student_notes> <teacher_notes></teacher_notes> ");
			slide_text.append("<h1>qwertty</h1> ");
			slide_text.append("<h2>qwertty</h2> ");
			slide_text.append("</slide> ");
			Slide first_slide = new Slide();
			first_slide.setId(0);
			first_slide.setSlideText(slide_text.toString());
			first_slide.setTemplate("SESSION_LIST");
			try {
				// The synthetic slide is rendered with the fixed subject banking-1 and theme 100,
				// not with the lesson's subject.
				out.append(first_slide.output("banking-1", target, 100));
			} catch (Exception e) {
				e.printStackTrace();
				UUIUtils.printlog(getClass().getName(), new StringBuilder("error with the last slide: ").append(first_slide.getId()).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * Output order: the audio div when every slide has audio, then a session-list slide built from
	 * session_list, then the presentation's slides, then an END OF SESSION slide with id 99999999.
	 */
	public String outputSlidesNew(String current_cmsession_id, String session_list, String source, int user_id) {
		StringBuffer out = new StringBuffer();
		// Session ids are joined by double underscores, e.g. "12__-1__15" gives entries for 12 and
		// 15, because -1 entries are skipped.
		String[] sessions = session_list.split("__");
		StringBuffer slide_text = new StringBuffer();
		String slideAudio = new String();
		boolean allSlidesHaveAudio = true;
		ArrayList<String> audios = new ArrayList<String>();
		slide_text.append("<?xml version='1.0' encoding='UTF-8' standalone='yes'?> ");
		slide_text.append("<slide background='#7e4983' background_transition='slide' image_bg='none' template='SESSION_LIST' transition='slide'> ");
		slide_text.append("<img url='http://images.all-free-download.com/images/graphicthumb/blank_note_document_4179.jpg'/> ");
		slide_text.append("<ul list_type='SIMPLE_LIST'> ");
		for (String session : sessions) {
			if (!session.equalsIgnoreCase("-1")) {
				// Only the entry equal to current_cmsession_id gets id 1. Each title is loaded
				// with CmsessionDAO, and a non-numeric entry throws out of the whole method, since
				// this loop has no try.
				if (!session.equalsIgnoreCase(current_cmsession_id)) {
					slide_text.append(new StringBuilder("<li> <description>/play_session?cm_session_id=").append(session).append("&amp;user_id=").append(user_id)
							.append("&amp;source=").append(escapeXml(source)).append("</description> <id>0</id> <p>")
							.append(new CmsessionDAO().findById(Integer.parseInt(session)).getTitle().replace("&", "&amp;")).append("</p> </li> ").toString());
				} else {
					slide_text.append(new StringBuilder("<li> <description>/play_session?cm_session_id=").append(session).append("&amp;user_id=").append(user_id)
							.append("&amp;source=").append(escapeXml(source)).append("</description> <id>1</id> <p>")
							.append(new CmsessionDAO().findById(Integer.parseInt(session)).getTitle().replace("&", "&amp;")).append("</p> </li> ").toString());
				}
			}
		}
		slide_text.append("</ul> ");
		slide_text.append("<student_notes></student_notes> <teacher_notes></teacher_notes> ");
		slide_text.append("<h1>qwertty</h1> ");
		slide_text.append("<h2>qwertty</h2> ");
		slide_text.append("</slide> ");
		Slide first_slide = new Slide();
		first_slide.setId(0);
		first_slide.setSlideText(slide_text.toString());
		first_slide.setTemplate("SESSION_LIST");
		try {
			out.append(first_slide.output("banking-1", "mobile", 100));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String sql = new StringBuilder("select * from slide where presentation_id=").append(this.getId()).append(" order by order_id").toString();
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		// Unlike in outputSlides, a row with a null template throws here, outside the try, and
		// aborts the whole method.
		for (HashMap<String, Object> row : results) {
			Slide slide = new Slide();
			slide.setId(Integer.parseInt(row.get("id").toString()));
			slide.setSlideText((String) row.get("slide_text"));
			slide.setTemplate(row.get("template").toString());
			slide.setTeacherNotes((String) row.get("teacher_notes"));
			try {
				out.append(slide.output(lesson.getLesson_subject(), "mobile", 100));

				slideAudio = slide.getSlideAudio();
				if (slideAudio.equalsIgnoreCase("none")) {
					allSlidesHaveAudio = false;
					continue;
				}
				// The same path rule as in outputSlides: the audio folder plus the slide's audio
				// name, later read as its .wav sibling.
				audios.add(new StringBuilder(String.valueOf(getAudioPath())).append(File.separator).append(slideAudio).toString());
			} catch (Exception e) {
				e.printStackTrace();
				UUIUtils.printlog(getClass().getName(), new StringBuilder("error with the slide: ").append(slide.getId()).toString());
			}
		}
		Slide last_slide = new Slide();
		last_slide.setId(99999999);
		last_slide
				.setSlideText("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> <slide background=\"null\" background_transition=\"zoom\" image_bg=\"none\" template=\"ONLY_TITLE\" transition=\"zoom\">     <img url=\"http://images.all-free-download.com/images/graphicthumb/blank_note_document_4179.jpg\"/>     <ul>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>     </ul>     <student_notes></student_notes>     <teacher_notes></teacher_notes>     <h1>END OF SESSION</h1> </slide>");
		last_slide.setTemplate("ONLY_TITLE");
		try {
			out.append(last_slide.output("banking-1", "mobile", 100));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (allSlidesHaveAudio)
			out.insert(0, new AudioUtils().getPresentationAudioDiv(this.mergeAudioFiles(audios)));
		return out.toString();
	}

	/**
	 * Renders one slide of this presentation by its id; no matching row gives an empty string, and
	 * no end slide is added.
	 */
	public String outputSlide(int slide_id) {
		StringBuffer out = new StringBuffer();
		String sql = new StringBuilder("select * from slide where presentation_id=").append(this.getId()).append(" and id=").append(slide_id).toString();
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		for (HashMap<String, Object> row : results) {
			Slide slide = new Slide();
			slide.setId(Integer.parseInt(row.get("id").toString()));
			slide.setSlideText((String) row.get("slide_text"));
			slide.setTemplate(row.get("template").toString());
			try {
				out.append(slide.output(lesson.getLesson_subject(), "mobile", 100));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return out.toString();
	}

	/**
	 * themeID applies only to this presentation's slides; the closing END OF SESSION slide always
	 * uses theme 100.
	 */
	public String outputSlidesForDesktop(int themeID) {
		StringBuffer out = new StringBuffer();
		String sql = new StringBuilder("select * from slide where presentation_id=").append(this.getId()).append(" order by order_id").toString();
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		for (HashMap<String, Object> row : results) {
			Slide slide = new Slide();
			slide.setId(Integer.parseInt(row.get("id").toString()));
			slide.setSlideText((String) row.get("slide_text"));
			slide.setTemplate(row.get("template").toString());
			slide.setTeacherNotes((String) row.get("teacher_notes"));
			try {
				out.append(slide.output(lesson.getLesson_subject(), "desktop", themeID));
			} catch (Exception e) {
				e.printStackTrace();
				UUIUtils.printlog(getClass().getName(), new StringBuilder("error with the slide: ").append(slide.getId()).toString());
			}
		}
		Slide last_slide = new Slide();
		last_slide.setId(99999999);
		last_slide
				.setSlideText("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> <slide background=\"null\" background_transition=\"zoom\" image_bg=\"none\" template=\"ONLY_TITLE\" transition=\"zoom\">     <img url=\"http://images.all-free-download.com/images/graphicthumb/blank_note_document_4179.jpg\"/>     <ul>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>     </ul>     <student_notes></student_notes>     <teacher_notes></teacher_notes>     <h1>END OF SESSION</h1> </slide>");
		last_slide.setTemplate("ONLY_TITLE");
		try {
			out.append(last_slide.output("banking-1", "desktop", 100));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * Renders slides with the desktop target and theme 100, without audio, and adds the END OF
	 * SESSION slide after them.
	 */
	public String outputSlidesForTrainer() {
		StringBuffer out = new StringBuffer();
		String sql = new StringBuilder("select * from slide where presentation_id=").append(this.getId()).append(" order by order_id").toString();
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		for (HashMap<String, Object> row : results) {
			Slide slide = new Slide();
			slide.setId(Integer.parseInt(row.get("id").toString()));
			slide.setSlideText((String) row.get("slide_text"));
			slide.setTemplate(row.get("template").toString());
			try {
				out.append(slide.output(lesson.getLesson_subject(), "desktop", 100));
			} catch (Exception e) {
				e.printStackTrace();
				UUIUtils.printlog(getClass().getName(), new StringBuilder("error with the slide: ").append(slide.getId()).toString());
			}
		}
		Slide last_slide = new Slide();
		last_slide.setId(99999999);
		last_slide
				.setSlideText("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> <slide background=\"null\" background_transition=\"zoom\" image_bg=\"none\" template=\"ONLY_TITLE\" transition=\"zoom\">     <img url=\"http://images.all-free-download.com/images/graphicthumb/blank_note_document_4179.jpg\"/>     <ul>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>         <li>             <description></description>             <id>0</id>             <p></p>         </li>     </ul>     <student_notes></student_notes>     <teacher_notes></teacher_notes>     <h1>END OF SESSION</h1> </slide>");
		last_slide.setTemplate("ONLY_TITLE");
		try {
			out.append(last_slide.output("banking-1", "mobile", 100));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * & is replaced first so that the ampersands of the entities added afterwards are not escaped
	 * again, e.g. a&b<c gives a&amp;b&lt;c. A null input returns null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Transient
	public List<Object> getSlidesWithOrder() {
		// An HQL query that compares the presentation_id column with this entity's id and sorts by
		// order_id; DBUTILS runs it and returns the raw result list.
		String hql = new StringBuilder("from Slide where presentation_id=").append(id).append(" order by order_id").toString();
		DBUTILS util = new DBUTILS();
		return util.executeHQL(hql);
	}
}
