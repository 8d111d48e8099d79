/*
 * Exports the data table as a CSV file. It loads a stored query definition from the database, runs
 * three queries, and fills matrices for the top headers, the left headers and the data cells. It
 * then writes the top header lines, followed by one line per data row with that row's left header
 * cells in front. saveTo fixes the order of calls: initializeRlinda builds the queries and the
 * visible row and column list functions, and the query methods load the RowColModel ranges into
 * those functions before each query is turned into SQL. Per-cell read errors are counted, and only
 * a new message text is printed again.
 */
package ri.core.rtpanel.datatable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.rlinda.MakeQuery;
import ri.core.rlinda.Rlinda_Function;
import ri.core.rtpanel.viewer.AppEntry;
import ri.core.rtpanel.viewer.AppFromDbase;
import ri.core.rtpanel.viewer.AvailableAppsDialog;

public class Datasave_Csv extends Datasave_
{
   private RowColModel _rowColModel;

   /**
    * Data cells indexed [row][col], filled by position from the visrows and viscols results. Row 0
    * is left for column headers, so it stays empty unless a result lands there.
    */
   private ArrayList<ArrayList<String>> _data = new ArrayList<ArrayList<String>>();
   /**
    * One entry per left-header query result row, holding that row's column values in order. These
    * rows are matched in turn to the non-empty data rows.
    */
   private ArrayList<ArrayList<String>> _lHeader = new ArrayList<ArrayList<String>>();
   /**
    * One entry per top-header query result row. emitTopHeader transposes these, so each result row
    * becomes one CSV column.
    */
   private ArrayList<ArrayList<String>> _tHeader = new ArrayList<ArrayList<String>>();

   /**
    * Built by initializeRlinda on each save. If no definition is found they stay null, and the
    * query methods then skip that part.
    */
   private MakeQuery _makeQueryY = null;
   private MakeQuery _makeQueryT = null;
   private MakeQuery _makeQueryL = null;

   /**
    * The text of the last error that was printed, used by showError to suppress repeats.
    */
   private String _errMsg = null;
   private int _errCnt = 0;

   /**
    * List functions shared by the queries. The column list is registered on the Y and T queries,
    * the row list on Y only. Their operands are reset from the RowColModel before each query runs.
    */
   private Rlinda_Function _visibleColsFunc = null;
   private Rlinda_Function _visibleRowsFunc = null;

   /**
    * Static, so it applies to every instance. It picks the stored app entry by description,
    * ignoring case.
    */
   private static String _viewDescription = "default csv view";

   /**
    * The RowColModel supplies the visible row and column ranges, and through its parent DataTable
    * the title arrays for the header.
    */
   public Datasave_Csv(File ritdbFile, RowColModel rowColModel) throws ClassNotFoundException, SQLException
   {
      super(ritdbFile);
      _rowColModel = rowColModel;
   }

   /**
    * Affects every later save in this JVM, not just one instance.
    */
   public static void setCsvViewDescription(String descrip)
   {
      _viewDescription = descrip;
   }

