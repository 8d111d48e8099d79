/*
 * Holds a digital test pattern (signals, timings, waveforms, patterns made of sub-patterns of
 * vectors, plus description lines and unrecognized sections) and loads it from a string, file,
 * query, reader, settings object, or a slice of another pattern. The string, file, query, reader
 * and settings loaders clear the object first. Loading ends in finishInitializing, which attaches
 * waveforms to signals and, through recalc, rebuilds the length totals and the vector index deref
 * array. That array maps stored vector entries to positions in a sequence that also counts repeats
 * and start-vector gaps, and the deref lookups read it. Edits find a vector through
 * PatternSearchHelper, mark the data dirty and fire change events, and cffStreamOut writes the
 * sections back, replaying unknown ones as read.
 */
package ri.core.digital.waveform;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ri.app.digital.logicanal.PatternGuiViewPanel;
import ri.app.digital.overview.PatternRange;
import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.cff.RiInfo;
import ri.core.container.KeyValMap;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.panel.Emit;
import ri.core.util.BinarySearch;

public class RiDigitalPattern1 extends RiDigitalPattern {

    //--------------------------------------------------------------------
    //------ MEMBERS
    //--------------------------------------------------------------------
    private HashMap _repeats = new HashMap();    // absVecNum is Integer key, repeatCount is Integer value
    /**
     * Filled by calculateTotalLengthAndWidth only when a sub-pattern's start vector lies beyond
     * the vectors counted so far; the value is the size of that gap.
     */
    private HashMap _skips = new HashMap();    // absVecNum is Integer key, skip count is Integer value
    /**
     * Sum of all skip counts, set by generateVectorIndexArray and added to the entry count by
     * getTotalVectorLength_IncludingSkips.
     */
    private int _skipLength = 0;
    /**
     * Entries dropped by oversampling, summed over all sub-patterns and subtracted in
     * getTotalVectorLength_FactoringOverSample.
     */
    private int _oversampleLength = 0;
    /**
     * Number of stored vector entries across all sub-patterns, one per entry whatever its repeat
     * count.
     */
    private int _totalVectorLength = 0;
    /**
     * Set by inRange once a range copy passes the selection end, which stops the copy loop in
     * initFrom(rdp, range).
     */
    private boolean _shortcutVectorCopy = false;
    /**
     * Strictly increasing table built by generateVectorIndexArray: slot i holds the position,
     * counting repeats and skips, at which slot i begins. It stays null until the first rebuild.
     */
    private int[] _vectorIndexDeref = null;
    /**
     * Slot found by the last successful deref lookup, used as the centre of the nearby search.
     */
    private int _lastKnownDerefNdx = 0;
    /**
     * Finds the vector and sub-pattern for an index; modifyVectorEntry by name reads its
     * sub-pattern right after the lookup.
     */
    private PatternSearchHelper _patternSearchHelper = new PatternSearchHelper();

    //--------------------------------------------------------------------
    //------ CONSTRUCTION
    //--------------------------------------------------------------------
    public RiDigitalPattern1() {
        // Loading from a null string only clears the state, so no IOException can arise here, but
        // the checked exception must still be caught.
        try {
            initFrom((String) null);
        } catch (IOException ioe) {
            //nothing to do here: can't throw IOExceptions from this level
        }
    }

    public RiDigitalPattern1(String s) throws IOException {
        initFrom(s);
    }

    public RiDigitalPattern1(CffReader din) throws IOException {
        initFrom(din);
    }

    public RiDigitalPattern1(PatternSettings settings) {
        initFrom(settings);
    }

    public RiDigitalPattern1(File theFile) throws IOException {
        initFrom(theFile);
    }

    public RiDigitalPattern1(Query query) throws GuruException, IOException {
        initFrom(query);
    }

    public RiDigitalPattern1(RiDigitalPattern rdp, String[] selectedSignals) {
        initFrom(rdp, selectedSignals);
    }

    public RiDigitalPattern1(RiDigitalPattern rdp, PatternRange range) {
        initFrom(rdp, range);
    }

