/*
 * Holds a named color and converts it to and from a comma-separated line of the form
 * name,red,green,blue, so text written by toString can be read back by the string constructor or
 * by fromString.
 */
package ri.app.digital.logicanal;

import java.awt.Color;

import ri.core.util.Csv;

public class ColorEntry {
    
    private String _name;
    private Color _color;
    
    
    public ColorEntry( String name, Color color ) {
        _name = name;
        _color = color;
    }
    
    public ColorEntry( String csvDescription ) {
        fromString( csvDescription );
    }
    
    public String getName() {
        return _name;
    }
    
    public Color getColor() {
        return _color;
    }
    
    public void setColor( Color color ) {
        _color = color;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if ( _name != null ) {
            sb.append( _name );
        }
        if ( _color != null ) {
            sb.append( "," ).append( _color.getRed() );
            sb.append( ',' ).append( _color.getGreen() );
            sb.append( ',' ).append( _color.getBlue() );
        }
        return sb.toString();
    }
    
    public void fromString( String s ) {
        // Components absent from the text stay 255, so "Clock,0" gives red 0 with green and blue
        // 255.
        int r=255, g=255, b=255;
        String[] sa = Csv.toArray( s );
        // A null array is handled like an empty one, giving an empty name and white.
        int salen = sa == null ? 0 : sa.length;
        if ( salen > 0 ) {
            _name = sa[0];
        } else {
            _name = "";
        }
        if ( salen > 1 ) {
            r = toInt( sa[1] );
        }
        if ( salen > 2 ) {
            g = toInt( sa[2] );
        }
        if ( salen > 3 ) {
            b = toInt( sa[3] );
        }
        // java.awt.Color throws IllegalArgumentException for any component outside 0 to 255.
        _color = new Color( r, g, b );
    }
    /**
     * Unparseable text yields 0, unlike a missing field, which stays 255.
     */
    private static final int toInt( String s ) {
        int i=0;
        try {
            i = Integer.parseInt( s );
        } catch( Exception e ) {
            // just return 0
        }
        return i;
    }

}
