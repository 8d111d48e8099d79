package ri.core.panel;

import java.awt.event.MouseEvent;

/**
  Supplies the entries of an ActionList and acts on the one the user picks.
*/
public interface ActionListListener
{
	/**
	  Returns the entries to show, asked each time a list is built.
	  Null or empty entries are not shown, but keep their index.
	*/
	public Object[] getActions();

	/**
	  Called with the index (in the getActions() array) of the picked entry
	  and the mouse event that opened the list.
	*/
	public void doAction(int index, MouseEvent e);
}
