package ri.core.rtpanel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

import ri.core.util.RiString;
import ri.core.util.Util;

/** A scrollbar is rendered by a GUI JScrollBar */
public class RtWidget_Scrollbar extends RtWidget_ {
  
  /** Scrollbar widget constructor */
  protected RtWidget_Scrollbar(RtPanel rtPanel) {
    super(rtPanel, "Scrollbar");
    JScrollBar sbar = new JScrollBar();
    setGuiComponent(sbar);
    
    // Post action events to the SM when the scrollbar is moved.
    // The message the SM receives will be the value of the scrollbar
    sbar.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        JScrollBar sbar = (JScrollBar)getGuiComponent();
        RiString eventValue = new RiString(""+sbar.getValue());
        _rtPanel.emitSmForSelectionEvent(RtWidget_Scrollbar.this
                                        , eventValue);
        return;
      }
    });
    
    // Use shift-mousewheel to move the scrollbar. Post the 
    // scrollbar value to the state machine if it moves.
    sbar.addMouseWheelListener(new MouseWheelListener() {
      public void mouseWheelMoved(MouseWheelEvent e) {
        // Only unit scrolling with shift held moves the bar. getUnitsToScroll already includes the
        // scroll amount, so amount 3 with one notch gives 3*3 = 9.
        if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
          JScrollBar sbar = (JScrollBar)getGuiComponent();
          int amt = e.getScrollAmount() * e.getUnitsToScroll();
          if (e.isShiftDown()) { 
            // JScrollBar clamps the new value to its minimum and maximum.
            sbar.setValue(sbar.getValue() + amt);
          }
        }
      }
    });
  }
  
  /** Gets the selection representation of the contents of this scrollbar */
  public Object getSelection() {
    JScrollBar sbar = (JScrollBar)getGuiComponent();
    return ""+sbar.getValue();
  }
    
  /** Adds a widget component to this scrollbar widget. Only accept a menu.
   */
  public void addWidgetComponent(RtWidget_ childWidget) 
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu)  setMenuWidget((RtWidget_Menu)childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "Scrollbar widget."); 
    }
  }
  
  /** Update the state represented by the widget (a sub-command for this Widget) 
   *  from the SM. SubMessage has already been parsed into cmd and 
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    JScrollBar sbar = (JScrollBar)getGuiComponent();
    // A null value becomes empty, so toLowerCase and the parsers below do not see null.
    if (val == null) val = "";
    
    // Parse and handle JScrollBar-specific settings
    if (cmd.equals("orientation")) {
      if (val.toLowerCase().startsWith("horiz")) { sbar.setOrientation(JScrollBar.HORIZONTAL); }
      else { sbar.setOrientation(JScrollBar.VERTICAL); }
    }
    if (cmd.equals("min")) { sbar.setMinimum(Util.intFrom(val,0)); }
    if (cmd.equals("max")) { sbar.setMaximum(Util.intFrom(val,100)); }
    if (cmd.equals("blockincrement")) { sbar.setBlockIncrement(Util.intFrom(val,10)); }
    if (cmd.equals("unitincrement")) { sbar.setUnitIncrement(Util.intFrom(val,1)); }
    if (cmd.equals("enabled")) { sbar.setEnabled(Util.boolFrom(val,false)); }
    if (cmd.equals("value")) { sbar.setValue(Util.intFrom(val,0)); }
    // Handled commands return true here. This list must match the ifs above, or a handled command
    // also reaches the base class.
    if (cmd.matches("orientation|min|max|blockincrement|unitincrement|enabled|value")) return true;
      
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
