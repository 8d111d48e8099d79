/*
 * Builds a Swing logon form from a user-name field, a password field and Logon and Logoff buttons,
 * and connects them to a GuruLogonHandler that is created on first use. Logon, or Enter in the
 * password field, sends the typed name and password characters to verifyPassword, and Logoff sets
 * the handler's logged-on flag to false. The panel listens to the handler: an "errorFlag" change
 * shows a warning dialog, and a "loggedOnFlag" change clears both fields and fires the change
 * again from the panel. Each child component is built the first time its getter is called, and any
 * exception goes to handleException, which has an empty body.
 */
package ri.app.mbguru.panels;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ri.app.mbguru.GuruCursorFlag;

public class GuruLogonPanel extends JPanel implements ActionListener, PropertyChangeListener {
	/**
	 * Created on the first call to getGuruLogonHandler1; initConnections registers this panel as
	 * its property change listener.
	 */
	private GuruLogonHandler ivjGuruLogonHandler1 = null;
	private JPasswordField ivjJPasswordField1 = null;
	private JOptionPane ivjJOptionPane1 = null;
	private JButton ivjLogOffButton = null;
	private JButton ivjLogonButton = null;
	/**
	 * Holds the user name, which is passed as the first argument to verifyPassword.
	 */
	private JTextField ivjCheckListPanel1 = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	/**
	 * Never created here, so it stays null until setGuruCursorFlag1This is called.
	 */
	private GuruCursorFlag ivjGuruCursorFlag1 = null;

	public GuruLogonPanel() {
		super();
		initialize();
	}

	/**
	 * This constructor and the two below it skip initialize, so a panel built with them has no
	 * fields, no buttons and no listeners.
	 */
	public GuruLogonPanel(LayoutManager layout) {
		super(layout);
	}

