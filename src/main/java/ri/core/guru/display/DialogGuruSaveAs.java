package ri.core.guru.display;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ri.core.container.KeyValMap;
import ri.core.container.KeyValPair;
import ri.core.display.RiFlowLayout;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.util.Csv;

/**
 * Display an interface to the user so that they can modify keys before saving this
 * file in GURU.  User can cancel operation.  Once the file has been saved,
 * the map of keys & values is available.
 * The RevisionOf, CreationDate and CID keys are never editable.  Can
 * specify (via csv lists) which keys can be edited by the GUI and which will
 * be made visible via the GUI.  If an editable list is given and a key is not
 * in it, that key will be disabled.
 *
 */
 public class DialogGuruSaveAs extends JDialog {

    protected byte[] _theFile;
    protected KeyValMap _guruKeys = null;
    protected String _matchOnKeys = null;
    protected boolean _cancelled = true;
    protected JPanel _pnlC = new JPanel();
    protected JPanel _pnlW = new JPanel();
    protected JPanel _pnlButns = new JPanel();
	protected HashSet _visibleKeys = null;
	protected HashSet _editableKeys = null;

	/**
	 * Editable and visible sets stay null, so every key is visible and all but the three system
	 * keys are editable.
	 */
	public DialogGuruSaveAs(Frame owner, KeyValMap guruKeys, byte[] theFile, String matchOnKeys)
	{
		super(owner, "SaveAs", true);

		_theFile = theFile;
		_matchOnKeys = matchOnKeys;
		_guruKeys = guruKeys;
		// Order matters: initBase sets the 500x300 size that populateAllKeyVals gives the flow
		// layout, and pack must come before placement, which reads the packed size.
		initBase();
		guiInit();
		this.pack();
		setToAppropLocation(owner);
	}


	/**
	 * @param guruKeys map of keys to be displayed.
	 * @param csvEditableKeys can be null if not needed, is a comma-separated-value list
	 * of keynames.  If the "editable" key list is null, then all keys except the
	 * RevisionOf, Cid and CreationDate keys are editable.  If an "editable" list is
	 * presented, then only keys in that list are editable.  If a "visible" key list is
	 * presented, only keys in that list will be made visible.
	 * @param csvVisibleKeys can be null if not needed, same format as {@link #_editableKeys}
	 */

	public DialogGuruSaveAs(Frame owner, KeyValMap guruKeys, byte[] theFile, String matchOnKeys,
							String csvEditableKeys, String csvVisibleKeys)
	{
		super(owner, "SaveAs", true);
		_guruKeys = guruKeys;
		_theFile = theFile;
		_matchOnKeys = matchOnKeys;
		// These must be set before guiInit, because createPnlKeyVal reads both sets while building
		// the panels.
		_editableKeys = getKeynamesFrom(csvEditableKeys);
		_visibleKeys = getKeynamesFrom(csvVisibleKeys);
		// Lets processWindowEvent treat a window close as a cancel.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		initBase();
		guiInit();
		this.pack();
		setToAppropLocation(owner);
	}



    private void initBase()
    {
		this.setSize(500, 300);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(new JScrollPane(_pnlC), BorderLayout.CENTER);
		this.getContentPane().add(_pnlW, BorderLayout.WEST);
		this.getContentPane().add(_pnlButns, BorderLayout.SOUTH);
	}


	protected void populateAllKeyVals()
	{

		_pnlC.setLayout(new RiFlowLayout(this.getSize()));
		 if (_guruKeys != null)
		 {
			 // A null map leaves the centre panel empty.
			 Iterator it = _guruKeys.keys();
			 while (it.hasNext())
			 {
				KeyValPair kvp = _guruKeys.getKvp(it.next());
				_pnlC.add(createPnlKeyVal(kvp));
			 }
		 }
	}



    protected void guiInit()
    {
		populateAllKeyVals();

        JButton butnSave = new JButton("Save");
        JButton butnSaveAs = new JButton("SaveAs");
        JButton butnAdd = new JButton("Add");
        JButton butnCancel = new JButton("Cancel");

        butnSave.setToolTipText("Save File: (Replace existing)");
        butnSaveAs.setToolTipText("Save to New File (ie: New RevisionOf)");
        butnAdd.setToolTipText("Add a new Key/Value");
        butnCancel.setToolTipText("Cancel this Operation");

        _pnlButns.add(butnSave);
        _pnlButns.add(butnSaveAs);
        _pnlButns.add(butnAdd);
        _pnlButns.add(butnCancel);


        butnAdd.addActionListener(new ActionListener() {
									   public void actionPerformed(ActionEvent ev) {doAdd();}} );

        butnSave.addActionListener(new ActionListener() {
									   public void actionPerformed(ActionEvent ev) {doSave(false);}} );

        butnSaveAs.addActionListener(new ActionListener() {
									   public void actionPerformed(ActionEvent ev) {doSave(true);}} );

        butnCancel.addActionListener(new ActionListener() {
									   public void actionPerformed(ActionEvent ev) {doCancel();}} );

    }



	protected PnlKeyVal createPnlKeyVal(KeyValPair kvp)
	{
		PnlKeyVal pkv = new PnlKeyVal(kvp);
		String key = kvp.getKey();
		// A panel with a null key keeps its default state; neither list applies to it.
		if (key == null)
			return pkv;
		// These three system keys stay disabled whatever the editable list says.
		if (key.equals("ri.sys.RevisionOf") ||
			key.equals("ri.sys.Cid") ||
			key.equals("ri.sys.CreationDate"))
		{
			pkv.setEnabled(false);
		}
		else
		{
			if (_editableKeys == null || _editableKeys.contains(key))
				pkv.setEnabled(true);
			else
				pkv.setEnabled(false);
		}
		// Visibility is separate from editing. A hidden panel stays in _pnlC, so makeGuruKeys
		// still returns its pair.
		if (_visibleKeys == null || _visibleKeys.contains(key))
			pkv.setVisible(true);
		else
			pkv.setVisible(false);
		return pkv;
	}


    protected void doAdd()
    {
		DialogKeyValPrompt d = new DialogKeyValPrompt(this);
		d.setLocation(100, 100);
		d.setVisible(true);
		if (d.isCancelled())
			return;
		KeyValPair kvp = d.getKeyValPair();
		if (kvp != null)
		{
			// A key that is already shown is dropped without a message, and the existing panel is
			// left as it is.
			if (isDuplicate(kvp.getKey()))
				return;
			_pnlC.add(createPnlKeyVal(kvp));
			// The new panel is only laid out and shown after this revalidation.
			this.invalidate();
			this.validate();
			this.repaint();
		}
	}

	private boolean isDuplicate(String key)
	{
		HashSet set = new HashSet();
		int cnt = _pnlC.getComponentCount();
		for (int i = 0; i < cnt; i ++)
		{
			Component co = _pnlC.getComponent(i);
			if (co instanceof PnlKeyVal)
				set.add(((PnlKeyVal)co).getKey());
		}
		return set.contains(key);
	}


    protected void doRemove()
    {
	}


    protected void doCancel()
    {
		_cancelled = true;
		_guruKeys = null;
		this.dispose();
	}


	public boolean cancelled()
	{
		return _cancelled;
	}

	/**
	 * Returns null after a cancel, a closed window or a failed save.
	 */
	public KeyValMap getGuruKeys()
	{
		if (_cancelled)
			return null;
		return _guruKeys;
	}

	private void doSave(boolean saveAs)
	{
		// _guruKeys is cleared first; each error path below disposes with _cancelled set, so no
		// stale map is returned.
		_cancelled = false;
		_guruKeys = null;

		if (_theFile == null)
		{
			JOptionPane.showMessageDialog(this,
				   "Error Attempted to save a file containing no data. Ignoring",
				   "Guru Save Error",
				   JOptionPane.ERROR_MESSAGE);
			_cancelled = true;
			_guruKeys = null;
			this.dispose();
			return;
	    }
	    GuruMgr guru = GuruAccess.instance();
	    if (guru == null)
	    {
			JOptionPane.showMessageDialog(this,
				   "Error Unable To Connect To Guru\nFile Not Saved",
				   "Guru Save Error",
				   JOptionPane.ERROR_MESSAGE);
			_cancelled = true;
			_guruKeys = null;
			this.dispose();
			return;
	    }
		KeyValMap guruKeys = makeGuruKeys();
		// The store sets Cid and CreationDate. Save keeps RevisionOf to replace the existing
		// entry; SaveAs drops it to start a new one.
		guruKeys.remove("ri.sys.Cid");
		guruKeys.remove("ri.sys.CreationDate");
		if (saveAs)             // is SAVE-AS, so also remove RevisionOf
			guruKeys.remove("ri.sys.RevisionOf");
		_guruKeys = guruKeys;
		finishSaving();
	}  // call for save



	protected void finishSaving()
	{
		boolean doDispose = true;
		String nam = null;
		if (_guruKeys != null)
		{
			// Title is used first and Name is the fallback; an empty string counts as missing.
			nam = _guruKeys.getValFor("ri.sys.Title");
			if (nam == null || nam.length() == 0)
				nam = _guruKeys.getValFor("ri.sys.Name");
		}
		if (nam == null || nam.length() == 0)
		{
			JOptionPane.showMessageDialog(this,
				   "Nothing to Save (need at least a name)\n",
				   "Guru Save Error",
				   JOptionPane.ERROR_MESSAGE);
			// The dialog stays open so the user can add a name and try again.
			doDispose = false;
		}
		else
		{
			try {
				// On success the returned map replaces the keys. If an exception is thrown, the
				// old map stays, but _cancelled makes getGuruKeys return null.
				_guruKeys = GuruHelper.save_NoDialogs(_guruKeys, _theFile, _matchOnKeys);
			}
			catch (GuruException e) {
				JOptionPane.showMessageDialog(this,
					   "Error Unable To Save To Guru because:\n" + e,
					   "Guru Save Error",
					   JOptionPane.ERROR_MESSAGE);
				_cancelled = true;
			}
			if (_guruKeys == null)
			{
				JOptionPane.showMessageDialog(this,
					   "Error Unable To Save To Guru.",
					   "Guru Save Error",
					   JOptionPane.ERROR_MESSAGE);
				_cancelled = true;
			}
		}
		// Disposes in every case except the missing-name case.
		if (doDispose)
			this.dispose();
	}




	/**
	 * Parse passed string as a csv (comma-separated-value) list of key names.
	 * If the argument is null, or cannot be parsed, null is returned.
	 */
	private HashSet getKeynamesFrom(String csvList)
	{
		if (csvList == null)
			return null;
		// An unparseable list gives null, which means no restriction, the same as passing no list.
		String[] sa = Csv.toArray(csvList);
		if (sa == null)
			return null;
	    int len = sa.length;
		HashSet set = new HashSet(13);
	    for(int i = 0; i < len; i ++)
		{
			set.add(sa[i]);
		}
		return set;
	} // from csv




	/**
	 * Collects pairs in panel order, including disabled and hidden panels.
	 */
	protected KeyValMap makeGuruKeys()
	{
		KeyValMap kvm = new KeyValMap();
		int cnt = _pnlC.getComponentCount();
		for (int i = 0; i < cnt; i ++)
		{
			Component co = _pnlC.getComponent(i);
			if (co instanceof PnlKeyVal)
				kvm.put(((PnlKeyVal)co).getAsKeyValPair());
		}
		return kvm;
	}

	
	/**
	 * Use if you want to change the editable keys on the fly.
	 * If you pass null, then all keys except RevisionOf, Cid and CreationDate
	 * become editable.  If parm is a csv list, then only the keys in the list
	 * (other than those three) are editable.
	 */
	public void setEditableKeys(String csvEditableKeys)
	{
		_editableKeys = getKeynamesFrom(csvEditableKeys);
		int cnt = _pnlC.getComponentCount();
		for (int i = 0; i < cnt; i ++)
		{
			Component co = _pnlC.getComponent(i);
			if (co instanceof PnlKeyVal)
			{
				PnlKeyVal pkv = ((PnlKeyVal)co);
				// The key is read from the panel's current contents.
				KeyValPair kvp = pkv.getAsKeyValPair();
				String key = kvp.getKey();
				if (key != null)
				{
					if (key.equals("ri.sys.RevisionOf") ||
						key.equals("ri.sys.Cid") ||
						key.equals("ri.sys.CreationDate"))
					{
						pkv.setEnabled(false);
					}
					else
					{
						if (_editableKeys == null || _editableKeys.contains(key))
							pkv.setEnabled(true);
						else
							pkv.setEnabled(false);
					}
				} // key is not null?
			} // co is PkV
		} // each co in pnlC
		this.invalidate();
		this.validate();
	} // setEditableKeys



	private void setToAppropLocation(Window parent)
	{
		Dimension scnSz = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frmSz = this.getSize();
		if (parent == null)
		{
			// Without a parent, the dialog goes a quarter of the free space in from the top-left,
			// at least 5 px. For example, a 1920x1080 screen and a 500x300 dialog give (355, 195).
			Point p = new Point((scnSz.width - frmSz.width) / 4, (scnSz.height - frmSz.height) / 4);
			if (p.x < 5)
				p.x = 5;
			if (p.y < 5)
				p.y = 5;
			this.setLocation(p);
			return;
		}
		Point parentLoc = parent.getLocation();
		// The dialog is offset 30 px from the parent, then pulled back so it ends 10 px from the
		// right edge and 30 px from the bottom. For example, a 1280x1024 screen, a 500x300 dialog
		// and a parent at (900, 800) give (770, 694).
		Point p = new Point(parentLoc.x + 30, parentLoc.y + 30);
		int maxX = scnSz.width - frmSz.width - 10;
		int maxY = scnSz.height - frmSz.height - 30;
		if (p.x > maxX)
			p.x = maxX;
		if (p.y > maxY)
			p.y = maxY;
		this.setLocation(p);
	} // setToAppropLocation




	public void setVisibleKeys(String csvVisibleKeys)
	{
		_visibleKeys = getKeynamesFrom(csvVisibleKeys);
		int cnt = _pnlC.getComponentCount();
		for (int i = 0; i < cnt; i ++)
		{
			Component co = _pnlC.getComponent(i);
			if (co instanceof PnlKeyVal)
			{
				PnlKeyVal pkv = ((PnlKeyVal)co);
				KeyValPair kvp = pkv.getAsKeyValPair();
				String key = kvp.getKey();
				if (key != null)
				{
					if (_visibleKeys == null || _visibleKeys.contains(key))
						pkv.setVisible(true);
					else
						pkv.setVisible(false);
				}
			}
		}
		this.invalidate();
		this.validate();
	}


	
	protected void processWindowEvent(WindowEvent e)
	{
		// Default handling runs first; closing the window then counts as a cancel.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			doCancel();
		}
	}


}