   /**
    * Queries must run before writing, because the column count of the left header is taken from
    * the loaded rows. For a left entry ["Vdd","V"] and cells [1.2, null], the line is
    * "Vdd","V",1.2, with left cells quoted and data cells written raw.
    */
   public void saveTo(File saveFile) throws java.io.IOException, SQLException
   {
      initializeRlinda(_sqlConnection);
      dbQuery_Header(_makeQueryT, _tHeader);
      dbQuery_Header(_makeQueryL, _lHeader);
      dbQuery_Data();

      BufferedWriter dout = null;
      try
      {
         dout = new BufferedWriter(new FileWriter(saveFile));
         // Widest left-header row; every data line gets this many left cells, so data columns line
         // up under the top headers.
         int lheaderCnt = getMaxWidthFor(_lHeader);
         emitTopHeader(dout, lheaderCnt);

         // now emit the rows & columns
         System.out.println(">number of data rows=" + _data.size() +
                          ", columns=" + lheaderCnt);
         // Advances only when a data row has at least one cell, so an empty row such as row 0 does
         // not use up a left header.
         Iterator<ArrayList<String>> lheaderIter = _lHeader.iterator();
         for (ArrayList<String> list : _data)
         {
            boolean firstCol = true;
            for (String val : list)
            {
               if (firstCol)
               {
                  firstCol = false;

                  ArrayList<String> lentry = null;
                  if (lheaderIter.hasNext())
                  {
                     lentry = lheaderIter.next();
                     if (lentry.size() > lheaderCnt)
                     {
                        lheaderCnt = lentry.size();
                     }
                  }
                  // Once the left headers run out, the padding below turns this into lheaderCnt
                  // empty quoted cells.
                  if (lentry == null)
                     lentry = new ArrayList<String>();

                  while (lentry.size() < lheaderCnt)
                  {
                     lentry.add("");
                  }

                  boolean first = true;
                  for (String s : lentry)
                  {
                     if (first) first = false;
                     else dout.write(",");

                     // Null gaps left by saveDataTo are written as empty, unquoted cells.
                     if (s != null)
                     {
                        dout.write("\"");
                        dout.write(s);
                        dout.write("\"");
                     }
                  }
               }

               dout.write(",");
               if (val != null)
               {
                  dout.write(val);
               }
            }

            dout.newLine();
         }
      }
      finally
      {
         try
         {
            dout.close();
         }
         catch (Exception e0)
         {
         }
      }
   }

   /**
    * Builds each header line from lheaderCnt-1 left cells, then one quoted top value per
    * top-header row. Example: lheaderCnt 3 and left titles [Name, Units] give Name,Units,,"E1",...
    * The extra empty cell matches the third left column, so E1 sits above the first data value. If
    * the titles cannot be fetched, the error is printed and the left cells stay blank.
    */
   private void emitTopHeader(BufferedWriter dout, int lheaderCnt) throws java.io.IOException
   {
      String[] leftTitles = null;
      String[] topTitles = null;
      String[] yTitles = null;
      try
      {
         DataTable dataTable = _rowColModel.getParentDataTable();
         DbTableModel_XL modelXL = dataTable.getDbTableModelXL();
         DbTableModel_XT modelXT = dataTable.getDbTableModelXT();
         DbTableModel_Y  modelY = dataTable.getDbTableModelY();
         leftTitles = modelXL.getColNames();
         topTitles = modelXT.getRowNames();
         yTitles = modelY.getColNames();
      }
      catch (Exception e)
      {
         System.out.println("Error fetching the CSV titles: " + e);
      }

      int leftTitleslen = leftTitles == null ? 0 : leftTitles.length;
      int topTitleslen = topTitles == null ? 0 : topTitles.length;
      int yTitleslen = yTitles == null ? 0 : yTitles.length;

      // the first header row starts with the left titles, one per left-header column
      StringBuilder sbHorizTitle = new StringBuilder("");
      // Only the first header line carries the left titles. Later lines get bare commas in their
      // place.
      for (int i = 0; i < lheaderCnt-1; ++i)
      {
         if (leftTitleslen > i)
         {
            sbHorizTitle.append(leftTitles[i]).append(",");
         }
         else
            sbHorizTitle.append(","); // easy way to make sure there are enuf columns
      }
      // emit headers if there are any...
      int whichRow = 0;
      boolean done = false;
      // With no top-header rows, nothing is written, not even the left titles.
      if (_tHeader == null || _tHeader.size() == 0) // no column headers at all
      {
         done = true;
      }
      // Line whichRow takes element whichRow from each top-header row. The loop stops on the first
      // pass where any row is too short, and that partly built line is discarded.
      while (!done)
      {
         for (ArrayList<String> list : _tHeader)
         {
            if (whichRow >= list.size())
            { // this list has run out of entries - finish after this pass
               done = true;
            }
            else
            {
               sbHorizTitle.append(",");
               if (list != null && list.size() > 0)
               {
                  sbHorizTitle.append("\"");
                  sbHorizTitle.append(list.get(whichRow));
                  sbHorizTitle.append("\"");
               }
            }
         }

         if (!done)
         {
            dout.write(sbHorizTitle.toString());
            dout.newLine();
            ++whichRow;
            sbHorizTitle.setLength(0);
            for (int i = 0; i < lheaderCnt-1; ++i) sbHorizTitle.append(",");
         }
      } // read columns until done
   }

