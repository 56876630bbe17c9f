/*
 * Compresses every .png file directly inside one source folder, writing each result under the same
 * name into a second folder.
 */
import com.idrsolutions.image.png.PngCompressor;

import java.io.File;
import java.io.IOException;

public class CompressImage {

	public static void main(String[] args) throws IOException {
		 File sourceFolder = new File("C:\\Users\\__\\Pictures\\Camera Roll\\");
		
		
		// listFiles returns null when the source path is not a readable directory, and the loop
		// then throws.
		for (final File fileEntry : sourceFolder.listFiles()) {
		        if (!fileEntry.isDirectory()) {
		        	// The suffix check is case-sensitive, so a name ending in ".PNG" is skipped.
		        	if(fileEntry.getName().endsWith(".png")){
				        com.talrilia.apps.dao.UUIUtils.printlog(fileEntry.getName());
				        PngCompressor.compress(fileEntry, new File("C:\\Users\\__\\Pictures\\Compressed Camera Roll\\"+fileEntry.getName()));
		        	}
		        }
		}
	}

}
