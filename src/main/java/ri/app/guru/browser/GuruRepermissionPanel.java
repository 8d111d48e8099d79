/*
 * Builds a modal dialog that collects the options for a repermission export and checks a
 * permission admin login against the Guru server. Three titled panels hold radio groups for the
 * object scope, an existing or new permission, and save mode, plus Export and Cancel buttons. A
 * Config menu item opens a second modal dialog for the admin username and password, which
 * verifyPassword checks and savePermissionPref stores as a preferences object. On Export, one
 * shared handler first requires that stored object to exist, then exportData packs the choices
 * into a five-string array and raises the repermissionObjects flag for the caller to read. Only
 * the no-argument constructor builds the components and the _guru connection, and fillCategoryBox
 * must run before Export for an existing permission to resolve to its id.
 */
package ri.app.guru.browser;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import ri.app.guru.users.GuruDefaultUser;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.MergeSort;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.util.RiHexString;

public class GuruRepermissionPanel extends JDialog {
	private JPanel ivjJDialogContentPane = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel3 = null;
	private JRadioButton ivjJRadioButtonAll = null;
	private JRadioButton ivjJRadioButtonSelected = null;
	private JRadioButton ivjJRadioButtonUserApp = null;
	/**
	 * One handler instance serves every button, the menu item and the Perm radio button, and tells
	 * them apart by comparing the event source with each lazy getter.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JComboBox ivjJComboBox1 = null;
	private JPasswordField ivjJPasswordField1 = null;
	private JTextField ivjJTextField1 = null;
	private JButton ivjJButton1 = null;
	private JButton ivjJButton2 = null;
	private ButtonGroup ivjButtonGroup1 = null;
	private ButtonGroup ivjButtonGroup2 = null;
	private ButtonGroup ivjButtonGroup3 = null;
	private JRadioButton ivjJRadioButtonCreate = null;
	private JRadioButton ivjJRadioButtonPerm = null;
	private JRadioButton ivjJRadioButtonSave = null;
	private JRadioButton ivjJRadioButtonSaveAs = null;
	/**
	 * Set by exportData to five strings: scope (ALL, SELECTED or USERAPP), permission RevisionOf
	 * id, CREATE or "", SAVE or SAVEAS, admin username, and admin password.
	 */
	private String[] fieldRepermissionInfo = null;
	/**
	 * Maps each permission name shown in the combo box to its ri.sys.RevisionOf value; it is
	 * rebuilt by fillCategoryBox and read by exportData.
	 */
	private HashMap permissionMap = null;
	/**
	 * Reverse of permissionMap, from RevisionOf value back to permission name, filled in the same
	 * loop.
	 */
	private HashMap permRIDMap = null;
	private JOptionPane pwPane = new JOptionPane();
	private JTextArea ivjJTextArea1 = null;
	/**
	 * Becomes true once exportData finishes; callers read it through getRepermissionObjects after
	 * the modal dialog returns.
	 */
	private boolean fieldRepermissionObjects = false;
	private JPanel ivjPage = null;
	private boolean fieldLogon = false;
	private JMenuBar ivjGuruRepermissionPanelJMenuBar = null;
	private JButton ivjJButton3 = null;
	private JButton ivjJButton31 = null;
	private JDialog ivjJDialog1 = null;
	private JPanel ivjJDialogContentPane1 = null;
	private JMenu ivjJMenu1 = null;
	private JMenuItem ivjJMenuItem1 = null;
	/**
	 * Server handle assigned in initialize and used for every query and save in this class.
	 */
	GuruMgr _guru = null;
	/**
	 * Cleared at the start of each verifyPassword call and set to true only when the user is
	 * confirmed as a PermAdmin; connEtoM2 and exportData check it afterwards.
	 */
	private boolean passwordVerified = false;

/**
 * Runs all actions as a chain of independent if tests in a fixed order, so one source can trigger
 * several steps in sequence.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == GuruRepermissionPanel.this.getJButton1()) {
				// Before any export step runs, the signer preference object that
				// savePermissionPref writes must be readable; any exception, including an empty
				// result, counts as missing.
				try // export requires a saved signer config
				{
					// Looks up the same class, name and type that savePermissionPref saves under,
					// so a successful Permission Signer save is what lets Export continue.
					Query query = new Query("ri.sys.ObjClass=RiPreferences,ri.sys.Name=GEU43Y2A,ri.sys.Type=PermAdmin", -1);
					_guru.attributesForObjectAsPayload(query).getAsList(0, 0);
				}

				catch (Exception e1)
				{
					pwPane.setOptionType(JOptionPane.DEFAULT_OPTION);
					JOptionPane.showMessageDialog(null, "Please Config Signer", "ERROR", JOptionPane.ERROR_MESSAGE);
					// Returning here skips both exportData and dispose, so the main dialog stays
					// open.
					return;
				}
			}
			if (e.getSource() == GuruRepermissionPanel.this.getJButton2())
				connEtoM1(e);
			// exportData runs before connEtoM2, because connEtoM2 reads passwordVerified, which
			// exportData sets in create mode.
			if (e.getSource() == GuruRepermissionPanel.this.getJButton1())
				connEtoM3(e);
			if (e.getSource() == GuruRepermissionPanel.this.getJButton1())
				connEtoM2(e);
			// The sub-dialog is positioned before it is shown, because setVisible on a modal
			// dialog blocks until it closes.
			if (e.getSource() == GuruRepermissionPanel.this.getJMenuItem1())
				connEtoM5(e);
			if (e.getSource() == GuruRepermissionPanel.this.getJMenuItem1())
				connEtoM6(e);
			if (e.getSource() == GuruRepermissionPanel.this.getJButton31())
				connEtoM7(e);
			// Verification runs first and shows its own error messages; connEtoM8 then closes the
			// sub-dialog whatever the outcome.
			if (e.getSource() == GuruRepermissionPanel.this.getJButton3())
				connEtoM4(e);
			if (e.getSource() == GuruRepermissionPanel.this.getJButton3())
				connEtoM8(e);
		};
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			// Toggling between Use Permission and Create New Permission fires this, which keeps
			// the combo box enabled only while Perm is selected.
			if (e.getSource() == GuruRepermissionPanel.this.getJRadioButtonPerm())
				connPtoP3SetTarget();
		};
	};
/**
 * Only this constructor calls initialize; the others below leave the dialog with no components,
 * listeners or _guru connection.
 */
public GuruRepermissionPanel() {
	super();
	initialize();
}
public GuruRepermissionPanel(Dialog owner) {
	super(owner);
}
public GuruRepermissionPanel(Dialog owner, String title) {
	super(owner, title);
}
public GuruRepermissionPanel(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
public GuruRepermissionPanel(Dialog owner, boolean modal) {
	super(owner, modal);
}
public GuruRepermissionPanel(Frame owner) {
	super(owner);
}
public GuruRepermissionPanel(Frame owner, String title) {
	super(owner, title);
}
public GuruRepermissionPanel(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
public GuruRepermissionPanel(Frame owner, boolean modal) {
	super(owner, modal);
}

private void connEtoM1(ActionEvent arg1) {
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM2(ActionEvent arg1) {
	try {
		// With an existing permission chosen the dialog closes after export; in create mode it
		// stays open unless exportData's password check passed, so the user can retry.
		if (!this.getJRadioButtonCreate().isSelected() || passwordVerified)
			this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM3(ActionEvent arg1) {
	try {
		// Reads the radio buttons, combo box and the sub-dialog's credential fields into
		// repermissionInfo.
		exportData();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM4(ActionEvent arg1) {
	try {
		// The credential fields belong to the Permission Admin Setup sub-dialog; a successful
		// check also stores them with savePermissionPref.
		verifyPassword(this.getJTextField1().getText(), this.getJPasswordField1().getPassword());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM5(ActionEvent arg1) {
	try {
		this.getJDialog1().setLocationRelativeTo(this.getJPanel2());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM6(ActionEvent arg1) {
	try {
		this.getJDialog1().setVisible(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM7(ActionEvent arg1) {
	try {
		this.getJDialog1().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM8(ActionEvent arg1) {
	try {
		this.getJDialog1().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connPtoP3SetTarget() {
	try {
		// Called once from initConnections to match the initial radio state, and afterwards on
		// each Perm item change.
		getJComboBox1().setEnabled(getJRadioButtonPerm().isSelected());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void exportData() {
	String[] data = new String[5];
	String whatToPerm = null;
	String permType = null;
	String saveType = null;

	// The buttons share ButtonGroup1, so when neither All nor Selected is set the third choice,
	// User App, is assumed.
	if (this.getJRadioButtonAll().isSelected()) {
		whatToPerm = "ALL";
	} else if (this.getJRadioButtonSelected().isSelected()) {
		whatToPerm = "SELECTED";
	} else {
		whatToPerm = "USERAPP";
	}

	if (this.getJRadioButtonPerm().isSelected()) {
		//Perm is selected
		try {
			// Example: if the combo shows "Alpha" and fillCategoryBox mapped Alpha to "R42",
			// permType is "R42"; for "-* NONE *-" or a null map, get or toString throws and
			// permType becomes "".
			permType = ((permissionMap.get(getJComboBox1().getSelectedItem())).toString());
		} catch (Exception e) {
			permType = "";
		}	
	} else {
		// The Create radio is the other member of ButtonGroup2, so anything other than Perm means
		// a new permission.
		permType = "CREATE";
	}

	if (this.getJRadioButtonSave().isSelected()) {
		saveType = "SAVE";
	} else {
		saveType = "SAVEAS";
	}

	StringBuffer pw = new StringBuffer();
	// Copies the password characters into a buffer so they can be stored as a String in slot 4.
	pw.append(getJPasswordField1().getPassword());

	// Creating a permission needs a verified admin; on failure the method returns before anything
	// is stored, leaving repermissionInfo and the flag unchanged.
	if (this.getJRadioButtonCreate().isSelected()) {
		try {
			// On success this call also saves the signer preference through savePermissionPref.
			verifyPassword(this.getJTextField1().getText(), getJPasswordField1().getPassword());
			if (!passwordVerified)
				return;
		} catch (Exception e) {
			return;
		}
	}

	data[0] = whatToPerm;
	data[1] = permType;
	data[2] = saveType;
	data[3] = this.getJTextField1().getText();
	data[4] = pw.toString();

	// The info array is stored before the flag so a property change listener on
	// repermissionObjects already sees the new array.
	setRepermissionInfo(data);
	setRepermissionObjects(true);

}

public void fillCategoryBox() {
	try {
		ArrayList list = new ArrayList();

		// Asks the server for every RiPermission object and fetches only the two keys named below.
		Query query = new Query(new String[] {"ri.sys.ObjClass=RiPermission"}, 0);
		List keylist = new QuickList("ri.sys.Name,ri.sys.RevisionOf");

		KvqList list2 = _guru.keyValuesQuery(query, keylist);

		// A null result is treated as an empty list, which leaves only the NONE entry in the box.
		int len = (list2 == null ? 0 : list2.size());

		permissionMap = new HashMap();
		permRIDMap = new HashMap();

		for (int i = 0; i < len; ++i) {
			KeyValMap revOfMap = list2.getMap(i);

			String tmpName = (String) revOfMap.getValFor("ri.sys.Name");
			String tmpRID = (String) revOfMap.getValFor("ri.sys.RevisionOf");

			// If two permissions share a name, the later one wins in permissionMap, although both
			// names are still added to the combo list.
			permissionMap.put(tmpName, tmpRID);
			permRIDMap.put(tmpRID, tmpName);
			list.add(tmpName);

		}

		// Sorting happens before the sentinel is inserted, so "-* NONE *-" stays at index 0
		// whatever the names sort to.
		MergeSort.sort(list);

		list.add(0, "-* NONE *-");

		// A DefaultComboBoxModel built from a non-empty array selects its first element, so the
		// NONE entry starts selected.
		DefaultComboBoxModel nl = new DefaultComboBoxModel(list.toArray());
		this.getJComboBox1().setModel(nl);
		return;

	} catch (Exception e) {
		return;
	}

}
/**
 * Return the ButtonGroup1 property value.
 * @return javax.swing.ButtonGroup
 */
private ButtonGroup getButtonGroup1() {
	// Every getter here creates its component on first call and caches it; exceptions go to
	// handleException, which does nothing, so a failed build returns null.
	if (ivjButtonGroup1 == null) {
		try {
			ivjButtonGroup1 = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup1;
}
/**
 * Return the ButtonGroup2 property value.
 * @return javax.swing.ButtonGroup
 */
private ButtonGroup getButtonGroup2() {
	if (ivjButtonGroup2 == null) {
		try {
			ivjButtonGroup2 = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup2;
}
/**
 * Return the ButtonGroup3 property value.
 * @return javax.swing.ButtonGroup
 */
private ButtonGroup getButtonGroup3() {
	if (ivjButtonGroup3 == null) {
		try {
			ivjButtonGroup3 = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup3;
}
/**
 * Return the GuruRepermissionPanelJMenuBar property value.
 * @return javax.swing.JMenuBar
 */
private JMenuBar getGuruRepermissionPanelJMenuBar() {
	if (ivjGuruRepermissionPanelJMenuBar == null) {
		try {
			ivjGuruRepermissionPanelJMenuBar = new javax.swing.JMenuBar();
			ivjGuruRepermissionPanelJMenuBar.setName("GuruRepermissionPanelJMenuBar");
			ivjGuruRepermissionPanelJMenuBar.add(getJMenu1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruRepermissionPanelJMenuBar;
}
/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton1() {
	// The Export button; the handler runs the signer check, exportData and the conditional close,
	// in that order.
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new javax.swing.JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("Export");
			ivjJButton1.setBounds(18, 187, 85, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
/**
 * Return the JButton2 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton2() {
	if (ivjJButton2 == null) {
		try {
			ivjJButton2 = new javax.swing.JButton();
			ivjJButton2.setName("JButton2");
			ivjJButton2.setText("Cancel");
			ivjJButton2.setBounds(127, 186, 85, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton2;
}
/**
 * Return the JButton3 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton3() {
	// Save button of the sub-dialog, wired to verifyPassword and then to closing the sub-dialog.
	if (ivjJButton3 == null) {
		try {
			ivjJButton3 = new javax.swing.JButton();
			ivjJButton3.setName("JButton3");
			ivjJButton3.setSelected(false);
			ivjJButton3.setText("Save");
			ivjJButton3.setBounds(62, 149, 85, 25);
			ivjJButton3.setRequestFocusEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton3;
}
/**
 * Return the JButton31 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton31() {
	// Cancel button of the sub-dialog; it closes the sub-dialog without verifying anything.
	if (ivjJButton31 == null) {
		try {
			ivjJButton31 = new javax.swing.JButton();
			ivjJButton31.setName("JButton31");
			ivjJButton31.setText("Cancel");
			ivjJButton31.setBounds(209, 149, 85, 25);
			ivjJButton31.setRequestFocusEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton31;
}
/**
 * Return the JComboBox1 property value.
 * @return javax.swing.JComboBox
 */
private JComboBox getJComboBox1() {
	if (ivjJComboBox1 == null) {
		try {
			ivjJComboBox1 = new javax.swing.JComboBox();
			ivjJComboBox1.setName("JComboBox1");
			ivjJComboBox1.setBounds(20, 61, 208, 32);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox1;
}
/**
 * Return the JDialog1 property value.
 * @return javax.swing.JDialog
 */
private JDialog getJDialog1() {
	// The admin credential sub-dialog is modal and disposed on close, but the field is kept, so
	// the next menu click shows the same instance with the values last entered.
	if (ivjJDialog1 == null) {
		try {
			ivjJDialog1 = new javax.swing.JDialog();
			ivjJDialog1.setName("JDialog1");
			ivjJDialog1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjJDialog1.setResizable(false);
			ivjJDialog1.setBounds(438, 386, 358, 233);
			ivjJDialog1.setModal(true);
			ivjJDialog1.setTitle("Permission Admin Setup");
			// By this point ivjJDialog1 is set, so the nested getter returns the same instance
			// instead of recursing.
			getJDialog1().setContentPane(getJDialogContentPane1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialog1;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(getJDialogContentPaneGridLayout());
			getJDialogContentPane().add(getPage(), getPage().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the JDialogContentPane1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane1() {
	if (ivjJDialogContentPane1 == null) {
		try {
			ivjJDialogContentPane1 = new javax.swing.JPanel();
			ivjJDialogContentPane1.setName("JDialogContentPane1");
			// A null layout means each child's setBounds coordinates decide its place, so moving a
			// field means editing those numbers.
			ivjJDialogContentPane1.setLayout(null);
			getJDialogContentPane1().add(getJPasswordField1(), getJPasswordField1().getName());
			getJDialogContentPane1().add(getJTextField1(), getJTextField1().getName());
			getJDialogContentPane1().add(getJButton3(), getJButton3().getName());
			getJDialogContentPane1().add(getJButton31(), getJButton31().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane1;
}
/**
 * Return the JDialogContentPaneGridLayout property value.
 * @return java.awt.GridLayout
 */
private GridLayout getJDialogContentPaneGridLayout() {
	// A new layout object is built on every call rather than cached.
	java.awt.GridLayout ivjJDialogContentPaneGridLayout = null;
	try {
		ivjJDialogContentPaneGridLayout = new java.awt.GridLayout();
		ivjJDialogContentPaneGridLayout.setVgap(10);
		ivjJDialogContentPaneGridLayout.setHgap(10);
		// GridLayout defaults to one row, and a non-zero row count makes the column setting
		// ignored, so the children sit side by side in one row.
		ivjJDialogContentPaneGridLayout.setColumns(3);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJDialogContentPaneGridLayout;
}
/**
 * Return the JMenu1 property value.
 * @return javax.swing.JMenu
 */
private JMenu getJMenu1() {
	if (ivjJMenu1 == null) {
		try {
			ivjJMenu1 = new javax.swing.JMenu();
			ivjJMenu1.setName("JMenu1");
			ivjJMenu1.setText("Config");
			ivjJMenu1.add(getJMenuItem1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenu1;
}
/**
 * Return the JMenuItem1 property value.
 * @return javax.swing.JMenuItem
 */
private JMenuItem getJMenuItem1() {
	if (ivjJMenuItem1 == null) {
		try {
			ivjJMenuItem1 = new javax.swing.JMenuItem();
			ivjJMenuItem1.setName("JMenuItem1");
			ivjJMenuItem1.setText("Permission Signer");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem1;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setBorder(new javax.swing.border.TitledBorder("Objects to Repermission"));
			ivjJPanel1.setLayout(null);
			getJPanel1().add(getJRadioButtonAll(), getJRadioButtonAll().getName());
			getJPanel1().add(getJRadioButtonSelected(), getJRadioButtonSelected().getName());
			getJPanel1().add(getJRadioButtonUserApp(), getJRadioButtonUserApp().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setBorder(new javax.swing.border.TitledBorder("Select a Permission"));
			ivjJPanel2.setLayout(null);
			getJPanel2().add(getJRadioButtonPerm(), getJRadioButtonPerm().getName());
			// Its enabled state follows the Perm radio button through connPtoP3SetTarget.
			getJPanel2().add(getJComboBox1(), getJComboBox1().getName());
			getJPanel2().add(getJRadioButtonCreate(), getJRadioButtonCreate().getName());
			getJPanel2().add(getJTextArea1(), getJTextArea1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setBorder(new javax.swing.border.TitledBorder("Save Options"));
			ivjJPanel3.setLayout(null);
			getJPanel3().add(getJRadioButtonSave(), getJRadioButtonSave().getName());
			getJPanel3().add(getJRadioButtonSaveAs(), getJRadioButtonSaveAs().getName());
			getJPanel3().add(getJButton1(), getJButton1().getName());
			getJPanel3().add(getJButton2(), getJButton2().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the JPasswordField1 property value.
 * @return javax.swing.JPasswordField
 */
private JPasswordField getJPasswordField1() {
	if (ivjJPasswordField1 == null) {
		try {
			ivjJPasswordField1 = new javax.swing.JPasswordField();
			ivjJPasswordField1.setName("JPasswordField1");
			ivjJPasswordField1.setBorder(new javax.swing.border.TitledBorder("Permission Admin Password"));
			ivjJPasswordField1.setBounds(68, 81, 208, 44);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPasswordField1;
}
/**
 * Return the JRadioButtonAll property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButtonAll() {
	if (ivjJRadioButtonAll == null) {
		try {
			ivjJRadioButtonAll = new javax.swing.JRadioButton();
			ivjJRadioButtonAll.setName("JRadioButtonAll");
			// All objects is the default scope.
			ivjJRadioButtonAll.setSelected(true);
			ivjJRadioButtonAll.setText("Permission All Objects");
			ivjJRadioButtonAll.setBounds(10, 52, 189, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButtonAll;
}
/**
 * Return the JRadioButtonCreate property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButtonCreate() {
	if (ivjJRadioButtonCreate == null) {
		try {
			ivjJRadioButtonCreate = new javax.swing.JRadioButton();
			ivjJRadioButtonCreate.setName("JRadioButtonCreate");
			ivjJRadioButtonCreate.setSelected(false);
			ivjJRadioButtonCreate.setText("Create New Permission");
			ivjJRadioButtonCreate.setBounds(12, 158, 208, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButtonCreate;
}
/**
 * Return the JRadioButtonPerm property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButtonPerm() {
	if (ivjJRadioButtonPerm == null) {
		try {
			ivjJRadioButtonPerm = new javax.swing.JRadioButton();
			ivjJRadioButtonPerm.setName("JRadioButtonPerm");
			// Use Permission is the default, which is why the combo box starts enabled.
			ivjJRadioButtonPerm.setSelected(true);
			ivjJRadioButtonPerm.setText("Use Permission");
			ivjJRadioButtonPerm.setBounds(7, 31, 217, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButtonPerm;
}
/**
 * Return the JRadioButtonSave property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButtonSave() {
	if (ivjJRadioButtonSave == null) {
		try {
			ivjJRadioButtonSave = new javax.swing.JRadioButton();
			ivjJRadioButtonSave.setName("JRadioButtonSave");
			ivjJRadioButtonSave.setText("Save");
			ivjJRadioButtonSave.setBounds(14, 33, 108, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButtonSave;
}
/**
 * Return the JRadioButtonSaveAs property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButtonSaveAs() {
	if (ivjJRadioButtonSaveAs == null) {
		try {
			ivjJRadioButtonSaveAs = new javax.swing.JRadioButton();
			ivjJRadioButtonSaveAs.setName("JRadioButtonSaveAs");
			// SaveAs is the default save mode; Save starts unselected.
			ivjJRadioButtonSaveAs.setSelected(true);
			ivjJRadioButtonSaveAs.setText("SaveAs");
			ivjJRadioButtonSaveAs.setBounds(14, 69, 108, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButtonSaveAs;
}
/**
 * Return the JRadioButtonSelected property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButtonSelected() {
	if (ivjJRadioButtonSelected == null) {
		try {
			ivjJRadioButtonSelected = new javax.swing.JRadioButton();
			ivjJRadioButtonSelected.setName("JRadioButtonSelected");
			ivjJRadioButtonSelected.setText("Permission Selected Objects");
			ivjJRadioButtonSelected.setBounds(10, 126, 215, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButtonSelected;
}
/**
 * Return the JRadioButtonUserApp property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButtonUserApp() {
	if (ivjJRadioButtonUserApp == null) {
		try {
			ivjJRadioButtonUserApp = new javax.swing.JRadioButton();
			ivjJRadioButtonUserApp.setName("JRadioButtonUserApp");
			ivjJRadioButtonUserApp.setText("Permission User App");
			ivjJRadioButtonUserApp.setBounds(10, 200, 189, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButtonUserApp;
}
/**
 * Return the JTextArea1 property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextArea1() {
	if (ivjJTextArea1 == null) {
		try {
			ivjJTextArea1 = new javax.swing.JTextArea();
			ivjJTextArea1.setName("JTextArea1");
			ivjJTextArea1.setLineWrap(true);
			ivjJTextArea1.setWrapStyleWord(true);
			ivjJTextArea1.setText("Permission will be named the same as the GZP file");
			ivjJTextArea1.setBackground(new Color(204, 204, 204));
			// The grey background and the matching disabled text color make this read as a label;
			// setEditable(false) keeps the user from changing it.
			ivjJTextArea1.setDisabledTextColor(new Color(204, 204, 204));
			ivjJTextArea1.setFont(new java.awt.Font("Arial", 1, 12));
			ivjJTextArea1.setBounds(11, 196, 208, 43);
			ivjJTextArea1.setMargin(new Insets(2, 2, 2, 2));
			ivjJTextArea1.setEnabled(true);
			ivjJTextArea1.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextArea1;
}
/**
 * Return the JTextField1 property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextField1() {
	if (ivjJTextField1 == null) {
		try {
			ivjJTextField1 = new javax.swing.JTextField();
			ivjJTextField1.setName("JTextField1");
			ivjJTextField1.setBorder(new javax.swing.border.TitledBorder("Permission Admin Username"));
			ivjJTextField1.setBounds(67, 21, 208, 44);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextField1;
}
/**
 * Gets the logon property (boolean) value.
 *
 * @return The logon property value.
 */
public boolean getLogon() {
	return fieldLogon;
}
/**
 * Return the Page property value.
 * @return javax.swing.JPanel
 */
private JPanel getPage() {
	if (ivjPage == null) {
		try {
			ivjPage = new javax.swing.JPanel();
			ivjPage.setName("Page");
			ivjPage.setLayout(getPageGridLayout());
			// Adding the three panels in this order sets their left-to-right order in the one-row
			// grid.
			getPage().add(getJPanel1(), getJPanel1().getName());
			getPage().add(getJPanel2(), getJPanel2().getName());
			getPage().add(getJPanel3(), getJPanel3().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage;
}
/**
 * Return the PageGridLayout property value.
 * @return java.awt.GridLayout
 */
private GridLayout getPageGridLayout() {
	java.awt.GridLayout ivjPageGridLayout = null;
	try {
		ivjPageGridLayout = new java.awt.GridLayout();
		ivjPageGridLayout.setVgap(10);
		ivjPageGridLayout.setHgap(10);
		ivjPageGridLayout.setColumns(3);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPageGridLayout;
}
/**
 * Gets the repermissionInfo property (String[]) value.
 *
 * @return The repermissionInfo property value.
 * @see #setRepermissionInfo
 */
public String[] getRepermissionInfo() {
	return fieldRepermissionInfo;
}
/**
 * Gets the repermissionObjects property (boolean) value.
 *
 * @return The repermissionObjects property value.
 * @see #setRepermissionObjects
 */
public boolean getRepermissionObjects() {
	return fieldRepermissionObjects;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
		}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// The Export and Cancel listeners are registered on the shared handler; the order of
	// registration does not change the order of steps inside actionPerformed.
	this.getJButton2().addActionListener(ivjEventHandler);
	this.getJButton1().addActionListener(ivjEventHandler);
	getJRadioButtonPerm().addItemListener(ivjEventHandler);
	this.getJMenuItem1().addActionListener(ivjEventHandler);
	this.getJButton31().addActionListener(ivjEventHandler);
	this.getJButton3().addActionListener(ivjEventHandler);
	// Syncs the combo box enabled state with the default radio selection, since no item event has
	// fired yet.
	this.connPtoP3SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		// All later queries, lookups and saves go through this handle; if this throws, the rest of
		// the try block is skipped.
		_guru = GuruAccess.instance("127.0.0.1", "50010");
		setName("GuruRepermissionPanel");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Permission and Export ");
		setModal(true);
		setJMenuBar(getGuruRepermissionPanelJMenuBar());
		setSize(729, 323);
		setResizable(false);
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Grouping happens outside the try, so the buttons are grouped even if the setup above failed;
	// each group makes its members mutually exclusive, and exportData's else branches depend on
	// that.
	getButtonGroup1().add(getJRadioButtonAll());
	getButtonGroup1().add(getJRadioButtonSelected());
	getButtonGroup1().add(getJRadioButtonUserApp());

	getButtonGroup2().add(getJRadioButtonPerm());
	getButtonGroup2().add(getJRadioButtonCreate());

	getButtonGroup3().add(getJRadioButtonSave());
	getButtonGroup3().add(getJRadioButtonSaveAs());

}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	try {
		GuruRepermissionPanel aGuruRepermissionPanel;
		aGuruRepermissionPanel = new GuruRepermissionPanel();
		aGuruRepermissionPanel.setModal(true);
		// Closing the window when run on its own ends the JVM.
		aGuruRepermissionPanel.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aGuruRepermissionPanel.show();
		java.awt.Insets insets = aGuruRepermissionPanel.getInsets();
		aGuruRepermissionPanel.setSize(aGuruRepermissionPanel.getWidth() + insets.left + insets.right, aGuruRepermissionPanel.getHeight() + insets.top + insets.bottom);
		aGuruRepermissionPanel.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
	/**
	 * Writes the admin username and a derived password into a checksummed CFF payload and saves it
	 * as the PermAdmin preferences object that the Export button looks for.
	 */
	public void savePermissionPref(String user, String pw) throws Exception {
		new KeyValMap(_guru.getPipeConnectionInfo());
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		KeyValMap attribs = null;
		StringBuffer tmpNewPassword = new StringBuffer();
		tmpNewPassword.append(pw);
		GuruDefaultUser test = new GuruDefaultUser();
		// The timestamp is the payload's first line and is also appended to the password before
		// the BF transform, so both come from the same value.
		String tstamp = test.createTimeStamp();
		// Derives the local key from the user and this timestamp, which createBFpassword then
		// uses.
		test.createLocalEncryptionKey(user, tstamp);
		String bfPassword = test.createBFpassword(tmpNewPassword.toString() + tstamp);

		try {
			dout = new CffWriter(tmp);
			try {
				dout.putLine(tstamp);
				dout.putItem("INFO");
				dout.putLine("help=config for import and Export");
				dout.putLine("name=" + user);
				dout.putLine("password=" + bfPassword);
				dout.newLine();
				// The checksum is written after all content lines and before close, so it covers
				// the full payload.
				dout.writeTheChecksum();
				dout.close();
			} catch (Exception e) {
				System.out.println("save error>" + e);
			}
		} catch (Exception e) {
			System.out.println("save error>" + e);
		}

		byte[] fileData = tmp.toByteArray();

		// Name and Type here must match the query in actionPerformed for the export check to find
		// this object.
		attribs =
			new KeyValMap(
				new String[] {
					"ri.sys.ObjClass=RiPreferences",
					"ri.sys.ObjFormat=cff",
					"ri.sys.Type=PermAdmin",
					"ri.sys.Title=Perm Admin Config",
					"ri.sys.Name=GEU43Y2A" });
		try {
			_guru.objSave(attribs, fileData);
		} catch (Exception e) {
			// Save failures are printed, not thrown, so verifyPassword still treats the user as
			// verified.
			e.printStackTrace();
		}

	}
/**
 * Sets the repermissionInfo property (String[]) value.
 * @param repermissionInfo The new value for the property.
 * @see #getRepermissionInfo
 */
public void setRepermissionInfo(String[] repermissionInfo) {
	fieldRepermissionInfo = repermissionInfo;
}
/**
 * Sets the repermissionObjects property (boolean) value.
 * @param repermissionObjects The new value for the property.
 * @see #getRepermissionObjects
 */
public void setRepermissionObjects(boolean repermissionObjects) {
	// Component.firePropertyChange sends nothing when old and new values are equal, so a second
	// export on the same dialog raises no event.
	boolean oldValue = fieldRepermissionObjects;
	fieldRepermissionObjects = repermissionObjects;
	firePropertyChange("repermissionObjects", new Boolean(oldValue), new Boolean(repermissionObjects));
}
/**
 * Checks that the credentials belong to a PermAdmin user, setting passwordVerified and storing the
 * credentials on success; failures show an error dialog and return.
 */
public void verifyPassword(String userName, char[] password) {
	passwordVerified = false;
	StringBuffer tmpPassword = new StringBuffer();
	tmpPassword.append(password);

	String passwordUPW = GuruDefaultUser.generateSH1password(tmpPassword.toString());
	StringBuffer tmpPassword2 = new StringBuffer();
	tmpPassword2.append(userName);
	// StringBuffer.append(char[]) adds the characters, giving username followed by password as the
	// text for the second hash.
	tmpPassword2.append(password);
	MessageDigest md2 = null;

	try {
		// The "SHA" algorithm is SHA-1, whose 20-byte digest matches the arrays sized below.
		md2 = MessageDigest.getInstance("SHA");
	} catch (Exception e) {
	}

	byte[] hash2 = new byte[20];

	// digest resets the MessageDigest, which lets md2 be reused for the second hash below;
	// getBytes uses the platform default charset.
	hash2 = md2.digest(tmpPassword2.toString().getBytes());

	// Only element 0 of the result, the cid, is used.
	String[] tmpRtn = GuruDefaultUser.permUserCid(userName, passwordUPW);

	String cid = tmpRtn[0];

	// Example: a null cid or one such as "abc" with 3 characters shows the error and leaves
	// passwordVerified false.
	if (cid == null || cid.length() < 8) {
		pwPane.setOptionType(JOptionPane.DEFAULT_OPTION);
		JOptionPane.showMessageDialog(null, "No User/Password Exists", "ERROR", JOptionPane.ERROR_MESSAGE);
		return;
	}

	String hashPassword = null;
	String[] tmpdata = new String[2];

	try {
		// Element 0 of the result is the user name for the query, and element 1 is hashed again to
		// form the stored password value.
		tmpdata = GuruDefaultUser.readPasswordBody(cid, hash2);
		byte[] hash3 = new byte[20];
		hash3 = md2.digest(tmpdata[1].toString().getBytes());
		// The query compares the hex form of this SHA-1 digest, 40 characters, with
		// ri.sys.password.
		hashPassword = RiHexString.hexIt(hash3);

		Query query =
			new Query(
				"ri.sys.ObjClass=RiUser,ri.sys.Name="
					+ tmpdata[0]
					+ ",ri.sys.password="
					+ hashPassword,
				0);
		List keylist = new QuickList("ri.sys.Type");
		KvqList list = _guru.keyValuesQuery(query, keylist);
		KeyValMap passwordMap = (KeyValMap) list.getMap(0);
		// A matching user whose type is anything other than PermAdmin is rejected, and
		// passwordVerified stays false.
		if ((passwordMap.getValFor("ri.sys.Type")).compareTo("PermAdmin") != 0) {
			JOptionPane.showMessageDialog(null, "User is not a Permission Admin User", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
	} catch (GuruException e) {
		pwPane.setOptionType(JOptionPane.DEFAULT_OPTION);
		JOptionPane.showMessageDialog(null, "No User/Password Exists", "ERROR", JOptionPane.ERROR_MESSAGE);
		return;

	}
	passwordVerified = true;
	try {
		// The plain password text is passed on, and savePermissionPref derives the stored form
		// from it.
		savePermissionPref(userName, tmpPassword.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
