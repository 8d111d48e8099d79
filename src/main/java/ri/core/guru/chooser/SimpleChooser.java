/*
 * Modal dialog that lists stored objects matching a constraint string and lets the user pick one
 * row, yielding a query string for the chosen object. The constructor sets defaults, builds the
 * table and controls, then loads rows through setLocalScope. Each change to the scope checkbox or
 * the system combo reloads the table from the store. Selecting a row rewrites the Selection text
 * field. OK or a double click marks the dialog accepted and hides it, and getSelected then returns
 * that text, or null after Cancel or closing the window.
 */
package ri.core.guru.chooser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.panel.Emit;
import ri.core.panel.RiComboBoxModel;
import ri.core.tablemodel.HeaderListener_SortWithMultiSelection;
import ri.core.tablemodel.JTableUtils;
import ri.core.tablemodel.RiTableModel;
import ri.core.tablemodel.SortButtonRenderer;
import ri.core.util.Csv;

/**
 * <b>SimpleChooser</b> - a simple Guru object table presented to user
 *
 *  Shows user a table of objects that match a basic guru query
 *  and allows user to choose one, returning a the primary key for the choosen
 *
 */
public class SimpleChooser extends JDialog
{

  /**
   * Starts true so closing the dialog without OK reads as cancelled.
   */
  private boolean _cancelled = true;
  /**
   * Shows, and after OK supplies, the query string built from the selected row's primary key.
   */
  private JTextField _selection = new JTextField ();

	private RiTableModel _tableModel;
  private JTable _jtable;

	/**
	 * Query constraints; also put in front of the selection text when the primary key is not a
	 * Cid.
	 */
	private String   _constraints;  // "ri.sys.Cid=0835982359081"
	private String[] _displayKeys;
  private ArrayList _systemIds = null;
	private String   _primaryKey;

  private JCheckBox _chkLocalScope = new JCheckBox ("Local Scope", false);	// true = use client scope .. else system scope
  private JComboBox _cboxSystemId = null;	// "-all-" or system id
  /**
   * Offers only "-all-" until setSystemIds replaces the choices.
   */
  private RiComboBoxModel _cboxmodelSystemId = new RiComboBoxModel (new QuickList ("-all-"));

  private SortButtonRenderer _sortButtonRenderer = new SortButtonRenderer();
  private HeaderListener_SortWithMultiSelection _headerListener = null;


  public SimpleChooser (Frame owner, String title, String primaryKey, String constraintsCsv, String displayKeysCsv, boolean globalGuruscope)
  {

    super (owner, true);
    _constraints = constraintsCsv;

    // Null constraints default to "ri.sys.Cid=", and a null primary key to "ri.sys.Cid".
    if (_constraints == null) _constraints = "ri.sys.Cid=";
    _primaryKey = primaryKey;
    if (_primaryKey == null)  _primaryKey = "ri.sys.Cid";
    _displayKeys = Csv.toArray(displayKeysCsv);

    // A null result from Csv.toArray falls back to four default display columns.
    if (_displayKeys == null)
      _displayKeys = new String[]{"ri.sys.Name", "ri.sys.Title", "ri.sys.ObjClass", "ri.sys.CreationDate"};

    // Sized for the display keys plus one column for the primary key, which is always the last
    // column.
    _tableModel = new RiTableModel(1 + _displayKeys.length);
    _jtable = new JTable (_tableModel);
    _jtable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    _cboxSystemId = new JComboBox (_cboxmodelSystemId);

    JTableHeader header = _jtable.getTableHeader();
    // Sorting goes through this listener, which each reload also calls to sort on column 0.
    _headerListener = new HeaderListener_SortWithMultiSelection (_jtable, header, _sortButtonRenderer, true);
    header.addMouseListener (_headerListener);

    // Window events must be enabled for processWindowEvent to see the closing event that is turned
    // into a cancel.
    enableEvents (AWTEvent.WINDOW_EVENT_MASK);
    setTitle (title);
    guiInit ();
    // Runs the first query; the checkbox means local scope, so passing true for global scope
    // leaves it unchecked.
    setLocalScope (! globalGuruscope);
    // Preselects the first row so OK without a click still yields a selection.
    if (_tableModel.getRowCount () > 0)
      _jtable.setRowSelectionInterval (0, 0);

		// Placed after the load so getSize reflects the size set by setupTheSize.
		setToAppropLocation (owner);
  }

