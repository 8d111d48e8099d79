package ri.core.rtpanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.undo.UndoManager;

import ri.core.container.OrderedMap;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.guru.sm.SmReceiver;
import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.util.RiAttributes;
import ri.core.util.RiAttributesSet;
import ri.core.util.RiString;

/** The base class to be extended by specific widgets. */
public abstract class RtWidget_ {

  protected String				_widgetId = null;
  protected RtPanel			_rtPanel = null;			// The top RtPanel
  protected RtWidget_			_parent = null;		// The parent widget
  private JComponent			_guiComponent = null;	// The Swing gui component
  protected String				_widgetDescription = "RtWidget";
  protected JScrollPane		_scrollPane = null;		// If widget has scrollbars, here they are
  private String				_frameRatio = null;		// Manually specifed size ratio
  protected RtWidget_			_me = this;					// A pointer back to this widget for anonymous inner classes to use
  private String					_selectorAttribute = null;		// For enclosed widgets... what is the label1 attribute
  public boolean					_checkForModified = false;		// If true, query widget for modification state
  protected RiAttributesSet 	_riAttributesSet = null;		// The Ri rendering style to use for this component, if present
  private HashMap<String, VarColorMap> _varColors = null;	// If non-null, this widget has var colors
  protected JPopupMenu 		_popupMenu = null;
  protected RtWidget_Menu		_menuWidget = null;			// If the menu is set, here is the menu
  protected final UndoManager _undoMgr = new UndoManager();


/** Factory method.
  return new widget based on the widget type.
  Note this needs to have a pointer to the top rtPanel so widget ASTs can be lodged there.
*/
public static RtWidget_ createWidgetFor(RtPanel rtPanel, String rtClassname) {
	// A null or empty name returns null. This guard also keeps charAt(0) from throwing on an empty
	// string.
	if (rtClassname == null || rtClassname.length() == 0)
		return null;

	// Do specific types first
	String nm = rtClassname.toLowerCase();
	// Only the first character is switched on, to narrow the candidates. A name that matches none
	// of the listed names falls through to the reflective lookup below rather than failing here.
	switch (nm.charAt(0)) {
		case 'b': if (nm.equals("button")) return new RtWidget_Button(rtPanel);break;
		case 'c': if (nm.equals("combobox")) return new RtWidget_ComboBox(rtPanel);break;
		case 'd':
			if (nm.equals("databaseview")) return new RtWidget_DatabaseView(rtPanel);
			if (nm.equals("datatable")) return new RtWidget_DataTable(rtPanel);
			// "datatablerlinda" creates the same class as "datatable".
			if (nm.equals("datatablerlinda")) return new RtWidget_DataTable(rtPanel);
			break;
		case 'g':
			if (nm.equals("gridpane")) return new RtWidget_GridPane(rtPanel);
			if (nm.equals("grouppane")) return new RtWidget_GroupPane(rtPanel);
			if (nm.equals("graphpane")) return new RtWidget_GraphPane(rtPanel);
			if (nm.equals("gurubrowser")) return new RtWidget_GuruBrowser(rtPanel);
			break;
		case 'l':
			if (nm.equals("label")) return new RtWidget_Label(rtPanel);
			if (nm.equals("listpane")) return new RtWidget_ListPane(rtPanel);
			if (nm.equals("logicanal")) return new RtWidget_LogicAnal(rtPanel);
			if (nm.equals("logicscope")) return new RtWidget_LogicScope(rtPanel);
			break;
		case 'm': if (nm.equals("menu")) return new RtWidget_Menu(rtPanel);break;
		case 'p': if (nm.equals("panelpane")) return new RtWidget_PanelPane(rtPanel);break;
		case 's':
			if (nm.equals("scrollbar")) return new RtWidget_Scrollbar(rtPanel);
			if (nm.equals("smbridge")) return new RtWidget_SmBridge(rtPanel);
			if (nm.equals("splitpane")) return new RtWidget_SplitPane(rtPanel);
			if (nm.equals("structdeditor")) return new RtWidget_StructdEditor(rtPanel);
			break;
		case 't':
			if (nm.equals("textentry")) return new RtWidget_TextEntry(rtPanel);
			if (nm.equals("textpane")) return new RtWidget_TextPane(rtPanel);
			if (nm.equals("toppane")) return new RtWidget_TopPane(rtPanel);
			if (nm.equals("treepane")) return new RtWidget_TreePane(rtPanel);
			if (nm.equals("turtlesvg")) return new RtWidget_TurtleSvg(rtPanel);
			break;
	}

	// We did not recognize the widget type explicitly, make an educated guess as to the class name and see if it will load
	try {
		// Remove class name, keep only the package prefix: search for the last period char
		String  pkgName = RtWidget_.class.getName(); // Gets the fully qualified class name
		// The package is taken from this class's own name, so the lookup follows the class if the
		// package is renamed.
		int pos = pkgName.lastIndexOf('.');
		if ( pos >= 0)
			pkgName = pkgName.substring(0, pos);

		// Try to construct the class name per our naming convention
		Class funcClass = null;
		try { // Try RtWidget_xxx first
			// The lookup uses rtClassname as given, not the lowercased nm, so case matters here.
			// Three names are tried in order: RtWidget_<name> in this package, then <name> in this
			// package, then <name> as a fully qualified class.
			funcClass = Class.forName(pkgName+".RtWidget_"+rtClassname);
		} catch (ClassNotFoundException e1) {
			try { // Try the name within this package
				funcClass = Class.forName(pkgName+'.'+rtClassname);
			} catch (ClassNotFoundException e2) {
				// Try a fully specified package name
				try {
					funcClass = Class.forName(rtClassname);
				} catch (ClassNotFoundException e3) {
					funcClass = null;
				}
			}
		}

		if (funcClass == null)
			return null;

		// Construct the new widget
		Class pclass[] = new Class[1];
		pclass[0] = RtPanel.class;
		// The class must have a public constructor taking exactly one RtPanel. Otherwise
		// getConstructor throws, the exception is reported below, and null is returned.
		Constructor construc = funcClass.getConstructor(pclass);
		Object ob = construc.newInstance(rtPanel);
		// The object is constructed before its type is checked. Any constructor side effects of a
		// non-RtWidget_ class still happen before it is discarded.
		if (ob instanceof RtWidget_)
			return (RtWidget_) ob;

		Emit.out("Unable to create '"+rtClassname+"' because is not of type 'RtWidget_'");
		return null;

	} catch (Exception e) {
		Emit.out("Unable to create RtWidget because: "+e);
	}
	return null;
}



