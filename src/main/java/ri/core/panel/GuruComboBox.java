package ri.core.panel;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import ri.core.guru.GuruMgr;

/**
  Choice box with subordinate list model that uses
  a GuruMgr to query for available choices.
  <p>
  When the combo box is pressed or gains focus, each attached
  GenericAction is run. A null action, installed by the constructor,
  requeries the guru through the model's <tt>updateSelfFromGuru()</tt>.
  <p>
  <b>NOTE:</b> Uses a subclass of <tt>RiComboBoxModel</tt> to do its work.
  <p>
*/
public class GuruComboBox extends JComboBox 
{
	private ArrayList _actions = new ArrayList();
	
	
	public GuruComboBox(
		GuruMgr guru, 
		String givenEntries, 
		String defaultEntry, 
		String constraints,
		String keyName,
		boolean doInitialQuery
	)
	{
		super(new GuruComboBoxModel(
			guru, givenEntries, defaultEntry, constraints, keyName, doInitialQuery));
		
		// The null entry stands for a synchronous guru refresh. removeAllActions drops it along
		// with the others.
		addAction(null);
		// A click that also focuses runs the actions twice. The model ignores the second update if
		// it comes within 500 ms.
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){ doActions(); }
		});
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e){ doActions(); }
		});
		if(defaultEntry != null)
			setSelectedItem(defaultEntry);
		
	}
	
	
	public void removeAllActions()
	{ _actions.clear(); }
	
	
	public void addAction(GenericAction action)
	{ _actions.add(action); }
	
	public GuruComboBoxModel getGuruModel()
	{ return (GuruComboBoxModel) getModel(); }
	
	
	/** 
	  Runs through the list of attached actions.
	  <p>
	  <b>NOTE:</b> By default, a null action
	  which simply calls <tt>doUpdate(false)</tt> is installed
	  when the constructor is called. That can be removed.
	  <p>
	*/
	private void doActions()
	{
		for(int i = 0, len = _actions.size(); i < len; i++) {
			GenericAction action = (GenericAction) _actions.get(i); 
			// A null action refreshes on the calling thread, which here is the event thread.
			if( action == null ) doUpdate(false);
			else				 action.doAction();
		}
	}
	
	
	/**
	  Runs <tt>updateSelfFromGuru()</tt> on the model.
	*/
	public void doUpdate(boolean useSeparateThread)
	{
		if(!useSeparateThread)
		{
			// The update rebuilds the list, so the selection is saved and restored. Failure to
			// restore it is ignored.
			Object selected = getSelectedItem();
			((GuruComboBoxModel)getModel()).updateSelfFromGuru();
			try{ setSelectedItem(selected); }
			catch(Exception e){}
			return;
		}

		final Object selected = getSelectedItem();
		// The guru query runs off the event thread. Only the selection restore is posted back
		// through invokeLater.
		Thread t = new Thread() 
		{
			public void run() 
			{
				((GuruComboBoxModel)getModel()).updateSelfFromGuru();
				SwingUtilities.invokeLater(new Runnable() 
				{ public void run() { 
					try{ setSelectedItem(selected); }
					catch(Exception e){}
				} });
			}		
		};
		
		t.start();
	}
	
}
