package ri.core.rtpanel;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import ri.core.panel.Emit;

/** A split pane widget is rendered by a Swing JSplitPane */
public class RtWidget_SplitPane extends RtWidget_ {
  /**
   * The divider position is kept as a percentage and applied as a fraction once the pane is
   * visible: 50 becomes 0.5.
   */
  private double _dividerLoc = 50;  // 50% (0..100)
  
  /** The splitpane widget constructor */
  protected RtWidget_SplitPane(RtPanel rtPanel) {
    super(rtPanel, "SplitPane");
    JSplitPane pnl = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    pnl.setContinuousLayout(true);
    setGuiComponent(pnl);
  } 
  
  /** Called after the GUI is visible, this routine finishes setting widget attributes that
   *  require the component to be added to a container.
   */
  public void doPostVisibleInitialize() {
    super.doCreateViewAction();
    JSplitPane spane = (JSplitPane)getGuiComponent();
    // A proportional divider location has no effect until the split pane has a size, which is why
    // this is done after it becomes visible.
    spane.setDividerLocation(_dividerLoc/100.0);
  }
  
  /** Adds a widget component to this split pane's container. A menu becomes the menu
   *  widget; other widgets fill the left side first, then the right side.
   */
  public void addWidgetComponent(RtWidget_ childWidget) {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      JComponent m = childWidget.getGuiComponent();
      JScrollPane spane = childWidget.getScrollPane();
      JSplitPane pnl = (JSplitPane)getGuiComponent();
      Component comp = pnl.getLeftComponent();
      // The first non-menu child goes left. Every later child replaces whatever is on the right.
      if (comp == null) pnl.setLeftComponent((spane == null) ? m : spane); 
      else pnl.setRightComponent((spane == null) ? m : spane); 
    }
  }
  
  /** Update the state represented by the widget (a sub-command for this Widget) 
   *  from the SM. SubMessage has already been parsed into cmd and 
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    JSplitPane spane = (JSplitPane)getGuiComponent();
    
    if (cmd.equals("orientation")) {
      if (val.toLowerCase().startsWith("vert")) {
        spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
      } else { spane.setOrientation(JSplitPane.HORIZONTAL_SPLIT); }
      return true;
    } 
    if (cmd.equals("divider")) {
      // This only stores the value, to be applied by doPostVisibleInitialize. An unparsable value
      // resets it to 50.
      try { _dividerLoc = Double.parseDouble(val); }
      catch(Exception e) { _dividerLoc = 50; }
    }
    
    // Rt Additions
    if (cmd.equals("continuouslayout"))  spane.setContinuousLayout(val.equalsIgnoreCase("true"));
    if (cmd.equals("dividersize")) {
      try { spane.setDividerSize(Integer.parseInt(val)); }
      catch (Exception e) { Emit.out("SplitPane widget. Error in set divider size command: "+val); }
    }
    // Any command that starts with "onetouchexpand" matches, and the ".*" in the regex below
    // follows the same rule.
    if (cmd.startsWith("onetouchexpand"))
        spane.setOneTouchExpandable(val.equalsIgnoreCase("true"));
    if (cmd.equals("resizeweight")) {
      // The weight is a percentage: 25 becomes 0.25. JSplitPane rejects values outside 0..1 with
      // an exception, which is caught and logged.
      try { spane.setResizeWeight(Double.parseDouble(val) / 100.0); }
      catch (Exception e) { Emit.out("SplitPane widget. Error in resizeWeight command: "
                                     +val+". Must be a value between 0 and 100"); }
    }
    // This must list every command handled above except orientation, which has already returned.
    if (cmd.matches("divider|continuouslayout|dividersize|onetouchexpand.*|resizeweight")) return true;

    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
