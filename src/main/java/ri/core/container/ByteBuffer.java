package ri.core.container;

import java.io.ByteArrayOutputStream;

/**
 * ByteBuffer: a growable byte array (not java.nio.ByteBuffer).
 */
public class ByteBuffer {

	private ByteArrayOutputStream _bytes = new ByteArrayOutputStream();

	public ByteBuffer() {}

	public void append(byte b) {
		_bytes.write(b);
	}

	public void append(byte[] ba) {
		if (ba != null)
			_bytes.write(ba, 0, ba.length);
	}

	/** The bytes so far, exact length. */
	public byte[] toBytes() {
		return _bytes.toByteArray();
	}

	public void clear() {
		_bytes.reset();
	}
}