  protected RtWidget_(RtPanel rtPanel, String description) {
	_rtPanel = rtPanel;
	_widgetDescription = description;
  }


/** Overloaded callback when the container pane for this widget resizes. Default does nothing. */
public void containerWindowResized() {
}


/** Get the current Ri render attributes at ndx for this component, falling back to the parent and then the default set. */
public RiAttributes getRiAttributes(int ndx) {
	if (_riAttributesSet != null) {
		RiAttributes attr = _riAttributesSet.get(ndx);
		if (attr != null)
			return attr;
	}
	if (_parent != null) {
		RiAttributes attr = _parent.getRiAttributes(ndx);
		if (attr != null)
			return attr;
	}
	// The lookup order is this widget's own set, then the parent chain recursively, then the
	// shared default set.
	return RiAttributesSet.instance().get(ndx);
}


/** Set the attributes of the Ri set attributes from the widget description. */
public void setRiAttributesFrom(String riri) {
	if (_riAttributesSet == null)
		_riAttributesSet = new RiAttributesSet(false);
	_riAttributesSet.setFrom(riri);
}


/** Set the attributes of the Ri set attribute at ndx from the widget message. */
public void setRiAttributes(int ndx, RiAttributes attrib) {
	if (_riAttributesSet == null)
		_riAttributesSet = new RiAttributesSet(false);
	_riAttributesSet.setAttribute(ndx, attrib);
}


/** Get the varColors map for an attribute. */
public VarColorMap getVarColorsFor(String varName) {
	// Returns null, not an empty result, when no var colors were ever set. The same holds for
	// getVarColorNames.
	return _varColors == null ? null : _varColors.get(varName);
}


/** Get the varColors map Set. */
public Set getVarColorNames() {
	return _varColors == null ? null : _varColors.keySet();
}


/** Set a JComponent varColor. The msg string is parsed using VarColorMap. */
protected String setVarColor(String val) {
	if (_varColors == null)
		_varColors = new HashMap<String, VarColorMap>();
	// Entries are keyed by the variable name parsed from val, so a later setting for the same name
	// replaces the earlier one.
	VarColorMap v = new VarColorMap(val);
	String nm = v.getVarName();
	_varColors.put(nm, v);
	return nm;
}


