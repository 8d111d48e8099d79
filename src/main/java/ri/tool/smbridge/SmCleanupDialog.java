/*
 * Window that turns text captured from the SM log into one SM string. Paste In or typing fills the
 * input area, Convert prepends a default header to the result of getCapturedTextAsSm and shows it
 * in the output field, and Copy Result puts that field on the clipboard. The Includes SM Channel
 * box decides whether the first input line is treated as the channel or an empty channel is
 * inserted before it.
 */
package ri.tool.smbridge;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ri.core.util.ClipboardUtil;

public class SmCleanupDialog extends JFrame {
   private JTextArea _tareaInput = new JTextArea();
   private JTextField _tfldOutput       = new JTextField();
   private SmCleanupDialog _me = this;
   /**
    * Checked means the first pasted line is the channel, while unchecked makes doConvert insert an
    * empty channel field.
    */
   private JCheckBox _chkIncludesChannel = new JCheckBox("Includes SM Channel", true);

   private static final String _helpString =
      " Paste in raw captured text of the form:\n\n" +
      "     channel name\n" +
      "     message (with riri seps)\n" +
      "     message (with riri seps)\n" +
      "     message (with riri seps)\n" +
      "     ...etc...\n\n" +
      " Note: \n" +
      "    Expection is the text came from the SM log file."+
      "    Leading spaces are eliminated.\n"+
      "    Carriage returns are replaced with 1st level seps.\n"+
      "    SM is created with a default (broadcast) header.\n";

   public SmCleanupDialog() {
      super("SM Cleanup Tool");
      guiInit();
      setSize(800, 600);
      setLocation(40,40);
      validate();
   }

   private void guiInit() {
      _tareaInput.setLineWrap(false);

      JPanel pnlN = new JPanel();
      JButton butnPasteIn   = new JButton("Paste In");
      JButton butnConvert   = new JButton("Convert");
      JButton butnCopyResult = new JButton("Copy Result");
      JButton butnClose     = new JButton("Close");
      JButton butnClear     = new JButton("Clear All");
      JButton butnHelp      = new JButton("Help");

      _chkIncludesChannel.setToolTipText("If selected, the first line is taken as the SM channel");
      butnPasteIn.setToolTipText("Paste clipboard contents into the input area");
      butnConvert.setToolTipText("Convert text area to an SM in the output field");
      butnCopyResult.setToolTipText("Copy from result field to the clipboard");
      butnClose.setToolTipText("Close (hide) this window");
      butnClear.setToolTipText("Clear input and output areas");
      butnHelp.setToolTipText("Display help message");

      pnlN.add(_chkIncludesChannel);
      pnlN.add(butnPasteIn);
      pnlN.add(butnConvert);
      pnlN.add(butnCopyResult);
      pnlN.add(butnClose);
      pnlN.add(butnClear);
      pnlN.add(butnHelp);

      _tfldOutput.setBorder(new TitledBorder("Output"));
      _tareaInput.setBorder(new TitledBorder("Input"));

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(pnlN, BorderLayout.NORTH);
      getContentPane().add(_tareaInput, BorderLayout.CENTER);
      getContentPane().add(_tfldOutput, BorderLayout.SOUTH);

      butnPasteIn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String s = ClipboardUtil.getClipboardAsString(null);
            if (s == null) s = "";
            _tareaInput.setText(s);
         }
      });
      butnConvert.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             doConvert();
         }
      });
      butnCopyResult.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             ClipboardUtil.putToClipboard(_tfldOutput.getText());
         }
      });
      butnClose.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Hides rather than disposes, so input and output survive until the window is shown
            // again.
            setVisible(false);
         }
      });
      butnClear.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _tfldOutput.setText("");
            _tareaInput.setText("");
         }
      });
      butnHelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            JOptionPane.showMessageDialog(_me, _helpString);
         }
      });
   }

   private void doConvert() {
      final char sep1 = '\u001c';
      final char sep2 = '\u001d';
      // Default header: a first-level separator and SM, then the destination and an empty source
      // joined by second-level separators, closed by another first-level separator. The channel
      // follows directly after it.
      StringBuffer sbHdr = new StringBuffer(sep1 + "SM" + sep2 + "SMDST=00000000" + sep2 + "SMSRC=" + sep1);
      if (! _chkIncludesChannel.isSelected())
         sbHdr.append(sep1);

      sbHdr.append(getCapturedTextAsSm(_tareaInput.getText()));

      _tfldOutput.setText(sbHdr.toString());
   }

   /** Take text and convert it to a message sequence. */
   public static String getCapturedTextAsSm(String in) {
      StringBuilder sb = new StringBuilder();
      int len = in.length();
      boolean cr = true;
      for (int i=0;i<len;i++) {
         char ch = in.charAt(i);
         // Characters above 127 are dropped before any other check, so they neither end the
         // leading-space skip nor reach the output.
         if (ch > 127) continue; // Skip non-ASCII characters.
         // cr is true at the start of the text and after each newline. While it is set, spaces and
         // tabs are skipped, and the first other character clears it.
         if (cr) {
            if (ch==' ' || ch=='\t') {
               // do nothing I.e. skip spaces at the beginning of lines
               continue;
            }
            else {
               cr=false; // I.e. no longer skipping spaces.
            }
         }
         // \r is removed even as the first character of a line, but it still clears cr, so spaces
         // after a lone \r are kept.
         if (ch == '\r')
            continue; // Skip \r's everywhere else

         if (ch == '\n') {
               cr=true;
               sb.append('\u001c');
         }
         else
            sb.append(ch);
      }
      return sb.toString();
   }
}
