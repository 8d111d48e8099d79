/*
 * Builds a Swing panel with a history table on top, an attribute and object detail panel below it
 * in a vertical split, and a strip of controls above both. Each child part is created lazily by
 * its getter. initialize lays the parts out, then initConnections registers this panel as the
 * listener on every interactive part and pushes starting values between them. The listener
 * callbacks dispatch by event source (and by property name for property changes) to small connEto
 * methods that call the history handler, the detail panel or the clipboard, and to connPtoP
 * methods that copy a property from one part to another. Each of those steps catches Throwable and
 * passes it to handleException, which discards it, so a failure in one step never stops the steps
 * after it.
 */
package ri.app.guru.browser;

import java.awt.Cursor;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ri.app.mbguru.GuruCursorFlag;
import ri.app.mbguru.GuruPopupMenu;
import ri.app.mbguru.beans.GuruAttribAndObjectHistoryPanel;
import ri.app.mbguru.panels.GuruHistoryHandler;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.core.guru.GuruAccess;
import ri.core.pipe.mbdebug.DebugMsg;
import ri.core.pipe.mbdebug.GuruDebuger;
import ri.core.util.ClipboardUtil;

/**
 * Registers itself for action, item, key, mouse and property change events, so each callback below
 * must first check which part sent the event before acting on it.
 */
