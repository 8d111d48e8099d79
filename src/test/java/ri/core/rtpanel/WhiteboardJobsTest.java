/*
 * Drives a live whiteboard window end to end by acting as its model: each test sends SMs through
 * the guru to the whiteboard's receive channel, then checks the Swing widgets they build or reads
 * the SMs the whiteboard sends back. One guru connection per class feeds every SM seen on the
 * model or reply channel into a shared queue, which content, event and drain consume in arrival
 * order. Before each test a fresh WhiteboardApp is built on the event thread and its channel
 * recorded; after each test every whiteboard window is closed and the queue drained so leftovers
 * cannot reach the next test. All Swing reads and writes go through onEdt or waitFor, which run
 * them on the event thread.
 */
package ri.core.rtpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import guru.server.GuruServer;
import ri.app.digital.hwconnect.HwGuiPanels;
import ri.app.digital.logicanal.PatternGuiViewPanel;
import ri.core.container.KeyValMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.util.RiString;

/**
 * The whiteboard's jobs as WhiteboardApp and RtPanel join them, against the guru stand-in in this
 * JVM on the local guru's port (where WhiteboardApp connects): the test plays the model, sending SMs
 * through the guru to the whiteboard's channel and reading the SMs it sends back.
 * Messages are written in the visual form: '+' between sub-messages, '~' between list entries.
 */
public class WhiteboardJobsTest {

	/**
	 * GS is the ASCII group separator, which splits sub-messages both when sending and when
	 * joining an event back into one string; MODEL is the channel the whiteboard reports events
	 * and subscriptions to, REPLY the one dialog answers are aimed at.
	 */
	private static final String GS = "\u001d", MODEL = "themodel", REPLY = "thereplies";
	private static GuruServer _server;
	private static GuruMgr _guru;
	/**
	 * Static because the guru listener is registered once per class; it is filled on the guru's
	 * thread and polled by the test thread, so a blocking queue is used.
	 */
	private static final LinkedBlockingQueue<GuruSystemMessage> _got = new LinkedBlockingQueue<GuruSystemMessage>();
	private WhiteboardApp _app;
	/**
	 * The whiteboard's receive channel, read after startup, so every test sends to whatever
	 * channel the app chose.
	 */
	private String _ch;

	@BeforeClass
	public static void startGuru() throws Exception {
		try { _server = GuruServer.start(50010); }
		catch (BindException e) { _server = null; }	// the guru another test class started in this JVM serves it
		_guru = GuruAccess.instance("127.0.0.1:50010");
		_guru.addGuruMgrListener(new GuruMgrListener() {
			public void receiveGuruSystemMessage(GuruSystemMessage sm) {
				// Only model and reply SMs are queued; SMs sent to the whiteboard's own or a
				// subscriber's channel never enter the queue, so drain counts and event reads see
				// only what the whiteboard sends out.
				if (sm.getChannelAsString().equals(MODEL) || sm.getChannelAsString().equals(REPLY)) _got.add(sm);
			}
			public void guruMgrClosed(GuruMgr guru) {}
			public void guruMgrReconnected(GuruMgr guru) {}
		});
	}

	@AfterClass
	public static void stopGuru() {
		GuruAccess.close("127.0.0.1:50010");
		// The server is stopped only when this class started it, leaving a guru owned by another
		// class running.
		if (_server != null) _server.stop();
	}

	@Before
	public void startWhiteboard() throws Exception {
		onEdt(() -> _app = new WhiteboardApp(false, null, new String[0], false));
		// Waiting for the Issue button means the debug panel is built, which the first test needs
		// for its text fields and buttons.
		waitFor(() -> _app.isShowing() && find(_app, JButton.class, b -> "Issue".equals(b.getText())) != null);
		_ch = _app.getSmReceiveChannel();
		// Cleared so the Emit text checked by the tests holds only this test's output.
		Emit.clear();
	}

	@After
	public void closeWhiteboards() throws Exception {
		// Closes subscriber windows opened during the test as well as the main one, since any
		// displayable WhiteboardApp matches.
		onEdt(() -> { for (Window w : Window.getWindows()) if (w instanceof WhiteboardApp && w.isDisplayable()) ((WhiteboardApp) w).doExit(null, false); });
		// Drains the SMs the closing windows send, such as unsubscribes, so they are not read as
		// the next test's first event.
		drain();
	}

