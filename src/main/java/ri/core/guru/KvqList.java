package ri.core.guru;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import ri.core.container.KeyValMap;

/**
 * <b>KvqList</b> - the answer to a key/values query: one KeyValMap per object found,
 * holding the keys asked for.
 */
public class KvqList extends ArrayList
{
	public KvqList()
	{
		super();
	}

	public KeyValMap getMap(int i)
	{
		return (KeyValMap) get(i);
	}

	/**
	 * The Cids of the last revisions in the list: for each ri.sys.RevisionOf, the greatest
	 * ri.sys.Cid (an entry without a RevisionOf is a chain of its own).
	 */
	public static HashSet getLastRevisionOfCids(KvqList list)
	{
		HashMap latest = latestByRid(list);
		HashSet cids = new HashSet();
		for (java.util.Iterator it = latest.values().iterator(); it.hasNext(); )
			cids.add(((KeyValMap) it.next()).getValFor("ri.sys.Cid"));
		return cids;
	}

	/** The entries that are the last revision of their chain, in list order. */
	public KvqList getLastRevisionOfList()
	{
		HashMap latest = latestByRid(this);
		KvqList out = new KvqList();
		for (int i = 0; i < size(); i++) {
			if (latest.get(ridOf(getMap(i))) == getMap(i))
				out.add(getMap(i));
		}
		return out;
	}

	private static HashMap latestByRid(KvqList list)
	{
		HashMap latest = new HashMap();
		int len = (list == null) ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			KeyValMap m = list.getMap(i);
			KeyValMap prev = (KeyValMap) latest.get(ridOf(m));
			String cid = m.getValFor("ri.sys.Cid");
			if (prev == null || (cid != null && cid.compareTo(String.valueOf(prev.getValFor("ri.sys.Cid"))) > 0))
				latest.put(ridOf(m), m);
		}
		return latest;
	}

	private static String ridOf(KeyValMap m)
	{
		String rid = m.getValFor("ri.sys.RevisionOf");
		return (rid == null) ? m.getValFor("ri.sys.Cid") : rid;
	}
}
