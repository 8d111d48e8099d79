/*
 * Builds the Swing button for a panel widget and wires its clicks into the panel's selection
 * events. Settings arrive through parseSubMsg and are only stored until getGuiComponent first
 * runs. At that point the style picks the button class, and otherwise membership in a selection
 * group or pane does. doCreateViewAction must run after the component exists: it applies the
 * contents, the owner, the Swing ButtonGroup and any selection that was requested before creation.
 * The action listener reports each click to the panel and, under a group-pane parent, can undo the
 * click when modifications are found.
 */
package ri.core.rtpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.util.RiString;

/************************************************************************************************************************
* This class defines a Button widget for the RiTo RTPanel environment.
* This class encapsulates the following Swing components:
* JButton
* JCheckBox
* JRadioButton
* JToggleButton
*
* ............................................................
* Main builder methods:
* A := the "style" option can be set to "button", "checkbox", "radio" or "toggle"; 
* without a style (and without a selection group or pane) a push-button is created.
* B := the "type" option can be set to "momentary".
* C := the "selectionpane" option is used to associate the radio button with a selection pane (a.k.a. button group).
*
* ............................................................
* Main populate methods:
* 1. SET   [<variable>] := "selected" [TRUE|FALSE]
* 
************************************************************************************************************************/
public class RtWidget_Button extends RtWidget_
{
/**
 * Text, font and colour source for the button, and the value getSelection returns while it is
 * selected.
 */
public RiString 			_riListString = null;
/**
 * Holds a requested selection state until doCreateViewAction applies it to the component.
 */
private boolean 				_isRtSelected = false;
private boolean 				_isMomentary = false;
private String				_buttonStyle = null;
private String				_selectionGroup = null;
private String				_selectionPane = null;
private String				_theOwner = null;
private ButtonIcon			_icon = null;
/**
 * Widgets the panel grouped with this one, filled in doCreateViewAction.
 */
private RtWidget_[]		_selectGroup;

/**-----------------------------------------------------------------------------------------------------------------------
* CONSTRUCTOR
----------------------------------------------------------------------------------------------------------------------*/
protected RtWidget_Button (RtPanel rtPanel) 
{
	super (rtPanel, "Button");
	}

/**=======================================================================================================================
* JComponent COMMON METHODS
=======================================================================================================================**/
/** ---------------------------------------------------------------------------------------------------------------------
* getGuiComponent - creates the button component on first use
----------------------------------------------------------------------------------------------------------------------*/
public JComponent getGuiComponent () 
{
	// The component is created once, so any style, selectiongroup or selectionpane message must
	// arrive before the first call.
	if (super.getGuiComponent() == null) {
		AbstractButton butn = null;
		
		if (_buttonStyle != null) {
			// Only "checkbox" is matched case-insensitively; the other styles must be written in
			// lower case.
			if (_buttonStyle.equalsIgnoreCase ("checkbox")) {
				butn = new JCheckBox();
				}
			else if (_buttonStyle.equals ("radio")) {
				butn = new JRadioButton();
				}
			else if (_buttonStyle.equals ("toggle")) {
				// Toggle and push styles draw through a ButtonIcon, so doSetContents later puts
				// the text on the icon rather than on the button.
				_icon = new ButtonIcon();
				butn = new JToggleButton(_icon);
				}
			else if (_buttonStyle.equals ("button")) {
				_icon = new ButtonIcon();
				if (_riListString != null) {
					_icon.text = _riListString.getString();
					}
				butn = new JButton(_icon);
				}
			else {
				Emit.out ("Warning. Unrecognized button style: " + _buttonStyle);
				}
			}
			
		// No style, or an unrecognized one, falls back to membership: no group and no pane gives a
		// plain push button.
		if (butn == null) {
			if (_selectionGroup == null && _selectionPane == null) {
				butn = new JButton();
				}
			else if (_selectionGroup != null) {
				String[] groupNames = RiriSep.separateAtLevel (3, _selectionGroup);
				int groupNamesLen = (groupNames == null ? 0 : groupNames.length);
				// For example, if the group string yields two names the count becomes 3 and a
				// radio button is made; if it yields none the count is 1 and the code falls
				// through to a toggle button.
				++groupNamesLen;	// count this widget as well
				
				if (groupNamesLen > 1) {
					butn = new JRadioButton();
					}
				}
			else if (_selectionPane != null) {
				butn = new JRadioButton();
				}
			}
			
		// Reached by a group that names no other widget, so the widget still gets a selectable
		// button.
		if (butn == null) {
			butn = new JToggleButton();
			}
		
		setGuiComponent (butn);
		}
	return super.getGuiComponent();
	}

/**=======================================================================================================================
* METHODS SPECIFIC TO: JButton
=======================================================================================================================**/
/** ---------------------------------------------------------------------------------------------------------------------
* doCreateViewAction
----------------------------------------------------------------------------------------------------------------------*/
public void doCreateViewAction() 
{
	// Fetching the component first ensures it exists before the base class builds the view and
	// before the contents are applied.
	AbstractButton butn = (AbstractButton) getGuiComponent();
	super.doCreateViewAction();
	doSetContents (butn, _riListString);
	setUpOwner (_theOwner);
	// The panel hands over the widgets grouped with this one and clears them, so a later call does
	// not group them again.
	_selectGroup = _rtPanel.getAndClearSelectionGroupFor (this);
	int selGroupCnt = (_selectGroup == null ? 0 : _selectGroup.length);
	if (selGroupCnt > 0) {
		ButtonGroup buttonGroup = new ButtonGroup();
		for (int i=0; i<selGroupCnt; ++i) {
			RtWidget_ w = _selectGroup[i];
			JComponent guiComp = w.getGuiComponent();
			try {
				// A member whose component is not an AbstractButton fails the cast; it is logged
				// and the remaining members are still added.
				buttonGroup.add ((AbstractButton) guiComp);
				}
			catch (Exception e) {
				String cname = (guiComp == null ? "null" : guiComp.getClass().getName());
				Emit.out ("Error adding widget '" + _widgetId
						+ "' to selection group. Expecting a 'button' type, got '"
						+ cname + "': " + e);
				}
			}
		}
	// Selection is applied after grouping, because ButtonGroup.add clears the selection of a
	// button that joins a group which already has a selected member.
	if (_isRtSelected) {
		((AbstractButton) getGuiComponent()).setSelected (true);
		}
	// Cleared so that a later doCreateViewAction does not reapply a stale request.
	_isRtSelected = false;
	}
	
/** ---------------------------------------------------------------------------------------------------------------------
* doSetContents
----------------------------------------------------------------------------------------------------------------------*/
private void doSetContents (AbstractButton butn, RiString contents)
{
	// With no contents the button keeps no text and gets no action listener.
	if (contents != null) 
	{
		if (_icon != null) {
			_icon.text = _riListString.getString();
			}
		else {
			butn.setText (_riListString.getString());
			}
		contents.setFontFor (butn);
		contents.setColorFor (butn);
		// The check keeps repeated view creation from stacking listeners, which would emit one
		// event per listener on each click.
		if (butn.getActionListeners().length == 0) makeActionListenerFor (butn);
	}
}

/** ---------------------------------------------------------------------------------------------------------------------
* makeActionListenerFor
----------------------------------------------------------------------------------------------------------------------*/
	private 
void makeActionListenerFor (AbstractButton butn)
{
	butn.addActionListener (
		new ActionListener ()
		{
		public void actionPerformed (ActionEvent e) 
		{
			// Matches the exact class, so a subclass of RtWidget_GroupPane takes the plain branch
			// below.
			if (_parent.getClass() == RtWidget_GroupPane.class) {
				RtWidget_GroupPane bParent = (RtWidget_GroupPane)_parent;
				if (_checkForModified) {
					// The click is accepted, recorded and reported only when checkForModifications
					// returns false; otherwise the pane's previous button is re-selected and no
					// event is sent.
					if (!_rtPanel.checkForModifications()) {
						bParent.setlastSelection (butn);
						_rtPanel.emitSmForSelectionEvent (_me, _riListString);
						}
					else {
						if (bParent.getlastSelection() != null) {
							bParent.getlastSelection().setSelected (true);	// reset to prior state
							}
						}
					}
				else {
					bParent.setlastSelection (butn);
					_rtPanel.emitSmForSelectionEvent (_me, _riListString);
					}
				}
			else {
				_rtPanel.emitSmForSelectionEvent (_me, _riListString);
				}
		}
		}
		);
}

/** ---------------------------------------------------------------------------------------------------------------------
* getSelection
----------------------------------------------------------------------------------------------------------------------*/
public Object getSelection ()
{
	AbstractButton butn = (AbstractButton) getGuiComponent();
	// Selected buttons report their contents string; unselected ones report null. The call to
	// getGuiComponent creates the button if it does not exist yet.
	return (butn.isSelected() ? _riListString : null);
}

/** ---------------------------------------------------------------------------------------------------------------------
* addWidgetComponent
----------------------------------------------------------------------------------------------------------------------*
* Only a menu widget may be added to a button.
----------------------------------------------------------------------------------------------------------------------*/
public void addWidgetComponent (RtWidget_ childWidget)  throws IllegalActionException
{
	// A menu is kept as the widget's context menu; every other child type is refused.
	if (childWidget instanceof RtWidget_Menu) {
		setMenuWidget ((RtWidget_Menu)childWidget);
		}
	else {
		throw (new IllegalActionException ("Attempted to add a non-menu widget to a Button widget."));
		}
}

/**=======================================================================================================================
* ABSTRACT METHODS OF SUPER
=======================================================================================================================**/
/** ---------------------------------------------------------------------------------------------------------------------
* @see RtWidget_#parseSubMsg
----------------------------------------------------------------------------------------------------------------------*/
protected boolean parseSubMsg (String cmd, String val)
{
	if (cmd.equals ("contents")) 
	{
		_riListString = new RiString (val);
		// The base getter is used so that this message does not create the component before the
		// style and group options have arrived; before creation the text is applied later by
		// doSetContents.
		AbstractButton butn = (AbstractButton) super.getGuiComponent();
		if (butn != null) {
			butn.setText (_riListString.getString());
			}
		return true;
	}
	if (cmd.equals ("owner")) 
	{
		_theOwner = val;
		return true;
	}
	if (cmd.equals ("selected")) 
	{
		AbstractButton butn = (AbstractButton) super.getGuiComponent();
		// Any value other than "true", in any case, means not selected.
		if (val.equalsIgnoreCase ("true")) {
			_isRtSelected = true;
			}
		else {
			_isRtSelected = false;
			}
		if (butn != null) {
			butn.setSelected (_isRtSelected);
			}
		return true;
	}
	if (cmd.equals("selectiongroup")) 
	{
		_selectionGroup = val;
		// The panel collects group members by widget id, and doCreateViewAction later retrieves
		// them through getAndClearSelectionGroupFor.
		_rtPanel.addToSelectionGroup (this._widgetId, _selectionGroup);
		return true;
	}
	if (cmd.equals("selectionpane")) 
	{
		_selectionPane = val;
		_rtPanel.addToButtonGroup (this, _selectionPane);
		return true;
	}
	if (cmd.equals ("style")) 
	{
		// Only stored; the style has no effect once the component exists.
		_buttonStyle = val;
		return true;
	}
	if (cmd.equals ("type")) 
	{
		// An unrecognized type is logged but still reported as handled, so the base class never
		// sees it.
		if (val.equalsIgnoreCase ("momentary")) {
			_isMomentary = true;
			}
		else {
			Emit.out ("Warning. Unrecognized button 'type' setting: " + val);
			}
		return true;
	}
	return super.parseSubMsg (cmd, val);
}
}
