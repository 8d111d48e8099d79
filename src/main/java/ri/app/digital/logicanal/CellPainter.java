package ri.app.digital.logicanal;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Maps data codes to screen Y levels and colours, and draws one waveform cell in NRZ, delayed NRZ,
 * RZ or R1 form.
 */
public class CellPainter {
    
    private int _yLo = 0;
    private int _yMid = 0;
    private int _yHi = 0;
    
    
    public CellPainter() {
    }
    
    public CellPainter( int yLo, int yHi ) {
        setYDataScreenLocations( yLo, yHi );
    }

    public final void setYDataScreenLocations( int yLo, int yHi ) {
        _yLo = yLo;
        _yHi = yHi;
        // Integer mean, truncated. For example yLo=41 and yHi=10 gives 25.
        _yMid = ( _yLo + _yHi ) / 2;
    }

    public final int getYlo() {
        return _yLo;
    }
    public final int getYmid() {
        return _yMid;
    }
    public final int getYhi() {
        return _yHi;
    }
    
    /**
     * Return the screen Y value for this digital data.
     * @param ch = ASCII data code
     * @return int screen Y value (LO, MID or HI).
     */
    public final int getYposForData( byte ch ) {
        switch( ch ) {
            case 0  : return _yMid;
            case '0': return _yLo;
            case '1': return _yHi;
            case 'H': return _yHi;
            case 'L': return _yLo;
            case 'X': return _yMid;
            case 'Z': return _yMid;
            
            // Unknown codes plot at LO. Only byte 0 (no data), X and Z plot at the middle.
            default: return _yLo;
        }
    }
    
    public static final Color getColorForData( byte ch ) {
        switch( ch ) {
            // Byte 0 marks a cell with no data.
            case 0         : return Color.lightGray;
            case '0'       : return Colors.CellPainter_DRIVE;
            case '1'       : return Colors.CellPainter_DRIVE;
            case 'B'       : return Colors.CellPainter_BUS;
            case 'H'       : return Colors.CellPainter_READ;
            case 'L'       : return Colors.CellPainter_READ;
            case 'R'       : return Colors.CellPainter_STROBE;
            case 'X'       : return Colors.CellPainter_X;
            case 'Z'       : return Colors.CellPainter_Z;

            default        : return Colors.CellPainter_DEFAULT;
        }
    }
    
    /**
     * Draws a cell in NRZ form.
     */
    public final void drawStateNrz( Graphics g, double prevX, int prevY, double xPlot, int yPlot, int minYplot ) {
        // draw vertical line from prevY to yPlot at stateTime ns
        if ( prevY != yPlot ) {
            g.drawLine( (int)prevX, prevY, (int)prevX, yPlot );
        }
        // draw horizontal line held for remaining time (current state)
        if ( yPlot == (_yMid - minYplot) ) {
            doubleLine( g, (int)prevX, yPlot, (int)xPlot );
        } else {
            g.drawLine( (int)prevX, yPlot, (int)xPlot, yPlot );
        }
    }

    /**
     * Draws a cell in delayed NRZ form.
     */
    public final void drawStateDnrz( Graphics g, double prevX, int prevY, double xPlot, int yPlot, int minYplot ) {
        // The transition sits 1/4 into the cell. For example prevX=100 and xPlot=140 gives xi=10,
        // with the vertical edge at x=110.
        if ( prevY != yPlot ) {
            double xCellWidth = xPlot - prevX;
            double xi = xCellWidth / 4.0;
            int x0 = (int) prevX;
            prevX += xi;
            int x1 = (int) prevX;
            int x2 = (int) xPlot;
            // draw horizontal line held for 1/4 of cell width at previous state
            if ( prevY == (_yMid - minYplot) ) {
                doubleLine( g, x0, prevY, x1 );
            } else {
                g.drawLine( x0, prevY, x1, prevY );
            }
            // draw vertical transition line at 1/4 of cell width
            g.drawLine( x1, prevY, x1, yPlot );
            // draw horizontal line held for remaining time (current state)
            if ( yPlot == (_yMid - minYplot) ) {
                doubleLine( g, x1, yPlot, x2 );
            } else {
                g.drawLine( x1, yPlot, x2, yPlot );
            }
        } else {
            // simply draw the state held to end of cell
            if ( yPlot == (_yMid - minYplot) ) {
                doubleLine( g, (int)prevX, yPlot, (int)xPlot );
            } else {
                g.drawLine( (int)prevX, yPlot, (int)xPlot, yPlot );
            }
        }
    }

