/*
 * Shows a modal list of the visualization apps read from a database's narrow table. The owner
 * calls populateListFrom, shows the dialog with setVisible(true), which blocks, and then calls
 * getSelected. getSelected returns null after Cancel or a window close.
 */
package ri.core.rtpanel.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import ri.core.container.RiListModel;
import ri.core.panel.Emit;
import ri.core.rlinda.MakeQuery;

public class AvailableAppsDialog extends JDialog {
	private JList 	  _jlist;
	private RiListModel _model = new RiListModel();
	/**
	 * Starts true, and only Select clears it; Cancel and window closing set it again.
	 */
	private boolean   _cancelled = true;


	public AvailableAppsDialog(JFrame parent) {
		super(parent, "Select Application", true);
		// Needed so processWindowEvent receives window events, including closing.
		enableEvents(WindowEvent.WINDOW_EVENT_MASK);
		guiInit();
		setLocationRelativeTo(parent);
	}

	private void guiInit() {
		_jlist = new JList(_model);
		_jlist.setCellRenderer(new DefaultListCellRenderer());

		JPanel pnlS = new JPanel();
			JButton butnSelect = new JButton("Select");
			JButton butnCancel = new JButton("Cancel");
			pnlS.add(butnSelect);
			pnlS.add(butnCancel);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(_jlist, BorderLayout.CENTER);
		this.getContentPane().add(pnlS, BorderLayout.SOUTH);

		butnSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { doSelect(); }
		});
		butnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { doCancel(); }
		});
		_jlist.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if( e.getClickCount() >= 2) {
					doSelect();
				}
			}
		});
	}

	private void doSelect() {
		_cancelled = false;
		setVisible(false);
	}

	private void doCancel() {
		_cancelled = true;
		setVisible(false);
	}

	/**
	 * Returns null for a null connection. The query finds each entity typed VISUALIZATION together
	 * with its NAME, DESCRIPTION and script values. Columns are read by position in the order of
	 * the find clause: eid, name, descrip, script.
	 */
	public static ArrayList<AppEntry> getAppsListFrom(Connection sqlConnection) throws SQLException {
		if( sqlConnection == null ) {
			return null;
		}
		ArrayList<AppEntry> list = new ArrayList<AppEntry>();
		Statement sqlStatement = null;
		ResultSet results = null;
		try {
			MakeQuery makeQuery = new MakeQuery();
			makeQuery.addNonRiri("find=~a~eid~name~descrip~script");
			makeQuery.addNonRiri("tuple=~a~narrow.entityID~narrow.name~narrow.value");
			makeQuery.addNonRiri("rule=~a~narrow~?eid~ENTITY_TYPE~VISUALIZATION");
			makeQuery.addNonRiri("rule=~a~narrow~?eid~NAME~?name");
			makeQuery.addNonRiri("rule=~a~narrow~?eid~DESCRIPTION~?descrip");
			makeQuery.addNonRiri("rule=~a~narrow~?eid~script~?script");
			String sql = makeQuery.toSql();
			sqlStatement = sqlConnection.createStatement();
			results = sqlStatement.executeQuery(sql);
			while(results.next()) {
				String eid = results.getString(1);
				String name = results.getString(2);
				String descrip = results.getString(3);
				String script = results.getString(4);
				list.add(new AppEntry(eid, name, descrip, script));
			}
			return list;
		}
		finally {
			try {results.close();} catch(Exception e) {}
			try {sqlStatement.close();} catch(Exception e) {}
		}
	}

	/**
	 * Clears the model first so entries from a previous database are dropped. It preselects the
	 * "default view" entry, or row 0 if there is none. Errors are only printed, and pack resizes
	 * the dialog to the list.
	 */
	public void populateListFrom(Connection sqlConnection) {
		_model.clear(true);
		try {
			ArrayList<AppEntry> list = getAppsListFrom(sqlConnection);
			if( list != null ) {
				for(AppEntry a : list )  {
					_model.add(a,true);
				}
			}
			int ndx = determineDefaultEntry();
			if( ndx < 0 ) {
				ndx = 0;
			}
			if( _model.getSize() > ndx ) {
				_jlist.setSelectedIndex(ndx);
			}
		}
		catch(Exception e) {
			Emit.out("Error fetching the visualizations: "+e);
		}
		pack();
	}

	public AppEntry getEntry(int ndx) {
		if( ndx < 0 ) {
			return null;
		}
		if( ndx >= _model.getSize() ) {
			return null;
		}
		return(AppEntry) _model.getElementAt(ndx);
	}

	/**
	 * Returns null after Cancel, after a window close, or when no row is selected.
	 */
	public AppEntry getSelected() {
		if( _cancelled ) {
			return null;
		}
		int ndx = _jlist.getSelectedIndex();
		if( ndx < 0 ) {
			return null;
		}
		return(AppEntry) _model.getElementAt(ndx);
	}

	/**
	 * Returns the index of the first entry whose description equals "default view" ignoring case,
	 * or -1.
	 */
	public int determineDefaultEntry() {
		int cnt = _model.getSize();
		for(int i = 0; i < cnt; ++i) {
			AppEntry a = (AppEntry) _model.getElementAt(i);
			if( a.description != null && a.description.equalsIgnoreCase("default view")) {
				return i;
			}
		}
		return -1;
	}
	
	//--------------------------------------------------------------
	// guts
	//--------------------------------------------------------------
	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Closing the window counts as Cancel, so getSelected returns null.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			doCancel();
		}
	}

}
