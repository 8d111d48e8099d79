/*
 * Wraps a DataTable component and configures it from panel messages. These set the database
 * channel and commands, the main table, the query version and the displayed column count, and
 * subscribe to channels on the top window. doCreateViewAction builds the table's view and only
 * then runs the queued database commands. The DatabaseView child widgets configure the individual
 * panes of the same DataTable by looking it up through their parent.
 */
package ri.core.rtpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ri.core.guru.sm.GuruSystemMessage;
import ri.core.rtpanel.datatable.DataTable;
import ri.core.rtpanel.datatable.DatatableDebugModeDialog;

/************************************************************************************************************************
* This class defines a Table widget for the RiTo RTPanel environment.
* This class encapsulates the following Swing components:
* DataTable. A special method returns the contained DataTable object.
*
* ...........................................................
* Main builder methods:
* A := On init a new gui component is created!
*
* ...........................................................
* Main populate methods:
* 1.  [<variable>] 	:= "databasechannel"
* 1.  [<variable>] 	:= "databasecommand"
* 1.  [<variable>] 	:= "schemachannel"
* 
************************************************************************************************************************/
public class RtWidget_DataTable extends RtWidget_
{
private DatatableDebugModeDialog _debugModeDialog = null;

/**-----------------------------------------------------------------------------------------------------------------------
* CONSTRUCTOR
----------------------------------------------------------------------------------------------------------------------*/
protected RtWidget_DataTable (RtPanel rtPanel) 
{
	// The one-argument constructor creates the DataTable at once.
	super (rtPanel, "DataTable");
	setGuiComponent (new DataTable());
}

/** ---------------------------------------------------------------------------------------------------------------------
* CONSTRUCTOR: with a given widget description; no gui component is created here.
----------------------------------------------------------------------------------------------------------------------*/
protected RtWidget_DataTable (RtPanel rtPanel, String description) 
{
	// Leaves the component unset, so getDataTable returns null until one is set and each
	// delegating method would fail.
	super (rtPanel, description);
}

/**=======================================================================================================================
* JComponent COMMON METHODS
=======================================================================================================================**/

/** ---------------------------------------------------------------------------------------------------------------------
* doCreateViewAction
----------------------------------------------------------------------------------------------------------------------*/
public void doCreateViewAction() 
{
	super.doCreateViewAction();
	// The view is built before the queued commands run, so their results have a view to fill.
	getDataTable().createView();
	getDataTable().executeDatabaseCommands();
}

/** ---------------------------------------------------------------------------------------------------------------------
* getDataTable
----------------------------------------------------------------------------------------------------------------------*/
private DataTable getDataTable ()
{
	return ((DataTable)getGuiComponent());
}

/** ---------------------------------------------------------------------------------------------------------------------
* getSelection
----------------------------------------------------------------------------------------------------------------------*/
public Object getSelection ()
{
	return getDataTable().getSelected();
}

/** ---------------------------------------------------------------------------------------------------------------------
* addWidgetComponent
----------------------------------------------------------------------------------------------------------------------*/
public void addWidgetComponent (RtWidget_ childWidget) throws IllegalActionException
{
	// Only DatabaseView children are accepted, and none are stored here; each one reaches the
	// table through its own parent lookup.
	if (!(childWidget instanceof RtWidget_DatabaseView)) {
		throw (new IllegalActionException ("Attempted to add a non-DatabaseView widget to a DataTable widget."));
		}
}

/** ---------------------------------------------------------------------------------------------------------------------
* getDataTableGui
----------------------------------------------------------------------------------------------------------------------*/
private DataTable getDataTableGui ()
{
	return (DataTable)getGuiComponent();
}

/** ---------------------------------------------------------------------------------------------------------------------
* closeDown - delegates to the DataTable
----------------------------------------------------------------------------------------------------------------------*/
public void closeDown ()
{
	getDataTableGui().closeDown();
}

/**=======================================================================================================================
* ABSTRACT METHODS OF SUPER
=======================================================================================================================**/
/** ---------------------------------------------------------------------------------------------------------------------
* @see RtWidget_#parseSubMsg
----------------------------------------------------------------------------------------------------------------------*/
protected boolean parseSubMsg (String cmd, String val)
{
	// Each recognized option falls through to the single return true at the end; unrecognized ones
	// return what the base class decides.
	if (cmd.equals ("databasechannel")) 
	{
		DataTable dataTable = getDataTableGui ();
		// The panel is handed over together with the channel, so the table only receives its panel
		// reference when a databasechannel message arrives.
		dataTable.setRtPanel (_rtPanel);
		dataTable.setDatabaseChannel (val);
		}
	else if (cmd.equals ("databasecommand")) 
	{
		// Commands accumulate here and run only when doCreateViewAction calls
		// executeDatabaseCommands.
		getDataTableGui().addDatabaseCmd (val);
		}
	else if (cmd.equals ("maintable")) 
	{
		getDataTableGui().setTableName (val);
		}
	else if (cmd.equals ("rlindaversion")) 
	{
		getDataTableGui().setQueryVersion (val);
		}
	else if (cmd.equals ("numcolumns")) 
	{
		// The value is passed on as raw text; parsing it is left to the table.
		getDataTableGui().setDisplayedColCnt (val);
		}
	else if (cmd.equals ("schemachannel")) 
	{
		// Registers a listener on the top window for the named channel; the event source is
		// expected to be the received GuruSystemMessage, which is passed to testplanChanged.
		_rtPanel.getTopWindow().setUpdateChannel (val,
			new ActionListener() 
			{
			public void actionPerformed (ActionEvent e)
			{
				GuruSystemMessage sm = (GuruSystemMessage) e.getSource();
				getDataTableGui().testplanChanged (sm);
			}
			});
		}
	else if (cmd.equals ("updatechannel")) 
	{
		// Same registration as schemachannel, but the message goes to dataUpdated instead.
		_rtPanel.getTopWindow().setUpdateChannel (val,
			new ActionListener() 
			{
			public void actionPerformed (ActionEvent e)
			{
				GuruSystemMessage sm = (GuruSystemMessage) e.getSource();
				getDataTableGui().dataUpdated (sm);
			}
			});
		}
	else 
	{
		return super.parseSubMsg (cmd, val);
	}
	return true;
}
}
