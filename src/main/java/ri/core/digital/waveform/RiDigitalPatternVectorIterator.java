package ri.core.digital.waveform;

import java.util.Iterator;

/**
 * Walks every vector of every subpattern of every pattern in order, keeping one vector fetched
 * ahead. remove is unsupported.
 */
public class RiDigitalPatternVectorIterator implements Iterator {

    private boolean _hasNext = true;
    private RiDigitalPattern _parent;
    /**
     * All indices start at -1, so the priming next() lands on pattern 0, subpattern 0, vector 0.
     */
    private int _patternNdx = -1;
    private int _subPatternNdx = -1;
    private int _vectorNdx = -1;

    private Pattern _currentPattern = null;
    private VectorList _currentVectorData = null;
    private DigitalVector _nextVector = null;
    private int _plen = 0;
    private int _splen = 0;
    private int _vlen = 0;


    /**
     * Implement a vector iterator for a RiDigitalPattern
     * @param parent to be iterated over and returned vector instances
     */
    public RiDigitalPatternVectorIterator( RiDigitalPattern parent ) {
        _parent = parent;
        Patterns patterns = _parent.getPatterns();
        _plen = (patterns == null) ? 0 : patterns.size();
        // The priming call returns null, which is discarded. With no patterns, hasNext() is false
        // at once.
        next(); // prime for next operation
    }

    @Override
    public boolean hasNext() {
        return _hasNext;
    }

    @Override
    public Object next() {
        // Returns the vector fetched by the previous call, then fetches the one after it.
        DigitalVector retVal = _nextVector;
        _nextVector = null;
        _vectorNdx++;
        if (_vectorNdx < _vlen) {
            _nextVector = _currentVectorData.get(_vectorNdx);
        } else {
            _vectorNdx = 0;
            _subPatternNdx++;
            if (_subPatternNdx < _splen) {
                SubPattern subPattern = _currentPattern.getSubPatternAt(_subPatternNdx);
                _currentVectorData = subPattern.getVectorData();
                _vlen = subPattern.getVectorEntriesCnt();
                if (_vectorNdx < _vlen) {
                    _nextVector = _currentVectorData.get(_vectorNdx);
                }
            } else {
                _vectorNdx = 0;
                _subPatternNdx = 0;
                _patternNdx++;
                if (_patternNdx < _plen) {
                    Patterns patterns = _parent.getPatterns();
                    // Yes, this can be null
                    _currentPattern = patterns.get(_patternNdx);
                    _splen = (_currentPattern == null) ? 0 : _currentPattern.size();
                    _vlen = 0;
                    if (_subPatternNdx < _splen) {
                        SubPattern subPattern = _currentPattern.getSubPatternAt(_subPatternNdx);
                        _currentVectorData = subPattern.getVectorData();
                        _vlen = subPattern.getVectorEntriesCnt();
                        if (_vectorNdx < _vlen) {
                            _nextVector = _currentVectorData.get(_vectorNdx);
                        }
                    }
                } else {
                    _hasNext = false;
                }
            }
        }
        // skip subpatterns and patterns that hold no vectors
        while (_nextVector == null && _hasNext) {
            next();
        }
        return retVal;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Implementation specific access for iterator containers; not in accord with
     * the contract of the iterator class in the called method.
     * @return the subpattern being iterated over
     */
    public SubPattern getCurrentSubPattern() {
        // The indices already point at the vector the next call to next() will return, so this is
        // that vector's subpattern, not the one just returned.
        return _currentPattern.getSubPatternAt(_subPatternNdx);
    }
}
