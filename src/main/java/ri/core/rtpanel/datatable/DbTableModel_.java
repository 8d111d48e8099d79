/*
 * Abstract Swing TableModel that gathers the parts of an rLinda query (tuple, rules, find tuple,
 * sort, functions, colour column and column names) through setters, most of which set _mQuery to
 * null so that the next refresh rebuilds the MakeQuery. A refresh through doUpdateOnColumn or
 * updateTheDatabaseCache empties both caches. setupRlinda then rebuilds the query when it is stale
 * and beautifies it, and a subclass query method fills _cacheResult and _cacheColor through
 * saveToCache. getValueAt and the colour lookups read those caches back, and registered listeners
 * hear of changes through TableModelEvents. The static debug flags are shared by every instance.
 */
package ri.core.rtpanel.datatable;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import ri.core.dbase.SmDbHandler;
import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.rlinda.MakeQuery;
import ri.core.rlinda.RlindaParseException;
import ri.core.rlinda.Rlinda_Find;
import ri.core.rlinda.Rlinda_Function;
import ri.core.rlinda.Rlinda_Function_Sort;
import ri.core.rlinda.Rlinda_Rule;
import ri.core.rlinda.Rlinda_Tuple;
import ri.core.rtpanel.RtWidget_;
import ri.core.rtpanel.VarColorMap;
import ri.core.util.RiAttributes;

/*
         Base class for the @see TableModel's for the DataTable component

         Defines the interface for communication from the DataTable to
         the individual TableModels
 */
public abstract class DbTableModel_ implements TableModel {

  /**
   * Being a final false, this makes updateTheDatabaseCache call dbQueryUsingJdbc and never
   * dbQueryUsingSm.
   */
  protected static final boolean useSmInsteadOfJdbc=false;
  /**
   * Static flags shared by all models; subclasses test them in pairs, such as getShowQueries()
   * together with getDebugXL(), so one table's output can be switched on alone.
   */
  protected static boolean DEBUG_TIMING=false;
  protected static boolean DEBUG_QUERIES=false;
  protected static boolean DEBUG_RLINDA=false;
  protected static boolean DEBUG_RESULTS=false;
  protected static boolean DEBUG_XT=true;
  protected static boolean DEBUG_XL=true;
  protected static boolean DEBUG_Y=true;
  protected static boolean DEBUG_ROWCOL=true;
  /**
   * Shared zero-length array returned by getRowNames instead of allocating one per call.
   */
  protected static String[] EMPTY_STRING_ARRAY=new String[0];
  
  
  /*   mandatory data for rLinda
         see @subclasses for details
  */
  protected String _tableName="";
  protected String[] _colNames=null;
  protected RowColModel _rowColModel;
  protected Rlinda_Tuple _tuple=null;
  protected ArrayList<Rlinda_Rule> _rules=new ArrayList<Rlinda_Rule>();
  protected Rlinda_Find _findTuple=null;
  protected Rlinda_Function_Sort _sort=null;
  protected ArrayList<Rlinda_Function> _functions=new ArrayList<Rlinda_Function>();
  protected Rlinda_Function _visibleRowsFunc=null;   // set up by DbTableModel_XL
  protected Rlinda_Function _visibleColsFunc=null;
  /**
   * Raw list of TableModelListener objects, notified in the order they were added; a listener
   * added twice is called twice.
   */
  private ArrayList _listeners=new ArrayList();
  protected DataTable _parent=null;
  protected RtWidget_ _parentWidget=null;
  protected String _dbTableName=null;
  protected String _dbColorColName=null;
  /**
   * Maps a colour-mapping name, as stored in _cacheColor, to a colour string; entries come in
   * pairs from setColormap and are never removed, not even by doRlindaClear.
   */
  protected HashMap _colormap=new HashMap();
  protected int _displayedColCnt=10;
  protected int _displayedRowCnt=10;
  /**
   * Both caches are column-major: the outer list is indexed by column and each inner list holds
   * that column's strings by row.
   */
  protected ArrayList _cacheResult=new ArrayList();
  protected ArrayList _cacheColor=new ArrayList();
  protected int _firstColIndex=-1;
  /**
   * One-based offset of the first visible row; the XL model adds it to the row model's rowMin, so
   * 1 means the first database row.
   */
  protected int _firstRowIndex=1;
  /**
   * A null value marks the query as stale; setupRlinda rebuilds it lazily on the next refresh.
   */
  protected MakeQuery _mQuery=null;
  /**
   * Counts timed fetches, for the debug timing output only.
   */
  protected int fetchIndex=0;
  
