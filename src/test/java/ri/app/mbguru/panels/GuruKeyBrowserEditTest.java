/*
 * Drives a GuruKeyBrowser2, shown in a real JFrame, through its menus and the dialogs they open,
 * against two GuruServer instances started in-process on free ports; the browser and the GuruMgr
 * `_guru` talk to the first, while `_guru2` reaches the second. Setup saves one RiPermission
 * object and three RiTest objects, opens the browser once, and keeps it, its table and the
 * permission's RevisionOf in static fields shared by every test, so each test disposes the dialogs
 * it opens and leaves the browser showing RiTest. Each test selects rows with `pick`, opens a menu
 * item with `click` (reflection on a getter, a deferred doClick, a fixed sleep, then an
 * event-queue flush), answers dialogs on the event thread, and checks results by querying a guru
 * directly through `objects`.
 */
package ri.app.mbguru.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import guru.server.GuruServer;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.util.ClipboardUtil;

/**
 * The key browser's editing jobs, through GuruKeyBrowser2's menus and the dialogs it joins, against
 * two guru stand-ins started in-process (the second one is the target of Copy to Guru(s)).
 */
public class GuruKeyBrowserEditTest {

	/**
	 * `_server` backs the browser and every save; `_server2` is only the target of the copy test.
	 */
	private static GuruServer _server, _server2;
	private static GuruMgr _guru, _guru2;
	private static GuruKeyBrowser2 _kb;
	private static JTable _table;
	/**
	 * RevisionOf of the saved permission object; the tests expect it in ri.sys.RiPermission or
	 * ri.sys.Permission once "Released" is picked.
	 */
	private static String _permRid;

