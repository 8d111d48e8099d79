package ri.app.guru.importer;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog that collects a file name, title, extension and path for an import. The caller
 * shows it, then reads getSaveCancelChoice and the field texts once show returns.
 */
public class GuruImporterEditor extends JDialog {
	private JPanel ivjJDialogContentPane = null;
	private JTextField ivjSaveExtTextField = null;
	private JTextField ivjSaveNameTextField = null;
	private JTextField ivjSavePathTextField = null;
	private JButton ivjCancelButton = null;
	/**
	 * One listener serves both buttons and tells them apart by the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjImportButton = null;
	/**
	 * Empty until Import or Cancel is pressed, then "save" or "cancel".
	 */
	private String fieldSaveCancelChoice = new String();
	private JTextField ivjSaveMimeTypeTextField = null;
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// For each button the choice is set, and its property change fired, before dispose, so
			// listeners see it while the dialog is still displayable.
			if (e.getSource() == GuruImporterEditor.this.getImportButton()) 
				connEtoM3(e);
			if (e.getSource() == GuruImporterEditor.this.getImportButton()) 
				connEtoM1(e);
			if (e.getSource() == GuruImporterEditor.this.getCancelButton()) 
				connEtoM4(e);
			if (e.getSource() == GuruImporterEditor.this.getCancelButton()) 
				connEtoM2(e);
		};
	};
/**
 * GuruImporterEditor constructor comment.
 */
