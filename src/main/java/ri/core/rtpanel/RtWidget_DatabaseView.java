/*
 * Configures one pane of the DataTable held by its parent widget and owns no component of its own.
 * The pane is chosen by _type: X1Top gives 1, X2Left gives 2, Y gives 3, and anything else gives
 * 0. Most options are passed to the parent's table together with the current _type, so a type
 * message must come before the options meant for that pane. Context-menu actions map tag numbers
 * to save and view operations on the same table. Tags of 2000 or more are sent on to the panel.
 */
package ri.core.rtpanel;

import javax.swing.JComponent;

import ri.core.panel.Emit;
import ri.core.rtpanel.datatable.DataTable;
import ri.core.rtpanel.datatable.DataTableException;
import ri.core.rtpanel.datatable.DatatableDebugModeDialog;
import ri.core.util.RiString;

/************************************************************************************************************************
* This class defines a view of a Table widget for the RiTo RTPanel environment.
* Its parent widget holds the DataTable object; a special method returns that DataTable object.
* 
* ...........................................................
* Main populate methods:
* 1.  [<variable>] 	:= "rule"
* 2.  [<variable>] 	:= "function"
* 3.  [<variable>] 	:= "tuple"
* 4.  [<variable>] 	:= "table"
* 5.  [<variable>] 	:= "find"
* 6.  [<variable>] 	:= "columns"
* 7.  [<variable>] 	:= "display"
* 8.  [<variable>] 	:= "sort"
* 9.  [<variable>] 	:= "columntitles"
* 10.  [<variable>]   := "color"
* 11.  [<variable>]   := "type"
* 12.  [<variable>]   := "rlindaclear"
* ...........................................................
* 
************************************************************************************************************************/
public class RtWidget_DatabaseView extends RtWidget_
{
/**
 * Pane selector passed with every table call: 1, 2 or 3 for a recognized type and 0 otherwise.
 */
private int _type = 0;
private DatatableDebugModeDialog _debugModeDialog = null;

/**-----------------------------------------------------------------------------------------------------------------------
* CONSTRUCTOR
----------------------------------------------------------------------------------------------------------------------*/
protected RtWidget_DatabaseView (RtPanel rtPanel) 
{
	super (rtPanel, "DatabaseView");
	// The view has no component; menus attach to the table's component for this pane through
	// getGuiComponent_ForMenus.
	setGuiComponent (null);
}

/** ---------------------------------------------------------------------------------------------------------------------
* getGuiComponent_ForMenus - returns the DataTable's component for this view type
----------------------------------------------------------------------------------------------------------------------*/
protected javax.swing.JComponent getGuiComponent_ForMenus ()
{
	DataTable dtable = getDataTable();
	if ( dtable == null )
	{
		return ( null );
	}
	// Returns the component of the pane named by _type, or null when the parent is not a table.
	return ( dtable.getGuiComponent (_type) );
}

/** ---------------------------------------------------------------------------------------------------------------------
* @see RtWidget_
----------------------------------------------------------------------------------------------------------------------*/
public Object getSelection ()
{
	// Always null; selection is reported by the parent table widget.
	return null;
}

/** ---------------------------------------------------------------------------------------------------------------------
* addWidgetComponent
----------------------------------------------------------------------------------------------------------------------*/
public void addWidgetComponent (RtWidget_ childWidget) throws IllegalActionException
{
	if (childWidget instanceof RtWidget_Menu) {
		setMenuWidget ((RtWidget_Menu) childWidget);
		}
	else {
		throw (new IllegalActionException ("Attempted to add a non-menu widget to a DatabaseView widget."));
		}
}

/** ---------------------------------------------------------------------------------------------------------------------
* getDataTable
----------------------------------------------------------------------------------------------------------------------*/
private DataTable getDataTable ()
{
	// The parent is looked up on every call, so the view always works on the current parent's
	// table.
	RtWidget_ parentWidget = this.getParent();
	JComponent guiComp = (parentWidget == null ? null : parentWidget.getGuiComponent());
	if (guiComp instanceof DataTable) {
		return (DataTable) guiComp;
		}
	else {
		// A parent that is missing or not a table is logged and gives null, and the caller's next
		// call on it throws a NullPointerException.
		String errMsg = (guiComp == null ? "null" : guiComp.getClass().getName());
		Emit.out ("DatabaseView widget with invalid parent type (" + errMsg + ")");
		return null;
		}
}

/** ---------------------------------------------------------------------------------------------------------------------
* setVarColor
----------------------------------------------------------------------------------------------------------------------*/
protected String setVarColor (String val)
{
	// The base class returns the colour name, which is then applied to this pane; a failure,
	// including a missing table, is logged and the name is still returned.
	String nm = super.setVarColor (val);
	try {
		getDataTable().setColor (_type, nm);
		}
	catch (Exception e) {
		Emit.out ("Error in RtWidgetDatabaseView.setVarColor: " + e);
		}
	return (nm);
}

/** ---------------------------------------------------------------------------------------------------------------------
* doCreateViewAction
----------------------------------------------------------------------------------------------------------------------*/
public void doCreateViewAction() 
{
	super.doCreateViewAction();
	// Registers this widget as the owner of its pane in the table.
	getDataTable().setParentWidget (_type, this);
}

/**=======================================================================================================================
* HANDLE MENU ACTIONS
=======================================================================================================================**/

/** ---------------------------------------------------------------------------------------------------------------------
* @see RtWidget_.handleMenuAction
----------------------------------------------------------------------------------------------------------------------*/
public void handleMenuAction (RiString action, int actionTag)
{
	switch (actionTag) {
		// For tags 1010 to 1013 the four flags match the command values saveCsv, saveStdf,
		// saveCsvGuru and saveStdfGuru in that order.
		case 1010 :
			getDataTable().datasave (true, false, true, false);
			break;
		case 1011 :
			getDataTable().datasave (false, true, true, false);
			break;
		case 1012 :
			getDataTable().datasave (true, false, false, true);
			break;
		case 1013 :
			getDataTable().datasave (false, true, false, true);
			break;
		case 1030 :
			getDataTable().toggleDatascroll();
			break;
		case 1031 :
			DataTable datatable;
			datatable = getDataTable();
			// The X2Left pane uses the left-hand adjustment; X1Top and Y share the other one, and
			// type 0 does nothing.
			switch ( _type )
			{
			case 2 :
				datatable.autoAdjustColumnWidths_L();
				break;
			case 1 :
			case 3 : 
				datatable.autoAdjustColumnWidths_YT();
				break;
			default :
				break;
			}
			break;
		case 1032 :
			getDataTable().promptForNumberOfColumns();
			break;
		case 1033 :
			// The dialog is built once and reused on later requests.
			if (_debugModeDialog == null) {
				_debugModeDialog = new DatatableDebugModeDialog (getDataTable());
				}
			_debugModeDialog.setVisible (true);
			break;
		default :
			// Tags of 2000 or more are treated as actions for the panel and emitted with this
			// widget's menu; lower unknown tags are only logged.
			if (actionTag >= 2000) {
				_rtPanel.emitSmForMenuAction (_menuWidget, action, null);
				}
			else {
				Emit.out ("Error: Unrecognized Context Menu action: " + action + " (" + actionTag + ")");
				}
			break;
		}
}

/**=======================================================================================================================
* ABSTRACT METHODS OF SUPER
=======================================================================================================================**/
/** ---------------------------------------------------------------------------------------------------------------------
* parseSubMsg
----------------------------------------------------------------------------------------------------------------------*/
protected boolean parseSubMsg (String cmd, String val)
{
	try
	{
		if (cmd.equals ("type")) 
		{
			// An unrecognized type sets 0 and logs an error, but the message still counts as
			// handled.
			if (val.equalsIgnoreCase ("X1Top"))
			{
				_type = 1;
			}
			else if (val.equalsIgnoreCase ("X2Left"))
			{
				_type = 2;
			}
			else if (val.equalsIgnoreCase ("Y"))
			{
				_type = 3;
			}
			else
			{
				_type = 0;
			}
			
			if (_type == 0) {
				Emit.out ("Error in DatabaseView widget: unrecognized 'type' = " + val);
				}
			return true;
		}
		if (cmd.equals ("saveattributes")) 
		{
			getDataTable().setSaveAttributes (val);
			return true;
		}
		if (cmd.equals ("command")) 
		{
			if (val.equalsIgnoreCase ("saveStdf"))
			{
				getDataTable().datasave (false, true, true, false);
				return true;
			}
			if (val.equalsIgnoreCase ("saveStdfGuru"))
			{
				getDataTable().datasave (false, true, false, true);
				return true;
			}
			if (val.equalsIgnoreCase ("saveCsv"))
			{
				getDataTable().datasave (true, false, true, false);
				return true;
			}
			if (val.equalsIgnoreCase ("saveCsvGuru"))
			{
				getDataTable().datasave (true, false, false, true);
				return true;
			}
			// An unknown command value is ignored without a message.
			return true;
		}

		// Only one trailing space is removed from the options below, so "a  " becomes "a ". The
		// type, saveattributes and command values above keep theirs.
		if ((val != null) && val.endsWith (" "))
			val = val.substring (0, val.length()-1);
		
		if (cmd.equals ("rule")) 
		{
			getDataTable().addRule (_type, val);
			return true;
		}
		if (cmd.equals ("function")) 
		{
			getDataTable().addFunction (_type, val);
			return true;
		}
		if (cmd.equals ("tuple")) 
		{
			getDataTable().setTuple (_type, val);
			return true;
		}
		if (cmd.equals ("table")) 
		{
			getDataTable().setTable (_type, val);
			return true;
		}
		if (cmd.equals ("find")) 
		{
			getDataTable().setFindTuple (_type, val);
			return true;
		}
		if (cmd.equals ("color")) 
		{
			getDataTable().setColor (_type, val);
			return true;
		}
		if (cmd.equals ("columntitles")) 
		{
			getDataTable().setColumnTitles (_type, val);
			return true;
		}
		if (cmd.equals ("rlindaclear")) 
		{
			getDataTable().doRlindaClear (_type, val);
			return true;
		}
		if (cmd.equals ("sort")) 
		{
			getDataTable().setSort (_type, val);
			return true;
		}
		if (cmd.equals ("columns")) 
		{
			getDataTable().setColumns (_type, val);
			return true;
		}
		if (cmd.equals ("display")) 
		{
			getDataTable().setDisplay (_type, val);
			return true;
		}
		if (cmd.equals ("alignx1")) 
		{
			getDataTable().setAlignX1 (_type, val);
			return true;
		}
		if (cmd.equals ("alignx2")) 
		{
			getDataTable().setAlignX2 (_type, val);
			return true;
		}
		// Options not handled here go to the base class.
		return super.parseSubMsg (cmd, val);
	}
	catch ( NullPointerException e )
	{
		// This catches the NullPointerException thrown when no parent table is found, and the
		// option is dropped.
		Emit.out ("DatabaseView Ignored: [" + cmd + "=" + val + "] because: " + e);
		return ( true );
	}
	catch ( DataTableException e 	)
	{
		Emit.out ("DataTable error given [" + cmd + "=" + val + "] because: " + e);
	}
	// Reached after a DataTableException, which is logged; the option still counts as handled.
	return ( true );
}

}
