/*
 * Holds one subpattern of a pattern file and reads and writes it in the CFF text format. A
 * subpattern has a name, a type, a loop count, signal and pin name lists, sampling and trigger
 * settings, and a list of digital vectors. Reading goes through fetchNext, which calls cffStreamIn
 * to parse the key/value header line and its continuation lines. Vector strings are split and
 * passed to addVector, where entries starting with '!' become queued commands that are attached to
 * the next vector. An '!override signals=' or '!marker name=' command throws TimeForNewSubPattern;
 * it carries the unread vectors up to fetchNext, which keeps it in a static field so the following
 * fetchNext call builds a continuation subpattern from it. Signal names are also shared
 * statically, so initForCffStreamOut belongs before a run of writes, and only one read or write
 * sequence can run at a time.
 */
package ri.core.digital.waveform;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValPair;
import ri.core.container.KeyValueList;
import ri.core.panel.Emit;
import ri.core.util.Csv;
import ri.core.util.Util;

/** This class stores one subpattern within a pattern file
 *
 */
public class SubPattern implements Serializable {

    /**
     * Set from the header's name= key, or from the new name carried by a TimeForNewSubPattern when
     * this is a continuation subpattern.
     */
    private String      _name                            = null;
    private String      _patternType                     = null;
    /**
     * Loop count, kept at 1 or more by the loop= key. It is the repeat given to vector strings
     * appended from here on, and cffStreamOut omits '!loop=' lines for vectors whose repeat equals
     * it.
     */
    private int         _repeatCount                     = 1;

    /**
     * When true, cffStreamIn starts from vectors left over by the previous subpattern instead of a
     * header line, and cffStreamOut writes no 'pattern' header.
     */
    private boolean     _continuationPattern             = false;

    private VectorList  _vectors                         = new VectorList();

    /**
     * Parallel lists: position i of the pin names is correlated with position i of the signal
     * names in the shared Signals object once both are known.
     */
    private String      _subPatternPinNames[]            = null,
                        _subPatternSignalNames[]         = null;

    /**
     * Shared by reference with every subpattern built from this one, so signal names added here
     * are seen by the others.
     */
    private Signals     _signals                         = null;

    /**
     * Comma-joined '!' command entries read since the last data vector; the next vector added
     * takes them, and the field then returns to null.
     */
    private String      _pendingCommands                 = null;

    /**
     * Multiplies vector locations in the subset copy constructor; header parsing clamps it to 1 or
     * more.
     */
    private int         _oversampleRate                  = 1;      /** default of no oversampling */
    private double      _sampleOffset                    = 0.0;

    private String      _triggerMode                     = null,
                        _trigger                         = null;

    /**
     * Filled from location= minus one, so location=1 gives 0; it is -1 when the key is absent or
     * not a number.
     */
    private int         _startVector                     = -1,     // location in underlying pattern file
                        _vectorCount                     = -1;     // (when <0, recalculate from vectors)


    /**
     * Static and shared by all instances. On read, it supplies signal names to a subpattern that
     * gave none. On write, it holds the last list emitted so that an unchanged list is not written
     * again.
     */
    private static String _savedSubPatternSignalNames[]  = null; // used for saving signal names mentioned



    /**
     * The pending switch that created this continuation subpattern; cffStreamIn takes the
     * remaining vectors and queued commands from it.
     */
    private TimeForNewSubPattern _settingsFromPreviousPattern = null; // [for CONTINUATION_PATT, settings from TimeForNewSubPattern used to start new pattern]
    /**
     * Set by fetchNext when reading stopped on a switching command, and consumed by the next
     * fetchNext call.
     */
    private static TimeForNewSubPattern _settingsForNextPattern = null; // [settings from TimeForNewSubPattern used to start new pattern]


    // =====================================================================

    public SubPattern(Signals signals) {
        // With a null Signals the signal names stay null, and fetchNext then fills them from the
        // last list seen.
        _signals = signals;
        if(_signals != null)
            setSubPatternSignalNames(_signals.getNamesAsArray());
    }

    // =====================================================================

