/*
 * Opens a SQLite database and lists the visualization apps stored in it, then launches a
 * WhiteboardApp from the chosen app's script. The database is either a local file or a Guru object
 * written to disk. Each load fills the AvailableAppsDialog and picks its default entry.
 * setCurrentAppEntry then reads that entry's script into the script dialog and rewrites its
 * database channel path. The script dialog's text is the shared state that doStartApp later reads
 * back, user edits included. _usingGuru records which source was loaded last, and each action
 * opens its own connection and closes it before returning.
 */
package ri.core.rtpanel.viewer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import ri.core.container.KeyValMap;
import ri.core.dbase.DbaseUtil;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruFile;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.guru.chooser.SimpleChooser;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.panel.Emit;
import ri.core.panel.PComboBox2;
import ri.core.panel.RiMessageDialog;
import ri.core.riri.RiriApp;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.WhiteboardApp;

public class AppFromDbase extends JFrame implements RiriApp {
	private JFileChooser	_fileChooser = new JFileChooser();
	/**
	 * Holds the local database path; getGuruFile overwrites it with the name of the saved copy,
	 * and doStartApp passes it on as bdpath.
	 */
	private PComboBox2      _tfldFilepath = new PComboBox2(this.getClass(), "fpath", 5, "");
	private JTextField		_tfldGurupath = new JTextField();
	/**
	 * Built in the constructor after guiInit; doLoadFile and setCurrentAppEntry read and write its
	 * text.
	 */
	private RiriEditDialog  _scriptDialog = null;
	private AvailableAppsDialog _availAppsDialog = null;
	private AppEntry 		_appEntry = null;
	/**
	 * Set by the load and select methods; doSelectApp uses it to reopen the same source that was
	 * last loaded.
	 */
	private boolean 		_usingGuru = false;


	//--------------------------------------------------------------
	// App interface:
	//--------------------------------------------------------------
	public AppFromDbase() {
		super("Whiteboard App from Database");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		GuruAccess.hookupAndRegister(this,"DB App",false);
		guiInit();
		setLocation(40,100);
		setSize(650,300);
		validate();
		setVisible(true);
		// Both dialogs must exist before doLoadFile, which clears the script dialog and fills the
		// apps dialog.
		_scriptDialog = new RiriEditDialog(this, "Script entry",null);
		_availAppsDialog = new AvailableAppsDialog(this);
		// quietErrors is true so a missing or empty path at startup prints no "Database Not
		// Found".
		doLoadFile(true);
	}

