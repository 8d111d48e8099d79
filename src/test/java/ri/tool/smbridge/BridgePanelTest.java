package ri.tool.smbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import guru.server.GuruServer;
import ri.core.guru.GuruAccess;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.Emit;
import ri.core.rtpanel.RtPanel;
import ri.core.rtpanel.WbTopPanelInterface;
import ri.core.rtpanel.WhiteboardApp;

/**
 * The smbridge widget of a view built from SMs, between two guru stand-ins started in-process:
 * connect, forward per direction, disconnect, an unreachable guru, and the log items.
 */
public class BridgePanelTest {

	/**
	 * The riri list separator (29). sm() splits sub-messages at it, and count() turns commas into
	 * it before comparing.
	 */
	private static final String GS = "\u001d";

	/** the whiteboard holding the view */
	static class Wb extends JFrame implements WbTopPanelInterface {
		RtPanel panel = new RtPanel(this);
		Wb() { getContentPane().add(panel); }
		/**
		 * This must match the channel that sm() addresses, or the panel would ignore the view SMs.
		 */
		public String getSmReceiveChannel() { return "wbtest"; }
		public void sendSm(byte[] smBytes) {}
		public boolean smEchoMode() { return false; }
		public void doExit(WindowEvent event, boolean terminateControlPanel) {}
		public void setUpdateChannel(String jmsURL, ActionListener aListener) {}
	}

	/** another program on a guru, on its own connection: sends SMs and keeps the messages of those it gets */
	static class Peer extends Thread {
		final List<String> got = Collections.synchronizedList(new ArrayList<String>());
		final DataInputStream in;
		final DataOutputStream out;
		Peer(int port) throws IOException {
			Socket s = new Socket("127.0.0.1", port);
			in = new DataInputStream(s.getInputStream());
			out = new DataOutputStream(s.getOutputStream());
			// Daemon, so a reader blocked on the socket never keeps the JVM alive.
			setDaemon(true);
			start();
			// Without SMENABLE the guru refuses this connection's SMs and pushes none to it.
			request("SMENABLE\u001c1", new byte[0]);
		}
		synchronized void request(String cmd, byte[] body) throws IOException {
			// FS is 28. Every request uses seq 0 because answers are never matched to requests.
			byte[] h = ("Q\u001c0\u001c" + cmd).getBytes();
			out.writeInt(h.length); out.write(h); out.writeInt(body.length); out.write(body); out.flush();
		}
		void send(String msg) throws IOException {
			send("chan", msg);
		}
		void send(String chan, String msg) throws IOException {
			request("SM", new GuruSystemMessage("00000000", "peer", chan, new SmContent(msg, true)).getAsRiriBytes());
		}
		int count(String msg) {
			return Collections.frequency(got, msg.replace(",", GS));
		}
		public void run() {
			try {
				while (true) {
					byte[] h = new byte[in.readInt()]; in.readFully(h);
					byte[] b = new byte[in.readInt()]; in.readFully(b);
					// Only 'S' frames, the SM pushes, are kept; answers and errors are dropped.
					// The guru also pushes a peer's own SMs back to it.
					if (h[0] == 'S') got.add(new GuruSystemMessage(b).getMessagesAsString());
				}
			}
			catch (IOException e) {}
		}
	}

	private static GuruServer _guru1, _guru2;
	private static Peer _peer1, _peer2;
	private static int _n = 0;

	private Wb _wb;
	private BridgePanel _bp;
	/**
	 * Indices 1 and 3 are enabled only while guru 1 or guru 2 is connected. Index 2 is the arrow
	 * that shows the directions.
	 */
	private List<AbstractButton> _butns = new ArrayList<AbstractButton>();	// C1 D1 arrow D2 C2
	private List<AbstractButton> _chks = new ArrayList<AbstractButton>();	// send 1, send 2
	private LogItemsPanel _items;

	@BeforeClass
	public static void startGurus() throws Exception {
		_guru1 = GuruServer.start(0);
		_guru2 = GuruServer.start(0);
		_peer1 = new Peer(_guru1.getPort());
		_peer2 = new Peer(_guru2.getPort());
	}

	@AfterClass
	public static void stopGurus() {
		_guru1.stop();
		_guru2.stop();
	}

	@Before
	public void buildViewAndConnect() throws Exception {
		SwingUtilities.invokeAndWait(() -> { _wb = new Wb(); _wb.setVisible(true); });
		sm("toppane" + GS + "identifier=top", "subpane" + GS + "class=smbridge" + GS + "identifier=b1" + GS + "owner=top"
		   + GS + "frameRatio=0@100;100@0", "command=createview");
		collect(_wb);
		settings("ip1=127.0.0.1:" + _guru1.getPort(), "ip2=127.0.0.1:" + _guru2.getPort(), "connect1=true", "connect2=true");
		// Connecting finishes later, so this polls until both guru buttons are enabled.
		waitFor(() -> _butns.get(1).isEnabled() && _butns.get(3).isEnabled());
		// Clears the log so that log checks see only this test's output.
		Emit.clear();
	}