    //--------------------------------------------------------------------
    //------ MANIPULATION
    //--------------------------------------------------------------------
    @Override
    public void clear() {
        // Collections are cleared in place, not replaced; a pattern built by initFrom(rdp, …)
        // shares _info, _timings and _waveforms with its source, so clearing it empties those in
        // the source as well.
        super.clear();
        if (_info != null) _info.clear();
        if (_description != null) _description.clear();
        if (_signals != null) _signals.clear();
        if (_timings != null) _timings.clear();
        if (_waveforms != null) _waveforms.clear();
        if (_patterns != null) _patterns.clear();
        if (_unknowns != null) _unknowns.clear();
        if (_repeats != null) _repeats.clear();
        if (_skips != null) _skips.clear();
        _totalVectorLength = 0;
        _shortcutVectorCopy = false;
        _vectorIndexDeref = null;
        _lastKnownDerefNdx = 0;

        // Listeners are told only after all state has been reset.
        fireCleared();
    }

    @Override
    public int[] getVectorIndexDeref() {
        return _vectorIndexDeref;
    }

    @Override
    public int getVectorIndexDerefLength() {
        // Zero before the first rebuild, while the array is still null.
        return (_vectorIndexDeref == null ? 0 : _vectorIndexDeref.length);
    }

    @Override
    public int getVectorIndexFromDerefNdx(int derefNdx) {
        int derefLen = getVectorIndexDerefLength();
        // Out-of-range slots give -1 rather than throwing.
        if (derefNdx >= derefLen || derefNdx < 0) return -1;
        return _vectorIndexDeref[derefNdx];
    }

    @Override
    public int getDerefVecFromActualVec(int vecNdx) {
        // The binary search relies on the deref array ascending, which holds because
        // generateVectorIndexArray only ever increases its running index; the result is cached for
        // the nearby search.
        int ndx = BinarySearch.lowIndexSearch(vecNdx, _vectorIndexDeref);
        _lastKnownDerefNdx = ndx;
        return ndx;
    }

    @Override
    public int getDerefVecFromActualVec_LookNearLastKnown(int vecNdx) {
        // Searches 32 slots either side of the last hit, so sequential lookups stay cheap; a
        // negative result returns -1 and leaves the cached slot unchanged.
        int searchDelta = 32;    //search in both directions this far to try to find a common answer
        int ndx = BinarySearch.lowIndexSearchAround(vecNdx, _vectorIndexDeref, _lastKnownDerefNdx, searchDelta);
        if (ndx < 0) return -1;
        _lastKnownDerefNdx = ndx;
        return ndx;
    }

    @Override
    public byte getVectorEntry(int vecNdx, int sgnlNdx) {
        DigitalVector dv = _patternSearchHelper.getVectorForVecIndex(_patterns, vecNdx);
        // -1 is returned when no vector exists at that index.
        if (dv == null) return -1;
        return dv.getSignal(sgnlNdx);
    }

    @Override
    public void modifyVectorEntry(int vecNdx, String sgnlName, byte newVal) throws ModifyException {
        DigitalVector dv = _patternSearchHelper.getVectorForVecIndex(_patterns, vecNdx);
        // Read right after the lookup on the same helper, so the sub-pattern used for the name
        // belongs to the vector just found.
        SubPattern sp = _patternSearchHelper.getSubPattern();

        if ((sp == null) || (dv == null))
            throw new ModifyException("No vector at index " + vecNdx);
        // The name is resolved against the owning sub-pattern's own signal list, whose columns
        // need not follow the pattern-wide signal order (see createArrayRepresentation).
        int sgnlNdx = sp.getIndexOfSignalName(sgnlName);

        boolean changed = dv.setSignal(sgnlNdx, newVal);
        // Only a real change marks the data dirty and fires, so writing the same value twice is
        // silent.
        if (changed) {
            _dirty_Data = true;
            fireRdpChanged();
        }
    }

    @Override
    public void modifyVectorEntry(int vecNdx, int sgnlNdx, byte newVal) throws ModifyException {
        DigitalVector dv = _patternSearchHelper.getVectorForVecIndex(_patterns, vecNdx);
        if (dv == null)
            throw new ModifyException("No vector at index " + vecNdx);

        boolean changed = dv.setSignal(sgnlNdx, newVal);
        if (changed) {
            _dirty_Data = true;
            fireRdpChanged();
        }
    }

