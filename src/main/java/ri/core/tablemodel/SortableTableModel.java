package ri.core.tablemodel;

import javax.swing.table.TableModel;

//=====================================================================================
public interface SortableTableModel extends TableModel {
//=====================================================================================
    public void sortByColumn(final int col, final boolean ascending);
//-----------------------------------------------------------------------------------------
    public int[] getIndexes();
//-----------------------------------------------------------------------------------------
}
