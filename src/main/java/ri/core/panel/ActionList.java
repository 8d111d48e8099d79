package ri.core.panel;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
  Right-click popup list of actions.
  <p>
  The entries come from the listener's getActions() when the list is built;
  null or empty entries are left out. Built at the mouse position of the
  given event but not shown: call setVisible(true).
  When the user picks an entry the list closes and calls
  listener.doAction(index, e), with the entry's index in the getActions() array
  and the event that opened the list.
*/
public class ActionList extends JPopupMenu
{
	private JList _jlist;
	private int[] _indexes;		// list row -> index in getActions()
	private MouseEvent _event;
	private ActionListListener _listener;


	public ActionList(Component invoker, MouseEvent e, ActionListListener l)
	{
		super();
		_event = e;
		_listener = l;

		Object[] actions = (l == null) ? null : l.getActions();
		int len = (actions == null) ? 0 : actions.length;
		Object[] shown = new Object[len];
		_indexes = new int[len];
		int cnt = 0;
		for (int i = 0; i < len; i++)
		{
			if (actions[i] == null || actions[i].toString().length() == 0)
				continue;
			shown[cnt] = actions[i];
			_indexes[cnt++] = i;
		}
		Object[] items = new Object[cnt];
		System.arraycopy(shown, 0, items, 0, cnt);

		_jlist = new JList(items);
		_jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		guiInit();

		setInvoker(invoker);
		if (invoker != null && e != null && invoker.isShowing())
		{
			Point p = e.getPoint();
			if (e.getComponent() != null && e.getComponent() != invoker)
				p = SwingUtilities.convertPoint(e.getComponent(), p, invoker);
			Point screen = invoker.getLocationOnScreen();
			setLocation(screen.x + p.x, screen.y + p.y);
		}
	}


	private void guiInit()
	{
		add(_jlist);
		// follow the mouse like a menu
		_jlist.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me)
			{
				int row = _jlist.locationToIndex(me.getPoint());
				if (row >= 0)
					_jlist.setSelectedIndex(row);
			}
		});
		_jlist.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent me)
			{
				int row = _jlist.locationToIndex(me.getPoint());
				if (row < 0 || !_jlist.getCellBounds(row, row).contains(me.getPoint()))
					return;
				doPick(row);
			}
		});
	}


	/**
	  Closes the list and hands the picked row to the listener.
	*/
	private void doPick(int row)
	{
		setVisible(false);
		if (_listener != null)
			_listener.doAction(_indexes[row], _event);
	}


	/**
	  Sets the renderer of the list's entries.
	*/
	public void setRenderer(ListCellRenderer r)
	{ _jlist.setCellRenderer(r); }

}
