package ri.core.dbase;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ri.core.panel.Emit;
import ri.core.panel.PComboBox2;

/**
 * Main object that provides connection mechanism to SQLite db.
 *
 */
public class DialogSqliteConnect extends JDialog {

	// -- FIELDS -----------------------------------------------------
	
	private static DialogSqliteConnect _instance = null;
	
	/** The current connection, or null if none established */
	private Connection _currentConnection = null;
	
	/** Name of the current database (null if no connection) */
	private String _currentDbName = null;
	
	private PComboBox2 _tfldDbs = new PComboBox2(getClass(),"asdcdbs",10,"trial.sqlite");
	
	/** Cancel flag */
	private boolean _cancelled = true;
	

	// -- CONSTRUCTORS -----------------------------------------------

	/** Constructor */
	public DialogSqliteConnect(Frame parent) {
		// Modal: setVisible(true) blocks until doOk() or doCancel() disposes the dialog.
		super(parent,"SQLite Connect",true);
		guiInit();
		pack();
		if (parent != null)
			setLocationRelativeTo(parent);
		else setLocation(20,200);
		// Each new dialog replaces the shared reference; the last one constructed wins.
		_instance = this;
	}

	// -- METHODS ----------------------------------------------------

	/** The instance of this class for reference by others.  This class is modal, so the
	 * instance reference is ok
	 */
	public static DialogSqliteConnect instance() { return _instance; }
	
	private void guiInit() {
		JButton butnOk, butnCancel;
		_tfldDbs.setToolTipText("Name (i.e. filename) of SQLite database");
		JPanel pnl4 = new JPanel(); pnl4.add(new JLabel("Database Name:")); pnl4.add(_tfldDbs);
		// Combine all the center panels
		Box pnlC = new Box(BoxLayout.Y_AXIS);
		pnlC.add(pnl4); 
		butnOk = new JButton("OK"); butnCancel = new JButton("Cancel");
		JPanel pnlS = new JPanel();
		pnlS.add(butnOk); pnlS.add(butnCancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pnlC,BorderLayout.CENTER);
		getContentPane().add(pnlS,BorderLayout.SOUTH);
		butnOk.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doOk(); }});
		butnCancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doCancel(); }});
	}
	
	private void doOk() {
		// Set even if the connection then fails; on failure the previous connection and name are
		// kept.
		_cancelled = false;
		String dbName = _tfldDbs.getText();
		// Attempt the connection
		try {
			_currentConnection = doConnectTo(dbName, true);
			_currentDbName = dbName;
			Emit.out("Successful Connection to ["+dbName+']');
		}
		catch (ClassNotFoundException e) { Emit.out("**Error: JDBC driver not found: "+e); }
		catch (SQLException e) { Emit.out("Error connecting to database "+dbName+": "+e); }
		// The dialog closes whether or not the connection succeeded.
		dispose();
	}
	
	private void doCancel() {
		_cancelled = true;
		dispose();
	}
	
	public boolean isCancelled() { return _cancelled; }
	
	/** Disconnect from the current database, if any */
	public void disconnect() {
		// With no connection the null reference throws, which is logged as an error; the fields
		// are cleared either way.
		try { _currentConnection.close(); Emit.out("Connection to database "+_currentDbName+" closed."); }
		catch (Exception e) { Emit.out("**Error closing connection "+_currentDbName+": "+e); }
		_currentConnection = null;
		_currentDbName = null;
	}
	
	public Connection getConnection() { return _currentConnection; }
	public String getDbaseName() { return _currentDbName; }
		
	/** Connects to the specified database using JDBC and returns connection.  Throws exception
	 * if the specified driver class could not be found, or if the specified jdbc url is wrong.
	 * If verbose output is desired, pass in true
	 */
	public static Connection doConnectTo(String dbName, boolean verbose) throws
			SQLException, ClassNotFoundException {
		return DbaseUtil.doConnectToSqlite(dbName, verbose);
	}
	
}
