/*
 * Stand-in for JAVE 1.x (it.sauronsoftware.jave), which no registry serves: an encoding failed.
 */
package it.sauronsoftware.jave;

public class EncoderException extends Exception {

	public EncoderException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
