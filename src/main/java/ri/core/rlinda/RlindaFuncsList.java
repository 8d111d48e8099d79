/*
 * Keeps rLinda functions in three views that add updates together: an insertion-ordered list, a
 * map from operator to a single function, and a map from name to every function with that name.
 * Adding a function whose operator is already present either merges its operands into the stored
 * one (nullable, groupby) or replaces the stored one. Operators outside a fixed list get a warning
 * when replaced. removeAll takes functions out of all three views, and the lookup methods read the
 * maps directly.
 */
package ri.core.rlinda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import ri.core.panel.Emit;

/**
 * A class for storing rLinda functions, by operator type and by name.
 */
public class RlindaFuncsList {

    /**
     * Holds one function per operator; a later function with the same operator normally takes the
     * slot.
     */
    private HashMap<String, Rlinda_Function> _funcsByType = new HashMap<>();
    /**
     * Name lists can be left empty by removeAll, which is why hasFunctionNamed checks the size as
     * well as null.
     */
    private HashMap<String, ArrayList<Rlinda_Function>> _funcsByName = new HashMap<>();
    private ArrayList<Rlinda_Function> _funcsList = new ArrayList<>();

    public RlindaFuncsList() {     }

    public ArrayList<Rlinda_Function> getFunctions() { return _funcsList; }
    
    /**
     * Null is ignored. The function goes into the name index and the list even when its operands
     * were merged into an existing function of the same operator.
     */
    public void add(Rlinda_Function newF) {       if (newF == null) return;
        insertIntoFuncsByType(newF);
        insertIntoFuncsByName(newF);
        _funcsList.add(newF); }

    private void insertIntoFuncsByName(Rlinda_Function newF) {
        String nm = newF.name();
        // Functions without a name are kept out of the name index but still appear in the list.
        if (nm == null || nm.length()==0) return;
        ArrayList<Rlinda_Function> list = _funcsByName.get(nm);
        if (list == null) { list = new ArrayList<>(); _funcsByName.put(nm, list); }
        list.add(newF); }

    private void insertIntoFuncsByType(Rlinda_Function newF) {
        String newOp = newF.operator();
        if (newOp == null) return;

        // If a function type already exists
        Rlinda_Function existingF = _funcsByType.get(newOp);
        // Only reached when the operator is already present; a first occurrence goes straight to
        // the put at the end.
        if (existingF != null) {

            // add the operands from new to existing if it has some, don't replace
            String[] findOps = {"nullable", "groupby"};
            for (String op : findOps) {
                // For nullable and groupby, the stored function is looked up under the lowercase
                // key and given the operands it lacks. The method then returns, so the by-type
                // slot keeps the older object. Example: stored nullable(a,b) plus new
                // nullable(b,c) leaves nullable(a,b,c).
                if (newOp.equalsIgnoreCase(op)) {
                    existingF = _funcsByType.get(op);
                    if (existingF != null) {
                        int opCnt = newF.operandCnt();
                        for (int i=0; i<opCnt; i++) {
                            String newOperand = newF.operand(i);
                            if (!existingF.hasOperand(newOperand))
                                existingF.addOperand(newOperand, true);
                        }
                        return; // done, no need to add anything to types
                    }
                }
            }

            // give a warning if having multiple of the same like type,
            // but not for any of these
            boolean isWarn = true;
            // Comparison, list and pattern operators may repeat quietly; any other repeated
            // operator, such as a second sort, prints a warning before being replaced.
            findOps = new String[] { "list", "between",
                    "<",  ">",  "<=",  ">=",  "!=",
                    "like", "!like", "glob", "!glob"};
            for (String op : findOps) {
                if (newOp.equalsIgnoreCase(op)) {
                    isWarn = false;
                    break;
                }
            }
            if (isWarn) Emit.out("Warning: multiple entries for function '"+newOp+"'");
        }

        // The newest function replaces any earlier one for this operator.
        _funcsByType.put(newF.operator(), newF);
    }

    public void addAll(Collection<Rlinda_Function> c) { if (c == null) return;
        for (Iterator<Rlinda_Function> iter=c.iterator(); iter.hasNext(); ) add(iter.next()); }

    public void addAll(RlindaFuncsList fl) { if (fl == null) return;
        for (Iterator<Rlinda_Function> iter=fl._funcsList.iterator(); iter.hasNext();) {
            add(iter.next());
        }
    }

    public void removeAll(ArrayList<Rlinda_Function> list) { if (list == null) return;
        for (Rlinda_Function f : list) {
            _funcsList.remove(f);
            // Removing from values() drops the map entry that holds f, so the by-type slot empties
            // only when f is the stored function. f is also removed from every name list, and
            // lists that become empty stay in the map.
            _funcsByType.values().remove(f);
            for (Iterator<String> iter=_funcsByName.keySet().iterator(); iter.hasNext(); ) {
                String nm = iter.next();
                ArrayList<Rlinda_Function> funcList = _funcsByName.get(nm);
                funcList.remove(f); } }
    }

    public Rlinda_Function getFunction(String funcType) { return _funcsByType.get(funcType); }
    public ArrayList<Rlinda_Function> getFunctionNamed(String nm) { return _funcsByName.get(nm);}
    public boolean hasFunction(String funcType) { return _funcsByType.containsKey(funcType); }
    public boolean hasFunctionNamed(String nm) {
        ArrayList<Rlinda_Function> list = _funcsByName.get(nm);
        if (list == null || list.size()==0) return false;
        return true;
    }
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Rlinda_Function f : _funcsList) sb.append(f.toString()).append("\n");
        return sb.toString();
    }

}
