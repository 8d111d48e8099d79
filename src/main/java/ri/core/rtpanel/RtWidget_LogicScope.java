package ri.core.rtpanel;

import ri.app.digital.hwconnect.HwGuiPanels;
import ri.app.digital.logicanal.JumpToCoordinator;
import ri.core.digital.waveform.PatternSettings;

/** A Logic Scope widget is rendered by a HwGuiPanels */
public class RtWidget_LogicScope extends RtWidget_ {
  private PatternSettings _patternSettings = new PatternSettings();
  private JumpToCoordinator _jumpToCoordinator;
  
  /** Logic Scope widget constructor */
  protected RtWidget_LogicScope(RtPanel rtPanel) {
    super(rtPanel, "LogicScope");
    
    _jumpToCoordinator = new JumpToCoordinator();
    HwGuiPanels guiPanels = new HwGuiPanels(_jumpToCoordinator);
    setGuiComponent(guiPanels);

    // Registering for resize lets containerWindowResized forward each window resize to the
    // HwGuiPanels.
    _rtPanel.addWindowResizeListener(this);
  }
  
  /** Gets the selection representation of the contents of this Logic Scope (none) */
  public Object getSelection() {
    return null;
  }
  
  /** Adds a widget component to this Logic Scope widget. Only accept a menu. */
  public void addWidgetComponent(RtWidget_ childWidget)
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu)
       setMenuWidget((RtWidget_Menu) childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "Logic Scope widget."); 
    }
  }
  
  /* (non-Javadoc)
   * @see ri.core.rtpanel.RtWidget_#containerWindowResized()
   */
  public void containerWindowResized() {
    ((HwGuiPanels)getGuiComponent()).containerWindowResized();
  }
  
  /* (non-Javadoc)
   * @see ri.core.rtpanel.RtWidget_#doPostVisibleInitialize()
   */
  public void doPostVisibleInitialize() {
    ((HwGuiPanels)getGuiComponent()).containerWindowResized();
  }
  
  /** Update the state represented by the widget (a sub-command for this Widget) 
   *  from the SM. SubMessage has already been parsed into cmd and 
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    // Pattern attributes only accumulate in _patternSettings; nothing is drawn until a "v"
    // sub-message arrives, so they must come before it.
    if (cmd.equals("type")) { _patternSettings.type(val); return true; }
    if (cmd.equals("name")) { _patternSettings.name(val); return true; }
    if (cmd.equals("trigger")) { _patternSettings.trigger(val); return true; }
    if (cmd.equals("location")) { _patternSettings.location(val); return true; }
    if (cmd.equals("oversample")) { _patternSettings.overSample(val); return true; }
    if (cmd.equals("sampleoffset")) { _patternSettings.sampleOffset(val); return true; }
    if (cmd.equals("signals")) { _patternSettings.signals(val); return true; }
    if (cmd.equals("command")) {
      // A null value or any value other than "clear" is still accepted, so "command" never reaches
      // the base class.
      if ((val != null) && (val.equalsIgnoreCase("clear"))) {
        HwGuiPanels guiPanels = (HwGuiPanels)getGuiComponent();
        guiPanels.clearOutPatterns();
      }
      return true;
    }
    if (cmd.equals("v")) {
      // The vectors complete a pattern. The accumulated settings go to the panels and are then
      // cleared, so the next pattern starts from empty settings.
      _patternSettings.vectors(val);
      ((HwGuiPanels)getGuiComponent()).setFrom(_patternSettings);
      _patternSettings.clear();
      return true;
    }
    if (cmd.equals("zoom")) {
      ((HwGuiPanels)getGuiComponent()).zoomMessageReceived(val);
      return true;
    }
    
    // Commands not matched above go to the base class.
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
