/*
 * Builds a non-modal Swing dialog split into a fixed-width permission pane (list plus description)
 * and a GuruAttribAndObjectPanel, with a File menu for Save and Save As and a Copy/Paste popup
 * handed to the panel. Each child component is created lazily by its getter, and the no-argument
 * constructor runs initialize, which lays them out and registers this object as their action,
 * window, list-selection and property-change listener. Property changes from the panel are fired
 * again under this dialog's own property names. The permission RID, guru manager and cursor flag
 * are copied between the panel, a GuruObjectEditorHandler and this dialog through guarded sync
 * methods. Exceptions inside each step go to handleException, which discards them.
 */
package ri.app.mbguru;

import java.awt.Cursor;

import ri.app.mbguru.beans.GuruAttribAndObjectPanel;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.pipe.mbdebug.GuruDebuger;
import ri.core.util.ClipboardUtil;

/**
 * The GuruObjectEditor is a dialog for editing a guru object: a permission list and description
 * on the left, the attribute and object panel on the right.
 */

public class GuruObjectEditor extends javax.swing.JDialog implements java.awt.event.ActionListener, java.awt.event.WindowListener, java.beans.PropertyChangeListener, javax.swing.event.ListSelectionListener {
	/**
	 * Root pane of this dialog; a BorderLayout holding only the split pane in its center.
	 */
	private javax.swing.JPanel contentPane = null;
	/**
	 * Chain of GuruObjectEditorListener instances built by
	 * GuruObjectEditorListenerEventMulticaster.add and remove. It is null while no listener is
	 * registered, which the fire methods check before dispatching; transient, so it is skipped if
	 * the dialog is serialized.
	 */
	protected transient GuruObjectEditorListener fieldGuruObjectEditorListenerEventMulticaster = null;
	/**
	 * Shared busy-cursor flag, normally taken from the attribute panel. actionPerformed sets and
	 * clears it around every action, so it has to be assigned before any menu item or button is
	 * used.
	 */
	private GuruCursorFlag cursorFlag = null;
	private javax.swing.JMenuBar editorMenuBar = null;
	private javax.swing.JMenu fileMenu = null;
	private javax.swing.JMenuItem saveItem = null;
	private javax.swing.JMenuItem saveAsItem = null;
	private GuruPopupMenu popupMenu = null;
	private javax.swing.JMenuItem copyItem = null;
	private javax.swing.JMenuItem pasteItem = null;
	private GuruAttribAndObjectPanel attribPanel = null;
	/**
	 * Reentrancy guard for the two cursor-flag sync methods: while one copy is running, the
	 * opposite direction returns at once, so a flag echoed back through setCursorFlag does not
	 * bounce between panel and dialog.
	 */
	private boolean cursorFlagAligning = false;
	private javax.swing.JButton okButton = null;
	private javax.swing.JButton cancelButton = null;
	/**
	 * Modal name-entry dialog used by Save As; its OK button copies the typed text into the
	 * panel's object name.
	 */
	private javax.swing.JDialog nameDialog = null;
	private javax.swing.JPanel nameDialogContentPane = null;
	private javax.swing.JTextField nameField = null;
	/**
	 * Supplies the permission list data and descriptions, and holds a second copy of the
	 * permission RID and guru manager that is kept in step with the panel.
	 */
	private GuruObjectEditorHandler handler = null;
	private javax.swing.JPanel leftPanel = null;
	private javax.swing.JScrollPane permissionScrollPane = null;
	private javax.swing.JSplitPane splitPane = null;
	private javax.swing.JTextArea permissionDescriptionArea = null;
	private javax.swing.JList permissionList = null;
	/**
	 * Guard shared by syncPermissionRidToHandler and syncPermissionRidToPanel so that a copy in
	 * one direction cannot trigger the opposite copy.
	 */
	private boolean permissionRidAligning = false;
	/**
	 * Guard shared by syncGuruModToPanel and syncGuruModToHandler, working the same way as the
	 * permission RID guard.
	 */
	private boolean guruModAligning = false;
	/**
	 * Passed to ClipboardUtil.getClipboardAsString by pasteFromClipboard.
	 */
	private ClipboardUtil clipboardUtil = null;

	/**
	 * Calls initialize, so a dialog made this way has its menus, layout and listener wiring in
	 * place.
	 */
	public GuruObjectEditor() {
		super();
		initialize();
	}

	public GuruObjectEditor(java.awt.Dialog owner) {
		super(owner);
	}

	public GuruObjectEditor(java.awt.Dialog owner, String title) {
		super(owner, title);
	}