   /**
    * Returns 0 for an empty list.
    */
   private int getMaxWidthFor(ArrayList<ArrayList<String>> list)
   {
      int maxWid = 0;
      for (Iterator<ArrayList<String>> iter = list.iterator(); iter.hasNext(); /* empty */)
      {
         ArrayList<String> entry = (ArrayList<String>) iter.next();
         if (entry.size() > maxWid)
         {
            maxWid = entry.size();
         }
      }
      return maxWid;
   }

   /**
    * Counts every call but prints only when the message text differs from the previous one. A run
    * of identical failures on many cells prints once; alternating messages each print.
    */
   private void showError(String source, Exception e)
   {
      ++_errCnt;
      String newMsg = e.toString();
      boolean printIt = true;
      if (_errMsg == null) _errMsg = newMsg;
      else
      {
         if (_errMsg.equals(newMsg))
         {
            printIt = false;
         }
         else
         {
            _errMsg = newMsg;
         }
      }
      if (printIt)
      {
         Emit.out("Error in Datasave_Csv " + source + ": " + e);
      }
   }

   /**
    * Returns the first column of the first result row. It returns defaultValue when there is no
    * row or when anything throws. The statement is left open for the caller; failures while
    * closing the result set are ignored.
    */
   public static int getIntValForQuery(Statement sqlStatement, String sqlQuery, int defaultValue)
   {
      ResultSet results = null;
      try
      {
         results = sqlStatement.executeQuery(sqlQuery);
         if (results.next())
         {
            return results.getInt(1);
         }
         return defaultValue;
      }
      catch (Exception e)
      {
      }
      finally
      {
         try
         {
            results.close();
         }
         catch (Exception e0)
         {
         }
      }
      return defaultValue;
   }

   /**
    * A null list is ignored; otherwise each row is emptied and then the outer list.
    */
   private void clearList(ArrayList<ArrayList<String>> list)
   {
      if (list == null) return;
      final int len = list.size();
      for (int i = 0; i < len; ++i)
      {
         ArrayList<String> e = (ArrayList<String>) list.get(i);
         e.clear();
      }
      list.clear();
   }

   /**
    * Returns null for an index out of range or a null row.
    */
   private String getResultData(int rowNdx, int colNdx)
   {
      final int rowLen = _data.size();
      if (rowNdx < rowLen && rowNdx >= 0)
      {
         ArrayList<String> rowList = (ArrayList<String>) _data.get(rowNdx);
         final int colLen = rowList == null ? 0 : rowList.size();
         if (colNdx < colLen && colNdx >= 0)
         {
            return (String) rowList.get(colNdx);
         }
      }
      return null;
   }

   /**
    * Grows rows with empty lists and columns with nulls. Example: saving (2,1,"x") into an empty
    * list gives [[],[],[null,"x"]]. A negative index drops the value silently, and a repeated
    * index overwrites the earlier value.
    */
   private void saveDataTo(ArrayList<ArrayList<String>> list, int rowNdx, int colNdx, String val)
   {
      // save a value in the list. Assume lists are tightly compacted, rows and columns added as needed
      if (rowNdx < 0 || colNdx < 0) return;

      // make sure there's enuf rows to hold the results
      while (rowNdx >= list.size())
      {
         list.add(new ArrayList<String>());
      }
      ArrayList rowList = list.get(rowNdx);
      // make sure there's enuf cols in the row list to hold the results
      while (colNdx >= rowList.size())
      {
         rowList.add(null);
      }

      // now store the new entry
      rowList.set(colNdx, val);
   }

