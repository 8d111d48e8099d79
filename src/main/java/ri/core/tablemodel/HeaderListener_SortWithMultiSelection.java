/*
 * Extends the header sort so that selected rows stay selected after they move. On press it copies
 * every column value of each selected row before the superclass sorts. On release it looks for
 * rows whose values all match a copy and selects them, optionally scrolling the first match into
 * view.
 */
package ri.core.tablemodel;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
<P>Sorts and keeps selections (when sorted)</P>
*/
public class HeaderListener_SortWithMultiSelection extends HeaderListenerForColumnSort
{
  private JTable _jtable;
  /**
   * One array of cell values per selected row, in getSelectedRows order; null when nothing was
   * selected at the last press.
   */
  private Object[][] _selRowsContent = null;
  private boolean _scrollIntoView = false;

  //----------
  public HeaderListener_SortWithMultiSelection(JTable jtable, JTableHeader header, SortButtonRenderer renderer, boolean scrollIntoView)
  {
    super(header, renderer);
    _jtable = jtable;
    _scrollIntoView = scrollIntoView;
  }

  //----------
  /*
    remember selected row(s)
  */
  //----------
  public void mousePressed(MouseEvent e)
  {
    int[] selRows = _jtable.getSelectedRows();
    int selRowCnt = (selRows == null) ? 0 : selRows.length;
    _selRowsContent = null;
    if(selRowCnt > 0)
    {
      _selRowsContent = new Object[selRowCnt][];
      for(int ndx = 0; ndx < selRowCnt; ndx++)
      {
        // cache row selection for later sort
        int colCnt = _jtable.getColumnCount();
        _selRowsContent[ndx] = new Object[colCnt];
        for(int col = 0; col < colCnt; col++)
          _selRowsContent[ndx][col] = _jtable.getValueAt(selRows[ndx], col);
      }
    }

    // The sort runs inside the superclass press handler, so the snapshot must be taken first,
    // while row indexes still refer to the old order.
    super.mousePressed(e);
  }

  //----------
  public void mouseReleased(MouseEvent e)
  {
    super.mouseReleased(e);

    // find row that matches old selection
    int selRowCnt = (_selRowsContent == null) ? 0 : _selRowsContent.length;
    if(selRowCnt == 0) return;
    int[] selNdxs = new int[selRowCnt];
    for(int ndx = 0; ndx < selRowCnt; ndx++) selNdxs[ndx] = -1;
    int rowCnt = _jtable.getRowCount();
    int colCnt = _jtable.getColumnCount();
    for(int row = 0; row < rowCnt; row++)
    {
      // find a match and move on to next row
      for(int ndx = 0; ndx < selRowCnt; ndx++)
      {
        // A copy that already matched is skipped, and each row matches at most one copy, so two
        // identical selected rows map to two different rows; two nulls count as equal.
        if(selNdxs[ndx] == -1)
        {
          boolean isMatch = true;
          for(int col = 0; col < colCnt; col++)
          {
            Object val = _jtable.getValueAt(row, col);
            Object selRowVal = _selRowsContent[ndx][col];
            if((val == null && selRowVal != null) || (val != null && !val.equals(selRowVal)))
            {
              isMatch = false;
              break;
            }
          }

          if(isMatch)
          {
            selNdxs[ndx] = row;
            break;
          }
        }
      }
    }

    // if there is a match, select it
    _jtable.getSelectionModel().addSelectionInterval(-1, -1);
    for(int ndx = 0; ndx < selRowCnt; ndx++)
      if(selNdxs[ndx] >= 0)
        _jtable.getSelectionModel().addSelectionInterval(selNdxs[ndx], selNdxs[ndx]);

    // Scrolls to the first copy that matched, which is not always the topmost row: if rows 2 and 5
    // were selected and sorting moves them to 7 and 0, the view scrolls to row 7.
    if(_scrollIntoView)
    {
      // make first matched row visible
      for(int ndx = 0; ndx < selRowCnt; ndx++)
        if(selNdxs[ndx] >= 0)
        {
          _jtable.scrollRectToVisible(_jtable.getCellRect(selNdxs[ndx], 0, true));
          break;
        }
    }
  }

}