    public SubPattern(SubPattern sp, int loc0, int loc1){ // a copy with vector reduction
    	// Scalar settings are copied, while the name arrays and the Signals object below are
    	// shared by reference.
    	_name = sp._name;
    	_patternType = sp._patternType;
    	_repeatCount = sp._repeatCount;

    	_continuationPattern = sp._continuationPattern;
    	
    	// The requested range and the source start are scaled by the oversample rate before
    	// VectorList is asked for the subset. With rate 4, loc0=10, loc1=20 and start 5, the call
    	// gets 40, 80 and 20.
    	_vectors = sp._vectors.fetchSubset(loc0 * sp._oversampleRate, loc1 * sp._oversampleRate, sp._startVector * sp._oversampleRate);

    	_subPatternPinNames = sp._subPatternPinNames; 
    	_subPatternSignalNames = sp._subPatternSignalNames;
    	_signals = sp._signals;

    	_pendingCommands = sp._pendingCommands; 
    	
    	_oversampleRate = sp._oversampleRate;      /** default of no oversampling */
    	_sampleOffset = sp._sampleOffset; 

    	_triggerMode = sp._triggerMode; 
    	// The new start is the unscaled loc0, and the count is left at -1 so getVectorCnt
    	// recomputes it from the reduced vector list.
    	_startVector = loc0;                     // location in underlying pattern file         
    	_vectorCount = -1;      // (when <0, recalculate from vectors)   
    	_trigger = sp._trigger; 

    	_settingsFromPreviousPattern = sp._settingsFromPreviousPattern;
    }
    
    // =====================================================================

    private SubPattern(TimeForNewSubPattern settings) {
        // A null argument leaves every field at its default.
        if(settings == null) return;
        
        _settingsFromPreviousPattern = settings;
        
        // The subpattern that threw the switch supplies the type, loop count and shared Signals,
        // so the continuation keeps reading with the same repeat.
        SubPattern sp = settings.getPreviousSubPattern();
            
        _patternType = sp._patternType;
        _repeatCount = sp._repeatCount;
        _signals = sp._signals;

        _name = settings.getNewName();
        _continuationPattern = settings.isContinuationPattern();
        // Signal names supplied by the switch are merged into the shared Signals so that later
        // lookups find them.
        _subPatternSignalNames = settings.getNewSignals();
        _signals.addAnyMissingSignalNamesFrom(_subPatternSignalNames);
    }
    
    // =====================================================================
        
    public SubPattern(PatternSettings settings) {
        
        _name = settings.name();
        _patternType = settings.type();
        try {
            // Vectors are appended before loop, signals or oversample are applied, so they are
            // added with the default repeat of 1.
            appendInVectorString(settings.vectors(),_repeatCount);
        }
        catch(TimeForNewSubPattern tfnsp){}
        // A fresh Signals is created and cleared, so the signal list comes only from the settings.
        if(_signals == null)
            _signals = new Signals();
        _signals.clear();

        _signals.addAnyMissingSignalNamesFrom(settings.signals());
        _subPatternSignalNames = _signals.getNamesAsArray();
        _oversampleRate = settings.overSample();
        _sampleOffset = settings.sampleOffset();
        _triggerMode = settings.triggerMode();
        // Taken as given, unlike the location= key in a file, which is stored minus one.
        _startVector = settings.location();
        _trigger = settings.trigger();
    }
    
    // =====================================================================

    public Signals signals() {
        return _signals;
    }

    // =====================================================================

    public final void append(java.util.Iterator iter, int[] keepSignalIndices) {
        // Each vector keeps its repeat count, but only the byte columns listed in
        // keepSignalIndices survive Util.decimate.
        while(iter.hasNext()) {
            DigitalVector dv = (DigitalVector)iter.next();
            byte ba[] = dv.getBytes();
            int rptCnt = dv.getRepeatCnt();
            byte newBa[] = Util.decimate(ba,keepSignalIndices);
            // Goes through the byte-array addVector, so pending commands are attached. A result
            // starting with '!' would be read as a command, and a switch thrown from there is only
            // printed.
            try { addVector(newBa, rptCnt); } // add this new vector to this query
            catch(TimeForNewSubPattern tfnsp) { // this should not happen!
                System.out.println("Internal error: A '!cmd' was found in an internal vector:["+tfnsp+"]");
            }
        }
    }

    // =====================================================================

    public final String[] getSubPatternSignalNames() {
        return _subPatternSignalNames;
    }

    // =====================================================================

    public int getIndexOfSignalName(String name) {
        if(name == null) return -1;
        // Returns -1 for a null name, when no names are known, or when nothing matches; otherwise
        // it returns the first exact match by linear search.
        int cnt = (_subPatternSignalNames==null ? 0 : _subPatternSignalNames.length);
        for(int i=0; i<cnt; i++)
            if(name.equals(_subPatternSignalNames[i]))
                return i;
        return -1;
    }

