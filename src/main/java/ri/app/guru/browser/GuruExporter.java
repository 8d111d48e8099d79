/*
 * Builds a Swing panel for browsing stored guru objects and exporting them. The top half holds a
 * selection bar beside a table of entries, the bottom half an attribute/object view, and the head
 * a row of query, sort and read options plus a warning line. Each listener method dispatches user
 * events by source to small connEtoM methods that call into one shared GuruKeyBrowserHandler, and
 * the handler's property events are routed back by propertyChange into table, label and panel
 * updates. Paired connPtoP methods keep a property equal on two objects in both directions, each
 * pair guarded by its own Aligning flag. Export is a chain: an Export menu item sets
 * exportGuruFormat, whose event opens a comment dialog, and closing that dialog stores the comment
 * and opens the file chooser, whose approval exports the selected rows.
 */
package ri.app.guru.browser;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import ri.app.guru.exporter.GuruFileFilter;
import ri.app.guru.exporter.GuruFileView;
import ri.app.mbguru.GuruCursorFlag;
import ri.app.mbguru.GuruModelHandlerModel;
import ri.app.mbguru.GuruPopupMenu;
import ri.app.mbguru.panels.GuruBrowserConfig;
import ri.app.mbguru.panels.GuruBrowserSelectionBar;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.app.mbguru.util.GuruDirPref;
import ri.core.guru.GuruException;
import ri.core.pipe.mbdebug.GuruDebuger;

/**
 * One object listens for actions, item changes, keys, mouse, window and property events from its
 * own components, the handler, the attribute panel, the selection bar, the model and itself. Each
 * callback tells sources apart only by comparing identity with the lazily created component, so
 * every getter must keep returning the same instance once built.
 */
