/*
 * Builds HTML snippets for slide audio. Two methods wrap a file name in an audio element whose
 * source is under /video/audio/. getAudioForm renders a form row with a select of every audio file
 * that MediaUtils finds, plus a number input for the duration. The key labels the fields "Slide"
 * or "Fragment" and suffixes their names.
 */
package com.talrilia.cms.lessons;

import com.talrilia.apps.MediaUtils;

import java.io.IOException;
import java.util.ArrayList;

public class AudioUtils {

	
	public AudioUtils()
	{}
	public String getAudioDiv(String url)
	{
		// url must be non-null. The value "none", in any case, yields an empty string instead of
		// markup.
		if(!url.equalsIgnoreCase("none"))
		{
			StringBuffer div = new StringBuffer();
			div.append("<audio>");
			div.append("<source src='/video/audio/"+url+"' type='audio/mpeg'>");
						  
			div.append("Sorry! Your browser doesn't support the media attached.");
			div.append("</audio>");
			return div.toString();
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * This method matches getAudioDiv, except that the audio element carries the id
	 * presentation_audio.
	 */
	public String getPresentationAudioDiv(String url)
	{
		if(!url.equalsIgnoreCase("none"))
		{
			StringBuffer div = new StringBuffer();
			div.append("<audio id='presentation_audio'>");
			div.append("<source src='/video/audio/"+url+"' type='audio/mpeg'>");
						  
			div.append("Sorry! Your browser doesn't support the media attached.");
			div.append("</audio>");
			return div.toString();
		}
		else
		{
			return "";
		}
	}
	
	public String getAudioForm(String key,String selectedAudio,int duration)
	{
		MediaUtils mediaUtils = new MediaUtils();
		ArrayList<String> audios = new ArrayList<String>();
		 
		// If the lookup throws IOException, audios stays empty, so the select offers only None and
		// any selected file.
		try {
			audios = mediaUtils.findAllAudios();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		String elementName = "Fragment ";
		
		if(key.equalsIgnoreCase("slide"))
		{
			elementName = "Slide ";
		}
		
		StringBuffer form = new StringBuffer();
		form.append("<div class='row'>"
				+ " <section class='col col-md-6'>"
				+ " <label class='label'>"+elementName+" Audio</label>");
		
		form.append("<label class='select'> "
				+ " <select class='select-audio' name='audio___"+key+"' id='audio___"+key+"' value=''> ");
		
		form.append("<option value='none'>None</option> ");
		
		for(String item : audios)
		{
			form.append("<option value='"+item+"'>"+item+"</option>");
		}
		
		
		// With no selection the duration is forced to 0. Otherwise the selection is appended as an
		// extra selected option, with ".mp3" swapped for ".wav", so "intro.mp3" shows as
		// "intro.wav".
		if (selectedAudio==null || selectedAudio.equalsIgnoreCase("none") || selectedAudio.equalsIgnoreCase("")){
			 duration=0;
		}else{
			form.append("<option selected='selected' value='"+selectedAudio.replace(".mp3", ".wav")+"'>"+selectedAudio.replace(".mp3", ".wav")+"</option>");
		}
		
		
		form.append("</select>"
				+ " </label>"
				+ " </section> ");
		
		form.append("<section class='col col-md-6'>"
				+ " <label class='label'>"+elementName+" Duration (in Milli Seconds)</label>"
				+ " <label class='input'> ");
		
		// With key "slide" this becomes name "duration___slide", which pairs with "audio___slide"
		// above.
		form.append("<input value='"+duration+"' type='number' name='duration___"+key+"'");
		
		form.append("id='duration___"+key+"' placeholder='Duration of audio in milliseconds'>");
		form.append("<b class='tooltip tooltip-bottom-right'>"+elementName+" Duration (in Milli Seconds)</b> "
				+ "</label>"
				+ " </section>");
		form.append("</div>");
		
		return form.toString();
	}
}
