package ri.core.rtpanel;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ri.core.container.RiListModel;
import ri.core.util.RiString;

/** A list pane widget is rendered by a JList of RiStrings in a scroll pane */
public class RtWidget_ListPane extends RtWidget_ {
  private RiListModel _listModel = new RiListModel();

  /** ListPane widget constructor */
  protected RtWidget_ListPane(RtPanel rtPanel) {
    super(rtPanel, "ListPane");
    JList list = new JList(_listModel);
    list.setCellRenderer(new RtList_CellRenderer());
    list.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting())
          return;
        Object ob = ((JList)getGuiComponent()).getSelectedValue();
        if (ob == null)
          return;
        _rtPanel.emitSmForSelectionEvent(_me, (ob instanceof RiString) ? (RiString)ob : new RiString(ob.toString()));
      }
    });
    setGuiComponent(list);
    _scrollPane = new JScrollPane(list);
  }

  /** Gets the selected entry of this list */
  public Object getSelection() {
    return ((JList)getGuiComponent()).getSelectedValue();
  }

  /** Adds a widget component to this list pane. Only accept a menu */
  public void addWidgetComponent(RtWidget_ childWidget)
  throws IllegalActionException {
    if (childWidget instanceof RtWidget_Menu) setMenuWidget((RtWidget_Menu)childWidget);
    else {
      throw new IllegalActionException("Attempted to add a non-menu widget to a "
                                       + "ListPane widget.");
    }
  }

  /** Update the state represented by the widget (a sub-command for this Widget)
   *  from the SM. SubMessage has already been parsed into cmd and
   *  (whitespace-trimmed) val.
   */
  protected boolean parseSubMsg(String cmd, String val) {
    if (cmd.equals("contents")) {
      _listModel.clear(true);
      RiString[] rsa = RiString.getAsArray(val, '\u001e', -1);
      _listModel.add(rsa, true);
      return true;
    }
    if (cmd.equals("setselected")) {
      JList list = (JList)getGuiComponent();
      for (int i=0; i<_listModel.getSize(); ++i) {
        if (_listModel.getElementAt(i).toString().equals(val)) {
          list.setSelectedIndex(i);
          break;
        }
      }
      return true;
    }
    return super.parseSubMsg(cmd, val); // Probably a generic command
  }
}