   // ============================================================================
   // Build the visible column/row id lists from the RowColModel
   // ============================================================================
   private String[] makeDbColnames()
   {
      // Ids run from colMin to colMin+colCnt inclusive. Example: colMin 5 and colCnt 3 give
      // "5","6","7","8".
      int dbColCnt = _rowColModel.colCnt();
      int dbColMin = _rowColModel.colMin();
      int firstDbCol = dbColMin;
      int lastDbCol = dbColCnt + dbColMin;

      String [] dbColNames = new String [ lastDbCol - firstDbCol  + 1 ];

      for ( int i = firstDbCol, j = 0 ; i <= lastDbCol ; i++, j++ )
      {
         dbColNames [ j ] = Integer.toString( i );
      }

      return dbColNames;
   }

   /**
    * Same inclusive range as the column ids. Example: rowMin 1 and rowCnt 2 give "1","2","3".
    */
   private String[] makeDbRownames()
   {
      int dbRowCnt = _rowColModel.rowCnt();
      int dbRowMin = _rowColModel.rowMin();
      int _firstDbRow = dbRowMin;
      int lastDbRow  = dbRowCnt + dbRowMin;

      String [] dbRowNames = new String [ lastDbRow - _firstDbRow + 1 ];

      for ( int i = _firstDbRow, j = 0 ; i <= lastDbRow ; i++, j++ )
      {
         dbRowNames [ j ] = Integer.toString( i );
      }

      return dbRowNames;
   }
   // ============================================================================

   private void dbQuery_Header(MakeQuery makeQuery, ArrayList<ArrayList<String>> list) throws java.sql.SQLException
   {
      clearList(list);

      final String[] colmIds = makeDbColnames();
      // Set before the null check because the T query refers to this function when it is turned
      // into SQL.
      _visibleColsFunc.setOperands(colmIds, 0, true);

      if (makeQuery == null)
         return;

      String sqlQuery = makeQuery.toSql();

      ResultSet results = null;
      Statement sqlStatement = null;
      try
      {
         sqlStatement = _sqlConnection.createStatement();
         results = sqlStatement.executeQuery(sqlQuery);

         if ( results == null ) return;

         ResultSetMetaData rsmd = results.getMetaData();
         final int rsColCnt = rsmd.getColumnCount();
         int row = 0;

         // read the values into "list", assumed to be in row-order
         while (results.next())
         {
            for (int col = 0; col < rsColCnt; ++col)
            {
               String val = null;
               try
               {
                  val = results.getString(col + 1);
               }
               catch (Exception e)
               {
                  showError("dbQuery_Header", e);
               }
               saveDataTo(list, row, col, val);
            }
            ++row; // assume ordered by row #
         }
      }
      finally
      {
         try
         {
            // Resources are closed in finally, each in its own try, so a failure closing one does
            // not skip the other.
            sqlStatement.close();
         }
         catch (Exception e0)
         {
         }
         try
         {
            results.close();
         }
         catch (Exception e0)
         {
         }
      }
   }