  /**
   * Column names after SmDbHandler.fixColumnName; their count also sets _displayedColCnt.
   */
  private String[] _dbColNames=null;



  public DbTableModel_(DataTable parent, RowColModel rowColModel, String tableName) {
    _parent=parent;
    _rowColModel=rowColModel;
    _tableName=tableName;
  }


  public void setParentWidget(RtWidget_ w) {
    _parentWidget=w;
  }

  public void setDbTableName(String name) {
    _dbTableName=name;
  }
  
  
//================================================================================


  /*
            below, are the operations that set up the rLinda query
            for this specific table
   */

  public void setFindTuple(String list) {
    try {
      // Repeated calls append to the existing find tuple instead of replacing it, so rule names
      // pile up until doRlindaClear. On a parse error the previous tuple is kept, but the query is
      // still marked stale.
      if(_findTuple!=null) {
        _findTuple.appendFrom(list,0);
      } else
        _findTuple=new Rlinda_Find(list);
    } catch(RlindaParseException e) {
      Emit.out("Error parsing rLinda 'find' tuple: " + e);
    }
    _mQuery=null;
  }


  public void setSort(String val) {
    try {
      // The first call builds the sort function from an ASCII spec converted to Riri separators;
      // later calls append further sort terms to it.
      if(_sort!=null)
        _sort.appendFrom(val);
      else {
        String conv=RiriSep.convertAsciiToRiri("function=~~sort~"+val);
        _sort=(Rlinda_Function_Sort)Rlinda_Function_Sort.factory(conv);
      }
    } catch(RlindaParseException e) {
      Emit.out("Error parsing rLinda 'sort' tuple: " + e);
    }
    _mQuery=null;
  }


  public void setColor(String name) {
    _dbColorColName=name;
    _mQuery=null;
  }


  public void setColormap(String value) {
    // The value is split at separator level 3 into alternating key and value items; an odd
    // trailing item is dropped, so with 5 items the pairs are 0-1 and 2-3 and item 4 is ignored. A
    // null split adds nothing.
    String[] sa=RiriSep.separateAtLevel(3,value);
    int len=sa==null ? 0 : sa.length;
    if(len%2!=0)
      len--;
    for(int i=0; i<len; i+=2) {
      _colormap.put(sa[i],sa[i+1]);
    }
    _mQuery=null;
  }


  /**
   * The argument is ignored. Only the query parts are reset; column names, the colour column, the
   * colormap and the caches stay as they are.
   */
  public void doRlindaClear(String value) {
    _tuple=null;
    _rules.clear();
    _findTuple=null;
    _sort=null;
    _functions.clear();
    _visibleRowsFunc=null;
    _visibleColsFunc=null;
    _mQuery=null;
  }


  public void setTuple(String msg) {
    try {
      // Replaces any earlier tuple; a parse failure leaves no tuple at all rather than the old
      // one.
      _tuple=new Rlinda_Tuple(msg);
    } catch(RlindaParseException e) {
      _tuple=null;
      Emit.out("DbTableModel error error with input tuple: " + e);
    }
    _mQuery=null;
  }


  public void addRule(String msg) {
    try {
      _rules.add(new Rlinda_Rule(msg));
    } catch(RlindaParseException e) {
      Emit.out("DbTableModel error error with input rule: " + e);
    }
    _mQuery=null;
  }


  public void addFunction(String msg) {
    try {
      Rlinda_Function f=Rlinda_Function.factory(msg);
      _functions.add(f);
    } catch(RlindaParseException e) {
      Emit.out("DbTableModel error error with input 'function': " + e);
    }
    _mQuery=null;
  }



  public void setDisplayedColCnt(int n) {
    _displayedColCnt=n;
  }


  public void setDisplayedRowCnt(int n) {
    _displayedRowCnt=n;
  }


  public int getDisplayedColCnt() {
    return _displayedColCnt;
  }


  public int getDbColumnCount() {
    return _rowColModel.colCnt();
  }


  public int getDbRowCount() {
    return _rowColModel.rowCnt();
  }


  public void setFirstColIndex(int ndx) {
    _firstColIndex=ndx;
  }


  public void setFirstRowIndex(int ndx) {
    _firstRowIndex=ndx;
  }


