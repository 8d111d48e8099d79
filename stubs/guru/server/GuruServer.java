package guru.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stands in for the Guru repository server (outside code that can't be had here): the local
 * guru the suite's programs connect to at 127.0.0.1:50010. It listens on 127.0.0.1 only and
 * keeps everything in memory (see GuruStore for the objects and the query rules).
 *
 * Usage: java guru.server.GuruServer [port]        (default port 50010)
 * Tests start it in-process with GuruServer.start(port) (port 0 = any free port) and stop().
 *
 * Wire protocol (the client side is ri.core.pipe.PipeClient). Every frame, both ways:
 *   int length, header bytes, int length, body bytes      (ints big-endian)
 * The header is riri text (UTF-8): fields separated by FS (28); a field holding a list has its
 * items separated by GS (29); query terms may hold RS (30) alternatives. The body is raw bytes
 * (object content, or an SM).
 *   request  (client to server):  "Q" FS seq FS command FS args...
 *   answer   (server to client):  "A" FS seq FS command FS results...
 *   error    (server to client):  "E" FS seq FS command FS message
 *   SM push  (server to client):  "S" FS "0" FS "SM", body = the SM's riri bytes
 * The guru holds its own certificate as an RiCert object named by its system id (what the clients
 * look up for an object's ri.sys.Owner, e.g. to copy it to another guru).
 * Commands (a query is: scope FS count FS terms(GS list); scope is SCOPE=LOCAL or SCOPE=ALL,
 * and as this guru reaches no other gurus both are answered from its own store):
 *   HELLO user / INFO      -> connection info, GS list of NAME, GURUID, USERNAME, USERID, SYSTEMID, CERT
 *   USERCHANGE UserId=name GS USERPASSWORD=hex -> the connection's user becomes that RiUser when the
 *                            password (RSA-encrypted with CERT, a 6-char time stamp appended) hashes
 *                            (SHA-1) to the ri.sys.password of its last revision; answers the new
 *                            connection info; a wrong password is refused (error)
 *   TIME                   -> guru time: seconds since 1990-01-01 GMT
 *   SAVE attrs, body       -> stored attrs (new Cid, CreationDate, RevisionOf)
 *   GSAVE attrs, body      -> stored attrs (a signed object, attributes kept)
 *   RETR query             -> count found FS attrs, body = content of the newest match (the first)
 *   KVQ query FS keys      -> one field per object: GS list of key=value for the keys asked
 *   KEYS query             -> GS list of every key of the matches, sorted
 *   KRQ query FS keys      -> one field per key: key GS value GS value ... (distinct values)
 *   OBSOLETE query / RECLAIM query  -> number of objects obsoleted / removed
 *   ATTRSET key FS val / ATTRGET key  -> session attributes ("1" FS val, or "0" if not set)
 *   SMENABLE 1|0
 *   SM, body               -> the SM is pushed to every SM-enabled client (the sender too)
 *   APPREG id FS buttonText / APPUNREG id / APPBUTTON buttonText -> app registration
 */
public class GuruServer
{
	static final byte FS = 28, GS = 29;

	private final ServerSocket _serverSocket;
	private final GuruStore _store;
	private final String _guruId;
	/**
	 * The server's certificate as the clients read it (ri.app.guru.users.GuruDefaultUser):
	 * the RSA modulus, then the public exponent, each in "modpow hex" (a 16-bit little-endian
	 * count of 16-bit words, then the number's bytes least significant first), then the name
	 * of the signer: this guru's own system id (the cert is not signed by another).
	 */
	private final String _cert;
	private final KeyPair _keys;
	private final List _sessions = Collections.synchronizedList(new ArrayList());
	private volatile boolean _running = true;

	private GuruServer(int port) throws IOException
	{
		_serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		// unique among the gurus running on this machine: the port, then the start time
		_guruId = "G" + GuruStore.base36(_serverSocket.getLocalPort(), 4) + GuruStore.base36(GuruStore.guruTime() % 46656, 3);
		_store = new GuruStore(_guruId);
		_keys = makeKeys();
		_cert = certPart(((RSAPublicKey) _keys.getPublic()).getModulus())
			+ certPart(((RSAPublicKey) _keys.getPublic()).getPublicExponent()) + _guruId;
		saveOwnCert();
	}

	/** Starts a server on 127.0.0.1:port (0 = any free port) in this JVM. */
	public static GuruServer start(int port) throws IOException
	{
		final GuruServer server = new GuruServer(port);
		Thread t = new Thread("GuruServer accept") {
			public void run() { server.acceptLoop(); }
		};
		t.setDaemon(true);
		t.start();
		return server;
	}

	public int getPort()
	{
		return _serverSocket.getLocalPort();
	}

	/** Closes the listening socket and every client connection. */
	public void stop()
	{
		_running = false;
		try { _serverSocket.close(); } catch (IOException e) {}
		Object[] sa = _sessions.toArray();
		for (int i = 0; i < sa.length; i++)
			((Session) sa[i]).close();
	}

	private void acceptLoop()
	{
		while (_running) {
			try {
				Socket s = _serverSocket.accept();
				final Session session = new Session(s);
				_sessions.add(session);
				Thread t = new Thread("GuruServer session " + s.getPort()) {
					public void run() { session.run(); }
				};
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e) {
				if (_running)
					System.err.println("GuruServer: accept failed: " + e);
			}
		}
	}

	private static KeyPair makeKeys() throws IOException
	{
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(1024);
			return kpg.generateKeyPair();
		}
		catch (Exception e) {
			throw new IOException("no RSA key pair: " + e);
		}
	}

	private static String certPart(BigInteger b)
	{
		byte[] be = b.toByteArray();
		int start = (be.length > 1 && be[0] == 0) ? 1 : 0;
		int words = (be.length - start + 1) / 2;
		StringBuffer sb = new StringBuffer(hex2(words & 0xff) + hex2(words >> 8));
		for (int i = be.length - 1; i >= start; i--)
			sb.append(hex2(be[i] & 0xff));
		if ((be.length - start) % 2 != 0)
			sb.append("00");
		return sb.toString();
	}

	private static String hex2(int b)
	{
		String h = Integer.toHexString(b).toUpperCase();
		return (h.length() < 2) ? "0" + h : h;
	}

	/** The number of a modpow hex string (header skipped, bytes least significant first). */
	private static BigInteger fromModPowHex(String hex)
	{
		int n = hex.length() / 2 - 2;
		byte[] be = new byte[n + 1];	// leading 0: positive
		for (int i = 0; i < n; i++)
			be[n - i] = (byte) Integer.parseInt(hex.substring(4 + i * 2, 6 + i * 2), 16);
		return new BigInteger(be);
	}

	/** Stores this guru's cert as an RiCert object (cff: time stamp, INFO item, checksum). */
	private void saveOwnCert()
	{
		String text = base36Now() + "\r\n:INFO\r\nserialNumber=" + _guruId + "\r\nCERT=" + _cert + "\r\n\r\n:CHECKSUM\r\n";
		int sum = 0;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) != '\r' && text.charAt(i) != '\n')
				sum += text.charAt(i);
		text += sum + "\r\n";
		sum += Integer.toString(sum).chars().sum();
		StringBuffer pad = new StringBuffer();		// as ri.core.cff.CffWriter: the sum becomes 0 mod 256
		int tmp = 16 + (256 - (sum % 256));
		for (int i = 0; i < 5; i++) {
			if (tmp > 74) { pad.append('z'); tmp -= 74; }
			else if (tmp == 0) pad.append('0');
			else { pad.append((char) (48 + tmp)); tmp = 0; }
		}
		LinkedHashMap<String,String> a = new LinkedHashMap<String,String>();
		a.put("ri.sys.ObjClass", "RiCert");
		a.put("ri.sys.Name", _guruId);
		a.put("ri.sys.ObjFormat", "cff");
		_store.save(a, (text + pad + "\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static String base36Now()
	{
		return GuruStore.base36(GuruStore.guruTime(), 6);
	}

	//*******************************************************************
	// Framing
	//*******************************************************************

	static byte[][] readFrame(DataInputStream in) throws IOException
	{
		int hlen;
		try {
			hlen = in.readInt();
		}
		catch (EOFException e) {
			return null;
		}
		byte[] header = new byte[hlen];
		in.readFully(header);
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		return new byte[][] { header, body };
	}

	static void writeFrame(DataOutputStream out, List fields, byte[] body) throws IOException
	{
		ByteArrayOutputStream h = new ByteArrayOutputStream();
		for (int i = 0; i < fields.size(); i++) {
			if (i > 0)
				h.write(FS);
			h.write(fields.get(i).toString().getBytes(StandardCharsets.UTF_8));
		}
		if (body == null)
			body = new byte[0];
		out.writeInt(h.size());
		h.writeTo(out);
		out.writeInt(body.length);
		out.write(body);
		out.flush();
	}

	static List<String> split(String s, char sep)
	{
		List<String> list = new ArrayList<String>();
		if (s.length() == 0)
			return list;
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == sep) {
				list.add(s.substring(start, i));
				start = i + 1;
			}
		}
		return list;
	}

	static String join(List items)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0)
				sb.append((char) GS);
			sb.append(items.get(i));
		}
		return sb.toString();
	}

	static LinkedHashMap<String,String> toAttrs(String gsList)
	{
		LinkedHashMap<String,String> m = new LinkedHashMap<String,String>();
		List<String> items = split(gsList, (char) GS);
		for (int i = 0; i < items.size(); i++) {
			String kv = items.get(i);
			int eq = kv.indexOf('=');
			if (eq > 0)
				m.put(kv.substring(0, eq), kv.substring(eq + 1));
			else if (kv.length() > 0)
				m.put(kv, "");
		}
		return m;
	}

	static String fromAttrs(Map<String,String> m)
	{
		List items = new ArrayList();
		for (Iterator<Map.Entry<String,String>> it = m.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String,String> e = it.next();
			items.add(e.getKey() + "=" + e.getValue());
		}
		return join(items);
	}

	//*******************************************************************
	// One client connection
	//*******************************************************************

	private class Session
	{
		private final Socket _socket;
		private final DataInputStream _in;
		private final DataOutputStream _out;
		private String _userName = "";
		private boolean _smEnabled = false;
		private final HashMap<String,String> _attributes = new HashMap<String,String>();
		private final LinkedHashMap<String,String> _apps = new LinkedHashMap<String,String>(); // app id -> button text
		private String _lastAppId = null;

		Session(Socket s) throws IOException
		{
			_socket = s;
			_in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			_out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		}

		void run()
		{
			try {
				byte[][] frame;
				while ((frame = readFrame(_in)) != null) {
					List<String> f = split(new String(frame[0], StandardCharsets.UTF_8), (char) FS);
					if (f.size() < 3 || !f.get(0).equals("Q"))
						continue;
					List out = new ArrayList();
					byte[][] body = new byte[][] { null };
					String seq = f.get(1), cmd = f.get(2);
					try {
						handle(cmd, f.subList(3, f.size()), frame[1], out, body);
						out.add(0, cmd);
						out.add(0, seq);
						out.add(0, "A");
					}
					catch (Exception e) {
						out.clear();
						out.add("E");
						out.add(seq);
						out.add(cmd);
						out.add(e.getMessage() == null ? e.toString() : e.getMessage());
						body[0] = null;
					}
					send(out, body[0]);
				}
			}
			catch (IOException e) {
				// connection dropped
			}
			finally {
				close();
			}
		}

		synchronized void send(List fields, byte[] body) throws IOException
		{
			writeFrame(_out, fields, body);
		}

		void close()
		{
			_sessions.remove(this);
			try { _socket.close(); } catch (IOException e) {}
		}

		private String arg(List<String> a, int i)
		{
			return (i < a.size()) ? a.get(i) : "";
		}

		private List<GuruStore.Obj> query(List<String> a) throws Exception
		{
			checkScope(arg(a, 0));
			return _store.find(split(arg(a, 2), (char) GS), Integer.parseInt(arg(a, 1)));
		}

		private void handle(String cmd, List<String> a, byte[] in, List out, byte[][] body) throws Exception
		{
			if (cmd.equals("HELLO")) {
				_userName = arg(a, 0);
				out.add(fromAttrs(connectionInfo()));
			}
			else if (cmd.equals("INFO"))
				out.add(fromAttrs(connectionInfo()));
			else if (cmd.equals("USERCHANGE")) {
				LinkedHashMap<String,String> m = toAttrs(arg(a, 0));
				String user = m.get("UserId");
				if (!passwordMatches(user, m.get("USERPASSWORD")))
					throw new Exception("user change refused: wrong user name or password");
				_userName = user;
				out.add(fromAttrs(connectionInfo()));
			}
			else if (cmd.equals("TIME"))
				out.add(Long.toString(GuruStore.guruTime()));
			else if (cmd.equals("SAVE"))
				out.add(fromAttrs(_store.save(toAttrs(arg(a, 0)), in)));
			else if (cmd.equals("GSAVE"))
				out.add(fromAttrs(_store.saveSigned(toAttrs(arg(a, 0)), in)));
			else if (cmd.equals("RETR")) {
				List<GuruStore.Obj> found = query(a);
				out.add(Integer.toString(found.size()));
				if (found.size() > 0) {
					GuruStore.Obj o = found.get(0);
					out.add(fromAttrs(o._attrs));
					body[0] = o._content;
				}
			}
			else if (cmd.equals("KVQ")) {
				List<GuruStore.Obj> found = query(a);
				List<String> keys = split(arg(a, 3), (char) GS);
				for (int i = 0; i < found.size(); i++) {
					LinkedHashMap<String,String> m = new LinkedHashMap<String,String>();
					for (int k = 0; k < keys.size(); k++) {
						String v = found.get(i).get(keys.get(k));
						if (v != null)
							m.put(keys.get(k), v);
					}
					out.add(fromAttrs(m));
				}
			}
			else if (cmd.equals("KEYS")) {
				List<GuruStore.Obj> found = query(a);
				TreeSet keys = new TreeSet();
				for (int i = 0; i < found.size(); i++)
					keys.addAll(found.get(i)._attrs.keySet());
				out.add(join(new ArrayList(keys)));
			}
			else if (cmd.equals("KRQ")) {
				List<GuruStore.Obj> found = query(a);
				List<String> keys = split(arg(a, 3), (char) GS);
				for (int k = 0; k < keys.size(); k++) {
					TreeSet vals = new TreeSet();
					for (int i = 0; i < found.size(); i++) {
						String v = found.get(i).get(keys.get(k));
						if (v != null)
							vals.add(v);
					}
					List item = new ArrayList(vals);
					item.add(0, keys.get(k));
					out.add(join(item));
				}
			}
			else if (cmd.equals("OBSOLETE") && checkScope(arg(a, 0)))
				out.add(Integer.toString(_store.obsolete(split(arg(a, 2), (char) GS), Integer.parseInt(arg(a, 1)))));
			else if (cmd.equals("RECLAIM") && checkScope(arg(a, 0)))
				out.add(Integer.toString(_store.reclaim(split(arg(a, 2), (char) GS), Integer.parseInt(arg(a, 1)))));
			else if (cmd.equals("ATTRSET"))
				_attributes.put(arg(a, 0), arg(a, 1));
			else if (cmd.equals("ATTRGET")) {
				String v = _attributes.get(arg(a, 0));
				out.add(v == null ? "0" : "1");
				if (v != null)
					out.add(v);
			}
			else if (cmd.equals("SMENABLE"))
				_smEnabled = arg(a, 0).equals("1");
			else if (cmd.equals("SM")) {
				if (!_smEnabled)
					throw new Exception("SM not enabled on this connection");
				broadcast(in);
			}
			else if (cmd.equals("APPREG")) {
				_apps.put(arg(a, 0), arg(a, 1));
				_lastAppId = arg(a, 0);
				System.out.println("GuruServer: app registered: " + arg(a, 1));
			}
			else if (cmd.equals("APPUNREG")) {
				String text = _apps.remove(arg(a, 0));
				if (text != null)
					System.out.println("GuruServer: app unregistered: " + text);
			}
			else if (cmd.equals("APPBUTTON")) {
				if (_lastAppId == null)
					throw new Exception("no app registered on this connection");
				_apps.put(_lastAppId, arg(a, 0));
			}
			else
				throw new Exception("unknown command " + cmd);
		}

		private boolean checkScope(String scope) throws Exception
		{
			if (!scope.equals("SCOPE=LOCAL") && !scope.equals("SCOPE=ALL"))
				throw new Exception("unknown scope " + scope);
			return true;
		}

		/**
		 * Whether the password sent (RSA-encrypted with this guru's key, a 6-char time stamp
		 * appended) is that of the last revision of the RiUser of that name: its SHA-1, in
		 * upper-case hex, is the user's ri.sys.password.
		 */
		private boolean passwordMatches(String user, String encrypted)
		{
			if (user == null || encrypted == null || encrypted.length() < 6)
				return false;
			RSAPrivateKey key = (RSAPrivateKey) _keys.getPrivate();
			byte[] be = fromModPowHex(encrypted).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
			StringBuffer sb = new StringBuffer();
			for (int i = be.length - 1; i >= 0; i--)	// the client's bytes are least significant first
				sb.append((char) (be[i] & 0xff));
			String plain = sb.toString().replaceAll("\u0000+$", "");
			if (plain.length() <= 6)
				return false;
			String hash;
			try {
				byte[] h = MessageDigest.getInstance("SHA").digest(plain.substring(0, plain.length() - 6).getBytes(StandardCharsets.ISO_8859_1));
				StringBuffer hx = new StringBuffer();
				for (int i = 0; i < h.length; i++)
					hx.append(hex2(h[i] & 0xff));
				hash = hx.toString();
			}
			catch (Exception e) {
				return false;
			}
			List terms = new ArrayList();
			terms.add("ri.sys.ObjClass=RiUser");
			terms.add("ri.sys.Name=" + user);
			List<GuruStore.Obj> users = _store.find(terms, -1);
			return users.size() > 0 && hash.equals(users.get(0).get("ri.sys.password"));
		}

		private LinkedHashMap<String,String> connectionInfo()
		{
			LinkedHashMap<String,String> m = new LinkedHashMap<String,String>();
			m.put("NAME", "Guru 127.0.0.1:" + getPort());
			m.put("GURUID", _guruId);
			m.put("USERNAME", _userName);
			String userId = "";
			List terms = new ArrayList();
			terms.add("ri.sys.ObjClass=RiUser");
			terms.add("ri.sys.Name=" + _userName);
			List<GuruStore.Obj> users = _store.find(terms, -1);
			if (users.size() > 0)
				userId = users.get(0).get(GuruStore.REVOF);
			m.put("USERID", userId);
			m.put("SYSTEMID", _guruId);
			m.put("CERT", _cert);
			return m;
		}
	}

	/** Pushes an SM to every SM-enabled client. */
	private void broadcast(byte[] sm)
	{
		List fields = new ArrayList();
		fields.add("S");
		fields.add("0");
		fields.add("SM");
		Object[] sa = _sessions.toArray();
		for (int i = 0; i < sa.length; i++) {
			Session s = (Session) sa[i];
			if (!s._smEnabled)
				continue;
			try {
				s.send(fields, sm);
			}
			catch (IOException e) {
				s.close();
			}
		}
	}

	public static void main(String[] args) throws IOException
	{
		int port = (args.length > 0) ? Integer.parseInt(args[0]) : 50010;
		GuruServer server = new GuruServer(port);
		System.out.println("GuruServer (stand-in) listening on 127.0.0.1:" + server.getPort() + ", guru id " + server._guruId);
		server.acceptLoop();
	}
}
