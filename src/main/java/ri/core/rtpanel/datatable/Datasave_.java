package ri.core.rtpanel.datatable;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import ri.core.dbase.DialogSqliteConnect;

/**
 * Abstract class where we'll drop-in a variety of things we might want to do with our data.
 */
public abstract class Datasave_ {
  protected Connection _sqlConnection = null;

  /**
   * Constructor will connect to the passed in File, and be ready to operate.
   * Note that it opens the connection, and so is responsible for closing it down when operating completes.
   */
  public Datasave_(File ritdbFile)
    throws ClassNotFoundException, SQLException {
    // Subclass constructors therefore throw if the database cannot be opened.
    _sqlConnection = DialogSqliteConnect.doConnectTo(ritdbFile.getAbsolutePath(), false);
  }

  public abstract void saveTo(File outFile) throws Exception;

  /**
   * Can be called more than once; errors while closing are ignored and the connection is dropped.
   */
  public void close() {
    if(_sqlConnection == null){
      return;
    }
    try {
      _sqlConnection.close();
    }
    catch (Exception e) {
    }
    _sqlConnection = null;
  }

}
