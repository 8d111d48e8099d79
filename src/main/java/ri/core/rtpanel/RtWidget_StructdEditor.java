package ri.core.rtpanel;

import ri.core.panel.DialogStackDump;
import ri.core.panel.Emit;
import ri.core.structdEditor.StructdEditor;
import ri.core.util.Util;

/** A StructdEditor widget is rendered by a StructdEditor */
public class RtWidget_StructdEditor extends RtWidget_ {
  /** The StructdEditor widget constructor */
  protected RtWidget_StructdEditor(RtPanel rtPanel) {
    super(rtPanel, "StructdEditor");

    StructdEditor guiView = new StructdEditor();
    setGuiComponent(guiView);
  }
  
  /** Gets the selection representation of the contents of this component */
  public Object getSelection() {
    return null;
  }
  
  /** Adds a widget component to this StructdEditor widget. Only accept a menu.
   */
  public void addWidgetComponent(RtWidget_ childWidget) 
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget "
                                       + "to a StructdEditor widget."); 
    }
  }
  
  /** Update the state represented by the widget (a sub-command for this Widget) 
   *  from the SM. SubMessage has already been parsed into cmd and 
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    if (cmd.equals("load")) {
      StructdEditor guiView = (StructdEditor)getGuiComponent();
      // A failed load is logged with its stack trace and also shown in a stack-dump dialog.
      try { guiView.doFileLoad(val); }
      catch (Exception e) { 
        Emit.out("Error: unable to load test plan because: "+e); 
        String s = Util.getStackTrace(e);
        Emit.out("Stack Trace: "+s);
        new DialogStackDump(e, "Error Loading Testplan", false);
      }
      // True is returned even after a failure, so "load" never falls through to the base class.
      return true;   
    }
    
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
