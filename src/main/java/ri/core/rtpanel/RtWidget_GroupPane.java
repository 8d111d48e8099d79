package ri.core.rtpanel;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ri.core.panel.Emit;

/** A group pane widget holds a group of buttons (placed by their frameRatio, as in the
 *  top pane) and remembers the last selection, so that a button change that is vetoed
 *  (the view has unsaved modifications) can restore it.
 */
public class RtWidget_GroupPane extends RtWidget_ {
  private AbstractButton _lastSelection = null;

  /** GroupPane widget constructor */
  protected RtWidget_GroupPane(RtPanel rtPanel) {
    super(rtPanel, "GroupPane");
    setGuiComponent(new JPanel(new RtPanelLayout()));
  }

  /** The button selected last in this group */
  public AbstractButton getlastSelection() {
    return _lastSelection;
  }

  /** Remember the button selected last in this group */
  public void setlastSelection(AbstractButton butn) {
    _lastSelection = butn;
  }

  /** Gets the selection of this group: the last selected button's text */
  public Object getSelection() {
    return (_lastSelection == null) ? null : _lastSelection.getText();
  }

  /** Adds a widget component to this group pane: a menu becomes the menu widget,
   *  other widgets are placed by their frameRatio.
   */
  public void addWidgetComponent(RtWidget_ childWidget) {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      JComponent component = childWidget.getGuiComponent();
      JScrollPane spane = childWidget.getScrollPane();
      String frameRatio = childWidget.getFrameRatio();
      getGuiComponent().add(frameRatio, (spane == null) ? component : spane);
      if (frameRatio == null) Emit.out("Warning: " + childWidget._widgetDescription + " placed inside of " +
                                       _widgetDescription + " w/o layout info (i.e. frameRatio)");
    }
  }
}
