/*
 * Builds and runs the query behind a table whose cells come from database rows that carry their
 * own row and column index values, then stores each result in the shared caches at a position
 * relative to the visible window. setupRlinda computes the visible window through makeDbColnames
 * and makeDbRownames, which record _firstDbCol and _firstDbRow. Those same two fields are then
 * subtracted from each fetched index in both query paths. So setupRlinda must run before results
 * arrive, or the cache offsets will not match the rows and columns that were queried. Results come
 * either through a system-message request and receiver, or through a JDBC fetch whose result
 * columns are located by name.
 */
package ri.core.rtpanel.datatable;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import ri.core.dbase.DbConduit;
import ri.core.dbase.ResultsFetcher;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.guru.sm.SmReceiver;
import ri.core.panel.Emit;
import ri.core.rlinda.Rlinda_Function;

// DbTableModel:[Y]
//                <T ColumnN>
//                #|-------------------------------------------|
//  [Y]           #           .             .             .
//  Row1          #           .             .             .
//  <X column>    #           input---->    widgetValue.  .
//  Row3          #           .             .             .
//                #        |->.             .             .
//  <T column>i   #<row>  td0  td1  td2  td3  td4  ... |  .
//                #|-------------------------------------------|

public class DbTableModel_Y extends DbTableModel_ {

  /**
   * Column name setters store these values; each setter also sets _mQuery to null, so the query
   * object built with the old names is discarded.
   */
  private String  _dbResultColName;
  private String  _dbRowIndexColName;
  private String  _dbColIndexColName;
  private int     _firstDbCol = 0; // first db col being displayed (i.e., in scroller's view);
  /**
   * First db row of the visible window, written by makeDbRownames and subtracted from fetched row
   * indexes.
   */
  private int     _firstDbRow = 0;
  

  // ===============================================================================
  // <<<INSTANCE>>> // constructor and setters

  public DbTableModel_Y( DataTable parent, RowColModel rowColModel) {
    super( parent, rowColModel, "Y" );
    _dbResultColName   = null;
    _dbRowIndexColName = null;
    _dbColIndexColName = null;
  }

  /**
   * Changing any of these three names clears _mQuery together with the stored name.
   */
  public void setDbResultColumn( String name ) { _dbResultColName = name; _mQuery = null; }
  public void setAlignX1       ( String name ) { _dbColIndexColName = name; _mQuery = null; }
  public void setAlignX2       ( String name ) { _dbRowIndexColName = name; _mQuery = null; }


  // ===============================================================================
  // <<<INSTANCE>>> // table model accessories

  public String getColumnName( int col ) { int n=_colNames==null ? 0 : _colNames.length; if ( n == 0 ) return " ";  return _colNames[ col % n ]; }

  public int getColumnCount() { return _displayedColCnt; }
  /**
   * Unlike the column count, the row count is the model's full row count rather than only the
   * displayed rows.
   */
  public int getRowCount   () { return _rowColModel.rowCnt(); }


  // ===============================================================================
  // <<<INSTANCE>>> // Rlinda query and results

  protected void createRlindaQueryObject() {
    super.createRlindaQueryObject();
    // Each call creates fresh visCols and visRows function objects and reassigns the fields that
    // setupRlinda fills in.
    _mQuery.useJoinStyle( 3 );
        _visibleColsFunc = Rlinda_Function.factory( "visCols", "list", null, 0 );
        _visibleRowsFunc = Rlinda_Function.factory( "visRows", "list", null, 0 );
    // The visCols function is added only when the query does not already hold one of that name, so
    // repeated calls do not add duplicates.
    if ( ! _mQuery.hasFunction( "visCols" ) ) _mQuery.addFunction( _visibleColsFunc );
    if ( ! _mQuery.hasFunction( "visRols" ) ) _mQuery.addFunction( _visibleRowsFunc );
  }


  protected void setupRlinda() {
    super.setupRlinda();

    // The column list is built first, and both calls update _firstDbCol and _firstDbRow as a side
    // effect. makeDbColnames returns null when the model has no columns, and that null is passed
    // straight to setOperands.
    String[] colmIds = makeDbColnames();
    _visibleColsFunc.setOperands( colmIds, 0, true );

    String[] rowIds = makeDbRownames();
    _visibleRowsFunc.setOperands( rowIds, 0, true );

    if ( DEBUG_RLINDA && DEBUG_Y ) Emit.out( _tableName + " " + _mQuery.getRlinda( 2, true ) );
  }


