/*
 * Runs CompressImage in a child process inside a temp directory that holds a source folder with
 * two PNG images. The image whose name ends in lowercase .png must be written to the compressed
 * folder at the same width, with its drawn pixel unchanged. The one ending in .PNG must not be
 * written at all.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class CompressImageTest {

	@Test
	public void compressesEachPngOfItsFolder() throws Exception {
		// Off Windows, the folders it names are names in the working directory.
		File work = Files.createTempDirectory("compress").toFile();
		File source = new File(work, "C:\\Users\\__\\Pictures\\Camera Roll\\");
		assertTrue(source.mkdir());
		// A diagonal line in one opaque colour gives pixels to check after compression; (10, 10)
		// lies on that line.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 64; x++) {
			image.setRGB(x, x, 0xff336699);
		}
		ImageIO.write(image, "png", new File(source, "photo.png"));
		ImageIO.write(image, "png", new File(source, "skipped.PNG"));

		Process run = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "CompressImage")
				.directory(work).inheritIO().start();
		assertEquals(0, run.waitFor());

		File compressed = new File(work, "C:\\Users\\__\\Pictures\\Compressed Camera Roll\\photo.png");
		BufferedImage result = ImageIO.read(compressed);
		assertEquals(64, result.getWidth());
		assertEquals(0xff336699, result.getRGB(10, 10));
		assertTrue(!new File(work, "C:\\Users\\__\\Pictures\\Compressed Camera Roll\\skipped.PNG").exists());
	}
}
