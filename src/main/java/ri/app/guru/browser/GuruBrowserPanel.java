/*
 * Builds a Swing panel for browsing Guru objects, managing export and import lists, filtering by
 * date and reviewing revision history, and wires its child components together. Each component is
 * created lazily by its getter on first use. initialize lays the components out, registers this
 * panel as the listener for their events, and then copies the initial values across. Events enter
 * through actionPerformed, itemStateChanged, propertyChange, stateChanged and windowOpened. These
 * match the event source and property name and call small connEtoM methods, which each do one
 * action, or paired connPtoP methods, which copy a property one way or the other. The fields hold
 * the handlers, tables and settings shared between tabs, and tab and setLoggedOn rely on the tab
 * order and titles fixed in getJTabbedPane1.
 */
package ri.app.guru.browser;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ri.app.guru.importer.GuruImporterList;
import ri.app.guru.users.GuruDefaultUser;
import ri.app.mbguru.GuruCursorFlag;
import ri.app.mbguru.GuruModelHandlerModel;
import ri.app.mbguru.beans.GuruDateFilter;
import ri.app.mbguru.beans.GuruPrefSavePanel;
import ri.app.mbguru.panels.GuruHistoryHandler;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.app.mbguru.panels.GuruLogonHandler;
import ri.app.mbguru.panels.GuruLogonPanel;
import ri.app.mbguru.util.GuruDirPref;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.panel.Emit;
import ri.core.pipe.mbdebug.DebugMsg;

/**
 * The panel implements five listener interfaces itself, so one object receives every event it
 * registers for and dispatches by source identity. The menu bar is built here but never added to
 * the panel; main attaches it to the frame.
 */
public class GuruBrowserPanel extends JPanel implements ActionListener, ItemListener, WindowListener, PropertyChangeListener, ChangeListener {
	private JPanel ivjJFrameContentPane = null;
	private JPanel ivjStatusBarPane = null;
	private JLabel ivjStatusMsg1 = null;
	private JLabel ivjStatusMsg2 = null;
	private JPanel ivjGuruAppPane = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private GuruModelHandlerModel ivjGuruModelHandlerModel1 = null;
	private JMenu ivjJMenu2 = null;
	private GuruCursorFlag ivjGuruCursorFlag1 = null;
	private JMenuItem ivjJMenuItem1 = null;
	private GuruLogonPanel ivjGuruLogonPanel1 = null;
	/**
	 * Each ivjConnPtoPnAligning flag is true only while its pair's copy is running. A copy can
	 * fire a property-change event that comes straight back through propertyChange; that event
	 * finds the flag set, so the opposite direction is skipped instead of looping. The catch
	 * blocks reset the flag so that a failed copy does not block the pair for good.
	 */
	private boolean ivjConnPtoP2Aligning = false;
	private JLabel ivjStatusMsg11 = null;
	/**
	 * Holds the same literal that getAPPNAME returns. It is used as the preference panel's app
	 * name, as the exporter's application name, and as ri.sys.Name of saved directory configs.
	 */
	public static final String APPNAME = "GEU43Y2A";
	private GuruPrefSavePanel ivjguruBrowserConfig1GuruPrefSavePanel11 = null;
	/**
	 * Current key browser handler. It can come from the exporter, importer list, export list or
	 * history tab, and setguruKeyBrowserHandler11 moves this panel's listener to the new handler
	 * and pushes it to the others. itemStateChanged calls it without a null check, so it must be
	 * set before the scope is changed.
	 */
	private GuruKeyBrowserHandler ivjguruKeyBrowserHandler11 = null;
	private boolean ivjConnPtoP8Aligning = false;
	private boolean ivjConnPtoP9Aligning = false;
	private JLabel ivjStatusMsg111 = null;
	private JLabel ivjStatusMsg112 = null;
	private JPanel ivjJPanel1 = null;
	private GuruExporter ivjGuruExporter1 = null;
	private DebugMsg ivjDebugMsg1 = null;
	private boolean ivjConnPtoP11Aligning = false;
	private GuruExportList ivjGuruExportList1 = null;
	/**
	 * Log-on state, written only through setLoggedOn, which also enables or locks the four tabs
	 * after Logon; initialize ends up setting it to true.
	 */
	private boolean fieldLoggedOn = false;
	private boolean ivjConnPtoP1Aligning = false;
	private boolean ivjConnPtoP7Aligning = false;
	private JMenuBar ivjGEU43Y2AJMenuBar = null;
	private GuruImporterList ivjGuruImporterList1 = null;
	private boolean ivjConnPtoP14Aligning = false;
	private GuruHistoryTab ivjGuruHistoryTab1 = null;
	private GuruHistoryHandler ivjguruHistoryHandler11 = null;
	private JRadioButtonMenuItem ivjAllRadioButtonMenuItem = null;
	private JMenuItem ivjJMenuItem4 = null;
	private JRadioButtonMenuItem ivjLocalRadioButtonMenuItem = null;
	private JMenu ivjObjectsMenu = null;
	private JMenu ivjScopeMenu = null;
	private ButtonGroup ivjScopeButtonGroup = null;
	/**
	 * Table of the Revision History tab, copied from the history tab by connPtoP3; Restore
	 * Selected reads its selected row.
	 */
	private JTable ivjscrollPaneTable1 = null;
	private JMenu ivjJMenu3 = null;
	private JMenuItem ivjJMenuItem5 = null;
	private JMenu ivjExportMenu = null;
	private boolean ivjConnPtoP5Aligning = false;
	/**
	 * Attribute view mode, "Text" or "List" when set by the View as Text and View As List items,
	 * kept in step with the exporter by connPtoP5.
	 */
	private String ivjguruAttribAndObjectPanel1AttribViewMode1 = null;
	private JMenu ivjJMenu1 = null;
	private JRadioButtonMenuItem ivjJMenuItem6 = null;
	private JRadioButtonMenuItem ivjJMenuItem7 = null;
	private ButtonGroup ivjViewAsButtonGroup = null;
	private boolean ivjConnPtoP4Aligning = false;
	private GuruLogonHandler ivjguruLogonHandler11 = null;
	private boolean ivjConnPtoP13Aligning = false;
	/**
	 * Display type kept in step with the exporter by connPtoP13: Attributes gives 0, Object gives
	 * 1, Attributes and Object gives 2.
	 */
	private int ivjguruAttribAndObjectPanel1DisplayType1 = 0;
	private JMenu ivjJMenu4 = null;
	private JMenuItem ivjJMenuItem10 = null;
	private JMenuItem ivjJMenuItem8 = null;
	private JMenuItem ivjJMenuItem9 = null;
	private boolean ivjConnPtoP21Aligning = false;
	private boolean ivjConnPtoP6Aligning = false;
	/**
	 * Preference file name field taken from the preference save panel by connPtoP6; Config Table
	 * View reads its text to load preference files.
	 */
	private JTextField ivjprefFileName1 = null;
	private JLabel ivjNumLabel = null;
	private JLabel ivjNumRtnLabel = null;
	private JMenuItem ivjJMenuItem11 = null;
	private JOptionPane ivjJOptionPane1 = null;
	/**
	 * Table of the Browser tab, copied from the exporter by connPtoP22; Remove from Local acts on
	 * its selected rows.
	 */
	private JTable ivjscrollPaneTable2 = null;
	private JMenu ivjJMenu5 = null;
	private JMenuItem ivjJMenuItem12 = null;
	private boolean ivjConnPtoP23Aligning = false;
	private GuruDateFilter ivjGuruDateFilter1 = null;
	private boolean ivjConnPtoP15Aligning = false;
	private boolean ivjConnPtoP16Aligning = false;
	private boolean ivjConnPtoP20Aligning = false;
	private boolean ivjConnPtoP3Aligning = false;
	private boolean ivjConnPtoP24Aligning = false;
	private JMenuItem ivjJMenuItem13 = null;
	private JMenu ivjExportHistMenu = null;
	private JPanel ivjJPanel2 = null;
	private JProgressBar ivjJProgressBar1 = null;
	private boolean ivjConnPtoP29Aligning = false;
	private boolean ivjConnPtoP31Aligning = false;
	private JMenuItem ivjExportDirMenuItem = null;
	private JMenuItem ivjImportDirMenuItem = null;
	private JFileChooser ivjJFileChooser1 = null;
	/**
	 * Text of the directory menu item chosen last, Setup Export Dir or Setup Import Dir, which
	 * saveConfigDir stores as ri.sys.Type once the chooser is approved; empty until then.
	 */
	private String fieldDirType = new String();
	private JButton ivjJButton3 = null;
	private JButton ivjJButton31 = null;
	private JDialog ivjJDialog1 = null;
	private JPanel ivjJDialogContentPane1 = null;
	private JPasswordField ivjJPasswordField1 = null;
	private JTextField ivjJTextField1 = null;
	private boolean ivjConnPtoP27Aligning = false;
	private JMenuItem ivjJMenuItem14 = null;
	private JMenuItem ivjJMenuItemExportList = null;
	private JMenuItem ivjJMenuItemGuruFormat = null;

	/**
	 * All construction, including the connection attempt in connEtoM19, happens in initialize.
	 */
	public GuruBrowserPanel() {
		super();
		initialize();
	}

	/**
	 * Builds the panel exactly as the no-argument constructor does.
	 */
	public GuruBrowserPanel(String title) {
		super();
		initialize();
	}

	/**
	 * Routes each action event by source identity. The if blocks are not exclusive, so an event
	 * runs every block whose source matches, in the order written; for example, Config Table View
	 * loads preference files, positions the configuration window and then shows it.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Shared first step for Send to Export List and Guru Format, run before either item's own
		// handler below.
		if (e.getSource() == this.getJMenuItemExportList() || e.getSource() == this.getJMenuItemGuruFormat()) {
			// start the file chooser in the configured export directory
			GuruDirPref dp = new GuruDirPref();
			// The key passed here matches the ExportDirMenuItem text, which setDirType records and
			// saveConfigDir writes as ri.sys.Type, so renaming that item changes this lookup too.
			getJFileChooser1().setCurrentDirectory(dp.getDirPath("Setup Export Dir"));
		}
		if (e.getSource() == this.getJMenuItemExportList()) {
			connEtoM7(e);
		}
		if (e.getSource() == this.getJMenuItemGuruFormat()) {
			connEtoM14(e);
		}
		// Config Table View runs three handlers in this order: load the preference files named by
		// prefFileName1, place the configuration window relative to this panel, then show it and
		// repaint.
		if (e.getSource() == this.getJMenuItem1()) {
			connEtoM1(e);
		}
		if (e.getSource() == this.getJMenuItem1()) {
			connEtoM10(e);
		}
		if (e.getSource() == this.getJMenuItem1()) {
			connEtoM25(e);
		}
		// Restore Selected works on the single row selected in the Revision History table.
		if (e.getSource() == this.getJMenuItem4()) {
			connEtoM8(e);
		}
		// Exit does not quit directly; connEtoM16 asks the enclosing window to close.
		if (e.getSource() == this.getJMenuItem5()) {
			connEtoM16(e);
		}
		// View as Text and View As List set the attribute view mode to "Text" or "List"; both
		// radio items share ViewAsButtonGroup, so only one shows as selected.
		if (e.getSource() == this.getJMenuItem7()) {
			connEtoM20(e);
		}
		if (e.getSource() == this.getJMenuItem6()) {
			connEtoM21(e);
		}
		// Attributes, Object and Attributes and Object set the display type to 0, 1 and 2
		// respectively.
		if (e.getSource() == this.getJMenuItem8()) {
			connEtoM22(e);
		}
		if (e.getSource() == this.getJMenuItem9()) {
			connEtoM23(e);
		}
		if (e.getSource() == this.getJMenuItem10()) {
			connEtoM24(e);
		}
		// Remove from Local asks for confirmation first; connEtoM17 passes the answer on and its
		// return value is not kept here.
		if (e.getSource() == this.getJMenuItem11()) {
			connEtoM17(e);
		}
		// Show Filter places the date filter window beside the history tab before showing it.
		if (e.getSource() == this.getJMenuItem12()) {
			connEtoM27(e);
		}
		if (e.getSource() == this.getJMenuItem12()) {
			connEtoM28(e);
		}
		// The history menu's Send to Export List exports the selected history rows and adds what
		// comes back to the export list.
		if (e.getSource() == this.getJMenuItem13()) {
			connEtoM32(e);
		}
		// The type must be recorded before the chooser opens. showDialog is modal, and the
		// chooser's approve action, handled below, reads dirType while the dialog is still open.
		if (e.getSource() == this.getExportDirMenuItem()) {
			connEtoM37(e);
		}
		if (e.getSource() == this.getExportDirMenuItem()) {
			// display filechooser dialog box for export list
			connEtoM15(e);
		}
		// Same pattern for the import directory: record Setup Import Dir as the type, then open
		// the chooser.
		if (e.getSource() == this.getImportDirMenuItem()) {
			connEtoM36(e);
		}
		if (e.getSource() == this.getImportDirMenuItem()) {
			// display filechooser dialog box for import list
			connEtoM34(e);
		}
		// The chooser reports both approve and cancel through this listener; connEtoM35 saves only
		// on approve.
		if (e.getSource() == this.getJFileChooser1()) {
			connEtoM35(e);
		}

		// Cancel in the permission dialog only disposes it.
		if (e.getSource() == this.getJButton31()) {
			connEtoM38(e);
		}

		// Save first verifies the username and password through the export list; the last block
		// then disposes the dialog.
		if (e.getSource() == this.getJButton3()) {
			connEtoM39(e);
		}
		// Permission Admin User places the dialog over the export list and then shows it. The
		// dialog is modal, so show blocks until it closes, and positioning has to come first.
		if (e.getSource() == this.getJMenuItem14()) {
			connEtoM41(e);
		}
		if (e.getSource() == this.getJMenuItem14()) {
			connEtoM40(e);
		}
		if (e.getSource() == this.getJButton3()) {
			connEtoM42(e);
		}
	}

	/**
	 * Reached through connEtoM6 when the model fires appToTop; it calls requestFocus on this panel
	 * in a fixed loop of 2000 calls.
	 */
	public void appToTop(boolean toTop) {
		for (int i = 0; i < 2000; i++) {
			this.requestFocus();
		}
	}

