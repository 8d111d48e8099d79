/*
 * Sorts a table's model on the clicked header column and updates the sort-button renderer. A press
 * maps the view column to its model index, picks the direction from the renderer's state and
 * sorts; a release clears the pressed highlight.
 */
package ri.core.tablemodel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

/**
<P>Sorts the table model by the column whose header was pressed</P>
*/
public class HeaderListenerForColumnSort extends MouseAdapter
{
  private JTableHeader _header;
  private SortButtonRenderer _renderer;

  //----------
  public HeaderListenerForColumnSort(JTableHeader header, SortButtonRenderer renderer)
  {
    _header = header;
    _renderer = renderer;
  }

  //----------
  public void sortColumn(int col, int sortCol, boolean ascending)
  {
    _renderer.setPressedColumn(col);
    _renderer.setSelectedColumn(col);
    _header.repaint();

    // Stops any active edit before sorting, because rows change places and the editor would stay
    // on a position now holding another row.
    if(_header.getTable().isEditing())
      _header.getTable().getCellEditor().stopCellEditing();

    // The model must be a SortableTableModel, or this cast throws ClassCastException.
    SortableTableModel tableModel = (SortableTableModel)_header.getTable().getModel();
    tableModel.sortByColumn(sortCol, ascending);

    _header.getTable().repaint();
  }

  //----------
  /*
    Figures out the sort direction from the renderer's state for the column
  */
  public void sortColumn(int col, int sortCol)
  {
    int upDnState = _renderer.getState(col);
    boolean ascending;
    // State 1 sorts ascending and 2 descending; any other state follows the renderer's preferred
    // state, sorting ascending only when that is 2.
    switch(upDnState) 
    {
    case 1:
      ascending = true;
      break;
    case 2:
      ascending = false;
      break;
    default:
      ascending = (_renderer.getPrefState() == 2);
      break;

    }

    sortColumn(col, sortCol, ascending);
  }

  //----------
  public void mousePressed(MouseEvent e)
  {
    int col = _header.columnAtPoint(e.getPoint());
    int sortCol = _header.getTable().convertColumnIndexToModel(col);
    sortColumn(col, sortCol);
  }

  public void mouseReleased(MouseEvent e)
  {
    _renderer.setPressedColumn(-1);
    _header.repaint();
  }

}
