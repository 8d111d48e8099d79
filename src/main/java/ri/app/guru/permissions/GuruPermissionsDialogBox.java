package ri.app.guru.permissions;

import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionListener;

import ri.core.cff.CffReader;
import ri.core.container.KeyValMap;
import ri.core.container.MergeSort;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.KvqList;
import ri.core.guru.Query;

/**
 * Represents the GUI for a guru permissions editor.
 * <p> Allows user to select the desired permission
 */

public class GuruPermissionsDialogBox extends JDialog implements ActionListener,
		WindowListener, ListSelectionListener {

	/**
	 * Row i of the permission list maps to entry i here, which is the ri.sys.RevisionOf value used
	 * to fetch that permission again. It is rebuilt on each createPermissionList call.
	 */
	private List permissionCidList = new ArrayList();
	private static final  String KEY_NAME = "ri.sys.Name";
			
	protected static final String KEY_CID = "ri.sys.Cid";
			
		protected static final String KEY_RIADDRESS = "ri.sys.RiAddress";
	
	/**
	 * Prefix for a name match in query strings, e.g. KEY_NAME_EQ + "Admin" gives
	 * "ri.sys.Name=Admin".
	 */
	protected static final String KEY_NAME_EQ = KEY_NAME + "=";
    // GUI Component members
	private JButton ivjCancelButton = null;

	private JPanel ivjJDialogContentPane = null;

	private JScrollPane ivjJScrollPane1 = null;

	private JTextArea ivjPermissionDescriptionTextField = null;

	private JList ivjPermissionList = null;

	private JButton ivjSaveButton = null;

	/**
	 * Empty until a permission has been selected.
	 */
	private String fieldRidOfPermission = new String();

	/**
	 * Only Save sets this to true. Cancel or closing the window leaves it false.
	 */
	private boolean fieldSaveButtonPressed = false;

	//Begin Constructors

	/**
	 * Constructs a new GuruPermissionsDialogBox.
	 */
	public GuruPermissionsDialogBox() {
		super();
		initialize();
	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in an "owner" Dialog.
	 * 
	 * @param owner
	 *            Dialog
	 */
	public GuruPermissionsDialogBox(java.awt.Dialog owner) {
		super(owner);

	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in a "owner" Dialog and
	 * "title" String.
	 * 
	 * @param owner
	 *            Dialog
	 * @param title
	 *            String
	 */
	public GuruPermissionsDialogBox(java.awt.Dialog owner, java.lang.String title) {
		super(owner, title);
	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in a "owner" Dialog,
	 * "title" String, and "modality" boolean.
	 * 
	 * @param owner
	 *            Dialog
	 * @param title
	 *            String
	 * @param modal
	 *            boolean
	 */
	public GuruPermissionsDialogBox(java.awt.Dialog owner, java.lang.String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in a "owner" Dialog and
	 * "modality" boolean.
	 * 
	 * @param owner
	 *            Dialog
	 * @param modal
	 *            boolean
	 */
	public GuruPermissionsDialogBox(java.awt.Dialog owner, boolean modal) {
		super(owner, modal);
	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in a "owner" Frame.
	 * 
	 * @param owner
	 *            Frame
	 */
	public GuruPermissionsDialogBox(java.awt.Frame owner) {
		super(owner);
	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in a "owner" Frame and
	 * "title" String.
	 * 
	 * @param owner
	 *            Frame
	 * @param title
	 *            String
	 */
	public GuruPermissionsDialogBox(java.awt.Frame owner, java.lang.String title) {
		super(owner, title);
	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in a "owner" Frame,
	 * titleString and modality boolean values.
	 * 
	 * @param owner
	 *            Frame
	 * @param title
	 *            String
	 * @param modal
	 *            boolean
	 */
	public GuruPermissionsDialogBox(java.awt.Frame owner, java.lang.String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * Constructs a new GuruPermissionsDialogBox passing in a "owner" Frame and
	 * modality boolean values.
	 * 
	 * @param owner
	 *            Frame
	 * @param modal
	 *            boolean
	 */
	public GuruPermissionsDialogBox(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
	}

	/**
	 * Handles events for the GuruPermissionsDialogBox.
	 * 
	 * @param event
	 *            ActionEvent The ActionEvent received.
	 * @see ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		// Save disposes the dialog and then raises the flag. Cancel only disposes.
		if (event.getSource() == getSaveButton())
			connEtoM3(event);
		if (event.getSource() == getCancelButton())
			connEtoM4(event);
		if (event.getSource() == getSaveButton())
			connEtoM5(event);
	}

	/**
	 * connEtoM1: method to create the permission list
	 * 
	 * @param arg1
	 *            java.awt.event.WindowEvent
	 */
	private void connEtoM1(java.awt.event.WindowEvent arg1) {
		try {
			{
				createPermissionList();
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM2: select the permission
	 * 
	 * @param arg1
	 *            javax.swing.event.ListSelectionEvent
	 */
	private void connEtoM2(javax.swing.event.ListSelectionEvent arg1) {
		try {
				// getSelectedIndex() is -1 when nothing is selected.
				readPermissionInfo(getPermissionList().getSelectedIndex());
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM3: save button selected
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM3(java.awt.event.ActionEvent arg1) {
		try {
			{
				this.dispose();
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM4: cancel button selected
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM4(java.awt.event.ActionEvent arg1) {
		try {
			{
				this.dispose();
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM5: save button selected
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM5(java.awt.event.ActionEvent arg1) {
		try {
			{
				setSaveButtonPressed(true);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * method to create the permission list in the GUI
	 * 
	 */

	public void createPermissionList() {
		// Asks for every RiPermission object and returns only the revision-of, name and cid keys.
		Query query = new Query("ri.sys.ObjClass=RiPermission", 0);
		List keylist = new QuickList("ri.sys.RevisionOf,ri.sys.Name,ri.sys.Cid");

		try {
			KvqList list = GuruAccess.instance().keyValuesQuery(query, keylist)
					.getLastRevisionOfList();
			permissionCidList = new ArrayList();
			int len = list.size();
			// Sized from the query result before duplicates collapse, so when pairs collapse the
			// trailing slots stay null.
			Object[] permissionNamesArray = new Object[len];
			HashMap cidHashMap = new HashMap();
			HashMap nameHashMap = new HashMap();
			for (int i = 0; i < len; i++) {
				KeyValMap revOfMap = list.getMap(i);
				String tmpCid = revOfMap.getValFor("ri.sys.RevisionOf");
				String tmpName = revOfMap.getValFor("ri.sys.Name");
				// Keys join name and cid with no separator. A name that appears under two cids
				// stays as two rows, while a repeated name+cid pair collapses into one. Example:
				// "Admin" with cid "42" gives key "Admin42".
				cidHashMap.put(tmpName + tmpCid, tmpCid);
				nameHashMap.put(tmpName + tmpCid, tmpName);
			}
			len = nameHashMap.keySet().size();
			Object[] tmpNameList = nameHashMap.keySet().toArray();
			// Rows follow MergeSort's order of the joined keys, so equal names are ordered by
			// their cid. When one name is a prefix of another, cid characters also take part in
			// the comparison.
			MergeSort.sort(tmpNameList);
			for (int i = 0; i < len; i++) {
				permissionNamesArray[i] = nameHashMap.get(tmpNameList[i]);
				// Names and cids are written at the same index, which keeps list rows and
				// permissionCidList aligned.
				permissionCidList.add(i, cidHashMap.get(tmpNameList[i]));
			}
			getPermissionList().setListData(permissionNamesArray);
		} catch (Exception e) {
			// On any failure the list shows a single empty row.
			Object[] permissionNamesArray = new Object[1];
			getPermissionList().setListData(permissionNamesArray);
		}
	}

	/**
	 * Return the CancelButton property value.
	 * 
	 * @return JButton The button value read.
	 */
	private JButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new JButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText("Cancel");
				ivjCancelButton.setBounds(217, 271, 95, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return JPanel The panel value read.
	 */
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(null);
				getJDialogContentPane().add(getPermissionDescriptionTextField(),
						getPermissionDescriptionTextField().getName());
				getJDialogContentPane().add(getSaveButton(), getSaveButton().getName());
				getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
				getJDialogContentPane().add(getJScrollPane1(), getJScrollPane1().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the JScrollPane1 property value.
	 * 
	 * @return JScrollPane The scroll value read.
	 */
	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setBounds(33, 117, 307, 130);
				// The field is assigned before this nested getter call, so it returns this scroll
				// pane instead of recursing.
				getJScrollPane1().setViewportView(getPermissionList());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Return the PermissionDescriptionTextField property value.
	 * 
	 * @return JTextArea The text area value read.
	 */
	private JTextArea getPermissionDescriptionTextField() {
		if (ivjPermissionDescriptionTextField == null) {
			try {
				ivjPermissionDescriptionTextField = new JTextArea();
				ivjPermissionDescriptionTextField.setName("PermissionDescriptionTextField");
				ivjPermissionDescriptionTextField.setLineWrap(true);
				ivjPermissionDescriptionTextField.setBorder(new javax.swing.border.TitledBorder(
						"Permission's Description"));
				ivjPermissionDescriptionTextField.setWrapStyleWord(true);
				ivjPermissionDescriptionTextField.setBounds(33, 14, 307, 89);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPermissionDescriptionTextField;
	}

	/**
	 * Return the PermissionList property value.
	 * 
	 * @return JList The selected list value read.
	 */
	private JList getPermissionList() {
		if (ivjPermissionList == null) {
			try {
				ivjPermissionList = new JList();
				ivjPermissionList.setName("PermissionList");
				ivjPermissionList
						.setBorder(new javax.swing.border.TitledBorder("Permissions"));
				ivjPermissionList.setBounds(0, 0, 307, 127);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPermissionList;
	}

	/**
	 * Returns the RID of the chosen permission.
	 * 
	 * @return String The permission's RID value read.
	 */
	public String getRidOfPermission() {
		return fieldRidOfPermission;
	}

	/**
	 * Return the SaveButton property value.
	 * 
	 * @return JButton
	 */
	private JButton getSaveButton() {
		if (ivjSaveButton == null) {
			try {
				ivjSaveButton = new JButton();
				ivjSaveButton.setName("SaveButton");
				ivjSaveButton.setText("Save");
				ivjSaveButton.setBounds(61, 271, 95, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveButton;
	}

	/**
	 * @return boolean <code>true</code> if save button has been pressed
	 */
	public boolean getSaveButtonPressed() {
		return fieldSaveButtonPressed;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * 
	 * @param exception
	 *            java.lang.Throwable The exception that is being handled by this method.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception if a listener cannot be registered.
	 */
	private void initConnections() throws java.lang.Exception {
		addWindowListener(this);
		getPermissionList().addListSelectionListener(this);
		getSaveButton().addActionListener(this);
		getCancelButton().addActionListener(this);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("GuruPermissionsDialogBox");
			// Closing from the title bar disposes the dialog without touching the save flag.
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setSize(373, 348);
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * 
	 * @param args
	 *            String[] An array of startup arguments.
	 */
	public static void main(java.lang.String[] args) {
		try {
			GuruPermissionsDialogBox aGuruPermissionsDialogBox;
			aGuruPermissionsDialogBox = new GuruPermissionsDialogBox();
			aGuruPermissionsDialogBox.setModal(true);
			aGuruPermissionsDialogBox.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aGuruPermissionsDialogBox.show();
			java.awt.Insets insets = aGuruPermissionsDialogBox.getInsets();
			aGuruPermissionsDialogBox.setSize(aGuruPermissionsDialogBox.getWidth() + insets.left
					+ insets.right, aGuruPermissionsDialogBox.getHeight() + insets.top
					+ insets.bottom);
			aGuruPermissionsDialogBox.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Reads the permission at the given list index and shows its "help" text
	 * in the description field.
	 * 
	 * @param index
	 *            int The index of the permission in the list.
	 */
	public void readPermissionInfo(int index) {
		// Throws before the try when the index is out of range, such as -1 once the selection is
		// cleared. connEtoM2 then swallows the exception and the description keeps its old text.
		Query query = new Query("ri.sys.RevisionOf=" + permissionCidList.get(index), 0);

		// Set before the retrieve, so the RID changes even if reading the object fails.
		setRidOfPermission( permissionCidList.get(index).toString());
		CffReader din = null;
		try {
			String cs = null;
			// Lines from every item go into this one array, and at most 100 slots are kept.
			String instring[] = new String[100];
			byte[] ba = GuruAccess.instance().localObjectRetrieve(query);
            din = new CffReader(new ByteArrayInputStream(ba   ));
			int j = 0;
			// Reads item by item until the item named CHECKSUM has been read.
			do {
				cs = din.getNextItem();
				boolean done = false;
				do {
					try {
						// Any exception ends the current item, including one from writing past
						// slot 99. j has already advanced by then, so each item leaves a null slot
						// after its lines.
						instring[j++] = din.getNextLine()[0];
					} catch (Exception e) {
						done = true;
					}
				} while (!done);
			} while (cs.compareTo("CHECKSUM") != 0);

			KeyValMap kv = new KeyValMap(instring);
			// Shows the value stored under the "help" key.
			getPermissionDescriptionTextField().setText(kv.getValFor("help"));
		} catch (Exception e) {
			// Failures are only printed, and the description field keeps its previous text.
			System.out.println("readGroup(" + query + "): " + e);
		}
	}

	/**
	 * @param ridOfPermission java.lang.String The new value for the property.
	 * @see #getRidOfPermission
	 */
	public void setRidOfPermission(String ridOfPermission) {
		String oldValue = fieldRidOfPermission;
		fieldRidOfPermission = ridOfPermission;
		firePropertyChange("ridOfPermission", oldValue, ridOfPermission);
	}

	/**
	 * @param saveButtonPressed boolean The new value for the property.
	 * @see #getSaveButtonPressed
	 */
	public void setSaveButtonPressed(boolean saveButtonPressed) {
		// The old value is always reported as false, so an event fires only when the flag is set
		// to true.
		boolean oldValue = false;
		fieldSaveButtonPressed = saveButtonPressed;
		firePropertyChange("saveButtonPressed", new Boolean(oldValue), new Boolean(
				saveButtonPressed));
	}

	/**
	 * Handles events for the GuruPermissionsDialogBox.
	 * 
	 * @param event
	 *            ListSelectionEvent The ListSelectionEvent received.
	 * @see ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent event) {
		// Runs on every selection change, including events fired while a selection is still
		// adjusting.
		if (event.getSource() == getPermissionList())
			connEtoM2(event);

	}

	public void windowActivated(java.awt.event.WindowEvent event) {
	}

	public void windowClosed(java.awt.event.WindowEvent event) {
	}

	public void windowClosing(java.awt.event.WindowEvent event) {
	}

	public void windowDeactivated(java.awt.event.WindowEvent event) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent event) {
	}

	public void windowIconified(java.awt.event.WindowEvent event) {
	}

	/**
	 * Fills the permission list when the dialog is opened.
	 */
	public void windowOpened(java.awt.event.WindowEvent event) {
		// Fires when the dialog is first shown, so the permission query runs then rather than at
		// construction.
		if (event.getSource() == this)
			connEtoM1(event);
	}
}
