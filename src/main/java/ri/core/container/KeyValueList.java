package ri.core.container;

import java.util.ArrayList;

/**
 * KeyValueList: one CFF line as an ordered list of String (key, value) items.
 * Keys may repeat and may be null (positional items).
 */
public class KeyValueList {

	private ArrayList<String> _keys = new ArrayList<String>();
	private ArrayList<String> _vals = new ArrayList<String>();

	public KeyValueList() {}

	public void add(String key, String val) {
		_keys.add(key);
		_vals.add(val);
	}

	public int size() { return _keys.size(); }

	public String getKeyAt(int ndx) {
		return (ndx < 0 || ndx >= _keys.size()) ? null : _keys.get(ndx);
	}

	public String getValueAt(int ndx) {
		return (ndx < 0 || ndx >= _vals.size()) ? null : _vals.get(ndx);
	}

	/** The line: comma separated "key=value", the bare value where the key is null. */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _keys.size(); i++) {
			if (i > 0)
				sb.append(',');
			if (_keys.get(i) != null)
				sb.append(_keys.get(i)).append('=');
			sb.append(_vals.get(i));
		}
		return sb.toString();
	}
}