    // =====================================================================

    public final String[] getSubPatternPinNames() {
        return _subPatternPinNames;
    }

    // =====================================================================

    public String getPatternType() {
        return _patternType;
    }

    // =====================================================================

	public final int getOversampleRate(){
		return _oversampleRate;
	}

    // =====================================================================

    public final double getSampleOffset() {
        return _sampleOffset;
    }

    // =====================================================================

    public final String getTriggerMode() {
        return _triggerMode;
    }

    // =====================================================================

    public final String getTrigger() {
        return _trigger;
    }

    // =====================================================================

    public int getStartVector() {
        return _startVector;
    }

    // =====================================================================

    public void setStartVector(int ndx) {
        _startVector = ndx;
    }

    // =====================================================================

    public final int getVectorCnt() {
        // The cached total is rebuilt whenever it is -1, which every vector change sets.
        if(_vectorCount<0) {
            int vcnt = _vectors.size(), totalCnt = 0;
            for (int i = 0; i < vcnt; i++) {
                DigitalVector dv = _vectors.get(i);
                int rptCnt = dv.getRepeatCnt();
                // An entry with repeat 0 or 1 counts once; for example, repeats 1, 0 and 5 give 1
                // + 1 + 5 = 7.
                if (rptCnt <= 1)
                    totalCnt++;
                else
                    totalCnt += rptCnt;
            }
            _vectorCount = totalCnt;
        }

        return _vectorCount;
    }

    // =====================================================================

    public final int getVectorEntriesCnt() {
        return _vectors.size();
    }

    // =====================================================================

    public final VectorList getVectorData()     { return _vectors; }

    // =====================================================================

    public final byte[] getVectorBytesFor(int which) {
        DigitalVector dv = _vectors.get(which);
        return (dv==null ? null : dv.getBytes());
    }

    // =====================================================================

    public final void invalidateVectorCount() { _vectorCount = -1; } // invalidate cache

    // =====================================================================

    public final int getRepeatCntForVector(int which) {
        DigitalVector dv = _vectors.get(which);
        // A null entry reports 0 repeats.
        return (dv==null ? 0 : _vectors.get(which).getRepeatCnt());
    }

    // =====================================================================

    public final String getName() { return _name; }

    // =====================================================================

    public final String getSubPatternSignalNamesAsCsv() {
        String[] sa = getSubPatternSignalNames();
        // Null or empty names give ""; {"A","B","C"} gives "A,B,C".
        int len = (sa==null ? 0 : sa.length);
        StringBuffer sb = new StringBuffer();
        if(len > 0) sb.append(sa[0]);
        for(int i=1; i<len; i++) sb.append(',').append(sa[i]);
        return sb.toString();
    }

    // =====================================================================

    private final void setSubPatternSignalNames(String[] sa) {
        _subPatternSignalNames = sa;
    }

    // =====================================================================

    private final void setSubPatternPinNames(String[] sa) {
        _subPatternPinNames = sa;
    }
    
    // =====================================================================
    
    // read in the next pattern from the file [ <<any preceding ! commands are pending...>> ]
    //      A null return means end-of-file (no vectors and no name).
    public final static SubPattern fetchNext(CffReader din, Signals signals) throws IOException {
        SubPattern sp;
        // The previous call stopped on a switching command, so this subpattern starts as its
        // continuation instead of an empty one.
        if(_settingsForNextPattern != null) { // if time to switch to next subpattern
            sp = new SubPattern(_settingsForNextPattern);
            // Cleared so that the same switch is used only once.
            _settingsForNextPattern = null;
        }
        else sp = new SubPattern(signals); // 'empty' pattern
        // When a switch stops reading, it is stored for the next call, and this call still returns
        // the vectors read before it.
        try { sp.cffStreamIn(din); }
        catch(TimeForNewSubPattern tfnsp) { // if time to switch to next subpattern
            _settingsForNextPattern = tfnsp;
        }
        // A subpattern without names inherits the last list seen; one with names becomes the new
        // source for later subpatterns.
        if(sp.getSubPatternSignalNames() == null)
            sp.setSubPatternSignalNames(_savedSubPatternSignalNames);
        else
            _savedSubPatternSignalNames = sp.getSubPatternSignalNames();

        // With no vectors and no name, nothing was read, and null signals end of input.
        if(sp.getVectorEntriesCnt() == 0 && sp.getName() == null)
            return null; // this indicates end-of-file
        else
            return sp;
    }

