package ri.core.rtpanel.viewer;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ri.core.container.KeyValMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.panel.PComboBox2;
import ri.core.rtpanel.datatable.DataTable;
import ri.core.rtpanel.datatable.NarrowFixture;

/**
 * AppFromDbase, as a user drives it: load a database file, then a ritdb object from the guru
 * (the stand-in on the local guru's port 50010), start the stored default app each time (a
 * whiteboard whose datatable shows that database), and issue the "Testplan" SM.
 */
public class AppFromDbaseTest {


	@BeforeClass
	public static void startGuru() throws Exception {
		NarrowFixture.startLocalGuru();
	}

	@Test
	public void startsStoredAppFromFileAndFromGuru() throws Exception {
		// A unique channel keeps the td_ file name and the guru object name apart from other runs.
		String ch = "afd" + System.nanoTime();
		File dir = Files.createTempDirectory("AppFromDbase").toFile();
		dir.deleteOnExit();
		File db = NarrowFixture.make(dir, ch);
		final AppFromDbase[] app = new AppFromDbase[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { app[0] = new AppFromDbase(); } });
		GuruMgr guru = GuruAccess.instance();
		// Listener calls arrive off the test thread, so a blocking queue hands them over.
		final LinkedBlockingQueue<String> channels = new LinkedBlockingQueue<String>();
		guru.addGuruMgrListener(new GuruMgrListener() {
			public void receiveGuruSystemMessage(GuruSystemMessage sm) { channels.add(sm.getChannelAsString()); }
			public void guruMgrClosed(GuruMgr g) {}
			public void guruMgrReconnected(GuruMgr g) {}
		});
		guru.enableSM(true);
		List saved = guru.objSave(new KeyValMap(new String[] { "ri.sys.ObjClass=RiDatalog", "ri.sys.ObjFormat=ritdb",
				"ri.sys.Name=" + ch }), Files.readAllBytes(db.toPath()));
		File fromGuru = null;
		// "ri.sys.Cid=" is 11 characters, so substring(11) is the Cid. The guru copy is expected
		// as td_cid<cid>.sqlite in the working directory.
		for (Object kv : saved)
			if (kv.toString().startsWith("ri.sys.Cid="))
				fromGuru = new File("td_cid" + kv.toString().substring(11) + ".sqlite");
		try {
			// File: Load, then Start App
			((PComboBox2) NarrowFixture.find(app[0], PComboBox2.class)).setText(db.getPath());
			click(app[0], "Load", 0);
			click(app[0], "Start App", 0);
			// 4.5 is the result of part P2 for test Idd, which is cell (1,1) once both axes are
			// sorted.
			assertEquals("4.5", awaitY(db.getName()));

			// Guru: Load, then Start App (the object is written to td_cid<cid>.sqlite)
			final JTextField guruField = (JTextField) NarrowFixture.findAll(app[0], JTextField.class).get(1);
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { guruField.setText("ri.sys.Name=" + ch); } });
			// The second "Load" button is the guru one.
			click(app[0], "Load", 1);
			click(app[0], "Start App", 0);
			assertEquals("4.5", awaitY(fromGuru.getName()));

			click(app[0], "Testplan", 0);
			String got = null;
			// Other system messages are skipped; poll gives null after 10 s with no message, which
			// ends the loop.
			while ((got = channels.poll(10, TimeUnit.SECONDS)) != null && !got.equals("testplanChanged"))
				;
			assertEquals("testplanChanged", got);
		}
		finally {
			// Every window is disposed so later tests do not find this test's frames.
			for (Window w : Window.getWindows())
				w.dispose();
			fromGuru.delete();
		}
	}

	/** Clicks the n-th button with the text and waits for what it does. */
	private static void click(Window w, String text, int n) throws Exception {
		for (Component b : NarrowFixture.findAll(w, JButton.class))
			if (text.equals(((JButton) b).getText()) && n-- == 0) {
				final JButton butn = (JButton) b;
				SwingUtilities.invokeAndWait(new Runnable() { public void run() { butn.doClick(); } });
				return;
			}
	}

	/** Y cell (1,1) of the showing DataTable on the database file, once filled. */
	private static String awaitY(String dbName) throws Exception {
		// Non-showing windows are passed over. Null on timeout makes the caller's assertEquals
		// fail.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100))
			for (Window w : Window.getWindows()) {
				DataTable dt = (DataTable) NarrowFixture.find(w, DataTable.class);
				if (w.isShowing() && dt != null && dt.getDatabaseFile().getName().equals(dbName)
						&& "4.5".equals(dt.getDbTableModelY().getValueAt(1, 1)))
					return "4.5";
			}
		return null;
	}
}
