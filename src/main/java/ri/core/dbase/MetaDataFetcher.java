package ri.core.dbase;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * Callback for fetchMetaData(); fetch() runs while the conduit's lock is held.
 */
public interface MetaDataFetcher {
	
	/** Method called to fetch the meta data.  Note that any exceptions should
	 * be thrown as well as handled separately
	 */
	public void fetch(DatabaseMetaData metaData) throws SQLException;
	/** Method called after fetch() throws an exception */
	public void fetchException(Exception e);

}