public class GuruExporter extends JPanel implements java.awt.event.ActionListener, java.awt.event.ItemListener,
        java.awt.event.KeyListener, java.awt.event.MouseListener, java.awt.event.WindowListener,
        java.beans.PropertyChangeListener {
    /**
     * Created on the first call to getGuruKeyBrowserHandler1 and not replaced afterwards;
     * initConnections hands this same instance to the table bindings, the selection bar, the
     * config dialog and the attribute panel.
     */
    private GuruKeyBrowserHandler guruKeyBrowserHandler1 = null;
    /**
     * Never built here; it arrives only through setGuruModelHandlerModel1This and stays null until
     * then, while the currentGuru bindings connPtoP4 and connPtoP7 do nothing.
     */
    private GuruModelHandlerModel guruModelHandlerModel1 = null;
    private JPanel jPanel1 = null;
    private JPanel jPanel2 = null;
    private JSplitPane jSplitPane1 = null;
    private JScrollPane jScrollPane1 = null;
    private JTable scrollPaneTable = null;
    /**
     * Reentrancy guard for the two-way link between the table's model and the handler's
     * guruTableModel. Every connPtoP*Aligning flag works this way: it is set while one direction
     * writes, so the echo event from the other side is ignored instead of writing the value back.
     */
    private boolean connPtoP47Aligning = false;
    private JPanel jPanel4 = null;
    private JSplitPane jSplitPane2 = null;
    private GuruPopupMenu guruPopupMenu1 = null;
    /**
     * Shared busy-cursor flag, never constructed here but received from the attribute panel or
     * selection bar bindings or from setGuruCursorFlag1This. The key, mouse and action handlers
     * call it without a null check, so it must be present before those events arrive.
     */
    private GuruCursorFlag guruCursorFlag1 = null;
    private GuruBrowserConfig guruBrowserConfig1 = null;
    private GuruBrowserSelectionBar guruBrowserSelectionBar1 = null;
    private GuruAttribAndObjectPanel guruAttribAndObjectPanel1 = null;
    private boolean connPtoP9Aligning = false;
    private JRadioButton allRadioButton = null;
    private JPanel jPanel3 = null;
    private JRadioButton jRadioButton3 = null;
    private JTextField jTextField1 = null;
    private JRadioButton lastRadioButton = null;
    private ButtonGroup buttonGroup1 = null;
    private JPanel jPanel5 = null;
    private boolean connPtoP11Aligning = false;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private boolean connPtoP13Aligning = false;
    private boolean connPtoP4Aligning = false;
    private boolean connPtoP21Aligning = false;
    private GuruDebuger debugMsg1 = null;
    private JMenu jMenu1 = null;
    private JMenuItem jMenuItem1 = null;
    private JFileChooser jFileChooser1 = null;
    private JButton jButton1 = null;
    private JDialog jDialog1 = null;
    private JPanel jDialogContentPane = null;
    private JPanel jPanel6 = null;
    private JTextArea jTextArea1 = null;
    private JMenuItem jMenuItem6 = null;
    /**
     * Read only by getExportGuruFormat; what drives the export is the property event fired on each
     * set, not the stored value.
     */
    private boolean fieldExportGuruFormat = false;
    private boolean fieldExportFormat = false;
    private JButton jButton2 = null;
    private GuruPopupMenu guruPopupMenu2 = null;
    private JMenuItem jRadioButtonMenuItem1 = null;
    private JMenuItem jRadioButtonMenuItem2 = null;
    private JMenuItem jRadioButtonMenuItem3 = null;
    private boolean connPtoP2Aligning = false;
    /**
     * View mode mirrored with the attribute panel's displayType: 0 from the Attributes menu item,
     * 1 from Object, 2 from Attributes and Object.
     */
    private int displayType1 = 0;
    private ButtonGroup sortGroup = null;
    private JRadioButton sortRadioButton1 = null;
    private JRadioButton sortRadioButton2 = null;
    private JPanel jPanel7 = null;
    private JMenuItem jMenuItem2 = null;
    private javax.swing.JOptionPane jOptionPane1 = null;
    private javax.swing.JMenu jMenu2 = null;
    private javax.swing.JMenuItem jMenuItem3 = null;
    private javax.swing.JCheckBox jCheckBox1 = null;
    private boolean connPtoP8Aligning = false;
    private boolean connPtoP7Aligning = false;
    private javax.swing.JSeparator jSeparator1 = null;
    private javax.swing.JMenuItem topLevelMenuItem = null;

    /**
    * GuruExporter constructor.
    */
    public GuruExporter() {
        super();
        // Builds every child component and wires listeners and bindings; the other constructors
        // never reach this.
        initialize();
    }

    /**
    * GuruExporter constructor.
    * @param layout java.awt.LayoutManager
    */
    public GuruExporter(java.awt.LayoutManager layout) {
        // Only hands the layout to JPanel; initialize is not called, so an instance made this way
        // has none of the browser components or event wiring.
        super(layout);
    }

    /**
    * GuruExporter constructor.
    * @param layout java.awt.LayoutManager
    * @param isDoubleBuffered boolean
    */
    public GuruExporter(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
        // Like the layout constructor, this leaves the panel with no components or listeners.
        super(layout, isDoubleBuffered);
    }

    /**
    * GuruExporter constructor.
    * @param isDoubleBuffered boolean
    */
    public GuruExporter(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Dispatches each ActionEvent by source identity. Some sources start more than one step and
     * those steps run in the written order; the whole dispatch sits between setting and clearing
     * the busy flag.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // JFileChooser reports its cancel as an action with the command CancelSelection; returning
        // here, before the busy flag is touched, means a cancelled export chooser neither exports
        // nor changes the cursor. Any other source whose command matched this text ignoring case
        // would be dropped too.
        if (e.getActionCommand().compareToIgnoreCase("CancelSelection") == 0) {
            return;
        }
        getGuruCursorFlag1().setBusyFlagEnable(true);
        // For the Guru Format item the chooser's start directory is taken from the saved
        // preference before the export chain below begins, so the chooser opened later starts
        // there.
        if (e.getSource() == getJMenuItem1()) {
            GuruDirPref dp = new GuruDirPref();
            getJFileChooser1().setCurrentDirectory(dp.getDirPath("Setup Export Dir"));
        }
        // The chooser fires an action when the user approves a file (cancel has already returned
        // above); this is where the selected table rows are actually written out.
        if (e.getSource() == getJFileChooser1()) {
            connEtoM15(e);
        }
        // The dialog's OK button only disposes the dialog; the rest of the export continues in
        // windowClosed.
        if (e.getSource() == getJButton1()) {
            connEtoM24(e);
        }
        // Guru Format runs two steps in this order: the handler is told to include the manifest,
        // then exportGuruFormat is set, whose event opens the comment dialog. The manifest choice
        // is therefore in place before the file name is created and the chain starts.
        if (e.getSource() == getJMenuItem1()) {
            connEtoM34(e);
        }
        if (e.getSource() == getJMenuItem1()) {
            connEtoM30(e);
        }
        // send to Export List adds to the handler's export list; the export table is refilled only
        // when the handler later fires savedViewList, handled in propertyChange.
        if (e.getSource() == getJMenuItem6()) {
            connEtoM28(e);
        }
        if (e.getSource() == getJButton2()) {
            connEtoM2(e);
        }
        // The three View Option items set displayType1 to 0, 1 and 2; setdisplayType1 forwards the
        // value to the attribute panel.
        if (e.getSource() == getJRadioButtonMenuItem1()) {
            connEtoM3(e);
        }
        if (e.getSource() == getJRadioButtonMenuItem2()) {
            connEtoM4(e);
        }
        if (e.getSource() == getJRadioButtonMenuItem3()) {
            connEtoM19(e);
        }
        // The sort buttons use action listeners, not item listeners, so only the clicked button
        // reports: Ascent passes 1 and Descent 2 as the handler's sort preference.
        if (e.getSource() == getSortRadioButton1()) {
            connEtoM20(e);
        }
        if (e.getSource() == getSortRadioButton2()) {
            connEtoM21(e);
        }
        // Remove from Local asks for confirmation and passes the raw dialog result, together with
        // the selected rows, to the handler.
        if (e.getSource() == getJMenuItem2()) {
            connEtoM22(e);
        }
        if (e.getSource() == getJMenuItem3()) {
            connEtoM26(e);
        }
        // A click on Read Entire Object pushes the check box state into the attribute panel's
        // readEntireObject.
        if (e.getSource() == getJCheckBox1()) {
            connPtoP8SetTarget();
        }
        // Top Level Only follows the Guru Format path but turns the manifest off, then sets
        // exportGuruFormat to start the same dialog chain.
        if (e.getSource() == getTopLevelMenuItem()) {
            connEtoM33(e);
        }
        if (e.getSource() == getTopLevelMenuItem()) {
            connEtoM35(e);
        }
        // Each connEtoM step and the check-box binding catch their own Throwable, so a failing
        // step does not stop dispatch from reaching this clear.
        getGuruCursorFlag1().setBusyFlagClear(true);
    }

    /**
    * connEtoC1:  (GuruKeyBrowserHandler1.applicationName.propertyChange(java.beans.PropertyChangeEvent) --> GuruKeyBrowser.firePropertyChange(Ljava.lang.String;Ljava.lang.Object;Ljava.lang.Object;)V)
    * @param evt java.beans.PropertyChangeEvent
    */
    private void connEtoC1(PropertyChangeEvent evt) {
        try {
            // Re-announces the handler's applicationName change as this panel's own property with
            // the same old and new values, so outside listeners can follow it without holding the
            // handler.
            this.firePropertyChange("guruKeyBrowserHandler1ApplicationName",
                    evt.getOldValue(), evt.getNewValue());
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
    * connEtoC2:  (GuruAttribAndObjectPanel1.attribViewMode.propertyChange(java.beans.PropertyChangeEvent) --> GuruKeyBrowser.firePropertyChange(Ljava.lang.String;Ljava.lang.Object;Ljava.lang.Object;)V)
    * @param evt java.beans.PropertyChangeEvent
    */
    private void connEtoC2(PropertyChangeEvent evt) {
        try {
            // Same forwarding as connEtoC1, for the attribute panel's view mode.
            this.firePropertyChange("guruAttribAndObjectPanel1AttribViewMode",
                    evt.getOldValue(), evt.getNewValue());
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
    * connEtoC3:  (GuruAttribAndObjectPanel1.displayType.propertyChange(java.beans.PropertyChangeEvent) --> GuruKeyBrowser.firePropertyChange(Ljava.lang.String;Ljava.lang.Object;Ljava.lang.Object;)V)
    * @param evt java.beans.PropertyChangeEvent
    */
    private void connEtoC3(PropertyChangeEvent evt) {
        try {
            // setdisplayType1 fires this same property name, so when the panel announces a change
            // pushed from this panel, outside listeners can receive it twice: once here and once
            // from the setter.
            this.firePropertyChange("guruAttribAndObjectPanel1DisplayType",
                    evt.getOldValue(), evt.getNewValue());
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * Runs when the handler announces a new guruMod and reloads the key list. propertyChange
     * dispatches it before connPtoP7SetSource, so the keys are reloaded before the model's
     * currentGuru is updated.
     */
    private void connEtoM1(PropertyChangeEvent evt) {
        try {
            getGuruKeyBrowserHandler1().loadGuruKeysFor1();
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * Each key release in the count field sends the raw text to the handler, so partial or
     * non-numeric input reaches numOfGuruFiles unchanged; any parsing happens there.
     */
    private void connEtoM10(KeyEvent e) {
        try {
            getGuruKeyBrowserHandler1().numOfGuruFiles(getJTextField1().getText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Item events also fire when Select Number is deselected, so the handler then receives
     * whatever text the field holds.
     */
    private void connEtoM11(ItemEvent e) {
        try {
            getGuruKeyBrowserHandler1().numOfGuruFiles(getJTextField1().getText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Opens the chooser with an Export approve button, placed relative to the upper split pane.
     * windowClosed discards the returned option; the export itself starts from the chooser's
     * action event in actionPerformed, where a cancel is filtered out.
     */
    private int connEtoM12(WindowEvent e) {
        int connEtoM12Result = 0;
        try {
            connEtoM12Result = getJFileChooser1().showDialog(getJSplitPane1(), "Export");
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        return connEtoM12Result;
    }

    /**
     * getSelectedRow gives the first selected view row or -1 when nothing is selected, and that
     * value goes to the handler unchanged; connEtoM14 makes the same call for mouse clicks.
     */
    private void connEtoM13(KeyEvent e) {
        try {
            getGuruKeyBrowserHandler1().printSelectedRow(getScrollPaneTable().getSelectedRow());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM14(MouseEvent e) {
        try {
            getGuruKeyBrowserHandler1().printSelectedRow(getScrollPaneTable().getSelectedRow());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Passes the selected view row indices, an empty array when none are selected, with the
     * approved file.
     */
    private void connEtoM15(ActionEvent e) {
        try {
            getGuruKeyBrowserHandler1().exportObjects(getScrollPaneTable().getSelectedRows(),
                    getJFileChooser1().getSelectedFile());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Hands the release event to the table's popup so it can record it; this class has no call
     * that shows the popup itself.
     */
    private void connEtoM16(MouseEvent e) {
        try {
            getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Reached from the exportGuruFormat event after connEtoM31 has preselected the file name;
     * places the comment dialog relative to the table's scroll pane and shows it.
     */
    private void connEtoM17(PropertyChangeEvent evt) {
        try {
            getJDialog1().setLocationRelativeTo(getJScrollPane1());
            connEtoM18();
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * The dialog is built without an owner or modality, so this call returns at once and the
     * export continues only when the dialog closes.
     */
    private void connEtoM18() {
        try {
            getJDialog1().show();
        } catch (Throwable e) {
            handleException(e);
        }
    }

    private void connEtoM19(ActionEvent e) {
        try {
            setdisplayType1(2);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Refresh Table asks the handler to refill the browser table; connEtoM23 makes the same call
     * whenever the handler's queryType changes.
     */
    private void connEtoM2(ActionEvent e) {
        try {
            getGuruKeyBrowserHandler1().fillBrowserTable();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM20(ActionEvent e) {
        try {
            getGuruKeyBrowserHandler1().setSortPref(1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM21(ActionEvent e) {
        try {
            getGuruKeyBrowserHandler1().setSortPref(2);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Shows a modal OK/Cancel confirmation, its option type read from jOptionPane1, which also
     * serves as parent component. The result, 0 for OK, 2 for Cancel or -1 when the dialog is
     * closed, goes to reclaimObjects, which decides whether anything is removed.
     */
    private int connEtoM22(ActionEvent e) {
        int connEtoM22Result = 0;
        try {
            connEtoM22Result = javax.swing.JOptionPane.showConfirmDialog(getJOptionPane1(),
                    "Remove Object(s) from Local Guru?", "Remove", getJOptionPane1().getOptionType());
            connEtoM25(connEtoM22Result);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        return connEtoM22Result;
    }

    private void connEtoM23(PropertyChangeEvent evt) {
        try {
            getGuruKeyBrowserHandler1().fillBrowserTable();
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * dispose produces windowClosed on this listener, which stores the comment and opens the
     * export chooser; windowClosing is not involved on this path.
     */
    private void connEtoM24(ActionEvent e) {
        try {
            getJDialog1().dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM25(int result) {
        try {
            getGuruKeyBrowserHandler1().reclaimObjects(result, getScrollPaneTable().getSelectedRows());
        } catch (Throwable e) {
            handleException(e);
        }
    }

    private void connEtoM26(ActionEvent e) {
        try {
            ri.core.util.ClipboardUtil.putToClipboard(getGuruAttribAndObjectPanel1().copySelectedText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Stores the dialog text as the export comment. It runs on both windowClosing and
     * windowClosed, so the text is kept even when the user tries the title-bar close, which the
     * dialog ignores.
     */
    private void connEtoM27(WindowEvent e) {
        try {
            getGuruKeyBrowserHandler1().setExportComment(getJTextArea1().getText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM28(ActionEvent e) {
        try {
            getGuruKeyBrowserHandler1().addToExportList();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM29(PropertyChangeEvent evt) {
        try {
            getGuruKeyBrowserHandler1().fillExportTable();
        } catch (Throwable e) {
            handleException(e);
        }
    }

    private void connEtoM3(ActionEvent e) {
        try {
            setdisplayType1(0);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Sets exportGuruFormat for the Guru Format item; connEtoM35 does the same for Top Level Only.
     * Because of the setter's fixed old value, a second export in the same session still opens the
     * dialog.
     */
    private void connEtoM30(ActionEvent e) {
        try {
            setExportGuruFormat(true);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Asks the handler for an export file name and preselects it in the chooser, so the chooser
     * opened after the comment dialog already proposes that name; runs before connEtoM17 shows the
     * dialog.
     */
    private java.lang.String connEtoM31(PropertyChangeEvent evt) {
        java.lang.String connEtoM31Result = null;
        try {
            connEtoM31Result = getGuruKeyBrowserHandler1().createFileName();
            connEtoM32(connEtoM31Result);
        } catch (Throwable e) {
            handleException(e);
        }
        return connEtoM31Result;
    }

    /**
     * A null name makes the File constructor throw, which handleException absorbs, and the chooser
     * keeps its previous selection.
     */
    private void connEtoM32(java.lang.String result) {
        try {
            getJFileChooser1().setSelectedFile(new File(result));
        } catch (Throwable e) {
            handleException(e);
        }
    }

    private void connEtoM33(ActionEvent e) {
        try {
            getGuruKeyBrowserHandler1().setIncludeManifest(false);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM34(ActionEvent e) {
        try {
            getGuruKeyBrowserHandler1().setIncludeManifest(true);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM35(ActionEvent e) {
        try {
            setExportGuruFormat(true);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM4(ActionEvent e) {
        try {
            setdisplayType1(1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Runs after the modal export chooser has returned, so a newly written file appears the next
     * time the chooser opens.
     */
    private void connEtoM5(WindowEvent e) {
        try {
            getJFileChooser1().rescanCurrentDirectory();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Displays the handler's attribute data in the attribute panel as its String.valueOf text.
     */
    private void connEtoM6(PropertyChangeEvent evt) {
        try {
            getGuruAttribAndObjectPanel1().setGuruDisplayInfo(
                    String.valueOf(getGuruKeyBrowserHandler1().getDisplayAttributeData()));
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * Enables the count field only while Select Number is selected; because item events also fire
     * on deselection, choosing another query button disables it again.
     */
    private void connEtoM7(ItemEvent e) {
        try {
            getJTextField1().setEnabled(getJRadioButton3().isSelected());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * ALL maps to query type 0 and Last (connEtoM9) to -1. itemStateChanged does not check whether
     * the event is a selection or a deselection, so switching buttons also runs the step for the
     * button being left and the handler may receive two query types for one click.
     */
    private void connEtoM8(ItemEvent e) {
        try {
            getGuruKeyBrowserHandler1().setQueryType(0);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM9(ItemEvent e) {
        try {
            getGuruKeyBrowserHandler1().setQueryType(-1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP10SetTarget: (GuruKeyBrowserHandler.warnIcon --> JLabel2.enabled)
    */
    private void connPtoP10SetTarget() {
        /* Set the target from the source */
        try {
            // One-way link, run at start-up and on each warnIcon event from the handler; the label
            // shows its warning image only while disabled, as set up in getJLabel2.
            getJLabel2().setEnabled(getGuruKeyBrowserHandler1().getWarnIcon());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP11SetSource: (JLabel1.text --> GuruKeyBrowserHandler.warnMsg)
    */
    private void connPtoP11SetSource() {
        /* Set the source from the target */
        try {
            // Label text edits flow back into the handler's warnMsg. When the handler changed
            // warnMsg, connPtoP11SetTarget holds the flag while setting the text, so the label's
            // text event arriving here is dropped instead of written back.
            if (connPtoP11Aligning == false) {
                connPtoP11Aligning = true;
                getGuruKeyBrowserHandler1().setWarnMsg(getJLabel1().getText());
                connPtoP11Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            // Reset on failure as well; otherwise one exception would block this binding in both
            // directions from then on, and every other Aligning flag is reset the same way.
            connPtoP11Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP11SetTarget: (GuruKeyBrowserHandler.warnMsg --> JLabel1.text)
    */
    private void connPtoP11SetTarget() {
        /* Set the target from the source */
        try {
            if (connPtoP11Aligning == false) {
                connPtoP11Aligning = true;
                getJLabel1().setText(getGuruKeyBrowserHandler1().getWarnMsg());
                connPtoP11Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP11Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP12SetTarget: (GuruKeyBrowserHandler1.guruKeyBrowserHandler1This <--> GuruBrowserConfig1.guruKeyBrowserHandler1This)
    */
    private void connPtoP12SetTarget() {
        /* Set the target from the source */
        try {
            // Run once from initConnections: the config dialog receives this same handler
            // instance, and nothing here rebinds it later.
            getGuruBrowserConfig1().setGuruKeyBrowserHandler1This(getGuruKeyBrowserHandler1());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP13SetSource: (GuruBrowserSelectionBar1.guruCursorFlag1This <--> GuruCursorFlag1.guruCursorFlag1This)
    */
    private void connPtoP13SetSource() {
        /* Set the source from the target */
        try {
            // Pulls the selection bar's cursor flag into this panel. setGuruCursorFlag1 then tries
            // to push it back through connPtoP13SetTarget, which this flag blocks, and forwards it
            // to the attribute panel through connPtoP9SetSource, which it does not, so all three
            // end up sharing one flag.
            if (connPtoP13Aligning == false) {
                connPtoP13Aligning = true;
                this.setGuruCursorFlag1(getGuruBrowserSelectionBar1().getGuruCursorFlag1This());
                connPtoP13Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP13Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP13SetTarget: (GuruBrowserSelectionBar1.guruCursorFlag1This <--> GuruCursorFlag1.guruCursorFlag1This)
    */
    private void connPtoP13SetTarget() {
        /* Set the target from the source */
        try {
            if (connPtoP13Aligning == false) {
                connPtoP13Aligning = true;
                // A null flag is never pushed, so clearing this panel's flag leaves the selection
                // bar's copy in place.
                if (getGuruCursorFlag1() != null) {
                    getGuruBrowserSelectionBar1().setGuruCursorFlag1This(getGuruCursorFlag1());
                }
                connPtoP13Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP13Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP21SetSource: (GuruAttribAndObjectPanel1.debugMsg <--> debugMsg1This)
    */
    private void connPtoP21SetSource() {
        /* Set the source from the target */
        try {
            if (connPtoP21Aligning == false) {
                connPtoP21Aligning = true;
                // Same null rule as the cursor flag: a null debugger is not pushed to the
                // attribute panel.
                if (getdebugMsg1() != null) {
                    getGuruAttribAndObjectPanel1().setDebugMsg(getdebugMsg1());
                }
                connPtoP21Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP21Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP21SetTarget: (GuruAttribAndObjectPanel1.debugMsg <--> debugMsg1This)
    */
    private void connPtoP21SetTarget() {
        /* Set the target from the source */
        try {
            if (connPtoP21Aligning == false) {
                connPtoP21Aligning = true;
                this.setdebugMsg1(getGuruAttribAndObjectPanel1().getDebugMsg());
                connPtoP21Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP21Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP2SetSource: (GuruAttribAndObjectPanel1.displayType <--> GuruKeyBrowser.displayType)
    */
    private void connPtoP2SetSource() {
        /* Set the source from the target */
        try {
            // Example: the Object item calls setdisplayType1(1), which arrives here and sets the
            // panel to 1; if the panel then fires displayType, connPtoP2SetTarget finds this flag
            // set and does not write the value back, while connEtoC3 still re-announces it.
            if (connPtoP2Aligning == false) {
                connPtoP2Aligning = true;
                getGuruAttribAndObjectPanel1().setDisplayType(getdisplayType1());
                connPtoP2Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP2Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP2SetTarget: (GuruAttribAndObjectPanel1.displayType <--> GuruKeyBrowser.displayType)
    */
    private void connPtoP2SetTarget() {
        /* Set the target from the source */
        try {
            if (connPtoP2Aligning == false) {
                connPtoP2Aligning = true;
                this.setdisplayType1(getGuruAttribAndObjectPanel1().getDisplayType());
                connPtoP2Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP2Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP3SetTarget: (GuruKeyBrowserHandler1.guruKeyBrowserHandler1This <--> GuruBrowserSelectionBar1.guruKeyBrowserHandler1This)
    */
    private void connPtoP3SetTarget() {
        /* Set the target from the source */
        try {
            getGuruBrowserSelectionBar1().setGuruKeyBrowserHandler1This(getGuruKeyBrowserHandler1());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP47SetSource: (ScrollPaneTable.model <--> GuruKeyBrowserHandler1.guruTableModel)
    */
    private void connPtoP47SetSource() {
        /* Set the source from the target */
        try {
            // Installs the handler's new table model and rebuilds the columns from it. setModel
            // makes the table fire a model event while the flag is set, so connPtoP47SetTarget
            // does not hand the same model straight back to the handler.
            if (connPtoP47Aligning == false) {
                connPtoP47Aligning = true;
                getScrollPaneTable().setModel(getGuruKeyBrowserHandler1().getGuruTableModel());
                getScrollPaneTable().createDefaultColumnsFromModel();
                connPtoP47Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP47Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP47SetTarget: (ScrollPaneTable.model <--> GuruKeyBrowserHandler1.guruTableModel)
    */
    private void connPtoP47SetTarget() {
        /* Set the target from the source */
        try {
            // When the table's model is replaced from elsewhere the handler is told; at start-up
            // initConnections uses this to give the handler the table's initial model before
            // anything asks the handler to fill the table.
            if (connPtoP47Aligning == false) {
                connPtoP47Aligning = true;
                getGuruKeyBrowserHandler1().setGuruTableModel(getScrollPaneTable().getModel());
                connPtoP47Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP47Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP48SetTarget: (GuruKeyBrowserHandler1.currentGuruTable <--> ScrollPaneTable.this)
    */
    private void connPtoP48SetTarget() {
        /* Set the target from the source */
        try {
            // Gives the handler a reference to this same table; run once, at start-up.
            getGuruKeyBrowserHandler1().setCurrentGuruTable(getScrollPaneTable());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP4SetSource: (GuruAttribAndObjectPanel1.guruMod <--> GuruModelHandlerModel1.currentGuru)
    */
    private void connPtoP4SetSource() {
        /* Set the source from the target */
        try {
            // Copies the panel's guruMod into the model's currentGuru; skipped while no model is
            // set. If the model then announces currentGuru, connPtoP4SetTarget is blocked by this
            // flag, while connPtoP7SetTarget passes the same guru on to the handler.
            if (connPtoP4Aligning == false) {
                connPtoP4Aligning = true;
                if (getGuruModelHandlerModel1() != null) {
                    getGuruModelHandlerModel1().setCurrentGuru(getGuruAttribAndObjectPanel1().getGuruMod());
                }
                connPtoP4Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP4Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP4SetTarget: (GuruAttribAndObjectPanel1.guruMod <--> GuruModelHandlerModel1.currentGuru)
    */
    private void connPtoP4SetTarget() {
        /* Set the target from the source */
        try {
            if (connPtoP4Aligning == false) {
                connPtoP4Aligning = true;
                if (getGuruModelHandlerModel1() != null) {
                    getGuruAttribAndObjectPanel1().setGuruMod(getGuruModelHandlerModel1().getCurrentGuru());
                }
                connPtoP4Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP4Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP5SetTarget: (GuruPopupMenu2.guruPopupMenuThis <--> GuruAttribAndObjectPanel1.guruPopupMenu1This)
    */
    private void connPtoP5SetTarget() {
        /* Set the target from the source */
        try {
            getGuruAttribAndObjectPanel1().setGuruPopupMenu1This(getGuruPopupMenu2());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP6SetTarget: (GuruKeyBrowserHandler1.guruKeyBrowserHandler1This <--> GuruAttribAndObjectPanel1.guruKeyBrowserHandler1This)
    */
    private void connPtoP6SetTarget() {
        /* Set the target from the source */
        try {
            getGuruAttribAndObjectPanel1().setGuruKeyBrowserHandler1This(getGuruKeyBrowserHandler1());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP7SetSource: (GuruKeyBrowserHandler1.guruMod <--> GuruModelHandlerModel1.currentGuru)
    */
    private void connPtoP7SetSource() {
        /* Set the source from the target */
        try {
            // The handler's guru becomes the model's current guru, which the model can spread to
            // the attribute panel through connPtoP4SetTarget; this flag stops the resulting
            // currentGuru event from setting the same guru back on the handler.
            if (connPtoP7Aligning == false) {
                connPtoP7Aligning = true;
                if (getGuruModelHandlerModel1() != null) {
                    getGuruModelHandlerModel1().setCurrentGuru(getGuruKeyBrowserHandler1().getGuruMod());
                }
                connPtoP7Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP7Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP7SetTarget: (GuruKeyBrowserHandler1.guruMod <--> GuruModelHandlerModel1.currentGuru)
    */
    private void connPtoP7SetTarget() {
        /* Set the target from the source */
        try {
            if (connPtoP7Aligning == false) {
                connPtoP7Aligning = true;
                if (getGuruModelHandlerModel1() != null) {
                    getGuruKeyBrowserHandler1().setGuruMod(getGuruModelHandlerModel1().getCurrentGuru());
                }
                connPtoP7Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP7Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP8SetSource: (GuruAttribAndObjectPanel1.readEntireObject <--> JCheckBox1.selected)
    */
    private void connPtoP8SetSource() {
        /* Set the source from the target */
        try {
            // Panel-to-check-box direction; setSelected does not fire an action event, so this
            // call causes no push back to the panel.
            if (connPtoP8Aligning == false) {
                connPtoP8Aligning = true;
                getJCheckBox1().setSelected(getGuruAttribAndObjectPanel1().getReadEntireObject());
                connPtoP8Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP8Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP8SetTarget: (GuruAttribAndObjectPanel1.readEntireObject <--> JCheckBox1.selected)
    */
    private void connPtoP8SetTarget() {
        /* Set the target from the source */
        try {
            // initConnections calls this at start-up, pushing the check box's initial unselected
            // state into the attribute panel.
            if (connPtoP8Aligning == false) {
                connPtoP8Aligning = true;
                getGuruAttribAndObjectPanel1().setReadEntireObject(getJCheckBox1().isSelected());
                connPtoP8Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP8Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP9SetSource: (GuruAttribAndObjectPanel1.guruCursorFlag1This <--> GuruCursorFlag1.guruCursorFlag1This)
    */
    private void connPtoP9SetSource() {
        /* Set the source from the target */
        try {
            // Called from setGuruCursorFlag1 to forward the new flag to the attribute panel; null
            // is never forwarded.
            if (connPtoP9Aligning == false) {
                connPtoP9Aligning = true;
                if (getGuruCursorFlag1() != null) {
                    getGuruAttribAndObjectPanel1().setGuruCursorFlag1This(getGuruCursorFlag1());
                }
                connPtoP9Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP9Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * connPtoP9SetTarget: (GuruAttribAndObjectPanel1.guruCursorFlag1This <--> GuruCursorFlag1.guruCursorFlag1This)
    */
    private void connPtoP9SetTarget() {
        /* Set the target from the source */
        try {
            // Pulls the attribute panel's cursor flag. At start-up this runs after
            // connPtoP13SetTarget, so if the panel already holds a flag, setGuruCursorFlag1 stores
            // it and forwards it to the selection bar, while this flag keeps connPtoP9SetSource
            // from writing it straight back.
            if (connPtoP9Aligning == false) {
                connPtoP9Aligning = true;
                this.setGuruCursorFlag1(getGuruAttribAndObjectPanel1().getGuruCursorFlag1This());
                connPtoP9Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            connPtoP9Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
    * Return the AllRadioButton
    * @return javax.swing.JRadioButton
    */
    private javax.swing.JRadioButton getAllRadioButton() {
        if (allRadioButton == null) {
            try {
                allRadioButton = new javax.swing.JRadioButton();
                // Absolute bounds matter because jPanel5 uses no layout manager; see
                // getJRadioButton3 for the grid these positions form.
                allRadioButton.setBounds(5, 5, 75, 23);
                allRadioButton.setName("AllRadioButton");
                // Selected before any listener is attached, so this default sends no query type to
                // the handler.
                allRadioButton.setSelected(true);
                allRadioButton.setToolTipText("Could Take a Long Time");
                allRadioButton.setText("ALL");
                allRadioButton.setHorizontalAlignment(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return allRadioButton;
    }

    /**
    * Return the ButtonGroup1
    * @return javax.swing.ButtonGroup
    */
    private javax.swing.ButtonGroup getButtonGroup1() {
        if (buttonGroup1 == null) {
            try {
                buttonGroup1 = new javax.swing.ButtonGroup();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return buttonGroup1;
    }

    /**
    * Gets the debugMsg1 property (ri.core.pipe.mbdebug.GuruDebuger) value.
    * @return The debugMsg1 property value.
    * @see #setdebugMsg1
    */
    private ri.core.pipe.mbdebug.GuruDebuger getdebugMsg1() {
        return debugMsg1;
    }

    /**
    * Return the debugMsg1
    * @return ri.core.pipe.mbdebug.GuruDebuger
    */
    public ri.core.pipe.mbdebug.GuruDebuger getDebugMsg1This() {
        return getdebugMsg1();
    }

    /**
    * Gets the displayType1 property (int) value.
    * @return The displayType1 property value.
    * @see #setdisplayType1
    */
    private int getdisplayType1() {
        return displayType1;
    }

    /**
    * Gets the exportFormat property (boolean) value.
    * @return The exportFormat property value.
    * @see #setExportFormat
    */
    public boolean getExportFormat() {
        return fieldExportFormat;
    }

    /**
    * Gets the exportGuruFormat property (boolean) value.
    * @return The exportGuruFormat property value.
    * @see #setExportGuruFormat
    */
    public boolean getExportGuruFormat() {
        return fieldExportGuruFormat;
    }

    /**
    * Return the GuruAttribAndObjectPanel1
    * @return ri.app.guru.browser.GuruAttribAndObjectPanel
    */
    private GuruAttribAndObjectPanel getGuruAttribAndObjectPanel1() {
        if (guruAttribAndObjectPanel1 == null) {
            try {
                guruAttribAndObjectPanel1 = new ri.app.guru.browser.GuruAttribAndObjectPanel();
                guruAttribAndObjectPanel1.setName("GuruAttribAndObjectPanel1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return guruAttribAndObjectPanel1;
    }

    /**
    * Access method for the guruAttribAndObjectPanel1.attribViewMode property.
    * @return java.lang.String
    */
    public java.lang.String getGuruAttribAndObjectPanel1AttribViewMode() {
        return getGuruAttribAndObjectPanel1().getAttribViewMode();
    }

    /**
    * Access method for the guruAttribAndObjectPanel1.displayType property.
    * @return int
    */
    public int getGuruAttribAndObjectPanel1DisplayType() {
        return getGuruAttribAndObjectPanel1().getDisplayType();
    }

    /**
    * Return the GuruBrowserConfig1
    * @return ri.app.mbguru.panels.GuruBrowserConfig
    */
    private GuruBrowserConfig getGuruBrowserConfig1() {
        if (guruBrowserConfig1 == null) {
            try {
                guruBrowserConfig1 = new GuruBrowserConfig();
                guruBrowserConfig1.setName("GuruBrowserConfig1");
                guruBrowserConfig1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return guruBrowserConfig1;
    }

    /**
    * Access method for the guruBrowserConfig1.guruPrefSavePanel1 property.
    * @return ri.app.mbguru.beans.GuruPrefSavePanel
    */
    public ri.app.mbguru.beans.GuruPrefSavePanel getGuruBrowserConfig1GuruPrefSavePanel1() {
        return getGuruBrowserConfig1().getGuruPrefSavePanel1();
    }

    /**
    * Return the GuruBrowserSelectionBar1
    * @return ri.app.mbguru.panels.GuruBrowserSelectionBar
    */
    private GuruBrowserSelectionBar getGuruBrowserSelectionBar1() {
        if (guruBrowserSelectionBar1 == null) {
            try {
                guruBrowserSelectionBar1 = new GuruBrowserSelectionBar();
                guruBrowserSelectionBar1.setName("GuruBrowserSelectionBar1");
                // The nested getter returns the instance already stored in the field, so the
                // BoxLayout targets this same bar.
                guruBrowserSelectionBar1.setLayout(new BoxLayout(getGuruBrowserSelectionBar1(), BoxLayout.X_AXIS));
                guruBrowserSelectionBar1.setMaximumSize(new java.awt.Dimension(200, 600));
                guruBrowserSelectionBar1.setPreferredSize(new java.awt.Dimension(200, 310));
                guruBrowserSelectionBar1.setFont(new java.awt.Font("dialog", 0, 14));
                guruBrowserSelectionBar1.setMinimumSize(new java.awt.Dimension(200, 310));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return guruBrowserSelectionBar1;
    }

    /**
    * Gets the guruCursorFlag1 property (ri.app.mbguru.GuruCursorFlag) value.
    * @return The guruCursorFlag1 property value.
    * @see #setGuruCursorFlag1
    */
    private GuruCursorFlag getGuruCursorFlag1() {
        return guruCursorFlag1;
    }

    /**
    * Return the GuruCursorFlag1
    * @return ri.app.mbguru.GuruCursorFlag
    */
    public GuruCursorFlag getGuruCursorFlag1This() {
        return getGuruCursorFlag1();
    }

    /**
    * Return the GuruKeyBrowserHandler1
    * @return ri.app.mbguru.panels.GuruKeyBrowserHandler
    */
    public GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
        if (guruKeyBrowserHandler1 == null) {
            try {
                guruKeyBrowserHandler1 = new GuruKeyBrowserHandler();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return guruKeyBrowserHandler1;
    }

    /**
    * Access method for the guruKeyBrowserHandler1.applicationName property.
    * @return java.lang.String
    */
    public java.lang.String getGuruKeyBrowserHandler1ApplicationName() {
        return getGuruKeyBrowserHandler1().getApplicationName();
    }

    /**
    * Gets the guruModelHandlerModel1 property (ri.app.mbguru.GuruModelHandlerModel) value.
    * @return The guruModelHandlerModel1 property value.
    * @see #setGuruModelHandlerModel1
    */
    private ri.app.mbguru.GuruModelHandlerModel getGuruModelHandlerModel1() {
        return guruModelHandlerModel1;
    }

    /**
    * Return the GuruModelHandlerModel1
    * @return ri.app.mbguru.GuruModelHandlerModel
    */
    public GuruModelHandlerModel getGuruModelHandlerModel1This() {
        return getGuruModelHandlerModel1();
    }

    /**
    * Return the GuruPopupMenu1
    * @return ri.app.mbguru.GuruPopupMenu
    */
    private ri.app.mbguru.GuruPopupMenu getGuruPopupMenu1() {
        if (guruPopupMenu1 == null) {
            try {
                guruPopupMenu1 = new ri.app.mbguru.GuruPopupMenu();
                guruPopupMenu1.setName("GuruPopupMenu1");
                // This popup carries the Export submenu and Remove from Local, and connEtoM16
                // feeds it the table's mouse releases.
                guruPopupMenu1.add(getJMenu1());
                guruPopupMenu1.add(getJMenuItem2());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return guruPopupMenu1;
    }

    /**
    * Return the GuruPopupMenu2
    * @return ri.app.mbguru.GuruPopupMenu
    */
    private GuruPopupMenu getGuruPopupMenu2() {
        if (guruPopupMenu2 == null) {
            try {
                guruPopupMenu2 = new GuruPopupMenu();
                guruPopupMenu2.setName("GuruPopupMenu2");
                // Holds View Option and Copy; it is not attached here but handed to the attribute
                // panel by connPtoP5SetTarget.
                guruPopupMenu2.setLabel("Options");
                guruPopupMenu2.add(getJMenu2());
                guruPopupMenu2.add(getJMenuItem3());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return guruPopupMenu2;
    }

    /**
    * Return the JButton1
    * @return javax.swing.JButton
    */
    private javax.swing.JButton getJButton1() {
        if (jButton1 == null) {
            try {
                jButton1 = new javax.swing.JButton();
                jButton1.setName("JButton1");
                jButton1.setText("OK");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jButton1;
    }

    /**
    * Return the JButton2
    * @return javax.swing.JButton
    */
    private javax.swing.JButton getJButton2() {
        if (jButton2 == null) {
            try {
                jButton2 = new javax.swing.JButton();
                jButton2.setName("JButton2");
                // In the SOUTH slot of jPanel2's BorderLayout only the preferred height counts, so
                // the button is 15 pixels tall and as wide as the panel.
                jButton2.setPreferredSize(new java.awt.Dimension(113, 15));
                jButton2.setText("Refresh Table");
                jButton2.setMaximumSize(new java.awt.Dimension(113, 15));
                jButton2.setMinimumSize(new java.awt.Dimension(113, 15));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jButton2;
    }

    /**
    * Return the JCheckBox1
    * @return javax.swing.JCheckBox
    */
    private javax.swing.JCheckBox getJCheckBox1() {
        if (jCheckBox1 == null) {
            try {
                jCheckBox1 = new javax.swing.JCheckBox();
                jCheckBox1.setBounds(173, 27, 200, 23);
                jCheckBox1.setPreferredSize(new java.awt.Dimension(200, 23));
                jCheckBox1.setMinimumSize(new java.awt.Dimension(200, 23));
                jCheckBox1.setMaximumSize(new java.awt.Dimension(200, 23));
                jCheckBox1.setName("JCheckBox1");
                jCheckBox1.setText("Read Entire Object");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jCheckBox1;
    }

    /**
    * Return the JDialog1
    * @return javax.swing.JDialog
    */
    private javax.swing.JDialog getJDialog1() {
        if (jDialog1 == null) {
            try {
                jDialog1 = new javax.swing.JDialog();
                jDialog1.setName("JDialog1");
                // A title-bar close does nothing, so the dialog closes only through OK, which
                // disposes it and lets windowClosed continue the export.
                jDialog1.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                jDialog1.setBounds(133, 1112, 530, 240);
                jDialog1.setTitle("Add Comment to Export File");
                getJDialog1().setContentPane(getJDialogContentPane());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jDialog1;
    }

    /**
    * Return the JDialogContentPane
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJDialogContentPane() {
        if (jDialogContentPane == null) {
            try {
                jDialogContentPane = new javax.swing.JPanel();
                jDialogContentPane.setName("JDialogContentPane");
                jDialogContentPane.setLayout(new java.awt.BorderLayout());
                getJDialogContentPane().add(getJTextArea1(), "Center");
                getJDialogContentPane().add(getJPanel6(), "South");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jDialogContentPane;
    }

    /**
    * Return the JFileChooser1
    * @return javax.swing.JFileChooser
    */
    private javax.swing.JFileChooser getJFileChooser1() {
        if (jFileChooser1 == null) {
            try {
                jFileChooser1 = new javax.swing.JFileChooser();
                jFileChooser1.setName("JFileChooser1");
                // Only the Guru Format item resets the directory from GuruDirPref; Top Level Only
                // starts in whatever directory the chooser is already showing, initially this one.
                jFileChooser1.setCurrentDirectory(new java.io.File("d:\\RIAPPS"));
                jFileChooser1.setBounds(381, 742, 500, 300);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jFileChooser1;
    }

    /**
    * Return the JLabel1
    * @return javax.swing.JLabel
    */
    private javax.swing.JLabel getJLabel1() {
        if (jLabel1 == null) {
            try {
                jLabel1 = new javax.swing.JLabel();
                jLabel1.setName("JLabel1");
                jLabel1.setText("");
                jLabel1.setMaximumSize(new java.awt.Dimension(1000, 22));
                jLabel1.setForeground(Color.red);
                jLabel1.setPreferredSize(new java.awt.Dimension(300, 22));
                // Style 1 is Font.BOLD.
                jLabel1.setFont(new java.awt.Font("Times New Roman", 1, 12));
                jLabel1.setMinimumSize(new java.awt.Dimension(100, 22));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jLabel1;
    }

    /**
    * Return the JLabel2
    * @return javax.swing.JLabel
    */
    private javax.swing.JLabel getJLabel2() {
        if (jLabel2 == null) {
            try {
                jLabel2 = new javax.swing.JLabel();
                jLabel2.setName("JLabel2");
                jLabel2.setText("");
                jLabel2.setMaximumSize(new java.awt.Dimension(32, 32));
                jLabel2.setForeground(Color.yellow);
                // The warning image is set only as the disabled icon and the normal icon is null,
                // so the image is painted only while the label is disabled; connPtoP10SetTarget
                // drives that state from the handler's warnIcon.
                jLabel2.setDisabledIcon(new ImageIcon(getClass().getResource("/guruImages/warning.GIF")));
                jLabel2.setIcon(null);
                jLabel2.setPreferredSize(new java.awt.Dimension(32, 32));
                jLabel2.setEnabled(true);
                jLabel2.setMinimumSize(new java.awt.Dimension(32, 32));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jLabel2;
    }

    /**
    * Return the JMenu1
    * @return javax.swing.JMenu
    */
    private javax.swing.JMenu getJMenu1() {
        if (jMenu1 == null) {
            try {
                jMenu1 = new javax.swing.JMenu();
                jMenu1.setName("JMenu1");
                jMenu1.setText("Export");
                jMenu1.add(getJMenuItem1());
                jMenu1.add(getJMenuItem6());
                jMenu1.add(getJSeparator1());
                jMenu1.add(getTopLevelMenuItem());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jMenu1;
    }

    /**
    * Return the JMenu2
    * @return javax.swing.JMenu
    */
    private javax.swing.JMenu getJMenu2() {
        if (jMenu2 == null) {
            try {
                jMenu2 = new javax.swing.JMenu();
                jMenu2.setName("JMenu2");
                jMenu2.setText("View Option");
                jMenu2.add(getJRadioButtonMenuItem1());
                jMenu2.add(getJRadioButtonMenuItem2());
                jMenu2.add(getJRadioButtonMenuItem3());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jMenu2;
    }

    /**
    * Return the JMenuItem1
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getJMenuItem1() {
        if (jMenuItem1 == null) {
            try {
                jMenuItem1 = new javax.swing.JMenuItem();
                jMenuItem1.setName("JMenuItem1");
                jMenuItem1.setText("Guru Format");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jMenuItem1;
    }

    /**
    * Return the JMenuItem2
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getJMenuItem2() {
        if (jMenuItem2 == null) {
            try {
                jMenuItem2 = new javax.swing.JMenuItem();
                jMenuItem2.setName("JMenuItem2");
                jMenuItem2.setText("Remove from Local");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jMenuItem2;
    }

    /**
    * Return the JMenuItem3
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getJMenuItem3() {
        if (jMenuItem3 == null) {
            try {
                jMenuItem3 = new javax.swing.JMenuItem();
                jMenuItem3.setName("JMenuItem3");
                jMenuItem3.setText("Copy");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jMenuItem3;
    }

    /**
    * Return the JMenuItem6
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getJMenuItem6() {
        if (jMenuItem6 == null) {
            try {
                jMenuItem6 = new javax.swing.JMenuItem();
                jMenuItem6.setName("JMenuItem6");
                jMenuItem6.setText("send to Export List");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jMenuItem6;
    }

    /**
    * Return the JOptionPane1
    * @return javax.swing.JOptionPane
    */
    private javax.swing.JOptionPane getJOptionPane1() {
        if (jOptionPane1 == null) {
            try {
                jOptionPane1 = new javax.swing.JOptionPane();
                jOptionPane1.setName("JOptionPane1");
                // showConfirmDialog builds its own pane, so the message and message type set here
                // are not shown; connEtoM22 uses only this object's option type and the object
                // itself as parent.
                jOptionPane1.setMessage("Delete Object(s)");
                jOptionPane1.setMessageType(JOptionPane.QUESTION_MESSAGE);
                jOptionPane1.setBounds(847, 353, 262, 90);
                jOptionPane1.setOptionType(JOptionPane.OK_CANCEL_OPTION);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jOptionPane1;
    }

    /**
    * Return the JPanel1
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJPanel1() {
        if (jPanel1 == null) {
            try {
                jPanel1 = new javax.swing.JPanel();
                jPanel1.setName("JPanel1");
                jPanel1.setLayout(new java.awt.BorderLayout());
                getJPanel1().add(getGuruBrowserSelectionBar1(), "Center");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jPanel1;
    }

    /**
    * Return the JPanel2
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJPanel2() {
        if (jPanel2 == null) {
            try {
                jPanel2 = new javax.swing.JPanel();
                jPanel2.setName("JPanel2");
                jPanel2.setLayout(new java.awt.BorderLayout());
                getJPanel2().add(getJScrollPane1(), "Center");
                getJPanel2().add(getJButton2(), "South");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jPanel2;
    }

    /**
    * Return the JPanel3
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJPanel3() {
        if (jPanel3 == null) {
            try {
                jPanel3 = new javax.swing.JPanel();
                jPanel3.setName("JPanel3");
                jPanel3.setLayout(new java.awt.BorderLayout());
                jPanel3.setAlignmentY(0.0F);
                jPanel3.setPreferredSize(new java.awt.Dimension(200, 50));
                jPanel3.setAlignmentX(1.0F);
                jPanel3.setMinimumSize(new java.awt.Dimension(200, 50));
                // East holds the query, sort and read options, West the warning icon and message.
                getJPanel3().add(getJPanel5(), "East");
                getJPanel3().add(getJPanel7(), "West");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jPanel3;
    }

    /**
    * Return the JPanel4
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJPanel4() {
        if (jPanel4 == null) {
            try {
                jPanel4 = new javax.swing.JPanel();
                jPanel4.setName("JPanel4");
                jPanel4.setLayout(new java.awt.BorderLayout());
                getJPanel4().add(getGuruAttribAndObjectPanel1(), "Center");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jPanel4;
    }

    /**
    * Return the JPanel5
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJPanel5() {
        if (jPanel5 == null) {
            try {
                jPanel5 = new javax.swing.JPanel();
                jPanel5.setName("JPanel5");
                jPanel5.setAlignmentY(0.0F);
                jPanel5.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
                jPanel5.setMaximumSize(new java.awt.Dimension(500, 30));
                jPanel5.setPreferredSize(new java.awt.Dimension(500, 30));
                jPanel5.setAlignmentX(0.0F);
                jPanel5.setMinimumSize(new java.awt.Dimension(500, 30));
                // With no layout manager, children are placed only by the setBounds calls in their
                // getters and their preferred, minimum and maximum sizes are not consulted.
                jPanel5.setLayout(null);
                getJPanel5().add(getSortRadioButton1());
                getJPanel5().add(getSortRadioButton2());
                getJPanel5().add(getJRadioButton3());
                getJPanel5().add(getJTextField1());
                getJPanel5().add(getAllRadioButton());
                getJPanel5().add(getLastRadioButton());
                getJPanel5().add(getJCheckBox1());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jPanel5;
    }

    /**
    * Return the JPanel6
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJPanel6() {
        if (jPanel6 == null) {
            try {
                jPanel6 = new javax.swing.JPanel();
                jPanel6.setName("JPanel6");
                jPanel6.setPreferredSize(new java.awt.Dimension(50, 50));
                jPanel6.setLayout(getJPanel6FlowLayout());
                getJPanel6().add(getJButton1(), getJButton1().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jPanel6;
    }

    /**
    * Return the JPanel6FlowLayout
    * @return java.awt.FlowLayout
    */
    private java.awt.FlowLayout getJPanel6FlowLayout() {
        // Builds a new FlowLayout on every call rather than caching it; getJPanel6 is its only
        // caller, once.
        java.awt.FlowLayout jPanel6FlowLayout = null;
        try {
            /* Create part */
            jPanel6FlowLayout = new java.awt.FlowLayout();
            // The 15-pixel vertical gap leaves space above the OK button inside the 50-pixel-high
            // south strip of the dialog.
            jPanel6FlowLayout.setVgap(15);
            jPanel6FlowLayout.setHgap(5);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return jPanel6FlowLayout;
    }

    /**
    * Return the JPanel7
    * @return javax.swing.JPanel
    */
    private javax.swing.JPanel getJPanel7() {
        if (jPanel7 == null) {
            try {
                jPanel7 = new javax.swing.JPanel();
                jPanel7.setName("JPanel7");
                jPanel7.setPreferredSize(new java.awt.Dimension(400, 30));
                jPanel7.setLayout(getJPanel7FlowLayout());
                jPanel7.setMaximumSize(new java.awt.Dimension(400, 30));
                jPanel7.setMinimumSize(new java.awt.Dimension(400, 30));
                getJPanel7().add(getJLabel2(), getJLabel2().getName());
                getJPanel7().add(getJLabel1(), getJLabel1().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jPanel7;
    }

    /**
    * Return the JPanel7FlowLayout
    * @return java.awt.FlowLayout
    */
    private java.awt.FlowLayout getJPanel7FlowLayout() {
        java.awt.FlowLayout jPanel7FlowLayout = null;
        try {
            /* Create part */
            jPanel7FlowLayout = new java.awt.FlowLayout();
            // Alignment 0 is FlowLayout.LEFT; with zero gaps the warning icon and the message sit
            // side by side against the left edge.
            jPanel7FlowLayout.setAlignment(0);
            jPanel7FlowLayout.setVgap(0);
            jPanel7FlowLayout.setHgap(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return jPanel7FlowLayout;
    }

    /**
    * Return the JRadioButton3
    * @return javax.swing.JRadioButton
    */
    private javax.swing.JRadioButton getJRadioButton3() {
        if (jRadioButton3 == null) {
            try {
                jRadioButton3 = new javax.swing.JRadioButton();
                // Option panel grid: row one has ALL at x 5, Last at 83, Select Number at 173 and
                // the count field at 301; row two, at y 27, has Ascent, Descent and Read Entire
                // Object at x 5, 83 and 173.
                jRadioButton3.setBounds(173, 5, 123, 23);
                jRadioButton3.setName("JRadioButton3");
                jRadioButton3.setText("Select Number");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jRadioButton3;
    }

    /**
    * Return the JRadioButtonMenuItem1
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getJRadioButtonMenuItem1() {
        if (jRadioButtonMenuItem1 == null) {
            try {
                jRadioButtonMenuItem1 = new javax.swing.JMenuItem();
                jRadioButtonMenuItem1.setName("JRadioButtonMenuItem1");
                // These are plain JMenuItems sharing no group; the chosen view is held in
                // displayType1, not in their selected state.
                jRadioButtonMenuItem1.setSelected(true);
                jRadioButtonMenuItem1.setText("Attributes");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jRadioButtonMenuItem1;
    }

    /**
    * Return the JRadioButtonMenuItem2
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getJRadioButtonMenuItem2() {
        if (jRadioButtonMenuItem2 == null) {
            try {
                jRadioButtonMenuItem2 = new javax.swing.JMenuItem();
                jRadioButtonMenuItem2.setName("JRadioButtonMenuItem2");
                jRadioButtonMenuItem2.setText("Object");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jRadioButtonMenuItem2;
    }

    /**
    * Return the JRadioButtonMenuItem3
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getJRadioButtonMenuItem3() {
        if (jRadioButtonMenuItem3 == null) {
            try {
                jRadioButtonMenuItem3 = new javax.swing.JMenuItem();
                jRadioButtonMenuItem3.setName("JRadioButtonMenuItem3");
                jRadioButtonMenuItem3.setText("Attributes and Object");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jRadioButtonMenuItem3;
    }

    /**
    * Return the JScrollPane1
    * @return javax.swing.JScrollPane
    */
    private javax.swing.JScrollPane getJScrollPane1() {
        if (jScrollPane1 == null) {
            try {
                jScrollPane1 = new javax.swing.JScrollPane();
                jScrollPane1.setName("JScrollPane1");
                jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                jScrollPane1.setMaximumSize(new java.awt.Dimension(600, 290));
                jScrollPane1.setPreferredSize(new java.awt.Dimension(600, 290));
                jScrollPane1.setFont(new java.awt.Font("dialog", 0, 14));
                jScrollPane1.setMinimumSize(new java.awt.Dimension(600, 290));
                jScrollPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                // If getScrollPaneTable is already building the table it returns that same
                // instance here, since it stores its field before calling this getter.
                getJScrollPane1().setViewportView(getScrollPaneTable());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jScrollPane1;
    }

    /**
    * Return the JSeparator1
    * @return javax.swing.JSeparator
    */
    private javax.swing.JSeparator getJSeparator1() {
        if (jSeparator1 == null) {
            try {
                jSeparator1 = new javax.swing.JSeparator();
                jSeparator1.setName("JSeparator1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jSeparator1;
    }

    /**
    * Return the JSplitPane1
    * @return javax.swing.JSplitPane
    */
    private javax.swing.JSplitPane getJSplitPane1() {
        if (jSplitPane1 == null) {
            try {
                // The divider at 200 matches the selection bar's fixed 200-pixel width.
                jSplitPane1 = new javax.swing.JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                jSplitPane1.setName("JSplitPane1");
                jSplitPane1.setDividerLocation(200);
                getJSplitPane1().add(getJPanel1(), "left");
                getJSplitPane1().add(getJPanel2(), "right");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jSplitPane1;
    }

    /**
    * Return the JSplitPane2
    * @return javax.swing.JSplitPane
    */
    private javax.swing.JSplitPane getJSplitPane2() {
        if (jSplitPane2 == null) {
            try {
                jSplitPane2 = new javax.swing.JSplitPane(JSplitPane.VERTICAL_SPLIT);
                jSplitPane2.setName("JSplitPane2");
                // The divider at 310 matches the selection bar's preferred and minimum height of
                // 310.
                jSplitPane2.setDividerLocation(310);
                getJSplitPane2().add(getJSplitPane1(), "top");
                getJSplitPane2().add(getJPanel4(), "bottom");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jSplitPane2;
    }

    /**
    * Return the JTextArea1
    * @return javax.swing.JTextArea
    */
    private javax.swing.JTextArea getJTextArea1() {
        if (jTextArea1 == null) {
            try {
                jTextArea1 = new javax.swing.JTextArea();
                jTextArea1.setName("JTextArea1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jTextArea1;
    }

    /**
    * Return the JTextField1
    * @return javax.swing.JTextField
    */
    private javax.swing.JTextField getJTextField1() {
        if (jTextField1 == null) {
            try {
                jTextField1 = new javax.swing.JTextField();
                jTextField1.setBounds(301, 6, 123, 20);
                jTextField1.setName("JTextField1");
                jTextField1.setPreferredSize(new java.awt.Dimension(60, 20));
                // Disabled until Select Number is chosen; connEtoM7 toggles it.
                jTextField1.setEnabled(false);
                jTextField1.setMinimumSize(new java.awt.Dimension(60, 20));
                jTextField1.setMaximumSize(new java.awt.Dimension(60, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jTextField1;
    }

    /**
    * Return the LastRadioButton
    * @return javax.swing.JRadioButton
    */
    private javax.swing.JRadioButton getLastRadioButton() {
        if (lastRadioButton == null) {
            try {
                lastRadioButton = new javax.swing.JRadioButton();
                lastRadioButton.setBounds(83, 5, 94, 23);
                lastRadioButton.setName("LastRadioButton");
                lastRadioButton.setText("Last");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lastRadioButton;
    }

    /**
    * Return the ScrollPaneTable
    * @return javax.swing.JTable
    */
    public javax.swing.JTable getScrollPaneTable() {
        if (scrollPaneTable == null) {
            try {
                // The field is assigned before getJScrollPane1 is called, so when that getter
                // builds the scroll pane and asks for the table it receives this instance instead
                // of creating a second one.
                scrollPaneTable = new javax.swing.JTable();
                scrollPaneTable.setName("ScrollPaneTable");
                getJScrollPane1().setColumnHeaderView(scrollPaneTable.getTableHeader());
                getJScrollPane1().getViewport().setBackingStoreEnabled(true);
                scrollPaneTable.setRowMargin(3);
                scrollPaneTable.setBounds(0, 0, 200, 200);
                scrollPaneTable.setSelectionBackground(SystemColor.textHighlight);
                scrollPaneTable.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                // Mode 4 is JTable.AUTO_RESIZE_ALL_COLUMNS, which resizes all columns together to
                // fit the viewport width.
                scrollPaneTable.setAutoResizeMode(4);
                scrollPaneTable.setSelectionForeground(Color.lightGray);
                scrollPaneTable.setGridColor(SystemColor.activeCaption);
                scrollPaneTable.setFont(new java.awt.Font("dialog", 0, 14));
                scrollPaneTable.setIntercellSpacing(new java.awt.Dimension(2, 2));
                scrollPaneTable.setRowHeight(18);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return scrollPaneTable;
    }

    /**
    * Return the SortGroup
    * @return javax.swing.ButtonGroup
    */
    private javax.swing.ButtonGroup getSortGroup() {
        if (sortGroup == null) {
            try {
                sortGroup = new javax.swing.ButtonGroup();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return sortGroup;
    }

    /**
    * Return the SortRadioButton1
    * @return javax.swing.JRadioButton
    */
    private javax.swing.JRadioButton getSortRadioButton1() {
        if (sortRadioButton1 == null) {
            try {
                sortRadioButton1 = new javax.swing.JRadioButton();
                sortRadioButton1.setBounds(5, 27, 75, 23);
                sortRadioButton1.setName("SortRadioButton1");
                // Selected before the action listener is attached, so the default Ascent choice
                // sends no sort preference to the handler.
                sortRadioButton1.setSelected(true);
                sortRadioButton1.setText("Ascent");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return sortRadioButton1;
    }

    /**
    * Return the SortRadioButton2
    * @return javax.swing.JRadioButton
    */
    private javax.swing.JRadioButton getSortRadioButton2() {
        if (sortRadioButton2 == null) {
            try {
                sortRadioButton2 = new javax.swing.JRadioButton();
                sortRadioButton2.setBounds(83, 27, 94, 23);
                sortRadioButton2.setName("SortRadioButton2");
                sortRadioButton2.setText("Descent");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return sortRadioButton2;
    }

    /**
    * Return the TopLevelMenuItem
    * @return javax.swing.JMenuItem
    */
    private javax.swing.JMenuItem getTopLevelMenuItem() {
        if (topLevelMenuItem == null) {
            try {
                topLevelMenuItem = new javax.swing.JMenuItem();
                topLevelMenuItem.setName("TopLevelMenuItem");
                topLevelMenuItem.setText("Top Level Only");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return topLevelMenuItem;
    }

    /**
     * Outside callers use this and guruBrowserConfig1Show to place and open the configuration
     * dialog, which received this panel's handler at start-up.
     */
    public void guruBrowserConfig1SetLocationRelativeTo(java.awt.Component c) {
        getGuruBrowserConfig1().setLocationRelativeTo(c);
    }

    public void guruBrowserConfig1Show() {
        getGuruBrowserConfig1().show();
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
        // Listeners are attached before the bindings below run, so each initial SetTarget call
        // already has live listeners on both sides. guruCursorFlag1 and guruModelHandlerModel1 are
        // still null here, so the bindings that check for null skip until those values arrive.
        getScrollPaneTable().addMouseListener(this);
        getJRadioButton3().addItemListener(this);
        getJTextField1().addKeyListener(this);
        getGuruKeyBrowserHandler1().addPropertyChangeListener(this);
        getJLabel1().addPropertyChangeListener(this);
        getAllRadioButton().addItemListener(this);
        getLastRadioButton().addItemListener(this);
        getScrollPaneTable().addPropertyChangeListener(this);
        getScrollPaneTable().addKeyListener(this);
        getGuruBrowserSelectionBar1().addPropertyChangeListener(this);
        getJFileChooser1().addActionListener(this);
        getJButton1().addActionListener(this);
        getJMenuItem1().addActionListener(this);
        // Attached here but detached again at the end of initialize, so the dialog is listened to
        // only between an exportGuruFormat event and the dialog's close.
        getJDialog1().addWindowListener(this);
        getJMenuItem6().addActionListener(this);
        // The panel listens to its own events; this is how setting exportGuruFormat reaches
        // propertyChange and starts the export dialog.
        this.addPropertyChangeListener(this);
        getJButton2().addActionListener(this);
        getGuruAttribAndObjectPanel1().addPropertyChangeListener(this);
        getJRadioButtonMenuItem1().addActionListener(this);
        getJRadioButtonMenuItem2().addActionListener(this);
        getJRadioButtonMenuItem3().addActionListener(this);
        getSortRadioButton1().addActionListener(this);
        getSortRadioButton2().addActionListener(this);
        getJMenuItem2().addActionListener(this);
        getJMenuItem3().addActionListener(this);
        getJCheckBox1().addActionListener(this);
        getTopLevelMenuItem().addActionListener(this);
        connPtoP11SetTarget();
        // Runs right after the warning-text sync and before the table ever gets filled, so the
        // handler holds the table's model from the start.
        connPtoP47SetTarget();
        connPtoP10SetTarget();
        connPtoP48SetTarget();
        connPtoP3SetTarget();
        connPtoP12SetTarget();
        connPtoP13SetTarget();
        connPtoP6SetTarget();
        connPtoP9SetTarget();
        connPtoP4SetTarget();
        connPtoP21SetTarget();
        connPtoP2SetTarget();
        connPtoP5SetTarget();
        connPtoP8SetTarget();
        connPtoP7SetTarget();
    }

    /**
    * Initialize the class.
    */
    private void initialize() {
        try {
            setName("GuruKeyBrowser");
            setLayout(new java.awt.BorderLayout());
            setSize(602, 548);
            setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            add(getJSplitPane2(), "Center");
            add(getJPanel3(), "North");
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // Undoes the window-listener registration from initConnections; propertyChange adds it
        // back for each export and windowClosed removes it again.
        getJDialog1().removeWindowListener(this);
        // ALL and Ascent are the only preselected buttons and each is the first added to its
        // group, so forming the groups changes no selection and sends no item events to the
        // handler.
        getButtonGroup1().add(getAllRadioButton());
        getButtonGroup1().add(getLastRadioButton());
        getButtonGroup1().add(getJRadioButton3());
        getSortGroup().add(getSortRadioButton1());
        getSortGroup().add(getSortRadioButton2());
        // The chooser gets a choosable filter for gzp files and a file view that shows the
        // application icon beside them.
        GuruFileFilter filter = new GuruFileFilter("gzp", "Guru Zip File");
        getJFileChooser1().addChoosableFileFilter(filter);
        GuruFileView fileView = new GuruFileView();
        fileView.putIcon("gzp", new ImageIcon(getClass().getResource("/guruImages/ri_icon.gif")));
        getJFileChooser1().setFileView(fileView);
    }

    /**
     * Select Number triggers two steps in order: the field's enabled state is updated first, then
     * its current text is sent to the handler as the file count.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == getJRadioButton3()) {
            connEtoM7(e);
        }
        if (e.getSource() == getAllRadioButton()) {
            connEtoM8(e);
        }
        if (e.getSource() == getLastRadioButton()) {
            connEtoM9(e);
        }
        if (e.getSource() == getJRadioButton3()) {
            connEtoM11(e);
        }
    }

    public void keyPressed(KeyEvent e) {}

    /**
     * Key releases arrive after the component has processed the key, so connEtoM10 reads text that
     * already contains the typed character, and arrow keys in the table report the row the
     * selection moved to.
     */
    public void keyReleased(KeyEvent e) {
        getGuruCursorFlag1().setBusyFlagEnable(true);
        if (e.getSource() == getJTextField1()) {
            connEtoM10(e);
        }
        if (e.getSource() == getScrollPaneTable()) {
            connEtoM13(e);
        }
        getGuruCursorFlag1().setBusyFlagClear(true);
    }

    public void keyTyped(KeyEvent e) {}

    /**
    * main entrypoint - starts the part when it is run as an application
    * @param args java.lang.String[]
    */
    public static void main(java.lang.String[] args) {
        // Standalone launcher: wraps the panel in a frame that exits the JVM when closed.
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            GuruExporter aGuruExporter = new GuruExporter();
            frame.setContentPane(aGuruExporter);
            frame.setSize(aGuruExporter.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            // Enlarges the frame by its border insets so the content area keeps the panel's 602 by
            // 548 size.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Table clicks report the selected row to the handler through connEtoM14, under the busy flag.
     */
    public void mouseClicked(MouseEvent e) {
        getGuruCursorFlag1().setBusyFlagEnable(true);
        if (e.getSource() == getScrollPaneTable()) {
            connEtoM14(e);
        }
        getGuruCursorFlag1().setBusyFlagClear(true);
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    /**
     * Popup data is taken on release, where some platforms raise the popup trigger; unlike clicks
     * and keys, no busy flag is set here.
     */
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == getScrollPaneTable()) {
            connEtoM16(e);
        }
    }

    /**
     * Routes property events by source identity and property name. Several names are handled by
     * more than one branch, and those branches run in the written order, which the export and guru
     * flows depend on. A currentGuru event can match only once a model has been set.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // exportGuruFormat is handled in three branches in this order: the dialog listener is
        // attached, the file name is proposed to the chooser (connEtoM31), then the dialog is
        // shown (connEtoM17). Attaching first guarantees that the dialog's close continues the
        // export.
        if (evt.getSource() == this && (evt.getPropertyName().equals("exportGuruFormat"))) {
            getJDialog1().addWindowListener(this);
        }
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("warnMsg"))) {
            connPtoP11SetTarget();
        }
        if (evt.getSource() == getJLabel1() && (evt.getPropertyName().equals("text"))) {
            connPtoP11SetSource();
        }
        // The table's model event and the handler's guruTableModel event form the connPtoP47 pair;
        // its Aligning flag stops each side's echo.
        if (evt.getSource() == getScrollPaneTable() && (evt.getPropertyName().equals("model"))) {
            connPtoP47SetTarget();
        }
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruTableModel"))) {
            connPtoP47SetSource();
        }
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("warnIcon"))) {
            connPtoP10SetTarget();
        }
        // guruMod from the handler is handled twice: the key reload here runs before the model's
        // currentGuru is updated by the last branch.
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruMod"))) {
            connEtoM1(evt);
        }
        if (evt.getSource() == getGuruBrowserSelectionBar1() && (evt.getPropertyName().equals("guruCursorFlag1This"))) {
            connPtoP13SetSource();
        }
        // A new query type refills the browser table at once, so the query buttons take effect
        // without Refresh Table.
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("queryType"))) {
            connEtoM23(evt);
        }
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("applicationName"))) {
            connEtoC1(evt);
        }
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("savedViewList"))) {
            connEtoM29(evt);
        }
        if (evt.getSource() == this && (evt.getPropertyName().equals("exportGuruFormat"))) {
            connEtoM31(evt);
        }
        if (evt.getSource() == this && (evt.getPropertyName().equals("exportGuruFormat"))) {
            connEtoM17(evt);
        }
        if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("guruCursorFlag1This"))) {
            connPtoP9SetTarget();
        }
        if (evt.getSource() == getGuruModelHandlerModel1() && (evt.getPropertyName().equals("currentGuru"))) {
            connPtoP4SetTarget();
        }
        if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("guruMod"))) {
            connPtoP4SetSource();
        }
        if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("debugMsg"))) {
            connPtoP21SetTarget();
        }
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("displayAttributeData"))) {
            connEtoM6(evt);
        }
        if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("attribViewMode"))) {
            connEtoC2(evt);
        }
        // displayType is first pulled into displayType1 and then re-announced to outside
        // listeners.
        if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("displayType"))) {
            connPtoP2SetTarget();
        }
        if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("displayType"))) {
            connEtoC3(evt);
        }
        if (evt.getSource() == getGuruAttribAndObjectPanel1() && (evt.getPropertyName().equals("readEntireObject"))) {
            connPtoP8SetSource();
        }
        if (evt.getSource() == getGuruModelHandlerModel1() && (evt.getPropertyName().equals("currentGuru"))) {
            connPtoP7SetTarget();
        }
        if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("guruMod"))) {
            connPtoP7SetSource();
        }
    }

    /**
    * Sets the debugMsg1 property (ri.core.pipe.mbdebug.GuruDebuger) value.
    * @param newValue The new value for the property.
    * @see #getdebugMsg1
    */
    private void setdebugMsg1(ri.core.pipe.mbdebug.GuruDebuger newValue) {
        // An unchanged reference returns at once, which also ends the loop panel to here to panel.
        // A change is pushed to the attribute panel unless null and then announced as
        // debugMsg1This.
        if (this.debugMsg1 != newValue) {
            try {
                ri.core.pipe.mbdebug.GuruDebuger oldValue = getdebugMsg1();
                this.debugMsg1 = newValue;
                connPtoP21SetSource();
                firePropertyChange("debugMsg1This", oldValue, newValue);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
    }

    /**
    * Sets the debugMsg1
    * @param debugMsg1 ri.core.pipe.mbdebug.GuruDebuger
    */
    public void setDebugMsg1This(ri.core.pipe.mbdebug.GuruDebuger debugMsg1) {
        setdebugMsg1(debugMsg1);
    }

    /**
    * Sets the displayType1 property (int) value.
    * @param newValue The new value for the property.
    * @see #getdisplayType1
    */
    private void setdisplayType1(int newValue) {
        // An equal value returns at once. A new value reaches the attribute panel before listeners
        // hear of it, so a listener reading the panel already sees it; example: the Object item
        // calls this with 1 while displayType1 is 0, the panel is set to 1 and the event reports 0
        // to 1.
        if (this.displayType1 != newValue) {
            try {
                int oldValue = getdisplayType1();
                this.displayType1 = newValue;
                connPtoP2SetSource();
                firePropertyChange("guruAttribAndObjectPanel1DisplayType", oldValue, newValue);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
    }

    /**
    * Sets the exportFormat property (boolean) value.
    * @param exportFormat The new value for the property.
    * @see #getExportFormat
    */
    public void setExportFormat(boolean exportFormat) {
        boolean oldValue = fieldExportFormat;
        fieldExportFormat = exportFormat;
        // PropertyChangeSupport fires only when the two values differ, so setting the same value
        // twice announces nothing; unlike exportGuruFormat, the real old value is reported.
        firePropertyChange("exportFormat", new Boolean(oldValue), new Boolean(exportFormat));
    }

    /**
    * Sets the exportGuruFormat property (boolean) value.
    * The old value is always reported as false, so setting true always fires the event.
    * @param exportGuruFormat The new value for the property.
    * @see #getExportGuruFormat
    */
    public void setExportGuruFormat(boolean exportGuruFormat) {
        // With the fixed false old value, a call with false passes two equal values and fires
        // nothing; only true reaches propertyChange and starts the export dialog.
        boolean oldValue = false;
        fieldExportGuruFormat = exportGuruFormat;
        firePropertyChange("exportGuruFormat", new Boolean(oldValue), new Boolean(exportGuruFormat));
    }

    /**
    * Access method for the guruAttribAndObjectPanel1.attribViewMode property.
    * @param attribViewMode java.lang.String
    */
    public void setGuruAttribAndObjectPanel1AttribViewMode(java.lang.String attribViewMode) {
        getGuruAttribAndObjectPanel1().setAttribViewMode(attribViewMode);
    }

    /**
    * Access method for the guruAttribAndObjectPanel1.displayType property.
    * @param displayType int
    */
    public void setGuruAttribAndObjectPanel1DisplayType(int displayType) throws GuruException {
        getGuruAttribAndObjectPanel1().setDisplayType(displayType);
    }

    /**
    * Sets the guruCursorFlag1 property (ri.app.mbguru.GuruCursorFlag) value.
    * @param newValue The new value for the property.
    * @see #getGuruCursorFlag1
    */
    private void setGuruCursorFlag1(GuruCursorFlag newValue) {
        // The new flag is pushed to the selection bar, then to the attribute panel, before the
        // change is announced. When the call came from one of those two bindings, that side's
        // Aligning flag is still set and only the other side is updated.
        if (this.guruCursorFlag1 != newValue) {
            try {
                GuruCursorFlag oldValue = getGuruCursorFlag1();
                this.guruCursorFlag1 = newValue;
                connPtoP13SetTarget();
                connPtoP9SetSource();
                firePropertyChange("guruCursorFlag1This", oldValue, newValue);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
    }

    /**
    * Sets the GuruCursorFlag1
    * @param guruCursorFlag1 ri.app.mbguru.GuruCursorFlag
    */
    public void setGuruCursorFlag1This(GuruCursorFlag guruCursorFlag1) {
        setGuruCursorFlag1(guruCursorFlag1);
    }

    /**
    * Access method for the guruKeyBrowserHandler1.applicationName property.
    * @param applicationName java.lang.String
    */
    public void setGuruKeyBrowserHandler1ApplicationName(java.lang.String applicationName) {
        getGuruKeyBrowserHandler1().setApplicationName(applicationName);
    }

    /**
    * Sets the guruModelHandlerModel1 property (ri.app.mbguru.GuruModelHandlerModel) value.
    * @param newValue The new value for the property.
    * @see #getGuruModelHandlerModel1
    */
    private void setGuruModelHandlerModel1(ri.app.mbguru.GuruModelHandlerModel newValue) {
        // The listener moves from the old model to the new one, so currentGuru events come only
        // from the model in use; the new model's current guru is then copied into the attribute
        // panel and the handler. Passing null detaches the old model and leaves both bindings
        // skipping.
        if (this.guruModelHandlerModel1 != newValue) {
            try {
                ri.app.mbguru.GuruModelHandlerModel oldValue = getGuruModelHandlerModel1();
                if (guruModelHandlerModel1 != null) {
                    guruModelHandlerModel1.removePropertyChangeListener(this);
                }
                this.guruModelHandlerModel1 = newValue;
                if (this.guruModelHandlerModel1 != null) {
                    this.guruModelHandlerModel1.addPropertyChangeListener(this);
                }
                // Panel first through connPtoP4, then handler through connPtoP7; if the handler
                // announces its new guruMod, propertyChange reloads the keys through connEtoM1.
                connPtoP4SetTarget();
                connPtoP7SetTarget();
                firePropertyChange("guruModelHandlerModel1This", oldValue, newValue);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
    }

    /**
    * Sets the GuruModelHandlerModel1
    * @param guruModelHandlerModel1 ri.app.mbguru.GuruModelHandlerModel
    */
    public void setGuruModelHandlerModel1This(GuruModelHandlerModel guruModelHandlerModel1) {
        setGuruModelHandlerModel1(guruModelHandlerModel1);
    }

    public void windowActivated(WindowEvent e) {}

    /**
     * The listener is removed first, so this runs once per export. For the comment dialog the text
     * is stored, the modal export chooser is shown and waits for the user, whose approval reaches
     * actionPerformed and exports before connEtoM5 rescans the directory.
     */
    public void windowClosed(WindowEvent e) {
        getJDialog1().removeWindowListener(this);
        if (e.getSource() == getJDialog1()) {
            connEtoM27(e);
            connEtoM12(e);
        }
        if (e.getSource() == getJDialog1()) {
            connEtoM5(e);
        }
    }

    /**
     * A title-bar close leaves the dialog open but still saves the typed comment right away.
     */
    public void windowClosing(WindowEvent e) {
        if (e.getSource() == getJDialog1()) {
            connEtoM27(e);
        }
    }

    public void windowDeactivated(WindowEvent e) {}

    public void windowDeiconified(WindowEvent e) {}

    public void windowIconified(WindowEvent e) {}

    public void windowOpened(WindowEvent e) {}
}