   /**
    * Leaves _data empty when there is no model, the model has zero columns, or there is no Y
    * query.
    */
   private void dbQuery_Data() throws java.sql.SQLException
   {
      clearList(_data);
      if (_rowColModel == null)
         return;

      if(_rowColModel.colCnt() == 0)
         return;

      if ( _makeQueryY == null ) return;

      final String[] colmIds = makeDbColnames();
      _visibleColsFunc.setOperands(colmIds, 0, true);

      final String[] rowIds = makeDbRownames();
      _visibleRowsFunc.setOperands(rowIds, 0, true);

      String sqlQuery = _makeQueryY.toSql();

      ResultSet results = null;
      Statement sqlStatement = null;
      try
      {
         sqlStatement = _sqlConnection.createStatement();
         results = sqlStatement.executeQuery(sqlQuery);

         if ( results == null ) return;

         ResultSetMetaData rsmd = results.getMetaData();
         final int colCnt = rsmd.getColumnCount();

         // These offsets turn database row and column numbers into matrix positions.
         final int colOffset = _rowColModel.colMin();
         final int rowOffset = _rowColModel.rowMin();
         // Debug listing of the result column names on stdout.
         System.out.println("Colcnt=" + colCnt);
         for (int i = 1; i <= colCnt; ++i)
         {
            System.out.print(rsmd.getColumnName(i) + " ");
         }
         System.out.println("");

         // read the values into the _data matrix, in row/column order
         int fetchNdxData = DbTableModel_.determineIndexFor("data"   , _makeQueryY, false /*asCombined*/);
         int fetchNdxCols = DbTableModel_.determineIndexFor("viscols", _makeQueryY, false /*asCombined*/);
         int fetchNdxRows = DbTableModel_.determineIndexFor("visrows", _makeQueryY, false /*asCombined*/);
         if (fetchNdxData <= 0) Emit.out("Y CSV: Unable to determine results fetch index for 'data' entries");
         if (fetchNdxCols <= 0) Emit.out("Y CSV: Unable to determine results fetch index for 'column' entries");
         if (fetchNdxRows <= 0) Emit.out("Y CSV: Unable to determine results fetch index for 'row' entries");
         // Each cell is placed by its own row and column numbers, so result order does not matter.
         // A row that fails is reported and skipped, and reading continues.
         while (results.next())
         {
            try
            {
               final String dbResult  = fetchNdxData > 0 ? results.getString(fetchNdxData) : "";
               final int    dbColNdx  = fetchNdxCols > 0 ? results.getInt   (fetchNdxCols) : 0;
               final int    dbRowNdx  = fetchNdxRows > 0 ? results.getInt   (fetchNdxRows) : 0;

               // order is [ROW, COL]
               saveDataTo(_data, dbRowNdx - rowOffset + 1 /*for col headers*/, dbColNdx - colOffset, dbResult);
            }
            catch (Exception e)
            {
               showError("dbQuery_Data", e);
            }
         } // loop until no more query results
      }
      finally
      {
         try
         {
            sqlStatement.close();
         }
         catch (Exception e0)
         {
         }
         try
         {
            results.close();
         }
         catch (Exception e0)
         {
         }
      }
   }

   // ========================================================================
   // Initialization routines: System-named csv entries to use
   // ========================================================================
   private void initializeRlinda(Connection sqlConnection)
   {
      // fetch the rlinda definition stored in the dbase
      RlindaCleanup csvScriptEntry = null;
      try
      {
         // Picks the entry whose description matches _viewDescription, ignoring case; otherwise it
         // falls back to the first entry.
         ArrayList<AppEntry> list = AvailableAppsDialog.getAppsListFrom(_sqlConnection);
         AppEntry csvAppEntry = null;
         if (list != null)
         {
            // use the entry matching _viewDescription, otherwise the first entry
            for (AppEntry appEntry : list)
            {
               if (_viewDescription.equalsIgnoreCase(appEntry.description))
               {
                  csvAppEntry = appEntry;
                  break;
               }
            }
            if (csvAppEntry == null && list.size() > 0)
            {
               csvAppEntry = (AppEntry)list.get(0);
            }
            String csvDef = AppFromDbase.fetchScriptEntryFor(sqlConnection, csvAppEntry);
            // The stored text is converted to riri form and then to its visual ASCII form before
            // RlindaCleanup parses it.
            csvDef = RiriSep.convertAsciiToRiri(csvDef);
            csvDef = RiriSep.getVisualAsciiFromRiri(csvDef);
            if (csvDef != null)
            {
               csvScriptEntry = new RlindaCleanup(csvDef);
               System.out.println("CSV Definition Entries [" + csvScriptEntry.toString() + "]");
            }
         }
      }
      catch (Exception e)
      {
         Emit.out("Error fetching the csv app entry, in RlindaCleanup: " + e);
      }

      // Returns without touching the queries, so on a first save they remain null and the query
      // methods skip.
      if (csvScriptEntry == null)
      {
         Emit.out("No CSV entry information found");
         return;
      }

      // The definition is split into its top, left and data parts, and each is converted back to
      // riri form for MakeQuery.
      String rlindaT = csvScriptEntry.toString_T();
      String rlindaL = csvScriptEntry.toString_L();
      String rlindaY = csvScriptEntry.toString_Y();

      _makeQueryT = new MakeQuery(RiriSep.convertAsciiToRiri(rlindaT));
      _makeQueryL = new MakeQuery(RiriSep.convertAsciiToRiri(rlindaL));
      _makeQueryY = new MakeQuery(RiriSep.convertAsciiToRiri(rlindaY));
      _makeQueryY.useJoinStyle(3);

      // These are the same objects the query methods call setOperands on before each toSql, which
      // is how the visible ranges reach the SQL.
      _visibleColsFunc = Rlinda_Function.factory("visCols", "list", null, 0);
      _visibleRowsFunc = Rlinda_Function.factory("visRows", "list", null, 0);

      _makeQueryY.addFunction(_visibleColsFunc);
      _makeQueryY.addFunction(_visibleRowsFunc);
      _makeQueryT.addFunction(_visibleColsFunc);
   }

