package ri.core.rtpanel;

import java.io.File;

import ri.app.digital.logicanal.JumpToCoordinator;
import ri.app.digital.logicanal.PatternGuiViewPanel;
import ri.core.digital.waveform.RiDigitalPattern1;
import ri.core.guru.Query;
import ri.core.panel.DialogStackDump;
import ri.core.panel.Emit;
import ri.core.util.Util;

/** A Logic Analyzer widget is rendered by a PatternGuiViewPanel, showing a digital
 *  pattern loaded from the guru (load=query) or from a CFF file (file=path).
 */
public class RtWidget_LogicAnal extends RtWidget_ {
  private JumpToCoordinator _jumpToCoordinator;

  /** Logic Analyzer widget constructor */
  protected RtWidget_LogicAnal(RtPanel rtPanel) {
    super(rtPanel, "LogicAnal");

    _jumpToCoordinator = new JumpToCoordinator();
    PatternGuiViewPanel guiView = new PatternGuiViewPanel(_jumpToCoordinator, true, false);
    setGuiComponent(guiView);

    _rtPanel.addWindowResizeListener(this);
  }

  /** Gets the selection representation of the contents of this Logic Analyzer (none) */
  public Object getSelection() {
    return null;
  }

  /** Adds a widget component to this Logic Analyzer widget. Only accept a menu. */
  public void addWidgetComponent(RtWidget_ childWidget)
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu)
       setMenuWidget((RtWidget_Menu) childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "Logic Analyzer widget.");
    }
  }

  /* (non-Javadoc)
   * @see ri.core.rtpanel.RtWidget_#containerWindowResized()
   */
  public void containerWindowResized() {
    ((PatternGuiViewPanel)getGuiComponent()).resized();
  }

  /** Update the state represented by the widget (a sub-command for this Widget)
   *  from the SM. SubMessage has already been parsed into cmd and
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    PatternGuiViewPanel guiView = (PatternGuiViewPanel)getGuiComponent();
    if (cmd.equals("load") || cmd.equals("file")) {
      try {
        RiDigitalPattern1 rdp = cmd.equals("load") ? new RiDigitalPattern1(new Query(val))
                                                   : new RiDigitalPattern1(new File(val));
        guiView.loadFrom(rdp, false);
      }
      catch (Exception e) {
        Emit.out("Error: unable to load pattern because: "+e);
        Emit.out("Stack Trace: "+Util.getStackTrace(e));
        new DialogStackDump(e, "Error Loading Pattern", false);
      }
      return true;
    }
    if (cmd.equals("command")) {
      if ((val != null) && (val.equalsIgnoreCase("clear")))
        guiView.clear();
      return true;
    }

    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
