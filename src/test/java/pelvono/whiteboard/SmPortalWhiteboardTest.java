/*
 * Drives the whiteboard portal end to end through a cell that collects what portals send it. Each
 * test builds SMs from a messenger omap plus omaps parsed from visual riri, launches a Portal,
 * then acts on its Swing window on the event thread. The test then reads the cell's queue in
 * arrival order. Portal records each closed connection id in the shared _closed set, and the
 * createSubscriber test checks which portal gave up.
 */
package pelvono.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pelvono.sm.GuruUtilities;
import pelvono.sm.PelvonoAppPortal;
import pelvono.sm.RiriUtilities;
import pelvono.sm.SmOrderedMap;
import pelvono.sm.SystemMessage;

/**
 * The whiteboard as a Pelvono app: SmPortalWhiteboard and its Whiteboard window, launched and fed
 * by a cell on the in-process stand-in of the Pelvono host (stubs/pelvono/sm).
 */
public class SmPortalWhiteboardTest {

	/**
	 * Each ^ starts a message and each + separates its fields: a top pane "top" modelled on the
	 * cell, a button "press" and a text entry "entry" owned by it, then the createview command.
	 */
	static final String VIEW = "^+toppane+identifier=top+label=Test view+model=cell"
		+ "^+subpane+class=button+identifier=press+owner=top+contents=Press me+frameRatio=5@90;95@55"
		+ "^+subpane+class=textentry+identifier=entry+owner=top+frameRatio=5@35;95@20"
		+ "^+command=createview";

	/** Channels of the portals that closed. */
	static Set<String> _closed = Collections.synchronizedSet(new HashSet<String>());

	static class Portal extends SmPortalWhiteboard {
		Portal(SystemMessage launch) { super(launch, null); }
		/**
		 * Recording before super.close lets tests check closing; the set is synchronized because
		 * portals may close on their own threads.
		 */
		public void close() { _closed.add(getConnectionId()); super.close(); }
	}

	/** The cell: keeps what the portals send to "cell". */
	static class Cell extends PelvonoAppPortal {
		LinkedBlockingQueue<SystemMessage> _got = new LinkedBlockingQueue<SystemMessage>();
		/**
		 * The channel is set before createConnection; subscribing to "cell/#" at QoS 2 receives
		 * every topic under the cell, such as "cell/unsubscribe".
		 */
		Cell() { _channel = "cell"; createConnection(null); _connection.subscribe("cell/#", 2); }
		/**
		 * Queued so the test thread can wait for each message with next().
		 */
		public void passSmToApp(SystemMessage sm) { _got.add(sm); }
		SystemMessage next(String api) throws InterruptedException {
			// Waits up to 5 seconds; a timeout leaves null and fails with "no " plus the api, and
			// a message with another api fails the next assertion.
			SystemMessage sm = _got.poll(5, TimeUnit.SECONDS);
			assertNotNull("no " + api, sm);
			assertEquals(api, sm.getApi());
			return sm;
		}
	}

	private Cell _cell;

	@Before
	public void openCell() { _cell = new Cell(); }

