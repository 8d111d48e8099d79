/*
 * Defines the abstract model of a digital test pattern (signals, timings, waveforms and patterns
 * plus descriptive metadata) and the shared machinery around it. Every constructor delegates to an
 * abstract initFrom overload. The static create factories build RiDigitalPattern1 with the same
 * arguments, so callers get a concrete instance through the abstract type. Subclasses report edits
 * through the protected fire methods, which call each registered RdpListener. One static progress
 * monitor is shared by all instances, and its update methods post their work to the Swing event
 * thread. toString assembles a summary from whichever fields hold data.
 */
package ri.core.digital.waveform;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import ri.app.digital.overview.PatternRange;
import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.cff.RiInfo;
import ri.core.container.KeyValMap;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruException;
import ri.core.guru.Query;
import ri.core.panel.RiProgressMon;

public abstract class RiDigitalPattern implements CffStreamable {

    /**
     * The four collections start non-empty objects rather than null. The metadata fields below
     * start null, and toString skips any field that is null or empty.
     */
    protected Signals _signals = new Signals();
    protected Timings _timings = new Timings();
    protected Waveforms _waveforms = new Waveforms();
    protected Patterns _patterns = new Patterns();
    protected OrderedMap _unknowns = null;
    protected List _description = null;
    protected KeyValMap _guruKeys = null;
    protected File _file = null;
    protected RiInfo _info = null;
    /**
     * Static, so one monitor is shared by every instance. Creating or closing it, or calling
     * clear() on any instance, replaces or drops it for all of them.
     */
    private static RiProgressMon _progressMonitor = null;
    /**
     * A HashSet, so adding the same listener twice registers it once, and the order in which
     * listeners are notified is not defined.
     */
    private HashSet _listeners = new HashSet();

    /**
     * Both flags start true. In the code shown, only clear() changes them, setting the length flag
     * true and the data flag false.
     */
    protected boolean _dirty_Length = true;
    protected boolean _dirty_Data = true;

    /**
     * Passes a null name to initFrom(String) and discards any IOException, so this constructor
     * declares no checked exception.
     */
    public RiDigitalPattern() {
        try {
            initFrom( (String)null );
        } catch( IOException e ) {
        }
    }

    public RiDigitalPattern( String name ) throws IOException {
        initFrom( name );
    }

    public RiDigitalPattern( CffReader din ) throws IOException {
        initFrom( din );
    }

    /**
     * The only constructor with no matching create factory below.
     */
    public RiDigitalPattern( PatternSettings settings ) {
        initFrom( settings );
    }

    public RiDigitalPattern( File file ) throws IOException {
        initFrom( file );
    }

    public RiDigitalPattern( Query query ) throws GuruException, IOException {
        initFrom( query );
    }

    public RiDigitalPattern( RiDigitalPattern rdp, String[] selectedSignals ) {
        initFrom( rdp, selectedSignals );
    }

    public RiDigitalPattern( RiDigitalPattern rdp, PatternRange range ) {
        initFrom( rdp, range );
    }

    /**
     * Factory: return new instance of concrete implementation
     * @return new RiDigitalPattern instance, concrete implementation, though return type is abstract
     */
    public static RiDigitalPattern create() {
        // Each factory passes its arguments unchanged to the constructor of RiDigitalPattern1 that
        // has the same parameter list.
        return new RiDigitalPattern1();
    }

    public static RiDigitalPattern create( String name ) throws IOException {
        return new RiDigitalPattern1( name );
    }

    public static RiDigitalPattern create( CffReader din ) throws IOException {
        return new RiDigitalPattern1( din );
    }

    public static RiDigitalPattern create( File file ) throws IOException {
        return new RiDigitalPattern1( file );
    }

    public static RiDigitalPattern create( Query query ) throws GuruException, IOException {
        return new RiDigitalPattern1( query );
    }

    public static RiDigitalPattern create( RiDigitalPattern rdp, String[] selectedSignals ) {
        return new RiDigitalPattern1( rdp, selectedSignals );
    }

    public static RiDigitalPattern create( RiDigitalPattern rdp, PatternRange range ) {
        return new RiDigitalPattern1( rdp, range );
    }

    public void addListener( RdpListener l ) {
        _listeners.add( l );
    }

    public void removeListener( RdpListener l ) {
        _listeners.remove( l );
    }

    //
    // closes any open progress monitor and resets file and guru key info
    //
    public void clear() {
        // Closing here affects the monitor shared by all instances, not just one started for this
        // pattern.
        if (_progressMonitor != null) {
            _progressMonitor.close();
            _progressMonitor = null;
        }
        _guruKeys = null;
        _file = null;
        // Marks the length for recomputation while setting the data flag to false.
        _dirty_Length = true;
        _dirty_Data = false;
    }