    // =====================================================================

    public final void addVector(DigitalVector dv) { // lower level method
        // Unlike the byte-array form, this does not interpret '!' commands. It only attaches the
        // pending commands, clears them and invalidates the count.
        if(dv == null) return;

        if(_pendingCommands != null) dv.appendCommands(_pendingCommands);
        _vectors.add(dv);
        _pendingCommands = null;
        _vectorCount = -1;
    }

    // =====================================================================

    private final void addVector(byte[] ba, int repeatCnt) throws TimeForNewSubPattern { // lower level method
        // A null or empty entry is ignored.
        if(ba == null || ba.length <= 0) return;
        if (ba[0] == '!') {  // command line
            // A command line is not stored as a vector; most commands are queued in
            // _pendingCommands for the next data vector.
            handleVectorCommands(ba);
        }
        else {
            _vectors.add(new DigitalVector(ba, repeatCnt, _pendingCommands));
            _pendingCommands = null;
        }
        _vectorCount = -1;
    }

    // =====================================================================

    private final void setCommandsInCurrentVector(String csvCommands) {
        // Replaces the commands of the last vector. Any exception from the lookup or update is
        // swallowed, and the commands are then dropped.
        try { _vectors.get(_vectors.size()-1).setCommands(csvCommands); } catch(Exception e) {}
        _vectorCount = -1;
    }
    
    // =====================================================================
    
    private final void appendToCommandsInCurrentVector(String csvCommands) {
        // Used for '!endScan', which belongs to the vector already read rather than the next one.
        // Any exception is swallowed, and the entry is then dropped.
        try { _vectors.get(_vectors.size()-1).appendCommands(csvCommands); } catch(Exception e) {}
        _vectorCount = -1;
    }    

    // =====================================================================

    public final void initForCffStreamOut() {
        // Clearing the shared list makes the next cffStreamOut write its signals= list even if it
        // matches an earlier one.
        _savedSubPatternSignalNames = null;
    }

    // =====================================================================

    private final boolean emitNames(String[] names, String[] savedNames) {
        // Null names give false, so no signals= is written. A null saved list, a different length,
        // or any different element gives true; {"A","B"} against {"A","C"} gives true.
        if(names == null) return false;
        if(savedNames == null) return true;
        int  namLen = names.length,
            savLen = savedNames.length;
        if(namLen != savLen) return true;

        for(int i=0; i<namLen; i++)
            if(!(names[i].equals(savedNames[i])))
                return true;
        return false;
    }

    // =====================================================================

    public final void cffStreamOut(CffWriter dout) throws IOException {
        if (dout == null) return;
        // A continuation adds to the vector list of the entry already written instead of starting
        // a new one.
        if(_continuationPattern) {
            int vlen = _vectors.size();
            // An empty continuation only ends the previous vector with ';' and writes the marker
            // that splits the entry on reading.
            if (vlen == 0) {
                dout.write(';');
                dout.newLine();
                dout.write("!marker name=");
                dout.write(_name);
            }
            else streamOutTheVectors(dout,vlen,false);
        }
        else { // new 'pattern'
            // Writes, for example, 'pattern,name=P1,type=T,version=1,loop=3,signals=A;B,v=', and
            // each part except version is skipped when its value is absent or unchanged.
            dout.write("pattern");
            if(_name != null) {
                dout.write(",name=");
                dout.write(_name);
            }
            if(_patternType != null) {
                dout.write(",type=");
                dout.write(_patternType);
            }

            dout.write(",version=1");

            // A loop count of 1 is the default, so it is not written.
            if(_repeatCount > 1) {
                dout.write(",loop=");
                dout.write(Integer.toString(_repeatCount));
            }

            if(emitNames(_subPatternSignalNames,_savedSubPatternSignalNames)) {
                // Recorded before writing, so the next subpattern with the same list skips its
                // signals= part.
                _savedSubPatternSignalNames = _subPatternSignalNames;
                dout.write(",signals=");
                int nLen = _subPatternSignalNames.length;
                for(int i=0; i < nLen; i++ ) {
                    // Names are separated by ';', matching the ';' split used when signals= is
                    // read back.
                    if (i>0) dout.write(';');
                    dout.write(_subPatternSignalNames[i]);
                }
            }

            int vlen = _vectors.size();
            boolean justWroteVequals = false;
            if (vlen > 0) {
                dout.write(",v=");
                justWroteVequals = true;
                dout.newLine();
            }
            // With no vectors, the header ends without a 'v=' part.
            justWroteVequals = streamOutTheVectors(dout,vlen,justWroteVequals);
        }
    }