 /*************************************************************************************************
 Support routines
 *************************************************************************************************/


/** Get the guiComponent. */
protected JComponent getGuiComponent() {
	return _guiComponent;
}


/** If menus are supported, called when menu is under construction. */
protected JComponent getGuiComponent_ForMenus() {
	return _guiComponent;
}


/** Set the guiComponent. For use from subclass during swing/awt thread construction. */
protected void setGuiComponent(JComponent guiComponent) {
	_guiComponent = guiComponent;
}


/** Get the parent pane for this widget. */
protected RtWidget_ getParent() {
	return _parent;
}


/** Get the scroll pane for this widget. */
protected JScrollPane getScrollPane() {
	return _scrollPane;
}


/** Get a manually entered frame ratio string, or null if none there. */
protected String getFrameRatio() {
	return _frameRatio;
}


/** Get the attribute for the label1 for data products whose selectors need labels. */
public String getSelectorAttribute() {
	return _selectorAttribute;
}


/** Reset the scrollbars such that this component is visible from the upper left corner of the window. */
public void resetScrollbars() {
	if (_scrollPane == null)
		return;
	_scrollPane.getVerticalScrollBar().setValue(0);
	_scrollPane.getHorizontalScrollBar().setValue(0);
}


/** Callback when the application is closed down. Default does nothing. */
public void closeDown() {

}


/** Get the widget description. */
public String toString() {
	return  _widgetDescription;
}

