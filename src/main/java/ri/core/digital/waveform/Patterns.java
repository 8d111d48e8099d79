/*
 * Ordered list of Pattern objects that together make one waveform, with each subpattern given an
 * absolute start vector. updateStartIndices walks every subpattern in list order to assign or
 * resync these starts. cffStreamOut writes each Pattern after its own PATTERNS item.
 */
package ri.core.digital.waveform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;

/**
 * A set of patterns.
 */
public class Patterns implements CffStreamable, Iterable<Pattern> {

    private ArrayList<Pattern> _list = new ArrayList<Pattern>();

    public Patterns() {

    }

    public void add(Pattern p) {

        _list.add(p);
    }

    public int size() {

        return _list.size();
    }

    @Override
    public Iterator<Pattern> iterator() {

        return _list.iterator();
    }

    /**
     * Assigns absolute start vectors to the subpatterns.
     */
    public final void updateStartIndices(boolean reInitVectorCounts, boolean reInitStartVectors) {

        int pcnt = size();
        int absoluteNdx = 0;
        for (int i = 0; i < pcnt; i++) {
            Pattern p = get(i);
            int spcnt = p.size();
            for (int j = 0; j < spcnt; j++) {
                SubPattern sp = p.getSubPatternAt(j);
                int startV = sp.getStartVector();
                // An existing start is kept and the running index jumps to it. E.g. counts 5 and 3
                // with starts -1 and 20 give starts 0 and 20, leaving the index at 23.
                if ((startV >= 0) && !reInitStartVectors) { // -1 means start needs to be set
                    // keep the existing start vector
                    absoluteNdx = startV;
                }
                else {
                    sp.setStartVector(absoluteNdx);
                }

                // Counts are invalidated before getVectorCnt is read, so the index advances by the
                // count as it stands after invalidation.
                if (reInitVectorCounts) {
                    sp.invalidateVectorCount();
                }

                int vcnt = sp.getVectorCnt();
                absoluteNdx += vcnt;
            }
        }
    }

    public Pattern get(int ndx) {

        // Out-of-range indices return null instead of throwing, so callers must check the result.
        try {
            return _list.get(ndx);
        }
        catch (Exception e) {
            return null;
        }
    }

    public void clear() {

        _list.clear();
    }

    @Override
    public Boolean cffStreamIn(CffReader din) throws IOException {

        // Nothing is read; callers always get null.
        return null;
    }

    @Override
    public void cffStreamOut(CffWriter dout) throws IOException {

        if (dout == null) {
            return;
        }

        int cnt = size();
        for (int i = 0; i < cnt; i++) {
            // The PATTERNS item is written even when the Pattern at that slot is null.
            dout.putItem("PATTERNS");
            Pattern p = get(i);
            if (p != null) {
                p.cffStreamOut(dout);
            }
        }
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < _list.size(); i++) {
            sb.append("\n [").append(_list.get(i).toString_content()).append(" ]");
        }
        sb.append("\n");
        sb.append("]");

        return sb.toString();
    }
}
