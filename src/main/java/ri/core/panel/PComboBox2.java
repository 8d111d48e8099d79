package ri.core.panel;

import javax.swing.JComboBox;

/**
  Yet another combo box with persistent storage,
  I thought I ran out of good names.
  <p>
  The storage is handled by its PComboBox2_Model.
  <p>
  This just makes the combo box editable and provides some 
  getText() and setText() methods which aren't really needed 
  for combo boxes.
  <p>
*/
public class PComboBox2 extends JComboBox
{
	public PComboBox2(PComboBox2_Model model)
	{
		super(model);
		init();
	}
	
	
	public PComboBox2(Class clazz, String name, int maxEntries, String[] presets)
	{ 
		super(new PComboBox2_Model(clazz, name, maxEntries, presets));
		init();
	}
	
	
	public PComboBox2(Class clazz, String name, int maxEntries, String csvPresets)
	{
		super(new PComboBox2_Model(clazz, name, maxEntries, csvPresets));
		init();
	}
	
	
	private void init()
	{
		// The box is editable so typed text can become the selected item. The first entry is
		// preselected when the model has any.
		setEditable(true);
		if( getItemCount() > 0)
			setSelectedIndex(0);
	}
	
	
	/**
	  Returns the selected item of the combo box as text.
	  Returns empty string if there is no selected item.
	*/
	public String getText()
	{ Object ob = getSelectedItem(); return ob == null ? "" : ob.toString(); }
	
	
	public void setText(String s) { setFirstItem(s); }
	
	public void setFirstItem(String s)
	{ 
		// A null value is stored as an empty string. The text is added to the model, then
		// selected. setText is the same call.
		if( s == null ) s = "";
		PComboBox2_Model model = (PComboBox2_Model) getModel();
		model.addItem(s, true, true);
		model.setSelectedItem(s);
	}
	
}
