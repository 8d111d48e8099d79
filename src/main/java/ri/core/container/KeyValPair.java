package ri.core.container;

/**
 * KeyValPair: one "key=value" entry, as used in guru attributes and CFF lines.
 * The key is the text before the first '=' (null when there is no '='),
 * the value the text after it (the whole string when there is no '=').
 * toString() gives back "key=value" (just the value when the key is null).
 */
public class KeyValPair {

	private String _key;
	private String _val;

	/** From a "key=value" string. */
	public KeyValPair(String keyEqVal) {
		_key = getKeyFor(keyEqVal);
		_val = getValueFor(keyEqVal);
	}

	/** From a key (may be null) and a value. */
	public KeyValPair(String key, String val) {
		_key = key;
		_val = val;
	}

	public String getKey() { return _key; }
	public String getVal() { return _val; }

	public String toString() {
		if (_key == null)
			return (_val == null) ? "" : _val;
		return _key + '=' + (_val == null ? "" : _val);
	}

	/** The text after the first '=', or the whole string when there is none ("bdpath=" gives ""). */
	public static String getValueFor(String s) {
		if (s == null)
			return null;
		int pos = s.indexOf('=');
		return (pos < 0) ? s : s.substring(pos + 1);
	}

	/** The text before the first '=', or null when there is none. */
	public static String getKeyFor(String s) {
		if (s == null)
			return null;
		int pos = s.indexOf('=');
		return (pos < 0) ? null : s.substring(0, pos);
	}
}
