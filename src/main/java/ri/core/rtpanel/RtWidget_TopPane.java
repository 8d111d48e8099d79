package ri.core.rtpanel;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import ri.core.container.KeyValPair;
import ri.core.guru.GuruAccess;
import ri.core.panel.Emit;

public class RtWidget_TopPane extends RtWidget_
{
	private HashMap _attributes = new HashMap();				// NOTE: The attributes must be saved at this level since it is the Window level.

	// -----------------------------------------------------------------------------------
	// Constructor.
	// -----------------------------------------------------------------------------------
	protected RtWidget_TopPane( RtPanel rtPanel )
	{
		super( rtPanel, "TopPane" );
		setGuiComponent( rtPanel );
		return;
	}

	//------------------------------------------------------------------------------------------------------
	// getAttributes() -- return attributes that have been "set" on this widget, or null if there are none.
	//------------------------------------------------------------------------------------------------------
	public Object getAttributes()
	{
		// Returns the live map, not a copy, so callers see and can change later attribute updates.
		int cnt = _attributes.size();
		if ( cnt == 0 ) return null;

		return _attributes;
	}

	// -----------------------------------------------------------------------------------
	// Add the child widget into this component.
	// -----------------------------------------------------------------------------------
	public void addWidgetComponent( RtWidget_ childWidget )
	{
		// Note: Menu Widgets are handled a little differently -- they don't ever get "added" to anything -
		// rather, they simply get set as _the_ context menu.
		if ( childWidget instanceof RtWidget_Menu )
		{
			setMenuWidget( (RtWidget_Menu) childWidget );
		}
		else
		{
			JComponent component = childWidget.getGuiComponent();
			// Widgets that have a scroll pane are added through it rather than as the bare
			// component.
			JScrollPane spane = childWidget.getScrollPane();

			String frameRatio = childWidget.getFrameRatio();

			// frameRatio is the layout constraint. A null one is still added, but with a warning.
			getGuiComponent().add( frameRatio, (spane==null) ? component : spane );

			if ( frameRatio == null ) Emit.out( "Warning: " + childWidget._widgetDescription + " placed inside of " +
										_widgetDescription + " w/o layout info (i.e. frameRatio)" );
		}

		return;
	}

	// -----------------------------------------------------------------------------------
	// Handle the JMI directing this object.
	// -----------------------------------------------------------------------------------
	protected boolean parseSubMsg( String cmd, String val )
	{
		if ( cmd.equals( "clearattributes" ) )
		{
		    // Only "true" clears. Other values are accepted and ignored.
		    if ( "true".equalsIgnoreCase( val ) )
				_attributes.clear();
			return true;
		}

		if ( cmd.equals( "command" ) )
		{
			// Only "close" acts. Other values are consumed silently.
			if ( "close".equalsIgnoreCase( val ) ) _rtPanel.doCloseDown();
			return true;
		}
		
		if ( cmd.equals( "identifier" ) )
		{
			 _widgetId = val;
			 // Registers this widget with the panel under the new id.
			 _rtPanel.addWidget( val, this );
			 return true;
		}

		if ( cmd.equals( "label" ) )
		{
			_rtPanel.setRtTitle( val );
			try { GuruAccess.instance().setRiriAppButtonText( val ); }
			catch ( Exception e ) { /* Ignore */ }
			return true;
		}

		if ( cmd.equals( "model" ) )
		{
			_rtPanel.setModelSmResponseAddress( val );
			return true;
		}

		if ( cmd.equals( "type" ) )
		{
			// Consumed here so it never reaches the superclass.
			return true;
		}

		if ( cmd.equals( "attribute" ) )
		{
		    KeyValPair kvp = new KeyValPair( val );
		    String keyOnly = kvp.getKey();
			String valueOnly = kvp.getVal();
			// An empty value deletes the key. Otherwise the whole original "key=value" text is
			// stored under the key.
			if ( valueOnly == null || valueOnly.length() == 0 )
				_attributes.remove( keyOnly );			// Handles delete cleanly (by not saving the key)
			else
				_attributes.put( keyOnly, val );

			return true;
		}

		if ( cmd.equals( "frameratio" ) )																// Normally cannot be set on TopPane level, 
		{																								// but can be added as a mild "warning" to calling logic.
			Emit.out( "Warning: cannot set frameRatio on a " + _widgetDescription );
			return true;
		}

		if ( cmd.equals( "windowsize" ) )
		{
			_rtPanel.setWindowSizeSetting( val );
			return true;
		}

		// Pass anything not handled here on to the super class...
		return super.parseSubMsg( cmd, val );

	}
}