  /*
           Refreshes the cache; returns true when the row/column model
           was empty and a complete update is needed, otherwise fires
           an update of all cells
   */
  public boolean doUpdateOnColumn() {
    // Emptiness is judged before the cache refresh; when it holds, no event is fired here and the
    // caller must do the full update.
    boolean forceCompletepdate=false;
    if(_rowColModel.colCnt()<1
      || _rowColModel.rowCnt()<1 ) {
      forceCompletepdate=true;
    }
    updateTheDatabaseCache();
    if(forceCompletepdate)
      return true;
    fireUpdateAll();
    return false;
  }


  public Class getColumnClass(int colNdx) {
    return Object.class;
  }


  public void setColumnNames(String[] names, boolean fireUpdate) {
    String[] prev=_colNames;
    _colNames=names;
    if(fireUpdate) {
      // A header event fires at most once: when the lengths differ, or at the first position that
      // changed from null, to null or to an unequal name. For example, ["a","b"] to ["a","c"]
      // fires at index 1, while two nulls at the same place count as equal.
      boolean isChanged=false;
      int prevLen=prev==null ? 0 : prev.length;
      int newLen=_colNames==null ? 0 : _colNames.length;
      if(prevLen!=newLen) {
        fireHeaderChanged();
        return;
      }
      for(int i=0; i<newLen; i++) {
        if(prev[i]==null && _colNames[i]!=null) {
          fireHeaderChanged();
          return;
        }
        if(prev[i]!=null && !prev[i].equals(_colNames[i])) {
          fireHeaderChanged();
          return;
        }
      }
    }
    _mQuery=null;

  }


  @Override
  public String getColumnName(int col) {
    // A null name array or an index past its end yields an empty header instead of an exception.
    if(_colNames==null)
      return "";
    if(col>=_colNames.length)
      return "";
    return _colNames[col];
  }


  public String[] getColNames() {
    return _colNames;
  }


  public String[] getRowNames() {
    return EMPTY_STRING_ARRAY;
  }


  public String getColorFor(int rowNdx, int colNdx) {
    // Two-step lookup: the cached mapping name for the cell, then its colour in _colormap; the
    // result is null when the colormap has no entry for it.
    String result=getColorMappingNameFor(rowNdx,colNdx);
    return (String)_colormap.get(result);
  }

  public RiAttributes getRiAttributesFor(int rowNdx, int colNdx) {
    // Alternative colouring through the parent widget's VarColorMap for the colour column; each
    // missing link, whether widget, map or index, returns null.
    if(_parentWidget==null)
      return null;
    VarColorMap varColorMap=_parentWidget.getVarColorsFor(_dbColorColName);
    if(varColorMap==null)
      return null;
    String entry=getColorMappingNameFor(rowNdx,colNdx);
    Integer colorNdx=varColorMap.getColorIndexForValue(entry);
    if(colorNdx==null)
      return null;
    return _parentWidget.getRiAttributes(colorNdx);
  }


  /**
   * Default hooks that return null; subclasses override them to supply the visible database rows
   * or columns.
   */
  protected String[] makeDbRownames() {
    return null;
  }


  protected String[] makeDbColnames() {
    return null;
  }


  protected void createRlindaQueryObject() {
    // Sort is added before the other functions; subclasses call this first and then append their
    // own functions to the same query.
    _mQuery=new MakeQuery();
    _mQuery.useJoinStyle(0);
    _mQuery.setTuple(_tuple);
    _mQuery.addRules(_rules);
    _mQuery.addFunction(_sort);
    _mQuery.setFind(_findTuple);
    for(Rlinda_Function f:_functions)
      _mQuery.addFunction(f);
  }


  /**
   * The query is rebuilt only when stale, but beautify runs on every refresh with the current
   * DEBUG_RLINDA value.
   */
  protected void setupRlinda() {
    if(_mQuery==null)
      createRlindaQueryObject();
    _mQuery.beautify(DEBUG_RLINDA);
  }
  
  
  /**
   * Implementations receive the start time (0 unless timing is on) and must fill the caches
   * through saveToCache.
   */
  protected abstract void dbQueryUsingSm(long t0);
  
  protected abstract void dbQueryUsingJdbc(long t0);
  
  
  
