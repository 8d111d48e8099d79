package ri.core.guru.sm;

import java.util.ArrayList;

import ri.core.container.KeyValPair;
import ri.core.riri.RiriSep;

/**
 * SmAttributes: the header of a system message (SM), the "key=value" attributes that follow
 * the "SM" tag: SMDST (the destinations), SMSRC (the sources) and MSGID. A destination or source
 * list holds its values separated by RS. The getters return null when an attribute is absent or empty.
 */
public class SmAttributes {

	private static final String SM = "SM";
	private static final String SMDST = "SMDST";
	private static final String SMSRC = "SMSRC";
	private static final String SMSRCNAME = "SMSRCNAME";
	private static final String MSGID = "MSGID";

	private ArrayList _attribs = new ArrayList();	// "key=value" Strings, in order

	/**
	 * @param smDst the destinations, separated by RS
	 * @param smSrc the sources, separated by RS
	 * @param srcName the name of the source (not written when empty)
	 * @param msgId the message id (not written when null)
	 */
	public SmAttributes(String smDst, String smSrc, String srcName, String msgId) {
		set(SMDST, (smDst == null) ? "" : smDst);
		set(SMSRC, (smSrc == null) ? "" : smSrc);
		if (srcName != null && srcName.length() > 0) set(SMSRCNAME, srcName);
		if (msgId != null) set(MSGID, msgId);
		}

	/** The header as it is in riri: "SM" GS "key=value" (GS "key=value")*. */
	SmAttributes(String riri) {
		String[] sa = RiriSep.separateAtLevel(2, riri);
		int len = (sa == null) ? 0 : sa.length;
		for (int i=0; i<len; i++) {
			if (i == 0 && sa[i].equals(SM)) continue;
			if (sa[i].length() > 0) _attribs.add(sa[i]);
			}
		}

	public String getSmDstSepBy(char sep) { return getListSepBy(SMDST, sep); }
	public String getSmSrcSepBy(char sep) { return getListSepBy(SMSRC, sep); }
	public String getMsgId() { return get(MSGID); }

	/** The value of the attribute, or null when it is absent or empty. */
	private String get(String key) {
		int ndx = indexOf(key);
		if (ndx < 0) return null;
		String val = KeyValPair.getValueFor((String) _attribs.get(ndx));
		return (val == null || val.length() == 0) ? null : val;
		}

	/** The attributes joined by GS, without the "SM" tag. */
	String getAsString() {
		StringBuffer sb = new StringBuffer();
		int len = _attribs.size();
		for (int i=0; i<len; i++) {
			if (i > 0) sb.append(RiriSep.GS);
			sb.append(_attribs.get(i));
			}
		return sb.toString();
		}

	/** The header as riri: "SM" followed by the attributes, each after a GS. */
	String getAsRiriString() {
		StringBuffer sb = new StringBuffer(SM);
		int len = _attribs.size();
		for (int i=0; i<len; i++) sb.append(RiriSep.GS).append(_attribs.get(i));
		return sb.toString();
		}

	//----------

	private String getListSepBy(String key, char sep) {
		String val = get(key);
		return (val == null) ? null : val.replace(RiriSep.RS, sep);
		}

	private void set(String key, String val) {
		String kv = key + "=" + val;
		int ndx = indexOf(key);
		if (ndx < 0) _attribs.add(kv);
		else _attribs.set(ndx, kv);
		}

	private int indexOf(String key) {
		int len = _attribs.size();
		for (int i=0; i<len; i++) {
			if (key.equalsIgnoreCase(KeyValPair.getKeyFor((String) _attribs.get(i)))) return i;
			}
		return -1;
		}
}
