/*
 * Holds one cell position of the find-field grid, a field index and a rule index, printed as "(F2,
 * R0)".
 */
package ri.core.rlinda;

/**
 * used by getMatchingFindFields
 */
public class Entry
{
    public int fldNdx;
    public int ruleNdx;
    
    public Entry( int fldNdx, int ruleNdx)
    {
        this.fldNdx = fldNdx;
        this.ruleNdx = ruleNdx;
    }
    
    @Override
    public String toString(){ return new StringBuilder( "(F").append( fldNdx).append( ", R").append( ruleNdx).append( ')').toString();}
}