    // =====================================================================

    private final boolean streamOutTheVectors(CffWriter dout,int vlen, boolean justWroteVequals)
    throws IOException {
        for(int i=0; i<vlen; i++) {
            DigitalVector dv = _vectors.get(i);
            int rptCnt = dv.getRepeatCnt();
            byte[] ba = dv.getBytes();
            int blen = ba.length;
            String csvCmds = dv.getCommandsAsString();

            // Every vector except the first after 'v=' is preceded by ';' and a newline, so
            // entries are separated rather than terminated.
            if(!justWroteVequals) {
                dout.write(';');
                dout.newLine();
            }

            // An explicit '!loop=' line is written only when the repeat differs from both 1 and
            // the pattern loop; repeat 4 under loop 1 gives '!loop=4;'.
            if(rptCnt != 1 && rptCnt != _repeatCount) {
                dout.write("!loop=");
                dout.write(Integer.toString(rptCnt));
                dout.write(';');
                dout.newLine();
            }
            
            boolean doPostWrite = false;
            if(csvCmds != null) {
                // '!endScan' commands are written after their vector, matching how reading
                // attaches them to the vector before the command.
                if(csvCmds.startsWith("!endScan")) {
                    doPostWrite = true;
                } else {
                    // Commas that joined queued commands become ';' plus a line break, so each
                    // command goes on its own line before the vector.
                    dout.write(csvCmds.replaceAll(",", ";\r\n"));
                    dout.write(';');
                    dout.newLine();
                }
            }
            for (int j = 0; j < blen; j++)
                dout.write((char)ba[j]);
            if(doPostWrite) {
                dout.write(';');
                dout.newLine();
                dout.write(csvCmds.replaceAll(",", ";"));
            }
            justWroteVequals = false;
        }
        // Returns false once any vector is written; otherwise it returns the flag unchanged.
        return justWroteVequals;
    }
    
    // =====================================================================
    // =====================================================================
    // =====================================================================
    
