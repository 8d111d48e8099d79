package ri.app.digital.hwconnect;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import ri.app.digital.logicanal.JumpToCoordinator;
import ri.app.digital.logicanal.PatternGuiViewPanel;
import ri.app.digital.logicanal.ZoomEvent;
import ri.app.digital.logicanal.ZoomEventListener;
import ri.core.digital.waveform.PatternSettings;
import ri.core.digital.waveform.RiDigitalPattern;
import ri.core.digital.waveform.RiDigitalPattern1;

/**
 * Stacks one PatternGuiViewPanel per pattern type in a single-column grid, and keeps their
 * horizontal scroll positions and zoom levels in step.
 */
public class HwGuiPanels extends JPanel implements AdjustmentListener, ZoomEventListener {

    private JPanel _mainPanel = new JPanel( new GridLayout( 0,1 ) );
    private HashMap<String,PatternGuiViewPanel> _typesMap = new HashMap<String,PatternGuiViewPanel>();
    private HashMap<String,RiDigitalPattern> _mapRdp = new HashMap<String,RiDigitalPattern>();
    /**
     * Last pattern name seen for each type. A new name for a type drops that type's stored
     * pattern, so data from different patterns is never merged together.
     */
    private HashMap<String,String> _mapPrevPatternName = new HashMap<String,String>();
    private JumpToCoordinator _jumpToCoordinator = null;
    private boolean _isAligningScrollBars = false;
    private boolean _isAligningZoomLevels = false;
        
    public HwGuiPanels( JumpToCoordinator jtc ) {
        super();
        setLayout( new BorderLayout() );
        add( _mainPanel, BorderLayout.CENTER );
        _jumpToCoordinator = jtc;
    }

    /**
     * Adds a pattern to the panel for its type. Missing type, name or oversample values are
     * written back into the caller's patternSettings. With the same name as before, the new data
     * is merged into the stored pattern. With a new name, the stored pattern is replaced and the
     * panel is cleared and reloaded.
     */
    public void setFrom( PatternSettings patternSettings ) {
        
        if ( patternSettings.type() == null ) {
            patternSettings.type( "NoType" );
        }
        String patternType = patternSettings.type();
        
        if ( patternSettings.name() == null ) {
            patternSettings.name( "NoName" );
        }
        String currentPatternName = patternSettings.name();
        
        if ( patternSettings.overSample() < 1 ) {
            patternSettings.overSample( "1" ); // 1 is no oversampling; 0 would divide by zero when merging
        }
        
        // check for pattern name change for this type
        String prevPatternName = _mapPrevPatternName.get( patternType );
        if ( prevPatternName == null ) {
            prevPatternName = "";
        }
        // The first call for a type compares against "", so it always records the name unless the
        // name itself is empty.
        if ( !currentPatternName.equals( prevPatternName ) ) {
            if ( _mapRdp.get( patternType ) != null ) {
                _mapRdp.remove( patternType );
            }
            _mapPrevPatternName.put( patternType, currentPatternName );
        }
        
        // get current RiDigitalPattern for this pattern type
        RiDigitalPattern newRdp = new RiDigitalPattern1( patternSettings );
        RiDigitalPattern currentRdp = _mapRdp.get( patternType );
        boolean madeNewRdp = false;
        // This is null for a new type, after a name change, or after clearOutPatterns.
        if ( currentRdp == null ) {
            _mapRdp.put( patternType, newRdp );
            currentRdp = newRdp;
            madeNewRdp = true;
        } else {
            // load new data into current RiDigitalPattern
            currentRdp.mergeIn( newRdp );
        }
        
        // Get the view panel for this type.
        PatternGuiViewPanel guiView = _typesMap.get( patternType );
        if ( guiView == null ) {
            // 1st time for this type
            guiView = new PatternGuiViewPanel( _jumpToCoordinator, true, true );
            guiView.getScrollBarH().addAdjustmentListener( this );
            guiView.addZoomEventListener( this );
            guiView.setBackgroundLabel( patternType + " - " + currentPatternName );
                
            _mainPanel.add( guiView );
            _typesMap.put( patternType, guiView );
            invalidate();
            for ( String key : _typesMap.keySet() ) {
                PatternGuiViewPanel p = _typesMap.get( key );
            }
            repaint();
            
            // Data is loaded after the panel has been added to the view.
            guiView.loadFrom( currentRdp, false );
            
        } else if ( madeNewRdp ) {
            // The panel still holds data from the replaced pattern, so it must be cleared before
            // loading.
            guiView.clear();
            guiView.loadFrom( currentRdp, false );
        }
        validate();
        guiView.resized();
        guiView.createGraphImageAndRepaint();
    }
    
