/*
 * Lets the user edit a key/value map in a modal dialog without saving a file; OK collects the
 * edited pairs for getGuruKeys, while Cancel or closing the window makes it return null.
 */
package ri.core.guru.display;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import ri.core.container.KeyValMap;

public class DialogGuruKeysEdit extends DialogGuruSaveAs {


	public DialogGuruKeysEdit(Frame owner, KeyValMap guruKeys, String csvEditableKeys, String csvVisibleKeys) {
		// No file or match keys are passed because nothing is saved; the superclass constructor
		// calls the overridden guiInit after the editable and visible key sets are built.
		super(owner, guruKeys,null, null, csvEditableKeys, csvVisibleKeys);
	}



	public void doOk() {
		_cancelled = false;
		// Rebuilds the map from the current key panels; unlike doSave, the ri.sys system keys are
		// not removed.
		_guruKeys = makeGuruKeys();
		dispose();
	}


    protected void guiInit()
    {
		this.setTitle("Edit Keys");
		populateAllKeyVals();

        JButton butnOk = new JButton("OK");
        JButton butnAdd = new JButton("Add");
        JButton butnCancel = new JButton("Cancel");

        butnOk.setToolTipText("Accept the new Key Definitions");
        butnAdd.setToolTipText("Add a new Key/Value");
        butnCancel.setToolTipText("Cancel this Operation");

        _pnlButns.add(butnOk);
        _pnlButns.add(butnAdd);
        _pnlButns.add(butnCancel);


        butnAdd.addActionListener(new ActionListener() {
									   public void actionPerformed(ActionEvent ev) {doAdd();}} );

        butnOk.addActionListener(new ActionListener() {
									   public void actionPerformed(ActionEvent ev) {doOk();}} );

        butnCancel.addActionListener(new ActionListener() {
									   public void actionPerformed(ActionEvent ev) {doCancel();}} );

    }



}
