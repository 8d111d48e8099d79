/*
 * Drives the Guru browser through its Swing interface, as a user would. A class-wide setup starts
 * a guru server in-process, seeds it with a signer certificate, a setup user, two browser users
 * and three notes, then launches the browser through its main entry point and keeps its frame and
 * panel. The tests click buttons and menus on the event thread through small helpers, wait with
 * fixed pauses, and check the UI or count objects by querying the guru directly. A daemon thread
 * closes message boxes whose titles are in a fixed list and records their text for assertions. The
 * server, frame, panel and recorded messages are static and shared, so whatever one test leaves
 * behind (logon, removed or reimported notes, saved preferences) is seen by the tests after it.
 */
package ri.app.guru.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JCalendar;

import guru.server.GuruServer;
import ri.app.guru.importer.GuruImportHandler;
import ri.app.guru.users.GuruDefaultUser;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.app.mbguru.util.GuruDirPref;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;

/**
 * The Guru browser's jobs through GuruBrowserPanel as its main() shows it (frame, menu bar, tabs and the
 * shared GuruKeyBrowserHandler), against the guru stand-in started in-process on 127.0.0.1:50010, the
 * address the panel uses. Users are made with GuruDefaultUser, signed by a signer the guru already holds
 * (as GuruDefaultUserTest sets it up). The message boxes the jobs end with are answered OK and kept.
 */
public class GuruBrowserPanelTest {

	/**
	 * Started once for the whole class on port 50010 and stopped in closeBrowser.
	 */
	private static GuruServer _server;
	/**
	 * Client connection to that server, used to seed objects and to count them without going
	 * through the UI.
	 */
	private static GuruMgr _guru;
	private static JFrame _frame;
	private static GuruBrowserPanel _panel;
	/**
	 * Synchronized because answerMessages adds to it from its own thread while tests read it; each
	 * entry is "[title] message".
	 */
	private static final List _messages = Collections.synchronizedList(new ArrayList());
	/**
	 * Volatile so the answering loop sees the false written by closeBrowser and stops.
	 */
	private static volatile boolean _answering = true;
	/**
	 * Only dialogs with exactly one of these titles are answered; others, such as the export
	 * comment dialog or a file chooser, are left for the test to drive.
	 */
	private static final List _answered = Arrays.asList(new String[] { "Error", "ERROR", "WARNING", "File Saved", "DONE", "Remove" });

