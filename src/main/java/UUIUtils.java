import java.util.UUID;

import org.apache.log4j.Logger;

public class UUIUtils {

	static Logger log = Logger.getLogger(UUIUtils.class.getName());

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Accepts any message and does nothing with it; the logger is never used here.
	 */
	public static void printlog(Object message) {
	}

}
