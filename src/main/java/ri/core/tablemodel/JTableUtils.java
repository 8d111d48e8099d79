/*
 * Static helpers that size, hide and unhide JTable columns. The sizing methods measure the header
 * through its own renderer, or through the table header's default one. They then widen for cell
 * content by each cell's renderer, by text width in the table font, or by rendering only the
 * longest string. They add the margin on both sides, enforce the minimum, set the preferred width,
 * and return 0 when hideColumn has pinned the maximum width to 0.
 */
package ri.core.tablemodel;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
<P>Useful utils for table widgets
</P>
*/
public class JTableUtils
{
  /**
   * Private so the class is used only through its static methods.
   */
  private JTableUtils() {}

  /*
    Returns 0 if the column is hidden, otherwise the requested width.
  */
  //----------
  public static int setColumnWidth(JTable table, int colNdx, int width)
  {
    TableColumn tableCol = table.getColumnModel().getColumn(colNdx);
    tableCol.setPreferredWidth(width);

    // A maximum width of 0 is how hideColumn marks a column, so a hidden column reports 0 even
    // though its preferred width was still changed.
    return (tableCol.getMaxWidth() == 0) ? 0 : width;
  }

  //----------
  public static void resizeColumnToHeaderWidth(JTable table, int colNdx, int margin)
  {
    DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
    TableColumn tableCol = colModel.getColumn(colNdx);
    TableCellRenderer cellRenderer = tableCol.getHeaderRenderer();
    if(cellRenderer == null)
      cellRenderer = table.getTableHeader().getDefaultRenderer();
    Component comp = cellRenderer.getTableCellRendererComponent(table, tableCol.getHeaderValue(), false, false, 0, 0);
    int colWidth = comp.getPreferredSize().width;

    // The margin counts on both sides: a header preferring 60 pixels with a margin of 4 becomes
    // 68.
    colWidth += 2*margin;
    tableCol.setPreferredWidth(colWidth);
  }

  //----------
  public static int calcMinColWidthFor(JTable table, int col)
  {
    DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
    TableColumn tableCol = colModel.getColumn(col);
    TableCellRenderer cellRenderer = tableCol.getHeaderRenderer();
    if(cellRenderer == null)
      cellRenderer = table.getTableHeader().getDefaultRenderer();
    Component comp = cellRenderer.getTableCellRendererComponent(table, tableCol.getHeaderValue(), false, false, 0, 0);
    int longestWidth = comp.getPreferredSize().width;

    // Cell text is measured with the table font only, with no margin or renderer insets added, and
    // null cells are ignored; the result is returned without changing the column.
    int rowCnt = table.getRowCount();
    FontMetrics fm = table.getFontMetrics(table.getFont());
    for(int row = 0; row < rowCnt; row++)
    {
      Object ob = table.getValueAt(row, col);
      if(ob != null)
      {
        String val = ob.toString();
        int width = fm.stringWidth(val);
        if(width > longestWidth)
           longestWidth = width;
      }
    }

    return longestWidth;
  }

  //----------
  /*
    Slow and precise
    <BR>NOTE: This checks the preferred width of every cell in the desired column
  */
  //----------
  public static int autoResizeColumn_precise(JTable table, int colNdx, int margin, int minWidth)
  {
    DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
    TableColumn tableCol = colModel.getColumn(colNdx);
    TableCellRenderer cellRenderer = tableCol.getHeaderRenderer();
    if(cellRenderer == null)
      cellRenderer = table.getTableHeader().getDefaultRenderer();
    Component comp = cellRenderer.getTableCellRendererComponent(table, tableCol.getHeaderValue(), false, false, 0, 0);

    // Each cell goes through the renderer the table would use for it, so icons, borders and
    // formatting count, and the cost grows with the row count.
    int longestWidth = comp.getPreferredSize().width;
    int rowCnt = table.getRowCount();
    for(int rowNdx = 0; rowNdx < rowCnt; rowNdx++)
    {
      cellRenderer = table.getCellRenderer(rowNdx, colNdx);
      comp = cellRenderer.getTableCellRendererComponent(table, table.getValueAt(rowNdx, colNdx), false, false, rowNdx, colNdx);
      int width = comp.getPreferredSize().width;
      if(width > longestWidth)
         longestWidth = width;
    }

    longestWidth += 2*margin;
    // Example: a widest cell of 90 with a margin of 5 gives 100, which a minWidth of 120 then
    // raises to 120.
    if(longestWidth < minWidth)
      longestWidth = minWidth;
    tableCol.setPreferredWidth(longestWidth);
    return (tableCol.getMaxWidth() == 0) ? 0 : longestWidth;
  }