	@BeforeClass
	public static void openBrowser() throws Exception {
		// Port 0 lets the system pick a free port, which getPort then reports for the connections
		// below.
		_server = GuruServer.start(0);
		_server2 = GuruServer.start(0);
		_guru2 = GuruAccess.instance("127.0.0.1", Integer.toString(_server2.getPort()));
		_guru = GuruAccess.instance("127.0.0.1", Integer.toString(_server.getPort()));
		// The permission object is saved before the browser is built, so it already exists when
		// the browser and its dialogs are created.
		_permRid = save("ri.sys.ObjClass=RiPermission,ri.sys.Name=Released", "help=Released parts only").getValFor("ri.sys.RevisionOf");
		// Three RiTest objects with distinct ri.test.Device values (D-alpha, D-beta, D-gamma), one
		// revision each, give the rows that `pick` selects.
		for (String n : new String[] { "alpha", "beta", "gamma" })
			save("ri.sys.ObjClass=RiTest,ri.test.Device=D-" + n + ",ri.sys.Name=" + n, "limit=5");
		// Built on the event thread with invokeAndWait, so `_kb` is assigned before
		// getScrollPaneTable is read below.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			try {
				_kb = new GuruKeyBrowser2("127.0.0.1", Integer.toString(_server.getPort()));
			} catch (Exception e) {
				// Runnable.run cannot throw checked exceptions; the wrapped one makes
				// invokeAndWait throw, and the whole class fails in setup.
				throw new RuntimeException(e);
			}
			JFrame frame = new JFrame();
			frame.setContentPane(_kb);
			frame.setSize(1024, 600);
			frame.setVisible(true);
			((JComboBox) find(_kb, "JComboBox2")).setSelectedItem("RiTest");
			// what the Guru browser gives the key browser it holds: its app name and the logged-on user
			_kb.getGuruBrowserConfig1GuruPrefSavePanel1().setAppName("GEU43Y2A");
			_kb.getGuruBrowserConfig1GuruPrefSavePanel1().setUserRID("G0TESTUSER000000");
		} });
		// Read only after invokeAndWait has returned, so `_kb` is set.
		_table = _kb.getScrollPaneTable();
	}

	@AfterClass
	public static void closeBrowser() {
		// Disposal is only queued, so the windows may still exist while the connections close and
		// the servers stop below.
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			for (Window w : Window.getWindows())
				w.dispose();
		} });
		// Connections are closed by their "ip:port" string, the key they were opened under.
		GuruAccess.close(_guru.getIpAndPortAsString());
		GuruAccess.close(_guru2.getIpAndPortAsString());
		_server.stop();
		_server2.stop();
	}

	/** Saves a cff object: a time stamp, an INFO item with the line, the checksum. */
	private static KeyValMap save(String attribs, String line) throws Exception {
		// Builds the CFF body in memory: a time stamp line, an INFO item holding `line`, then the
		// checksum, which has to follow all the content it covers.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		CffWriter dout = new CffWriter(b);
		dout.putLine(GuruHelper.getGuruTimeAsString36());
		dout.putItem("INFO");
		dout.putLine(line);
		dout.newLine();
		dout.writeTheChecksum();
		dout.close();
		// ri.sys.ObjFormat=cff is appended to the caller's attributes; the map objSave returns
		// gives the stored keys, including ri.sys.RevisionOf.
		return new KeyValMap(_guru.objSave(new KeyValMap(new QuickList(attribs + ",ri.sys.ObjFormat=cff")), b.toByteArray()));
	}

	private static KvqList objects(GuruMgr g, String query) throws Exception {
		// A query with count 0.
		return objects(g, query, 0);
	}

	private static KvqList objects(GuruMgr g, String query, int count) throws Exception {
		// Fetches only the keys the assertions read; the same list serves both gurus.
		return g.keyValuesQuery(new Query(query, count), new QuickList("ri.sys.Cid,ri.sys.RevisionOf,ri.test.Device,ri.sys.RiPermission,ri.sys.Permission"));
	}

	/**
	 * Depth-first search by component name, returning the first match in pre-order, or null;
	 * callers cast and use it at once, so a missing name ends in a NullPointerException.
	 */
	private static Component find(Component c, String name) {
		if (name.equals(c.getName()))
			return c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				Component f = find(k, name);
				if (f != null)
					return f;
			}
		return null;
	}

	private static Object call(Object o, String getter) throws Exception {
		// getDeclaredMethod sees only methods declared on the object's own runtime class, and
		// setAccessible lets non-public getters be called.
		Method m = o.getClass().getDeclaredMethod(getter);
		m.setAccessible(true);
		return m.invoke(o);
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks later (it may open a modal dialog) and waits until that is handled. */
	private static void click(Object owner, String getter) throws Exception {
		final AbstractButton b = (AbstractButton) call(owner, getter);
		// doClick is deferred with invokeLater, because a modal dialog it opens would block
		// invokeAndWait until it closed.
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
		// The sleep gives the action time to run; the empty invokeAndWait then returns once the
		// events queued before it are handled, which a modal dialog's own event loop still does.
		Thread.sleep(1000);
		edt(new Runnable() { public void run() {} });
	}

	/** Selects the rows (every revision) of the object with that name, as a click on them does. */
	private static void pick(final String name) throws Exception {
		edt(new Runnable() { public void run() {
			_table.clearSelection();
			for (int i = 0; i < _table.getRowCount(); i++)
				if (name.equals(_table.getValueAt(i, 0)))
					_table.addRowSelectionInterval(i, i);
			// Setting the selection in code sends no mouse event, so a release is dispatched by
			// hand for the listeners that act on the released button.
			_table.dispatchEvent(new MouseEvent(_table, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		} });
	}

	/** Names the object in the showing "Enter Name" dialog and presses OK. */
	private static void enterName(final String name) throws Exception {
		// Only acts on an "Enter Name" dialog already showing, so it relies on the preceding
		// `click` having waited for the dialog to open; with none showing, nothing happens.
		edt(new Runnable() { public void run() {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && "Enter Name".equals(((JDialog) w).getTitle())) {
					((JTextField) find(w, "JTextField1")).setText(name);
					((AbstractButton) find(w, "JButton1")).doClick();
				}
		} });
	}

	/**
	 * Reads the table model row by row, column 0 holding the name.
	 */
	private static boolean tableShows(String name) {
		for (int i = 0; i < _table.getRowCount(); i++)
			if (name.equals(_table.getValueAt(i, 0)))
				return true;
		return false;
	}

	/** Edit -> Attributes and Object opens the object editor: Save makes a new revision, Save As a new chain the table shows. */
	@Test
	public void objectEditorSavesRevisionAndSaveAsNewChain() throws Exception {
		pick("alpha");
		// Opens the object editor for the picked row; `click` returns with the modal dialog still
		// open.
		click(_kb, "getJMenuItem1");
		final JDialog ed = _kb.getGuruObjectEditor1();
		// The editor's title is built from the selected object's name.
		assertEquals("Editing - alpha", ed.getTitle());
		edt(new Runnable() { public void run() {
			JEditorPane obj = (JEditorPane) find(ed, "ObjectPane2");
			// The edit that the saved revision is later checked for.
			obj.setText(obj.getText().replace("limit=5", "limit=7"));
			// The caret at the end and a focus-gained event make the pane the target of the
			// popup's Paste, so the pasted text lands after the edit.
			obj.setCaretPosition(obj.getDocument().getLength());
			obj.dispatchEvent(new FocusEvent(obj, FocusEvent.FOCUS_GAINED));
			ClipboardUtil.putToClipboard("pasted");
		} });
		click(ed, "getPasteItem");		// the popup's Paste puts the clipboard in once
		// With limit -1, split keeps trailing empty strings, so text holding "pasted" exactly once
		// gives two parts even when it ends with it: "...limit=7...pasted" splits to
		// ["...limit=7...", ""].
		assertEquals(2, ((JEditorPane) find(ed, "ObjectPane2")).getText().split("pasted", -1).length);
		click(ed, "getSaveItem");
		KvqList alpha = objects(_guru, "ri.sys.Name=alpha");
		// Save adds a second revision to the chain: both rows share RevisionOf, which is the Cid
		// of the chain's first object.
		assertEquals(2, alpha.size());
		assertEquals(alpha.getMap(1).getValFor("ri.sys.Cid"), alpha.getMap(0).getValFor("ri.sys.RevisionOf"));
		// The edited value must appear in what the guru returns for the name.
		assertTrue(new String(_guru.objRetrieve(new Query("ri.sys.Name=alpha"))).contains("limit=7"));
		click(ed, "getSaveAsItem");
		enterName("alpha two");
		KeyValMap two = objects(_guru, "ri.sys.Name=alpha two").getMap(0);
		// Save As starts a new chain, whose first object has Cid equal to RevisionOf.
		assertEquals(two.getValFor("ri.sys.Cid"), two.getValFor("ri.sys.RevisionOf"));
		assertTrue(tableShows("alpha two"));
		// Disposed here because the browser, and the dialogs it owns, outlive this test.
		ed.dispose();
	}

	/** Edit -> Atributes Only: insert a key from the key tree, pick a permission, Save As; Config Keys Tree narrows the tree to the keys moved to view. */
	@Test
	public void attributeEditorInsertsKeyPicksPermissionAndConfiguresKeyTree() throws Exception {
		pick("beta");
		// Opens the attribute editor for the picked "beta" row.
		click(_kb, "getJMenuItem8");
		final JDialog ed = _kb.getGuruAttributeEditor1();
		final JTree tree = (JTree) find(ed, "JTree1");
		edt(new Runnable() { public void run() {
			TreeModel m = tree.getModel();
			Object dev = null;
			// Looks for the root child labelled ri.test.Device; if there are several, the last one
			// wins.
			for (int i = 0; i < m.getChildCount(m.getRoot()); i++)
				if ("ri.test.Device".equals(m.getChild(m.getRoot(), i).toString()))
					dev = m.getChild(m.getRoot(), i);
			tree.expandPath(new TreePath(new Object[] { m.getRoot(), dev }));
			// Selects the first value under that key; the assertion below expects it to be
			// D-alpha.
			tree.setSelectionPath(new TreePath(new Object[] { m.getRoot(), dev, m.getChild(dev, 0) }));
			((JList) find(ed, "PermissionList")).setSelectedValue("Released", false);
		} });
		// Inserts the selected key and value into the attribute text.
		click(ed, "getJMenuItem4");
		assertTrue(((JTextArea) find(ed, "AttribTextPane")).getText().contains("ri.test.Device=D-alpha"));
		// Save As, which asks for a name in the "Enter Name" dialog.
		click(ed, "getJMenuItem3");
		enterName("beta two");
		KeyValMap two = objects(_guru, "ri.sys.Name=beta two").getMap(0);
		assertEquals("D-alpha", two.getValFor("ri.test.Device"));
		// The permission picked in the list is saved as the object's ri.sys.RiPermission.
		assertEquals(_permRid, two.getValFor("ri.sys.RiPermission"));
		assertEquals(two.getValFor("ri.sys.Cid"), two.getValFor("ri.sys.RevisionOf"));

		// The same getter name on the editor, not the browser, opens the editor's key tree
		// configuration.
		click(ed, "getJMenuItem8");
		final Window cfg = (Window) call(ed, "getGuruEditorConfig1");
		edt(new Runnable() { public void run() {
			((JTextField) find(cfg, "prefFileName")).setText("Device keys");
			((AbstractButton) find(cfg, "JButton3")).doClick();		// New
			((JList) find(cfg, "JList1")).setSelectedValue("ri.test.Device", false);
			((AbstractButton) find(cfg, "JToolBarButton12")).doClick();	// to the viewed keys
			// Closed by the window control rather than a button; the count of saved preferences
			// and the narrowed tree are checked afterwards.
			cfg.dispatchEvent(new WindowEvent(cfg, WindowEvent.WINDOW_CLOSING));
		} });
		// Exactly one Editor Config preference titled "Device keys" is stored.
		assertEquals(1, objects(_guru, "ri.sys.ObjClass=RiPreferences,ri.sys.Title=Device keys,ri.sys.Type=Editor Config").size());
		// The tree's root is left with the one key moved to view.
		assertEquals(1, tree.getModel().getChildCount(tree.getModel().getRoot()));
		ed.dispose();
	}

	/** Set RiPermission with the permission object; then Copy to Guru(s) copies the row and its owner's cert to the second guru. */
	@Test
	public void setPermissionThenCopyToSecondGuru() throws Exception {
		pick("gamma");
		// Opens the permissions dialog for the picked "gamma" row.
		click(_kb, "getJMenuItem6");
		final Window pd = (Window) call(_kb, "getGuruPermissionsDialogBox1");
		edt(new Runnable() { public void run() {
			((JList) find(pd, "PermissionList")).setSelectedValue("Released", false);
			((AbstractButton) find(pd, "SaveButton")).doClick();
		} });
		// Here the permission comes back in ri.sys.Permission, one of the two permission keys
		// `objects` asks for.
		assertEquals(_permRid, objects(_guru, "ri.sys.Name=gamma").getMap(0).getValFor("ri.sys.Permission"));

		pick("gamma");
		click(_kb, "getJMenuItem5");
		// The copy panel lists gurus by their "ip:port" string, which is how the second guru is
		// selected.
		final Window cp = _kb.getGuruCopyPanel1();
		edt(new Runnable() { public void run() {
			((JList) find(cp, "JList1")).setSelectedValue(_guru2.getIpAndPortAsString(), false);
			((AbstractButton) find(cp, "JButton1")).doClick();
		} });
		// Two objects named gamma are expected on the second guru after the copy.
		assertEquals(2, objects(_guru2, "ri.sys.Name=gamma").size());
		// Queried with a count of -1; the first map returned must carry the permission set above.
		assertEquals(_permRid, objects(_guru2, "ri.sys.Name=gamma", -1).getMap(0).getValFor("ri.sys.Permission"));
		// The first guru's cert, named by its id, is copied along with the row.
		assertEquals(1, objects(_guru2, "ri.sys.ObjClass=RiCert,ri.sys.Name=" + _guru.getId()).size());
	}

	/** guruBrowserConfig1Show, called as the Guru browser calls it: the keys moved to view become the table's columns. */
	@Test
	public void browserConfigSetsTableColumns() throws Exception {
		// guruBrowserConfig1Show is run with invokeLater because its dialog can block, and the
		// sleep gives that dialog time to open before its getter is read.
		SwingUtilities.invokeLater(new Runnable() { public void run() { _kb.guruBrowserConfig1Show(); } });
		Thread.sleep(1500);
		final Window cfg = (Window) call(_kb, "getGuruBrowserConfig1");
		edt(new Runnable() { public void run() {
			// Keys are moved to view in this order, which becomes the order of the table's
			// columns.
			for (String key : new String[] { "ri.sys.Name", "ri.test.Device" }) {
				((JList) find(cfg, "JList1")).setSelectedValue(key, false);
				((AbstractButton) find(cfg, "JToolBarButton12")).doClick();
			}
			((AbstractButton) find(cfg, "JButton1")).doClick();		// Save
			// Closed after Save, once the preference is stored.
			cfg.dispatchEvent(new WindowEvent(cfg, WindowEvent.WINDOW_CLOSING));
		} });
		// Two Browser Config preferences titled "Default View" are expected in the guru.
		assertEquals(2, objects(_guru, "ri.sys.ObjClass=RiPreferences,ri.sys.Title=Default View,ri.sys.Type=Browser Config").size());
		assertEquals("ri.sys.Name", _table.getColumnName(0));
		assertEquals("ri.test.Device", _table.getColumnName(1));
	}

	/** A right-click on the selection bar shows Reload Keys, which loads a key saved since the start into Key 1's menu. */
	@Test
	public void reloadKeysFromTheSelectionBarsMenu() throws Exception {
		// Saved after the browser has loaded its keys, so ri.test.Lot can only reach the menu
		// through Reload Keys.
		save("ri.sys.ObjClass=RiTest,ri.test.Lot=L7,ri.sys.Name=lot", "limit=5");
		final Component bar = find(find(_kb, "GuruBrowserSelectionBar1"), "JPanel3");
		edt(new Runnable() { public void run() {
			// A release with BUTTON3 and the popup-trigger flag set, which is what makes the bar's
			// listener show its popup menu.
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON3_DOWN_MASK, 20, 20, 1, true, MouseEvent.BUTTON3));
		} });
		// Checked before clicking, proving the right-click showed the popup holding Reload Keys.
		assertTrue(((Component) call(_kb, "getJMenuItem12")).isShowing());
		click(_kb, "getJMenuItem12");
		// getIndexOf gives -1 when the item is absent, so any index of zero or above means the key
		// was loaded.
		assertTrue(((DefaultComboBoxModel) ((JComboBox) find(bar, "JComboBox1")).getModel()).getIndexOf("ri.test.Lot") >= 0);
		// Selects RiTest in JComboBox2 again, as setup did, so the shared browser is left the way
		// the other tests expect it.
		edt(new Runnable() { public void run() { ((JComboBox) find(_kb, "JComboBox2")).setSelectedItem("RiTest"); } });
	}
}
