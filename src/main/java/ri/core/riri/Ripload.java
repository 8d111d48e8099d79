package ri.core.riri;

import java.util.ArrayList;
import java.util.List;

/**
 * Ripload: a riri payload, the bytes the guru returns for an object or for its attributes.
 * Its items are the parts between the separators of its level (FS for a whole payload);
 * the children of an item are its parts at the next level. An object payload with no
 * separators in it is one item, the whole content. An attribute payload is "k=v" strings
 * separated by GS in item 0.
 */
public class Ripload {

	private byte[] _bytes;
	private int _level;

	public Ripload(byte[] ba) { this(ba, 1); }

	private Ripload(byte[] ba, int level) {
		_bytes = (ba == null) ? new byte[0] : ba;
		_level = level;
		}

	/** Item ndx as bytes. */
	public byte[] getAsBytes(int ndx) {
		int[] range = getRange(ndx);
		byte[] ba = new byte[range[1] - range[0]];
		System.arraycopy(_bytes, range[0], ba, 0, ba.length);
		return ba;
		}

	/** Child childNdx of item ndx as a String. */
	public String getAsString(int ndx, int childNdx) { return getAsTree(ndx).getChildAsString(childNdx); }

	/** The children of item ndx as a List of Strings; the first cnt of them, or all when cnt is 0. */
	public List getAsList(int ndx, int cnt) {
		String[] sa = RiriSep.separateAtLevel(_level + 1, getAsBytes(ndx));
		int len = (cnt > 0 && cnt < sa.length) ? cnt : sa.length;
		ArrayList list = new ArrayList(len);
		for (int i=0; i<len; i++) list.add(sa[i]);
		return list;
		}

	/** Item ndx as a Ripload whose items are its children. */
	public Ripload getAsTree(int ndx) { return new Ripload(getAsBytes(ndx), _level + 1); }

	/** Item ndx as a String. */
	public String getChildAsString(int ndx) { return new String(getAsBytes(ndx)); }

	/** The payload as text, the separators in their visual form. */
	public String toString() { return RiriSep.getVisualAsciiFromRiri(new String(_bytes)); }

	/**
	 * The start and end of item ndx in the bytes, split as RiriSep.separateAtLevel splits
	 * (a separator at the very start only opens the first item); the bytes are not decoded,
	 * so binary content comes back as it is. Throws IndexOutOfBoundsException past the end.
	 */
	private int[] getRange(int ndx) {
		byte sep = (byte) RiriSep.sepFor(_level);
		int len = _bytes.length;
		int pos = (len > 0 && _bytes[0] == sep) ? 1 : 0;
		int item = 0;
		if (len > 0) {
			for (int i=pos; i<=len; i++) {
				if (i == len || _bytes[i] == sep) {
					if (item == ndx) return new int[] { pos, i };
					item++;
					pos = i + 1;
					}
				}
			}
		throw new IndexOutOfBoundsException("Ripload item " + ndx + " of " + item);
		}
}