	private void guiInit() {
		JButton butnSelectApp = new JButton("Select App");
		JButton butnShowScript = new JButton("Show Script");
		JButton butnStartApp = new JButton("Start App");
		JButton butnIssueTpChanged = new JButton("Testplan");
		JButton butnIssueTdChanged = new JButton("Data Changed");

		JButton butnLoadFile = new JButton("Load");
		JButton butnSelectFile = new JButton("Select");
		JButton butnLoadGuruFile = new JButton("Load");
		JButton butnSelectGuruFile = new JButton("Select");

		JPanel pnlN = new JPanel(new BorderLayout());
		JPanel pnlNL = new JPanel(new GridLayout(0,1));
		JPanel pnlNC = new JPanel(new GridLayout(0,1));
		JPanel pnlNR = new JPanel(new GridLayout(0,2));
		pnlN.add(pnlNL, BorderLayout.WEST);
		pnlN.add(pnlNC, BorderLayout.CENTER);
		pnlN.add(pnlNR, BorderLayout.EAST);

		pnlNL.add(new JLabel("File:"));
		pnlNL.add(new JLabel("Guru:"));

		pnlNC.add(_tfldFilepath);
		pnlNC.add(_tfldGurupath);

		pnlNR.add(butnLoadFile);
		pnlNR.add(butnSelectFile);
		pnlNR.add(butnLoadGuruFile);
		pnlNR.add(butnSelectGuruFile);

		JPanel pnlS = new JPanel();
			JPanel pnl = new JPanel();
				pnl.add(butnSelectApp);
				pnl.add(butnShowScript);
				pnl.add(butnStartApp);
			pnlS.add(pnl);
			pnl = new JPanel();
				pnl.setBorder(new TitledBorder("Issue SM:"));
				pnl.add(butnIssueTpChanged);
				pnl.add(butnIssueTdChanged);
			pnlS.add(pnl);

		butnSelectApp.setToolTipText("Allows selection of an application defined in the database");
		butnShowScript.setToolTipText("Show the Application script entry");
		butnStartApp.setToolTipText("Run the currently selected application found in this database");
		butnIssueTpChanged.setToolTipText("Issues an SM indicating the Testplan was changed");
		butnIssueTdChanged.setToolTipText("Issues an SM indicating the test data was updated");

		butnLoadFile.setToolTipText("Load File");
		butnSelectFile.setToolTipText("Select File and Load");
		butnLoadGuruFile.setToolTipText("Load File from Guru");
		butnSelectGuruFile.setToolTipText("Select File from Guru and Load");

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(pnlN, BorderLayout.NORTH);
		this.getContentPane().add(Emit.checkoutTextArea(true), BorderLayout.CENTER);
		this.getContentPane().add(pnlS, BorderLayout.SOUTH);

		butnSelectApp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSelectApp();
			}});
		butnShowScript.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doShowScript();
			}});
		butnStartApp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doStartApp();
			}});

		butnIssueTpChanged.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The message is written in ASCII form and converted to the Riri separator form
				// before being turned into bytes; its content is fixed.
				String s = "SM+SMDST=00000000+SMSRC=^testplanChanged^testplan+identifier=C8ZTTZXACHKZA202";
				GuruSystemMessage sm = new GuruSystemMessage(RiriSep.convertAsciiToRiri(s).getBytes());
				sendSm(sm);
			}});

		butnIssueTdChanged.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = "SM+SMDST=00000000+SMSRC=^testdataChanged^testplan+identifier=C8ZTTZXACHKZA204+"+
						"testEvent=56+deviceName=10+type=deviceDone";
				GuruSystemMessage sm = new GuruSystemMessage(RiriSep.convertAsciiToRiri(s).getBytes());
				sendSm(sm);
			}});

		butnLoadFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doLoadFile(false);
			}});
		_tfldFilepath.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doLoadFile(false);
			}});
		butnSelectFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSelectFile();
			}});
		butnLoadGuruFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doLoadGuruFile();
			}});
		_tfldGurupath.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doLoadGuruFile();
			}});
		butnSelectGuruFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSelectGuruFile();
			}});
	}

	/**
	 * Reports instead of throwing: with no Guru instance nothing is sent, and broadcast failures
	 * are only printed.
	 */
	private void sendSm(GuruSystemMessage sm) {
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) {
			Emit.out("No Guru found (no message sent)");
		}
		else {
			try {
				guru.systemMessageBroadcast(sm);
			}
			catch(Exception ex) {
				Emit.out("Error sending SM: "+ex);
			}
		}
	}

	/**
	 * Returns null both for a missing file and for a failed connection, and callers treat null as
	 * "not found"; existence is checked first so no connection is attempted for a missing path.
	 */
	private Connection openSqlConnection(File file) {
		try {
			String path = file.getAbsolutePath();
			if( !file.exists() ) {
				return null;
			}
			return DbaseUtil.doConnectToSqlite(path, false);
		}
		catch(Exception e) {
			Emit.out("Unable to connect to database because: "+e);
			return null;
		}
	}

	private void doSelectFile() {
		_usingGuru = false;
		int result = _fileChooser.showOpenDialog(this);
		if( result == JFileChooser.CANCEL_OPTION ) {
			return;
		}
		File f = _fileChooser.getSelectedFile();
		if( f == null ) {
			return;
		}
		String path = f.getAbsolutePath();
		_tfldFilepath.setText(path);
		doLoadFile(false);
	}

	/**
	 * Clears the script dialog first so a script from the previously loaded database does not
	 * survive a failed load. The finally block closes the connection even if populating the list
	 * throws.
	 */
	private void doLoadFile(boolean quietErrors) {
		_usingGuru = false;
		_scriptDialog.setTitle("Script Entry");
		_scriptDialog.setText("");
		_usingGuru = false;
		Connection sqlConnection = openSqlConnection(new File(_tfldFilepath.getText()));
		try {
			if( sqlConnection != null ) {
				Emit.out("Database Found");
				_availAppsDialog.populateListFrom(sqlConnection);
				// Returns -1 when no entry is described as "default view"; getEntry(-1) then gives
				// null and setCurrentAppEntry reports that no application is selected, although
				// the list itself preselects row 0.
				int ndx = _availAppsDialog.determineDefaultEntry();
				setCurrentAppEntry(sqlConnection,_availAppsDialog.getEntry(ndx));
			}
			else {
				if( !quietErrors ) {
					Emit.out("Database Not Found");
				}
			}
		}
		finally {
			closeup(sqlConnection);
		}
	}

	/**
	 * Uses the registered Guru instance or else a local hookup. The chooser is limited to
	 * RiDatalog objects in ritdb format, with displayKeys as its columns. The chosen string is
	 * stored in the Guru field and later used by getGuruFile as a query.
	 */
	private void doSelectGuruFile() {
		_usingGuru = true;
		String constraints = "ri.sys.ObjClass=RiDatalog,ri.sys.ObjFormat=ritdb";
		String displayKeys		= "ri.sys.CreationDate,ri.dlog.StartTime,ri.sys.Title,ri.dlog.Device,ri.dlog.Lot,ri.dlog.Sublot,"+
				"ri.dlog.Tester,ri.dlog.TestPlan,ri.dlog.Exec";
		String msg = "Choose a database";
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) {
			guru = GuruAccess.localHookup(false);
		}
		if( guru == null ) {
			Emit.out("No Guru Connection");
			new RiMessageDialog(this, "Guru Connection", "No Guru Connection", JOptionPane.WARNING_MESSAGE, false);
			return;
		}
		SimpleChooser c = new SimpleChooser(this, msg, null, constraints, displayKeys, true);
		c.setVisible(true);
		String selection = c.getSelected();
		if( selection == null ){
			return;
		}
		_tfldGurupath.setText(selection);
		doLoadGuruFile();

	}

	/**
	 * Same flow as doLoadFile, but the database comes from Guru through getGuruFile. Any exception
	 * is printed and ends the load, and the finally block still closes the connection.
	 */
	private void doLoadGuruFile() {
		_usingGuru = true;
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) {
			guru = GuruAccess.localHookup(false);
		}
		if( guru == null ) {
			Emit.out("No Guru Connection");
			new RiMessageDialog(this, "Guru Connection", "No Guru Connection", JOptionPane.WARNING_MESSAGE, false);
			return;
		}

		_scriptDialog.setTitle("Script Entry");
		_scriptDialog.setText("");

		File f = null;
		Connection sqlConnection = null;

		try {
			f = getGuruFile(_tfldGurupath.getText());
			sqlConnection = openSqlConnection(f);
			if( sqlConnection != null ) {
				Emit.out("Database Opened");
				_availAppsDialog.populateListFrom(sqlConnection);
				int ndx = _availAppsDialog.determineDefaultEntry();
				setCurrentAppEntry(sqlConnection,_availAppsDialog.getEntry(ndx));
			}
			else {
				Emit.out("Database not found.");
			}
		}
		catch(Exception e) {
			Emit.out("Unable to fetch Guru database because "+e);
			e.printStackTrace();
			return;
		}
		finally {
			closeup(sqlConnection);
		}

	}

	//this allows the file to be used locally 
	private File getGuruFile(String query) throws GuruException {
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) {
			Emit.out("No Guru");
			return null;
		}

		GuruFile rcvdFile = new GuruFile(guru.guruRetrieve(new Query(query)));
		rcvdFile.getKeys();
		byte [] bytes = rcvdFile.getBytes();

		if( rcvdFile.fileLen() <= 0 ) {
			Emit.out("No content");
			return null;
		}
		if( !rcvdFile.hasKeys() ) {
			Emit.out("No Guru keys");
			return null;
		}

		KeyValMap attribs = rcvdFile.getKeys();
		String name = null;

		if( name == null ) {
			name = attribs.getValFor("ri.sys.Cid");
		}
		name = "td_cid" + name + ".sqlite";

		_tfldFilepath.setText(name);

		File f = new File(name);
		GuruMgr.objSaveToFileSystem(f, attribs, bytes);

		return f;
	}

	/**
	 * Returns null for a null connection or when no row matches, and only the first matching row
	 * is used. With no entry id it takes any 'script' row in the table; otherwise the id is bound
	 * as a parameter.
	 */
	public static String fetchScriptEntryFor(Connection sqlConnection, AppEntry appEntry) throws SQLException {
		if( sqlConnection == null ) {
			return null;
		}
		Statement sqlStatement = null;
		ResultSet results = null;
		String appConfigString = null;

		try {
			String eid = null;
			if( appEntry != null ) {
				eid = appEntry.id;
			}
			String sql;
			if( eid == null ) {
				sql = "SELECT value FROM narrow where name='script'";
			}
			else {
				sql = "SELECT value FROM narrow where name='script' AND entityId=?";
			}
			PreparedStatement prepared = sqlConnection.prepareStatement(sql);
			sqlStatement = prepared;
			if( eid != null ) {
				prepared.setString(1, eid);
			}
			results = prepared.executeQuery();
			if( results.next()) {
				appConfigString = results.getString(1);
			}
		}
		finally {
			// Close errors are swallowed so they cannot hide the query result or its exception.
			try {sqlStatement.close();} catch(Exception e) {}
			try {results.close();}		catch(Exception e) {}
		}
		return appConfigString;
	}

	/**
	 * The stored script is converted to Riri form and then to a visible ASCII form for editing;
	 * doStartApp reverses this with getRiriFromVisualAscii.
	 */
	private void fetchScriptEntry(Connection sqlConnection, AppEntry appEntry) {
		if( sqlConnection == null ) {
			Emit.out("Need to select a database");
			return;
		}
		String appConfigString = null;

		try {
			appConfigString = fetchScriptEntryFor(sqlConnection, appEntry);
		}
		catch(Exception e) {
			Emit.out("Error fetching the 'script' entry: "+e);
		}

		if( appConfigString == null ) {
			Emit.out("No Script configuration found");
		}
		else {
			appConfigString = RiriSep.convertAsciiToRiri(appConfigString);
			String visualString = RiriSep.getVisualAsciiFromRiri(appConfigString);
			_scriptDialog.setText(visualString);
			_scriptDialog.setTitle("Script Entry: "+String.valueOf(appEntry));
		}
	}

	/**
	 * setVisible blocks because the dialog is modal, so getSelected sees the user's choice. In
	 * Guru mode the object is retrieved again and the local file rewritten before it is reopened.
	 */
	private void doSelectApp() {
		_availAppsDialog.setVisible(true);
		AppEntry a = _availAppsDialog.getSelected();
		if( a != null ) {
			Connection sqlConnection = null;

			try {
				if( _usingGuru ) {
					sqlConnection = openSqlConnection(getGuruFile(_tfldGurupath.getText()));
				}
				else {
					sqlConnection = openSqlConnection(new File(_tfldFilepath.getText()));
				}
				setCurrentAppEntry(sqlConnection,a);
			}
			catch(Exception e) {
				Emit.out("Error selecting app: "+e);
			}
			finally {
				closeup(sqlConnection);
			}
		}
	}

	private void doShowScript() {
		_scriptDialog.setVisible(true);
	}

	private void setCurrentAppEntry(Connection sqlConnection, AppEntry appEntry) {
		_appEntry = appEntry;
		if( _appEntry == null ) {
			Emit.out("No Application currently selected");
		}
		else {
			Emit.out("Selected: "+appEntry.name+" ("+appEntry.description+")");
		}
		// The script must be loaded before fixDatabaseFilename, which edits the dialog text it
		// leaves behind.
		fetchScriptEntry(sqlConnection, appEntry);
		fixDatabaseFilename(_tfldFilepath.getText());
	}

	/**
	 * Finds "subpane", then "class=datatable", then "databasechannel", then "=", in order and
	 * case-insensitively. Positions found in the lower-case copy are applied to the original text.
	 * For example, "databasechannel=old.sqlite" with path "/x/td_cid42.sqlite" becomes
	 * "databasechannel=cid42". A path without "td_" before ".sqlite" leaves the script unchanged.
	 */
	private void fixDatabaseFilename(String pathname) {
		String script = _scriptDialog.getText();
		String scriptLC = script.toLowerCase();
		int pos = 0;
		pos = scriptLC.indexOf("subpane",pos);
		if( pos < 0 ) {
			return;
		}
		pos = scriptLC.indexOf("class=datatable", pos);
		if( pos < 0 ) {
			return;
		}
		pos = scriptLC.indexOf("databasechannel", pos);
		if( pos < 0 ) {
			return;
		}
		//want to find the = for the pathname, note EOL
		pos = scriptLC.indexOf("=", pos);
		if( pos < 0 ) {
			return;
		}
		// end is the first line break or separator control after the "=", or the text length; an
		// empty value leaves the script unchanged.
		int end = readToCrOrRiriSep(scriptLC,pos);
		if( end <= pos ) {
			return;
		}
		StringBuffer sb = new StringBuffer(script);
		int tdIndex = pathname.toLowerCase().lastIndexOf("td_");
		int sqliteIndex = pathname.toLowerCase().lastIndexOf(".sqlite");
		if( tdIndex >= 0 && tdIndex <= sqliteIndex ) {
			if( tdIndex+3 < pathname.length()) {
				pathname = pathname.substring(tdIndex+3, sqliteIndex); //don't include the chars "td_"
			}
			sb.replace(pos+1, end, pathname);
			_scriptDialog.setText(sb.toString());
		}
	}

	/**
	 * Returns the index of the first CR, LF or ASCII separator control U+001C to U+001F at or
	 * after ndx0, or the string length if there is none.
	 */
	private int readToCrOrRiriSep(String s, int ndx0) {
		int len = s.length();
		for(int i = ndx0; i < len; ++i) {
			char ch = s.charAt(i);
			switch( ch ) {
			case '\n':
			case '\r':
			case '\u001c':
			case '\u001d':
			case '\u001e':
			case '\u001f':
				return i;
			default:
				break;
			}
		}
		return len;
	}

	/**
	 * Accepts null, and close failures are ignored.
	 */
	private static void closeup(Connection sqlConnection) {
		if( sqlConnection == null ) {
			return;
		}
		try {sqlConnection.close();} catch(Exception e) {}
	}

	/**
	 * Reads the dialog text rather than the database, so edits made in the script dialog take
	 * effect; a blank script launches nothing.
	 */
	private void doStartApp() {
		String visualString = _scriptDialog.getText();
		String appConfigString = RiriSep.getRiriFromVisualAscii(visualString);
		if( appConfigString == null || appConfigString.trim().length() <= 0 ) {
			Emit.out("No 'script' entry found");
			return;
		}
		// The database path is appended as one more entry, for example ",bdpath=td_cid42.sqlite".
		appConfigString += ",bdpath="+_tfldFilepath.getText();
		new WhiteboardApp(false, false, appConfigString);
	}

	//--------------------------------------------------------------
	// RiriApp interface:
	//--------------------------------------------------------------
	public void ririExitApplication() {
		// Unregister failures, including the case where no Guru instance exists, are ignored so
		// the exit always happens.
		try{GuruAccess.instance().unregisterRiriApp(this);}catch(Exception e){}
		System.exit(0);
	}

	public void ririUserChanged(String cid) {
	}

	public void receiveGuruSystemMessage(GuruSystemMessage sm) {
	}

	public void ririZorderTop() {
		GuruHelper.doZorderTopFor(this);
	}

	//--------------------------------------------------------------
	// main():
	//--------------------------------------------------------------
	public static void main(String [] args) {
		// A failure to set the system look and feel keeps the default one.
		try{UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}catch(Exception e){}
		new AppFromDbase();
	}
}
