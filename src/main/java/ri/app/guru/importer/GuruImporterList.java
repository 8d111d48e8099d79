/*
 * A Swing panel that collects import archive files from a file chooser, lists them, shows the
 * entries inside the selected one with per-entry colours and details, and hands imports to a
 * GuruImportHandler. The panel is the one listener for all its widgets: actionPerformed and
 * valueChanged route user input to small connEtoM helpers that call the handler. The handler
 * answers through property-change events, which propertyChange routes back into the two lists and
 * the text area. When a GuruKeyBrowserHandler is supplied, paired connPtoP methods keep it and the
 * import handler in step for the connected guru and three progress values, each pair guarded by
 * its own Aligning flag. Widgets are built lazily by their getters, and only the no-argument
 * constructor runs initialize, which lays them out and wires every listener.
 */
package ri.app.guru.importer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.zip.ZipEntry;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileSystemView;

import ri.app.guru.exporter.GuruFileFilter;
import ri.app.guru.exporter.GuruFileView;
import ri.app.mbguru.GuruPopupMenu;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.app.mbguru.util.GuruDirPref;

/**
 * Implements four listener interfaces so one instance handles every event, telling them apart by
 * comparing the event source with the lazily built widgets.
 */
public class GuruImporterList extends JPanel implements java.awt.event.ActionListener, java.beans.PropertyChangeListener, javax.swing.event.ListSelectionListener, java.awt.event.MouseListener {
	private JButton ivjJButton1 = null;
	private JButton ivjJButton2 = null;
	private JButton ivjJButton3 = null;
	private JPanel ivjJPanel1 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private GuruKeyBrowserHandler ivjGuruKeyBrowserHandler1 = null;
	private JFileChooser ivjJFileChooser1 = null;
	private JButton ivjJButton4 = null;
	private JList ivjJList1 = null;
	private GuruImportHandler ivjGuruImportHandler1 = null;
	private JScrollPane ivjJScrollPane2 = null;
	private JTextArea ivjJTextArea1 = null;
	/**
	 * True while connPtoP1 copies the connected guru in either direction, so the change event that
	 * copy triggers cannot start the reverse copy.
	 */
	private boolean ivjConnPtoP1Aligning = false;

	private JList ivjJList2 = null;
	private JSplitPane ivjJSplitPane1 = null;
	private JScrollPane ivjJScrollPane3 = null;
	/**
	 * Same guard as above for the pbMax (2), pbMin (3) and pbValue (4) pairs; each pair has its
	 * own flag so syncing one value never blocks another.
	 */
	private boolean ivjConnPtoP2Aligning = false;
	private boolean ivjConnPtoP3Aligning = false;
	private boolean ivjConnPtoP4Aligning = false;

