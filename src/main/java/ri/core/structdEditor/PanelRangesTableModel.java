/*
 * Supplies a JTable with a grid of range values, one row per range, holding the range name
 * followed by its values as strings. Cells live in a list of per-row lists. The logical sizes
 * _rowCnt and _colCnt can exceed the stored data, and getValueAt reports any cell with no stored
 * value as a single space. setValueAt grows and pads the storage as needed before notifying
 * listeners.
 */
package ri.core.structdEditor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import ri.core.container.OrderedMap;
import ri.core.instrument.RiRangeChanger;

public class PanelRangesTableModel implements TableModel
{
    private ArrayList _rows = new ArrayList ();
    private ArrayList _listeners = new ArrayList (3);

    /**
     * Returned for any cell outside the logical size or past the stored data.
     */
    private static final String EMPTY = " ";
    /**
     * Fills column slots that setValueAt skips over when it writes past a row's end.
     */
    private static final Double ZERO = new Double (0.0);

    private int _rowCnt = 0;
    private int _colCnt = 0;

    public PanelRangesTableModel ()
	{
	}
    public PanelRangesTableModel (int rowCnt, int colCnt)
	{
	    _rowCnt = rowCnt;
	    _colCnt = colCnt;
	}

    public int getColumnCount ()
	{
	    return _colCnt;
	}
    public int getRowCount ()
	{
	    return _rowCnt;
	}
    /**
     * Column 0 holds the range name and cannot be edited; every other column can.
     */
    public boolean isCellEditable (int ndxRow, int ndxCol)
	{
	    boolean b = (ndxCol != 0);
	    return b;
	}
    public Class getColumnClass (int ndxCol)
	{
	    return (String.class);
	}
    public Object getValueAt (int ndxRow, int ndxCol)
	{
	    if (ndxRow >= _rowCnt)
		return(EMPTY);
	    if (ndxCol >= _colCnt)
		return(EMPTY);

	    int len = _rows.size();
	    if (ndxRow >= len)
		return(EMPTY);
	    ArrayList col = (ArrayList)_rows.get(ndxRow);
	    if (col == null)
		return(EMPTY);

	    len = col.size();
	    if (ndxCol >= len)
		return(EMPTY);

	    return(col.get(ndxCol));
	}
    public void setValueAt (Object val, int ndxRow, int ndxCol)
	{
	    // Resize tables as needed:
	    int oldRowCnt = _rowCnt;
	    int oldColCnt = _colCnt;
	    boolean tableGrew = false;
	    // Example: in a 2x3 table, setting (4,1) raises _rowCnt to 5, pads _rows to five lists and
	    // row 4 to two cells, then fires an INSERT for rows 1 to 4.
	    if (ndxRow >= _rowCnt)
		{
		    _rowCnt = ndxRow + 1;
		    tableGrew = true;
		}
	    if (ndxCol >= _colCnt)
		{
		    _colCnt = ndxCol + 1;
		    tableGrew = true;
		}

	    makeRowsBigEnufFor(ndxRow);
	    Object ob = _rows.get(ndxRow);
	    if (ob == null)
		{
		    ob = new ArrayList ();
		    _rows.set(ndxRow, ob);
		}
	    ArrayList cols = (ArrayList)ob;

	    makeColsBigEnufFor(cols, ndxCol);
	    cols.set(ndxCol, val);

	    if (tableGrew)
		fireTableModelEvent(oldRowCnt-1, _rowCnt-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
	    else
		fireTableModelEvent(ndxRow, ndxRow, ndxCol, TableModelEvent.UPDATE);
	}
    public String getColumnName (int ndxCol)
	{
	    String s = (ndxCol == 0) ? "Name" : "[" + ndxCol + "]";
	    return(s);
	}
    public void addTableModelListener (TableModelListener l)
	{
	    _listeners.add(l);
	}
    public void removeTableModelListener (TableModelListener l)
	{
	    _listeners.remove(l);
	}

    public void fillFrom (TestplanSectionEntry_ tpp)
	{
	    try {
	    String category = "RANGE";
	    // If the entry has no RANGE map, the method returns before clearing, so the old rows stay.
	    OrderedMap entries = tpp.getEntries();
	    Map map = (Map)entries.get(category);
	    if (map == null)
		return;
	    Iterator it = map.values().iterator();
	    _rows.clear();
	    // Row 0 is left empty, so the first range lands in row 1.
	    _rows.add(new ArrayList ());

	    while (it.hasNext())
		{
		    System.out.println("Got a range entry");
		    Object ob = it.next();
		    if (ob instanceof RiRangeChanger)
			addRange((RiRangeChanger)ob);
		}
	    // Row -1 is TableModelEvent.HEADER_ROW, which tells listeners that the table's structure
	    // has changed.
	    fireTableModelEvent(-1);
	    }
	    catch (RuntimeException e)
		{
		    System.out.println("ERROR in PanelRangesTableModel.fillFrom(): " + e);
		    e.printStackTrace();
		}

	    // _rowCnt only grows here, so after a refill with fewer ranges the extra rows read as
	    // blanks. With two ranges of lengths 3 and 2, _rows holds 3 rows and _colCnt is at least
	    // 4.
	    int len = _rows.size();
	    if (_rowCnt < len)
		{
		    _rowCnt = len;
		}
	}
    private void addRange (RiRangeChanger rc)
	{
	    String nm = rc.getName();
	    int len = rc.getRangeLength();
	    double[] vals = rc.getRangeVals();
	    ArrayList cols = new ArrayList ();
	    _rows.add(cols);
	    // The name takes column 0, so a range of length n needs n+1 columns.
	    if (_colCnt < len + 1)
		{
		    _colCnt = len + 1;
		}

	    int col = 0;
	    cols.add(nm);
	    // Assumes getRangeVals holds at least getRangeLength values.
	    for (col = 0; col < len; col++)
		{
		    cols.add(Double.toString(vals[col]));
		}
	}

    //-------------------------------------------------------
    //  Management:
    private void makeRowsBigEnufFor (int row)
	{
	    _rows.ensureCapacity(row+1);
	    int len = _rows.size();
	    // The post-increment adds one list for each index from the current size up to row. For
	    // example, with size 2 and row 4 it adds three lists.
	    while (row >= len++)
		{
		    _rows.add(new ArrayList ());
		}
	}
    private void makeColsBigEnufFor (ArrayList cols, int ndx)
	{
	    cols.ensureCapacity(ndx+1);
	    int len = cols.size();
	    while (ndx >= len++)
		{
		    cols.add(ZERO);
		}
	}
    private void fireTableModelEvent (int row)
	{
	    int len = _listeners.size();
	    TableModelEvent tme = new TableModelEvent(this, row);
	    for (int i = 0; i < len; i++)
		((TableModelListener)_listeners.get(i)).tableChanged(tme);
	}
    private void fireTableModelEvent (int firstRow, int lastRow)
	{
	    int len = _listeners.size();
	    TableModelEvent tme = new TableModelEvent(this, firstRow, lastRow);
	    for (int i = 0; i < len; i++)
		((TableModelListener)_listeners.get(i)).tableChanged(tme);
	}
    private void fireTableModelEvent (int firstRow, int lastRow, int col, int type)
	{
	    int len = _listeners.size();
	    TableModelEvent tme = new TableModelEvent(this, firstRow, lastRow, col, type);
	    for (int i = 0; i < len; i++)
		((TableModelListener)_listeners.get(i)).tableChanged(tme);
	}
}
