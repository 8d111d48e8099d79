package ri.core.pipe;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.panel.Emit;
import ri.core.riri.RiriApp;
import ri.core.riri.RiriSep;

/**
 * <b>PipeClient</b> - the TCP connection ("pipe") of one GuruMgr to a guru server.
 * <p>
 * Each frame, both ways, is: int length, header bytes, int length, body bytes.
 * The header is riri text: fields separated by FS (28), list items by GS (29):
 * <pre>
 *   request:  "Q" FS seq FS command FS args...     answer: "A" FS seq FS command FS results...
 *   error:    "E" FS seq FS command FS message     SM:     "S" FS "0" FS "SM" (body = the SM)
 * </pre>
 * Requests may come from several threads; each waits for the answer with its seq. SMs the
 * guru pushes (once enableSM(true)) are handed to the GuruMgr on a thread of their own, in order.
 * The apps registered through this pipe and the SM state are sent again when the pipe is reopened.
 */
public class PipeClient
{
	private static final byte FS = (byte) RiriSep.FS;
	private static final long ANSWER_TIMEOUT = 30000L;

	/** An answer from the guru: its result fields and its body. */
	public static class Reply
	{
		public String[] fields;
		public byte[] body;
	}

	private final GuruMgr _owner;
	private final String _ip;
	private final int _port;
	private Socket _socket = null;
	private DataOutputStream _out = null;
	private boolean _open = false;
	private int _seq = 0;
	private final HashMap _pending = new HashMap();	// seq -> Reply (null until answered)
	private final LinkedList _smQueue = new LinkedList();
	private volatile boolean _smEnabled = false;
	private final LinkedHashMap _apps = new LinkedHashMap();	// RiriApp -> button text
	private RiriApp _lastApp = null;
	private int _inactivityTimeout = 0;	// seconds, 0 = never
	private long _lastActivity = 0;

	/** Opens the pipe to ip:port. */
	public PipeClient(GuruMgr owner, String ip, int port) throws GuruException
	{
		_owner = owner;
		_ip = ip;
		_port = port;
		open();
	}

	/** Opens (or reopens) the connection and sends the session state again. */
	public void open() throws GuruException
	{
		final Socket s = new Socket();
		final DataInputStream in;
		try {
			s.connect(new InetSocketAddress(_ip, _port), 10000);
			// A timeout of 0 makes reads block with no limit. Otherwise the reader wakes up each
			// period to check for inactivity.
			s.setSoTimeout(_inactivityTimeout * 1000);
			in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			// The socket, stream and open flag change together under the lock that request() uses.
			synchronized (this) {
				_socket = s;
				_out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				_open = true;
				_lastActivity = System.currentTimeMillis();
			}
		}
		catch (IOException e) {
			try { s.close(); } catch (IOException e1) {}
			throw new GuruException("Unable to connect to guru at " + getName() + ": " + e.getMessage(), e);
		}
		// The reader starts before HELLO, because request() waits for an answer that only the
		// reader delivers.
		Thread reader = new Thread("PipeClient " + getName()) {
			public void run() { readLoop(s, in); }
		};
		reader.setDaemon(true);
		reader.start();
		request("HELLO", new String[] { System.getProperty("user.name", "") }, null);
		// A reopened pipe gets the SM state and every app registration sent again. A failure there
		// throws out of open().
		if (_smEnabled)
			request("SMENABLE", new String[] { "1" }, null);
		Object[] apps = getRiriApps();
		for (int i = 0; i < apps.length; i++) {
			String text;
			synchronized (_apps) {
				text = (String) _apps.get(apps[i]);
			}
			request("APPREG", new String[] { appId(apps[i]), text }, null);
		}
	}

	/** "ip:port" */
	public String getName()
	{
		return _ip + ":" + _port;
	}

	public synchronized boolean isOpen()
	{
		return _open;
	}

	/** Closes the connection. */
	public void close()
	{
		Socket s;
		synchronized (this) {
			s = _socket;
			_open = false;
		}
		if (s != null)
			try { s.close(); } catch (IOException e) {}
	}

