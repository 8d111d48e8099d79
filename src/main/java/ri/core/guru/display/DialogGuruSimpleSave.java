package ri.core.guru.display;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ri.core.container.KeyValMap;
import ri.core.container.KeyValPair;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.panel.GuruComboBox;
import ri.core.panel.RiComboBoxModel;

/**
 * DialogGuruSimpleSave presents a simple dialog that offers Save (or SaveAs) and Cancel.
 * After it is displayed, it will receive the results of doSave() to forward to guru.
 */
public class DialogGuruSimpleSave extends JDialog {
	
	/**
	 * Not checked for empty data; only null data is refused, when doSave runs.
	 */
	protected 	byte[]					_theFile;				// byte data to be saved
	protected	KeyValMap				_guruKeys	= null;		// initially provided keys (if null will initialized to an empty map)
	protected 	String 					_matchOnKeys = null;	// if specified matches on only these keys
	/**
	 * Starts true, so closing the window without pressing Save or SaveAs counts as a cancel and
	 * getGuruKeys() returns null.
	 */
	protected   boolean					_cancelled	= true;		// was the dialog cancelled
	
	protected 	JPanel 					_pnlC			= new JPanel();			// the central panel
	protected 	JPanel  				_pnlW			= new JPanel();			// the western panel
	protected 	JPanel 					_pnlButns		= new JPanel();			// the southern panel
	
	private 	JTextField				_tfldName		= new JTextField(20);												// the name field
	private 	JTextField				_tfldVer		= new JTextField(5);												// the version field 
	private 	RiComboBoxModel			_modelStatus 	= new RiComboBoxModel(" ,alpha,beta,released");						// status model
	private 	JComboBox				_cboxStatus;																		// the status box
	private 	JTextField				_tfldType		= new JTextField(20);												// the type field
	private 	GuruComboBox			_cboxPermission;																	// the permission box
	private 	GuruComboBox			_cboxSystemId;																		// the system id box
	private 	boolean					_rename 		= false;																
		
	/**
	 * Displays dialog for Guru file save where there is a prior guru formatted keymap 
	 * and possibly if there was a match from the selected list of keys there's an optional Cid.
	 * 
	 * If matchOnKeys is provided, then if there is a match existing (!) it will automatically add 
	 * the matching cid as the guruKeys ("ri.sys.RevisionOf", cid) after which
	 * the new save will now be a "revision of" the original. If no match from those selected keys
	 * (or if matchOnKeys == null) then the file will be saved as "original" with no reference to previous versions.
	 * 
	 * You can later get back what was saved/updated via getGuruKeys().
	 * 
	 * @param owner			Frame that owns this dialog
	 * @param guruKeys		Initial KeyValMap, initialized from its vals (can be null == new KeyValMap)
	 * @param theFile		Byte array containing file data to save
	 * @param matchOnKeys	Optional string of keys to select on for matching, else null
	 */
	public DialogGuruSimpleSave(Frame owner, KeyValMap guruKeys, byte[] theFile, String matchOnKeys) {
		super(owner, "Save", true);
		
		_theFile = theFile;
		_matchOnKeys = matchOnKeys;
		// With matchOnKeys only the SaveAs button is shown, so an existing "ri.sys.RevisionOf" is
		// always dropped before matching.
		_rename = false;
		_guruKeys = guruKeys;
		if (_guruKeys == null)
			_guruKeys = new KeyValMap();  // make an empty (no-null) map as starting point
		initBase();
		guiInit();
		pack();
		// Must follow pack(), because placement uses the packed size.
		setToAppropLocation(owner);
		
		// check permissions, etc
		_cboxPermission.doUpdate(true);
		_cboxSystemId.doUpdate(true);
	}
	
