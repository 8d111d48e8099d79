package ri.core.rtpanel.datatable;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/*
         Renders the list in the top-left corner of a DataTable: the titles of
         the XT (top) table's rows, right-aligned against that table and drawn
         like table headers.
 */
public class TopLeftListCellRenderer extends DefaultListCellRenderer {

    public TopLeftListCellRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean hasFocus) {
        super.getListCellRendererComponent(list, value, index, false, false);
        setText(value == null ? "" : value.toString());
        setBackground(UIManager.getColor("TableHeader.background"));
        setForeground(UIManager.getColor("TableHeader.foreground"));
        return this;
    }
}
