package ri.core.rtpanel.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

import ri.core.util.RiStringDialog;

//
// DescriptionPanel is the GUI panel component layered in within the WhiteboardLayoutEditor.
// It displays the description of the selected object (for editing).
//
public class DescriptionPanel extends JPanel {

	private JTextArea _tarea = new JTextArea();
	private WhiteboardLayoutEditor _parent;
	private JPopupMenu _popupmenu = new JPopupMenu();

	private UndoManager _undoMgr = new UndoManager();
	private boolean _modified = false;

	private PlaceHolder _currentPh = null;

	// needed for editDialog
	private RiStringDialog _riStringDialog = new RiStringDialog(this);

	/**
	 * Construct with supplied WhiteboardLayoutEditor as the parent
	 * 
	 * @param parent the whiteboard layout editor
	 */
	public DescriptionPanel(WhiteboardLayoutEditor parent) {
		_parent = parent;
		_tarea.setColumns(20);

		// Create Update button
		JPanel pnlS = new JPanel();
		JButton butnUpdate = new JButton("Update");
		pnlS.add(butnUpdate);

		_riStringDialog.setTextFieldEditable(false);
		_riStringDialog.control().setShowButn_expandRiString(false);
		_riStringDialog.control().setShowButn_clearAll(false);

		// setup stuff
		setupPopupMenu();
		setupTextAreaListeners();

		// lay her out
		setLayout(new BorderLayout());
		add(new JScrollPane(_tarea), "Center");
		add(pnlS, "South");

		butnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doUpdate();
			}
		});
	}

	/**
	 * Function to create the popup menu
	 */
	private void setupPopupMenu() {
		JMenuItem menuItemEdit = new JMenuItem("Editor");
		JMenuItem menuItemUndo = new JMenuItem("Undo");
		JMenuItem menuItemRedo = new JMenuItem("Redo");

		_popupmenu.add(menuItemEdit);
		_popupmenu.add(menuItemUndo);
		_popupmenu.add(menuItemRedo);

		menuItemEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doEdit();
			}
		});
		menuItemUndo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doUndo();
			}
		});
		menuItemRedo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doRedo();
			}
		});

		// Set accelerators depending upon OS X special-case
		KeyStroke ksEdit, ksUndo, ksRedo;
		// The "mac" substring selects the Command (meta) key. Every other OS name falls back to
		// Control.
		String osname = System.getProperty("os.name").toLowerCase();
		if (osname.indexOf("mac") >= 0) {
			// osx
			ksEdit = KeyStroke.getKeyStroke("meta E");
			ksUndo = KeyStroke.getKeyStroke("meta Z");
			ksRedo = KeyStroke.getKeyStroke("meta Y");
		} else {
			// default (windows/unix)
			ksEdit = KeyStroke.getKeyStroke("control E");
			ksUndo = KeyStroke.getKeyStroke("control Z");
			ksRedo = KeyStroke.getKeyStroke("control Y");
		}
		menuItemEdit.setAccelerator(ksEdit);
		menuItemUndo.setAccelerator(ksUndo);
		menuItemRedo.setAccelerator(ksRedo);

		// Bound in the text area's own maps so the keys work while it has focus, not only through
		// the popup items.
		_tarea.getInputMap().put(ksEdit, "Edit");
		_tarea.getInputMap().put(ksUndo, "Undo");
		_tarea.getInputMap().put(ksRedo, "Redo");
		_tarea.getActionMap().put("Edit", new AbstractAction("Edit") {
			public void actionPerformed(ActionEvent e) {
				doEdit();
			}
		});
		_tarea.getActionMap().put("Undo", new AbstractAction("Undo") {
			public void actionPerformed(ActionEvent e) {
				doUndo();
			}
		});
		_tarea.getActionMap().put("Redo", new AbstractAction("Redo") {
			public void actionPerformed(ActionEvent e) {
				doRedo();
			}
		});
	}

	/**
	 * Function defines listeners for the text area
	 */
	private void setupTextAreaListeners() {
		// add mouse listener for open editor on mouse double click
		_tarea.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// A double click opens the editor whichever button is used. A single right click
				// shows the popup.
				if (e.getClickCount() == 2) {
					doEdit();
				} else {
					// Set popup location
					int mod = e.getModifiers();
					if ((mod & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
						_popupmenu.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			}
		});

		// This will create a DocumentListener to mark when the document has been
		// modified
		Document document = _tarea.getDocument();
		// Any change sets the flag, whether typed or set in code. Only setFrom clears it again.
		document.addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				_modified = true;
			}

			public void insertUpdate(DocumentEvent e) {
				_modified = true;
			}

			public void changedUpdate(DocumentEvent e) {
				_modified = true;
			}
		});

		// Every document change is recorded, including programmatic setText calls, which is why
		// setFrom discards the history after loading.
		document.addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				// Remember the edit
				_undoMgr.addEdit(e.getEdit());
			}
		});

	}// end of setupTextAreaListeners

	/**
	 * Function to undo
	 */
	public void doUndo() {
		try {
			if (_undoMgr.canUndo()) {
				_undoMgr.undo();
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Function to redo
	 */
	public void doRedo() {
		try {
			if (_undoMgr.canRedo()) {
				_undoMgr.redo();
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Gets the textArea text
	 *
	 * @return the text
	 */
	public String getText() {
		return _tarea.getText();
	}

	/**
	 * Clear the textArea
	 */
	public void clear() {
		// On a non-empty area this fires removeUpdate, so _modified becomes true and the next
		// setFrom pushes the cleared text to the current placeholder.
		_tarea.setText("");
	}

	/**
	 * Function to update the parent based on the current placeholder
	 */
	public void doUpdate() {
		// Passes null if setFrom has not been called yet.
		_parent.doUpdate(_currentPh);
	}

	/**
	 * Sets the displayed description from the placeholder
	 */
	public void setFrom(PlaceHolder ph) {
		// Any pending edit is pushed to the old placeholder before the text is replaced.
		// _currentPh is reassigned only afterwards, so that update goes to the placeholder the
		// text came from.
		if (_modified) { // if previous content got modified then update!
			_parent.doUpdate(_currentPh);
		}
		// setText fires document and undoable-edit events, so the steps after it must follow it.
		// Resetting _modified clears the flag this load just set. Discarding edits keeps undo from
		// restoring the previous placeholder's text.
		_tarea.setText(ph.getFullDescription(false));
		_undoMgr.discardAllEdits();
		_currentPh = ph;
		_modified = false;
	}

	/**
	 * Function to define the edit dialog box.
	 */
	private void doEdit() {

		RiriEditDialog.doesThisLineHave("frameratio", _tarea.getText().toLowerCase(), this._tarea.getCaretPosition() - 1);

		RiriEditDialog.isCursorOnAnRiString(this._tarea);

		// This is null when nothing is selected.
		String selText = _tarea.getSelectedText();
		_riStringDialog.setText(selText);
		_riStringDialog.setVisible(true);

		if (_riStringDialog.isCancelled()) {
			return;
		}

		String newRiString = _riStringDialog.getText();

		if (newRiString == null) {
			return;
		}
		// With no selection this inserts at the caret. A cancelled dialog or a null result leaves
		// the text untouched.
		_tarea.replaceSelection(newRiString);
	}

}
