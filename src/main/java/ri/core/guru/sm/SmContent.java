package ri.core.guru.sm;

import java.util.ArrayList;
import java.util.List;

import ri.core.container.OrderedMap;
import ri.core.riri.RiriSep;
import ri.core.util.Csv;

/**
 * SmContent: the messages of a system message (SM). A message is a list of sub-messages, each
 * a "key=value" or a bare word. In riri each message starts with FS and its sub-messages are
 * separated by GS.
 * <p>
 * addSubMsg adds to the last message, making one if there is none. Its boolean says the text
 * is comma separated (as typed on a command line): each field becomes a sub-message.
 */
public class SmContent {

	private ArrayList _msgs = new ArrayList();	// ArrayLists of Strings

	public SmContent() {}

	public SmContent(String firstSubMsg, boolean isCsv) {
		newMsg();
		addSubMsg(firstSubMsg, isCsv);
		}

	/** The messages as they are in riri, one String per message (sub-messages separated by GS). */
	SmContent(String[] ririMsgs) {
		int len = (ririMsgs == null) ? 0 : ririMsgs.length;
		for (int i=0; i<len; i++) {
			newMsg();
			String[] sa = RiriSep.separateAtLevel(2, ririMsgs[i]);
			for (int j=0; j<sa.length; j++) addSubMsg(sa[j], false);
			}
		}

	/** Starts a new message. */
	public void newMsg() { _msgs.add(new ArrayList()); }

	public void addSubMsg(String subMsg, boolean isCsv) {
		if (subMsg == null) return;
		if (_msgs.size() == 0) newMsg();
		ArrayList msg = (ArrayList) _msgs.get(_msgs.size() - 1);
		if (isCsv) {
			String[] sa = Csv.toArray(subMsg, ',');
			int len = (sa == null) ? 0 : sa.length;
			for (int i=0; i<len; i++) if (sa[i] != null) msg.add(sa[i]);
			}
		else msg.add(subMsg);
		}

	/** Adds each entry (by its toString()) as a sub-message. */
	public void addSubMsgs(List subMsgs) {
		int len = (subMsgs == null) ? 0 : subMsgs.size();
		for (int i=0; i<len; i++) {
			Object ob = subMsgs.get(i);
			if (ob != null) addSubMsg(ob.toString(), false);
			}
		}

	public int getMsgCnt() { return _msgs.size(); }

	public int getSubMsgCntFor(int msgNdx) { return getMsg(msgNdx).size(); }

	/** The sub-message; throws IndexOutOfBoundsException past the end. */
	public String getSubMsgAsStringFrom(int msgNdx, int subMsgNdx) {
		return (String) getMsg(msgNdx).get(subMsgNdx);
		}

	/**
	 * The message as an ordered map, "key=value" sub-messages under their key and bare words
	 * under a null key (allowDupKeys as for OrderedMap: keep a repeated key, e.g. menuItem).
	 * Throws IndexOutOfBoundsException past the end.
	 */
	public OrderedMap getMsgAsOrderedMap(int msgNdx, boolean allowDupKeys) {
		ArrayList msg = getMsg(msgNdx);
		return new OrderedMap((String[]) msg.toArray(new String[msg.size()]), allowDupKeys);
		}

	/** The messages as riri: each message starts with FS, its sub-messages separated by GS. */
	public byte[] getAsRiriBytes() { return getAsRiriString().getBytes(); }

	String getAsRiriString() {
		StringBuffer sb = new StringBuffer();
		int cnt = _msgs.size();
		for (int i=0; i<cnt; i++) {
			sb.append(RiriSep.FS);
			ArrayList msg = (ArrayList) _msgs.get(i);
			int len = msg.size();
			for (int j=0; j<len; j++) {
				if (j > 0) sb.append(RiriSep.GS);
				sb.append(msg.get(j));
				}
			}
		return sb.toString();
		}

	private ArrayList getMsg(int msgNdx) { return (ArrayList) _msgs.get(msgNdx); }
}
