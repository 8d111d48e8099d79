/*
 * Runs the structured editor's jobs against a guru server started in-process on a free port, with
 * four CFF fixtures saved into it once for the whole class. Before each test a frame holding a
 * fresh StructdEditor is built on the event thread and loaded with the plan by its Cid, and after
 * each test every window is disposed. The helpers walk the Swing component tree depth-first to
 * find trees, tables, panes and changer buttons. Modal dialogs are opened with invokeLater and
 * answered from the test thread: it polls for the window by title, fills fields, clicks a button,
 * then waits until the dialog's caller has finished.
 */
package ri.core.structdEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import guru.server.GuruServer;
import ri.app.testerEditor.ChoiceButn;
import ri.app.testerEditor.TesterEditorPanel;
import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.Query;
import ri.core.guru.display.PnlKeyVal;
import ri.core.instrument.IChangerModel;
import ri.core.instrument.RiTester;
import ri.core.panel.Emit;

/**
 * The jobs of the structured test-plan editor and the tester palette, against the guru stand-in
 * started in-process and holding the CFF fixtures (a tester with two instruments and a test plan).
 * Modal dialogs are answered as a user would.
 */
public class StructdEditorTest {

	private static GuruServer _server;
	private static String _testerCid, _planCid;
	private JFrame _frame;
	private StructdEditor _se;

	@BeforeClass
	public static void startGuru() throws Exception {
		// Port 0 lets the system pick a free port; getPort gives the real one, and GuruAccess is
		// pointed at that address for the rest of the run.
		_server = GuruServer.start(0);
		GuruAccess.instance("127.0.0.1:" + _server.getPort());
		// Only the tester and plan Cids are kept: the palette test picks the tester by Cid and
		// each editor loads the plan by Cid.
		_testerCid = put("/ri/core/instrument/bench1.cff", "RiTesterDef", "Bench1", null);
		put("/ri/core/instrument/dvm34401.cff", "RiInstrumentDef", "DVM34401", null);
		put("/ri/core/instrument/psu3631.cff", "RiInstViewPanels", "PSU3631", null);
		_planCid = put("/ri/core/structdEditor/supply_check.cff", "RiTestplan", "Supply check", null);
	}

	@AfterClass
	public static void stopGuru() {
		GuruAccess.close("127.0.0.1:" + _server.getPort());
		_server.stop();
	}

	@Before
	public void openEditor() throws Exception {
		// The frame is built and shown with invokeAndWait, so _se exists before doFileLoad runs on
		// the test thread.
		edt(new Runnable() { public void run() {
			_frame = new JFrame("Structured editor");
			_se = new StructdEditor();
			_frame.getContentPane().add(_se);
			_frame.setSize(1000, 650);
			_frame.setVisible(true);
		} });
		_se.doFileLoad("ri.sys.Cid=" + _planCid);
	}

	@After
	public void closeWindows() {
		// Disposing every window, dialogs and palettes included, keeps a window left by one test
		// from being found by title in the next, since waitWindow looks at all windows.
		Window[] wa = Window.getWindows();
		for (int i = 0; i < wa.length; i++)
			wa[i].dispose();
	}