	/**
	 * Displays dialog for Guru file save where there is a prior guru formatted keymap.
	 * No forced cid matching occurs. If resaved, the record will point to the previous
	 * version via "ri.sys.RevisionOf".
	 * 
	 * You can later get back what was saved/updated via getGuruKeys().
	 * 
	 * @param owner			Frame that owns this dialog
	 * @param guruKeys		Initial KeyValMap, initialized from its vals (can be null == new KeyValMap)
	 * @param theFile		Byte array containing file data to save
	 */
	public DialogGuruSimpleSave(Frame owner, KeyValMap guruKeys, byte[] theFile) {
		super(owner, "Save", true);
		_theFile = theFile;
		_matchOnKeys = null;
		// This constructor shows only the Save button, which keeps "ri.sys.RevisionOf" so the save
		// points at the previous version.
		_rename = true;
		
		_guruKeys = guruKeys;
		if (_guruKeys == null)
			_guruKeys = new KeyValMap();  // make an empty (no-null) map as starting point
		initBase();
		guiInit();
		pack();
		setToAppropLocation(owner);
		
		// check permissions, etc
		_cboxPermission.doUpdate(true);
		_cboxSystemId.doUpdate(true);
	}
	private void initBase() {
		// pack() in the constructors later replaces this size with the preferred size of the
		// contents.
		setSize(500,300);
 		getContentPane().setLayout(new BorderLayout());
		
		getContentPane().add(_pnlC, 		BorderLayout.CENTER);
		getContentPane().add(_pnlW,			BorderLayout.WEST);
		getContentPane().add(_pnlButns, 	BorderLayout.SOUTH);
	}
	