    //----- COMMANDS
    @Override
    public void setVectorCommands(int vecNdx, String csvCommands) throws ModifyException {
        DigitalVector dv = _patternSearchHelper.getVectorForVecIndex(_patterns, vecNdx);
        if (dv == null)
            throw new ModifyException("No vector at index " + vecNdx);
        // Commands arrive as one comma-separated string; only an actual change fires
        // fireCommandValueChanged with the vector index.
        boolean changed = dv.setCommands(csvCommands);
        if (changed) {
            _dirty_Data = true;
            fireCommandValueChanged(vecNdx, csvCommands);
        }
    }

    //----- REPEAT
    @Override
    public void modifyRepeatValue(int vecNdx, int newRptCnt) throws ModifyException {
        DigitalVector dv = _patternSearchHelper.getVectorForVecIndex(_patterns, vecNdx);
        if (dv == null) throw new ModifyException("No vector at index " + vecNdx);

        // A new repeat count changes the expanded length, so the totals and the deref array are
        // rebuilt before listeners are told; otherwise deref lookups would use stale positions.
        boolean changed = dv.setRepeatCnt(newRptCnt);
        if (changed) {
            calculateTotalLengthAndWidth();
            generateVectorIndexArray();
            _dirty_Data = true;
            fireRepeatValueChanged(vecNdx, newRptCnt);
        }
    }

    //--------------------------------------------------------------------
    //------ ANSWERING QUERIES
    //--------------------------------------------------------------------
    @Override
    public int getSignalCnt() {
        return _signals.size();
    }

    @Override
    public String getSignalNameFor(int ndx) {
        try {
            // Any failure from get, such as an index out of range, yields null.
            return _signals.get(ndx).getName();
        } catch (Exception ee) {
            return null;
        }
    }

    @Override
    public String getPinNameFor(int ndx) {
        try {
            return _signals.get(ndx).getPinName();
        } catch (Exception ee) {
            return null;
        }
    }

    @Override
    public Map getJtagSignals() {
        return _signals.getJtagSignals();
    }

    @Override
    public int getPatternCnt() {
        return _patterns.size();
    }

    //--------------------------------------------------------------------
    //------ HELPERS FOR LOADING DATA
    //--------------------------------------------------------------------
    private void finishInitializing() {
        // Waveforms are attached before recalc fires its change event, so listeners see signals
        // with their waveforms.
        assignWaveformsToEachSignal();
        recalc();
    }

    private void recalc() {
        // Length structures are rebuilt only when the length is dirty, while a data-only change
        // just fires; both flags are then cleared, so the next call does nothing unless something
        // sets them again.
        if (_dirty_Length) {
            calculateTotalLengthAndWidth();
            generateVectorIndexArray();
        }

        if (_dirty_Length || _dirty_Data) fireRdpChanged();

        _dirty_Length = false;
        _dirty_Data = false;
    }

    private void assignWaveformsToEachSignal() {

        int wfmCnt = (_waveforms == null ? 0 : _waveforms.size());
        for (int i = 0; i < wfmCnt; ++i) {
            Waveform wfm = _waveforms.get(i);

            int sgnlCnt = (_signals == null ? 0 : _signals.size());
            for (int j = 0; j < sgnlCnt; ++j) {
                SignalOrGroup sog = _signals.get(j);
                // Groups are skipped, and a signal matched by several waveforms receives each of
                // them in waveform order.
                if (sog.isGroup()) continue; // only apply waveforms to actual signals
                Signal sgnl = (Signal) sog;

                if (wfm.isForSignal(sgnl)) {
                    sgnl.addWaveform(wfm);
                }
            }
        }
    }

    @Override
    public int getTotalVectorLength_repeats() {
        return _totalVectorLength;
    }

    @Override
    public int getTotalVectorLength_IncludingSkips() {
        return _totalVectorLength + _skipLength;
    }

    @Override
    public int getTotalVectorLength_FactoringOverSample() {
        return _totalVectorLength - _oversampleLength;
    }

