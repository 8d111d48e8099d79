/*
 * Shows a Testplan as a Swing tree and hands each selected node to a MultiPanels display. The
 * constructor builds an empty Testplan as the tree model, and loadFrom later refills that same
 * model from a query after clearing the display. Selection events go through showInDisplayPanel,
 * which accepts only TestplanItem_ nodes.
 */
package ri.core.structdEditor;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import ri.core.guru.GuruException;
import ri.core.guru.Query;
import ri.core.panel.Emit;

/********************************************************************
 *	TestplanOutlineTree
 *		note: the data for the tree is in Testplan
 */

public
class TestplanOutlineTree
extends JTree
{
	private	Testplan		_testplan = null;
	private	MultiPanels		_displayPanel = null;

/*---------------------------------------------------------------------
 */

	public
	TestplanOutlineTree()
	{
		super(new Testplan());
		// The model is cast back so that _testplan is the same Testplan object the tree renders
		// and initFrom fills.
		_testplan = (Testplan) getModel();

		createListeners();

		_displayPanel = new MultiPanels();
		_displayPanel.showThisOne(null);
	}

/*---------------------------------------------------------------------
 */

	public
	void
	loadFrom(Query query)
	throws GuruException, java.io.IOException
	{
		// The display panels are cleared first, before the model is rebuilt from the query.
		_displayPanel.clearAll();
		_testplan.initFrom(query);
	}

/*---------------------------------------------------------------------
 */

	private
	void
	createListeners()
	{
		addTreeSelectionListener(new TreeSelectionListener()
			{	public	void	valueChanged(TreeSelectionEvent e)
				{
					try {
						// Errors from showing a node are logged here instead of being thrown into
						// Swing's event dispatch.
						showInDisplayPanel(e.getPath());
					}
					catch (Exception ex) {
						Emit.err("TreeSelectionListener.valueChanged(): " + ex);
					}
				}
			}
		);
	}

/*---------------------------------------------------------------------
 */

	public
	MultiPanels
	getTestPanes()
	{
		return _displayPanel;
	}

/*---------------------------------------------------------------------
 */

	public
	Testplan
	getTestplan()
	{
		return (Testplan) getModel();
	}

/*---------------------------------------------------------------------
 */

	private
	void
	showInDisplayPanel(TreePath tp)
	{
		Object ob = tp.getLastPathComponent();
		// Only TestplanItem_ nodes can be displayed; any other selected object is just reported.
		if (ob instanceof TestplanItem_) {
			_displayPanel.showThisOne((TestplanItem_) ob);
		}
		else {
			Emit.out("Warning: Testplan attempted to display the following object (needs to ba a TestplanItem_):\n" + ob);
		}
	}
}
