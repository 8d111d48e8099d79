package ri.core.guru.display;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ri.core.container.KeyValPair;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.panel.Emit;
import ri.core.panel.RiComboBoxModel;

public class DialogKeyValPrompt extends JDialog {
	
	private boolean 	_cancelled 		= true;
	private JComboBox  	_cboxKey;
	private JComboBox	_cboxVal;
	private RiComboBoxModel _valsModel  = new RiComboBoxModel();
	private String		_lastKeyQueried = null;
	
	/**
	 * Calls pack() but not setVisible().
	 * 
	 * @param parent		Owner dialog
	 */
	public DialogKeyValPrompt(Dialog parent) {
		super(parent, "Select or Enter A Guru Key/Value", true);
		guiInit();
		pack();
	}

	/**
	 * Calls pack() but not setVisible().
	 * 
	 * @param parent		Owner frame
	 */
	public DialogKeyValPrompt(Frame parent) {
		super(parent, "Select or Enter A Guru Key/Value", true);
		guiInit();
		pack();
	}

	private void guiInit() {
		getContentPane().setLayout(new BorderLayout());
		
		JPanel pnlS = new JPanel();
		JPanel pnlC = new JPanel();
				
		JButton butnUpdate = new JButton("Update Vals");
		JButton butnOk 	   = new JButton("Ok");
		JButton butnCancel = new JButton("Cancel");

		_cboxKey = this.getKeysComboBox(true); // init will populate values
		_cboxVal = new JComboBox(_valsModel); //  initialize with (initially) an empty boxful of values
		_cboxKey.setEditable(true);  
		_cboxKey.setEnabled(true);
		_cboxVal.setEditable(true);  
		_cboxVal.setEnabled(true);
		
		_cboxKey.setBorder(new TitledBorder("Key"));
		_cboxVal.setBorder(new TitledBorder("Value"));
		
		pnlC.add(_cboxKey);
		pnlC.add(_cboxVal);
		
		pnlS.add(butnUpdate);
		pnlS.add(butnOk);
		pnlS.add(butnCancel);
		
		butnUpdate.setToolTipText("Update the values to match the currently selected Key");
		butnOk.setToolTipText("Apply the new key and exit");
		butnCancel.setToolTipText("Cancel this dialog");
		
		// Drop these in
		getContentPane().add(pnlC, BorderLayout.CENTER);
		getContentPane().add(pnlS, BorderLayout.SOUTH);
		
		butnUpdate.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doUpdateVals(); } });
		butnOk.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doOk(); } });
		butnCancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doCancel(); } });
	}
	
	void doUpdateVals() {
		Object ob = _cboxKey.getSelectedItem();
		if (ob == null) return;
		String selKey = ob.toString();
		if (selKey.length() == 0) return;
		
		// make sure this isn't a repeat identical request
		if ( (_lastKeyQueried != null) 
			&& (_lastKeyQueried.equals(selKey)))
			return;
		
		_lastKeyQueried = selKey;
		
		GuruMgr guru = GuruAccess.instance();
		_valsModel.clear(true); // clear all values
		if (guru == null)
			return;
		
		try {
			// Query for all values of this key
			String vals[] = GuruHelper.getAllValuesForKey(guru, selKey, true, true);
			if (vals != null)
				_valsModel.addItems(vals, true);
			if (_valsModel.getSize() > 0) {
				_cboxVal.setSelectedIndex(0);
				pack();
			}
		} catch (Exception e) {
			Emit.out("Guru Error in doValBoxSelected(): " + e);				
		}
	}
	
	/**
	 * Builds a combo box of all guru keys, hooking up to a local guru if none is available.
	 * @param globalGuruScope	scope passed on to the key lookup
	 * @return			a combo box holding the keys (empty on any error)
	 */
	private JComboBox getKeysComboBox(boolean globalGuruScope) {
		Object[] oa = new Object[0];
		try {
			GuruMgr guru = GuruAccess.instance();
			if (guru == null)
				guru = GuruAccess.localHookup(true);
			
			List klist = GuruHelper.getListOfAllGuruKeys(true, globalGuruScope);
			int klen = (klist == null) ? 0 : klist.size();
			oa = new Object[klen];
			for (int i = 0; i < klen; i++) 
				oa[i] = klist.get(i);
		} catch (Exception e) {
			Emit.out("Guru Error in getKeysComboBox(): " + e);
		}
	
		return new JComboBox(oa);
	}
	
	void doOk() {
		_cancelled = false;
		dispose();
	}

	void doCancel() {
		_cancelled = true;
		dispose();
	}
	
	public boolean isCancelled() {
		return _cancelled;
	}
	
	public String getKey() {
		if (_cancelled)
			return null;
		Object ob = _cboxKey.getSelectedItem();
		if (ob == null)
			return null;
		return ob.toString();
	}
	
	public String getVal() {
		if (_cancelled)
			return null;
		Object ob = _cboxVal.getSelectedItem();
		if (ob == null)
			return null;
		return ob.toString();
	}
	
	public KeyValPair getKeyValPair() {
		if (_cancelled)
			return null;
		return new KeyValPair(getKey(), getVal());
	}
}
