package pelvono.sm;

import java.io.ByteArrayOutputStream;

/**
 * Stands in for the Pelvono byte buffer (outside code that can't be had here) that riri bytes are
 * built in. sep(c) appends the riri separator written c in the visual form:
 * '^' FS (28), '+' GS (29), '~' RS (30), '`' US (31).
 */
public class RiCborBuffer {

	private ByteArrayOutputStream _bytes = new ByteArrayOutputStream();

	public void append(byte[] ba) { _bytes.write(ba, 0, ba.length); }
	public void append(byte b) { _bytes.write(b); }
	public void sep(char visual) { _bytes.write(28 + "^+~`".indexOf(visual)); }
	public byte[] toBytes() { return _bytes.toByteArray(); }
}
