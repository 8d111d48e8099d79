package ri.core.guru;

import java.util.HashMap;

import ri.core.panel.Emit;
import ri.core.riri.RiriApp;

/**
 * <b>GuruAccess</b> - the connections (GuruMgr) of this program to gurus, one per "ip:port",
 * and the current one. Naming a guru connects to it (or reconnects a closed connection)
 * and makes it current. The local guru is 127.0.0.1:50010.
 */
public class GuruAccess
{
	public static final String LOCAL_IP = "127.0.0.1";
	public static final String LOCAL_PORT = "50010";

	private static final HashMap _gurus = new HashMap();	// "ip:port" -> GuruMgr
	private static GuruMgr _current = null;

	private GuruAccess()
	{
	}

	/** The current guru, or null if none was connected. */
	public static synchronized GuruMgr instance()
	{
		return _current;
	}

	/**
	 * Connects to the guru and makes it current.
	 * @param location "local", or "ip" (port 50010), or "ip:port"
	 */
	public static GuruMgr instance(String location) throws GuruException
	{
		String loc = (location == null) ? "" : location.trim();
		int colon = loc.lastIndexOf(':');
		if (colon < 0)
			return instance(loc, LOCAL_PORT);
		return instance(loc.substring(0, colon), loc.substring(colon + 1));
	}

	/** Connects to the guru at ip:port (or reconnects) and makes it current. */
	public static synchronized GuruMgr instance(String ip, String port) throws GuruException
	{
		if (ip == null || ip.length() == 0 || ip.equalsIgnoreCase("local") || ip.equalsIgnoreCase("localhost"))
			ip = LOCAL_IP;
		int portNo;
		try {
			portNo = Integer.parseInt(port.trim());
		}
		catch (Exception e) {
			throw new GuruException("Bad guru port '" + port + "'");
		}
		String key = ip + ":" + portNo;
		GuruMgr guru = (GuruMgr) _gurus.get(key);
		if (guru == null) {
			guru = new GuruMgr(ip, portNo);
			_gurus.put(key, guru);
		}
		else if (!guru.isGuruOpen())
			guru.reconnect();
		_current = guru;
		return guru;
	}

	/** As instance(location), but the current guru stays as it was. */
	public static synchronized GuruMgr instanceNotCurrent(String location) throws GuruException
	{
		GuruMgr current = _current;
		GuruMgr guru = instance(location);
		_current = current;
		return guru;
	}

	/**
	 * As instance(location), but returns null when the guru can't be reached.
	 * @param verbose report the failure
	 */
	public static GuruMgr instance(String location, boolean verbose)
	{
		try {
			return instance(location);
		}
		catch (GuruException e) {
			if (verbose)
				Emit.err(e.getMessage());
			return null;
		}
	}

	/** As instance(ip, port), but returns null when the guru can't be reached. */
	public static GuruMgr instance(String ip, String port, boolean verbose)
	{
		try {
			return instance(ip, port);
		}
		catch (GuruException e) {
			if (verbose)
				Emit.err(e.getMessage());
			return null;
		}
	}

	/** Connects to the local guru and makes it current; null if it can't be reached. */
	public static GuruMgr localHookup(boolean verbose)
	{
		return instance(LOCAL_IP, LOCAL_PORT, verbose);
	}

	/** Connects to the local guru, makes it current and registers the app with it. */
	public static GuruMgr hookupAndRegister(RiriApp app, String buttonText, boolean verbose)
	{
		GuruMgr guru = localHookup(verbose);
		if (guru != null)
			guru.registerRiriApp(app, buttonText);
		return guru;
	}

	/** "ip:port" -> GuruMgr of every guru connected to (open or not). */
	public static synchronized HashMap guruNamesMap()
	{
		return new HashMap(_gurus);
	}

	/** Closes the connection to the guru and forgets it. */
	public static void close(String ip, String port)
	{
		close(ip + ":" + port);
	}

	public static synchronized void close(String ipPort)
	{
		GuruMgr guru = (GuruMgr) _gurus.remove(ipPort);
		if (guru == null)
			return;
		if (guru == _current)
			_current = null;
		guru.close();
	}

	/** Seconds without traffic after which the guru's pipe closes; 0 = never. */
	public static void setInactivityTimeout(GuruMgr guru, int seconds)
	{
		if (guru != null)
			guru.getPipeClient().setInactivityTimeout(seconds);
	}
}