  protected void dbQueryUsingSm( long t0 ) {
    String    smDst              = null; // +++ who is master GURU.Systems-Manager?
    String    smSrc              = null; // +++ who am I?
    String    smChannel          = "smChannelName";        // +++ what is channel for db access? check w/ Systems-Manager GURU
    String    smResponseChannel  = "???";    // +++ equiv of ResultsFetcher, map query ID to result ID

    SmContent smContent          = new SmContent( _mQuery.getRlinda( 0, false ), false );

    // Send data query request to Systems-Manager-GURU
    _parentWidget.sendSm( smDst, smSrc, smChannel, smContent );
    // The request is sent before the receiver is registered. Each reply record is read by fixed
    // field positions: 1 is the result, 2 the color, 4 the row index and 6 the column index.
    _parentWidget.registerSmReceiver( smResponseChannel, new SmReceiver() {
      public void receiveGuruSystemMessage( GuruSystemMessage sm ) {
        SmContent smContent = sm.getMessageContent();
        int       n         = smContent.getMsgCnt();

        for ( int i=0; i<n; i++ ) {
          smContent.getSubMsgCntFor( i );
          int     ndx         = i;
          String  dbResult    = smContent.getSubMsgAsStringFrom( ndx, 1 );
          int     dbColNdx    = intFrom( smContent.getSubMsgAsStringFrom( ndx, 6 ), 0 );
          int     dbRowNdx    = intFrom( smContent.getSubMsgAsStringFrom( ndx, 4 ), 0 );
          int     dbRowOffset = _rowColModel.rowMin();

          // Converts stored indexes to window positions. For example, with rowMin 1, _firstDbRow
          // 5, _firstDbCol 3 and a record at row 7, column 4, the record lands at cache cell (1,
          // 1).
          dbRowNdx -= dbRowOffset; // offset row ndx meta by row minimum from row node
          dbColNdx -= _firstDbCol;
          dbRowNdx -= _firstDbRow;

          saveToCache( _cacheResult, dbRowNdx, dbColNdx, dbResult ); // cache is ordered by row,col
          if ( _dbColorColName != null ) {
            String dbColor      = smContent.getSubMsgAsStringFrom( ndx, 2 );
            saveToCache( _cacheColor , dbRowNdx, dbColNdx, dbColor );
            }
        }
      }
    } );
  }


  protected void dbQueryUsingJdbc( long t0 ) {
    String sqlQuery = _mQuery.toSql();
    if ( DEBUG_QUERIES && DEBUG_Y ) Emit.out( _tableName + " SQL=" + sqlQuery );

    File       dbFile    = _parent.getDatabaseFile();
    DbConduit  dbConduit = null;

    try { dbConduit = DbConduit.instance( dbFile ); } catch ( Exception e ) { Emit.out( "Error fetching dbase file in " + _tableName + ": " + e ); }

    if ( (dbConduit != null) && dbConduit.hasConnection() ) {
      if ( DEBUG_RESULTS && DEBUG_Y ) dbConduit.showResultsOfQuery( _tableName, sqlQuery );
      
      dbConduit.queryAndFetchResults( sqlQuery, new ResultsFetcher() {
        public void fetch( ResultSet results ) throws SQLException {
          int     dbRowOffset   = _rowColModel.rowMin();
          // Result column positions are looked up by name in the query; a value of 0 or less means
          // the name was not found. In that case the data defaults to "" and the row and column
          // indexes default to 0.
          int     fetchNdxData  = determineIndexFor( "data",    _mQuery, false );
          int     fetchNdxCols  = determineIndexFor( "viscols", _mQuery, false );
          int     fetchNdxRows  = determineIndexFor( "visrows", _mQuery, false );
          int     fetchNdxColor = determineIndexFor( "color",   _mQuery, false );

          if ( fetchNdxData <= 0 ) Emit.out( _tableName + " Unable to determine results fetch index for 'data' entries" );
          if ( fetchNdxCols <= 0 ) Emit.out( _tableName + " Unable to determine results fetch index for 'column' entries" );
          if ( fetchNdxRows <= 0 ) Emit.out( _tableName + " Unable to determine results fetch index for 'row' entries" );

          if ( DEBUG_QUERIES && DEBUG_Y ) Emit.out( _tableName + " RESULT FETCH INDEXES: data=" + fetchNdxData + ", Col=" + fetchNdxCols + ", Row=" + fetchNdxRows + ", Color=" + fetchNdxColor + "\n" );
          // Any exception while reading a single row is swallowed, so the loop continues with the
          // next record.
          while ( results.next() ) {
            try {
              String dbResult = fetchNdxData  > 0 ? results.getString( fetchNdxData  ) : "";
              int    dbColNdx = fetchNdxCols  > 0 ? results.getInt   ( fetchNdxCols  ) : 0;
              int    dbRowNdx = fetchNdxRows  > 0 ? results.getInt   ( fetchNdxRows  ) : 0;

              dbRowNdx -= dbRowOffset; // offset row ndx meta by row minimum from row node
              dbColNdx -= _firstDbCol;
              // This path adds 1 after removing the window start. For example, with rowMin 1,
              // _firstDbRow 5 and db row 7, the row becomes 7-1-5+1 = 2.
              dbRowNdx  = (dbRowNdx - _firstDbRow) + 1;

              saveToCache( _cacheResult, dbRowNdx, dbColNdx, dbResult ); // cache is ordered by row,col
		            // Color is read only when a color column name is set and its result index was
		            // found.
		            if ( (_dbColorColName != null) && (fetchNdxColor > 0) ) {
	            String dbColor      = results.getString( fetchNdxColor );
                      saveToCache( _cacheColor , dbRowNdx, dbColNdx, dbColor );
              }
            } catch ( Exception e ) {}
          }
        }
        public void fetchException( Exception e ) {
          String mesg = e.getMessage();
          // Errors whose message contains "no such table" are not reported; all other failures are
          // logged with the message.
          if ( mesg.indexOf( "no such table" ) < 0 ) Emit.out( "Unable to fetch Y data because " + mesg );
        }
      } );
			if ( DEBUG_TIMING && DEBUG_Y ) {
          long t1 = System.nanoTime();
        Emit.out( "t" + _tableName + "["+(++fetchIndex)+"]: " + fmtTime(t1-t0) + "mS" );
      }
    }
  }


