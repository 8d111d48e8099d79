/*
 * Checks SimpleEditFrame's Guru jobs by driving its menus and the dialogs they open, much as a
 * user would, against a GuruServer started once for the class; each test gets a fresh frame whose
 * guru box is set to that server. Helpers flatten the component tree (JMenu items included) to
 * find components by type and button text, click on the event thread later so modal dialogs don't
 * block, poll Window.getWindows for a showing dialog by title, and wait for it to close. A typical
 * step is `menu` to open a dialog, `waitDialog` to find it, field edits on the event thread, a
 * button click, then `waitClosed`.
 */
package ri.core.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import guru.server.GuruServer;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.guru.display.DialogKeyValPrompt;
import ri.core.guru.display.PnlKeyVal;

/**
 * The SimpleEditFrame jobs, through its menus and the dialogs they open (driven as a user
 * would), against the guru stand-in started in-process. The frame's "Guru:" box names it.
 */
public class SimpleEditFrameTest {

	private static GuruServer _server;
	private SimpleEditFrame _frame;

	@BeforeClass
	public static void startGuru() throws Exception {
		_server = GuruServer.start(0);
	}

	@AfterClass
	public static void stopGuru() {
		GuruAccess.close("127.0.0.1:" + _server.getPort());
		_server.stop();
	}

	@Before
	public void openFrame() throws Exception {
		_frame = newFrame();
	}

	@After
	public void closeFrame() {
		_frame.dispose();
	}