	@Test
	public void smIssuedOnItsCommandLineComesBackThroughTheGuruAndBuildsAWidget() throws Exception {
		onEdt(() -> {	// the debug panel's Monitor channel: SMs are taken from the channel entered
			find(_app, JTextField.class, f -> f.getText().equals(_ch)).setText("wbmonitored");
			find(_app, JButton.class, b -> "Update".equals(b.getText())).doClick();
		});
		// This reaches the whiteboard only because its monitor channel was just switched to
		// wbmonitored.
		send("wbmonitored", "toppane+identifier=top+model=themodel", "subpane+class=label+identifier=l0+owner=top+contents=monitored");
		waitFor(() -> w("l0") != null);
		onEdt(() -> {
			find(_app, JTextField.class, f -> f.getText().equals("wbmonitored")).setText(_ch);
			find(_app, JButton.class, b -> "Update".equals(b.getText())).doClick();
			find(_app, JCheckBox.class, b -> "SM Echo mode".equals(b.getText())).doClick();
			// The command line field is found by its tooltip; the -sm line uses commas instead of
			// '+' between sub-messages and is sent to the whiteboard's own channel, so the label
			// appears only after the SM has gone out through the guru and come back.
			find(_app, JTextField.class, f -> String.valueOf(f.getToolTipText()).startsWith("The command line")).setText("-sm " + _ch
				+ " toppane,identifier=top,label=Hello,model=themodel subpane,class=label,identifier=l1,owner=top,frameRatio=5@95;95@60,contents=Hi"
				+ " command=createview MYCHANNEL");
			find(_app, JButton.class, b -> "Issue".equals(b.getText())).doClick();
		});
		waitFor(() -> w("l1") != null && ((JLabel) gui("l1")).isShowing());
		assertEquals("Hi", ((JLabel) gui("l1")).getText());
		assertEquals("Hello", _app.getTitle());
		String emit = Emit.getTextArea().getText();
		// With echo on, the outgoing and incoming SMs are both written to Emit, so both markers
		// and the label's contents must appear.
		assertTrue(emit, emit.contains("SM OUT[") && emit.contains("SM IN[") && emit.contains("+contents=Hi"));
	}

	@Test
	public void everyWidgetTypeIsPlacedUpdatedByIdAndClearedByTheNextTopPane() throws Exception {
		String[] types = { "button", "combobox", "gridpane", "grouppane", "graphpane", "gurubrowser", "label", "listpane", "logicanal",
			"logicscope", "panelpane", "scrollbar", "smbridge", "splitpane", "structdeditor", "textentry", "textpane", "treepane", "turtlesvg" };
		// One toppane, one subpane per type, four grid cells, two split-pane labels and
		// createview: 1 + 19 + 4 + 2 + 1 = 27 = types.length + 8.
		String[] msgs = new String[types.length + 8];
		msgs[0] = "toppane+identifier=top+label=Every widget+model=themodel+windowsize=100@60";
		// Places the widgets on a grid of five columns 20 wide (19 used) and rows 25 high going
		// down from the top at 100. For label, i = 6: column 1 gives x from 20 to 39, row 1 gives
		// y from 75 down to 51.
		for (int i = 0; i < types.length; i++)
			msgs[i + 1] = "subpane+class=" + types[i] + "+identifier=" + types[i] + "+owner=top+frameRatio=" + (i % 5) * 20 + "@" + (100 - i / 5 * 25)
				+ ";" + ((i % 5) * 20 + 19) + "@" + (100 - i / 5 * 25 - 24);
		for (int i = 1; i <= 4; i++)
			msgs[types.length + i] = "subpane+class=button+identifier=cell" + i + "+owner=gridpane+contents=Cell" + i;
		msgs[types.length + 5] = "subpane+class=label+identifier=left+owner=splitpane+contents=L";
		msgs[types.length + 6] = "subpane+class=label+identifier=right+owner=splitpane+contents=R";
		msgs[types.length + 7] = "command=createview";
		send(_ch, msgs);
		// right is the last subpane sent, so its showing means the whole view has been built.
		waitFor(() -> w("right") != null && gui("right").isShowing());
		Emit.clear();
		assertEquals("Every widget", _app.getTitle());
		for (String t : types)
			assertTrue(t, gui(t).isShowing());
		JComponent lb = gui("label");
		// y is measured upward from the bottom, so the label's top at 75 lies 100 - 75 = 25
		// percent below the panel's top; x and y may differ by one pixel from rounding.
		assertEquals(panel().getWidth() * 20 / 100, SwingUtilities.convertPoint(lb, 0, 0, panel()).x, 1);	// 20@75;39@51
		assertEquals(panel().getHeight() * 25 / 100, SwingUtilities.convertPoint(lb, 0, 0, panel()).y, 1);
		for (int i = 1; i <= 4; i++)		// buttons join their owner at createview, in the order sent
			assertEquals("Cell" + i, ((AbstractButton) gui("gridpane").getComponent(i - 1)).getText());

		// Updates name a widget by its identifier alone; nosuch and bogus must only be logged, and
		// SB is a widget added to an existing view without a createview.
		send(_ch, "label+contents=Updated+forecolor=red+backcolor=#ffff00+font=Serif~bold~20+hovertext=a tip",
			"combobox+contents=Xray~Yankee~Zulu+setselected=Yankee", "nosuch+contents=z", "command=bogus",
			"subpane+class=scrollbar+identifier=SB+owner=top+frameRatio=0@10;5@0+max=200", "SB+value=150", "splitpane+divider=20+dividersize=12", "textentry+contents=after");
		// textentry's update is the last sub-message sent, so the checks below rely on the earlier
		// updates being handled in order before it.
		waitFor(() -> ((JTextField) gui("textentry")).getText().equals("after"));
		JLabel label = (JLabel) gui("label");
		assertEquals("Updated", label.getText());
		assertEquals(Color.red, label.getForeground());
		assertEquals(new Color(255, 255, 0), label.getBackground());
		assertEquals(new Font("Serif", Font.BOLD, 20), label.getFont());
		assertEquals("a tip", label.getToolTipText());
		assertEquals("Yankee", ((JComboBox) gui("combobox")).getSelectedItem().toString());
		assertEquals(150, ((JScrollBar) gui("SB")).getValue());
		String emit = Emit.getTextArea().getText();
		assertTrue(emit, emit.contains("Unrecognized cmd or widget [nosuch]") && emit.contains("Unrecognized command msg 'bogus'"));
		assertFalse(emit, emit.contains("Warning"));

		// A menu owned by the toppane becomes the window's menu bar.
		send(_ch, "menu+identifier=m+owner=top+value=" + tag(2001, "Pick"), "command=createview");
		waitFor(() -> _app.getJMenuBar() != null);
		// A new toppane with createview removes all earlier widgets and the menu bar.
		send(_ch, "toppane+identifier=top+label=Empty", "command=createview");
		waitFor(() -> w("label") == null);
		assertEquals(0, panel().getComponentCount());
		assertNull(_app.getJMenuBar());
	}

