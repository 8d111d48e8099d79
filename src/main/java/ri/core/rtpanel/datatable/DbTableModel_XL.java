/*
 * Concrete model for the "L" table: its column count is _displayedColCnt, which starts at 0 until
 * column names are set, and its row count is the row model's rowCnt. The query gets an extra
 * "visRows" list function whose operands are recomputed on every refresh from the visible row
 * window, so scrolling changes the query without rebuilding it. The JDBC path runs the generated
 * SQL through a DbConduit and copies each result row into the caches, taking an optional colour
 * name from the column matched by "col4".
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

/*
         Table model for the "L" table: queries the visible rows
         and caches the results for display
*/
public class DbTableModel_XL extends DbTableModel_ {

  public DbTableModel_XL(DataTable parent, RowColModel rowColModel) {
    super(parent,rowColModel,"L");
    _displayedColCnt=0;
  }


  @Override
  public int getColumnCount() {
    return _displayedColCnt;
  }


  @Override
  public int getRowCount() {
    return _rowColModel.rowCnt();
  }

  
  @Override
  protected void createRlindaQueryObject() {
    super.createRlindaQueryObject();
    _mQuery.useJoinStyle(0);
    // A fresh visRows function is made each time the query is rebuilt and kept in _visibleRowsFunc
    // so that setupRlinda can update its operands.
    _visibleRowsFunc=Rlinda_Function.factory("visRows","list",null,0);
    _mQuery.addFunction(_visibleRowsFunc);
  }


  @Override
  protected void setupRlinda() {
    super.setupRlinda();
    // Runs on every refresh, even with a cached query, because setFirstRowIndex and
    // setDisplayedRowCnt do not mark the query stale.
    _visibleRowsFunc.setOperands(makeDbRownames(),0,true);
    if(getShowRlinda()&& getDebugXL()) {
      Emit.out(_tableName+" "+_mQuery.getRlinda(3,true));
    }
  }
  
  
  @Override
  protected void dbQueryUsingSm(long t0) {
    String smDst=null;
    String smSrc=null;
    String smChannel="smChannelName";
    String smResponseChannel="???";
    SmContent smContent=new SmContent(_mQuery.getRlinda(0,false),false);
    _parentWidget.sendSm(smDst,smSrc,smChannel,smContent);
    _parentWidget.registerSmReceiver(smResponseChannel,new SmReceiver() {
      @Override
      public void receiveGuruSystemMessage(GuruSystemMessage sm) {
        SmContent smContent=sm.getMessageContent();
        int len=smContent.getMsgCnt();
        // Each message row becomes a cache row; display column col is read from sub-message col+1,
        // the colour from sub-message 4, and a failed read caches null.
        for(int row=0; row<len; row++) {
          smContent.getSubMsgCntFor(row);
          String dbColor=null;
          if(_dbColorColName!=null)
            dbColor=smContent.getSubMsgAsStringFrom(row,4);
          int dbColCnt=_rowColModel.colCnt();
          for(int col=0; col<dbColCnt; col++) {
            int cndx=col+1;
            String val=null;
            try {
              val=smContent.getSubMsgAsStringFrom(row,cndx);
            } catch(Exception e) {
              val=null;
            }
            saveToCache(_cacheResult,row,col,val);
            if(dbColor!=null) {
              saveToCache(_cacheColor,row,col,dbColor);
            }
          }
        }
      }
    });
  }
  

  @Override
  protected void dbQueryUsingJdbc(long t0) {
    String sqlQuery=_mQuery.toSql();
    if(getShowQueries()&& getDebugXL())
      Emit.out(_tableName+" SQL="+sqlQuery);
    File dbFile=_parent.getDatabaseFile();
    DbConduit dbConduit=null;
    try {
      dbConduit=DbConduit.instance(dbFile);
    } catch(Exception e) {
      Emit.out("Error fetching dbase file in "+_tableName+": "+e);
    }
    // Without a conduit or connection the caches stay empty after the clear in
    // updateTheDatabaseCache.
    if(dbConduit==null || !dbConduit.hasConnection())
      return;
    if(getShowResults() &&getDebugXL())
      dbConduit.showResultsOfQuery(_tableName,sqlQuery);
    dbConduit.queryAndFetchResults(sqlQuery,new ResultsFetcher() {
      @Override
      public void fetch(ResultSet results) throws SQLException {
        int dbColCnt=_displayedColCnt;
        // A non-exact lookup, so the first find rule name starting with or containing "col4"
        // supplies the colour; it is read only when a colour column is set and the index is
        // positive.
        int fetchNdxColor=determineIndexFor("col4",_mQuery,false);
        if(getShowQueries()&&getDebugXL())
          Emit.out(_tableName+" RESULT FETCH INDEXES: color="+fetchNdxColor+"\n");
        int row=0;
        while(results.next()) {
          String dbColor=null;
          if(_dbColorColName!=null && fetchNdxColor>0)
           dbColor=results.getString(fetchNdxColor);
          for(int col=0; col<dbColCnt; col++) {
            // Result-set columns are 1-based, so display column 0 reads result column 1.
            int cndx=col+1;
            String val=null;
            try {
              val=results.getString(cndx);
            } catch(Exception e) {
              val=null;
            }
            saveToCache(_cacheResult,row,col,val);
            // Every cell of the row gets the same colour-mapping name.
            if(dbColor!=null) {
              saveToCache(_cacheColor,row,col,dbColor);
            }
          }
          row++;
        }
      }

      @Override
      public void fetchException(Exception e) {
        if(e==null)
          return;
        String msg=e.getMessage();
        // "no such table" errors are skipped silently; any other message is printed.
        if(msg.indexOf("no such table")<0)
          Emit.out("Unable to fetch X data because "+msg);
      }
    });
    if(getShowTimings() && getDebugXL()) {
      long t1=System.nanoTime();
      Emit.out("t"+_tableName+"["+(++fetchIndex)+"]: "+fmtTime(t1-t0)+"mS");
    }
  }
  
  
  /*
           the rownames of the visible db rows, as strings

           This computes them from the beginning every time,
           which is only integer computation
  */
  @Override
  protected String[] makeDbRownames() {
    // Window trace: with rowMin 1, rowCnt 100, 10 displayed rows and _firstRowIndex 21, the rows
    // run from 21 to 30 and give the names "21" to "30". When the window is longer than rowCnt,
    // the end moves to rowCnt+rowMin and the start back from it, never below rowMin.
    int dbRowCnt=_rowColModel.rowCnt();
    int dbRowMin=_rowColModel.rowMin();
    int firstDbRow=_firstRowIndex + (dbRowMin-1);
    if(firstDbRow<dbRowMin)
      firstDbRow=dbRowMin;
    int lastDbRow=firstDbRow+_displayedRowCnt-1;
    if(lastDbRow-firstDbRow+1>_displayedRowCnt) {
      lastDbRow=dbRowCnt+dbRowMin;
      firstDbRow=lastDbRow - _displayedRowCnt + 1;
      if(firstDbRow<dbRowMin)
        firstDbRow=dbRowMin;
    }
    if(lastDbRow-firstDbRow+1>dbRowCnt) {
      lastDbRow=dbRowCnt+dbRowMin;
      firstDbRow=lastDbRow - _displayedRowCnt + 1;
      if(firstDbRow<dbRowMin)
        firstDbRow=dbRowMin;
    }
    String[] dbRowNames=new String[lastDbRow - firstDbRow + 1];
    for(int i=firstDbRow, j=0; i<=lastDbRow; i++, j++) {
      dbRowNames[j]=Integer.toString(i);
    }
    return dbRowNames;
  }

} // class DbTableModel_XL