    /**
     * Walks every sub-pattern in order, giving each vector entry a running absolute index, and
     * records repeat counts above one, start-vector gaps and oversample loss;
     * generateVectorIndexArray must run afterwards to turn these maps into the deref table.
     */
    private void calculateTotalLengthAndWidth() {
        //----- REPEATS
        Patterns patterns = getPatterns();
        _repeats.clear();
        _skips.clear();

        int pCnt = (patterns == null ? 0 : patterns.size());
        int absoluteIndex = 0;
        _oversampleLength = 0;

        for (int ndxPatrn = 0; ndxPatrn < pCnt; ++ndxPatrn) {
            Pattern p = patterns.get(ndxPatrn);

            int spCnt = p.size();
            for (int ndxSubPatrn = 0; ndxSubPatrn < spCnt; ++ndxSubPatrn) {
                SubPattern sp = p.getSubPatternAt(ndxSubPatrn);

                int overSampleRate = sp.getOversampleRate();
                if (overSampleRate > 1) {
                    int len = sp.getVectorEntriesCnt();
                    // Oversampling keeps one entry in every rate; e.g. 10 entries at rate 4 add 10
                    // - 10/4 = 8 dropped entries.
                    _oversampleLength += len - (len / overSampleRate);
                }

                // A start vector beyond the current absolute index records a gap: with 40 entries
                // counted and start vector 100, the skip map gets 40 → 60. A value of -1 means no
                // start vector, and values not beyond the index add nothing.
                int triggerVector = sp.getStartVector();
                if (triggerVector > -1) {
                    int delta = triggerVector - absoluteIndex;
                    if (delta > 0) _skips.put(new Integer(absoluteIndex), new Integer(delta));
                }

                int spLen = sp.getVectorEntriesCnt();
                for (int i = 0; i < spLen; ++i) {
                    int repeatCnt = sp.getRepeatCntForVector(i);
                    // Counts of 0 or 1 are not stored, so a missing key means a single occurrence.
                    if (repeatCnt > 1) _repeats.put(new Integer(absoluteIndex), new Integer(repeatCnt));

                    absoluteIndex++;
                }
            }
        }

        // Entries, not repeats, are counted here; repeats only affect the deref array.
        _totalVectorLength = absoluteIndex;
    }

    private void generateVectorIndexArray() {
        //--- SKIPS
        Iterator iter = _skips.keySet().iterator();
        // First pass only sums the skips so the table can be sized.
        int skipVal, totalSkips = 0;
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            Integer val = (Integer) _skips.get(key);
            skipVal = val.intValue();
            if (skipVal > 0) totalSkips += skipVal;
        }
        _skipLength = totalSkips;

        //--- PUT INTO A SINGLE CONSOLIDATED ARRAY
        int deref[] = new int[_totalVectorLength + totalSkips];