  protected void updateTheDatabaseCache() {
    // Clearing first ensures that rows from a longer earlier result do not linger after a shorter
    // one.
    clearCache();
    long t0=0;
    if(DEBUG_TIMING)
      t0=System.nanoTime();
    setupRlinda();
    
    if(useSmInsteadOfJdbc)
      dbQueryUsingSm(t0);
    else
      dbQueryUsingJdbc(t0);
    
  }




  /*
           Keep the dbase column names in _dbColNames in the same order as the columns displayed in the UI
   */
  public void setDbTableColumnNames(String[] colNames) {
    // A null or empty array leaves _dbColNames null and the displayed column count at 0; three
    // names give a count of 3.
    int len=colNames==null ? 0 : colNames.length;
    if(len!=0) {
      _dbColNames=new String[len];
      for(int i=0; i<len; i++)
        _dbColNames[i]=SmDbHandler.fixColumnName(colNames[i]);
    } else
      _dbColNames=null;
    _displayedColCnt=_dbColNames==null ? 0 : _dbColNames.length;
    _mQuery=null;
  }



//================================================================================


  public String getColorMappingNameFor(int rowNdx, int colNdx) {
    return getFromCache(_cacheColor,rowNdx,colNdx);
  }



  @Override
  public abstract int getColumnCount();


  @Override
  public abstract int getRowCount();


  /*
           Gets the database data for this table
   */
  @Override
  public Object getValueAt(int rowNdx, int colNdx) {
    // Cells that the last query did not fill return null.
    String res=getFromCache(_cacheResult,rowNdx,colNdx);
    return res;
  }


  @Override
  public void setValueAt(Object val, int rowNdx, int colNdx) {
  }


  @Override
  public boolean isCellEditable(int row, int col) {
    return false;
  }


  /*
           TableModel interface implementation
   */
  @Override
  public void addTableModelListener(TableModelListener l) {
    _listeners.add(l);
  }


  @Override
  public void removeTableModelListener(TableModelListener l) {
    _listeners.remove(l);
  }


  /*
           Finds the 1-based index of the column name 'matchOn'
           among the rule names of the query's find tuple
   */
  public static int determineIndexFor(String matchOn, MakeQuery mQuery, boolean exactMatch) {
    // Three passes run in order (exact match ignoring case, then prefix, then substring), and the
    // first hit of the earliest successful pass wins. With exactMatch only the first pass runs.
    // The index is 1-based to match result-set columns: rule names ["name","col4x"] with "col4"
    // give 2 in the prefix pass. Any exception while reading the rule names yields -1.
    if(matchOn==null)
      return -1;
    try {
      matchOn=matchOn.toLowerCase();
      ArrayList<String> rulenames=mQuery.getFind().getRulenames();
      for(int i=0; i<rulenames.size(); i++) {
        if(matchOn.equalsIgnoreCase(rulenames.get(i)))
          return i+1;
      }
      if(exactMatch)
        return -1;
      for(int i=0; i<rulenames.size(); i++) {
        if(rulenames.get(i).toLowerCase().startsWith(matchOn))
          return i+1;
      }
      for(int i=0; i<rulenames.size(); i++) {
        if(rulenames.get(i).toLowerCase().indexOf(matchOn)>=0)
          return i+1;
      }
      return -1;
    } catch(Exception e) {}
    return -1;
  }





  //========================================================


  /*
           The caches hold the db values per column for rapid display
           -- no fancy cache management, but good enough
   */
  public void clearCache() {
    clearCache(_cacheResult);
    clearCache(_cacheColor);
  }


  private static void clearCache(ArrayList cache) {
    if(cache==null)
      return;
    int len=cache.size();
    // Each column list is emptied before the outer list is cleared, so any reference kept to a
    // column list also sees it empty.
    for(int i=0; i<len; i++)
      ((ArrayList)cache.get(i)).clear();
    cache.clear();
  }


  protected String getFromCache(ArrayList cache , int rowNdx, int colNdx) {
    int colLen=cache.size();
    // Out-of-range columns or rows, including the null padding written by saveToCache, read back
    // as null.
    if(colNdx<colLen) {
      ArrayList colList=(ArrayList)cache.get(colNdx);
      int rowLen=colList==null ? 0 : colList.size();
      if(rowNdx<rowLen) {
        return (String)colList.get(rowNdx);
      }
    }
    return null;
  }


