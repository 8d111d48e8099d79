/*
 * Paints a small triangle for a column header, pointing up or down, in a square of DEFAULT_SIZE
 * pixels. The constructor picks two edge colors and a fill color once from the look-and-feel
 * control colors, and each paintIcon call reuses them. Raised and sunken views swap which edges
 * get the light color and which get the dark one. The pressed view uses the strongest highlight
 * and darkest shadow, and fills with the shadow color.
 */
package ri.core.tablemodel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

//=====================================================================================
/**
 * A small beveled triangle for a sorted column header: pointing up or down,
 * drawn raised or sunken, and in the pressed (darker) colors.
 */
public class BevelArrowIcon implements Icon {
//=====================================================================================
    public static final int UP   = 0;
    public static final int DOWN = 1;
    /**
     * Package-visible so an empty header icon can take the same width and height.
     */
    static final int DEFAULT_SIZE = 11;
//-------------------------------------------------------------------------------------
    private Color _edge1;   // left edge
    private Color _edge2;   // right and base edges
    private Color _fill;
    private int   _size;
    private int   _direction;
//-------------------------------------------------------------------------------------
    public BevelArrowIcon(final int direction, final boolean isRaisedView, final boolean isPressedView) {
        _size = DEFAULT_SIZE;
        _direction = direction;
        // Any of these keys may give null. line() then draws in gray, and fill() skips the fill.
        final Color light = UIManager.getColor("controlLtHighlight");
        final Color high  = UIManager.getColor("controlHighlight");
        final Color dark  = UIManager.getColor("controlDkShadow");
        final Color shade = UIManager.getColor("controlShadow");
        if (isRaisedView) {
            _edge1 = isPressedView ? light : high;
            _edge2 = isPressedView ? dark : shade;
        }
        else {
            _edge1 = isPressedView ? dark : shade;
            _edge2 = isPressedView ? light : high;
        }
        _fill = isPressedView ? shade : UIManager.getColor("control");
    }
//-------------------------------------------------------------------------------------
    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        // With size 11, last=10 and mid=5. An up arrow at (0,0) then has its corners at (0,10),
        // (5,0) and (10,10).
        final int last = _size - 1;
        final int mid = _size / 2;
        final int[] xs = { x, x + mid, x + last };
        final Color save = g.getColor();
        if (_direction == DOWN) {
            // The down arrow starts one pixel below y, so its flat top lies at y+1 and its tip at
            // y+last.
            final int[] ys = { y + 1, y + last, y + 1 };
            fill(g, xs, ys);
            line(g, _edge1, x, y + 1, x + mid, y + last);            // left side
            line(g, _edge2, x + mid, y + last, x + last, y + 1);     // right side
            line(g, _edge1, x, y + 1, x + last, y + 1);              // top
        }
        else {
            final int[] ys = { y + last, y, y + last };
            fill(g, xs, ys);
            line(g, _edge1, x, y + last, x + mid, y);                // left side
            line(g, _edge2, x + mid, y, x + last, y + last);         // right side
            // The up arrow's base takes _edge2 like its right side, while the down arrow's top
            // takes _edge1 like its left side.
            line(g, _edge2, x, y + last, x + last, y + last);        // base
        }
        // fill() and line() change the Graphics color, so the caller's color is put back.
        g.setColor(save);
    }
//-------------------------------------------------------------------------------------
    private void fill(final Graphics g, final int[] xs, final int[] ys) {
        // With no fill color only the three edges are drawn.
        if (_fill == null) return;
        g.setColor(_fill);
        g.fillPolygon(xs, ys, 3);
    }
//-------------------------------------------------------------------------------------
    private void line(final Graphics g, final Color color, final int x1, final int y1, final int x2, final int y2) {
        g.setColor(color == null ? Color.gray : color);
        g.drawLine(x1, y1, x2, y2);
    }
//-------------------------------------------------------------------------------------
    public int getIconWidth() { return _size; }
//-------------------------------------------------------------------------------------
    public int getIconHeight() { return _size; }
//-------------------------------------------------------------------------------------
}