public GuruImporterEditor() {
	super();
	initialize();
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Dialog
 */
public GuruImporterEditor(Dialog owner) {
	// Unlike the no-argument constructor, this one and the other owner constructors below skip
	// initialize, so the dialog gets no fields and no button wiring.
	super(owner);
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public GuruImporterEditor(Dialog owner, String title) {
	super(owner, title);
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public GuruImporterEditor(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public GuruImporterEditor(Dialog owner, boolean modal) {
	super(owner, modal);
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Frame
 */
public GuruImporterEditor(Frame owner) {
	super(owner);
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public GuruImporterEditor(Frame owner, String title) {
	super(owner, title);
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public GuruImporterEditor(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * GuruImporterEditor constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public GuruImporterEditor(Frame owner, boolean modal) {
	super(owner, modal);
}
private void connEtoM1(ActionEvent event) {
	try {
		// GuruImporterEditor.dispose()V
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM2(ActionEvent event) {
	try {
		// GuruImporterEditor.dispose()V
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM3(ActionEvent event) {
	try {
		// GuruImporterEditor.setSaveCancelChoice(Ljava.lang.String;)V
		setSaveCancelChoice("save");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM4(ActionEvent event) {
	try {
		// GuruImporterEditor.setSaveCancelChoice(Ljava.lang.String;)V
		setSaveCancelChoice("cancel");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the CancelButton property value.
 * @return JButton
 */
private JButton getCancelButton() {
	if (ivjCancelButton == null) {
		try {
			ivjCancelButton = new JButton();
			ivjCancelButton.setName("CancelButton");
			ivjCancelButton.setText("Cancel");
			// Both buttons sit on the row at y 383..408: Import at x 77..162, Cancel at x
			// 247..332.
			ivjCancelButton.setBounds(247, 383, 85, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCancelButton;
}
/**
 * Return the ImportButton property value.
 * @return JButton
 */
private JButton getImportButton() {
	if (ivjImportButton == null) {
		try {
			ivjImportButton = new JButton();
			ivjImportButton.setName("ImportButton");
			ivjImportButton.setText("Import");
			ivjImportButton.setBounds(77, 383, 85, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImportButton;
}
/**
 * Return the JDialogContentPane property value.
 * @return JPanel
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// With a null layout, each child is shown only at its own setBounds. A child added
			// without bounds has zero size and stays invisible.
			ivjJDialogContentPane.setLayout(null);
			// These nested getJDialogContentPane calls return the panel just assigned, because the
			// field is already non-null.
			getJDialogContentPane().add(getSaveNameTextField(), getSaveNameTextField().getName());
			getJDialogContentPane().add(getSaveExtTextField(), getSaveExtTextField().getName());
			getJDialogContentPane().add(getSavePathTextField(), getSavePathTextField().getName());
			getJDialogContentPane().add(getImportButton(), getImportButton().getName());
			getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
			getJDialogContentPane().add(getSaveTitleTextField(), getSaveTitleTextField().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
public java.lang.String getSaveCancelChoice() {
	return fieldSaveCancelChoice;
}
/**
 * Return the SaveExtTextField property value.
 * @return JTextField
 */
private JTextField getSaveExtTextField() {
	if (ivjSaveExtTextField == null) {
		try {
			ivjSaveExtTextField = new JTextField();
			ivjSaveExtTextField.setName("SaveExtTextField");
			ivjSaveExtTextField.setBorder(new TitledBorder("File Extention or ObjFormat"));
			ivjSaveExtTextField.setBounds(87, 156, 244, 54);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveExtTextField;
}
/**
 * Gets the text of the file extension field.
 * @return The file extension field text.
 * @see #setSaveExtTextFieldText
 */
public String getSaveExtTextFieldText() {
	return getSaveExtTextField().getText();
}
/**
 * Return the SaveTitleTextField property value.
 * @return JTextField
 */
private JTextField getSaveTitleTextField() {
	// The title field is kept in ivjSaveMimeTypeTextField. Its component name and border both say
	// Title.
	if (ivjSaveMimeTypeTextField == null) {
		try {
			ivjSaveMimeTypeTextField = new JTextField();
			ivjSaveMimeTypeTextField.setName("SaveTitleTextField");
			ivjSaveMimeTypeTextField.setBorder(new TitledBorder("Title"));
			// The fields stack at x 87..331, each 54 high: name at y 19, title at 85, extension at
			// 156, path at 222.
			ivjSaveMimeTypeTextField.setBounds(87, 85, 244, 54);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveMimeTypeTextField;
}
/**
 * Gets the text of the title field.
 * @return The title field text.
 * @see #setSaveTitleTextFieldText
 */
public String getSaveTitleTextFieldText() {
	return getSaveTitleTextField().getText();
}
/**
 * Return the SaveNameTextField property value.
 * @return JTextField
 */
private JTextField getSaveNameTextField() {
	if (ivjSaveNameTextField == null) {
		try {
			ivjSaveNameTextField = new JTextField();
			ivjSaveNameTextField.setName("SaveNameTextField");
			ivjSaveNameTextField.setBorder(new TitledBorder("File Name"));
			// Alignment and column count only affect preferred size and box-style layouts. Under
			// the null layout, the bounds below fix the size.
			ivjSaveNameTextField.setAlignmentY(0.0F);
			ivjSaveNameTextField.setAlignmentX(0.0F);
			ivjSaveNameTextField.setBounds(87, 19, 244, 54);
			ivjSaveNameTextField.setColumns(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveNameTextField;
}
/**
 * Gets the text of the file name field.
 * @return The file name field text.
 * @see #setSaveNameTextFieldText
 */
public String getSaveNameTextFieldText() {
	return getSaveNameTextField().getText();
}
/**
 * Return the SavePathTextField property value.
 * @return JTextField
 */
private JTextField getSavePathTextField() {
	if (ivjSavePathTextField == null) {
		try {
			ivjSavePathTextField = new JTextField();
			ivjSavePathTextField.setName("SavePathTextField");
			ivjSavePathTextField.setBorder(new TitledBorder("File Path"));
			ivjSavePathTextField.setBounds(87, 222, 244, 54);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSavePathTextField;
}
/**
 * Gets the text of the file path field.
 * @return The file path field text.
 * @see #setSavePathTextFieldText
 */
public String getSavePathTextFieldText() {
	return getSavePathTextField().getText();
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Both buttons get the same handler instance.
	getImportButton().addActionListener(ivjEventHandler);
	getCancelButton().addActionListener(ivjEventHandler);
}
/**
 * Initializes the GuruImporterEditor class.
 */
private void initialize() {
	try {
		setName("GuruImporterEditor");
		// The close box does nothing, so the dialog closes only through Import or Cancel, and both
		// set the choice first.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setSize(426, 452);
		setModal(true);
		// Building the content pane creates the buttons, so initConnections attaches to these same
		// instances.
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	try {
		GuruImporterEditor aGuruImporterEditor;
		aGuruImporterEditor = new GuruImporterEditor();
		aGuruImporterEditor.setModal(true);
		// Because the close box is set to do nothing, this listener is what lets it end a
		// standalone run.
		aGuruImporterEditor.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aGuruImporterEditor.show();
		java.awt.Insets insets = aGuruImporterEditor.getInsets();
		// Grows the window by its frame insets so the inner area keeps the designed size. For
		// example, insets of 4 on each side turn the width 426 into 434.
		aGuruImporterEditor.setSize(aGuruImporterEditor.getWidth() + insets.left
				+ insets.right, aGuruImporterEditor.getHeight() + insets.top
				+ insets.bottom);
		aGuruImporterEditor.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Gets the text of the file extension field.
 * @return The file extension field text.
 * @see #setSaveExtTextFieldText
 */
public String saveExtTextFieldGetText() {
	// Gives the same result as getSaveExtTextFieldText.
	return getSaveExtTextField().getText();
}
/**
 * Gets the text of the file name field.
 * @return The file name field text.
 * @see #setSaveNameTextFieldText
 */
public String saveNameTextFieldGetText() {
	return getSaveNameTextField().getText();
}
public void setSaveCancelChoice(java.lang.String saveCancelChoice) {
	java.lang.String oldValue = fieldSaveCancelChoice;
	fieldSaveCancelChoice = saveCancelChoice;
	// Component fires no event when the old and new values are equal and non-null.
	firePropertyChange("saveCancelChoice", oldValue, saveCancelChoice);
}
/**
 * Sets the text of the file extension field.
 * @param text The new text.
 * @see #getSaveExtTextFieldText
 */
public void setSaveExtTextFieldText(String text) {
	getSaveExtTextField().setText(text);
}
/**
 * Sets the text of the title field.
 * @param text The new text.
 * @see #getSaveTitleTextFieldText
 */
public void setSaveTitleTextFieldText(String text) {
	getSaveTitleTextField().setText(text);
}
/**
 * Sets the text of the file name field.
 * @param text The new text.
 * @see #getSaveNameTextFieldText
 */
public void setSaveNameTextFieldText(String text) {
	getSaveNameTextField().setText(text);
}
/**
 * Sets the text of the file path field.
 * @param text The new text.
 * @see #getSavePathTextFieldText
 */
public void setSavePathTextFieldText(String text) {
	getSavePathTextField().setText(text);
}
}