	private static SimpleEditFrame newFrame() throws Exception {
		// A one-element array lets the event-thread Runnable hand the frame back.
		final SimpleEditFrame[] f = new SimpleEditFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			f[0] = new SimpleEditFrame("", "", null, true, true, false);
			((PComboBox2) find(f[0], PComboBox2.class, null)).setSelectedItem("127.0.0.1:" + _server.getPort());
			f[0].setVisible(true);
		} });
		return f[0];
	}

	private static List all(Container c, List out) {
		// A JMenu keeps its items in its popup rather than as children, so getMenuComponents is
		// needed to reach menu items.
		Component[] ca = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents();
		// Each component is added before its children, so `find` returns the first match in
		// depth-first pre-order.
		for (int i = 0; i < ca.length; i++) {
			out.add(ca[i]);
			if (ca[i] instanceof Container)
				all((Container) ca[i], out);
		}
		return out;
	}

	private static Component find(Container c, Class cls, String text) {
		List l = all(c, new ArrayList());
		for (int i = 0; i < l.size(); i++) {
			Object o = l.get(i);
			// When text is given the match is cast to AbstractButton, so text should only be
			// passed with button classes.
			if (cls.isInstance(o) && (text == null || text.equals(((AbstractButton) o).getText())))
				return (Component) o;
		}
		// Fails the test when nothing matches, instead of returning null.
		throw new AssertionError("no " + cls.getSimpleName() + " " + text);
	}

	/** Clicks later, on the event thread: the click may open a modal dialog. */
	private static void click(final AbstractButton b) {
		// Deferred so a modal dialog opened by the click does not block the test thread.
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
	}

	private void menu(String item) {
		click((AbstractButton) find(_frame.getJMenuBar(), JMenuItem.class, item));
	}

	private static Dialog waitDialog(String title) throws Exception {
		// Checks every 100 ms for up to 100 rounds, about 10 s.
		for (int n = 0; n < 100; n++) {
			Window[] wa = Window.getWindows();
			for (int i = 0; i < wa.length; i++)
				if (wa[i].isShowing() && wa[i] instanceof Dialog && title.equals(((Dialog) wa[i]).getTitle()))
					return (Dialog) wa[i];
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Waits for the dialog to close and for the action that opened it to finish. */
	private static void waitClosed(Window w) throws Exception {
		// Up to about 10 s for the dialog to hide; the empty invokeAndWait then waits for the
		// action that opened it to finish its work on the event thread.
		for (int n = 0; n < 100 && w.isShowing(); n++)
			Thread.sleep(100);
		assertFalse(w.isShowing());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}

	/** Answers the option dialog with OK. */
	private static void ok(String title) throws Exception {
		// Setting the JOptionPane's value to OK_OPTION closes its dialog as pressing OK does.
		final Dialog d = waitDialog(title);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			((JOptionPane) find(d, JOptionPane.class, null)).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		} });
		waitClosed(d);
	}

	private static void setKey(Dialog d, final String key, final String val) throws Exception {
		// The component list is gathered on the test thread; the text itself is set on the event
		// thread, in every PnlKeyVal whose key matches.
		final List l = all(d, new ArrayList());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			for (int i = 0; i < l.size(); i++)
				if (l.get(i) instanceof PnlKeyVal && ((PnlKeyVal) l.get(i)).getKey().equals(key))
					((JTextField) find((PnlKeyVal) l.get(i), JTextField.class, null)).setText(val);
		} });
	}

	/** Keys/Modify: the Edit Keys dialog, then OK. */
	private void editKeys(String title) throws Exception {
		menu("Modify");
		// The three keys set below are what a later Save or Save As stores.
		Dialog d = waitDialog("Edit Keys");
		setKey(d, "ri.sys.Title", title);
		setKey(d, "ri.sys.ObjClass", "RiNote");
		setKey(d, "ri.sys.ObjFormat", "cff");
		click((AbstractButton) find(d, AbstractButton.class, "OK"));
		waitClosed(d);
	}

	/** File/Save: confirm, GuruHelper.save, "Saved". */
	private void save() throws Exception {
		// File/Save shows "Confirm" first and then "Message", so the two are answered in that
		// order.
		menu("Save");
		ok("Confirm");
		ok("Message");
	}

	private static KvqList chain(String title) throws Exception {
		// Uses the default GuruAccess instance with a count of 0 and asks only for the keys that
		// link a chain's revisions.
		return GuruAccess.instance().keyValuesQuery(new Query("ri.sys.Title=" + title, 0), new QuickList("ri.sys.Cid,ri.sys.RevisionOf"));
	}

	/** Edit the text, Edit Keys, Save; a second frame saving with the same matching keys adds a revision to that chain. */
	@Test
	public void editKeysSaveAndSaveAgainWithMatchingKeys() throws Exception {
		_frame.setText("first text");
		editKeys("Job one");
		assertEquals("RiNote", _frame.getValForGuruKey("ri.sys.ObjClass"));
		save();
		KeyValMap saved = _frame.getGuruKeys(false);
		// A first save starts a chain, so Cid and RevisionOf are equal.
		assertEquals(saved.getValFor("ri.sys.Cid"), saved.getValFor("ri.sys.RevisionOf"));

		// The first frame stays open until the second frame has saved.
		SimpleEditFrame other = _frame;
		_frame = newFrame();
		_frame.setText("second text");
		editKeys("Job one");
		save();
		other.dispose();
		KvqList list = chain("Job one");
		assertEquals(2, list.size());
		// The second save joins the first chain: its RevisionOf is the first object's Cid.
		assertEquals(saved.getValFor("ri.sys.Cid"), list.getMap(1).getValFor("ri.sys.RevisionOf"));
		// The text stored for the title is the second frame's.
		assertEquals("second text", GuruHelper.getStringFor(new Query("ri.sys.Title=Job one")));
	}

	/** Save As refuses an empty title and stays open; with an edited title it starts a new chain; a key prompt closed by its window is cancelled; Cancel keeps the keys. */
	@Test
	public void saveAsWithEditedKeys() throws Exception {
		_frame.setText("saved as");
		editKeys("Job two");
		save();
		menu("SaveAs");
		Dialog d = waitDialog("SaveAs");
		setKey(d, "ri.sys.Title", "");
		// With an empty title Save As shows "Guru Save Error", and the SaveAs dialog stays open.
		click((AbstractButton) find(d, AbstractButton.class, "SaveAs"));
		ok("Guru Save Error");
		assertTrue(d.isShowing());
		setKey(d, "ri.sys.Title", "Job two copy");
		click((AbstractButton) find(d, AbstractButton.class, "SaveAs"));
		// With a title set, Save As closes its dialog and the frame takes the new keys.
		waitClosed(d);
		KeyValMap keys = _frame.getGuruKeys(false);
		assertEquals("Job two copy", keys.getValFor("ri.sys.Title"));
		assertEquals(keys.getValFor("ri.sys.Cid"), keys.getValFor("ri.sys.RevisionOf"));
		// The original "Job two" chain still holds only one object.
		assertEquals(1, chain("Job two").size());
		assertEquals("saved as", GuruHelper.getStringFor(new Query("ri.sys.Title=Job two copy")));

		menu("SaveAs");
		d = waitDialog("SaveAs");
		click((AbstractButton) find(d, AbstractButton.class, "Add"));
		final Dialog prompt = waitDialog("Select or Enter A Guru Key/Value");
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {	// closed by its window control: no key is taken
			prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING));
		} });
		waitClosed(prompt);
		// Cast to DialogKeyValPrompt to read whether the prompt ended cancelled.
		assertTrue(((DialogKeyValPrompt) prompt).isCancelled());
		click((AbstractButton) find(d, AbstractButton.class, "Cancel"));
		waitClosed(d);
		// Cancel leaves the frame's keys as they were after Save As.
		assertEquals(keys, _frame.getGuruKeys(false));
	}

	/** File/Load(Guru): pick the object in SimpleChooser; its text and title come back. */
	@Test
	public void loadThroughSimpleChooser() throws Exception {
		_frame.setText("to load back");
		editKeys("Job three");
		save();
		final String cid = _frame.getValForGuruKey("ri.sys.Cid");
		assertNotNull(cid);
		_frame.setText("");
		menu("Load(Guru)");
		Dialog d = waitDialog("Select A CFF File to Edit");
		final JTable t = (JTable) find(d, JTable.class, null);
		// The chooser's last column holds the Cid, which picks out the saved object's row.
		final int last = t.getColumnCount() - 1;
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			for (int i = 0; i < t.getRowCount(); i++)
				if (cid.equals(t.getValueAt(i, last)))
					t.setRowSelectionInterval(i, i);
		} });
		click((AbstractButton) find(d, AbstractButton.class, "OK"));
		waitClosed(d);
		assertEquals("to load back", _frame.getText());
		// The frame's title is built from the loaded object's title key.
		assertEquals("Title=Job three", _frame.getTitle());
	}

	/** File/Load(FileSys): the file chooser's pick is shown. */
	@Test
	public void loadFromFile() throws Exception {
		final File f = File.createTempFile("sef", ".cff");
		// Marked for removal when the JVM exits.
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write("from a file\n".getBytes());
		out.close();
		menu("Load(FileSys)");
		Dialog d = waitDialog("Open");
		final JFileChooser fc = (JFileChooser) find(d, JFileChooser.class, null);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			fc.setSelectedFile(f);
			// approveSelection closes the chooser as pressing Open does, handing the file to the
			// frame.
			fc.approveSelection();
		} });
		waitClosed(d);
		assertEquals("from a file\n", _frame.getText());
		assertEquals(f.getAbsolutePath(), _frame.getTitle());
	}
}
