package ri.core.rtpanel;

import java.util.ArrayList;

import javax.swing.JMenuItem;

import ri.core.panel.Emit;
import ri.core.util.RiString;

/** A menu widget is rendered as a menu, but is not created in any container.
 *  Submenus are created from the top menu widget's submenu list.
 */
public class RtWidget_Menu extends RtWidget_ {
  private String _menuTitle = null;         // Menubar text or menu MenuItem text
  private boolean _isTopMenu = false;       // True if this is the top menu
  private RiString _submenuNameInParent = null;  // This menu's item is in this submenu (null is ok)
  private ArrayList _subMenus = null;       // The submenus of this menu, if any 
  /**
   * _menuActions and _actionHandlers are parallel lists. Entry j of one belongs to entry j of the
   * other, so every add must add to both.
   */
  private ArrayList<RiString> _menuActions = new ArrayList<RiString>();  // This menu's item actions
  private ArrayList<String> _actionHandlers = new ArrayList<String>();   // WidgetId of Handler for particular Action
  
  /** Reserved/fixed Action Command Tag (IDs) */
  public static final int ACTIONTAG_UNDO = 1000;  // IDs of standard menu actions (editing)
  public static final int ACTIONTAG_CUT = 1001;
  public static final int ACTIONTAG_COPY = 1002;
  public static final int ACTIONTAG_PASTE = 1003;
  public static final int ACTIONTAG_DELETE = 1004;
  public static final int ACTIONTAG_SELECTALL = 1005;
  public static final int ACTIONTAG_WORDWRAP = 1006;
  public static final int ACTIONTAG_FINDREPLACE = 1007;
  public static final int ACTIONTAG_FINDAGAIN = 1008;
  
  public static final int ACTIONTAG_SAVECSV = 1010;  // IDs for save actions
  public static final int ACTIONTAG_SAVESTDF = 1011;
  public static final int ACTIONTAG_SAVEGURUCSV = 1012;
  public static final int ACTIONTAG_SAVEGURUSTDF = 1013;
  
  public static final int ACTIONTAG_SCROLLTOGGLE = 1030;  // IDs for other commonly used actions
  public static final int ACTIONTAG_AUTO_WIDTH = 1031;
  
  public static final int ACTIONTAG_COLUMN_CNT = 1032;
  public static final int ACTIONTAG_DEBUG_MODE = 1033;
  
  /** The menu widget constructor */
  protected RtWidget_Menu(RtPanel rtPanel) {
    super(rtPanel, "Menu");
  }
  
  /** Returns true if this is the top menu. */
  public boolean isTopMenu() { return _isTopMenu; }
  
  /** Returns this menu's menu action list.  Use menu actions.get(n).getString() 
   *  to get the action string, getTag() to get the tag (ID) of the action.
   */
  public ArrayList<RiString>getMenuActions() { return _menuActions; }
  
  /** Gets the widgets that will take action on each action event sent
   *  by this menu (null where there is no handler).
   */
  public RtWidget_[] getActionHandlers() {
    // Handler ids are resolved on each call, and a null id stays a null slot. The result therefore
    // always has one entry per menu action.
    int len = (_actionHandlers == null) ? 0 : _actionHandlers.size();
    RtWidget_[] widgets = new RtWidget_[len];
    for (int j=0; j<len; j++) {
      String id = _actionHandlers.get(j);
      widgets[j] = (id == null) ? null : _rtPanel.getWidgetNamed(id);
    }
    return widgets;
  }
  
  /** If this menu has submenus, this method returns an ArrayList of them. Else it returns null. */
  public ArrayList getSubMenus() { return _subMenus; }
  
  /** If this menu item has a name in the parent menu this returns that name, else null.  */
  public RiString getNameInParent() { return _submenuNameInParent; }
  
  /** Returns the menu's title for use as menu text. */
  public String getMenuTitle() {
    // The fallback order is a non-empty title, then the widget id if it is longer than 2
    // characters, then an empty string.
    if ((_menuTitle != null)
        && (_menuTitle.length() > 0)) return _menuTitle;
    
    if ((_widgetId != null)
        && (_widgetId.length() > 2))
        return _widgetId;
    
    return "";
  }