public class GuruHistoryTab extends JPanel implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.KeyListener, java.awt.event.MouseListener, java.beans.PropertyChangeListener {
	private JPanel ivjJPanel2 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JTable ivjScrollPaneTable = null;
	private JPanel ivjJPanel4 = null;
	private JSplitPane ivjJSplitPane2 = null;
	private GuruPopupMenu ivjGuruPopupMenu1 = null;
	private GuruCursorFlag ivjGuruCursorFlag1 = null;
	private ri.app.mbguru.beans.GuruAttribAndObjectHistoryPanel ivjGuruAttribAndObjectPanel1 = null;
	private GuruPopupMenu ivjGuruPopupMenu2 = null;
	private JMenuItem ivjJMenuItem2 = null;
	private JMenuItem ivjJMenuItem3 = null;
	private JMenuItem ivjJMenuItem4 = null;
	private JMenu ivjV = null;
	/**
	 * Set while displayType is being copied between this tab and the detail panel, so the property
	 * change that the copy causes is not copied straight back.
	 */
	private boolean ivjConnPtoP5Aligning = false;
	/**
	 * Display mode passed to the detail panel: 0 from the Attributes item, 1 from Object and 2
	 * from Attributes and Object; starts at 0.
	 */
	private int ivjdisplayType1 = 0;
	private JRadioButton ivjAllRadioButton = null;
	private JPanel ivjJPanel3 = null;
	private JRadioButton ivjJRadioButton3 = null;
	private JTextField ivjJTextField1 = null;
	private ButtonGroup ivjButtonGroup1 = null;
	private JPanel ivjJPanel5 = null;
	private JLabel ivjJLabel1 = null;
	private JOptionPane ivjJOptionPane1 = null;
	private JMenuItem ivjJMenuItem7 = null;
	/**
	 * Re-entry guard for copying the debugger between this tab and the detail panel, used like the
	 * displayType guard.
	 */
	private boolean ivjConnPtoP21Aligning = false;
	/**
	 * Debugger object shared with the detail panel; its name differs from ivjDebugMsg1 only in
	 * letter case, and the two hold different types.
	 */
	private GuruDebuger ivjdebugMsg1 = null;
	private JPanel ivjJPanel6 = null;
	private JMenuItem ivjJMenuItem9 = null;
	private DebugMsg ivjDebugMsg1 = null;
	private GuruHistoryHandler ivjGuruHistoryHandler1 = null;
	/**
	 * Re-entry guard for copying guruMod between the history handler and the detail panel.
	 */
	private boolean ivjConnPtoP3Aligning = false;
	/**
	 * Re-entry guard for copying the history handler's histRID to and from the detail panel's
	 * revOf.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	private JMenuItem ivjJMenuItem1 = null;
	private JCheckBox ivjJCheckBox1 = null;
	/**
	 * Re-entry guard for copying the Read Entire Object checkbox state to and from the detail
	 * panel's readEntireObject.
	 */
	private boolean ivjConnPtoP4Aligning = false;
	/**
	 * Not created in this class; it stays null until setGuruKeyBrowserHandler1This is called, and
	 * it is the target of the Send to Export List action.
	 */
	private GuruKeyBrowserHandler ivjGuruKeyBrowserHandler1 = null;
	private JMenuItem ivjJMenuItem5 = null;
/**
 * Only the no-argument constructor and the ip and port constructor call initialize, so only these
 * two build the layout and listener wiring.
 */
public GuruHistoryTab() {
	super();
	initialize();
}
/**
 * Calls only super(), so no child parts or listeners exist afterwards and the layout argument is
 * not applied.
 */
public GuruHistoryTab(java.awt.LayoutManager layout) {
	super();
}
/**
 * Like the layout constructor, this runs neither initialize nor anything that uses its arguments.
 */
public GuruHistoryTab(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super();
}
/**
 * Builds the full UI first, so that the handler already has its listeners when it receives the
 * GuruAccess object; GuruAccess.instance sits outside any try, so its exception leaves this
 * constructor.
 */
public GuruHistoryTab(String ip, String port) throws Exception {
	super();
	initialize();
	// If the handler fires a guruMod property change here, propertyChange copies the new value
	// into the detail panel through connPtoP3SetSource.
	getGuruHistoryHandler1().setGuruMod (GuruAccess.instance(ip, port));
}
/**
 * Like the other constructors with arguments, this leaves the panel empty, without wiring.
 */
public GuruHistoryTab(boolean isDoubleBuffered) {
	super();
}
/**
 * Sets the busy flag before dispatching and clears it afterwards; each dispatched step catches its
 * own Throwable, so the clear always runs and the cursor returns to default.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	getGuruCursorFlag1().setBusyFlagEnable(true);
	if (e.getSource() == getJMenuItem2())
		connEtoM2(e);
	if (e.getSource() == getJMenuItem3())
		connEtoM3(e);
	if (e.getSource() == getJMenuItem4())
		connEtoM4(e);
	if (e.getSource() == getJMenuItem7())
		connEtoM24(e);
	if (e.getSource() == getJMenuItem9())
		connEtoM31(e);
	if (e.getSource() == getJMenuItem1())
		connEtoM9(e);
	// The checkbox triggers two steps in this order: its state is copied into the detail panel's
	// readEntireObject first, and the display info is set again only after that.
	if (e.getSource() == getJCheckBox1())
		connPtoP4SetTarget();
	if (e.getSource() == getJCheckBox1())
		connEtoM12(e);
	if (e.getSource() == getJMenuItem5())
		connEtoM15(e);
	getGuruCursorFlag1().setBusyFlagClear(true);
}
/**
 * connEtoC1:  (GuruHistoryHandler.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> GuruHistoryTab.firePropertyChange(Ljava.lang.String;Ljava.lang.Object;Ljava.lang.Object;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
	try {
		// Passes the handler's applicationName change on to listeners of this tab under the
		// property name guruKeyBrowserHandler1ApplicationName, with the old and new values
		// unchanged.
		this.firePropertyChange("guruKeyBrowserHandler1ApplicationName", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (GuruCursorFlag.busyFlagClear --> GuruHistoryTab.default.cursor)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM1(java.beans.PropertyChangeEvent arg1) {
	try {
		// Runs when the shared cursor flag reports busyFlagClear, and undoes the wait cursor set
		// by connEtoM5.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM10:  (JTextField1.keyReleased(java.awt.event.KeyEvent) --> GuruHistoryHandler.numOfGuruFiles(Ljava.lang.String;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoM10(java.awt.event.KeyEvent arg1) {
	try {
		// Runs on every key release in the text field and hands the raw text to the handler
		// without parsing it, so empty or partly typed text such as "1" on the way to "12" is
		// passed on as well.
		getGuruHistoryHandler1().numOfGuruFiles(getJTextField1().getText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM11:  (JRadioButton3.item.itemStateChanged(java.awt.event.ItemEvent) --> GuruHistoryHandler.numOfGuruFiles(Ljava.lang.String;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoM11(java.awt.event.ItemEvent arg1) {
	try {
		// JRadioButton3 fires itemStateChanged both when it is selected and when it is deselected,
		// so the handler receives the text field value on both transitions.
		getGuruHistoryHandler1().numOfGuruFiles(getJTextField1().getText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM12:  (JCheckBox1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruAttribAndObjectPanel.setGuruDisplayInfo(Ljava.lang.String;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM12(java.awt.event.ActionEvent arg1) {
	try {
		// Sets the detail panel's display info from the handler's current attribute data right
		// after the checkbox has changed readEntireObject.
		getGuruAttribAndObjectPanel1().setGuruDisplayInfo(getGuruHistoryHandler1().getDisplayAttributeData());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM13:  (ScrollPaneTable.key.keyReleased(java.awt.event.KeyEvent) --> GuruHistoryHandler.printSelectedRow(I)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoM13(java.awt.event.KeyEvent arg1) {
	try {
		// Any key release in the table, arrow keys included, prints the row that is selected at
		// that moment; JTable returns -1 when no row is selected, and -1 is passed unchanged.
		getGuruHistoryHandler1().printSelectedRow(getScrollPaneTable().getSelectedRow());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM14:  (ScrollPaneTable.mouse.mouseClicked(java.awt.event.MouseEvent) --> GuruHistoryHandler.printSelectedRow(I)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM14(java.awt.event.MouseEvent arg1) {
	try {
		// The mouse click counterpart of connEtoM13; a click outside every row passes -1 when
		// nothing is selected.
		getGuruHistoryHandler1().printSelectedRow(getScrollPaneTable().getSelectedRow());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM15:  (JMenuItem5.action.actionPerformed(java.awt.event.ActionEvent) --> GuruHistoryHandler.exportHistory([I)Ljava.util.ArrayList;)
 * @param arg1 java.awt.event.ActionEvent
 */
private ArrayList connEtoM15(java.awt.event.ActionEvent arg1) {
	ArrayList connEtoM15Result = null;
	try {
		// getSelectedRows returns view indices and an empty array when nothing is selected, and
		// the handler turns these rows into the list that is exported.
		connEtoM15Result = getGuruHistoryHandler1().exportHistory(getScrollPaneTable().getSelectedRows());
		// Called only when exportHistory returns normally; if it throws, nothing is added to the
		// export list and this method returns null.
		connEtoM17(connEtoM15Result);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// actionPerformed ignores this return value, so the export list is the only effect.
	return connEtoM15Result;
}
/**
 * connEtoM16:  (ScrollPaneTable.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM16(java.awt.event.MouseEvent arg1) {
	try {
		// Passes each mouse release on the table to the popup menu that holds Remove from Local,
		// Make Last RevisionOf and Send to Export List.
		getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM17:  (GuruHistoryHandler.this --> GuruKeyBrowserHandler.addToExportList(Ljava.util.ArrayList;)V)
 * @param retVal ArrayList
 */
private void connEtoM17(ArrayList retVal) {
	try {
		// Uses the key browser handler set from outside; while it is still null the call throws,
		// and handleException discards the error, so the export is silently dropped.
		getGuruKeyBrowserHandler1().addToExportList(retVal);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2:  (JMenuItem2.action.actionPerformed(java.awt.event.ActionEvent) --> GuruHistoryTab.setdisplayType1(I)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM2(java.awt.event.ActionEvent arg1) {
	try {
		// Attributes maps to display type 0; setdisplayType1 forwards the value to the detail
		// panel only when it differs from the current one.
		this.setdisplayType1(0);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM23:  (GuruHistoryHandler.queryType --> GuruHistoryHandler.fillBrowserTable()V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM23(java.beans.PropertyChangeEvent arg1) {
	try {
		// Refills the table whenever the handler reports a queryType change, for example after the
		// ALL radio button sets query type 0.
		getGuruHistoryHandler1().fillBrowserTable();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM24:  (JMenuItem7.action.actionPerformed(java.awt.event.ActionEvent) --> javax.swing.JOptionPane.showConfirmDialog(Ljava.awt.Component;Ljava.lang.String;Ljava.lang.String;I)I)
 * @param arg1 java.awt.event.ActionEvent
 */
private int connEtoM24(java.awt.event.ActionEvent arg1) {
	int connEtoM24Result = 0;
	try {
		// showConfirmDialog uses the option pane only as its parent and takes its OK_CANCEL option
		// type, so the pane's own Delete Object(s) message is not shown; the result is OK_OPTION
		// (0), CANCEL_OPTION (2) or CLOSED_OPTION (-1).
		connEtoM24Result = JOptionPane.showConfirmDialog(getJOptionPane1(), "Remove Object(s) from Local Guru?", "Remove",getJOptionPane1().getOptionType());
		// The answer is passed on whatever it is, so deciding whether to remove anything on cancel
		// or close is left to reclaimObjects.
		connEtoM25(connEtoM24Result);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return connEtoM24Result;
}
/**
 * connEtoM25:  (JOptionPane1.this --> GuruHistoryHandler.reclaimObjects(I[I)V)
 * @param result int
 */
private void connEtoM25(int result) {
	try {
		// The selected rows are read after the modal dialog closes, so they are the rows selected
		// at the moment the user answered.
		getGuruHistoryHandler1().reclaimObjects(result, getScrollPaneTable().getSelectedRows());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM3:  (JMenuItem3.action.actionPerformed(java.awt.event.ActionEvent) --> GuruHistoryTab.setdisplayType1(I)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM3(java.awt.event.ActionEvent arg1) {
	try {
		// Object maps to display type 1.
		this.setdisplayType1(1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM31:  (JMenuItem9.action.actionPerformed(java.awt.event.ActionEvent) --> GuruHistoryHandler.makeRevisionOfLast(I)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM31(java.awt.event.ActionEvent arg1) {
	try {
		// Uses only the single selected row (the lead selection when several are selected), or -1
		// when none is.
		getGuruHistoryHandler1().makeRevisionOfLast(getScrollPaneTable().getSelectedRow());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM4:  (JMenuItem4.action.actionPerformed(java.awt.event.ActionEvent) --> GuruHistoryTab.setdisplayType1(I)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM4(java.awt.event.ActionEvent arg1) {
	try {
		// Attributes and Object maps to display type 2.
		this.setdisplayType1(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM5:  (GuruCursorFlag.busyFlagEnable --> GuruHistoryTab.wait.cursor)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM5(java.beans.PropertyChangeEvent arg1) {
	try {
		// Runs when the shared cursor flag reports busyFlagEnable, which actionPerformed,
		// keyReleased and mouseClicked set before their work.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM6:  (GuruHistoryHandler.displayAttributeData <--> GuruAttribAndObjectPanel.setGuruDisplayInfo(Ljava.lang.String;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM6(java.beans.PropertyChangeEvent arg1) {
	try {
		// Wraps the value in String.valueOf before passing it, while connEtoM12 passes
		// getDisplayAttributeData directly.
		getGuruAttribAndObjectPanel1().setGuruDisplayInfo(String.valueOf(getGuruHistoryHandler1().getDisplayAttributeData()));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM7:  (JRadioButton3.item.itemStateChanged(java.awt.event.ItemEvent) --> JTextField1.setEnabled(Z)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoM7(java.awt.event.ItemEvent arg1) {
	try {
		// Enables the count field only while Select Number is chosen; the field starts disabled
		// because ALL starts selected.
		getJTextField1().setEnabled(getJRadioButton3().isSelected());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM8:  (AllRadioButton.item.itemStateChanged(java.awt.event.ItemEvent) --> GuruHistoryHandler.setQueryType(I)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoM8(java.awt.event.ItemEvent arg1) {
	try {
		// Sets query type 0 on every item change of the ALL button, and does not check whether the
		// change was a selection or a deselection.
		getGuruHistoryHandler1().setQueryType(0);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM9:  (JMenuItem1.action.actionPerformed(java.awt.event.ActionEvent) --> ClipboardUtil.putToClipboard(Ljava.lang.String;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM9(java.awt.event.ActionEvent arg1) {
	try {
		// Copies whatever text the detail panel reports as selected to the system clipboard
		// through the Copy item of the detail panel's popup menu.
		ClipboardUtil.putToClipboard(getGuruAttribAndObjectPanel1().copySelectedText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP11SetTarget:  (GuruHistoryHandler.histRID <--> JLabel1.text)
 */
private void connPtoP11SetTarget() {
	/* Set the target from the source */
	try {
		// Shows the handler's histRID in the red bold label at the top left of the panel; this
		// runs at startup and on every histRID change.
		getJLabel1().setText(getGuruHistoryHandler1().getHistRID());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP14SetTarget:  (DebugMsg1.GuruDebuger <--> GuruHistoryTab.debugMsg1This)
 */
private void connPtoP14SetTarget() {
	/* Set the target from the source */
	try {
		// Run once at startup: takes the GuruDebuger from the DebugMsg created here and stores it
		// through setdebugMsg1, which also hands it to the detail panel.
		this.setdebugMsg1(getDebugMsg1().getGuruDebuger());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (GuruAttribAndObjectPanel.revOf <--> GuruHistoryHandler.histRID)
 */
private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		// Setting revOf on the panel can fire a revOf change that propertyChange routes back to
		// connPtoP1SetTarget; the flag makes that call do nothing, so the two values do not copy
		// back and forth without end.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			getGuruAttribAndObjectPanel1().setRevOf(getGuruHistoryHandler1().getHistRID());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// Clears the guard on failure too; otherwise one exception would leave the flag set and
		// stop all further histRID and revOf copying.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (GuruAttribAndObjectPanel.revOf <--> GuruHistoryHandler.histRID)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// The panel-to-handler direction of the same pair, guarded by the same flag so that a
		// histRID event fired by setHistRID does not copy the value straight back.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			getGuruHistoryHandler1().setHistRID(getGuruAttribAndObjectPanel1().getRevOf());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP20SetTarget:  (GuruHistoryHandler.reclaimMenu <--> JMenuItem7.enabled)
 */
private void connPtoP20SetTarget() {
	/* Set the target from the source */
	try {
		// Remove from Local is enabled only while the handler's reclaimMenu is true; this runs at
		// startup and on each reclaimMenu change.
		getJMenuItem7().setEnabled(getGuruHistoryHandler1().getReclaimMenu());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP21SetSource:  (GuruAttribAndObjectPanel.debugMsg <--> GuruHistoryTab.debugMsg1This)
 */
private void connPtoP21SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP21Aligning == false) {
			ivjConnPtoP21Aligning = true;
			// A null debugger is never pushed into the detail panel, so clearing this tab's
			// debugger leaves the panel's own debugger in place.
			if (getdebugMsg1() != null) {
				getGuruAttribAndObjectPanel1().setDebugMsg(getdebugMsg1());
			}
			ivjConnPtoP21Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP21Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP21SetTarget:  (GuruAttribAndObjectPanel.debugMsg <--> GuruHistoryTab.debugMsg1This)
 */
private void connPtoP21SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP21Aligning == false) {
			ivjConnPtoP21Aligning = true;
			// Copies the panel's debugger into this tab; setdebugMsg1 then tries to copy it back,
			// but the guard is still set, so that inner call does nothing.
			this.setdebugMsg1(getGuruAttribAndObjectPanel1().getDebugMsg());
			ivjConnPtoP21Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP21Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP2SetTarget:  (GuruAttribAndObjectPanel.guruPopupMenu1This <--> GuruPopupMenu2.this)
 */
private void connPtoP2SetTarget() {
	/* Set the target from the source */
	try {
		// Gives the detail panel the popup menu holding Copy and the View Options submenu, so
		// those items reach this tab's actionPerformed.
		getGuruAttribAndObjectPanel1().setGuruPopupMenu1This(getGuruPopupMenu2());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP3SetSource:  (GuruAttribAndObjectPanel.guruMod <--> GuruHistoryHandler.guruMod)
 */
private void connPtoP3SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP3Aligning == false) {
			ivjConnPtoP3Aligning = true;
			// Runs when the handler reports a new guruMod, for example after the ip and port
			// constructor sets one, so the detail panel uses the same GuruAccess object.
			getGuruAttribAndObjectPanel1().setGuruMod(getGuruHistoryHandler1().getGuruMod());
			ivjConnPtoP3Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP3SetTarget:  (GuruAttribAndObjectPanel.guruMod <--> GuruHistoryHandler.guruMod)
 */
private void connPtoP3SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP3Aligning == false) {
			ivjConnPtoP3Aligning = true;
			// Runs at startup and when the panel reports a new guruMod, so the handler follows the
			// panel's value.
			getGuruHistoryHandler1().setGuruMod(getGuruAttribAndObjectPanel1().getGuruMod());
			ivjConnPtoP3Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP47SetTarget:  (GuruHistoryHandler.guruTableModel <--> ScrollPaneTable.model)
 */
private void connPtoP47SetTarget() {
	/* Set the target from the source */
	try {
		// Takes the handler's current table model each time the handler reports guruTableModel.
		this.getScrollPaneTable().setModel(getGuruHistoryHandler1().getGuruTableModel());
		// Rebuilds the table columns from the new model so the header matches the model's columns.
		this.getScrollPaneTable().createDefaultColumnsFromModel();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP48SetTarget:  (GuruHistoryHandler.currentGuruTable <--> ScrollPaneTable.this)
 */
private void connPtoP48SetTarget() {
	/* Set the target from the source */
	try {
		// Gives the handler a reference to this tab's table; the same table instance is used for
		// the whole life of the tab.
		getGuruHistoryHandler1().setCurrentGuruTable(this.getScrollPaneTable());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP4SetSource:  (GuruAttribAndObjectPanel.readEntireObject <--> JCheckBox1.selected)
 */
private void connPtoP4SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			// Updates the checkbox when the panel reports readEntireObject; the guard stops the
			// resulting checkbox change from being copied back to the panel.
			getJCheckBox1().setSelected(getGuruAttribAndObjectPanel1().getReadEntireObject());
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP4SetTarget:  (GuruAttribAndObjectPanel.readEntireObject <--> JCheckBox1.selected)
 */
private void connPtoP4SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			// Runs from actionPerformed when the checkbox is clicked and once at startup, when the
			// unselected checkbox sets readEntireObject to false in the panel.
			getGuruAttribAndObjectPanel1().setReadEntireObject(getJCheckBox1().isSelected());
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP5SetSource:  (GuruAttribAndObjectPanel.displayType <--> GuruHistoryTab.displayType1)
 */
private void connPtoP5SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP5Aligning == false) {
			ivjConnPtoP5Aligning = true;
			// Sends this tab's display type to the panel; a displayType event fired by
			// setDisplayType reaches connPtoP5SetTarget while the guard is still set and is
			// ignored.
			getGuruAttribAndObjectPanel1().setDisplayType(getdisplayType1());
			ivjConnPtoP5Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP5Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP5SetTarget:  (GuruAttribAndObjectPanel.displayType <--> GuruHistoryTab.displayType1)
 */
private void connPtoP5SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP5Aligning == false) {
			ivjConnPtoP5Aligning = true;
			// Copies the panel's display type into this tab; setdisplayType1 calls
			// connPtoP5SetSource, which skips its work because the guard is still set.
			setdisplayType1(getGuruAttribAndObjectPanel1().getDisplayType());
			ivjConnPtoP5Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP5Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP9SetTarget:  (GuruAttribAndObjectPanel.guruCursorFlag1This <--> GuruCursorFlag.this)
 */
private void connPtoP9SetTarget() {
	/* Set the target from the source */
	try {
		// The panel receives the same flag object that this tab listens to, so busy signals from
		// the panel also switch this tab's cursor.
		getGuruAttribAndObjectPanel1().setGuruCursorFlag1This(getGuruCursorFlag1());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the AllRadioButton property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getAllRadioButton() {
	// Each part getter builds its part on the first call and afterwards returns the stored
	// instance; if construction throws, the field may stay null or hold a partly configured part.
	if (ivjAllRadioButton == null) {
		try {
			ivjAllRadioButton = new JRadioButton();
			ivjAllRadioButton.setName("AllRadioButton");
			// ALL starts selected, which matches the count text field starting disabled.
			ivjAllRadioButton.setSelected(true);
			ivjAllRadioButton.setToolTipText("Could Take a Long Time");
			ivjAllRadioButton.setText("ALL");
			ivjAllRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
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
private ButtonGroup getButtonGroup1() {
	// Groups ALL and Select Number so that only one of them is selected at a time; initialize adds
	// both buttons to it.
	if (ivjButtonGroup1 == null) {
		try {
			ivjButtonGroup1 = new ButtonGroup();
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
private DebugMsg getDebugMsg1() {
	if (ivjDebugMsg1 == null) {
		try {
			ivjDebugMsg1 = new DebugMsg();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDebugMsg1;
}
/**
 * Returns the property value that has been set for connPtoP21SetSource
 * @return ri.core.pipe.mbdebug.GuruDebuger
 */
private GuruDebuger getdebugMsg1() {
	// Plain field read with no lazy creation; null until connPtoP14SetTarget or setDebugMsg1This
	// sets it.
	return ivjdebugMsg1;
}
/**
 * Returns the property value that has been set for connPtoP21SetSource
 * @return ri.core.pipe.mbdebug.GuruDebuger
 */
public GuruDebuger getDebugMsg1This() {
	// Public read access for outside code; it returns the same object that was passed to the
	// detail panel.
	return getdebugMsg1();
}
/**
 * Returns the property value that has been set for connPtoP5SetSource
 * @return int
 */
private int getdisplayType1() {
	return ivjdisplayType1;
}
/**
 * Return the GuruAttribAndObjectPanel1 property value.
 * @return GuruAttribAndObjectHistoryPanel
 */
private GuruAttribAndObjectHistoryPanel getGuruAttribAndObjectPanel1() {
	if (ivjGuruAttribAndObjectPanel1 == null) {
		try {
			// The detail panel below the split; much of the wiring in initConnections links its
			// properties to the handler and to this tab.
			ivjGuruAttribAndObjectPanel1 = new ri.app.mbguru.beans.GuruAttribAndObjectHistoryPanel();
			ivjGuruAttribAndObjectPanel1.setName("GuruAttribAndObjectPanel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruAttribAndObjectPanel1;
}
/**
 * Return the GuruCursorFlag1 property value.
 * @return ri.app.mbguru.GuruCursorFlag
 */
private GuruCursorFlag getGuruCursorFlag1() {
	if (ivjGuruCursorFlag1 == null) {
		try {
			// One flag instance serves both this tab and the detail panel; it signals busy and
			// clear through property changes.
			ivjGuruCursorFlag1 = new GuruCursorFlag();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruCursorFlag1;
}
/**
 * Returns the property value that has been set for connPtoP9SetTarget
 * @return ri.app.mbguru.GuruCursorFlag
 */
public GuruCursorFlag getGuruCursorFlag1This() {
	return getGuruCursorFlag1();
}
/**
 * Return the GuruHistoryHandler1 property value.
 * @return GuruHistoryHandler
 */
public GuruHistoryHandler getGuruHistoryHandler1() {
	// Public so outside code, and the ip and port constructor, can reach the handler that owns the
	// table data, the query type and the history id.
	if (ivjGuruHistoryHandler1 == null) {
		try {
			ivjGuruHistoryHandler1 = new GuruHistoryHandler();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruHistoryHandler1;
}
/**
 * Returns the GuruKeyBrowserHandler1 property value.
 * @return ri.app.mbguru.panels.GuruKeyBrowserHandler
 */
private GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
	// Unlike the other getters it never creates an object, so callers receive null until a handler
	// has been set from outside.
	return ivjGuruKeyBrowserHandler1;
}
/**
 * Returns the GuruKeyBrowserHandler1 property value.
 * @return ri.app.mbguru.panels.GuruKeyBrowserHandler
 */
public GuruKeyBrowserHandler getGuruKeyBrowserHandler1This() {
	return getGuruKeyBrowserHandler1();
}
/**
 * Return the GuruPopupMenu1 property value.
 * @return GuruPopupMenu
 */
private GuruPopupMenu getGuruPopupMenu1() {
	if (ivjGuruPopupMenu1 == null) {
		try {
			ivjGuruPopupMenu1 = new GuruPopupMenu();
			ivjGuruPopupMenu1.setName("GuruPopupMenu1");
			// Popup for the history table: Remove from Local, Make Last RevisionOf, then Send to
			// Export List, in the order they were added.
			ivjGuruPopupMenu1.add(getJMenuItem7());
			ivjGuruPopupMenu1.add(getJMenuItem9());
			ivjGuruPopupMenu1.add(getJMenuItem5());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPopupMenu1;
}
/**
 * Return the GuruPopupMenu2 property value.
 * @return GuruPopupMenu
 */
private GuruPopupMenu getGuruPopupMenu2() {
	if (ivjGuruPopupMenu2 == null) {
		try {
			ivjGuruPopupMenu2 = new GuruPopupMenu();
			ivjGuruPopupMenu2.setName("GuruPopupMenu2");
			// Popup for the detail panel: Copy followed by the View Options submenu that chooses
			// the display type.
			ivjGuruPopupMenu2.add(getJMenuItem1());
			ivjGuruPopupMenu2.add(getV());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruPopupMenu2;
}
/**
 * Return the JCheckBox1 property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getJCheckBox1() {
	if (ivjJCheckBox1 == null) {
		try {
			ivjJCheckBox1 = new javax.swing.JCheckBox();
			ivjJCheckBox1.setName("JCheckBox1");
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
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("");
			ivjJLabel1.setForeground(java.awt.Color.red);
			// Font style 1 is Font.BOLD, so the history id is shown in bold red at size 14.
			ivjJLabel1.setFont(new java.awt.Font("Times New Roman", 1, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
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
			ivjJMenuItem1.setText("Copy");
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
private JMenuItem getJMenuItem2() {
	if (ivjJMenuItem2 == null) {
		try {
			ivjJMenuItem2 = new javax.swing.JMenuItem();
			ivjJMenuItem2.setName("JMenuItem2");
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
private JMenuItem getJMenuItem3() {
	if (ivjJMenuItem3 == null) {
		try {
			ivjJMenuItem3 = new javax.swing.JMenuItem();
			ivjJMenuItem3.setName("JMenuItem3");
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
private JMenuItem getJMenuItem4() {
	if (ivjJMenuItem4 == null) {
		try {
			ivjJMenuItem4 = new javax.swing.JMenuItem();
			ivjJMenuItem4.setName("JMenuItem4");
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
private JMenuItem getJMenuItem5() {
	if (ivjJMenuItem5 == null) {
		try {
			ivjJMenuItem5 = new javax.swing.JMenuItem();
			ivjJMenuItem5.setName("JMenuItem5");
			ivjJMenuItem5.setText("Send to Export List");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem5;
}
/**
 * Return the JMenuItem7 property value.
 * @return javax.swing.JMenuItem
 */
private JMenuItem getJMenuItem7() {
	if (ivjJMenuItem7 == null) {
		try {
			ivjJMenuItem7 = new javax.swing.JMenuItem();
			ivjJMenuItem7.setName("JMenuItem7");
			ivjJMenuItem7.setText("Remove from Local");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenuItem7;
}
/**
 * Return the JMenuItem9 property value.
 * @return javax.swing.JMenuItem
 */
private JMenuItem getJMenuItem9() {
	if (ivjJMenuItem9 == null) {
		try {
			ivjJMenuItem9 = new javax.swing.JMenuItem();
			ivjJMenuItem9.setName("JMenuItem9");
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
private JOptionPane getJOptionPane1() {
	if (ivjJOptionPane1 == null) {
		try {
			ivjJOptionPane1 = new javax.swing.JOptionPane();
			ivjJOptionPane1.setName("JOptionPane1");
			ivjJOptionPane1.setMessage("Delete Object(s)");
			ivjJOptionPane1.setMessageType(JOptionPane.QUESTION_MESSAGE);
			ivjJOptionPane1.setBounds(9,492,262,90);
			// The OK and Cancel choice set here is what connEtoM24 later reads through
			// getOptionType.
			ivjJOptionPane1.setOptionType(JOptionPane.OK_CANCEL_OPTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJOptionPane1;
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
			ivjJPanel2.setLayout(new java.awt.BorderLayout());
			// Calling the getter inside itself returns the field that was just assigned, so no
			// second panel is created.
			getJPanel2().add(getJScrollPane1(), "Center");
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
			ivjJPanel3.setLayout(new java.awt.BorderLayout());
			ivjJPanel3.setAlignmentY(0.0F);
			// The control strip is a BorderLayout: the controls go to the east side and the
			// history id label to the west.
			ivjJPanel3.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJPanel3.setAlignmentX(1.0F);
			ivjJPanel3.setMinimumSize(new java.awt.Dimension(200, 30));
			getJPanel3().add(getJPanel5(), "East");
			getJPanel3().add(getJPanel6(), "West");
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
private JPanel getJPanel4() {
	if (ivjJPanel4 == null) {
		try {
			ivjJPanel4 = new javax.swing.JPanel();
			ivjJPanel4.setName("JPanel4");
			ivjJPanel4.setLayout(new java.awt.BorderLayout());
			getJPanel4().add(getGuruAttribAndObjectPanel1(), "Center");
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
private JPanel getJPanel5() {
	if (ivjJPanel5 == null) {
		try {
			ivjJPanel5 = new javax.swing.JPanel();
			ivjJPanel5.setName("JPanel5");
			ivjJPanel5.setLayout(getJPanel5FlowLayout());
			ivjJPanel5.setAlignmentY(0.0F);
			ivjJPanel5.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			ivjJPanel5.setMaximumSize(new java.awt.Dimension(430, 30));
			ivjJPanel5.setPreferredSize(new java.awt.Dimension(430, 30));
			ivjJPanel5.setAlignmentX(0.0F);
			ivjJPanel5.setMinimumSize(new java.awt.Dimension(430, 30));
			// The name passed as a constraint has no effect here, because FlowLayout ignores add
			// constraints.
			getJPanel5().add(getJCheckBox1(), getJCheckBox1().getName());
			getJPanel5().add(getAllRadioButton(), getAllRadioButton().getName());
			getJPanel5().add(getJRadioButton3(), getJRadioButton3().getName());
			getJPanel5().add(getJTextField1(), getJTextField1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel5;
}
/**
 * Return the JPanel5FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanel5FlowLayout() {
	// A new FlowLayout is built on every call; the only caller is getJPanel5, which runs once.
	java.awt.FlowLayout ivjJPanel5FlowLayout = null;
	try {
		/* Create part */
		ivjJPanel5FlowLayout = new java.awt.FlowLayout();
		ivjJPanel5FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel5FlowLayout;
}
/**
 * Return the JPanel6 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel6() {
	if (ivjJPanel6 == null) {
		try {
			ivjJPanel6 = new javax.swing.JPanel();
			ivjJPanel6.setName("JPanel6");
			// Fixed at 400 by 34 pixels, so a long history id is cut off instead of widening the
			// strip.
			ivjJPanel6.setPreferredSize(new java.awt.Dimension(400, 34));
			ivjJPanel6.setLayout(getJPanel6FlowLayout());
			ivjJPanel6.setMinimumSize(new java.awt.Dimension(400, 34));
			ivjJPanel6.setMaximumSize(new java.awt.Dimension(400, 34));
			getJPanel6().add(getJLabel1(), getJLabel1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel6;
}
/**
 * Return the JPanel6FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanel6FlowLayout() {
	// Left alignment keeps the label at the left edge of its 400 pixel box.
	java.awt.FlowLayout ivjJPanel6FlowLayout = null;
	try {
		/* Create part */
		ivjJPanel6FlowLayout = new java.awt.FlowLayout();
		ivjJPanel6FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel6FlowLayout;
}
/**
 * Return the JRadioButton3 property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getJRadioButton3() {
	if (ivjJRadioButton3 == null) {
		try {
			ivjJRadioButton3 = new javax.swing.JRadioButton();
			ivjJRadioButton3.setName("JRadioButton3");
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
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// Both scrollbars are always shown, so the view does not shift when rows or columns
			// are added.
			ivjJScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setMaximumSize(new java.awt.Dimension(600, 290));
			ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(600, 290));
			ivjJScrollPane1.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(600, 290));
			ivjJScrollPane1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// getScrollPaneTable in turn calls getJScrollPane1; since the scroll pane field is
			// already set at this point, that call returns it and the cycle ends.
			getJScrollPane1().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JSplitPane2 property value.
 * @return javax.swing.JSplitPane
 */
private JSplitPane getJSplitPane2() {
	if (ivjJSplitPane2 == null) {
		try {
			ivjJSplitPane2 = new javax.swing.JSplitPane(JSplitPane.VERTICAL_SPLIT);
			ivjJSplitPane2.setName("JSplitPane2");
			// Places the divider 310 pixels from the top, just below the table area's preferred
			// height of 290.
			ivjJSplitPane2.setDividerLocation(310);
			// The strings bottom and top are the JSplitPane constraints, putting the detail panel
			// below and the history table above.
			getJSplitPane2().add(getJPanel4(), "bottom");
			getJSplitPane2().add(getJPanel2(), "top");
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
private JTextField getJTextField1() {
	if (ivjJTextField1 == null) {
		try {
			ivjJTextField1 = new javax.swing.JTextField();
			ivjJTextField1.setName("JTextField1");
			ivjJTextField1.setPreferredSize(new java.awt.Dimension(60, 20));
			// Starts disabled; connEtoM7 enables it only while Select Number is chosen.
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
 * Return the ScrollPaneTable property value.
 * @return javax.swing.JTable
 */
public JTable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new javax.swing.JTable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// The table field is assigned before getJScrollPane1 is called here, so when that
			// getter asks for the table it finds this instance and does not create another.
			getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setRowMargin(3);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			ivjScrollPaneTable.setSelectionBackground(java.awt.SystemColor.textHighlight);
			ivjScrollPaneTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// AUTO_RESIZE_ALL_COLUMNS shares any width change across all columns, so the table
			// never scrolls sideways on its own.
			ivjScrollPaneTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			ivjScrollPaneTable.setSelectionForeground(java.awt.Color.lightGray);
			ivjScrollPaneTable.setGridColor(java.awt.SystemColor.activeCaption);
			ivjScrollPaneTable.setFont(new java.awt.Font("dialog", 0, 14));
			ivjScrollPaneTable.setIntercellSpacing(new java.awt.Dimension(2, 2));
			ivjScrollPaneTable.setRowHeight(18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Public access to the selected view row indices; the array is empty when nothing is selected.
 */
public int[] getScrollPaneTableSelectedRows() {
	return getScrollPaneTable().getSelectedRows();
}
/**
 * Return the V property value.
 * @return javax.swing.JMenu
 */
private JMenu getV() {
	// Builds the View Options submenu whose three items set display types 0, 1 and 2.
	if (ivjV == null) {
		try {
			ivjV = new javax.swing.JMenu();
			ivjV.setName("V");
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
 * Called when a part throws an exception; exceptions are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Callback method to initialize connections.
 */
private void initConnections() throws java.lang.Exception {
	// Listeners are added before the starting values are pushed below, so property changes fired
	// during those pushes already reach propertyChange.
	getJMenuItem2().addActionListener(this);
	getJMenuItem3().addActionListener(this);
	getJMenuItem4().addActionListener(this);
	getJRadioButton3().addItemListener(this);
	getJMenuItem7().addActionListener(this);
	getGuruHistoryHandler1().addPropertyChangeListener(this);
	getJMenuItem9().addActionListener(this);
	getJTextField1().addKeyListener(this);
	getAllRadioButton().addItemListener(this);
	getScrollPaneTable().addKeyListener(this);
	getScrollPaneTable().addMouseListener(this);
	getGuruAttribAndObjectPanel1().addPropertyChangeListener(this);
	getGuruCursorFlag1().addPropertyChangeListener(this);
	getJMenuItem1().addActionListener(this);
	getJCheckBox1().addActionListener(this);
	getJMenuItem5().addActionListener(this);
	// Starting values are copied from source to target once; later changes are driven by the
	// events that propertyChange dispatches.
	connPtoP20SetTarget();
	connPtoP47SetTarget();
	connPtoP48SetTarget();
	connPtoP9SetTarget();
	// Display type, debugger, guruMod and revOf are first taken from the detail panel, while the
	// checkbox state is pushed into the panel at 1222.
	connPtoP5SetTarget();
	connPtoP21SetTarget();
	connPtoP2SetTarget();
	connPtoP3SetTarget();
	connPtoP11SetTarget();
	connPtoP1SetTarget();
	connPtoP4SetTarget();
	// Runs last, so the DebugMsg debugger replaces the one copied from the panel at 1217 and is
	// then pushed into the panel.
	connPtoP14SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("GuruKeyBrowser");
		setLayout(new java.awt.BorderLayout());
		// Default size of 602 by 548 pixels, which main uses to size its frame.
		setSize(602, 548);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		add(getJSplitPane2(), "Center");
		add(getJPanel3(), "North");
		// An exception in initConnections skips the remaining listeners and starting values, and
		// handleException discards it.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Outside the try, so the two radio buttons become exclusive even if the wiring above failed.
	getButtonGroup1().add(getAllRadioButton());		
	getButtonGroup1().add(getJRadioButton3());		
}
/**
 * For the Select Number button the text field is enabled or disabled first, then the handler gets
 * the current text.
 */
public void itemStateChanged(java.awt.event.ItemEvent e) {
	if (e.getSource() == getJRadioButton3())
		connEtoM7(e);
	if (e.getSource() == getJRadioButton3())
		connEtoM11(e);
	// Any ALL state change sets query type 0, which leads the handler through queryType to refill
	// the table.
	if (e.getSource() == getAllRadioButton())
		connEtoM8(e);
}
public void keyPressed(java.awt.event.KeyEvent e) {}
/**
 * Only key releases act, on the count field and on the table; each is bracketed by the busy flag
 * so the wait cursor shows while the handler works.
 */
public void keyReleased(java.awt.event.KeyEvent e) {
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
		javax.swing.JFrame frame = new javax.swing.JFrame();
		GuruHistoryTab aGuruHistoryTab;
		// Builds a tab connected through the ip and port strings given here; a failing connection
		// ends in the catch below.
		aGuruHistoryTab = new GuruHistoryTab("127.0.0.1", "50010");
		frame.setContentPane(aGuruHistoryTab);
		frame.setSize(aGuruHistoryTab.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		// After show the frame's border insets are known, so the frame is enlarged by them; with
		// left and right insets of 8 each, 602 grows to 618 and the content keeps its full width.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		// The message text names JPanel rather than this class, and the stack trace goes to
		// standard output.
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	};
}
public void mouseClicked(java.awt.event.MouseEvent e) {
	// Table clicks print the selected row with the busy cursor shown; clicks on other parts only
	// toggle the busy flag.
	getGuruCursorFlag1().setBusyFlagEnable(true);
	if (e.getSource() == getScrollPaneTable())
		connEtoM14(e);
	getGuruCursorFlag1().setBusyFlagClear(true);
}
public void mouseEntered(java.awt.event.MouseEvent e) {}
public void mouseExited(java.awt.event.MouseEvent e) {}
public void mousePressed(java.awt.event.MouseEvent e) {}
/**
 * Mouse release has no busy bracket and only hands the event to the table's popup menu.
 */
public void mouseReleased(java.awt.event.MouseEvent e) {
	if (e.getSource() == getScrollPaneTable())
		connEtoM16(e);
}
/**
 * Method to handle events for the PropertyChangeListener interface.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// Every check is a separate if on both source and name, so one event can run more than one
	// step: histRID updates the label first, then the panel's revOf.
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("queryType")))
		connEtoM23(evt);
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("applicationName")))
		connEtoC1(evt);
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("reclaimMenu")))
		connPtoP20SetTarget();
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("guruTableModel")))
		connPtoP47SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("displayType")))
		connPtoP5SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("debugMsg")))
		connPtoP21SetTarget();
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("displayAttributeData")))
		connEtoM6(evt);
	// guruMod is copied in both directions; the guard flag ensures that a change from either side
	// is copied across once and not returned.
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("guruMod")))
		connPtoP3SetTarget();
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("guruMod")))
		connPtoP3SetSource();
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("histRID")))
		connPtoP11SetTarget();
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("revOf")))
		connPtoP1SetTarget();
	if (evt.getSource() == getGuruHistoryHandler1() && (evt.getPropertyName().equals("histRID")))
		connPtoP1SetSource();
	// busyFlagClear and busyFlagEnable drive the cursor, so each busy bracket in the input
	// handlers becomes a wait cursor and then the default cursor.
	if (evt.getSource() == getGuruCursorFlag1() && (evt.getPropertyName().equals("busyFlagClear")))
		connEtoM1(evt);
	if (evt.getSource() == getGuruCursorFlag1() && (evt.getPropertyName().equals("busyFlagEnable")))
		connEtoM5(evt);
	if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("readEntireObject")))
		connPtoP4SetSource();
}
/**
 * Sets the property value for connPtoP21SetSource
 * @param newValue ri.core.pipe.mbdebug.GuruDebuger
 */
private void setdebugMsg1(GuruDebuger newValue) {
	// Compares by identity, so setting the same debugger again does nothing and fires no event.
	if (ivjdebugMsg1 != newValue) {
		try {
			// The old value is captured before the field is overwritten, so the event fired after
			// it reports the real old and new values.
			GuruDebuger oldValue = getdebugMsg1();
			ivjdebugMsg1 = newValue;
			// The panel receives the new debugger before listeners of this tab are told through
			// debugMsg1This.
			connPtoP21SetSource();
			firePropertyChange("debugMsg1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Sets the property value for connPtoP21SetSource
 * @param debugMsg ri.core.pipe.mbdebug.GuruDebuger
 */
public void setDebugMsg1This(GuruDebuger debugMsg) {
	this.setdebugMsg1(debugMsg);
}
/**
 * Sets the property value for connPtoP5SetSource
 * @param newValue int
 */
private void setdisplayType1(int newValue) {
	// Acts only on a real change, so picking the same view option twice does nothing the second
	// time; unlike the other setters it fires no property change.
	if (ivjdisplayType1 != newValue) {
		try {
			ivjdisplayType1 = newValue;
			connPtoP5SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Sets the GuruKeyBrowserHandler1 property value.
 * @param newValue ri.app.mbguru.panels.GuruKeyBrowserHandler
 */
private void setGuruKeyBrowserHandler1(GuruKeyBrowserHandler newValue) {
	// Stores the handler used by Send to Export List and reports the change as
	// guruKeyBrowserHandler1This; passing the same handler again does nothing.
	if (ivjGuruKeyBrowserHandler1 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getGuruKeyBrowserHandler1();
			ivjGuruKeyBrowserHandler1 = newValue;
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Sets the GuruKeyBrowserHandler1 property value.
 * @param handler ri.app.mbguru.panels.GuruKeyBrowserHandler
 */
public void setGuruKeyBrowserHandler1This(GuruKeyBrowserHandler handler) {
	this.setGuruKeyBrowserHandler1(handler);
}
}
