package ri.core.rtpanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Icon to be used by the developer to put some icons into the buttons
 */
public class ButtonIcon implements Icon {
    public int    width  = 32;
    public int    height = 32;
    public Color  color  = Color.red;
    public String text   = "";
    
    public int getIconHeight() {
        return height;
    }
    
    public int getIconWidth() {
        return width;
    }
    
    /**
     * Geometry comes from the component's size. The rounded box is inset 5 px at left and right
     * and 4 px at the top, and its height is height - 10, so 6 px are left at the bottom.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Take the size of the component
        int height = c.getHeight();
        int width = c.getWidth();
        Font font = c.getFont();
        // Draw on a copy so colour and font changes stay out of the caller's Graphics. The copy is
        // disposed once the text is drawn.
        Graphics2D g2d = (Graphics2D)g.create();
        
        // Paint the panel color
        g2d.setColor(c.getBackground());
        g2d.fillRoundRect(5, 4, width - 10, height - 10, 8, 8);
        
        g2d.setColor(c.getForeground());
        g2d.setFont(font);
        FontMetrics fm = g2d.getFontMetrics(font);
        int sw = fm.stringWidth(text) / 2;
        // A quarter of the ascent pushes the baseline just below the middle so the text looks
        // centred. With an ascent of 12, the baseline sits 3 px under the middle.
        int sh = fm.getAscent() / 4;
        
        g2d.drawString(text, (width / 2) - sw, (height / 2) + sh);
        g2d.dispose();
    }
}
