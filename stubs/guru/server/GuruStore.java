package guru.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the object store of the Guru repository server (outside code that can't be
 * had here). Keeps every object in memory as its attributes plus its content bytes, assigns
 * ri.sys.Cid, ri.sys.RevisionOf and ri.sys.CreationDate on save, and answers the queries the
 * client sends:
 *   terms are AND-ed; a term is one or more alternatives separated by RS (\u001e), OR-ed;
 *   an alternative is "k=v" (equal), "k=" or "k" (has key k), "k<=v" / "k>=v" (range,
 *   numeric when both sides are numbers, else by string), each negated by a leading '!';
 *   a term "hist:N" sets the count.
 *   count 0 = all revisions, -1 = the last revision of each chain (ri.sys.RevisionOf) among
 *   the matches, N > 0 = at most N objects (the newest N). Matches come newest first, as a
 *   real guru gives them (GuruDefaultUser.createCid takes the first owned object's Cid as the
 *   greatest).
 * Obsoleted objects (ri.sys.Obsoleted=true) only match a query that names ri.sys.Obsoleted.
 * Scope: this stand-in has no peer gurus, so SCOPE=LOCAL and SCOPE=ALL both see this store.
 */
class GuruStore
{
	static final String CID = "ri.sys.Cid";
	static final String REVOF = "ri.sys.RevisionOf";
	static final String CDATE = "ri.sys.CreationDate";
	static final String OWNER = "ri.sys.Owner";
	static final String OBSOLETED = "ri.sys.Obsoleted";

	/** The number of milliseconds between 1970-01-01 and 1990-01-01 (GMT), as in ri.core.util.RiNum. */
	static final long DELTA_1970_TO_1990 = 631152000000L;

	/** One stored object: attributes plus content. */
	static class Obj
	{
		LinkedHashMap<String,String> _attrs;
		byte[] _content;

		Obj(LinkedHashMap<String,String> attrs, byte[] content)
		{
			_attrs = attrs;
			_content = (content == null) ? new byte[0] : content;
		}

		String get(String key) { return _attrs.get(key); }
	}

	private final LinkedHashMap<String,Obj> _objects = new LinkedHashMap<String,Obj>(); // by Cid, in save order
	private final String _guruId;
	private long _lastCidTime = 0;
	private int _cidCounter = 0;

	GuruStore(String guruId)
	{
		_guruId = guruId;
	}

	/** Guru time: seconds since 1990-01-01 GMT. */
	static long guruTime()
	{
		return (System.currentTimeMillis() - DELTA_1970_TO_1990) / 1000;
	}

	/** A fixed-width upper-case base-36 string of n digits. */
	static String base36(long val, int n)
	{
		String s = Long.toString(val, 36).toUpperCase();
		while (s.length() < n)
			s = "0" + s;
		return s;
	}

	/** A new Cid: guru id (8) + base-36 guru time (6) + a 2-digit counter; never one already stored. */
	private String newCid()
	{
		String cid;
		do		// a signed object saved with a Cid the client made may hold the next one already
			cid = nextCid();
		while (_objects.containsKey(cid));
		return cid;
	}

	private String nextCid()
	{
		long t = guruTime();
		if (t <= _lastCidTime) {
			t = _lastCidTime;
			_cidCounter++;
			if (_cidCounter > 99) {
				t++;
				_cidCounter = 0;
			}
		}
		else
			_cidCounter = 0;
		_lastCidTime = t;
		String cnt = (_cidCounter < 10) ? ("0" + _cidCounter) : Integer.toString(_cidCounter);
		return _guruId + base36(t, 6) + cnt;
	}

