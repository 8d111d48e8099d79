/*
 * Clickable bordered label that stores six logging flags and shows the selected ones as letter
 * codes. Clicking opens a LogItemsDialog, which reads the flags through the getters and writes
 * them back through the setters. Every setter rebuilds the label text at once.
 */
package ri.tool.smbridge;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

public class LogItemsPanel extends JLabel {

   private boolean       _time          = false;
   private boolean       _hdr           = false;
   private boolean       _chan          = false;
   private boolean       _msg           = false;
   private boolean       _raw           = false;
   private boolean       _rawDebug      = false;
   /**
    * Lets the anonymous mouse listener pass the panel itself to the dialog, since this inside the
    * listener refers to the adapter.
    */
   private LogItemsPanel _me            = this;

   public LogItemsPanel() {
      super();
      setBorder(new EtchedBorder());
      setText(getLabelText());
      setToolTipText("Items to log: (T)ime, (C)hannel, (H)eader, (M)essage, (R)aw mode, (D)ebug raw mode");
      addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
            new LogItemsDialog(_me).setVisible(true);
         }
      });
   }

   public void logTime(boolean b)     { _time     = b; setText(getLabelText()); }
   public void logHdr(boolean b)      { _hdr      = b; setText(getLabelText()); }
   public void logChan(boolean b)     { _chan     = b; setText(getLabelText()); }
   public void logMsg(boolean b)      { _msg      = b; setText(getLabelText()); }
   public void logRaw(boolean b)      { _raw      = b; setText(getLabelText()); }
   public void logRawDebug(boolean b) { _rawDebug = b; setText(getLabelText()); }

   public boolean logTime()     { return _time;     }
   public boolean logHdr()      { return _hdr;      }
   public boolean logChan()     { return _chan;     }
   public boolean logMsg()      { return _msg;      }
   public boolean logRaw()      { return _raw;      }
   public boolean logRawDebug() { return _rawDebug; }
   /**
    * True only when all six flags are off, the same case in which the label reads no logging.
    */
   public boolean logNothing() {
      return ( ! _time && ! _hdr && ! _chan && ! _msg && ! _raw && ! _rawDebug);
   }

   /**
    * Letters follow a fixed order: T, H, C, M, R, D. For example, time and message on gives
    * "logging: TM", and all flags off gives the padded "  no logging  ".
    */
   private String getLabelText() {
      StringBuffer sb = new StringBuffer();
      if (_time)     sb.append('T');
      if (_hdr)      sb.append('H');
      if (_chan)     sb.append('C');
      if (_msg)      sb.append('M');
      if (_raw)      sb.append('R');
      if (_rawDebug) sb.append('D');
      if (sb.length()==0)
         return "  no logging  ";
      else
         return "logging: "+sb.toString();
   }
}