	/**
	 * Does nothing until connPtoP6 has supplied the preference file name field; after that it
	 * loads the preference files named by that field's current text.
	 */
	private void connEtoM1(ActionEvent arg1) {
		try {
			if ((this.getprefFileName1() != null)) {
				this.getguruBrowserConfig1GuruPrefSavePanel11().readPrefFiles(this.getprefFileName1().getText());
			}
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Places the exporter's configuration window relative to this panel before connEtoM25 shows
	 * it.
	 */
	private void connEtoM10(ActionEvent arg1) {
		try {
			this.getGuruExporter1().guruBrowserConfig1SetLocationRelativeTo(this);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Runs when the shared cursor flag reports busyFlagEnable, for example at the start of
	 * itemStateChanged; connEtoM9 restores the default cursor on busyFlagClear.
	 */
	private void connEtoM11(PropertyChangeEvent arg1) {
		try {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Called only from connEtoM25, after the configuration window has been shown.
	 */
	private void connEtoM12() {
		try {
			this.repaint();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Called from windowOpened once this panel's own window appears, and passes the application
	 * name to the exporter.
	 */
	private void connEtoM13(WindowEvent arg1) {
		try {
			this.getGuruExporter1().setGuruKeyBrowserHandler1ApplicationName(this.getAPPNAME());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Guru Format only ever switches the exporter's Guru format setting on; nothing in this panel
	 * switches it off.
	 */
	private void connEtoM14(ActionEvent arg1) {
		try {
			this.getGuruExporter1().setExportGuruFormat(true);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Opens the shared chooser modally. The save happens through the chooser's own action event in
	 * connEtoM35, not through this return value.
	 */
	private int connEtoM15(ActionEvent arg1) {
		int connEtoM15Result = 0;
		try {
			connEtoM15Result = this.getJFileChooser1().showDialog(this, "Select Directory");
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
		return connEtoM15Result;
	}

	/**
	 * Sends WINDOW_CLOSING to the enclosing window, so that window's closing listeners decide what
	 * happens; under main that listener calls System.exit(0). With no enclosing window, w is null
	 * and the resulting exception goes to handleException.
	 */
	private void connEtoM16(ActionEvent arg1) {
		try {
			java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(this);
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * The option type comes from getJOptionPane1 as OK_CANCEL_OPTION, so the result is OK_OPTION
	 * (0), CANCEL_OPTION (2) or CLOSED_OPTION (-1). Every result, cancel included, is handed to
	 * reclaimObjects through connEtoM26, which decides what to do with it.
	 */
	private int connEtoM17(ActionEvent arg1) {
		int connEtoM17Result = 0;
		try {
			connEtoM17Result = JOptionPane.showConfirmDialog(this.getJOptionPane1(), "Remove Object(s) from Local Guru?", "Remove", this.getJOptionPane1().getOptionType());
			this.connEtoM26(connEtoM17Result);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
		return connEtoM17Result;
	}

	/**
	 * Needs the preference save panel, which is null until connPtoP1 copies it from the exporter.
	 * initialize calls this after initConnections; earlier, the call would fail into
	 * handleException.
	 */
	private void connEtoM18() {
		try {
			this.getguruBrowserConfig1GuruPrefSavePanel11().setAppName(this.getAPPNAME());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Opens the model's connection to the loopback address with the fixed arguments shown; on
	 * failure the exception is logged and false is returned. initialize discards the result.
	 */
	private boolean connEtoM19() {
		boolean connEtoM19Result = false;
		try {
			connEtoM19Result = this.getGuruModelHandlerModel1().openGuruConnection("127.0.0.1", "50010", true);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
		return connEtoM19Result;
	}

	/**
	 * Unlike most handlers here, a failure only prints a stack trace and does not go through
	 * handleException.
	 */
	private void connEtoM2(ItemEvent arg1) {
		try {
			this.getGuruModelHandlerModel1().setGuruScope("SCOPE=LOCAL");
		} catch (Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}

	private void connEtoM20(ActionEvent arg1) {
		try {
			this.setguruAttribAndObjectPanel1AttribViewMode1("Text");
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM21(ActionEvent arg1) {
		try {
			this.setguruAttribAndObjectPanel1AttribViewMode1("List");
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM22(ActionEvent arg1) {
		try {
			this.setguruAttribAndObjectPanel1DisplayType1(0);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM23(ActionEvent arg1) {
		try {
			this.setguruAttribAndObjectPanel1DisplayType1(1);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM24(ActionEvent arg1) {
		try {
			this.setguruAttribAndObjectPanel1DisplayType1(2);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM25(ActionEvent arg1) {
		try {
			this.getGuruExporter1().guruBrowserConfig1Show();
			this.connEtoM12();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM26(int result) {
		try {
			if ((this.getscrollPaneTable2() != null)) {
				this.getguruKeyBrowserHandler11().reclaimObjects(result, this.getscrollPaneTable2().getSelectedRows());
			}
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM27(ActionEvent arg1) {
		try {
			this.getGuruDateFilter1().setLocationRelativeTo(this.getGuruHistoryTab1());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM28(ActionEvent arg1) {
		try {
			this.getGuruDateFilter1().show();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM29(PropertyChangeEvent arg1) {
	}

	/**
	 * The scope strings are passed to the model exactly as written: SCOPE=ALL here, SCOPE=LOCAL in
	 * connEtoM2.
	 */
	private void connEtoM3(ItemEvent arg1) {
		try {
			this.getGuruModelHandlerModel1().setGuruScope("SCOPE=ALL");
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoM30 and connEtoM31 make the same call and differ only in how they report errors.
	 */
	private void connEtoM30(ItemEvent arg1) {
		try {
			this.getguruKeyBrowserHandler11().loadGuruKeysFor1();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM31(ItemEvent arg1) {
		try {
			this.getguruKeyBrowserHandler11().loadGuruKeysFor1();
		} catch (Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}

	/**
	 * Exports the rows selected in the history tab. Only if that succeeds is the returned list
	 * added to the export list through connEtoM33. A failure in either step goes to
	 * handleException, and the method returns whatever had been assigned by then.
	 */
	private ArrayList connEtoM32(ActionEvent arg1) {
		ArrayList connEtoM32Result = null;
		try {
			connEtoM32Result = this.getguruHistoryHandler11().exportHistory(this.getGuruHistoryTab1().getScrollPaneTableSelectedRows());
			this.connEtoM33(connEtoM32Result);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
		return connEtoM32Result;
	}

	private void connEtoM33(ArrayList result) {
		try {
			this.getguruKeyBrowserHandler11().addToExportList(result);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * The same modal chooser as connEtoM15, opened this time for the import directory.
	 */
	private int connEtoM34(ActionEvent arg1) {
		int connEtoM34Result = 0;
		try {
			connEtoM34Result = this.getJFileChooser1().showDialog(this, "Select Directory");
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
		return connEtoM34Result;
	}

	/**
	 * Runs from the chooser's own action event. Only APPROVE_SELECTION saves, and the cancel
	 * command is ignored. The type saved is whatever the last directory menu item recorded through
	 * setDirType.
	 */
	private void connEtoM35(ActionEvent arg1) {
		try {
			if (JFileChooser.APPROVE_SELECTION.equals(arg1.getActionCommand())) {
				this.saveConfigDir(this.getJFileChooser1().getSelectedFile(), this.getDirType());
			}
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM36(ActionEvent arg1) {
		try {
			this.setDirType(this.getImportDirMenuItem().getText());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM37(ActionEvent arg1) {
		try {
			this.setDirType(this.getExportDirMenuItem().getText());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM38(ActionEvent arg1) {
		try {
			// The dialog stays in its field after dispose, so the next Permission Admin User click
			// shows the same dialog again, still holding the text typed before.
			this.getJDialog1().dispose();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Reads the username text and the password characters from the permission dialog and hands
	 * both to the export list for checking.
	 */
	private void connEtoM39(ActionEvent arg1) {
		try {
			this.getGuruExportList1().guruRepermissionPanel1VerifyPassword(this.getJTextField1().getText(), this.getJPasswordField1().getPassword());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Runs on the key browser handler's numObjectRtn event and shows the count in NumRtnLabel; a
	 * count of 42, for example, becomes the text "42".
	 */
	private void connEtoM4(PropertyChangeEvent arg1) {
		try {
			this.getNumRtnLabel().setText(String.valueOf(this.getguruKeyBrowserHandler11().getNumObjectRtn()));
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM40(ActionEvent arg1) {
		try {
			// Blocks until Save or Cancel disposes the dialog, because the dialog is modal.
			this.getJDialog1().show();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM41(ActionEvent arg1) {
		try {
			this.getJDialog1().setLocationRelativeTo(this.getGuruExportList1());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM42(ActionEvent arg1) {
		try {
			this.getJDialog1().dispose();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Passes the newly selected tab index to tab, which adjusts the menus; the indices follow the
	 * insertion order in getJTabbedPane1.
	 */
	private void connEtoM5(ChangeEvent arg1) {
		try {
			this.tab(this.getJTabbedPane1().getSelectedIndex());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM6(PropertyChangeEvent arg1) {
		try {
			this.appToTop(this.getGuruModelHandlerModel1().getAppToTop());
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM7(ActionEvent arg1) {
		try {
			this.getguruKeyBrowserHandler11().addToExportList();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * getSelectedRow returns -1 when nothing is selected, and that value is passed on unchanged.
	 */
	private void connEtoM8(ActionEvent arg1) {
		try {
			if ((this.getscrollPaneTable1() != null)) {
				this.getguruHistoryHandler11().makeRevisionOfLast(this.getscrollPaneTable1().getSelectedRow());
			}
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoM9(PropertyChangeEvent arg1) {
		try {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Gives the exporter the debugger from this panel's DebugMsg; a one-way copy, run once from
	 * initConnections.
	 */
	private void connPtoP10SetTarget() {
		try {
			this.getGuruExporter1().setDebugMsg1This(this.getDebugMsg1().getGuruDebuger());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Pushes the current key browser handler into the export list. It is skipped when the handler
	 * is null, so the export list keeps its own. Called from setguruKeyBrowserHandler11.
	 */
	private void connPtoP11SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP11Aligning == false) {
				ivjConnPtoP11Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					this.getGuruExportList1().setGuruKeyBrowserHandler1This(this.getguruKeyBrowserHandler11());
				}
				ivjConnPtoP11Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP11Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Pulls the export list's handler. If it is a different object, setguruKeyBrowserHandler11
	 * replaces the field and pushes it to the other components; the flag stops
	 * connPtoP11SetSource, called inside that setter, from writing it straight back.
	 */
	private void connPtoP11SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP11Aligning == false) {
				ivjConnPtoP11Aligning = true;
				this.setguruKeyBrowserHandler11(this.getGuruExportList1().getGuruKeyBrowserHandler1This());
				ivjConnPtoP11Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP11Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Takes the log-on flag from the logon panel and applies it through setLoggedOn, which enables
	 * or locks the tabs.
	 */
	private void connPtoP12SetTarget() {
		try {
			this.setLoggedOn(this.getGuruLogonPanel1().getGuruLogonHandler1LoggedOnFlag());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Pushes the display type to the exporter each time setguruAttribAndObjectPanel1DisplayType1
	 * actually changes it.
	 */
	private void connPtoP13SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP13Aligning == false) {
				ivjConnPtoP13Aligning = true;
				this.getGuruExporter1().setGuruAttribAndObjectPanel1DisplayType(this.getguruAttribAndObjectPanel1DisplayType1());
				ivjConnPtoP13Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP13Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Pulls the exporter's display type. The setter runs connPtoP13SetSource, which the flag turns
	 * into a no-op, so the value is not sent straight back.
	 */
	private void connPtoP13SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP13Aligning == false) {
				ivjConnPtoP13Aligning = true;
				this.setguruAttribAndObjectPanel1DisplayType1(this.getGuruExporter1().getGuruAttribAndObjectPanel1DisplayType());
				ivjConnPtoP13Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP13Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Importer-list counterpart of connPtoP11SetSource, with the same null guard.
	 */
	private void connPtoP14SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP14Aligning == false) {
				ivjConnPtoP14Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					this.getGuruImporterList1().setGuruKeyBrowserHandler1This(this.getguruKeyBrowserHandler11());
				}
				ivjConnPtoP14Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP14Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Importer-list counterpart of connPtoP11SetTarget; the flag stops the push back inside the
	 * setter.
	 */
	private void connPtoP14SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP14Aligning == false) {
				ivjConnPtoP14Aligning = true;
				this.setguruKeyBrowserHandler11(this.getGuruImporterList1().getGuruKeyBrowserHandler1This());
				ivjConnPtoP14Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP14Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Replaces the history handler with the one the history tab holds; there is no opposite
	 * direction.
	 */
	private void connPtoP15SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP15Aligning == false) {
				ivjConnPtoP15Aligning = true;
				this.setguruHistoryHandler11(this.getGuruHistoryTab1().getGuruHistoryHandler1());
				ivjConnPtoP15Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP15Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the key browser handler's revOf into the history handler's histRID, and only when
	 * both handlers exist.
	 */
	private void connPtoP16SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP16Aligning == false) {
				ivjConnPtoP16Aligning = true;
				if ((this.getguruHistoryHandler11() != null)) {
					if ((this.getguruKeyBrowserHandler11() != null)) {
						this.getguruHistoryHandler11().setHistRID(this.getguruKeyBrowserHandler11().getRevOf());
					}
				}
				ivjConnPtoP16Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP16Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The opposite copy, from histRID to revOf. It runs when either handler is replaced and when
	 * the history handler fires histRID.
	 */
	private void connPtoP16SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP16Aligning == false) {
				ivjConnPtoP16Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					if ((this.getguruHistoryHandler11() != null)) {
						this.getguruKeyBrowserHandler11().setRevOf(this.getguruHistoryHandler11().getHistRID());
					}
				}
				ivjConnPtoP16Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP16Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The exporter receives the same cursor flag object as the logon panel (connPtoP19), so one
	 * flag is shared by both and by this panel's cursor handling in propertyChange.
	 */
	private void connPtoP17SetTarget() {
		try {
			this.getGuruExporter1().setGuruCursorFlag1This(this.getGuruCursorFlag1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Shares this panel's model with the exporter; a one-way copy run once at start-up.
	 */
	private void connPtoP18SetTarget() {
		try {
			this.getGuruExporter1().setGuruModelHandlerModel1This(this.getGuruModelHandlerModel1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connPtoP19SetTarget() {
		try {
			this.getGuruLogonPanel1().setGuruCursorFlag1This(this.getGuruCursorFlag1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Takes the exporter's preference save panel. The setter moves this panel's listener to it and
	 * refreshes the preference file name field.
	 */
	private void connPtoP1SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP1Aligning == false) {
				ivjConnPtoP1Aligning = true;
				this.setguruBrowserConfig1GuruPrefSavePanel11(this.getGuruExporter1().getGuruBrowserConfig1GuruPrefSavePanel1());
				ivjConnPtoP1Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Sends the model's current guru to the history handler when the model fires currentGuru.
	 */
	private void connPtoP20SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP20Aligning == false) {
				ivjConnPtoP20Aligning = true;
				if ((this.getguruHistoryHandler11() != null)) {
					this.getguruHistoryHandler11().setGuruMod(this.getGuruModelHandlerModel1().getCurrentGuru());
				}
				ivjConnPtoP20Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP20Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Sets the model's current guru from the history handler's guruMod; skipped while there is no
	 * history handler.
	 */
	private void connPtoP20SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP20Aligning == false) {
				ivjConnPtoP20Aligning = true;
				if ((this.getguruHistoryHandler11() != null)) {
					this.getGuruModelHandlerModel1().setCurrentGuru(this.getguruHistoryHandler11().getGuruMod());
				}
				ivjConnPtoP20Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP20Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * StatusMsg2 holds the user name: a change to its text updates the model, and the model's
	 * userName event updates the label.
	 */
	private void connPtoP21SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP21Aligning == false) {
				ivjConnPtoP21Aligning = true;
				this.getGuruModelHandlerModel1().setUserName(this.getStatusMsg2().getText());
				ivjConnPtoP21Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP21Aligning = false;
			handleException(ivjExc);
		}
	}

	private void connPtoP21SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP21Aligning == false) {
				ivjConnPtoP21Aligning = true;
				this.getStatusMsg2().setText(this.getGuruModelHandlerModel1().getUserName());
				ivjConnPtoP21Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP21Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Stores the exporter's table for Remove from Local; copied once in initConnections and not
	 * refreshed afterwards.
	 */
	private void connPtoP22SetTarget() {
		try {
			this.setscrollPaneTable2(this.getGuruExporter1().getScrollPaneTable());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Shows the key browser handler's date filter in the filter window when the handler fires
	 * dateFilter.
	 */
	private void connPtoP23SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP23Aligning == false) {
				ivjConnPtoP23Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					this.getGuruDateFilter1().setGuruDateFilterQuery(this.getguruKeyBrowserHandler11().getDateFilter());
				}
				ivjConnPtoP23Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP23Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Gives the key browser handler the filter window's query, both on the window's
	 * guruDateFilterQuery event and whenever the handler is replaced.
	 */
	private void connPtoP23SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP23Aligning == false) {
				ivjConnPtoP23Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					this.getguruKeyBrowserHandler11().setDateFilter(this.getGuruDateFilter1().getGuruDateFilterQuery());
				}
				ivjConnPtoP23Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP23Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Hands the current key browser handler to the history tab, skipping null.
	 */
	private void connPtoP24SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP24Aligning == false) {
				ivjConnPtoP24Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					this.getGuruHistoryTab1().setGuruKeyBrowserHandler1This(this.getguruKeyBrowserHandler11());
				}
				ivjConnPtoP24Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP24Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Pulls the history tab's handler; the flag stops the push back inside
	 * setguruKeyBrowserHandler11.
	 */
	private void connPtoP24SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP24Aligning == false) {
				ivjConnPtoP24Aligning = true;
				this.setguruKeyBrowserHandler11(this.getGuruHistoryTab1().getGuruKeyBrowserHandler1This());
				ivjConnPtoP24Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP24Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The progress bar's maximum and minimum follow the key browser handler. The importer list
	 * writes the same bar through connPtoP28 and connPtoP30, so whichever fires last wins.
	 */
	private void connPtoP25SetTarget() {
		try {
			if ((this.getguruKeyBrowserHandler11() != null)) {
				this.getJProgressBar1().setMaximum(this.getguruKeyBrowserHandler11().getPbMax());
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connPtoP26SetTarget() {
		try {
			if ((this.getguruKeyBrowserHandler11() != null)) {
				this.getJProgressBar1().setMinimum(this.getguruKeyBrowserHandler11().getPbMin());
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Progress bar value, copied in both directions with the key browser handler; the flag shared
	 * with connPtoP27SetTarget stops the echo.
	 */
	private void connPtoP27SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP27Aligning == false) {
				ivjConnPtoP27Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					this.getguruKeyBrowserHandler11().setPbValue(this.getJProgressBar1().getValue());
				}
				ivjConnPtoP27Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP27Aligning = false;
			handleException(ivjExc);
		}
	}

	private void connPtoP27SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP27Aligning == false) {
				ivjConnPtoP27Aligning = true;
				if ((this.getguruKeyBrowserHandler11() != null)) {
					this.getJProgressBar1().setValue(this.getguruKeyBrowserHandler11().getPbValue());
				}
				ivjConnPtoP27Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP27Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The importer list's maximum goes to the same progress bar the key browser handler drives.
	 */
	private void connPtoP28SetTarget() {
		try {
			this.getJProgressBar1().setMaximum(this.getGuruImporterList1().getGuruImportHandler1PbMax());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connPtoP29SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP29Aligning == false) {
				ivjConnPtoP29Aligning = true;
				this.getGuruImporterList1().setGuruImportHandler1PbMin(this.getGuruImporterList1().getGuruImportHandler1PbMin());
				ivjConnPtoP29Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP29Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * StatusMsg11 holds the guru address; a change to its text is written into the model.
	 */
	private void connPtoP2SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP2Aligning == false) {
				ivjConnPtoP2Aligning = true;
				this.getGuruModelHandlerModel1().setGuruAddress(this.getStatusMsg11().getText());
				ivjConnPtoP2Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The model's guruAddress is shown in StatusMsg11; the flag stops the label's text event from
	 * writing it back.
	 */
	private void connPtoP2SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP2Aligning == false) {
				ivjConnPtoP2Aligning = true;
				this.getStatusMsg11().setText(this.getGuruModelHandlerModel1().getGuruAddress());
				ivjConnPtoP2Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The importer list's minimum goes to the shared progress bar.
	 */
	private void connPtoP30SetTarget() {
		try {
			this.getJProgressBar1().setMinimum(this.getGuruImporterList1().getGuruImportHandler1PbMin());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Writes the progress bar's current value into the importer list.
	 */
	private void connPtoP31SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP31Aligning == false) {
				ivjConnPtoP31Aligning = true;
				this.getGuruImporterList1().setGuruImportHandler1PbValue(this.getJProgressBar1().getValue());
				ivjConnPtoP31Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP31Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Sets the progress bar value from the importer list; the shared flag stops
	 * connPtoP31SetSource from echoing it back.
	 */
	private void connPtoP31SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP31Aligning == false) {
				ivjConnPtoP31Aligning = true;
				this.getJProgressBar1().setValue(this.getGuruImporterList1().getGuruImportHandler1PbValue());
				ivjConnPtoP31Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP31Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Stores the history tab's table, which Restore Selected reads.
	 */
	private void connPtoP3SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP3Aligning == false) {
				ivjConnPtoP3Aligning = true;
				this.setscrollPaneTable1(this.getGuruHistoryTab1().getScrollPaneTable());
				ivjConnPtoP3Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP3Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Stores the logon handler; that setter registers no listener and triggers no further copies.
	 */
	private void connPtoP4SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP4Aligning == false) {
				ivjConnPtoP4Aligning = true;
				this.setguruLogonHandler11(this.getGuruLogonPanel1().getGuruLogonHandler1());
				ivjConnPtoP4Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP4Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * A null mode is skipped, so the exporter keeps its own setting until a view item is chosen.
	 */
	private void connPtoP5SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP5Aligning == false) {
				ivjConnPtoP5Aligning = true;
				if ((this.getguruAttribAndObjectPanel1AttribViewMode1() != null)) {
					this.getGuruExporter1().setGuruAttribAndObjectPanel1AttribViewMode(this.getguruAttribAndObjectPanel1AttribViewMode1());
				}
				ivjConnPtoP5Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP5Aligning = false;
			handleException(ivjExc);
		}
	}

	private void connPtoP5SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP5Aligning == false) {
				ivjConnPtoP5Aligning = true;
				this.setguruAttribAndObjectPanel1AttribViewMode1(this.getGuruExporter1().getGuruAttribAndObjectPanel1AttribViewMode());
				ivjConnPtoP5Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP5Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Stores the preference panel's file name field. Called when that panel is replaced and when
	 * it fires prefFileName.
	 */
	private void connPtoP6SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP6Aligning == false) {
				ivjConnPtoP6Aligning = true;
				this.setprefFileName1(this.getguruBrowserConfig1GuruPrefSavePanel11().getprefFileName());
				ivjConnPtoP6Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP6Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The exporter is one of four sources of the key browser handler; setguruKeyBrowserHandler11
	 * describes what a change sets off.
	 */
	private void connPtoP7SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP7Aligning == false) {
				ivjConnPtoP7Aligning = true;
				this.setguruKeyBrowserHandler11(this.getGuruExporter1().getGuruKeyBrowserHandler1());
				ivjConnPtoP7Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP7Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * StatusMsg111 holds the guru ID; a change to its text is written into the model.
	 */
	private void connPtoP8SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP8Aligning == false) {
				ivjConnPtoP8Aligning = true;
				this.getGuruModelHandlerModel1().setGuruID(this.getStatusMsg111().getText());
				ivjConnPtoP8Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP8Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The model's guruID is shown in StatusMsg111, guarded against echo by the shared flag.
	 */
	private void connPtoP8SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP8Aligning == false) {
				ivjConnPtoP8Aligning = true;
				this.getStatusMsg111().setText(this.getGuruModelHandlerModel1().getGuruID());
				ivjConnPtoP8Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP8Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * StatusMsg112 holds the guru name; a change to its text is written into the model.
	 */
	private void connPtoP9SetSource() {
		/* Set the source from the target */
		try {
			if (ivjConnPtoP9Aligning == false) {
				ivjConnPtoP9Aligning = true;
				this.getGuruModelHandlerModel1().setGuruName(this.getStatusMsg112().getText());
				ivjConnPtoP9Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP9Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * The model's guruName is shown in StatusMsg112, guarded against echo by the shared flag.
	 */
	private void connPtoP9SetTarget() {
		/* Set the target from the source */
		try {
			if (ivjConnPtoP9Aligning == false) {
				ivjConnPtoP9Aligning = true;
				this.getStatusMsg112().setText(this.getGuruModelHandlerModel1().getGuruName());
				ivjConnPtoP9Aligning = false;
			}
		} catch (Throwable ivjExc) {
			ivjConnPtoP9Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Return the AllRadioButtonMenuItem property value.
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getAllRadioButtonMenuItem() {
		if (ivjAllRadioButtonMenuItem == null) {
			try {
				ivjAllRadioButtonMenuItem = new JRadioButtonMenuItem();
				ivjAllRadioButtonMenuItem.setName("AllRadioButtonMenuItem");
				// All starts selected and Local unselected; the ScopeButtonGroup filled in
				// initialize keeps the two exclusive.
				ivjAllRadioButtonMenuItem.setSelected(true);
				ivjAllRadioButtonMenuItem.setText("All");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAllRadioButtonMenuItem;
	}

	/**
	 * Returns the same literal as the APPNAME constant.
	 */
	public static final String getAPPNAME() {
		return "GEU43Y2A";
	}

	/**
	 * Return the DebugMsg1 property value.
	 * 
	 * @return ri.core.pipe.mbdebug.DebugMsg
	 */
	private DebugMsg getDebugMsg1() {
		if (ivjDebugMsg1 == null) {
			try {
				ivjDebugMsg1 = new DebugMsg();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDebugMsg1;
	}

	/**
	 * Type recorded by the last directory menu item chosen; an empty string until one is chosen.
	 */
	public String getDirType() {
		return fieldDirType;
	}

	/**
	 * Return the ExportDirMenuItem property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getExportDirMenuItem() {
		if (ivjExportDirMenuItem == null) {
			try {
				ivjExportDirMenuItem = new JMenuItem();
				ivjExportDirMenuItem.setName("ExportDirMenuItem");
				// This text doubles as a key: setDirType records it for the save, and
				// actionPerformed looks up the export directory by the same string.
				ivjExportDirMenuItem.setText("Setup Export Dir");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExportDirMenuItem;
	}

	/**
	 * Return the ExportHistMenu property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getExportHistMenu() {
		if (ivjExportHistMenu == null) {
			try {
				ivjExportHistMenu = new JMenu();
				ivjExportHistMenu.setName("ExportHistMenu");
				ivjExportHistMenu.setText("Export History");
				ivjExportHistMenu.add(this.getJMenuItem13());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExportHistMenu;
	}

	/**
	 * Return the ExportMenu property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getExportMenu() {
		if (ivjExportMenu == null) {
			try {
				ivjExportMenu = new JMenu();
				ivjExportMenu.setName("ExportMenu");
				ivjExportMenu.setText("Export");
				ivjExportMenu.add(this.getJMenuItemExportList());
				ivjExportMenu.add(this.getJMenuItemGuruFormat());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExportMenu;
	}

	/**
	 * Return the GEU43Y2AJMenuBar property value.
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getGEU43Y2AJMenuBar() {
		if (ivjGEU43Y2AJMenuBar == null) {
			try {
				ivjGEU43Y2AJMenuBar = new JMenuBar();
				ivjGEU43Y2AJMenuBar.setName("GEU43Y2AJMenuBar");

				// Menus appear left to right in this order; tab shows or hides Object(s), Export
				// and Export History as the selected tab changes.
				ivjGEU43Y2AJMenuBar.add(this.getJMenu3());
				ivjGEU43Y2AJMenuBar.add(this.getJMenu2());
				ivjGEU43Y2AJMenuBar.add(this.getExportMenu());
				ivjGEU43Y2AJMenuBar.add(this.getObjectsMenu());
				ivjGEU43Y2AJMenuBar.add(this.getJMenu5());
				ivjGEU43Y2AJMenuBar.add(this.getExportHistMenu());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGEU43Y2AJMenuBar;
	}

	/**
	 * Return the GuruAppPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGuruAppPane() {
		if (ivjGuruAppPane == null) {
			try {
				ivjGuruAppPane = new JPanel();
				ivjGuruAppPane.setName("GuruAppPane");
				// A CardLayout holding a single card, the tabbed pane, added under its name
				// JTabbedPane1.
				ivjGuruAppPane.setLayout(new CardLayout());
				this.getGuruAppPane().add(this.getJTabbedPane1(), this.getJTabbedPane1().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruAppPane;
	}

	private String getguruAttribAndObjectPanel1AttribViewMode1() {
		return ivjguruAttribAndObjectPanel1AttribViewMode1;
	}

	private int getguruAttribAndObjectPanel1DisplayType1() {
		return ivjguruAttribAndObjectPanel1DisplayType1;
	}

	/**
	 * Null until connPtoP1 copies it from the exporter; connEtoM18, setLoggedOn(true) and tab(1)
	 * need it set.
	 */
	private GuruPrefSavePanel getguruBrowserConfig1GuruPrefSavePanel11() {
		return ivjguruBrowserConfig1GuruPrefSavePanel11;
	}

	/**
	 * Return the GuruCursorFlag1 property value.
	 * 
	 * @return ri.app.mbguru.GuruCursorFlag
	 */
	private GuruCursorFlag getGuruCursorFlag1() {
		// One flag object, shared with the exporter and the logon panel through connPtoP17 and
		// connPtoP19.
		if (ivjGuruCursorFlag1 == null) {
			try {
				ivjGuruCursorFlag1 = new GuruCursorFlag();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruCursorFlag1;
	}

	/**
	 * Return the GuruDateFilter1 property value.
	 * 
	 * @return ri.app.mbguru.beans.GuruDateFilter
	 */
	private GuruDateFilter getGuruDateFilter1() {
		if (ivjGuruDateFilter1 == null) {
			try {
				ivjGuruDateFilter1 = new GuruDateFilter();
				ivjGuruDateFilter1.setName("GuruDateFilter1");
				// Closing the filter window disposes it; the field keeps the object, so Show
				// Filter can open it again.
				ivjGuruDateFilter1.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruDateFilter1;
	}

	/**
	 * Return the GuruExporter1 property value.
	 * 
	 * @return ri.app.guru.browser.GuruExporter
	 */
	private GuruExporter getGuruExporter1() {
		if (ivjGuruExporter1 == null) {
			try {
				ivjGuruExporter1 = new GuruExporter();
				ivjGuruExporter1.setName("GuruExporter1");
				ivjGuruExporter1.setBackground(Color.lightGray);
				ivjGuruExporter1.setEnabled(true);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruExporter1;
	}

	/**
	 * Return the GuruExportList1 property value.
	 * 
	 * @return ri.app.guru.browser.GuruExportList
	 */
	private GuruExportList getGuruExportList1() {
		if (ivjGuruExportList1 == null) {
			try {
				ivjGuruExportList1 = new GuruExportList();
				ivjGuruExportList1.setName("GuruExportList1");
				ivjGuruExportList1.setBackground(Color.lightGray);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruExportList1;
	}

	/**
	 * Null until connPtoP15 copies the handler from the history tab; tab(4) and Restore Selected
	 * call through it.
	 */
	private GuruHistoryHandler getguruHistoryHandler11() {
		return ivjguruHistoryHandler11;
	}

	/**
	 * Return the GuruHistoryTab1 property value.
	 * 
	 * @return ri.app.guru.browser.GuruHistoryTab
	 */
	private GuruHistoryTab getGuruHistoryTab1() {
		if (ivjGuruHistoryTab1 == null) {
			try {
				ivjGuruHistoryTab1 = new GuruHistoryTab();
				ivjGuruHistoryTab1.setName("GuruHistoryTab1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruHistoryTab1;
	}

	/**
	 * Return the GuruImporterList1 property value.
	 * 
	 * @return ri.app.guru.importer.GuruImporterList
	 */
	private GuruImporterList getGuruImporterList1() {
		if (ivjGuruImporterList1 == null) {
			try {
				ivjGuruImporterList1 = new GuruImporterList();
				ivjGuruImporterList1.setName("GuruImporterList1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruImporterList1;
	}

	/**
	 * Null until one of the four sources supplies it through setguruKeyBrowserHandler11.
	 */
	private GuruKeyBrowserHandler getguruKeyBrowserHandler11() {
		return ivjguruKeyBrowserHandler11;
	}

	/**
	 * Return the GuruLogonPanel1 property value.
	 * 
	 * @return ri.app.mbguru.panels.GuruLogonPanel
	 */
	private GuruLogonPanel getGuruLogonPanel1() {
		if (ivjGuruLogonPanel1 == null) {
			try {
				ivjGuruLogonPanel1 = new GuruLogonPanel();
				ivjGuruLogonPanel1.setName("GuruLogonPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruLogonPanel1;
	}

	/**
	 * Return the GuruModelHandlerModel1 property value.
	 * 
	 * @return ri.app.mbguru.GuruModelHandlerModel
	 */
	private GuruModelHandlerModel getGuruModelHandlerModel1() {
		if (ivjGuruModelHandlerModel1 == null) {
			try {
				ivjGuruModelHandlerModel1 = new GuruModelHandlerModel();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruModelHandlerModel1;
	}

	/**
	 * Return the ImportDirMenuItem property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getImportDirMenuItem() {
		if (ivjImportDirMenuItem == null) {
			try {
				ivjImportDirMenuItem = new JMenuItem();
				ivjImportDirMenuItem.setName("ImportDirMenuItem");
				ivjImportDirMenuItem.setText("Setup Import Dir");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjImportDirMenuItem;
	}

	/**
	 * Return the JButton3 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton3() {
		if (ivjJButton3 == null) {
			try {
				ivjJButton3 = new JButton();
				ivjJButton3.setName("JButton3");
				ivjJButton3.setSelected(false);
				ivjJButton3.setText("Save");
				// Absolute bounds are needed because the dialog's content pane has no layout
				// manager.
				ivjJButton3.setBounds(62, 149, 85, 25);
				ivjJButton3.setRequestFocusEnabled(true);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton3;
	}

	/**
	 * Return the JButton31 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton31() {
		if (ivjJButton31 == null) {
			try {
				ivjJButton31 = new JButton();
				ivjJButton31.setName("JButton31");
				ivjJButton31.setText("Cancel");
				ivjJButton31.setBounds(209, 149, 85, 25);
				ivjJButton31.setRequestFocusEnabled(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton31;
	}

	/**
	 * Return the JDialog1 property value.
	 * 
	 * @return javax.swing.JDialog
	 */
	private JDialog getJDialog1() {
		if (ivjJDialog1 == null) {
			try {
				ivjJDialog1 = new JDialog();
				ivjJDialog1.setName("JDialog1");
				ivjJDialog1.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
				ivjJDialog1.setResizable(false);
				// Modal, so show() in connEtoM40 blocks until Save or Cancel disposes the dialog.
				ivjJDialog1.setBounds(69, 1296, 358, 233);
				ivjJDialog1.setModal(true);
				ivjJDialog1.setTitle("Permission Admin Setup");
				getJDialog1().setContentPane(getJDialogContentPane1());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialog1;
	}

	/**
	 * Return the JDialogContentPane1 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDialogContentPane1() {
		if (ivjJDialogContentPane1 == null) {
			try {
				ivjJDialogContentPane1 = new JPanel();
				ivjJDialogContentPane1.setName("JDialogContentPane1");
				// Null layout, so each child is placed only by its own setBounds.
				ivjJDialogContentPane1.setLayout(null);
				getJDialogContentPane1().add(getJPasswordField1(), getJPasswordField1().getName());
				getJDialogContentPane1().add(getJTextField1(), getJTextField1().getName());
				getJDialogContentPane1().add(getJButton3(), getJButton3().getName());
				getJDialogContentPane1().add(getJButton31(), getJButton31().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane1;
	}

	/**
	 * Return the JFileChooser1 property value.
	 * 
	 * @return javax.swing.JFileChooser
	 */
	private JFileChooser getJFileChooser1() {
		if (ivjJFileChooser1 == null) {
			try {
				ivjJFileChooser1 = new JFileChooser();
				ivjJFileChooser1.setName("JFileChooser1");
				ivjJFileChooser1.setBounds(700, 1010, 500, 300);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFileChooser1;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new BorderLayout());
				getJFrameContentPane().add(getStatusBarPane(), "South");
				getJFrameContentPane().add(getGuruAppPane(), "Center");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JMenu1 property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenu1() {
		if (ivjJMenu1 == null) {
			try {
				ivjJMenu1 = new JMenu();
				ivjJMenu1.setName("JMenu1");
				ivjJMenu1.setText("Attributes View");
				// Both radio items join ViewAsButtonGroup in initialize; View as Text starts
				// selected.
				ivjJMenu1.add(getJMenuItem7());
				ivjJMenu1.add(getJMenuItem6());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenu1;
	}

	/**
	 * Return the JMenu2 property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenu2() {
		if (ivjJMenu2 == null) {
			try {
				ivjJMenu2 = new JMenu();
				ivjJMenu2.setName("JMenu2");
				ivjJMenu2.setText("Options");
				ivjJMenu2.add(this.getJMenuItem1());
				ivjJMenu2.add(getJMenu1());
				ivjJMenu2.add(getJMenu4());
				ivjJMenu2.add(getExportDirMenuItem());
				ivjJMenu2.add(getImportDirMenuItem());
				// Options groups the configuration view, the attribute and display settings, both
				// directory setups and the permission dialog.
				ivjJMenu2.add(getJMenuItem14());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenu2;
	}

	/**
	 * Return the JMenu3 property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenu3() {
		if (ivjJMenu3 == null) {
			try {
				ivjJMenu3 = new JMenu();
				ivjJMenu3.setName("JMenu3");
				// File holds only Exit.
				ivjJMenu3.setText("File");
				ivjJMenu3.add(this.getJMenuItem5());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenu3;
	}

	/**
	 * Return the JMenu4 property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenu4() {
		if (ivjJMenu4 == null) {
			try {
				ivjJMenu4 = new JMenu();
				ivjJMenu4.setName("JMenu4");
				ivjJMenu4.setText("View Options");
				ivjJMenu4.add(getJMenuItem8());
				ivjJMenu4.add(getJMenuItem9());
				ivjJMenu4.add(getJMenuItem10());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenu4;
	}

	/**
	 * Return the JMenu5 property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenu5() {
		if (ivjJMenu5 == null) {
			try {
				ivjJMenu5 = new JMenu();
				ivjJMenu5.setName("JMenu5");
				// Date Filter holds only Show Filter.
				ivjJMenu5.setText("Date Filter");
				ivjJMenu5.add(getJMenuItem12());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenu5;
	}

	/**
	 * Return the JMenuItem1 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem1() {
		if (ivjJMenuItem1 == null) {
			try {
				ivjJMenuItem1 = new JMenuItem();
				ivjJMenuItem1.setName("JMenuItem1");
				ivjJMenuItem1.setText("Config Table View");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem1;
	}

	/**
	 * Return the JMenuItem10 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem10() {
		if (ivjJMenuItem10 == null) {
			try {
				ivjJMenuItem10 = new JMenuItem();
				ivjJMenuItem10.setName("JMenuItem10");
				ivjJMenuItem10.setText("Attributes and Object");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem10;
	}

	/**
	 * Return the JMenuItem11 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem11() {
		if (ivjJMenuItem11 == null) {
			try {
				ivjJMenuItem11 = new JMenuItem();
				ivjJMenuItem11.setName("JMenuItem11");
				ivjJMenuItem11.setText("Remove from Local");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem11;
	}

	/**
	 * Return the JMenuItem12 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem12() {
		if (ivjJMenuItem12 == null) {
			try {
				ivjJMenuItem12 = new JMenuItem();
				ivjJMenuItem12.setName("JMenuItem12");
				ivjJMenuItem12.setText("Show Filter");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem12;
	}

	/**
	 * Return the JMenuItem13 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem13() {
		if (ivjJMenuItem13 == null) {
			try {
				ivjJMenuItem13 = new JMenuItem();
				ivjJMenuItem13.setName("JMenuItem13");
				ivjJMenuItem13.setText("Send to Export List");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem13;
	}

	/**
	 * Return the JMenuItem14 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem14() {
		if (ivjJMenuItem14 == null) {
			try {
				ivjJMenuItem14 = new JMenuItem();
				ivjJMenuItem14.setName("JMenuItem14");
				ivjJMenuItem14.setText("Permission Admin User");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem14;
	}

	/**
	 * Return the JMenuItem4 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem4() {
		if (ivjJMenuItem4 == null) {
			try {
				ivjJMenuItem4 = new JMenuItem();
				ivjJMenuItem4.setName("JMenuItem4");
				ivjJMenuItem4.setText("Restore Selected");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem4;
	}

	/**
	 * Return the JMenuItem5 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem5() {
		if (ivjJMenuItem5 == null) {
			try {
				ivjJMenuItem5 = new JMenuItem();
				ivjJMenuItem5.setName("JMenuItem5");
				ivjJMenuItem5.setText("Exit");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem5;
	}

	/**
	 * Return the JMenuItem6 property value.
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getJMenuItem6() {
		if (ivjJMenuItem6 == null) {
			try {
				ivjJMenuItem6 = new JRadioButtonMenuItem();
				ivjJMenuItem6.setName("JMenuItem6");
				ivjJMenuItem6.setText("View As List");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem6;
	}

	/**
	 * Return the JMenuItem7 property value.
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getJMenuItem7() {
		if (ivjJMenuItem7 == null) {
			try {
				ivjJMenuItem7 = new JRadioButtonMenuItem();
				ivjJMenuItem7.setName("JMenuItem7");
				ivjJMenuItem7.setSelected(true);
				ivjJMenuItem7.setText("View as Text");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem7;
	}

	/**
	 * Return the JMenuItem8 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem8() {
		if (ivjJMenuItem8 == null) {
			try {
				ivjJMenuItem8 = new JMenuItem();
				ivjJMenuItem8.setName("JMenuItem8");
				ivjJMenuItem8.setText("Attributes");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem8;
	}

	/**
	 * Return the JMenuItem9 property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItem9() {
		if (ivjJMenuItem9 == null) {
			try {
				ivjJMenuItem9 = new JMenuItem();
				ivjJMenuItem9.setName("JMenuItem9");
				ivjJMenuItem9.setText("Object");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItem9;
	}

	/**
	 * Return the JMenuItemExportList property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItemExportList() {
		if (ivjJMenuItemExportList == null) {
			try {
				ivjJMenuItemExportList = new JMenuItem();
				ivjJMenuItemExportList.setName("JMenuItemExportList");
				ivjJMenuItemExportList.setText("Send to Export List");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItemExportList;
	}

	/**
	 * Return the JMenuItemGuruFormat property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItemGuruFormat() {
		if (ivjJMenuItemGuruFormat == null) {
			try {
				ivjJMenuItemGuruFormat = new JMenuItem();
				ivjJMenuItemGuruFormat.setName("JMenuItemGuruFormat");
				ivjJMenuItemGuruFormat.setText("Guru Format");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItemGuruFormat;
	}

	/**
	 * Return the JOptionPane1 property value.
	 * 
	 * @return javax.swing.JOptionPane
	 */
	private JOptionPane getJOptionPane1() {
		if (ivjJOptionPane1 == null) {
			try {
				ivjJOptionPane1 = new JOptionPane();
				ivjJOptionPane1.setName("JOptionPane1");
				ivjJOptionPane1.setMessage("Delete Object(s)");
				ivjJOptionPane1.setMessageType(JOptionPane.QUESTION_MESSAGE);
				ivjJOptionPane1.setBounds(62, 1101, 262, 90);
				// connEtoM17 reads only the option type from this pane and passes its own message
				// and title to showConfirmDialog.
				ivjJOptionPane1.setOptionType(JOptionPane.OK_CANCEL_OPTION);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJOptionPane1;
	}

	/**
	 * Return the JPanel1 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				// Preferred width 500, but the minimum and maximum are both 678 by 18; BoxLayout
				// places the five labels left to right.
				ivjJPanel1.setPreferredSize(new Dimension(500, 0));
				ivjJPanel1.setLayout(new BoxLayout(getJPanel1(), BoxLayout.X_AXIS));
				ivjJPanel1.setMaximumSize(new Dimension(678, 18));
				ivjJPanel1.setMinimumSize(new Dimension(678, 18));
				getJPanel1().add(getNumLabel(), getNumLabel().getName());
				getJPanel1().add(getNumRtnLabel(), getNumRtnLabel().getName());
				getJPanel1().add(getStatusMsg112(), getStatusMsg112().getName());
				getJPanel1().add(getStatusMsg111(), getStatusMsg111().getName());
				getJPanel1().add(getStatusMsg11(), getStatusMsg11().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Return the JPanel2 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setPreferredSize(new Dimension(200, 20));
				ivjJPanel2.setLayout(new BorderLayout());
				ivjJPanel2.setMaximumSize(new Dimension(200, 20));
				ivjJPanel2.setMinimumSize(new Dimension(200, 20));
				// The progress bar fills a fixed 200 by 20 strip along the bottom of the status
				// bar.
				getJPanel2().add(getJProgressBar1(), "Center");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JPasswordField1 property value.
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJPasswordField1() {
		if (ivjJPasswordField1 == null) {
			try {
				ivjJPasswordField1 = new JPasswordField();
				ivjJPasswordField1.setName("JPasswordField1");
				ivjJPasswordField1.setBorder(new TitledBorder("Permission Admin Password"));
				ivjJPasswordField1.setBounds(68, 81, 208, 44);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPasswordField1;
	}

	/**
	 * Return the JProgressBar1 property value.
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getJProgressBar1() {
		if (ivjJProgressBar1 == null) {
			try {
				ivjJProgressBar1 = new JProgressBar();
				ivjJProgressBar1.setName("JProgressBar1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJProgressBar1;
	}

	/**
	 * Return the JTabbedPane1 property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// Tab indices follow the insertion order: 0 Logon, 1 Browser, 2 Guru Export List,
				// 3 Guru Import List, 4 Revision History. tab switches on these numbers and
				// setLoggedOn looks tabs up by these titles, so both must change with any reorder
				// or rename.
				ivjJTabbedPane1.setTabPlacement(javax.swing.SwingConstants.BOTTOM);
				ivjJTabbedPane1.insertTab("Logon", null, getGuruLogonPanel1(), null, 0);
				ivjJTabbedPane1.insertTab("Browser", null, getGuruExporter1(), null, 1);
				ivjJTabbedPane1.setDisabledIconAt(1, null);
				ivjJTabbedPane1.insertTab("Guru Export List", null, getGuruExportList1(), null, 2);
				ivjJTabbedPane1.setDisabledIconAt(2, null);
				ivjJTabbedPane1.insertTab("Guru Import List", null, getGuruImporterList1(), null, 3);
				ivjJTabbedPane1.insertTab("Revision History", null, getGuruHistoryTab1(), null, 4);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	/**
	 * Return the JTextField1 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField1() {
		if (ivjJTextField1 == null) {
			try {
				ivjJTextField1 = new JTextField();
				ivjJTextField1.setName("JTextField1");
				ivjJTextField1.setBorder(new TitledBorder("Permission Admin Username"));
				ivjJTextField1.setBounds(67, 21, 208, 44);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextField1;
	}

	/**
	 * Return the LocalRadioButtonMenuItem property value.
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getLocalRadioButtonMenuItem() {
		if (ivjLocalRadioButtonMenuItem == null) {
			try {
				ivjLocalRadioButtonMenuItem = new JRadioButtonMenuItem();
				ivjLocalRadioButtonMenuItem.setName("LocalRadioButtonMenuItem");
				ivjLocalRadioButtonMenuItem.setSelected(false);
				ivjLocalRadioButtonMenuItem.setText("Local");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocalRadioButtonMenuItem;
	}

	/**
	 * Return the LoggedOn property value.
	 * 
	 * @return boolean
	 */
	public boolean getLoggedOn() {
		return fieldLoggedOn;
	}

	/**
	 * Return the NumLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNumLabel() {
		if (ivjNumLabel == null) {
			try {
				ivjNumLabel = new JLabel();
				ivjNumLabel.setName("NumLabel");
				ivjNumLabel.setBorder(new EtchedBorder());
				// Fixed caption; the count itself goes into NumRtnLabel beside it.
				ivjNumLabel.setText("Number of Objects Returned = ");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNumLabel;
	}

	/**
	 * Return the NumRtnLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNumRtnLabel() {
		if (ivjNumRtnLabel == null) {
			try {
				ivjNumRtnLabel = new JLabel();
				ivjNumRtnLabel.setName("NumRtnLabel");
				ivjNumRtnLabel.setPreferredSize(new Dimension(40, 18));
				ivjNumRtnLabel.setBorder(new EtchedBorder());
				// Starts at "0" and is rewritten by connEtoM4 each time the key browser handler
				// reports numObjectRtn.
				ivjNumRtnLabel.setText("0");
				ivjNumRtnLabel.setMaximumSize(new Dimension(40, 18));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNumRtnLabel;
	}

	/**
	 * Return the ObjectsMenu property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getObjectsMenu() {
		if (ivjObjectsMenu == null) {
			try {
				ivjObjectsMenu = new JMenu();
				ivjObjectsMenu.setName("ObjectsMenu");
				ivjObjectsMenu.setText("Object(s)");
				// The Scope submenu holds the All and Local radio items, whose item events drive
				// itemStateChanged.
				ivjObjectsMenu.add(this.getScopeMenu());
				ivjObjectsMenu.add(getJMenuItem4());
				ivjObjectsMenu.add(getJMenuItem11());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjObjectsMenu;
	}

	private JTextField getprefFileName1() {
		return ivjprefFileName1;
	}

	/**
	 * Return the ScopeButtonGroup property value.
	 * 
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getScopeButtonGroup() {
		if (ivjScopeButtonGroup == null) {
			try {
				ivjScopeButtonGroup = new ButtonGroup();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScopeButtonGroup;
	}

	/**
	 * Return the ScopeMenu property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getScopeMenu() {
		if (ivjScopeMenu == null) {
			try {
				ivjScopeMenu = new JMenu();
				ivjScopeMenu.setName("ScopeMenu");
				ivjScopeMenu.setText("Scope");
				ivjScopeMenu.add(getAllRadioButtonMenuItem());
				ivjScopeMenu.add(getLocalRadioButtonMenuItem());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScopeMenu;
	}

	private JTable getscrollPaneTable1() {
		return ivjscrollPaneTable1;
	}

	private JTable getscrollPaneTable2() {
		return ivjscrollPaneTable2;
	}

	/**
	 * Return the StatusBarPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getStatusBarPane() {
		if (ivjStatusBarPane == null) {
			try {
				ivjStatusBarPane = new JPanel();
				ivjStatusBarPane.setName("StatusBarPane");
				ivjStatusBarPane.setLayout(new BorderLayout());
				// User caption on the left, user name in the centre, counts and guru details on
				// the right, progress bar along the bottom.
				getStatusBarPane().add(getStatusMsg1(), "West");
				getStatusBarPane().add(getStatusMsg2(), "Center");
				getStatusBarPane().add(getJPanel1(), "East");
				getStatusBarPane().add(getJPanel2(), "South");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusBarPane;
	}

	/**
	 * Return the StatusMsg1 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusMsg1() {
		if (ivjStatusMsg1 == null) {
			try {
				ivjStatusMsg1 = new JLabel();
				ivjStatusMsg1.setName("StatusMsg1");
				ivjStatusMsg1.setBorder(new EtchedBorder());
				// A fixed 40 by 18 caption for the user name that StatusMsg2 shows.
				ivjStatusMsg1.setText("User:");
				ivjStatusMsg1.setDoubleBuffered(true);
				ivjStatusMsg1.setMaximumSize(new Dimension(40, 18));
				ivjStatusMsg1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjStatusMsg1.setPreferredSize(new Dimension(40, 18));
				ivjStatusMsg1.setMinimumSize(new Dimension(40, 18));
				ivjStatusMsg1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusMsg1;
	}

	/**
	 * Return the StatusMsg11 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusMsg11() {
		if (ivjStatusMsg11 == null) {
			try {
				ivjStatusMsg11 = new JLabel();
				ivjStatusMsg11.setName("StatusMsg11");
				ivjStatusMsg11.setBorder(new EtchedBorder());
				// Placeholder text until connPtoP2 copies the model's address in.
				ivjStatusMsg11.setText("Ip Address");
				ivjStatusMsg11.setDoubleBuffered(true);
				ivjStatusMsg11.setMaximumSize(new Dimension(100, 18));
				ivjStatusMsg11.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjStatusMsg11.setPreferredSize(new Dimension(100, 18));
				ivjStatusMsg11.setMinimumSize(new Dimension(100, 18));
				ivjStatusMsg11.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusMsg11;
	}

	/**
	 * Return the StatusMsg111 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusMsg111() {
		if (ivjStatusMsg111 == null) {
			try {
				ivjStatusMsg111 = new JLabel();
				ivjStatusMsg111.setName("StatusMsg111");
				ivjStatusMsg111.setBorder(new EtchedBorder());
				// Placeholder text until connPtoP8 copies the model's guru ID in.
				ivjStatusMsg111.setText("Guru ID");
				ivjStatusMsg111.setDoubleBuffered(true);
				ivjStatusMsg111.setMaximumSize(new Dimension(100, 18));
				ivjStatusMsg111.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjStatusMsg111.setPreferredSize(new Dimension(100, 18));
				ivjStatusMsg111.setMinimumSize(new Dimension(100, 18));
				ivjStatusMsg111.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusMsg111;
	}

	/**
	 * Return the StatusMsg112 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusMsg112() {
		if (ivjStatusMsg112 == null) {
			try {
				ivjStatusMsg112 = new JLabel();
				ivjStatusMsg112.setName("StatusMsg112");
				ivjStatusMsg112.setBorder(new EtchedBorder());
				// Placeholder text until connPtoP9 copies the model's guru name in.
				ivjStatusMsg112.setText("Guru Name");
				ivjStatusMsg112.setDoubleBuffered(true);
				ivjStatusMsg112.setMaximumSize(new Dimension(100, 18));
				ivjStatusMsg112.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjStatusMsg112.setPreferredSize(new Dimension(100, 18));
				ivjStatusMsg112.setMinimumSize(new Dimension(100, 18));
				ivjStatusMsg112.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusMsg112;
	}

	/**
	 * Return the StatusMsg2 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusMsg2() {
		if (ivjStatusMsg2 == null) {
			try {
				ivjStatusMsg2 = new JLabel();
				ivjStatusMsg2.setName("StatusMsg2");
				ivjStatusMsg2.setBorder(new EtchedBorder());
				// Placeholder text until connPtoP21 copies the model's user name in at start-up.
				ivjStatusMsg2.setText("StatusMsg2");
				ivjStatusMsg2.setMaximumSize(new Dimension(300, 18));
				ivjStatusMsg2.setPreferredSize(new Dimension(40, 18));
				ivjStatusMsg2.setMinimumSize(new Dimension(30, 18));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusMsg2;
	}

	/**
	 * Return the ViewAsButtonGroup property value.
	 * 
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getViewAsButtonGroup() {
		if (ivjViewAsButtonGroup == null) {
			try {
				ivjViewAsButtonGroup = new ButtonGroup();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjViewAsButtonGroup;
	}

	/**
	 * Every connEtoM and connPtoP method and every lazy getter reports failures here. The message
	 * goes to Emit.out with a >>> prefix and the stack trace to standard error, and the caller
	 * carries on.
	 */
	private void handleException(Throwable exception) {
		Emit.out(">>>" + exception);
		exception.printStackTrace();
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws Exception {
		// Listeners are registered before the initial copies below, so that property events fired
		// by those copies are dispatched through propertyChange.
		this.getGuruCursorFlag1().addPropertyChangeListener(this);
		this.getGuruModelHandlerModel1().addPropertyChangeListener(this);
		this.getStatusMsg11().addPropertyChangeListener(this);
		this.getStatusMsg111().addPropertyChangeListener(this);
		this.getStatusMsg112().addPropertyChangeListener(this);
		this.getJTabbedPane1().addChangeListener(this);
		this.getGuruLogonPanel1().addPropertyChangeListener(this);
		this.getJMenuItemExportList().addActionListener(this);
		this.getGuruImporterList1().addPropertyChangeListener(this);
		this.getGuruHistoryTab1().addPropertyChangeListener(this);
		this.getJMenuItemGuruFormat().addActionListener(this);
		this.getGuruExporter1().addPropertyChangeListener(this);
		this.getJMenuItem1().addActionListener(this);
		this.getLocalRadioButtonMenuItem().addItemListener(this);
		this.getAllRadioButtonMenuItem().addItemListener(this);
		this.getJMenuItem4().addActionListener(this);
		this.getJMenuItem5().addActionListener(this);
		this.getJMenuItem7().addActionListener(this);
		this.getJMenuItem6().addActionListener(this);
		this.getJMenuItem8().addActionListener(this);
		this.getJMenuItem9().addActionListener(this);
		this.getJMenuItem10().addActionListener(this);
		this.getStatusMsg2().addPropertyChangeListener(this);
		this.getJMenuItem11().addActionListener(this);
		this.getJMenuItem12().addActionListener(this);
		this.getGuruDateFilter1().addPropertyChangeListener(this);
		this.getGuruExportList1().addPropertyChangeListener(this);
		this.getJMenuItem13().addActionListener(this);
		this.getJProgressBar1().addPropertyChangeListener(this);
		this.getExportDirMenuItem().addActionListener(this);
		this.getImportDirMenuItem().addActionListener(this);
		this.getJFileChooser1().addActionListener(this);

		this.getJButton31().addActionListener(this);

		this.getJButton3().addActionListener(this);
		this.getJMenuItem14().addActionListener(this);

		// Initial pulls, where order matters. connPtoP15 sets the history handler that connPtoP16
		// and connPtoP20 work on, and connPtoP1 supplies the preference panel before connPtoP6
		// reads its file name. Copies that need the key browser handler before it exists are
		// null-guarded and run again from setguruKeyBrowserHandler11 once connPtoP7 supplies it.
		this.connPtoP19SetTarget();
		this.connPtoP2SetTarget();
		this.connPtoP8SetTarget();
		this.connPtoP9SetTarget();
		this.connPtoP12SetTarget();
		this.connPtoP14SetTarget();
		this.connPtoP15SetTarget();
		this.connPtoP16SetTarget();
		this.connPtoP20SetTarget();
		this.connPtoP1SetTarget();
		this.connPtoP18SetTarget();
		this.connPtoP7SetTarget();
		this.connPtoP17SetTarget();
		this.connPtoP3SetTarget();
		this.connPtoP5SetTarget();
		this.connPtoP4SetTarget();
		this.connPtoP13SetTarget();
		this.connPtoP21SetTarget();
		this.connPtoP6SetTarget();
		this.connPtoP22SetTarget();
		this.connPtoP23SetTarget();
		this.connPtoP11SetTarget();
		this.connPtoP10SetTarget();
		this.connPtoP24SetTarget();
		// Progress bar limits and value come first from the key browser handler and then from the
		// importer list, so the importer's values are the ones left at start-up.
		this.connPtoP25SetTarget();
		this.connPtoP26SetTarget();
		this.connPtoP27SetTarget();
		this.connPtoP28SetTarget();
		this.connPtoP29SetTarget();
		this.connPtoP30SetTarget();
		this.connPtoP31SetTarget();
	}

	/**
	 * Initializes the panel.
	 */
	private void initialize() {
		try {
			// The order of this block matters: layout first, then connections, then connEtoM18,
			// which needs the preference panel, then the connection attempt. An exception skips
			// the rest of this block, but the steps after it still run.
			this.getGuruModelHandlerModel1().setButtonText("Guru Browser");
			setName("GEU43Y2A");
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// 795 by 693 is also the size main starts the frame from.
			setSize(795, 693);
			setLayout(new BorderLayout());
			this.add(getJFrameContentPane(), "Center");
			initConnections();
			this.connEtoM18();
			this.connEtoM19();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The button groups make All and Local, and the two View items, mutually exclusive.
		this.getScopeButtonGroup().add(this.getAllRadioButtonMenuItem());
		this.getScopeButtonGroup().add(this.getLocalRadioButtonMenuItem());
		this.getViewAsButtonGroup().add(this.getJMenuItem6());
		this.getViewAsButtonGroup().add(this.getJMenuItem7());
		try {
			// Forces the logged-on state whatever connPtoP12 copied: all tabs are enabled and
			// Browser is selected.
			this.setLoggedOn(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getJFileChooser1();
		// The chooser picks only directories, whose absolute paths saveConfigDir records.
		this.getJFileChooser1().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	/**
	 * Starts the Guru browser as an application: the panel in a frame with its own menu bar.
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			GuruBrowserPanel aGuruBrowserPanel;
			aGuruBrowserPanel = new GuruBrowserPanel();
			frame.setContentPane(aGuruBrowserPanel);
			// The menu bar belongs to the frame, not the panel; without this line no menus appear.
			frame.setJMenuBar(aGuruBrowserPanel.getGEU43Y2AJMenuBar());
			frame.setSize(aGuruBrowserPanel.getSize());
			// Registers the panel so windowOpened can pass the app name to the exporter. The
			// adapter below exits the JVM on close, which Exit reaches through connEtoM16.
			frame.addWindowListener(aGuruBrowserPanel);
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
			// Insets are known only once the frame is showing, so the size is grown afterwards;
			// insets of 8 left, 8 right, 31 top and 8 bottom would turn 795 by 693 into 811 by
			// 732.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Wraps the scope change in the shared busy flag, which propertyChange turns into a wait
	 * cursor and back. Neither branch checks getStateChange, so a switch delivers two events, the
	 * old item's deselection first and the new item's selection second. Each sets its scope,
	 * reloads keys and refills the table, which leaves the scope of the newly selected item.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		getGuruCursorFlag1().setBusyFlagEnable(true);
		if (e.getSource() == this.getLocalRadioButtonMenuItem()) {
			connEtoM2(e);
		}
		if (e.getSource() == this.getAllRadioButtonMenuItem()) {
			connEtoM3(e);
		}
		if (e.getSource() == this.getAllRadioButtonMenuItem()) {
			connEtoM30(e);
		}
		if (e.getSource() == this.getLocalRadioButtonMenuItem()) {
			connEtoM31(e);
		}
		getguruKeyBrowserHandler11().fillBrowserTable();
		getGuruCursorFlag1().setBusyFlagClear(true);
	}

	/**
	 * Dispatches by comparing the event source with the current component or handler field and
	 * matching the property name. Several properties appear as both source and target of a copy.
	 * Handler comparisons use the current fields, so events from a replaced handler no longer
	 * match.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// busyFlagEnable and busyFlagClear from the shared cursor flag switch between the wait
		// cursor and the default cursor.
		if (evt.getSource() == this.getGuruCursorFlag1() && (evt.getPropertyName().equals("busyFlagEnable"))) {
			connEtoM11(evt);
		}
		if (evt.getSource() == this.getGuruCursorFlag1() && (evt.getPropertyName().equals("busyFlagClear"))) {
			connEtoM9(evt);
		}
		// guruAddress, guruID, guruName and userName each mirror into a status label, and the
		// labels' text events copy back; the Aligning flags stop the echo.
		if (evt.getSource() == this.getGuruModelHandlerModel1() && (evt.getPropertyName().equals("guruAddress"))) {
			connPtoP2SetTarget();
		}
		if (evt.getSource() == this.getStatusMsg11() && (evt.getPropertyName().equals("text"))) {
			connPtoP2SetSource();
		}

		if (evt.getSource() == this.getGuruModelHandlerModel1() && (evt.getPropertyName().equals("guruID"))) {
			connPtoP8SetTarget();
		}
		if (evt.getSource() == this.getStatusMsg111() && (evt.getPropertyName().equals("text"))) {
			connPtoP8SetSource();
		}

		if (evt.getSource() == this.getGuruModelHandlerModel1() && (evt.getPropertyName().equals("guruName"))) {
			connPtoP9SetTarget();
		}
		if (evt.getSource() == this.getStatusMsg112() && (evt.getPropertyName().equals("text"))) {
			connPtoP9SetSource();
		}

		if (evt.getSource() == this.getGuruModelHandlerModel1() && (evt.getPropertyName().equals("appToTop"))) {
			connEtoM6(evt);
		}
		if (evt.getSource() == this.getGuruLogonPanel1() && (evt.getPropertyName().equals("guruLogonHandler1LoggedOnFlag"))) {
			connPtoP12SetTarget();
		}
		if (evt.getSource() == this.getGuruImporterList1() && (evt.getPropertyName().equals("guruKeyBrowserHandler1This"))) {
			connPtoP14SetTarget();
		}
		if (evt.getSource() == this.getGuruHistoryTab1() && (evt.getPropertyName().equals("guruHistoryHandler1"))) {
			connPtoP15SetTarget();
		}
		// histRID and revOf are the two ends of connPtoP16.
		if (evt.getSource() == this.getguruHistoryHandler11() && (evt.getPropertyName().equals("histRID"))) {
			connPtoP16SetTarget();
		}
		if (evt.getSource() == this.getguruKeyBrowserHandler11() && (evt.getPropertyName().equals("revOf"))) {
			connPtoP16SetSource();
		}
		if (evt.getSource() == this.getguruHistoryHandler11() && (evt.getPropertyName().equals("guruMod"))) {
			connPtoP20SetTarget();
		}
		if (evt.getSource() == this.getGuruModelHandlerModel1() && (evt.getPropertyName().equals("currentGuru"))) {
			connPtoP20SetSource();
		}
		// The exporter announces replacements of its preference panel, key browser handler, view
		// mode and display type, and each one pulls the new value in.
		if (evt.getSource() == this.getGuruExporter1() && (evt.getPropertyName().equals("guruBrowserConfig1GuruPrefSavePanel1"))) {
			connPtoP1SetTarget();
		}
		if (evt.getSource() == this.getGuruExporter1() && (evt.getPropertyName().equals("guruKeyBrowserHandler1"))) {
			connPtoP7SetTarget();
		}
		if (evt.getSource() == this.getGuruHistoryTab1() && (evt.getPropertyName().equals("scrollPaneTable"))) {
			connPtoP3SetTarget();
		}
		if (evt.getSource() == this.getGuruExporter1() && (evt.getPropertyName().equals("guruAttribAndObjectPanel1AttribViewMode"))) {
			connPtoP5SetTarget();
		}
		if (evt.getSource() == this.getGuruLogonPanel1() && (evt.getPropertyName().equals("guruLogonHandler1"))) {
			connPtoP4SetTarget();
		}

		if (evt.getSource() == this.getGuruExporter1() && (evt.getPropertyName().equals("guruAttribAndObjectPanel1DisplayType"))) {
			connPtoP13SetTarget();
		}
		if (evt.getSource() == this.getGuruModelHandlerModel1() && (evt.getPropertyName().equals("userName"))) {
			connPtoP21SetTarget();
		}
		if (evt.getSource() == this.getStatusMsg2() && (evt.getPropertyName().equals("text"))) {
			connPtoP21SetSource();
		}
		if (evt.getSource() == this.getguruBrowserConfig1GuruPrefSavePanel11() && (evt.getPropertyName().equals("prefFileName"))) {
			connPtoP6SetTarget();
		}
		// Keeps NumRtnLabel in step with the handler's count of returned objects.
		if (evt.getSource() == this.getguruKeyBrowserHandler11() && (evt.getPropertyName().equals("numObjectRtn"))) {
			connEtoM4(evt);
		}
		// The filter window's query is copied into the key browser handler; the handler's
		// dateFilter event copies the other way.
		if (evt.getSource() == this.getGuruDateFilter1() && (evt.getPropertyName().equals("guruDateFilterQuery"))) {
			connPtoP23SetTarget();
		}
		if (evt.getSource() == this.getguruKeyBrowserHandler11() && (evt.getPropertyName().equals("dateFilter"))) {
			connPtoP23SetSource();
		}
		if (evt.getSource() == this.getGuruDateFilter1() && (evt.getPropertyName().equals("guruDateFilterQuery"))) {
			connEtoM29(evt);
		}
		// The export list and the history tab can each hand over a different key browser handler.
		if (evt.getSource() == this.getGuruExportList1() && (evt.getPropertyName().equals("guruKeyBrowserHandler1This"))) {
			connPtoP11SetTarget();
		}
		if (evt.getSource() == this.getGuruHistoryTab1() && (evt.getPropertyName().equals("guruKeyBrowserHandler1This"))) {
			connPtoP24SetTarget();
		}
		// The key browser handler's progress limits and value drive the status bar's progress bar.
		if (evt.getSource() == this.getguruKeyBrowserHandler11() && (evt.getPropertyName().equals("pbMax"))) {
			connPtoP25SetTarget();
		}
		if (evt.getSource() == this.getguruKeyBrowserHandler11() && (evt.getPropertyName().equals("pbMin"))) {
			connPtoP26SetTarget();
		}
		if (evt.getSource() == this.getguruKeyBrowserHandler11() && (evt.getPropertyName().equals("pbValue"))) {
			connPtoP27SetTarget();
		}
		if (evt.getSource() == this.getJProgressBar1() && (evt.getPropertyName().equals("value"))) {
			connPtoP27SetSource();
		}
		// The importer list's progress values go to the same bar as the key browser handler's.
		if (evt.getSource() == this.getGuruImporterList1() && (evt.getPropertyName().equals("guruImportHandler1PbMax"))) {
			connPtoP28SetTarget();
		}
		if (evt.getSource() == this.getGuruImporterList1() && (evt.getPropertyName().equals("guruImportHandler1PbMin"))) {
			connPtoP29SetTarget();
		}
		if (evt.getSource() == this.getGuruImporterList1() && (evt.getPropertyName().equals("guruImportHandler1PbMin"))) {
			connPtoP29SetTarget();
		}
		if (evt.getSource() == this.getGuruImporterList1() && (evt.getPropertyName().equals("guruImportHandler1PbMin"))) {
			connPtoP30SetTarget();
		}
		if (evt.getSource() == this.getGuruImporterList1() && (evt.getPropertyName().equals("guruImportHandler1PbValue"))) {
			connPtoP31SetTarget();
		}
		if (evt.getSource() == this.getJProgressBar1() && (evt.getPropertyName().equals("value"))) {
			connPtoP31SetSource();
		}
	}

	/**
	 * Saves a small CFF record to the Guru store describing a directory. The record holds a time
	 * stamp line, an INFO item with a help line and a checksum, plus attributes for class
	 * RiPreferences, format cff, the given type, the path, the user from the pipe connection info
	 * and the application name. dir must be non-null. A write error is printed and whatever bytes
	 * were written are still saved; a save error is printed rather than thrown.
	 */
	public void saveConfigDir(File dir, String type) throws Exception {
		String path = dir.getAbsolutePath();
		GuruMgr guru = GuruAccess.instance();

		// USERID is read from the pipe connection info to fill ri.sys.User.
		KeyValMap kvm = new KeyValMap(guru.getPipeConnectionInfo());
		byte[] fileData = null;
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		KeyValMap attribs = null;

		try {
			dout = new CffWriter(tmp);
			try {
				dout.putLine(GuruDefaultUser.createTimeStamp());
				dout.putItem("INFO");
				dout.putLine("help=config for import and Export");
				dout.newLine();
				dout.writeTheChecksum();
				dout.close();

			} catch (Exception e) {
				System.out.println("save error>" + e);
			}

		} catch (Exception e) {
			System.out.println("save error>" + e);
		}
		// Runs even after a write error, so fileData may be shorter than expected or empty.
		fileData = tmp.toByteArray();
		// For an export directory the type is Setup Export Dir, giving ri.sys.Type=Setup Export
		// Dir alongside ri.sys.FilePath holding the chosen absolute path.
		attribs = new KeyValMap(new String[] { "ri.sys.ObjClass=RiPreferences", "ri.sys.ObjFormat=cff", "ri.sys.Type=" + type, "ri.sys.Title=Directory Config",
				"ri.sys.FilePath=" + path, "ri.sys.User=" + kvm.getValFor("USERID"), "ri.sys.Name=" + GuruBrowserPanel.getAPPNAME() });
		try {
			guru.objSave(attribs, fileData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fires dirType so that listeners on this panel see the change; firePropertyChange sends
	 * nothing when old and new are equal and non-null.
	 */
	public void setDirType(String dirType) {
		String oldValue = fieldDirType;
		fieldDirType = dirType;
		firePropertyChange("dirType", oldValue, dirType);
	}

	private void setguruAttribAndObjectPanel1AttribViewMode1(String newValue) {
		if (this.ivjguruAttribAndObjectPanel1AttribViewMode1 != newValue) {
			try {
				String oldValue = getguruAttribAndObjectPanel1AttribViewMode1();
				ivjguruAttribAndObjectPanel1AttribViewMode1 = newValue;
				connPtoP5SetSource();
				firePropertyChange("dirType", oldValue, newValue);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * Only a real change propagates: choosing Object twice sets 1 once and pushes it to the
	 * exporter once.
	 */
	private void setguruAttribAndObjectPanel1DisplayType1(int newValue) {
		if (this.ivjguruAttribAndObjectPanel1DisplayType1 != newValue) {
			try {
				this.ivjguruAttribAndObjectPanel1DisplayType1 = newValue;
				connPtoP13SetSource();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * Moves this panel's listener from the old preference panel to the new one, so only the
	 * current panel's prefFileName events are handled, then refreshes the file name field.
	 */
	private void setguruBrowserConfig1GuruPrefSavePanel11(GuruPrefSavePanel newValue) {
		if (this.ivjguruBrowserConfig1GuruPrefSavePanel11 != newValue) {
			try {
				if (ivjguruBrowserConfig1GuruPrefSavePanel11 != null) {
					ivjguruBrowserConfig1GuruPrefSavePanel11.removePropertyChangeListener(GuruBrowserPanel.this);
				}
				ivjguruBrowserConfig1GuruPrefSavePanel11 = newValue;
				if (ivjguruBrowserConfig1GuruPrefSavePanel11 != null) {
					ivjguruBrowserConfig1GuruPrefSavePanel11.addPropertyChangeListener(GuruBrowserPanel.this);
				}
				connPtoP6SetTarget();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * After swapping listeners, re-runs both history links: revOf from histRID, and the model's
	 * current guru from guruMod.
	 */
	private void setguruHistoryHandler11(GuruHistoryHandler newValue) {
		if (ivjguruHistoryHandler11 != newValue) {
			try {

				if (ivjguruHistoryHandler11 != null) {
					ivjguruHistoryHandler11.removePropertyChangeListener(this);
				}
				ivjguruHistoryHandler11 = newValue;
				if (ivjguruHistoryHandler11 != null) {
					ivjguruHistoryHandler11.addPropertyChangeListener(this);
				}
				connPtoP16SetTarget();
				connPtoP20SetTarget();

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * Swaps this panel's listener to the new handler, pushes it to the importer list, export list
	 * and history tab, and resyncs revOf, the date filter and the progress bar from it. When the
	 * handler came from one of those components, that component's Aligning flag is still set, so
	 * the push back to it is skipped.
	 */
	private void setguruKeyBrowserHandler11(GuruKeyBrowserHandler newValue) {
		if (ivjguruKeyBrowserHandler11 != newValue) {
			try {

				if (ivjguruKeyBrowserHandler11 != null) {
					ivjguruKeyBrowserHandler11.removePropertyChangeListener(this);
				}
				ivjguruKeyBrowserHandler11 = newValue;
				if (ivjguruKeyBrowserHandler11 != null) {
					ivjguruKeyBrowserHandler11.addPropertyChangeListener(this);
				}
				connPtoP14SetSource();
				connPtoP16SetTarget();
				// Pulls the filter window's query into the new handler, so a date filter chosen
				// earlier carries over to it.
				connPtoP23SetTarget();
				connPtoP11SetSource();
				connPtoP24SetSource();
				connPtoP25SetTarget();
				connPtoP26SetTarget();
				connPtoP27SetTarget();

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	private void setguruLogonHandler11(GuruLogonHandler newValue) {
		if (this.ivjguruLogonHandler11 != newValue) {
			try {
				ivjguruLogonHandler11 = newValue;
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * Set the LoggedOn property value.
	 * 
	 * @param loggedOn
	 *            boolean
	 */
	public void setLoggedOn(boolean loggedOn) throws Exception {
		boolean oldValue = this.fieldLoggedOn;
		this.fieldLoggedOn = loggedOn;

		// indexOfTab returns -1 for a title that is not present, and setEnabledAt(-1) throws, so
		// these titles must match those inserted in getJTabbedPane1.
		int index = this.getJTabbedPane1().indexOfTab("Browser");
		int index2 = this.getJTabbedPane1().indexOfTab("Guru Export List");
		int index3 = this.getJTabbedPane1().indexOfTab("Guru Import List");
		int index4 = this.getJTabbedPane1().indexOfTab("Revision History");

		// Logging on enables the four tabs and selects Browser. If that changes the selection,
		// stateChanged has already run tab(1), which makes the same two preference calls as the
		// lines below.
		if (fieldLoggedOn) {
			this.getJTabbedPane1().setEnabledAt(index, true);
			this.getJTabbedPane1().setEnabledAt(index2, true);
			this.getJTabbedPane1().setEnabledAt(index3, true);
			this.getJTabbedPane1().setEnabledAt(index4, true);
			this.getJTabbedPane1().setSelectedIndex(index);
			// Needs the preference save panel from connPtoP1 and the user RID from the logon
			// panel.
			this.getguruBrowserConfig1GuruPrefSavePanel11().setUserRID(this.getGuruLogonPanel1().getGuruLogonHandler1UserRID());
			this.getguruBrowserConfig1GuruPrefSavePanel11().openPrefFile(this.getguruBrowserConfig1GuruPrefSavePanel11().getprefFileName().getText());
		} else {
			// The locked icon appears only while a tab is disabled; the logged-on branch leaves it
			// set for the next lock.
			this.getJTabbedPane1().setDisabledIconAt(index, new ImageIcon(getClass().getResource("/guruImages/locked.GIF")));
			this.getJTabbedPane1().setDisabledIconAt(index2, new ImageIcon(getClass().getResource("/guruImages/locked.GIF")));
			this.getJTabbedPane1().setDisabledIconAt(index3, new ImageIcon(getClass().getResource("/guruImages/locked.GIF")));
			this.getJTabbedPane1().setDisabledIconAt(index4, new ImageIcon(getClass().getResource("/guruImages/locked.GIF")));
			this.getJTabbedPane1().setEnabledAt(index, false);
			this.getJTabbedPane1().setEnabledAt(index2, false);
			this.getJTabbedPane1().setEnabledAt(index3, false);
			this.getJTabbedPane1().setEnabledAt(index4, false);
			// tab(0) is also called directly, which matters when Logon was already selected and no
			// change event fires.
			this.getJTabbedPane1().setSelectedIndex(0);
			try {
				this.tab(0);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Fired last, after the tabs show the new state; the Boolean wrappers compare by value, so
		// an unchanged state fires nothing.
		firePropertyChange("loggedOn", new Boolean(oldValue), new Boolean(loggedOn));
	}

	private void setprefFileName1(JTextField newValue) {
		if (this.ivjprefFileName1 != newValue) {
			try {
				this.ivjprefFileName1 = newValue;
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * No listener and no event; the table is read only when a menu item needs its selection.
	 */
	private void setscrollPaneTable1(JTable newValue) {
		if (this.ivjscrollPaneTable1 != newValue) {
			try {
				this.ivjscrollPaneTable1 = newValue;
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	private void setscrollPaneTable2(JTable newValue) {
		if (this.ivjscrollPaneTable2 != newValue) {
			try {
				this.ivjscrollPaneTable2 = newValue;
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * Invoked when the target of the listener has changed its state.
	 * 
	 * @param e
	 *            a ChangeEvent object
	 */
	@Override
	public void stateChanged(final ChangeEvent e) {
		// Only the tabbed pane is registered for change events, and selection changes go through
		// connEtoM5 to tab.
		if (e.getSource() == this.getJTabbedPane1()) {
			connEtoM5(e);
		}
	}

	/**
	 * Restores the default menus on every tab change, then adjusts them. Browser (1) reopens the
	 * preference file for the logged-on user. Revision History (4) swaps the Object(s) and Export
	 * menus for Export History and refills the history table. Tabs 0, 2 and 3 keep the defaults,
	 * so moving from tab 4 to tab 2 shows Object(s) and Export again and hides Export History.
	 */
	public void tab(int tab) throws Exception {
		this.getObjectsMenu().setVisible(true);
		this.getExportMenu().setVisible(true);
		this.getExportHistMenu().setVisible(false);
		switch (tab) {
			case 0: {
				break;

			}
			case 1: {
				this.getguruBrowserConfig1GuruPrefSavePanel11().setUserRID(getGuruLogonPanel1().getGuruLogonHandler1UserRID());
				this.getguruBrowserConfig1GuruPrefSavePanel11().openPrefFile(this.getguruBrowserConfig1GuruPrefSavePanel11().getprefFileName().getText());
				break;

			}
			case 2: {
				break;
			}

			case 3: {
				break;
			}
			case 4: {
				this.getObjectsMenu().setVisible(false);
				this.getExportMenu().setVisible(false);
				this.getExportHistMenu().setVisible(true);
				// Needs the history handler that connPtoP15 supplies.
				this.getguruHistoryHandler11().fillBrowserTable();
				break;
			}

			default: {
				break;
			}
		}

	}

	/**
	 * Toggles the status bar: a visible bar is hidden and a hidden one is shown.
	 */
	public void viewStatusBar() {
		getStatusBarPane().setVisible(!getStatusBarPane().isVisible());
	}

	/**
	 * Invoked when a window has been activated.
	 * 
	 * @param e
	 *            a WindowEvent object
	 */
	@Override
	public void windowActivated(final WindowEvent e) {
	}

	/**
	 * Invoked when a window has been closed.
	 * 
	 * @param e
	 *            a WindowEvent object
	 */
	@Override
	public void windowClosed(final WindowEvent e) {
	}

	/**
	 * Invoked when a window is in the process of being closed.
	 * 
	 * @param e
	 *            a WindowEvent object
	 */
	@Override
	public void windowClosing(final WindowEvent e) {
	}

	/**
	 * Invoked when a window has been deactivated.
	 * 
	 * @param e
	 *            a WindowEvent object
	 */
	@Override
	public void windowDeactivated(final WindowEvent e) {
	}

	/**
	 * Invoked when a window has been de-iconified.
	 * 
	 * @param e
	 *            a WindowEvent object
	 */
	@Override
	public void windowDeiconified(final WindowEvent e) {
	}

	/**
	 * Invoked when a window has been iconified.
	 * 
	 * @param e
	 *            a WindowEvent object
	 */
	@Override
	public void windowIconified(final WindowEvent e) {
	}

	/**
	 * Invoked the first time a window is made visible.
	 * 
	 * @param e
	 *            a WindowEvent object
	 */
	@Override
	public void windowOpened(final WindowEvent e) {
		// Compares against the panel's own window ancestor, so events from any other window this
		// listener is added to are ignored.
		if (e.getWindow() == javax.swing.SwingUtilities.getWindowAncestor(this))
			connEtoM13(e);
	}

}
