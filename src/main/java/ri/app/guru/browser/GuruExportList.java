/*
 * A Swing panel that lists the objects queued for export in a table and runs the export through a
 * GuruKeyBrowserHandler, which owns the table model and does the export work. Each of four export
 * buttons sets handler flags for manifest and repermission, preloads a generated file name into
 * the file chooser, and opens a comment dialog. The dialog's OK button stores the comment, closes
 * the dialog and opens the chooser, whose approve event finally calls exportObjects. The table's
 * model and the handler's exportTableModel are kept in step by a two-way property binding guarded
 * by a reentrancy flag. Components are built lazily by their getters, and a handler must be
 * supplied through setGuruKeyBrowserHandler1This before the buttons reach it.
 */
package ri.app.guru.browser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import ri.app.guru.exporter.GuruFileFilter;
import ri.app.guru.exporter.GuruFileView;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.app.mbguru.util.GuruDirPref;
import ri.core.guru.GuruException;

/*
 * Provides info on what objects are about to be exported and handles the export of the objects
 */
public class GuruExportList extends JPanel implements ActionListener, WindowListener, PropertyChangeListener {
	/**
	 * Comment text typed in the dialog; connEtoM5 reads it and passes it to the handler as the
	 * export comment.
	 */
	private JTextArea ivjJTextArea1 = null;
	private JScrollPane ivjJScrollPane2 = null;
	/**
	 * Table of queued objects; its model is bound to the handler's exportTableModel, and its
	 * selected row indices feed Delete Selected and Permission & Export.
	 */
	private JTable ivjScrollPaneTable = null;
	private JButton ivjJButton2 = null; // Clear List
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel6 = null;
	private JButton ivjJButton3 = null; // Delete Selected
	private JButton ivjJButton1 = null; // Export
	/**
	 * Reentrancy guard for the model binding: true while one side is being pushed to the other, so
	 * the property change that the push triggers does not bounce straight back.
	 */
	private boolean ivjConnPtoP2Aligning = false;
	/**
	 * Handler that owns the export list; null until setGuruKeyBrowserHandler1This is called, and
	 * until then each connEtoM call on it throws NullPointerException, which handleException only
	 * logs.
	 */
	private GuruKeyBrowserHandler ivjGuruKeyBrowserHandler1 = null;
	private JFileChooser ivjJFileChooser1 = null;
	/**
	 * OK button inside the comment dialog; pressing it moves the flow on to the file chooser.
	 */
	private JButton ivjJButton11 = null;
	/**
	 * Modeless comment dialog shared by all four export paths; it is disposed on OK and shown
	 * again on the next export.
	 */
	private JDialog ivjJDialog1 = null;
	private JPanel ivjJDialogContentPane = null;
	private JButton ivjJButton32 = null;
	private JButton ivjJButton12 = null;
	private JButton ivjJButton13 = null;
	/**
	 * Separate window for repermission settings; its close events copy its data into the handler.
	 */
	private GuruRepermissionPanel ivjGuruRepermissionPanel1 = null;
	private JButton ivjJButtonUserApp = null;

	/**
	 * Only this constructor builds the components and wires the listeners; the other three just
	 * call the JPanel constructor, leaving the panel empty and unconnected.
	 */
	public GuruExportList() {
		super();
		initialize();
	}

	public GuruExportList(java.awt.LayoutManager layout) {
		super(layout);
	}