  //----------
  /*
    Measures each cell's text with the table font and sizes the column to the widest one
  */
  //----------
  public static int autoResizeColumn(JTable table, int colNdx, int margin, int minWidth)
  {
    DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
    TableColumn tableCol = colModel.getColumn(colNdx);
    TableCellRenderer cellRenderer = tableCol.getHeaderRenderer();
    if(cellRenderer == null)
      cellRenderer = table.getTableHeader().getDefaultRenderer();
    Component comp = cellRenderer.getTableCellRendererComponent(table, tableCol.getHeaderValue(), false, false, 0, 0);

    int longestWidth = comp.getPreferredSize().width;
    int rowCnt = table.getRowCount();
    // Text widths come from the table font's metrics, which is cheaper than rendering each cell
    // but leaves out renderer insets and non-text content.
    FontMetrics fm = table.getFontMetrics(table.getFont());
    for(int rowNdx = 0; rowNdx < rowCnt; rowNdx++)
    {
      Object ob = table.getValueAt(rowNdx, colNdx);
      if(ob != null)
      {
        String val = ob.toString();
        int width = fm.stringWidth(val);
        if(width > longestWidth)
           longestWidth = width;
      }
    }

    longestWidth += 2*margin;
    if(longestWidth < minWidth)
      longestWidth = minWidth;
    tableCol.setPreferredWidth(longestWidth);
    return (tableCol.getMaxWidth() == 0) ? 0 : longestWidth;
  }

  //----------
  /*
    Fast and good for most circumstances
    <BR> Finds the value with the most characters and measures only that one with the cell renderer.
    <BR> Not as accurate as the precise method since character widths differ.
    @return 0 if the column is hidden, otherwise the final column width
  */
  //----------
  public static int autoResizeColumn_fast(JTable table, int colNdx, int margin, int minWidth)
  {
    TableModel model = table.getModel();
    int rowCnt = table.getRowCount();

    String longestString = "";
    int longestLen = 0;
    // Picks the longest value by character count and keeps the first one found on a tie; with no
    // rows or only null values, the empty string is what gets measured.
    for(int rowNdx = 0; rowNdx < rowCnt; rowNdx++)
    {
      Object ob = model.getValueAt(rowNdx, colNdx);
      if(ob != null)
      {
        int len = ob.toString().length();
        if(len > longestLen)
        {
          longestString = ob.toString();
          longestLen = len;
        }
      }
    }

    TableColumn tableCol = table.getColumnModel().getColumn(colNdx);
    TableCellRenderer cellRenderer = tableCol.getHeaderRenderer();
    if(cellRenderer == null)
      cellRenderer = table.getTableHeader().getDefaultRenderer();
    Component comp = cellRenderer.getTableCellRendererComponent(table, tableCol.getHeaderValue(), false, false, 0, 0);

    int width = comp.getPreferredSize().width;
    // Only that one string is rendered, through the renderer for row 0 of this column, and its
    // width is compared with the header width.
    cellRenderer = table.getCellRenderer(0, colNdx);
    comp = cellRenderer.getTableCellRendererComponent(table, longestString, false, false, 0, colNdx);
    width = Math.max(width, comp.getPreferredSize().width);
    
    width += 2*margin;
    if(width < minWidth)
      width = minWidth;
    tableCol.setPreferredWidth(width);
    return (tableCol.getMaxWidth() == 0) ? 0 : width;
  }

  //----------
  public static void hideColumn(JTable table, int colNdx)
  {
    TableColumnModel colModel = table.getColumnModel();
    TableColumn tableCol = colModel.getColumn(colNdx);
    // Zeroing the minimum and maximum as well as the width stops the table or a user drag from
    // growing the column again; the zero maximum is what the resize methods test.
    tableCol.setWidth(0);
    tableCol.setMinWidth(0);
    tableCol.setMaxWidth(0);
  }


  //----------
  public static void unhideColumn(JTable table, int colNdx)
  {
    TableColumnModel colModel = table.getColumnModel();
    TableColumn tableCol = colModel.getColumn(colNdx);
    // The width is restored from the preferred width, which hideColumn leaves untouched, and the
    // bounds become 10 and 2000 whatever they were before hiding.
    tableCol.setWidth(tableCol.getPreferredWidth());
    tableCol.setMinWidth(10);
    tableCol.setMaxWidth(2000);
  }

}
