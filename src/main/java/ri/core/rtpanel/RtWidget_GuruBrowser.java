package ri.core.rtpanel;

import ri.app.guru.browser.GuruBrowserPanel;

/** A GuruBrowser widget is rendered by a GuruBrowserPanel (the Guru repository browser) */
public class RtWidget_GuruBrowser extends RtWidget_ {

  /** GuruBrowser widget constructor */
  protected RtWidget_GuruBrowser(RtPanel rtPanel) {
    super(rtPanel, "GuruBrowser");
    setGuiComponent(new GuruBrowserPanel());
  }

  /** Gets the selection representation of the contents of this component */
  public Object getSelection() {
    return null;
  }

  /** Adds a widget component to this GuruBrowser widget. Only accept a menu. */
  public void addWidgetComponent(RtWidget_ childWidget)
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else throw new IllegalActionException("Attempted to add a non-menu widget "
                                          + "to a GuruBrowser widget.");
  }
}
