/*
 * Lists media from two sources: four methods walk a subfolder of the mediaPath folder set in
 * app.properties on the classpath and build entries from file names, while two query the image or
 * video table for one session through DBUTILS. The folder methods fall back to a fixed local
 * folder when the properties cannot be loaded, then keep only regular files from the whole tree.
 * The database methods skip rows whose url contains trash in any case and trim titles by shared
 * underscore and length rules. No state is kept between calls; each call reloads properties or
 * reruns its query.
 */
package com.talrilia.apps;

import com.talrilia.apps.dao.DBUTILS;
import com.talrilia.apps.dao.Image;
import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.apps.dao.Video;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

public class MediaUtils {
	/**
	 * Builds url and title from the file name alone, so a file in a subfolder gets the same url
	 * form as one at the top, and two files with one name give equal urls.
	 */
	public ArrayList<Image> findAllBackgrounds(HttpServletRequest request) throws IOException {
		Properties properties = new Properties();
		// Used only when loading app.properties throws, for example when getResourceAsStream
		// returns null and load fails on it.
		File file = new File("C:\\Users\\demo\\Pictures\\Camera Roll\\");
		try (InputStream input = getClass().getResourceAsStream("/app.properties");) {
			properties.load(input);
			// If mediaPath is absent, getProperty returns null and the path becomes
			// nullbackgrounds/, resolved against the working directory.
			file = new File(properties.getProperty("mediaPath") + "backgrounds/");
		} catch (Exception ex) {
			UUIUtils.printlog(getClass().getName(),
					"NOTE: Please check app.properties file exists and the mediaPath is pointing to proper media folder");
		}

		final ArrayList<Image> list = new ArrayList<Image>();
		// Files.walk descends into every subfolder; a missing folder makes it throw, and that
		// IOException reaches the caller.
		Files.walk(Paths.get(file.getAbsolutePath())).forEach(filePath -> {
			if (Files.isRegularFile(filePath)) {
				Image img = new Image();
				img.setUrl("/video/backgrounds/" + filePath.toFile().getName());
				img.setTitle(filePath.toFile().getName());
				// The id is random in 0 to 99999 and not tied to the file, so ids can repeat and
				// differ on each call.
				img.setId(new Random().nextInt(100000));
				list.add(img);
			}
		});
		return list;
	}

	/**
	 * Same walk as findAllBackgrounds but returns only the url strings.
	 */
	public ArrayList<String> findAllBGImages() throws IOException {
		Properties properties = new Properties();
		File file = new File("C:\\Users\\demo\\Pictures\\Camera Roll\\");
		try (InputStream input = getClass().getResourceAsStream("/app.properties");) {
			properties.load(input);
			file = new File(properties.getProperty("mediaPath") + "backgrounds/");
		} catch (Exception ex) {
			UUIUtils.printlog(getClass().getName(),
					"NOTE: Please check app.properties file exists and the mediaPath is pointing to proper media folder");
		}

		final ArrayList<String> list = new ArrayList<String>();
		Files.walk(Paths.get(file.getAbsolutePath())).forEach(filePath -> {
			if (Files.isRegularFile(filePath)) {
				list.add("/video/backgrounds/" + filePath.toFile().getName());
			}
		});
		return list;
	}

	public ArrayList<String> findAllAudios() throws IOException {
		Properties properties = new Properties();
		File file = new File("c:\\");
		try (InputStream input = getClass().getResourceAsStream("/app.properties");) {
			properties.load(input);
			file = new File(properties.getProperty("mediaPath") + "audio/");
		} catch (Exception ex) {
			UUIUtils.printlog(getClass().getName(),
					"NOTE: Please check app.properties file exists and the mediaPath is pointing to proper media folder");
		}

		final ArrayList<String> list = new ArrayList<String>();
		Files.walk(Paths.get(file.getAbsolutePath())).forEach(filePath -> {
			if (Files.isRegularFile(filePath)) {
				// Adds bare file names, not /video/ urls as the other folder methods do.
				String audio_url = filePath.toFile().getName();
				// only .wav files lying directly in an "audio" folder
				if (audio_url.endsWith(".wav") && filePath.toFile().getParent().endsWith("audio")) {
					list.add(audio_url);
				}
			}
		});
		return list;
	}