    /**
     * NOTE: the return array's length is determined by runtime computations
     * and can be very large.
     * @return integer array of each pattern vector, expanded from over
     * sample or resample patterns or null if no pattern.
     */
    public abstract int[] getVectorIndexDeref();
    public abstract int getVectorIndexDerefLength();
    public abstract int getVectorIndexFromDerefNdx( int derefNdx );
    public abstract int getDerefVecFromActualVec( int actualVec );
    public abstract int getDerefVecFromActualVec_LookNearLastKnown( int actualVec );
    public abstract byte getVectorEntry( int vecNdx, int signalNdx );
    public abstract void modifyVectorEntry( int vecNdx, String signalName, byte value ) throws ModifyException;
    public abstract void modifyVectorEntry( int vecNdx, int signalNdx, byte value ) throws ModifyException;
    public abstract void setVectorCommands( int vecNdx, String commands ) throws ModifyException;
    public abstract void modifyRepeatValue( int vecNdx, int repeatCnt ) throws ModifyException;

    //
    // static methods managing the shared progress monitor; updates are
    // posted to the event thread and close the monitor once it is canceled
    //
    public static void progressMonitorCreate( Component parent, String msg, String note, int min, int max ) {
        // Closes any previous monitor first, so at most one is open at a time. min and max pass
        // straight to RiProgressMon.
        if (_progressMonitor != null) {
            _progressMonitor.close();
        }
        _progressMonitor = new RiProgressMon( parent, msg, note, min, max );
    }

    public static void progressMonitorClose() {
        if (_progressMonitor != null) {
            _progressMonitor.close();
        }
        _progressMonitor = null;
    }

    public static void progressMonitorIncrementProgress() {
        if (_progressMonitor == null) {
            return;
        }
        // The null check above runs on the caller's thread. The runnable checks again on the event
        // thread because the monitor may be closed before it runs. It reads the static field at
        // run time, so a monitor created in between receives the increment.
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                if (_progressMonitor == null) {
                    return;
                }
                // Once the user cancels, the next posted update closes the monitor and nulls the
                // field, so every later queued runnable returns at its null check.
                if (_progressMonitor.isCanceled()) {
                    progressMonitorClose();
                } else {
                    _progressMonitor.incrProgress();
                }
            }
        });
    }

    /**
     * Works like progressMonitorIncrementProgress. The note parameter is final so the runnable can
     * capture it.
     */
    public static void progressMonitorSetNote( final String note ) {
        if (_progressMonitor == null) {
            return;
        }
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                if (_progressMonitor == null) {
                    return;
                }
                if (_progressMonitor.isCanceled()) {
                    progressMonitorClose();
                } else {
                    _progressMonitor.setNote( note );
                }
            }
        });
    }



// Accessors

    public abstract int getSignalCnt();

    public abstract String getSignalNameFor( int signalNdx );

    public abstract String getPinNameFor( int signalNdx );

    public abstract Map getJtagSignals();

    public abstract int getPatternCnt();

    public abstract int getTotalVectorLength_repeats();

    public abstract int getTotalVectorLength_IncludingSkips();

    public abstract int getTotalVectorLength_FactoringOverSample();

    public abstract ArrayList createArrayRepresentation();

    public abstract String getName();

    public abstract RiDigitalPatternVectorIterator vectorIterator();

    public abstract RiInfo getInfo();

    public abstract List getDescription();

    public abstract Signals getSignals();

    public abstract Timings getTimings();

    public abstract Waveforms getWaveforms();

    public abstract Patterns getPatterns();

    public abstract KeyValMap getGuruKeys();

    public abstract File getFileSystemFile();

