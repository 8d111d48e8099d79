package ri.core.rtpanel.datatable;

import java.sql.ResultSet;
import java.sql.SQLException;

import ri.core.dbase.ResultsFetcher;

// ResultsFetcher class for getting the integer result of an SQL query.

class Rf implements ResultsFetcher {
  private int  result;

  /**
   * The default stands until a first record is read.
   */
  public Rf( int defaultValue ) { result = defaultValue; }

  public int  getResult()                { return result; }

  public void fetch( ResultSet results ) throws SQLException {
    // Only column 1 of the first record is used; later records are ignored.
    if ( results.next() ) { // only the first record is read
      result = results.getInt( 1 );
    }
  }
  /**
   * Failures are ignored, so getResult then returns the default.
   */
  public void fetchException( Exception e ) {}
} // end of Rf class


// ===============================================================================
// ===============================================================================
// ===============================================================================
