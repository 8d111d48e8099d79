package ri.core.container;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ri.core.riri.RiriSep;

/**
 * KeyValMap: guru attributes, key -> KeyValPair, kept in the order they were put.
 * Built from "key=value" strings (a String[], a List, or riri bytes) and written back as riri
 * with setRiriLevel() + ririOut(): each entry is the level's separator followed by "key=value",
 * which the byte[] constructor reads back.
 */
public class KeyValMap extends LinkedHashMap<String, KeyValPair> {

	private int _ririLevel = 2;

	public KeyValMap() {
		super();
	}

	/** From "key=value" strings; null entries and entries without '=' are skipped. */
	public KeyValMap(String[] sa) {
		super();
		int len = (sa == null) ? 0 : sa.length;
		for (int i = 0; i < len; i++)
			putKeyEqVal(sa[i]);
	}

	/** From a list whose entries (Strings or KeyValPairs) read as "key=value". */
	public KeyValMap(List list) {
		super();
		int len = (list == null) ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			Object ob = list.get(i);
			if (ob != null)
				putKeyEqVal(ob.toString());
		}
	}

	/**
	 * From riri bytes, as written by ririOut(): the entries are split at the highest-level
	 * separator found in the bytes (a value may itself hold lower-level lists).
	 */
	public KeyValMap(byte[] riri) {
		super();
		if (riri == null)
			return;
		String s = new String(riri);
		int level = 0;
		for (int lvl = 1; lvl <= 4 && level == 0; lvl++)
			if (s.indexOf(RiriSep.sepFor(lvl)) >= 0)
				level = lvl;
		if (level == 0) {
			putKeyEqVal(s);
			return;
		}
		_ririLevel = level;
		String[] sa = RiriSep.separateAtLevel(level, s);
		for (int i = 0; i < sa.length; i++) {
			// messages (FS) of k=v sub-messages (GS), as a signed object's attributes and signature come
			if (level == 1 && sa[i].indexOf(RiriSep.sepFor(2)) >= 0) {
				String[] subs = RiriSep.separateAtLevel(2, sa[i]);
				for (int j = 0; j < subs.length; j++)
					putKeyEqVal(subs[j]);
			}
			else
				putKeyEqVal(sa[i]);
		}
	}

	/** A copy. */
	public KeyValMap(KeyValMap map) {
		super();
		if (map != null) {
			putAll(map);
			_ririLevel = map._ririLevel;
		}
	}

	private void putKeyEqVal(String s) {
		if (s == null)
			return;
		KeyValPair kvp = new KeyValPair(s);
		if (kvp.getKey() != null)
			put(kvp);
	}

	public void put(String key, String val) {
		put(key, new KeyValPair(key, val));
	}

	public void put(KeyValPair kvp) {
		if (kvp != null)
			put(kvp.getKey(), kvp);
	}

	/** The value string for the key, or null. */
	public String getValFor(Object key) {
		KeyValPair kvp = get(key);
		return (kvp == null) ? null : kvp.getVal();
	}

	public KeyValPair getKvp(Object key) {
		return get(key);
	}

	public Iterator keys() {
		return keySet().iterator();
	}

	/** The riri level (1..4) whose separator ririOut() puts before each entry. */
	public void setRiriLevel(int level) {
		_ririLevel = level;
	}

	/** Writes the entries as riri: separator, "key=value", for each entry. */
	public void ririOut(OutputStream out) throws IOException {
		char sep = RiriSep.sepFor(_ririLevel);
		for (KeyValPair kvp : values()) {
			out.write(sep);
			out.write(kvp.toString().getBytes());
		}
	}

	/** A short listing: one "Abbrev = value" line per entry. */
	public String toStringAbbrev() {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, KeyValPair> e : entrySet()) {
			if (sb.length() > 0)
				sb.append('\n');
			KeyValPair kvp = e.getValue();
			sb.append(getGuruKeyAbbreviation(e.getKey())).append(" = ").append(kvp == null ? "" : kvp.getVal());
		}
		return sb.toString();
	}

	/** The display name of a guru key: the part after the last '.' ("ri.sys.Title" gives "Title"). */
	public static String getGuruKeyAbbreviation(String key) {
		if (key == null)
			return null;
		return key.substring(key.lastIndexOf('.') + 1);
	}
}