 /*************************************************************************************************
 Parsing
 *************************************************************************************************/


/** Initialize the widget from the setup message map.
  Entries handled by parseSubMsg are removed from the map; any left over are reported as warnings.
	No return value because error messages are handled immediately per error occurrence.
*/
public void parse(OrderedMap map) {
	int ndx;
	String key;
	String val;

	// Strip out the most often used Widget titles right up front
	String initialTodos[] = {"frameratio","identifier", "name",
		"events", "enableevent", "selector", "value", "submenu", "owner", "type", "saveattributes"};
	int initialTodosCnt = initialTodos.length;
	// These keys are handled first and in this fixed order, whatever the order in the map. So
	// "identifier" registers the widget with the panel before "owner" has the parent add it. Keys
	// the base parseSubMsg does not know, such as "type", stay in the map for a subclass or the
	// warning below.
	for (int i=0; i<initialTodosCnt; ++i) {
		ndx = map.getIndexForIgnoreCase(initialTodos[i]);
		key = map.getKeyAtAsString(ndx);
		key = (key == null) ? null : key.toLowerCase();
		val = map.getValueAtAsString(ndx);
		// An entry with a null key at ndx is removed without being parsed.
		if (key == null)
			map.remove(ndx);
		else {
			if (parseSubMsg(key.toLowerCase(), val)) {
				map.remove(ndx);
			}
		}
	}

	// ndx advances only when an entry is kept, because remove shifts later entries down. For
	// example, with [a, b, c], if a is handled and removed, b is next examined at index 0.
	for (ndx = 0; ndx<map.size(); ) {
		key = map.getKeyAtAsString(ndx);
		key = (key == null) ? key : key.toLowerCase();
		val = map.getValueAtAsString(ndx);
		// A null key means a bare command. Its value becomes the command, and parseSubMsg receives
		// a null val.
		if (key == null) {
			key = val;
			val = null;
		}
		if (key == null) {
			Emit.out("Entry #"+ndx+" has a null key in ["+map+"]");
			map.remove(ndx);
		}
		else {
			if (parseSubMsg(key, val))
				map.remove(ndx);
			else
				++ndx;
		}
	}

	// Did we get any left over unidentified commands ?
	int mapSz = map.size();
	// Unhandled entries stay in the caller's map after the warning.
	if (mapSz > 0) {
		if (mapSz == 1)
			Emit.out("Warning. Unrecognized message for "+_widgetDescription+": "+map);
		else
			Emit.out("Warning. "+mapSz+" unrecognized messages for "+_widgetDescription+": "+map);
	}
}


/** Register a widget as the menu widget. */
protected void setMenuWidget(RtWidget_Menu w) {
	_menuWidget = w;
}


/** Handle an action off the context menu. */
public void handleMenuAction(RiString action, int actionTag) {
	// Only tags of 2000 and above are forwarded to the panel. A lower tag reaching this default is
	// only reported. menuset uses the same threshold, so keep the two in step.
	if (actionTag >= 2000)
		_rtPanel.emitSmForMenuAction(_menuWidget, action, null);
	else
		Emit.out("Error: Unrecognized Context Menu action: "+action+" ("+actionTag+")");
}


/** Build the popup context menu from the menu widget and attach it to the gui component. */
protected void setupContextMenu() {
	if (_menuWidget == null)
		return;

	JComponent guiComponent = getGuiComponent_ForMenus();

	// If the gui component has been set, setup the popup menu mechanism by adding menus to the gui component
	if (guiComponent != null) {
		// The popup exists only when a gui component exists. Without one, plain items are still
		// created, registered and given listeners but never shown, and submenu items report an
		// internal error.
		_popupMenu = new JPopupMenu ("Menu");

		// Listen for menu trigger mouse events so as to display the menu
		guiComponent.addMouseListener(
			new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {

					// Check for right click
					boolean rtClicked = ((e.getModifiers()&InputEvent.BUTTON3_MASK) != 0);
					if (rtClicked && _popupMenu != null) {
						_popupMenu.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			}
		);
	}

	// Get a cached copy of the data we'll need soon
	ArrayList subMenus = _menuWidget.getSubMenus();
	int submenuCnt = subMenus == null ? 0 : subMenus.size();

	ArrayList<RiString> menuActions = _menuWidget.getMenuActions();
	int len = menuActions == null ? 0 : menuActions.size();

	RtWidget_[] actionHandlers = _menuWidget.getActionHandlers();
	int ahlen = actionHandlers == null ? 0 : actionHandlers.length;
	int i, j, k;

	// Setup this popup menu
	for (i=0; i<len; ++i) {
		RiString action = menuActions.get(i);
		String actionName = action.getString();
		JMenuItem menuItem = null;

		// Scan this menu's submenus, if they are named with this action name we need to create a submenu item with the appropriate menus inside
		for (j=0; j<submenuCnt; ++j) {
			// The submenu list is raw, and every entry must be an RtWidget_Menu or this cast
			// throws.
			RtWidget_Menu submenuWidget = (RtWidget_Menu) subMenus.get(j);
			RiString submenuName = submenuWidget.getNameInParent();
			if (submenuName == null || action==null)
				continue;
			// A submenu is matched to an action by tag, not by display name. The first match wins
			// because of the break below.
			if (submenuName.getTag() == action.getTag()) {  // A match between this action menu item and this submenu

				// Create the MenuItem for this submenu item, which is also a menu itself
				menuItem = new JMenu(actionName);
				if (_popupMenu != null)
					_popupMenu.add(menuItem);
				else
					Emit.out("Internal error in finishContextMenuSetup: cannot add menu item '"+actionName+"' because no popup menu defined.");

				// Add the submenu's items to this menu as menu items
				ArrayList<RiString> submenuActions = submenuWidget.getMenuActions();
				int smaCnt = submenuActions == null ? 0 : submenuActions.size();
				for (k=0; k<smaCnt; ++k) {
					RiString submAction = submenuActions.get(k);
					String nm =  submAction.getString();
					JMenuItem jmenuItem = new JMenuItem(nm);
					menuItem.add(jmenuItem);
					menuset(submenuWidget, jmenuItem, submAction);
				}
				break;   // Done with this menu action emission
			}
		}

		// If we did not create a menu (with submenus) for this item instead we need a single menu item with an action listener
		if (menuItem == null) {
			menuItem = new JMenuItem(actionName);
			// The serialized action is kept as the action command so the item can later be found
			// by its tag.
			menuItem.setActionCommand(action.emitSelfAsString());	// enable/disable find the item by its tag

			// Remember this menuitem in this interface
			_rtPanel.getMenuItemsList().add(menuItem);

			if (_popupMenu != null)
				_popupMenu.add(menuItem);

			// Setup the action listener for this menu
			RtWidget_ actionHandler = (i<ahlen) ? actionHandlers[i] : null;
			menuItem.addActionListener(new MenuWidgetActionListener(action, actionHandler));
		}
	}
}



/** An action listener that is registered on menu items. When the item is selected, the action is passed
  to the action handler widget, or to this widget if there is no handler. */
class MenuWidgetActionListener implements ActionListener {
	private RiString _action = null;	// The (tagged) string message to send
	private RtWidget_ _actionHandler = null;	// The widget that will handle this action, if null use the one that the menu is on

/** Construct the listener for a menu item. */
public MenuWidgetActionListener(RiString action, RtWidget_ actionHandler) {
	_action = action;
	_actionHandler = actionHandler;
}

/** Menu selected action. Pass the action and its tag to the handler widget. */
public void actionPerformed(ActionEvent e) {
	 // The tag is unboxed into handleMenuAction's int parameter, so it must not be null.
	 Integer actionTag = _action.getTag();
	 if (_actionHandler != null)
		 _actionHandler.handleMenuAction(_action, actionTag);
	 else
		 RtWidget_.this.handleMenuAction(_action, actionTag);
}
}



/** Attach an action listener to a submenu item that emits the item's action through the submenu widget. */
private void menuset(final RtWidget_Menu menuWidget, JMenuItem jmenuItem, RiString submValue) {
	jmenuItem.setActionCommand(submValue.emitSelfAsString());
	jmenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
			// The action is rebuilt from the command string set above, so the tag comes from the
			// serialized text.
			RiString action = new RiString(ev.getActionCommand());
			Integer actionTag = action.getTag();
			if (actionTag >= 2000) {
				_rtPanel.emitSmForMenuAction(menuWidget, action, null);
			}
			else
				Emit.out("Error: Unrecognized Context Menu action: "+action+" ("+actionTag+")");
		}
	});
}


