/*
 * Represents a function command: a name, an operator, and an ordered operand list mirrored in a
 * hash set for membership tests. The static factory parses text into name, operator and operands.
 * It returns a Rlinda_Function_Sort for the 'sort' operator, null when the operator is null, and a
 * plain Rlinda_Function otherwise. addOperand keeps the list and set in step and can strip '?' and
 * '#'.
 */
package ri.core.rlinda;

import java.util.ArrayList;
import java.util.HashSet;

import ri.core.panel.Emit;
import ri.core.riri.RiriSep;

/**
 * A stored rLinda function: a name, an operator and its operands.
 */
public class Rlinda_Function extends Rlinda_ {

    protected String _operator = null;
    protected ArrayList<String> _operands = new ArrayList<>();
    /**
     * Mirrors _operands so hasOperand is a set lookup; every change must update both, as
     * addOperand and setOperands do.
     */
    protected HashSet<String>   _oprndHash = new HashSet<>();

    protected Rlinda_Function(String type)                               { super(type); }
    protected Rlinda_Function(String name, String operator,
                              String[] args, int ndx)         {
        super("function");
        _name = name;
        _operator = operator;
        setOperands(args, ndx, true);
    }
    /**
     * Operands are added with cleaning on, so any '?' or '#' kept in the source is stripped in the
     * copy.
     */
    protected Rlinda_Function(Rlinda_Function item) {
        super(item);    if (item == null) return;
        _operator = item._operator;
        for (int len = (item._operands == null) ? 0 : item._operands.size(), i=0; i<len; i++)
            addOperand(item._operands.get(i), true);
    }

    /**
     * The first entry is the name and the second the operator; the rest become operands starting
     * at index 2. Fewer than two entries throws.
     */
    public static Rlinda_Function factory(String msg) throws RlindaParseException {
        String type = "function";
        String[] entries = initialParse(type, msg);
        int len = (entries == null) ? 0 : entries.length;
        if (len < 2) throw new RlindaParseException("Insufficient parameters for a "+
                type+" ["+msg+"].");
        int ndx = 0;
        String name     = entries[ndx++];
        String operator = entries[ndx++];

        return factory(name, operator, entries, ndx);
    }

    public static Rlinda_Function factory(String name, String operator, String[] entries, int ndx)  {
        String type = "function";
        int len = (entries == null) ? 0 : entries.length;

        if (operator == null)
        {
            Emit.out("WARNING. Rlinda_Function.factory("+operator+") returned null because: no function type defined.");
            return null;
        }

        // The match is case-insensitive, so 'SORT' also yields the sort subclass.
        if      (operator.equalsIgnoreCase("sort"))
            return new Rlinda_Function_Sort(name, operator, entries, ndx);

        else
            return  new Rlinda_Function(name, operator, entries, ndx);
    }

    /**
     * Adds operands after the existing ones rather than replacing them.
     */
    public void appendFrom(String s) throws RlindaParseException {
        String[] args = RiriSep.separateAtLevel(3, s); if (args == null) return;
        for (int len = (args == null) ? 0 : args.length, i=0; i<len; i++)
            addOperand(args[i], true);
    }

    /**
     * Takes the operator and operands from item but keeps this function's own name and type.
     */
    public void appendFrom(Rlinda_Function item) { if (item == null) return;
        _operator = item._operator;
        // Copy the lists, otherwise 'item' and 'this' would share them.
        _operands = new ArrayList<>(item._operands);
        _oprndHash= new HashSet<>(item._oprndHash);

    }

    /**
     * Returns an empty string rather than null when no operator is set.
     */
    public String operator()                { return (_operator==null) ?"" : _operator; }

    public int operandCnt()                 { return _operands.size(); }
    public String operand(int which)        { return _operands.get(which); }
    public void addOperand(String oprnd, boolean cleanPrefix){
        if (cleanPrefix) oprnd = cleanPrefix(oprnd);
	    _operands.add(oprnd);
        _oprndHash.add(oprnd);
    }

    /**
     * Replaces all operands with ops[ndx] onward; an ndx at or past the end leaves the function
     * with none.
     */
    public void setOperands(String[] ops, int ndx, boolean cleanPrefix) {
        _operands.clear();
        _oprndHash.clear();
        int cnt =(ops == null) ? 0 : ops.length;
        for(int i=ndx; i<cnt; i++)
            addOperand(ops[i], cleanPrefix);
    }

    public boolean hasOperand(String op) { return _oprndHash.contains(op); }

    /**
     * Example in ascii form: name 'f', operator 'nullable', operands a and b give
     * 'function=~f~nullable~a~b'.
     */
    public String getRlinda(boolean ascii) {
        char sep = ascii ? '~' : '\u001e';
        StringBuffer sb = new StringBuffer(type()+"=");
        sb.append(sep).append(name());
        sb.append(sep).append(operator());
        for(String s : _operands) sb.append(sep).append(s);
        return sb.toString();
    }

    public String toString() { return getRlinda(true); }

}