  /** Adds a widget component to this menu. Only accept another menu. */
  public void addWidgetComponent(RtWidget_ childWidget) 
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) {
      // The list is created only on the first submenu, so getSubMenus returns null for a menu
      // without submenus.
      if (_subMenus == null) _subMenus = new ArrayList();
      _subMenus.add(childWidget);
      setMenuWidget((RtWidget_Menu)childWidget);
    }
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "menu widget."); 
    }
  }
  
  /** Enable/Disable items from the top-menubar on a Menu widget.
   *  Default is to enable/disable all items.
   */
  private void enableDisableMenuItems(String val, boolean enable) {
    RiString[] entries = RiString.getAsArray(val, '\u001e',-1);
    int entryCnt = (entries == null) ? 0 : entries.length;
    boolean doAll = (entryCnt == 0);

    // This scans every menu item the panel holds, not just this menu's items. Items are matched
    // only by the tag of their action command.
    ArrayList<JMenuItem> menuItems = _rtPanel.getMenuItemsList();
    int menuCnt = menuItems.size();
    for (int menuNdx=0; menuNdx<menuCnt; menuNdx++) {
      JMenuItem jmenuItem = menuItems.get(menuNdx);
      RiString action = new RiString(jmenuItem.getActionCommand());
      int menuTag = action.getTag();
      if (!doAll) {
        for (int entryNdx=0; entryNdx<entryCnt; entryNdx++) {
          // The loop does not stop at the first match; duplicate entries just set the same state
          // again.
          if (menuTag == entries[entryNdx].getTag()) {
            jmenuItem.setEnabled(enable);
          }
        }
      }
      else {
        jmenuItem.setEnabled(enable);
      }
    }
  }
  
  /** Update the state represented by the widget (a sub-command for this Widget) 
   *  from the SM. SubMessage has already been parsed into cmd and 
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    if (cmd.equals("title")) {
      _menuTitle = val;
      return true;
    } 
    else if (cmd.equals("disable")) { enableDisableMenuItems(val, false); return true; }
    else if (cmd.equals("enable")) { enableDisableMenuItems(val, true); return true; }
    else if (cmd.equals("frameratio")) {
      // The command is accepted with a warning so the base class never applies it to a menu.
      Emit.out("Warning: cannot set frameRatio on a "+_widgetDescription);
      return true;
    }
    
    else if (cmd.equals("owner")) {
      RtWidget_ ownerWidget = _rtPanel.getWidgetNamed(val);
      // The menu is marked top only when its owner is a TopPane. The owner is still passed on to
      // the base class.
      if (ownerWidget instanceof RtWidget_TopPane) _isTopMenu = true;
      return super.parseSubMsg(cmd, val);
    }
    else if (cmd.equals("submenu")) { 
      _submenuNameInParent = new RiString(val);
      return true;
    }
    else if (cmd.equals("value")) {
      RiString[] ria = RiString.getAsArray(val, '\u001e',-1);
      int len = (ria == null) ? 0 : ria.length;
      for (int i=0; i<len; i++) { 
        _menuActions.add(ria[i]);
        // Plain "value" actions get a null handler, which keeps the two lists aligned.
        _actionHandlers.add(null);  // No Handler
      }
      return true;
    }
    else if (cmd.equals("menuitem")) {
      RiString[] ria = RiString.getAsArray(val, '\u001e',-1);
      int len = (ria == null) ? 0 : ria.length;
      int i = 0;
      // The first field is the label and the second is the handler widget id. A missing field
      // gives null, and a blank handler id becomes null.
      RiString menuLabel = (i >= len) ? null : ria[i++];
      String actionHandler = (i >= len) ? null : ria[i++].getString();
      if ((actionHandler != null) && (actionHandler.trim().length() == 0)) 
        actionHandler = null;
     
      // Even a null label is added, so the two lists stay the same length.
      _menuActions.add(menuLabel);
      _actionHandlers.add(actionHandler);
      return true;
    }

    return super.parseSubMsg(cmd, val); // Probably a generic command
  } 
}
