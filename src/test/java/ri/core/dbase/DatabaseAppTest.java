/*
 * Checks DbManager and DatabaseApp by broadcasting system messages (SMs) from the model "model7"
 * through a GuruMgr on the local guru's port 50010, started by NarrowFixture, and by reading the
 * SQLite files they write with JDBC. A listener is registered before SMs are enabled and puts
 * every SM this connection receives into one queue; `await` drains that queue until an SM on the
 * wanted channel turns up, dropping any others. Each test makes its channel name unique with
 * System.nanoTime, so it writes its own td_<channel>.sqlite file in the working directory and
 * deletes it in `finally`.
 */
package ri.core.dbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.DbManager;
import ri.core.rtpanel.datatable.NarrowFixture;

/**
 * A model's SMs through DbManager and DatabaseApp into td_&lt;channel&gt;.sqlite (in the working
 * directory, removed afterwards), against the guru stand-in on the local guru's port 50010,
 * which these programs use.
 */
public class DatabaseAppTest {

	private static GuruMgr _guru;
	/**
	 * Filled by the GuruMgr's listener and drained by `await`; it is static, so SMs left over from
	 * one test can still be waiting in the next.
	 */
	private static final LinkedBlockingQueue<GuruSystemMessage> _received = new LinkedBlockingQueue<GuruSystemMessage>();
	/**
	 * '~' is turned into RS by `send`, so the field names reach the database apps as an
	 * RS-separated list.
	 */
	private static final String FIELDS = "fields=narrow.entityId~narrow.indexId~narrow.name~narrow.value~narrow.value2";

	@BeforeClass
	public static void startGuru() throws Exception {
		NarrowFixture.startLocalGuru();
		_guru = GuruAccess.instance("127.0.0.1", "50010");
		_guru.addGuruMgrListener(new GuruMgrListener() {
			public void receiveGuruSystemMessage(GuruSystemMessage sm) { _received.add(sm); }
			public void guruMgrClosed(GuruMgr guru) {}
			public void guruMgrReconnected(GuruMgr guru) {}
		});
		// Enabled only after the listener is in place, so no reply arrives unheard.
		_guru.enableSM(true);
	}

