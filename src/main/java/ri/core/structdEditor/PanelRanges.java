/*
 * Shows a testplan section's range entries as a table titled Ranges, backed by a
 * PanelRangesTableModel that fillFrom refills from the section entry. Mouse clicks are split by
 * button, and a right click opens an ActionList popup offering Cut, Copy and Paste.
 */
package ri.core.structdEditor;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;

public class PanelRanges extends JTable
{
    /**
     * Field initializers run after the super constructor, so getModel already returns the
     * PanelRangesTableModel passed in the constructor.
     */
    private PanelRangesTableModel _model = (PanelRangesTableModel)getModel();

    public PanelRanges ()
	{
	    super(new PanelRangesTableModel());
	    setBorder(new TitledBorder("Ranges"));
	    guiInit();
	}

    public void fillFrom (TestplanSectionEntry_ tpp)
	{
	    // Delegate to the table model:
	    ((PanelRangesTableModel)getModel())
		.fillFrom(tpp);
	}

    /**
     *  Left click: currently no action.
     */
    private void doMouseLeftClick ()
	{
	}

    /**
     *  Put up a right-click menu.
     */
    private void doMouseRightClick (MouseEvent e)
	{
	    // Create a list of actions for this menu:
	    ActionListListener actn = new ActionListListener ()
		{
		    String[] _actions = new String[] { "Cut", "Copy", "Paste" };
		    public Object[] getActions ()
			{
			    return _actions;
			}
		    public void doAction (int index, MouseEvent e)
			{
			    switch (index)
				{
				default:
				    break;
				}
			}
		};
	    // Put up the selection:
	    ActionList dlg = new ActionList (this, e, actn);
	    dlg.setVisible(true);
	}

    //-------------------------------------------------------
    //  Management:

    public void guiInit ()
	{
	    setPreferredSize(new Dimension (500, 100));
	    addMouseListener(new MouseAdapter ()
		{
		    public void mouseClicked (MouseEvent e)
			{
			    int mods = e.getModifiers();
			    // The button tests are independent, so a click whose modifiers carry both masks
			    // runs both handlers, left first.
			    if ((mods & e.BUTTON1_MASK) != 0)
				doMouseLeftClick();
			    if ((mods & e.BUTTON3_MASK) != 0)
				doMouseRightClick(e);
			}
		});
	}
}
