package ri.core.rtpanel;

import javax.swing.JLabel;

import ri.core.util.RiString;

/** A label widget is rendered by a JLabel */
public class RtWidget_Label extends RtWidget_ {

  /** Label widget constructor */
  protected RtWidget_Label(RtPanel rtPanel) {
    super(rtPanel, "Label");
    JLabel lbl = new JLabel();
    lbl.setOpaque(true);  // so that backcolor shows
    setGuiComponent(lbl);
  }

  /** Adds a widget component to this label. Only accept a menu */
  public void addWidgetComponent(RtWidget_ childWidget)
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "Label widget.");
    }
  }

  /** Update the state represented by the widget (a sub-command for this Widget)
   *  from the SM. SubMessage has already been parsed into cmd and
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    if (cmd.equals("contents")) {
      // Parse the value for font code, color code, and the content text
      RiString rs = new RiString(val);
      JLabel lbl = (JLabel)getGuiComponent();
      lbl.setText(rs.getString());
      rs.setFontFor(lbl);
      rs.setColorFor(lbl);
      return true;
    }
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
