/*
 * Builds slides, themes, lessons and media files for the rendering tests. xml returns slide markup
 * with fixed durations, background, nested list, image and notes that the tests later look for in
 * rendered output. slide, theme and lesson save rows through Fixtures, and wav and mp4 write real
 * audio files under the media root for the renderer to read.
 */
import com.talrilia.apps.dao.Cmsession;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.UiTheme;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.encode.AudioAttributes;
import ws.schild.jave.encode.EncodingAttributes;

/**
 * Rows and media files for the slide rendering and export tests (area F).
 */
public class SlideRenderingFixtures {

	/**
	 * The media root used by Slide: tone files go in its audio folder and mp4 files at its top
	 * level.
	 */
	public static final String MEDIA = new Slide().getMediaPath();

	/** A slide in the legacy XML, with every part the stored slides carry. */
	public static String xml(String template, String listType, String audio, String paragraph, String video) {
		// Tests match these fixed values: duration 7000 appears as data-autoslide, and export
		// encodes the space in the image url as %20.
		return "<slide template='" + template + "' background='#7e4983' background_transition='slide' transition='zoom'"
				+ " image_bg='/video/backgrounds/a.png' duration='7000' audio_url='" + audio + "'>"
				+ "<h1 duration='3000'>Title</h1><h2>Sub</h2><p duration='5000'>" + paragraph + "</p>"
				+ "<ul list_type='" + listType + "'><li><description>d1</description><id>1</id><p>1+1</p>"
				+ "<ul><li><description>c</description><p>child</p></li></ul></li></ul>"
				+ "<img url='http://x/a b.png' title='it'/><video url='" + video + "'/>"
				+ "<teacher_notes>tn</teacher_notes><student_notes>sn</student_notes></slide>";
	}

	public static Slide slide(Presentaion presentation, int order, String template, String slideText) {
		Slide slide = new Slide(presentation);
		slide.setOrder_id(order);
		slide.setTemplate(template);
		slide.setTitle(Fixtures.unique("slide"));
		slide.setSlideText(slideText);
		// Order N gives notes "teacher N" and "student N", which the tests look for in data-notes
		// and exported notes.
		slide.setTeacherNotes("teacher " + order);
		slide.setStudentNotes("student " + order);
		return Fixtures.save(slide);
	}

	public static UiTheme theme() {
		UiTheme theme = new UiTheme();
		theme.setName(Fixtures.unique("theme"));
		// The export test looks for these sizes and the paragraph color #123456 in its themed
		// output.
		theme.setTitleFontSize("50");
		theme.setListitemFontSize("30");
		theme.setParagraphFontColor("#123456");
		return Fixtures.save(theme);
	}

	/** A lesson themed with the given UI theme. */
	public static Lesson lesson(Cmsession cmsession, UiTheme theme) {
		Lesson lesson = new Lesson(cmsession, "PRESENTATION", "PRESENTATION", Fixtures.unique("lesson"));
		lesson.setLesson_subject("subject");
		// The lesson refers to the theme by its id held as a string.
		lesson.setLesson_theme(theme.getId().toString());
		return Fixtures.save(lesson);
	}

	/** One second of a 440 Hz tone as mediaPath/audio/NAME.wav. */
	public static File wav(String name) throws Exception {
		// The format is 44100 Hz, 16-bit, mono, signed and little-endian, so 44100 samples of two
		// bytes each fill one second.
		AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
		byte[] data = new byte[44100 * 2];
		for (int i = 0; i < 44100; i++) {
			short sample = (short) (Math.sin(2 * Math.PI * 440 * i / 44100) * 8000);
			// Each sample is stored low byte first to match the little-endian format, and an
			// amplitude of 8000 stays inside the 16-bit range.
			data[2 * i] = (byte) sample;
			data[2 * i + 1] = (byte) (sample >> 8);
		}
		File file = new File(MEDIA + "audio/" + name + ".wav");
		// Creates the audio folder when it is missing, so the write has a folder to go into.
		file.getParentFile().mkdirs();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, 44100), AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/** The given .wav as mediaPath/NAME.mp4. */
	public static File mp4(File wav, String name) throws Exception {
		AudioAttributes audio = new AudioAttributes();
		audio.setCodec("aac");
		EncodingAttributes attributes = new EncodingAttributes();
		attributes.setOutputFormat("mp4");
		attributes.setAudioAttributes(audio);
		File file = new File(MEDIA + name + ".mp4");
		// The JAVE encoder turns the wav into AAC audio in an mp4 container, giving an audio-only
		// file of the same one-second length.
		new ws.schild.jave.Encoder().encode(new MultimediaObject(wav), file, attributes);
		return file;
	}
}
