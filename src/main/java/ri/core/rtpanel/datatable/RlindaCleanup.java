package ri.core.rtpanel.datatable;

import java.util.ArrayList;

import ri.core.riri.RiriSep;

/*
         Takes a whiteboard script (in its visual ASCII form) and picks out
         the rlinda of its DatabaseView widgets, so that the query of each
         view (X1Top, X2Left, Y) can be made without building the whiteboard.

         A DatabaseView is made by a message "^+subpane+class=databaseview
         +identifier=<id>+type=<X1Top|X2Left|Y>+..." and further messages
         "^+<id>+..." add to it.  Its 'tuple', 'rule', 'find' and 'function'
         entries are kept (a 'sort=<arg>' as 'function=~~sort~<arg>', as the
         DbTableModel_ does), 'rlindaclear' drops what it has so far.  The
         result for a view is one line of ASCII rlinda, e.g.
         "+tuple=~source~narrow.entityId~narrow.name+rule=~top~source~?e~TEST_EVENT",
         without the layout (line breaks and indents) of the script.
 */
public class RlindaCleanup {

    private static final String[] TYPES = { "X1Top", "X2Left", "Y" };

    private ArrayList<View> _views = new ArrayList<View>();
    private String[] _rlinda = new String[TYPES.length];

    public RlindaCleanup(String visualScript) {
        parse(visualScript);
        for (int t = 0; t < TYPES.length; ++t) {
            for (View v : _views) {
                if (TYPES[t].equalsIgnoreCase(v.type)) {
                    _rlinda[t] = v.rlinda.toString();     // the first view of each type
                    break;
                }
            }
        }
    }

    /** the ASCII rlinda of the X1Top view, or "" if the script has none */
    public String toString_T() { return rlindaFor(0); }
    /** the ASCII rlinda of the X2Left view, or "" if the script has none */
    public String toString_L() { return rlindaFor(1); }
    /** the ASCII rlinda of the Y view, or "" if the script has none */
    public String toString_Y() { return rlindaFor(2); }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int t = 0; t < TYPES.length; ++t) {
            if (t > 0)
                sb.append("\n");
            sb.append(TYPES[t]).append(": ").append(rlindaFor(t));
        }
        return sb.toString();
    }

    private String rlindaFor(int t) {
        return _rlinda[t] == null ? "" : _rlinda[t];
    }

    //--------------------------------------------------------------------------

    private void parse(String visualScript) {
        String riri = RiriSep.getRiriFromVisualAscii(visualScript);
        String[] msgs = RiriSep.separateAtLevel(1, riri);
        int msgCnt = (msgs == null) ? 0 : msgs.length;
        for (int m = 0; m < msgCnt; ++m) {
            String[] subMsgs = RiriSep.separateAtLevel(2, msgs[m]);
            int subCnt = (subMsgs == null) ? 0 : subMsgs.length;
            if (subCnt == 0)
                continue;
            String first = strip(subMsgs[0]);
            View view = null;
            if (first.equalsIgnoreCase("subpane")) {
                String cls = valueOf(subMsgs, "class");
                if (cls != null && cls.equalsIgnoreCase("databaseview")) {
                    view = new View(valueOf(subMsgs, "identifier"));
                    _views.add(view);
                }
            } else {
                view = findView(first);
            }
            if (view == null)
                continue;
            for (int s = 1; s < subCnt; ++s)
                view.add(subMsgs[s]);
        }
    }

    private View findView(String identifier) {
        for (View v : _views) {
            if (v.identifier != null && v.identifier.equalsIgnoreCase(identifier))
                return v;
        }
        return null;
    }

    private static String valueOf(String[] subMsgs, String key) {
        for (String s : subMsgs) {
            int p = s.indexOf('=');
            if (p > 0 && strip(s.substring(0, p)).equalsIgnoreCase(key))
                return strip(s.substring(p + 1));
        }
        return null;
    }

    /** drops the blanks around s (not trim(), which would drop riri separators too) */
    private static String strip(String s) {
        int b = 0, e = s.length();
        while (b < e && isBlank(s.charAt(b)))
            ++b;
        while (e > b && isBlank(s.charAt(e - 1)))
            --e;
        return s.substring(b, e);
    }

    private static boolean isBlank(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }

    /** riri text back to one line of ASCII: the separators as their visual characters */
    private static String toAscii(String riri) {
        StringBuilder sb = new StringBuilder(riri.length());
        for (int i = 0; i < riri.length(); ++i) {
            char ch = riri.charAt(i);
            if (ch >= RiriSep.FS && ch <= RiriSep.US)
                sb.append(RiriSep.VISUAL[ch - RiriSep.FS]);
            else
                sb.append(ch);
        }
        return sb.toString();
    }

    /*
             One DatabaseView of the script
     */
    private static class View {
        String identifier;
        String type = null;
        StringBuilder rlinda = new StringBuilder();

        View(String identifier) {
            this.identifier = identifier;
        }

        void add(String subMsg) {
            int p = subMsg.indexOf('=');
            String cmd = strip(p < 0 ? subMsg : subMsg.substring(0, p)).toLowerCase();
            String val = strip(p < 0 ? "" : subMsg.substring(p + 1));
            if (cmd.equals("type"))
                type = val;
            else if (cmd.equals("rlindaclear"))
                rlinda.setLength(0);
            else if (cmd.equals("tuple") || cmd.equals("rule") || cmd.equals("find") || cmd.equals("function"))
                rlinda.append('+').append(cmd).append('=').append(toAscii(val));
            else if (cmd.equals("sort"))
                rlinda.append("+function=~~sort~").append(toAscii(val));
        }
    }
}
