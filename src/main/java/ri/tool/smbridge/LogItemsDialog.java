/*
 * Modal checkbox dialog for editing the six logging flags held by a LogItemsPanel. The boxes are
 * loaded from the panel's getters, edited locally, and written back through its setters only when
 * OK is pressed. Cancel just closes the dialog, so the panel is untouched. Click listeners keep
 * the formatted items (header, channel, message) apart from the two raw forms, while Timestamp is
 * free to combine with anything.
 */
package ri.tool.smbridge;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import ri.core.panel.PanelUtil;

public class LogItemsDialog extends JDialog {

   private LogItemsPanel _parent;
   private JCheckBox     _chkShowTime     = new JCheckBox("Timestamp", false);
   private JCheckBox     _chkShowHdr      = new JCheckBox("Header", false);
   private JCheckBox     _chkShowChan     = new JCheckBox("Channel", false);
   private JCheckBox     _chkShowMsg      = new JCheckBox("Message", false);
   private JCheckBox     _chkShowRaw      = new JCheckBox("Raw", false);
   private JCheckBox     _chkShowRawDebug = new JCheckBox("Raw (debug)", false);

   public LogItemsDialog(LogItemsPanel parent) {
      // Modal and owned by the panel's frame, so setVisible(true) in LogItemsPanel blocks until OK
      // or Cancel disposes the dialog.
      super(PanelUtil.getFrameFor(parent), "Log Items", true);
      _parent = parent;

      JPanel pnlC = new JPanel(new GridLayout(0, 1));
      pnlC.add(_chkShowTime);
      pnlC.add(_chkShowHdr);
      pnlC.add(_chkShowChan);
      pnlC.add(_chkShowMsg);
      pnlC.add(_chkShowRaw);
      pnlC.add(_chkShowRawDebug);
      _chkShowTime.setToolTipText("Show message time stamps");
      _chkShowHdr.setToolTipText("Show message headers");
      _chkShowChan.setToolTipText("Show message channel name");
      _chkShowMsg.setToolTipText("Show message using ^ for top level separator, + for second level, ~ for third level.");
      _chkShowRaw.setToolTipText("Show message in its raw form");
      _chkShowRawDebug.setToolTipText("Show message in its raw form, but with visible RIRI separators");
      // The boxes start from the panel's current flags, so Cancel leaves those flags exactly as
      // they were.
      _chkShowTime.setSelected(parent.logTime());
      _chkShowHdr.setSelected(parent.logHdr());
      _chkShowChan.setSelected(parent.logChan());
      _chkShowMsg.setSelected(parent.logMsg());
      _chkShowRaw.setSelected(parent.logRaw());
      _chkShowRawDebug.setSelected(parent.logRawDebug());

      JPanel pnlS = new JPanel();
      JButton butnOk = new JButton("OK");
      JButton butnCancel = new JButton("Cancel");
      pnlS.add(butnOk);
      pnlS.add(butnCancel);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(pnlC, BorderLayout.CENTER);
      getContentPane().add(pnlS, BorderLayout.SOUTH);

      butnOk.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doOk();
         }
      });
      butnCancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doCancel();
         }
      });
      // Timestamp combines with every other item, so its listener changes nothing.
      _chkShowTime.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
      });
      // Action listeners fire on every click, whether the box is being checked or unchecked.
      // Either way both raw modes are cleared, keeping the formatted header, channel and message
      // views apart from raw output.
      _chkShowHdr.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _chkShowRaw.setSelected(false);
            _chkShowRawDebug.setSelected(false);
         }
      });
      _chkShowChan.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _chkShowRaw.setSelected(false);
            _chkShowRawDebug.setSelected(false);
         }
      });
      _chkShowMsg.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _chkShowRaw.setSelected(false);
            _chkShowRawDebug.setSelected(false);
         }
      });
      // Raw clears the three formatted items and the debug raw mode, so after a click on either
      // raw box at most one raw form remains. For example, Header plus Message followed by a click
      // on Raw leaves only Raw, with Timestamp untouched.
      _chkShowRaw.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _chkShowHdr.setSelected(false);
            _chkShowChan.setSelected(false);
            _chkShowMsg.setSelected(false);
            _chkShowRawDebug.setSelected(false);
         }
      });
      _chkShowRawDebug.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _chkShowHdr.setSelected(false);
            _chkShowChan.setSelected(false);
            _chkShowMsg.setSelected(false);
            _chkShowRaw.setSelected(false);
         }
      });
      pack();
      setLocationRelativeTo(parent);
   }

   private void doOk()     {
      // All six flags are written back even if unchanged, and each setter refreshes the panel's
      // label.
      _parent.logTime(_chkShowTime.isSelected());
      _parent.logHdr(_chkShowHdr.isSelected());
      _parent.logChan(_chkShowChan.isSelected());
      _parent.logMsg(_chkShowMsg.isSelected());
      _parent.logRaw(_chkShowRaw.isSelected());
      _parent.logRawDebug(_chkShowRawDebug.isSelected());
      dispose();
   }
   private void doCancel() { dispose(); }
}