// Mutators
    public abstract void setGuruKeys( KeyValMap guruKeys );

    public abstract void setFileSystemFile( File file );

    //
    // Note for all initFrom methods:
    // Each must clear or empty all data structures
    // Each must call clear() for info cleanup
    abstract public void initFrom( RiDigitalPattern rdp, String[] selectedSignals );

    /**
     * This method should not fire an update because the RiDigitalPatterns list will do so
     * when the client adds this into the list.
     * @param rdp to copy from with the given PatternRange
     * @param range
     */
    abstract public void initFrom( RiDigitalPattern rdp, PatternRange range );

    /**
     * These protected overloads are reached through the constructors or from subclasses, while the
     * copy, range and merge forms are public.
     */
    abstract protected void initFrom( Query query ) throws GuruException, IOException;

    abstract protected void initFrom( String name ) throws IOException;

    abstract public void mergeIn( RiDigitalPattern other );

    /**
     * This method should not fire an update because the RiDigitalPatterns list will do so
     * when the client adds this into the list.
     * @param din to read data from
     * @throws IOException
     */
    abstract protected void initFrom( CffReader din ) throws IOException;

    abstract protected void initFrom( PatternSettings settings );

    abstract protected void initFrom( File file ) throws IOException;



    //
    // CffStreamable
    //

    @Override
    abstract public Boolean cffStreamIn( CffReader din ) throws IOException;

    @Override
    abstract public void cffStreamOut( CffWriter dout ) throws IOException;

    /**
     * Fire RDP Listener interface methods for a repeat value update.
     * @param vecNdx
     * @param newRptCnt
     */
    protected void fireRepeatValueChanged( int vecNdx, int newRptCnt ) {
        // Iterates the listener set directly. A listener that adds or removes listeners inside its
        // callback makes the HashSet iterator throw ConcurrentModificationException, and the same
        // holds for the other fire methods.
        for( Iterator iter = _listeners.iterator(); iter.hasNext(); ) {
            ((RdpListener)iter.next()).rdpRepeatValueChanged( this, vecNdx, newRptCnt );
        }
    }

    protected void fireCommandValueChanged( int vecNdx, String csvCommands ) {
        for( Iterator iter = _listeners.iterator(); iter.hasNext(); ) {
            ((RdpListener)iter.next()).rdpCommandValueChanged( this, vecNdx, csvCommands );
        }
    }

    /**
     * Fire RDP Listener interface methods for cleared.
     */
    protected void fireCleared() {
        for( Iterator iter = _listeners.iterator(); iter.hasNext(); ) {
            ((RdpListener)iter.next()).rdpCleared( this );
        }
    }

    /**
     * Fire RDP Listener interface methods, for changed.
     */
    protected void fireRdpChanged() {
        for( Iterator iter = _listeners.iterator(); iter.hasNext(); ) {
            ((RdpListener)iter.next()).rdpChanged( this );
        }
    }

    /**
     * Appends one section, led by a space, for each field that is non-null and non-empty, in a
     * fixed order. If nothing is set, the result is the empty string.
     */
    public String toString( boolean showDetail ) {
        StringBuilder sb = new StringBuilder();
        if (_signals != null && _signals.size() > 0) {
            sb.append( new StringBuilder( " Signals=[" ).append( _signals ).append( "]" ).toString() );
        }
        if (_timings != null && _timings.size() > 0) {
            sb.append( new StringBuilder( " Timings=[" ).append( _timings ).append( "]" ).toString() );
        }
        if (_waveforms != null && _waveforms.size() > 0) {
            sb.append( new StringBuilder( " Waveforms=[" ).append( _waveforms ).append( "]" ).toString() );
        }
        if (_patterns != null && _patterns.size() > 0) {
            // With detail, the full pattern text is shown with a newline before the closing
            // bracket. Otherwise only the length from getTotalVectorLength_FactoringOverSample is
            // shown, so a return of 1024 gives " Pattern Length=1024".
            if (showDetail) {
                sb.append( new StringBuilder( " Patterns=[" ).append( _patterns.toString() ).append( "\n]" ).toString() );
            } else {
                sb.append( new StringBuilder( " Pattern Length=" ).append( getTotalVectorLength_FactoringOverSample()).toString() );
            }
        }
        if (_unknowns != null && _unknowns.size() > 0) {
            sb.append( new StringBuilder( " Unknowns=[" ).append( _unknowns ).append( "]" ).toString() );
        }
        // Description entries are joined by a comma and a space, so entries a and b yield "
        // Descrip=[a, b]".
        if (_description != null && _description.size() > 0) {
            sb.append( " Descrip=[" );
            for( int i = 0; i < _description.size(); i++ ) {
                if (i > 0) {
                    sb.append( ", " );
                }
                sb.append( _description.get( i ) );
            }
            sb.append( "]" );
        }
        if (_guruKeys != null && _guruKeys.size() > 0) {
            sb.append( new StringBuilder( " GuruKeys=[" ).append( _guruKeys ).append( "]" ).toString() );
        }
        if (_file != null) {
            // The file is shown by its absolute path, not by the path it was created with.
            sb.append( new StringBuilder( " File=[" ).append( _file.getAbsolutePath() ).append( "]" ).toString() );
        }
        if (_info != null && _info.size() > 0) {
            sb.append( new StringBuilder( " Info=[" ).append( _info ).append( "]" ).toString() );
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // The default form is the short summary, which shows the pattern length instead of the
        // full patterns.
        return toString( false );
    }
}