	@Test
	public void userActionsReachTheModelAsEventSmsWithTheSelectionsAndTopPaneAttributes() throws Exception {
		// The toppane attribute user=alice is added to every event the view sends, as the button
		// check shows.
		send(_ch, "toppane+identifier=top+model=themodel+attribute=user=alice",
			"subpane+class=button+identifier=b1+owner=top+frameRatio=0@100;20@90+contents=Push",
			"subpane+class=button+identifier=r1+owner=top+frameRatio=20@100;40@90+contents=RadioA+selectiongroup=r1~r2",
			"subpane+class=button+identifier=r2+owner=top+frameRatio=40@100;60@90+contents=RadioB+selectiongroup=r1~r2",
			"subpane+class=combobox+identifier=cb+owner=top+frameRatio=0@90;20@80+contents=Apple~Banana~Cherry",
			"subpane+class=textentry+identifier=te+owner=top+frameRatio=20@90;60@80",
			"subpane+class=listpane+identifier=lp+owner=top+frameRatio=0@80;20@40+contents=One~Two~Three",
			"subpane+class=treepane+identifier=tr+owner=top+frameRatio=20@80;40@40+contents=" + tag(1, "Root") + "~" + new RiString("Leaf", 2, 1, 0, 0, null).emitSelfAsString(),
			"subpane+class=scrollbar+identifier=sb+owner=top+frameRatio=40@80;45@40",
			"subpane+class=panelpane+identifier=pp+owner=top+frameRatio=50@80;100@0+contents=widget:box~3dbox:0@100;100@0~widgetend",
			"command=createview");
		waitFor(() -> w("pp") != null && gui("pp").isShowing());
		// Drops SMs sent while the view was being built, so the next event read is the click's.
		drain();

		onEdt(() -> ((AbstractButton) gui("b1")).doClick());
		String ev = event(MODEL);
		// An event's first sub-messages are fixed: event, widget, channel, then selection;
		// selections of other widgets such as selectioncb follow.
		assertTrue(ev, ev.startsWith("event" + GS + "widget=b1" + GS + "channel=" + _ch + GS + "selection=Push" + GS));
		assertTrue(ev, ev.contains(GS + "user=alice") && ev.contains(GS + "selectioncb=Apple"));
		onEdt(() -> ((AbstractButton) gui("r1")).doClick());
		// The event for selecting r1 is read only to remove it from the queue.
		event(MODEL);
		onEdt(() -> ((AbstractButton) gui("r2")).doClick());
		ev = event(MODEL);
		// r1 and r2 share a selection group, so once r2 is picked only r2's selection is reported.
		assertTrue(ev, ev.contains("selectionr2=RadioB") && !ev.contains("selectionr1"));
		onEdt(() -> ((JComboBox) gui("cb")).setSelectedIndex(2));
		assertTrue(event(MODEL).startsWith("event" + GS + "widget=cb" + GS + "channel=" + _ch + GS + "selection=Cherry"));
		onEdt(() -> { ((JTextField) gui("te")).setText("typed"); ((JTextField) gui("te")).postActionEvent(); });
		assertTrue(event(MODEL).contains("widget=te" + GS + "channel=" + _ch + GS + "selection=typed"));
		onEdt(() -> ((JList) gui("lp")).setSelectedIndex(1));
		ev = event(MODEL);
		assertTrue(ev, ev.contains("widget=lp" + GS + "channel=" + _ch + GS + "selection=Two") && ev.contains(GS + "selectionlp=Two" + GS));
		onEdt(() -> ((JTree) gui("tr")).setSelectionRow(1));
		// A tree pick reports the node's full RiString form, tag included, not just its text.
		assertTrue(event(MODEL).contains("widget=tr" + GS + "channel=" + _ch + GS + "selection=" + new RiString("Leaf", 2, 1, 0, 0, null).emitSelfAsString()));
		onEdt(() -> ((JScrollBar) gui("sb")).setValue(40));
		assertTrue(event(MODEL).contains("widget=sb" + GS + "channel=" + _ch + GS + "selection=40"));
		// A left click at the panel's centre lands in its only box, which spans the whole panel,
		// so the event names box and adds the mouse position.
		onEdt(() -> gui("pp").dispatchEvent(new MouseEvent(gui("pp"), MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK,
			gui("pp").getWidth() / 2, gui("pp").getHeight() / 2, 1, false, MouseEvent.BUTTON1)));
		ev = event(MODEL);
		assertTrue(ev, ev.contains("widget=pp" + GS + "channel=" + _ch + GS + "selection=box" + GS + "mouse="));
		// mouse= must appear exactly once in the event.
		assertEquals(ev, ev.indexOf("mouse="), ev.lastIndexOf("mouse="));
	}