/*********************************************************************************************************
Public API for app to query
**********************************************************************************************************/

/** Get the current selected items.  Default returns null. */
public Object getSelection() {
	return null;
}

/** Get the current selected items attributes.  Default returns null. */
public Object getAttributes() {
	return null;
}

/** Some widgets restrict the selection to one item, node or element at a time.
  Default returns false. */
public boolean isSingleSelectPane() {
	return false;
}


/*********************************************************************************************************
Overloadable methods for app-specific processing
**********************************************************************************************************/

/** This is called for the top level widget on the AWT thread when the widget's gui component is created and made visible. */
public void doCreateViewAction() {
	// The context menu is built only when a menu widget has been registered.
	if (_menuWidget != null) {
		setupContextMenu();
	}
}


/** This is called when the top level widget's gui component is made visible. Default does nothing. */
public void doPostVisibleInitialize() {

}



/*********************************************************************************************************
Set up the owner pane
**********************************************************************************************************/

protected abstract void addWidgetComponent(RtWidget_  guiComponent) throws IllegalActionException;

/** Called on a creation message. */
protected void setUpOwner(String parentWidgetId) {

	// Setup parent widget
	_parent = _rtPanel.getWidgetNamed(parentWidgetId);
	if (_parent == null)
		Emit.out("Note: Widget parent "+parentWidgetId+" for "+_widgetDescription+" set to null");
	else {
		try {
			_parent.addWidgetComponent(this);
		} catch (IllegalActionException e) {
			Emit.out("Error. Unable to add component to parent because: "+e);
		}
	}
}




/*********************************************************************************************************
 Message handlers common to nearly all RtWidgets
**********************************************************************************************************/