	public ArrayList<Image> findAllAssessmentMedia() throws IOException {
		Properties properties = new Properties();
		File file = new File("c:\\");
		try (InputStream input = getClass().getResourceAsStream("/app.properties");) {
			properties.load(input);
			file = new File(properties.getProperty("mediaPath") + "assessment_media/");
		} catch (Exception ex) {
			UUIUtils.printlog(getClass().getName(),
					"NOTE: Please check app.properties file exists and the mediaPath is pointing to proper media folder");

		}
		final ArrayList<Image> list = new ArrayList<Image>();
		Files.walk(Paths.get(file.getAbsolutePath())).forEach(filePath -> {
			if (Files.isRegularFile(filePath)) {
				// The extension test is case sensitive, so a file named X.PNG is left out.
				if (filePath.toFile().getName().endsWith(".png") || filePath.toFile().getName().endsWith(".gif")) {
					Image img = new Image();
					img.setUrl("/video/assessment_media/" + filePath.toFile().getName());
					img.setTitle(filePath.toFile().getName());
					img.setId(new Random().nextInt(100000));
					list.add(img);
				}
			}
		});
		return list;
	}

	public ArrayList<Image> findAllPublishedImagesInSessin(int session_id) throws IOException {
		ArrayList<Image> images = new ArrayList<Image>();
		String sql = "SELECT 	I.url, 	I. ID, 	I.title FROM 	image I WHERE  I.url IS NOT NULL AND I.session_id ="
				+ session_id;
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		for (HashMap<String, Object> result : results) {

			if (!result.get("url").toString().toLowerCase().contains("trash")) {
				Image image = new Image();
				image.setId((int) result.get("id"));
				image.setUrl(result.get("url").toString());
				// drop underscore-separated prefixes and shorten long titles
				String title = result.get("title").toString();
				// Example: a title a___b__c.png becomes b__c.png after this split and c.png after
				// the next; split keeps only the piece after the first separator, so a___b___c
				// keeps just b.
				if (title.contains("___")) {
					title = title.split("___")[1];
				}
				if (title.contains("__")) {
					title = title.split("__")[1];
				}
				// Titles over 25 characters keep only their last 20 behind three dots, so a
				// 30-character title becomes 23 characters while a 25-character one stays whole.
				if (title.length() > 25) {
					title = "..." + title.substring(title.length() - 20);
				}
				image.setTitle(title);
				images.add(image);
			}
		}
		return images;
	}

	/**
	 * Same query shape and filtering as the image method, run on the video table.
	 */
	public ArrayList<Video> findAllPublishedVideosInSessin(int session_id) throws IOException {
		ArrayList<Video> videos = new ArrayList<Video>();
		String sql = "SELECT 	V.url, 	V. ID, 	V.title FROM 	video V WHERE  V.url IS NOT NULL AND V.session_id ="
				+ session_id;
		DBUTILS util = new DBUTILS();
		List<HashMap<String, Object>> results = util.executeQuery(sql);
		for (HashMap<String, Object> result : results) {

			if (!result.get("url").toString().toLowerCase().contains("trash")) {
				Video video = new Video();
				video.setId((int) result.get("id"));
				video.setUrl(result.get("url").toString());
				// drop underscore-separated prefixes and shorten long titles
				String title = result.get("title").toString();
				if (title.contains("___")) {
					title = title.split("___")[1];
				}
				if (title.contains("__")) {
					title = title.split("__")[1];
				}
				if (title.length() > 25) {
					title = "..." + title.substring(title.length() - 20);
				}
				// Unlike image titles, video titles also get every remaining underscore turned
				// into a space, applied after the length cut.
				video.setTitle(title.replace("_", " "));
				videos.add(video);
			}
		}
		return videos;
	}
}
