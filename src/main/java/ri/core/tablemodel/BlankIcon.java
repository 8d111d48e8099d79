package ri.core.tablemodel;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

//=====================================================================================
/**
 * An empty icon the size of a BevelArrowIcon, for an unsorted column header,
 * so the header text lines up with the sorted ones.
 */
public class BlankIcon implements Icon {
//=====================================================================================
    private int _size;
//-----------------------------------------------------------------------------------------
    public BlankIcon() {
        _size = BevelArrowIcon.DEFAULT_SIZE;
    }
//-----------------------------------------------------------------------------------------
    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
    }
//-----------------------------------------------------------------------------------------
    public int getIconWidth() { return _size; }
//-----------------------------------------------------------------------------------------
    public int getIconHeight() { return _size; }
//-----------------------------------------------------------------------------------------
}