	/**
	 * menu1 is the only item of the importSingle popup menu; both are created on first use by
	 * their getters.
	 */
	private JMenuItem menu1 = null;
	private GuruPopupMenu importSingle = null;
/**
 * Renderer for the entry list: it colours each entry by which of the import handler's three name
 * lists holds the entry name without its last extension.
 */
class ZIPListCellThing extends DefaultListCellRenderer
 {
	public void ZipListCellThing()
	 {
	 	setOpaque(true);
	 }
	public Component getListCellRendererComponent(
		JList list, Object value,int index, boolean isSelected, boolean cellHasFocus)
	{


			// cnt is the index of the last dot, so "abc.def.gat" gives tmpVal "abc.def"; a value
			// with no dot makes cnt -1 and substring throws here, outside the try below.
			setText(value.toString());
			int cnt = value.toString().lastIndexOf(".");
				String tmpVal = value.toString().substring(0,cnt);

				try
				{

					// The lists are tested in order and the first match wins, so a name found in
					// both list 1 and list 3 is drawn green; any exception during the lookup draws
					// it yellow instead.
					if(getGuruImportHandler1().getNameCidList1().contains(tmpVal))
						{setForeground(Color.GREEN);}
					else if(getGuruImportHandler1().getNameCidList2().contains(tmpVal))
						{setForeground(Color.MAGENTA);}
					else if(getGuruImportHandler1().getNameCidList3().contains(tmpVal))
						{setForeground(Color.RED);}
					else
						{setForeground(Color.BLACK);}
					}
				catch(Exception e)
					{setForeground(Color.YELLOW);}
			// Selection is shown only through the background, so the colour chosen above stays
			// visible on selected rows.
			if (isSelected) {
				setBackground(Color.LIGHT_GRAY);
			} else {
				setBackground(Color.WHITE);
			}

		// The same label instance is reconfigured and returned for every cell, as
		// DefaultListCellRenderer expects.
		return this;
	  }
}
/**
 * The only constructor that calls initialize; the other three leave the panel empty with no
 * widgets or listeners.
 */
public GuruImporterList() {
	super();
	initialize();
}
public GuruImporterList(LayoutManager layout) {
	super(layout);
}
public GuruImporterList(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public GuruImporterList(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public void actionPerformed(java.awt.event.ActionEvent e) {
	// JFileChooser fires "CancelSelection" when its dialog is cancelled; returning here skips both
	// the import and the entry-list refresh at the end.
	if (e.getActionCommand().compareToIgnoreCase("CancelSelection") == 0)
		{
		   return;
		}

	if(e.getSource() == getJButton4())
	{
		 // The chooser's start directory is set from the saved preference before the dialog below
		 // opens.
		 GuruDirPref dp = new GuruDirPref();
		 getJFileChooser1().setCurrentDirectory( dp.getDirPath("Setup Import Dir") );
	}
	if (e.getSource() == getJFileChooser1())
		{
			connEtoM8(e);}
	// For the "Get Import File(s)" button the order is: reload the file system view, rescan, then
	// open the modal dialog. Approving files inside the dialog fires a nested actionPerformed from
	// the chooser, which rescans and imports before showDialog returns.
	if (e.getSource() == getJButton4())
		{
			connEtoM12(e);}
	if (e.getSource() == getJButton4())
		{
			connEtoM2(e);}
	if (e.getSource() == getJButton4())
		{
			connEtoM1(e);}
	// "Import" button: sends the listed files to the guru.
	if (e.getSource() == getJButton1())
		{
			connEtoM7(e);}
	// "Delete Selected" button: removes the selected rows of the archive list from the handler's
	// import list.
	if (e.getSource() == getJButton3())
		{
			connEtoM5(e);}

	// The chooser's approve event imports every selected file (multi-selection is on) into the
	// handler's import list.
	if (e.getSource() == getJFileChooser1())
		{
			connEtoM3(e);}

if (e.getSource() == getJButton2())
		{
			connEtoM6(e);}
	if (e.getSource() == getJMenuItem1())
		{
			// The popup item imports only the entry selected in the entry list from the archive
			// selected in the archive list; the cast relies on the entry list being filled from
			// getGatListData.
			getGuruImportHandler1().importSingleZipObject(getJList1().getSelectedValue(),(ZipEntry)getJList2().getSelectedValue());}

	try
	{
		// After every non-cancel action the entry list is rebuilt for the current archive
		// selection; any exception here is dropped.
		getGuruImportHandler1().generateGatListData(getJList1().getSelectedValue());
	}
	catch(Exception ee)
	{
	}
}
/**
 * connEtoC1 to connEtoC3 re-fire the handler's progress values as this panel's own properties, so
 * listeners on the panel can follow import progress.
 */
private void connEtoC1(PropertyChangeEvent evt) {
	try {
		firePropertyChange("guruImportHandler1PbMin", evt.getOldValue(), evt.getNewValue() );
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(PropertyChangeEvent evt) {
	try {
		firePropertyChange("guruImportHandler1PbMax", evt.getOldValue(), evt.getNewValue() );
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(PropertyChangeEvent evt) {
	try {
		firePropertyChange("guruImportHandler1PbValue", evt.getOldValue(), evt.getNewValue() );
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Returns the chooser's result code, which actionPerformed ignores; the import itself is driven by
 * the chooser's approve event.
 */
private int connEtoM1(java.awt.event.ActionEvent e) {
	int connEtoM1Result = 0;
	try {
		connEtoM1Result = getJFileChooser1().showDialog(this,"Import");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return connEtoM1Result;
}
/**
 * Appends rather than replaces, so details from successive zipDisplayInfo events build up until a
 * list selection clears the area.
 */
private void connEtoM10(PropertyChangeEvent evt) {
	try {
		getJTextArea1().append(getGuruImportHandler1().getZipDisplayInfo());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM11(ListSelectionEvent e) {
	try {
		getJTextArea1().setText(new String());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM12(ActionEvent e) {
	try {
		updateDrives();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Fills the entry list once the handler announces gatListData; connEtoM14 and actionPerformed
 * trigger the handler to compute it.
 */
private void connEtoM13(PropertyChangeEvent evt) {
	try {
		getJList2().setListData(getGuruImportHandler1().getGatListData());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM14(ListSelectionEvent e) {
	try {
		getGuruImportHandler1().generateGatListData(getJList1().getSelectedValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM15(ListSelectionEvent e) {
	try {
		getJTextArea1().setText(new String());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM2(java.awt.event.ActionEvent e) {
	try {
		getJFileChooser1().rescanCurrentDirectory();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM3(java.awt.event.ActionEvent e) {
	try {
		getGuruImportHandler1().importFiles(getJFileChooser1().getSelectedFiles());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Refreshes the archive list from the handler whenever its importListData changes, for example
 * after importFiles, deleteImportFiles or clearImportFiles.
 */
private void connEtoM4(PropertyChangeEvent evt) {
	try {
		getJList1().setListData(getGuruImportHandler1().getImportListData());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * The indices are positions in the archive list, which mirrors getImportListData as set by
 * connEtoM4.
 */
private void connEtoM5(java.awt.event.ActionEvent e) {
	try {
		getGuruImportHandler1().deleteImportFiles(getJList1().getSelectedIndices());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM6(java.awt.event.ActionEvent e) {
	try {
		getGuruImportHandler1().clearImportFiles();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM7(java.awt.event.ActionEvent e) {
	try {
		getGuruImportHandler1().importFilesToGuru();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM8(java.awt.event.ActionEvent e) {
	try {
		getJFileChooser1().rescanCurrentDirectory();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Asks the handler to describe the selected entry of the selected archive; the answer arrives as a
 * zipDisplayInfo event, handled by connEtoM10.
 */
private void connEtoM9(ListSelectionEvent e) {
	try {
		getGuruImportHandler1().zipFileInfo(getJList1().getSelectedValue(),(ZipEntry)getJList2().getSelectedValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Copies the import handler's connected guru into the key browser handler. Unlike the pbMax, pbMin
 * and pbValue pairs, for this pair SetSource runs from import handler to browser.
 */
private void connPtoP1SetSource() {
	try {
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruKeyBrowserHandler1().setGuruMod(getGuruImportHandler1().getConnectedGuru());
			}
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// The flag is also cleared on failure so one exception cannot block this pair's syncing
		// for good.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Copies the key browser handler's guruMod into the import handler; it does nothing while no key
 * browser handler is set.
 */
private void connPtoP1SetTarget() {
	try {
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruImportHandler1().setConnectedGuru(getGuruKeyBrowserHandler1().getGuruMod());
			}
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * SetSource methods for the progress values copy from the key browser handler into the import
 * handler; SetTarget methods copy the other way.
 */
private void connPtoP2SetSource() {
	try {
		if (!ivjConnPtoP2Aligning) {
			ivjConnPtoP2Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruImportHandler1().setPbMax(getGuruKeyBrowserHandler1().getPbMax());
			}
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Example: the import handler fires pbMax, so this sets the flag and pushes the value to the
 * browser; the browser's own pbMax event reaches connPtoP2SetSource, sees the flag and returns,
 * and the flag is then cleared.
 */
private void connPtoP2SetTarget() {
	try {
		if (!ivjConnPtoP2Aligning) {
			ivjConnPtoP2Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruKeyBrowserHandler1().setPbMax(getGuruImportHandler1().getPbMax());
			}
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
private void connPtoP3SetSource() {
	try {
		if (!ivjConnPtoP3Aligning) {
			ivjConnPtoP3Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruImportHandler1().setPbMin(getGuruKeyBrowserHandler1().getPbMin());
			}
			ivjConnPtoP3Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;
		handleException(ivjExc);
	}
}
private void connPtoP3SetTarget() {
	try {
		if (!ivjConnPtoP3Aligning) {
			ivjConnPtoP3Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruKeyBrowserHandler1().setPbMin(getGuruImportHandler1().getPbMin());
			}
			ivjConnPtoP3Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;
		handleException(ivjExc);
	}
}
private void connPtoP4SetSource() {
	try {
		if (!ivjConnPtoP4Aligning) {
			ivjConnPtoP4Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruImportHandler1().setPbValue(getGuruKeyBrowserHandler1().getPbValue());
			}
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
private void connPtoP4SetTarget() {
	try {
		if (!ivjConnPtoP4Aligning) {
			ivjConnPtoP4Aligning = true;
			if ((getGuruKeyBrowserHandler1() != null)) {
				getGuruKeyBrowserHandler1().setPbValue(getGuruImportHandler1().getPbValue());
			}
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Every caller goes through this getter, so the panel shares one handler; if its constructor
 * throws, null is returned and the next call tries again.
 */
private GuruImportHandler getGuruImportHandler1() {
	if (ivjGuruImportHandler1 == null) {
		try {
			ivjGuruImportHandler1 = new ri.app.guru.importer.GuruImportHandler();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGuruImportHandler1;
}
public int getGuruImportHandler1PbMax() {
	return getGuruImportHandler1().getPbMax();
}
public int getGuruImportHandler1PbMin() {
	return getGuruImportHandler1().getPbMin();
}
public int getGuruImportHandler1PbValue() {
	return getGuruImportHandler1().getPbValue();
}
/**
 * Never created here: null until setGuruKeyBrowserHandler1This supplies one, and every connPtoP
 * method checks for that.
 */
private GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
	return ivjGuruKeyBrowserHandler1;
}
public GuruKeyBrowserHandler getGuruKeyBrowserHandler1This() {
	return getGuruKeyBrowserHandler1();
}
private JButton getJButton1() {
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new javax.swing.JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("Import");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
private JButton getJButton2() {
	if (ivjJButton2 == null) {
		try {
			ivjJButton2 = new javax.swing.JButton();
			ivjJButton2.setName("JButton2");
			ivjJButton2.setText("Clear List");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton2;
}
private JButton getJButton3() {
	if (ivjJButton3 == null) {
		try {
			ivjJButton3 = new javax.swing.JButton();
			ivjJButton3.setName("JButton3");
			ivjJButton3.setText("Delete Selected");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton3;
}
private JButton getJButton4() {
	if (ivjJButton4 == null) {
		try {
			ivjJButton4 = new javax.swing.JButton();
			ivjJButton4.setName("JButton4");
			ivjJButton4.setText("Get Import File(s)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton4;
}
/**
 * Multi-selection is enabled so connEtoM3 can import several files from one dialog.
 */
private JFileChooser getJFileChooser1() {
	if (ivjJFileChooser1 == null) {
		try {
			ivjJFileChooser1 = new javax.swing.JFileChooser();
			ivjJFileChooser1.setName("JFileChooser1");
			ivjJFileChooser1.setMultiSelectionEnabled(true);
			ivjJFileChooser1.setBounds( 247, 608, 500, 300);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFileChooser1;
}
private JList getJList1() {
	if (ivjJList1 == null) {
		try {
			ivjJList1 = new javax.swing.JList();
			ivjJList1.setName("JList1");
			ivjJList1.setBounds( 0, 0, 160, 120);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJList1;
}
private JList getJList2() {
	if (ivjJList2 == null) {
		try {
			ivjJList2 = new javax.swing.JList();
			ivjJList2.setName("JList2");
			ivjJList2.setBounds( 0, 0, 160, 120);
			// Installs the colouring renderer; only the entry list uses it.
			ivjJList2.setCellRenderer(new ZIPListCellThing());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJList2;
}
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(70, 70));
			ivjJPanel1.setLayout(getJPanel1FlowLayout());

			// The getJPanel1 calls here return the field already assigned above, so there is no
			// recursion; buttons appear left to right in this order.
			getJPanel1().add(getJButton4(), getJButton4().getName());
			getJPanel1().add(getJButton1(), getJButton1().getName());
			getJPanel1().add(getJButton2(), getJButton2().getName());
			getJPanel1().add(getJButton3(), getJButton3().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Returns a new layout on every call with a 20-pixel vertical gap around the buttons.
 */
private FlowLayout getJPanel1FlowLayout() {
	FlowLayout ivjJPanel1FlowLayout = null;
	try {
		ivjJPanel1FlowLayout = new java.awt.FlowLayout();
		ivjJPanel1FlowLayout.setVgap(20);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanel1FlowLayout;
}
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(259, 100));
			ivjJScrollPane1.setBorder(new javax.swing.border.TitledBorder("Guru Zip Files to Import"));
			// The archive list sits in the panel's centre, so it takes whatever space the north
			// and south regions leave.
			getJScrollPane1().setViewportView(getJList1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
private JScrollPane getJScrollPane2() {
	if (ivjJScrollPane2 == null) {
		try {
			ivjJScrollPane2 = new javax.swing.JScrollPane();
			ivjJScrollPane2.setName("JScrollPane2");
			ivjJScrollPane2.setPreferredSize(new java.awt.Dimension(200, 200));
			ivjJScrollPane2.setBorder(new javax.swing.border.TitledBorder("Guru Zip File Information"));
			ivjJScrollPane2.setMinimumSize(new java.awt.Dimension(200, 200));
			getJScrollPane2().setViewportView(getJTextArea1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane2;
}
private JScrollPane getJScrollPane3() {
	if (ivjJScrollPane3 == null) {
		try {
			ivjJScrollPane3 = new javax.swing.JScrollPane();
			ivjJScrollPane3.setName("JScrollPane3");
			ivjJScrollPane3.setBorder(new javax.swing.border.TitledBorder("Guru Zipped Files"));
			getJScrollPane3().setViewportView(getJList2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane3;
}
private JSplitPane getJSplitPane1() {
	if (ivjJSplitPane1 == null) {
		try {
			ivjJSplitPane1 = new javax.swing.JSplitPane( javax.swing.JSplitPane.HORIZONTAL_SPLIT);
			ivjJSplitPane1.setName("JSplitPane1");
			ivjJSplitPane1.setDividerLocation(200);
			ivjJSplitPane1.setPreferredSize(new java.awt.Dimension(471, 302));
			ivjJSplitPane1.setMinimumSize(new java.awt.Dimension(226, 302));
			// "right" and "left" are the JSplitPane.RIGHT and LEFT constraints, so the entry list
			// sits left of the details area whatever the order of these calls; the divider starts
			// 200 pixels in.
			getJSplitPane1().add(getJScrollPane2(), "right");
			getJSplitPane1().add(getJScrollPane3(), "left");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSplitPane1;
}
private JTextArea getJTextArea1() {
	if (ivjJTextArea1 == null) {
		try {
			ivjJTextArea1 = new javax.swing.JTextArea();
			ivjJTextArea1.setName("JTextArea1");
			ivjJTextArea1.setBounds( 0, 0, 160, 120);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextArea1;
}
/**
 * Only prints the stack trace; callers then carry on, so a getter that failed returns null to its
 * caller.
 */
private void handleException(java.lang.Throwable exception) {
	 exception.printStackTrace(System.out);

}
/**
 * After this the handler's events reach propertyChange and every widget event reaches this panel.
 * The four SetTarget calls do nothing at this point, because no key browser handler has been set
 * yet.
 */
private void initConnections() throws java.lang.Exception {
getJFileChooser1().addActionListener(this);
	getJButton4().addActionListener(this);
	getJList1().addListSelectionListener(this);
	getJButton1().addActionListener(this);
	getJButton3().addActionListener(this);
	getJButton2().addActionListener(this);
	getGuruImportHandler1().addPropertyChangeListener(this);
	getJList2().addListSelectionListener(this);
	getJList2().addMouseListener(this);
	getJMenuItem1().addActionListener(this);
	connPtoP1SetTarget();
	connPtoP2SetTarget();
	connPtoP3SetTarget();
	connPtoP4SetTarget();
	}
/**
 * BorderLayout places the split pane to the north, the archive list in the centre and the buttons
 * to the south.
 */
private void initialize() {
	try {
		setName("GuruExportList");
		setLayout(new java.awt.BorderLayout());
		setSize(546, 464);
		add(getJScrollPane1(), "Center");
		add(getJPanel1(), "South");
		add(getJSplitPane1(), "North");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	  // Runs after the try block, so the chooser gets its "gzp" icon and filter even if layout or
	  // wiring failed; the filter is also made the current one.
	  GuruFileView fileView = new GuruFileView();
	  fileView.putIcon("gzp", new ImageIcon(this.getClass().getResource("/guruImages/ri_icon.gif")));
	  getJFileChooser1().setFileView(fileView);
     GuruFileFilter filter = new GuruFileFilter("gzp", "Guru Zip File");
     getJFileChooser1().addChoosableFileFilter(filter);
     getJFileChooser1().setFileFilter(filter);
}

//Start JMenuItem Functions Here
private GuruPopupMenu getGuruPopupMenu1() {
	if (importSingle == null) {
		try {
			importSingle = new GuruPopupMenu();
			importSingle.setName("GuruPopupMenu1");
			importSingle.add(getJMenuItem1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return importSingle;
}
/**
 * Return the JMenuItem1 property value.
 * @return javax.swing.JMenuItem
 */
private JMenuItem getJMenuItem1() {
	if (menu1 == null) {
		try {
			menu1 = new javax.swing.JMenuItem();
			menu1.setName("JMenuItem1");
			menu1.setText("Import this Object");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return menu1;
}
/**
 * Runs the panel alone in a frame with the metal look and feel; the frame takes the panel's 546 by
 * 464 size plus the frame's insets and exits the JVM when closed.
 */
public static void main(java.lang.String[] args) {
	try {
	    ri.core.util.RiLookAndFeel.init( new String[] {"-L","metal"} );

		ri.app.guru.importer.GuruImporterList aGuruImporterList;
		javax.swing.JFrame frame = new javax.swing.JFrame();
		aGuruImporterList = new ri.app.guru.importer.GuruImporterList();
		frame.setContentPane(aGuruImporterList);
		frame.setSize(aGuruImporterList.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Dispatches on both source and property name. A pbMin, pbMax or pbValue event from the import
 * handler does two things: it is pushed to the key browser handler, and it is re-fired by
 * connEtoC1 to connEtoC3 below.
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("importListData"))) 
		connEtoM4(evt);
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruMod"))) {
		connPtoP1SetTarget();
	}
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("connectedGuru"))) {
		connPtoP1SetSource();
	}
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("zipDisplayInfo"))) 
		connEtoM10(evt);
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("gatListData"))) 
		connEtoM13(evt);
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("pbMax"))) {
		connPtoP2SetTarget();
	}
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("pbMax"))) {
		connPtoP2SetSource();
	}
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("pbMin"))) {
		connPtoP3SetTarget();
	}
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("pbMin"))) {
		connPtoP3SetSource();
	}
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("pbValue"))) {
		connPtoP4SetTarget();
	}
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("pbValue"))) {
		connPtoP4SetSource();
	}
if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("pbMin"))) 
		connEtoC1(evt);
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("pbMax"))) 
		connEtoC2(evt);
	if (evt.getSource() == getGuruImportHandler1() && (evt.getPropertyName().equals("pbValue"))) 
		connEtoC3(evt);
}
/**
 * These setters and the matching getters above pass progress values straight through to the shared
 * import handler.
 */
public void setGuruImportHandler1PbMax(int value) {
	getGuruImportHandler1().setPbMax(value);
}
public void setGuruImportHandler1PbMin(int value) {
	getGuruImportHandler1().setPbMin(value);
}
public void setGuruImportHandler1PbValue(int value) {
	getGuruImportHandler1().setPbValue(value);
}
/**
 * Returns at once for the same instance. Otherwise it moves this panel's listener from the old
 * handler to the new one, pushes the current guru and progress values across, and announces the
 * swap.
 */
private void setGuruKeyBrowserHandler1(GuruKeyBrowserHandler newValue) {
	if (ivjGuruKeyBrowserHandler1 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getGuruKeyBrowserHandler1();
			if (ivjGuruKeyBrowserHandler1 != null) {
				ivjGuruKeyBrowserHandler1.removePropertyChangeListener(this);
			}
			ivjGuruKeyBrowserHandler1 = newValue;
			if (ivjGuruKeyBrowserHandler1 != null) {
				ivjGuruKeyBrowserHandler1.addPropertyChangeListener(this);
			}
			connPtoP1SetTarget();
			connPtoP2SetTarget();
			connPtoP3SetTarget();
			connPtoP4SetTarget();
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setGuruKeyBrowserHandler1This(GuruKeyBrowserHandler handler) {
	setGuruKeyBrowserHandler1(handler);
}
/**
 * Gives the chooser the platform file system view again; connEtoM12 calls this each time before
 * the dialog opens.
 */
public void updateDrives()
	 {
		getJFileChooser1().setFileSystemView(FileSystemView.getFileSystemView());
	}
public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	// Adjusting events are skipped, so a drag or multi-step selection is handled once, when it
	// settles.
	if (e.getValueIsAdjusting()) return;
	// The text area is cleared before new data is requested, so an answer the handler gives during
	// that request is appended to an empty area rather than wiped.
	if (e.getSource() == getJList1()) 
		connEtoM11(e);
	if (e.getSource() == getJList1()) 
		connEtoM14(e);
	if (e.getSource() == getJList2()) 
		connEtoM15(e);
	if (e.getSource() == getJList2()) 
		connEtoM9(e);
}
/**
 * Invoked when the mouse button has been clicked (pressed
 * and released) on a component.
 */
public void mouseClicked(MouseEvent e){
}   // Mouse was clicked

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
public void mousePressed(MouseEvent e){
}   // Mouse was pressed

	/**
	 * Invoked when a mouse button has been released on a component.
	 */
public void mouseReleased(MouseEvent e){
	// Every mouse release on the entry list is handed to the popup menu together with the event.
	getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(e);
}  // Mouse was released

   /**
   * Invoked when the mouse enters a component.
   */
public void mouseEntered(MouseEvent e){
}   // Mouse Entered

   /**
   * Invoked when the mouse exits a component.
   */
public void mouseExited(MouseEvent e){
}   // Mouse has left the component
}