	/**
	 * The setup order matters: the signer certificate must be saved before users are created
	 * against it, the setup user's certificate before the user that refers to its Cid, and the
	 * notes before the browser opens on the Note class.
	 */
	@BeforeClass
	public static void startBrowser() throws Exception {
		_server = GuruServer.start(50010);
		_guru = GuruAccess.instance("127.0.0.1", "50010");
		// The signer certificate is a private static field, so it is read by reflection and saved
		// as the RiCert named RINAME that createNewUser is given later.
		Field f = GuruDefaultUser.class.getDeclaredField("riNameCert");
		f.setAccessible(true);
		save("ri.sys.ObjClass=RiCert,ri.sys.Name=RINAME", "CERT=" + f.get(null));
		// Gives the setup user a local encryption key and a 512-bit key pair with a certificate;
		// the private key is then stored encrypted.
		GuruDefaultUser.createLocalEncryptionKey("Setup", "setup pw");
		GuruDefaultUser.createKeyCert(512, null, null, true);
		String cert = GuruDefaultUser.get_userCert(), key = GuruDefaultUser.createEncryptedKey(GuruDefaultUser.get_userPrivateKey());
		String sha = GuruDefaultUser.generateSH1password("setup pw");
		// The certificate is saved first because the user's KEY section names it by the Cid
		// returned here.
		String certCid = save("ri.sys.ObjClass=RiCert,ri.sys.Name=" + GuruDefaultUser.get_userCertName(), "CERT=" + cert).getValFor("ri.sys.Cid");
		// Starting with ":KEY" makes save write a KEY item; the user's RevisionOf is the id the
		// password object below refers to through ri.sys.User.
		String rid = save("ri.sys.ObjClass=RiUser,ri.sys.Name=Setup,ri.sys.password=" + sha, ":KEY", "id=" + certCid, "KEY=" + key, "CERT=" + cert).getValFor("ri.sys.RevisionOf");
		save("ri.sys.ObjClass=RiUserPassword,ri.sys.Name=Setup,ri.sys.User=" + rid + ",ri.sys.password=" + sha, "userName=Setup", "password=" + GuruDefaultUser.createBFpassword("setup pw"));
		// Logging on as Setup lets the two createNewUser calls below run under that account.
		GuruDefaultUser.set_logonName("Setup");
		GuruDefaultUser.set_logonPassword("setup pw");
		// Two users: an operator used for logons and a PermAdmin used by the permission test; each
		// gets an empty photo.
		for (String[] u : new String[][] { { "alice", "pw1", "operator" }, { "permadmin", "perm pw", "PermAdmin" } }) {
			GuruDefaultUser.set_userName(u[0]);
			GuruDefaultUser.set_userType(u[2]);
			GuruDefaultUser.set_userPhoto(new byte[0]);
			GuruDefaultUser.createNewUser(u[0], u[1], "RINAME", 512, true);
		}
		// the stand-in answers a key/values query only with the keys an object has, so the notes carry
		// the keys the export reads (ri.sys.Manifest, ri.sys.Permission)
		String rid1 = note("first", null);
		// Waits a little over a second so the two revisions of "first" are saved in different
		// seconds.
		Thread.sleep(1100);
		// A second revision of "first", so there are three notes, two of them the last of their
		// chain, which is what browseAllLastAndDateFilter expects.
		note("first", rid1);
		note("second", null);
		// Daemon, so the polling loop cannot keep the JVM alive if closeBrowser never runs.
		Thread t = new Thread() { public void run() { answerMessages(); } };
		t.setDaemon(true);
		t.start();
		// main runs on the event thread; invokeAndWait returns once main has returned.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { GuruBrowserPanel.main(new String[0]); } });
		// The browser's frame is the JFrame whose content pane is a GuruBrowserPanel.
		for (Frame fr : Frame.getFrames())
			if (fr instanceof JFrame && ((JFrame) fr).getContentPane() instanceof GuruBrowserPanel)
				_frame = (JFrame) fr;
		_panel = (GuruBrowserPanel) _frame.getContentPane();
		Thread.sleep(500);
		// The type combo is set to Note so the tables list the seeded notes.
		edt(new Runnable() { public void run() { ((JComboBox) find(_panel, "JComboBox2")).setSelectedItem("Note"); } });
	}

	/**
	 * Answering stops before the windows are disposed, then the connection is closed before the
	 * server is stopped.
	 */
	@AfterClass
	public static void closeBrowser() throws Exception {
		_answering = false;
		edt(new Runnable() { public void run() { for (Window w : Window.getWindows()) w.dispose(); } });
		GuruAccess.close("127.0.0.1", "50010");
		_server.stop();
	}

