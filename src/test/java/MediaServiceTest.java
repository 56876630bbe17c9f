/*
 * Checks MediaService and MediaUtils against the shared database and the local media folder. The
 * first test builds two images, one image in another session and a video, each with a task between
 * two creative creators, and compares the ids each lookup returns. The ids helpers reduce Image,
 * Video or ImageTask lists to sets so order does not matter. The second test follows one image and
 * one video from save through trash, task updates, a task log and folder links. The third writes
 * files under the media folder, reads them back through MediaUtils, removes them and then checks
 * the titles of published session media.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrilia.apps.MediaUtils;
import com.talrilia.apps.dao.Image;
import com.talrilia.apps.dao.ImageTask;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.Video;
import com.talrilia.apps.dao.VideoTask;
import com.talrilia.apps.services.MediaService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

public class MediaServiceTest {

	private final MediaService service = new MediaService();

	/**
	 * Anything that is neither Image nor Video is cast to ImageTask, so another element type fails
	 * with ClassCastException.
	 */
	private static Set<Integer> ids(List<?> media) {
		return media.stream().map(m -> m instanceof Image ? ((Image) m).getId()
				: m instanceof Video ? ((Video) m).getId() : ((ImageTask) m).getId()).collect(Collectors.toSet());
	}

	private static Set<Integer> ids(Integer... ids) {
		return new HashSet<Integer>(Arrays.asList(ids));
	}

	@Test
	public void listsMediaByPersonStatusAndSession() {
		int admin = AuthoringFixtures.creativeCreator();
		int creator = AuthoringFixtures.creativeCreator();
		int cmsession = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1).getId();
		Image done = AuthoringFixtures.image(cmsession, "done");
		Image drafted = AuthoringFixtures.image(cmsession, "drafted");
		Image elsewhere = AuthoringFixtures.image(cmsession + 100000, "elsewhere");
		Video video = AuthoringFixtures.video(cmsession, "video");
		ImageTask doneTask = AuthoringFixtures.imageTask(done, "COMPLETED", creator, admin);
		ImageTask draftTask = AuthoringFixtures.imageTask(drafted, "DRAFT", creator, admin);
		// Roles are swapped and the image sits in another session, so this task must not show up
		// in the creator's or the admin's own lists below.
		AuthoringFixtures.imageTask(elsewhere, "COMPLETED", admin, creator);
		AuthoringFixtures.videoTask(video, "COMPLETED", creator, admin);

		// Lower-case completed still matches the COMPLETED task, so the status filter ignores
		// case.
		assertEquals(ids(done.getId()), ids(service.getAllImagesAssignedTO_CreativeCreator(creator, "completed")));
		assertEquals(ids(done.getId(), drafted.getId()), ids(service.getAllImagesAssignedTO_ContentCreator(creator)));
		assertEquals(ids(draftTask.getId()), ids(service.getAllTaskAssignedForCreativeCreator(creator, "DRAFT")));
		// Though named for the content creator, this lookup is given admin here and returns both
		// tasks in which admin is the second person passed to imageTask.
		assertEquals(ids(doneTask.getId(), draftTask.getId()), ids(service.getAllTaskCreatedByContentCreator(admin)));
		assertEquals(ids(done.getId(), drafted.getId()), ids(service.getAllImagesAssignedBy_CreativeAdmin(admin)));
		assertEquals(ids(done.getId(), drafted.getId()), ids(service.getAllImagesCreatedByContentCreator(admin)));
		assertEquals(ids(drafted.getId()), ids(service.getAllImagesAssignedBy_CreativeAdmin(admin, "DRAFT")));
		// Two images carry admin's tasks and only the done one is COMPLETED, hence 2 and then 1.
		assertEquals(2, service.getTotalImagesCreatedByAdmin(admin));
		assertEquals(1, service.getAllImagesWithCreativeAdminCompleted(admin));
		assertEquals(ids(video.getId()), ids(service.getAllVideosAssignedTO_CreativeCreator(creator, "COMPLETED")));
		assertEquals(ids(video.getId()), ids(service.getAllVideosAssignedTO_ContentCreator(creator)));
		assertEquals(ids(video.getId()), ids(service.getAllVideosAssignedBy_CreativeAdmin(admin)));
		assertEquals(0, service.getAllVideosAssignedBy_CreativeAdmin(admin, "DRAFT").size());
		assertEquals(1, service.getTotalVideosCreatedByAdmin(admin));
		assertEquals(1, service.getAllVideosWithCreativeAdminCompleted(admin));
		// Other tests leave completed media too, so only membership is checked: the other-session
		// image counts, the draft does not.
		assertTrue(ids(service.getCompletedImages()).containsAll(ids(done.getId(), elsewhere.getId())));
		assertTrue(!ids(service.getCompletedImages()).contains(drafted.getId()));
		assertTrue(ids(service.getCompletedVideos()).contains(video.getId()));

		assertEquals(ids(done.getId(), drafted.getId()), ids(service.getImagesUnderSessionId(cmsession, null)));
		assertEquals(ids(video.getId()), ids(service.getVideosUnderSessionId(cmsession, null)));
		// Images and videos with a url, of the sessions named.
		List<Image> published = service.getAllPublishedImages("session_" + cmsession + ",session_" + (cmsession + 100000));
		// Session names go in as a comma list of session_<id>, and the video comes back as an
		// Image carrying its url and title, which the next check looks for.
		assertEquals(ids(done.getId(), drafted.getId(), elsewhere.getId(), video.getId()), ids(published));
		assertTrue(published.stream().anyMatch(m -> m.getUrl().equals(video.getUrl()) && m.getTitle().equals(video.getTitle())));
	}

	@Test
	public void savesMediaTheirTasksLogsAndFolders() {
		int user = AuthoringFixtures.creativeCreator();
		int cmsession = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1).getId();
		// Id 0 makes a new row. From file name a.png the service builds the get, delete and
		// thumbnail urls, and slide 7 becomes the description uploaded from slide7.
		Image image = service.saveImage(0, "a.png", "red", cmsession, 7, Fixtures.unique("image"));
		assertEquals("/content/media_upload?getfile=a.png /content/media_upload?delfile=a.png /content/media_upload?getthumb=a.png "
				+ cmsession + " uploaded from slide7", AuthoringFixtures.value("SELECT url || ' ' || delete_url || ' ' || thumbnail_url"
				+ " || ' ' || session_id || ' ' || description FROM image WHERE id = " + image.getId()));
		// An existing id updates only file name and tags: the new title and session 0 are not
		// applied, as the later checks on title and session_id show.
		service.saveImage(image.getId(), "b.png", "blue", 0, 0, "ignored");
		// Trashing moves the url under trash/, so getfile=b.png becomes getfile=trash/b.png.
		service.moveImageToTrash(image.getId());
		assertEquals(image.getTitle() + " /content/media_upload?getfile=trash/b.png blue", AuthoringFixtures.value(
				"SELECT title || ' ' || url || ' ' || tags FROM image WHERE id = " + image.getId()));
		Video video = service.saveVideo(0, "a.mp4", "red", cmsession, 7, Fixtures.unique("video"));
		service.saveVideo(video.getId(), "b.mp4", "blue", 0, 0, "ignored");
		service.moveVideoToTrash(video.getId());
		assertEquals(cmsession + " /content/media_upload?getfile=trash/b.mp4 blue", AuthoringFixtures.value(
				"SELECT session_id || ' ' || url || ' ' || tags FROM video WHERE id = " + video.getId()));

		// A media item without a task gets a COMPLETED one; one with a task has it COMPLETED again,
		// then DELETED.
		String task = "SELECT status || ' ' || item_type || ' ' || task_name || ' ' || actor_id || ' ' || owner_id FROM task WHERE id = ";
		// With no task yet, one is made COMPLETED with task name CREATE_IMAGE and the user as both
		// actor and owner; its id is returned.
		int imageTask = service.updateImageTask(image.getId(), user);
		assertEquals("COMPLETED IMAGE CREATE_IMAGE " + user + " " + user, AuthoringFixtures.value(task + imageTask));
		AuthoringFixtures.db.executeUpdate("UPDATE task SET status = 'DRAFT' WHERE id = " + imageTask);
		// A second call finds the same task and sets it back to COMPLETED instead of making
		// another.
		assertEquals(imageTask, service.updateImageTask(image.getId(), user));
		assertEquals("COMPLETED", AuthoringFixtures.value("SELECT status FROM task WHERE id = " + imageTask));
		assertEquals(imageTask, service.UpdateImageTaskDeleted(image.getId()));
		assertEquals("DELETED", AuthoringFixtures.value("SELECT status FROM task WHERE id = " + imageTask));
		int videoTask = service.updateVideoTask(video.getId(), user);
		assertEquals("COMPLETED VIDEO CREATE_IMAGE " + user + " " + user, AuthoringFixtures.value(task + videoTask));
		assertEquals(videoTask, service.updateVideoTask(video.getId(), user));
		assertEquals(videoTask, service.UpdateVideoTaskDeleted(video.getId()));
		assertEquals("DELETED", AuthoringFixtures.value("SELECT status FROM task WHERE id = " + videoTask));
		// An image that never had a task gives 0.
		assertEquals(0, service.UpdateImageTaskDeleted(service.saveImage(0, "c.png", "", cmsession, 0, "untasked").getId()));
		// Tasks made directly leave no session behind, so a later change of their rows is read.
		int maker = AuthoringFixtures.creativeCreator();
		// Both create calls return the new task id, which goes straight into the IN list; setting
		// DRAFT by SQL then shows whether the lookups read the current rows.
		AuthoringFixtures.db.executeUpdate("UPDATE task SET status = 'DRAFT' WHERE id IN (" + service.createImageTask(image.getId(), maker)
				+ ", " + service.createVideoTask(video.getId(), maker) + ")");
		assertEquals(ids(image.getId()), ids(service.getAllImagesAssignedTO_CreativeCreator(maker, "DRAFT")));
		assertEquals(ids(video.getId()), ids(service.getAllVideosAssignedTO_CreativeCreator(maker, "DRAFT")));

		// Only the actor's id is set, and it is the value stored as actor_id.
		Student actor = new Student();
		actor.setId(user);
		service.saveTaskLog(actor, imageTask, image.getId(), "IMAGE", "COMPLETED", "looks good");
		assertEquals(user + " " + image.getId() + " IMAGE COMPLETED looks good", AuthoringFixtures.value("SELECT actor_id || ' ' || item_id"
				+ " || ' ' || item_type || ' ' || changed_status || ' ' || comments FROM task_log WHERE task_id = " + imageTask));

		int first = AuthoringFixtures.folder(Fixtures.unique("folder"), null);
		int second = AuthoringFixtures.folder(Fixtures.unique("folder"), null);
		// Folder ids go in as strings, one folder_items row is written per folder, and string_agg
		// reads them back sorted.
		service.saveMediaInFolders(image.getId(), "IMAGE", new String[] { "" + first, "" + second });
		assertEquals(first + " " + second, AuthoringFixtures.value("SELECT string_agg(folder_id::text, ' ' ORDER BY folder_id) FROM folder_items"
				+ " WHERE item_type = 'IMAGE' AND item_id = " + image.getId()));
	}

	@Test
	public void mediaUtilsListsTheMediaFoldersAndPublishedSessionMedia() throws Exception {
		String name = Fixtures.unique("media");
		// MediaUtils scans this fixed folder; every file shares the base name from Fixtures.unique
		// so the checks can pick them out among other files there.
		File media = new File("/tmp/admin_portal/media/");
		File background = file(new File(media, "backgrounds"), name + ".jpg");
		File audio = file(new File(media, "audio"), name + ".wav");
		File mp3 = file(new File(media, "audio"), name + ".mp3");
		File nested = file(new File(media, "audio/" + name), name + "-nested.wav");
		File png = file(new File(media, "assessment_media"), name + ".png");
		File txt = file(new File(media, "assessment_media"), name + ".txt");
		try {
			MediaUtils utils = new MediaUtils();
			assertTrue(utils.findAllBGImages().contains("/video/backgrounds/" + name + ".jpg"));
			assertTrue(utils.findAllBackgrounds(null).stream().anyMatch(i -> i.getUrl().equals("/video/backgrounds/" + name + ".jpg")));
			List<String> audios = utils.findAllAudios();
			assertTrue(audios.contains(name + ".wav"));
			// Only .wav files lying directly in the audio folder are listed, by bare file name:
			// the .mp3 and the .wav one folder deeper are left out.
			assertTrue(!audios.contains(name + ".mp3") && !audios.contains(name + "-nested.wav"));
			List<Image> assessment = utils.findAllAssessmentMedia();
			assertTrue(assessment.stream().anyMatch(i -> i.getUrl().equals("/video/assessment_media/" + name + ".png")));
			// The .txt file is not taken as assessment media, while the .png is.
			assertTrue(assessment.stream().noneMatch(i -> i.getTitle().equals(name + ".txt")));
		} finally {
			// The nested file comes before its folder because File.delete removes a folder only
			// when it is empty; the shared media folders stay.
			for (File f : new File[] { background, audio, mp3, nested, nested.getParentFile(), png, txt }) {
				f.delete();
			}
		}

		// Titles lose their course and module prefixes and are cut to their last 20 characters.
		int cmsession = Fixtures.cmsession(Fixtures.module(Fixtures.course(), 1), 1).getId();
		Image image = AuthoringFixtures.image(cmsession, "1Course___2Module__3Session_7");
		AuthoringFixtures.image(cmsession, "trashed");
		// An image whose url points into trash/ is not listed, which is why only one image comes
		// back.
		AuthoringFixtures.db.executeUpdate("UPDATE image SET url = '/content/media_upload?getfile=trash/x.png' WHERE session_id = " + cmsession
				+ " AND title = 'trashed'");
		Video video = AuthoringFixtures.video(cmsession, "a_video_with_a_rather_long_title");
		List<Image> images = new MediaUtils().findAllPublishedImagesInSessin(cmsession);
		assertEquals(1, images.size());
		assertEquals(image.getId(), images.get(0).getId());
		assertEquals("3Session_7", images.get(0).getTitle());
		List<Video> videos = new MediaUtils().findAllPublishedVideosInSessin(cmsession);
		// Worked example: the title with underscores read as spaces has 32 characters, its last 20
		// are " a rather long title", and an ellipsis is put in front.
		assertEquals("... a rather long title", videos.get(0).getTitle());
		assertEquals(video.getUrl(), videos.get(0).getUrl());
	}

	/**
	 * Makes the folder if needed and writes a one-byte file, so the listing sees a real, non-empty
	 * file.
	 */
	private static File file(File folder, String name) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		Files.write(file.toPath(), new byte[] { 1 });
		return file;
	}
}