    // returns TRUE if reached end-of-file, FALSE otherwise
    public final Boolean cffStreamIn(CffReader din) throws IOException, TimeForNewSubPattern {
        if(din==null) return true;

        KeyValueList patternEntries = null;
        int patternEntriesCnt = 0;
        boolean hasContinuationLineEnding = false;
        String singleVectorEntry = null;
        int startNdx = 0;
        String entryName = null;

        // Loops until it has usable input: either leftover continuation vectors, or a header line
        // whose first value is 'pattern' or 'measurement'.
        while(true) {
            singleVectorEntry = null;
            entryName = null;
            startNdx = 0;
            patternEntries = null;
            patternEntriesCnt = 0;
            hasContinuationLineEnding = false;

            if(_continuationPattern) {
                if(_settingsFromPreviousPattern == null) {
                    Emit.out("Warning: continuation pattern with no info on previous pattern.");
                    // Without the previous settings there are no leftover vectors, so the flag is
                    // cleared and a normal header line is read instead.
                    _continuationPattern = false;
                }
                else {
                    String value = _settingsFromPreviousPattern.getRemainingVectors();
                    // Commands queued by the switching command are attached to the first vector of
                    // the continuation.
                    _pendingCommands = _settingsFromPreviousPattern.getNewSubPatternCommands();
                    if(value == null || value.length() == 0)
                        value = din.readVectorEntry();
                    if(value == null) { return Boolean.TRUE; }
                    singleVectorEntry = value;
                    hasContinuationLineEnding = CffReader.hasContinuationLineEnding(value);
                }
            }

            // The flag may have been cleared just above, in which case this branch reads a header
            // line instead.
            if(!_continuationPattern) { // [could have changed since above code !]
                patternEntries = din.readPatternEntryLine();
                patternEntriesCnt = (patternEntries==null ? 0 : patternEntries.size());
                if(patternEntriesCnt == 0) return Boolean.TRUE; // end-of-file [OR SOMETHING IS BADLY WRONG!]
                hasContinuationLineEnding = din.lastLineReadHadContinuationEnding();
                // The first value names the entry type, and starting the settings at index 1 keeps
                // it from being applied as a setting.
                entryName = patternEntries.getValueAt(0);    // first value [or the remaining vectors string]
                startNdx = 1;
            }
            
            // NOT A PATTERN?
            if(singleVectorEntry == null && (entryName == null ||
                    !(entryName.equalsIgnoreCase("pattern") || entryName.equalsIgnoreCase("measurement")))) {
                Emit.out("Warning: Unrecognized pattern entry type: [" + entryName + "]. Ignored");
                // The whole unrecognized entry, including its continuation lines, is read past
                // before trying again.
                din.readMultiLineEntry(false);
            }
            else break;
        }
            
        Boolean isEOF = Boolean.FALSE;
        boolean doneWithThisEntry = false,
                readingVectorEntry = false;

        while(!doneWithThisEntry) {
            if(singleVectorEntry == null) {
                for(int ndx = startNdx; ndx < patternEntriesCnt; ndx++) {
                    String key = patternEntries.getKeyAt(ndx);
                    String value = patternEntries.getValueAt(ndx);
                    // Only the last key on the line decides how the following continuation line is
                    // read: after a v= key it is read as vectors, otherwise as more key/value
                    // settings.
                    readingVectorEntry = doSubPatternSettingFor(key, value);
                }
                doneWithThisEntry = !hasContinuationLineEnding;
            }
            else { // This was a 'leftover' bunch of vectors
                String value = singleVectorEntry;
                appendInVectorString(value,_repeatCount);
                readingVectorEntry = true;
                // Leftover vectors use their own line ending, since the reader's flag may belong
                // to an earlier line.
                doneWithThisEntry = !CffReader.hasContinuationLineEnding(value);
            }

            if(!doneWithThisEntry) {
                if(readingVectorEntry) {
                    patternEntries = null;
                    patternEntriesCnt = 0;
                    singleVectorEntry = din.readVectorEntry();
                    if(singleVectorEntry == null) { return Boolean.TRUE; }
                    hasContinuationLineEnding = din.lastLineReadHadContinuationEnding();
                }
                else {
                    patternEntries = din.readPatternEntryLine();
                    patternEntriesCnt = (patternEntries==null ? 0 : patternEntries.size());
                    if(patternEntriesCnt == 0) return Boolean.TRUE; // end-of-file [OR SOMETHING IS BADLY WRONG!]
                    hasContinuationLineEnding = din.lastLineReadHadContinuationEnding();
                    singleVectorEntry = null;
                    // Continuation lines have no entry-type value, so settings start from index 0.
                    startNdx = 0;
                }
            }
        }

        // Reaching here means the entry ended before end of input, so the result is false.
        return isEOF;
    }

    // =====================================================================

    private final void appendInVectorString(String vectors, int repeatCnt)
    throws TimeForNewSubPattern {
        // A leading ';' is dropped so that the split does not yield an empty first vector.
        if(vectors != null && vectors.length() > 0 && vectors.charAt(0)==';')
            vectors = vectors.substring(1);
        Object vecObj = Csv.toByteArrayNEW(vectors,';');
        byte[] vectorBytes;
        if(vecObj instanceof byte[])
            vectorBytes = (byte[])vecObj;
        else {
            byte[][] vecBytes = (byte[][])vecObj;
            int vCnt = (vecBytes==null ? 0 : vecBytes.length);
            int whichV = 0;
            try {
                // When the split gives other than one vector, the whole list is added repeatCnt
                // times with repeat 1 each. For example, '0101;1100' with repeat 3 gives six
                // entries.
                if(vCnt != 1) {
                    for (int i = 0; i < repeatCnt; i++)
                        for (whichV = 0; whichV < vCnt; whichV++)
                            addVector(vecBytes[whichV], 1);
                }
                else
                    addVector(vecBytes[whichV], repeatCnt);
            }
            catch(TimeForNewSubPattern tfnsp) {
                // will have to save remaining vectors...
                int rCnt = vCnt - whichV - 1;
                // The remaining count covers the vectors after the command within the current
                // pass; five vectors with the command at index 2 save indices 3 and 4.
                if(rCnt > 0) {
                    byte[][] remainingVectors = new byte[rCnt][];
                    for(int j=0, k = whichV+1; j<rCnt; j++, k++)
                        remainingVectors[j] = vecBytes[k];
                    // [set remaining vectors here]
                    tfnsp.remainingVectors(remainingVectors);
                }
                // Rethrown so that the switch reaches fetchNext, which starts the next subpattern.
                throw tfnsp; // !!
            }
            return; // ** RETURNING FROM THIS METHOD **
        }
        // A byte[] result is added as one entry with the given repeat.
        try { addVector(vectorBytes,repeatCnt); }
        catch(TimeForNewSubPattern tfnsp) { throw tfnsp; } // !!
    }

