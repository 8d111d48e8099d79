/*
 * Holds a find command: its name, an ordered list of requested rule names, and a map from cleaned
 * rule name to a table column expression. The rule names come from parsing or appendArg; the map
 * is filled through addSelectEntry and emptied by init. getSelectList translates each requested
 * name into select-list SQL text, including a simple two-operand arithmetic expression, and leaves
 * out names with no mapping.
 */
package ri.core.rlinda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Rlinda_Find extends Rlinda_ {

    private ArrayList<String>   _ruleNames = new ArrayList<>();
    private HashMap<String,String>    _selectEntries = new HashMap<>();

    public Rlinda_Find(String msg) throws RlindaParseException     { super("find");  appendFrom(msg, 0); }
    public Rlinda_Find(Rlinda_Find item)                    { super(item); appendFrom(item); }

    /**
     * The entry at ndx becomes the name and each later entry a cleaned rule name; the constructor
     * passes 0, and an empty parse throws.
     */
    public void appendFrom(String msg, int ndx) throws RlindaParseException {
        String[] entries = initialParse(type(), msg);
        int len = (entries == null) ? 0 : entries.length;
        if (len < 1) throw new RlindaParseException("Insufficient parameters for a "+
                type()+" ["+msg+"].");
        _name    = entries[ndx++];
        for (; ndx<len; ndx++) {
            appendArg(entries[ndx]);
        }
    }

    /**
     * Appends rule names, so duplicates can accumulate, and copies select entries, overwriting any
     * with the same key; this find's name is left as is.
     */
    public void appendFrom(Rlinda_Find item) {  if (item == null) return;
        int len = (item._ruleNames == null) ? 0 : item._ruleNames.size();
        for (int i=0; i<len; i++) {
            _ruleNames.add(item._ruleNames.get(i));
        }
        if (item._selectEntries != null) {
            for (Iterator<String> iter=item._selectEntries.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                _selectEntries.put(key, item._selectEntries.get(key));
            }
        }
    }

    public void appendArg(String arg) {
        if (arg == null) return;
        arg = cleanPrefix(arg);
        _ruleNames.add(arg);
    }

    /**
     * Clears only the select entries; the requested rule names stay.
     */
    public void init() {
        _selectEntries.clear();
    }

    // Key is the rule name, with its prefix cleaned
    public void addSelectEntry(String tableName, String colName,
                               String ruleName, String funcName) {
        String entry;
        ruleName = cleanPrefix(ruleName);
        // Example: ('t1', 'age', '?age', 'max') stores key 'age' with 'max(t1.age)'; without
        // funcName the value would be 't1.age'. A later entry for the same rule overwrites it.
        if (funcName != null)
            entry = funcName+"("+tableName+"."+colName+")";
        else
            entry = tableName+"."+colName;
        _selectEntries.put(ruleName, entry);
    }

    private static int getOpIndexFor(String s) {
        int len = (s==null) ? 0 : s.length();
        for (int i=0; i<len; i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '/':; case '+':; case '-':; case '*':
                    return i; }
        }
        return -1;
    }

    private String convertToSelectEntry(String s) {
        String resp=null, op1, op2, func;
        // Only the first of /, +, - or * splits the text. For 'a+b', with a mapped to 't1.x' and b
        // to 't2.y', the result is 't1.x+t2.y'. Null comes back when either side has no mapping,
        // or when the text has no operator and no mapping. In 'a-b*c' the right side 'b*c' is
        // looked up as one key.
        int p = getOpIndexFor(s);
        if (p >= 0) {
            int slen = s.length();
            op1  = s.substring(0,p).trim();
            func = s.substring(p, p+1);
            op2  = (p+1 < slen) ? s.substring(p+1).trim() : "";
            resp = (_selectEntries.get(op1) == null || _selectEntries.get(op2) == null) ? null : _selectEntries.get(op1)+func+_selectEntries.get(op2);
        }
        else {  resp = _selectEntries.get(s); }
        return resp;
    }

    /**
     * Names that convert to null are dropped, so the list can be shorter than the rule names.
     */
    public ArrayList<String> getSelectList() {
        ArrayList<String> list = new ArrayList<>();
        for (String s : _ruleNames) {
            String tableColumn = convertToSelectEntry(s);
            if (tableColumn != null) list.add(tableColumn);
        }
        return list;
    }

    public ArrayList<String> getRulenames()              { return _ruleNames; }

    public boolean hasEntry(String name) {
        if (_ruleNames == null) return false;
        return _ruleNames.contains(name);
    }

    /**
     * Example in ascii form: name 'q' with rule names a and b gives 'find=~q~a~b'.
     */
    public String getRlinda(boolean ascii) {
        char sep = ascii ? '~' : '\u001e';
        StringBuffer sb = new StringBuffer(type()+"=");
        sb.append(sep).append(name());
        for (String s : _ruleNames) sb.append(sep).append(s);
        return sb.toString();
    }

    public String toString() { return getRlinda(true); }

}
