/*
 * Stand-in for JAVE 1.x (it.sauronsoftware.jave), which no registry serves: the audio settings
 * of an encoding, handed on to ws.schild:jave-core.
 */
package it.sauronsoftware.jave;

public class AudioAttributes extends ws.schild.jave.encode.AudioAttributes {
}
