package ri.core.rtpanel;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruHelper;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.Emit;
import ri.core.panel.PanelUtil;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.turtle.TurtleWidget;
import ri.core.util.Csv;
import ri.core.util.RiString;
import ri.core.util.Util;

public class RtPanel extends JPanel {
	private RtWidgetMap _widgets = new RtWidgetMap();
	private String _modelSmResponseAddress = "";

	private WbTopPanelInterface _parent;
	private String _windowSizeSetting = null;
	private static RiString EMPTY_RISTRING = new RiString("");
	private HashMap _selectionGroups = new HashMap();
	private HashMap _buttonGroups = new HashMap();

	private String _smSrcFieldCsv = null;

	private ArrayList<JMenuItem> _menuItemsList = new ArrayList<JMenuItem>();

	private String _bdpath = null;

	private ArrayList<RtWidget_> _windowResizeListeners = null;

	// ********************************************************************************************************

	public RtPanel( WbTopPanelInterface parent ) {
		_parent = parent;

		// Enabling component events makes resize events reach processComponentEvent even when no
		// listener is registered.
		enableEvents( AWTEvent.COMPONENT_EVENT_MASK );
		setLayout( new RtPanelLayout() ); // a single panel-filling "layout"
	}

	public void setWindowSizeSetting( String s ) {
		_windowSizeSetting = s;
	}

	// ********************************************************************************************************
	public void addWindowResizeListener( RtWidget_ w ) {
		if ( _windowResizeListeners == null )
			_windowResizeListeners = new ArrayList<RtWidget_>();
		_windowResizeListeners.add( w );
	}

	// ********************************************************************************************************
	public void setBdpath( String s ) {
		if ( s == null || s.toLowerCase().trim().length() == 0 ) {
			_bdpath = null;
			return;
		}

		File f = new File( s );
		if ( !f.isDirectory() ) {
			f = f.getParentFile();
		}

		// A path that is not an existing directory is replaced by its parent. "/data/x.bd" gives
		// "/data/". A bare name with no parent gives null.
		_bdpath = f == null ? null : f.getAbsolutePath();
		if ( _bdpath != null &&
				( !_bdpath.endsWith( "/" ) && !_bdpath.endsWith( "\\" ) ) ) {
			// The stored path always ends with a separator, so file names can be appended to it
			// directly.
			_bdpath = _bdpath + System.getProperty( "file.separator" );
		}
	}

	public String getBdpath() {
		return _bdpath;
	}

	// ********************************************************************************************************
	public WbTopPanelInterface getTopWindow() {
		return _parent;
	}

	// ********************************************************************************************************
	public void smUnsubscribe() {
		try {
			SmContent smc = new SmContent( "unsubscribe", false );
			smc.newMsg();
			smc.addSubMsg( _parent.getSmReceiveChannel(), false );
			// A failure to build or send the unsubscribe message is logged, never thrown.
			byte[] smBytes = new GuruSystemMessage( "00000000", null, _modelSmResponseAddress, smc ).getAsRiriBytes();
			_parent.sendSm( smBytes );
		}
		catch ( Exception e ) {
			String msg = "Error unsubscribing: " + e;
			Emit.out( msg );
			System.out.println( msg );
			e.printStackTrace();
		}
	}

	// ********************************************************************************************************
	public ArrayList<JMenuItem> getMenuItemsList() {
		return _menuItemsList;
	}