	/**
	 * Stores a new object (a new revision). Any Cid and CreationDate given are replaced; a missing
	 * RevisionOf starts a new chain (RevisionOf = the new Cid); a missing Owner becomes this guru.
	 * Returns the stored attributes.
	 */
	synchronized LinkedHashMap<String,String> save(Map<String,String> attrs, byte[] content)
	{
		LinkedHashMap<String,String> a = new LinkedHashMap<String,String>(attrs);
		String cid = newCid();
		a.put(CID, cid);
		a.put(CDATE, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		String rid = a.get(REVOF);
		if (rid == null || rid.length() == 0)
			a.put(REVOF, cid);
		String owner = a.get(OWNER);
		if (owner == null || owner.length() == 0)
			a.put(OWNER, _guruId);
		_objects.put(cid, new Obj(a, content));
		return a;
	}

	/**
	 * Stores an object that is already signed: its attributes are kept as given (only missing
	 * Cid, CreationDate or RevisionOf are filled in). An object with the same Cid is replaced.
	 */
	synchronized LinkedHashMap<String,String> saveSigned(Map<String,String> attrs, byte[] content)
	{
		LinkedHashMap<String,String> a = new LinkedHashMap<String,String>(attrs);
		String cid = a.get(CID);
		if (cid == null || cid.length() == 0) {
			cid = newCid();
			a.put(CID, cid);
		}
		if (a.get(CDATE) == null)
			a.put(CDATE, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		if (a.get(REVOF) == null || a.get(REVOF).length() == 0)
			a.put(REVOF, cid);
		_objects.put(cid, new Obj(a, content));
		return a;
	}

	/** The objects matching the query terms, by the count rule, the newest (last saved) first. */
	synchronized List<Obj> find(List<String> terms, int count)
	{
		List<List<String[]>> conds = new ArrayList<List<String[]>>();
		boolean namesObsoleted = false;
		for (int i = 0; i < terms.size(); i++) {
			String term = terms.get(i).trim();
			if (term.length() == 0)
				continue;
			if (term.startsWith("hist:")) {
				count = Integer.parseInt(term.substring(5).trim());
				continue;
			}
			List<String[]> alts = new ArrayList<String[]>();
			String[] pieces = term.split("\u001e");
			for (int j = 0; j < pieces.length; j++) {
				String[] c = parseCondition(pieces[j].trim());
				if (c[1].equals(OBSOLETED))
					namesObsoleted = true;
				alts.add(c);
			}
			conds.add(alts);
		}
		List<Obj> found = new ArrayList<Obj>();
		List<Obj> all = new ArrayList<Obj>(_objects.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			Obj o = all.get(i);
			if (!namesObsoleted && "true".equalsIgnoreCase(o.get(OBSOLETED)))
				continue;
			if (matchesAll(o, conds))
				found.add(o);
		}
		if (count < 0)
			return lastRevisions(found);
		if (count > 0 && found.size() > count)
			return new ArrayList<Obj>(found.subList(0, count));
		return found;
	}

	/** Keeps, for each chain, the object with the greatest Cid; keeps the order. */
	private static List<Obj> lastRevisions(List<Obj> found)
	{
		HashMap<String,Obj> latest = new HashMap<String,Obj>();
		for (int i = 0; i < found.size(); i++) {
			Obj o = found.get(i);
			Obj prev = latest.get(chainOf(o));
			if (prev == null || o.get(CID).compareTo(prev.get(CID)) > 0)
				latest.put(chainOf(o), o);
		}
		List<Obj> out = new ArrayList<Obj>();
		for (int i = 0; i < found.size(); i++) {
			Obj o = found.get(i);
			if (latest.get(chainOf(o)) == o)
				out.add(o);
		}
		return out;
	}

	private static String chainOf(Obj o)
	{
		String rid = o.get(REVOF);
		return (rid == null) ? o.get(CID) : rid;
	}

	/** { negated ("!" or ""), key, operator ("=", "<=", ">=", "has"), value }. */
	private static String[] parseCondition(String s)
	{
		String neg = "";
		if (s.startsWith("!")) {
			neg = "!";
			s = s.substring(1);
		}
		int eq = s.indexOf('=');
		if (eq < 0)
			return new String[] { neg, s, "has", "" };
		String op = "=";
		int keyEnd = eq;
		if (eq > 0 && (s.charAt(eq - 1) == '<' || s.charAt(eq - 1) == '>')) {
			op = s.charAt(eq - 1) + "=";
			keyEnd = eq - 1;
		}
		String key = s.substring(0, keyEnd).trim();
		String val = s.substring(eq + 1);
		if (op.equals("=") && val.length() == 0)
			op = "has";
		return new String[] { neg, key, op, val };
	}

	private static boolean matchesAll(Obj o, List<List<String[]>> conds)
	{
		for (int i = 0; i < conds.size(); i++) {
			List<String[]> alts = conds.get(i);
			boolean any = false;
			for (int j = 0; j < alts.size() && !any; j++)
				any = matches(o, alts.get(j));
			if (!any)
				return false;
		}
		return true;
	}

	private static boolean matches(Obj o, String[] c)
	{
		String have = o.get(c[1]);
		boolean m;
		if (c[2].equals("has"))
			m = (have != null);
		else if (have == null)
			m = false;
		else if (c[2].equals("="))
			m = have.equals(c[3]);
		else {
			int cmp = compare(have, c[3]);
			m = c[2].equals("<=") ? (cmp <= 0) : (cmp >= 0);
		}
		return c[0].equals("!") ? !m : m;
	}

	private static int compare(String a, String b)
	{
		try {
			return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
		}
		catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	/** Marks the matching objects obsolete; returns how many. */
	synchronized int obsolete(List<String> terms, int count)
	{
		List<Obj> found = find(terms, count);
		for (int i = 0; i < found.size(); i++)
			found.get(i)._attrs.put(OBSOLETED, "true");
		return found.size();
	}

	/** Removes the matching objects from this guru; returns how many. */
	synchronized int reclaim(List<String> terms, int count)
	{
		List<Obj> found = find(terms, count);
		for (int i = 0; i < found.size(); i++)
			_objects.remove(found.get(i).get(CID));
		return found.size();
	}
}
