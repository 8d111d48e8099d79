/*
 * Shows a modal dialog that asks for a manifest title, an info text, one of two exclusive radio
 * choices, and one of Save, Save As or Cancel. Each component is built on first request by its
 * getter and placed at fixed pixel bounds on a content pane with no layout manager. Pressing any
 * of the three buttons stores a reply string, firing a property change, and then disposes the
 * dialog. The caller reads the reply, both text fields and the radio choice through the public
 * accessors once the dialog closes; the reply stays an empty string if no button was pressed.
 */
package ri.app.guru.exporter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class GuruManifestSavePanel extends JDialog {
	private JButton ivjCancelButton = null;
	private JPanel ivjJDialogContentPane = null;
	private JButton ivjSaveAsButton = null;
	private JButton ivjSaveButton = null;
	private JTextField ivjSaveInfoTextField = null;
	private JTextField ivjSaveTitleTextField = null;
	/**
	 * Changed only through setSaveButtonReply, called by the button handler or by outside code.
	 */
	private String fieldSaveButtonReply = new String();
	/**
	 * One handler serves all three push buttons and dispatches on the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;
	private javax.swing.JRadioButton ivjCidRadioButton = null;
	private javax.swing.JRadioButton ivjRidRadioButton = null;
/**
 * Only this constructor runs initialize, which builds the content pane, wires the buttons and
 * groups the radio buttons; the others only pass their arguments to JDialog.
 */
public GuruManifestSavePanel() {
	super();
	initialize();
}
public GuruManifestSavePanel(Dialog owner) {
	super(owner);
}
public GuruManifestSavePanel(Dialog owner, String title) {
	super(owner, title);
}
public GuruManifestSavePanel(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
public GuruManifestSavePanel(Dialog owner, boolean modal) {
	super(owner, modal);
}
public GuruManifestSavePanel(Frame owner) {
	super(owner);
}
public GuruManifestSavePanel(Frame owner, String title) {
	super(owner, title);
}
public GuruManifestSavePanel(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
public GuruManifestSavePanel(Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Records the Save reply; the dispose for the same click happens afterwards in connEtoM4.
 */
private void connEtoM1(ActionEvent event) {
	try {
		setSaveButtonReply("Save");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM2(ActionEvent event) {
	try {
		setSaveButtonReply("SaveAs");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM3(ActionEvent event) {
	try {
		setSaveButtonReply("Cancel");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Runs after connEtoM1 for the same click, so the reply is already set when the modal dialog
 * closes.
 */
private void connEtoM4(ActionEvent event) {
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM5(ActionEvent event) {
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM6(ActionEvent event) {
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Created lazily; initialize adds both radio buttons to it, so selecting one clears the other.
 */
private javax.swing.ButtonGroup getButtonGroup1() {
	if (ivjButtonGroup1 == null) {
		try {
			ivjButtonGroup1 = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup1;
}
private JButton getCancelButton() {
	if (ivjCancelButton == null) {
		try {
			ivjCancelButton = new JButton();
			ivjCancelButton.setName("CancelButton");
			ivjCancelButton.setText("Cancel");
			ivjCancelButton.setBounds(294, 252, 85, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCancelButton;
}
/**
 * Starts selected, so the Cid choice is the default until the user picks the Rid button.
 */
private javax.swing.JRadioButton getCidRadioButton() {
	if (ivjCidRadioButton == null) {
		try {
			ivjCidRadioButton = new javax.swing.JRadioButton();
			ivjCidRadioButton.setName("CidRadioButton");
			ivjCidRadioButton.setSelected(true);
			ivjCidRadioButton.setText("Save CIDs");
			ivjCidRadioButton.setBounds(70, 205, 108, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCidRadioButton;
}
/**
 * Because both buttons share a group and this one starts selected, false normally means the Rid
 * button was picked.
 */
public boolean getCidRadioButtonSelected() {
	return getCidRadioButton().isSelected();
}
/**
 * The field is assigned before the adds, so the nested getJDialogContentPane calls return this
 * same panel instead of recursing. With a null layout, each child's setBounds fixes its position
 * and size.
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(null);
			getJDialogContentPane().add(getSaveTitleTextField(), getSaveTitleTextField().getName());
			getJDialogContentPane().add(getSaveInfoTextField(), getSaveInfoTextField().getName());
			getJDialogContentPane().add(getSaveButton(), getSaveButton().getName());
			getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
			getJDialogContentPane().add(getSaveAsButton(), getSaveAsButton().getName());
			getJDialogContentPane().add(getCidRadioButton(), getCidRadioButton().getName());
			getJDialogContentPane().add(getRidRadioButton(), getRidRadioButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
private javax.swing.JRadioButton getRidRadioButton() {
	if (ivjRidRadioButton == null) {
		try {
			ivjRidRadioButton = new javax.swing.JRadioButton();
			ivjRidRadioButton.setName("RidRadioButton");
			ivjRidRadioButton.setText("Save RIDs");
			ivjRidRadioButton.setBounds(248, 206, 108, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRidRadioButton;
}
private JButton getSaveAsButton() {
	if (ivjSaveAsButton == null) {
		try {
			ivjSaveAsButton = new JButton();
			ivjSaveAsButton.setName("SaveAsButton");
			ivjSaveAsButton.setText("Save As");
			ivjSaveAsButton.setBounds(167, 252, 85, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveAsButton;
}
public boolean getSaveAsButtonVisible() {
	return getSaveAsButton().isVisible();
}
private JButton getSaveButton() {
	if (ivjSaveButton == null) {
		try {
			ivjSaveButton = new JButton();
			ivjSaveButton.setName("SaveButton");
			ivjSaveButton.setText("Save");
			ivjSaveButton.setBounds(40, 252, 85, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveButton;
}
/**
 * Returns "Save", "SaveAs" (with no space, unlike the button text) or "Cancel" after the matching
 * button, or the empty initial value.
 */
public String getSaveButtonReply() {
	return this.fieldSaveButtonReply;
}
private JTextField getSaveInfoTextField() {
	if (ivjSaveInfoTextField == null) {
		try {
			ivjSaveInfoTextField = new JTextField();
			ivjSaveInfoTextField.setName("SaveInfoTextField");
			ivjSaveInfoTextField.setBorder(new javax.swing.border.TitledBorder("Manifest Info Section"));
			ivjSaveInfoTextField.setAlignmentY(0.0F);
			ivjSaveInfoTextField.setAlignmentX(0.0F);
			// The title and info fields have the same size and lie 100 pixels apart vertically;
			// the titled border takes part of the 54-pixel height.
			ivjSaveInfoTextField.setBounds(91, 137, 244, 54);
			ivjSaveInfoTextField.setColumns(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveInfoTextField;
}
public String getSaveInfoTextFieldText() {
	return getSaveInfoTextField().getText();
}
private JTextField getSaveTitleTextField() {
	if (ivjSaveTitleTextField == null) {
		try {
			ivjSaveTitleTextField = new JTextField();
			ivjSaveTitleTextField.setName("SaveTitleTextField");
			ivjSaveTitleTextField.setBorder(new javax.swing.border.TitledBorder("Manifest Title"));
			ivjSaveTitleTextField.setAlignmentY(0.0F);
			ivjSaveTitleTextField.setAlignmentX(0.0F);
			ivjSaveTitleTextField.setBounds(91, 37, 244, 54);
			ivjSaveTitleTextField.setColumns(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveTitleTextField;
}
public String getSaveTitleTextFieldText() {
	return getSaveTitleTextField().getText();
}
private void handleException(Throwable exception) {
}
/**
 * Only the three push buttons get the handler; the radio buttons are read on demand through
 * getCidRadioButtonSelected.
 */
private void initConnections() throws java.lang.Exception {
	getSaveButton().addActionListener(ivjEventHandler);
	getSaveAsButton().addActionListener(ivjEventHandler);
	getCancelButton().addActionListener(ivjEventHandler);
}
private void initialize() {
	try {
		setName("GuruManifestSavePanel");
		// The window's close box does nothing, so the dialog is closed only by the three buttons
		// or by code that hides or disposes it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setSize(426, 344);
		setModal(true);
		setTitle("Save Manifest");
			setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// user code begin {1}
	getButtonGroup1().add(getCidRadioButton());
	getButtonGroup1().add(getRidRadioButton());
	// user code end
}
/**
 * Standalone launcher: closing the window ends the process, and after showing, the size is grown
 * by the window insets.
 */
public static void main(String[] args) {
	try {
		GuruManifestSavePanel aGuruManifestSavePanel;
		aGuruManifestSavePanel = new GuruManifestSavePanel();
		aGuruManifestSavePanel.setModal(true);
		aGuruManifestSavePanel.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aGuruManifestSavePanel.show();
		java.awt.Insets insets = aGuruManifestSavePanel.getInsets();
		aGuruManifestSavePanel.setSize(aGuruManifestSavePanel.getWidth() + insets.left + insets.right, aGuruManifestSavePanel.getHeight() + insets.top + insets.bottom);
		aGuruManifestSavePanel.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
public void setCidRadioButtonSelected(boolean selected) {
	getCidRadioButton().setSelected(selected);
}
/**
 * Hiding Save As leaves Save and Cancel at their fixed bounds, so a gap remains where it was.
 */
public void setSaveAsButtonVisible(boolean visible) {
	getSaveAsButton().setVisible(visible);
}
/**
 * Sends a "saveButtonReply" property change with the old and new values; no event is sent when the
 * new reply equals the old one.
 */
public void setSaveButtonReply(String saveButtonReply) {
	String oldValue = this.fieldSaveButtonReply;
	this.fieldSaveButtonReply = saveButtonReply;
	firePropertyChange("saveButtonReply", oldValue, saveButtonReply);
}
public void setSaveInfoTextFieldText(String text) {
	getSaveInfoTextField().setText( text);
}
public void setSaveTitleTextFieldText(String text) {
	getSaveTitleTextField().setText(text);
}
class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Each click matches two of the six checks: the earlier one records the reply and the
			// later one disposes, so the reply is set before the dialog closes.
			if (e.getSource() == GuruManifestSavePanel.this.getSaveButton()) 
				connEtoM1(e);
			if (e.getSource() == GuruManifestSavePanel.this.getSaveAsButton()) 
				connEtoM2(e);
			if (e.getSource() == GuruManifestSavePanel.this.getCancelButton()) 
				connEtoM3(e);
			if (e.getSource() == GuruManifestSavePanel.this.getSaveButton()) 
				connEtoM4(e);
			if (e.getSource() == GuruManifestSavePanel.this.getSaveAsButton()) 
				connEtoM5(e);
			if (e.getSource() == GuruManifestSavePanel.this.getCancelButton()) 
				connEtoM6(e);
		};
	};
}