	// ********************************************************************************************************
	public void receiveGuruSystemMessage( final GuruSystemMessage sm ) {
		// Parsing is posted to the Swing event thread, so widgets are only built and changed
		// there, and the recorded source field is set just before the message that carried it is
		// parsed.
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						// This is the only place the source field is set. Until a message arrives,
						// outgoing events fall back to the fixed destination.
						_smSrcFieldCsv = sm.getAttributes().getSmSrcSepBy( ',' );
						parse( sm.getMessageContent() );
					}
				}
		); // invokeLater();
	} // end receiveGuruSystemMessage()

	// ********************************************************************************************************
	// ********************************************************************************************************
	// ********************************************************************************************************
	// ********************************************************************************************************
	private void parse( SmContent smc ) {
		int msgCnt = smc.getMsgCnt();

		for ( int ndxMsg = 0; ndxMsg < msgCnt; ndxMsg++ ) {

			OrderedMap map = smc.getMsgAsOrderedMap( ndxMsg, true );
			int subMsgCnt = map == null ? 0 : map.size();

			if ( subMsgCnt == 0 ) continue;

			String cmd = map.getKeyAtAsString( 0 );
			String arg = map.getValueAtAsString( 0 );

			// The command pair is removed, so every handler below sees only the parameter pairs.
			map.remove( 0 );

			// A null key means the first sub-message was a bare value. That value becomes the
			// command, with no argument.
			if ( cmd == null ) {
				cmd = arg;
				arg = null;
			}

			if ( cmd == null ) {
				Emit.out( "RtPanel got a null cmd [" + map.toString() + "]" );
				continue;
			}

			String cmdOrig = cmd;
			// Only the built-in commands are matched case-insensitively. cmdOrig keeps the case
			// for the widget id lookup.
			cmd = cmd.toLowerCase();

			try {
				// intercept commands to me, handle them directly
				// subPane commands allow building a collection of simple RtWidgets in an RtPanel
				// or more complex composite RtWidgets (think plotter widgets). Use the 'class'
				// subMsg (key/value pair) to specify which one, e.g. <class=plotter>
				if ( cmd.equals( "toppane" ) )
					handleMsg_TopPane( map );

				else if ( cmd.equals( "subpane" ) )
					handleMsg_SubPane( map );

				else if ( cmd.equals( "menu" ) )
					handleMsg_Menu( map );

				else if ( cmd.equals( "dialog" ) ) {
					OrderedMap dialogSettings = null;
					String dialogResponse = null;
					String dialogType = map.getValueAsStringIgnoreCase( "type" );
					// some dialog messages have the "settings" and "response" together in an RiriContainer
					if ( dialogType != null && dialogType.equalsIgnoreCase( "progress" ) ) {
						dialogSettings = map;
					}
					// some have "settings" and "response" in separate containers
					else {
						try {
							// A "dialog" without type=progress takes its settings from the next
							// message. If reading that message throws, the index steps back and
							// the settings come from the dialog message itself.
							dialogSettings = smc.getMsgAsOrderedMap( ++ndxMsg, true );
						}
						catch ( Exception e ) {
							ndxMsg--;
							dialogSettings = smc.getMsgAsOrderedMap( ndxMsg, true );
						}
						try {
							// The index is advanced before the call. The response message is
							// consumed, and not dispatched by this loop, even when reading it
							// throws.
							dialogResponse = smc.getSubMsgAsStringFrom( ++ndxMsg, 0 );
						}
						catch ( Exception e ) {
						} // this is ok -- might be just settings/event data, no response
					}
					DialogFactory.handleMsg_Dialog( this, dialogSettings, dialogResponse );
				}

				else if ( cmd.equals( "command" ) )
					handleMsg_Command( arg, map );

				else if ( cmd.equals( "createsubscriber" ) ) {
					// "createsubscriber" consumes the next two messages: the channel name, then
					// its parameters. Either one is null when the batch runs out, and the loop
					// then ends.
					String subscriberChannel = ( ( ++ndxMsg < msgCnt ) ?
							smc.getSubMsgAsStringFrom( ndxMsg, 0 ) : null );
					map = ( ( ++ndxMsg < msgCnt ) ?
							smc.getMsgAsOrderedMap( ndxMsg, true ) : null );
					handleMsg_CreateSubscriber( subscriberChannel, map );
				}

				else if ( cmd.equals( "unsubscribe" ) ) {
					// "unsubscribe" consumes the next message as the channel name.
					String unsubscribeChannel = ( ( ++ndxMsg < msgCnt ) ?
							smc.getSubMsgAsStringFrom( ndxMsg, 0 ) : null );
					handleMsg_Unsubscribe( unsubscribeChannel );
				}

				// oh well, then it must be a command for a specific widget; let that widget parse the msg
				else {
					RtWidget_ w = _widgets.getWidget( cmdOrig );
					if ( w == null )
						Emit.out( "RtPanel: Unrecognized cmd or widget [" + cmdOrig + "] [" + map.toString() + "]" );
					else
						w.parse( map );
				}

			}
			catch ( Exception e ) {
				Emit.out( "RtPanel: Exception [" + e + "] msg [" + map + "]" );
				e.printStackTrace();
				continue;
			}

		} // for ndxMsg

	} // end parse()

	// ********************************************************************************************************
	// ********************************************************************************************************
	// ********************************************************************************************************
	// ********************************************************************************************************
	private void handleMsg_TopPane( OrderedMap map ) {
		String rtClassName = "TopPane";
		map.remove( map.getIndexForIgnoreCase( "class" ) );

		// The widget is created before anything is cleared, so a failed creation leaves the
		// current view and its widgets intact.
		RtWidget_ widget = RtWidget_.createWidgetFor( this, rtClassName );
		if ( widget == null ) {
			Emit.out( "RtPanel: Unable to create a Widget of type [" + rtClassName + "]" );
			return;
		}

		// de-cache and remove current widgets, and then create the Top pane
		PanelUtil.showComponentsOf( this, false );
		removeAll();
		_widgets.clear();
		_selectionGroups.clear();
		_buttonGroups.clear();
		_parent.setJMenuBar( null ); // the old view's menu bar goes with its widgets
		widget.parse( map );
	} // end handleMsg_TopPane()

	// ********************************************************************************************************
	private void handleMsg_SubPane( OrderedMap map ) {
		String rtClassName = map.getValueAsString( "class" );
		if ( rtClassName == null ) {
			Emit.out( "RtPanel: Missing required element for subPane: no 'class' element found in [" + map + "]" );
			return;
		}
		map.remove( map.getIndexForIgnoreCase( "class" ) );

		RtWidget_ widget = RtWidget_.createWidgetFor( this, rtClassName );
		if ( widget == null ) {
			Emit.out( "RtPanel: Unable to create a Widget of type [" + rtClassName + "]" );
			return;
		}

		widget.parse( map );
	} // end handleMsg_SubPane()

	// ********************************************************************************************************
	private void handleMsg_Menu( OrderedMap map ) {
		String rtClassName = "Menu";
		map.remove( map.getIndexForIgnoreCase( "class" ) );

		RtWidget_ widget = RtWidget_.createWidgetFor( this, rtClassName );
		if ( widget == null ) {
			Emit.out( "RtPanel: Unable to create a Widget of type [" + rtClassName + "]" );
			return;
		}

		widget.parse( map );
	} // end handleMsg_Menu()

	// ********************************************************************************************************
	private void handleMsg_Command( String arg, OrderedMap map ) {
		try {
			if ( arg == null || arg.length() == 0 ) {
				Emit.out( "RtPanel handleMsg_Command(): Got no command [" + map + "]" );
				return;
			}

			if ( arg.equalsIgnoreCase( "close" ) ) {
				doCloseDown();
				return;
			}

			String[] args = Csv.toArray( arg );
			int alen = args == null ? 0 : args.length;

			String command = alen > 0 ? args[0].toLowerCase() : "";

			// Example: "createview,bdpath=/data/x". If several bdpath entries are given, the last
			// one wins. "bdpath=" alone clears it.
			if ( command.equals( "createview" ) ) {
				String bdpath = null;
				for ( int i = 1; i < alen; i++ )
					if ( args[i].toLowerCase().startsWith( "bdpath=" ) ) {
						bdpath = KeyValPair.getValueFor( args[i] );
						// note special case: "bdpath=" (with no value)
						// we'll interpret this to mean "clear any old bdpath setting"
						if ( bdpath != null && bdpath.trim().length() == 0 ) bdpath = null;
					}

				// bdpath is relative to the whiteboard where the rtPanel lives...
				//         it is also relative to the Bd module, so relative file references
				//         in the RtPanel should be relative to *that*
				setBdpath( bdpath );

				// pick out the top menus (having pulled them out of the widgets, there will be submenus as children to those top menus)
				_menuItemsList.clear();
				ArrayList topMenusList = new ArrayList();
				for ( Iterator iter1 = _widgets.orderedWidgets(); iter1.hasNext(); ) {
					RtWidget_ widget = (RtWidget_) iter1.next();
					if ( widget instanceof RtWidget_Menu && ( (RtWidget_Menu) widget ).isTopMenu() )
						topMenusList.add( widget );
				}
				if ( topMenusList.size() > 0 )
					setupMenuBar( topMenusList );

				Window parentWindow = PanelUtil.getWindowFor( this );

				// allow a default size setting, if no explicit "windowsz" setting given
				if ( _windowSizeSetting == null )
					_windowSizeSetting = "60@40";

				if ( _windowSizeSetting != null ) {
					// Validating first lets setWindowSize read current window and panel sizes.
					parentWindow.validate();
					RtPanel.setWindowSize( this, _windowSizeSetting ); // if this doesn't ensure a minimum size, the window.setVisible() will resize to some other fixed size
				}

				// set up the view based on the existing widgets
				for ( Iterator iter = _widgets.orderedWidgets(); iter.hasNext(); ) {
					RtWidget_ widget = (RtWidget_) iter.next();
					widget.doCreateViewAction();
				}

				invalidate();
				parentWindow.validate();
				setVisible( true );

				// set up any tasks needing a visible window
				for ( Iterator iter = _widgets.orderedWidgets(); iter.hasNext(); ) {
					RtWidget_ widget = (RtWidget_) iter.next();
					widget.doPostVisibleInitialize();
				}

				return;
			} // end 'createview'

			else if ( command.equals( "subscribe" ) ) {
				// "viewname" is preferred, and "view" is the fallback. Either one, like the
				// identifier, may end up null in the arguments.
				String viewName = map.getValueAsStringIgnoreCase( "viewname" );
				if ( viewName == null )
					viewName = map.getValueAsStringIgnoreCase( "view" );

				String id = map.getValueAsStringIgnoreCase( "identifier" );
				String[] cmdLineArgs = {"-sm", id, "subscribe", "view=" + viewName, "MYCHANNEL"};

				new WhiteboardApp( false, _smSrcFieldCsv, cmdLineArgs, _parent.smEchoMode() );
			} // end 'subscribe'

			else if ( command.equals( "top" ) ) {
				if ( _parent instanceof Frame )
					GuruHelper.doZorderTopFor( (Frame) _parent );
			} // end 'top'

			else
				Emit.out( "RtPanel: Unrecognized command msg '" + arg + "' [" + map + "]" );

		}
		catch ( Exception e ) {
			Emit.out( "RtPanel: Error in command msg '" + arg + "': [" + map + "]: " + e );
			Emit.out( "Stack Trace: " + Util.getStackTrace( e ) );
			e.printStackTrace();
		}
	} // end handleMsg_Command()

	// ********************************************************************************************************
	private void handleMsg_CreateSubscriber( String subscriberChannel,
											 OrderedMap parameters ) {
		if ( subscriberChannel == null || subscriberChannel.length() == 0 ) {
			Emit.out( "RtPanel handleMsg_CreateSubscriber(): Got no subscriber channel name [" + parameters + "]" );
			return;
		}

		String[] cmdLineArgs = DbManager.makeCmdLineArray( subscriberChannel, parameters, "MYCHANNEL" );

		try {
			new WhiteboardApp( false, _smSrcFieldCsv, cmdLineArgs, _parent.smEchoMode() );
		}
		catch ( Exception e ) {
			Emit.out( "RtPanel: Error handling 'create subscriber' msg for '" + subscriberChannel +
					"' [" + parameters + "]: " + e );
			e.printStackTrace();
			return;
		}

		return;
	} // end handleMsg_CreateSubscriber()

	// ********************************************************************************************************
	private void handleMsg_Unsubscribe( String unsubscribeChannel ) {
		if ( unsubscribeChannel == null || unsubscribeChannel.length() == 0 ) {
			Emit.out( "RtPanel handleMsg_Unsubscribe(): Got no unsubscriber channel name. Ignored" );
			return;
		}

		// be sure it's from the right address...
		if ( !unsubscribeChannel.equals( _modelSmResponseAddress ) ) {
			Emit.out( "RtPanel handleMsg_Unsubscribe(): Got unsubscribe message from " + unsubscribeChannel + ". But my model is " +
					_modelSmResponseAddress + ". Ignored" );
			return;
		}

		doCloseDown();

	} // end handleMsg_Unsubscribe()

	// ********************************************************************************************************
	// ********************************************************************************************************

	protected void emitSmForSelectionEvent( RtWidget_ eventWidget, RiString selectionEvent ) {
		emitSmForEvent( eventWidget, selectionEvent, null, null, null );
	}

	protected void emitSmForMenuAction( RtWidget_ eventWidget, RiString menuPick, String content ) {
		emitSmForEvent( eventWidget, null, menuPick, content, null );
	}

	protected void emitSmForSelectionEvent( RtWidget_ eventWidget, TurtleWidget selectionEvent, String mouseEventName ) {
		emitSmForEvent( eventWidget, selectionEvent.getName(), null, null, mouseEventName );
	}
	// ********************************************************************************************************
	// ********************************************************************************************************

	private void emitSmForEvent( RtWidget_ eventWidget,
								 Object selectionEvent, RiString menuPick, String content,
								 String mouseEventName ) {
		String myChannel = _parent.getSmReceiveChannel();

		String widgetId = _widgets.getIdForWidget( eventWidget );
		// An event widget with no registered id is still reported, under the id "unknown".
		if ( widgetId == null ) widgetId = "unknown";

		// Sub-message order is event, widget, channel, selection or menu pick, content, selector,
		// mouse, and then each widget's own selection and attributes.
		SmContent smc = new SmContent();
		smc.addSubMsg( "event", false );
		smc.addSubMsg( "widget=" + widgetId, false );
		smc.addSubMsg( "channel=" + myChannel, false );

		if ( selectionEvent != null ) {
			if ( selectionEvent instanceof RiString )
				smc.addSubMsg( "selection=" + ( ( (RiString) selectionEvent ).emitSelfAsString() ), false );
			else
				smc.addSubMsg( "selection=" + selectionEvent.toString(), false );
		}
		if ( menuPick != null )
			smc.addSubMsg( "selection=" + menuPick.emitSelfAsString(), false );
		if ( content != null )
			smc.addSubMsg( "content=" + content, false );

		// TopPane attributes include an optional "selector=abc" subMsg, which we add
		// here. A Bd uses the selector as an argument/parameter/filter for reading data.
		String selectorAttribute = eventWidget.getSelectorAttribute();

		if ( selectorAttribute != null )
			smc.addSubMsg( "selector=" + selectorAttribute, false );

		// Important:  preserve the message order:  selection, then mouse
		if ( mouseEventName != null )
			smc.addSubMsg( "mouse=" + mouseEventName, false ); // note: no marked-up emitSelfAsString()

		// Every registered widget adds its current selection as "selection<id>=...", so the model
		// receives the whole panel state with each event. Keys with no widget are skipped.
		for ( Iterator iter = _widgets.keySet().iterator(); iter.hasNext(); ) {
			Object which = iter.next();
			String id = which == null ? null : which.toString();
			RtWidget_ w = _widgets.getWidget( id );
			if ( w == null ) continue;
			Object selectn = w.getSelection();
			if ( selectn != null )
				if ( selectn instanceof RiString )
					smc.addSubMsg( "selection" + id + "=" + ( ( (RiString) selectn ).emitSelfAsString() ), false );
				else
					smc.addSubMsg( "selection" + id + "=" + selectn.toString(), false );

			// the "attributes" value is either a single RiString, or a Map of key/value pairs
			// as we expect, the pairs are RiStrings, so we preserve markup with emitSelfAsString()
			Object attr = w.getAttributes();
			if ( attr != null ) {
				if ( attr instanceof Map ) {
					Map list = (Map) attr;
					for ( Iterator keys = list.keySet().iterator(); keys.hasNext(); ) {
						Object key = keys.next(); // we don't do anything w/ the keys here -- we rely on the KeyValPair to have a correct name
						Object keyval = list.get( key );
						if ( keyval == null ) continue;
						if ( keyval instanceof RiString )
							smc.addSubMsg( ( (RiString) keyval ).emitSelfAsString(), false );
						else
							smc.addSubMsg( keyval.toString(), false );
					}
				} else if ( attr instanceof RiString )
					smc.addSubMsg( ( (RiString) attr ).emitSelfAsString(), false );
				else
					// should *not* get here if is was originally expressed as RiString
					smc.addSubMsg( attr.toString(), false );
			} // if attr
		} // for each on our list of widgets

		String dst = _smSrcFieldCsv;
		if ( dst == null ) dst = "00000000";
		String src = null;
		String toChannel = _modelSmResponseAddress;
		try {
			byte[] smBytes = new GuruSystemMessage( dst, src, toChannel, smc ).getAsRiriBytes();
			_parent.sendSm( smBytes );
		}
		catch ( Exception ex ) {
			Emit.out( "RtPanel: Error sending event SM for widget " + widgetId + ": " + ex );
			ex.printStackTrace();
		}
	} // end emitSmForEvent()

	// ********************************************************************************************************

	/*
	 * emitSmForDialogEvent()  - send a system message to the destination specified
	 * by 'responseChannel', echoing back some controlling data for the dialog.
	 */
	public void emitSmForDialogEvent( String selector,
									  String value,
									  String cookie,
									  String responseChannel ) {
		String myChannel = _parent.getSmReceiveChannel();

		SmContent smc = new SmContent();
		smc.addSubMsg( "event", false );
		smc.addSubMsg( "selector=" + selector, false );
		smc.addSubMsg( "channel=" + myChannel, false );

		// drop a leading byte-order mark from the value
		if ( value.startsWith( "\uFEFF" ) ) {
			smc.addSubMsg( "selection=" + value.substring( 1 ), false );
		} else {
			smc.addSubMsg( "selection=" + value, false );
		}
		smc.addSubMsg( "cookie=" + cookie, false );

		// Dialog events carry the attributes of the widget registered as "top", if there is one.
		RtWidget_ widget = getWidgetNamed( "top" );
		Object attr = null;
		if ( widget != null ) attr = widget.getAttributes();

		if ( attr != null ) {
			if ( attr instanceof Map ) {
				Map list = (Map) attr;
				for ( Iterator keys = list.keySet().iterator(); keys.hasNext(); ) {
					Object key = keys.next(); // we don't do anything w/ the keys here -- we rely on the KeyValPair to have a correct name
					Object keyval = list.get( key );
					if ( keyval == null ) continue;
					if ( keyval instanceof RiString )
						smc.addSubMsg( ( (RiString) keyval ).emitSelfAsString(), false );
					else
						smc.addSubMsg( keyval.toString(), false );
				}
			} else if ( attr instanceof RiString )
				smc.addSubMsg( ( (RiString) attr ).emitSelfAsString(), false );
			else
				// should *not* get here if is was originally expressed as RiString
				smc.addSubMsg( attr.toString(), false );
		} // if attr

		String dst = _smSrcFieldCsv;
		if ( dst == null ) dst = "00000000";
		String src = null;
		// Unlike widget events, dialog events go to the channel the caller supplies, not to the
		// model address.
		String toChannel = responseChannel;
		try {
			byte[] smBytes = new GuruSystemMessage( dst, src, toChannel, smc ).getAsRiriBytes();
			_parent.sendSm( smBytes );
		}
		catch ( Exception ex ) {
			Emit.out( "RtPanel: Error sending event SM for Dialog (selector=" + selector +
					", value=" + value + ", cookie=" + cookie + "): " + ex );
			ex.printStackTrace();
		}

	} // end emitSmForDialogEvent()

	// ********************************************************************************************************
	// ********************************************************************************************************
	public void addWidget( String id, RtWidget_ w ) {
		_widgets.add( id, w );
	}

	public RtWidget_ getWidgetNamed( String id ) {
		return _widgets.getWidget( id );
	}

	String getIdForWidget( RtWidget_ w ) {
		return _widgets.getIdForWidget( w );
	}

	public void setModelSmResponseAddress( String s ) {
		_modelSmResponseAddress = s;
	}

	// ********************************************************************************************************
	// ********************************************************************************************************

	public void setRtTitle( String label ) {
		PanelUtil.setTitleForEnclosingWindow( this, label );
	}

	// ********************************************************************************************************
	// ********************************************************************************************************

	private void setupMenuBar( ArrayList topMenusList ) {
		int len = topMenusList == null ? 0 : topMenusList.size();
		if ( len == 0 ) return;

		JMenuBar menuBar = new JMenuBar();
		_parent.setJMenuBar( menuBar );

		for ( int i = 0; i < len; i++ ) {
			RtWidget_Menu menuWidget = (RtWidget_Menu) topMenusList.get( i );

			String title = menuWidget.getMenuTitle();
			ArrayList<RiString> menuEvents = menuWidget.getMenuActions();
			RtWidget_[] actionHandlers = menuWidget.getActionHandlers();
			int ahlen = actionHandlers == null ? 0 : actionHandlers.length;

			JMenu aMenu = new JMenu( title );
			menuBar.add( aMenu );

			int eventCnt = menuEvents == null ? 0 : menuEvents.size();
			for ( int j = 0; j < eventCnt; j++ ) {
				JMenuItem menuItem = new JMenuItem( ( menuEvents.get( j ) ).getString() );
				// Items are matched to handlers by position. Items past the end of the handler
				// array get no handler, so their picks go to the model.
				menuItem.setActionCommand( menuEvents.get( j ).emitSelfAsString() ); // for enable/disable by tag
				_menuItemsList.add( menuItem );
				aMenu.add( menuItem );
				RtWidget_ actionHandler = j < ahlen ? actionHandlers[j] : null;
				menuItem.addActionListener( new MenuWidgetActionListener( menuWidget, menuEvents.get( j ), actionHandler ) );
			}
		}

		return;
	} // end setupMenuBar()

	// ********************************************************************************************************
	// ********************************************************************************************************
	class MenuWidgetActionListener implements ActionListener {
		// a menu item with an explicit handler is passed to it; otherwise
		// the selection is emitted as a SM for the model to respond to

		private RtWidget_Menu _menuWidget;
		private RiString _selectionEvent;
		private RtWidget_ _actionHandler = null;

		public MenuWidgetActionListener( RtWidget_Menu menuWidget, RiString action, RtWidget_ actionHandler ) {
			_menuWidget = menuWidget;
			_selectionEvent = action;
			_actionHandler = actionHandler;
		}

		public void actionPerformed( ActionEvent e ) {
			// With no handler, the tag must be non-null. Tags of 2000 and above are emitted to the
			// model. Lower tags are only logged.
			Integer actionTag = _selectionEvent.getTag();
			if ( _actionHandler != null )
				_actionHandler.handleMenuAction( _selectionEvent, actionTag );
			else if ( actionTag.intValue() >= 2000 )
				emitSmForSelectionEvent( _menuWidget, _selectionEvent );
			else
				Emit.out( "Error: Unrecognized Context Menu action: " + _selectionEvent + " (" + actionTag + ")" );
		} // end actionPerformed()

	} // end inner class MenuWidgetActionListener{}

	// ********************************************************************************************************
	// ********************************************************************************************************

	public static void setWindowSize( JComponent co, String windowSzString ) {
		try {
			// The setting must have the form "width@height", in characters. A missing part or a
			// non-number throws here and is logged by the catch below.
			String[] sa = Csv.toArray( windowSzString, '@' );
			int wd = Integer.parseInt( sa[0] );
			int ht = Integer.parseInt( sa[1] );

			// A height of 0 gives an infinite ratio, and so a computed window height of 0.
			double ratio = (double) wd / ht;

			Window parentWindow = PanelUtil.getWindowFor( co );

			Toolkit.getDefaultToolkit();
			FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( parentWindow.getFont() );
			int charWd = ( fontMetrics.stringWidth( "H" ) ); // an approximation, but adequately so
			int charHt = ( fontMetrics.getHeight() ); // an approximation, but adequately so
			// Example: for "60@40" with the width floored to 10 and a 16-pixel line, a 600x480
			// content area is requested before the ratio is applied.
			if ( charWd < 10 ) charWd = 10; // a handy stopgap
			Dimension parentSz = parentWindow.getSize();
			// getSize returns a copy, so raising the values below does not resize the panel.
			Dimension thisSz = co.getSize();

			// coming into this window resize, this panel is probably within
			// a temporary, smaller-than-needed environment
			// so, ignore the current panel size if it is too small.
			if ( thisSz.width < 400 ) thisSz.width = 400;
			if ( thisSz.height < 300 ) thisSz.height = 300;

			// The deltas are the window decorations around the panel (title bar, menu bar,
			// borders). They are kept so that the content area, not the whole window, gets the
			// requested size.
			int deltaWd = parentSz.width - thisSz.width;
			int deltaHt = parentSz.height - thisSz.height;
			if ( deltaWd < 0 ) deltaWd = 0;
			if ( deltaHt < 0 ) deltaHt = 0;
			int newSzWd = ( wd * charWd ) + deltaWd;
			int newSzHt = ( ht * charHt ) + deltaHt;

			// derive the new height from the width, keeping the requested ratio
			newSzHt = (int) ( newSzWd / ratio );

			Dimension newSz = new Dimension( newSzWd, newSzHt );

			// The window is capped at 80% of the screen in each direction. For a 1920x1080 screen,
			// that is 1536x864.
			Dimension scnSz = Toolkit.getDefaultToolkit().getScreenSize();
			if ( newSz.width > ( scnSz.width * 8 / 10 ) ) {
				newSz.width = ( scnSz.width * 8 / 10 );
			}
			if ( newSz.height > ( scnSz.height * 8 / 10 ) ) {
				newSz.height = ( scnSz.height * 8 / 10 );
			}
			parentWindow.setSize( newSz );

			// be sure window is visible...
			Point p = parentWindow.getLocation();
			// The window is moved up or left just enough to bring its far edges back onto the
			// screen. Because of the 80% cap, the result is never negative.
			if ( p.x + newSz.width > scnSz.width ) p.x = scnSz.width - newSz.width;
			if ( p.y + newSz.height > scnSz.height ) p.y = scnSz.height - newSz.height;
			parentWindow.setLocation( p );

		}
		catch ( Exception e ) {
			Emit.out( "RtPanel: Unable to set Whiteboard size because: " + e );
			Emit.out( "Stack Trace: " + Util.getStackTrace( e ) );
		}

	} // end setWindowSize()

	// ********************************************************************************************************

	public RtWidget_[] getAndClearSelectionGroupFor( RtWidget_ w ) {
		// if 'w' is found in a selection group, the group (and all it's RtWidgets) will be returned;
		// if no array is returned, it could be because 'w' has no group membership

		Iterator iter = _selectionGroups.keySet().iterator();
		String thisId = getIdForWidget( w );

		// A widget without an id cannot belong to any group.
		if ( thisId == null ) return null;

		while ( iter.hasNext() ) {
			String csvKey = iter.next().toString();
			String[] widgetIds = (String[]) _selectionGroups.get( csvKey );
			int len = widgetIds == null ? 0 : widgetIds.length;
			for ( int i = 0; i < len; i++ ) {
				if ( thisId.equals( widgetIds[i] ) ) {
					// Each group is handed out once and then forgotten. The loop returns right
					// after the removal, so the iterator is never used after the map changes.
					_selectionGroups.remove( csvKey ); // remove it from any further testing
					RtWidget_[] widgets = new RtWidget_[len];
					for ( int j = 0; j < len; j++ )
						widgets[j] = getWidgetNamed( widgetIds[j] );
					return widgets;
				}
			}
		}

		return null;
	} // end getAndClearSelectionGroupFor()

	// ********************************************************************************************************

	public void addToSelectionGroup( String widgetId, String selectionGroupMembers ) {
		// the 'widget' is the listener which has been added to these widgets
		// the listener Id is the "name" (index) for the collection of all
		// widgets which share that listener. We will index a collection
		// of widgets by comma-separated list of the widgetIds

		String[] members = RiriSep.separateAtLevel( 3, selectionGroupMembers );

		// A HashSet has no order, so the ids are sorted after collecting them.
		HashSet set = new HashSet(); // for the sorting and de-duping

		if ( widgetId != null && widgetId.length() > 0 )
			set.add( widgetId );

		// the candidate group members list *may* already include widgetId -- eliminate any dups...
		for ( int i = members.length - 1; i >= 0; i-- ) {
			if ( members[i] == null || members[i].length() <= 0 ) continue;
			set.add( members[i] );
		}

		Object[] a = set.toArray();
		Arrays.sort( a );

		StringBuffer sb = new StringBuffer();
		int len = a.length;
		String[] widgetIds = new String[len];
		for ( int i = 0; i < len; i++ ) {
			String s = a[i].toString();
			widgetIds[i] = s;
			if ( i != 0 ) sb.append( ',' );
			sb.append( s );
		}

		String csvName = sb.toString();

		_selectionGroups.put( csvName, widgetIds );

	} // end addToSelectionGroup()

	// ********************************************************************************************************

	public void addToButtonGroup( RtWidget_ w, String buttonGroupName ) {
		// Button groups are created on first use by name and live until the next top pane.
		ButtonGroup buttonGroup = (ButtonGroup) _buttonGroups.get( buttonGroupName );
		if ( buttonGroup == null ) {
			buttonGroup = new ButtonGroup();
			_buttonGroups.put( buttonGroupName, buttonGroup );
		}

		JComponent guiComp = w.getGuiComponent();
		if ( guiComp == null ) return; // oh oh, shouldn't happen...

		try {
			// Only AbstractButton components can join. Any other component is logged, and the
			// group it would have joined still exists.
			buttonGroup.add( (AbstractButton) guiComp );
		}
		catch ( Exception e ) {
			String cname = guiComp == null ? "null" : guiComp.getClass().getName();
			// The id field is read directly, so the message still names a widget that is missing
			// from the map.
			String id = w == null ? "(null)" : w._widgetId; // don't call getWidgetId(), because it might have been disabled (not found in _widgets)
			Emit.out( "Error adding widget '" + id + "' to selection group. Expecting a 'button' type, got '" + cname + "': " + e );
		}
	} // addToButtonGroup()

	// ********************************************************************************************************
	// ********************************************************************************************************

	public void doCloseDown() {
		// Widgets are closed before the top window exits.
		closeDownAllWidgets();
		_parent.doExit( null, false );
	}

	public void closeDownAllWidgets() {
		for ( Iterator iter = _widgets.orderedWidgets(); iter.hasNext(); ) {
			RtWidget_ w = (RtWidget_) iter.next();
			// Every widget is closed before the map is cleared, so closeDown can still look up
			// other widgets.
			w.closeDown();
		}
		_widgets.clear();
	}

	// ********************************************************************************************************
	// ********************************************************************************************************

	public boolean checkForModifications() {
		for ( Iterator iter = _widgets.orderedWidgets(); iter.hasNext(); ) {
			RtWidget_ w = (RtWidget_) iter.next();
			// Later widgets are not asked once one reports a change.
			if ( w.checkForModifications() ) return true; // an early exit, but ok
		}

		return false;
	} // end checkForModifications()

	// ********************************************************************************************************
	// ********************************************************************************************************
	//  listener for whiteboard resize window action

	protected void processComponentEvent( ComponentEvent e ) {
		// The superclass call keeps any registered ComponentListeners notified. Resize events
		// arrive here only because the constructor enabled component events.
		super.processComponentEvent( e );
		int id = e.getID();

		if ( id != ComponentEvent.COMPONENT_RESIZED )
			return;

		// The listener list is created on the first add, so it stays null until then.
		if ( _windowResizeListeners == null ) return;
		for ( RtWidget_ w : _windowResizeListeners ) {
			w.containerWindowResized();
		}

	} // end processComponentEvent()

	// ********************************************************************************************************
	// ********************************************************************************************************

} // end class RtPanel