    // =====================================================================

    private final boolean handleVectorCommands(byte[] ba) throws TimeForNewSubPattern {
        int entryLen = (ba == null ? 0 : ba.length);
        if(entryLen == 0 || ba[0] != '!') return false;

        String entry = new String(ba);
        String cmd = null, key = null, val = null;
        boolean handled = false;

        // ========================= [locate the name, key, and value as String]
        int p = entry.indexOf(' ');
        // Without a space, an entry such as '!loop=4' yields its command from the key part and its
        // value from the value part. With a space, '!override signals=A+B' splits into the command
        // before the space and the key/value after it.
        if(p < 0) {
            p = entry.indexOf('=');
            if(p < 0)
                cmd = entry;
            else {
                cmd = KeyValPair.getKeyFor(entry);
                val = KeyValPair.getValueFor(entry);
            }
        }
        else {
            cmd = entry.substring(0, p);
            String s = entry.substring(p);
            key = KeyValPair.getKeyFor(s);
            val = KeyValPair.getValueFor(s);
        }
        if(cmd == null) cmd = "";
        if(key == null) key = "";
        if(val == null) val = "";
        cmd = cmd.trim();
        key = key.trim();
        // ========================= [locate the name, key, and value as String]

        if(cmd.equalsIgnoreCase("!override")) {
            if(key.equalsIgnoreCase("signals")) {
                handled = true;
                // Switches to a new subpattern whose signal list is the '+'-separated value; the
                // vectors after this command go to that subpattern.
                throw new TimeForNewSubPattern(null, Csv.toArray(val,'+'), null, entry, this);
            }
            if(key.equalsIgnoreCase("scanMap")) {
                appendToPendingCommands(entry);
                handled = true;
            }
            else if(key.equalsIgnoreCase("type")) {
                appendToPendingCommands(entry);
                handled = true;
            } if(key.equalsIgnoreCase("loop")) {
                // Changes the repeat used by vector strings appended after this one. A non-numeric
                // value is reported and the old count is kept, but the entry is still queued.
                try { _repeatCount = Integer.parseInt(val); }
                catch(Exception e) {
                    Emit.out("Error in Subpattern command (ignored): '"+entry+"': "+e);
                }
                appendToPendingCommands(entry);
                handled = true;
            }
        }
        else if(cmd.equalsIgnoreCase("!marker")) {
            if(key.equalsIgnoreCase("name")) {
                handled = true;
                // Starts a new subpattern named by the value. Other '!marker' keys are neither
                // queued nor applied.
                throw new TimeForNewSubPattern(val, null, null, entry, this);
            }
            else
                handled = false;
        }
        else if(cmd.equalsIgnoreCase("!comment")){
            appendToPendingCommands(entry);
            handled = true;
        }
        else if(cmd.equalsIgnoreCase("!endScan")){
            appendToCommandsInCurrentVector(entry);
            handled = true;
        }
        else
            appendToPendingCommands(entry);

        return handled;
    }

    // =====================================================================

    private final void appendToPendingCommands(String csvCmds) {
        if(csvCmds==null) return;

        // Commands are joined with ',', so '!comment a' followed by '!override type=X' gives
        // '!comment a,!override type=X'.
        if (_pendingCommands == null)
            _pendingCommands = csvCmds;
        else _pendingCommands = _pendingCommands + "," + csvCmds;
    }

    // =====================================================================