	public GuruExportList(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public GuruExportList(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Central dispatcher for all buttons and the file chooser: each source runs a fixed sequence
	 * of connEtoM steps in the order written, and each step catches and logs its own failure so
	 * the later steps still run. The order matters, for example the file name is placed in the
	 * chooser before the dialog that leads to the chooser is shown.
	 */
	public void actionPerformed(ActionEvent e) {
		// The chooser fires CancelSelection when the user cancels, and returning here skips the
		// rescan and export below. Button commands default to their labels, none of which match.
		if (e.getActionCommand().compareToIgnoreCase("CancelSelection") == 0)
			return;
		// Every export path loads the directory stored under the Setup Export Dir key into the
		// chooser before a file name is preloaded into it.
		if (e.getSource() == this.getJButtonUserApp() 
			|| e.getSource() == this.getJButton1() 
			|| e.getSource() == getJButton12() 
			|| e.getSource() == getJButton13()) {
			GuruDirPref dp = new GuruDirPref();
			this.getJFileChooser1().setCurrentDirectory(dp.getDirPath("Setup Export Dir"));
		}
		// Plain Export: turn repermission off, include the manifest, preload a generated file
		// name, place the comment dialog relative to the table, and at the end of this method show
		// it.
		if (e.getSource() == this.getJButton1())
			 {
			connEtoM34(e);
		}
		if (e.getSource() == this.getJButton1())
			 {
			connEtoM14(e);
		}
		if (e.getSource() == this.getJButton1())
			 {
			connEtoM1(e);
		}
		if (e.getSource() == this.getJButton1())
			 {
			connEtoM3(e); // e -->this.setLocationRelativeTo()
		}
		// OK in the comment dialog: store the comment, rescan, close the dialog, then open the
		// chooser with an Export approve button; approving makes the chooser fire an action event,
		// handled by the chooser branches below.
		if (e.getSource() == this.getJButton11())
			 {
			connEtoM5(e);
		}
		if (e.getSource() == this.getJButton11())
			 {
			connEtoM12(e);
		}
		if (e.getSource() == this.getJButton11())
			 {
			connEtoM6(e);
		}
		if (e.getSource() == this.getJButton11())
			 {
			connEtoM7(e);
		}
		// Chooser approval rescans the directory here and exports to the selected file further
		// down.
		if (e.getSource() == getJFileChooser1())
			 {
			connEtoM8(e);
		}
		// Delete Selected passes the table's selected row indices straight to the handler; with
		// nothing selected the array is empty.
		if (e.getSource() == this.getJButton3())
			 {
			connEtoM10(e);
		}
		if (e.getSource() == this.getJButton2())
			 {
			connEtoM11(e);
		}
		if (e.getSource() == getJFileChooser1())
			 {
			connEtoM9(e);
		}
		if (e.getSource() == this.getJButton32())
			 {
			connEtoM13(e);
		}
		// Export Top Level Only: like Export but with the manifest excluded and the dialog placed
		// relative to the scroll pane.
		if (e.getSource() == getJButton12())
			 {
			connEtoM38(e);
		}
		if (e.getSource() == getJButton12())
			 {
			connEtoM16(e);
		}
		if (e.getSource() == getJButton12())
			 {
			connEtoM15(e);
		}
		if (e.getSource() == getJButton12())
			 {
			connEtoM17(e); // e -->this.setLocationRelativeTo()
		}
		if (e.getSource() == this.getJButton1())
			 {
			connEtoM18(e);
		}
		if (e.getSource() == getJButton12())
			 {
			connEtoM4(e);
		}
		// Permission & Export: call releaseUserApp, prepare and open the repermission window,
		// record the selected rows, preload the file name, show the comment dialog relative to the
		// button panel, and set the handler's repermission flag. The repermission data itself
		// reaches the handler only later, when that window closes.
		if (e.getSource() == getJButton13())
			 {
			connEtoM37(e);
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM23(e);
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM24(e);
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM21(e); // e -->this.fillCategoryBox()
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM20(e);
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM29(e);
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM25(e);
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM27(e); // e -->this.setLocationRelativeTo()
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM28(e);
		}
		if (e.getSource() == getJButton13())
			 {
			connEtoM30();
		}
		// Export User App includes the manifest and opens the dialog but does not touch the
		// repermission flag, so the value left by the previous export path stays in effect.
		if (e.getSource() == getJButtonUserApp())
			 {
			connEtoM37(e);
		}
		if (e.getSource() == getJButtonUserApp())
			 {
			connEtoM31(e);
		}
		if (e.getSource() == getJButtonUserApp())
			 {
			connEtoM32(e);
		}
		if (e.getSource() == getJButtonUserApp())
			 {
			connEtoM35(e); // e -->this.setLocationRelativeTo()
		}
		if (e.getSource() == getJButtonUserApp())
			 {
			connEtoM36(e);
		}
	}

	/**
	 * Asks the handler for a default export file name and preselects it in the chooser through
	 * connEtoM2; connEtoM15, connEtoM25 and connEtoM32 do the same for the other export buttons.
	 * On failure the chooser keeps its previous selection and null is returned; callers ignore the
	 * result.
	 */
	private String connEtoM1(ActionEvent arg1) {
		String connEtoM1Result = null;
		try {
			connEtoM1Result = this.getGuruKeyBrowserHandler1().createFileName();
			connEtoM2(connEtoM1Result);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return connEtoM1Result;
	}

	private void connEtoM10(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().deleteFromExportList(this.getScrollPaneTable().getSelectedRows());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM11(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().clearExportList();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM12(ActionEvent arg1) {
		try {
			this.getJFileChooser1().rescanCurrentDirectory();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds a manifest without exporting, for the Create Manifest button.
	 */
	private void connEtoM13(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().createManifest();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM14(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setIncludeManifest(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private String connEtoM15(ActionEvent arg1) {
		String connEtoM15Result = null;
		try {
			connEtoM15Result = this.getGuruKeyBrowserHandler1().createFileName();
			connEtoM19(connEtoM15Result);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return connEtoM15Result;
	}

	private void connEtoM16(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setIncludeManifest(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM17(ActionEvent arg1) {
		try {
			this.getJDialog1().setLocationRelativeTo(this.getJScrollPane2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM18(ActionEvent arg1) {
		try {
			this.getJDialog1().setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM19(String arg1) {
		try {
			this.getJFileChooser1().setSelectedFile(new File(arg1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2(String arg1) {
		try {
			this.getJFileChooser1().setSelectedFile(new File(arg1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM20(ActionEvent arg1) {
		try {
			this.getGuruRepermissionPanel1().setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM21(ActionEvent arg1) {
		try {
			this.getGuruRepermissionPanel1().fillCategoryBox();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Runs when the repermission window is closing and again when it is closed: copies the
	 * window's repermission info into the handler, then sets the handler's repermission flag
	 * through connEtoM30.
	 */
	private void connEtoM22(WindowEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setRepermissionData(this.getGuruRepermissionPanel1().getRepermissionInfo());
			connEtoM30();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Sets the repermission window's own flag, as distinct from connEtoM30, which sets the
	 * handler's flag.
	 */
	private void connEtoM23(ActionEvent arg1) {
		try {
			this.getGuruRepermissionPanel1().setRepermissionObjects(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM24(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setIncludeManifest(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private String connEtoM25(ActionEvent arg1) {
		String connEtoM25Result = null;
		try {
			connEtoM25Result = this.getGuruKeyBrowserHandler1().createFileName();
			connEtoM26(connEtoM25Result);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return connEtoM25Result;
	}

	private void connEtoM26(String arg1) {
		try {
			this.getJFileChooser1().setSelectedFile(new File(arg1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM27(ActionEvent arg1) {
		try {
			this.getJDialog1().setLocationRelativeTo(this.getJPanel1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM28(ActionEvent arg1) {
		try {
			this.getJDialog1().setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Records the table's currently selected row indices in the handler; they are read before the
	 * comment dialog appears.
	 */
	private void connEtoM29(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setSelectedExportObjects(this.getScrollPaneTable().getSelectedRows());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM3(ActionEvent arg1) {
		try {
			this.getJDialog1().setLocationRelativeTo(this.getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM30() {
		try {
			this.getGuruKeyBrowserHandler1().setRepermissionObjects(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM31(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setIncludeManifest(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private String connEtoM32(ActionEvent arg1) {
		String connEtoM32Result = null;
		try {
			connEtoM32Result = this.getGuruKeyBrowserHandler1().createFileName();
			connEtoM33(connEtoM32Result);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return connEtoM32Result;
	}

	private void connEtoM33(String arg1) {
		try {
			this.getJFileChooser1().setSelectedFile(new File(arg1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM35(ActionEvent arg1) {
		try {
			this.getJDialog1().setLocationRelativeTo(this.getJScrollPane2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM36(ActionEvent arg1) {
		try {
			this.getJDialog1().setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM37(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().releaseUserApp();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM4(ActionEvent arg1) {
		try {
			this.getJDialog1().setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM5(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setExportComment(this.getJTextArea1().getText());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM6(ActionEvent arg1) {
		try {
			this.getJDialog1().dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Opens the chooser modally over the table with an Export approve label. The returned option
	 * is not used; the export is driven by the chooser's action event instead.
	 */
	private int connEtoM7(ActionEvent arg1) {
		int connEtoM7Result = 0;
		try {
			connEtoM7Result = this.getJFileChooser1().showDialog(this.getScrollPaneTable(), "Export");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return connEtoM7Result;
	}

	private void connEtoM8(ActionEvent arg1) {
		try {
			this.getJFileChooser1().rescanCurrentDirectory();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Exports to the file approved in the chooser; reached only through the chooser's approve
	 * event, because cancel returns early in actionPerformed.
	 */
	private void connEtoM9(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().exportObjects(this.getJFileChooser1().getSelectedFile());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP1SetTarget: (GuruKeyBrowserHandler1.this <--> ScrollPaneTable.this)
	 */
	private void connPtoP1SetTarget() {
		/* Set the target from the source */
		try {
			// Gives the handler a reference to this table; skipped while no handler is set.
			if (this.getGuruKeyBrowserHandler1() != null) {
				this.getGuruKeyBrowserHandler1().setCurrentExportTable(this.getScrollPaneTable());
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP2SetSource: (GuruKeyBrowserHandler1.exportTableModel <--> ScrollPaneTable.model)
	 */
	private void connPtoP2SetSource() {
		/* Set the source from the target */
		try {
			// Pulls the handler's model into the table. setModel makes the table fire a model
			// property change that calls connPtoP2SetTarget; since the flag is already true, that
			// call does nothing instead of pushing the same model back.
			if ((ivjConnPtoP2Aligning == false)) {
				ivjConnPtoP2Aligning = true;
				if (this.getGuruKeyBrowserHandler1() != null) {
					this.getScrollPaneTable().setModel(this.getGuruKeyBrowserHandler1().getExportTableModel());
				}
				// Rebuilds the columns from the table's model, even when no handler supplied a new
				// one.
				this.getScrollPaneTable().createDefaultColumnsFromModel();
				ivjConnPtoP2Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			// Cleared on failure too, or the binding would stay blocked in both directions.
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP2SetTarget: (GuruKeyBrowserHandler1.exportTableModel <--> ScrollPaneTable.model)
	 */
	private void connPtoP2SetTarget() {
		/* Set the target from the source */
		try {
			// Pushes the table's current model into the handler, so on connection the table's own
			// model replaces whatever model the handler held.
			if ((ivjConnPtoP2Aligning == false)) {
				ivjConnPtoP2Aligning = true;
				if (this.getGuruKeyBrowserHandler1() != null) {
					this.getGuruKeyBrowserHandler1().setExportTableModel(this.getScrollPaneTable().getModel());
				}
				ivjConnPtoP2Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}

	private GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
		return ivjGuruKeyBrowserHandler1;
	}

	public GuruKeyBrowserHandler getGuruKeyBrowserHandler1This() {
		return getGuruKeyBrowserHandler1();
	}

	/**
	 * Created once and reused; DISPOSE_ON_CLOSE releases its resources on close but keeps the
	 * object, so a later setVisible(true) shows it again with the window listener still attached.
	 */
	private GuruRepermissionPanel getGuruRepermissionPanel1() {
		if (ivjGuruRepermissionPanel1 == null) {
			try {
				ivjGuruRepermissionPanel1 = new ri.app.guru.browser.GuruRepermissionPanel();
				ivjGuruRepermissionPanel1.setName("GuruRepermissionPanel1");
				ivjGuruRepermissionPanel1.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruRepermissionPanel1;
	}

	/**
	 * Return the JButton1 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton1() {
		if (ivjJButton1 == null) {
			try {
				ivjJButton1 = new javax.swing.JButton();
				ivjJButton1.setName("JButton1");
				// All seven side buttons share a fixed 195 by 25 size, which getJPanel1 relies on
				// to stack them.
				ivjJButton1.setPreferredSize(new java.awt.Dimension(195, 25));
				ivjJButton1.setText("Export");
				ivjJButton1.setMaximumSize(new Dimension(195, 25));
				ivjJButton1.setMinimumSize(new Dimension(195, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton1;
	}

	/**
	 * Return the JButton11 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton11() {
		if (ivjJButton11 == null) {
			try {
				ivjJButton11 = new javax.swing.JButton();
				ivjJButton11.setName("JButton11");
				ivjJButton11.setText("OK");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton11;
	}

	/**
	 * Return the JButton12 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton12() {
		if (ivjJButton12 == null) {
			try {
				ivjJButton12 = new javax.swing.JButton();
				ivjJButton12.setName("JButton12");
				ivjJButton12.setPreferredSize(new java.awt.Dimension(195, 25));
				ivjJButton12.setText("Export Top Level Only");
				ivjJButton12.setMaximumSize(new Dimension(195, 25));
				ivjJButton12.setMinimumSize(new Dimension(195, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton12;
	}

	/**
	 * Return the JButton13 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton13() {
		if (ivjJButton13 == null) {
			try {
				ivjJButton13 = new javax.swing.JButton();
				ivjJButton13.setName("JButton13");
				ivjJButton13.setPreferredSize(new java.awt.Dimension(195, 25));
				ivjJButton13.setText("Permission & Export");
				ivjJButton13.setMaximumSize(new Dimension(195, 25));
				ivjJButton13.setMinimumSize(new Dimension(195, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton13;
	}

	/**
	 * Return the JButton2 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton2() {
		if (ivjJButton2 == null) {
			try {
				ivjJButton2 = new javax.swing.JButton();
				ivjJButton2.setName("JButton2");
				ivjJButton2.setPreferredSize(new java.awt.Dimension(195, 25));
				ivjJButton2.setText("Clear List");
				ivjJButton2.setMaximumSize(new Dimension(195, 25));
				ivjJButton2.setMinimumSize(new Dimension(195, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton2;
	}

	/**
	 * Return the JButton3 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton3() {
		if (ivjJButton3 == null) {
			try {
				ivjJButton3 = new javax.swing.JButton();
				ivjJButton3.setName("JButton3");
				ivjJButton3.setPreferredSize(new java.awt.Dimension(195, 25));
				ivjJButton3.setText("Delete Selected");
				ivjJButton3.setMinimumSize(new Dimension(195, 25));
				ivjJButton3.setMaximumSize(new Dimension(195, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton3;
	}

	/**
	 * Return the JButton32 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton32() {
		if (ivjJButton32 == null) {
			try {
				ivjJButton32 = new javax.swing.JButton();
				ivjJButton32.setName("JButton32");
				ivjJButton32.setPreferredSize(new java.awt.Dimension(195, 25));
				ivjJButton32.setText("Create Manifest");
				ivjJButton32.setMinimumSize(new Dimension(195, 25));
				ivjJButton32.setMaximumSize(new Dimension(195, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton32;
	}

	/**
	 * Return the JButtonUserApp property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonUserApp() {
		if (ivjJButtonUserApp == null) {
			try {
				ivjJButtonUserApp = new javax.swing.JButton();
				ivjJButtonUserApp.setName("JButtonUserApp");
				ivjJButtonUserApp.setPreferredSize(new java.awt.Dimension(195, 25));
				ivjJButtonUserApp.setText("Export User App");
				ivjJButtonUserApp.setMaximumSize(new Dimension(195, 25));
				ivjJButtonUserApp.setMinimumSize(new Dimension(195, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonUserApp;
	}

	/**
	 * Return the JDialog1 property value.
	 * 
	 * @return javax.swing.JDialog
	 */
	private javax.swing.JDialog getJDialog1() {
		if (ivjJDialog1 == null) {
			try {
				ivjJDialog1 = new javax.swing.JDialog();
				ivjJDialog1.setName("JDialog1");
				ivjJDialog1.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				// These bounds are only a starting point; each export path calls
				// setLocationRelativeTo before showing, which moves the dialog but keeps the 530
				// by 240 size.
				ivjJDialog1.setBounds(-75, 455, 530, 240);
				ivjJDialog1.setTitle("Add Comment to Export File");
				// The getter call returns the field assigned above instead of building a second
				// dialog.
				getJDialog1().setContentPane(getJDialogContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialog1;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
				// The comment text fills the center; the OK button sits in the south strip, which
				// takes getJPanel6's preferred height of 50.
				getJDialogContentPane().add(getJTextArea1(), "Center");
				getJDialogContentPane().add(getJPanel6(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the JFileChooser1 property value.
	 * 
	 * @return javax.swing.JFileChooser
	 */
	private javax.swing.JFileChooser getJFileChooser1() {
		if (ivjJFileChooser1 == null) {
			try {
				ivjJFileChooser1 = new javax.swing.JFileChooser();
				ivjJFileChooser1.setName("JFileChooser1");
				// actionPerformed replaces this starting directory from GuruDirPref before each
				// export dialog.
				ivjJFileChooser1.setCurrentDirectory(new File("d:\\RIAPPS"));
				ivjJFileChooser1.setBounds(567, 444, 500, 300);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFileChooser1;
	}

	/**
	 * Return the JPanel1 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				// Preferred width 200 sets the West region's width. FlowLayout always places the
				// first button of a row, and 195 plus the default 5-pixel gap exceeds the 190
				// usable pixels, so each of the seven buttons gets its own row of 25 pixels plus
				// the 15-pixel vertical gap.
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(200, 120));
				ivjJPanel1.setLayout(getJPanel1FlowLayout());
				ivjJPanel1.setMinimumSize(new java.awt.Dimension(655, 120));
				// The order of these adds is the top-to-bottom order of the buttons on screen.
				getJPanel1().add(getJButton1(), getJButton1().getName());
				getJPanel1().add(getJButtonUserApp(), getJButtonUserApp().getName());
				getJPanel1().add(getJButton13(), getJButton13().getName());
				getJPanel1().add(getJButton12(), getJButton12().getName());
				getJPanel1().add(getJButton2(), getJButton2().getName());
				getJPanel1().add(getJButton3(), getJButton3().getName());
				getJPanel1().add(getJButton32(), getJButton32().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Return the JPanel1FlowLayout property value.
	 * 
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getJPanel1FlowLayout() {
		FlowLayout ivjJPanel1FlowLayout = null;
		try {
			/* Create part */
			ivjJPanel1FlowLayout = new java.awt.FlowLayout();
			// A new FlowLayout is made on each call; getJPanel1 calls this once, so no layout is
			// shared.
			ivjJPanel1FlowLayout.setVgap(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanel1FlowLayout;
	}

	/**
	 * Return the JPanel6 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6() {
		if (ivjJPanel6 == null) {
			try {
				ivjJPanel6 = new javax.swing.JPanel();
				ivjJPanel6.setName("JPanel6");
				ivjJPanel6.setPreferredSize(new java.awt.Dimension(50, 50));
				ivjJPanel6.setLayout(getJPanel6FlowLayout());
				getJPanel6().add(getJButton11(), getJButton11().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel6;
	}

	/**
	 * Return the JPanel6FlowLayout property value.
	 * 
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getJPanel6FlowLayout() {
		FlowLayout ivjJPanel6FlowLayout = null;
		try {
			/* Create part */
			ivjJPanel6FlowLayout = new java.awt.FlowLayout();
			ivjJPanel6FlowLayout.setVgap(15);
			ivjJPanel6FlowLayout.setHgap(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanel6FlowLayout;
	}

	/**
	 * Return the JScrollPane2 property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane2() {
		if (ivjJScrollPane2 == null) {
			try {
				ivjJScrollPane2 = new javax.swing.JScrollPane();
				ivjJScrollPane2.setName("JScrollPane2");
				ivjJScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				// getScrollPaneTable calls back into this getter; because the field is already
				// set, it gets this same pane.
				getJScrollPane2().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane2;
	}

	/**
	 * Return the JTextArea1 property value.
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getJTextArea1() {
		if (ivjJTextArea1 == null) {
			try {
				ivjJTextArea1 = new javax.swing.JTextArea();
				ivjJTextArea1.setName("JTextArea1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextArea1;
	}

	/**
	 * Return the ScrollPaneTable property value.
	 * 
	 * @return javax.swing.JTable
	 */
	private javax.swing.JTable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new javax.swing.JTable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				// The table header is placed on the pane that is being built here.
				getJScrollPane2().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				getJScrollPane2().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
				ivjScrollPaneTable.setBounds(0, 0, 397, 341);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Logs and swallows: each caller carries on after a failure, which is why every step in
		// actionPerformed is wrapped separately.
		ri.core.panel.Emit.out(">>>" + exception);
		exception.printStackTrace();
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// This panel is the single listener for all buttons, the chooser, the table's property
		// changes and the repermission window; it is added to the handler later, in
		// setGuruKeyBrowserHandler1.
		this.getJButton1().addActionListener(this);
		this.getJButton11().addActionListener(this);
		this.getJFileChooser1().addActionListener(this);
		this.getJButton3().addActionListener(this);
		this.getJButton2().addActionListener(this);
		getScrollPaneTable().addPropertyChangeListener(this);
		this.getJButton32().addActionListener(this);
		this.getJButton12().addActionListener(this);
		this.getJButton13().addActionListener(this);
		this.getGuruRepermissionPanel1().addWindowListener(this);
		this.getJButtonUserApp().addActionListener(this);
		// At construction the handler field is still null, so these two calls do nothing; they
		// take effect when a handler is set.
		connPtoP1SetTarget();
		connPtoP2SetTarget();
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("GuruExportList");
			setLayout(new java.awt.BorderLayout());
			// The initial 546 by 358 size is what main uses to size its frame.
			setSize(546, 358);
			add(getJPanel1(), "West");
			add(getJScrollPane2(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try, so the .gzp filter and the icon view are installed even if
		// building the layout failed. The icon is loaded from a file name relative to the working
		// directory.
		GuruFileFilter filter = new GuruFileFilter("gzp", "Guru Zip File");
		getJFileChooser1().addChoosableFileFilter(filter);
		GuruFileView fileView = new GuruFileView();
		fileView.putIcon("gzp", new ImageIcon("ri_icon.gif"));
		getJFileChooser1().setFileView(fileView);
	}

	/**
	 * Standalone harness that shows the panel alone in a frame and ends the program when the frame
	 * closes; no handler is set, so every handler call only logs an error.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			GuruExportList aGuruExportList;
			aGuruExportList = new GuruExportList();
			frame.setContentPane(aGuruExportList);
			frame.setSize(aGuruExportList.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
			// Insets are known only once the frame is shown, so afterwards the frame is grown by
			// them to give the panel its full 546 by 358.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top
					+ insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * The two directions of the model binding: a new model on the table goes to the handler, and a
	 * new exportTableModel from the handler goes to the table. Handler events arrive only after
	 * setGuruKeyBrowserHandler1 has registered this panel.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		if (evt.getSource() == this.getScrollPaneTable() && (evt.getPropertyName().equals("model"))) {
			connPtoP2SetTarget();
		}
		if (evt.getSource() == this.getGuruKeyBrowserHandler1()
				&& (evt.getPropertyName().equals("exportTableModel"))) {
			connPtoP2SetSource();
		}
	}

	/**
	 * Sets the GuruKeyBrowserHandler1 property value.
	 * 
	 * @param newValue
	 *            GuruKeyBrowserHandler
	 */
	private void setGuruKeyBrowserHandler1(GuruKeyBrowserHandler newValue) {
		// The identity check makes setting the same handler a no-op, so this panel is not added as
		// its listener a second time.
		if (ivjGuruKeyBrowserHandler1 != newValue) {
			try {
				GuruKeyBrowserHandler oldValue = getGuruKeyBrowserHandler1();
				if (ivjGuruKeyBrowserHandler1 != null) {
					// Detach from the old handler before attaching to the new one, so the old
					// handler's model changes no longer reach this table.
					ivjGuruKeyBrowserHandler1.removePropertyChangeListener(this);
				}
				ivjGuruKeyBrowserHandler1 = newValue;
				if (ivjGuruKeyBrowserHandler1 != null) {
					ivjGuruKeyBrowserHandler1.addPropertyChangeListener(this);
				}
				// The new handler gets the table and the table's model, and listeners are told of
				// the change under guruKeyBrowserHandler1This.
				connPtoP1SetTarget();
				connPtoP2SetTarget();
				firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	/**
	 * Public entry point for whatever embeds this panel; besides storing the handler it rewires
	 * the listeners and the model binding.
	 */
	public void setGuruKeyBrowserHandler1This(GuruKeyBrowserHandler arg1) {
		setGuruKeyBrowserHandler1(arg1);
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
		// The repermission window uses DISPOSE_ON_CLOSE, so a user close fires closing and then
		// closed, and connEtoM22 runs for each.
		if (e.getSource() == getGuruRepermissionPanel1())
			connEtoM22(e);
	}

	/**
	 * Passes the repermission data to the handler when the repermission panel closes.
	 * 
	 * @param e
	 *            The WindowEvent that was sent.
	 */
	public void windowClosing(WindowEvent e) {
		if (e.getSource() == getGuruRepermissionPanel1())
			connEtoM22(e);
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	private void connEtoM34(ActionEvent arg1) {
		try {
			// Export sets the handler's repermission flag to false, in contrast with Permission &
			// Export and the repermission window, which set it to true; connEtoM38 does the same
			// for Export Top Level Only.
			this.getGuruKeyBrowserHandler1().setRepermissionObjects(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Lets outside code check credentials through the repermission window, creating the window if
	 * needed; any GuruException goes to the caller rather than to handleException.
	 */
	public void guruRepermissionPanel1VerifyPassword(String userName,char[] password) throws GuruException {
		getGuruRepermissionPanel1().verifyPassword(userName, password);
	}

	private void connEtoM38(ActionEvent arg1) {
		try {
			this.getGuruKeyBrowserHandler1().setRepermissionObjects(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
