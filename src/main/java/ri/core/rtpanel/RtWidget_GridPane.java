package ri.core.rtpanel;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ri.core.panel.Emit;

/** A grid pane widget lays its child widgets out in a grid of rows and columns
 *  (a JPanel with a GridLayout), in the order they are added.
 */
public class RtWidget_GridPane extends RtWidget_ {

  /** GridPane widget constructor */
  protected RtWidget_GridPane(RtPanel rtPanel) {
    super(rtPanel, "GridPane");
    setGuiComponent(new JPanel(new GridLayout(0, 1)));
  }

  /** Adds a widget component to the next cell of this grid; a menu becomes the menu widget. */
  public void addWidgetComponent(RtWidget_ childWidget) {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      JComponent component = childWidget.getGuiComponent();
      JScrollPane spane = childWidget.getScrollPane();
      getGuiComponent().add((spane == null) ? component : spane);
    }
  }

  /** Update the state represented by the widget (a sub-command for this Widget)
   *  from the SM. SubMessage has already been parsed into cmd and
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    GridLayout grid = (GridLayout)getGuiComponent().getLayout();
    if (cmd.equals("rows")) {
      try { grid.setRows(Integer.parseInt(val)); }
      catch (Exception e) { Emit.out("GridPane widget. Error in rows command: "+val); }
      return true;
    }
    if (cmd.equals("columns")) {
      try { grid.setColumns(Integer.parseInt(val)); }
      catch (Exception e) { Emit.out("GridPane widget. Error in columns command: "+val); }
      return true;
    }
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
