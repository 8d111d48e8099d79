/*
 * A non-modal dialog that edits the static debug switches of DbTableModel_ and the robot scrolling
 * of one DataTable. Each switch box starts from the model's current setting, and a click on any of
 * the eight writes all eight back. Showing the dialog again reloads the boxes, so they reflect
 * changes made by another DataTable's dialog. The robot box and interval field reach the DataTable
 * only when the robot box is clicked, so editing the interval alone changes nothing until then.
 * Close only hides the dialog, so the same instance can be shown again.
 */
package ri.core.rtpanel.datatable;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ri.core.panel.PanelUtil;

/*
         The DataTable's "Debug Options" dialog: switches the debug output of
         the table models (what to show, and for which tables; these switches
         are static, so they hold for every DataTable), and the robot that
         scrolls the DataTable by itself for testing.
 */
public class DatatableDebugModeDialog extends JDialog {

    /**
     * Initial text of the interval field, and the fallback handed to DataTable.intFrom when the
     * field is read.
     */
    private static final int DEFAULT_ROBOT_INTERVAL = 400;     // mSec

    private DataTable _dataTable;

    /**
     * These initial states can go stale while the dialog is hidden; setVisible(true) re-reads
     * them.
     */
    private JCheckBox _chkTimings = new JCheckBox("Show timings", DbTableModel_.getShowTimings());
    private JCheckBox _chkQueries = new JCheckBox("Show queries", DbTableModel_.getShowQueries());
    private JCheckBox _chkRlinda  = new JCheckBox("Show rlinda", DbTableModel_.getShowRlinda());
    private JCheckBox _chkResults = new JCheckBox("Show results", DbTableModel_.getShowResults());
    private JCheckBox _chkXT      = new JCheckBox("X1Top (XT)", DbTableModel_.getDebugXT());
    private JCheckBox _chkXL      = new JCheckBox("X2Left (XL)", DbTableModel_.getDebugXL());
    private JCheckBox _chkY       = new JCheckBox("Y", DbTableModel_.getDebugY());
    private JCheckBox _chkRC      = new JCheckBox("Row/Col model", DbTableModel_.getDebugRC());

    /**
     * Always starts unselected, whatever robot state the DataTable already has.
     */
    private JCheckBox _chkRobot = new JCheckBox("Robot scrolling", false);
    private JTextField _tfldRobotInterval = new JTextField(Integer.toString(DEFAULT_ROBOT_INTERVAL), 5);

    public DatatableDebugModeDialog(DataTable dataTable) {
        // Owned by the table's frame and non-modal, so the table stays usable while the dialog is
        // open.
        super(PanelUtil.getFrameFor(dataTable), "DataTable Debug Options", false);
        _dataTable = dataTable;
        // Components must be added before pack() so the dialog is sized to them.
        guiInit();
        pack();
        setLocationRelativeTo(dataTable);
    }

    private void guiInit() {
        JPanel pnlShow = new JPanel(new GridLayout(0, 1));
        pnlShow.setBorder(new TitledBorder("Show"));
        pnlShow.add(_chkTimings);
        pnlShow.add(_chkQueries);
        pnlShow.add(_chkRlinda);
        pnlShow.add(_chkResults);

        JPanel pnlFor = new JPanel(new GridLayout(0, 1));
        pnlFor.setBorder(new TitledBorder("For"));
        pnlFor.add(_chkXT);
        pnlFor.add(_chkXL);
        pnlFor.add(_chkY);
        pnlFor.add(_chkRC);

        JPanel pnlRobot = new JPanel();
        pnlRobot.setBorder(new TitledBorder("Robot"));
        pnlRobot.add(_chkRobot);
        pnlRobot.add(new JLabel("interval (mSec):"));
        pnlRobot.add(_tfldRobotInterval);

        JPanel pnlC = new JPanel(new GridLayout(1, 2));
        pnlC.add(pnlShow);
        pnlC.add(pnlFor);

        JButton butnClose = new JButton("Close");
        JPanel pnlS = new JPanel(new BorderLayout());
        pnlS.add(pnlRobot, BorderLayout.CENTER);
        JPanel pnlButn = new JPanel();
        pnlButn.add(butnClose);
        pnlS.add(pnlButn, BorderLayout.SOUTH);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlC, BorderLayout.CENTER);
        getContentPane().add(pnlS, BorderLayout.SOUTH);

        // One listener is shared by all eight switch boxes, so the model matches every box after
        // any click.
        ActionListener switchListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applySwitches();
            }
        };
        _chkTimings.addActionListener(switchListener);
        _chkQueries.addActionListener(switchListener);
        _chkRlinda.addActionListener(switchListener);
        _chkResults.addActionListener(switchListener);
        _chkXT.addActionListener(switchListener);
        _chkXL.addActionListener(switchListener);
        _chkY.addActionListener(switchListener);
        _chkRC.addActionListener(switchListener);

        _chkRobot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyRobot();
            }
        });
        butnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
    }

    /**
     * Writes every box, not just the one clicked; because the setters are static, the change
     * applies to all DataTables at once.
     */
    private void applySwitches() {
        DbTableModel_.setShowTimings(_chkTimings.isSelected());
        DbTableModel_.setShowQueries(_chkQueries.isSelected());
        DbTableModel_.setShowRlinda(_chkRlinda.isSelected());
        DbTableModel_.setShowResults(_chkResults.isSelected());
        DbTableModel_.setDebugXT(_chkXT.isSelected());
        DbTableModel_.setDebugXL(_chkXL.isSelected());
        DbTableModel_.setDebugY(_chkY.isSelected());
        DbTableModel_.setDebugRC(_chkRC.isSelected());
    }

    /** the robot puts the mouse back where it is now after each of its clicks */
    private void applyRobot() {
        // For example, " 250 " becomes 250 after trimming; other text is handed to intFrom with
        // 400 as the fallback.
        int interval = DataTable.intFrom(_tfldRobotInterval.getText().trim(), DEFAULT_ROBOT_INTERVAL);
        PointerInfo pointer = MouseInfo.getPointerInfo();
        // A null PointerInfo is passed on as a null location rather than failing here.
        Point mouseLoc = (pointer == null) ? null : pointer.getLocation();
        // Clearing the box uses this same call with false, carrying the current interval and
        // pointer location.
        _dataTable.setRobot(_chkRobot.isSelected(), interval, mouseLoc);
    }

    /** shows the switches as they are now (another DataTable's dialog may have changed them) */
    public void setVisible(boolean b) {
        // Only showing refreshes the boxes; hiding leaves them as they are.
        if (b) {
            _chkTimings.setSelected(DbTableModel_.getShowTimings());
            _chkQueries.setSelected(DbTableModel_.getShowQueries());
            _chkRlinda.setSelected(DbTableModel_.getShowRlinda());
            _chkResults.setSelected(DbTableModel_.getShowResults());
            _chkXT.setSelected(DbTableModel_.getDebugXT());
            _chkXL.setSelected(DbTableModel_.getDebugXL());
            _chkY.setSelected(DbTableModel_.getDebugY());
            _chkRC.setSelected(DbTableModel_.getDebugRC());
        }
        // Runs after the refresh, so the dialog appears already showing the current switches.
        super.setVisible(b);
    }
}