   /**
    * Builds the same three queries and function bindings from fixed rlinda text rather than a
    * stored definition, without setting a join style on the Y query.
    */
   private void initializeRlinda_HARDCODED()
   {
      // Rlinda to get Dynamic Columns
      final String rlindaT =
              "+tuple=~source~narrow.entityId~narrow.name~narrow.value" +
              "+rule=~top~source~?eventId~_~TEST_EVENT" +
              "+rule=~top~source~?eventId~TEST_EVENT_ORDER~#visCols" +
              "+find=~top~col1~visCols" +
              "+function=~f1~sort~ASC~eventId";

      // Rlinda to get Left Headers
      final String rlindaL =
              "+find=~left~?col1~?col2" +
              "+tuple=~source~narrow.entityId~narrow.indexId~narrow.name~narrow.value" +
              "+rule=~visible~source~?testId~0~TEST_ORDER~?visibleRows" +
              "+rule=~left~source~?testId~0~ENTITY_TYPE~RESULT_INFO" +
              "+rule=~left~source~?testId~0~RESULT_NAME~?col1" +
              "+rule=~left~source~?testId~0~UNITS~?col2";

      // Rlinda to get the data values
      final String rlindaY =
              "+tuple=~source~narrow.entityId~narrow.indexId~narrow.name~narrow.value~narrow.value2" +
              "+rule=~data~source~?eventId~?testId~R~?data~?color" +
              "+rule=~data~source~?testId~_~R_SCALE~?scale~_" +
              "+rule=~data~source~?eventId~_~TEST_EVENT_ORDER~#visCols~_" +
              "+rule=~data~source~?testId~_~TEST_ORDER~#visRows~_" +
              "+function=~foo~nullable~scale" +
              "+find=~mid~data * scale~color~eventId~testId~visRows~visCols";

      _makeQueryT = new MakeQuery(RiriSep.convertAsciiToRiri(rlindaT));
      _makeQueryL = new MakeQuery(RiriSep.convertAsciiToRiri(rlindaL));
      _makeQueryY = new MakeQuery(RiriSep.convertAsciiToRiri(rlindaY));

      _visibleColsFunc = Rlinda_Function.factory("visCols", "list", null, 0);
      _visibleRowsFunc = Rlinda_Function.factory("visRows", "list", null, 0);

      _makeQueryY.addFunction(_visibleColsFunc);
      _makeQueryY.addFunction(_visibleRowsFunc);
      _makeQueryT.addFunction(_visibleColsFunc);
   }

}
