/*
 * Non-modal editor for the signal or group currently selected in a SignalNamesScrollBarHeader.
 * Showing the dialog loads the selected entry's fields; Apply writes them back, Ok applies then
 * hides, and Close hides without writing. The name is written for signals and groups alike, while
 * type, pin name, tag and pstate are written only for signals. The header is repainted after each
 * apply.
 */
package ri.app.digital.logicanal;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ri.core.digital.waveform.Signal;
import ri.core.digital.waveform.SignalOrGroup;

public class SignalNameDialog extends JDialog {

  private SignalNamesScrollBarHeader _parent;
  private JTextField _tfldName     = new JTextField(20);
  /**
   * The empty first entries let index 0 stand for an unset type or tag.
   */
  private JComboBox _cboxType      = new JComboBox(new String[]{"","in", "out", "bidi", "clock", "scanDrive", "scanExpect", "scanClock", "scanStb"});
  private JTextField _tfldPinName  = new JTextField();
  private JComboBox _cboxTag       = new JComboBox(new String[]{"", "tck", "tms", "tdi", "tdo", "trst"});
  private JTextField _tfldPstate   = new JTextField();
  private JButton _butnOk          = new JButton("Ok");

  public SignalNameDialog(Frame frame, SignalNamesScrollBarHeader parent) {
    super(frame, "Signal Names",false);
    _parent = parent;
    guiInit();
    pack();
    // Without an owner frame the dialog sits at a fixed screen position; otherwise it is placed 50
    // pixels right of and below the frame.
    if (frame == null) {
      setLocation(100,100);
    }
    else {
      Point p = frame.getLocation();
      setLocation(p.x+50,p.y+50);
    }
  }

  private void guiInit() {
    // Editable, so tags outside the list can be typed and are applied as entered.
    _cboxTag.setEditable(true);
    JPanel pnlC = null;
    JPanel pnlS = new JPanel();
    JButton butnApply = new JButton("Apply");
    JButton butnCancel = new JButton("Close");

    pnlS.add(_butnOk);
    pnlS.add(butnApply);
    pnlS.add(butnCancel);
    _butnOk.setToolTipText("Apply changes and close dialog");
    butnApply.setToolTipText("Apply changes");
    butnCancel.setToolTipText("Close dialog without applying changes");

    pnlC = new JPanel(new GridLayout(0,2));
    pnlC.add( new JLabel("Name ") );
    pnlC.add(_tfldName);
    pnlC.add( new JLabel("Type ") );
    pnlC.add(_cboxType);
    pnlC.add( new JLabel("Pin ") );
    pnlC.add(_tfldPinName);
    pnlC.add( new JLabel("Tag ") );
    pnlC.add(_cboxTag);
    pnlC.add( new JLabel("Pstate ") );
    pnlC.add(_tfldPstate);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(pnlC, BorderLayout.CENTER);
    getContentPane().add(pnlS, BorderLayout.SOUTH);

    ActionListener doUpdate = new ActionListener(){ public void actionPerformed(ActionEvent e){ doApply(); doClose(); }};
    ActionListener doApply  = new ActionListener(){ public void actionPerformed(ActionEvent e){ doApply(); }};
    ActionListener doCancel = new ActionListener(){ public void actionPerformed(ActionEvent e){ doClose(); }};

    _butnOk       .addActionListener(doUpdate);
    butnApply    .addActionListener(doApply);
    butnCancel  .addActionListener(doCancel);
  }

  private void doApply() {
    // Uses the header's selection at the moment of applying, which may differ from the entry
    // loaded when the dialog was shown.
    SignalOrGroup sog = _parent.getSignal(_parent.getSelectedIndex());
    if (sog != null) {
      sog.setName(_tfldName.getText());
      if (!sog.isGroup()) {
        Signal sgnl = (Signal) sog;
        Object ob = _cboxType.getSelectedItem();
        if (ob != null) {
          sgnl.setType(ob.toString());
        }
        sgnl.setPinName(_tfldPinName.getText());
        ob = _cboxTag.getSelectedItem();
        if (ob != null) {
          sgnl.setJtagType(ob.toString());
        }
        sgnl.setPstate(_tfldPstate.getText());
      }
      // Invalidate and repaint make the header redraw the edited name.
      _parent.invalidate();
      _parent.repaint();
    }
  }

  private void doClose() {
    setVisible(false);
  }

  public void setVisible(boolean b) {
    if (b) {
      // With no selection the dialog is not shown at all.
      int ndx = _parent.getSelectedIndex();
      if (ndx < 0) {
        return;
      }
      SignalOrGroup sog = _parent.getSignal(ndx);
      String s = (sog==null) ? null : sog.getName();
      _tfldName.setText( (s==null)?"":s );
      s = (sog==null) ? null : sog.getPinName();
      _tfldPinName.setText( (s==null)?"":s );
      // Type, tag and pstate are reloaded only for signals; for a group they keep the values from
      // the last signal shown.
      if (sog != null && !sog.isGroup()) {
        Signal sgnl = (Signal) sog;
        s = sgnl.getType();
        if (s != null && s.length() != 0) {
          _cboxType.setSelectedItem(s);
        }
        else {
          // A blank type or tag selects the empty first entry rather than keeping the previous
          // signal's value.
          _cboxType.setSelectedIndex(0);
        }
        s = sgnl.getJtagType();
        if (s != null && s.length() != 0) {
          _cboxTag.setSelectedItem(s);
        }
        else {
          _cboxTag.setSelectedIndex(0);
        }
        s = sgnl.getPstate();
        _tfldPstate.setText( (s==null)?"":s );
      }
      _butnOk.requestFocusInWindow();
      pack();
    }
    super.setVisible(b);
  }
}