  /**
   * Replaces the combo choices with the given ids followed by "-all-" and selects the first entry;
   * with an empty list only "-all-" remains. A null list throws at size().
   */
  public void setSystemIds (ArrayList systemIds)
  {
    _systemIds = systemIds;
    _cboxmodelSystemId.clear(true);

    int len = systemIds.size ();
    for (int i = 0; i < len; i++)
    {
      String id = (String) systemIds.get (i);
      _cboxmodelSystemId.addElement (id);
    }
    _cboxmodelSystemId.addElement ("-all-");
    _cboxSystemId.setSelectedIndex (0);   // default is the first system id
  }

  /**
   * Setting the checkbox in code does not fire its action listener, so the table is reloaded here
   * explicitly.
   */
  public void setLocalScope (boolean b)
  {
    _chkLocalScope.setSelected (b);
    updateTableFromGuru ();
  }

  private void guiInit ()
  {
    _jtable.setRowSelectionAllowed (true);
    _jtable.setColumnSelectionAllowed (false);
		_tableModel.setTableIsEditable (false);

    JButton butnAccept = new JButton ("OK");
    JButton butnCancel = new JButton ("Cancel");

    butnAccept.setToolTipText ("Accept the selected item and return (also can double click on an entry)");
    butnCancel.setToolTipText ("Cancels, Selects nothing.");

    JPanel pnlS = new JPanel (new BorderLayout ());
    Box pnlSS = new Box (BoxLayout.Y_AXIS);
    JPanel pnl = new JPanel ();
    pnl.add (new JLabel ("Show only for system:"));
    pnl.add (_cboxSystemId);
    pnl.add (_chkLocalScope);
    pnlSS.add (pnl);
    pnl = new JPanel ();
    pnl.add (butnAccept);
    pnl.add (butnCancel);
    pnlSS.add (pnl);

    pnlS.add (new JLabel ("Selection"), BorderLayout.WEST);
    pnlS.add (_selection, BorderLayout.CENTER);
    pnlS.add (pnlSS, BorderLayout.SOUTH);


    getContentPane ().setLayout (new BorderLayout ());
    getContentPane ().add (new JScrollPane (_jtable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
    getContentPane ().add (pnlS, BorderLayout.SOUTH);

    butnAccept.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) { doAccept(); } } );
    butnCancel.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) { doCancel(); } } );

    // Any change in row selection rebuilds the selection text at once.
    _jtable.getSelectionModel ().addListSelectionListener (new ListSelectionListener () {
      public void valueChanged (ListSelectionEvent lse)
      {
        doUpdateSelectionBar ();
      }  } );

    _jtable.addMouseListener (new MouseAdapter ()
    {
      public void mouseClicked (MouseEvent e) 
      { 
        // A double click accepts the row that the first click of the pair already selected.
        if ((e.getClickCount ()) >= 2)
          doAccept ();
      }
    });

    _chkLocalScope.addActionListener (new ActionListener ()
    {  public void actionPerformed (ActionEvent e)  { updateTableFromGuru (); }  });

    _cboxSystemId.addActionListener (new ActionListener ()
    {  public void actionPerformed (ActionEvent e)  { updateTableFromGuru (); }  });
  }

	/**
	 * Reloads every row: sets the store scope from the checkbox, queries display keys, primary
	 * key, SystemID and Owner under the constraints, then restores the scope. It then filters by
	 * the selected system, fills the table, and sorts and resizes the columns and the window. A
	 * GuruException is reported and leaves an empty table, but the sorting and sizing still run.
	 */
	private void updateTableFromGuru ()
	{
    boolean globalGuruscope = ! _chkLocalScope.isSelected ();

    GuruMgr guru = GuruAccess.instance ();
		// With no shared instance, a local connection is opened instead.
		if (guru == null)
			guru = GuruAccess.localHookup (false);

		_tableModel.clear (true);
		try
		{
			if (globalGuruscope)
				guru.setGuruScope ("SCOPE=ALL");
			else
				guru.setGuruScope ("SCOPE=LOCAL");

			// query the display keys and the primary key,
      // plus "ri.sys.SystemID", "ri.sys.Owner" for the system filter

			ArrayList keys = new ArrayList();
			int dlen = _displayKeys.length;
			for (int i = 0; i < dlen; i++)
				keys.add (_displayKeys[i]);
			keys.add (_primaryKey);
      keys.add ("ri.sys.SystemID");
      keys.add ("ri.sys.Owner");

			_tableModel.setColumnNames (keys, true);

			// The scope is set for this one query only and restored right after it.
			KvqList list = guru.keyValuesQuery (new Query (_constraints, 0), keys);
			guru.restoreGuruScope ();

      int klen = (list == null ? 0 : list.size ());

      // remove all with no system id or owner.
      // if _cboxSystemId.getSelectedItem is not AllSystems, then remove all
      // that do not match the selected system id/owner.

      String sysId = (_cboxSystemId == null ? null : (String) _cboxSystemId.getSelectedItem ());
      // Filtering runs only for a specific system; with "-all-" every returned row is kept,
      // including rows with neither SystemID nor Owner.
      if (sysId != null && ! sysId.equals ("-all-"))
      {
        // Walks backwards so removing row i does not shift rows still to be checked. Blank values
        // count as missing. SystemID decides when present, otherwise Owner decides, and a row
        // lacking both is removed. Example for system "S1": SystemID "S2" is removed, blank
        // SystemID with Owner "S1" is kept, both blank is removed.
        for (int i = klen -1; i >= 0; i--)
        {
          KeyValMap kvm = list.getMap (i);
          String sid = (kvm == null ? null : kvm.getValFor ("ri.sys.SystemID"));
          if (sid != null && sid.trim ().length ()==0)
            sid = null;   // substitute owner test.
          String ownr = (kvm == null ? null : kvm.getValFor ("ri.sys.Owner"));
          if (ownr != null && ownr.trim ().length () ==0)
            ownr = null;

          if (sid != null)
          {
            if (! sid.equals (sysId))
              list.remove (i);
          }
          else if (ownr != null && ! ownr.equals (sysId))
            list.remove (i);

          if (sid == null && ownr == null)
            list.remove (i);  // not to be seen
        }
      }
      // Column j gets display key j and column dlen the primary key; SystemID and Owner are
      // queried only for filtering and are not shown.
      klen = (list == null ? 0 : list.size ());
      for (int i = 0; i < klen; i++)
      {
  			Object ob = list.get (i);
        KeyValMap kvm = (KeyValMap) ob;
        for (int j = 0; j < dlen; j++)
			    _tableModel.setValueAt (kvm.getValFor (_displayKeys[j]), i, j, false);
			  _tableModel.setValueAt (kvm.getValFor (_primaryKey), i, dlen, false);
		  	_tableModel.fireAddedRows (0, klen);
      }
		}
		catch (GuruException e)
		{
			Emit.err ("Error creating list: " + e);
		}

    TableColumnModel columnModel = _jtable.getColumnModel ();
    int colCnt = _tableModel.getColumnCount ();
    for (int col = 0; col < colCnt; col++)
      columnModel.getColumn (col).setHeaderRenderer (_sortButtonRenderer);
    // Sorts on column 0 after each reload, through the header listener.
    _headerListener.sortColumn (0, 0, true);

    for (int col = 0; col < colCnt; col++)
      JTableUtils.autoResizeColumn_precise (_jtable, col, 2, 0);
    setupTheSize ();
	}

  // -----------------------------------------------------------------------------------------
  // Public access of values in place
  // -----------------------------------------------------------------------------------------
  // returned is a STRING according to the primaryKey indicator that the table was given,
  // or null if the dialog was cancelled.

  public String getSelected ()
  {
    if (_cancelled)
      return null;
    else
      return _selection.getText ();
  }

  // -----------------------------------------------------------------------------------------
  // Event handling
  // -----------------------------------------------------------------------------------------

	private void doAccept ()
  {
    // _cancelled is cleared before the text is rebuilt, so getSelected returns the current row's
    // query once the dialog hides.
    _cancelled = false;
    doUpdateSelectionBar ();
    setVisible (false);
  }

  /**
   * Reads the primary key from the last column of the selected row. Example: with primary key
   * "ri.sys.Name", constraints "ri.sys.ObjClass=Doc" and value "A", the text is
   * "ri.sys.ObjClass=Doc,ri.sys.Name=A"; with a Cid key and value "12" it is "ri.sys.Cid=12". No
   * selection or a null value gives empty text.
   */
  private void doUpdateSelectionBar ()
  {
    int rowNdx = _jtable.getSelectedRow ();

    if (rowNdx < 0)
      _selection.setText ("");
    else
    {
      Object ob = _tableModel.getValueAt (rowNdx, _tableModel.getColumnCount () -1);
      if (ob == null)
         _selection.setText ("");
      else
      {
        // but, if ri.sys.Cid, then don't add extra constraint.
        if (_primaryKey.indexOf ("ri.sys.Cid") >= 0)
          _selection.setText (_primaryKey + '=' + ob.toString ());
        else
          _selection.setText (_constraints + ',' + _primaryKey + '=' + ob.toString ());
      }
    }
  }

  private void doCancel ()
  {
    // Used by both Cancel and window closing; clears the text and marks the dialog cancelled so
    // getSelected returns null.
    _cancelled = true;
    _selection.setText ("");
    setVisible (false);
  }

  // -----------------------------------------------------------------------------------------
  // gui routine processing
  // -----------------------------------------------------------------------------------------

	protected void processWindowEvent (WindowEvent e)
  {
    super.processWindowEvent (e);
    if (e.getID () == WindowEvent.WINDOW_CLOSING)
      doCancel ();
  }

	private void setupTheSize ()
  {
    // After packing, widens the window to 1.5 times the title's text width when that is larger: a
    // 200-pixel title makes it at least 300 wide. It then widens further to the table's width if
    // the table is wider still.
    pack ();
  	Rectangle2D titleSize = getFontMetrics (getFont ()).getStringBounds (getTitle (), getGraphics ());
	  Dimension windowSz = getSize ();
    int twidth = (int) (titleSize.getBounds ().width * 1.5);
    if (twidth > windowSz.width)
    {
      windowSz.width = twidth;
      setSize (windowSz);
      validate ();
    }

    windowSz = getSize ();
    Dimension tblSz = _jtable.getSize ();
    if (tblSz.width > windowSz.width)
    {
      windowSz.width = tblSz.width;
      setSize (windowSz);
      validate ();
    }
  }

	private void setToAppropLocation (Window parent)
  {
    // With no owner, the dialog sits a quarter of the free space in from the top left, at least 5
    // pixels: a 1280-wide screen and a 480-wide dialog give x = 200. With an owner, it sits 30
    // pixels right of and below the owner, clamped so its right edge stays 10 pixels and its
    // bottom 30 pixels inside the screen.
    Dimension scnSz = Toolkit.getDefaultToolkit ().getScreenSize ();
    Dimension frmSz = getSize ();
    if (parent == null)
    {
      Point p = new Point ((scnSz.width - frmSz.width)/4, (scnSz.height - frmSz.height)/4);
      if (p.x < 5) p.x = 5;
      if (p.y < 5) p.y = 5;
      setLocation (p);
    }
    else
    {
      Point parentLoc = parent.getLocation ();
      Point p = new Point (parentLoc.x + 30, parentLoc.y + 30);
      int maxX = scnSz.width - frmSz.width - 10;
      int maxY = scnSz.height - frmSz.height - 30;
      if (p.x > maxX) p.x = maxX;
      if (p.y > maxY) p.y = maxY;
      setLocation (p);
    }
  }



}
