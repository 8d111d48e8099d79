/*
 * Collects parsed rLinda statements (one tuple, any number of rules, a find and functions) and
 * turns them into a SQL query string. Text or byte input is split with RiriSep, parsed into
 * command objects by its leading keyword, and routed by class through add. toSql checks that a
 * tuple is set and that each rule's field count matches it. It then initialises the shared
 * BuildSql with the find and join style before asking it for the SQL. getRlinda writes the stored
 * statements back out as rLinda text.
 */
package ri.core.rlinda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.util.StringManip;

public class MakeQuery {
    private Rlinda_Tuple    _tuple      = null;
    private ArrayList<Rlinda_Rule> _rules = new ArrayList<>();
    private Rlinda_Find     _find       = null;
    private RlindaFuncsList _functions  = new RlindaFuncsList();

    private boolean _beautify  = false;
    /**
     * Passed unchanged to BuildSql.useJoinStyle on every toSql call; a copy made with the copy
     * constructor starts at 0.
     */
    private int _useJoinStyle = 0;

    /**
     * One builder instance is reused by every toSql call and also answers resultNames and
     * ruleNames.
     */
    private BuildSql _buildQuery = new BuildSql();

    public MakeQuery(String sm)                     { this(); add(sm); }
    public MakeQuery()                                                  {   }    
    public void useJoinStyle(int use) { _useJoinStyle = use; }

    /**
     * Splits the bytes at level 2, parses each piece, and hands the resulting commands to the
     * collection constructor.
     */
    public MakeQuery(byte[] smBytes)                  {
        this(parse(RiriSep.separateAtLevel(2, smBytes)));
    }

    public MakeQuery(Collection<Rlinda_> items) {
        for (Iterator<Rlinda_> iter=items.iterator(); iter.hasNext(); ) add(iter.next()); 
    }
    
    /**
     * Tuple and find are copied through their copy constructors, while the rule objects are shared
     * with q. Functions are re-added one by one, so the new list builds its own indexes.
     */
    public MakeQuery(MakeQuery q) {
        if (q._tuple != null) _tuple = new Rlinda_Tuple(q._tuple);
        if (q._find != null) _find = new Rlinda_Find(q._find);
        _rules.addAll(q._rules);
        _functions.addAll(q._functions);
        _beautify = q._beautify;
    }

    public void add(String msg)               { add(parse(RiriSep.separateAtLevel(2, msg))); }
    public void addNonRiri(String nonRiri)          { add(RiriSep.convertAsciiToRiri(nonRiri)); }
    public void add(byte[] smBytes)                   { add(parse(RiriSep.separateAtLevel(2, smBytes))); }

    public void add(Collection<Rlinda_> items)  { if (items == null) return;
                                               for(Iterator<Rlinda_> iter=items.iterator();iter.hasNext();)add(iter.next());}
    public void add(Rlinda_[] items)         { if (items == null) return;
                                               for(Rlinda_ item:items)add(item);}
    public void add(String[] rmsgs)           { add(parse(rmsgs)); }

    /**
     * Routes a command by its class: a tuple replaces any earlier one, a find is merged into an
     * existing find, and rules and functions accumulate. Null is ignored, which also covers a
     * function factory that returned null.
     */
    public void add(Rlinda_ item) {
        if (item == null)                     return;
        if (item instanceof Rlinda_Rule)      _rules.add((Rlinda_Rule)item);
        else if (item instanceof Rlinda_Function) addFunction((Rlinda_Function)item);
        else if (item instanceof Rlinda_Tuple)    setTuple((Rlinda_Tuple)item);
        else if (item instanceof Rlinda_Find)     setFind((Rlinda_Find)item);
        else Emit.out("Warning: MakeQuery.using(): unknown rLinda command: "+item);
    }

    /**
     * Linear scan that skips null entries; each rule's name() is compared with equals, so case
     * matters.
     */
    public boolean hasRuleNamed(String name) {
        int cnt = (_rules==null) ? 0 : _rules.size();
        for (int i=0; i<cnt; i++) {
            Rlinda_Rule r = _rules.get(i);
            if (r != null && r.name().equals(name)) return true;
        }
        return false;
    }
    
    public void setTuple(Rlinda_Tuple tuple)               { _tuple = tuple; }
    public void addRules(Collection<Rlinda_Rule> bs)       { if (bs == null) return;
                                                             for(Iterator<Rlinda_Rule> i=bs.iterator();i.hasNext();)_rules.add(i.next()); }
    public void addFunction(Rlinda_Function func)          { _functions.add(func); }
    public boolean hasFunction(String name)                 { return _functions.hasFunctionNamed(name); }

