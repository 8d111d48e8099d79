package ri.core.guru;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import ri.core.container.KeyValMap;
import ri.core.container.KeyValPair;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.panel.Emit;
import ri.core.pipe.PipeClient;
import ri.core.riri.RiriApp;
import ri.core.riri.Ripload;
import ri.core.riri.RiriSep;

/**
 * <b>GuruMgr</b> - one connection to a guru (see GuruAccess): saves, retrieves and queries
 * objects (attributes plus content), keeps the query scope, sends and receives system
 * messages (SMs) and registers apps. Its requests go through its PipeClient.
 * <p>
 * Attributes travel as riri: "key=value" items separated by GS.
 */
public class GuruMgr
{
	private static final char GS = RiriSep.GS;

	private final String _ip;
	private final int _port;
	private final PipeClient _pipe;
	private final ArrayList _listeners = new ArrayList();
	private String _scope = "SCOPE=ALL";
	private String _savedScope = "SCOPE=ALL";

	/** Opens the pipe to the guru at ip:port. */
	GuruMgr(String ip, int port) throws GuruException
	{
		_ip = ip;
		_port = port;
		_pipe = new PipeClient(this, ip, port);
	}

	//*******************************************************************
	// Connection
	//*******************************************************************

	public String getIpAndPortAsString()
	{
		return _ip + ":" + _port;
	}

	public String getPipeClientName()
	{
		return _pipe.getName();
	}

	public PipeClient getPipeClient()
	{
		return _pipe;
	}

	public boolean isGuruOpen()
	{
		return _pipe.isOpen();
	}

	/** Opens the pipe again after it was closed, and tells the listeners. */
	void reconnect() throws GuruException
	{
		_pipe.open();
		// The listeners are copied first, so a callback may add or remove listeners.
		Object[] la = listeners();
		for (int i = 0; i < la.length; i++)
			((GuruMgrListener) la[i]).guruMgrReconnected(this);
	}

	void close()
	{
		_pipe.close();
	}

	public void addGuruMgrListener(GuruMgrListener l)
	{
		synchronized (_listeners) {
			if (!_listeners.contains(l))
				_listeners.add(l);
		}
	}

	public void removeGuruMgrListener(GuruMgrListener l)
	{
		synchronized (_listeners) {
			_listeners.remove(l);
		}
	}

	private Object[] listeners()
	{
		synchronized (_listeners) {
			return _listeners.toArray();
		}
	}

	/** Called by the pipe when it closes. */
	public void pipeClosed(PipeClient pipe)
	{
		Object[] la = listeners();
		for (int i = 0; i < la.length; i++)
			((GuruMgrListener) la[i]).guruMgrClosed(this);
	}

	/** Called by the pipe with each SM the guru pushes: handed to the listeners and the registered apps. */
	public void pipeReceivedSm(byte[] smBytes)
	{
		GuruSystemMessage sm = new GuruSystemMessage(smBytes);
		// A LinkedHashSet delivers each SM once to an app that is also a listener. Listeners come
		// first, then apps in registration order.
		LinkedHashSet receivers = new LinkedHashSet(Arrays.asList(listeners()));
		receivers.addAll(Arrays.asList(_pipe.getRiriApps()));
		for (Iterator it = receivers.iterator(); it.hasNext(); ) {
			Object r = it.next();
			// An object that is both a listener and an app is called only through GuruMgrListener.
			if (r instanceof GuruMgrListener)
				((GuruMgrListener) r).receiveGuruSystemMessage(sm);
			else
				((RiriApp) r).receiveGuruSystemMessage(sm);
		}
	}

	//*******************************************************************
	// Session: identity, time, scope, attributes
	//*******************************************************************

	/** NAME, GURUID, USERNAME, USERID, SYSTEMID and CERT of this connection. */
	public KeyValMap getPipeConnectionInfo() throws GuruException
	{
		return toKeyValMap(_pipe.request("INFO", null, null).fields[0]);
	}

	/** The guru's system id (the ri.sys.Owner of the objects it saves). */
	public String getId() throws GuruException
	{
		return getPipeConnectionInfo().getValFor("SYSTEMID");
	}

	/** Guru time: seconds since 1990-01-01 GMT, in decimal; null if the guru does not answer. */
	public String getGuruTime()
	{
		try {
			return _pipe.request("TIME", null, null).fields[0];
		}
		catch (GuruException e) {
			Emit.err("Guru time: " + e.getMessage());
			return null;
		}
	}

