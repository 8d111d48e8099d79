package ri.core.rtpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import ri.core.util.RiString;

/** A text field is rendered by a JTextField */
public class RtWidget_TextEntry extends RtWidget_ {
  
  /** TextEntry widget constructor */
  protected RtWidget_TextEntry(RtPanel rtPanel) {
    super(rtPanel, "TextEntry");
    JTextField tfld = new JTextField();
    // Pressing Enter in the field posts its whole current text to the state machine.
    tfld.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JTextField tfld = (JTextField)getGuiComponent();
        String s = tfld.getText();
        _rtPanel.emitSmForSelectionEvent(_me, new RiString(s));
      }
    });
    setGuiComponent(tfld);
  }
  
  /** Gets the selection representation of the contents of this textbox */
  public Object getSelection() {
    JTextField tfld = (JTextField)getGuiComponent();
    return tfld.getText();
  }
    
  /** Adds a widget component to this textbox panel. Only accept a menu */
  public void addWidgetComponent(RtWidget_ childWidget) 
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "TextEntry widget."); 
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
      JTextField tfld = (JTextField)getGuiComponent();
      tfld.setText(rs.getString());
      rs.setFontFor(tfld);
      rs.setColorFor(tfld);
      return true;
    }
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
