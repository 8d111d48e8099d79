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

// DbTableModel:[X<T>]
//                <T ColumnN>
//                #T|-------------------------------------------|
//  [X]           #           .             .             .
//  Row1          #           .             .             .
//  <X column>    #           input---->    widgetValue.  .
//  Row3          #           .             .             .
//                #        |->.             .             .
//  <T column>i   #<row>  td0  td1  td2  td3  td4  ... |  .
//                #|-------------------------------------------|

public class DbTableModel_XT extends DbTableModel_ {

  // ===============================================================================
  // <<<INSTANCE>>> // constructor

  public DbTableModel_XT( DataTable parent, RowColModel rowColModel ) {
    // The "T" tag passed up is what distinguishes this transposed layout from the "Y" model.
    super( parent, rowColModel, "T" );
  }


  // ===============================================================================
  // <<<INSTANCE>>> // table model data access

  public String getColumnName( int col ) { return ""; }

  /**
   * Rows of this view are the db columns named in _colNames; null yields an empty array, never
   * null.
   */
  public String[] getRowNames() { if ( _colNames == null ) return EMPTY_STRING_ARRAY; return _colNames; }

  public int getColumnCount() { return _displayedColCnt; }
  /**
   * Row count follows _colNames, so it stays 0 until column names are set.
   */
  public int getRowCount()    { return (_colNames==null ) ? 0 : _colNames.length; }


  // ===============================================================================
  // <<<INSTANCE>>> // Rlinda query and results

  protected void createRlindaQueryObject() {
    super.createRlindaQueryObject();
    _mQuery.useJoinStyle( 0 );
        // A new function object comes with each query object; setupRlinda fills its operand list
        // afterwards.
        _visibleColsFunc = Rlinda_Function.factory( "visCols", "list", null, 0 );
    _mQuery.addFunction( _visibleColsFunc );
  }


  protected void setupRlinda() {
    super.setupRlinda();

    // Relies on createRlindaQueryObject having assigned _visibleColsFunc. The operands are the
    // window from makeDbRownames, so the query asks only for what is on screen.
    _visibleColsFunc.setOperands( makeDbRownames(), 0, true );

    if ( DEBUG_RLINDA && DEBUG_XT ) Emit.out( _tableName + " " + _mQuery.getRlinda( 3, true ) );
  }


  protected void dbQueryUsingSm( long t0 ) {
    String    smDst              = null; // +++ who is master GURU.Systems-Manager?
    String    smSrc              = null; // +++ who am I?
    String    smChannel          = "smChannelName";        // +++ what is channel for db access? check w/ Systems-Manager GURU
    String    smResponseChannel  = "???";    // +++ equiv of ResultsFetcher, map query ID to result ID

    SmContent smContent          = new SmContent( _mQuery.getRlinda( 0, false ), false );

    // Send data query request to Systems-Manager-GURU
    _parentWidget.sendSm( smDst, smSrc, smChannel, smContent );
    // The receiver is registered after the request goes out; each sub-message i becomes cache row
    // i.
    _parentWidget.registerSmReceiver( smResponseChannel, new SmReceiver() {
      public void receiveGuruSystemMessage( GuruSystemMessage sm ) {
        SmContent smContent = sm.getMessageContent();
        int       n         = smContent.getMsgCnt();

        for ( int i=0; i<n; i++ ) {
          smContent.getSubMsgCntFor( i );
          int     ndx         = i;
          int cndx;
          String  dbColor     = null;

          // Field 4 of a sub-message is read as the color and applied to every cell of that row.
          if ( _dbColorColName != null ) dbColor = smContent.getSubMsgAsStringFrom( ndx, 4 ); // +++ what's the fetch index?
        int       dbColCnt    = getRowCount();
          for ( int col=0; col<dbColCnt; col++ ) {
            String val = null;
            cndx = col + 1; // +++ what to use as fetch index?
            // Cell col is read from field col+1; a failed read leaves null in the cache.
            try { val = smContent.getSubMsgAsStringFrom( ndx, cndx ); } catch ( Exception e ) {}
        saveToCache( _cacheResult, ndx, col, val ); // cache is ordered by row,col
          if ( dbColor != null ) saveToCache( _cacheColor , ndx, col, dbColor );
        }
      }
    } } );
  }


