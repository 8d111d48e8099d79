package pelvono.sm;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the Pelvono GuruUtilities (outside code that can't be had here): Guru riri text
 * to and from bytes (UTF-8).
 */
public class GuruUtilities {

	public static String asString(byte[] ba) {
		return (ba == null) ? null : new String(ba, StandardCharsets.UTF_8);
	}

	public static byte[] asBytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
