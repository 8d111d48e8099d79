package ri.core.rtpanel.datatable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ri.core.tablemodel.JTableUtils;
import ri.core.util.ColorUtil;
import ri.core.util.RiAttributes;

/*
         One of the three JTables of a DataTable (XT, XL or Y), showing a
         DbTableModel_.  Cells take their colors from the model (the widget's
         variable colors, or the model's colormap); a right-click opens the
         DataTable's menu for the left (XL) table or for the Y/XT tables.
 */
public class DbJTable extends JTable {

    private static final int COLUMN_MARGIN = 3;
    private static final int MIN_COLUMN_WIDTH = 20;

    private DataTable _dataTable;
    private DbTableModel_ _dbModel;
    private boolean _isLeftTable;

    /**
     * @param autoResizeMode  one of JTable's AUTO_RESIZE_ modes
     * @param isLeftTable     true for the XL (left header) table
     */
    public DbJTable(DataTable dataTable, DbTableModel_ model, int autoResizeMode, boolean isLeftTable) {
        super(model);
        _dataTable = dataTable;
        _dbModel = model;
        _isLeftTable = isLeftTable;
        setAutoResizeMode(autoResizeMode);
        setDefaultRenderer(Object.class, new DbCellRenderer());

        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
                    return;
                if (_isLeftTable)
                    _dataTable.mouseRtClick_XLtable(e);
                else
                    _dataTable.mouseRtClick_YTtables(e);
            }
        });
    }

    /** sizes every column to its widest entry (header included) */
    public void autoAdjustColumns() {
        int colCnt = getColumnCount();
        for (int col = 0; col < colCnt; ++col) {
            try {
                JTableUtils.autoResizeColumn(this, col, COLUMN_MARGIN, MIN_COLUMN_WIDTH);
            } catch (Exception e) {}
        }
    }

    /*
             Renders a cell in the colors the model gives for it
     */
    private class DbCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int col) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            Color fgnd = null;
            Color bgnd = null;
            RiAttributes attr = null;
            try {
                attr = _dbModel.getRiAttributesFor(row, col);
            } catch (Exception e) {}
            if (attr != null) {
                fgnd = isSelected ? attr.selFgnd() : attr.fgnd();
                bgnd = isSelected ? attr.selBgnd() : attr.bgnd();
            } else if (!isSelected) {
                String colorName = null;
                try {
                    colorName = _dbModel.getColorFor(row, col);
                } catch (Exception e) {}
                if (colorName != null)
                    bgnd = ColorUtil.getColorFor(colorName, null);
            }
            setForeground(fgnd != null ? fgnd : (isSelected ? table.getSelectionForeground() : table.getForeground()));
            setBackground(bgnd != null ? bgnd : (isSelected ? table.getSelectionBackground() : table.getBackground()));
            return this;
        }
    }
}
