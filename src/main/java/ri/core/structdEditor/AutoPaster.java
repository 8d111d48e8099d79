package ri.core.structdEditor;

/* Maintains a copy of the target for autoPaste operations.
   Null means none active.
*/

public class AutoPaster {

    /**
     * Single shared instance, created when the class loads. The private constructor means no other
     * instance can exist.
     */
    private static AutoPaster _instance = new AutoPaster();
    
    /**
     * The pane that most recently registered itself. Null until one does.
     */
    private PanelTestplanBase_ _target;
    
    private AutoPaster() { }
    
    public static AutoPaster instance() { return _instance; }
    
    
    
    public void setTarget(PanelTestplanBase_ pnl) { _target = pnl; }
    
    public PanelTestplanBase_ getTarget() { return _target; }
}
