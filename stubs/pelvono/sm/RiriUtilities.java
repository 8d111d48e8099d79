package pelvono.sm;

import java.util.ArrayList;

/**
 * Stands in for the Pelvono RiriUtilities (outside code that can't be had here): riri bytes to and
 * from SM omaps. Riri separators are FS 28, GS 29, RS 30, US 31; a separator comes before the item
 * it starts, so one at the very start only opens the first item. A riri message is its sub-messages
 * separated by GS; as an omap each "key=value" is an entry and a bare word a key with a null value.
 */
public class RiriUtilities {

	/** The items of riri separated by the byte sep (empty items kept; none for no bytes). */
	public static byte[][] ririToArray(byte[] riri, int sep) {
		ArrayList<byte[]> items = new ArrayList<byte[]>();
		if (riri.length == 0) return new byte[0][];
		int start = (riri[0] == sep) ? 1 : 0;
		for (int i=start; i<=riri.length; i++) {
			if (i == riri.length || riri[i] == sep) {
				byte[] item = new byte[i - start];
				System.arraycopy(riri, start, item, 0, item.length);
				items.add(item);
				start = i + 1;
			}
		}
		return items.toArray(new byte[items.size()][]);
	}

	/** One omap for each message (FS separated) of the riri. */
	public static ArrayList<SmOrderedMap> ririStringToOmaps(byte[] riri) {
		ArrayList<SmOrderedMap> omaps = new ArrayList<SmOrderedMap>();
		for (byte[] msg : ririToArray(riri, 28)) {
			SmOrderedMap omap = new SmOrderedMap();
			for (byte[] sub : ririToArray(msg, 29)) {
				String s = GuruUtilities.asString(sub);
				int eq = s.indexOf('=');
				if (eq < 0) omap.put(s, null);
				else omap.put(s.substring(0, eq), s.substring(eq + 1));
			}
			omaps.add(omap);
		}
		return omaps;
	}

	/** The omap as one riri message: FS, then each entry after a GS; null for no omap. */
	public static byte[] asRiriBytes(SmOrderedMap omap) {
		if (omap == null) return null;
		RiCborBuffer bb = new RiCborBuffer();
		bb.sep('^');
		for (int i=0; i<omap.size(); i++) {
			bb.sep('+');
			Object val = omap.getValue(i);
			bb.append(GuruUtilities.asBytes((val == null) ? omap.getKey(i) : omap.getKey(i) + "=" + val));
		}
		return bb.toBytes();
	}
}
