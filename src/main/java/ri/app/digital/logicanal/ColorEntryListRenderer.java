/*
 * Renders each ColorEntry in a JList as a bordered label that shows the entry's name in the
 * entry's own color; this one label is reconfigured and returned for every cell.
 */
package ri.app.digital.logicanal;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;

public class ColorEntryListRenderer extends JLabel implements ListCellRenderer {
    
    private Color _bgndColor = null;
    private Color _fgndColor = null;
    private Color _bgndSelColor = null;
    private Color _fgndSelColor = null;


    public ColorEntryListRenderer() {
        super();
        setBorder( new EtchedBorder() );
    }
    
    private void initColors( JList list ) {
        _bgndColor = list.getBackground();
        _fgndColor = list.getForeground();
        _bgndSelColor = list.getSelectionBackground();
        _fgndSelColor = list.getSelectionForeground();
    }
    

    @Override
    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {
        // The list's colors are read on the first call and reused for every later cell.
        if ( _bgndColor == null ) {
            initColors( list );
        }
        ColorEntry ce = (ColorEntry) value;
        String text = ce.getName();
        Color color = ce.getColor();
        setText( text );
        // The foreground is the entry's color in both branches, so selection shows only through
        // the background.
        if ( isSelected ) {
            setBackground( _bgndSelColor );
            setForeground( color );
        } else {
            setBackground( _bgndColor );
            setForeground( color );
        }
        setEnabled( list.isEnabled() );
        setFont( list.getFont() );
        // A JLabel is not opaque by default, and without this the background color would not be
        // painted.
        setOpaque( true );
        return this;
    }
}
