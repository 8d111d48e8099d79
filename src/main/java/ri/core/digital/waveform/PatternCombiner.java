/*
 * Static helpers that merge a new SubPattern into a Patterns collection, where each Pattern lists
 * SubPatterns placed by absolute start vector. removeOverlapsFrom makes room for the new
 * subpattern by deleting, splitting or trimming any existing subpattern whose vector range it
 * covers. insertIntoCorrectLocation then places the new subpattern in start-vector order. Neither
 * method calls the other, so a caller wanting both must run the removal first; if newSp were
 * inserted first, the removal would find it inside its own range and delete it. Both methods edit
 * the Patterns in place.
 */
package ri.core.digital.waveform;

public class PatternCombiner {

    private PatternCombiner() {

    }

    /**
     * Remove overlaps, with priority given to the new {@code SubPattern}.
     * 
     * @param currPatterns
     * @param newSp Priority is given to this {@code SubPattern}.
     */
    public static void removeOverlapsFrom(Patterns currPatterns, SubPattern newSp) {

        int pCnt = (currPatterns == null) ? 0 : currPatterns.size();
        if (pCnt == 0) {
            return;
        }

        // A negative start vector means the subpattern has not been placed yet, so there is no
        // range to clear.
        int newStartLoc = newSp.getStartVector();
        if (newStartLoc < 0) {
            return; // start vector not set
        }
        // Inclusive last vector; e.g. start 15 with 5 vectors gives 19.
        int newStopLoc = newStartLoc + newSp.getVectorCnt() - 1;
        int newStopLocOs = newStartLoc + (newSp.getVectorCnt() - 1) / newSp.getOversampleRate();

        for (int pNdx = 0; pNdx < pCnt; pNdx++) {
            Pattern p = currPatterns.get(pNdx);
            if (p != null) {
                for (int spNdx = 0; spNdx < p.size(); spNdx++) {
                    SubPattern sp = p.getSubPatternAt(spNdx);

                    int currStartLoc = sp.getStartVector();
                    int currStopLoc = currStartLoc + sp.getVectorCnt() - 1;
                    // The no-overlap test below uses this oversample-scaled end for the current
                    // subpattern but the plain end for the new one.
                    int currStopLocOs = currStartLoc + (sp.getVectorCnt() - 1) / sp.getOversampleRate();

                    if ((currStopLocOs < newStartLoc) || (currStartLoc > newStopLoc)) { // no overlap possible
                        continue;
                    }
                    else { // overlap: remove, split or trim the current sp
                        // The current subpattern lies wholly inside the new range, e.g. 16..18
                        // inside 15..19, so it is dropped; p.size() is re-read on each pass, so
                        // the shortened list is handled.
                        if ((currStartLoc >= newStartLoc) && (currStopLoc <= newStopLoc)) {
                            // remove 'cur' sp
                            p.removeSubPatternAt(spNdx);
                            spNdx--; // dec the index because the removal move everything down
                        }
                        else if ((currStartLoc < newStartLoc) && (currStopLoc > newStopLoc)) {
                            // The current subpattern spans past both ends, e.g. 10..29 around
                            // 15..19. It becomes a head piece bounded by 14, kept in place, and a
                            // tail piece from 20 with -1 as its upper bound, inserted right after
                            // it.
                            SubPattern spA = new SubPattern(sp, 0, newStartLoc - 1);
                            SubPattern spC = new SubPattern(sp, newStopLoc + 1, -1);
                            p.setSubPatternAtIndex(spA, spNdx);
                            p.insertSubPattern(spC, spNdx + 1);
                            // Skips the tail just inserted so it is not checked again.
                            spNdx++; // incr the index because the insertion move everything up
                        }
                        else if (currStartLoc < newStartLoc) {
                            // Only the head overlaps, e.g. 10..17 against 15..19, so the current
                            // subpattern is replaced by its part below 15.
                            SubPattern spA = new SubPattern(sp, 0, newStartLoc - 1);
                            p.setSubPatternAtIndex(spA, spNdx);
                        }
                        else if (currStartLoc <= newStopLoc) {
                            // Only the tail overlaps, e.g. 17..25 against 15..19, so the current
                            // subpattern is replaced by its part from 20 on.
                            SubPattern spC = new SubPattern(sp, newStopLoc + 1, -1);
                            p.setSubPatternAtIndex(spC, spNdx);
                        }
                        else {
                            System.out.println("Error in PatternCombiner.removeOverlapsFrom(): unhandled case");
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds new pattern at correct location (maybe)
     * 
     * @param currPatterns
     * @param newSp
     */
    public static void insertIntoCorrectLocation(Patterns currPatterns, SubPattern newSp) {

        // An empty collection gets a new Pattern holding only newSp, and the start-index pass then
        // gives newSp vector 0 if it had no start.
        int pCnt = (currPatterns == null) ? 0 : currPatterns.size();
        if (pCnt == 0) {
            currPatterns.add(new Pattern(newSp));
            currPatterns.updateStartIndices(false, false);
            return;
        }

        int newStartLoc = newSp.getStartVector();
        // An unplaced subpattern is appended to the last Pattern, or to a new one if that slot is
        // null. The start-index pass then gives it the vector just after the subpatterns before
        // it.
        if (newStartLoc < 0) {
            Pattern p = currPatterns.get(pCnt - 1);
            if (p != null) {
                p.addSubPattern(newSp);
            }
            else {
                currPatterns.add(new Pattern(newSp));
            }
            currPatterns.updateStartIndices(false, false); // newSp has no start vector yet
            return;
        }

        int prevCurrStartLoc = -1;

        for (int pNdx = 0; pNdx < pCnt; pNdx++) {
            Pattern p = currPatterns.get(pNdx);
            if (p != null) {
                int spCnt = p.size();
                for (int spNdx = 0; spNdx < spCnt; spNdx++) {
                    SubPattern sp = p.getSubPatternAt(spNdx);

                    int currStartLoc = sp.getStartVector();

                    // Inserts before the first subpattern whose start exceeds newStartLoc. E.g.
                    // with starts 0, 10, 20 and a new start of 15, newSp goes to the index of 20,
                    // which may be the head of a later Pattern. With ascending starts, a start
                    // equal to an existing one never passes this test and ends up appended.
                    if ((newStartLoc < currStartLoc) && (newStartLoc > prevCurrStartLoc)) { // insert before start loc
                        p.insertSubPattern(newSp, spNdx);
                        return;
                    }

                    prevCurrStartLoc = currStartLoc;

                    // Reached only at the last subpattern of the last Pattern, so newSp lands at
                    // the very end; an empty or null last Pattern skips this and falls through to
                    // the new Pattern added below.
                    if ((spNdx == (p.size() - 1)) && (pNdx == (pCnt - 1))) { // append at end
                        p.addSubPattern(newSp);
                        return;
                    }
                }
            }
        }

        // should never get here, but play it safe
        currPatterns.add(new Pattern(newSp));
    }
}