    /**
     * A value that is not an integer zooms by 0. HashMap order is unspecified, so which panel
     * counts as "first" is arbitrary.
     */
    public void zoomMessageReceived( String val ) {
        int zoomBy = 0;
        try {
            zoomBy = Integer.parseInt( val );
        } catch( Exception e ) {
            zoomBy = 0;
        }
        // zoom only the first panel in _typesMap
        for ( String key : _typesMap.keySet() ) {
            PatternGuiViewPanel p = _typesMap.get( key );
            p.incrZoomLevelBy( zoomBy );
            break;
        }
    }
    
    /**
     * @return Set<Map.Entry<String,PatternGuiViewPanel>>
     */
    public Set<Map.Entry<String,PatternGuiViewPanel>> getGuiPanels() {
        // The entry set is a live view of the map, not a copy.
        return _typesMap.entrySet();
    }
    
    /**
     * Drops all patterns but keeps the view panels. The next setFrom for each type then clears and
     * reloads its existing panel.
     */
    public void clearOutPatterns() {
        for ( String key : _mapRdp.keySet() ) {
            RiDigitalPattern currentRdp = _mapRdp.get( key );
            currentRdp.clear();
        }
        _mapRdp.clear();
        _mapPrevPatternName.clear();
        validate();
    }

    /**
     * When the container window is resized, it tells each pattern view
     *  that it has been resized.
     */
	public void containerWindowResized() {
        int cnt = _mainPanel.getComponentCount();
        for ( int i=0; i < cnt; i++ ) {
            Component co = _mainPanel.getComponent( i );
            if ( co instanceof PatternGuiViewPanel ) {
                PatternGuiViewPanel guiView = (PatternGuiViewPanel) co;
                guiView.resized();
            }
        }
    }

    @Override
    public void adjustmentValueChanged( AdjustmentEvent e ) {
        
        // Get out fast if the value is still being adjusted.
        if ( e.getValueIsAdjusting() ) {
            return;
        }

        // use a boolean so we don't recurse when we modify others
        if ( _isAligningScrollBars ) {
            return; // we generated this event!
        }
        // Set before updating the other bars, because JScrollBar.setValue fires adjustment events
        // back into this listener.
        _isAligningScrollBars = true;

        JScrollBar sourceBar = (JScrollBar) e.getSource();
        int hval = sourceBar.getValue();

        PatternGuiViewPanel p = null;
        JScrollBar thisBar = null;
        // Apply same scrollbar position to all graphs
        for ( String key : _typesMap.keySet() ) {
            p = _typesMap.get( key );
            thisBar = p.getScrollBarH();
            if ( thisBar != sourceBar ) {
                thisBar.setValue( hval );
            }
        }
        
        _isAligningScrollBars = false;
    }
    
    // ZoomEventListener
    @Override
    public void zoomEventOccurred( ZoomEvent e ) {
        // use a boolean so we don't recurse when we modify others
        if ( _isAligningZoomLevels ) {
            return; // we generated this event!
        }
        _isAligningZoomLevels = true;

        // Apply same zoom level to all graphs
        Object  source = e.getSource();
        PatternGuiViewPanel p = null;
        for ( String key : _typesMap.keySet() ) {
            p = _typesMap.get( key );
            // if same obj that generated event, skip
            if ( p == source ) {
                continue;
            }
            // Marker zoom carries a vector index and an x increment. Every other zoom type copies
            // the plain zoom level.
            if ( e.getType() == ZoomEvent.ZOOM_MARKERS ) {
                p.setZoomLevel( e.getVectorNdx(), e.getXincrVal() );
                
            } else {
                p.setZoomLevel( e.getZoomLevel() );
            }
        }
        
        _isAligningZoomLevels = false;
    }
}