/** Handle messages common to nearly all RtWidgets. Returns true if the message was handled.
 The generic Widget classes can handle these common messages:<ol>
 <li> backcolor
 <li> events, enableevent
 <li> font
 <li> forecolor
 <li> frameratio
 <li> hovertext
 <li> identifier (id)
 <li> name
 <li> owner (id)
 <li> selector
 <li> hscroll, vscroll
 <li> setrendering
 <li> setvarcolor
 <li> checkformodified
</ol>
*/
protected boolean parseSubMsg(String cmd, String val) {
	// Color, font and hover text take effect only if the gui component is already set. Otherwise
	// the value is dropped but still counted as handled.
	if (cmd.equals("backcolor")) {
		JComponent co = getGuiComponent();
		if (co != null) {
			Color colr = RiString.getColor(val);
			if (colr != null)
				co.setBackground(colr);
		}
		return true;
	}
	// Accepted-but-unused commands return true so they are removed and not reported as
	// unrecognized.
	if (cmd.equals("events")) {
		// Accepted but not used here
		return true;
	}
	if (cmd.equals("enableevent")) {
		// Accepted but not used here
		return true;
	}
	if (cmd.equals("font")) {
		// The value is split into three parts and joined as name-style-size for Font.decode. For
		// example, {"Dialog","BOLD","12"} becomes "Dialog-BOLD-12".
		String sa[] = RiriSep.separateAtLevel(3, val);
		Font font = Font.decode(sa[0]+"-"+sa[1]+"-"+sa[2]);
		if (font != null) {
			JComponent co = getGuiComponent();
			if (co != null)
				co.setFont(font);
		}
		return true;
	}
	if (cmd.equals("forecolor")) {
		JComponent co = getGuiComponent();
		if (co != null) {
			Color colr = RiString.getColor(val);
			if (colr != null)
				co.setForeground(colr);
		}
		return true;
	}
	if (cmd.equals("frameratio")) {
		_frameRatio = val;
		return true;
	}
	if (cmd.equals("hovertext")) {
		JComponent co = getGuiComponent();
		if (co != null) {
			co.setToolTipText(val);
		}
		return true;
	}
	if (cmd.equals("hscroll")) {
		// Accepted but not used here
		return true;
	}
	if (cmd.equals("identifier")) {
		_widgetId = val;
		// This makes the widget findable by id, which setUpOwner and other widgets' owner lookups
		// depend on.
		_rtPanel.addWidget(val, this);  // Now the widget is discoverable from the panel
		return true;
	}
	if (cmd.equals("name")) {
		// Accepted but not used here
		return true;
	}
	if (cmd.equals("owner")) {
		setUpOwner(val);
		return true;
	}
	if (cmd.equals("selector")) {
		_selectorAttribute = val;
		return true;
	}
	if (cmd.equals("setrendering")) {
		setRiAttributesFrom(val);
		return true;
	}
	if (cmd.equals("setvarcolor")) {
		setVarColor(val);
		return true;
	}
	if (cmd.equals("vscroll")) {
		// Accepted but not used here
		return true;
	}
	if (cmd.equals("checkformodified")) {
		// Any value other than "true", in any case, clears the flag.
		if (val.equalsIgnoreCase("true"))
			_checkForModified = true;
		else
			_checkForModified = false;
		return true;
	}
	// Returning false leaves the entry in the map, where parse retries it later or reports it.
	return false;
}


/** Return true if the widget has data that changed since it was saved. Default returns false. */
public boolean checkForModifications() {
	return false;
}


/** Perform an undo of the last undoable edit registered in the widget's UndoManager. */
public void doWidgetUndo() {
	if ( _undoMgr == null )
		return;

	try {
		// Undo and redo failures are caught and reported, not thrown to the caller.
		if( _undoMgr.canUndo() )
			_undoMgr.undo();
		else
			Emit.out("Nothing to undo");
	} catch (Exception e) {
		Emit.out("Unable to perform undo because: "+e);
	}

}


/** Perform a redo of the last undone edit registered in the widget's UndoManager. */
public void doWidgetRedo() {
	if ( _undoMgr == null )
		return;

	try {
		if( _undoMgr.canRedo() )
			_undoMgr.redo();
		else
			Emit.out("Nothing to re-do");
	} catch (Exception e) {
		Emit.out("Unable to perform re-do because: "+e);
	}
}


/** Emit a system message with the specified channel and content through the top window. */
public void sendSm(String smDst, String smSrc, String smChannel, SmContent smc) {
	try {
		byte[] smBytes = new GuruSystemMessage(smDst, null, smChannel, smc).getAsRiriBytes();
		// Failures while building or sending are reported and their stack printed, and the send is
		// not retried.
		_rtPanel.getTopWindow().sendSm(smBytes);		// The top window is the application
	}
	catch (Exception e) {
		Emit.out("RtWidget_: Error sending SM: "+e);
		e.printStackTrace();
	}
}


/** This currently only works if the top window is a whiteboard app container. */
public void registerSmReceiver(String smChannel, SmReceiver smReceiver) {
	WbTopPanelInterface t = _rtPanel.getTopWindow();
	// Any other kind of top window skips the registration without a message.
	if (t instanceof WhiteboardApp)
		((WhiteboardApp) t).registerSmReceiver(smChannel, smReceiver);
}


}