	public GuruObjectEditor(java.awt.Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public GuruObjectEditor(java.awt.Dialog owner, boolean modal) {
		super(owner, modal);
	}

	public GuruObjectEditor(java.awt.Frame owner) {
		super(owner);
	}

	public GuruObjectEditor(java.awt.Frame owner, String title) {
		super(owner, title);
	}

	public GuruObjectEditor(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public GuruObjectEditor(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
	}

	/**
	 * The generic Swing object listener method controlling GuruObjectEditor interactions with the user.
	 * Results from event object identified.
	 */

	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Activate BusyFlag
		getCursorFlag().setBusyFlagEnable(true);
		// If the calling object is the fileMenu's saveItem, then set the panel's saveToGuru flag.
		if (e.getSource() == getSaveItem())
			saveCommand(e);
		// If the calling object is the popupMenu's copyItem, then pass edit command 1 to the panel.
		if (e.getSource() == getCopyItem())
			copyCommand(e);
		// if the calling object is the saveAsItem, then center the name dialog over the attrib panel.
		if (e.getSource() == getSaveAsItem())
			centerNameDialog(e);
		// if the calling object is the saveAsItem from the fileMenuBar then display the nameDialog and allow the user to name the document.
		if (e.getSource() == getSaveAsItem())
			showNameDialog(e);
		// if the calling object is the name dialog's OK button then apply the entered name as the panel's object name.
		if (e.getSource() == getOkButton())
			applyObjectName(e);
		// if the calling object is the name dialog's OK button then dispose the name dialog.
		if (e.getSource() == getOkButton())
			disposeNameDialog(e);
		// if the cancel button in the name dialog was pressed, then dispose the dialog.
		if (e.getSource() == getCancelButton())
			cancelNameDialog(e);
		// if the calling object is the name dialog's OK button then clear the panel's saveToGuru flag.
		if (e.getSource() == getOkButton())
			clearSaveToGuru(e);
		// if the calling object is the popupMenu's copyItem then copy the panel's selected text to the clipboard.
		if (e.getSource() == getCopyItem())
			copyToClipboard(e);
		// if the calling object is the popupMenu's pasteItem, then read the clipboard and pass edit command 3 to the panel.
		if (e.getSource() == getPasteItem())
			pasteFromClipboard(e);

		// Clear BusyFlag
		getCursorFlag().setBusyFlagClear(true);
	}

	/**
	 * Replaces the field with the chain returned by GuruObjectEditorListenerEventMulticaster.add,
	 * so the field is reassigned rather than changed in place.
	 */
	public void addGuruObjectEditorListener(GuruObjectEditorListener newListener) {
		fieldGuruObjectEditorListenerEventMulticaster = GuruObjectEditorListenerEventMulticaster.add(fieldGuruObjectEditorListenerEventMulticaster, newListener);
	}

	/**
	 * Accepts the property change from the GuruAttribAndObjectPanel and fires a compatible GuruObjectEditor property change with the same old and new values.
	 * This relays the panel's change to this dialog's listeners.
	 */

	private void relayGuruDisplayInfo(java.beans.PropertyChangeEvent event) {
		try {
			// firePropertyChange from the Swing base notifies only when old and new values differ,
			// so a panel event carrying equal non-null values produces no relayed event.
			firePropertyChange("guruAttribAndObjectPanel1GuruDisplayInfo", event.getOldValue(), event.getNewValue());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Re-fires the panel's displayType change as guruAttribAndObjectPanel1DisplayType, the name of
	 * this dialog's matching getter and setter pair, so bean listeners see it as this dialog's own
	 * property.
	 */
	private void relayDisplayType(java.beans.PropertyChangeEvent event) {
		try {
			firePropertyChange("guruAttribAndObjectPanel1DisplayType", event.getOldValue(), event.getNewValue());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Re-fires displayType under the same relayed name as relayDisplayType.
	 */
	private void relayDisplayTypeAgain(java.beans.PropertyChangeEvent event) {
		try {
			firePropertyChange("guruAttribAndObjectPanel1DisplayType", event.getOldValue(), event.getNewValue());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Re-fires guruDisplayInfo under the same relayed name as relayGuruDisplayInfo.
	 */
	private void relayGuruDisplayInfoAgain(java.beans.PropertyChangeEvent event) {
		try {
			firePropertyChange("guruAttribAndObjectPanel1GuruDisplayInfo", event.getOldValue(), event.getNewValue());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Relays the panel's guruMod; propertyChange then also passes the same event to
	 * syncGuruModToHandler.
	 */
	private void relayGuruMod(java.beans.PropertyChangeEvent event) {
		try {
			firePropertyChange("guruAttribAndObjectPanel1GuruMod", event.getOldValue(), event.getNewValue());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Relays the panel's debugMsg change under the name of this dialog's getter and setter pair.
	 */
	private void relayDebugMsg(java.beans.PropertyChangeEvent event) {
		try {
			firePropertyChange("guruAttribAndObjectPanel1DebugMsg", event.getOldValue(), event.getNewValue());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Relays saveToGuru changes, which the Save item and the name dialog's OK button both cause
	 * through the panel.
	 */
	private void relaySaveToGuru(java.beans.PropertyChangeEvent event) {
		try {
			firePropertyChange("guruAttribAndObjectPanel1SaveToGuru", event.getOldValue(), event.getNewValue());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Runs once per windowOpened event, passing 1 to the panel's panelFocus.
	 */
	private void focusPanelOnOpen(java.awt.event.WindowEvent event) {
		try {
			getAttribPanel().panelFocus(1);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Asks the handler to rebuild its permission list on every activation. The JList itself is
	 * refreshed only when the handler reports permissionListData, which propertyChange routes to
	 * refreshPermissionList.
	 */
	private void loadPermissionList(java.awt.event.WindowEvent event) {
		try {
			getHandler().createPermissionList();
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * JList.setListData installs a new model, and setting a model clears the selection, so
	 * valueChanged fires and the description is looked up again.
	 */
	private void refreshPermissionList(java.beans.PropertyChangeEvent event) {
		try {
			getPermissionList().setListData(getHandler().getPermissionListData());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Looks up and shows the description for the selected row. With nothing selected,
	 * getSelectedIndex returns -1 and that value reaches readPermissionInfo unchanged; the method
	 * returns the description, or null if the lookup throws.
	 */
	private String selectPermission(javax.swing.event.ListSelectionEvent event) {
		String description = null;
		try {
			description = getHandler().readPermissionInfo(getPermissionList().getSelectedIndex());
			showPermissionDescription(description);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return description;
	}

	/**
	 * Sends edit command 1 to the panel. For one Copy click, actionPerformed runs this before
	 * copyToClipboard, so the panel handles the command before its selected text is read.
	 */
	private void copyCommand(java.awt.event.ActionEvent event) {
		try {
			getAttribPanel().editCommand(1);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Places the panel's selected text on the system clipboard through the static ClipboardUtil
	 * helper.
	 */
	private void copyToClipboard(java.awt.event.ActionEvent event) {
		try {
			ClipboardUtil.putToClipboard(getAttribPanel().copySelectedText());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	private void showPermissionDescription(String result) {
		try {
			getPermissionDescriptionArea().setText(result);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Maps the panel's permission RID to a list row through the handler and selects it, which
	 * fires valueChanged and shows that row's description. Returns 0 if permissionListIndex throws
	 * before an index is obtained.
	 */
	private int selectCurrentPermission(java.awt.event.WindowEvent event) {
		int index = 0;
		try {
			index = getHandler().permissionListIndex(getAttribPanel().getPermissionRID());
			setPermissionSelection(index);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return index;
	}

	/**
	 * JList.setSelectedIndex ignores -1 and indexes at or past the list size, so an unknown RID
	 * leaves the current selection as it was.
	 */
	private void setPermissionSelection(int result) {
		try {
			getPermissionList().setSelectedIndex(result);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Reads the clipboard as a string, then sends edit command 3 to the panel. If reading throws,
	 * the paste command is not sent and null is returned.
	 */
	private String pasteFromClipboard(java.awt.event.ActionEvent event) {
		String text = null;
		try {
			text = ClipboardUtil.getClipboardAsString(getClipboardUtil());
			pasteClipboardText(text);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return text;
	}

	private void pasteClipboardText(String result) {
		try {
			getAttribPanel().editCommand(3);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Positions the name dialog over the attribute panel. actionPerformed runs this before
	 * showNameDialog because show on the modal dialog blocks until it closes.
	 */
	private void centerNameDialog(java.awt.event.ActionEvent event) {
		try {
			getNameDialog().setLocationRelativeTo(getAttribPanel());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * The name dialog is modal, so show() does not return until OK or Cancel disposes it. Those
	 * buttons' actions run in the meantime through a nested call of actionPerformed.
	 */
	private void showNameDialog(java.awt.event.ActionEvent event) {
		try {
			getNameDialog().show();
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * On OK, copies the typed name into the panel. Within actionPerformed, disposeNameDialog and
	 * then clearSaveToGuru follow for the same event.
	 */
	private void applyObjectName(java.awt.event.ActionEvent event) {
		try {
			getAttribPanel().setObjectName(getNameField().getText());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	private void disposeNameDialog(java.awt.event.ActionEvent event) {
		try {
			getNameDialog().dispose();
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Save only sets the panel's saveToGuru flag to true; any resulting change event is relayed by
	 * relaySaveToGuru.
	 */
	private void saveCommand(java.awt.event.ActionEvent event) {
		try {
			getAttribPanel().setSaveToGuru(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Cancel closes the name dialog without touching the object name or the saveToGuru flag.
	 */
	private void cancelNameDialog(java.awt.event.ActionEvent event) {
		try {
			getNameDialog().dispose();
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Runs last for an OK click, after the name has been applied and the dialog disposed.
	 */
	private void clearSaveToGuru(java.awt.event.ActionEvent event) {
		try {
			getAttribPanel().setSaveToGuru(false);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Copies the panel's title-bar text into this dialog's title, both at start-up and on each
	 * titleBarInfo change.
	 */
	private void updateTitle() {
		try {
			setTitle(getAttribPanel().getTitleBarInfo());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Keeps the Save As field preloaded with the panel's object name, so the dialog opens showing
	 * the current name. The cast requires getObjectName to yield a String; a ClassCastException
	 * would be discarded by handleException.
	 */
	private void updateNameField() {
		try {
			getNameField().setText((String) getAttribPanel().getObjectName());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Copies the panel's permission RID to the handler.
	 */
	private void syncPermissionRidToHandler() {
		// Example: the panel sets permissionRID, propertyChange calls this method, the guard
		// becomes true, and the handler's setRidOfPermission may fire ridOfPermission.
		// syncPermissionRidToPanel then finds the guard set and returns, so the value is not
		// written back to the panel.
		try {
			// the permission rid of the panel is copied to the handler
			// unless an alignment is already in progress.
		
			if (permissionRidAligning == false) {
				permissionRidAligning = true;
				getHandler().setRidOfPermission(getAttribPanel().getPermissionRID());
				permissionRidAligning = false;
			}
		} catch (Throwable exception) {
			// The guard is also reset on failure. Without this, one exception would block every
			// later permission sync in both directions.
			permissionRidAligning = false;
			handleException(exception);
		}
	}

	/**
	 * obtain permission ID from handler and display in panel
	 */
	private void syncPermissionRidToPanel() {
		// Pulls the handler's RID into the panel; it runs during initConnections and on each
		// ridOfPermission event from the handler.
		try {
			if (permissionRidAligning == false) {
				permissionRidAligning = true;
				getAttribPanel().setPermissionRID(getHandler().getRidOfPermission());
				permissionRidAligning = false;
			}
		} catch (Throwable exception) {
			permissionRidAligning = false;
			handleException(exception);
		}
	}

	/**
	 * Unless an alignment is already in progress, passes this editor's cursor flag
	 * to the attrib panel when one is set.
	 */
	private void syncCursorFlagToPanel() {
		try {
			if (cursorFlagAligning == false) {
				cursorFlagAligning = true;
				// A null flag is not pushed, so the panel keeps whatever flag it already has.
				if (getCursorFlag() != null)
					getAttribPanel().setGuruCursorFlag1This(getCursorFlag());
				cursorFlagAligning = false;
			}
		} catch (Throwable exception) {
			cursorFlagAligning = false;
			handleException(exception);
		}
	}

	/**
	 * Unless an alignment is already in progress, takes the attrib panel's
	 * cursor flag as this editor's cursor flag.
	 */
	private void syncCursorFlagToThis() {
		// The guard is raised before setCursorFlag runs, so that method's call to
		// syncCursorFlagToPanel returns at once instead of handing the same flag back to the
		// panel.
		try {
			if (cursorFlagAligning == false) {
				cursorFlagAligning = true;
				setCursorFlag(getAttribPanel().getGuruCursorFlag1This());
				cursorFlagAligning = false;
			}
		} catch (Throwable exception) {
			cursorFlagAligning = false;
			handleException(exception);
		}
	}

	/**
	 * Runs when the handler reports guruMod. The shared guard stops the resulting panel guruMod
	 * event from being copied straight back to the handler.
	 */
	private void syncGuruModToPanel() {
		try {
			if (guruModAligning == false) {
				guruModAligning = true;
				getAttribPanel().setGuruMod(getHandler().getGuruMod());
				guruModAligning = false;
			}
		} catch (Throwable exception) {
			guruModAligning = false;
			handleException(exception);
		}
	}

	/**
	 * Runs from initConnections and on each panel guruMod event, which makes the panel the source
	 * of the manager at start-up.
	 */
	private void syncGuruModToHandler() {
		try {
			if (guruModAligning == false) {
				guruModAligning = true;
				getHandler().setGuruMod(getAttribPanel().getGuruMod());
				guruModAligning = false;
			}
		} catch (Throwable exception) {
			guruModAligning = false;
			handleException(exception);
		}
	}

	/**
	 * Hands the Copy/Paste popup to the panel; the items' clicks still arrive at this dialog's
	 * actionPerformed.
	 */
	private void linkPopupMenu() {
		try {
			getAttribPanel().setGuruPopupMenu1This(getPopupMenu());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Dispatches through the multicaster chain to each registered listener, and does nothing when
	 * no listener is registered.
	 */
	protected void fireJMenuItem1Action_actionPerformed(java.util.EventObject newEvent) {
		if (fieldGuruObjectEditorListenerEventMulticaster == null) {
			return;
		}

		fieldGuruObjectEditorListenerEventMulticaster.JMenuItem1Action_actionPerformed(newEvent);
	}

	/**
	 * Same null check and dispatch as above, for the JMenuItem3 event.
	 */
	protected void fireJMenuItem3Action_actionPerformed(java.util.EventObject newEvent) {
		if (fieldGuruObjectEditorListenerEventMulticaster == null) {
			return;
		}

		fieldGuruObjectEditorListenerEventMulticaster.JMenuItem3Action_actionPerformed(newEvent);
	}

	/**
	 * Same null check and dispatch as above, for the save-button event.
	 */
	protected void fireSaveButtonAction_actionPerformed(java.util.EventObject newEvent) {
		if (fieldGuruObjectEditorListenerEventMulticaster == null) {
			return;
		}

		fieldGuruObjectEditorListenerEventMulticaster.saveButtonAction_actionPerformed(newEvent);
	}

	private ClipboardUtil getClipboardUtil() {
		return clipboardUtil;
	}

	/**
	 * Built on first call with saveToGuru starting true. If construction throws, the field stays
	 * null and the next call tries again.
	 */
	private GuruAttribAndObjectPanel getAttribPanel() {
		if (attribPanel == null) {
			try {
				attribPanel = new GuruAttribAndObjectPanel();
				attribPanel.setName("GuruAttribAndObjectPanel1");
				attribPanel.setSaveToGuru(true);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return attribPanel;
	}

	/**
	 * The bean getters below read straight from the panel rather than from a cached copy.
	 */
	public GuruDebuger getGuruAttribAndObjectPanel1DebugMsg() {
		return getAttribPanel().getDebugMsg();
	}

	public int getGuruAttribAndObjectPanel1DisplayType() {
		return getAttribPanel().getDisplayType();
	}

	public String getGuruAttribAndObjectPanel1GuruDisplayInfo() {
		return getAttribPanel().getGuruDisplayInfo();
	}

	public GuruMgr getGuruAttribAndObjectPanel1GuruMod() {
		return getAttribPanel().getGuruMod();
	}

	public boolean getGuruAttribAndObjectPanel1SaveToGuru() {
		return getAttribPanel().getSaveToGuru();
	}

	private GuruCursorFlag getCursorFlag() {
		return cursorFlag;
	}

	public GuruCursorFlag getGuruCursorFlag1This() {
		return getCursorFlag();
	}

	/**
	 * Created once on first use; the constructor is shown no arguments.
	 */
	private GuruObjectEditorHandler getHandler() {
		if (handler == null) {
			try {
				handler = new GuruObjectEditorHandler();
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return handler;
	}

	/**
	 * The menu bar holds only the File menu.
	 */
	private javax.swing.JMenuBar getEditorMenuBar() {
		if (editorMenuBar == null) {
			try {
				editorMenuBar = new javax.swing.JMenuBar();
				editorMenuBar.setName("GuruObjectEditorJMenuBar");
				editorMenuBar.add(getFileMenu());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return editorMenuBar;
	}

	/**
	 * The popup holds Copy and then Paste; this dialog listens to both items.
	 */
	private GuruPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			try {
				popupMenu = new GuruPopupMenu();
				popupMenu.setName("GuruPopupMenu2");
				popupMenu.add(getCopyItem());
				popupMenu.add(getPasteItem());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return popupMenu;
	}

	private javax.swing.JButton getOkButton() {
		if (okButton == null) {
			try {
				okButton = new javax.swing.JButton();
				okButton.setName("JButton1");
				okButton.setText("OK");
				// Absolute bounds are needed because the name dialog's content pane uses a null
				// layout.
				okButton.setBounds(61, 56, 77, 25);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return okButton;
	}

	private javax.swing.JButton getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new javax.swing.JButton();
				cancelButton.setName("JButton11");
				cancelButton.setText("Cancel");
				cancelButton.setBounds(156, 56, 77, 25);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return cancelButton;
	}

	/**
	 * Return the name entry dialog.
	 * @return javax.swing.JDialog
	 */
	private javax.swing.JDialog getNameDialog() {
		if (nameDialog == null) {
			try {
				nameDialog = new javax.swing.JDialog();
				nameDialog.setName("JDialog1");
				nameDialog.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
				// The position set here is replaced by centerNameDialog before each Save As
				// display; the 287 by 112 size is kept.
				nameDialog.setBounds(56, 651, 287, 112);
				nameDialog.setModal(true);
				nameDialog.setTitle("Enter Name");
				// nameDialog is already assigned at this point, so this nested getter call returns
				// it instead of recursing.
				getNameDialog().setContentPane(getNameDialogContentPane());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return nameDialog;
	}

	private javax.swing.JPanel getMainContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new javax.swing.JPanel();
				contentPane.setName("JDialogContentPane");
				contentPane.setLayout(new java.awt.BorderLayout());
				// contentPane is already assigned, so the nested getter returns it rather than
				// building a second pane.
				getMainContentPane().add(getSplitPane(), "Center");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return contentPane;
	}

	private javax.swing.JPanel getNameDialogContentPane() {
		if (nameDialogContentPane == null) {
			try {
				nameDialogContentPane = new javax.swing.JPanel();
				nameDialogContentPane.setName("JDialogContentPane1");
				// With a null layout, the field and both buttons show only because each sets its
				// own bounds.
				nameDialogContentPane.setLayout(null);
				getNameDialogContentPane().add(getNameField(), getNameField().getName());
				getNameDialogContentPane().add(getOkButton(), getOkButton().getName());
				getNameDialogContentPane().add(getCancelButton(), getCancelButton().getName());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return nameDialogContentPane;
	}

	private javax.swing.JMenu getFileMenu() {
		if (fileMenu == null) {
			try {
				fileMenu = new javax.swing.JMenu();
				fileMenu.setName("JMenu1");
				fileMenu.setText("File");
				fileMenu.add(getSaveItem());
				fileMenu.add(getSaveAsItem());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return fileMenu;
	}

	private javax.swing.JMenuItem getSaveItem() {
		if (saveItem == null) {
			try {
				saveItem = new javax.swing.JMenuItem();
				saveItem.setName("JMenuItem1");
				saveItem.setText("Save");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return saveItem;
	}

	private javax.swing.JMenuItem getSaveAsItem() {
		if (saveAsItem == null) {
			try {
				saveAsItem = new javax.swing.JMenuItem();
				saveAsItem.setName("JMenuItem3");
				saveAsItem.setText("Save As");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return saveAsItem;
	}

	private javax.swing.JMenuItem getCopyItem() {
		if (copyItem == null) {
			try {
				copyItem = new javax.swing.JMenuItem();
				copyItem.setName("JMenuItem5");
				copyItem.setText("Copy");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return copyItem;
	}

	private javax.swing.JMenuItem getPasteItem() {
		if (pasteItem == null) {
			try {
				pasteItem = new javax.swing.JMenuItem();
				pasteItem.setName("JMenuItem6");
				pasteItem.setText("Paste");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return pasteItem;
	}

	private javax.swing.JPanel getLeftPanel() {
		if (leftPanel == null) {
			try {
				leftPanel = new javax.swing.JPanel();
				leftPanel.setName("JPanel1");
				// A width of 250 in the preferred, minimum and maximum sizes matches the split
				// divider at 250; the zero height leaves the vertical size to the split pane.
				leftPanel.setPreferredSize(new java.awt.Dimension(250, 0));
				// Null layout: the description area and list scroll pane are placed by their own
				// setBounds calls.
				leftPanel.setLayout(null);
				leftPanel.setMaximumSize(new java.awt.Dimension(250, 0));
				leftPanel.setMinimumSize(new java.awt.Dimension(250, 0));
				getLeftPanel().add(getPermissionDescriptionArea(), getPermissionDescriptionArea().getName());
				getLeftPanel().add(getPermissionScrollPane(), getPermissionScrollPane().getName());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return leftPanel;
	}

	private javax.swing.JScrollPane getPermissionScrollPane() {
		if (permissionScrollPane == null) {
			try {
				permissionScrollPane = new javax.swing.JScrollPane();
				permissionScrollPane.setName("JScrollPane11");
				// Placed below the description area, whose bounds end at y 111 (22 plus 89).
				permissionScrollPane.setBounds(7, 143, 236, 192);
				// permissionScrollPane is already assigned, so the nested getter call returns it.
				getPermissionScrollPane().setViewportView(getPermissionList());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return permissionScrollPane;
	}

	private javax.swing.JSplitPane getSplitPane() {
		if (splitPane == null) {
			try {
				splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
				splitPane.setName("JSplitPane1");
				// A divider at 250 pixels gives the left panel exactly the fixed width it
				// declares.
				splitPane.setDividerLocation(250);
				// JSplitPane uses the "left" and "right" constraints to place each component on
				// its side of the divider.
				getSplitPane().add(getLeftPanel(), "left");
				getSplitPane().add(getAttribPanel(), "right");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return splitPane;
	}

	private javax.swing.JTextField getNameField() {
		if (nameField == null) {
			try {
				nameField = new javax.swing.JTextField();
				nameField.setName("JTextField1");
				nameField.setBounds(61, 12, 172, 26);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return nameField;
	}

	/**
	 * Return the permission description text area.
	 * @return javax.swing.JTextArea
	 */

	private javax.swing.JTextArea getPermissionDescriptionArea() {
		if (permissionDescriptionArea == null) {
			try {
				permissionDescriptionArea = new javax.swing.JTextArea();
				permissionDescriptionArea.setName("PermissionDescriptionTextField");
				// Line wrap with word wrap breaks long descriptions at word boundaries inside the
				// fixed 220-pixel width.
				permissionDescriptionArea.setLineWrap(true);
				permissionDescriptionArea.setBorder(new javax.swing.border.TitledBorder("Permission's Description"));
				permissionDescriptionArea.setWrapStyleWord(true);
				permissionDescriptionArea.setBounds(15, 22, 220, 89);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return permissionDescriptionArea;
	}

	private javax.swing.JList getPermissionList() {
		if (permissionList == null) {
			try {
				permissionList = new javax.swing.JList();
				permissionList.setName("PermissionList");
				permissionList.setBorder(new javax.swing.border.TitledBorder("Permissions"));
				permissionList.setBounds(0, 0, 307, 127);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return permissionList;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections and aligns the initial property values.
	 */

	private void initConnections() throws java.lang.Exception {
		// Listeners are registered before the sync calls below, so property changes fired while
		// aligning reach propertyChange and are relayed.
		getAttribPanel().addPropertyChangeListener(this);
		getSaveItem().addActionListener(this);
		getCopyItem().addActionListener(this);
		getPasteItem().addActionListener(this);
		getSaveAsItem().addActionListener(this);
		getOkButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		addWindowListener(this);
		getHandler().addPropertyChangeListener(this);
		getPermissionList().addListSelectionListener(this);
		// Start-up alignment: the cursor flag and guru manager come from the panel, the permission
		// RID comes from the handler, and the title and name field are filled from the panel.
		syncCursorFlagToThis();
		linkPopupMenu();
		updateTitle();
		updateNameField();
		syncPermissionRidToPanel();
		syncGuruModToHandler();
	}

	/**
	 * Define the initial state of the GuruObjectEditor.
	 */

	private void initialize() {
		try {
			setName("GuruObjectEditor");
			// Closing disposes only this dialog; main adds its own listener to exit the JVM.
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setResizable(true);
			setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
			// Non-modal, so other windows stay usable while the editor is open; main switches it
			// to modal.
			setModal(false);
			setJMenuBar(getEditorMenuBar());
			setSize(779, 416);
			setTitle("Object Editor");
			setContentPane(getMainContentPane());
			// Wiring runs last, after every component exists. An exception here is discarded and
			// leaves the dialog partly wired.
			initConnections();
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Start the Swing application.
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			GuruObjectEditor aGuruObjectEditor;
			aGuruObjectEditor = new GuruObjectEditor();
			aGuruObjectEditor.setModal(true);
			// Closing the window ends the JVM with status 0.
			aGuruObjectEditor.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aGuruObjectEditor.show();
			java.awt.Insets insets = aGuruObjectEditor.getInsets();
			aGuruObjectEditor.setSize(aGuruObjectEditor.getWidth() + insets.left + insets.right, aGuruObjectEditor.getHeight() + insets.top + insets.bottom);
			aGuruObjectEditor.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Relays property changes of the attribute panel to this dialog's listeners and
	 * keeps the cursor flag, title, object name, permission RID and guru manager
	 * aligned between the panel, the handler and this dialog.
	 */

	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		// Each branch tests source and property name on its own, so one event can run several
		// branches; for example, a panel guruMod event is both relayed and copied to the handler.
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("guruDisplayInfo")))
			// Property change to a relayed property will fire a new property change.
			// This is so the property decouples our bean from changes
			// in the contained beans property that we are relaying.
			relayGuruDisplayInfo(evt);
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("displayType")))
			relayDisplayType(evt);
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("displayType")))
			relayDisplayTypeAgain(evt);
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("guruDisplayInfo")))
			relayGuruDisplayInfoAgain(evt);
		// The panel replaced its cursor flag, so this dialog adopts it; the guard stops it from
		// being pushed straight back.
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("guruCursorFlag1This")))
			syncCursorFlagToThis();
		// Property change to a relayed property will fire a new property change.
		// This is so the property decouples our bean from changes
		// in the contained beans property that we are relaying.
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("debugMsg")))
			relayDebugMsg(evt);
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("guruMod")))
			relayGuruMod(evt);
		// Title and name field are re-read from the panel rather than taken from the event values.
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("titleBarInfo")))
			updateTitle();
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("objectName")))
			updateNameField();
		// Property change to a relayed property will fire a new property change.
		// This is so the property decouples our bean from changes
		// in the contained beans property that we are relaying.
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("saveToGuru")))
			relaySaveToGuru(evt);

		// Mirror property updates between this and the object editor handler.
		// Synchronize permission and guru properties between object editor handler and panel.
		if (evt.getSource() == getHandler() && (evt.getPropertyName().equals("permissionListData")))
			refreshPermissionList(evt);
		// The handler changed its RID, so it is pushed into the panel unless a copy is already
		// running.
		if (evt.getSource() == getHandler() && (evt.getPropertyName().equals("ridOfPermission")))
			syncPermissionRidToPanel();
		// The panel changed its RID, so it is copied to the handler under the same guard.
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("permissionRID")))
			syncPermissionRidToHandler();
		if (evt.getSource() == getAttribPanel() && (evt.getPropertyName().equals("guruMod")))
			syncGuruModToHandler();
		// A handler guruMod change flows to the panel; the guard stops the echo that the panel's
		// own guruMod event would cause.
		if (evt.getSource() == getHandler() && (evt.getPropertyName().equals("guruMod")))
			syncGuruModToPanel();
	}

	/**
	 * Replaces the field with the chain returned by remove, which may be null once the last
	 * listener is gone.
	 */
	public void removeGuruObjectEditorListener(GuruObjectEditorListener newListener) {
		fieldGuruObjectEditorListenerEventMulticaster = GuruObjectEditorListenerEventMulticaster.remove(fieldGuruObjectEditorListenerEventMulticaster, newListener);
	}

	public void setGuruAttribAndObjectPanel1DebugMsg(GuruDebuger value) {
		getAttribPanel().setDebugMsg(value);
	}

	public void setGuruAttribAndObjectPanel1DisplayType(int value) {
		getAttribPanel().setDisplayType(value);
	}

	public void setGuruAttribAndObjectPanel1GuruDisplayInfo(String value) {
		getAttribPanel().setGuruDisplayInfo(value);
	}

	public void setGuruAttribAndObjectPanel1GuruMod(GuruMgr value) {
		getAttribPanel().setGuruMod(value);
	}

	/**
	 * Passes the panel's GuruException straight to the caller instead of discarding it.
	 */
	public void setGuruAttribAndObjectPanel1SaveToGuru(boolean value) throws GuruException {
		getAttribPanel().setSaveToGuru(value);
	}

	/**
	 * Reference comparison: setting the same flag again does nothing, while a different flag, null
	 * included, is stored and then offered to the panel, which skips null.
	 */
	private void setCursorFlag(GuruCursorFlag newValue) {
		if (cursorFlag != newValue) {
			try {
				cursorFlag = newValue;
				syncCursorFlagToPanel();
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
	}

	/**
	 * Public entry for the cursor flag; it goes through setCursorFlag, so a new flag also reaches
	 * the panel.
	 */
	public void setGuruCursorFlag1This(GuruCursorFlag value) {
		setCursorFlag(value);
	}

	// Shows the description of the selected permission.
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		// Runs for every selection event from the list, adjusting ones included, and shows the
		// selected row's description.
		if (e.getSource() == getPermissionList())
			selectPermission(e);
	}

	/**
	 * Runs on each activation, not just the first, so the list and its selection are rebuilt
	 * whenever the dialog becomes the active window.
	 */
	public void windowActivated(java.awt.event.WindowEvent e) {
		// Load the permission list from the handler.
		
		if (e.getSource() == this)
			loadPermissionList(e);
		// Select the permission matching the panel's permission RID.
		
		if (e.getSource() == this)
			selectCurrentPermission(e);
	}

	/**
	 * The remaining WindowListener methods are required by the interface and do nothing.
	 */
	public void windowClosed(java.awt.event.WindowEvent e) {
	}

	public void windowClosing(java.awt.event.WindowEvent e) {
	}

	public void windowDeactivated(java.awt.event.WindowEvent e) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent e) {
	}

	public void windowIconified(java.awt.event.WindowEvent e) {
	}

	/**
	 * Gives the panel its initial focus when the dialog is first opened.
	 */
	public void windowOpened(java.awt.event.WindowEvent e) {
		if (e.getSource() == this)
			focusPanelOnOpen(e);
	}
}
