package pelvono.sm;

import java.util.ArrayList;

/**
 * Stands in for the Pelvono ordered map ("omap", outside code that can't be had here): the CBOR
 * ordered map an item of a SystemMessage holds. Keys keep their order and may repeat, as the
 * sub-messages of a riri message do (e.g. menuItem=); a bare word is a key with a null value.
 */
public class SmOrderedMap {

	private ArrayList<String> _keys = new ArrayList<String>();
	private ArrayList<Object> _vals = new ArrayList<Object>();

	/** Appends the entry; returns this map. */
	public SmOrderedMap put(String key, Object val) {
		_keys.add(key);
		_vals.add(val);
		return this;
	}

	public int size() { return _keys.size(); }
	public String getKey(int ndx) { return _keys.get(ndx); }
	public Object getValue(int ndx) { return _vals.get(ndx); }

	/** As {key=value, word}. */
	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		for (int i=0; i<_keys.size(); i++) {
			if (i > 0) sb.append(", ");
			sb.append(_keys.get(i));
			if (_vals.get(i) != null) sb.append('=').append(_vals.get(i));
		}
		return sb.append('}').toString();
	}
}