	/**
	 * "SCOPE=ALL" (this guru and the gurus it reaches) or "SCOPE=LOCAL" (this guru only).
	 * The scope before the last change is kept for restoreGuruScope().
	 */
	public synchronized void setGuruScope(String scope)
	{
		// Only one step back is kept: after two calls, restoreGuruScope returns the scope set by
		// the first, not the one before it.
		_savedScope = _scope;
		_scope = scope;
	}

	public synchronized String getGuruScope()
	{
		return _scope;
	}

	public synchronized void restoreGuruScope()
	{
		_scope = _savedScope;
	}

	/** This guru enforces no permissions, so super user mode changes nothing here. */
	public void setSuperUserMode(boolean on)
	{
	}

	/** Sets an attribute of this connection's session. */
	public void attributeSet(KeyValPair kvp) throws GuruException
	{
		_pipe.request("ATTRSET", new String[] { kvp.getKey(), kvp.getVal() }, null);
	}

	/** A session attribute, or null if it is not set. */
	public KeyValPair attributeQuery(String key) throws GuruException
	{
		String[] f = _pipe.request("ATTRGET", new String[] { key }, null).fields;
		// f[0] is "1" when the attribute is set, and f[1] then holds its value.
		return f[0].equals("1") ? new KeyValPair(key, f[1]) : null;
	}

	public List userChange(KeyValMap userAndPassword) throws GuruException
	{
		return toList(_pipe.request("USERCHANGE", new String[] { fromKeyValMap(userAndPassword) }, null).fields[0]);
	}

	//*******************************************************************
	// Objects
	//*******************************************************************

	/**
	 * Saves a new object (a new revision when ri.sys.RevisionOf names a chain).
	 * @return the attributes stored, as "key=value" strings (with the new ri.sys.Cid).
	 */
	public List objSave(KeyValMap attribs, byte[] content) throws GuruException
	{
		return toList(_pipe.request("SAVE", new String[] { fromKeyValMap(attribs) }, content).fields[0]);
	}

