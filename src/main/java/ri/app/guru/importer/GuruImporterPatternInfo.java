package ri.app.guru.importer;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog for pattern details: name, title, description, a device choice and free signal
 * text. It is its own listener for Import and Cancel, and the caller reads getSaveCancelChoice
 * after show returns.
 */
public class GuruImporterPatternInfo extends JDialog implements ActionListener {
	private JPanel ivjJDialogContentPane = null;
	private JButton ivjCancelButton = null;
	private JButton ivjImportButton = null;
	/**
	 * Empty until a button is pressed, then "save" or "cancel".
	 */
	private String fieldSaveCancelChoice = new String();
	private JTextField ivjSaveDescriptionTextField = null;
	private JTextField ivjSaveNameTextField = null;
	private JTextField ivjSaveTitleTextField = null;
	private JComboBox ivjSaveDeviceTextField = null;
	private JTextArea ivjSaveSignalTextArea = null;
	/**
	 * GuruImporterPatternInfo constructor comment.
	 */
	public GuruImporterPatternInfo() {
		super();
		initialize();
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Dialog
	 */
	public GuruImporterPatternInfo(Dialog owner) {
		// Like the other owner constructors below, this one skips initialize, so no fields are
		// added and the buttons are not wired.
		super(owner);
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Dialog
	 * @param title java.lang.String
	 */
	public GuruImporterPatternInfo(Dialog owner, String title) {
		super(owner, title);
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Dialog
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public GuruImporterPatternInfo(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Dialog
	 * @param modal boolean
	 */
	public GuruImporterPatternInfo(Dialog owner, boolean modal) {
		super(owner, modal);
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Frame
	 */
	public GuruImporterPatternInfo(Frame owner) {
		super(owner);
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 */
	public GuruImporterPatternInfo(Frame owner, String title) {
		super(owner, title);
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public GuruImporterPatternInfo(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
	/**
	 * GuruImporterPatternInfo constructor comment.
	 * @param owner java.awt.Frame
	 * @param modal boolean
	 */
	public GuruImporterPatternInfo(Frame owner, boolean modal) {
		super(owner, modal);
	}
	/**
	 * Handles the Import and Cancel buttons.
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// For each button the choice is set, and its property change fired, before dispose, while
		// the dialog is still displayable.
		if (e.getSource() == getImportButton())
			connEtoM3(e);
		if (e.getSource() == getImportButton())
			connEtoM1(e);
		if (e.getSource() == getCancelButton())
			connEtoM4(e);
		if (e.getSource() == getCancelButton())
			connEtoM2(e);
	};
	private void connEtoM1(ActionEvent event) {
		try {
			dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoM2(ActionEvent event) {
		try {
			dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoM3(ActionEvent event) {
		try {
			setSaveCancelChoice("save");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoM4(ActionEvent event) {
		try {
			setSaveCancelChoice("cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Gets the item selected in the device combo box.
	 * @return The selected device item.
	 */
	public Object deviceComboBox1GetSelectedItem() {
		// Returns null when the model is empty or nothing is selected.
		return getDeviceComboBox1().getSelectedItem();
	}
	/**
	 * Sets the model of the device combo box.
	 * @param aModel The new model.
	 */
	public void deviceComboBox1SetModel(javax.swing.ComboBoxModel aModel) {
		// Replacing the model drops the previous items, and the selection then comes from the new
		// model.
		getDeviceComboBox1().setModel(aModel);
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
				ivjCancelButton.setBounds(253, 411, 85, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}
	/**
	 * Return the DescriptionTextField property value.
	 * @return JTextField
	 */
	private JTextField getDescriptionTextField() {
		if (ivjSaveDescriptionTextField == null) {
			try {
				ivjSaveDescriptionTextField = new JTextField();
				ivjSaveDescriptionTextField.setName("DescriptionTextField");
				ivjSaveDescriptionTextField.setBorder(new TitledBorder("Description"));
				ivjSaveDescriptionTextField.setBounds(87, 167, 244, 54);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveDescriptionTextField;
	}
	/**
	 * Gets the text of the description field.
	 * @return The description field text.
	 * @see #setDescriptionTextFieldText
	 */
	public String getDescriptionTextFieldText() {
		return getDescriptionTextField().getText();
	}
	/**
	 * Return the DeviceComboBox1 property value.
	 * @return JComboBox
	 */
	private JComboBox getDeviceComboBox1() {
		// The device combo box is kept in ivjSaveDeviceTextField. Its border shows the literal
		// text given.
		if (ivjSaveDeviceTextField == null) {
			try {
				ivjSaveDeviceTextField = new JComboBox();
				ivjSaveDeviceTextField.setName("DeviceComboBox1");
				ivjSaveDeviceTextField.setBorder(new TitledBorder("ri.test.Device"));
				ivjSaveDeviceTextField.setBounds(87, 244, 244, 54);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveDeviceTextField;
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
				// Both buttons sit on the row at y 411..436: Import at x 84..169, Cancel at x
				// 253..338.
				ivjImportButton.setBounds(84, 411, 85, 25);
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
				// Null layout: every child relies on its own setBounds. The nested
				// getJDialogContentPane calls return this panel because the field is already set.
				ivjJDialogContentPane.setLayout(null);
				getJDialogContentPane().add(getNameTextField(), getNameTextField().getName());
				getJDialogContentPane().add(getTitleTextField(), getTitleTextField().getName());
				getJDialogContentPane().add(getDescriptionTextField(),
						getDescriptionTextField().getName());
				getJDialogContentPane().add(getImportButton(), getImportButton().getName());
				getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
				getJDialogContentPane().add(getDeviceComboBox1(),
						getDeviceComboBox1().getName());
				getJDialogContentPane().add(getSignalsTextArea(),
						getSignalsTextArea().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}
	/**
	 * Return the NameTextField property value.
	 * @return JTextField
	 */
	public JTextField getNameTextField() {
		// Public, unlike the other component getters, so callers get the live field and can change
		// more than its text.
		if (ivjSaveNameTextField == null) {
			try {
				ivjSaveNameTextField = new JTextField();
				ivjSaveNameTextField.setName("NameTextField");
				ivjSaveNameTextField.setBorder(new TitledBorder("Name"));
				// Alignment and columns do not place the field under the null layout; the bounds
				// do.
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
	 * Gets the text of the name field.
	 * @return The name field text.
	 * @see #setNameTextFieldText
	 */
	public String getNameTextFieldText() {
		return getNameTextField().getText();
	}
	/**
	 * Gets the SaveCancelChoice property (java.lang.String) value.
	 * @return The SaveCancelChoice property value.
	 * @see #setSaveCancelChoice
	 */
	public java.lang.String getSaveCancelChoice() {
		return fieldSaveCancelChoice;
	}
	/**
	 * Return the SignalsTextArea property value.
	 * @return JTextArea
	 */
	private JTextArea getSignalsTextArea() {
		if (ivjSaveSignalTextArea == null) {
			try {
				ivjSaveSignalTextArea = new JTextArea();
				ivjSaveSignalTextArea.setName("SignalsTextArea");
				ivjSaveSignalTextArea.setBorder(new TitledBorder("Signals"));
				// The inputs are 54 high and stack as name at y 19, title at 88, description at
				// 167, device at 244, signals at 326. Signals sits at x 90, the rest at x 87.
				ivjSaveSignalTextArea.setBounds(90, 326, 244, 54);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveSignalTextArea;
	}
	/**
	 * Gets the text of the signals area.
	 * @return The signals area text.
	 * @see #setSignalsTextAreaText
	 */
	public String getSignalsTextAreaText() {
		return getSignalsTextArea().getText();
	}
	/**
	 * Return the TitleTextField property value.
	 * @return JTextField
	 */
	public JTextField getTitleTextField() {
		if (ivjSaveTitleTextField == null) {
			try {
				ivjSaveTitleTextField = new JTextField();
				ivjSaveTitleTextField.setName("TitleTextField");
				ivjSaveTitleTextField.setBorder(new TitledBorder("Title"));
				ivjSaveTitleTextField.setBounds(87, 88, 244, 54);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveTitleTextField;
	}
	/**
	 * Gets the text of the title field.
	 * @return The title field text.
	 * @see #setTitleTextFieldText
	 */
	public String getTitleTextFieldText() {
		return getTitleTextField().getText();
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
		// The dialog itself is the listener, and actionPerformed dispatches by source.
		getImportButton().addActionListener(this);
		getCancelButton().addActionListener(this);
	}
	/**
	 * Initializes the GuruImporterPatternInfo class.
	 */
	private void initialize() {
		try {
			// Same component name as the editor dialog, so a lookup by name cannot tell the two
			// apart.
			setName("GuruImporterEditor");
			// The close box does nothing, so only Import or Cancel close the dialog, and both set
			// the choice first.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			// 26 pixels taller than the editor dialog, to fit the fifth input and the button row
			// ending at y 436.
			setSize(426, 478);
			setModal(true);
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
			GuruImporterPatternInfo aGuruImporterPatternInfo;
			aGuruImporterPatternInfo = new GuruImporterPatternInfo();
			aGuruImporterPatternInfo.setModal(true);
			// Because the close box is set to do nothing, this listener is what ends a standalone
			// run.
			aGuruImporterPatternInfo.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aGuruImporterPatternInfo.show();
			java.awt.Insets insets = aGuruImporterPatternInfo.getInsets();
			// Adds the frame insets so the inner area keeps its designed size. For example, a
			// height of 478 with a top inset of 20 and a bottom inset of 4 gives 502.
			aGuruImporterPatternInfo.setSize(aGuruImporterPatternInfo.getWidth()
					+ insets.left + insets.right, aGuruImporterPatternInfo.getHeight()
					+ insets.top + insets.bottom);
			aGuruImporterPatternInfo.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Sets the text of the description field.
	 * @param text The new text.
	 * @see #getDescriptionTextFieldText
	 */
	public void setDescriptionTextFieldText(String text) {
		getDescriptionTextField().setText(text);
	}
	/**
	 * Sets the text of the name field.
	 * @param text The new text.
	 * @see #getNameTextFieldText
	 */
	public void setNameTextFieldText(String text) {
		getNameTextField().setText(text);
	}
	/**
	 * Sets the SaveCancelChoice property (java.lang.String) value.
	 * @param saveCancelChoice The new value for the property.
	 * @see #getSaveCancelChoice
	 */
	public void setSaveCancelChoice(java.lang.String saveCancelChoice) {
		java.lang.String oldValue = fieldSaveCancelChoice;
		fieldSaveCancelChoice = saveCancelChoice;
		// No event is fired when the old and new values are equal and non-null.
		firePropertyChange("saveCancelChoice", oldValue, saveCancelChoice);
	}
	/**
	 * Sets the text of the signals area.
	 * @param text The new text.
	 * @see #getSignalsTextAreaText
	 */
	public void setSignalsTextAreaText(String text) {
		getSignalsTextArea().setText(text);
	}
	/**
	 * Sets the text of the title field.
	 * @param text The new text.
	 * @see #getTitleTextFieldText
	 */
	public void setTitleTextFieldText(String text) {
		getTitleTextField().setText(text);
	}
}