	/**
	 * Builds a CFF body (time stamp, one item, its lines, a blank line, checksum) and saves it
	 * with the given attributes plus ri.sys.ObjFormat=cff, returning the saved object's
	 * attributes; for example save(a, ":KEY", "id=7") writes item KEY with the line id=7, while
	 * save(a, "CERT=c") writes item INFO with CERT=c.
	 */
	private static KeyValMap save(String attribs, String... lines) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		CffWriter dout = new CffWriter(b);
		dout.putLine(GuruDefaultUser.createTimeStamp());
		dout.putItem(lines[0].startsWith(":") ? "KEY" : "INFO");
		// Starts after the first line only when that line was the ":" marker used as the item
		// name.
		for (int i = lines[0].startsWith(":") ? 1 : 0; i < lines.length; i++)
			dout.putLine(lines[i]);
		dout.newLine();
		// The checksum is written after all content lines and before closing.
		dout.writeTheChecksum();
		dout.close();
		return new KeyValMap(_guru.objSave(new KeyValMap(new QuickList(attribs + ",ri.sys.ObjFormat=cff")), b.toByteArray()));
	}

	/**
	 * Saves a txt note named name; with a rid it becomes a new revision of that chain. Returns the
	 * saved note's RevisionOf, which the second call for "first" passes back.
	 */
	private static String note(String name, String rid) throws Exception {
		KeyValMap a = new KeyValMap(new String[] { "ri.sys.ObjClass=Note", "ri.sys.Name=" + name, "ri.sys.ObjFormat=txt", "ri.sys.Manifest=false", "ri.sys.Permission=none", rid == null ? null : "ri.sys.RevisionOf=" + rid });
		return new KeyValMap(_guru.objSave(a, ("text of " + name).getBytes())).getValFor("ri.sys.RevisionOf");
	}

	/** Clicks OK on the message boxes the jobs show, keeping "[title] message". */
	private static void answerMessages() {
		// Polls every 200 ms until closeBrowser clears the flag.
		while (_answering) {
			pause(200);
			for (Window w : Window.getWindows()) {
				// Only showing dialogs with a listed title are handled.
				if (w instanceof Dialog && w.isShowing() && _answered.contains(((Dialog) w).getTitle())) {
					final JOptionPane op = (JOptionPane) find(w, JOptionPane.class);
					// UNINITIALIZED_VALUE means the box has no answer yet, so a box still open on
					// the next poll is not recorded twice.
					if (op != null && op.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
						_messages.add("[" + ((Dialog) w).getTitle() + "] " + op.getMessage());
						// Setting the value on the event thread makes the JOptionPane close its
						// dialog as if OK were pressed.
						SwingUtilities.invokeLater(new Runnable() { public void run() { op.setValue(Integer.valueOf(JOptionPane.OK_OPTION)); } });
					}
				}
			}
		}
	}

	private static void pause(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) {}
	}

	/**
	 * Waits for the runnable, then 300 ms more so the events it caused have run.
	 */
	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		pause(300);
	}

	/** The component named so, of that class, or (for "text:...") the button with that text. */
	private static Component find(Component c, Object key) {
		// Depth-first, first match wins: a Class key matches by type, a String key matches the
		// component name or, written "text:OK", a button labelled OK.
		if (key instanceof Class ? ((Class) key).isInstance(c) : key.equals(c.getName()) || (c instanceof AbstractButton && key.equals("text:" + ((AbstractButton) c).getText())))
			return c;
		// A JMenu keeps its items in its popup rather than as children, so getMenuComponents is
		// searched instead.
		Component[] kids = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : (c instanceof Container) ? ((Container) c).getComponents() : new Component[0];
		for (int i = 0; i < kids.length; i++) {
			Component k = find(kids[i], key);
			if (k != null)
				return k;
		}
		return null;
	}

	private static AbstractButton button(Component c, String text) {
		return (AbstractButton) find(c, "text:" + text);
	}

	/** Clicks, as the user does; the click may open a modal dialog, so it does not wait for it. */
	private static void click(final AbstractButton b) {
		// invokeLater rather than invokeAndWait because a modal dialog opened by the click would
		// block until it closed; the 800 ms pause lets it appear.
		assertNotNull(b);
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
		pause(800);
	}

	private static void menu(String menu, String item) {
		menu(_frame, menu, item);
	}

	private static void menu(JFrame frame, String menu, String item) {
		// Clicking the menu first opens it, and the item is then looked up inside that menu.
		AbstractButton m = button(frame.getJMenuBar(), menu);
		click(m);
		click(button(m, item));
	}

	/** Right-clicks the table's selected row and clicks the item of the popup menu that shows. */
	private static void popup(JTable t, String item) {
		// A button-3 release flagged as a popup trigger, at a point inside the table.
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
		pause(500);
		AbstractButton b = null;
		// Every showing window is searched, since the popup menu may be shown in a window of its
		// own.
		for (Window w : Window.getWindows())
			if (b == null && w.isShowing())
				b = button(w, item);
		click(b);
	}

	/**
	 * Polls up to 40 times at 200 ms, about eight seconds, for a showing dialog with exactly this
	 * title; null if none appears.
	 */
	private static Window window(String title) {
		for (int i = 0; i < 40; i++, pause(200))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
					return w;
		return null;
	}

	/** The file chooser that is showing. */
	private static JFileChooser chooser() {
		JFileChooser fc = null;
		// Same polling as window, looking for any showing window that contains a JFileChooser.
		for (int i = 0; i < 40 && fc == null; i++, pause(200))
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, JFileChooser.class) != null)
					fc = (JFileChooser) find(w, JFileChooser.class);
		return fc;
	}

	/** Picks the files in the file chooser that is showing and approves them. */
	private static void choose(final File... files) throws Exception {
		final JFileChooser chooser = chooser();
		edt(new Runnable() { public void run() {
			// A multi-selection chooser gets all files; otherwise only the first is selected.
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(files);
			else
				chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		} });
	}

	/** Types the comment in the export's comment dialog and clicks OK, then picks the file. */
	private static void commentAndFile(String comment, File file) throws Exception {
		// Expects the export's comment dialog, then its file chooser, in that order.
		final Window d = window("Add Comment to Export File");
		final JTextArea t = (JTextArea) find(d, JTextArea.class);
		edt(new Runnable() { public void run() { t.setText(comment); } });
		click(button(d, "OK"));
		choose(file);
		// Waits up to ten seconds for the save message; for notes.gzp it is "[File Saved]
		// notes.gzp.GZP File Saved".
		for (int i = 0; i < 50 && !_messages.contains("[File Saved] " + file.getName() + ".GZP File Saved"); i++)
			pause(200);
	}

	private static GuruKeyBrowserHandler handler() throws Exception {
		// The panel's handler is only reachable through a private method, called by reflection.
		Method m = GuruBrowserPanel.class.getDeclaredMethod("getguruKeyBrowserHandler11");
		m.setAccessible(true);
		return (GuruKeyBrowserHandler) m.invoke(_panel);
	}

	private static JTable table(String tab) {
		// The named tab is found first, then the table inside it, since several tabs contain a
		// ScrollPaneTable.
		return (JTable) find(find(_panel, tab), "ScrollPaneTable");
	}

	private static void selectRows(final JTable t, final int from, final int to) throws Exception {
		edt(new Runnable() { public void run() { t.setRowSelectionInterval(from, to); } });
	}

	private static void logon(String user, String password) throws Exception {
		logon(_panel, user, password);
	}

	/**
	 * Fills the user field (named CheckListPanel1) and the password field of GuruLogonPanel1, then
	 * clicks Logon.
	 */
	private static void logon(final Component panel, final String user, final String password) throws Exception {
		edt(new Runnable() { public void run() {
			((JTextField) find(panel, "CheckListPanel1")).setText(user);
			((JPasswordField) find(find(panel, "GuruLogonPanel1"), "JPasswordField1")).setText(password);
		} });
		click(button(panel, "Logon"));
	}

	/** Starts the program once more, as a user does, and gives its frame. */
	private static JFrame startAgain() throws Exception {
		// Frames that existed before the call are remembered so the new one can be told apart.
		final List before = Arrays.asList(Frame.getFrames());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { GuruBrowserPanel.main(new String[0]); } });
		pause(500);
		for (Frame fr : Frame.getFrames())
			if (!before.contains(fr) && fr instanceof JFrame && ((JFrame) fr).getContentPane() instanceof GuruBrowserPanel)
				return (JFrame) fr;
		return null;
	}

	/** The Config Table View dialog that is showing. */
	private static Window tableViewConfig() {
		// Found by component name, not by title, with the same eight-second polling.
		for (int i = 0; i < 40; i++, pause(200))
			for (Window w : Window.getWindows())
				if (w.isShowing() && "GuruBrowserConfig1".equals(w.getName()))
					return w;
		return null;
	}

	private static void close(final Window w) throws Exception {
		// Sends WINDOW_CLOSING so the window's own close handling runs, as when a user closes it.
		edt(new Runnable() { public void run() { w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)); } });
	}

	/** The number of objects found: all revisions (0) or the last of each (-1). */
	private static int count(String query, int revisions) throws Exception {
		// Counts the Cids returned for the query; revisions 0 counts every revision, -1 only the
		// last of each chain.
		return _guru.keyValuesQuery(new Query(query, revisions), new QuickList("ri.sys.Cid")).size();
	}

	/** main's frame carries the menu bar, and windowOpened gave the handler the app id. */
	@Test
	public void logonRefusesAWrongPasswordAndLogoffLocksTheTabs() throws Exception {
		// The menu bar is on main's frame, not on the panel.
		JMenuBar mb = _frame.getJMenuBar();
		assertEquals("File", mb.getMenu(0).getText());
		assertEquals("GEU43Y2A", handler().getApplicationName());
		JTabbedPane tabs = (JTabbedPane) find(_panel, "JTabbedPane1");
		logon("alice", "pw1");
		click(button(_panel, "Logoff"));
		assertFalse(_panel.getLoggedOn());
		// Tabs 1 to 4 are disabled and have a disabled icon; tab 0 is left out of the check.
		for (int i = 1; i < 5; i++)
			assertTrue(!tabs.isEnabledAt(i) && tabs.getDisabledIconAt(i) != null);
		// A wrong password leaves every checked state as after logoff and shows the recorded error
		// box.
		logon("alice", "wrong");
		assertTrue(_messages.contains("[Error] Invalid Password\nPlease Try Again"));
		assertFalse(_panel.getLoggedOn() || tabs.isEnabledAt(1));
		logon("alice", "pw1");
		assertTrue(_panel.getLoggedOn() && tabs.isEnabledAt(1) && tabs.isEnabledAt(4));
	}

	@Test
	public void browseAllLastAndDateFilter() throws Exception {
		JTable t = table("GuruExporter1");
		// The expected total comes straight from the guru, all revisions included.
		int all = count("ri.sys.ObjClass=Note", 0);
		click(button(_panel, "ALL"));
		click(button(_panel, "Refresh Table"));
		assertEquals(all, t.getRowCount());
		click(button(_panel, "Last"));
		// Two rows because "first" has two revisions and only its last is shown next to "second".
		assertEquals(2, t.getRowCount());
		click(button(_panel, "ALL"));
		menu("Date Filter", "Show Filter");
		final Window df = window("Date Filter");
		edt(new Runnable() { public void run() {
			Calendar c = Calendar.getInstance();
			// A date three days ahead; every note was created during setup, so "Date >=" leaves
			// the table empty.
			c.add(Calendar.DAY_OF_MONTH, 3);
			((JCalendar) find(df, "JCalendar1")).setCalendar(c);
		} });
		click(button(df, "Date >="));
		click(button(_panel, "Refresh Table"));
		assertEquals(0, t.getRowCount());
		click(button(df, "Filter Off"));
		click(button(_panel, "Refresh Table"));
		assertEquals(all, t.getRowCount());
		selectRows(t, 0, 0);
		// The attribute pane is cleared so the assertion below proves the click refilled it.
		edt(new Runnable() { public void run() { ((JTextArea) find(_panel, "AttribTextPane")).setText(""); } });
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		pause(500);
		assertTrue(((JTextArea) find(_panel, "AttribTextPane")).getText().contains("ri.sys.Name=first"));
	}

	/** The comment goes into the .gzp; deleting several import files removes those selected. */
	@Test
	public void exportInGuruFormatThenImportBringsTheObjectsBack() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "gurubrowsertest");
		dir.mkdirs();
		dir.deleteOnExit();
		File gzp = new File(dir, "notes.gzp");
		// Removes any file left from an earlier run so the checked archive is the one made here.
		gzp.delete();
		gzp.deleteOnExit();
		click(button(_panel, "Refresh Table"));
		int n = table("GuruExporter1").getRowCount();
		selectRows(table("GuruExporter1"), 0, n - 1);
		menu("Export", "Guru Format");
		commentAndFile("all notes", gzp);
		ZipFile z = new ZipFile(gzp);
		assertEquals("all notes", z.getComment());
		assertEquals(2 * n + 1, z.size());
		z.close();
		selectRows(table("GuruExporter1"), 0, n - 1);
		// Removing every note from the guru means the counts after the import can come only from
		// the archive.
		menu("Object(s)", "Remove from Local");
		assertEquals(0, count("ri.sys.ObjClass=Note", 0));
		Component importer = find(_panel, "GuruImporterList1");
		click(button(importer, "Get Import File(s)"));
		// a.gzp and b.gzp are only names in the list; removing the first two entries must leave
		// the real archive alone.
		choose(new File(dir, "a.gzp"), new File(dir, "b.gzp"), gzp);
		final JList files = (JList) find(importer, "JList1");
		edt(new Runnable() { public void run() { files.setSelectedIndices(new int[] { 0, 1 }); } });
		click(button(importer, "Delete Selected"));
		assertEquals(1, files.getModel().getSize());
		assertEquals(gzp.getPath(), files.getModel().getElementAt(0));
		edt(new Runnable() { public void run() { files.setSelectedIndex(0); } });
		// Selecting the archive lists its n objects in the second list.
		assertEquals(n, ((JList) find(importer, "JList2")).getModel().getSize());
		click(button(importer, "Import"));
		pause(1500);
		assertTrue(_messages.contains("[DONE] Done importing " + n + " file(s)"));
		// The import restores exactly the n removed notes.
		assertEquals(n, count("ri.sys.ObjClass=Note", 0));
	}

	/** The permission-admin check refuses a wrong password; the panel's choice (All, new permission, SaveAs) reaches the handler. */
	@Test
	public void permissionAndExportAfterThePermissionAdminCheck() throws Exception {
		// The preference object saved by a successful permission-admin check; it is counted after
		// each attempt.
		String prefs = "ri.sys.ObjClass=RiPreferences,ri.sys.Name=GEU43Y2A,ri.sys.Type=PermAdmin";
		for (String pw : new String[] { "wrong", "perm pw" }) {
			menu("Options", "Permission Admin User");
			final Window d = window("Permission Admin Setup");
			((JTextField) find(d, "JTextField1")).setText("permadmin");
			((JPasswordField) find(d, "JPasswordField1")).setText(pw);
			click(button(d, "Save"));
			// The wrong password saves nothing, the right one saves exactly one.
			assertEquals(pw.equals("wrong") ? 0 : 1, count(prefs, 0));
		}
		assertTrue(_messages.contains("[ERROR] No User/Password Exists"));
		click(button(_panel, "Refresh Table"));
		selectRows(table("GuruExporter1"), 0, 1);
		// The first two notes go to the export list that the Permission & Export dialog works on.
		menu("Export", "Send to Export List");
		click(button(_panel, "Permission & Export"));
		Window rp = window("Permission and Export ");
		// The signer is set again inside the dialog through its Config menu.
		click(button(((javax.swing.JDialog) rp).getJMenuBar(), "Config"));
		click(button(((javax.swing.JDialog) rp).getJMenuBar(), "Permission Signer"));
		Window signer = window("Permission Admin Setup");
		((JTextField) find(signer, "JTextField1")).setText("permadmin");
		((JPasswordField) find(signer, "JPasswordField1")).setText("perm pw");
		click(button(signer, "Save"));
		click(button(rp, "Permission All Objects"));
		click(button(rp, "Create New Permission"));
		click(button(rp, "SaveAs"));
		click(button(rp, "Export"));
		String[] data = handler().getRepermissionData();
		// Each choice clicked in the dialog appears, in order, as the first three entries of the
		// handler's data.
		assertEquals(Arrays.asList(new String[] { "ALL", "CREATE", "SAVEAS" }), Arrays.asList(data).subList(0, 3));
		File gzp = new File(System.getProperty("java.io.tmpdir"), "released.gzp");
		gzp.deleteOnExit();
		commentAndFile("released", gzp);
		// One permission object named "released" exists afterwards.
		assertEquals(1, count("ri.sys.ObjClass=RiPermission,ri.sys.Name=released", -1));
		// Clears the export list so later tests start with it empty.
		click(button(_panel, "Clear List"));
	}

	@Test
	public void revisionHistoryMakeLastAndSendToExportList() throws Exception {
		click(button(_panel, "Refresh Table"));
		JTable t = table("GuruExporter1");
		selectRows(t, 0, 0);
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		// The RevisionOf of the clicked row identifies the chain whose history is shown.
		String rid = handler().getRevOf();
		int revisions = count("ri.sys.RevisionOf=" + rid, 0);
		// Tab 4 holds the revision history of that chain.
		edt(new Runnable() { public void run() { ((JTabbedPane) find(_panel, "JTabbedPane1")).setSelectedIndex(4); } });
		JTable h = table("GuruHistoryTab1");
		assertEquals(revisions, h.getRowCount());
		// Making an older row the last one saves a new revision, so the chain and the table each
		// grow by one.
		selectRows(h, revisions - 1, revisions - 1);
		popup(h, "Make Last RevisionOf");
		assertEquals(revisions + 1, count("ri.sys.RevisionOf=" + rid, 0));
		assertEquals(revisions + 1, h.getRowCount());
		// Every history row, the new one included, is sent to the export list.
		selectRows(h, 0, revisions);
		menu("Export History", "Send to Export List");
		assertEquals(revisions + 1, table("GuruExportList1").getRowCount());
		click(button(find(_panel, "GuruExportList1"), "Clear List"));
		// Goes back to tab 1 so later tests see the browse table.
		edt(new Runnable() { public void run() { ((JTabbedPane) find(_panel, "JTabbedPane1")).setSelectedIndex(1); } });
	}

	@Test
	public void exportDirectoryIsKeptForTheChoosers() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"));
		menu("Options", "Setup Export Dir");
		choose(dir);
		// The chosen directory is stored under the menu item's name and read back through a new
		// GuruDirPref.
		assertEquals(dir.getAbsolutePath(), new GuruDirPref().getDirPath("Setup Export Dir").getPath());
	}

	/** Cancel in the directory chooser, with a folder highlighted, keeps the export directory as it was. */
	@Test
	public void cancelInTheDirectoryChooserSavesNothing() throws Exception {
		final File other = new File(System.getProperty("java.io.tmpdir"), "gurubrowsercancel");
		other.mkdirs();
		other.deleteOnExit();
		String dir = new GuruDirPref().getDirPath("Setup Export Dir").getPath();
		menu("Options", "Setup Export Dir");
		final JFileChooser fc = chooser();
		// A folder is highlighted before cancelling, so the check shows it is not taken as the
		// choice.
		edt(new Runnable() { public void run() { fc.setSelectedFile(other); fc.cancelSelection(); } });
		assertEquals(dir, new GuruDirPref().getDirPath("Setup Export Dir").getPath());
	}

	/** The public import calls with their editor dialogs: a CSV waveform and two other files. */
	@Test
	public void importCallsForCsvWaveformsAndOtherFiles() throws Exception {
		File csv = File.createTempFile("wave", ".csv"), rbf = File.createTempFile("fpga", ".rbf"), txt = File.createTempFile("notes", ".txt");
		csv.deleteOnExit();
		rbf.deleteOnExit();
		txt.deleteOnExit();
		java.nio.file.Files.write(csv.toPath(), "0.0,1.0\n0.5,0.8\n".getBytes());
		// A device object, so the waveform is saved with ri.test.Device=DUT-A.
		save("ri.sys.ObjClass=RiDevice,ri.test.Device=DUT-A", "name=DUT-A");
		GuruImportHandler ih = new GuruImportHandler();
		ih.setConnectedGuru(_guru);
		// Each import is two calls: one takes the files, the other opens an editor dialog titled
		// "Edit " plus the base name.
		ih.importWaveformFiles(new File[] { csv });
		ih.importWaveformFilesToGuru();
		Window w = window("Edit " + csv.getName().replace(".csv", ""));
		((JTextField) find(w, "TitleTextField")).setText("a wave");
		click(button(w, "Import"));
		pause(500);
		assertEquals(1, count("ri.sys.ObjClass=RiWaveform,ri.sys.Title=a wave,ri.test.Device=DUT-A", 0));
		ih.importRBFfiles(new File[] { rbf, txt });
		ih.importRBFilesToGuru();
		// One editor dialog per file, each confirmed with Import.
		click(button(window("Edit " + rbf.getName().replace(".rbf", "")), "Import"));
		click(button(window("Edit " + txt.getName().replace(".txt", "")), "Import"));
		pause(500);
		assertTrue(_messages.contains("[DONE] Done importing 2 Object(s)"));
		assertEquals(1, count("ri.sys.ObjFormat=rbf,ri.sys.FileExt=rbf", 0));
		assertEquals(1, count("ri.sys.FileExt=txt", 0));
	}

	/** Logoff right after the start, before any logon, locks the tabs; a logon opens them. */
	@Test
	public void logoffBeforeTheFirstLogonLocksTheTabs() throws Exception {
		// A second browser, so this one has never been logged on.
		JFrame f = startAgain();
		GuruBrowserPanel p = (GuruBrowserPanel) f.getContentPane();
		JTabbedPane tabs = (JTabbedPane) find(p, "JTabbedPane1");
		click(button(p, "Logoff"));
		assertFalse(p.getLoggedOn());
		for (int i = 1; i < 5; i++)
			assertFalse(tabs.isEnabledAt(i));
		logon(p, "alice", "pw1");
		assertTrue(p.getLoggedOn() && tabs.isEnabledAt(1));
		// Disposed so its frame does not stay among the windows the other tests search.
		f.dispose();
	}

	/** Config Table View opened before the first logon: once logged on, it lists the Default View, the keys moved to view
	 *  (the up button puts the second first) become the columns, and the view comes back when it opens again. */
	@Test
	public void tableViewConfiguredAfterOpeningItBeforeTheLogon() throws Exception {
		JFrame f = startAgain();
		final GuruBrowserPanel p = (GuruBrowserPanel) f.getContentPane();
		// The new browser's type combo starts independently of the first one's, so Note is
		// selected here too.
		edt(new Runnable() { public void run() { ((JComboBox) find(p, "JComboBox2")).setSelectedItem("Note"); } });
		menu(f, "Options", "Config Table View");
		// Opened and closed before the logon, the case this test covers.
		close(tableViewConfig());
		logon(p, "alice", "pw1");
		menu(f, "Options", "Config Table View");
		final Window cfg = tableViewConfig();
		final JList viewed = (JList) find(cfg, "JList3");
		edt(new Runnable() { public void run() {
			for (String key : new String[] { "ri.sys.Name", "ri.sys.CreationDate" }) {
				((JList) find(find(cfg, "ListMoverPanel1"), "JList1")).setSelectedValue(key, false);
				((AbstractButton) find(cfg, "JToolBarButton12")).doClick();	// to the viewed keys
			}
			// Selecting the second key and pressing up moves it to the first place.
			viewed.setSelectedValue("ri.sys.CreationDate", false);
			((AbstractButton) find(cfg, "JToolBarButton1")).doClick();		// up
			((AbstractButton) find(cfg, "JButton1")).doClick();			// Save
		} });
		close(cfg);
		JTable t = (JTable) find(find(p, "GuruExporter1"), "ScrollPaneTable");
		// The saved order becomes the table's column order.
		assertEquals("ri.sys.CreationDate", t.getColumnName(0));
		assertEquals("ri.sys.Name", t.getColumnName(1));
		menu(f, "Options", "Config Table View");
		// cfg is read again after the menu reopens the view, so the same dialog is shown again.
		assertEquals("Default View", ((JList) find(find(cfg, "CheckListPanel1"), "JList1")).getModel().getElementAt(0).toString());
		assertEquals("ri.sys.CreationDate", viewed.getModel().getElementAt(0));
		assertEquals(2, viewed.getModel().getSize());
		close(cfg);
		f.dispose();
	}

	/** CSV pattern and waveform imports into a guru that holds no ri.test.Device: saved for "all duts". */
	@Test
	public void importPatternAndWaveformIntoAGuruWithoutDevices() throws Exception {
		// A separate server with no devices, on a port chosen at start and read back with getPort.
		GuruServer bare = GuruServer.start(0);
		GuruMgr g = GuruAccess.instance("127.0.0.1", Integer.toString(bare.getPort()));
		GuruAccess.instance("127.0.0.1", "50010");
		File pat = File.createTempFile("pat", ".csv"), wave = File.createTempFile("wave", ".csv");
		pat.deleteOnExit();
		wave.deleteOnExit();
		java.nio.file.Files.write(pat.toPath(), "a,b\n1,0\n0,1\n".getBytes());
		java.nio.file.Files.write(wave.toPath(), "0.0,1.0\n0.5,0.8\n".getBytes());
		GuruImportHandler ih = new GuruImportHandler();
		ih.setConnectedGuru(g);
		ih.importPatternFiles(new File[] { pat });
		ih.importPatternFilesToGuru();
		Window pd = window("Edit " + pat.getName().replace(".csv", ""));
		ih.importWaveformFiles(new File[] { wave });
		ih.importWaveformFilesToGuru();
		// both editors ask for the devices before either import saves one
		click(button(window("Edit " + wave.getName().replace(".csv", "")), "Import"));
		click(button(pd, "Import"));
		pause(500);
		// Both objects are saved with the device value "all duts".
		for (String cls : new String[] { "RiDigitalPattern", "RiWaveform" })
			assertEquals(1, g.keyValuesQuery(new Query("ri.sys.ObjClass=" + cls + ",ri.test.Device=all duts", 0), new QuickList("ri.sys.Cid")).size());
		// Closes the extra connection and server so only the class-wide one remains.
		GuruAccess.close(g.getIpAndPortAsString());
		bare.stop();
	}
}