	protected void guiInit() {
		_cboxStatus = new JComboBox(_modelStatus);
		_cboxStatus.setEditable(true);
		
		_cboxPermission = new GuruComboBox(null, null, "-none-", "ri.sys.ObjClass=RiPermission", "ri.sys.Name", false);
		_cboxSystemId 	= new GuruComboBox(null, null, "-none-", "ri.sys.ObjClass=RiSystem", 	"ri.sys.SystemID", false);
		
		_pnlW.setLayout(new GridLayout(0,1));
		_pnlW.add(new JLabel("Name:"));
		_pnlW.add(new JLabel("Version:"));
		_pnlW.add(new JLabel("Status:"));
		_pnlW.add(new JLabel("Type:"));
		_pnlW.add(new JLabel("Category:"));
		_pnlW.add(new JLabel("System ID:"));
		
		_pnlC.setLayout(new GridLayout(0,1));
		_pnlC.add(_tfldName);
		_pnlC.add(_tfldVer);
		_pnlC.add(_cboxStatus);
		_pnlC.add(_tfldType);
		_pnlC.add(_cboxPermission);
		_pnlC.add(_cboxSystemId);
		
		_tfldName.setToolTipText("Name for this file");
		_tfldVer.setToolTipText("Version number");
		_cboxStatus.setToolTipText("e.g. <blank>, alpha, beta, released, inprogress, obsolete");
		_tfldType.setToolTipText("Functionality tag.");
		_cboxPermission.setToolTipText("Group visibility, i.e. permission");
		_cboxSystemId.setToolTipText("Optional: system the agent is targeted to run on. If 'none' is selected then agent runs according to its 'owner' (i.e. where it was saved)");
		
		String nam = _guruKeys.getValFor("ri.sys.Title");
		if ( (nam == null) || (nam.length() == 0))
			nam = _guruKeys.getValFor("ri.sys.Name");
		if (nam == null)
			nam = "";
		_tfldName.setText(nam);
		
		String ver = _guruKeys.getValFor("ri.sys.Version");
		if (ver == null)
			ver = "1";
		_tfldVer.setText(ver);
		
		String sta = _guruKeys.getValFor("ri.sys.Status");
		if (sta == null)
			sta = "";
		// The status stored in the keys is added and selected, so a value outside the preset list
		// still appears.
		_modelStatus.addItem(sta, true, false);
		
		String typ = _guruKeys.getValFor("ri.sys.Type");
		if (typ == null)
			typ = "";
		_tfldType.setText(typ);
		
		String per = _guruKeys.getValFor("ri.sys.RiPermission");
		if (per == null)
			per = "-none-";
		_cboxPermission.getGuruModel().addItem(per, true, true);
		_cboxPermission.getGuruModel().setSelectedItem(per);
		
		String sid = _guruKeys.getValFor("ri.sys.SystemID");
		if (sid == null)
			sid = "-none-";
		_cboxSystemId.getGuruModel().addItem(sid, true, true);
		_cboxSystemId.getGuruModel().setSelectedItem(sid);
		
		JButton butnSave   = new JButton("Save"); 
		JButton butnSaveAs = new JButton("SaveAs");
		JButton butnCancel = new JButton("Cancel");
		butnSave.setToolTipText("Save (overwrite previous version).");
		butnSaveAs.setToolTipText("Save as new, leave previous intact.");
		butnCancel.setToolTipText("Cancel this Operation");
		
		// Save calls doSave(false) and keeps the revision reference; SaveAs calls doSave(true) and
		// removes it.
		if (_rename)
			_pnlButns.add(butnSave);
		else
			_pnlButns.add(butnSaveAs);
		_pnlButns.add(butnCancel);
		
		butnSave.addActionListener	(new ActionListener() { public void actionPerformed(ActionEvent e) { doSave(false); } });
		butnSaveAs.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doSave(true); } });
		butnCancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doCancel();} });
	}

	protected void doCancel() {
		_cancelled = true;
		dispose();
	}
	
	public boolean cancelled() {
		return _cancelled;
	}
	
	public KeyValMap getGuruKeys() {
		if (_cancelled)
			return null;
		return _guruKeys;
	}
	
	private void doSave(boolean saveAs) {
		// Cleared first; every path that does not reach the save sets it back to true.
		_cancelled = false;		
		if (_theFile == null) {
			JOptionPane.showMessageDialog(this,"Error Attempted to save a file containing no data. Ignoring","Guru Save Error", JOptionPane.ERROR_MESSAGE);
			_cancelled = true;
			dispose();
			return;
		}
		GuruMgr guru = GuruAccess.instance();
		if (guru == null) {
			JOptionPane.showMessageDialog(this,"Error Unable To Connect To Guru\nFile Not Saved","Guru Save Error", JOptionPane.ERROR_MESSAGE);
			_cancelled = true;
			dispose();
			return;
		}
		
		// identifiers in the keyvals are not to be saved/transferred, so remove them
		_guruKeys.remove("ri.sys.Cid");
		_guruKeys.remove("ri.sys.CreationDate");
		
		Object removedRid = null;
		if (saveAs) {
			// remove the previous revision reference (and retain it, to restore on cancel)
			removedRid = _guruKeys.remove("ri.sys.RevisionOf");
		}
		
		// get the best data as entered on form
		String nam = _tfldName.getText();
		// A blank version becomes null, so the version key is removed rather than stored as blank.
		String ver = _tfldVer.getText();
		if (ver != null)
			if (ver.trim().length() == 0)
				ver = null;
		String sta = (String)_cboxStatus.getSelectedItem();
		if (sta != null)
			if (sta.trim().length() == 0)
				sta = null;
		String typ = _tfldType.getText();
		// The type always ends up with a value: blank input is stored as "manual".
		if ((typ == null) || (typ.trim().length() == 0))
			typ = "manual";  // default
		String per = (String)_cboxPermission.getSelectedItem();
		if (per != null)
			if (per.equals("-none-"))
				per = null;
		String sid = (String)_cboxSystemId.getSelectedItem();
		if (sid != null)
			if (sid.equals("-none-"))
				sid = null;		
		
		// use form data in _guruKeys now
		if (nam != null)
			_guruKeys.put("ri.sys.Name", nam.trim());
		else
			_guruKeys.remove("ri.sys.Name");

		// The name goes into both Title and Name. A name of only spaces is stored as "", which
		// finishSaving rejects.
		if (nam != null)
			_guruKeys.put("ri.sys.Title", nam.trim());
		else
			_guruKeys.remove("ri.sys.Title");			

		if (ver != null)
			_guruKeys.put("ri.sys.Version", ver.trim());
		else
			_guruKeys.remove("ri.sys.Version");			
			
		if (sta != null)
			_guruKeys.put("ri.sys.Status", sta.trim());
		else
			_guruKeys.remove("ri.sys.Status");			

		if (typ != null) 
			_guruKeys.put("ri.sys.Type", typ.trim());
		else
			_guruKeys.remove("ri.sys.Type");			
		
		if (per != null)
			_guruKeys.put("ri.sys.RiPermission", per.trim());
		else
			_guruKeys.remove("ri.sys.RiPermission");			

		if (sid != null)
			_guruKeys.put("ri.sys.SystemID", sid.trim());
		else
			_guruKeys.remove("ri.sys.SystemID");			
		
		// not set by default, but if present in map from previous part, remove it!!!!
		_guruKeys.remove("ri.sys.RiSystemID");					
		
		// Ok, refer to Guru and see if we already have an identical Item... & if so whether it is okay to overwrite..
		finishSaving(removedRid);
	}
	
	/**
	 * Finishes commit to guru, asking the user before overwriting a pre-existing object.
	 */
	protected void finishSaving(Object removedRid) {
		// Set to false only when the name is missing, so the dialog stays open for the user to
		// enter one.
		boolean doDispose = true;		// unless otherwise sent
		if (_guruKeys == null) {
			JOptionPane.showMessageDialog(this,"Error Unable To Save To Guru.","Guru Save Error", JOptionPane.ERROR_MESSAGE);
			_cancelled = true;
		} else {
			// use the title, else the name
			String nam = _guruKeys.getValFor("ri.sys.Title");
			if ( (nam == null) || (nam.length() == 0))
				nam = _guruKeys.getValFor("ri.sys.Name");
			if ( (nam == null) || (nam.length() == 0)) {
				JOptionPane.showMessageDialog(this,"Nothing to Save (need at least a name)\n","Guru Save Error", JOptionPane.ERROR_MESSAGE);
				doDispose = false;
				_cancelled = true;
			} else {
				try {
					boolean okToSave = true;
					String rid = null;
					
					// A revision reference that is already present is reused as is, which skips
					// both the lookup for a match and the overwrite prompt.
					String currentRid = _guruKeys.getValFor("ri.sys.RevisionOf");  // where incoming...
					if (currentRid == null) {					
						GuruMgr guru = GuruAccess.instance();
						if (guru == null) {
							// Falls back to a local hookup when no shared instance exists.
							guru = GuruAccess.localHookup(false);
						}
						rid = GuruHelper.existsInGuru(guru, _guruKeys, _matchOnKeys, true);
						// Returns false when no guru is available, so the save is cancelled rather
						// than done without a check.
						okToSave = fileOverwriteCheck(guru, rid);
					} else {
						rid = currentRid;
					}
					
					if (okToSave) {
						if (rid != null)
							_guruKeys.put("ri.sys.RevisionOf", rid);  // put/replace
						// The keys returned by the save replace the form keys, and getGuruKeys()
						// returns them.
						_guruKeys = GuruHelper.save_NoDialogs(_guruKeys, _theFile, null);
					} else {
						_cancelled = true;
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(this,"Error Unable To Save To Guru because:\n" + e,"Guru Save Error", JOptionPane.ERROR_MESSAGE);
					_cancelled = true;
				}
			}
		}
		
		// RE-assign removedRid on cancel!!!
		if (_cancelled && (removedRid != null))
			_guruKeys.put("ri.sys.RevisionOf", removedRid.toString());
	
		if (doDispose)
			dispose();
	}
	
	
	private boolean fileOverwriteCheck(GuruMgr guru, String rid) throws GuruException {
		if (guru == null)
			return false;  // so NOT ok to overwrite!
		if (rid == null) 
			return true;
		
		// Only these keys are fetched, and they make up the summary shown in the overwrite prompt.
		List list = new QuickList("ri.sys.Title,ri.sys.Name,ri.sys.CreationDate,ri.sys.Version,ri.sys.SystemID,ri.Test.Device,ri.test.Fixture,ri.test.TestPlan,ri.sys.SourceApp,ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.Cid,ri.sys.Owner,ri.sys.User,ri.sys.Permission");
		KvqList kvqList = guru.keyValuesQuery(new Query("ri.sys.RevisionOf="+rid, -1), list);
		
		if ((kvqList == null) || (kvqList.size() == 0))
			return true; // no pre-existing object
		
		// Only the first match is shown, even when several records refer to the same revision.
		KeyValMap kvm = kvqList.getMap(0);  // just peek at the first one
		
		if ((kvm == null) || (kvm.size() == 0))
			return true; // nothing to show, so no need to ask
		
		// so a pre-existing object exists with a match
		String title = kvm.getValFor("ri.sys.Title");
		String nm = kvm.getValFor("ri.sys.Name");
		// When Title and Name are equal, Name is dropped so the prompt does not show the same
		// value twice.
		if ( (title != null) && (nm != null) && (title.equals(nm)) )
			kvm.remove("ri.sys.Name");
		
		String msg = stringIt(kvm);

		int response = JOptionPane.showConfirmDialog (this, "Warning: OK to overwrite pre-existing object?\n" + msg,"Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (response == JOptionPane.OK_OPTION)
	    	return true;
		else
	    	return false;
	}

	/**
	 * Builds one line per entry, "          <abbreviated key> = <value>", joined by newlines with
	 * no trailing newline. Entries with a null key, a null value or a blank key or value are
	 * skipped. A value may be a KeyValPair, in which case its val is used.
	 */
	public String stringIt(KeyValMap map) {
		StringBuffer sb = new StringBuffer();
		
		boolean firstOne = true;
		
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Object ob = iter.next();
			if (ob == null)
				continue;
			String key = ob.toString().trim();
			// The lookup uses the trimmed key.
			ob = map.get(key);
			if (ob == null)
				continue;
			String val = null;
			if (ob instanceof KeyValPair)
				val = ((KeyValPair)ob).getVal();
			else val = ob.toString();
			
			if (val == null)
				continue;
			val = val.trim();
			
			if ( (key.length() > 0) 
				&& (val.length() > 0) ) {
				String s = "          " + KeyValMap.getGuruKeyAbbreviation(key) + " = " + val;
				
				if (firstOne == false)
					sb.append( "\n");
				else firstOne = false;
				sb.append(s);
			}
		}
		
		return sb.toString();
	}
	
	private void setToAppropLocation(Window parent) {
		Dimension scnSz = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frmSz = getSize();
		if (parent == null)  { // place toward the upper left of the screen
			// With no parent the dialog goes a quarter of the way in. For example, on a 1920x1080
			// screen a 500x300 dialog lands at (355, 195), and is never closer than 5 pixels to
			// the top or left edge.
			Point p = new Point((scnSz.width - frmSz.width)/4, (scnSz.height-frmSz.height)/4);
			if (p.x < 5) p.x = 5;
			if (p.y < 5) p.y = 5;
			setLocation(p);
			return;
		}
			
		Point parentLoc = parent.getLocation();
		// Offset 30 pixels from the parent, then kept at least 10 pixels from the right edge and
		// 30 pixels from the bottom edge of the screen.
		Point p = new Point(parentLoc.x + 30, parentLoc.y + 30);
		int maxX = scnSz.width  - frmSz.width  - 10;
		int maxY = scnSz.height - frmSz.height - 30;
		if (p.x > maxX) p.x = maxX;
		if (p.y > maxY) p.y = maxY;
		setLocation(p);
	}
}