	public List objSave(KeyValMap attribs, InputStream content) throws GuruException
	{
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[65536];
			int n;
			// The whole content is read into memory before saving. The stream is not closed here.
			while ((n = content.read(buf)) > 0)
				baos.write(buf, 0, n);
			return objSave(attribs, baos.toByteArray());
		}
		catch (IOException e) {
			throw new GuruException("Unable to read the object to save: " + e.getMessage(), e);
		}
	}

	/** Saves an object that is already signed: { riri attributes, content }. */
	public List guruSave(byte[][] attribsAndContent) throws GuruException
	{
		// the items may be separated by FS or GS (GuruSignAndSave joins two riri blocks)
		String attribs = new String(attribsAndContent[0], StandardCharsets.UTF_8).replace(RiriSep.FS, GS);
		// Once FS becomes GS, a leading separator would make an empty first item, so it is
		// dropped.
		if (attribs.length() > 0 && attribs.charAt(0) == GS)
			attribs = attribs.substring(1);
		return toList(_pipe.request("GSAVE", new String[] { attribs }, attribsAndContent[1]).fields[0]);
	}

	/** The content of the (newest) object found, or null if none. */
	public byte[] objRetrieve(Query q) throws GuruException
	{
		PipeClient.Reply r = retrieve(q, getGuruScope());
		return (r == null) ? null : r.body;
	}

	public Ripload objRetrieveAsPayload(Query q) throws GuruException
	{
		byte[] ba = objRetrieve(q);
		return (ba == null) ? null : new Ripload(ba);
	}

	/** As objRetrieve, from this guru only (SCOPE=LOCAL). */
	public byte[] localObjectRetrieve(Query q) throws GuruException
	{
		PipeClient.Reply r = retrieve(q, "SCOPE=LOCAL");
		return (r == null) ? null : r.body;
	}

	public Ripload localObjectRetrieveAsPayload(Query q) throws GuruException
	{
		byte[] ba = localObjectRetrieve(q);
		return (ba == null) ? null : new Ripload(ba);
	}

	/** { riri attributes, content } of the (newest) object found, or null if none. */
	public byte[][] guruRetrieve(Query q) throws GuruException
	{
		PipeClient.Reply r = retrieve(q, getGuruScope());
		// fields[1] holds the attributes as riri text, and the body holds the content.
		return (r == null) ? null : new byte[][] { r.fields[1].getBytes(StandardCharsets.UTF_8), r.body };
	}

	private PipeClient.Reply retrieve(Query q, String scope) throws GuruException
	{
		PipeClient.Reply r = _pipe.request("RETR", queryArgs(scope, q, null), null);
		// fields[0] "0" means nothing matched, and the caller gets null.
		return r.fields[0].equals("0") ? null : r;
	}

	/** The attributes of the (newest) object found, as one payload of "key=value" items. */
	public Ripload attributesForObjectAsPayload(Query q) throws GuruException
	{
		PipeClient.Reply r = retrieve(q, getGuruScope());
		// If nothing is found, this gives an empty payload rather than null.
		return new Ripload((r == null) ? new byte[0] : r.fields[1].getBytes(StandardCharsets.UTF_8));
	}

	/** The attributes of the (newest) object found, as "key=value" strings. */
	public List attributesForObjectAsList(Query q) throws GuruException
	{
		PipeClient.Reply r = retrieve(q, getGuruScope());
		return (r == null) ? new ArrayList() : toList(r.fields[1]);
	}

	/** Obsoletes the objects found: they no longer show in queries. */
	public void objDelete(Query q) throws GuruException
	{
		// Like RECLAIM, this acts within the current scope, as set by setGuruScope.
		_pipe.request("OBSOLETE", queryArgs(q, null), null);
	}

	/** Removes the objects found from this guru. */
	public void objectReclaim(Query q) throws GuruException
	{
		_pipe.request("RECLAIM", queryArgs(q, null), null);
	}

	/** Writes the content to the file (the keys stay with the guru). */
	public static void objSaveToFileSystem(File f, KeyValMap keys, byte[] content) throws GuruException
	{
		try {
			// An existing file is overwritten. The keys are not written.
			java.io.FileOutputStream out = new java.io.FileOutputStream(f);
			try {
				out.write(content);
			}
			finally {
				out.close();
			}
		}
		catch (IOException e) {
			throw new GuruException("Unable to write " + f + ": " + e.getMessage(), e);
		}
	}

	/** The whole content of the file. */
	public static byte[] objRetrieveFromFileSystem(File f) throws GuruException
	{
		try {
			return java.nio.file.Files.readAllBytes(f.toPath());
		}
		catch (IOException e) {
			throw new GuruException("Unable to read " + f + ": " + e.getMessage(), e);
		}
	}

	//*******************************************************************
	// Key and value queries
	//*******************************************************************

	/** For each object found, every key asked for with its value (blank where the object lacks it). */
	public KvqList keyValuesQuery(Query q, List keyNames) throws GuruException
	{
		KvqList list = keyValuesFound(q, keyNames);
		// keyValuesFound only has the keys an object has. Filling in "" gives every map every
		// requested key, so callers may use getValFor without checking for null.
		for (int i = 0; i < list.size(); i++)
			for (int k = 0; k < keyNames.size(); k++)
				if (!list.getMap(i).containsKey(keyNames.get(k).toString()))
					list.getMap(i).put(keyNames.get(k).toString(), "");
		return list;
	}

	/** For each object found, the keys asked for that it has. */
	private KvqList keyValuesFound(Query q, List keyNames) throws GuruException
	{
		String[] f = _pipe.request("KVQ", queryArgs(q, keyNames), null).fields;
		KvqList list = new KvqList();
		for (int i = 0; i < f.length; i++)
			list.add(toKeyValMap(f[i]));
		return list;
	}

	/** "key=value" of the key for each object found that has it. */
	public List keyValuesQuery_1Key(Query q, String key) throws GuruException
	{
		KvqList kvq = keyValuesFound(q, Arrays.asList(new String[] { key }));
		List list = new ArrayList();
		for (int i = 0; i < kvq.size(); i++) {
			String val = kvq.getMap(i).getValFor(key);
			// Objects without the key are skipped, so the list can be shorter than the number of
			// objects found.
			if (val != null)
				list.add(key + "=" + val);
		}
		return list;
	}

	/** The value of the key for the object, or null. */
	public String keyValuesQuery_1Key(QuerySingle q, String key) throws GuruException
	{
		KvqList kvq = keyValuesFound(q, Arrays.asList(new String[] { key }));
		// Only the first object found is read.
		return (kvq.size() == 0) ? null : kvq.getMap(0).getValFor(key);
	}

	/** For each key asked for, its distinct values among the objects found. */
	public KrqMap keyRangeQuery(Query q, List keyNames) throws GuruException
	{
		String[] f = _pipe.request("KRQ", queryArgs(q, keyNames), null).fields;
		KrqMap map = new KrqMap();
		for (int i = 0; i < f.length; i++) {
			List items = toList(f[i]);
			// The first item of each field is the key name and the rest are its values, e.g.
			// "Name" GS "a" GS "b" maps Name to [a, b]. Empty fields are skipped.
			if (items.size() > 0)
				map.put(items.remove(0), items);
		}
		return map;
	}

	public String[] keyRangeQuery_1Key(Query q, String key) throws GuruException
	{
		List vals = keyRangeQuery(q, Arrays.asList(new String[] { key })).getListFor(key, false);
		return (String[]) vals.toArray(new String[vals.size()]);
	}

	/** Every key the objects found have, sorted. */
	public List keysQuery(Query q) throws GuruException
	{
		return toList(_pipe.request("KEYS", queryArgs(q, null), null).fields[0]);
	}

	//*******************************************************************
	// System messages and apps
	//*******************************************************************

	/** Starts (or stops) the guru pushing SMs to this connection. */
	public void enableSM(boolean enable) throws GuruException
	{
		_pipe.enableSM(enable);
	}

	/** Sends the SM to the guru, which passes it to every SM-enabled connection. */
	public void systemMessageBroadcast(GuruSystemMessage sm) throws GuruException
	{
		systemMessageBroadcast(sm.getAsRiriBytes());
	}

	public void systemMessageBroadcast(byte[] smBytes) throws GuruException
	{
		_pipe.request("SM", null, smBytes);
	}

	public void registerRiriApp(RiriApp app, String buttonText)
	{
		_pipe.registerRiriApp(app, buttonText, true);
	}

	/** An app that unregisters (shuts down) no longer hears from this guru, as a listener either. */
	public void unregisterRiriApp(RiriApp app)
	{
		_pipe.unregisterRiriApp(app);
		// Otherwise an app added as a listener would still get SMs through pipeReceivedSm.
		if (app instanceof GuruMgrListener)
			removeGuruMgrListener((GuruMgrListener) app);
	}

	public void setRiriAppButtonText(String text) throws GuruException
	{
		_pipe.setRiriAppButtonText(text);
	}

	//*******************************************************************
	// Conversions
	//*******************************************************************

	/** scope, count, terms (GS list), and the key names (GS list) if given. */
	private String[] queryArgs(Query q, List keyNames)
	{
		return queryArgs(getGuruScope(), q, keyNames);
	}

	private static String[] queryArgs(String scope, Query q, List keyNames)
	{
		// The count goes as decimal text and the terms as one GS list, in the order scope, count,
		// terms, keys.
		String terms = join(Arrays.asList(q.getTerms()));
		if (keyNames == null)
			return new String[] { scope, Integer.toString(q.getCount()), terms };
		return new String[] { scope, Integer.toString(q.getCount()), terms, join(keyNames) };
	}

	private static String join(List items)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0)
				sb.append(GS);
			sb.append(items.get(i));
		}
		return sb.toString();
	}

	private static List toList(String gsList)
	{
		List list = new ArrayList();
		int start = 0;
		// An empty string gives an empty list, not one empty item. Otherwise empty items are kept:
		// "a" GS "" gives [a, ""].
		for (int i = 0; i <= gsList.length() && gsList.length() > 0; i++) {
			if (i == gsList.length() || gsList.charAt(i) == GS) {
				list.add(gsList.substring(start, i));
				start = i + 1;
			}
		}
		return list;
	}

	private static String fromKeyValMap(KeyValMap m)
	{
		List items = new ArrayList();
		for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
			String key = it.next().toString();
			String val = m.getValFor(key);
			// A null value is sent as "key=", so it comes back as an empty string.
			items.add(key + "=" + ((val == null) ? "" : val));
		}
		return join(items);
	}

	private static KeyValMap toKeyValMap(String gsList)
	{
		KeyValMap m = new KeyValMap();
		List items = toList(gsList);
		for (int i = 0; i < items.size(); i++) {
			String kv = (String) items.get(i);
			int eq = kv.indexOf('=');
			// Items without '=' or with an empty key are dropped. The value runs from the first
			// '=', so "k=a=b" maps k to "a=b".
			if (eq > 0)
				m.put(kv.substring(0, eq), kv.substring(eq + 1));
		}
		return m;
	}
}