	/** Seconds without traffic after which the pipe is closed; 0 = never. */
	public synchronized void setInactivityTimeout(int seconds)
	{
		_inactivityTimeout = seconds;
		try {
			if (_socket != null)
				_socket.setSoTimeout(seconds * 1000);
		}
		catch (IOException e) {}
	}

	/**
	 * Sends a request and waits for its answer.
	 * @throws GuruException when the pipe is closed, the guru reports an error or no answer comes.
	 */
	public Reply request(String command, String[] args, byte[] body) throws GuruException
	{
		Integer seq;
		synchronized (this) {
			if (!_open)
				throw new GuruException("Guru pipe " + getName() + " is closed");
			// The seq is entered in _pending before sending, because the reader drops answers
			// whose seq is not pending.
			seq = Integer.valueOf(++_seq);
			_pending.put(seq, null);
			_lastActivity = System.currentTimeMillis();
			try {
				ByteArrayOutputStream h = new ByteArrayOutputStream();
				h.write('Q');
				h.write(FS);
				h.write(seq.toString().getBytes(StandardCharsets.UTF_8));
				h.write(FS);
				h.write(command.getBytes(StandardCharsets.UTF_8));
				for (int i = 0; args != null && i < args.length; i++) {
					h.write(FS);
					h.write((args[i] == null ? "" : args[i]).getBytes(StandardCharsets.UTF_8));
				}
				if (body == null)
					body = new byte[0];
				// The whole frame is written under the lock, so frames from concurrent threads
				// never interleave.
				_out.writeInt(h.size());
				h.writeTo(_out);
				_out.writeInt(body.length);
				_out.write(body);
				_out.flush();
			}
			catch (IOException e) {
				_pending.remove(seq);
				throw new GuruException("Unable to send to guru " + getName() + ": " + e.getMessage(), e);
			}
			long until = System.currentTimeMillis() + ANSWER_TIMEOUT;
			// wait() releases the lock, so other threads can send while this one waits. The loop
			// ends on an answer, on close, or after 30 s.
			while (_pending.get(seq) == null && _open && System.currentTimeMillis() < until) {
				try { wait(1000); } catch (InterruptedException e) {}
			}
			// Removing the seq makes the reader drop an answer that arrives after the timeout.
			Object[] answer = (Object[]) _pending.remove(seq);
			if (answer == null)
				throw new GuruException(_open ? ("No answer from guru " + getName() + " to " + command)
											  : ("Guru pipe " + getName() + " closed"));
			String[] f = (String[]) answer[0];
			// Fields 0 to 2 are type, seq and command. Results, or the error message, start at
			// index 3.
			if (f[0].equals("E"))
				throw new GuruException("Guru " + getName() + ": " + (f.length > 3 ? f[3] : command + " failed"));
			Reply r = new Reply();
			r.fields = new String[f.length - 3];
			System.arraycopy(f, 3, r.fields, 0, r.fields.length);
			r.body = (byte[]) answer[1];
			return r;
		}
	}

	private void readLoop(Socket s, DataInputStream in)
	{
		try {
			while (true) {
				int hlen;
				try {
					hlen = in.readInt();
				}
				catch (SocketTimeoutException e) {
					synchronized (this) {
						// This is only reached when the inactivity timeout is above 0. The pipe
						// closes only if no request is waiting and nothing has moved for the full
						// timeout.
						if (_pending.isEmpty() && System.currentTimeMillis() - _lastActivity >= _inactivityTimeout * 1000L)
							break;
					}
					continue;
				}
				byte[] header = new byte[hlen];
				in.readFully(header);
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				String[] f = split(new String(header, StandardCharsets.UTF_8));
				if (f[0].equals("S"))
					queueSm(body);
				else {
					synchronized (this) {
						Integer seq = Integer.valueOf(f[1]);
						if (_pending.containsKey(seq))
							_pending.put(seq, new Object[] { f, body });
						_lastActivity = System.currentTimeMillis();
						notifyAll();
					}
				}
			}
		}
		catch (EOFException e) {
			// the guru closed the pipe
		}
		catch (IOException e) {
			// the pipe dropped or was closed
		}
		boolean wasCurrent;
		synchronized (this) {
			// After a reopen, the reader of the old socket must not mark the new pipe closed or
			// report it closed.
			wasCurrent = (_socket == s);
			if (wasCurrent)
				_open = false;
			notifyAll();
		}
		try { s.close(); } catch (IOException e) {}
		if (wasCurrent)
			_owner.pipeClosed(this);
	}

