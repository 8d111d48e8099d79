package ri.core.digital.waveform;

import java.io.IOException;
import java.util.ArrayList;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;

/**
 * Represents a single signal within a set of signals in digital patterns.
 * This class supplies that data element for Collection classes and
 * allows access to signal data by other classes in the bundle.
 */
public class Signal implements CffStreamable, SignalOrGroup {

    private String _name = null;
    private String _pinName = null;
    private String _type = null; // in, out, ...
    private String _jtagType = null;
    private String _pstate = null;
    private ArrayList _waveforms = null;

    private String _dutPinAssignment;
    private String _description;
    private String _signalTypeNameThing;


    public Signal() {
        this( null, "in", null );
    }

    public Signal( String name ) {
        this( name, "in", null );
    }

    /**
     * Goes through the setters, so name and jtag type are trimmed and a null type becomes "in".
     */
    private Signal( String name, String type, String jtagType ) {
        setName( name );
        setType( type );
        setJtagType( jtagType );
    }

    /**
     * Assigns fields directly: no trimming and no "in" default, so type may be null. Pin name,
     * jtag type and pstate stay null.
     */
    public Signal( String dutPinAssignment, String name, String description, String type, String signalTypeNameThing ) {
        _dutPinAssignment = dutPinAssignment;
        _name = name;
        _description = description;
        _type = type;
        _signalTypeNameThing = signalTypeNameThing;
    }

    /**
     * Return false, this is not a group; distinguish Groups from Signals
     * @return false
     */
    @Override
    public boolean isGroup() {
        return false;
    }

    //
    // Accessors
    //

    /**
     * Return the assigned name of this signal.
     * @return signal name as-is
     */
    @Override
    public final String getName() {
        return _name;
    }

    /**
     * Set the assigned name of this signal. Trims leading and trailing spaces.
     * @param name of signal, that will be trimmed
     */
    @Override
    public final void setName( String name ) {
        // A null name stays null; only non-null values are trimmed.
        _name = KeyValPair.getValueFor( name );
        if (_name != null) {
            _name = _name.trim();
        }
    }

    /**
     * Return the assigned type of this signal, usually for IC.
     * @return type of this signal
     */
    public final String getType() {
        return _type;
    }

    /**
     * Set the assigned type of this signal, usually for IC.
     * A null type results in "in".
     * @param type
     */
    public final void setType( String type ) {
        // Null becomes "in", while an empty or blank value stays an empty string after trimming.
        _type = KeyValPair.getValueFor( type );
        if (_type == null) {
            _type = "in";
        } else {
            _type = _type.trim();
        }
    }

    /**
     * Return the assigned pin, interpret as name, of this signal, usually for ATE.
     * @return pin can be null
     */
    @Override
    public final String getPinName() {
        return _pinName;
    }

    /**
     * Set the assigned pin name of this signal, usually for ATE.
     * @param pinName
     */
    @Override
    public final void setPinName( String pinName ) {
        _pinName = pinName;
    }

    /**
     * Return the assigned power-state of this signal.
     * @return power-state assigned to this signal
     */
    public final String getPstate() {
        return _pstate;
    }

    /**
     * Set the assigned power-state of this signal.
     * @param pstate power state for this signal
     */
    public final void setPstate( String pstate ) {
        _pstate = pstate;
    }

    /**
     * Return a string of the waveforms contained in this signal, usually for ATE.
     * @param sep delimiter for the list of waveforms
     * @return waveform list
     */
    public final String getWaveformsAsStringSepBy( char sep ) {
        StringBuffer sb = new StringBuffer();
        int cnt = getWaveformCount();
        for( int i = 0; i < cnt; i++ ) {
            sb.append( _waveforms.get( i ).toString() );
            // The separator goes only between entries: three waveforms with ',' give "w1,w2,w3",
            // and none give an empty string.
            if (i < cnt - 1) {
                sb.append( sep );
            }
        }
        return sb.toString();
    }

    /**
     * Get the assigned jtag-type of this signal, if there is one.
     * @return jtag-type of this signal, null if the signal is not a jtag-type
     */
    public final String getJtagType() {
        return _jtagType;
    }

    /**
     * Chooses by the third character, and for 's' also by the second. Values shorter than three
     * characters, including null, and unmatched values are returned unchanged.
     */
    public final String getJtagAbbrev() {
        if (_jtagType != null && _jtagType.length() >= 3) {
            switch( _jtagType.charAt( 2 ) ) {
                case 'k': {
                    return "c";
                }
                case 'o': {
                    return "o";
                }
                case 's': {
                    return (_jtagType.charAt( 1 ) == 'm') ? "m" : "r";
                }
                case 'i': {
                    return "i";
                }
                default: {
                    return _jtagType;
                }
            }
        } else {
            return _jtagType;
        }
    }

