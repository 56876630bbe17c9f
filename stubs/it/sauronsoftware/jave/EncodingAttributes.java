/*
 * Stand-in for JAVE 1.x (it.sauronsoftware.jave), which no registry serves: the format and audio
 * settings of an encoding, handed on to ws.schild:jave-core.
 */
package it.sauronsoftware.jave;

public class EncodingAttributes extends ws.schild.jave.encode.EncodingAttributes {

	public void setFormat(String format) {
		setOutputFormat(format);
	}
}