    // applies one pattern setting; returns true when a vector entry was read
    private final boolean doSubPatternSettingFor(String key, String value)
    throws TimeForNewSubPattern {
        if(key == null && value == null) return false;

        boolean readingVectorEntry = false, handled = false;
        char action;

        // A value without a key is treated as a vector string, as if it were v=.
        if(key == null || key.length() == 0) {  // use this assumption
            key = "v";
            action = 'v';
        }
        else {
            action = key.charAt(0);
        }

        // Dispatches on the key's first letter, then compares the whole key without regard to
        // case.
        switch(action) {
            case 'n': case 'N':
                if(key.equalsIgnoreCase("name")){
                    handled = true;
                    _name = value;
                }
                break;
            case 't': case 'T':
                if(key.equalsIgnoreCase("triggerMode")) {
                    handled = true;
                    _triggerMode = value;
                }
                else if(key.equalsIgnoreCase("trigger")) {
                    handled = true;
                    _trigger = value;
                }
                else if(key.equalsIgnoreCase("type")) {
                    handled = true;
                    _patternType = value;
                }
                break;
            case 'o': case 'O':
                if(key.equalsIgnoreCase("overSample")) {
                    handled = true;
                    try {
                        // A null or non-numeric value, or a value below 1, leaves the rate at 1.
                        _oversampleRate = Integer.parseInt(value.toString());
                    }
                    catch(Exception e) {
                        _oversampleRate = 1;
                    }
                    if(_oversampleRate < 1) _oversampleRate = 1;
                }
                break;
            case 'l': case 'L':
                if(key.equalsIgnoreCase("location")) {
                    handled = true;
                    try {
                        // File locations start at 1, while _startVector starts at 0, so location=5
                        // stores 4.
                        _startVector = Integer.parseInt(value)-1;
                    }
                    catch(Exception e) {
                        _startVector = -1;
                    }
                }
                else if(key.equalsIgnoreCase("loop")) {
                    handled = true;
                    try {
                        _repeatCount = Integer.parseInt(value.toString());
                    }
                    catch(Exception e) {
                        _repeatCount = 1;
                    }
                    if(_repeatCount < 1) _repeatCount = 1;
                }
                break;
            case 's': case 'S':
                if(key.equalsIgnoreCase("sampleOffset")) {
                    handled = true;
                    try {
                        _sampleOffset = Double.parseDouble(value);
                    }
                    catch(Exception e) {
                        _sampleOffset = 0.;
                    }
                } else if(key.equalsIgnoreCase("signals")) {
                    handled = true;

                    if(value != null) {
                        // Names are ';'-separated. Each signals= or pins= key correlates the two
                        // lists when both are known, so their order on the line does not matter.
                        _subPatternSignalNames = Csv.toArray(value,';');
                        _signals.addAnyMissingSignalNamesFrom(_subPatternSignalNames);
                        if(_subPatternSignalNames != null && _subPatternPinNames != null)
                            _signals.correlatePinNamesFrom(_subPatternPinNames,_subPatternSignalNames);
                    }
                } else if(key.equalsIgnoreCase("signalTypes")) {
                    // Accepted and ignored, so no note is printed for these keys.
                    handled = true;
                } else if(key.equalsIgnoreCase("size")) {
                    handled = true;
                }
                break;
            case 'p': case 'P':
                if(key.equalsIgnoreCase("pins")) {
                    handled = true;
                    if(value != null) {
                        _subPatternPinNames = Csv.toArray(value,';');
                        if(_subPatternSignalNames != null && _subPatternPinNames != null)
                            _signals.correlatePinNamesFrom(_subPatternPinNames,_subPatternSignalNames);
                    }
                }
                break;
            case 'v': case 'V':
                if(key.equalsIgnoreCase("version"))
                    handled = true; // check the assumption [disregard for now]
                else if(key.equalsIgnoreCase("v")) {
                    // Uses the loop count already set, so loop= only affects vectors when it comes
                    // before v=. A switching command in the vectors propagates out of this method.
                    appendInVectorString(value,_repeatCount);
                    readingVectorEntry = true;
                    handled = true;
                }
                break;
        }
        // An unknown key is reported and otherwise skipped.
        if(!handled)
            System.out.println("Note: SubPattern.doSubPatternSettingFor() did not handle: "+key);
        return readingVectorEntry;
    }

    // =====================================================================

    public String toString() {
        return "SubPatt ["+_name+"]";
    }
    
    public String toString_content() {
        StringBuffer sb = new StringBuffer();
        int len = _vectors.size();
        for(int i=0; i<len; i++) {
            // Vector texts are joined with ';', matching the separator used in the file.
            if(i>0) sb.append(';');
            sb.append(_vectors.get(i).toString());
        }
        return sb.toString();
    }

    // =====================================================================
    // =====================================================================
    // =====================================================================
}
