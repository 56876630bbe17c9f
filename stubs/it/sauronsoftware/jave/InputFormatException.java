/*
 * Stand-in for JAVE 1.x (it.sauronsoftware.jave), which no registry serves: the source file is in
 * a format the encoder cannot read.
 */
package it.sauronsoftware.jave;

public class InputFormatException extends EncoderException {

	public InputFormatException(Throwable cause) {
		super(cause);
	}
}
