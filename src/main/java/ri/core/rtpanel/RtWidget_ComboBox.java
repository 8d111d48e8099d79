/*
 * Wraps a JComboBox that is created in the constructor over an RiComboBoxModel and drawn by
 * RtList_CellRenderer. Each selection change sends the panel a selection event that carries the
 * chosen item's text. parseSubMsg replaces the items, selects an item, or switches editing on or
 * off, and passes every other option to the base class.
 */
package ri.core.rtpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ri.core.panel.RiComboBoxModel;
import ri.core.util.RiString;

public class RtWidget_ComboBox extends RtWidget_
{
/**
 * Holds the items shown by the box; the contents message refills it.
 */
private RiComboBoxModel _cboxModel = new RiComboBoxModel();

/**-----------------------------------------------------------------------------------------------------------------------
* CONSTRUCTOR
----------------------------------------------------------------------------------------------------------------------*/
protected RtWidget_ComboBox (RtPanel rtPanel) 
{
	super (rtPanel, "ComboBox");
	JComboBox cbox = new JComboBox (_cboxModel);
	cbox.setRenderer (new RtList_CellRenderer());
	cbox.addActionListener (
		new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// The box is fetched through the widget rather than the constructor's local
				// variable, and the event carries an empty string when nothing is selected.
				JComboBox cbox = (JComboBox) getGuiComponent();
				Object ob = cbox.getSelectedItem();
				String s = (ob == null ? "" : ob.toString());
				_rtPanel.emitSmForSelectionEvent (_me, new RiString(s));
				}
			});
	setGuiComponent (cbox);
	}
	
/**=======================================================================================================================
* METHODS SPECIFIC TO: ComboBox
=======================================================================================================================**/

/** ---------------------------------------------------------------------------------------------------------------------
* getSelection
----------------------------------------------------------------------------------------------------------------------*/
public Object getSelection ()
{
	JComboBox cbox = (JComboBox) getGuiComponent();
	return cbox.getSelectedItem();
}

/** ---------------------------------------------------------------------------------------------------------------------
* addWidgetComponent
----------------------------------------------------------------------------------------------------------------------*
* Only a menu widget may be added to a combo box.
----------------------------------------------------------------------------------------------------------------------*/
public void addWidgetComponent (RtWidget_ childWidget)  throws IllegalActionException
{
	if (childWidget instanceof RtWidget_Menu) {
		setMenuWidget ((RtWidget_Menu) childWidget);
		}
	else {
		throw (new IllegalActionException ("Attempted to add a non-menu widget to a ComboBox widget."));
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
		// The old items are cleared first, so contents replaces the list rather than adding to it.
		_cboxModel.clear (true);
		// Items are split at the U+001E separator character; for example, three separated values
		// give three items, and the first becomes selected.
		RiString[] rsa = RiString.getAsArray (val, '\u001e', -1);
		_cboxModel.addItems (rsa, true);
		_cboxModel.setSelectedItem ((rsa == null || rsa.length == 0) ? null : rsa[0]);	// the old selection went with the old contents
		return true;
	}
	if (cmd.equals ("setselected")) 
	{
		JComboBox cbox = (JComboBox) getGuiComponent();
		// The text is wrapped in an RiString to match the model's item type. Through
		// JComboBox.setSelectedItem this fires the action listener, so the panel also gets a
		// selection event.
		cbox.setSelectedItem (new RiString (val));
		return true;
	}
	if (cmd.equals ("editable")) 
	{
		JComboBox cbox = (JComboBox) getGuiComponent();
		// Any value other than "true", in any case, makes the box non-editable.
		cbox.setEditable (val.equalsIgnoreCase ("true"));
		return true;
	}

	// Options not handled here go to the base class.
	return super.parseSubMsg (cmd, val);
}

}
