package ri.core.rtpanel;

import ri.tool.smbridge.BridgePanel;

/** A SMBridge widget is utilized to create a test regimen for the SM execution 
 *  to perform unit testing on the SM.
 */
public class RtWidget_SmBridge extends RtWidget_ {
    
  /** SMBridge widget constructor */
  protected RtWidget_SmBridge(RtPanel rtPanel) {
    super(rtPanel, "SmBridge");

    // The bridge panel's configuration is fixed at construction; only "settings" changes it later.
    BridgePanel bridgePanel = new BridgePanel(null, null, true, false,
                                              null, null, true, false );
    setGuiComponent(bridgePanel);
  }
  
  /** Gets the selection representation of the contents of this component */
  public Object getSelection() {
    return null;
  }

  /** Adds a widget component to this SMBridge widget. Only accept a menu. */
  public void addWidgetComponent(RtWidget_ childWidget) 
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else throw new IllegalActionException("Attempted to add a non-menu widget "
                                          + "to an SmBridge widget."); 
  }

  
  /** Update the state represented by the widget (a sub-command for this Widget) 
   *  from the SM. SubMessage has already been parsed into cmd and 
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    if (cmd.equals("settings")) {
      BridgePanel bridgePanel = (BridgePanel)getGuiComponent();
      // The whole settings string goes to the bridge panel unparsed.
      bridgePanel.smSettings(val);
      return true;
    }
    
    return super.parseSubMsg(cmd, val); // Probably a generic command
  } 
}
