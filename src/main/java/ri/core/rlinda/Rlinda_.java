/*
 * Base for rLinda commands: it holds the command type and name and provides the parsing helpers
 * that subclasses share. initialParse skips leading separator control characters and whitespace,
 * drops a 'type=' prefix, and splits the rest with RiriSep at level 3.
 */
package ri.core.rlinda;

import java.util.ArrayList;

import ri.core.riri.RiriSep;

/**
 * Base class for the rLinda commands.
 */
public abstract class Rlinda_ {

    private String _type=null;
    protected String _name=null;            // of tuple_name/rule

    protected Rlinda_(String type)      { _type = type; }
    /**
     * Copies type and name; a null source leaves both null.
     */
    protected Rlinda_(Rlinda_ item)     {
        if (item == null) return;
        _name = item._name;
        _type = item._type;
    }

    /**
     * Removes every '?' and '#' anywhere in the string, then trims; for example ' ?age# ' becomes
     * 'age'.
     */
    public static String cleanPrefix(String s) {
        if (s == null) return s;
        s = s.replaceAll("[\\?#]", "");
        s = s.trim();
        return s;
    }

    /** Parse the basics needed by a command into a list of entries. */
    protected static String[] initialParse(String type, String msg) throws RlindaParseException {
        // Strings of length 0 or 1 count as empty.
        if (msg == null || msg.length() <= 1)
            throw new RlindaParseException("Expected a '"+type+"' but got nothing");
        int pos = skipLeading(msg, 0);
        if (pos > 0) msg = msg.substring(pos);
        pos = 0;
        // Without the 'type=' prefix, splitting starts at position 0, so bare entry lists are also
        // accepted.
        if (msg.startsWith(type+"=")) {
            pos = msg.indexOf("=");
            if (pos < 0) throw new RlindaParseException("Expected an equals sign in '"+type+"' ["+msg+"].");
            pos++;
        }
        String[] entries = RiriSep.separateAtLevel(3, msg, pos);
        return entries;
    }

    public String type() { return _type; }
    public String name() { return _name; }


    protected static int skipLeading(String msg, int pos) {
        for (; pos<msg.length(); pos++) {
            char ch = msg.charAt(pos);
            switch (ch) {
                // The ASCII separator codes 0x1C to 0x1F and spaces are skipped in the same way as
                // other whitespace.
                case (char)0x1c:; case (char)0x1d:; case (char)0x1e:; case (char)0x1f:;
                case ' ':
                    continue;
            }
            if (Character.isWhitespace(ch)) continue;
            break;
        }
        return pos;
    }

    /**
     * Joins entries with commas and no spaces; an empty list gives an empty string.
     */
    protected static String getCsvFor(ArrayList<String> list) {
        StringBuffer sb = new StringBuffer();
        boolean first = true;
        for (String entry : list) {
            if (first) first=false;
            else sb.append(",");
            sb.append(entry);
        }
        return sb.toString();
    }

    public abstract String getRlinda(boolean ascii);

}