    /**
     * Set the assigned jtag-type of this signal.
     * @param jtagType
     */
    public final void setJtagType( String jtagType ) {
        _jtagType = KeyValPair.getValueFor( jtagType );
        if (_jtagType != null) {
            _jtagType = _jtagType.trim();
        }
    }

    public final boolean isJtagType() {
        // An empty string counts as not a jtag type, the same as null.
        return !(_jtagType == null || _jtagType.length() <= 0);
    }

    /**
     * True when any waveform matches; a signal without waveforms is never of this type. The same
     * holds for the R1 and DNRZ checks.
     */
    public final boolean isRzType() {
        int cnt = getWaveformCount();
        for( int i = 0; i < cnt; i++ ) {
            if (getWaveform( i ).isTypeRz()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isR1Type() {
        int cnt = getWaveformCount();
        for( int i = 0; i < cnt; i++ ) {
            if (getWaveform( i ).isTypeR1()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDnrzType() {
        int cnt = getWaveformCount();
        for( int i = 0; i < cnt; i++ ) {
            if (getWaveform( i ).isTypeDnrz()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Free any associated waveforms for this signal.
     */
    public final void clearWaveforms() {
        if (_waveforms != null) {
            _waveforms.clear();
        }
    }

    /**
     * Add a waveform to this list of waveforms for this signal.
     * @param wfm waveform to add to this signal
     */
    public final void addWaveform( Waveform wfm ) {
        if (_waveforms == null) {
            // Created lazily; the count and removal methods treat a null list as empty.
            _waveforms = new ArrayList( 2 );
        }
        _waveforms.add( wfm );
    }

    /**
     * Free the waveform from this signal.
     * @param wfm waveform for this signal
     */
    public final void removeWaveform( Waveform wfm ) {
        if (_waveforms == null) {
            return;
        }
        _waveforms.remove( wfm );
    }

    /**
     * Return the waveform at the given index of those supplied with this signal.
     * @param ndx of the waveform to be returned
     * @return waveform at the given index, null if the index is past the end
     */
    public final Waveform getWaveform( int ndx ) {
        int cnt = getWaveformCount();
        // Only an index past the end returns null; a negative index is not checked here.
        if (ndx >= cnt) {
            return null;
        }
        return (Waveform)_waveforms.get( ndx );
    }



    final int getWaveformCount() {
        return (_waveforms == null) ? 0 : _waveforms.size();
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" for a missing name, and type is always appended, e.g.
        // "A;in;P1".
        StringBuffer sb = new StringBuffer( String.valueOf( _name ) );
        sb.append( ';' );
        sb.append( _type );
        if (_pinName != null) {
            sb.append( ';' );
            sb.append( _pinName );
        }
        if (_jtagType != null) {
            sb.append( ';' );
            sb.append( _jtagType );
        }
        return sb.toString();
    }

    @Override
    public void updateFrom( OrderedMap map ) {
        // Only keys present with non-null values overwrite fields. Values are assigned raw,
        // without the trimming or "in" default of the setters. The keys match those written by
        // cffStreamOut.
        String s;
        s = map.getValueAsString( "name" );
        if (s != null) {
            _name = s;
        }
        s = map.getValueAsString( "type" );
        if (s != null) {
            _type = s;
        }
        s = map.getValueAsString( "pin" );
        if (s != null) {
            _pinName = s;
        }
        s = map.getValueAsString( "jtag" );
        if (s != null) {
            _jtagType = s;
        }
        s = map.getValueAsString( "pstate" );
        if (s != null) {
            _pstate = s;
        }

    }


//
// CffStreamable
//

    /**
     *
     * @param din instance to retrieve formated stream data from
     * @return FALSE if din is null, else null
     * @throws IOException
     */
    @Override
    public Boolean cffStreamIn( CffReader din ) throws IOException {
        // Consumes nothing from din.
        if (din == null) {
            return Boolean.FALSE;
        }
        return null;
    }

    @Override
    public void cffStreamOut( CffWriter dout ) throws IOException {
        if (dout == null) {
            return;
        }
        // Writes one line such as "signal,name=A,type=in", leaving out null fields. Waveforms, DUT
        // pin assignment, description and _signalTypeNameThing are not written.
        dout.write( "signal" );
        if (_name != null) {
            dout.write( ",name=" );
            dout.write( _name );
        }
        if (_type != null) {
            dout.write( ",type=" );
            dout.write( _type );
        }
        if (_pinName != null) {
            dout.write( ",pin=" );
            dout.write( _pinName );
        }
        if (_jtagType != null) {
            dout.write( ",jtag=" );
            dout.write( _jtagType );
        }
        if (_pstate != null) {
            dout.write( ",pstate=" );
            dout.write( _pstate );
        }
        dout.newLine();
    }
}
