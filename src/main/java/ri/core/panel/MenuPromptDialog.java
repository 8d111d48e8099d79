package ri.core.panel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ri.core.container.RiListModel;

/**
  Very simple dialogu for displaying a list of items and prompt
  the operator to select one item.
  <p>
  Use constructor to define the list and other basic stuff.
  Use getSelectedIndex() to get the user's selection.
  <p>
  <b>USING THIS CONTROL:</b>
  The graphics are created and packed when constructed, but not shown.
  Set visible to bring it up.
  Once the user clicks an item or closes the dialog,
  one of the getSelectedXxxx() methods can be used to read the user input.
  <p>
  If user cancels out, getSelectedIndex() returns -1
  and getSelectedValue() returns null.
  Calling setVisible(true) resets the selection to cancelled.
  <p>
*/
public class MenuPromptDialog extends JDialog 
{
	private JPanel _pnl = new JPanel();
	/**
	 * The dialog starts out cancelled, so reading the result before any pick gives -1 or null.
	 */
	private boolean _cancelled = true;
	private JList _jlist;
	private RiListModel _listModel;
	private boolean _useScrollPane = false;

	
	public MenuPromptDialog(
		JFrame owner, String title, Object[] list, int fontSize, boolean useScrollpane
	)
	{
		// The dialog is modal, so setVisible(true) blocks until doOk or doCancel hides it. The
		// getters are meant to be read after that.
		super(owner, true);
		if(title != null)
			setTitle(title);
		init(list, fontSize, useScrollpane);
		setLocationRelativeTo(owner);
	}
	
	
	private void init(Object[] list, int fontSize, boolean useScrollpane)
	{
		// Enabling window events is needed for processWindowEvent to see the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		_useScrollPane = useScrollpane;
		_listModel = new RiListModel(list);
		_jlist = new JList(_listModel);
		if(fontSize > 0)
		{
			// The font is applied only for a positive size. Zero or negative keeps the default
			// font.
			_jlist.setFont(new Font("Sans Serif", Font.PLAIN, fontSize));
		}
		guiInit();
		pack();

	}
	
	
	private void guiInit()
	{ 
		Container cpane = getContentPane();
		cpane.setLayout(new BorderLayout());
		if(_useScrollPane)
			cpane.add(new JScrollPane(_jlist), BorderLayout.CENTER);
		else
			cpane.add(_jlist, BorderLayout.CENTER);
		_jlist.setCellRenderer(new MenuPromptCellRenderer());
		_jlist.addMouseListener(new MouseAdapter(){
			// Any click in the list accepts the dialog. The result is whatever the list has
			// selected at that moment, which may be nothing if the click missed every row.
			public void mouseClicked(MouseEvent e){ doOk(); }
		});
	}
	
	
	protected void processWindowEvent(WindowEvent e)
	{
		// Closing counts as a cancel. The event is not passed on, so window listeners and the
		// default close operation never see WINDOW_CLOSING.
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
			doCancel();
		else
			super.processWindowEvent(e);
	}
	
	
	private void doCancel()
	{ _cancelled = true; setVisible(false); dispose(); }
	
	
	private void doOk()
	{ _cancelled = false; setVisible(false); dispose(); }
	
	
	/**
	  Returns the selecte index or -1 if cancel occured.
	*/
	public int getSelectedIndex()
	{
		if(_cancelled) return -1;
		return _jlist.getSelectedIndex();
	}
	
	
	/**
	  Returns the selecte element or null if cancel occured.
	*/
	public Object getSelectedValue()
	{
		if(_cancelled) return null;
		return _jlist.getSelectedValue();
	}
	
	
	/**
	  Replaces the list model's contents with the given items.
	*/
	public void setFrom(Object[] list) 
	{ 
		_listModel.clear();
		int len = list == null ? 0 : list.length;
		_listModel.ensureCapacity(len);
		for(int i = 0; i < len; i++)
			_listModel.add(list[i], false);
		// One interval event from 0 to len announces the whole batch after the items are added.
		_listModel.fireIntervalAdded(0, len);
	}
	
	
	/**
	  Replaces the list model's contents with the given items.
	*/
	public void setFrom(List list) 
	{ 
		_listModel.clear();
		int len = list == null ? 0 : list.size();
		_listModel.ensureCapacity(len);
		for(int i = 0; i < len; i++)
			_listModel.add(list.get(i), false);
		_listModel.fireIntervalAdded(0, len);
	}
	
	
	/**
	  When showing, resets the selection to cancelled
	  until the user picks an item.
	*/
	public void setVisible(boolean b)
	{
		// The reset must happen before super.setVisible. For a modal dialog that call blocks until
		// closed, so resetting afterwards would wipe out the user's pick.
		if(b) { _cancelled = true; }
		super.setVisible(b);
	}
	
}
