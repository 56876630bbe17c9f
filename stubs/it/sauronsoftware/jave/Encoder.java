/*
 * Stand-in for JAVE 1.x (it.sauronsoftware.jave), which no registry serves: encodes a file with
 * the ffmpeg that ws.schild:jave-core ships (jave-nativebin).
 */
package it.sauronsoftware.jave;

import java.io.File;

import ws.schild.jave.MultimediaObject;

public class Encoder {

	public void encode(File source, File target, EncodingAttributes attributes)
			throws IllegalArgumentException, InputFormatException, EncoderException {
		try {
			new ws.schild.jave.Encoder().encode(new MultimediaObject(source), target, attributes);
		} catch (ws.schild.jave.InputFormatException e) {
			throw new InputFormatException(e);
		} catch (ws.schild.jave.EncoderException e) {
			throw new EncoderException(e);
		}
	}
}
