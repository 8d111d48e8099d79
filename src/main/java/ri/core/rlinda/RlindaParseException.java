package ri.core.rlinda;

// For parsing problems.
public class RlindaParseException extends Exception {
    /**
     * Checked, so MakeQuery.parse must catch it. It prints the error and drops the statement.
     */
    public RlindaParseException(String msg) { super(msg); }
}