	@Test
	public void aButtonsContextMenuShowsOnRightClickAndASecondCreateviewKeepsOneEventPerClick() throws Exception {
		send(_ch, "toppane+identifier=top+model=themodel",
			"subpane+class=button+identifier=b1+owner=top+frameRatio=0@100;20@90+contents=Push",
			"menu+identifier=bmenu+owner=b1+value=" + tag(2001, "Pick"),
			"command=createview");
		waitFor(() -> w("b1") != null && gui("b1").isShowing());
		drain();
		AbstractButton b1 = (AbstractButton) gui("b1");
		// A right click flagged as popup trigger opens the button's context menu.
		onEdt(() -> b1.dispatchEvent(new MouseEvent(b1, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		waitFor(() -> w("b1")._popupMenu.isShowing());
		onEdt(() -> menuItem(w("b1"), "Pick").doClick());
		assertTrue(event(MODEL).startsWith("event" + GS + "widget=bmenu" + GS + "channel=" + _ch + GS + "selection=" + tag(2001, "Pick")));
		// Without the drain and the count of zero below, listeners added twice by a second
		// createview would go unnoticed; each click must still send exactly one SM.
		send(_ch, "command=createview");		// the view again: still one event a click
		drain();
		onEdt(() -> b1.doClick());
		assertTrue(event(MODEL).startsWith("event" + GS + "widget=b1" + GS));
		assertEquals(0, drain());
	}

	@Test
	public void menusHandleTheirTagsBelow2000InsideAndSendTagsFrom2000ToTheModel() throws Exception {
		send(_ch, "toppane+identifier=top+model=themodel",
			"subpane+class=textpane+identifier=tp+owner=top+frameRatio=0@100;100@0+readonly=false+contents=some text",
			"menu+identifier=file+owner=top+title=File+value=" + tag(2001, "Open") + "~" + tag(2002, "Save") + "+menuitem=" + tag(1005, "Select all") + "~tp",
			"menu+identifier=tpmenu+owner=tp+value=" + tag(1002, "Copy") + "~" + tag(2100, "Send text") + "~" + tag(50, "More"),
			"menu+identifier=sub+owner=tpmenu+submenu=" + tag(50, "More") + "+value=" + tag(2201, "Sub A"),
			"command=createview");
		waitFor(() -> _app.getJMenuBar() != null && w("sub") != null && w("tp")._popupMenu != null);
		drain();
		JMenu file = _app.getJMenuBar().getMenu(0);
		assertEquals("File", file.getText());
		onEdt(() -> file.getItem(0).doClick());
		assertTrue(event(MODEL).startsWith("event" + GS + "widget=file" + GS + "channel=" + _ch + GS + "selection=" + tag(2001, "Open")));
		onEdt(() -> file.getItem(2).doClick());			// handled by the text pane
		JTextArea tarea = (JTextArea) gui("tp");
		// Select all selected the whole text, which is checked on the event thread.
		onEdt(() -> assertEquals("some text", tarea.getSelectedText()));

		onEdt(() -> menuItem(w("tp"), "Send text").doClick());
		// Because tp owns this menu, the event carries tp's text as content.
		assertTrue(event(MODEL).contains("widget=tpmenu" + GS + "channel=" + _ch + GS + "selection=" + tag(2100, "Send text") + GS + "content=some text"));
		onEdt(() -> ((JMenu) menuItem(w("tp"), "More")).getItem(0).doClick());
		assertTrue(event(MODEL).contains("widget=sub" + GS + "channel=" + _ch + GS + "selection=" + tag(2201, "Sub A")));

		// The disable goes to the File menu but also switches off Send text in the text pane's
		// popup, as the checks below assert; items not named stay enabled.
		send(_ch, "file+disable=" + tag(2002, "Save") + "~" + tag(2100, "Send text"));
		waitFor(() -> !file.getItem(1).isEnabled());
		assertTrue(file.getItem(0).isEnabled());
		assertFalse(menuItem(w("tp"), "Send text").isEnabled());
		assertTrue(menuItem(w("tp"), "Copy").isEnabled());
		send(_ch, "command=top", "file+enable=" + tag(2002, "Save"));	// a later command keeps the menu bar's items
		waitFor(() -> file.getItem(1).isEnabled());
	}

	@Test
	public void textPaneAndTreePaneFeatures() throws Exception {
		// Root has Child and Other below it and Grandchild below Child, as the tree checks below
		// assert.
		String[] tree = { tag(1, "Root"), new RiString("Child", 2, 1, 0, 0, null).emitSelfAsString(),
			new RiString("Grandchild", 3, 2, 0, 0, null).emitSelfAsString(), new RiString("Other", 4, 1, 0, 0, null).emitSelfAsString() };
		send(_ch, "toppane+identifier=top+model=themodel",
			"subpane+class=textpane+identifier=tp+owner=top+frameRatio=0@100;50@0+contents=line one\nline two gamma",
			"subpane+class=treepane+identifier=tr+owner=top+frameRatio=50@100;100@0+contents=" + String.join("~", tree),
			"command=createview", "tp+append=appended+position=5+insert=NEW +highlight=1~4+find=gamma+enablewordwrap=true+settabs=8");
		waitFor(() -> w("tr") != null && gui("tr").isShowing() && "gamma".equals(((JTextArea) gui("tp")).getSelectedText()));
		JTextArea tarea = (JTextArea) gui("tp");
		assertEquals("line NEW one\nline two gamma\nappended ", tarea.getText());
		assertEquals(0, tarea.getHighlighter().getHighlights()[0].getStartOffset());
		assertEquals(3, tarea.getHighlighter().getHighlights()[0].getEndOffset());
		assertTrue(tarea.getLineWrap());
		assertEquals(8, tarea.getTabSize());
		// The text pane is read-only unless readonly=false is sent.
		assertFalse(tarea.isEditable());

		send(_ch, "tp+readonly=false");
		waitFor(() -> tarea.isEditable());
		onEdt(() -> tarea.append("!"));			// unsaved text: a pick in the tree asks first
		JTree jtree = (JTree) gui("tr");
		drain();
		// invokeLater rather than onEdt, because the pick opens a modal dialog that would block
		// invokeAndWait until someone clicked it.
		SwingUtilities.invokeLater(() -> jtree.setSelectionRow(1));
		click(dialog(), "Cancel");
		SwingUtilities.invokeLater(() -> jtree.setSelectionRow(1));
		click(dialog(), "OK");
		// Only after OK is the pick sent to the model.
		assertTrue(event(MODEL).contains("widget=tr" + GS + "channel=" + _ch + GS + "selection=" + tree[1]));

		onEdt(() -> {
			Object root = jtree.getModel().getRoot();
			// The model's root is a hidden node whose single child is the Root item.
			assertEquals(1, jtree.getModel().getChildCount(root));
			Object rootItem = jtree.getModel().getChild(root, 0);
			assertEquals(2, jtree.getModel().getChildCount(rootItem));
			assertEquals("Grandchild", jtree.getModel().getChild(jtree.getModel().getChild(rootItem, 0), 0).toString());
			w("tr").handleMenuAction(new RiString("Expand All"), 0);
			// Expanding all shows Root, Child, Grandchild and Other; collapsing leaves Root alone.
			assertEquals(4, jtree.getRowCount());
			w("tr").handleMenuAction(new RiString("Collapse All"), 0);
			assertEquals(1, jtree.getRowCount());
		});
		drain();
		// A selection by tag alone, with empty text, selects Grandchild and sends its full form to
		// the model.
		send(_ch, "tr+selection=" + tag(3, ""));
		assertTrue(event(MODEL).contains("widget=tr" + GS + "channel=" + _ch + GS + "selection=" + tree[2]));
		send(_ch, "tr+clear");
		waitFor(() -> jtree.getRowCount() == 0);

		onEdt(() -> {
			tarea.setCaretPosition(0);
			tarea.replaceSelection("X");
			// Tag 1000 undoes the inserted X, restoring the text's start.
			w("tp").handleMenuAction(new RiString("Undo"), 1000);
			assertEquals("line NEW one", tarea.getText().substring(0, 12));
			// Tag 1006 toggles word wrap, which had been turned on above.
			w("tp").handleMenuAction(new RiString("Word wrap"), 1006);
			assertFalse(tarea.getLineWrap());
		});
	}

	@Test
	public void dialogsFromSmsSendTheAnswerToTheReplyChannel() throws Exception {
		send(_ch, "toppane+identifier=top+model=themodel", "command=createview");
		// The dialog command takes its settings and the channel for the answer as the messages
		// that follow it; selection=Bob pre-fills the prompt.
		send(_ch, "dialog", "type=prompt+label=Name?+selector=ask+cookie=c1+selection=Bob", REPLY);
		JDialog d = dialog();
		onEdt(() -> find(d, JTextField.class, f -> f.getText().equals("Bob")).setText("Carol"));
		click(d, "OK");
		// A prompt's answer is exactly selector, channel, selection and the cookie sent with it.
		assertEquals("event" + GS + "selector=ask" + GS + "channel=" + _ch + GS + "selection=Carol" + GS + "cookie=c1", event(REPLY));
		send(_ch, "dialog", "type=prompt+label=Again?+selector=ask+cookie=c2", REPLY);
		click(dialog(), "Cancel");					// a cancelled prompt sends nothing
		send(_ch, "dialog", "type=confirm+label=Sure?+selector=conf+cookie=c3", REPLY);
		click(dialog(), "No");
		// A confirm dialog answers No as selection=false.
		assertTrue(event(REPLY).contains("selector=conf" + GS + "channel=" + _ch + GS + "selection=false" + GS + "cookie=c3"));
		send(_ch, "dialog", "type=list+label=Pick+selector=lst+contents=One~Two~Three+addButton=None", REPLY);
		JDialog list = dialog();
		onEdt(() -> find(list, JList.class, l -> true).setSelectedIndex(2));
		// A list dialog answers on selection alone, with no button click.
		assertTrue(event(REPLY).contains("selector=lst" + GS + "channel=" + _ch + GS + "selection=Three"));
		send(_ch, "dialog", "type=text+label=Note+selector=txt+contents=a note+addButton=Later", REPLY);
		// An added button's label is sent as the selection.
		click(dialog(), "Later");
		assertTrue(event(REPLY).contains("selector=txt" + GS + "channel=" + _ch + GS + "selection=Later"));
		send(_ch, "dialog", "type=text+modal=false+label=Note+selector=txt2+contents=a note+addButton=Done", REPLY);
		click(dialog(), "Done");					// a non-modal dialog sends when the user acts
		assertTrue(event(REPLY).contains("selector=txt2" + GS + "channel=" + _ch + GS + "selection=Done"));
		send(_ch, "dialog", "type=list+modal=false+label=Pick+selector=lst2+contents=One~Two", REPLY);
		JDialog list2 = dialog();
		onEdt(() -> find(list2, JList.class, l -> true).setSelectedIndex(1));
		assertTrue(event(REPLY).contains("selector=lst2" + GS + "channel=" + _ch + GS + "selection=Two"));
		send(_ch, "dialog", "type=menu+selector=mnu+contents=Red~Green", REPLY);
		JDialog menu = dialog();
		onEdt(() -> {
			JList l = find(menu, JList.class, x -> true);
			l.setSelectedIndex(1);
			// A menu dialog sends after a click on the selected entry.
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		assertTrue(event(REPLY).contains("selector=mnu" + GS + "channel=" + _ch + GS + "selection=Green"));
		send(_ch, "dialog", "type=notify+label=Done", REPLY);
		click(dialog(), "Yes");
		// A progress dialog is built from one message and driven by a later one addressed to its
		// identifier.
		send(_ch, "dialog+type=progress+identifier=prog+label=Working+max=10", "prog+percent=10");
		waitFor(() -> w("prog") instanceof ProgressDialog && ((ProgressDialog) w("prog")).isDone());
		assertEquals(0, drain());		// nothing for the cancelled prompt, the notice or the progress
	}

	@Test
	public void subscribersOpenAndCloseByCommandUnsubscribeOrTheirWindowAndTellTheModel() throws Exception {
		// The subscribe command opens a new whiteboard; the model gets subscribe, the view, and
		// the new window's channel as the third sub-message.
		send(_ch, "toppane+identifier=top+model=themodel", "command=subscribe+view=v1+identifier=" + MODEL);
		SmContent sub = content(MODEL);
		assertEquals("subscribe", sub.getSubMsgAsStringFrom(0, 0));
		assertEquals("view=v1", sub.getSubMsgAsStringFrom(1, 0));
		String ch1 = sub.getSubMsgAsStringFrom(2, 0);
		// close makes the subscriber window unsubscribe with its channel and close.
		send(ch1, "toppane+identifier=top+model=themodel", "command=createview", "command=close");
		SmContent unsub = content(MODEL);
		assertEquals("unsubscribe", unsub.getSubMsgAsStringFrom(0, 0));
		assertEquals(ch1, unsub.getSubMsgAsStringFrom(1, 0));
		waitFor(() -> subscriber(ch1) == null);
		// close is handled, not logged as an unknown command.
		assertFalse(Emit.getTextArea().getText().contains("Unrecognized command msg 'close'"));

		// createsubscriber takes the model channel and the attributes as separate messages; user=x
		// is the second sub-message of the second message.
		send(_ch, "createsubscriber", MODEL, "view=v2+user=x");
		sub = content(MODEL);
		assertEquals("user=x", sub.getSubMsgAsStringFrom(1, 1));
		String ch2 = sub.getSubMsgAsStringFrom(2, 0);
		// An unsubscribe naming some other channel is logged and ignored; the one naming the model
		// closes the window.
		send(ch2, "toppane+identifier=top+model=themodel", "command=createview", "unsubscribe", "someoneelse", "unsubscribe", MODEL);
		assertEquals(ch2, content(MODEL).getSubMsgAsStringFrom(1, 0));
		waitFor(() -> subscriber(ch2) == null);
		assertTrue(Emit.getTextArea().getText().contains("Got unsubscribe message from someoneelse"));

		send(_ch, "command=subscribe+view=v3+identifier=" + MODEL);
		String ch3 = content(MODEL).getSubMsgAsStringFrom(2, 0);
		send(ch3, "toppane+identifier=top+model=themodel", "command=createview");
		waitFor(() -> subscriber(ch3) != null && w(subscriber(ch3), "top") != null);
		WhiteboardApp app3 = subscriber(ch3);
		// Closing the window by its frame sends the same unsubscribe as the close command.
		onEdt(() -> app3.dispatchEvent(new WindowEvent(app3, WindowEvent.WINDOW_CLOSING)));
		unsub = content(MODEL);
		assertEquals("unsubscribe", unsub.getSubMsgAsStringFrom(0, 0));
		assertEquals(ch3, unsub.getSubMsgAsStringFrom(1, 0));
		assertFalse(java.util.Arrays.asList(_guru.getPipeClient().getRiriApps()).contains(app3));	// the closed window hears no more
	}

	@Test
	public void logicScopeLogicAnalStructdEditorAndGuruBrowserShowTheirData() throws Exception {
		// Saves test resources into the guru so the load= keys of the panels below can find them.
		_guru.objSave(new KeyValMap(new String[] { "ri.sys.ObjClass=RiPattern", "ri.sys.Title=Demo" }), resource("/ri/core/digital/waveform/demo.cff"));
		_guru.objSave(new KeyValMap(new String[] { "ri.sys.ObjClass=RiTestplan", "ri.sys.Title=Supply" }), resource("/ri/core/structdEditor/supply_check.cff"));
		send(_ch, "toppane+identifier=top+model=themodel",
			"subpane+class=logicscope+identifier=ls+owner=top+frameRatio=0@100;50@50",
			"subpane+class=logicanal+identifier=la+owner=top+frameRatio=50@100;100@50+load=ri.sys.ObjClass=RiPattern,ri.sys.Title=Demo",
			"subpane+class=structdeditor+identifier=se+owner=top+frameRatio=0@50;50@0+load=ri.sys.ObjClass=RiTestplan,ri.sys.Title=Supply",
			"subpane+class=gurubrowser+identifier=gb+owner=top+frameRatio=50@50;100@0",
			"command=createview", "ls+type=scope+name=run1+signals=A~B~C+v=010~110~101~011+zoom=2");
		// The scope is ready once it has built one panel for the run.
		waitFor(() -> w("ls") != null && ((HwGuiPanels) gui("ls")).getGuiPanels().size() == 1);
		assertEquals(1, ((PatternGuiViewPanel) gui("la")).getRiDigitalPatternCount());
		assertTrue(find(gui("se"), JTree.class, t -> true).getRowCount() > 1);
		assertTrue(gui("gb").isShowing());
		send(_ch, "la+command=clear");
		waitFor(() -> ((PatternGuiViewPanel) gui("la")).getRiDigitalPatternCount() == 0);
	}

	//---------- the model's side

	/** Sends the messages (visual form) to the channel through the guru, as the model */
	private static void send(String channel, String... msgs) throws Exception {
		// One SmContent carries every string as its own message, so a single broadcast delivers
		// them together and in order.
		SmContent smc = new SmContent();
		for (String m : msgs) {
			smc.newMsg();
			// Each visual string is turned into its GS-separated form, then split into
			// sub-messages.
			for (String sub : RiriSep.convertAsciiToRiri(m).split(GS)) smc.addSubMsg(sub, false);
		}
		_guru.systemMessageBroadcast(new GuruSystemMessage("00000000", MODEL, channel, smc));
	}

	/** The next SM the whiteboard sent to the channel */
	private static SmContent content(String channel) throws Exception {
		GuruSystemMessage sm = _got.poll(20, TimeUnit.SECONDS);
		assertNotNull("no SM to " + channel, sm);
		// The next SM must be on the expected channel; one on the other channel fails the test
		// instead of being skipped.
		assertEquals(channel, sm.getChannelAsString());
		return sm.getMessageContent();
	}

	/** The sub-messages of the next SM's first message, joined by GS */
	private static String event(String channel) throws Exception {
		SmContent smc = content(channel);
		// Only the first message's sub-messages are joined; later messages in the SM are ignored.
		String[] sa = new String[smc.getSubMsgCntFor(0)];
		for (int i = 0; i < sa.length; i++) sa[i] = smc.getSubMsgAsStringFrom(0, i);
		return String.join(GS, sa);
	}

	/** Waits until all SMs the whiteboard sent so far have arrived and drops them; returns how many */
	private static int drain() throws Exception {
		// Running an empty task on the event thread lets pending Swing events finish first, so any
		// SM they send goes out before the marker.
		onEdt(() -> {});
		// The marker goes to the model channel itself, so it lands in the queue after every SM
		// sent before it.
		_guru.systemMessageBroadcast(new GuruSystemMessage("00000000", null, MODEL, new SmContent("drained", false)));
		int cnt = 0;
		// Counts everything up to the marker; if nothing arrives for 20 seconds the poll returns
		// null and the loop stops.
		for (GuruSystemMessage sm; (sm = _got.poll(20, TimeUnit.SECONDS)) != null && !"drained".equals(sm.getMessageContent().getSubMsgAsStringFrom(0, 0)); ) cnt++;
		return cnt;
	}

	private static String tag(int tag, String text) {
		// Builds the emitted RiString carrying this tag, the form menus and selections use; menus
		// handle tags below 2000 themselves and send tags from 2000 up to the model.
		return new RiString(text, tag, 0, 0, 0, null).emitSelfAsString();
	}

	private byte[] resource(String name) throws Exception {
		// The resource must be on the file system, since a File is made from its URI.
		return Files.readAllBytes(new File(getClass().getResource(name).toURI()).toPath());
	}

	//---------- the whiteboard's side

	private RtPanel panel() { return panel(_app); }
	private RtWidget_ w(String id) { return w(_app, id); }
	/**
	 * Throws when no widget has the id; waitFor counts that as not yet true.
	 */
	private JComponent gui(String id) { return w(id).getGuiComponent(); }

	/**
	 * The first RtPanel found in a depth-first search of the window.
	 */
	private static RtPanel panel(WhiteboardApp app) { return find(app, RtPanel.class, p -> true); }
	private static RtWidget_ w(WhiteboardApp app, String id) { return panel(app).getWidgetNamed(id); }

	private static WhiteboardApp subscriber(String channel) {
		for (Window w : Window.getWindows())
			if (w instanceof WhiteboardApp && w.isDisplayable() && channel.equals(((WhiteboardApp) w).getSmReceiveChannel())) return (WhiteboardApp) w;
		return null;
	}

	private static JMenuItem menuItem(RtWidget_ w, String text) {
		// Searches only the popup's top-level items, not the contents of submenus.
		for (Component c : w._popupMenu.getComponents())
			if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) return (JMenuItem) c;
		return null;
	}

	private static JDialog dialog() throws Exception {
		JDialog[] d = new JDialog[1];
		waitFor(() -> {
			// If several dialogs show, the last one in the window list is taken; the array carries
			// it out of the lambda.
			for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog) w;
			return d[0] != null;
		});
		return d[0];
	}

	private static void click(JDialog d, String button) throws Exception {
		onEdt(() -> find(d, JButton.class, b -> button.equals(b.getText())).doClick());
		// Waiting for the dialog to hide keeps the next dialog call from finding this one again.
		waitFor(() -> !d.isShowing());
	}

	/**
	 * A depth-first, pre-order search of the container's children that returns the first match or
	 * null; the container itself is never tested.
	 */
	private static <T extends Component> T find(Container c, Class<T> cls, Predicate<T> p) {
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k) && p.test(cls.cast(k))) return cls.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, cls, p);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * Anything thrown inside the task, assertion errors included, reaches the test thread wrapped
	 * in InvocationTargetException.
	 */
	private static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		boolean[] ok = new boolean[1];
		// At most 400 tries with 50 ms sleeps, about 20 seconds plus the time the checks take.
		for (int i = 0; i < 400 && !ok[0]; i++) {
			// The condition runs on the event thread so Swing state is read consistently; an
			// exception, such as a widget not yet built, counts as false.
			onEdt(() -> { try { ok[0] = condition.call(); } catch (Exception e) { ok[0] = false; } });
			if (!ok[0]) Thread.sleep(50);
		}
		assertTrue("timed out", ok[0]);
	}
}