    /**
     * When no find is stored, the given object itself is kept, so later addFind calls modify it.
     * Otherwise its rule names and select entries are copied into the stored find. Failures are
     * only reported through Emit.
     */
    public void setFind(Rlinda_Find find) {
        try {
            if (_find != null)  _find.appendFrom(find);
            else                _find = find;
        }
        catch (Exception e) { Emit.out("MakeQuery error setting the 'find' criteria: "+e); }
    }

    /**
     * Appends a cleaned rule name to the current find, or creates a find from the ascii form with
     * the '~' separator when none exists yet.
     */
    public void addFind(String args) {
        try {
            if (_find != null)  _find.appendArg(args);
            else                _find = new Rlinda_Find("find=~~"+args);
        }
        catch (Exception e) { Emit.out("MakeQuery error setting the 'find' criteria: "+e); }
    }

    public Rlinda_Find getFind() { return _find; }
    public void beautify(boolean b) { _beautify=b; }

    //-----------------------------------------------------
    private static ArrayList<Rlinda_> parse(String[] rmsgs) {
        // Chooses the command class by the text's leading keyword; 'range' statements are skipped
        // silently and unknown ones only warned about. A parse error in one message is reported
        // and the loop moves on, so the remaining statements still get parsed.
        ArrayList<Rlinda_> cmds = new ArrayList<>();
        int msgCnt = (rmsgs == null) ? 0 : rmsgs.length;
        for (int i=0; i<msgCnt; i++) {
            String rmsg = rmsgs[i];
            try {
                if (rmsg != null) {
                    if      (rmsg.startsWith("rule"))     cmds.add(new Rlinda_Rule(rmsg));
                    else if (rmsg.startsWith("tuple"))    cmds.add(new Rlinda_Tuple(rmsg));
                    else if (rmsg.startsWith("find"))     cmds.add(new Rlinda_Find(rmsg));
                    else if (rmsg.startsWith("function")) cmds.add(Rlinda_Function.factory(rmsg));
                    else if (rmsg.startsWith("range"))    continue;
                    else Emit.out("rLinda: Unrecognized statement: ["+rmsg+"]");
                }
            } catch (RlindaParseException e) { Emit.out(e); }
        }
        return cmds;
    }

    //-----------------------------------------------------
    public ArrayList<String> resultNames() { return _buildQuery.resultNames(); }
    /**
     * Reads from the same BuildSql instance that toSql initialises and runs.
     */
    public ArrayList<String> ruleNames()   { return _buildQuery.ruleNames(); }

    public String toSql() { return toSql(false, null); }
    /**
     * Returns an empty string when no tuple is set. A rule whose field count differs from the
     * tuple's is only warned about and still goes to the builder. With createView true and
     * viewName 'v', the result is 'CREATE TEMP VIEW v AS ' followed by the SQL.
     */
    public String toSql(boolean createView, String viewName) { int ruleNdx=0;
        if (_tuple == null) { Emit.out("WARNING. MakeQuery.toSql called with no tuple defined ("+
                                     _rules.size()+" rules)"); return ""; }
        int fldCnt = _tuple.fieldCnt();
        int ruleCnt = _rules.size();
        for (ruleNdx=0; ruleNdx<ruleCnt; ruleNdx++) {
            if (_rules.get(ruleNdx).fieldCnt() != fldCnt) {
                Emit.out("WARNING in MakeQuery.toSql: Mismatched number of fields. " +
                        "Tuple has " + fldCnt + " fields, Rule has "+
                        _rules.get(ruleNdx).fieldCnt() +
                        ": ["+_tuple+"] ["+_rules.get(ruleNdx)+"]");
            }
        }
        // The find and join style are pushed into the builder before each build, because the same
        // BuildSql instance serves every call.
        _buildQuery.init(_find);
        _buildQuery.useJoinStyle(_useJoinStyle);
        String sql = _buildQuery.makeSqlString(_tuple, _rules, _functions, _beautify);
        if (createView) return "CREATE TEMP VIEW "+viewName+" AS " + sql;
        else return sql;
    }

    //-----------------------------------------------------
    public String getRlinda(int indent, boolean ascii) {
        // Output order is tuple, rules, find, then functions, one per line; only the lines after
        // the tuple get the indent, and null fields are skipped.
        String spaces = StringManip.spaces(indent);
        StringBuffer sb = new StringBuffer();
        if (_tuple != null) sb.append(_tuple.getRlinda(ascii)).append("\n");
        if (_rules != null) for (Rlinda_ r : _rules) sb.append(spaces).append(r.getRlinda(ascii)).append("\n");
        if (_find != null)  sb.append(spaces).append(_find.getRlinda(ascii)).append("\n");
        if (_functions != null) for (Rlinda_Function f : _functions.getFunctions()) sb.append(spaces).append(f.getRlinda(ascii)).append("\n");
        return sb.toString();
    }
    
    public String toString() { return getRlinda(0, true); }
    
}