  protected void dbQueryUsingJdbc( long t0 ) {
    String sqlQuery = _mQuery.toSql();
    if ( DEBUG_QUERIES && DEBUG_XT ) Emit.out( _tableName + " SQL=" + sqlQuery );
    
    File       dbFile    = _parent.getDatabaseFile();
    DbConduit  dbConduit = null;

    // Failure to open the database is only printed; the null conduit then skips the query below.
    try { dbConduit = DbConduit.instance( dbFile ); } catch ( Exception e ) { Emit.out( "Error fetching dbase file in " + _tableName + ": " + e ); }

    if ( (dbConduit != null) && dbConduit.hasConnection() ) {
      if ( DEBUG_RESULTS && DEBUG_XT ) dbConduit.showResultsOfQuery( _tableName, sqlQuery );

      dbConduit.queryAndFetchResults( sqlQuery, new ResultsFetcher() {
        public void fetch( ResultSet results ) throws SQLException {
          int     row           = 0;
          int     fetchNdxColor = determineIndexFor( "color", _mQuery, false );

          if ( DEBUG_QUERIES && DEBUG_XT ) Emit.out( _tableName + " RESULT FETCH INDEXES: color=" + fetchNdxColor + "\n" );
          // Each result record fills one row; row counts records from 0.
          while ( results.next() ) {
            String dbColor = null;
            int    cndx;	// column index for results parsing
            // Color is read only when a color column is configured and was found (index > 0); one
            // color covers every cell of the record.
            if ( (_dbColorColName != null) && (fetchNdxColor > 0) ) dbColor = results.getString( fetchNdxColor );
          int       dbColCnt    = getRowCount();
            for ( int col=0; col<dbColCnt; col++ ) {
              String val  = null;
              cndx  = col + 1;	// +++
              // JDBC columns are 1-based, so cell col reads result column col+1; an unreadable
              // value is cached as null.
              try { val  = results.getString( cndx ); } catch ( Exception e ) {}
        // This path stores by (col,row), while the message path stores by (row,col).
        saveToCache( _cacheResult, col, row, val ); // cache is ordered by col,row ???
          if ( dbColor != null ) saveToCache( _cacheColor , col, row, dbColor );
            }
            ++row;
          }
        }
        public void fetchException( Exception e ) {
          String mesg = e.getMessage();
          // Failures mentioning "no such table" stay silent; any other failure is printed.
          if ( mesg.indexOf( "no such table" ) < 0 ) Emit.out( "Unable to fetch X data because " + mesg );
        }
      } );
			// t0 must be a System.nanoTime reading; timing is reported only when a connection
			// existed.
			if ( DEBUG_TIMING && DEBUG_XT ) {
          long t1 = System.nanoTime();
        Emit.out( "t" + _tableName + "["+(++fetchIndex)+"]: " + fmtTime(t1-t0) + "mS" );
      }
    }
  }


  // ===============================================================================
  // <<<INSTANCE>>> // data

  protected String[] makeDbRownames() {
    // create names of dbTable row subset -- we guarantee no dbRows outside existing range are queried
    // first determine range constraints of db col & displayedCelltable indexes, then do the array
    int dbRowCnt    = _rowColModel.colCnt();
    int dbRowOffset = _rowColModel.colMin();
      int firstDbRow;
    // A negative _firstColIndex anchors the window at the last column: count 10, min 1, displayed
    // 4 gives first 7 and names "7".."10". Otherwise first = _firstColIndex + min - 1, so index 3
    // with min 5 gives 7.
    if  ( _firstColIndex < 0 )
           firstDbRow = dbRowCnt - _displayedColCnt + 1 + (dbRowOffset - 1);   // db index of first col to be displayed (based on X-pointer to last col, or part thereof)
    else   firstDbRow = _firstColIndex + (dbRowOffset - 1);				// ...or based on X-pointer to first col
      // Clamping up to the minimum keeps indices below the model range out of the query.
      if  ( firstDbRow < dbRowOffset ) firstDbRow = dbRowOffset; // skip rows < row node minimum
      int lastDbRow   = firstDbRow + _displayedColCnt - 1;
      if  ( lastDbRow - firstDbRow  + 1 > _displayedColCnt) {
        lastDbRow   = dbRowCnt + dbRowOffset;
        firstDbRow  = lastDbRow  - _displayedColCnt + 1;
        if ( firstDbRow < dbRowOffset ) firstDbRow  = dbRowOffset;
      }
      if  ( lastDbRow - firstDbRow  + 1 > dbRowCnt) {
        lastDbRow   = dbRowCnt + dbRowOffset;
        firstDbRow  = lastDbRow  - _displayedColCnt + 1;
        if ( firstDbRow < dbRowOffset ) firstDbRow  = dbRowOffset;
      }

      // Always exactly _displayedColCnt consecutive names starting at firstDbRow; the loop bound
      // does not use lastDbRow.
      String[] dbRowNames = new String[ _displayedColCnt ];
      int    j        = 0;
      for ( int i=      firstDbRow;
                i < firstDbRow + _displayedColCnt;
                i++, j++ ) dbRowNames[ j ] = Integer.toString( i );
      return dbRowNames;
  }

} // end of DbTableModel_XT class


// ===============================================================================
// ===============================================================================
// ===============================================================================
