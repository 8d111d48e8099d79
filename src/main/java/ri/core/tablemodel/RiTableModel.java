/*
 * Keeps a Swing table's cells as a list of Object arrays, one per row, along with column names,
 * column classes and an editable flag, and notifies registered TableModelListeners of changes. An
 * optional int array maps display rows to stored rows. getIndexes builds it as an identity order,
 * and sortByColumn hands the model to TableColumnQuickSort and then fires a full update. While the
 * map is set, getValueAt, setValueAt, insertRow and removeRow translate row positions through it.
 * Most row-changing calls drop the map, so the sort order is lost until the next sort. Callers
 * choose per call whether an event fires, so a batch can be applied silently and announced once.
 */
package ri.core.tablemodel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ri.core.util.Csv;

//=====================================================================================
public class RiTableModel implements SortableTableModel {
//=====================================================================================
    private String[] _colNames=null;
    /**
     * Each element is an Object[] holding one stored row; rows stay in storage order and any
     * sorted view goes through _indexes.
     */
    private ArrayList _rows=new ArrayList();
    private boolean _tableIsEditable=true;
    private int[] _editableColumns=null;  // null = all columns
    private ArrayList _listeners=new ArrayList();
    private int _colCnt=0;
    /**
     * Per-column classes reported to the table; unset entries read back as Object.class.
     */
    private Class[] _colClasses;
    /**
     * Display-to-storage row map: entry i is the stored row shown at position i; null means rows
     * are shown in storage order.
     */
    private int[] _indexes = null;
    /**
     * False when column names were set to null, which makes every header read as an empty string.
     */
    private boolean _showColNames = true;
//-----------------------------------------------------------------------------------------
    public RiTableModel(final int colCnt) {
        _colCnt=colCnt;
        // Sized once here; setColumnCnt replaces it only when the column count grows.
        _colClasses = new Class[_colCnt];
    }
//-----------------------------------------------------------------------------------------
    public void sortByColumn(int col, boolean ascending) {
        final TableColumnQuickSort sorter = new TableColumnQuickSort(this);
        sorter.sort(col, ascending);
        // The sort changes row order without changing row count, so a whole-table update is fired
        // rather than an insert or delete.
        fireUpdateAll();
    }
//-----------------------------------------------------------------------------------------
    public int[] getIndexes() {
        final int n = getRowCount();
        // The cached map is reused only while its length still equals the row count; after rows
        // are added or removed a fresh identity map is built, e.g. 4 rows gives {0,1,2,3}.
        if (_indexes != null && _indexes.length == n)
            return _indexes;
        _indexes = new int[n];
        for (int i=0; i<n; i++)
            _indexes[i] = i;
        return _indexes;
    }
//-----------------------------------------------------------------------------------------
    public void setColumnClassFor(final int colNdx, final Class colClass) {
        // colNdx must be below the length of the class array, which is the constructor's column
        // count or the largest count set since.
        _colClasses[colNdx]=colClass;
    }
//-----------------------------------------------------------------------------------------
    public Class getColumnClass(final int colNdx) {
        final int len = _colClasses==null?0:_colClasses.length;
        // Columns past the class array, and columns with no class set, fall back to Object.class.
        if (colNdx >= len) return Object.class;
        Class returnVal = _colClasses[colNdx];
        if (returnVal == null) returnVal = Object.class;
        return returnVal;
    }
//-----------------------------------------------------------------------------------------
    public void setTableIsEditable(final boolean b) { _tableIsEditable = b; }
//-----------------------------------------------------------------------------------------
    public void clear(final boolean fireUpdate) {
        final int oldSz = _rows.size();
        _rows.clear();
        // Dropping the map keeps getValueAt from translating through entries that point at removed
        // rows.
        _indexes = null;
        // The delete range is inclusive, so clearing 5 rows fires 0..4; nothing is fired when the
        // table was already empty.
        if (fireUpdate && oldSz>0)
            fireRemovedRows(0, oldSz-1);
    }
//-----------------------------------------------------------------------------------------
    public void setColumnCnt(final int newColCnt, final boolean fireUpdate) {
        if (newColCnt==_colCnt) return;
        // Only growth rebuilds storage; shrinking just lowers _colCnt and leaves the wider row,
        // name and class arrays in place.
        if (newColCnt>_colCnt) {
            // Since newColCnt is larger here, this is the old column count, so every existing cell
            // is copied; growing from 3 to 5 gives rows of 5 cells with cells 0..2 kept and 3..4
            // null.
            int cnt = Math.min(newColCnt, _colCnt);
            final int rowCnt = _rows.size();
            for (int i = 0; i < rowCnt; i++) {
                final Object[] oa = (Object[]) _rows.get(i);
                final Object[] newOa = new Object[newColCnt];
                for (int j = 0; j < cnt; j++)
                    newOa[j] = oa[j];
                _rows.set(i, newOa);
            }
            final String[] newColNames = new String[newColCnt];
            final int oldCnt = _colNames ==null?0: _colNames.length;
            // The name array may be shorter than the column count, so only the names that exist
            // are copied; with 2 names and 3 columns, names 0..1 are kept.
            if (cnt>oldCnt)
                cnt = oldCnt;
            for (int j = 0; j < cnt; j++)
                newColNames[j] = _colNames[j];
            _colNames = newColNames;

            final Class[] newColClasses=new Class[newColCnt];
            for (int j = 0; j < _colCnt; j++)
                newColClasses[j] = _colClasses[j];
            _colClasses = newColClasses;
        }
        final int oldColCnt=_colCnt;
        _colCnt=newColCnt;
        if (fireUpdate) {
            // Fired as a structure change because the number of columns differs, which a JTable
            // answers by rebuilding its columns.
            fireStructureChanged();
        }
    }
//-----------------------------------------------------------------------------------------
    public void setColumnNames(final String csvColNames, final boolean fireUpdate) {
        // A null string clears the names; otherwise Csv.toArray turns the comma-separated text
        // into one name per column.
        setColumnNames(csvColNames==null?null: Csv.toArray(csvColNames), fireUpdate);
    }
//-----------------------------------------------------------------------------------------
    public void setColumnNames(final String[] colNames, final boolean fireUpdate) {
        // The array is kept as given, so later changes to it by the caller show up in the headers.
        _colNames=colNames;
        _showColNames=colNames!=null;
        if (fireUpdate)
            fireHeaderChanged();
    }
//-----------------------------------------------------------------------------------------
    public void setColumnNames(final List cn, final boolean fireUpdate) {
        _showColNames=cn!=null;
        if (cn!=null) {
            // Always sized to the current column count: extra list items are ignored, and missing
            // ones leave null entries that getColumnName shows as numbers.
            _colNames=new String[_colCnt];
            final int len=Math.min(cn.size(), _colCnt);
            for (int i=0; i<len; i++) {
                final Object ob=cn.get(i);
                if (ob!=null)
                    _colNames[i]=ob.toString();
                else
                    _colNames[i]=null;
            }
        }
        else {
            _colNames=null;
        }
        if (fireUpdate)
            fireHeaderChanged();
    }
//-----------------------------------------------------------------------------------------
    public String getColumnName(final int col) {
        if (!_showColNames) return "";
        final int len= _colNames ==null?0: _colNames.length;
        // A column without a name is headed by its 1-based position, so column 2 is headed "3".
        if (col>=len) return ""+(col+1);
        final String s= _colNames[col];
        if (s==null) return ""+(col+1);
        return s;
    }
//-----------------------------------------------------------------------------------------
    /* If there is a sort order to the rows (_indexes != null), rowNdx is the display position */
    /* not the real row */
    public void removeRow(final int rowNdx, final boolean fireUpdate) {
        int newRowNdx = rowNdx;
        if (_indexes != null)
            newRowNdx = _indexes[rowNdx];
        _rows.remove(newRowNdx);
        // Removing a stored row shifts later rows down, so the old map is stale and is dropped.
        _indexes = null;
        if (fireUpdate)
            fireRemovedRows(rowNdx, rowNdx);
    }
//-----------------------------------------------------------------------------------------
    public void removeRowsFromEnd(int cnt, final boolean fireUpdate) {
        int rowNdx=getRowCount();
        // Clamps to the row count, so asking for more rows than exist empties the table.
        if (cnt>rowNdx) cnt=rowNdx;
        for (int i=0; i<cnt; i++)
            _rows.remove(--rowNdx);
        _indexes = null;
        if (fireUpdate)
            fireRemovedRows(rowNdx,rowNdx+cnt-1);
    }
//-----------------------------------------------------------------------------------------
    /* if there is a sort order to the rows (_indexes != null), rowNdx is the display row */
    /* position, not the real row */
    public void insertRow(final int rowNdx, final boolean fireUpdate) {
        int newRowNdx = rowNdx;
        if (_indexes != null)
            newRowNdx = _indexes[rowNdx];
        // The new row holds _colCnt null cells and goes in before the stored row that the display
        // position maps to.
        _rows.add(newRowNdx, new Object[_colCnt]);
        if (fireUpdate)
            fireAddedRows(rowNdx, rowNdx);
    }
//-----------------------------------------------------------------------------------------
    public void appendRow(final boolean fireUpdate) {
        final int sz=_rows.size();
        // Appended rows go to the end of storage, so the display index equals the stored index
        // once the map is dropped below.
        _rows.add(new Object[_colCnt]);
        _indexes = null;
        if (fireUpdate)
            fireAddedRows(sz,sz);
    }
//-----------------------------------------------------------------------------------------
    public void appendRows(final int cnt, final boolean fireUpdate) {
        final int sz=_rows.size();
        for (int i=0; i<cnt; i++)
            _rows.add(new Object[_colCnt]);
        _indexes = null;
        if (fireUpdate)
            fireAddedRows(sz,sz+cnt-1);
    }
//-----------------------------------------------------------------------------------------
    public void ensureRowCnt(final int neededCnt) {
        // Only grows: when neededCnt is not above the row count nothing is added, but the map is
        // still dropped; no event is fired.
        final int sz=_rows.size();
        final int cnt=neededCnt-sz;
        for (int i=0; i<cnt; i++)
            _rows.add(new Object[_colCnt]);
        _indexes = null;
    }
//-----------------------------------------------------------------------------------------
    public int getColumnCount() {
        return _colCnt;
    }
//-----------------------------------------------------------------------------------------
    public int getRowCount() {
        return _rows.size();
    }
//-----------------------------------------------------------------------------------------
    public Object getValueAt(int rowNdx, final int colNdx) {
        final int rowCnt= _rows.size();
        if (_indexes != null)
            rowNdx = _indexes[rowNdx];
        // A row past the end, after translation through the map, reads as an empty string rather
        // than throwing.
        if (rowNdx>=rowCnt)
            return "";
        final Object[] oa= (Object[]) _rows.get(rowNdx);
        final int oaLen=oa==null?0:oa.length;
        // A column index past the row array's length also reads as an empty string.
        if (colNdx>=oaLen)
            return "";
        return oa[colNdx];
    }
//-----------------------------------------------------------------------------------------
    public void setValueAt(final Object val, int rowNdx, final int colNdx) {
        // Writes to columns at or past the column count are silently ignored.
        if (colNdx >= _colCnt) return;
        int newRowNdx = rowNdx;
        if (_indexes != null)
            newRowNdx = _indexes[rowNdx];
        // Writing beyond the last row grows the table with empty rows until the target row exists;
        // each appendRow call also drops the sort map.
        while (newRowNdx >= _rows.size())
            appendRow(false);
        final Object[] oa = (Object[]) _rows.get(newRowNdx);
        oa[colNdx]=val;
    }
//-----------------------------------------------------------------------------------------
    public void setValueAt(final Object val, final int rowNdx, final int colNdx, final boolean fireUpdate) {
        if (!fireUpdate) {
            setValueAt(val, rowNdx, colNdx);
            return;
        }
        // Comparing sizes shows whether the write had to append rows: with 3 rows, a write to row
        // 5 appends rows 3..5 and fires an insert for them; otherwise a single cell change is
        // fired at the display row.
        final int savSz= _rows.size();
        setValueAt(val, rowNdx, colNdx);
        final int curSz= _rows.size();
        if (curSz>savSz)
            fireAddedRows(savSz, curSz-1);
        else
            fireCellChanged(rowNdx,colNdx);
    }
//-----------------------------------------------------------------------------------------
    public boolean isCellEditable(final int row, final int col) {
        if (!_tableIsEditable)
            return false;
        // The table-wide flag wins; with no column list every column is editable, otherwise only
        // the listed ones are.
        if (_editableColumns==null)
            return true;
        final int len=_editableColumns.length;
        for (int i=0; i<len; i++)
            if (col==_editableColumns[i])
                return true;
        return false;
    }
//-----------------------------------------------------------------------------------------
    public void addTableModelListener(final TableModelListener l) {
        _listeners.add(l);
    }
//-----------------------------------------------------------------------------------------
    public void removeTableModelListener(final TableModelListener l) {
        _listeners.remove(l);
    }
//-----------------------------------------------------------------------------------------
    private void issueEvent(final TableModelEvent tme) {
        // Listeners are called in registration order on the caller's thread.
        final int cnt=_listeners.size();
        for (int i=0; i<cnt; i++) {
            final TableModelListener tml=(TableModelListener) _listeners.get(i);
            tml.tableChanged(tme);
        }
    }
//-----------------------------------------------------------------------------------------
    public void fireUpdateAll() {
        // An event with only a source tells listeners that all row data may have changed.
        issueEvent(new TableModelEvent(this));
    }
//-----------------------------------------------------------------------------------------
    public void fireStructureChanged() {
        // HEADER_ROW as the row marks a structure change, so a JTable recreates its columns and
        // headers.
        issueEvent(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }
//-----------------------------------------------------------------------------------------
    public void fireHeaderChanged() {
        // -1 equals TableModelEvent.HEADER_ROW, so listeners receive the same structure-change
        // event as from fireStructureChanged.
        issueEvent(new TableModelEvent(this, -1));
    }
//-----------------------------------------------------------------------------------------
    private void fireCellChanged(final int rowNdx, final int colNdx) {
        issueEvent(new TableModelEvent(this, rowNdx, rowNdx, colNdx));
    }
//-----------------------------------------------------------------------------------------
    public void fireRowsChanged(final int ndx1, final int ndx2) {
        // Reports an update across all columns for the inclusive row range ndx1..ndx2.
        issueEvent(new TableModelEvent(this, ndx1, ndx2));
    }
//-----------------------------------------------------------------------------------------
    public void fireRemovedRows(final int ndx1, final int ndx2) {
        // Both ends are inclusive and the event spans all columns; callers here pass display
        // positions.
        issueEvent(new TableModelEvent(this, ndx1, ndx2, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }
//-----------------------------------------------------------------------------------------
    public void fireAddedRows(final int ndx1, final int ndx2) {
        issueEvent(new TableModelEvent(this, ndx1, ndx2, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }
//-----------------------------------------------------------------------------------------

}
