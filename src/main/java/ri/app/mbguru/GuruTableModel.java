package ri.app.mbguru;

import javax.swing.table.AbstractTableModel;

import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.core.tablemodel.SortableTableModel;
import ri.core.tablemodel.TableColumnQuickSort;

/**
 * Table model of the GuruKeyBrowserHandler: one column per viewed key (setHeaderData) and
 * one row per guru object found (setRowData). sortByColumn orders the rows through
 * getIndexes, which maps a shown row to the row of the data (and so to the handler's CidList).
 */
public class GuruTableModel extends AbstractTableModel implements SortableTableModel {
	private GuruKeyBrowserHandler _handler;
	private String[] _headerData = new String[0];
	private Object[][] _rowData = new Object[0][0];
	private int[] _indexes = new int[0];

	/**
	 * @param handler the handler whose query results this model shows
	 */
	public GuruTableModel(GuruKeyBrowserHandler handler) {
		super();
		_handler = handler;
	}

	public int getColumnCount() {
		return _headerData.length;
	}

	public String getColumnName(int col) {
		return _headerData[col];
	}

	/**
	 * Maps each shown row to its row in the data given to setRowData.
	 * 
	 * @return the row indexes in the shown order
	 */
	public int[] getIndexes() {
		return _indexes;
	}

	public int getRowCount() {
		return _rowData.length;
	}

	public Object getValueAt(int row, int col) {
		return _rowData[_indexes[row]][col];
	}

	/**
	 * Sets the column names (the viewed keys).
	 * 
	 * @param headerData
	 */
	public void setHeaderData(String[] headerData) {
		_headerData = headerData;
		fireTableStructureChanged();
	}

	/**
	 * Sets the rows, in the order of the handler's CidList; the shown order is reset.
	 * 
	 * @param rowData
	 */
	public void setRowData(Object[][] rowData) {
		_rowData = rowData;
		_indexes = new int[rowData.length];
		for (int i = 0; i < rowData.length; i++) {
			_indexes[i] = i;
		}
		fireTableDataChanged();
	}

	/**
	 * Orders the shown rows by one column (TableColumnQuickSort).
	 * 
	 * @param col
	 * @param ascending
	 */
	public void sortByColumn(int col, boolean ascending) {
		new TableColumnQuickSort(this).sort(col, ascending);
		fireTableDataChanged();
	}
}