        iter = _skips.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            Integer val = (Integer) _skips.get(key);
            int ndx = key.intValue();
            int skipCnt = val.intValue();
            // Skips are marked negative and repeats positive in this scratch array, so the next
            // pass can tell them apart; unmarked slots stay 0.
            deref[ndx] = -skipCnt;
        }

        iter = _repeats.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            Integer val = (Integer) _repeats.get(key);
            int ndx = key.intValue();
            int repeatCnt = val.intValue();
            deref[ndx] = repeatCnt;
        }

        //--- MAKE THE FINAL ARRAY INTO A "TO CORRECT INDEX" DEREF
        int ndx = 0;    //must keep track of this running total
        int len = _totalVectorLength + totalSkips;
        for (int i = 0; i < len; ++i) {
            int cnt = deref[i];
            deref[i] = ndx;

            if (cnt < 0) {
                // A skip of k fills the next k slots with consecutive positions, then the entry
                // itself takes one more; e.g. a skip of 2 at slot 0 with 2 entries gives
                // [0,1,2,3].
                for (int j = -cnt; j > 0; --j) {
                    ++i;
                    ++ndx;
                    deref[i] = ndx;
                }
                ++ndx;
            } else if (cnt > 1) {
                ndx += cnt;
            } else {
                // A scratch value of 0 or 1 is an ordinary entry, advancing by one.
                ++ndx;
            }
        }

        _vectorIndexDeref = deref;
    }

    @Override
    public ArrayList createArrayRepresentation() {
        ArrayList list = new ArrayList();
        Patterns patterns = getPatterns();
        int pCnt = (patterns == null ? 0 : patterns.size());
        int totalPinsCnt = getSignalCnt();
        int len, ndx = 0;

        //--- LOAD THE REINDEX ARRAY: MAP THE VECTOR DATA ONTO THE CORRECT SIGNAL LOCATIONS
        Signals sgnls = getSignals();
        int sgnlCnt = getSignalCnt();
        String[] pinNames = sgnls.getNamesAsArray();

        // This buffer lives across all vectors of all sub-patterns, so a position the current
        // vector does not write keeps the value from the last vector that did, starting from 0.
        byte[] vReindexer = new byte[sgnlCnt];
        for (int i = 0; i < sgnlCnt; ++i) {
            vReindexer[i] = (byte) 0;  //TODO:: should overlap the normal state of each signal
        }

        // Maps each name to its pattern-wide position; makeReindexArrayFrom uses it to map each
        // sub-pattern column onto a display slot.
        HashMap pinsMap = new HashMap();
        for (int i = 0; i < sgnlCnt; ++i) {
            pinsMap.put(pinNames[i], new Integer(i));
        }

        //---------------- BEGIN SCAN
        for (int ndxPatrn = 0; ndxPatrn < pCnt; ++ndxPatrn) {
            Pattern p = patterns.get(ndxPatrn);
            int spCnt = p.size();
            for (int ndxSubPatrn = 0; ndxSubPatrn < spCnt; ++ndxSubPatrn) {
                SubPattern sp = p.getSubPatternAt(ndxSubPatrn);
                VectorList vectors = sp.getVectorData();

                String[] subPattSigNames = sp.getSubPatternSignalNames();
                int[] reindexer = PatternGuiViewPanel.makeReindexArrayFrom(pinsMap, subPattSigNames);
                int reindexerLen = (reindexer == null ? 0 : reindexer.length);

                int prevSgnlCntV = -1;
                int spLen = sp.getVectorEntriesCnt();
                for (int n = 0; n < spLen; ++n) {
                    DigitalVector dv = (DigitalVector) vectors.get(n);
                    byte v[] = dv.getBytes();

                    int sgnlCntV = (v == null ? 0 : v.length);
                    for (int i = 0; i < sgnlCntV; ++i) {
                        if (i < reindexerLen) {
                            int displayNdx = reindexer[i];
                            // A negative display index leaves that column out.
                            if (displayNdx >= 0) vReindexer[displayNdx] = v[i];
                        } else {
                            // Columns beyond the reindex array are reported once each and their
                            // bytes are dropped.
                            PatternGuiViewPanel.issueReindexArrayErrorMessage(reindexerLen, v);
                        }
                    }

                    //--- build the correct length vector for this vector entry
                    byte[] reindexedV = new byte[totalPinsCnt];
                    for (int ndxSgnl = 0; ndxSgnl < totalPinsCnt; ++ndxSgnl) {
                        reindexedV[ndxSgnl] = vReindexer[ndxSgnl];
                    }

                    // The source vector is copied so the stored pattern keeps its own byte layout.
                    DigitalVector reindexedDv = new DigitalVector(dv);
                    reindexedDv.setBytes(reindexedV);
                    list.add(reindexedDv);
                }
            }
        }

        return list;
    }


    /**
     * Returns the stored vector objects themselves, in pattern order, with no reindexing or
     * copying, so changes to list entries change the pattern.
     */
    public ArrayList createArrayRepresentation_OLD() {
        ArrayList list = new ArrayList();
        Patterns patterns = getPatterns();
        int pCnt = (patterns == null ? 0 : patterns.size());
        int totalPinsCnt = getSignalCnt();

        int len, ndx = 0;
        for (int ndxPatrn = 0; ndxPatrn < pCnt; ++ndxPatrn) {
            Pattern p = patterns.get(ndxPatrn);
            int spCnt = p.size();
            for (int ndxSubPatrn = 0; ndxSubPatrn < spCnt; ++ndxSubPatrn) {
                SubPattern sp = p.getSubPatternAt(ndxSubPatrn);
                VectorList vectors = sp.getVectorData();

                int spLen = sp.getVectorEntriesCnt();
                for (int i = 0; i < spLen; ++i) {
                    list.add(vectors.get(i));
                }
            }
        }

        return list;
    }

    //--------------------------------------------------------------------
    //------ RDPI CONTRACT
    //--------------------------------------------------------------------
    @Override
    public String getName() {
        String name = null;

        if (_guruKeys != null) {
            // The ri.sys.Name guru key comes first; in this class the keys are set by
            // initFrom(Query) or setGuruKeys.
            Object ob = _guruKeys.getValFor("ri.sys.Name");
            if (ob != null) name = ob.toString();
        }

        //fallback 1: if no guru keys, try to use the file name
        if (name == null) name = (_file == null ? null : _file.getName());

        //fallback 2: use name in pattern name information
        if (name == null) {
            Pattern p = getPatterns().get(0);
            if (p != null) name = p.getName();
        }

        //fallback 3: use a default name
        if (name == null) name = "no-name";

        return name;
    }

    @Override
    public RiDigitalPatternVectorIterator vectorIterator() {
        // Each call returns a new iterator over this pattern.
        return new RiDigitalPatternVectorIterator(this);
    }

    @Override
    public RiInfo getInfo() {
        return _info;
    }

    @Override
    public List getDescription() {
        return _description;
    }

    //--------------------------------------------------------------------
    //------ CONTRACT HELPERS (and initializers)
    //--------------------------------------------------------------------
    @Override
    public Signals getSignals() {
        return _signals;
    }

    @Override
    public Timings getTimings() {
        return _timings;
    }

    @Override
    public Waveforms getWaveforms() {
        return _waveforms;
    }

    @Override
    public Patterns getPatterns() {
        return _patterns;
    }

    @Override
    public KeyValMap getGuruKeys() {
        return _guruKeys;
    }

    @Override
    public File getFileSystemFile() {
        return _file;
    }

    @Override
    public void setGuruKeys(KeyValMap guruKeys) {
        _guruKeys = guruKeys;
    }

    @Override
    public void setFileSystemFile(File f) {
        _file = f;
    }

    @Override
    public void initFrom(RiDigitalPattern rdp, String[] selectedSignals) {
        //_signals, _patterns
        _info = rdp._info;
        _timings = rdp._timings;
        _waveforms = rdp._waveforms;

        HashSet desiredSignalNames = new HashSet();
        // A null selection means every signal of the source, by name.
        if (selectedSignals == null) {
            selectedSignals = new String[(rdp.getSignals() == null ? 0 : rdp.getSignals().size())];
            for (int i = 0; i < selectedSignals.length; ++i) {
                selectedSignals[i] = rdp.getSignals().get(i).getName();
            }
        }
        int selectedSignalCnt = (selectedSignals == null ? 0 : selectedSignals.length);
        for (int i = 0; i < selectedSignalCnt; ++i) {
            desiredSignalNames.add(selectedSignals[i]);
        }

        _signals = new Signals();
        int[] keepIndices = new int[selectedSignalCnt];
        Signals sourceSignals = rdp.getSignals();
        int totalSignalCnt = sourceSignals.size();

        // Signals keep the source's order, not the order of selectedSignals; keepIndices records
        // each kept source column for the vector copy.
        int j = 0;
        for (int i = 0; i < totalSignalCnt; ++i) {
            SignalOrGroup sog = sourceSignals.get(i);
            if (desiredSignalNames.contains(sog.getName())) {
                _signals.add(sog);
                keepIndices[j++] = i;
            }
        }

        SubPattern subPattern = new SubPattern(_signals);
        // All source vectors go into one new sub-pattern holding only the kept columns, wrapped in
        // a single pattern.
        subPattern.append(rdp.vectorIterator(), keepIndices);
        _patterns.add(new Pattern(subPattern));

        finishInitializing();
    }

    @Override
    public void initFrom(RiDigitalPattern rdp, PatternRange range) {
        _info = rdp._info;
        _timings = rdp._timings;
        _waveforms = rdp._waveforms;
        // Here the signal list itself is shared with the source, unlike the signal-subset copy.
        _signals = rdp._signals;

        Iterator iter = rdp.vectorIterator();
        SubPattern subPattern = new SubPattern(_signals);
        Pattern pattern = new Pattern(subPattern);
        _patterns.add(pattern);

        //--- for basic performance savings, stop on the first vector past the end of the range
        //---
        int begin = 0, end = -1;    //(trick) => to handle the case where 'range' is null to copy all vectors in shortcut mode
        // A null range, or one with nothing selected, leaves end at -1, which inRange treats as no
        // upper bound.
        if (range != null && range.isSomethingSelected()) {
            begin = range.getSelectionStart();
            end = range.getSelectionEnd();
        }
        int ndx = 0;
        _shortcutVectorCopy = false;

        // inRange sets _shortcutVectorCopy at the first index past end; e.g. range 10..12 adds
        // vectors 10 to 12 and stops after reading vector 13.
        while (iter.hasNext() && !_shortcutVectorCopy) {
            DigitalVector lv = (DigitalVector) iter.next();
            if (inRange(ndx, begin, end)) {
                subPattern.addVector(lv);
            }
            ++ndx;
        }

        //--- hook up waveforms and recalculate the lengths
        finishInitializing();
    }

    //--------------------------------------------------------------------
    //------ INITIALIZERS (the anchors)
    //--------------------------------------------------------------------
    @Override
    protected void initFrom(Query query) throws GuruException, IOException {
        // Clears first, so a null query leaves an empty pattern.
        clear();

        if (query == null) return;

        CffReader din = null;

        try {
            GuruMgr guru = GuruAccess.instance();
            // Guru keys are stored even when no GuruMgr is available; in that case nothing is
            // streamed and finishInitializing is not run.
            _guruKeys = GuruHelper.getKeyValsFor_single(query);

            if (guru != null) {
                din = new CffReader(guru, query);
                cffStreamIn(din);
            }
        } finally {
            try {
                // The catch also absorbs the case where din was never created.
                din.close();
            } catch (Exception ee) {
            }
        }
    }

    @Override
    protected void initFrom(String s) throws IOException {
        clear();

        // A null string leaves the just-cleared, empty pattern.
        if (s == null) return;

        CffReader din = null;

        try {
            din = new CffReader(new StringReader(s));
            cffStreamIn(din);
        } finally {
            try {
                din.close();
            } catch (Exception ee) {
            }
        }
    }

    @Override
    public void mergeIn(RiDigitalPattern newRdp) {
        // Nothing happens for null input.
        if (newRdp == null) return;

        //--- traverse each subpattern in the new format and combine into existing _patterns
        Patterns newPatterns = newRdp.getPatterns();
        int pcnt = newPatterns.size();
        for (int pNdx = 0; pNdx < pcnt; ++pNdx) {
            Pattern newP = newPatterns.get(pNdx);
            int spCnt = (newP == null ? 0 : newP.size());
            for (int spNdx = 0; spNdx < spCnt; ++spNdx) {
                SubPattern newSp = newP.getSubPatternAt(spNdx);
                // Each incoming sub-pattern has its overlaps removed and is then inserted before
                // the next one is handled, so later sub-patterns of the same input are combined
                // with the already merged state.
                PatternCombiner.removeOverlapsFrom(_patterns, newSp);
                PatternCombiner.insertIntoCorrectLocation(_patterns, newSp);
            }
        }

        // Both flags are set so recalc rebuilds the lengths and deref table and fires one change
        // event.
        _dirty_Data = true;
        _dirty_Length = true;
        recalc();
    }

    @Override
    protected void initFrom(CffReader din) throws IOException {
        clear();

        // clear runs even when the reader is null.
        if (din == null) return;
        cffStreamIn(din);
    }

    @Override
    protected void initFrom(PatternSettings settings) {
        clear();

        if (settings == null) return;
        SubPattern subPattern = new SubPattern(settings);
        Pattern pattern = new Pattern(subPattern);
        _patterns.add(pattern);
        // _signals is taken from the sub-pattern so the pattern and its signal list agree.
        _signals = subPattern.signals(); //--- make sure _signals is properly populated

        finishInitializing();
    }

    @Override
    protected void initFrom(File theFile) throws IOException {
        clear();

        if (theFile == null) return;

        // The file is recorded before reading, so getName can fall back to its name even if
        // reading fails.
        _file = theFile;

        CffReader din = null;
        try {
            //CONVERT FROM FILE INTO A BYTE ARRAY / THEN INTO A TEXT FILE READER
            byte[] ba = GuruHelper.loadFromFileSystem(theFile);
            // The whole file is read into memory first and then parsed from the byte array.
            din = new CffReader(new ByteArrayInputStream(ba));
            cffStreamIn(din);
        } finally {
            try {
                din.close();
            } catch (Exception ee) {
            }
        }
    }

    //--------------------------------------------------------------------
    //------ STREAMING
    //--------------------------------------------------------------------
    @Override
    public Boolean cffStreamIn(CffReader din) throws IOException {
        // A null reader returns FALSE, while a completed read returns null, not TRUE.
        if (din == null) return Boolean.FALSE;

        while (true) {
            // Reading ends when the reader is not ready or three item reads in a row return null.
            if (!din.ready()) break;

            String itemName = din.getNextItem();
            if (itemName == null) {
                itemName = din.getNextItem();
                if (itemName == null) {
                    itemName = din.getNextItem();
                    if (itemName == null) break;
                }
            }

            // Upper-casing makes section names case-insensitive.
            itemName = itemName.toUpperCase();

            if (itemName.equals("INFO")) {
                progressMonitorSetNote("Info");
                _info = new RiInfo(din);
            } else if (itemName.equals("DESCRIPTION")) {
                progressMonitorSetNote("Description");
                readThruDescription(din);
            } else if (itemName.equals("SIGNALS")) {
                progressMonitorSetNote("Signals");
                // Signals are read into the existing collection; each PATTERNS section below is
                // built with whatever _signals object exists at that point.
                _signals.cffStreamIn(din);
            } else if (itemName.equals("TIMING")) {
                progressMonitorSetNote("Timing");
                _timings.cffStreamIn(din);
            } else if (itemName.equals("WAVEFORM")) {
                progressMonitorSetNote("Waveform");
                _waveforms.cffStreamIn(din);
            } else if (itemName.equals("PATTERNS")) {
                progressMonitorSetNote("Patterns");
                // Each PATTERNS section adds one more pattern, so one stream may hold several.
                _patterns.add(new Pattern(din, _signals));
            } else if (itemName.equals("CHECKSUM")) {
                // The checksum is read and reduced modulo 256 but not compared with anything.
                int i = din.getChecksum() % 256;              //ignore local computed value
                //TODO:: pop a dialog if the checksum is not a match
            } else {
                progressMonitorSetNote("Unknown");
                // Unknown sections are reported and then kept, so cffStreamOut can write them
                // back.
                Emit.err(" Unrecognized section [" + itemName + "] in testplan [" + getName() + "]");
                readThruUnknown(itemName, din);
            }
        }

        // Waveforms are attached and lengths rebuilt only once, after the whole stream.
        finishInitializing();

        return null;
    }

    @Override
    public void cffStreamOut(CffWriter dout) throws IOException {
        if (dout == null) return;

        // Sections go out in a fixed order (header, info, description, signals, timings,
        // waveforms, patterns, then unknown sections) with the checksum written last.
        dout.writeFirstLine();

        //note: the guru keys are never written out
        if (_info != null) _info.emitTo(dout);
        if (_description != null) dout.emitItem("DESCRIPTION", _description);
        if (_signals != null) _signals.cffStreamOut(dout);
        if (_timings != null) _timings.cffStreamOut(dout);
        if (_waveforms != null) _waveforms.cffStreamOut(dout);
        if (_patterns != null) _patterns.cffStreamOut(dout);

        int len = (_unknowns == null ? 0 : _unknowns.size());
        for (int i = 0; i < len; ++i) {
            // Unknown sections go out in the order they were stored, each line as read.
            String itemName = _unknowns.getKeyAtAsString(i);
            Object ob = _unknowns.getValueAt(i);
            ArrayList contents = (ArrayList) ob;
            dout.emitItem(itemName, contents);
        }

        //--- emit the now updated checksum
        dout.writeTheChecksum();
    }

    private void readThruUnknown(String itemName, CffReader din) throws IOException {
        // Created on the first unknown section.
        if (_unknowns == null) _unknowns = new OrderedMap(false);

        ArrayList list = new ArrayList();
        // The list is registered before it is filled; lines are then added until the reader
        // returns null.
        _unknowns.put(itemName, list);

        while (true) {
            String s = din.getNextLineAsString();
            if (s == null) break;
            list.add(s);
        }

    }

    private void readThruDescription(CffReader din) throws IOException {
        // Lines from every DESCRIPTION section accumulate in one list.
        if (_description == null) _description = new ArrayList();

        while (true) {
            String s = din.getNextLineAsString();
            if (s == null) break;
            _description.add(s);
        }
    }

    /**
     * Besides answering, the first index beyond end sets _shortcutVectorCopy; an end of -1 means
     * no upper bound.
     */
    private boolean inRange(int ndx, int begin, int end) {
        if (ndx < begin) return false;
        if (end == -1) return true;
        if (ndx <= end) return true;

        _shortcutVectorCopy = true;
        return false;
    }
}
