package ri.core.dbase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import ri.core.panel.Emit;

/**
 * JDBC connection helpers.  The databases of the suite are SQLite files
 * (the xerial driver, org.sqlite.JDBC, with urls of the form jdbc:sqlite:&lt;path&gt;).
 */
public class DbaseUtil {

	// -- CONSTANTS --------------------------------------------------

	public static final String SQLITE_DRIVER = "org.sqlite.JDBC";
	public static final String SQLITE_URL_PREFIX = "jdbc:sqlite:";


	// -- CONSTRUCTORS -----------------------------------------------

	private DbaseUtil() {}


	// -- METHODS ----------------------------------------------------

	/** Connects to the database of the given type and returns the connection.  Only "sqlite" is
	 * supported: dbName is then the path of the database file (created if it does not exist), and
	 * host, option, user and password, which only a database server would need, are not used.
	 * Throws ClassNotFoundException if the JDBC driver is not on the classpath, and SQLException
	 * if the connection fails or the type is not supported.
	 */
	public static Connection doConnectTo(String dbType, String host, boolean option, String dbName,
			String user, String password, boolean verbose) throws SQLException, ClassNotFoundException {
		if (dbType == null || !dbType.equalsIgnoreCase("sqlite"))
			throw new SQLException("Unsupported database type ["+dbType+"]: only sqlite is supported");
		return doConnectToSqlite(dbName, verbose);
	}

	/** Connects to the SQLite database in the file at path and returns the connection.
	 * If verbose output is desired, pass in true.
	 */
	public static Connection doConnectToSqlite(String path, boolean verbose) throws SQLException,
			ClassNotFoundException {
		if (path == null || path.length() == 0)
			throw new SQLException("No SQLite database file given");
		Class.forName(SQLITE_DRIVER);
		String url = SQLITE_URL_PREFIX + path;
		if (verbose) Emit.out("Connecting to "+url);
		Connection connection = DriverManager.getConnection(url);
		if (verbose) Emit.out("Connected to "+url);
		return connection;
	}

}