    /**
     * Draws a cell in return-to-zero form.
     */
    public final void drawStateRz( Graphics g, double prevX, double xPlot, int yPlot, int minYplot ) {
        // Any level other than LO, including the middle, is drawn as a HI pulse.
        if ( yPlot == (_yLo - minYplot) ) {
            // simply draw LO held to end of cell
            g.drawLine( (int)prevX, yPlot, (int)xPlot, yPlot );
        } else {
            // draw a HI pulse in the middle third of the cell
            double xCellWidth = xPlot - prevX;
            double xi = xCellWidth / 3.0; // divided by odd number makes well defined HI peak in middle 
            // Each third is at least one pixel wide so the pulse stays visible. With a 1-pixel
            // cell at prevX=100, x3 becomes 103 and reaches past xPlot. A 30-pixel cell gives
            // x1=110, x2=120, x3=130.
            if ( xi < 1.0 ) {
                xi = 1.0;
            }
            int x0 = (int) prevX; // start of cell
            prevX += xi;
            int x1 = (int) prevX; // vert xtion up to HI at 1/3 cell width
            prevX += xi;
            int x2 = (int) prevX; // vert xtion down from HI at 2/3 cell width 
            prevX += xi;
            int x3 = (int) prevX;
            int yLo = _yLo - minYplot; // line position 'LO' value
            int yHi = _yHi - minYplot; // line position 'HI' value
            
            g.drawLine( x0, yLo, x1, yLo ); // hline LO hanging for 1/3 cell width
            g.drawLine( x1, yLo, x1, yHi ); // vline going up from LO to HI value
            g.drawLine( x1, yHi, x2, yHi ); // hline HI held for 1/3 cell width
            g.drawLine( x2, yHi, x2, yLo ); // vline going down from HI to LO value
            g.drawLine( x2, yLo, x3, yLo ); // hline hanging LO for 1/3 cell width
        }
    }
    
    /**
     * Draws a cell in return-to-one form.
     */
    public final void drawStateR1( Graphics g, double prevX, double xPlot, int yPlot, int minYplot ) {
        // Any level other than HI, including the middle, is drawn as a LO dip.
        if ( yPlot == (_yHi - minYplot) ) {
            // simply draw HI held to end of cell
            g.drawLine( (int)prevX, yPlot, (int)xPlot, yPlot );
        } else {
            // draw a LO pulse in the middle third of the cell
            double xCellWidth = xPlot - prevX;
            double xi = xCellWidth / 3.0; // divided by odd number makes well defined LO dip in middle 
            if ( xi < 1.0 ) {
                xi = 1.0;
            }
            int x0 = (int) prevX; // start of cell
            prevX += xi;
            int x1 = (int) prevX; // vert xtion down to LO at 1/3 cell width
            prevX += xi;
            int x2 = (int) prevX; // vert xtion up from LO at 2/3 cell width 
            prevX += xi;
            int x3 = (int) prevX;
            int yLo = _yLo - minYplot; // line position 'LO' value
            int yHi = _yHi - minYplot; // line position 'HI' value
            
            g.drawLine( x0, yHi, x1, yHi ); // hline HI hanging for 1/3 cell width
            g.drawLine( x1, yHi, x1, yLo ); // vline going down from HI to LO
            g.drawLine( x1, yLo, x2, yLo ); // hline LO held for 1/3 cell width
            g.drawLine( x2, yLo, x2, yHi ); // vline going up from LO to HI
            g.drawLine( x2, yHi, x3, yHi ); // hline HI held for 1/3 cell width
        }
    }
    
    /*
     * Draws two lines from x1 to x2, one pixel above and one pixel below y.
     */
    private final void doubleLine( Graphics g, int x1, int y, int x2 )
    {
        // Nothing is drawn on y itself, only 1 pixel above and 1 below it.
        y--;
        g.drawLine( x1, y, x2, y );
        y+=2;
        g.drawLine( x1, y, x2, y );
    }


}
