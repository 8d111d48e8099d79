/*
 * Wraps an SvgTurtlePanel as a panel widget. A "contents" command passes its value to
 * setTurtleDrawContent, and "clear" empties the drawing. "readonly", "panemodenoredraw" and
 * "stretch" are accepted without effect, and returning true keeps them from reaching the
 * superclass. Only a menu may be added as a child, and selection events are forwarded to the
 * owning RtPanel.
 */
package ri.core.rtpanel;

import ri.core.panel.SvgTurtlePanel;
import ri.core.rtpanel.turtle.TurtleWidget;

/*
 *  Gui component for pane-turtle-svg RtWidget
 */
public class RtWidget_TurtleSvg extends RtWidget_ {

	protected RtWidget_TurtleSvg(RtPanel rtPanel) {
		super(rtPanel, "TurtleSvg");

		setGuiComponent(new SvgTurtlePanel());
	}

	public void emitSmForSelectionEvent(RtWidget_ eventWidget, TurtleWidget selection, String mouseEventName) {
		_rtPanel.emitSmForSelectionEvent(eventWidget, selection, mouseEventName);
	}

	/**
	 * @param childWidget
	 */
	@Override
	public void addWidgetComponent(RtWidget_ childWidget) throws IllegalActionException {

		if (childWidget instanceof RtWidget_Menu) {
			setMenuWidget((RtWidget_Menu) childWidget);
			return;
		}
		throw new IllegalActionException("Attempted to add a non-menu widget to a TurtleSvg widget.");
	}

	@Override
	protected boolean parseSubMsg(String cmd, String val) {
		if (cmd.equals("contents")) {
			SvgTurtlePanel svgPanel = (SvgTurtlePanel) getGuiComponent();
			svgPanel.setTurtleDrawContent(val);
			return true;
		}
		if (cmd.equals("clear")) {
			SvgTurtlePanel svgPanel = (SvgTurtlePanel) getGuiComponent();
			svgPanel.clear();
			return true;
		}
		if (cmd.equals("readonly")) {
			return true;
		}
		if (cmd.equals("panemodenoredraw")) {
			return true;
		}
		if (cmd.equals("stretch")) {
			return true;
		}
		return super.parseSubMsg(cmd, val);
	}

} // end RtWidget_TurtleSvg
