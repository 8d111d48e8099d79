package ri.core.container;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * OrderedMap: a Map of (key, value) entries that keeps them in the order they were added,
 * with access by index. A null key marks a positional entry (e.g. the first word of a CFF or
 * SM line); such entries are always appended, so there can be many of them.
 * An index of -1 (as from getIndexFor.. when the key is absent) gives null / does nothing.
 * <p>
 * The constructor flag allows duplicate keys: when true, put() always appends (as a CFF or SM
 * line may repeat a key, e.g. menuItem=..); when false, put() of a key already there replaces its value in place.
 * <p>
 * toString() is the entries as one CFF line: comma separated "key=value", the bare value where the
 * key is null; array values are written as their elements separated by commas.
 */
public class OrderedMap extends AbstractMap {

	private ArrayList _keys = new ArrayList();
	private ArrayList _vals = new ArrayList();
	private boolean _allowDupKeys;

	public OrderedMap(boolean allowDupKeys) {
		_allowDupKeys = allowDupKeys;
	}

	/** From the items of a line: "key=value" items are keyed, other items are positional. */
	public OrderedMap(String[] sa, boolean allowDupKeys) {
		this(allowDupKeys);
		int len = (sa == null) ? 0 : sa.length;
		for (int i = 0; i < len; i++)
			put(KeyValPair.getKeyFor(sa[i]), KeyValPair.getValueFor(sa[i]));
	}

	// ------------------------------------------------------------ Map
	public int size() { return _keys.size(); }

	public void clear() {
		_keys.clear();
		_vals.clear();
	}

	public boolean containsKey(Object key) {
		return _keys.indexOf(key) >= 0;
	}

	public Object get(Object key) {
		return getValueAt(_keys.indexOf(key));
	}

	/** Appends, unless the key (not null) is already there and duplicates are not allowed: then the value is replaced. */
	public Object put(Object key, Object value) {
		int ndx = (key == null || _allowDupKeys) ? -1 : _keys.indexOf(key);
		if (ndx < 0) {
			_keys.add(key);
			_vals.add(value);
			return null;
		}
		return _vals.set(ndx, value);
	}

	/** Removes the first entry with the key; gives its value. */
	public Object remove(Object key) {
		return remove(_keys.indexOf(key));
	}

	public Set keySet() { return new LinkedHashSet(_keys); }

	public Collection values() { return new ArrayList(_vals); }

	public Set entrySet() {
		Set set = new LinkedHashSet();
		for (int i = 0; i < _keys.size(); i++)
			set.add(new SimpleEntry(_keys.get(i), _vals.get(i)));
		return set;
	}

	// ------------------------------------------------------------ by index
	/** Appends a positional (null key) entry. */
	public void add(Object value) {
		_keys.add(null);
		_vals.add(value);
	}

	/** Appends the items of a line as one positional entry, written back as the same line. */
	public void add(String[] sa) {
		add(join(sa));
	}

	/** Removes entry ndx (nothing for -1 or out of range); gives its value. */
	public Object remove(int ndx) {
		if (ndx < 0 || ndx >= _keys.size())
			return null;
		_keys.remove(ndx);
		return _vals.remove(ndx);
	}

	public Object getKeyAt(int ndx) {
		return (ndx < 0 || ndx >= _keys.size()) ? null : _keys.get(ndx);
	}

	public Object getValueAt(int ndx) {
		return (ndx < 0 || ndx >= _vals.size()) ? null : _vals.get(ndx);
	}

	public String getKeyAtAsString(int ndx) {
		Object ob = getKeyAt(ndx);
		return (ob == null) ? null : ob.toString();
	}

	public String getValueAtAsString(int ndx) {
		Object ob = getValueAt(ndx);
		return (ob == null) ? null : asString(ob);
	}

	/** Entry ndx as "key=value" (the bare value if the key is null), or null. */
	public String getKeyValueAt(int ndx) {
		if (ndx < 0 || ndx >= _keys.size())
			return null;
		Object key = _keys.get(ndx);
		String val = asString(_vals.get(ndx));
		return (key == null) ? val : key + "=" + val;
	}

	/** The value of entry ndx if that entry's key is key (ignoring case), else null. */
	public Object get(int ndx, String key) {
		String k = getKeyAtAsString(ndx);
		return (k != null && k.equalsIgnoreCase(key)) ? getValueAt(ndx) : null;
	}

	/** The index of the first entry with the key, or -1. */
	public int getIndexFor(String key) {
		return _keys.indexOf(key);
	}

	/** The index of the first entry whose key equals key ignoring case, or -1. */
	public int getIndexForIgnoreCase(String key) {
		if (key == null)
			return -1;
		for (int i = 0; i < _keys.size(); i++) {
			Object k = _keys.get(i);
			if (k != null && key.equalsIgnoreCase(k.toString()))
				return i;
		}
		return -1;
	}

	public String getValueAsString(String key) {
		return getValueAtAsString(getIndexFor(key));
	}

	public String getValueAsStringIgnoreCase(String key) {
		return getValueAtAsString(getIndexForIgnoreCase(key));
	}

	// ------------------------------------------------------------ CFF line
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _keys.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(getKeyValueAt(i));
		}
		return sb.toString();
	}

	/** A value as CFF text: arrays as their elements separated by commas. */
	private static String asString(Object ob) {
		if (ob == null)
			return "";
		if (ob instanceof Object[])
			return join((Object[]) ob);
		return ob.toString();
	}

	private static String join(Object[] oa) {
		StringBuffer sb = new StringBuffer();
		int len = (oa == null) ? 0 : oa.length;
		for (int i = 0; i < len; i++) {
			if (i > 0)
				sb.append(',');
			if (oa[i] != null)
				sb.append(oa[i].toString());
		}
		return sb.toString();
	}
}
