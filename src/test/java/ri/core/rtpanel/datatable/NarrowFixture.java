package ri.core.rtpanel.datatable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import guru.server.GuruServer;

/**
 * Test fixture: a small td_&lt;channel&gt;.sqlite "narrow" table (two devices, two tests, their
 * results, and the apps "default view" and "default csv view" whose script is SCRIPT), and
 * the whiteboard script of a datatable with its X1Top, X2Left and Y views; and the guru
 * stand-in on the local guru's port 50010, which these programs use.
 */
public class NarrowFixture {

	/**
	 * Static, so every test class in the JVM shares one guru.
	 */
	private static GuruServer _localGuru = null;

	/**
	 * Starts the guru stand-in on 127.0.0.1:50010, once for all the tests of this JVM. The port
	 * may still be held for a moment after another test class stopped its guru there; if it
	 * stays held, that guru serves.
	 */
	public static synchronized void startLocalGuru() throws Exception {
		// Up to 20 tries 250 ms apart, about 5 s in all. If every try fails, _localGuru stays null
		// and no error is raised, so a later call tries again.
		for (int i = 0; _localGuru == null && i < 20; i++) {
			try {
				_localGuru = GuruServer.start(50010);
			}
			catch (java.net.BindException e) {
				// Only a held port is retried; any other failure propagates.
				Thread.sleep(250);
			}
		}
	}

	/** The datatable app (visual ASCII); CHANNEL stands for the database channel. */
	public static final String SCRIPT =
		"^+toppane+label=Data+identifier=top+windowSize=90@30"
		+ "^+subpane+class=datatable+owner=top+identifier=dt+frameRatio=0@100;100@0+databasechannel=CHANNEL+updatechannel=CHANNELupd"
		+ "^+subpane+class=databaseview+owner=dt+identifier=dvT+type=X1Top"
		+ "+tuple=~source~narrow.entityId~narrow.indexId~narrow.name~narrow.value"
		+ "+rule=~top~source~?eventId~_~TEST_EVENT_ORDER~#visCols+rule=~top~source~?eventId~_~PART_ID~?part"
		+ "+find=~top~visCols~part+sort=ASC~visCols+columntitles=~Device~Part"
		+ "^+subpane+class=databaseview+owner=dt+identifier=dvL+type=X2Left"
		+ "+tuple=~source~narrow.entityId~narrow.indexId~narrow.name~narrow.value"
		+ "+rule=~left~source~?testId~_~TEST_ORDER~?visRows+rule=~left~source~?testId~_~RESULT_NAME~?tname"
		+ "+find=~left~visRows~tname+sort=ASC~visRows+columntitles=~No~Test"
		+ "^+subpane+class=databaseview+owner=dt+identifier=dvY+type=Y"
		+ "+tuple=~source~narrow.entityId~narrow.indexId~narrow.name~narrow.value~narrow.value2"
		+ "+rule=~data~source~?eventId~?testId~R~?data~?color"
		+ "+rule=~data~source~?eventId~_~TEST_EVENT_ORDER~#visCols~_+rule=~data~source~?testId~_~TEST_ORDER~#visRows~_"
		+ "+find=~mid~data~color~eventId~testId~visRows~visCols+columntitles=~Result"
		+ "^+command=createView";

	/** Makes dir/td_&lt;channel&gt;.sqlite (removed when the JVM exits). */
	public static File make(File dir, String channel) throws Exception {
		// The name depends on the channel, so callers pass a fresh channel. "create table" fails
		// if the file already holds a narrow table.
		File f = new File(dir, "td_" + channel + ".sqlite");
		f.deleteOnExit();
		Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
		Statement st = c.createStatement();
		st.execute("create table narrow(entityId integer, indexId integer, name text, value text, value2 text)");
		String[] rows = {
			"101,0,'ENTITY_TYPE','TEST_EVENT'", "101,0,'TEST_EVENT_ORDER','1'", "101,0,'PART_ID','P1'",
			"102,0,'ENTITY_TYPE','TEST_EVENT'", "102,0,'TEST_EVENT_ORDER','2'", "102,0,'PART_ID','P2'",
			"1,0,'ENTITY_TYPE','RESULT_INFO'", "1,0,'TEST_ORDER','1'", "1,0,'RESULT_NAME','Vdd'",
			"2,0,'ENTITY_TYPE','RESULT_INFO'", "2,0,'TEST_ORDER','2'", "2,0,'RESULT_NAME','Idd'",
			"101,1,'R','1.5'", "101,2,'R','2.5'", "102,1,'R','3.5'", "102,2,'R','4.5'" };
		for (String r : rows)
			st.execute("insert into narrow values(" + r + ",null)");
		// Each entry is "<3-digit id>,<quoted description>". For "900,'default view'",
		// substring(0, 3) gives 900 and substring(4) gives 'default view' with its quotes, ready
		// for the SQL literal.
		String[] apps = { "900,'default view'", "901,'default csv view'" };
		for (String a : apps) {
			String eid = a.substring(0, 3);
			st.execute("insert into narrow values(" + eid + ",0,'ENTITY_TYPE','VISUALIZATION',null)");
			st.execute("insert into narrow values(" + eid + ",0,'NAME','app " + eid + "',null)");
			st.execute("insert into narrow values(" + eid + ",0,'DESCRIPTION'," + a.substring(4) + ",null)");
			// SCRIPT holds no single quote, so it can sit inside a SQL string literal. Every
			// CHANNEL is replaced, so the update channel becomes "<channel>upd".
			st.execute("insert into narrow values(" + eid + ",0,'script','" + SCRIPT.replace("CHANNEL", channel) + "',null)");
		}
		c.close();
		return f;
	}

	/** The first component of the class in a showing window, or null. */
	public static Component find(Class cls) {
		// Windows that are not showing, such as disposed ones from earlier tests, are skipped.
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				Component c = find(w, cls);
				if (c != null)
					return c;
			}
		return null;
	}

	/** The first component of the class in parent (parent itself included), or null. */
	public static Component find(Container parent, Class cls) {
		// Depth-first, parent before children, so the outermost match wins.
		if (cls.isInstance(parent))
			return parent;
		for (Component c : parent.getComponents())
			if (c instanceof Container) {
				Component found = find((Container) c, cls);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Every component of the class in parent. */
	public static java.util.List<Component> findAll(Container parent, Class cls) {
		java.util.List<Component> list = new java.util.ArrayList<Component>();
		// Unlike find, parent itself is not tested. A match is still descended into, so nested
		// matches are listed too.
		for (Component c : parent.getComponents()) {
			if (cls.isInstance(c))
				list.add(c);
			if (c instanceof Container)
				list.addAll(findAll((Container) c, cls));
		}
		return list;
	}

	/** Polls until the table model's cell holds the value (20 s at most). */
	public static void awaitAt(javax.swing.table.TableModel m, int row, int col, String value) throws Exception {
		// Returns silently on timeout; the caller must assert the value itself.
		long end = System.currentTimeMillis() + 20000;
		while (!value.equals(m.getValueAt(row, col)) && System.currentTimeMillis() < end)
			Thread.sleep(100);
	}
}
