package ri.core.dbase;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import ri.core.panel.Emit;
import ri.core.panel.RiMessageDialog;

/**
 * Simplified database access, one instance per database name.
 * Access to the database is serialized with a Semaphore.
 * 
 */
public class DbConduit {
	
	// -- CONSTANTS --------------------------------------------------

	private static final int ACQUIRE_TIMEOUT = 500;

	/** If true, use db lock (semaphores) */
	private static final boolean USING_DB_LOCK = true;
	

	// -- FIELDS -----------------------------------------------------

	/** Database map, keyed by their names, i.e. name of their file */
	private static HashMap<String,DbConduit> _instances = new HashMap<String,DbConduit>();;

	/** Semaphore, when held, prevents db action until released */
	private Semaphore _semaphore = new Semaphore(1);
	
	/** Statistics monitoring */
	private int semTimeoutCntr = 0, semInterruptedCntr = 0, _watchdogCntr = 0;

	/** The current connection, or null if none established */
	protected Connection _sqlConnection = null;
	
	/** Name of the current database (null if no connection) */
	protected String _dbName = null;
	
	/** Required to support Batched Statements */
	private Statement _batchstatement = null;
	private boolean _createdBatch = false;
	
	
	
	// -- CONSTRUCTORS -----------------------------------------------

	/** Constructor */
	private DbConduit(File dbFile) throws SQLException, ClassNotFoundException {
		// Establish initial connection
		openOn(dbFile);
	}

	
	// -- METHODS ----------------------------------------------------
	
	/** Return an instance of this class, creating and opening the instance
	 * if it does not already exist */
	public static DbConduit instance(File dbFile) throws SQLException, ClassNotFoundException {
		// A null file yields null rather than an exception; only the file's name, not its
		// directory, is used as the key, so two files with the same name share one instance.
		String dbName = dbFile == null ? null : dbFile.getName();
		if (dbName == null) return null;
		DbConduit d = _instances.get(dbName);
		if (d != null) return d;
		// The constructor opens the connection; if that throws, nothing is added to the map.
		d = new DbConduit(dbFile);
		_instances.put(dbName, d);
		return d;
	}

	/** Return an instance of this class for the named database, opening it
	 * if it is not already open.  Returns null if that fails.
	 */
	public static DbConduit instance(String dbName) {
		// Any failure to open, including a null name (which makes the File constructor throw), is
		// reported as a null return.
		DbConduit dbConduit = _instances.get(dbName); 
		// Already open?
		try {
			if (dbConduit != null) return dbConduit;
			// No; well, then, open it.
			return instance(new File(dbName));
		}
		catch (Exception e) { return null; }
	}
	
	// -- Instance data methods

	/** Get the lock ... blocks until it can acquire.  A watchdog forces the release
	 * of the lock after repeated timeouts.
	 */
	private void getDbLock(boolean verbose) {
		if (!USING_DB_LOCK) return;
		while (true) {
			try {
				// Reset on every outer pass, so an interrupt also restarts the watchdog count.
				_watchdogCntr = 0;
				while (!_semaphore.tryAcquire(ACQUIRE_TIMEOUT,TimeUnit.MILLISECONDS)) {
					semTimeoutCntr++;
					if (verbose) Emit.out("Timed out acquiring dbase semaphore (#"+semTimeoutCntr+")");
					++_watchdogCntr;
					// Reached after 26 consecutive 500 ms timeouts, about 13 s; permits are then
					// forced up to one and the acquire is retried.
					if (_watchdogCntr > 25) {
						Emit.out("WARNING: Watchdog had to release "+_semaphore.availablePermits()+" permits.");
						while (_semaphore.availablePermits() <= 0) _semaphore.release();
					}
				}
				break;
			}
			catch (java.lang.InterruptedException e) {
				semInterruptedCntr++;
				if (verbose) Emit.out("Note: Interrupted while trying to acquire the database "+
	                  "semaphore (#"+semInterruptedCntr+".");
			}
		}
	}

	/** Release the lock, to allow another thread to use the database */
	private void releaseDbLock() {
		if (!USING_DB_LOCK) return;
		int cntr=0;
		// Tops the permit count up to one instead of releasing blindly, so a call that finds a
		// permit already free adds none and the count normally stays at most one.
		while (_semaphore.availablePermits() == 0) {
			_semaphore.release();
			cntr++;
		}
		if (cntr > 1) Emit.out("WARNING: Had to release "+cntr+" database locks");
	}

