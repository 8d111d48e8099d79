/*
 * Builds a Swing panel for browsing guru keys: a selection bar and a key table sit side by side
 * above an attribute-and-object view, with sort, query and read-mode controls and a warning area
 * along the top. Child components are created lazily by their getters; initialize lays them out
 * and then calls initConnections, which registers this panel as listener on the controls and beans
 * and pushes starting values between them. User actions arrive in actionPerformed,
 * itemStateChanged, keyReleased and mouseReleased, and bean changes arrive in propertyChange.
 * These callbacks filter by event source (and property name) and call connEtoM, connEtoC and
 * connPtoP methods, which forward to the shared GuruKeyBrowserHandler, the editors and the
 * dialogs. Two-way property links use per-link Aligning flags so a value written to one side does
 * not bounce back, and each forwarding method routes any Throwable to handleException instead of
 * letting it reach the event source.
 */
package ri.app.mbguru.panels;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import ri.app.guru.permissions.GuruPermissionsDialogBox;
import ri.app.mbguru.GuruAttributeEditor;
import ri.app.mbguru.GuruCursorFlag;
import ri.app.mbguru.GuruObjectEditor;
import ri.app.mbguru.GuruPopupMenu;
import ri.app.mbguru.beans.GuruAttribAndObjectPanel;
import ri.app.mbguru.beans.GuruPrefSavePanel;
import ri.app.mbguru.util.GuruKeysData;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.pipe.mbdebug.GuruDebuger;

/**
 * Acts as its own listener for actions, item changes, keys, mouse, property changes and copy-panel
 * confirmation; because one instance hears many sources, each dispatching callback compares
 * e.getSource(), and for property changes the property name, before acting.
 */
