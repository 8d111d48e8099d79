package ri.core.guru.display;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ri.core.container.KeyValPair;
import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;

/**
 * Basically a label panel embedded as a textfield w/ label served
 * as the title.
 */
public class PnlKeyVal extends JPanel {
	/**
	 * Small font shared by every panel, used for both the title and the field.
	 */
	private static final Font _font = new Font("Arial", Font.PLAIN, 9);
	
	private String		 _key;
	private JTextField	 _tfldVal;
	
	/**
	 * @param key			key shown as the title
	 * @param val			initial value of the text field
	 */
	public PnlKeyVal(String key, String val) {
		guiInit(key, val);
	}
	
	public PnlKeyVal(KeyValPair kvp) {
		if (kvp == null)
			guiInit("", "");
		else
			guiInit(kvp.getKey(), kvp.getVal());
	}
	
	/**
	 * Does nothing if the panel has not been added to a container. Otherwise the container is
	 * revalidated and repainted so the gap closes at once.
	 */
	private void doRemove() {
		Container container = this.getParent();
		if (container == null)
			return;
		
		container.remove(this);
		container.invalidate();
		container.validate(); 
		container.repaint();
	}
	
    private void doRightClick(MouseEvent e) {
    	ActionListListener actn = new ActionListListener() {
    		String[] _actions = {"remove"};
    		public Object[] getActions() 					{ return _actions; }
    		public void doAction(int index, MouseEvent e) { 
    		
    			// Index 0 is "remove", the only action offered.
    			if (index == 0){
    				doRemove();
    			}
    		}
    	};
    	
    	new ActionList(this, e, actn).setVisible(true);
    }
	
	/**
	 * Get key/val as a keyval pair
	 */
	public KeyValPair getAsKeyValPair() {
		return new KeyValPair(_key, _tfldVal.getText());
	}
	
	/**
	 * @return key
	 */
	public String getKey() {
		// A null key is returned as "", but toString() and getAsKeyValPair() use the key as
		// stored.
		return (_key == null) ? "" : _key;
	}
	
	/**
	 * @return val field as string
	 */
	public String getVal() {
		return _tfldVal.getText();
	}
	
	private void guiInit(String key, String val) {
		setOpaque(true);
		_key = key;
		// A null value shows as an empty field.
		if (val == null)
			val = "";
		
		_tfldVal = new JTextField(val, 14);  // field holding the val
		_tfldVal.setFont(_font);
		
		TitledBorder border = new TitledBorder(_key);
		border.setTitleFont(_font);
		setBorder(border);
		
		add(_tfldVal);
		
		// right click shows the action menu
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int mod = e.getModifiers();
				// The listener is on the panel, so right clicks on the title border open the menu.
				// Clicks inside the text field go to the field instead.
				if ( (mod & InputEvent.BUTTON3_MASK) != 0 )
					doRightClick(e);
			}
		});
	}
	
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		_tfldVal.setEnabled(b);
	}
	
	public String toString() {
		return _key + '=' + _tfldVal.getText();
	}
}