	/** Saves a fixture (with one character changed if bad != null) as a guru object; gives its Cid. */
	private static String put(String res, String objClass, String name, String bad) throws Exception {
		// Bytes are copied one at a time; ISO-8859-1 maps each byte to one char and back, so the
		// text round-trips to the same bytes at save time.
		InputStream in = StructdEditorTest.class.getResourceAsStream(res);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) >= 0; )
			out.write(c);
		String s = out.toString("ISO-8859-1");
		// Every occurrence of bad gets its last character turned into 9, so "SN-001" becomes
		// "SN-009" and "value=0.5" becomes "value=0.9"; a bad string already ending in 9 leaves
		// the text unchanged.
		if (bad != null)
			s = s.replace(bad, bad.substring(0, bad.length() - 1) + "9");
		KeyValMap keys = new KeyValMap();
		keys.put("ri.sys.ObjClass", objClass);
		keys.put("ri.sys.ObjFormat", "cff");
		keys.put("ri.sys.Name", name);
		keys.put("ri.sys.Title", name);
		// The Cid comes from the keys returned by the save.
		return GuruHelper.save_NoDialogs(keys, s.getBytes("ISO-8859-1"), "ri.sys.ObjClass,ri.sys.Title").getValFor("ri.sys.Cid");
	}

	// ---------------------------------------------------------------- helpers

	private static void edt(Runnable r) throws Exception {
		// Blocks until r has run; an empty Runnable is used this way to wait for every event
		// queued before it.
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs later on the event thread: the call may open a modal dialog. */
	private static void later(Runnable r) {
		// invokeAndWait on a call that shows a modal dialog would block the test thread until the
		// dialog closed, and nothing could then answer it.
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Pre-order: each component is added before its children, so "first" in the helpers below
	 * means first in this order.
	 */
	private static List all(Container c, List out) {
		Component[] ca = c.getComponents();
		for (int i = 0; i < ca.length; i++) {
			out.add(ca[i]);
			if (ca[i] instanceof Container)
				all((Container) ca[i], out);
		}
		return out;
	}

	private static List allOf(Container c, Class cls) {
		List l = all(c, new ArrayList()), out = new ArrayList();
		for (int i = 0; i < l.size(); i++)
			if (cls.isInstance(l.get(i)))
				out.add(l.get(i));
		return out;
	}

	/**
	 * Exact text match; the first match wins and no match fails the test.
	 */
	private static AbstractButton button(Container c, String text) {
		List l = allOf(c, AbstractButton.class);
		for (int i = 0; i < l.size(); i++)
			if (text.equals(((AbstractButton) l.get(i)).getText()))
				return (AbstractButton) l.get(i);
		throw new AssertionError("no button " + text);
	}

	/**
	 * Polls every 100 ms up to 100 times, about ten seconds; only showing Dialogs and JFrames
	 * count, so disposed windows are skipped.
	 */
	private static Window waitWindow(String title) throws Exception {
		for (int n = 0; n < 100; n++) {
			Window[] wa = Window.getWindows();
			for (int i = 0; i < wa.length; i++) {
				String t = (wa[i] instanceof Dialog) ? ((Dialog) wa[i]).getTitle()
					: (wa[i] instanceof JFrame) ? ((JFrame) wa[i]).getTitle() : null;
				if (wa[i].isShowing() && title.equals(t))
					return wa[i];
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/** Clicks the button of the dialog and waits for the dialog to close and its caller to finish. */
	private static void close(Window w, String butn) throws Exception {
		// The click is queued rather than run at once: closing the dialog lets the modal call that
		// opened it return and its caller's remaining code run on the event thread.
		final AbstractButton b = button(w, butn);
		later(new Runnable() { public void run() { b.doClick(); } });
		for (int n = 0; n < 100 && w.isShowing(); n++)
			Thread.sleep(100);
		assertFalse(w.isShowing());
		// This empty task runs only after the event thread is back in its normal loop, that is
		// after the dialog's caller has finished.
		edt(new Runnable() { public void run() { } });
	}

	/**
	 * Only the first text field of each matching key panel is set; a key not on the dialog is
	 * silently ignored.
	 */
	private static void setKey(Window d, String key, String val) {
		List l = allOf(d, PnlKeyVal.class);
		for (int i = 0; i < l.size(); i++)
			if (((PnlKeyVal) l.get(i)).getKey().equals(key))
				((JTextField) allOf((PnlKeyVal) l.get(i), JTextField.class).get(0)).setText(val);
	}

	/** Picks the row whose last column (ri.sys.Cid) is cid in the chooser, then OK. */
	private static void choose(String title, String cid) throws Exception {
		// The table is the first one in the dialog; a cid in no row leaves the selection as it
		// was, and several matching rows leave the last one selected, since each
		// setRowSelectionInterval replaces the selection.
		final Window d = waitWindow(title);
		final JTable t = (JTable) allOf(d, JTable.class).get(0);
		for (int i = 0; i < t.getRowCount(); i++)
			if (cid.equals(t.getValueAt(i, t.getColumnCount() - 1)))
				t.setRowSelectionInterval(i, i);
		close(d, "OK");
	}

	private TestplanOutlineTree tree() {
		return (TestplanOutlineTree) allOf(_se, TestplanOutlineTree.class).get(0);
	}

	/** Selects the outline node and gives the test pane it shows. */
	private PanelStructdTestPane select(final Object[] path) throws Exception {
		edt(new Runnable() { public void run() {
			tree().setSelectionPath(new TreePath(path));
		} });
		edt(new Runnable() { public void run() { } });		// after the revalidation it asked for
		// Hidden panes may stay in the tree, so the first visible pane with a nonzero height is
		// taken as the one shown.
		List l = allOf(_se, PanelStructdTestPane.class);
		for (int i = 0; i < l.size(); i++)
			if (((Component) l.get(i)).isVisible() && ((Component) l.get(i)).getHeight() > 0)
				return (PanelStructdTestPane) l.get(i);
		throw new AssertionError("no test pane shown");
	}

	private Testplan plan() {
		return tree().getTestplan();
	}

	private PanelStructdTestPane selectSupplyOn() throws Exception {
		Testplan tp = plan();
		// Child 0 of the plan root is the "Supply on" test.
		return select(new Object[] { tp, tp.getChild(tp, 0) });
	}

	/** "owner-name" (or "name") of each changer button of the panel, in component order. */
	private static String names(Container pnl) {
		List l = allOf(pnl, ChgrButnView.class);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < l.size(); i++) {
			IChangerModel m = ((ChgrButnView) l.get(i)).getChangerModel();
			// For example owner psu and name vout give "psu-vout"; a changer with no owner, such
			// as diff, gives just "diff".
			sb.append(i == 0 ? "" : " ").append(m.getOwner() == null ? "" : m.getOwner() + "-").append(m.getName());
		}
		return sb.toString();
	}

	private static ChgrButnView butn(Container pnl, String name) {
		List l = allOf(pnl, ChgrButnView.class);
		for (int i = 0; i < l.size(); i++)
			if (((ChgrButnView) l.get(i)).getChangerModel().getName().equals(name))
				return (ChgrButnView) l.get(i);
		throw new AssertionError("no changer " + name);
	}

	/** The statics tab of that owner. */
	private static AutoPopSinglePane tab(PanelStructdTestPane pane, String owner) {
		AutoPopTabbedPane tp = (AutoPopTabbedPane) allOf(pane, AutoPopTabbedPane.class).get(0);
		// indexOfTab gives -1 for a missing owner, and getComponentAt then throws; each tab's view
		// sits inside a scroll pane.
		return (AutoPopSinglePane) ((JScrollPane) tp.getComponentAt(tp.indexOfTab(owner))).getViewport().getView();
	}

	private static String clipboard() {
		return ri.core.util.ClipboardUtil.getClipboardAsString(null);
	}

	// ---------------------------------------------------------------- jobs

	/** The outline tree of the loaded plan, the panes of a test, and the ranges frame. */
	@Test
	public void loadShowsOutlineAndPanes() throws Exception {
		Testplan tp = plan();
		assertEquals("Supply check", tp.toString());
		assertEquals(2, tp.getChildCount(tp));
		Object load = tp.getChild(tp, 1);
		// Child 1 is the Load section, whose child 0 is the Light load test.
		assertEquals("Supply on Load Light load", tp.getChild(tp, 0) + " " + load + " " + tp.getChild(load, 0));

		PanelStructdTestPane pane = selectSupplyOn();
		AutoPopTabbedPane tabs = (AutoPopTabbedPane) allOf(pane, AutoPopTabbedPane.class).get(0);
		assertEquals("Macro psu dvm", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
		assertEquals("psu-vout psu-vout", names(tab(pane, "psu")));		// the state and its range
		assertEquals("dvm-vrange dvm-vrange", names(tab(pane, "dvm")));
		assertEquals("psu-ilimit dvm-vdc dvm-settle psu-vout", names((Container) allOf(pane, PanelSequentials.class).get(0)));
		PanelMath math = (PanelMath) allOf(pane, PanelMath.class).get(0);
		assertEquals("diff log", names(math));
		assertEquals("v1", ((ChgrButnInput) butn(math, "diff").getChgrButnInputs().get(0)).getTag());
		assertEquals("err", butn(math, "diff").getChgrButnOutput().getTag());

		final AutoPopSinglePane psu = tab(pane, "psu");
		// showRanges is run with invokeAndWait, so it must not block; the Ranges window is then
		// found by title.
		edt(new Runnable() { public void run() { psu.showRanges(); } });
		JTable t = (JTable) allOf(waitWindow("Ranges"), JTable.class).get(0);
		// Row 1 holds the vout range and row 2 the vrange range.
		assertEquals("vout 1.0 5.0 12.0", t.getValueAt(1, 0) + " " + t.getValueAt(1, 1) + " " + t.getValueAt(1, 2) + " " + t.getValueAt(1, 3));
		assertEquals("vrange 1.0 10.0", t.getValueAt(2, 0) + " " + t.getValueAt(2, 1) + " " + t.getValueAt(2, 2));
	}

	/** Clicking a value opens the display editor (the tester's for that changer); OK sets the value. */
	@Test
	public void editChangerValue() throws Exception {
		final ChgrButnView b = butn(tab(selectSupplyOn(), "dvm"), "vrange");
		// doEdit opens a modal editor titled with the changer's name, so it is queued with later.
		later(new Runnable() { public void run() { b.doEdit(); } });
		Window d = waitWindow("vrange");
		((JTextField) allOf(d, JTextField.class).get(0)).setText("100");
		close(d, "OK");
		assertEquals("100", b.getChangerModel().getValue());
		// The button's editor is the very object the tester gives for dvm-vrange, not a copy.
		assertSame(plan().getTester().getChangerFor("dvm-vrange").getEditr(), b.getChangerModel().getEditr());
	}

	/** Show Defaults adds the section default's statics to the statics pane; Hide Defaults takes exactly them away. */
	@Test
	public void showAndHideDefaults() throws Exception {
		final PanelStructdTestPane pane = selectSupplyOn();
		final AutoPopSinglePane psu = tab(pane, "psu");
		// Defaults are shown through the psu tab yet the new static, dvm-nplc, lands in the dvm
		// tab: the setting acts on the whole statics pane.
		edt(new Runnable() { public void run() { psu.showDefaults(true); } });
		assertEquals("dvm-vrange dvm-vrange dvm-nplc", names(tab(pane, "dvm")));
		edt(new Runnable() { public void run() { psu.showDefaults(false); } });
		assertEquals("dvm-vrange dvm-vrange", names(tab(pane, "dvm")));
	}

	/** Panel and button menus: copy, paste, cut, delete, arrange. */
	@Test
	public void cutCopyPasteDeleteArrange() throws Exception {
		PanelStructdTestPane pane = selectSupplyOn();
		final AutoPopSinglePane psu = tab(pane, "psu");
		final ChgrButnView vout = butn(psu, "vout");
		// Selecting vout first gives copy something to copy; copy and paste run in one
		// event-thread task, so the paste sees the clipboard copy just made.
		edt(new Runnable() { public void run() {
			vout.setSelected(true);
			psu.doCopy();
			psu.doPaste();
		} });
		assertTrue(clipboard().startsWith("ri.core.instrument.RiInstrStateButton\nstate,state=vout,name=vout,value=5,owner=psu"));
		assertEquals("psu-vout psu-vout psu-vout", names(psu));
		// Delete takes one vout away, back to the two from before the paste.
		edt(new Runnable() { public void run() { psu.doDelete(); } });
		assertEquals("psu-vout psu-vout", names(psu));
		assertNotNull(psu.getParent());

		final PanelSequentials seq = (PanelSequentials) allOf(pane, PanelSequentials.class).get(0);
		// Cut both removes settle from the sequence and puts it on the clipboard.
		edt(new Runnable() { public void run() { butn(seq, "settle").doCut(); } });
		assertEquals("psu-ilimit dvm-vdc psu-vout", names(seq));
		assertTrue(clipboard().startsWith("ri.core.instrument.RiInstrMeasButton\nexecute,execute=settle"));

		final PanelMath math = (PanelMath) allOf(pane, PanelMath.class).get(0);
		// reLayout places the buttons and validate applies it, so the bounds read next are the new
		// ones.
		edt(new Runnable() { public void run() { math.reLayout(); math.validate(); } });
		ChgrButnView diff = butn(math, "diff"), log = butn(math, "log");
		assertEquals(diff.getY(), log.getY());						// err output -> err input, side by side
		assertTrue(log.getX() > diff.getX() + diff.getWidth());
		// The layout writes each button's position back into its changer model.
		assertEquals(log.getLocation(), log.getChangerModel().getRiLocation());
	}

	/** The palette: a tab per instrument, a button per state and measurement; a click copies, AutoPaste pastes into the editor. */
	@Test
	public void testerPaletteCopiesAndAutoPastes() throws Exception {
		final RiTester[] tester = new RiTester[1];
		// The chooser opens a modal "Select Tester" dialog; the one-element array carries its
		// result out of the anonymous class.
		later(new Runnable() { public void run() { tester[0] = RiTester.chooser(null); } });
		choose("Select Tester", _testerCid);
		assertEquals("Bench1", tester[0].getName());
		assertEquals(2, tester[0].getConnections().size());
		final TesterEditorPanel[] tep = new TesterEditorPanel[1];
		edt(new Runnable() { public void run() { tep[0] = new TesterEditorPanel(null, tester[0]); tep[0].setVisible(true); } });
		List butns = allOf(tep[0], ChoiceButn.class);
		String s = "";
		for (int i = 0; i < butns.size(); i++)
			s += " " + ((ChoiceButn) butns.get(i)).getText();
		// Each palette button reads "name: value"; the psu buttons come last in component order.
		assertTrue(s, s.contains(" vdc: null") && s.contains(" vrange: 10") && s.contains(" nplc: 1"));
		assertTrue(s, s.endsWith(" vout: 5 ilimit: 0.5 iout: null vout: null"));

		final AutoPopSinglePane psu = tab(selectSupplyOn(), "psu");
		edt(new Runnable() { public void run() {
			// The click on the psu tab and the palette click run in one task, so the AutoPaste has
			// a target pane; the pasted dvm-nplc still ends up in the dvm tab of its owner.
			psu.dispatchEvent(new MouseEvent(psu, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
			button(tep[0], "nplc: 1").doClick();
		} });
		assertTrue(clipboard().startsWith("ri.core.instrument.RiStateChanger\ndvm-nplc=1"));
		// The test is selected again so the pane read is the one shown after the paste.
		assertEquals("dvm-vrange dvm-vrange dvm-nplc", names(tab(selectSupplyOn(), "dvm")));
	}

	/** doEditKeys, doSave, chooseFile, doSaveAs and showTester: a saved plan loads back with the same content and tester. */
	@Test
	public void savedPlanLoadsBack() throws Exception {
		Testplan tp = plan();
		// The CFF text before any edit; the new Title does not appear in it, so the reloaded plans
		// compare equal to it.
		String before = CffWriter.getStringFrom(tp);
		later(new Runnable() { public void run() { _se.doEditKeys(); } });
		Window d = waitWindow("Edit Keys");
		setKey(d, "ri.sys.Title", "Supply check 2");
		close(d, "OK");
		// Saving after the Title change gives a new Cid, which is what the chooser then picks.
		edt(new Runnable() { public void run() { _se.doSave(); } });
		String cid = tp.getGuruKeys().getValFor("ri.sys.Cid");
		assertFalse(_planCid.equals(cid));

		final String[] q = new String[1];
		// chooseFile gives back a query string that doFileLoad takes as it is.
		later(new Runnable() { public void run() { q[0] = _se.chooseFile(); } });
		choose("Select Testplan", cid);
		_se.doFileLoad(q[0]);
		tp = plan();
		assertEquals("Supply check 2", tp.getGuruKeys().getValFor("ri.sys.Title"));
		assertEquals(before, CffWriter.getStringFrom(tp));
		assertEquals("dvm=DVM34401, psu=PSU3631", tp.getTester().getInstrument(0) + "=" + tp.getTester().getInstrument(0).getModelname()
			+ ", " + tp.getTester().getInstrument(1) + "=" + tp.getTester().getInstrument(1).getModelname());

		// Save As shows two windows, "SaveAs" and "Testplan to Save"; the keys are set on the
		// first, which closes through its SaveAs button.
		later(new Runnable() { public void run() { _se.doSaveAs(); } });
		d = waitWindow("SaveAs");
		assertNotNull(waitWindow("Testplan to Save"));
		setKey(d, "ri.sys.Title", "Supply check 3");
		close(d, "SaveAs");
		// The copy is loaded by its new Title rather than a Cid.
		_se.doFileLoad("ri.sys.Title=Supply check 3");
		assertEquals(before, CffWriter.getStringFrom(plan()));

		edt(new Runnable() { public void run() { _se.showTester(); } });
		Window[] wa = Window.getWindows();
		int n = 0;
		// Choice buttons are summed over every showing palette window.
		for (int i = 0; i < wa.length; i++)
			if (wa[i] instanceof TesterEditorPanel && wa[i].isShowing())
				n += allOf(wa[i], ChoiceButn.class).size();
		assertEquals(7, n);
	}

	/** A saved tester reads back with its instruments' models and its connection lines. */
	@Test
	public void savedTesterReadsBack() throws Exception {
		// The tester is loaded from the guru by name, written out, then read into an empty tester.
		String saved = CffWriter.getStringFrom(new RiTester(new Query("ri.sys.ObjClass=RiTesterDef,ri.sys.Name=Bench1")));
		RiTester back = new RiTester();
		back.cffStreamIn(new CffReader(new StringReader(saved)));
		assertEquals("dvm=DVM34401", back.getInstrument(0).getName() + "=" + back.getInstrument(0).getModelname());
		assertEquals("dvm.hi,dut.out", back.getConnections().getValueAt(0).toString());
	}

	/** A test's help, unknown key and nested section and panel, and an unknown plan section, read back as saved. */
	@Test
	public void savedPlanKeepsHelpNestedPanelsAndUnknowns() throws Exception {
		Testplan tp = new Testplan();
		// One colon marks a plan-level section and two a section inside the test; colour is not a
		// known key, and the DESCRIPTION text keeps its commas, double comma included.
		tp.cffStreamIn(new CffReader(new StringReader(":SECTION\ntitle=Setup\n:TEST\ntitle=Supply on\nhelp=Check the supply\ncolour=red\n"
			+ "::SECTION\ntitle=Inner\n::PANEL\ntitle=Sub\n:DESCRIPTION\nline one, with x,,end\n")));
		String saved = CffWriter.getStringFrom(tp);
		Testplan back = new Testplan();
		back.cffStreamIn(new CffReader(new StringReader(saved)));
		// The writer ends each line with CRLF, whatever line ends the input had.
		assertTrue(saved, saved.contains("help=Check the supply\r\n") && saved.endsWith(":DESCRIPTION\r\nline one, with x,,end\r\n"));
		// Writing the re-read plan gives the same text, so a second save changes nothing.
		assertEquals(saved, CffWriter.getStringFrom(back));
		TestplanSectionEntry test = (TestplanSectionEntry) back.getChild(back, 0);
		// The plan still has one child: the DESCRIPTION section is kept but is not a child in the
		// outline.
		assertEquals("red Inner Sub 1", test.getUnknowns().getValFor("colour") + " " + test.getSection(0) + " " + test.getSection(1)
			+ " " + back.getChildCount(back));
	}

	/** A tester or test plan whose checksum is wrong gets the checksum error. */
	@Test
	public void wrongChecksumIsRefused() throws Exception {
		// Clearing the log first keeps older messages from satisfying the asserts below.
		Emit.clear();
		new RiTester(new Query("ri.sys.ObjClass=RiTesterDef,ri.sys.Name=Bench1"));
		new Testplan(new Query("ri.sys.Cid=" + _planCid));
		// The untouched fixtures load without the error.
		assertFalse(Emit.getTextArea().getText().contains("Checksum Error"));
		// The altered copies are saved under new names and loaded by those names.
		put("/ri/core/instrument/bench1.cff", "RiTesterDef", "BadBench", "SN-001");
		put("/ri/core/structdEditor/supply_check.cff", "RiTestplan", "Bad plan", "value=0.5");
		new RiTester(new Query("ri.sys.ObjClass=RiTesterDef,ri.sys.Name=BadBench"));
		new Testplan(new Query("ri.sys.ObjClass=RiTestplan,ri.sys.Name=Bad plan"));
		String s = Emit.getTextArea().getText();
		// The tester's message names Bench1, not BadBench, the guru name its copy was saved under.
		assertTrue(s, s.contains("Checksum Error") && s.contains("In Tester [Bench1]") && s.contains("In Testplan [Bad plan]"));
	}
}