	@After
	public void closeCell() {
		_cell.close();
		// Disposes every frame so no window from this test stays open into the next.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	/** An SM from the cell: the messenger omap, then the messages of view (visual riri). */
	static SystemMessage message(String channel, String api, String view) {
		SystemMessage sm = new SystemMessage(channel, api, "1", "cell");
		sm.addOmap(new SmOrderedMap().put("cell", "cell"));
		// '^' becomes 28 and '+' becomes 29, the riri separators; each parsed omap is added after
		// the messenger omap.
		byte[] riri = GuruUtilities.asBytes(view.replace('^', (char) 28).replace('+', (char) 29));
		for (SmOrderedMap omap : RiriUtilities.ririStringToOmaps(riri)) sm.addOmap(omap);
		return sm;
	}

	static Portal launchView() throws Exception {
		Portal p = new Portal(message("whiteboard", "createView", VIEW));
		// invokeAndWait returns only after the event thread has run everything queued before this
		// empty task.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });	// the view is built
		return p;
	}

	static Component find(Container c, Class k) {
		for (Component co : c.getComponents()) {
			// Searches depth-first in component order and returns the first instance of k, or null
			// if none.
			Component found = k.isInstance(co) ? co : (co instanceof Container) ? find((Container) co, k) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void createViewShowsTheView() throws Exception {
		Portal p = launchView();
		assertTrue(p.whiteboard.isShowing());
		assertEquals("Test view", p.whiteboard.getTitle());
		assertEquals("Press me", ((JButton) find(p.whiteboard, JButton.class)).getText());
		assertTrue(find(p.whiteboard, JTextField.class).isShowing());
	}

	@Test
	public void buttonAndEnterSendActionsToTheCell() throws Exception {
		Portal p = launchView();
		final JButton button = (JButton) find(p.whiteboard, JButton.class);
		final JTextField entry = (JTextField) find(p.whiteboard, JTextField.class);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { button.doClick(); } });
		SystemMessage sm = _cell.next("action");
		assertEquals(p.getConnectionId(), sm.getReplyChannel());
		// startsWith is used because the event omap goes on past the selection.
		assertTrue(sm.nextOmap().toString().startsWith("{event, widget=press, channel=" + p.getConnectionId() + ", selection=Press me,"));

		SwingUtilities.invokeAndWait(new Runnable() { public void run() { entry.setText("hi"); entry.postActionEvent(); } });
		sm = _cell.next("action");
		assertTrue(sm.nextOmap().toString().startsWith("{event, widget=entry, channel=" + p.getConnectionId() + ", selection=hi,"));
	}

	@Test
	public void laterMessageFromTheCellUpdatesAWidget() throws Exception {
		Portal p = launchView();
		SystemMessage sm = new SystemMessage(p.getConnectionId(), "update", "2", "cell");
		sm.addOmap(new SmOrderedMap().put("entry", null).put("contents", "set by the cell"));
		_cell.sendSmToCell(sm);
		JTextField entry = (JTextField) find(p.whiteboard, JTextField.class);
		// The update arrives on another thread, so this polls up to 50 times at 100 ms, about 5
		// seconds.
		for (int i=0; i<50 && !entry.getText().equals("set by the cell"); i++) Thread.sleep(100);
		assertEquals("set by the cell", entry.getText());
	}

	@Test
	public void closingTheWindowUnsubscribesAndClosesThePortal() throws Exception {
		final Portal p = launchView();
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			// Sends WINDOW_CLOSING on the event thread, as a click on the window's close box
			// would.
			p.whiteboard.dispatchEvent(new WindowEvent(p.whiteboard, WindowEvent.WINDOW_CLOSING)); } });
		SystemMessage sm = _cell.next("unsubscribe");
		assertEquals("cell/unsubscribe", sm.getTopic());
		// The unsubscribe SM carries {unsubscribe}, then an omap holding only the portal's
		// channel.
		assertEquals("{unsubscribe}", sm.nextOmap().toString());
		assertEquals("{" + p.getConnectionId() + "}", sm.nextOmap().toString());
		assertFalse(p.whiteboard.isDisplayable());
		assertTrue(_closed.contains(p.getConnectionId()));
	}

	/** Two createSubscriber launches at once: the cell sends a view to one only, the other gives up. */
	@Test
	public void createSubscriberRepliesSubscribeAndGivesUpWithoutAView() throws Exception {
		final Portal[] p = new Portal[2];
		Thread[] t = new Thread[2];
		for (int i=0; i<2; i++) {
			final int n = i;
			// Each construction runs on its own thread so both launches are pending at once.
			t[i] = new Thread() { public void run() { p[n] = new Portal(message("whiteboard", "createSubscriber", "")); } };
			t[i].start();
		}
		// The first subscribe is the one left without a view; the cell answers the second on its
		// reply channel.
		SystemMessage noView = _cell.next("subscribe");
		assertEquals("{cell=cell}", noView.nextOmap().toString());
		SystemMessage withView = _cell.next("subscribe");
		_cell.sendSmToCell(message(withView.getReplyChannel(), "createView", VIEW));
		// Waits up to 15 seconds per thread, giving the portal without a view time to give up and
		// close.
		for (int i=0; i<2; i++) t[i].join(15000);

		Portal gaveUp = p[0].getConnectionId().equals(noView.getReplyChannel()) ? p[0] : p[1];
		Portal viewed = (gaveUp == p[0]) ? p[1] : p[0];
		assertNull(gaveUp.whiteboard);
		assertTrue(_closed.contains(gaveUp.getConnectionId()));
		assertTrue(viewed.whiteboard.isShowing());
		assertFalse(_closed.contains(viewed.getConnectionId()));
	}
}