	@Test
	public void dbManagerStartsDatabaseThatStoresIndexesAndAcks() throws Exception {
		final DbManager[] mgr = new DbManager[1];
		// DbManager is a Swing component, so it is built on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { mgr[0] = new DbManager(null, true); } });
		String ch = "db" + System.nanoTime();
		File dbFile = new File("td_" + ch + ".sqlite");
		try {
			send("database", "createsubscriber", "", "channel=" + ch);	// no subscriber channel: DbManager says so
			// Polls Emit's text area every 100 ms for at most 50 rounds (about 5 s), then asserts
			// so a timeout fails with a clear message.
			for (int i = 0; i < 50 && !Emit.getTextArea().getText().contains("CreateSubscriber: Got no subscriber channel name. Ignored"); ++i) Thread.sleep(100);
			assertTrue(Emit.getTextArea().getText().contains("CreateSubscriber: Got no subscriber channel name. Ignored"));
			send("database", "createsubscriber", "resp1", "channel=" + ch);
			assertEquals("subscribe|channel=" + ch + "|" + ch, msgs(await("resp1")));

			// Within a definefield message each name= starts a new column, and the type, index,
			// unique and default settings after it belong to that column.
			send(ch, "definefield+namespace=narrow+name=entityId+type=INTEGER+index=1+name=indexId+type=INTEGER"
					+ "+name=name+type=TEXT+index=1+name=value+type=TEXT+name=value2+type=TEXT",
					"definefield+namespace=wafers+name=id+type=INTEGER+unique=1+name=wafer+type=INTEGER+default=0");
			// Values fill the fields in order, so ten values over five fields make two rows:
			// "7~0~TEST_ORDER~1~~7~0~RESULT_NAME~Vdd~" gives (7,0,TEST_ORDER,1,"") and
			// (7,0,RESULT_NAME,Vdd,""); the next insert adds two more, four in all.
			send(ch, "insert+" + FIELDS + "+values=7~0~TEST_ORDER~1~~7~0~RESULT_NAME~Vdd~",
					"insert+" + FIELDS + "+values=100~7~R~1.5~pass~101~7~R~2.5~fail",
					"insert+fields=wafers.id~wafers.group+values=5~g1",	// a column named as an SQL word
					"database+command=createIndex+name=ev+tuple=narrow+fields=entityId~indexId",
					"broadcast+bChannel=news+count=4",
					"ack+aChannel=resp1+aHandler=loaded+rows=4");
			// `await` drops SMs on other channels, so the "news" broadcast has to be awaited
			// before the ack on resp1, in the order they are sent.
			assertEquals("count=4", msgs(await("news")));
			GuruSystemMessage ack = await("resp1");
			assertEquals("loaded|rows=4", msgs(ack));
			// The ack is addressed back to the sender named in `send`.
			assertEquals("model7", ack.getAttributes().getSmDstSepBy(','));

			Connection c = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getPath());
			assertEquals("entityId INTEGER,indexId INTEGER,name TEXT,value TEXT,value2 TEXT,",
					query(c, "select name||' '||type from pragma_table_info('narrow')"));
			assertEquals("id INTEGER 1 -,wafer INTEGER 0 0,group NUMERIC 0 -,",	// each column takes the settings after its own name
					query(c, "select name||' '||type||' '||pk||' '||ifnull(dflt_value,'-') from pragma_table_info('wafers')"));
			// ev_idx comes from createIndex; the other two follow from index=1 on entityId and
			// name.
			assertEquals("ev_idx,narrowentityId,narrowname,",
					query(c, "select name from sqlite_master where type='index' order by name"));
			// Row 101 is the second row of the second insert.
			assertEquals("101 7 R 2.5 fail,", query(c, "select entityId||' '||indexId||' '||name||' '||value||' '||value2"
					+ " from narrow where entityId=101"));
			assertEquals("4,", query(c, "select count(*) from narrow"));
			// The column is quoted in SQL because its name is an SQL keyword.
			assertEquals("5 g1,", query(c, "select id||' '||\"group\" from wafers"));
			c.close();
			send(ch, "unsubscribe");
		}
		finally {
			// The sleep after dispose gives the app time to let go of the file before delete,
			// whose result is not checked.
			mgr[0].dispose();
			Thread.sleep(300);
			dbFile.delete();
		}
	}

	@Test
	public void databaseFromCommandLineSavesToGuruFetchesAndResets() throws Exception {
		String ch = "np" + System.nanoTime(), copy = ch + "c";
		// Arguments ask for a reply on resp2 and subscribe the app to the channel `ch`, which the
		// assertion below reads back.
		DatabaseApp.main(new String[] { "-sm", "resp2", "subscribe", "channel=" + ch, ch });
		assertEquals("subscribe|channel=" + ch + "|" + ch, msgs(await("resp2")));
		File dbFile = new File("td_" + ch + ".sqlite"), copyFile = new File("td_" + copy + ".sqlite");
		try {
			// In order: define and fill narrow, save the database to the guru with RS-separated
			// attributes, load the saved object back into the channel `copy`, then reset the
			// original database.
			send(ch, "definefield+namespace=narrow+name=entityId+type=INTEGER+name=indexId+type=INTEGER"
					+ "+name=name+type=TEXT+name=value+type=TEXT+name=value2+type=TEXT",
					"insert+" + FIELDS + "+values=7~0~TEST_ORDER~1~",
					"database+command=save+saveAttributes=ri.sys.ObjClass=RiDatalog~ri.sys.ObjFormat=ritdb~ri.sys.Name=" + ch,
					"guru+query=ri.sys.Name=" + ch + ",ri.sys.ObjFormat=ritdb+channel=" + copy,
					"database+command=resetdatabase",
					"ack+aChannel=resp2+aHandler=done");
			// The ack is sent last, so once it arrives the copy file holds the loaded data.
			assertEquals("done", msgs(await("resp2")));

			Connection c = DriverManager.getConnection("jdbc:sqlite:" + copyFile.getPath());
			// The row saved to the guru is present in the database loaded from it.
			assertEquals("7 TEST_ORDER 1,", query(c, "select entityId||' '||name||' '||value from narrow"));
			c.close();
			c = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getPath());
			// After resetdatabase the narrow table no longer exists, so the query returns nothing.
			assertEquals("", query(c, "select name from sqlite_master where name='narrow'"));
			c.close();
			send(ch, "unsubscribe");
		}
		finally {
			Thread.sleep(300);
			dbFile.delete();
			copyFile.delete();
		}
	}

	//--------------------------------------------------------------

	/** One SM from the model "model7"; each message is sub-messages joined by '+', '~' standing for RS. */
	private static void send(String channel, String... msgs) throws Exception {
		// One SM holding each argument as a message, its '+'-separated parts as sub-messages:
		// "ack+aChannel=resp1+aHandler=loaded+rows=4" becomes four sub-messages.
		SmContent smc = new SmContent();
		for (String m : msgs) {
			smc.newMsg();
			for (String sub : m.split("\\+"))
				smc.addSubMsg(sub.replace('~', RiriSep.RS), false);
		}
		// Sent from "model7", the source the ack test expects its reply addressed to.
		_guru.systemMessageBroadcast(new GuruSystemMessage("00000000", "model7", channel, smc));
	}

	private static GuruSystemMessage await(String channel) throws Exception {
		// A 15 s deadline, polling 200 ms at a time; SMs on other channels are taken off the queue
		// and lost.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			GuruSystemMessage sm = _received.poll(200, TimeUnit.MILLISECONDS);
			if (sm != null && sm.getChannelAsString().equals(channel))
				return sm;
		}
		throw new AssertionError("no SM on channel " + channel);
	}

	/** The messages of the SM, '|' between them. */
	private static String msgs(GuruSystemMessage sm) {
		String s = sm.getMessagesAsString();
		assertNotNull(s);
		// FS and GS both become '|', so message and sub-message boundaries read alike, as in
		// "loaded|rows=4".
		return s.replace(RiriSep.FS, '|').replace(RiriSep.GS, '|');
	}

	private static String query(Connection c, String sql) throws Exception {
		// Joins the first column of every row with a comma after each, so "a,b," for two rows and
		// "" for none.
		ResultSet rs = c.createStatement().executeQuery(sql);
		StringBuilder sb = new StringBuilder();
		while (rs.next())
			sb.append(rs.getString(1)).append(',');
		rs.close();
		return sb.toString();
	}
}
