package ri.app.mbguru;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

import ri.app.mbguru.beans.GuruAttribAndObjectPanel;
import ri.app.mbguru.beans.GuruPrefSavePanel;
import ri.app.mbguru.util.GuruKeysData;
import ri.core.guru.GuruException;
import ri.core.pipe.mbdebug.GuruDebuger;
import ri.core.util.ClipboardUtil;

public class GuruAttributeEditor extends JDialog 
  implements ActionListener,MouseListener,WindowListener,
              PropertyChangeListener,ListSelectionListener,
              TreeExpansionListener {
	private JPanel ivjJDialogContentPane = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JSplitPane ivjJSplitPane1 = null;
	/**
	 * The fieldGuruObjectEditorListenerEventMulticaster variable is used to maintain a list of GuruObjectEditorListener
	 *   elements.
	 */
	protected transient ri.app.mbguru.GuruObjectEditorListener fieldGuruObjectEditorListenerEventMulticaster = null;
	/**
	 * Shared busy indicator; it is not created here but received from the panel through connPtoP4
	 * or from setGuruCursorFlag1This, and actionPerformed toggles it around every menu or button
	 * action.
	 */
	private GuruCursorFlag ivjGuruCursorFlag1 = null;
	private javax.swing.JMenuBar ivjGuruObjectEditorJMenuBar = null;
	private javax.swing.JMenu ivjJMenu1 = null;
	private javax.swing.JMenuItem ivjJMenuItem1 = null;
	private javax.swing.JMenu ivjJMenu2 = null;
	/**
	 * Holds the key-tree model, the permission list data, the permission RID and the mod value;
	 * its property events (newKey, savedViewKeys, permissionListData, ridOfPermission, guruMod)
	 * drive the tree, the permission list and the panel through propertyChange.
	 */
	private ri.app.mbguru.GuruObjectEditorHandler ivjGuruObjectEditorHandler1 = null;
	private javax.swing.JMenuItem ivjJMenuItem2 = null;
	private javax.swing.JMenuItem ivjJMenuItem3 = null;
	private ri.app.mbguru.GuruPopupMenu ivjGuruPopupMenu1 = null;
	private javax.swing.JMenuItem ivjJMenuItem4 = null;
	private ri.app.mbguru.GuruPopupMenu ivjGuruPopupMenu2 = null;
	private javax.swing.JMenuItem ivjJMenuItem5 = null;
	private javax.swing.JMenuItem ivjJMenuItem6 = null;
	private javax.swing.JTree ivjJTree1 = null;
	/**
	 * Last expansion event seen from JTree1; setTreeExpansionEvent1 compares by identity, so only
	 * an event object different from the stored one triggers a leaf load.
	 */
	private javax.swing.event.TreeExpansionEvent ivjTreeExpansionEvent1 = null;
	/**
	 * Optional key source attached from outside through setGuruKeysData1This; while it is null the
	 * connPtoP1, connPtoP2 and connPtoP3 copies are skipped.
	 */
	private ri.app.mbguru.util.GuruKeysData ivjGuruKeysData1 = null;
	private GuruAttribAndObjectPanel ivjGuruAttribAndObjectPanel1 = null;
	/**
	 * Re-entrancy guard for the two-way cursor-flag link connPtoP4: while one direction is
	 * copying, the reverse method returns at once, which stops the copy from echoing back through
	 * setGuruCursorFlag1.
	 */
	private boolean ivjConnPtoP4Aligning = false;
	private javax.swing.JMenu ivjJMenu3 = null;
	private javax.swing.JMenuItem ivjJMenuItem8 = null;
	/**
	 * Separate configuration window that is given the same handler through connPtoP5 and is shown
	 * from Config > Config Keys Tree.
	 */
	private ri.app.mbguru.panels.GuruEditorConfig ivjGuruEditorConfig1 = null;
	private javax.swing.JButton ivjJButton1 = null;
	private javax.swing.JButton ivjJButton11 = null;
	/**
	 * Modal name prompt opened by Save As; its OK button copies the typed name into the panel,
	 * while its Cancel button only disposes it.
	 */
	private JDialog ivjJDialog1 = null;
	private javax.swing.JPanel ivjJDialogContentPane1 = null;
	private javax.swing.JTextField ivjJTextField1 = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JScrollPane ivjJScrollPane11 = null;
	private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
	/**
	 * The description area and the permission list make up the RiPermissions tab; selecting a list
	 * row fills the area through connEtoM7 and connEtoM23.
	 */
	private javax.swing.JTextArea ivjPermissionDescriptionTextField = null;
	private javax.swing.JList ivjPermissionList = null;
	/**
	 * Backing field of the ridFromObject property.
	 */
	private String fieldRidFromObject = new String();
	/**
	 * Guards for the two-way links connPtoP9 (permission RID between handler and panel),
	 * connPtoP10 (guruMod between panel and handler) and connPtoP11 (JLabel2 text and panel
	 * saveStatus); each is true only while its copy runs.
	 */
	private boolean ivjConnPtoP9Aligning = false;
	private boolean ivjConnPtoP10Aligning = false;
	private ClipboardUtil ivjClipboardUtil1 = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private boolean ivjConnPtoP11Aligning = false;

/**
 * Only this constructor calls initialize, which builds the menu bar and content pane and registers
 * the listeners.
 */
public GuruAttributeEditor() {
	super();
	initialize();
}
public GuruAttributeEditor(Dialog owner) {
	super(owner);
}
public GuruAttributeEditor(Dialog owner, String title) {
	super(owner, title);
}
public GuruAttributeEditor(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
public GuruAttributeEditor(Dialog owner, boolean modal) {
	super(owner, modal);
}
public GuruAttributeEditor(Frame owner) {
	super(owner);
}
public GuruAttributeEditor(Frame owner, String title) {
	super(owner, title);
}
public GuruAttributeEditor(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
public GuruAttributeEditor(Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Dispatches menu item and button actions by comparing the source with each lazily built control,
 * setting the busy flag first and clearing it after the handlers run. The tests are separate ifs
 * rather than else-ifs, so one source can run several steps in written order. Save As positions
 * the name prompt and then shows it, Config positions GuruEditorConfig and then shows it, and OK
 * copies the name, disposes the prompt and then sets saveToGuru false.
 */
public void actionPerformed(ActionEvent e) {
	getGuruCursorFlag1().setBusyFlagEnable(true);
	if (e.getSource() == getJMenuItem4()) 
		connEtoM9(e);
	if (e.getSource() == getJMenuItem2()) 
		connEtoM11(e);
	if (e.getSource() == getJMenuItem1()) 
		connEtoM6(e);
	if (e.getSource() == getJMenuItem8()) 
		connEtoM2(e);
	if (e.getSource() == getJMenuItem8()) 
		connEtoM8(e);
	if (e.getSource() == getJMenuItem3()) 
		connEtoM15(e);
	// JDialog1 is modal, so connEtoM17 blocks inside this call until OK or Cancel disposes it;
	// those button actions re-enter actionPerformed and set and clear the busy flag before this
	// outer call reaches its own clear.
	if (e.getSource() == getJMenuItem3()) 
		connEtoM17(e);
	if (e.getSource() == getJButton11()) 
		connEtoM19(e);
	// The typed name is pushed by connEtoM20 before connEtoM21 changes saveToGuru, so the panel
	// already holds the new name when that property changes.
	if (e.getSource() == getJButton1()) 
		connEtoM20(e);
	if (e.getSource() == getJButton1()) 
		connEtoM22(e);
	if (e.getSource() == getJButton1()) 
		connEtoM21(e);
	if (e.getSource() == getJMenuItem6()) 
		connEtoM12(e);
	if (e.getSource() == getJMenuItem5()) 
		connEtoM14(e);
	// Reached after all handlers, including ones whose exceptions were swallowed, because every
	// connEto method catches its own Throwable and none throws out.
	getGuruCursorFlag1().setBusyFlagClear(true);
}
/**
 * Adds a guruObjectEditorListener to this editor
 */
public void addGuruObjectEditorListener(ri.app.mbguru.GuruObjectEditorListener newListener) {
	// The multicaster's add returns the new listener object, so the field must be reassigned; the
	// fire methods below then call whatever object it holds.
	fieldGuruObjectEditorListenerEventMulticaster = GuruObjectEditorListenerEventMulticaster.add(fieldGuruObjectEditorListenerEventMulticaster, newListener);
	return;
}
/**
 * connEtoC1:  (GuruAttribAndObjectPanel1.guruDisplayInfo --> this.firePropertyChange)
 */
private void connEtoC1(PropertyChangeEvent arg1) {
	try {
		// Re-publishes the panel's guruDisplayInfo change under a prefixed name with the same old
		// and new values, so listeners on this dialog can follow the inner panel without reaching
		// it.
		this.firePropertyChange("guruAttribAndObjectPanel1GuruDisplayInfo", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (GuruAttribAndObjectPanel1.displayType --> this.firePropertyChange)
 */
private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
	try {
		// Same relay for the panel's displayType, published as
		// guruAttribAndObjectPanel1DisplayType.
		this.firePropertyChange("guruAttribAndObjectPanel1DisplayType", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (GuruAttribAndObjectPanel1.displayType --> this.firePropertyChange)
 */
private void connEtoC3(java.beans.PropertyChangeEvent arg1) {
	try {
		this.firePropertyChange("guruAttribAndObjectPanel1DisplayType", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (GuruAttribAndObjectPanel1.guruDisplayInfo --> this.firePropertyChange)
 */
private void connEtoC4(PropertyChangeEvent arg1) {
	try {
		this.firePropertyChange("guruAttribAndObjectPanel1GuruDisplayInfo", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (GuruEditorConfig1.guruPrefSavePanel1AppName --> this.firePropertyChange)
 */
private void connEtoC5(PropertyChangeEvent arg1) {
	try {
		// Relays the configuration window's app-name change under this dialog's own property name.
		this.firePropertyChange("guruEditorConfig1GuruPrefSavePanel1AppName", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC6:  (GuruAttribAndObjectPanel1.debugMsg --> this.firePropertyChange)
 */
private void connEtoC6(java.beans.PropertyChangeEvent arg1) {
	try {
		// Relays the panel's debugMsg change so outside listeners see a new debugger object as
		// soon as the panel reports it.
		this.firePropertyChange("guruAttribAndObjectPanel1DebugMsg", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC7:  (GuruAttribAndObjectPanel1.saveToGuru --> this.firePropertyChange)
 */
private void connEtoC7(java.beans.PropertyChangeEvent arg1) {
	try {
		// Relays the panel's saveToGuru change; File > Save and the prompt's OK button both change
		// that flag and can therefore surface here.
		this.firePropertyChange("guruAttribAndObjectPanel1SaveToGuru", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (GuruObjectEditorHandler1.savedViewKeys --> JTree1.setModel(Ljavax.swing.tree.TreeModel;)V)
 */
private void connEtoM1(java.beans.PropertyChangeEvent arg1) {
	try {
		// Replaces the whole tree model with the handler's current tree data whenever the handler
		// reports savedViewKeys; windowActivated does the same through connEtoM3.
		getJTree1().setModel(getGuruObjectEditorHandler1().getGuruTreeEditorData());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM10:  (JTree1.mouse.mouseClicked(java.awt.event.MouseEvent) --> GuruObjectEditorHandler1.addSelectedKeys(Ljava.awt.event.MouseEvent;[Ljavax.swing.tree.TreePath;)V)
 */
private void connEtoM10(java.awt.event.MouseEvent arg1) {
	try {
		// Passes the click and all currently selected tree paths; JTree returns null from
		// getSelectionPaths when nothing is selected, and that null goes to the handler unchanged.
		getGuruObjectEditorHandler1().addSelectedKeys(arg1, getJTree1().getSelectionPaths());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM11:  (JMenuItem2.action.actionPerformed(java.awt.event.ActionEvent) --> GuruObjectEditorHandler1.insertKeys([Ljavax.swing.tree.TreePath;)V)
 */
private void connEtoM11(java.awt.event.ActionEvent arg1) {
	try {
		// Insert > Key(s) and the tree popup's Add Key(s), through connEtoM9, both reach this same
		// handler call with the current tree selection, which may be null.
		getGuruObjectEditorHandler1().insertKeys(getJTree1().getSelectionPaths());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM12:  (JMenuItem6.action.actionPerformed(java.awt.event.ActionEvent) --> ClipboardUtil.getClipboardAsString)
 */
private java.lang.String connEtoM12(java.awt.event.ActionEvent arg1) {
	String ivjLocalURect = null;
	try {
		// Reads the clipboard text and then runs connEtoM13; if the read throws, connEtoM13 is
		// skipped and null is returned.
		ivjLocalURect = ClipboardUtil.getClipboardAsString(getClipboardUtil1());
		connEtoM13(ivjLocalURect);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjLocalURect;
}
/**
 * connEtoM13:  (clipboard text --> GuruAttribAndObjectPanel1.editCommand(I)V)
 */
private void connEtoM13(java.lang.String arg1) {
	try {
		// Calls the panel's editCommand with the constant 3 for the Paste item of the panel's
		// popup.
		getGuruAttribAndObjectPanel1().editCommand(3);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM14:  (JMenuItem5.action.actionPerformed(java.awt.event.ActionEvent) --> ClipboardUtil.putToClipboard(Ljava.lang.String;)V)
 */
private void connEtoM14(java.awt.event.ActionEvent arg1) {
	try {
		// Copy item of the panel's popup: the panel supplies its selected text, which
		// ClipboardUtil.putToClipboard receives as is.
		ClipboardUtil.putToClipboard(getGuruAttribAndObjectPanel1().copySelectedText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM15:  (JMenuItem3.action.actionPerformed(java.awt.event.ActionEvent) --> JDialog1.setLocationRelativeTo(Ljava.awt.Component;)V)
 */
private void connEtoM15(java.awt.event.ActionEvent arg1) {
	try {
		// Centres the name prompt over the attribute panel before connEtoM17 shows it; placing
		// must come first because show does not return on a modal dialog until it closes.
		getJDialog1().setLocationRelativeTo(getGuruAttribAndObjectPanel1());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM16:  (JTree1.treeExpansion.treeExpanded(javax.swing.event.TreeExpansionEvent) --> this.setTreeExpansionEvent1)
 */
private void connEtoM16(javax.swing.event.TreeExpansionEvent arg1) {
	try {
		// Stores the event through the setter so the identity check there decides whether the
		// handler loads leaves.
		setTreeExpansionEvent1(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM17:  (JMenuItem3.action.actionPerformed(java.awt.event.ActionEvent) --> JDialog1.show()V)
 */
private void connEtoM17(java.awt.event.ActionEvent arg1) {
	try {
		getJDialog1().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM18:  (TreeExpansionEvent1.path --> GuruObjectEditorHandler1.loadEditorLeafs(Ljavax.swing.tree.TreePath;)V)
 */
private void connEtoM18(javax.swing.event.TreeExpansionEvent arg1) {
	try {
		// Reads the stored event rather than the argument; it is null only before the first
		// expansion, in which case no leaves are loaded.
		if (getTreeExpansionEvent1() != null)
			getGuruObjectEditorHandler1().loadEditorLeafs(getTreeExpansionEvent1().getPath());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM19:  (JButton11.action.actionPerformed(java.awt.event.ActionEvent) --> JDialog1.dispose()V)
 */
private void connEtoM19(java.awt.event.ActionEvent arg1) {
	try {
		// Cancel closes the prompt without touching the panel's object name or saveToGuru flag;
		// the getter keeps the same JDialog1 instance, so a later Save As shows it again.
		getJDialog1().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2:  (JMenuItem8.action.actionPerformed(java.awt.event.ActionEvent) --> GuruEditorConfig1.setLocationRelativeTo(Ljava.awt.Component;)V)
 */
private void connEtoM2(java.awt.event.ActionEvent arg1) {
	try {
		// Centres the configuration window over this dialog; connEtoM8 then shows it, in that
		// order, from the same menu action.
		getGuruEditorConfig1().setLocationRelativeTo(GuruAttributeEditor.this);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM20:  (JButton1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttribAndObjectPanel1.setObjectName(Ljava.lang.String;)V)
 */
private void connEtoM20(java.awt.event.ActionEvent arg1) {
	try {
		// Copies whatever the text field holds, an empty field included, into the panel's
		// objectName; connPtoP8 copies the other way when the panel reports objectName.
		getGuruAttribAndObjectPanel1().setObjectName(getJTextField1().getText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM21:  (JButton1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttribAndObjectPanel1.setSaveToGuru(Z)V)
 */
private void connEtoM21(java.awt.event.ActionEvent arg1) {
	try {
		// OK sets saveToGuru false, while File > Save, through connEtoM6, sets it true.
		getGuruAttribAndObjectPanel1().setSaveToGuru(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM22:  (JButton1.action.actionPerformed(java.awt.event.ActionEvent) --> JDialog1.dispose()V)
 */
private void connEtoM22(java.awt.event.ActionEvent arg1) {
	try {
		getJDialog1().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM23:  (permission info text --> PermissionDescriptionTextField.setText(Ljava.lang.String;)V)
 */
private void connEtoM23(java.lang.String arg1) {
	try {
		// Shows the text read for the selected permission; if readPermissionInfo returned null,
		// setText clears the area.
		getPermissionDescriptionTextField().setText(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM24:  (GuruObjectEditorHandler1.permissionListData --> PermissionList.this.setListData([Ljava.lang.Object;)V)
 */
private void connEtoM24(java.beans.PropertyChangeEvent arg1) {
	try {
		// setListData installs a new list model, and JList clears its selection when the model
		// changes, so connEtoM26 selects a row again after each window activation.
		getPermissionList().setListData(getGuruObjectEditorHandler1().getPermissionListData());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM25:  (GuruObjectEditor.window.windowActivated(java.awt.event.WindowEvent) --> GuruObjectEditorHandler1.createPermissionList()V)
 */
private void connEtoM25(java.awt.event.WindowEvent arg1) {
	try {
		// Second activation step: rebuilds the handler's permission list; any permissionListData
		// event it fires reaches connEtoM24 through propertyChange before connEtoM26 runs.
		getGuruObjectEditorHandler1().createPermissionList();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM26:  (GuruObjectEditor.window.windowActivated(java.awt.event.WindowEvent) --> GuruObjectEditorHandler1.permissionListIndex)
 */
private int connEtoM26(java.awt.event.WindowEvent arg1) {
	int ivjLocalInt = 0;
	try {
		// Maps the panel's permission RID to a list position in the handler and selects it through
		// connEtoM27. JList ignores an index at or beyond its size, and a successful selection
		// fires valueChanged, which loads the description through connEtoM7.
		ivjLocalInt = getGuruObjectEditorHandler1().permissionListIndex(getGuruAttribAndObjectPanel1().getPermissionRID());
		connEtoM27(ivjLocalInt);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjLocalInt;
}
/**
 * connEtoM27:  (permission list index --> PermissionList.setSelectedIndex(I)V)
 */
private void connEtoM27(int arg1) {
	try {
		getPermissionList().setSelectedIndex(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM28:  (initialize() --> GuruAttribAndObjectPanel1.setReadEntireObject(Z)V)
 */
private void connEtoM28() {
	try {
		// Runs once at the end of initialize, after initConnections, switching the panel to read
		// the entire object.
		getGuruAttribAndObjectPanel1().setReadEntireObject(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM3:  (GuruObjectEditor.window.windowActivated(java.awt.event.WindowEvent) --> JTree1.setModel(Ljavax.swing.tree.TreeModel;)V)
 */
private void connEtoM3(java.awt.event.WindowEvent arg1) {
	try {
		// First activation step: reloads the tree model from the handler every time this dialog
		// gains focus, not only when savedViewKeys fires.
		getJTree1().setModel(getGuruObjectEditorHandler1().getGuruTreeEditorData());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM4:  (GuruObjectEditorHandler1.newKey --> GuruAttribAndObjectPanel1.insertAttribute(Ljava.lang.String;)V)
 */
private void connEtoM4(java.beans.PropertyChangeEvent arg1) {
	try {
		// Inserts the handler's newly created key into the panel as an attribute, turned into text
		// with String.valueOf.
		getGuruAttribAndObjectPanel1().insertAttribute(String.valueOf(getGuruObjectEditorHandler1().getNewKey()));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM5:  (JTree1.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
 */
private void connEtoM5(java.awt.event.MouseEvent arg1) {
	try {
		// Hands the tree's mouse-release event to GuruPopupMenu1, the popup that holds Add Key(s).
		getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM6:  (JMenuItem1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttribAndObjectPanel1.setSaveToGuru(Z)V)
 */
private void connEtoM6(java.awt.event.ActionEvent arg1) {
	try {
		// File > Save sets saveToGuru true; if the panel fires saveToGuru in response, connEtoC7
		// relays it outward.
		getGuruAttribAndObjectPanel1().setSaveToGuru(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM7:  (PermissionList.this.valueChanged(javax.swing.event.ListSelectionEvent) --> PermissionList.selectedIndex.readPermissionInfo(I)Ljava.lang.String;)
 */
private String connEtoM7(javax.swing.event.ListSelectionEvent arg1) {
	String ivjLocalS = null;
	try {
		// Reads descriptive text for the selected row and passes it to connEtoM23.
		// getSelectedIndex is -1 when the selection is cleared, and that value goes to the handler
		// unchanged.
		ivjLocalS = getGuruObjectEditorHandler1().readPermissionInfo(getPermissionList().getSelectedIndex());
		connEtoM23(ivjLocalS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjLocalS;
}
/**
 * connEtoM8:  (JMenuItem8.action.actionPerformed(java.awt.event.ActionEvent) --> GuruEditorConfig1.show()V)
 */
private void connEtoM8(java.awt.event.ActionEvent arg1) {
	try {
		getGuruEditorConfig1().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM9:  (JMenuItem4.action.actionPerformed(java.awt.event.ActionEvent) --> GuruObjectEditorHandler1.insertKeys([Ljavax.swing.tree.TreePath;)V)
 */
private void connEtoM9(java.awt.event.ActionEvent arg1) {
	try {
		// Popup Add Key(s) action; the same handler call as connEtoM11 for the Insert menu.
		getGuruObjectEditorHandler1().insertKeys(getJTree1().getSelectionPaths());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP10SetSource:  (GuruAttribAndObjectPanel1.guruMod <--> GuruObjectEditorHandler1.guruMod)
 */
private void connPtoP10SetSource() {
	/* Set the source from the target */
	try {
		// Copies the handler's guruMod into the panel. If the panel then fires guruMod,
		// propertyChange calls connPtoP10SetTarget, which sees this flag still true and returns,
		// so the value does not loop back to the handler.
		if (ivjConnPtoP10Aligning == false) {
			ivjConnPtoP10Aligning = true;
			getGuruAttribAndObjectPanel1().setGuruMod(getGuruObjectEditorHandler1().getGuruMod());
			ivjConnPtoP10Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// Clears the guard on failure too; otherwise one exception would leave the link blocked in
		// both directions from then on.
		ivjConnPtoP10Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP10SetTarget:  (GuruAttribAndObjectPanel1.guruMod <--> GuruObjectEditorHandler1.guruMod)
 */
private void connPtoP10SetTarget() {
	/* Set the target from the source */
	try {
		// Reverse direction, panel guruMod into the handler, under the same guard; the handler's
		// answering guruMod event is stopped the same way.
		if (ivjConnPtoP10Aligning == false) {
			ivjConnPtoP10Aligning = true;
			getGuruObjectEditorHandler1().setGuruMod(getGuruAttribAndObjectPanel1().getGuruMod());
			ivjConnPtoP10Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP10Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP11SetSource:  (JLabel2.text <--> GuruAttribAndObjectPanel1.saveStatus)
 */
private void connPtoP11SetSource() {
	/* Set the source from the target */
	try {
		// Copies the label text into the panel's saveStatus. It is reached when JLabel2 fires a
		// text change, often just after connPtoP11SetTarget set that text, in which case the guard
		// stops the echo.
		if (ivjConnPtoP11Aligning == false) {
			ivjConnPtoP11Aligning = true;
			getGuruAttribAndObjectPanel1().setSaveStatus(getJLabel2().getText());
			ivjConnPtoP11Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP11Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP11SetTarget:  (JLabel2.text <--> GuruAttribAndObjectPanel1.saveStatus)
 */
private void connPtoP11SetTarget() {
	/* Set the target from the source */
	try {
		// Shows the panel's saveStatus in the status label; JLabel fires a text change for a new
		// value, and this flag makes connPtoP11SetSource ignore that echo.
		if (ivjConnPtoP11Aligning == false) {
			ivjConnPtoP11Aligning = true;
			getJLabel2().setText(getGuruAttribAndObjectPanel1().getSaveStatus());
			ivjConnPtoP11Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP11Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (GuruKeysData1.guruMod <--> GuruObjectEditorHandler1.guruMod)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// One-way copy of the keys data's guruMod into the handler; skipped while no keys data is
		// attached, so the handler keeps its previous value.
		if (getGuruKeysData1() != null) {
			getGuruObjectEditorHandler1().setGuruMod(getGuruKeysData1().getGuruMod());
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP2SetTarget:  (GuruKeysData1.guruKeysAsList <--> GuruObjectEditorHandler1.guruKeys)
 */
private void connPtoP2SetTarget() {
	/* Set the target from the source */
	try {
		// Pushes the keys data list into the handler whenever keys data is attached or it reports
		// guruKeysAsList.
		if (getGuruKeysData1() != null) {
			getGuruObjectEditorHandler1().setGuruKeys(getGuruKeysData1().getGuruKeysAsList());
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP3SetTarget:  (GuruKeysData1.guruMod <--> GuruAttribAndObjectPanel1.guruMod)
 */
private void connPtoP3SetTarget() {
	/* Set the target from the source */
	try {
		// Same guruMod copy as connPtoP1, but into the panel; propertyChange runs both for one
		// guruMod event, handler first.
		if (getGuruKeysData1() != null) {
			getGuruAttribAndObjectPanel1().setGuruMod(getGuruKeysData1().getGuruMod());
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP4SetSource:  (GuruCursorFlag1.guruCursorFlag1This <--> GuruAttribAndObjectPanel1.guruCursorFlag1This.getGuruCursorFlag1This()Lri.app.mbguru.GuruCursorFlag;)
 */
private void connPtoP4SetSource() {
	/* Set the source from the target */
	try {
		// Pushes this dialog's cursor flag into the panel unless it is null, so clearing the flag
		// here never clears the panel's.
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			if (getGuruCursorFlag1() != null) {
				getGuruAttribAndObjectPanel1().setGuruCursorFlag1This(getGuruCursorFlag1());
			}
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP4SetTarget:  (GuruCursorFlag1.guruCursorFlag1This <--> GuruAttribAndObjectPanel1.guruCursorFlag1This.getGuruCursorFlag1This()Lri.app.mbguru.GuruCursorFlag;)
 */
private void connPtoP4SetTarget() {
	/* Set the target from the source */
	try {
		// Adopts the panel's flag as this dialog's own. setGuruCursorFlag1 then calls
		// connPtoP4SetSource, which returns at once because this guard is still true; for example,
		// in initConnections the panel's flag F is stored here and is not pushed back to the
		// panel.
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			setGuruCursorFlag1(getGuruAttribAndObjectPanel1().getGuruCursorFlag1This());
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP5SetTarget:  (GuruEditorConfig1.guruObjectEditorHandler1This <--> GuruObjectEditorHandler1.this)
 */
private void connPtoP5SetTarget() {
	/* Set the target from the source */
	try {
		// Gives the configuration window the same handler object this dialog uses, so both windows
		// share one handler instance.
		getGuruEditorConfig1().setGuruObjectEditorHandler1This(getGuruObjectEditorHandler1());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP6SetTarget:  (GuruAttribAndObjectPanel1.guruPopupMenu1This <--> GuruPopupMenu2.this)
 */
private void connPtoP6SetTarget() {
	/* Set the target from the source */
	try {
		// Installs GuruPopupMenu2, the Copy and Paste popup, in the panel; its two items are still
		// dispatched by this dialog's actionPerformed.
		getGuruAttribAndObjectPanel1().setGuruPopupMenu1This(getGuruPopupMenu2());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP7SetTarget:  (this.title <--> GuruAttribAndObjectPanel1.titleBarInfo)
 */
private void connPtoP7SetTarget() {
	/* Set the target from the source */
	try {
		// The title follows the panel's titleBarInfo. This link also runs in initConnections,
		// right after initialize set the fixed title, so the panel's value replaces it at startup.
		setTitle(getGuruAttribAndObjectPanel1().getTitleBarInfo());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP8SetTarget:  (JTextField1.text <--> GuruAttribAndObjectPanel1.objectName)
 */
private void connPtoP8SetTarget() {
	/* Set the target from the source */
	try {
		// Refreshes the prompt's text field each time the panel reports objectName, so Save As
		// opens with the current name.
		getJTextField1().setText((String)getGuruAttribAndObjectPanel1().getObjectName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP9SetSource:  (GuruObjectEditorHandler1.ridOfPermission <--> GuruAttribAndObjectPanel1.permissionRID)
 */
private void connPtoP9SetSource() {
	/* Set the source from the target */
	try {
		// Copies the panel's permissionRID into the handler's ridOfPermission; the guard stops the
		// handler's answering ridOfPermission event from copying it back.
		if (ivjConnPtoP9Aligning == false) {
			ivjConnPtoP9Aligning = true;
			getGuruObjectEditorHandler1().setRidOfPermission(getGuruAttribAndObjectPanel1().getPermissionRID());
			ivjConnPtoP9Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP9Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP9SetTarget:  (GuruObjectEditorHandler1.ridOfPermission <--> GuruAttribAndObjectPanel1.permissionRID)
 */
private void connPtoP9SetTarget() {
	/* Set the target from the source */
	try {
		// Reverse direction, the handler's ridOfPermission into the panel, guarded by the same
		// flag.
		if (ivjConnPtoP9Aligning == false) {
			ivjConnPtoP9Aligning = true;
			getGuruAttribAndObjectPanel1().setPermissionRID(getGuruObjectEditorHandler1().getRidOfPermission());
			ivjConnPtoP9Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP9Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Notifies listener elements of "JMenuItem1Action_actionPerformed" event obj with an action performed
 */
protected void fireJMenuItem1Action_actionPerformed(java.util.EventObject arg1) {
	// With no listener added the field stays null, so each fire method returns without work.
	if (fieldGuruObjectEditorListenerEventMulticaster == null) {
		return;
	};
	fieldGuruObjectEditorListenerEventMulticaster.JMenuItem1Action_actionPerformed(arg1);
}
/**
 * Notifies listener elements of "jMenuItem3Action_actionPerformed" event obj with an action performed
 */
protected void fireJMenuItem3Action_actionPerformed(java.util.EventObject arg1) {
	if (fieldGuruObjectEditorListenerEventMulticaster == null) {
		return;
	};
	fieldGuruObjectEditorListenerEventMulticaster.JMenuItem3Action_actionPerformed(arg1);
}
/**
 * Notifies listener elements of "saveButtonAction_actionPerformed" event obj with an action performed
 */
protected void fireSaveButtonAction_actionPerformed(java.util.EventObject arg1) {
	if (fieldGuruObjectEditorListenerEventMulticaster == null) {
		return;
	};
	fieldGuruObjectEditorListenerEventMulticaster.saveButtonAction_actionPerformed(arg1);
}
/**
 * Return the ClipboardUtil1 property value.
 * @return ri.core.util.ClipboardUtil
 */
private ClipboardUtil getClipboardUtil1() {
	return ivjClipboardUtil1;
}
/**
 * Return the GuruAttribAndObjectPanel1 property value.
 * @return ri.app.mbguru.beans.GuruAttribAndObjectPanel
 */
private GuruAttribAndObjectPanel getGuruAttribAndObjectPanel1() {
	// Created once. setSaveToGuru(true) runs before initConnections registers this dialog as the
	// panel's listener, so that first change produces no relay here.
	if (ivjGuruAttribAndObjectPanel1 == null) {
		try {
			ivjGuruAttribAndObjectPanel1 = new GuruAttribAndObjectPanel();
			ivjGuruAttribAndObjectPanel1.setName("GuruAttribAndObjectPanel1");
			ivjGuruAttribAndObjectPanel1.setSaveToGuru(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruAttribAndObjectPanel1;
}
/**
 * Return the debugMsg of GuruAttribAndObjectPanel1.
 * @return ri.core.pipe.mbdebug.GuruDebuger
 */
public GuruDebuger getGuruAttribAndObjectPanel1DebugMsg() {
	// The public get and set methods from here on forward to the inner panel or the configuration
	// window, letting outside code read and set those properties through this dialog.
	return getGuruAttribAndObjectPanel1().getDebugMsg();
}
/**
 * Return the displayType of GuruAttribAndObjectPanel1.
 * @return int
 */
public int getGuruAttribAndObjectPanel1DisplayType() {
	return getGuruAttribAndObjectPanel1().getDisplayType();
}
/**
 * Return the guruDisplayInfo of GuruAttribAndObjectPanel1.
 * @return java.lang.String
 */
public String getGuruAttribAndObjectPanel1GuruDisplayInfo() {
	return getGuruAttribAndObjectPanel1().getGuruDisplayInfo();
}
/**
 * Return the saveToGuru flag of GuruAttribAndObjectPanel1.
 * @return boolean
 */
public boolean getGuruAttribAndObjectPanel1SaveToGuru() {
	return getGuruAttribAndObjectPanel1().getSaveToGuru();
}
/**
 * Return the GuruCursorFlag1 property value.
 * @return ri.app.mbguru.GuruCursorFlag
 */
private GuruCursorFlag getGuruCursorFlag1() {
	// Plain read of the field, which stays null until connPtoP4SetTarget or setGuruCursorFlag1This
	// supplies a flag.
	return ivjGuruCursorFlag1;
}
public GuruCursorFlag getGuruCursorFlag1This() {
	return getGuruCursorFlag1();
}
/**
 * Return the GuruEditorConfig1 property value.
 * @return ri.app.mbguru.panels.GuruEditorConfig
 */
private ri.app.mbguru.panels.GuruEditorConfig getGuruEditorConfig1() {
	if (ivjGuruEditorConfig1 == null) {
		try {
			ivjGuruEditorConfig1 = new ri.app.mbguru.panels.GuruEditorConfig();
			ivjGuruEditorConfig1.setName("GuruEditorConfig1");
			// These bounds only set the first placement, because connEtoM2 re-centres the window
			// on this dialog before each show.
			ivjGuruEditorConfig1.setBounds(268, 493, 800, 400);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruEditorConfig1;
}
/**
 * Return the GuruPrefSavePanel1 of GuruEditorConfig1.
 * @return ri.app.mbguru.beans.GuruPrefSavePanel
 */
public GuruPrefSavePanel getGuruEditorConfig1GuruPrefSavePanel1() {
	return getGuruEditorConfig1().getGuruPrefSavePanel1();
}
/**
 * Return the app name of GuruEditorConfig1's GuruPrefSavePanel1.
 * @return java.lang.String
 */
public String getGuruEditorConfig1GuruPrefSavePanel1AppName() {
	return getGuruEditorConfig1().getGuruPrefSavePanel1AppName();
}
/**
 * Return the GuruKeysData1 property value.
 * @return ri.app.mbguru.util.GuruKeysData
 */
private ri.app.mbguru.util.GuruKeysData getGuruKeysData1() {
	return ivjGuruKeysData1;
}
public GuruKeysData getGuruKeysData1This() {
	return getGuruKeysData1();
}
/**
 * Return the GuruObjectEditorHandler1 property value.
 * @return ri.app.mbguru.GuruObjectEditorHandler
 */
private ri.app.mbguru.GuruObjectEditorHandler getGuruObjectEditorHandler1() {
	if (ivjGuruObjectEditorHandler1 == null) {
		try {
			ivjGuruObjectEditorHandler1 = new ri.app.mbguru.GuruObjectEditorHandler();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruObjectEditorHandler1;
}
/**
 * Return the GuruObjectEditorJMenuBar property value.
 * @return javax.swing.JMenuBar
 */
private javax.swing.JMenuBar getGuruObjectEditorJMenuBar() {
	if (ivjGuruObjectEditorJMenuBar == null) {
		try {
			ivjGuruObjectEditorJMenuBar = new javax.swing.JMenuBar();
			ivjGuruObjectEditorJMenuBar.setName("GuruObjectEditorJMenuBar");
			// Menu order in the bar is File, Insert, Config.
			ivjGuruObjectEditorJMenuBar.add(getJMenu1());
			ivjGuruObjectEditorJMenuBar.add(getJMenu2());
			ivjGuruObjectEditorJMenuBar.add(getJMenu3());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruObjectEditorJMenuBar;
}
/**
 * Return the GuruPopupMenu1 property value.
 * @return ri.app.mbguru.GuruPopupMenu
 */
private ri.app.mbguru.GuruPopupMenu getGuruPopupMenu1() {
	if (ivjGuruPopupMenu1 == null) {
		try {
			ivjGuruPopupMenu1 = new ri.app.mbguru.GuruPopupMenu();
			ivjGuruPopupMenu1.setName("GuruPopupMenu1");
			// The tree popup holds only Add Key(s); connEtoM5 feeds it the tree's mouse-release
			// events.
			ivjGuruPopupMenu1.add(getJMenuItem4());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPopupMenu1;
}
/**
 * Return the GuruPopupMenu2 property value.
 * @return ri.app.mbguru.GuruPopupMenu
 */
private ri.app.mbguru.GuruPopupMenu getGuruPopupMenu2() {
	if (ivjGuruPopupMenu2 == null) {
		try {
			ivjGuruPopupMenu2 = new ri.app.mbguru.GuruPopupMenu();
			ivjGuruPopupMenu2.setName("GuruPopupMenu2");
			// The panel popup holds Copy and then Paste, and connPtoP6 hands this menu to the
			// panel.
			ivjGuruPopupMenu2.add(getJMenuItem5());
			ivjGuruPopupMenu2.add(getJMenuItem6());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPopupMenu2;
}
/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton1() {
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new javax.swing.JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("OK");
			// Placed by absolute bounds because JDialogContentPane1 has no layout manager; Cancel
			// sits beside it at the same height.
			ivjJButton1.setBounds(61, 56, 77, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
/**
 * Return the JButton11 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton11() {
	if (ivjJButton11 == null) {
		try {
			ivjJButton11 = new javax.swing.JButton();
			ivjJButton11.setName("JButton11");
			ivjJButton11.setText("Cancel");
			ivjJButton11.setBounds(156, 56, 77, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton11;
}
/**
 * Return the JDialog1 property value.
 * @return JDialog
 */
private JDialog getJDialog1() {
	if (ivjJDialog1 == null) {
		try {
			ivjJDialog1 = new JDialog();
			ivjJDialog1.setName("JDialog1");
			// DISPOSE_ON_CLOSE gives the window close box the same effect as Cancel: the prompt
			// goes away and the panel is left unchanged.
			ivjJDialog1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjJDialog1.setBounds(506, 697, 287, 112);
			ivjJDialog1.setModal(true);
			ivjJDialog1.setTitle("Enter Name");
			// The getter returns the field assigned just above, so this call does not recurse.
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
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// BorderLayout puts the split pane in the centre and the save-status strip at the
			// south edge.
			ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
			getJDialogContentPane().add(getJSplitPane1(), "Center");
			getJDialogContentPane().add(getJPanel2(), "South");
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
private javax.swing.JPanel getJDialogContentPane1() {
	if (ivjJDialogContentPane1 == null) {
		try {
			ivjJDialogContentPane1 = new javax.swing.JPanel();
			ivjJDialogContentPane1.setName("JDialogContentPane1");
			// No layout manager, so the text field and both buttons keep the positions from their
			// own setBounds calls.
			ivjJDialogContentPane1.setLayout(null);
			getJDialogContentPane1().add(getJTextField1(), getJTextField1().getName());
			getJDialogContentPane1().add(getJButton1(), getJButton1().getName());
			getJDialogContentPane1().add(getJButton11(), getJButton11().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane1;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("Save Status:");
			ivjJLabel1.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the JLabel2 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			// A fixed preferred width keeps room for status text, since the FlowLayout of JPanel2
			// sizes the label from this value.
			ivjJLabel2.setPreferredSize(new java.awt.Dimension(200, 14));
			ivjJLabel2.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
/**
 * Return the JMenu1 property value.
 * @return javax.swing.JMenu
 */
private javax.swing.JMenu getJMenu1() {
	if (ivjJMenu1 == null) {
		try {
			ivjJMenu1 = new javax.swing.JMenu();
			ivjJMenu1.setName("JMenu1");
			ivjJMenu1.setText("File");
			ivjJMenu1.add(getJMenuItem1());
			ivjJMenu1.add(getJMenuItem3());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenu1;
}
/**
 * Return the JMenu2 property value.
 * @return javax.swing.JMenu
 */
private javax.swing.JMenu getJMenu2() {
	if (ivjJMenu2 == null) {
		try {
			ivjJMenu2 = new javax.swing.JMenu();
			ivjJMenu2.setName("JMenu2");
			ivjJMenu2.setText("Insert");
			ivjJMenu2.add(getJMenuItem2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenu2;
}
/**
 * Return the JMenu3 property value.
 * @return javax.swing.JMenu
 */
private javax.swing.JMenu getJMenu3() {
	if (ivjJMenu3 == null) {
		try {
			ivjJMenu3 = new javax.swing.JMenu();
			ivjJMenu3.setName("JMenu3");
			ivjJMenu3.setText("Config");
			ivjJMenu3.add(getJMenuItem8());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenu3;
}
/**
 * Return the JMenuItem1 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem1() {
	if (ivjJMenuItem1 == null) {
		try {
			ivjJMenuItem1 = new javax.swing.JMenuItem();
			ivjJMenuItem1.setName("JMenuItem1");
			ivjJMenuItem1.setText("Save");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem1;
}
/**
 * Return the JMenuItem2 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem2() {
	if (ivjJMenuItem2 == null) {
		try {
			ivjJMenuItem2 = new javax.swing.JMenuItem();
			ivjJMenuItem2.setName("JMenuItem2");
			ivjJMenuItem2.setText("Key(s)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem2;
}
/**
 * Return the JMenuItem3 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem3() {
	if (ivjJMenuItem3 == null) {
		try {
			ivjJMenuItem3 = new javax.swing.JMenuItem();
			ivjJMenuItem3.setName("JMenuItem3");
			ivjJMenuItem3.setText("Save As");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem3;
}
/**
 * Return the JMenuItem4 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem4() {
	if (ivjJMenuItem4 == null) {
		try {
			ivjJMenuItem4 = new javax.swing.JMenuItem();
			ivjJMenuItem4.setName("JMenuItem4");
			ivjJMenuItem4.setText("Add Key(s)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem4;
}
/**
 * Return the JMenuItem5 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem5() {
	if (ivjJMenuItem5 == null) {
		try {
			ivjJMenuItem5 = new javax.swing.JMenuItem();
			ivjJMenuItem5.setName("JMenuItem5");
			ivjJMenuItem5.setText("Copy");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem5;
}
/**
 * Return the JMenuItem6 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem6() {
	if (ivjJMenuItem6 == null) {
		try {
			ivjJMenuItem6 = new javax.swing.JMenuItem();
			ivjJMenuItem6.setName("JMenuItem6");
			ivjJMenuItem6.setText("Paste");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem6;
}
/**
 * Return the JMenuItem8 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem8() {
	if (ivjJMenuItem8 == null) {
		try {
			ivjJMenuItem8 = new javax.swing.JMenuItem();
			ivjJMenuItem8.setName("JMenuItem8");
			ivjJMenuItem8.setText("Config Keys Tree");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem8;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(null);
			// A width of 275 matches the split pane divider location and the preferred width of
			// JScrollPane1; with no layout manager, the children keep their setBounds positions.
			ivjJPanel1.setMaximumSize(new java.awt.Dimension(275, 0));
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(275, 0));
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(275, 0));
			getJPanel1().add(getPermissionDescriptionTextField(), getPermissionDescriptionTextField().getName());
			getJPanel1().add(getJScrollPane11(), getJScrollPane11().getName());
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
private javax.swing.JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new java.awt.Dimension(200, 20));
			// A fresh FlowLayout aligned to the left keeps the Save Status caption and its value
			// together at the left edge.
			ivjJPanel2.setLayout(getJPanel2FlowLayout());
			getJPanel2().add(getJLabel1(), getJLabel1().getName());
			getJPanel2().add(getJLabel2(), getJLabel2().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JPanel2FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanel2FlowLayout() {
	// Builds a new layout on every call instead of caching it; its only caller is getJPanel2,
	// whose body runs once.
	java.awt.FlowLayout ivjJPanel2FlowLayout = null;
	try {
		ivjJPanel2FlowLayout = new java.awt.FlowLayout();
		ivjJPanel2FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
	}
	return ivjJPanel2FlowLayout;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setAutoscrolls(true);
			// Both scrollbars are always shown, so the left pane's width does not shift as the
			// tree grows or shrinks.
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(275, 90));
			ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(275, 90));
			getJScrollPane1().setViewportView(getJTabbedPane1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JScrollPane11 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane11() {
	if (ivjJScrollPane11 == null) {
		try {
			ivjJScrollPane11 = new javax.swing.JScrollPane();
			ivjJScrollPane11.setName("JScrollPane11");
			// The permission list sits below the description area, which spans y 22 to 111 (22 +
			// 89) in JPanel1's absolute layout.
			ivjJScrollPane11.setBounds(7, 143, 236, 192);
			getJScrollPane11().setViewportView(getPermissionList());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane11;
}
/**
 * Return the JSplitPane1 property value.
 * @return javax.swing.JSplitPane
 */
private javax.swing.JSplitPane getJSplitPane1() {
	if (ivjJSplitPane1 == null) {
		try {
			ivjJSplitPane1 = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
			ivjJSplitPane1.setName("JSplitPane1");
			// The divider at 275 pixels matches the fixed width of the permission panel and the
			// left scroll pane.
			ivjJSplitPane1.setDividerLocation(275);
			getJSplitPane1().add(getJScrollPane1(), "left");
			getJSplitPane1().add(getGuruAttribAndObjectPanel1(), "right");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSplitPane1;
}
/**
 * Return the JTabbedPane1 property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getJTabbedPane1() {
	if (ivjJTabbedPane1 == null) {
		try {
			ivjJTabbedPane1 = new javax.swing.JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			ivjJTabbedPane1.setBounds(0, 0, 160, 120);
			// Tab 0 is the permission list and description; tab 1 is the key tree that the handler
			// fills.
			ivjJTabbedPane1.insertTab("RiPermissions", null, getJPanel1(), null, 0);
			ivjJTabbedPane1.insertTab("Attributes", null, getJTree1(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane1;
}
/**
 * Return the JTextField1 property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextField1() {
	if (ivjJTextField1 == null) {
		try {
			ivjJTextField1 = new javax.swing.JTextField();
			ivjJTextField1.setName("JTextField1");
			ivjJTextField1.setBounds(61, 12, 172, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextField1;
}
/**
 * Return the JTree1 property value.
 * @return javax.swing.JTree
 */
private javax.swing.JTree getJTree1() {
	if (ivjJTree1 == null) {
		try {
			javax.swing.tree.DefaultTreeCellRenderer ivjLocalCellRenderer1;
			ivjLocalCellRenderer1 = new javax.swing.tree.DefaultTreeCellRenderer();
			ivjLocalCellRenderer1.setName("LocalCellRenderer");
			ivjLocalCellRenderer1.setLocation(new java.awt.Point(-47, -18));
			ivjLocalCellRenderer1.setText("food");
			ivjLocalCellRenderer1.setBackground(new java.awt.Color(255,255,255));
			ivjLocalCellRenderer1.setMaximumSize(new java.awt.Dimension(44, 18));
			ivjLocalCellRenderer1.setForeground(new java.awt.Color(0,0,0));
			// The leaf icon is loaded from the classpath by an absolute resource path next to this
			// package.
			ivjLocalCellRenderer1.setLeafIcon(new javax.swing.ImageIcon(this.getClass().getResource("/ri/app/mbguru/ri_icon.gif")));
			ivjLocalCellRenderer1.setIcon(new javax.swing.plaf.metal.MetalIconFactory.TreeFolderIcon());
			ivjLocalCellRenderer1.setFont(new java.awt.Font("Dialog", 0, 12));
			ivjLocalCellRenderer1.setBounds(new java.awt.Rectangle(-47, -18, 0, 0));
			ivjLocalCellRenderer1.setMinimumSize(new java.awt.Dimension(44, 18));
			ivjJTree1 = new javax.swing.JTree();
			ivjJTree1.setName("JTree1");
			ivjJTree1.setCellRenderer(ivjLocalCellRenderer1);
			ivjJTree1.setDoubleBuffered(true);
			// A large visible row count makes the tree's preferred viewport height cover many rows
			// rather than the default few.
			ivjJTree1.setVisibleRowCount(5000);
			ivjJTree1.setMinimumSize(new java.awt.Dimension(78, 72));
			// An editable tree lets node labels be changed in place; the model supplied by the
			// handler receives those edits.
			ivjJTree1.setEditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTree1;
}
/**
 * Return the PermissionDescriptionTextField property value.
 * @return javax.swing.JTextArea
 */
private javax.swing.JTextArea getPermissionDescriptionTextField() {
	if (ivjPermissionDescriptionTextField == null) {
		try {
			ivjPermissionDescriptionTextField = new javax.swing.JTextArea();
			ivjPermissionDescriptionTextField.setName("PermissionDescriptionTextField");
			ivjPermissionDescriptionTextField.setLineWrap(true);
			ivjPermissionDescriptionTextField.setBorder(new javax.swing.border.TitledBorder("Permission's Description"));
			ivjPermissionDescriptionTextField.setWrapStyleWord(true);
			ivjPermissionDescriptionTextField.setBounds(15, 22, 220, 89);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPermissionDescriptionTextField;
}
/**
 * Return the PermissionList property value.
 * @return javax.swing.JList
 */
private javax.swing.JList getPermissionList() {
	if (ivjPermissionList == null) {
		try {
			ivjPermissionList = new javax.swing.JList();
			ivjPermissionList.setName("PermissionList");
			ivjPermissionList.setBorder(new javax.swing.border.TitledBorder("Permissions"));
			ivjPermissionList.setBounds(0, 0, 307, 127);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPermissionList;
}
public java.lang.String getRidFromObject() {
		// Never returns null: setRidFromObject replaces a null argument with marker text.
		return fieldRidFromObject;
}
/**
 * Return the TreeExpansionEvent1 property value.
 * @return javax.swing.event.TreeExpansionEvent
 */
private javax.swing.event.TreeExpansionEvent getTreeExpansionEvent1() {
	return ivjTreeExpansionEvent1;
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Registers this dialog for every event source first, then seeds each link once, so the panel,
	// handler, label and title start in step before any event arrives.
	getJTree1().addMouseListener(this);
	this.addWindowListener(this);
	getJMenuItem4().addActionListener(this);
	getJMenuItem2().addActionListener(this);
	getJTree1().addTreeExpansionListener(this);
	getGuruAttribAndObjectPanel1().addPropertyChangeListener(this);
	getGuruObjectEditorHandler1().addPropertyChangeListener(this);
	getJMenuItem1().addActionListener(this);
	getJMenuItem8().addActionListener(this);
	getGuruEditorConfig1().addPropertyChangeListener(this);
	getJMenuItem3().addActionListener(this);
	getJButton11().addActionListener(this);
	getJButton1().addActionListener(this);
	getPermissionList().addListSelectionListener(this);
	getJMenuItem6().addActionListener(this);
	getJMenuItem5().addActionListener(this);
	getJLabel2().addPropertyChangeListener(this);
	// The keys-data copies here do nothing, because only setGuruKeysData1 assigns ivjGuruKeysData1
	// and it has not run yet.
	connPtoP1SetTarget();
	connPtoP3SetTarget();
	// Pulls the panel's cursor flag into this dialog; until this succeeds, the busy flag used by
	// actionPerformed is null.
	connPtoP4SetTarget();
	connPtoP5SetTarget();
	connPtoP6SetTarget();
	connPtoP7SetTarget();
	connPtoP8SetTarget();
	connPtoP2SetTarget();
	// Seeds the two-way links in one direction each: handler RID into panel, panel mod into
	// handler, then panel saveStatus into the label.
	connPtoP9SetTarget();
	connPtoP10SetTarget();
	connPtoP11SetTarget();
}
/**
 * Initializes the dialog.
 */
private void initialize() {
	try {/* Set the Bean Name */
		setName("GuruObjectEditor");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(true);
		this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		// The editor itself is non-modal, unlike its Save As prompt, so other windows stay usable
		// while it is open.
		setModal(false);
		setJMenuBar(getGuruObjectEditorJMenuBar());
		setSize(873, 416);
		setTitle("Attribute Editor");
		// The content pane must be set before initConnections, whose seeding calls read components
		// that live in it.
		setContentPane(getJDialogContentPane());
		initConnections();
		// Runs after the wiring, so the panel already has this dialog as its property listener
		// when readEntireObject is set.
		connEtoM28();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts a standalone GuruObjectEditor.
 */
public static void main(java.lang.String[] args) {
	try {
		GuruObjectEditor aGuruObjectEditor;
		// Builds a GuruObjectEditor, makes it modal and ends the JVM when its window is closing.
		aGuruObjectEditor = new GuruObjectEditor();
		aGuruObjectEditor.setModal(true);
		aGuruObjectEditor.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			};
		});
		// With modal set, show does not return until the dialog is hidden, so the lines below run
		// only after that.
		aGuruObjectEditor.show();
		java.awt.Insets insets = aGuruObjectEditor.getInsets();
		// Grows the size by the window insets; for example, a 500 by 300 window with insets left
		// 4, right 4, top 23 and bottom 4 becomes 508 by 327.
		aGuruObjectEditor.setSize(aGuruObjectEditor.getWidth() + insets.left + insets.right, aGuruObjectEditor.getHeight() + insets.top + insets.bottom);
		aGuruObjectEditor.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
public void mouseClicked(MouseEvent e) {
	// Only clicks on the key tree are forwarded; they add the selected keys through the handler.
	if (e.getSource() == getJTree1()) 
		connEtoM10(e);
}
public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}
public void mousePressed(MouseEvent e) {}
public void mouseReleased(MouseEvent e) {
	// Release over the tree is forwarded to the tree popup, which receives the mouse data for that
	// event.
	if (e.getSource() == getJTree1()) 
		connEtoM5(e);
}
/**
 * Called whenever a bound property is changed.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent evt) {
	// Tests every rule against each event, so one event can match several rules; guruMod from the
	// keys data, for example, updates the handler through connPtoP1 and then the panel through
	// connPtoP3. A fired event never has a null source, so the keys-data rules cannot match while
	// no keys data is attached.
	if (evt.getSource() == getGuruKeysData1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP1SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("guruDisplayInfo"))) 
		connEtoC1(evt);
	if (evt.getSource() == getGuruKeysData1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP3SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("displayType"))) 
		connEtoC2(evt);
	if (evt.getSource() == getGuruObjectEditorHandler1() && (evt.getPropertyName().equals("newKey"))) 
		connEtoM4(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("displayType"))) 
		connEtoC3(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("guruDisplayInfo"))) 
		connEtoC4(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("guruCursorFlag1This"))) 
		connPtoP4SetTarget();
	// savedViewKeys from the handler reloads the tree through connEtoM1.
	if (evt.getSource() == getGuruObjectEditorHandler1() && (evt.getPropertyName().equals("savedViewKeys"))) 
		connEtoM1(evt);
	if (evt.getSource() == getGuruEditorConfig1() && (evt.getPropertyName().equals("guruPrefSavePanel1AppName"))) 
		connEtoC5(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("debugMsg"))) 
		connEtoC6(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("titleBarInfo"))) 
		connPtoP7SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("objectName"))) 
		connPtoP8SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("saveToGuru"))) 
		connEtoC7(evt);
	if (evt.getSource() == getGuruKeysData1() && (evt.getPropertyName().equals("guruKeysAsList"))) 
		connPtoP2SetTarget();
	if (evt.getSource() == getGuruObjectEditorHandler1() && (evt.getPropertyName().equals("permissionListData"))) 
		connEtoM24(evt);
	if (evt.getSource() == getGuruObjectEditorHandler1() && (evt.getPropertyName().equals("ridOfPermission"))) 
		connPtoP9SetTarget();
	// The two permission-RID rules form one two-way link; ivjConnPtoP9Aligning stops each
	// direction from re-triggering the other.
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("permissionRID"))) 
		connPtoP9SetSource();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP10SetTarget();
	if (evt.getSource() == getGuruObjectEditorHandler1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP10SetSource();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("saveStatus"))) 
		connPtoP11SetTarget();
	// JLabel2 text changes, including those made by connPtoP11SetTarget, flow back to the panel's
	// saveStatus unless the guard is set.
	if (evt.getSource() == getJLabel2() && (evt.getPropertyName().equals("text"))) 
		connPtoP11SetSource();
}
/**
 * Removes a guruObjectEditorListener from this editor
 */
public void removeGuruObjectEditorListener(ri.app.mbguru.GuruObjectEditorListener newListener) {
	// The same multicaster reassignment as adding; the fire methods see the chain left after the
	// removal.
	fieldGuruObjectEditorListenerEventMulticaster = GuruObjectEditorListenerEventMulticaster.remove(fieldGuruObjectEditorListenerEventMulticaster, newListener);
	return;
}
/**
 * Set the debugMsg of GuruAttribAndObjectPanel1.
 * @param newValue ri.core.pipe.mbdebug.GuruDebuger
 */
public void setGuruAttribAndObjectPanel1DebugMsg(GuruDebuger newValue) {
	getGuruAttribAndObjectPanel1().setDebugMsg(newValue);
}
/**
 * Set the displayType of GuruAttribAndObjectPanel1.
 * @param newValue int
 */
public void setGuruAttribAndObjectPanel1DisplayType(int newValue) {
	getGuruAttribAndObjectPanel1().setDisplayType(newValue);
}
/**
 * Set the guruDisplayInfo of GuruAttribAndObjectPanel1.
 * @param newValue java.lang.String
 */
public void setGuruAttribAndObjectPanel1GuruDisplayInfo(String newValue) {
	getGuruAttribAndObjectPanel1().setGuruDisplayInfo(newValue);
}
/**
 * Set the saveToGuru flag of GuruAttribAndObjectPanel1.
 * @param newValue boolean
 */
public void setGuruAttribAndObjectPanel1SaveToGuru(boolean newValue) throws GuruException {
	// Unlike the other setters, this one declares GuruException, which passes straight through
	// from the panel's setSaveToGuru.
	getGuruAttribAndObjectPanel1().setSaveToGuru(newValue);
}
/**
 * Set the GuruCursorFlag1 property value.
 * @param newValue ri.app.mbguru.GuruCursorFlag
 */
private void setGuruCursorFlag1(GuruCursorFlag newValue) {
	// The identity check skips work when the same flag is passed again; otherwise the new flag,
	// null included, is stored and pushed into the panel by connPtoP4SetSource, which skips a
	// null.
	if (ivjGuruCursorFlag1 != newValue) {
		try {
			getGuruCursorFlag1();
			ivjGuruCursorFlag1 = newValue;
			connPtoP4SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setGuruCursorFlag1This(ri.app.mbguru.GuruCursorFlag newValue) {
	this.setGuruCursorFlag1(newValue);
}
/**
 * Set the app name of GuruEditorConfig1's GuruPrefSavePanel1.
 * @param newValue java.lang.String
 */
public void setGuruEditorConfig1GuruPrefSavePanel1AppName(String newValue) {
	getGuruEditorConfig1().setGuruPrefSavePanel1AppName(newValue);
}
/**
 * Set the GuruKeysData1 property value.
 * @param newValue ri.app.mbguru.util.GuruKeysData
 */
private void setGuruKeysData1(GuruKeysData newValue) {
	// Moves this dialog's property listener from the old keys data to the new one, so only the
	// attached object drives propertyChange. It then copies the mod and key list to the handler
	// and panel at once instead of waiting for an event; passing null detaches the old object, and
	// the three copies then do nothing.
	if (ivjGuruKeysData1 != newValue) {
		try {
			getGuruKeysData1();
			if (ivjGuruKeysData1 != null) {
				ivjGuruKeysData1.removePropertyChangeListener(this);
			}
			ivjGuruKeysData1 = newValue;
			if (ivjGuruKeysData1 != null) {
				ivjGuruKeysData1.addPropertyChangeListener(this);
			}
			connPtoP1SetTarget();
			connPtoP3SetTarget();
			connPtoP2SetTarget();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setGuruKeysData1This(GuruKeysData newValue) {
	this.setGuruKeysData1(newValue);
}
/**
 * Sets the ridFromObject property; null is stored as "** NONE **".
 * @param rid java.lang.String
 */
public void setRidFromObject(String rid) {
	// A null RID is stored as the marker text ** NONE **. firePropertyChange sends nothing when
	// the old and new values are equal and non-null, so two calls with null notify listeners only
	// on the first.
	rid = (rid == null) ? "** NONE **" : rid;
	String old = fieldRidFromObject;
	fieldRidFromObject = rid;
	firePropertyChange("ridFromObject",old, rid);
}
/**
 * Set the TreeExpansionEvent1 property value.
 * @param newValue javax.swing.event.TreeExpansionEvent
 */
private void setTreeExpansionEvent1(javax.swing.event.TreeExpansionEvent newValue) {
	// A new event object replaces the stored one and loads leaves for its path through connEtoM18;
	// passing the stored object again does nothing.
	if (ivjTreeExpansionEvent1 != newValue) {
		try {
			ivjTreeExpansionEvent1 = newValue;
			connEtoM18(ivjTreeExpansionEvent1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Collapsing needs no work, because leaves are only loaded on expansion.
 */
public void treeCollapsed(TreeExpansionEvent event) {}
public void treeExpanded(TreeExpansionEvent event) {
	// Only expansions of the key tree are forwarded.
	if (event.getSource() == getJTree1()) 
		connEtoM16(event);
}
public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	// Every selection event from the permission list is forwarded, including adjusting ones, so
	// connEtoM7 can run more than once for a single mouse gesture.
	if (e.getSource() == getPermissionList()) 
		connEtoM7(e);
}
/**
 * Runs three steps each time the dialog gains focus: reload the tree (connEtoM3), rebuild the
 * permission list (connEtoM25), then select the row for the panel's permission RID (connEtoM26).
 * Selection comes last because it refers to the list data the rebuild installs.
 */
public void windowActivated(java.awt.event.WindowEvent e) {
	if (e.getSource() == GuruAttributeEditor.this) 
		connEtoM3(e);
	if (e.getSource() == GuruAttributeEditor.this) 
		connEtoM25(e);
	if (e.getSource() == GuruAttributeEditor.this) 
		connEtoM26(e);
}
/**
 * Closing needs no handling here, since DISPOSE_ON_CLOSE set in initialize already disposes the
 * dialog.
 */
public void windowClosed(WindowEvent e) {}
public void windowClosing(WindowEvent e) {}
public void windowDeactivated(java.awt.event.WindowEvent e) {}
public void windowDeiconified(java.awt.event.WindowEvent e) {}
public void windowIconified(java.awt.event.WindowEvent e) {}
public void windowOpened(WindowEvent e) {}
}