	/** Make a connection to the specified database.  Throws exception if the connection attempt fails,
	 * or if the driver class not found.
	 */
	private void openOn(File dbFile) throws SQLException, ClassNotFoundException {
		String dbName = dbFile == null ? null : dbFile.getName();
		// Always close an existing connection first
		closeup();
		// Now start trying to open the new one
		try {
			// The semaphore is not reentrant, so closeup() above must have released its hold
			// before this acquire.
			getDbLock(true);
			_sqlConnection = DbaseUtil.doConnectTo("sqlite", null, false, dbFile.getAbsolutePath(),
					null, null, false);
			_dbName = dbName;
		}
		catch (SQLException e) {
			// This runs while the lock is held; it does not block because closeup() at the top
			// already set _sqlConnection to null, so this call returns before taking the lock.
			closeup();
			throw e;
		}
		catch (ClassNotFoundException e) {
			closeup();
			throw e; 
		}
		finally {
			releaseDbLock();
		}
		// Drop out if connection failed
		if (_sqlConnection == null) {
			throw new SQLException("SmDatabase Error: Unable to establish a database connection");
		}
	}

	/** Close the connection if it's not already closed. */
	public void closeup() {
		if (_sqlConnection == null) {
			_dbName = null;
			_batchstatement = null;
			_createdBatch = false;
			return;
		}
		try {
			getDbLock(true);
			// Close failures are ignored so the state below is reset regardless.
			try { _sqlConnection.close(); } catch (Exception e) { }
			_sqlConnection = null;
			// Note the following important step!
			_instances.remove(_dbName);
			_dbName = null;
			_batchstatement = null;
			_createdBatch = false;
		}
		finally {
			releaseDbLock();
		}
	}

	/** Return flag if database is connected */
	public boolean hasConnection() {
		if (_sqlConnection!=null) return true;
		return false;
	}
	
	public String getDbName() { return _dbName; }

	
	
	// -- Database queries

	/** Perform the query.  The fetcher class will execute once the ResultSet is available */
	public void queryAndFetchResults(String sqlQuery, ResultsFetcher resultsFetcher) {
		ResultSet results = null;
		Statement statement = null;
		try {
			try {
				getDbLock(true);
				statement = _sqlConnection.createStatement();
				results = statement.executeQuery(sqlQuery);
				// The fetcher runs with the lock held, so it must not call back into this conduit;
				// that call would wait until the watchdog forces a release.
				resultsFetcher.fetch(results);
			}
			finally {
				releaseDbLock();
			}
		} catch (Exception e) {
			// The lock is already released when the fetcher hears of the failure.
			resultsFetcher.fetchException(e);
		} catch (java.lang.Error e) {
			Emit.out("!!!SmDbHandler java.lang.Error!!!:"+e);
			e.printStackTrace();
			new RiMessageDialog(null, "ERROR", "java.lang.Error from SmDbHandler:\n"+e, -1, false);
		} finally {
			try {
				getDbLock(true);
				// Either reference may still be null if the query failed; the resulting exception
				// is swallowed.
				try { results.close(); } catch (Exception e) { }
				try { statement.close(); } catch (Exception e) { }
			}
			finally {
				releaseDbLock();
			}
		}
	}

	/** Fetch the meta data for the current connection */
	public void fetchMetaData(MetaDataFetcher fetcher) throws SQLException {
		try {
			try {
				getDbLock(true);
				// Every exception, including SQLException, goes to the fetcher rather than to the
				// caller.
				fetcher.fetch(_sqlConnection.getMetaData());
			}
			finally {
				releaseDbLock();
			}
		}
		catch (Exception e) { fetcher.fetchException(e); }
	}
	
	/** Execute the statement */
	public boolean execute(String sql) throws SQLException {
		Statement statement = null;
		try {
			getDbLock(true);
			statement = _sqlConnection.createStatement();
			return statement.execute(sql);
		}
		finally {
			// The statement is null if createStatement() failed; that is absorbed here.
			try { statement.close(); } catch (Exception e) { }
			releaseDbLock();
		}
	}

	public int executeUpdate(String sql) throws SQLException {
		Statement statement = null;
		try {
			getDbLock(true);
			statement = _sqlConnection.createStatement();
			return statement.executeUpdate(sql);
		}
		finally {
			try { statement.close(); } catch (Exception e) { }
			releaseDbLock();
		}
	}

	/** Execute any command previously built-up by the addBatch() method */
	public int[] executeBatch() throws SQLException {
		try {
			getDbLock(true);
			// Requires a prior addBatch(); until then _batchstatement is null.
			return _batchstatement.executeBatch();
		}
		finally {
			releaseDbLock();
		}
	}

	/** Add given command to any commands previously added to the current batch */
	public void addBatch(String sql) throws SQLException {
		try {
			getDbLock(true);
			// The batch statement is created lazily on the first add after construction,
			// clearBatch() or closeup().
			if (!_createdBatch) {
				_batchstatement = _sqlConnection.createStatement();
				_createdBatch=true;
			}
			_batchstatement.addBatch(sql);
		}
		finally {
			releaseDbLock();
		}
	}
	
