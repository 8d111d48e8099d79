package ri.core.rtpanel;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

import ri.core.panel.Emit;
import ri.core.riri.RiriSep;

/** A graph pane widget draws the values of its contents (a list of numbers) as a line graph,
 *  scaled to the pane.
 */
public class RtWidget_GraphPane extends RtWidget_ {
  private double[] _values = new double[0];

  /** GraphPane widget constructor */
  protected RtWidget_GraphPane(RtPanel rtPanel) {
    super(rtPanel, "GraphPane");
    setGuiComponent(new JPanel() {
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        drawGraph(g, this);
      }
    });
  }

  /** Draw the values as a polyline from the left edge to the right edge, the smallest at the bottom. */
  private void drawGraph(Graphics g, JPanel pnl) {
    int cnt = _values.length;
    if (cnt == 0)
      return;
    double min = _values[0], max = _values[0];
    for (int i=1; i<cnt; ++i) {
      if (_values[i] < min) min = _values[i];
      if (_values[i] > max) max = _values[i];
    }
    Insets insets = pnl.getInsets();
    int wd = pnl.getWidth() - insets.left - insets.right - 1;
    int ht = pnl.getHeight() - insets.top - insets.bottom - 1;
    double range = (max == min) ? 1 : (max - min);
    int[] xs = new int[cnt];
    int[] ys = new int[cnt];
    for (int i=0; i<cnt; ++i) {
      xs[i] = insets.left + (cnt == 1 ? 0 : (int) Math.round(wd * i / (double) (cnt-1)));
      ys[i] = insets.top + ht - (int) Math.round(ht * (_values[i] - min) / range);
    }
    g.setColor(pnl.getForeground());
    g.drawPolyline(xs, ys, cnt);
  }

  /** Adds a widget component to this graph pane. Only accept a menu */
  public void addWidgetComponent(RtWidget_ childWidget)
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "GraphPane widget.");
    }
  }

  /** Update the state represented by the widget (a sub-command for this Widget)
   *  from the SM. SubMessage has already been parsed into cmd and
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    if (cmd.equals("contents")) {
      String[] sa = RiriSep.separateAtLevel(3, val);
      double[] values = new double[sa.length];
      try {
        for (int i=0; i<sa.length; ++i)
          values[i] = Double.parseDouble(sa[i].trim());
        _values = values;
      }
      catch (Exception e) { Emit.out("GraphPane widget. Error in contents command: "+val); }
      getGuiComponent().repaint();
      return true;
    }
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