public class GuruKeyBrowser2 extends JPanel implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.KeyListener, java.awt.event.MouseListener, java.beans.PropertyChangeListener, ri.app.mbguru.beans.GuruCopyPanelListener {
	private static final long serialVersionUID = -7400852849910854146L;
	/**
	 * One handler instance is shared with the selection bar, the browser config and the attribute
	 * panel through connPtoP3, connPtoP12 and connPtoP26, and it supplies the table model,
	 * warnings and display data.
	 */
	private GuruKeyBrowserHandler ivjGuruKeyBrowserHandler1 = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JSplitPane ivjJSplitPane1 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JTable ivjScrollPaneTable = null;
	private JPanel ivjJPanel4 = null;
	private JSplitPane ivjJSplitPane2 = null;
	private GuruPopupMenu ivjGuruPopupMenu1 = null;
	private JMenuItem ivjJMenuItem1 = null;
	/**
	 * Busy-state bean: its busyFlagEnable and busyFlagClear changes switch this panel between wait
	 * and default cursors, and the same instance is handed to the editors, copy panel, selection
	 * bar and attribute panel.
	 */
	private GuruCursorFlag ivjGuruCursorFlag1 = null;
	private GuruBrowserConfig ivjGuruBrowserConfig1 = null;
	/**
	 * Holds the GuruMgr and key list; its guruMod and guruKeysAsList changes drive the handler,
	 * the attribute panel and the re-fired guruKeysData1GuruMod property.
	 */
	private GuruKeysData ivjGuruKeysData1 = null;
	private GuruBrowserSelectionBar ivjGuruBrowserSelectionBar1 = null;
	private GuruAttribAndObjectPanel ivjGuruAttribAndObjectPanel1 = null;
	private GuruPopupMenu ivjGuruPopupMenu2 = null;
	private JMenuItem ivjJMenuItem2 = null;
	private JMenuItem ivjJMenuItem3 = null;
	private JMenuItem ivjJMenuItem4 = null;
	private JMenu ivjV = null;
	/**
	 * Reentrancy guard for the two-way displayType1/displayType link in connPtoP5SetSource and
	 * connPtoP5SetTarget; while one side writes, the echo from the other side is skipped.
	 */
	private boolean ivjConnPtoP5Aligning = false;
	/**
	 * Guard for the checkbox/readEntireObject link in connPtoP4SetSource and connPtoP4SetTarget.
	 */
	private boolean ivjConnPtoP4Aligning = false;
	/**
	 * Display mode passed to the attribute panel and attribute editor; the View Options items set
	 * 0 for Attributes, 1 for Object and 2 for Attributes and Object.
	 */
	private int ivjdisplayType1 = 0;
	private JRadioButton ivjAllRadioButton = null;
	private javax.swing.JPanel ivjJPanel3 = null;
	private javax.swing.JRadioButton ivjJRadioButton3 = null;
	private javax.swing.JTextField ivjJTextField1 = null;
	private javax.swing.JRadioButton ivjLastRadioButton = null;
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;
	private javax.swing.JPanel ivjJPanel5 = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private javax.swing.JMenuItem ivjJMenuItem5 = null;
	private javax.swing.JOptionPane ivjJOptionPane1 = null;
	private ri.app.mbguru.beans.GuruCopyPanel ivjGuruCopyPanel1 = null;
	private ri.app.mbguru.beans.GuruPrefSavePanel ivjguruPrefSavePanel11 = null;
	private javax.swing.JMenuItem ivjJMenuItem7 = null;
	/**
	 * Guard for the debugger link with the attribute panel in connPtoP21SetSource and
	 * connPtoP21SetTarget.
	 */
	private boolean ivjConnPtoP21Aligning = false;;
	/**
	 * Debugger shared with the attribute panel and both editors; written only through
	 * setdebugMsg1, which pushes it to them and fires debugMsg1This.
	 */
	private ri.core.pipe.mbdebug.GuruDebuger ivjdebugMsg1 = null;
	private javax.swing.JMenu ivjJMenu1 = null;
	private ri.app.mbguru.beans.GuruPrefSavePanel ivjguruEditorConfig1GuruPrefSavePanel11 = null;
	private GuruAttributeEditor ivjGuruAttributeEditor1 = null;
	private GuruObjectEditor ivjGuruObjectEditor1 = null;
	private javax.swing.JPanel ivjJPanel6 = null;
	private javax.swing.JMenuItem ivjJMenuItem9 = null;
	private ri.core.pipe.mbdebug.DebugMsg ivjDebugMsg1 = null;
	/**
	 * Guard for the GuruMgr link between GuruKeysData1 and the handler; it stops the handler's
	 * guruMod echo from writing back into the data bean.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	private GuruPermissionsDialogBox ivjGuruPermissionsDialogBox1 = null;
	private javax.swing.JMenuItem ivjJMenuItem6 = null;
	private javax.swing.JSeparator ivjJSeparator1 = null;
	private javax.swing.JSeparator ivjJSeparator2 = null;
	/**
	 * Guard for the debugger link with the object editor in connPtoP24SetSource and
	 * connPtoP24SetTarget.
	 */
	private boolean ivjConnPtoP24Aligning = false;
	private javax.swing.JButton ivjJButton1 = null;
	private javax.swing.JMenuItem ivjJMenuItem10 = null;
	private javax.swing.JRadioButton ivjSortRadioButton1 = null;
	private javax.swing.JRadioButton ivjSortRadioButton11 = null;
	private javax.swing.ButtonGroup ivjsortGroup = null;
	private javax.swing.JMenuItem ivjJMenuItem11 = null;
	private javax.swing.JCheckBox ivjJCheckBox1 = null;
	private javax.swing.JPanel ivjJPanel7 = null;
	private javax.swing.JMenuItem ivjJMenuItem8 = null;
	private GuruPopupMenu ivjGuruPopupMenu3 = null;
	private javax.swing.JMenuItem ivjJMenuItem12 = null;
	/**
	 * Guard for the popup-menu link with the selection bar in connPtoP27SetSource and
	 * connPtoP27SetTarget.
	 */
	private boolean ivjConnPtoP27Aligning = false;
	/**
	 * Popup menu routed to the selection bar; connPtoP29 sets it to GuruPopupMenu3, whose only
	 * item reloads the keys.
	 */
	private GuruPopupMenu ivjguruPopupMenu1This1 = null;
	/**
	 * Guard for pushing the cursor flag to the selection bar in connPtoP13SetTarget.
	 */
	private boolean ivjConnPtoP13Aligning = false;
/**
 * Constructor
 */
public GuruKeyBrowser2() {
	super();
	// Builds and wires the whole panel but supplies no GuruMgr; setGuruKeysData1GuruMod is the
	// public way to give GuruKeysData1 one.
	initialize();
}
/**
 * Constructor
 */
public GuruKeyBrowser2(java.awt.LayoutManager p0) {
}
/**
 * Constructor
 */
public GuruKeyBrowser2(java.awt.LayoutManager p0, boolean p1) {
}


public GuruKeyBrowser2(String ip,String port) throws Exception {
	super();
	// The cursor flag is created here, before initialize registers this panel as its property
	// listener.
	getGuruCursorFlag1().setBusyFlagEnable(true);
	// initialize has to run before the GuruMgr is set so that the propertyChange wiring is in
	// place to spread it to the handler and attribute panel.
	initialize();
	// A null ip selects GuruAccess.instance() with no arguments; otherwise ip and port go
	// unchecked to GuruAccess.instance(ip, port).
	if(ip == null){
		getGuruKeysData1().setGuruMod(GuruAccess.instance());
	}
	else{
		// When GuruKeysData1 reports the new guruMod, propertyChange hands it to the handler
		// (connPtoP1SetTarget), re-fires it (connEtoC2) and gives it to the attribute panel
		// (connPtoP15SetTarget); when the handler then reports its own guruMod, connEtoM1 loads
		// the keys.
		getGuruKeysData1().setGuruMod(GuruAccess.instance(ip,port));
	}	
	 // Clearing the flag lets connEtoM32 restore the default cursor once GuruCursorFlag1 reports
	 // busyFlagClear; if a GuruAccess call throws, the constructor propagates it and this clear is
	 // skipped.
	 getGuruCursorFlag1().setBusyFlagClear(true);
}
/**
 * Constructor
 */
public GuruKeyBrowser2(boolean p0) {
}
/**
 * Sources are tested one after another without else, so one item can run several connections in
 * order: JMenuItem1 sets display type 2, loads display data, positions and then shows the object
 * editor, and JMenuItem8 does the same for the attribute editor with type 0.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getJMenuItem2()) 
		connEtoM2(e);
	if (e.getSource() == getJMenuItem3()) 
		connEtoM3(e);
	if (e.getSource() == getJMenuItem4()) 
		connEtoM4(e);
	// Remove from Local asks for confirmation and passes the answer on to reclaimObjects.
	if (e.getSource() == getJMenuItem7()) 
		connEtoM24(e);
	if (e.getSource() == getJMenuItem1()) 
		connEtoM26(e);
	if (e.getSource() == getJMenuItem1()) 
		connEtoM5(e);
	if (e.getSource() == getJMenuItem1()) 
		connEtoM17(e);
	if (e.getSource() == getJMenuItem1()) 
		connEtoM18(e);
	if (e.getSource() == getJMenuItem9()) 
		connEtoM31(e);
	// Copy to Guru(s): connEtoM20 shows the copy panel before connEtoM19 positions it, the reverse
	// of the order used for the other dialogs.
	if (e.getSource() == getJMenuItem5()) 
		connEtoM20(e);
	if (e.getSource() == getJMenuItem5()) 
		connEtoM19(e);
	// Set RiPermission positions and shows the permissions dialog; a save there comes back later
	// as a saveButtonPressed property change.
	if (e.getSource() == getJMenuItem6()) 
		connEtoM35(e);
	if (e.getSource() == getJMenuItem6()) 
		connEtoM36(e);
	// Refresh Table refills the table through the handler.
	if (e.getSource() == getJButton1()) 
		connEtoM38(e);
	// Obsolete Object(s) asks for confirmation and passes the answer on to deleteObjects.
	if (e.getSource() == getJMenuItem10()) 
		connEtoM39(e);
	// Sort buttons set sort preference 1 for Ascent and 2 for Descent; sortGroup keeps only one
	// selected.
	if (e.getSource() == getSortRadioButton1()) 
		connEtoM41(e);
	if (e.getSource() == getSortRadioButton11()) 
		connEtoM42(e);
	// Copy runs attribTextPaneCopy first, then puts copySelectedText from the same panel on the
	// clipboard.
	if (e.getSource() == getJMenuItem11()) 
		connEtoM43(e);
	if (e.getSource() == getJMenuItem11()) 
		connEtoM45(e);
	// The checkbox value is written to readEntireObject before connEtoM28 refetches display data,
	// so setGuruDisplayInfo runs with the new mode already set.
	if (e.getSource() == getJCheckBox1()) 
		connPtoP4SetTarget();
	if (e.getSource() == getJCheckBox1()) 
		connEtoM28(e);
	if (e.getSource() == getJMenuItem8()) 
		connEtoM46(e);
	if (e.getSource() == getJMenuItem8()) 
		connEtoM44(e);
	if (e.getSource() == getJMenuItem8()) 
		connEtoM30(e);
	if (e.getSource() == getJMenuItem8()) 
		connEtoM29(e);
	// Reload Keys, the only item of GuruPopupMenu3.
	if (e.getSource() == getJMenuItem12()) 
		connEtoM48(e);
}
/**
 * connEtoC1:  (GuruKeyBrowserHandler1.applicationName --> GuruKeyBrowser2.guruKeyBrowserHandler1ApplicationName)
 *
 */
private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
	try {
		// Re-fires the handler's applicationName change as this panel's
		// guruKeyBrowserHandler1ApplicationName with the same old and new values, so listeners on
		// the panel see it without holding the handler.
		firePropertyChange("guruKeyBrowserHandler1ApplicationName", arg1.getOldValue(), arg1.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (GuruKeysData1.guruMod --> GuruKeyBrowser2.guruKeysData1GuruMod)
 *
 */
private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
	try {
		// Same re-firing for GuruKeysData1's guruMod, under the name guruKeysData1GuruMod.
		firePropertyChange("guruKeysData1GuruMod", arg1.getOldValue(), arg1.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (GuruAttribAndObjectPanel1.attribViewMode --> GuruKeyBrowser2.guruAttribAndObjectPanel1AttribViewMode)
 *
 */
private void connEtoC3(java.beans.PropertyChangeEvent arg1) {
	try {
		// Same re-firing for the attribute panel's attribViewMode, under the name
		// guruAttribAndObjectPanel1AttribViewMode.
		firePropertyChange("guruAttribAndObjectPanel1AttribViewMode", arg1.getOldValue(), arg1.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM1:  (GuruKeyBrowserHandler1.guruMod --> GuruKeyBrowserHandler1.loadGuruKeysFor1()V)
 */
private void connEtoM1(java.beans.PropertyChangeEvent arg1) {
	try {
		// Runs when the handler reports guruMod, so each new GuruMgr triggers a key load; Reload
		// Keys in connEtoM48 calls the same method on demand.
		getGuruKeyBrowserHandler1().loadGuruKeysFor1();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM10:  (JTextField1.key.keyReleased(java.awt.event.KeyEvent) --> GuruKeyBrowserHandler1.numOfGuruFiles(Ljava.lang.String;)V)
 */
private void connEtoM10(java.awt.event.KeyEvent arg1) {
	try {
		// Called on every key release in the count field, so typing 25 calls numOfGuruFiles first
		// with 2 and then with 25; the raw text is passed without parsing.
		getGuruKeyBrowserHandler1().numOfGuruFiles(getJTextField1().getText());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM11:  (JRadioButton3.item.itemStateChanged(java.awt.event.ItemEvent) --> GuruKeyBrowserHandler1.numOfGuruFiles(Ljava.lang.String;)V)
 */
private void connEtoM11(java.awt.event.ItemEvent arg1) {
	try {
		// Runs on any item change of Select Number, whether it is being selected or deselected,
		// and sends the field's current text.
		getGuruKeyBrowserHandler1().numOfGuruFiles(getJTextField1().getText());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM12:  (GuruAttributeEditor1.guruAttribAndObjectPanel1SaveToGuru --> GuruKeyBrowserHandler1.fillBrowserTable()V)
 */
private void connEtoM12(java.beans.PropertyChangeEvent arg1) {
	try {
		// A save from the attribute editor refills the table.
		getGuruKeyBrowserHandler1().fillBrowserTable();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM13:  (ScrollPaneTable.keyReleased(java.awt.event.KeyEvent) --> GuruKeyBrowserHandler1.printSelectedRow(I)V)
 */
private void connEtoM13(java.awt.event.KeyEvent arg1) {
	try {
		// getSelectedRow gives the first selected row index in view order, or -1 when nothing is
		// selected, and that value is passed through unchanged.
		getGuruKeyBrowserHandler1().printSelectedRow(getScrollPaneTable().getSelectedRow());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM14:  (ScrollPaneTable.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruKeyBrowserHandler1.printSelectedRow(I)V)
 */
private void connEtoM14(java.awt.event.MouseEvent arg1) {
	try {
		// Mouse counterpart of connEtoM13; the same row index reaches printSelectedRow whether the
		// selection changed by mouse or by keyboard.
		getGuruKeyBrowserHandler1().printSelectedRow(getScrollPaneTable().getSelectedRow());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM15:  (GuruObjectEditor1.guruAttribAndObjectPanel1SaveToGuru --> GuruKeyBrowserHandler1.fillBrowserTable()V)
 */
private void connEtoM15(java.beans.PropertyChangeEvent arg1) {
	try {
		// A save from the object editor refills the table, as a save from the attribute editor
		// does.
		getGuruKeyBrowserHandler1().fillBrowserTable();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM16:  (ScrollPaneTable.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
 */
private void connEtoM16(java.awt.event.MouseEvent arg1) {
	try {
		// Hands the release event to GuruPopupMenu1; mouseReleased calls this before the row is
		// printed.
		getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM17:  (JMenuItem1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruObjectEditor1.setLocationRelativeTo(Ljava.awt.Component;)V)
 */
private void connEtoM17(java.awt.event.ActionEvent arg1) {
	try {
		// Centres the object editor over the table's scroll pane; actionPerformed calls this after
		// the editor's type and data are set and before show.
		getGuruObjectEditor1().setLocationRelativeTo(getJScrollPane1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM18:  (JMenuItem1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruObjectEditor1.show()V)
 */
private void connEtoM18(java.awt.event.ActionEvent arg1) {
	try {
		// The editor's getter sets DISPOSE_ON_CLOSE, and the field keeps the same instance, so the
		// next menu use shows that instance again.
		getGuruObjectEditor1().show();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM19:  (JMenuItem5.action.actionPerformed(java.awt.event.ActionEvent) --> GuruCopyPanel1.setLocationRelativeTo(Ljava.awt.Component;)V)
 */
private void connEtoM19(java.awt.event.ActionEvent arg1) {
	try {
		// Positions the copy panel after connEtoM20 has already shown it.
		getGuruCopyPanel1().setLocationRelativeTo(getJScrollPane1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM2:  (JMenuItem2.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowser2.setdisplayType1(I)V)
 */
private void connEtoM2(java.awt.event.ActionEvent arg1) {
	try {
		// Display type 0 (Attributes); setdisplayType1 forwards it to the attribute editor and
		// attribute panel only if it differs from the current value.
		setdisplayType1(0);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM20:  (JMenuItem5.action.actionPerformed(java.awt.event.ActionEvent) --> GuruCopyPanel1.show()V)
 */
private void connEtoM20(java.awt.event.ActionEvent arg1) {
	try {
		getGuruCopyPanel1().show();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM21:  (GuruCopyPanel1.JButton1 --> GuruKeyBrowserHandler1.copyObjects)
 */
private void connEtoM21(java.util.EventObject arg1) {
	try {
		// Copies the rows selected in the table (an empty array if none) into the gurus chosen in
		// the copy panel's list, using its open gurus; the panel is disposed only after
		// copyObjects returns, since a throw jumps to handleException and skips connEtoM22.
		getGuruKeyBrowserHandler1().copyObjects(getGuruCopyPanel1().getOpenGurus(), getGuruCopyPanel1().JList1GetSelectedValues(), getScrollPaneTable().getSelectedRows());
		connEtoM22();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM22:  (GuruCopyPanel1.JButton1 --> GuruCopyPanel1.dispose()V)
 */
private void connEtoM22() {
	try {
		getGuruCopyPanel1().dispose();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM23:  (GuruKeyBrowserHandler1.queryType --> GuruKeyBrowserHandler1.fillBrowserTable()V)
 */
private void connEtoM23(java.beans.PropertyChangeEvent arg1) {
	try {
		// Runs when the handler reports queryType, so the All and Last buttons, which call
		// setQueryType, refill the table without pressing Refresh Table.
		getGuruKeyBrowserHandler1().fillBrowserTable();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM24:  (JMenuItem7.action.actionPerformed(java.awt.event.ActionEvent) --> JOptionPane1.showConfirmDialog(Ljava.awt.Component;)I)
 */
private int connEtoM24(java.awt.event.ActionEvent arg1) {
	int connEtoM24Result = 0;
	try {
		// JOptionPane1 supplies only the parent component and the option type, OK_CANCEL_OPTION;
		// message and title come from here, and the answer is 0 for OK, 2 for Cancel and -1 when
		// the dialog is closed.
		connEtoM24Result = javax.swing.JOptionPane.showConfirmDialog(getJOptionPane1(),  "Remove Object(s) from Local Guru?", "Remove", getJOptionPane1().getOptionType());
		// The answer is passed on whatever it is, so reclaimObjects decides what Cancel or a
		// closed dialog means.
		connEtoM25(connEtoM24Result);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	// If showConfirmDialog itself throws, the initial 0 is returned.
	return connEtoM24Result;
}
/** connEtoM25:  (JOptionPane1.YES/NO --> GuruKeyBrowserHandler1.reclaimObjects(I[I)V)
 */
private void connEtoM25(int arg1) {
	try {
		// The selected rows are read after the dialog closes, so they are the rows selected at
		// that moment.
		getGuruKeyBrowserHandler1().reclaimObjects(arg1, getScrollPaneTable().getSelectedRows());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM26:  (JMenuItem1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruObjectEditor1.setGuruAttribAndObjectPanel1DisplayType(I))
 */
private void connEtoM26(java.awt.event.ActionEvent arg1) {
	try {
		// Type 2 shows attributes and object; it goes straight to the object editor and does not
		// change displayType1.
		getGuruObjectEditor1().setGuruAttribAndObjectPanel1DisplayType(2);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM27:  (ScrollPaneTable.mouse.mouseReleased(java.awt.event.MouseEvent) --> ScrollPaneTable.setEditingRow(I)V)
 */
private void connEtoM27(java.awt.event.MouseEvent arg1) {
	try {
		// Every release on the table sets the editing row to 0, after the row has been printed.
		getScrollPaneTable().setEditingRow(0);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM28:  (JCheckBox1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttribAndObjectPanel1.setGuruDisplayInfo)
 */
private void connEtoM28(java.awt.event.ActionEvent arg1) {
	try {
		// Passes the handler's display data unchanged; connEtoM6 instead converts it with
		// String.valueOf.
		getGuruAttribAndObjectPanel1().setGuruDisplayInfo(getGuruKeyBrowserHandler1().getDisplayAttributeData());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM29:  (JMenuItem8.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttributeEditor1.show()V)
 */
private void connEtoM29(java.awt.event.ActionEvent arg1) {
	try {
		// Runs last for JMenuItem8, after the type, data and position of the attribute editor are
		// set.
		getGuruAttributeEditor1().show();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM3:  (JMenuItem3.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowser2.setdisplayType1(I)V)
 */
private void connEtoM3(java.awt.event.ActionEvent arg1) {
	try {
		// Display type 1 (Object).
		setdisplayType1(1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM30:  (JMenuItem8.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttributeEditor1.setLocationRelativeTo(Ljava.awt.Component;)V)
 */
private void connEtoM30(java.awt.event.ActionEvent arg1) {
	try {
		// Centres the attribute editor over the table's scroll pane before connEtoM29 shows it.
		getGuruAttributeEditor1().setLocationRelativeTo(getJScrollPane1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM31:  (JMenuItem9.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowserHandler1.makeRevisionOfLast(I)V)
 */
private void connEtoM31(java.awt.event.ActionEvent arg1) {
	try {
		// Uses the first selected row, or -1 if none, as printSelectedRow does.
		getGuruKeyBrowserHandler1().makeRevisionOfLast(getScrollPaneTable().getSelectedRow());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM32:  (GuruCursorFlag1.busyFlagClear --> GuruKeyBrowser2.setCursor(Ljava.awt.Cursor;)V)
 */
private void connEtoM32(java.beans.PropertyChangeEvent arg1) {
	try {
		// Runs when the cursor flag reports busyFlagClear and restores the normal cursor on this
		// panel.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM33:  (GuruCursorFlag1.busyFlagEnable --> GuruKeyBrowser2.setCursor(Ljava.awt.Cursor;)V)
 */
private void connEtoM33(java.beans.PropertyChangeEvent arg1) {
	try {
		// Runs when the cursor flag reports busyFlagEnable; the key and mouse handlers set it
		// before their work and clear it after.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM34:  (GuruAttribAndObjectPanel1.saveToGuru --> GuruKeyBrowserHandler1.fillBrowserTable()V)
 */
private void connEtoM34(java.beans.PropertyChangeEvent arg1) {
	try {
		// A save in the embedded attribute panel refills the table, like saves from either editor.
		getGuruKeyBrowserHandler1().fillBrowserTable();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM35:  (JMenuItem6.action.actionPerformed(java.awt.event.ActionEvent) --> GuruPermissionsDialogBox1.setLocationRelativeTo(Ljava.awt.Component;)V)
 */
private void connEtoM35(java.awt.event.ActionEvent arg1) {
	try {
		getGuruPermissionsDialogBox1().setLocationRelativeTo(getJScrollPane1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM36:  (JMenuItem6.action.actionPerformed(java.awt.event.ActionEvent) --> GuruPermissionsDialogBox1.show()V)
 */
private void connEtoM36(java.awt.event.ActionEvent arg1) {
	try {
		getGuruPermissionsDialogBox1().show();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM37:  (GuruPermissionsDialogBox1.saveButtonPressed --> GuruKeyBrowserHandler1.addPermissionToObject)
 */
private void connEtoM37(java.beans.PropertyChangeEvent arg1) {
	try {
		// Applies the permission chosen in the dialog to every selected table row when the dialog
		// reports saveButtonPressed; rows are read at that moment, so changing the selection while
		// the dialog is open changes which rows get it.
		getGuruKeyBrowserHandler1().addPermissionToObject(getScrollPaneTable().getSelectedRows(), getGuruPermissionsDialogBox1().getRidOfPermission());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM38:  (JButton1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowserHandler1.fillBrowserTable()V)
 */
private void connEtoM38(java.awt.event.ActionEvent arg1) {
	try {
		getGuruKeyBrowserHandler1().fillBrowserTable();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM39:  (JMenuItem10.action.actionPerformed(java.awt.event.ActionEvent) --> JOptionPane1.showConfirmDialog(Ljava.awt.Component;)I)
 */
private int connEtoM39(java.awt.event.ActionEvent arg1) {
	int connEtoM39Result = 0;
	try {
		// Same confirmation pattern as connEtoM24 with an Obsolete message; the answer goes to
		// deleteObjects.
		connEtoM39Result = javax.swing.JOptionPane.showConfirmDialog(getJOptionPane1(),  "Obsolete Object(s) from Guru?", "Obsolete", getJOptionPane1().getOptionType());
		connEtoM40(connEtoM39Result);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	return connEtoM39Result;
}
/** connEtoM4:  (JMenuItem4.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowser2.setdisplayType1(I)V)
 */
private void connEtoM4(java.awt.event.ActionEvent arg1) {
	try {
		// Display type 2 (Attributes and Object).
		setdisplayType1(2);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM40:  (JOptionPane1.YES/NO --> GuruKeyBrowserHandler1.deleteObjects(I[I)V)
 */
private void connEtoM40(int arg1) {
	try {
		// The handler receives the dialog answer together with the selected rows; checking the
		// answer is left to deleteObjects.
		getGuruKeyBrowserHandler1().deleteObjects(arg1, getScrollPaneTable().getSelectedRows());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM41:  (SortRadioButton1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowserHandler1.setSortPref(I)V)
 */
private void connEtoM41(java.awt.event.ActionEvent arg1) {
	try {
		// Sort preference 1 comes from Ascent, which starts selected; nothing calls setSortPref at
		// start-up, so the handler's own default holds until a sort button is clicked.
		getGuruKeyBrowserHandler1().setSortPref(1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM42:  (SortRadioButton11.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowserHandler1.setSortPref(I)V)
 */
private void connEtoM42(java.awt.event.ActionEvent arg1) {
	try {
		// Sort preference 2 comes from Descent.
		getGuruKeyBrowserHandler1().setSortPref(2);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM43:  (JMenuItem11.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttribAndObjectPanel1.attribTextPaneCopy()V)
 */
private void connEtoM43(java.awt.event.ActionEvent arg1) {
	try {
		getGuruAttribAndObjectPanel1().attribTextPaneCopy();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM44:  (JMenuItem8.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttributeEditor1.setGuruAttribAndObjectPanel1GuruDisplayInfo)
 */
private void connEtoM44(java.awt.event.ActionEvent arg1) {
	try {
		getGuruAttributeEditor1().setGuruAttribAndObjectPanel1GuruDisplayInfo(getGuruKeyBrowserHandler1().getDisplayAttributeData());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM45:  (JMenuItem11.action.actionPerformed(java.awt.event.ActionEvent) --> ClipboardUtil.putToClipboard)
 */
private void connEtoM45(java.awt.event.ActionEvent arg1) {
	try {
		// copySelectedText is read after attribTextPaneCopy has run, and its result is placed on
		// the clipboard through ClipboardUtil.
		ri.core.util.ClipboardUtil.putToClipboard(getGuruAttribAndObjectPanel1().copySelectedText());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM46:  (JMenuItem8.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttributeEditor1.setGuruAttribAndObjectPanel1DisplayType(I))
 */
private void connEtoM46(java.awt.event.ActionEvent arg1) {
	try {
		// Type 0 puts the attribute editor in attributes-only mode before it is shown.
		getGuruAttributeEditor1().setGuruAttribAndObjectPanel1DisplayType(0);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM48:  (JMenuItem12.action.actionPerformed(java.awt.event.ActionEvent) --> GuruKeyBrowserHandler1.loadGuruKeysFor1()V)
 */
private void connEtoM48(java.awt.event.ActionEvent arg1) {
	try {
		// Reload Keys uses the same load that a new GuruMgr triggers in connEtoM1.
		getGuruKeyBrowserHandler1().loadGuruKeysFor1();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM5:  (JMenuItem1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruObjectEditor1.setGuruAttribAndObjectPanel1GuruDisplayInfo)
 */
private void connEtoM5(java.awt.event.ActionEvent arg1) {
	try {
		// Loads the handler's current display data into the object editor before it is positioned
		// and shown.
		getGuruObjectEditor1().setGuruAttribAndObjectPanel1GuruDisplayInfo(getGuruKeyBrowserHandler1().getDisplayAttributeData());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM6:  (GuruKeyBrowserHandler1.displayAttributeData --> GuruAttribAndObjectPanel1.setGuruDisplayInfo)
 */
private void connEtoM6(java.beans.PropertyChangeEvent arg1) {
	try {
		// Runs whenever the handler reports displayAttributeData, keeping the embedded panel in
		// step with the handler's display data.
		getGuruAttribAndObjectPanel1().setGuruDisplayInfo(String.valueOf(getGuruKeyBrowserHandler1().getDisplayAttributeData()));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM7:  (JRadioButton3.item.itemStateChanged(java.awt.event.ItemEvent) --> JTextField1.setEnabled(Z)V)
 */
private void connEtoM7(java.awt.event.ItemEvent arg1) {
	try {
		// Enables the count field only while Select Number is selected; since it also runs on
		// deselection, choosing All or Last disables the field again.
		getJTextField1().setEnabled(getJRadioButton3().isSelected());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM8:  (AllRadioButton.item.itemStateChanged(java.awt.event.ItemEvent) --> GuruKeyBrowserHandler1.setQueryType(I)V)
 */
private void connEtoM8(java.awt.event.ItemEvent arg1) {
	try {
		// Query type 0 for ALL; it runs on any item change of that button and does not check
		// whether the button was selected or deselected.
		getGuruKeyBrowserHandler1().setQueryType(0);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connEtoM9:  (LastRadioButton.item.itemStateChanged(java.awt.event.ItemEvent) --> GuruKeyBrowserHandler1.setQueryType(I)V)
 */
private void connEtoM9(java.awt.event.ItemEvent arg1) {
	try {
		// Query type -1 for Last; like connEtoM8 it ignores whether the button was selected or
		// deselected.
		getGuruKeyBrowserHandler1().setQueryType(-1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP10SetTarget:  (GuruKeyBrowserHandler1.warnIcon --> JLabel2.setEnabled(Z)V)
 */
private void connPtoP10SetTarget() {
	try {
		// JLabel2 carries the warning image only as its disabled icon, so the image shows when
		// getWarnIcon() returns false and the label is disabled; with true the label is enabled
		// with no icon and empty text.
		getJLabel2().setEnabled(getGuruKeyBrowserHandler1().getWarnIcon());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP11SetTarget:  (GuruKeyBrowserHandler1.warnMsg --> JLabel1.text)
 */
private void connPtoP11SetTarget() {
	try {
		// Copies the handler's warning text into the red label under the icon; initConnections
		// calls it first and propertyChange repeats it on each warnMsg change.
		getJLabel1().setText(getGuruKeyBrowserHandler1().getWarnMsg());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP12SetTarget:  (GuruKeyBrowserHandler1.guruKeyBrowserHandler1This --> GuruBrowserConfig1.guruKeyBrowserHandler1This)
 */
private void connPtoP12SetTarget() {
	try {
		// Gives the browser config the same handler instance the panel uses.
		getGuruBrowserConfig1().setGuruKeyBrowserHandler1This(getGuruKeyBrowserHandler1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP13SetTarget:  (GuruCursorFlag1.guruCursorFlag1This --> GuruBrowserSelectionBar1.guruCursorFlag1This)
 */
private void connPtoP13SetTarget() {
	try {
		// Guarded so that a nested call made while setGuruCursorFlag1This runs does nothing.
		if (ivjConnPtoP13Aligning == false) {
			ivjConnPtoP13Aligning = true;
			getGuruBrowserSelectionBar1().setGuruCursorFlag1This(getGuruCursorFlag1());
			ivjConnPtoP13Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP13Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP14SetTarget:  (DebugMsg1.guruDebuger --> GuruKeyBrowser2.debugMsg1This)
 */
private void connPtoP14SetTarget() {
	try {
		// Takes the debugger from the DebugMsg bean and, through setdebugMsg1, hands it to the
		// attribute panel and both editors; initConnections calls this last so it replaces any
		// different debugger pulled from them earlier.
		setdebugMsg1(getDebugMsg1().getGuruDebuger());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP15SetTarget:  (GuruKeysData1.guruMod --> GuruAttribAndObjectPanel1.guruMod)
 */
private void connPtoP15SetTarget() {
	try {
		// Gives the attribute panel the GuruMgr held by GuruKeysData1, at start-up and on every
		// guruMod change from that bean.
		getGuruAttribAndObjectPanel1().setGuruMod(getGuruKeysData1().getGuruMod());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP16SetTarget:  (GuruBrowserConfig1.guruPrefSavePanel1 --> GuruKeyBrowser2.guruPrefSavePanel11)
 */
private void connPtoP16SetTarget() {
	try {
		// Takes the browser config's preference panel; setguruPrefSavePanel11 moves this panel's
		// listener onto it and copies its appName and userRID to the editor's preference panel.
		setguruPrefSavePanel11(getGuruBrowserConfig1().getGuruPrefSavePanel1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP17SetTarget:  (guruPrefSavePanel1.appName --> guruEditorConfig1GuruPrefSavePanel1.appName)
 */
private void connPtoP17SetTarget() {
	try {
		// Either preference panel may still be null, and then the copy is skipped; during
		// initConnections this call is skipped because connPtoP18 has not yet stored the editor's
		// panel, and connPtoP18's setter repeats it.
		if (getguruEditorConfig1GuruPrefSavePanel11() != null && getguruPrefSavePanel11() != null)
			getguruEditorConfig1GuruPrefSavePanel11().setAppName(getguruPrefSavePanel11().getAppName());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP18SetTarget:  (GuruAttributeEditor1.guruEditorConfig1GuruPrefSavePanel1 --> GuruKeyBrowser2.guruEditorConfig1GuruPrefSavePanel11)
 */
private void connPtoP18SetTarget() {
	try {
		// Takes the attribute editor's preference panel; its setter then repeats the userRID and
		// appName copy now that both panels are known.
		setguruEditorConfig1GuruPrefSavePanel11(getGuruAttributeEditor1().getGuruEditorConfig1GuruPrefSavePanel1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP19SetTarget:  (guruPrefSavePanel1.userRID --> guruEditorConfig1GuruPrefSavePanel1.userRID)
 */
private void connPtoP19SetTarget() {
	try {
		// Same guarded copy for userRID; it also runs whenever the browser preference panel
		// reports userRID.
		if (getguruEditorConfig1GuruPrefSavePanel11() != null && getguruPrefSavePanel11() != null)
			getguruEditorConfig1GuruPrefSavePanel11().setUserRID(getguruPrefSavePanel11().getUserRID());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP1SetSource:  (GuruKeysData1.guruMod <--> GuruKeyBrowserHandler1.guruMod)
 */
private void connPtoP1SetSource() {
	try {
		// Handler-to-data direction; while connPtoP1SetTarget holds the flag, the handler's
		// guruMod echo lands here and is dropped, so GuruKeysData1.setGuruMod is not called a
		// second time.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			getGuruKeysData1().setGuruMod(getGuruKeyBrowserHandler1().getGuruMod());
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP1SetTarget:  (GuruKeysData1.guruMod <--> GuruKeyBrowserHandler1.guruMod)
 */
private void connPtoP1SetTarget() {
	try {
		// Data-to-handler direction; the flag is cleared in the catch as well, so one failure does
		// not block later syncs on this link.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			getGuruKeyBrowserHandler1().setGuruMod(getGuruKeysData1().getGuruMod());
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP20SetTarget:  (GuruKeyBrowserHandler1.reclaimMenu --> JMenuItem7.enabled)
 */
private void connPtoP20SetTarget() {
	try {
		// Enables Remove from Local only while the handler's reclaimMenu is true; re-run on each
		// reclaimMenu change.
		getJMenuItem7().setEnabled(getGuruKeyBrowserHandler1().getReclaimMenu());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP21SetSource:  (DebugMsg1This.debugMsg --> GuruAttribAndObjectPanel1.debugMsg)
 */
private void connPtoP21SetSource() {
	try {
		// Pushes this panel's debugger into the attribute panel unless it is null; the flag stops
		// the panel's resulting debugMsg event from calling setdebugMsg1 back.
		if (ivjConnPtoP21Aligning == false) {
			ivjConnPtoP21Aligning = true;
			if (getdebugMsg1() != null)
				getGuruAttribAndObjectPanel1().setDebugMsg(getdebugMsg1());
			ivjConnPtoP21Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP21Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP21SetTarget:  (DebugMsg1This.debugMsg <--> GuruAttribAndObjectPanel1.debugMsg)
 */
private void connPtoP21SetTarget() {
	try {
		if (ivjConnPtoP21Aligning == false) {
			ivjConnPtoP21Aligning = true;
			// Pulls the attribute panel's debugger into this panel; setdebugMsg1 then calls
			// connPtoP21SetSource, which the set flag turns into a no-op.
			setdebugMsg1(getGuruAttribAndObjectPanel1().getDebugMsg());
			ivjConnPtoP21Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP21Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP22SetSource:  (DebugMsg1This.debugMsg --> GuruAttributeEditor1.guruAttribAndObjectPanel1DebugMsg)
 */
private void connPtoP22SetSource() {
	try {
		// No flag here: propertyChange does not react to a debugger change from the attribute
		// editor, so nothing loops back.
		if (getdebugMsg1() != null)
			getGuruAttributeEditor1().setGuruAttribAndObjectPanel1DebugMsg(getdebugMsg1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP22SetTarget:  (GuruAttributeEditor1.guruAttribAndObjectPanel1DebugMsg <--> GuruKeyBrowser2.debugMsg1This)
 */
private void connPtoP22SetTarget() {
	try {
		// Called only from initConnections; setdebugMsg1 ignores the value when it is the current
		// one.
		setdebugMsg1(getGuruAttributeEditor1().getGuruAttribAndObjectPanel1DebugMsg());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP23SetTarget:  (GuruKeyBrowserHandler1.guruMod --> GuruObjectEditor1.guruAttribAndObjectPanel1GuruMod)
 */
private void connPtoP23SetTarget() {
	try {
		// Gives the object editor the handler's GuruMgr, at start-up and on each handler guruMod
		// change.
		getGuruObjectEditor1().setGuruAttribAndObjectPanel1GuruMod(getGuruKeyBrowserHandler1().getGuruMod());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP24SetSource:  (DebugMsg1This.debugMsg --> GuruObjectEditor1.guruAttribAndObjectPanel1DebugMsg)
 */
private void connPtoP24SetSource() {
	try {
		if (ivjConnPtoP24Aligning == false) {
			ivjConnPtoP24Aligning = true;
			if (getdebugMsg1() != null)
				getGuruObjectEditor1().setGuruAttribAndObjectPanel1DebugMsg(getdebugMsg1());
			ivjConnPtoP24Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP24Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP24SetTarget:  (GuruObjectEditor1.guruAttribAndObjectPanel1DebugMsg <--> GuruKeyBrowser2.debugMsg1This)
 */
private void connPtoP24SetTarget() {
	try {
		if (ivjConnPtoP24Aligning == false) {
			ivjConnPtoP24Aligning = true;
			// Pulls the object editor's debugger when it reports
			// guruAttribAndObjectPanel1DebugMsg; the flag keeps connPtoP24SetSource from pushing
			// it straight back.
			setdebugMsg1(getGuruObjectEditor1().getGuruAttribAndObjectPanel1DebugMsg());
			ivjConnPtoP24Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP24Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP25SetTarget:  (GuruCursorFlag1.guruCursorFlag1This --> GuruObjectEditor1.guruCursorFlag1This)
 */
private void connPtoP25SetTarget() {
	try {
		// The object editor shares this panel's cursor flag.
		getGuruObjectEditor1().setGuruCursorFlag1This(getGuruCursorFlag1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP26SetTarget:  (GuruKeyBrowserHandler1.guruKeyBrowserHandler1This --> GuruAttribAndObjectPanel1.guruKeyBrowserHandler1This)
 */
private void connPtoP26SetTarget() {
	try {
		// Lets the attribute panel reach the same handler instance.
		getGuruAttribAndObjectPanel1().setGuruKeyBrowserHandler1This(getGuruKeyBrowserHandler1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP27SetSource:  (guruPopupMenu1This1.guruPopupMenu1This <--> GuruBrowserSelectionBar1.guruPopupMenu1This)
 */
private void connPtoP27SetSource() {
	try {
		if (ivjConnPtoP27Aligning == false) {
			ivjConnPtoP27Aligning = true;
			// A null menu is not pushed, so the selection bar keeps whatever menu it already has.
			if (getguruPopupMenu1This1() != null)
				getGuruBrowserSelectionBar1().setGuruPopupMenu1This(getguruPopupMenu1This1());
			ivjConnPtoP27Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP27Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP27SetTarget:  (guruPopupMenu1This1.guruPopupMenu1This <--> GuruBrowserSelectionBar1.guruPopupMenu1This)
 */
private void connPtoP27SetTarget() {
	try {
		if (ivjConnPtoP27Aligning == false) {
			ivjConnPtoP27Aligning = true;
			// Reads the selection bar's current menu; in initConnections this runs before
			// connPtoP29, which replaces it with GuruPopupMenu3 and pushes that back to the bar.
			setguruPopupMenu1This1(getGuruBrowserSelectionBar1().getGuruPopupMenu1This());
			ivjConnPtoP27Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP27Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP28SetTarget:  (GuruCursorFlag1.guruCursorFlag1This --> GuruCopyPanel1.guruCursorFlag1This)
 */
private void connPtoP28SetTarget() {
	try {
		// The copy panel shares this panel's cursor flag.
		getGuruCopyPanel1().setGuruCursorFlag1This(getGuruCursorFlag1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP29SetTarget:  (GuruPopupMenu3.guruPopupMenu1This --> guruPopupMenu1This1.guruPopupMenu1This)
 */
private void connPtoP29SetTarget() {
	try {
		// Routes GuruPopupMenu3, the Reload Keys menu, through guruPopupMenu1This1 to the
		// selection bar.
		setguruPopupMenu1This1(getGuruPopupMenu3());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP2SetTarget:  (GuruPopupMenu2.guruPopupMenu1This --> GuruAttribAndObjectPanel1.guruPopupMenu1This)
 */
private void connPtoP2SetTarget() {
	try {
		// Gives the attribute panel GuruPopupMenu2, the View Options and Copy menu.
		getGuruAttribAndObjectPanel1().setGuruPopupMenu1This(getGuruPopupMenu2());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP3SetTarget:  (GuruKeyBrowserHandler1.guruKeyBrowserHandler1This --> GuruBrowserSelectionBar1.guruKeyBrowserHandler1This)
 */
private void connPtoP3SetTarget() {
	try {
		// The selection bar gets the shared handler.
		getGuruBrowserSelectionBar1().setGuruKeyBrowserHandler1This(getGuruKeyBrowserHandler1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP47SetTarget:  (GuruKeyBrowserHandler1.guruTableModel --> ScrollPaneTable.model)
 */
private void connPtoP47SetTarget() {
	try {
		// Installs the handler's current table model; createDefaultColumnsFromModel then rebuilds
		// the columns from it, so a model with different columns gets a matching header.
		getScrollPaneTable().setModel(getGuruKeyBrowserHandler1().getGuruTableModel());
		getScrollPaneTable().createDefaultColumnsFromModel();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP48SetTarget:  (ScrollPaneTable --> GuruKeyBrowserHandler1.currentGuruTable)
 */
private void connPtoP48SetTarget() {
	try {
		// Gives the handler this table; set once in initConnections.
		getGuruKeyBrowserHandler1().setCurrentGuruTable(getScrollPaneTable());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP4SetSource:  (GuruAttribAndObjectPanel1.readEntireObject --> JCheckBox1.selected)
 */
private void connPtoP4SetSource() {
	try {
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			// Mirrors readEntireObject from the attribute panel onto the checkbox; setSelected
			// fires no action event, so actionPerformed does not refetch display data in response.
			getJCheckBox1().setSelected(getGuruAttribAndObjectPanel1().getReadEntireObject());
			ivjConnPtoP4Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP4SetTarget:  (JCheckBox1.selected --> GuruAttribAndObjectPanel1.readEntireObject)
 */
private void connPtoP4SetTarget() {
	try {
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			// Writes the checkbox into readEntireObject; the flag blocks the panel's
			// readEntireObject echo from running connPtoP4SetSource.
			getGuruAttribAndObjectPanel1().setReadEntireObject(getJCheckBox1().isSelected());
			ivjConnPtoP4Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP56SetTarget:  (GuruKeysData1.guruKeysAsList --> GuruKeyBrowserHandler1.guruKeys)
 */
private void connPtoP56SetTarget() {
	try {
		// Passes GuruKeysData1's key list to the handler, at start-up and on each guruKeysAsList
		// change.
		getGuruKeyBrowserHandler1().setGuruKeys(getGuruKeysData1().getGuruKeysAsList());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP5SetSource:  (GuruKeyBrowser2.displayType1 <--> GuruAttribAndObjectPanel1.displayType)
 */
private void connPtoP5SetSource() {
	try {
		if (ivjConnPtoP5Aligning == false) {
			ivjConnPtoP5Aligning = true;
			// Pushes displayType1 into the attribute panel; its displayType echo reaches
			// connPtoP5SetTarget while the flag is set and is dropped.
			getGuruAttribAndObjectPanel1().setDisplayType(getdisplayType1());
			ivjConnPtoP5Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP5Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP5SetTarget:  (GuruKeyBrowser2.displayType1 <--> GuruAttribAndObjectPanel1.displayType)
 */
private void connPtoP5SetTarget() {
	try {
		if (ivjConnPtoP5Aligning == false) {
			ivjConnPtoP5Aligning = true;
			// Adopts a display type changed inside the attribute panel; setdisplayType1 also
			// forwards it to the attribute editor through connPtoP7.
			setdisplayType1(getGuruAttribAndObjectPanel1().getDisplayType());
			ivjConnPtoP5Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP5Aligning = false;
		handleException(ivjExc);
	}
}
/** connPtoP6SetTarget:  (GuruKeysData1.guruKeysData1This --> GuruAttributeEditor1.guruKeysData1This)
 */
private void connPtoP6SetTarget() {
	try {
		// The attribute editor works from the same GuruKeysData1 instance.
		getGuruAttributeEditor1().setGuruKeysData1This(getGuruKeysData1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP7SetTarget:  (GuruKeyBrowser2.displayType1 --> GuruAttributeEditor1.guruAttribAndObjectPanel1DisplayType)
 */
private void connPtoP7SetTarget() {
	try {
		// Keeps the attribute editor's display type equal to displayType1; connEtoM46 sets 0 when
		// that editor is opened from the table menu.
		getGuruAttributeEditor1().setGuruAttribAndObjectPanel1DisplayType(getdisplayType1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP8SetTarget:  (GuruCursorFlag1.guruCursorFlag1This --> GuruAttributeEditor1.guruCursorFlag1This)
 */
private void connPtoP8SetTarget() {
	try {
		// The attribute editor shares this panel's cursor flag.
		getGuruAttributeEditor1().setGuruCursorFlag1This(getGuruCursorFlag1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** connPtoP9SetTarget:  (GuruCursorFlag1.guruCursorFlag1This --> GuruAttribAndObjectPanel1.guruCursorFlag1This)
 */
private void connPtoP9SetTarget() {
	try {
		// The embedded attribute panel shares this panel's cursor flag.
		getGuruAttribAndObjectPanel1().setGuruCursorFlag1This(getGuruCursorFlag1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the AllRadioButton property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getAllRadioButton() {
	if (ivjAllRadioButton == null) {
		try {
			ivjAllRadioButton = new javax.swing.JRadioButton();
			ivjAllRadioButton.setName("AllRadioButton");
			// ALL starts selected, and initialize puts it in ButtonGroup1 with Last and Select
			// Number.
			ivjAllRadioButton.setSelected(true);
			ivjAllRadioButton.setToolTipText("Could Take a Long Time");
			ivjAllRadioButton.setText("ALL");
			ivjAllRadioButton.setHorizontalAlignment(JButton.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAllRadioButton;
}
/**
 * Return the ButtonGroup1 property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getButtonGroup1() {
	if (ivjButtonGroup1 == null) {
		try {
			// Groups the three query buttons so that choosing one deselects the others.
			ivjButtonGroup1 = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup1;
}
/**
 * Return the DebugMsg1 property value.
 * @return ri.core.pipe.mbdebug.DebugMsg
 */
private ri.core.pipe.mbdebug.DebugMsg getDebugMsg1() {
	if (ivjDebugMsg1 == null) {
		try {
			// Source of the starting debugger, read once by connPtoP14SetTarget.
			ivjDebugMsg1 = new ri.core.pipe.mbdebug.DebugMsg();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDebugMsg1;
}
/**
 * Return the debugMsg property value.
 * @return ri.core.pipe.mbdebug.GuruDebuger
 */
private ri.core.pipe.mbdebug.GuruDebuger getdebugMsg1() {
	// Plain read of the field, which stays null until setdebugMsg1 stores a debugger.
	return ivjdebugMsg1;
}
/**
 * Return the DebugMsg1This property value.
 * @return ri.core.pipe.mbdebug.GuruDebuger
 */
public GuruDebuger getDebugMsg1This() {
	return getdebugMsg1();
}
/**
 * Return the displayType property value.
 * @return int
 */
private int getdisplayType1() {
	return ivjdisplayType1;
}
/**
 * Return the GuruAttribAndObjectPanel1 property value.
 * @return GuruAttribAndObjectPanel
 */
public GuruAttribAndObjectPanel getGuruAttribAndObjectPanel1() {
	if (ivjGuruAttribAndObjectPanel1 == null) {
		try {
			// Bottom pane of JSplitPane2; the connPtoP links give it the GuruMgr, handler, cursor
			// flag, popup menu and debugger.
			ivjGuruAttribAndObjectPanel1 = new GuruAttribAndObjectPanel();
			ivjGuruAttribAndObjectPanel1.setName("GuruAttribAndObjectPanel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruAttribAndObjectPanel1;
}
/**
 * Return the GuruAttribAndObjectPanel1AttribViewMode property value.
 * @return java.lang.String
 */
public String getGuruAttribAndObjectPanel1AttribViewMode() {
	return getGuruAttribAndObjectPanel1().getAttribViewMode();
}
/**
 * Return the GuruAttributeEditor1 property value.
 * @return GuruAttributeEditor
 */
public GuruAttributeEditor getGuruAttributeEditor1() {
	if (ivjGuruAttributeEditor1 == null) {
		try {
			ivjGuruAttributeEditor1 = new GuruAttributeEditor();
			ivjGuruAttributeEditor1.setName("GuruAttributeEditor1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruAttributeEditor1;
}
/**
 * Return the GuruBrowserConfig1 property value.
 * @return GuruBrowserConfig
 */
private GuruBrowserConfig getGuruBrowserConfig1() {
	if (ivjGuruBrowserConfig1 == null) {
		try {
			ivjGuruBrowserConfig1 = new GuruBrowserConfig();
			ivjGuruBrowserConfig1.setName("GuruBrowserConfig1");
			// Closing the config window disposes it; guruBrowserConfig1Show shows the same
			// instance again.
			ivjGuruBrowserConfig1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruBrowserConfig1;
}
/**
 * Return the GuruBrowserConfig1GuruPrefSavePanel1 property value.
 * @return GuruPrefSavePanel
 */
public GuruPrefSavePanel getGuruBrowserConfig1GuruPrefSavePanel1() {
	// Reads through to the config window's preference panel, the one connPtoP16 stores in
	// guruPrefSavePanel11 at start-up.
	return getGuruBrowserConfig1().getGuruPrefSavePanel1();
}
/**
 * Return the GuruBrowserSelectionBar1 property value.
 * @return GuruBrowserSelectionBar
 */
private GuruBrowserSelectionBar getGuruBrowserSelectionBar1() {
	if (ivjGuruBrowserSelectionBar1 == null) {
		try {
			// Left side of JSplitPane1; it receives the handler, cursor flag and Reload Keys menu
			// through connPtoP links.
			ivjGuruBrowserSelectionBar1 = new GuruBrowserSelectionBar();
			ivjGuruBrowserSelectionBar1.setName("GuruBrowserSelectionBar1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruBrowserSelectionBar1;
}
/**
 * Return the GuruCopyPanel1 property value.
 * @return ri.app.mbguru.beans.GuruCopyPanel
 */
public ri.app.mbguru.beans.GuruCopyPanel getGuruCopyPanel1() {
	if (ivjGuruCopyPanel1 == null) {
		try {
			// Opened by Copy to Guru(s); its confirm button reaches JButton1Action_actionPerformed
			// through addGuruCopyPanelListener.
			ivjGuruCopyPanel1 = new ri.app.mbguru.beans.GuruCopyPanel();
			ivjGuruCopyPanel1.setName("GuruCopyPanel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruCopyPanel1;
}
/**
 * Return the GuruCursorFlag1 property value.
 * @return GuruCursorFlag
 */
private GuruCursorFlag getGuruCursorFlag1() {
	if (ivjGuruCursorFlag1 == null) {
		try {
			ivjGuruCursorFlag1 = new GuruCursorFlag();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruCursorFlag1;
}
/**
 * Return the GuruCursorFlag1This property value.
 * @return GuruCursorFlag
 */
public GuruCursorFlag getGuruCursorFlag1This() {
	return getGuruCursorFlag1();
}
/**
 * Return the guruEditorConfig1GuruPrefSavePanel1 property value.
 * @return ri.app.mbguru.beans.GuruPrefSavePanel
 */
private ri.app.mbguru.beans.GuruPrefSavePanel getguruEditorConfig1GuruPrefSavePanel11() {
	return ivjguruEditorConfig1GuruPrefSavePanel11;
}
/**
 * Return the GuruKeyBrowserHandler1 property value.
 * @return GuruKeyBrowserHandler
 */
public GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
	if (ivjGuruKeyBrowserHandler1 == null) {
		try {
			ivjGuruKeyBrowserHandler1 = new GuruKeyBrowserHandler();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruKeyBrowserHandler1;
}
/**
 * Return the GuruKeyBrowserHandler1ApplicationName property value.
 * @return java.lang.String
 */
public String getGuruKeyBrowserHandler1ApplicationName() {
	// Reads through to the handler, as the matching setter writes through; the handler's
	// applicationName change is re-fired by connEtoC1.
	return getGuruKeyBrowserHandler1().getApplicationName();
}
/**
 * Return the GuruKeysData1 property value.
 * @return GuruKeysData
 */
private GuruKeysData getGuruKeysData1() {
	if (ivjGuruKeysData1 == null) {
		try {
			ivjGuruKeysData1 = new GuruKeysData();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruKeysData1;
}
/**
 * Return the GuruKeysData1GuruMod property value.
 * @return ri.core.guru.GuruMgr
 */
public ri.core.guru.GuruMgr getGuruKeysData1GuruMod() {
	// Reads through to GuruKeysData1, which holds the GuruMgr the handler and editors are given.
	return getGuruKeysData1().getGuruMod();
}
/**
 * Return the GuruObjectEditor1 property value.
 * @return GuruObjectEditor
 */
public GuruObjectEditor getGuruObjectEditor1() {
	if (ivjGuruObjectEditor1 == null) {
		try {
			ivjGuruObjectEditor1 = new GuruObjectEditor();
			ivjGuruObjectEditor1.setName("GuruObjectEditor1");
			ivjGuruObjectEditor1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruObjectEditor1;
}
/**
 * Return the GuruPermissionsDialogBox1 property value.
 * @return GuruPermissionsDialogBox
 */
private GuruPermissionsDialogBox getGuruPermissionsDialogBox1() {
	if (ivjGuruPermissionsDialogBox1 == null) {
		try {
			ivjGuruPermissionsDialogBox1 = new GuruPermissionsDialogBox();
			ivjGuruPermissionsDialogBox1.setName("GuruPermissionsDialogBox1");
			ivjGuruPermissionsDialogBox1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPermissionsDialogBox1;
}
/**
 * Return the GuruPopupMenu1 property value.
 * @return GuruPopupMenu
 */
private GuruPopupMenu getGuruPopupMenu1() {
	if (ivjGuruPopupMenu1 == null) {
		try {
			// Table popup: an Edit submenu with the object and attribute editors, then copy,
			// obsolete, last-revision and remove, and after a separator the permissions item.
			ivjGuruPopupMenu1 = new GuruPopupMenu();
			ivjGuruPopupMenu1.setName("GuruPopupMenu1");
			ivjGuruPopupMenu1.add(getJMenu1());
			ivjGuruPopupMenu1.add(getJSeparator1());
			ivjGuruPopupMenu1.add(getJMenuItem5());
			ivjGuruPopupMenu1.add(getJMenuItem10());
			ivjGuruPopupMenu1.add(getJMenuItem9());
			ivjGuruPopupMenu1.add(getJMenuItem7());
			ivjGuruPopupMenu1.add(getJSeparator2());
			ivjGuruPopupMenu1.add(getJMenuItem6());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPopupMenu1;
}
/**
 * Return the guruPopupMenu1This1 property value.
 * @return GuruPopupMenu
 */
private GuruPopupMenu getguruPopupMenu1This1() {
	return ivjguruPopupMenu1This1;
}
/**
 * Return the GuruPopupMenu2 property value.
 * @return GuruPopupMenu
 */
private ri.app.mbguru.GuruPopupMenu getGuruPopupMenu2() {
	if (ivjGuruPopupMenu2 == null) {
		try {
			ivjGuruPopupMenu2 = new ri.app.mbguru.GuruPopupMenu();
			ivjGuruPopupMenu2.setName("GuruPopupMenu2");
			// View Options with display types 0, 1 and 2, plus Copy; connPtoP2 installs this menu
			// on the attribute panel.
			ivjGuruPopupMenu2.add(getV());
			ivjGuruPopupMenu2.add(getJMenuItem11());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPopupMenu2;
}
/**
 * Return the GuruPopupMenu3 property value.
 * @return ri.app.mbguru.GuruPopupMenu
 */
private ri.app.mbguru.GuruPopupMenu getGuruPopupMenu3() {
	if (ivjGuruPopupMenu3 == null) {
		try {
			ivjGuruPopupMenu3 = new ri.app.mbguru.GuruPopupMenu();
			ivjGuruPopupMenu3.setName("GuruPopupMenu3");
			ivjGuruPopupMenu3.add(getJMenuItem12());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPopupMenu3;
}
/**
 * Return the guruPrefSavePanel1 property value.
 * @return ri.app.mbguru.beans.GuruPrefSavePanel
 */
private ri.app.mbguru.beans.GuruPrefSavePanel getguruPrefSavePanel11() {
	return ivjguruPrefSavePanel11;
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
			// Fixed 101 by 20 size at the bottom of JPanel2, under the table.
			ivjJButton1.setText("Refresh Table");
			ivjJButton1.setMaximumSize(new java.awt.Dimension(101, 20));
			ivjJButton1.setPreferredSize(new java.awt.Dimension(101, 20));
			// Style 1 is Font.BOLD.
			ivjJButton1.setFont(new java.awt.Font("Arial", 1, 10));
			ivjJButton1.setMinimumSize(new java.awt.Dimension(101, 20));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
/**
 * Return the JCheckBox1 property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getJCheckBox1() {
	if (ivjJCheckBox1 == null) {
		try {
			ivjJCheckBox1 = new javax.swing.JCheckBox();
			ivjJCheckBox1.setName("JCheckBox1");
			// Starts unselected; connPtoP4SetTarget copies that false into readEntireObject during
			// initConnections.
			ivjJCheckBox1.setText("Read Entire Object");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBox1;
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
			ivjJLabel1.setText("");
			// JPanel6's GridLayout ignores these size hints and gives each of its two labels half
			// of that panel's height, so the zero height does not hide the text.
			ivjJLabel1.setMaximumSize(new java.awt.Dimension(160, 0));
			ivjJLabel1.setForeground(java.awt.Color.red);
			ivjJLabel1.setPreferredSize(new java.awt.Dimension(160, 0));
			ivjJLabel1.setFont(new java.awt.Font("Arial", 1, 10));
			ivjJLabel1.setMinimumSize(new java.awt.Dimension(160, 0));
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
			ivjJLabel2.setText("");
			ivjJLabel2.setMaximumSize(new java.awt.Dimension(24, 24));
			ivjJLabel2.setForeground(java.awt.Color.yellow);
			// The image is loaded from the class path and set only as the disabled icon;
			// connPtoP10SetTarget decides when it shows.
			ivjJLabel2.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/ri/app/mbguru/warning.GIF")));
			ivjJLabel2.setPreferredSize(new java.awt.Dimension(24, 24));
			ivjJLabel2.setEnabled(true);
			ivjJLabel2.setMinimumSize(new java.awt.Dimension(24, 24));
			ivjJLabel2.setHorizontalAlignment(SwingConstants.CENTER);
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
			// Edit submenu: Attributes and Object opens the object editor, Atributes Only opens
			// the attribute editor.
			ivjJMenu1.setText("Edit");
			ivjJMenu1.add(getJMenuItem1());
			ivjJMenu1.add(getJMenuItem8());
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
private javax.swing.JMenuItem getJMenuItem1() {
	if (ivjJMenuItem1 == null) {
		try {
			ivjJMenuItem1 = new javax.swing.JMenuItem();
			ivjJMenuItem1.setName("JMenuItem1");
			ivjJMenuItem1.setText("Attributes and Object");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem1;
}
/**
 * Return the JMenuItem10 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem10() {
	if (ivjJMenuItem10 == null) {
		try {
			ivjJMenuItem10 = new javax.swing.JMenuItem();
			ivjJMenuItem10.setName("JMenuItem10");
			ivjJMenuItem10.setText("Obsolete Object(s)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem10;
}
/**
 * Return the JMenuItem11 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem11() {
	if (ivjJMenuItem11 == null) {
		try {
			ivjJMenuItem11 = new javax.swing.JMenuItem();
			ivjJMenuItem11.setName("JMenuItem11");
			ivjJMenuItem11.setText("Copy");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem11;
}
/**
 * Return the JMenuItem12 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem12() {
	if (ivjJMenuItem12 == null) {
		try {
			ivjJMenuItem12 = new javax.swing.JMenuItem();
			ivjJMenuItem12.setName("JMenuItem12");
			ivjJMenuItem12.setText("Reload Keys");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem12;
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
			// Sets display type 0 in actionPerformed.
			ivjJMenuItem2.setText("Attributes");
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
			// Sets display type 1 in actionPerformed.
			ivjJMenuItem3.setText("Object");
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
			// Sets display type 2; JMenuItem1 has the same label but opens the object editor
			// instead.
			ivjJMenuItem4.setText("Attributes and Object");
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
			// Shows the copy panel for the selected rows.
			ivjJMenuItem5.setText("Copy to Guru(s)");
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
			ivjJMenuItem6.setText("Set RiPermission");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem6;
}
/**
 * Return the JMenuItem7 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem7() {
	if (ivjJMenuItem7 == null) {
		try {
			ivjJMenuItem7 = new javax.swing.JMenuItem();
			ivjJMenuItem7.setName("JMenuItem7");
			// Its enabled state follows the handler's reclaimMenu through connPtoP20SetTarget.
			ivjJMenuItem7.setText("Remove from Local");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem7;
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
			ivjJMenuItem8.setText("Atributes Only");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem8;
}
/**
 * Return the JMenuItem9 property value.
 * @return javax.swing.JMenuItem
 */
private javax.swing.JMenuItem getJMenuItem9() {
	if (ivjJMenuItem9 == null) {
		try {
			ivjJMenuItem9 = new javax.swing.JMenuItem();
			ivjJMenuItem9.setName("JMenuItem9");
			// Passes the first selected row to makeRevisionOfLast.
			ivjJMenuItem9.setText("Make Last RevisionOf");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem9;
}
/**
 * Return the JOptionPane1 property value.
 * @return javax.swing.JOptionPane
 */
private javax.swing.JOptionPane getJOptionPane1() {
	if (ivjJOptionPane1 == null) {
		try {
			ivjJOptionPane1 = new javax.swing.JOptionPane();
			ivjJOptionPane1.setName("JOptionPane1");
			// The message, type and bounds set here are not read by connEtoM24 or connEtoM39,
			// which pass their own text; they use only this component and its option type.
			ivjJOptionPane1.setMessage("Delete Object(s)");
			ivjJOptionPane1.setMessageType(JOptionPane.QUESTION_MESSAGE);
			ivjJOptionPane1.setBounds(-38, 397, 262, 90);
			// OK_CANCEL_OPTION makes both confirm dialogs offer OK and Cancel, answering 0 or 2.
			ivjJOptionPane1.setOptionType(JOptionPane.OK_CANCEL_OPTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJOptionPane1;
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
			ivjJPanel1.setLayout(new java.awt.BorderLayout());
			// Left side of JSplitPane1.
			getJPanel1().add(getGuruBrowserSelectionBar1(), BorderLayout.CENTER);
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
			ivjJPanel2.setLayout(new java.awt.BorderLayout());
			// Table in the centre with Refresh Table below it, forming the right side of
			// JSplitPane1.
			getJPanel2().add(getJScrollPane1(), BorderLayout.CENTER);
			getJPanel2().add(getJButton1(), java.awt.BorderLayout.SOUTH);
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
private javax.swing.JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setLayout(new java.awt.BorderLayout());
			ivjJPanel3.setAlignmentY(0.0F);
			// Top strip fixed at 800 by 60: warnings in the centre, controls to the east.
			ivjJPanel3.setMaximumSize(new java.awt.Dimension(800, 60));
			ivjJPanel3.setPreferredSize(new java.awt.Dimension(800, 60));
			ivjJPanel3.setAlignmentX(1.0F);
			ivjJPanel3.setMinimumSize(new java.awt.Dimension(800, 60));
			getJPanel3().add(getJPanel6(), BorderLayout.CENTER);
			getJPanel3().add(getJPanel5(), BorderLayout.EAST);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the JPanel4 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel4() {
	if (ivjJPanel4 == null) {
		try {
			ivjJPanel4 = new javax.swing.JPanel();
			ivjJPanel4.setName("JPanel4");
			ivjJPanel4.setLayout(new java.awt.BorderLayout());
			// Bottom of JSplitPane2 holds only the attribute-and-object panel.
			getJPanel4().add(getGuruAttribAndObjectPanel1(), BorderLayout.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel4;
}
/**
 * Return the JPanel5 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel5() {
	if (ivjJPanel5 == null) {
		try {
			ivjJPanel5 = new javax.swing.JPanel();
			ivjJPanel5.setName("JPanel5");
			// Two rows by four columns filled row by row: Ascent, Descent, Read Entire Object and
			// an empty spacer on top; ALL, Last, Select Number and the count field below.
			ivjJPanel5.setLayout(getJPanel5GridLayout());
			ivjJPanel5.setAlignmentY(0.0F);
			ivjJPanel5.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			ivjJPanel5.setMaximumSize(new java.awt.Dimension(500, 30));
			ivjJPanel5.setPreferredSize(new java.awt.Dimension(500, 30));
			ivjJPanel5.setAlignmentX(0.0F);
			ivjJPanel5.setMinimumSize(new java.awt.Dimension(500, 30));
			// The names passed as constraints are ignored by GridLayout; only the order of the add
			// calls decides each cell.
			getJPanel5().add(getSortRadioButton1(), getSortRadioButton1().getName());
			getJPanel5().add(getSortRadioButton11(), getSortRadioButton11().getName());
			getJPanel5().add(getJCheckBox1(), getJCheckBox1().getName());
			getJPanel5().add(getJPanel7(), getJPanel7().getName());
			getJPanel5().add(getAllRadioButton(), getAllRadioButton().getName());
			getJPanel5().add(getLastRadioButton(), getLastRadioButton().getName());
			getJPanel5().add(getJRadioButton3(), getJRadioButton3().getName());
			getJPanel5().add(getJTextField1(), getJTextField1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel5;
}
/**
 * Return the JPanel5GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getJPanel5GridLayout() {
	// A new layout is built on each call; getJPanel5 calls it once.
	java.awt.GridLayout ivjJPanel5GridLayout = null;
	try {
		/* Create part */
		ivjJPanel5GridLayout = new java.awt.GridLayout(2,4);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel5GridLayout;
}
/**
 * Return the JPanel6 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel6() {
	if (ivjJPanel6 == null) {
		try {
			ivjJPanel6 = new javax.swing.JPanel();
			ivjJPanel6.setName("JPanel6");
			// Holds the warning icon and the warning message.
			ivjJPanel6.setPreferredSize(new java.awt.Dimension(400, 34));
			ivjJPanel6.setLayout(getJPanel6GridLayout());
			ivjJPanel6.setMinimumSize(new java.awt.Dimension(400, 34));
			ivjJPanel6.setMaximumSize(new java.awt.Dimension(400, 34));
			getJPanel6().add(getJLabel2(), getJLabel2().getName());
			getJPanel6().add(getJLabel1(), getJLabel1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel6;
}
/**
 * Return the JPanel6GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getJPanel6GridLayout() {
	java.awt.GridLayout ivjJPanel6GridLayout = null;
	try {
		/* Create part */
		ivjJPanel6GridLayout = new java.awt.GridLayout();
		// With 2 rows and the default 0 columns the two labels stack: icon above, message below.
		ivjJPanel6GridLayout.setRows(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel6GridLayout;
}
/**
 * Return the JPanel7 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel7() {
	if (ivjJPanel7 == null) {
		try {
			ivjJPanel7 = new javax.swing.JPanel();
			ivjJPanel7.setName("JPanel7");
			// Empty panel with no layout, used only to fill the fourth cell of the first control
			// row.
			ivjJPanel7.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel7;
}
/**
 * Return the JRadioButton3 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getJRadioButton3() {
	if (ivjJRadioButton3 == null) {
		try {
			ivjJRadioButton3 = new javax.swing.JRadioButton();
			ivjJRadioButton3.setName("JRadioButton3");
			// Its item events enable the count field and send the field's text to numOfGuruFiles.
			ivjJRadioButton3.setText("Select Number");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRadioButton3;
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
			// Both scroll bars are always shown; the viewport holds the table and
			// getScrollPaneTable sets the header view.
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setMaximumSize(new java.awt.Dimension(600, 290));
			ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(600, 290));
			ivjJScrollPane1.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(600, 290));
			ivjJScrollPane1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// getScrollPaneTable calls back into this getter, which returns the pane already
			// stored in the field, so the mutual calls end after one round; the same holds when
			// the table is created first.
			getJScrollPane1().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JSeparator1 property value.
 * @return javax.swing.JSeparator
 */
private javax.swing.JSeparator getJSeparator1() {
	if (ivjJSeparator1 == null) {
		try {
			ivjJSeparator1 = new javax.swing.JSeparator();
			ivjJSeparator1.setName("JSeparator1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSeparator1;
}
/**
 * Return the JSeparator2 property value.
 * @return javax.swing.JSeparator
 */
private javax.swing.JSeparator getJSeparator2() {
	if (ivjJSeparator2 == null) {
		try {
			ivjJSeparator2 = new javax.swing.JSeparator();
			ivjJSeparator2.setName("JSeparator2");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSeparator2;
}
/**
 * Return the JSplitPane1 property value.
 * @return javax.swing.JSplitPane
 */
private javax.swing.JSplitPane getJSplitPane1() {
	if (ivjJSplitPane1 == null) {
		try {
			// Horizontal split: selection bar on the left, table on the right, with the divider
			// starting 201 pixels from the left edge.
			ivjJSplitPane1 = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
			ivjJSplitPane1.setName("JSplitPane1");
			ivjJSplitPane1.setLastDividerLocation(400);
			ivjJSplitPane1.setDividerLocation(201);
			getJSplitPane1().add(getJPanel1(), "left");
			getJSplitPane1().add(getJPanel2(), JSplitPane.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSplitPane1;
}
/**
 * Return the JSplitPane2 property value.
 * @return javax.swing.JSplitPane
 */
private javax.swing.JSplitPane getJSplitPane2() {
	if (ivjJSplitPane2 == null) {
		try {
			// Vertical split: browser above, attribute panel below, with the divider starting 310
			// pixels from the top.
			ivjJSplitPane2 = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
			ivjJSplitPane2.setName("JSplitPane2");
			ivjJSplitPane2.setDividerLocation(310);
			getJSplitPane2().add(getJSplitPane1(), "top");
			getJSplitPane2().add(getJPanel4(), "bottom");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSplitPane2;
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
			ivjJTextField1.setPreferredSize(new java.awt.Dimension(60, 20));
			// Disabled until Select Number is chosen; connEtoM7 toggles it.
			ivjJTextField1.setEnabled(false);
			ivjJTextField1.setMinimumSize(new java.awt.Dimension(60, 20));
			ivjJTextField1.setMaximumSize(new java.awt.Dimension(60, 20));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextField1;
}
/**
 * Return the LastRadioButton property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getLastRadioButton() {
	if (ivjLastRadioButton == null) {
		try {
			ivjLastRadioButton = new javax.swing.JRadioButton();
			ivjLastRadioButton.setName("LastRadioButton");
			ivjLastRadioButton.setText("Last");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLastRadioButton;
}
/**
 * Return the ScrollPaneTable property value.
 * @return javax.swing.JTable
 */
public javax.swing.JTable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new javax.swing.JTable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// Puts the table header in the scroll pane's header row; calling getJScrollPane1 here
			// ends because the table field is already assigned, so that getter's nested
			// getScrollPaneTable returns this same table.
			getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			// AUTO_RESIZE_ALL_COLUMNS spreads a column resize over all columns and keeps the table
			// at the viewport's width.
			ivjScrollPaneTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// 8 pixels between columns and 2 between rows.
			ivjScrollPaneTable.setIntercellSpacing(new Dimension(8,2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Return the sortGroup property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getsortGroup() {
	if (ivjsortGroup == null) {
		try {
			// Groups Ascent and Descent so only one sort direction is selected.
			ivjsortGroup = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsortGroup;
}
/**
 * Return the SortRadioButton1 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getSortRadioButton1() {
	if (ivjSortRadioButton1 == null) {
		try {
			ivjSortRadioButton1 = new javax.swing.JRadioButton();
			ivjSortRadioButton1.setName("SortRadioButton1");
			ivjSortRadioButton1.setText("Ascent");
			ivjSortRadioButton1.setMaximumSize(new java.awt.Dimension(65, 22));
			// Ascent starts selected only as a button state; setSelected fires no action event, so
			// no sort preference is sent at start-up.
			ivjSortRadioButton1.setSelected(true);
			ivjSortRadioButton1.setPreferredSize(new java.awt.Dimension(65, 22));
			ivjSortRadioButton1.setMinimumSize(new java.awt.Dimension(65, 22));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSortRadioButton1;
}
/**
 * Return the SortRadioButton11 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getSortRadioButton11() {
	if (ivjSortRadioButton11 == null) {
		try {
			ivjSortRadioButton11 = new javax.swing.JRadioButton();
			ivjSortRadioButton11.setName("SortRadioButton11");
			ivjSortRadioButton11.setText("Descent");
			// A 20-pixel right margin pads Descent inside its grid cell.
			ivjSortRadioButton11.setMargin(new Insets(2, 2, 2, 20));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSortRadioButton11;
}
/**
 * Return the V property value.
 * @return javax.swing.JMenu
 */
private javax.swing.JMenu getV() {
	if (ivjV == null) {
		try {
			ivjV = new javax.swing.JMenu();
			ivjV.setName("V");
			// View Options submenu of GuruPopupMenu2, holding the three display-type items.
			ivjV.setText("View Options");
			ivjV.add(getJMenuItem2());
			ivjV.add(getJMenuItem3());
			ivjV.add(getJMenuItem4());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjV;
}
/**
 * Positions the browser configuration window relative to the given component.
 */
public void guruBrowserConfig1SetLocationRelativeTo(java.awt.Component p0) {
	getGuruBrowserConfig1().setLocationRelativeTo(p0);
}
/**
 * Shows the browser configuration window.
 */
public void guruBrowserConfig1Show() {
	// The same window instance is reused; its DISPOSE_ON_CLOSE setting frees it on close, and show
	// displays it again.
	getGuruBrowserConfig1().show();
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
	// Each registration here is what lets the matching callback in this class see that source; a
	// source not registered is never dispatched.
	this.getScrollPaneTable().addMouseListener(this);
	this.getJMenuItem2().addActionListener(this);
	this.getJMenuItem3().addActionListener(this);
	this.getJMenuItem4().addActionListener(this);
	this.getJRadioButton3().addItemListener(this);
	this.getJTextField1().addKeyListener(this);
	// The handler's warnMsg, warnIcon, guruTableModel, guruMod, queryType, applicationName,
	// reclaimMenu and displayAttributeData changes are routed by name in propertyChange.
	this.getGuruKeyBrowserHandler1().addPropertyChangeListener(this);
	this.getAllRadioButton().addItemListener(this);
	this.getGuruKeysData1().addPropertyChangeListener(this);
	this.getLastRadioButton().addItemListener(this);
	this.getScrollPaneTable().addKeyListener(this);
	this.getJMenuItem7().addActionListener(this);
	this.getJMenuItem1().addActionListener(this);
	this.getGuruObjectEditor1().addPropertyChangeListener(this);
	this.getJMenuItem9().addActionListener(this);
	this.getJMenuItem5().addActionListener(this);
	// Copy-panel confirmation arrives through JButton1Action_actionPerformed, not through
	// actionPerformed.
	this.getGuruCopyPanel1().addGuruCopyPanelListener(this);
	this.getGuruAttributeEditor1().addPropertyChangeListener(this);
	this.getGuruCursorFlag1().addPropertyChangeListener(this);
	this.getJMenuItem6().addActionListener(this);
	this.getGuruPermissionsDialogBox1().addPropertyChangeListener(this);
	this.getJButton1().addActionListener(this);
	this.getGuruAttribAndObjectPanel1().addPropertyChangeListener(this);
	this.getJMenuItem10().addActionListener(this);
	this.getSortRadioButton1().addActionListener(this);
	this.getSortRadioButton11().addActionListener(this);
	this.getJMenuItem11().addActionListener(this);
	this.getJCheckBox1().addActionListener(this);
	this.getJMenuItem8().addActionListener(this);
	this.getJMenuItem12().addActionListener(this);
	this.getGuruBrowserSelectionBar1().addPropertyChangeListener(this);
	// Starting push of every link, in this order; connPtoP17 and connPtoP19 run before connPtoP18
	// and skip, then run again from the setter connPtoP18 calls, and connPtoP27 reads the bar's
	// menu before connPtoP29 replaces it.
	connPtoP11SetTarget();
	connPtoP56SetTarget();
	connPtoP47SetTarget();
	connPtoP10SetTarget();
	connPtoP48SetTarget();
	connPtoP1SetTarget();
	connPtoP3SetTarget();
	connPtoP12SetTarget();
	connPtoP16SetTarget();
	connPtoP20SetTarget();
	connPtoP19SetTarget();
	connPtoP17SetTarget();
	connPtoP18SetTarget();
	connPtoP7SetTarget();
	connPtoP22SetTarget();
	connPtoP6SetTarget();
	connPtoP23SetTarget();
	connPtoP24SetTarget();
	connPtoP8SetTarget();
	connPtoP13SetTarget();
	connPtoP25SetTarget();
	connPtoP28SetTarget();
	connPtoP15SetTarget();
	connPtoP2SetTarget();
	connPtoP9SetTarget();
	connPtoP26SetTarget();
	connPtoP5SetTarget();
	connPtoP21SetTarget();
	connPtoP4SetTarget();
	connPtoP27SetTarget();
	connPtoP29SetTarget();
	// Runs last so the DebugMsg bean's debugger replaces any different one taken from the editors
	// and the attribute panel above.
	connPtoP14SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		// Preferred and minimum size are 1024 by 487, while setSize gives 602 by 548, the size
		// main copies into its frame.
		setName("GuruKeyBrowser");
		setPreferredSize(new java.awt.Dimension(1024, 487));
		setLayout(new java.awt.BorderLayout());
		setSize(602, 548);
		setMinimumSize(new java.awt.Dimension(1024, 487));
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The split panes fill the centre and the control strip sits on top.
		add(getJSplitPane2(), "Center");
		add(getJPanel3(), java.awt.BorderLayout.NORTH);
		// A throw in initConnections ends this try and leaves later links unset, but the button
		// groups below are still formed.
		initConnections();
		connPtoP13SetTarget();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	// Groups are formed outside the try, so radio exclusivity holds even if wiring failed; ALL and
	// Ascent start selected from their getters.
	this.getButtonGroup1().add(getAllRadioButton());
	this.getButtonGroup1().add(getLastRadioButton());
	this.getButtonGroup1().add(getJRadioButton3());
	this.getsortGroup().add(getSortRadioButton1());
	this.getsortGroup().add(getSortRadioButton11());
}
public void itemStateChanged(java.awt.event.ItemEvent e) {
	// Select Number runs two connections: connEtoM7 enables or disables the field first, and
	// connEtoM11 sends its text after the All and Last checks.
	if (e.getSource() == getJRadioButton3()) 
		connEtoM7(e);
	if (e.getSource() == getAllRadioButton()) 
		connEtoM8(e);
	if (e.getSource() == getLastRadioButton()) 
		connEtoM9(e);
	if (e.getSource() == getJRadioButton3()) 
		connEtoM11(e);
}
/**
 * Copies the selected objects when the copy panel confirms.
 */
public void JButton1Action_actionPerformed(java.util.EventObject newEvent) {
	// Only events from this panel's own copy panel trigger the copy.
	if (newEvent.getSource() == getGuruCopyPanel1()) 
		connEtoM21(newEvent);
}
public void keyPressed(java.awt.event.KeyEvent e) {}
/**
 * Shows the busy cursor while the key release is handled.
 */
public void keyReleased(java.awt.event.KeyEvent e) {
	// Wait cursor for the handler call; the connection methods catch their own exceptions, so the
	// clear at the end is reached.
	getGuruCursorFlag1().setBusyFlagEnable(true);
	if (e.getSource() == getJTextField1()) 
		connEtoM10(e);
	if (e.getSource() == getScrollPaneTable()) 
		connEtoM13(e);
	getGuruCursorFlag1().setBusyFlagClear(true);
}
public void keyTyped(java.awt.event.KeyEvent e) {}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		JFrame frame = new JFrame();
		GuruKeyBrowser2 aGuruKeyBrowser;
		// Connects to a fixed local host and port through the ip/port constructor.
		aGuruKeyBrowser = new GuruKeyBrowser2("127.0.0.1","50010");
		frame.setContentPane(aGuruKeyBrowser);
		// Copies the panel's 602 by 548 size from initialize.
		frame.setSize(aGuruKeyBrowser.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM.
				System.exit(0);
			};
		});

		frame.show();
		Insets insets = frame.getInsets();
		// After show the insets are known, so the frame grows to keep the panel's size inside its
		// borders; with insets of 31 top and 8 on the other sides, 602 by 548 becomes 618 by 587.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		// A failure, including a GuruAccess error from the constructor, is reported on System.err
		// with the trace on System.out, and no frame is shown.
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void mouseClicked(java.awt.event.MouseEvent e) {
	// Enables and clears at once with no work between; the table work for a click happens in
	// mouseReleased.
	getGuruCursorFlag1().setBusyFlagEnable(true);
	getGuruCursorFlag1().setBusyFlagClear(true);
}
public void mouseEntered(java.awt.event.MouseEvent e) {}
public void mouseExited(java.awt.event.MouseEvent e) {}
public void mousePressed(java.awt.event.MouseEvent e) {}
/**
 * Shows the busy cursor while the mouse release is handled.
 */
public void mouseReleased(java.awt.event.MouseEvent e) {
	getGuruCursorFlag1().setBusyFlagEnable(true);
	// Order for a release on the table: popup data first, then printSelectedRow with the first
	// selected row, then setEditingRow(0).
	if (e.getSource() == getScrollPaneTable()) 
		connEtoM16(e);
	if (e.getSource() == getScrollPaneTable()) 
		connEtoM14(e);
	if (e.getSource() == getScrollPaneTable()) 
		connEtoM27(e);
	getGuruCursorFlag1().setBusyFlagClear(true);
}
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// Each test checks both source and property name and the tests are not exclusive, so one
	// change can run several links in written order: a handler guruMod runs connEtoM1,
	// connPtoP1SetSource and connPtoP23SetTarget, and a GuruKeysData1 guruMod runs
	// connPtoP1SetTarget, connEtoC2 and connPtoP15SetTarget.
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("warnMsg"))) 
		connPtoP11SetTarget();
	if (evt.getSource() == getGuruKeysData1() && (evt.getPropertyName().equals("guruKeysAsList"))) 
		connPtoP56SetTarget();
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruTableModel"))) 
		connPtoP47SetTarget();
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("warnIcon"))) 
		connPtoP10SetTarget();
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruMod"))) 
		connEtoM1(evt);
	if (evt.getSource() == getGuruKeysData1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP1SetTarget();
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP1SetSource();
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("queryType"))) 
		connEtoM23(evt);
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("applicationName"))) 
		connEtoC1(evt);
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("reclaimMenu"))) 
		connPtoP20SetTarget();
	// getguruPrefSavePanel11() is read at event time, so only the preference panel currently
	// stored is matched; setguruPrefSavePanel11 keeps the listener on that one.
	if (evt.getSource() == getguruPrefSavePanel11() && (evt.getPropertyName().equals("userRID"))) 
		connPtoP19SetTarget();
	if (evt.getSource() == getguruPrefSavePanel11() && (evt.getPropertyName().equals("appName"))) 
		connPtoP17SetTarget();
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP23SetTarget();
	if (evt.getSource() == getGuruObjectEditor1() && (evt.getPropertyName().equals("guruAttribAndObjectPanel1DebugMsg"))) 
		connPtoP24SetTarget();
	if (evt.getSource() == getGuruKeysData1() && (evt.getPropertyName().equals("guruMod"))) 
		connEtoC2(evt);
	if (evt.getSource() == getGuruAttributeEditor1() && (evt.getPropertyName().equals("guruAttribAndObjectPanel1SaveToGuru"))) 
		connEtoM12(evt);
	if (evt.getSource() == getGuruObjectEditor1() && (evt.getPropertyName().equals("guruAttribAndObjectPanel1SaveToGuru"))) 
		connEtoM15(evt);
	// Cursor switching for the shared busy flag.
	if (evt.getSource() == getGuruCursorFlag1() && (evt.getPropertyName().equals("busyFlagClear"))) 
		connEtoM32(evt);
	if (evt.getSource() == getGuruCursorFlag1() && (evt.getPropertyName().equals("busyFlagEnable"))) 
		connEtoM33(evt);
	if (evt.getSource() == getGuruPermissionsDialogBox1() && (evt.getPropertyName().equals("saveButtonPressed"))) 
		connEtoM37(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("saveToGuru"))) 
		connEtoM34(evt);
	if (evt.getSource() == getGuruKeysData1() && (evt.getPropertyName().equals("guruMod"))) 
		connPtoP15SetTarget();
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("displayAttributeData"))) 
		connEtoM6(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("displayType"))) 
		connPtoP5SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("debugMsg"))) 
		connPtoP21SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("attribViewMode"))) 
		connEtoC3(evt);
	// Only this direction of the readEntireObject link reacts to panel events; checkbox clicks go
	// through actionPerformed.
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("readEntireObject"))) 
		connPtoP4SetSource();
	if (evt.getSource() == getGuruBrowserSelectionBar1() && (evt.getPropertyName().equals("guruPopupMenu1This"))) 
		connPtoP27SetTarget();
}
/**
 * Set the DebugMsg1This property value.
 * @param newValue ri.core.pipe.mbdebug.GuruDebuger
 * @see #getDebugMsg1This
 */
private void setdebugMsg1(GuruDebuger newValue) {
	// Identity check: setting the same debugger again does nothing, which also ends the echo
	// between this panel and the editors even where no flag is used.
	if (ivjdebugMsg1 != newValue) {
		try {
			ri.core.pipe.mbdebug.GuruDebuger oldValue = getdebugMsg1();
			ivjdebugMsg1 = newValue;
			// Pushes the new debugger to the attribute editor, object editor and attribute panel,
			// each skipped for null, before listeners hear debugMsg1This.
			connPtoP22SetSource();
			connPtoP24SetSource();
			connPtoP21SetSource();
			firePropertyChange("debugMsg1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
}
/**
 * Set the DebugMsg1This property value.
 * @param newValue ri.core.pipe.mbdebug.GuruDebuger
 * @see #getDebugMsg1This
 */
public void setDebugMsg1This(GuruDebuger newValue) {
	// Public entry to the same path, so an outside debugger is spread to the attribute panel and
	// both editors.
	setdebugMsg1(newValue);
}
/**
 * Set the displayType property value.
 * @param newValue int
 */
private void setdisplayType1(int newValue) {
	// Setting the current type again does not reach the attribute editor or panel; the value
	// starts at 0.
	if (ivjdisplayType1 != newValue) {
		try {
			ivjdisplayType1 = newValue;
			// Attribute editor first, then the embedded panel through the guarded two-way link.
			connPtoP7SetTarget();
			connPtoP5SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
}
/**
 * Set the GuruAttribAndObjectPanel1AttribViewMode property value.
 * @param newValue java.lang.String
 */
public void setGuruAttribAndObjectPanel1AttribViewMode(String newValue) {
	// Writes through; when the panel reports attribViewMode, connEtoC3 re-fires it to this panel's
	// listeners.
	getGuruAttribAndObjectPanel1().setAttribViewMode(newValue);
}
/**
 * Set the guruEditorConfig1GuruPrefSavePanel1 property value.
 * @param newValue ri.app.mbguru.beans.GuruPrefSavePanel
 */
private void setguruEditorConfig1GuruPrefSavePanel11(ri.app.mbguru.beans.GuruPrefSavePanel newValue) {
	// Unlike setguruPrefSavePanel11 this setter adds no listener, so appName and userRID changes
	// are only heard from the browser preference panel.
	if (ivjguruEditorConfig1GuruPrefSavePanel11 != newValue) {
		try {
			ri.app.mbguru.beans.GuruPrefSavePanel oldValue = getguruEditorConfig1GuruPrefSavePanel11();
			ivjguruEditorConfig1GuruPrefSavePanel11 = newValue;
			connPtoP19SetTarget();
			connPtoP17SetTarget();
			firePropertyChange("guruBrowserConfig1GuruPrefSavePanel1", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
}
/**
 * Set the GuruKeyBrowserHandler1ApplicationName property value.
 * @param newValue java.lang.String
 */
public void setGuruKeyBrowserHandler1ApplicationName(String newValue) {
	// Writes through; the handler's applicationName change comes back out through connEtoC1.
	getGuruKeyBrowserHandler1().setApplicationName(newValue);
}
/**
 * Set the GuruKeysData1GuruMod property value.
 * @param newValue ri.core.guru.GuruMgr
 */
public void setGuruKeysData1GuruMod(GuruMgr newValue) throws ri.core.guru.GuruException {
	// A GuruException from GuruKeysData1 goes to the caller; otherwise the resulting guruMod
	// change is spread by propertyChange.
	getGuruKeysData1().setGuruMod(newValue);
}
/**
 * Set the guruPopupMenu1This1 property value.
 * @param newValue GuruPopupMenu
 */
private void setguruPopupMenu1This1(GuruPopupMenu newValue) {
	// Skips when the menu is already stored, then pushes it to the selection bar through
	// connPtoP27SetSource.
	if (ivjguruPopupMenu1This1 != newValue) {
		try {
			ivjguruPopupMenu1This1 = newValue;
			connPtoP27SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
}
/**
 * Set the guruPrefSavePanel1 property value.
 * @param newValue ri.app.mbguru.beans.GuruPrefSavePanel
 */
private void setguruPrefSavePanel11(ri.app.mbguru.beans.GuruPrefSavePanel newValue) {
	if (ivjguruPrefSavePanel11 != newValue) {
		try {
			ri.app.mbguru.beans.GuruPrefSavePanel oldValue = getguruPrefSavePanel11();
			/* Stop listening for events from the current object */
			if (ivjguruPrefSavePanel11 != null) {
				// Detach from the old panel first so its later events no longer reach
				// propertyChange.
				ivjguruPrefSavePanel11.removePropertyChangeListener(this);
			}
			ivjguruPrefSavePanel11 = newValue;
			/* Listen for events from the new object */
			if (ivjguruPrefSavePanel11 != null) {
				ivjguruPrefSavePanel11.addPropertyChangeListener(this);
			}
			// With the new panel in place, copy its userRID and appName to the editor's preference
			// panel if that panel is known.
			connPtoP19SetTarget();
			connPtoP17SetTarget();
			firePropertyChange("guruBrowserConfig1GuruPrefSavePanel1", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
}
}
