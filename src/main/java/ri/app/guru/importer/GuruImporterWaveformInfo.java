package ri.app.guru.importer;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal form that collects a waveform's name, title, description and device, and records which
 * button closed it. Read the fields and getSaveCancelChoice() after show() returns.
 */
public class GuruImporterWaveformInfo extends JDialog implements java.awt.event.ActionListener {
	// GUI Component members
	private JButton ivjCancelButton = null;

	private JButton ivjImportButton = null;

	/**
	 * Holds "save" or "cancel" once a button is pressed. It stays empty until then, and closing
	 * the window leaves it unchanged.
	 */
	private String fieldSaveCancelChoice = new String();

	private JTextField ivjDescriptionTextField = null;

	private JTextField ivjNameTextField = null;

	private JTextField ivjTitleTextField = null;

	private JComboBox ivjDeviceComboBox1 = null;

	private JPanel ivjJDialogContentPane = null;

	//Begin Constructors

	/**
	 * Constructs a new GuruImporterWaveformInfo.
	 */
	public GuruImporterWaveformInfo() {
		super();
		initialize();
	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Dialog.
	 * 
	 * @param owner
	 *            Dialog
	 */
	public GuruImporterWaveformInfo(java.awt.Dialog owner) {
		super(owner);

	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Dialog and
	 * "title" String.
	 * 
	 * @param owner
	 *            Dialog
	 * @param title
	 *            String
	 */
	public GuruImporterWaveformInfo(java.awt.Dialog owner, java.lang.String title) {
		super(owner, title);
	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Dialog,
	 * "title" String, and "modality" boolean.
	 * 
	 * @param owner
	 *            Dialog
	 * @param title
	 *            String
	 * @param modal
	 *            boolean
	 */
	public GuruImporterWaveformInfo(java.awt.Dialog owner, java.lang.String title,
			boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Dialog and
	 * "modality" boolean.
	 * 
	 * @param owner
	 *            Dialog
	 * @param modal
	 *            boolean
	 */
	public GuruImporterWaveformInfo(java.awt.Dialog owner, boolean modal) {
		super(owner, modal);
	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Frame.
	 * 
	 * @param owner
	 *            Frame
	 */
	public GuruImporterWaveformInfo(java.awt.Frame owner) {
		super(owner);
	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Frame and
	 * "title" String.
	 * 
	 * @param owner
	 *            Frame
	 * @param title
	 *            String
	 */
	public GuruImporterWaveformInfo(java.awt.Frame owner, java.lang.String title) {
		super(owner, title);
	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Frame,
	 * titleString and modality boolean values.
	 * 
	 * @param owner
	 *            Frame
	 * @param title
	 *            String
	 * @param modal
	 *            boolean
	 */
	public GuruImporterWaveformInfo(java.awt.Frame owner, java.lang.String title,
			boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * Constructs a new GuruImporterWaveformInfo passing in an "owner" Frame and
	 * modality boolean values.
	 * 
	 * @param owner
	 *            Frame
	 * @param modal
	 *            boolean
	 */
	public GuruImporterWaveformInfo(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
	}

	//End of Constructors
	/**
	 * Handles events for the JDialog.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		// Import records "save" and Cancel records "cancel" before the dispose handler runs, so
		// the choice is already set when a blocked modal show() returns. Keep the set-choice
		// handlers ahead of the dispose handlers.
		if (event.getSource() == getImportButton())
			connEtoM3(event);
		if (event.getSource() == getImportButton())
			connEtoM1(event);
		if (event.getSource() == getCancelButton())
			connEtoM4(event);
		if (event.getSource() == getCancelButton())
			connEtoM2(event);

	}

	/**
	 * connEtoM1: import is selected
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			{
				this.dispose();
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM2: cancel is selected
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM2(java.awt.event.ActionEvent arg1) {
		try {
			{
				this.dispose();
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM3: import is selected
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM3(java.awt.event.ActionEvent arg1) {
		try {
			// Goes through the setter so that property listeners see the change.
			setSaveCancelChoice("save");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM4: cancel is selected
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM4(java.awt.event.ActionEvent arg1) {
		try {
			setSaveCancelChoice("cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	// set the model of the device combo box
	// @param aModel  the model
	//
	public void deviceComboBox1SetModel(ComboBoxModel aModel){
		// Replaces the whole model. The selection afterwards is whatever the new model reports as
		// selected.
		getDeviceComboBox1().setModel(aModel);
	}
	/**
	 * Return the CancelButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new JButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText("Cancel");
				// Bounds are absolute because the content pane has no layout manager. Moving a
				// control means editing its bounds here.
				ivjCancelButton.setBounds(252, 384, 85, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	/**
	 * Return the DescriptionTextField property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getDescriptionTextField() {
		if (ivjDescriptionTextField == null) {
			try {
				ivjDescriptionTextField = new JTextField();
				ivjDescriptionTextField.setName("DescriptionTextField");
				ivjDescriptionTextField.setBorder(new javax.swing.border.TitledBorder("Description"));
				ivjDescriptionTextField.setBounds(88, 167, 244, 54);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDescriptionTextField;
	}

	// Objective return the current text of the description text field
	//
	public String getDescriptionTextFieldText(){
		return getDescriptionTextField().getText();
	}

	/**
	 * Return the DeviceComboBox1 property value.
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getDeviceComboBox1() {
		if (ivjDeviceComboBox1 == null) {
			try {
				ivjDeviceComboBox1 = new JComboBox();
				ivjDeviceComboBox1.setName("DeviceComboBox1");
				// The border title is the only label shown for this box.
				ivjDeviceComboBox1.setBorder(new javax.swing.border.TitledBorder("ri.test.Device"));
				ivjDeviceComboBox1.setBounds(85, 244, 244, 54);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceComboBox1;
	}

	/**
	 * Return the ImportButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getImportButton() {
		if (ivjImportButton == null) {
			try {
				ivjImportButton = new JButton();
				ivjImportButton.setName("ImportButton");
				ivjImportButton.setText("Import");
				ivjImportButton.setBounds(83, 384, 85, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjImportButton;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				// The field is assigned before the add calls, so the nested
				// getJDialogContentPane() calls return this panel instead of recursing.
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				// With a null layout, each child's setBounds decides its place and size. The name
				// passed to add plays no part in placement.
				ivjJDialogContentPane.setLayout(null);
				getJDialogContentPane().add(getNameTextField(), getNameTextField().getName());
				getJDialogContentPane().add(getTitleTextField(), getTitleTextField().getName());
				getJDialogContentPane().add(getDescriptionTextField(), getDescriptionTextField().getName());
				getJDialogContentPane().add(getImportButton(), getImportButton().getName());
				getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
				getJDialogContentPane().add(getDeviceComboBox1(), getDeviceComboBox1().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the NameTextField property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	public javax.swing.JTextField getNameTextField() {
		if (ivjNameTextField == null) {
			try {
				ivjNameTextField = new javax.swing.JTextField();
				ivjNameTextField.setName("NameTextField");
				ivjNameTextField.setBorder(new javax.swing.border.TitledBorder("Name"));
				ivjNameTextField.setAlignmentY(0.0F);
				ivjNameTextField.setAlignmentX(0.0F);
				ivjNameTextField.setBounds(87, 19, 244, 54);
				// Alignment and column count only feed the preferred size, which the null layout
				// does not use. The bounds above decide the size.
				ivjNameTextField.setColumns(1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNameTextField;
	}

	// get name of waveform
	//
	public String getNameTextFieldText(){
		return  getNameTextField().getText();
	}
	/**
	 * Will return the button choice made, "save" or "cancel"
	 * 
	 * @return String
	 */
	public String getSaveCancelChoice() {
		// Returns an empty string if no button has been pressed yet.
		return fieldSaveCancelChoice;
	}

	/**
	 * Return the TitleTextField property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getTitleTextField() {
		if (ivjTitleTextField == null) {
			try {
				ivjTitleTextField = new JTextField();
				ivjTitleTextField.setName("TitleTextField");
				ivjTitleTextField.setBorder(new javax.swing.border.TitledBorder("Title"));
				ivjTitleTextField.setBounds(87, 88, 244, 54);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTitleTextField;
	}
	public String getTitleTextFieldText(){
		return getTitleTextField().getText();
	}
	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 *                if a listener cannot be registered.
	 */
	private void initConnections() throws java.lang.Exception {
		getImportButton().addActionListener(this);
		getCancelButton().addActionListener(this);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("GuruImporterEditor");
			// Closing from the title bar does nothing by itself, so the dialog ends through Import
			// or Cancel, or through a window listener such as the one in main.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			setSize(426, 478);
			// Modal, so the caller's show() blocks until a button disposes the dialog.
			setModal(true);
			setContentPane(getJDialogContentPane());
			// Listeners are attached after the content pane has created both buttons.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			GuruImporterWaveformInfo aGuruImporterWaveformInfo;
			aGuruImporterWaveformInfo = new GuruImporterWaveformInfo();
			aGuruImporterWaveformInfo.setModal(true);
			aGuruImporterWaveformInfo.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// windowClosing is still delivered under DO_NOTHING_ON_CLOSE, so this listener
					// is what lets the standalone run exit.
					System.exit(0);
				}
			});
			aGuruImporterWaveformInfo.show();
			java.awt.Insets insets = aGuruImporterWaveformInfo.getInsets();
			aGuruImporterWaveformInfo.setSize(aGuruImporterWaveformInfo.getWidth() + insets.left + insets.right,
					aGuruImporterWaveformInfo.getHeight() + insets.top + insets.bottom);
			aGuruImporterWaveformInfo.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	// set description field of waveform
	//
	public void setDescriptionTextFieldText(String  desc){
		getDescriptionTextField().setText(desc);
	}
	// set name of waveform
	//
	public void setNameTextFieldText(String name){
		 getNameTextField().setText(name);
	}
	/**
	 * Set the SaveCancelChoice property.
	 * 
	 * @param saveCancelChoice
	 *            String
	 */
	public void setSaveCancelChoice(String saveCancelChoice) {
		String oldValue = fieldSaveCancelChoice;
		fieldSaveCancelChoice = saveCancelChoice;
		// No event fires when the new value equals the old one, for example when Cancel is pressed
		// twice.
		firePropertyChange("saveCancelChoice", oldValue, saveCancelChoice);
	}

	// set title of the waveform
	//
	public void setTitleTextFieldText(String title){
		getTitleTextField().setText(title);
	}
	
	public Object deviceComboBox1GetSelectedItem(){
		// Returns the model's selected item, which may be null, for example with an empty model.
		return  getDeviceComboBox1().getSelectedItem();
	}
}