	private static String[] split(String s)
	{
		List list = new ArrayList();
		int start = 0;
		// Empty fields are kept, including a trailing one, so result positions stay fixed.
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == FS) {
				list.add(s.substring(start, i));
				start = i + 1;
			}
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/** SMs are handed over on a thread of their own so a receiver may use the guru meanwhile. */
	private void queueSm(byte[] sm)
	{
		synchronized (_smQueue) {
			_smQueue.add(sm);
			// Only the first SM in an empty queue starts a thread. The running thread keeps each
			// SM in the queue until it is delivered, so no second thread starts and order is kept.
			if (_smQueue.size() > 1)
				return;	// the running delivery thread takes it
		}
		Thread t = new Thread("PipeClient SM " + getName()) {
			public void run() {
				while (true) {
					byte[] next;
					synchronized (_smQueue) {
						if (_smQueue.isEmpty())
							return;
						next = (byte[]) _smQueue.getFirst();
					}
					try {
						_owner.pipeReceivedSm(next);
					}
					catch (Exception e) {
						Emit.err("Error delivering SM from guru " + getName() + ": " + e);
					}
					synchronized (_smQueue) {
						_smQueue.removeFirst();
						if (_smQueue.isEmpty())
							return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	//*******************************************************************
	// SMs and apps
	//*******************************************************************

	/** Asks the guru to push (or stop pushing) SMs to this pipe. */
	public void enableSM(boolean enable) throws GuruException
	{
		request("SMENABLE", new String[] { enable ? "1" : "0" }, null);
		// The flag changes only after the guru accepted, so a reopen resends the state that was
		// last confirmed.
		_smEnabled = enable;
	}

	/**
	 * Registers an app with the guru (its shell shows buttonText for it when showButton).
	 * SMs that arrive on this pipe are passed to every registered app.
	 */
	public void registerRiriApp(RiriApp app, String buttonText, boolean showButton)
	{
		// Without a button, the text sent is always empty.
		String text = showButton ? ((buttonText == null) ? "" : buttonText) : "";
		synchronized (_apps) {
			_apps.put(app, text);
			_lastApp = app;
		}
		try {
			request("APPREG", new String[] { appId(app), text }, null);
		}
		catch (GuruException e) {
			Emit.err("Unable to register " + buttonText + " with guru: " + e.getMessage());
		}
	}

	public void unregisterRiriApp(RiriApp app)
	{
		synchronized (_apps) {
			// An app that was never registered sends nothing to the guru.
			if (_apps.remove(app) == null)
				return;
			if (_lastApp == app)
				_lastApp = null;
		}
		try {
			request("APPUNREG", new String[] { appId(app) }, null);
		}
		catch (GuruException e) {
			Emit.err("Unable to unregister app from guru: " + e.getMessage());
		}
	}

	/** Sets the button text of the app registered last on this pipe. */
	public void setRiriAppButtonText(String text) throws GuruException
	{
		synchronized (_apps) {
			if (_lastApp != null)
				_apps.put(_lastApp, text);
		}
		request("APPBUTTON", new String[] { text }, null);
	}

	/** The apps registered through this pipe. */
	public RiriApp[] getRiriApps()
	{
		synchronized (_apps) {
			return (RiriApp[]) _apps.keySet().toArray(new RiriApp[_apps.size()]);
		}
	}

	private static String appId(Object app)
	{
		// The id depends on object identity, so the re-registration on reopen uses the same id for
		// the same app.
		return app.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(app));
	}
}