	@After
	public void disconnectAndClose() throws Exception {
		settings("connect1=false", "connect2=false");
		SwingUtilities.invokeAndWait(() -> _wb.dispose());
	}

	private void sm(String... msgs) throws Exception {
		SmContent smc = new SmContent();
		for (String m : msgs) {
			smc.newMsg();
			for (String sub : m.split(GS)) smc.addSubMsg(sub, false);
		}
		_wb.panel.receiveGuruSystemMessage(new GuruSystemMessage("00000000", null, "wbtest", smc));
		// Lets work the SM queued on the event thread finish before the caller looks at the UI.
		SwingUtilities.invokeAndWait(() -> {});
	}

	private void settings(String... settings) throws Exception {
		sm("b1" + GS + "settings=" + String.join(GS + "settings=", settings));
	}

	private void collect(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof BridgePanel) _bp = (BridgePanel) k;
			// The exact class check skips button subclasses. Only buttons found after the
			// BridgePanel are collected.
			if (k.getClass() == JButton.class && _bp != null) _butns.add((JButton) k);
			if (k instanceof JCheckBox && _bp != null) _chks.add((JCheckBox) k);
			if (k instanceof LogItemsPanel) _items = (LogItemsPanel) k;
			if (k instanceof Container) collect((Container) k);
		}
	}

	private void click(int butn) throws Exception {
		SwingUtilities.invokeAndWait(() -> _butns.get(butn).doClick());
	}

	private static void waitFor(BooleanSupplier ok) throws Exception {
		// Polls about 10 s in 100 ms steps, then asserts once more so a timeout fails the test.
		for (int i = 0; i < 100 && !ok.getAsBoolean(); ++i) Thread.sleep(100);
		assertTrue(ok.getAsBoolean());
	}

	/** an SM from each guru's peer; returns how often each one got to the other guru, once things settled */
	private int[] both() throws Exception {
		// _n makes each round's messages unique, so earlier rounds never add to the counts. The
		// comma starts a second sub-message.
		String m1 = "one,n=" + (++_n), m2 = "two,n=" + _n;
		_peer1.send(m1);
		_peer2.send(m2);
		// A count that should stay 0 can't be waited for, so this gives a fixed settling time.
		Thread.sleep(1000);
		return new int[] { _peer2.count(m1), _peer1.count(m2) };
	}

	private String state() {
		return _chks.get(0).isSelected() + " " + _butns.get(2).getText().trim() + " " + _chks.get(1).isSelected();
	}

	/** Both connected, by default each SM goes across once each way: not back again, though each guru hands it back. */
	@Test
	public void connectedBothWaysEachSmCrossesOnce() throws Exception {
		assertTrue(_chks.get(0).isEnabled() && _chks.get(1).isEnabled());
		assertEquals("true <-> true", state());
		assertEquals("[1, 1]", Arrays.toString(both()));
		// The sender's own guru echoes m1 back once. A loop across the bridge would make this 2.
		assertEquals(1, _peer1.count("one,n=" + _n));
	}

	/** A direction passes only while enabled, whether set by checkbox, arrow button or settings; the arrow shows it. */
	@Test
	public void eachDirectionPassesOnlyWhenEnabled() throws Exception {
		SwingUtilities.invokeAndWait(() -> _chks.get(0).doClick());
		assertEquals("false <- true", state());
		assertEquals("[0, 1]", Arrays.toString(both()));
		// The arrow cycles: from <- to <->, and then to X with both directions off.
		click(2);
		assertEquals("true <-> true", state());
		click(2);
		assertEquals("false X false", state());
		assertEquals("[0, 0]", Arrays.toString(both()));
		settings("send1=true", "send2=false");
		assertEquals("true -> false", state());
		assertEquals("[1, 0]", Arrays.toString(both()));
	}

	/** After a disconnect nothing crosses (even when another app reopens that guru); connecting again restores the bridge. */
	@Test
	public void disconnectStopsTheBridge() throws Exception {
		click(3);
		assertFalse(_butns.get(3).isEnabled() || _chks.get(0).isEnabled() || _chks.get(1).isEnabled());
		assertEquals("X", _butns.get(2).getText().trim());
		assertTrue(Emit.getTextArea().getText().contains("SM Bridge: " + _bp.getName(1) + " disconnected."));
		assertEquals("[0, 0]", Arrays.toString(both()));
		// Opens guru 2 again on a connection of its own, outside the bridge.
		GuruAccess.instance("127.0.0.1:" + _guru2.getPort());		// another app of this program opens that guru again
		assertEquals("[0, 0]", Arrays.toString(both()));
		click(4);
		waitFor(() -> _butns.get(3).isEnabled());
		assertEquals("[1, 1]", Arrays.toString(both()));
	}

	/** A guru that isn't there is reported, and the panel goes on working. */
	@Test
	public void unreachableGuruIsReported() throws Exception {
		ServerSocket ss = new ServerSocket(0);
		String none = "127.0.0.1:" + ss.getLocalPort();
		// Closing the socket leaves a port with no listener.
		ss.close();
		settings("ip2=" + none, "connect2=true");
		waitFor(() -> Emit.getTextArea().getText().contains("SM Bridge: Error Unable to connect guru (" + none + ")"));
		assertFalse(_butns.get(3).isEnabled());
		assertEquals("X", _butns.get(2).getText().trim());
		settings("ip2=127.0.0.1:" + _guru2.getPort(), "connect2=true");
		waitFor(() -> _butns.get(3).isEnabled());
		assertEquals("[1, 1]", Arrays.toString(both()));
	}

	/** The log items choose what the log shows of each SM: time, header, channel, message, raw, raw for debug. */
	@Test
	public void logItemsChooseWhatIsLogged() throws Exception {
		LogItemsPanel items = _items;
		String a = _bp.getName(0) + "-" + _bp.getName(1);
		both();
		assertFalse(Emit.getTextArea().getText().contains(a));
		items.logTime(true); items.logChan(true); items.logMsg(true);
		both();
		// The log line is the guru names, the time in brackets, the channel and the message, with
		// sub-messages joined by '+'.
		assertTrue(Emit.getTextArea().getText().matches("(?s).*" + a + "\\[\\d+:\\d+:\\d+\\]: chan one\\+n=" + _n + "\n.*"));
		items.logTime(false); items.logChan(false); items.logMsg(false); items.logHdr(true);
		both();
		assertTrue(Emit.getTextArea().getText().contains(a + ": |SMDST=00000000+SMSRC=peer|\n"));
		items.logHdr(false); items.logRaw(true);
		both();
		assertTrue(Emit.getTextArea().getText().contains(a + ":SM\n    +SMDST=00000000\n    +SMSRC=peer\n^chan\n^one\n    +n=" + _n));
		items.logRaw(false); items.logRawDebug(true);
		both();
		// Raw for debug prints each line break as '.'.
		assertTrue(Emit.getTextArea().getText().contains(a + ":SM.    +SMDST=00000000.    +SMSRC=peer.^chan.^one.    +n=" + _n));
		assertEquals("logging: D", items.getText());
	}

	/** In a whiteboard on guru 1 (the local one) the bridge leaves it its guru: its events reach its model there, and after a disconnect it still hears from it. */
	@Test
	public void theWhiteboardHoldingTheBridgeKeepsItsGuru() throws Exception {
		// Fixed ports are used because the whiteboard app connects to its local guru at 50010.
		GuruServer local = GuruServer.start(50010), other = GuruServer.start(50011);
		Peer model = new Peer(50010);
		WhiteboardApp[] app = new WhiteboardApp[1];
		SwingUtilities.invokeAndWait(() -> app[0] = new WhiteboardApp(false, null, new String[] { "-sm", "wb2", "toppane,identifier=top,model=themodel",
			"subpane,class=smbridge,identifier=b2,owner=top,frameRatio=0@100;100@20", "subpane,class=button,identifier=go,owner=top,frameRatio=0@20;100@0,contents=Go",
			"command=createview", "wb2" }, false));
		// Recollects until the app's view is built: the five bridge buttons plus Go.
		waitFor(() -> { _bp = null; _butns.clear(); collect(app[0]); return _butns.size() == 6; });
		model.send("wb2", "b2,settings=ip1=127.0.0.1:50010,settings=connect1=true");
		waitFor(() -> _butns.get(1).isEnabled());
		model.send("wb2", "b2,settings=ip2=127.0.0.1:50011,settings=send2=false,settings=connect2=true");	// nothing comes back from guru 2
		waitFor(() -> _butns.get(3).isEnabled());
		// Index 5 is Go, and its event has to reach the model on guru 1.
		click(5);
		waitFor(() -> model.got.stream().anyMatch(m -> m.startsWith("event" + GS + "widget=go")));
		// Disconnecting the bridge from guru 1 must not cut the app off: the model's settings SM
		// still gets through.
		click(1);
		model.send("wb2", "b2,settings=connect1=true");
		waitFor(() -> _butns.get(1).isEnabled());
		// Disconnects both gurus before the app exits.
		click(1); click(3);
		SwingUtilities.invokeAndWait(() -> app[0].doExit(null, false));
		local.stop();
		other.stop();
	}
}