	public GuruLogonPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public GuruLogonPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * The Logon button and an action event from the password field (Enter) both run the same
	 * verification.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getLogOffButton())
			connEtoM3(e);

		if (e.getSource() == getLogonButton())
			connEtoM4(e);

		if (e.getSource() == getJPasswordField1())
			connEtoM6(e);

	}

	/**
	 * Passes the handler's old and new values on under the panel's own property name, so code
	 * outside the panel can follow the logon state.
	 */
	private void connEtoC1(PropertyChangeEvent arg1) {
		try {
			this.firePropertyChange("guruLogonHandler1LoggedOnFlag", arg1.getOldValue(), arg1.getNewValue());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(PropertyChangeEvent arg1) {
		try {
			this.firePropertyChange("guruLogonHandler1LoggedOnFlag", arg1.getOldValue(), arg1.getNewValue());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM1(PropertyChangeEvent arg1) {
		try {
			// Clears the password after every logged-on flag change, on logon and on logoff alike.
			this.getJPasswordField1().setText(new String());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2(PropertyChangeEvent arg1) {
		try {
			this.getCheckListPanel1().setText(new String());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM3(ActionEvent arg1) {
		try {
			// Logoff only clears the flag; the fields are cleared later by the loggedOnFlag event,
			// if the handler fires one.
			this.getGuruLogonHandler1().setLoggedOnFlag(false);

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM4(ActionEvent arg1) {
		try {
			// The password goes as a char array from getPassword, and the handler reports its
			// result through loggedOnFlag or errorFlag events.
			this.getGuruLogonHandler1().verifyPassword(this.getCheckListPanel1().getText(),
					this.getJPasswordField1().getPassword());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM5(PropertyChangeEvent arg1) {
		try {
			// Only the message and the message type are read from the prebuilt pane;
			// showMessageDialog picks its own icon for that type and ignores the pane's bounds.
			JOptionPane.showMessageDialog(this, this.getJOptionPane1().getMessage(), "Error",
					this.getJOptionPane1().getMessageType());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM6(ActionEvent arg1) {
		try {
			this.getGuruLogonHandler1().verifyPassword(this.getCheckListPanel1().getText(),
					this.getJPasswordField1().getPassword());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private JTextField getCheckListPanel1() {
		if (ivjCheckListPanel1 == null) {
			try {
				ivjCheckListPanel1 = new JTextField();

				ivjCheckListPanel1.setName("CheckListPanel1");
				ivjCheckListPanel1.setBorder(new TitledBorder("User Names"));

				// Absolute bounds are needed because JPanel1 has no layout manager.
				ivjCheckListPanel1.setBounds(1, 10, 157, 43);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjCheckListPanel1;
	}

	private GuruCursorFlag getGuruCursorFlag1() {
		return ivjGuruCursorFlag1;
	}

	public GuruCursorFlag getGuruCursorFlag1This() {

		return getGuruCursorFlag1();
	}

	public GuruLogonHandler getGuruLogonHandler1() {
		if (ivjGuruLogonHandler1 == null) {
			try {
				ivjGuruLogonHandler1 = new GuruLogonHandler();

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjGuruLogonHandler1;
	}

	public boolean getGuruLogonHandler1LoggedOnFlag() {

		return getGuruLogonHandler1().getLoggedOnFlag();
	}

	public String getGuruLogonHandler1UserRID() {

		return getGuruLogonHandler1().getUserRID();
	}

	private JOptionPane getJOptionPane1() {
		if (ivjJOptionPane1 == null) {
			try {
				ivjJOptionPane1 = new JOptionPane();
				ivjJOptionPane1.setName("JOptionPane1");
				ivjJOptionPane1.setMessage("Invalid Password\nPlease Try Again");
				// If the GIF is not on the classpath, getResource returns null and the ImageIcon
				// constructor throws, so the message type is never set and the pane keeps its
				// default type.
				ivjJOptionPane1.setIcon(new ImageIcon(getClass().getResource("/ri/app/mbguru/off_light.gif")));
				ivjJOptionPane1.setMessageType(JOptionPane.WARNING_MESSAGE);
				ivjJOptionPane1.setAlignmentX(0.5f);
				ivjJOptionPane1.setBounds(600, 273, 262, 90);

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJOptionPane1;
	}

	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				// Without a layout manager the child panel has no size of its own, so the
				// preferred size reserves 160 by 275 pixels in the parent's default FlowLayout.
				ivjJPanel1.setPreferredSize(new Dimension(160, 275));
				ivjJPanel1.setLayout(null);
				// The name is passed as a constraint string, and layouts that take no constraints
				// ignore it.
				getJPanel1().add(getCheckListPanel1(), getCheckListPanel1().getName());
				getJPanel1().add(getJPasswordField1(), getJPasswordField1().getName());

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setPreferredSize(new Dimension(160, 275));
				ivjJPanel2.setLayout(null);
				getJPanel2().add(getLogonButton(), getLogonButton().getName());
				getJPanel2().add(getLogOffButton(), getLogOffButton().getName());

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private JPasswordField getJPasswordField1() {
		if (ivjJPasswordField1 == null) {
			try {
				ivjJPasswordField1 = new JPasswordField();

				ivjJPasswordField1.setName("JPasswordField1");
				// Style 0 is Font.PLAIN, at 18 points.
				ivjJPasswordField1.setFont(new Font("dialog", 0, 18));
				ivjJPasswordField1.setBorder(new TitledBorder("Password"));

				ivjJPasswordField1.setBounds(1, 88, 157, 43);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJPasswordField1;
	}

	private JButton getLogOffButton() {
		if (ivjLogOffButton == null) {
			try {
				ivjLogOffButton = new JButton();
				ivjLogOffButton.setName("LogOffButton");
				ivjLogOffButton.setText("Logoff");
				ivjLogOffButton.setBounds(17, 86, 110, 43);

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLogOffButton;
	}

	private JButton getLogonButton() {
		if (ivjLogonButton == null) {
			try {
				ivjLogonButton = new JButton();
				ivjLogonButton.setName("LogonButton");
				ivjLogonButton.setText("Logon");
				ivjLogonButton.setBounds(17, 10, 110, 43);

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLogonButton;
	}

	private void handleException(Throwable exception) {
	}

	/**
	 * Registering with the handler is the only path by which propertyChange receives handler
	 * events.
	 */
	private void initConnections() throws Exception {
		this.getLogOffButton().addActionListener(this);
		this.getGuruLogonHandler1().addPropertyChangeListener(this);
		this.getLogonButton().addActionListener(this);
		this.getJPasswordField1().addActionListener(this);
	}

	private void initialize() {
		try {

			setName("GuruLogonPanel");
			// Both 160-pixel child panels are placed side by side by the panel's default
			// FlowLayout.
			setSize(467, 477);
			this.add(getJPanel1(), getJPanel1().getName());
			this.add(getJPanel2(), getJPanel2().getName());
			initConnections();

		} catch (Throwable ivjExc) {

			handleException(ivjExc);
		}
	}

	/**
	 * A "loggedOnFlag" event runs four steps in order: clear the password, fire the change again
	 * twice, then clear the user name.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() == this.getGuruLogonHandler1() && evt.getPropertyName().equals("errorFlag"))
			connEtoM5(evt);

		if (evt.getSource() == this.getGuruLogonHandler1() && evt.getPropertyName().equals("loggedOnFlag"))
			connEtoM1(evt);

		if (evt.getSource() == this.getGuruLogonHandler1() && evt.getPropertyName().equals("loggedOnFlag"))
			connEtoC1(evt);

		if (evt.getSource() == this.getGuruLogonHandler1() && evt.getPropertyName().equals("loggedOnFlag"))
			connEtoC2(evt);

		if (evt.getSource() == this.getGuruLogonHandler1() && evt.getPropertyName().equals("loggedOnFlag"))
			connEtoM2(evt);

	}

	private void setGuruCursorFlag1(GuruCursorFlag newValue) {
		// Compares references, so passing the same object fires no event.
		if (ivjGuruCursorFlag1 != newValue) {
			try {
				GuruCursorFlag oldValue = getGuruCursorFlag1();

				ivjGuruCursorFlag1 = newValue;

				// Fired under the name "guruCursorFlag1This", which matches the public accessor
				// pair.
				this.firePropertyChange("guruCursorFlag1This", oldValue, newValue);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
	}

	public void setGuruCursorFlag1This(GuruCursorFlag newValue) {
		this.setGuruCursorFlag1(newValue);
	}

	/**
	 * The handler may fire a loggedOnFlag event here, which clears both fields and fires the
	 * change again through propertyChange.
	 */
	public void setGuruLogonHandler1LoggedOnFlag(boolean arg) {

		getGuruLogonHandler1().setLoggedOnFlag(arg);
	}

	public void setGuruLogonHandler1UserRID(String arg) {
		getGuruLogonHandler1().setUserRID(arg);
	}

}
