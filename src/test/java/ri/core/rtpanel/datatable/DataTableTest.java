/*
 * Runs the datatable app end to end against a fresh database on its own channel: it opens the
 * whiteboard on the event thread, waits for its DataTable, and polls the three table models until
 * they fill. It then writes a third device straight into SQLite and broadcasts a testplan message
 * on the update channel, waiting for the new column. Finally it drives the Save CSV dialog and
 * checks the written file. Every wait polls, and awaitAt returns quietly on timeout, so the
 * assertions that follow are what report a failure.
 */
package ri.core.rtpanel.datatable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ri.core.guru.GuruAccess;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.WhiteboardApp;

/**
 * The datatable and databaseview widgets of a whiteboard fill their three tables from the
 * database, refresh on the update channel, and save it as CSV through the save dialog.
 * The whiteboard talks to the guru stand-in on the local guru's port 50010.
 */
public class DataTableTest {


	/**
	 * Must run before any WhiteboardApp is built; startLocalGuru is synchronized and starts one
	 * server per JVM, so other test classes calling it share that server.
	 */
	@BeforeClass
	public static void startGuru() throws Exception {
		NarrowFixture.startLocalGuru();
	}

	@Test
	public void tablesFillRefreshAndSaveCsv() throws Exception {
		File dir = Files.createTempDirectory("DataTable").toFile();
		dir.deleteOnExit();
		// nanoTime keeps this run's names apart: the database is td_<ch>.sqlite and the update
		// message goes on <ch>upd.
		final String ch = "dt" + System.nanoTime();
		final File db = NarrowFixture.make(dir, ch);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			// The bdpath entry after the converted script carries the database file's path.
			new WhiteboardApp(false, false, RiriSep.getRiriFromVisualAscii(NarrowFixture.SCRIPT.replace("CHANNEL", ch))
					+ ",bdpath=" + db.getPath());
		} });
		DataTable dt = null;
		// Polls up to 10 s; if no DataTable shows up, dt stays null and the next line throws.
		for (long end = System.currentTimeMillis() + 10000; dt == null && System.currentTimeMillis() < end; Thread.sleep(100))
			dt = (DataTable) NarrowFixture.find(DataTable.class);
		// In Y, rows follow TEST_ORDER and columns follow TEST_EVENT_ORDER, so (1,1) is test 2
		// (Idd) on device 2, from row 102,2,'R','4.5'.
		NarrowFixture.awaitAt(dt.getDbTableModelY(), 1, 1, "4.5");
		// XT row 0 holds the device order and row 1 the part ID, one column per device.
		NarrowFixture.awaitAt(dt.getDbTableModelXT(), 1, 0, "P1");	// the three tables fill one after another
		// XL holds one row per test, with the order in column 0 and the name in column 1.
		NarrowFixture.awaitAt(dt.getDbTableModelXL(), 1, 1, "Idd");
		assertEquals("1.5 2.5 3.5 4.5", y(dt, 0, 0) + " " + y(dt, 1, 0) + " " + y(dt, 0, 1) + " " + y(dt, 1, 1));
		assertEquals("2 P1", dt.getDbTableModelXT().getValueAt(0, 1) + " " + dt.getDbTableModelXT().getValueAt(1, 0));
		assertEquals("2 Idd", dt.getDbTableModelXL().getValueAt(1, 0) + " " + dt.getDbTableModelXL().getValueAt(1, 1));

		// a new device arrives, and the model says so on the update channel
		Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		Statement st = c.createStatement();
		// Device 103 gets order 3, part P3, and results for tests 1 and 2 (indexId is the test's
		// entityId).
		st.execute("insert into narrow values(103,0,'TEST_EVENT_ORDER','3',null),(103,0,'PART_ID','P3',null),"
				+ "(103,1,'R','5.5',null),(103,2,'R','6.5',null)");
		c.close();
		// The message names this database channel and the new test event; it is sent on <ch>upd,
		// the datatable's update channel.
		SmContent smc = new SmContent("testplan", false);
		smc.addSubMsg("databaseChannel=" + ch, false);
		smc.addSubMsg("testevent=3", false);
		GuruAccess.instance().systemMessageBroadcast(new GuruSystemMessage("00000000", "model7", ch + "upd", smc));
		// Device 3 becomes column 2; (1,2) is Idd on that device.
		NarrowFixture.awaitAt(dt.getDbTableModelY(), 1, 2, "6.5");
		NarrowFixture.awaitAt(dt.getDbTableModelXT(), 1, 2, "P3");	// the model updates Y, then XT
		assertEquals("6.5 P3", y(dt, 1, 2) + " " + dt.getDbTableModelXT().getValueAt(1, 2));

		// DatabaseView "Save CSV" (tag 1010): the dialog, its output file, Save
		final DataTable table = dt;
		// Queued with invokeLater so the test thread stays free to find and drive the dialog while
		// datasave runs on the event thread.
		SwingUtilities.invokeLater(new Runnable() { public void run() { table.datasave(true, false, true, false); } });
		Component dialog = await(DatasaveDialog.class);
		File csv = new File(dir, "out.csv");
		csv.deleteOnExit();
		((JTextField) NarrowFixture.find((java.awt.Container) dialog, JTextField.class)).setText(csv.getPath());
		click((java.awt.Container) dialog, "Save");
		// The message box that follows Save is dismissed; waiting for it lets the file be written
		// before it is read.
		SwingUtilities.getWindowAncestor(await(JOptionPane.class)).dispose();
		String text = new String(Files.readAllBytes(csv.toPath()));
		// The header starts with two empty cells for the number and name columns, then one quoted
		// part ID per device.
		assertTrue(text, text.contains(",,\"P1\",\"P2\",\"P3\"\n"));
		// Each row is the test order, its name, then one value per device in device order, e.g.
		// Vdd is 1.5, 3.5, 5.5.
		assertTrue(text, text.contains("\"1\",\"Vdd\",1.5,3.5,5.5\n\"2\",\"Idd\",2.5,4.5,6.5\n"));
		((Window) dialog).dispose();
		SwingUtilities.getWindowAncestor(dt).dispose();
	}

	private static String y(DataTable dt, int row, int col) {
		// String.valueOf turns an empty cell into "null", which the comparisons then report.
		return String.valueOf(dt.getDbTableModelY().getValueAt(row, col));
	}

	private static Component await(Class cls) throws Exception {
		// Polls every 100 ms for 10 s and fails with the class name if nothing shows.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			Component c = NarrowFixture.find(cls);
			if (c != null)
				return c;
		}
		throw new AssertionError("no " + cls.getName() + " shown");
	}

	private static void click(java.awt.Container parent, final String text) {
		// Clicks every matching button; the clicks are only queued, so this returns before they
		// are handled.
		for (final Component b : NarrowFixture.findAll(parent, JButton.class))
			if (text.equals(((JButton) b).getText()))
				SwingUtilities.invokeLater(new Runnable() { public void run() { ((JButton) b).doClick(); } });
	}
}
