/*
 * Checks that DbConduit.instance makes a working SQLite database from a path with no file: a table
 * is created, a row is inserted and read back through a ResultsFetcher, and the file then has
 * content.
 */
package ri.core.dbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/**
 * DbConduit opens its SQLite file through DbaseUtil: a temp file becomes a working database.
 */
public class DbaseUtilTest {

	@Test
	public void dbConduitConnectsToSqliteFile() throws Exception {
		File f = File.createTempFile("td_dbaseutil", ".sqlite");
		// Deleting the new temp file leaves only the path, so the database file must be made by
		// DbConduit.
		f.delete();
		f.deleteOnExit();
		DbConduit db = DbConduit.instance(f);
		try {
			assertTrue(db.hasConnection());
			db.execute("create table narrow(entityId, indexId, name, value, value2)");
			db.executeUpdate("insert into narrow values(1, 0, 'TEST_ORDER', '7', null)");
			final String[] got = new String[1];
			db.queryAndFetchResults("select value from narrow where name='TEST_ORDER'", new ResultsFetcher() {
				public void fetch(ResultSet rs) throws SQLException { if (rs.next()) got[0] = rs.getString(1); }
				public void fetchException(Exception e) { throw new AssertionError(e); }
			});
			assertEquals("7", got[0]);
			assertTrue(f.length() > 0);
		}
		finally {
			db.closeup();
		}
	}

}
