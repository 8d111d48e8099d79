package ri.core.dbase;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * User implementation for fetching the results
 *
 */
public interface ResultsFetcher {

	/** Method called to fetch the results from the result set on the db connection.
	 * Note that any exceptions should be thrown as well as handled separately
	 */
	public void fetch(ResultSet resultSet) throws SQLException;
	/** Method called after fetch() throws an exception */
	public void fetchException(Exception e);
	
}