  // ===============================================================================
  // <<<INSTANCE>>> // data

  protected String[] makeDbRownames() {
    // create names of dbTable row subset -- we guarantee no dbRows outside existing range are queried
    // first determine range constraints of db row & displayedCelltable indexes, then do the array
        int dbRowCnt    = _rowColModel.rowCnt();
        int dbRowMin    = _rowColModel.rowMin();
            // The window starts at the first displayed row, shifted by the model's minimum row.
            // For example, with _firstRowIndex 3 and rowMin 1, _firstDbRow is 3.
            _firstDbRow = _firstRowIndex + (dbRowMin - 1);							// based on pointer to first row
      if  ( _firstDbRow < dbRowMin ) _firstDbRow = dbRowMin; // skip rows < row node minimum
      int   lastDbRow   = _firstDbRow   + _displayedRowCnt - 1;
      if  ( lastDbRow - _firstDbRow + 1 > _displayedRowCnt ) {
            lastDbRow   = dbRowCnt    + dbRowMin;
            _firstDbRow = lastDbRow   - _displayedRowCnt + 1;
        if  (_firstDbRow < dbRowMin ) _firstDbRow = dbRowMin;
      }
      // When the window is taller than the model, it is pulled back to end at rowCnt + rowMin, and
      // its start is clamped to rowMin.
      if  ( lastDbRow - _firstDbRow  + 1 > dbRowCnt ) {
            lastDbRow   = dbRowCnt   + dbRowMin;
            _firstDbRow = lastDbRow  - _displayedRowCnt + 1;
        if ( _firstDbRow < dbRowMin ) _firstDbRow
                          = dbRowMin;
      }

      // The array is sized from the final range rather than from _displayedRowCnt, so clamping can
      // give fewer names than displayed rows.
      String[] dbRowNames = new String[ lastDbRow - _firstDbRow + 1 ];
      int    j        = 0;
      for ( int i=      _firstDbRow;
                i <= lastDbRow; i++, j++ ) dbRowNames[ j ] = Integer.toString( i );
      return dbRowNames;
  }


  protected String[] makeDbColnames() {
    // Create names of dbTable col subset -- we guarantee no dbCols outside existing range are queried
    // first determine range constraints of db col & displayedCelltable indexes, then do the array

          int dbColCnt    = _rowColModel.colCnt();
          if  ( dbColCnt == 0 ) return null;
            int dbColMin    = _rowColModel.colMin();
          // A negative _firstColIndex anchors the window to the last columns. For example, with
          // colCnt 20, colMin 1 and 5 displayed, the first column is 16 and the last is 20.
          // Otherwise the window starts at _firstColIndex + colMin - 1.
          if   ( _firstColIndex < 0 )
                       _firstDbCol = dbColCnt - _displayedColCnt + 1 + (dbColMin - 1);   // db index of first col to be displayed (based on X-pointer to last col, or part thereof)
            else       _firstDbCol = _firstColIndex + (dbColMin - 1);				// ...or based on X-pointer to first col
          if  ( _firstDbCol < dbColMin ) _firstDbCol = dbColMin; // skip cols < col node minimum
          int lastDbCol   = _firstDbCol + _displayedColCnt - 1;
          if  ( lastDbCol-_firstDbCol + 1 > _displayedColCnt ) {
            lastDbCol         = dbColCnt + dbColMin;
            _firstDbCol       = lastDbCol  - _displayedColCnt + 1;
            if ( _firstDbCol < dbColMin ) _firstDbCol  = dbColMin;
          }
          if  ( lastDbCol-_firstDbCol  + 1 > dbColCnt ) {
            lastDbCol         = dbColCnt   + dbColMin;
            _firstDbCol       = lastDbCol  - _displayedColCnt + 1;
            if ( _firstDbCol < dbColMin ) _firstDbCol = dbColMin;
          }

          // Each name is the decimal string of a db column index from _firstDbCol through
          // lastDbCol inclusive.
          String[] dbColNames = new String[ lastDbCol - _firstDbCol + 1 ];
          int    j        = 0;
          for ( int i= _firstDbCol; i <= lastDbCol; i++, j++ ) dbColNames[ j ] = Integer.toString( i );
          return dbColNames;
  }

} // end of DbTableModel_Y class


// ===============================================================================
// ===============================================================================
// ===============================================================================