  protected void saveToCache(ArrayList cache , int rowNdx, int colNdx, String val) {
    // Negative indices are ignored. Otherwise missing columns are created and the column is padded
    // with nulls; saving row 3 of column 1 into an empty cache creates columns 0 and 1 and nulls
    // at rows 0 to 2 of column 1.
    if(rowNdx<0 || colNdx<0)
      return;
    while(colNdx>=cache.size()) {
      cache.add(new ArrayList());
    }
    ArrayList colList=(ArrayList)cache.get(colNdx);
    while(rowNdx>=colList.size()) {
      colList.add(null);
    }
    colList.set(rowNdx,val);
  }


  //===============================================================

  /*
           The following routines are for extended "listening" on the DbTableModel_ objects
   */
  protected void issueEvent(TableModelEvent tme) {
    int cnt=_listeners.size();
    for(int i=0; i<cnt; i++)
      ((TableModelListener)_listeners.get(i)).tableChanged(tme);
  }


  public void fireStructureChanged() {
    // JTable treats a HEADER_ROW event as a structure change, so columns and headers are rebuilt;
    // fireHeaderChanged issues the same event.
    issueEvent(new TableModelEvent(this, TableModelEvent.HEADER_ROW ));
  }


  public void fireCellChanged(int rowNdx, int colNdx) {
    issueEvent(new TableModelEvent(this, rowNdx , rowNdx , colNdx ));
  }


  public void fireCellsChanged(int firstRow, int lastRow , int col) {
    issueEvent(new TableModelEvent(this, firstRow, lastRow , col ));
  }



  /*
           Fire rows removed event for the given range
   */
  protected void fireRemovedRows(int ndx1, int ndx2) {
    issueEvent(new TableModelEvent(this, ndx1 , ndx2 , TableModelEvent.ALL_COLUMNS , TableModelEvent.DELETE));
  }


  /*
           Fire rows added event for the given range
   */
  protected void fireAddedRows(int ndx1, int ndx2) {
    issueEvent(new TableModelEvent(this, ndx1 , ndx2 , TableModelEvent.ALL_COLUMNS , TableModelEvent.INSERT));
  }


  protected void fireUpdateAll() {
    // The single-argument event marks every row as changed without altering the structure.
    issueEvent(new TableModelEvent(this));
  }


  protected void fireHeaderChanged() {
    issueEvent(new TableModelEvent(this,TableModelEvent.HEADER_ROW));
  }


  protected void fireRowsChanged(int ndx1, int ndx2) {
    issueEvent(new TableModelEvent(this,ndx1,ndx2));
  }


  //================================================================


  public static String fmtTime(long nSec) {
    // Integer division by 100000 gives tenths of a millisecond before rounding, so 12,345,678 ns
    // becomes 123 and then 12.3 ms.
    return Double.toString(Math.round(nSec / 100000)/10.0);
  }


  public static int intFrom(String s, int onError) {
    // Any parse failure, including null or non-numeric text, returns onError.
    try {
      return Integer.parseInt(s);
    } catch(Exception e) {
    }
    return onError;
  }


  public static boolean getShowTimings() {
    return DEBUG_TIMING;
  }
  
  
  public static boolean getShowQueries() {
    return DEBUG_QUERIES;
  }
  
  
  public static boolean getShowRlinda() {
    return DEBUG_RLINDA;
  }
  
  
  public static boolean getShowResults() {
    return DEBUG_RESULTS;
  }
  
  
  public static boolean getDebugXT() {
    return DEBUG_XT;
  }
  
  
  public static boolean getDebugXL() {
    return DEBUG_XL;
  }
  
  
  public static boolean getDebugY() {
    return DEBUG_Y;
  }
  
  
  public static boolean getDebugRC() {
    return DEBUG_ROWCOL;
  }
  
  
  public static void setShowTimings(boolean b) {
    DEBUG_TIMING=b;
  }
  
  
  public static void setShowQueries(boolean b) {
    DEBUG_QUERIES=b;
  }
  
  
  public static void setShowRlinda(boolean b) {
    DEBUG_RLINDA=b;
  }
  
  
  public static void setShowResults(boolean b) {
    DEBUG_RESULTS=b;
  }
  
  
  public static void setDebugXT(boolean b) {
    DEBUG_XT=b;
  }
  
  
  public static void setDebugXL(boolean b) {
    DEBUG_XL=b;
  }
  
  
  public static void setDebugY(boolean b) {
    DEBUG_Y=b;
  }
  
  
  public static void setDebugRC(boolean b) {
    DEBUG_ROWCOL=b;
  }
  

}
