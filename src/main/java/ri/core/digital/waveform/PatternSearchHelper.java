package ri.core.digital.waveform;

public final class PatternSearchHelper {

    private SubPattern _lastSubPattern = null;

    public PatternSearchHelper() {

    }

    /**
     * The subpattern that held the last vector found; unchanged when a lookup finds none.
     */
    public SubPattern getSubPattern() {

        return _lastSubPattern;
    }

    /**
     * @param patterns
     * @param vecNdx Overall vector (location) index, where 0 is the first overall vector, 1 is the next overall
     * vector, and so forth.
     */
    public DigitalVector getVectorForVecIndex(Patterns patterns, int vecNdx) {

        if (vecNdx < 0) {
            return null;
        }

        int pcnt = patterns.size();

        int maxNdx = 0;

        for (int i = 0; i < pcnt; i++) {
            Pattern p = patterns.get(i);
            int spcnt = p.size();

            for (int j = 0; j < spcnt; j++) {
                SubPattern sp = p.getSubPatternAt(j);
                VectorList vecList = sp.getVectorData();
                int vecListLen = sp.getVectorEntriesCnt();
                maxNdx += vecListLen; // entries counted up to and including the current sp

                // is the requested vecNdx inside the current sp
                if (maxNdx > vecNdx) {
                    _lastSubPattern = sp;

                    // e.g. entry counts 5 and 3 with vecNdx 6: maxNdx reaches 8, so whichNdx = 3 -
                    // (8 - 6) = 1.
                    int whichNdx = vecListLen - (maxNdx - vecNdx);
                    if (whichNdx >= 0) {
                        return vecList.get(whichNdx);
                    }

                    System.out.println("Oops!");
                }
            }
        }

        return null;
    }
}
