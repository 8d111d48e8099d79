package ri.core.rtpanel;

import javax.swing.JScrollPane;

import ri.core.rtpanel.turtle.TurtlePanel;
import ri.core.rtpanel.turtle.TurtleWidget;

/** A PanelPane widget is rendered by a TurtlePanel */
public class RtWidget_PanelPane extends RtWidget_ {
  /** The panel pane widget constructor */
  protected RtWidget_PanelPane(RtPanel rtPanel) {
    super(rtPanel, "PanelPane");

    TurtlePanel turtlePanel = new TurtlePanel(this);
    setGuiComponent(turtlePanel);
    
    // Create a scrollPane wrapper to contain the TurtlePanel
    _scrollPane = new JScrollPane(turtlePanel);
  }
  
  /** Posts a state machine mouse event to the state machine owning 
   *  the widget that registered for events. The widget that registered
   *  is eventWidget and the turtle widget that triggered the event is selection. 
   *  The event name is mouseEventName.
   */
  public void emitSmForSelectionEvent(RtWidget_ eventWidget, TurtleWidget selection, String mouseEventName) {
    // The owning panel posts the event; this widget only forwards it.
    _rtPanel.emitSmForSelectionEvent(eventWidget, selection, mouseEventName);
  }

  /** Adds a widget component to this PanelPane widget. Only accept a menu.
   */
  public void addWidgetComponent(RtWidget_ childWidget) 
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu)  setMenuWidget((RtWidget_Menu)childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "PanelPane widget."); 
    }
  }
  
  /** Update the state represented by the widget (a sub-command for this Widget) 
   *  from the SM. SubMessage has already been parsed into cmd and 
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    if (cmd.equals("contents")) { 
      ((TurtlePanel)getGuiComponent()).setDrawContent(val);
      return true;
    }
    if (cmd.equals("clear")) { 
      ((TurtlePanel)getGuiComponent()).clear();
      return true;
    }
    // Readonly is accepted and ignored here, so the base class never sees it.
    if (cmd.equals("readonly")) {
      return true;
    }
    
    // Panel Pane Scrolling Modes (accepted and ignored)
    if (cmd.equals("panemodenoredraw")) {  return true; }
    if (cmd.equals("stretch")) { return true; }
    
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
