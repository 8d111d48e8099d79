package ri.core.guru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import guru.server.GuruServer;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;

/**
 * The query rules the SimpleEditFrame jobs rest on, against the guru stand-in started in-process.
 */
public class QueryRulesTest {

	private static GuruServer _server;
	private static GuruMgr _guru;

	@BeforeClass
	public static void startGuru() throws Exception {
		// Port 0 lets the system pick a free port; getPort gives the one actually bound.
		_server = GuruServer.start(0);
		_guru = GuruAccess.instance("127.0.0.1", Integer.toString(_server.getPort()));
		// save returns the chain id; passing it as RevisionOf makes version 2 a revision of
		// version 1, while b starts its own chain.
		String rid = save("ri.test.Set=Q,ri.sys.Title=a,ri.sys.Version=1", "a1", null);
		save("ri.test.Set=Q,ri.sys.Title=a,ri.sys.Version=2", "a2", rid);
		save("ri.test.Set=Q,ri.sys.Title=b,ri.sys.Version=10", "b1", null);
	}

	@AfterClass
	public static void stopGuru() {
		GuruAccess.close(_guru.getIpAndPortAsString());
		_server.stop();
	}

	private static String save(String csvKeys, String content, String rid) throws GuruException {
		KeyValMap keys = new KeyValMap(new QuickList(csvKeys));
		if (rid != null)
			keys.put("ri.sys.RevisionOf", rid);
		// The RevisionOf read back is the id the next revision of this chain must carry.
		return new KeyValMap(_guru.objSave(keys, content.getBytes())).getValFor("ri.sys.RevisionOf");
	}

	private static List versions(String query, int count) throws GuruException {
		return _guru.keyRangeQuery(new Query(query, count), new QuickList("ri.sys.Version")).getListFor("ri.sys.Version", true);
	}

	/** -1 keeps the last revision of each chain, 0 gives every revision, N at most N; a retrieve gives the newest. */
	@Test
	public void lastRevisionAllRevisionsAndLimit() throws Exception {
		// The expected lists are in text order ("10" before "2"), not insertion or numeric order.
		assertEquals("[10, 2]", versions("ri.test.Set=Q", -1).toString());
		assertEquals("[1, 10, 2]", versions("ri.test.Set=Q", 0).toString());
		assertEquals(1, _guru.keyValuesQuery(new Query("ri.test.Set=Q", 1), new QuickList("ri.sys.Cid")).size());
		assertEquals("a2", new String(_guru.objRetrieve(new Query("ri.test.Set=Q,ri.sys.Title=a"))));
		assertNull(_guru.objRetrieve(new Query("ri.test.Set=none")));
	}

	/** !k=v, k<=v and k>=v (numbers compare as numbers), RS alternatives and k= (has key). */
	@Test
	public void negationRangesAlternativesAndHasKey() throws Exception {
		assertEquals("[1, 10]", versions("ri.test.Set=Q,!ri.sys.Version=2", 0).toString());
		// 10 is left out, so the comparison is numeric; as text, "10" <= "2" would hold.
		assertEquals("[1, 2]", versions("ri.test.Set=Q,ri.sys.Version<=2", 0).toString());
		assertEquals("[10, 2]", versions("ri.test.Set=Q,ri.sys.Version>=2", 0).toString());
		assertEquals("[1, 10]", versions("ri.test.Set=Q,ri.sys.Version=1\u001eri.sys.Title=b", 0).toString());
		// An empty value matches every object that has the key, whatever its value.
		assertEquals(3, versions("ri.sys.Version=", 0).size());
	}

	/** A guru that can't be reached gives a GuruException (or null from the quiet form). */
	@Test
	public void failedConnectionGivesGuruException() throws Exception {
		// A port just bound and closed is free, so nothing should be listening when the connect is
		// tried.
		ServerSocket ss = new ServerSocket(0);
		String port = Integer.toString(ss.getLocalPort());
		ss.close();
		try {
			GuruAccess.instance("127.0.0.1", port);
			fail("connected to a closed port");
		} catch (GuruException e) {
			// expected
		}
		// The false form returns null instead of throwing.
		assertNull(GuruAccess.instance("127.0.0.1", port, false));
	}
}