	/** Clear the current commands in the working batch and close its statement */
	public void clearBatch() throws SQLException {
		try {
			getDbLock(true);
			_batchstatement.clearBatch();
		}
		finally {
			// Closed and flagged as gone even if clearBatch() threw, so the next addBatch() starts
			// a new statement.
			try { _batchstatement.close(); } catch (Exception e) { }
			_createdBatch=false;
			releaseDbLock();
		}
	}
	
	/** Cause changes to be made permanent (i.e. writes to disk) */
	public void commit() throws SQLException {
		try {
			getDbLock(true);
			_sqlConnection.commit();
		}
		finally {
			releaseDbLock();
		}
	}
	
	/** Set auto-commit value.  true means that changes are written immediately
	 * to disk, with each issued SQL command. */			
	public void setAutoCommit(boolean b) throws SQLException {
		try {
			getDbLock(true);
			_sqlConnection.setAutoCommit(b);
		}
		finally {
			releaseDbLock();
		}
	}
	
	/** Sends results of query to 	Emit.out */
	public void showResultsOfQuery(String msg, String sqlQuery) {
		StringBuffer toEmit = new StringBuffer();
		toEmit.append("--------------------------------\n");
		if (msg != null) toEmit.append(msg);
		toEmit.append(" Query: ["+sqlQuery+"]:\n");
		ResultSet resultSet = null;
		Statement statement = null;
		try {
			try {
				getDbLock(true);
				// Create a statement executeQuery() can be submitted on
				statement = _sqlConnection.createStatement();
				//  Submit the query.  An executeUpdate(query) doesn't work for queries
				// that "return" results.  Rather this method works for them, but
				// it returns an object that contains the query results.
				resultSet = statement.executeQuery(sqlQuery);
				ResultSetMetaData rsmd = resultSet.getMetaData();
				// Fetch the column count from metadata
				int colCnt = rsmd.getColumnCount();
				toEmit.append("-->"+colCnt+" columns:");
				// Print their names
				for (int i=1; i<=colCnt; ++i) {
					toEmit.append("\t"+rsmd.getColumnName(i));
				}
				toEmit.append("\n");
	 			while (resultSet.next()) {
					for (int i=1; i<=colCnt; ++i)
						toEmit.append("\t"+resultSet.getString(i));
	  	  	  toEmit.append("\n");
				}
			}
			finally {
				releaseDbLock();
			}
			toEmit.append("--------------------------------\n");
			Emit.out(toEmit.toString());
		}
		catch (SQLException e) {
			// Only SQLException is logged here; other exceptions propagate after the finally block
			// below.
			Emit.out("Error in "+DbaseUtil.class.getName()+".showResultsOfQuery(): Unable "+
			"to perform query ["+sqlQuery+"] because: "+e);
			e.printStackTrace();
		}
		finally {
			try { 
				getDbLock(true);
				resultSet.close(); 
				try { statement.close(); } catch (Exception e) { }
			}
			catch (Exception e) { }
			finally {
				releaseDbLock();
			}
		}
	}

	
	
	// -- TESTING ----------------------------------------------------
	
	private static int retCntr = 0;
	/**
	 * Holds the lock for iters x 2 x mSec of sleep, e.g. 10 x 2 x 4 = 80 ms, so each bracketed
	 * group should contain one label only if locking works.
	 */
	public void doTest(char lbl, int iters, int mSec) {
		try {
			getDbLock(true);
			System.out.print("[");
			for (int i=0; i<iters; ++i) {
				try { Thread.sleep(mSec); } catch (Exception e) {}
				System.out.print(lbl);
				try { Thread.sleep(mSec); } catch (Exception e) {}
			}
		}
		finally {
			System.out.print("]");
			// Starts a new line after every tenth group, counted across all threads.
			if (++retCntr%10 == 0) System.out.println();
			releaseDbLock();
			// Brief pause after releasing so another waiting thread can take the lock.
			try { Thread.sleep(1); } catch (Exception e) {}
		}
	}
	
	
	public static void main(String[] args) {
		// Three threads contend for the same conduit to exercise the lock.
		final DbConduit dbConduit = DbConduit.instance("aaa");
		final int mSec = 4;
		
		new Thread() {
			public void run() {
				for (char ch='A'; ch<='Z'; ++ch) dbConduit.doTest(ch, 10, mSec);
			}
		}.start();
		
		new Thread() {
			public void run() {
				for (char ch='a'; ch<='z'; ++ch) dbConduit.doTest(ch, 10, mSec);
			}
		}.start();

		new Thread() {
			public void run() {
				for (char ch='0'; ch<='9'; ++ch) dbConduit.doTest(ch, 10, mSec);
			}
		}.start();

	}
	
}
