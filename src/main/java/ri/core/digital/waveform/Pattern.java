package ri.core.digital.waveform;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;

/**
 * An ordered list of subpatterns; the list is created on first add, and size() treats a missing
 * list as empty.
 */
public class Pattern implements Serializable, CffStreamable, Iterable<SubPattern> {

    private ArrayList<SubPattern> _list = null;
    // if null, the name of the first SubPattern is used
    private String _name = null;

    private Pattern() {

    }

    public Pattern(SubPattern subPattern) {

        addSubPattern(subPattern);
    }

    // reads subpatterns until none are left
    public Pattern(CffReader din, Signals signals) throws IOException {

        if (_list == null) {
            _list = new ArrayList<SubPattern>();
        }

        while (true) {
            // Progress advances once per read attempt, including the final one that finds nothing.
            RiDigitalPattern.progressMonitorIncrementProgress();
            SubPattern sp = SubPattern.fetchNext(din, signals);
            // fetchNext returning null marks the end of the stream.
            if (sp == null) {
                return;
            }
            _list.add(sp);
        }
    }

    public String getName() {

        String name = _name;

        if ((name == null) && (size() > 0)) {
            SubPattern sp = getSubPatternAt(0);

            if (sp != null) {
                name = sp.getName();
            }
        }

        // Never returns null: falls back to the first subpattern's name, then to "".
        if (name == null) {
            name = "";
        }

        return name;
    }

    public SubPattern getSubPatternAt(int spNdx) {

        return _list.get(spNdx);
    }

    public void addSubPattern(SubPattern subPattern) {

        if (_list == null) {
            _list = new ArrayList<SubPattern>();
        }

        _list.add(subPattern);
    }

    public void insertSubPattern(SubPattern subPattern, int spNdx) {

        if (_list == null) {
            _list = new ArrayList<SubPattern>();
        }

        _list.add(spNdx, subPattern);
    }

    /**
     * @param spNdx Valid range is 0..size()-1
     * @return True if removal made, false if not.
     */
    public boolean removeSubPatternAt(int spNdx) {

        if (_list == null) {
            return false;
        }

        // ArrayList.remove throws for an index outside 0..size()-1; a stored null entry yields
        // false.
        if (_list.remove(spNdx) != null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * All subpatterns from the location {@code spNdx1} to and including {@code spNdx2} are noted
     * and removed. The remainder are shifted down to occupy their new locations.
     * 
     * @return The number of supattern removed starting at location {@code spNdx1}.
     */
    public int removeSubPatternsAt(int spNdx1, int spNdx2) {

        if (_list == null) {
            return 0;
        }

        int cnt = _list.size();

        // Indices are clamped into range; e.g. with 5 entries, (2, 99) removes 2..4 and returns 3.
        if ((spNdx2 < 0) || (spNdx2 >= cnt)) {
            spNdx2 = cnt - 1;
        }

        if (spNdx1 < 0) {
            spNdx1 = 0;
        }
        if (spNdx1 >= cnt) {
            spNdx1 = cnt - 1;
        }

        // removing from the end keeps the lower indices valid
        for (int ndx = spNdx2; ndx >= spNdx1; ndx--) {
            _list.remove(ndx);
        }

        int removed = (spNdx2 - spNdx1) + 1;

        // When spNdx1 ends up above spNdx2 the loop removes nothing and 0 is returned.
        if (removed < 0) {
            removed = 0;
        }

        return removed;
    }

    public void setSubPatternAtIndex(SubPattern subPattern, int spNdx) {

        if (_list == null) {
            _list = new ArrayList<SubPattern>();
        }

        _list.set(spNdx, subPattern);
    }

    @Override
    public Iterator<SubPattern> iterator() {

        return _list.iterator();
    }

    public int size() {

        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public String toString() {

        return "Pattern [" + getName() + "]";
    }

    public String toString_content() {

        StringBuffer sb = new StringBuffer();

        int len = _list.size();
        for (int i = 0; i < len; i++) {
            SubPattern sp = _list.get(i);
            sb.append(sp.toString_content()).append("\n");
        }

        return sb.toString();
    }

    @Override
    public Boolean cffStreamIn(CffReader din) throws IOException {

        // A single Pattern is not read back this way; the CffReader constructor is the read path.
        throw new IOException(getClass().getName() + ".cffStreamIn(CffReader) not implemented.");
    }

    @Override
    public void cffStreamOut(CffWriter dout) throws IOException {

        if (dout == null) {
            return;
        }

        int cnt = _list.size();
        for (int i = 0; i < cnt; i++) {
            SubPattern p = _list.get(i);

            // Only the subpattern at index 0 is initialised; if it is null, none is.
            if (i == 0 && p != null) {
                p.initForCffStreamOut(); // get some common data into the sp stream iterator
            }

            if (p != null) {
                p.cffStreamOut(dout);
            }
        }

        dout.newLine(); // so there is an empty line between patterns
    }
}
