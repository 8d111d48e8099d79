/*
 * Shows database-backed data as three linked tables: a top header table (XT), a left header table
 * (XL) and a central value table (Y), with a list in the top-left corner. The three table models
 * are all built on one shared RowColModel. The horizontal scrollbar sets the first column of Y and
 * XT, and the vertical scrollbar sets the first row of Y and XL. Scrollbar ranges are recomputed
 * from the model's counts and the tables' on-screen sizes. Most configuration setters forward to
 * the model picked by a TYPE_ constant and, once a first view exists, rebuild it through
 * createView, which runs on the Swing event thread. Incoming system messages reset the caches and
 * rebuild only when their database channel matches this table's channel.
 */
package ri.core.rtpanel.datatable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ri.core.container.OrderedMap;
import ri.core.container.RiListModel;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;
import ri.core.panel.Emit;
import ri.core.panel.PanelUtil;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.RtPanel;
import ri.core.rtpanel.RtWidget_;
import ri.core.tablemodel.JTableUtils;
import ri.core.util.BooleanLock;

public class DataTable extends JPanel {


    /**-------------------------------------------------------------------------
     * Defines
     *------------------------------------------------------------------------*/
    public static final boolean DOING_INTERNAL_MENUS = false;

    /**
     * Select which table or model an int-typed call addresses. TYPE_NONE matches no case in
     * getTableModel, so a call made with it logs a message and gets a null model.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_XT = 1;
    public static final int TYPE_XL = 2;
    public static final int TYPE_Y = 3;

    private DbJTable _jtableXT;
    private DbJTable _jtableXL;
    private DbJTable _jtableY;

    /**
     * All three table models and the save dialog are built on this one instance, and
     * updateScrollbar reads its colCnt and rowCnt to size the scrollbar ranges.
     */
    private RowColModel _rowColModel;
    private DbTableModel_XT _modelXT;
    private DbTableModel_XL _modelXL;
    private DbTableModel_Y _modelY;


    /**
     * Value 99 with extent 1 and maximum 100 starts the bar at max minus extent, its far end.
     * updateScrollbar replaces this range once the tables have sizes.
     */
    private JScrollBar _scrollH =  new JScrollBar(JScrollBar.HORIZONTAL,
                                                 // value  extent, min, max:
                                                    99,    1,     1,   100);

    private JScrollBar _scrollV =  new JScrollBar(JScrollBar.VERTICAL,
                                                    99,    1,     1,   100);
    /**
     * False at start, so guiInit disables data scrolling and the horizontal bar. The popup menu
     * toggles it and setRobot forces it on.
     */
    private boolean _scrollH_enabled = false;
    /**
     * Held while updateScrollbar reshapes the matching scrollbar. The adjustment handlers return
     * early while it is true, so range and value changes made there are not treated as user
     * scrolling.
     */
    private BooleanLock _changingScrollH = new BooleanLock(false);
    private BooleanLock _changingScrollV = new BooleanLock(false);
    /**
     * Shared by both selection listeners, so that mirroring a selection from Y to XL does not make
     * the XL listener mirror it straight back, and the same the other way round.
     */
    private BooleanLock _listSelectionLock = new BooleanLock(false);

    private javax.swing.JSplitPane _splitVL;
    private javax.swing.JSplitPane _splitHL;
    private javax.swing.JSplitPane _splitHC;



    private JList _pnlFTL;
    private RiListModel _listModelFTL = new RiListModel();

    /**
     * Lets the anonymous listeners below pass the panel itself, because inside them this refers to
     * the listener.
     */
    private DataTable _me = this;

    private DatatableDebugModeDialog _debugModeDialog = null;

    /**
     * Becomes true after the first createView run. Setters check it, so they rebuild the view only
     * once an initial one exists.
     */
    private boolean _gotInitialCreateView = false;
    private Connection _sqlConnection = null;
    private String _databaseName = null;
    private String _databaseChannel = null;         // also for naming of data w/ {device=channel}
    private File _dbFile = null;
    private ArrayList<String> _databaseCmds = new ArrayList<String>();

    /**
     * Re-entrancy flag for the width listeners made in tieColumnHeadersTogether. Copying a width
     * into one table fires the other table's listener, which returns at once while this is true.
     */
    private boolean _adjustingColWidth = false;

    /**
     * Time in ms of the last resize-driven horizontal and vertical scrollbar update. It is used to
     * drop resize events that arrive closer together than RESIZE_UPDATE_INTERVAL.
     */
    private long tScrollbarHResized = 0;
    private long tScrollbarVResized = 0;
    private DatasaveDialog _datasaveDialog = null;
    /**
     * Wheel batching state kept per direction: a deadline (0 when idle) and the units gathered
     * since the first event of the current batch.
     */
    private long _hWheelTime = 0;
    private long _vWheelTime = 0;
    private int  _hWheelAccum = 0;
    private int  _vWheelAccum = 0;

    private RtPanel _rtPanel = null;

    private static Random _random = new Random();

    private String _tableName = "narrow";
    private int    _queryVersion = 0;

    /**
     * Restarted by every resize event, it fires 120 ms after the last one and replays the saved
     * event, so the final size is handled even if the 40 ms throttle dropped earlier events.
     * Because 120 exceeds 40, the replay itself is never throttled. stop() comes after the replay
     * because componentResized restarts this timer; without it the timer would keep firing every
     * 120 ms.
     */
    private Timer _resizeTimer = new Timer(120, new ActionListener() {
        public void actionPerformed(ActionEvent arg0) {
            _resizeListener.componentResized(_savedComponentEvent);
            _resizeTimer.stop();
        }
    });
    private ComponentEvent _savedComponentEvent = null;
    private static final int RESIZE_UPDATE_INTERVAL = 40;
    private ComponentListener _resizeListener =
        new ComponentListener() {
            public void componentHidden(ComponentEvent e) {}
            public void componentMoved(ComponentEvent e) {}
            public void componentShown(ComponentEvent e) {}

            // A Y or XT resize changes how many columns fit, and a Y or XL resize changes how many
            // rows fit. Example: Y resize events at 0, 15 and 50 ms update at 0, skip at 15 and
            // update at 50. A throttled return in the horizontal branch also skips the vertical
            // branch for a Y event; the timer replay covers that case.
            public void componentResized(ComponentEvent e) {
                long tnow = System.currentTimeMillis();

                if (_resizeTimer.isRunning())
                    _resizeTimer.stop();
                _resizeTimer.start();

                _savedComponentEvent = e;

                Component src = e.getComponent();
                if (src == _jtableY || src == _jtableXT) {
                    if (tScrollbarHResized > 0 && tnow - tScrollbarHResized < RESIZE_UPDATE_INTERVAL)
                        return;
                    tScrollbarHResized = tnow;
                    updateScrollbar(true);
                }
                if (src == _jtableY || src == _jtableXL) {
                    if (tScrollbarVResized > 0 && tnow - tScrollbarVResized < RESIZE_UPDATE_INTERVAL)
                        return;
                    tScrollbarVResized = tnow;
                    // When more or fewer rows fit, both data loads are refreshed before the
                    // vertical range is recomputed.
                    updateFromDatabase_XT_Y(false);
                    updateFromDatabase_XL();
                    updateScrollbar(false);
                }
            }
        };

  //---------------------------------------------------------------------------
  // Construction
  //---------------------------------------------------------------------------

    public DataTable() {

        guiInit();

    }

    /**
     * The shared RowColModel is created first because each table model is built on it, and each
     * DbJTable is then given its model.
     */
    private void guiInit() {

        _rowColModel = new RowColModel(this);
        _modelXT = new DbTableModel_XT(this, _rowColModel);
        _modelXL = new DbTableModel_XL(this, _rowColModel);
        _modelY = new DbTableModel_Y(this, _rowColModel);

        _jtableXT = new DbJTable(this, _modelXT, 4, false);
        _jtableXL = new DbJTable(this, _modelXL, 3, true);
        _jtableY  = new DbJTable(this, _modelY,  4, false);


        // Batches wheel notches. The first event of a batch only gathers its amount and sets a
        // deadline 10 ms ahead. The first event after the deadline adds its own amount and moves
        // the scrollbar by the whole sum. Example: amounts of 3 arriving at 0, 4 and 12 ms give
        // one move of 9 at 12 ms. A sum still pending waits for the next wheel event. Shift picks
        // the horizontal bar, and block-scroll events are ignored.
        MouseWheelListener wheelListener =
            new MouseWheelListener() {
                public void mouseWheelMoved(MouseWheelEvent e) {
                    if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
                        long tnow = System.currentTimeMillis();
                        // The sign follows the wheel direction through getUnitsToScroll; for
                        // example, a scroll amount of 3 times 3 units gives 9.
                        int amt = e.getScrollAmount() * e.getUnitsToScroll();
                        if (e.isShiftDown()) {
                            _hWheelAccum += amt;
                            if (_hWheelTime == 0)
                                _hWheelTime = tnow + 10;
                            else if (tnow > _hWheelTime) {
                                _scrollH.setValue(_scrollH.getValue() + _hWheelAccum);
                                _hWheelAccum = 0;
                                _hWheelTime = 0;
                            }
                        } else {
                            _vWheelAccum += amt;
                            if (_vWheelTime == 0)
                                _vWheelTime = tnow + 10;
                            else if (tnow > _vWheelTime) {
                                _scrollV.setValue(_scrollV.getValue() + _vWheelAccum);
                                _vWheelAccum = 0;
                                _vWheelTime = 0;
                            }
                        }
                    }
                }
            };
        // One listener serves all three tables, so the wheel over any of them moves the same two
        // scrollbars.
        _jtableY.addMouseWheelListener(wheelListener);
        _jtableXL.addMouseWheelListener(wheelListener);
        _jtableXT.addMouseWheelListener(wheelListener);

        // Corner list above XL; createView fills it with the XT model's row names.
        _pnlFTL = new JList(_listModelFTL);
        _pnlFTL.setCellRenderer(new TopLeftListCellRenderer());

        // cell selection is handled by the  y table

        _jtableXT.setRowSelectionAllowed(false);
        _jtableXT.setColumnSelectionAllowed(false);
        // Mirrors Y's selected rows into XL by row index. This relies on both tables showing the
        // same rows, since each takes its first row from the vertical scrollbar. An empty
        // selection returns before mirroring, so XL keeps its earlier rows, and the finally block
        // still releases the lock.
        _jtableY.getSelectionModel().addListSelectionListener(
                        new ListSelectionListener() {
                            public void valueChanged(ListSelectionEvent e) {
                                ListSelectionModel lsm =
                                        _jtableY.getSelectionModel();
                                if (lsm.getValueIsAdjusting())
                                    return;

                                if (_listSelectionLock.isTrue())
                                    return;
                                try {
                                    _listSelectionLock.setValue(true);
                                    ListSelectionModel olsm =
                                        _jtableXL.getSelectionModel();
                                    int[] selRows = _jtableY.getSelectedRows();
                                    int scnt = selRows == null ? 0 : selRows.length;
                                    if (scnt == 0)
                                        return;
                                    // The first interval replaces the old selection and the later
                                    // ones extend it, so selecting rows 2 and 5 in Y leaves
                                    // exactly 2 and 5 selected in XL.
                                    olsm.setSelectionInterval(selRows[0], selRows[0]);
                                    for (int i = 1; i < scnt; ++i)
                                        olsm.addSelectionInterval(selRows[i], selRows[i]);                                }
                                finally {
                                    _listSelectionLock.setValue(false);
                                }
                            }
                        });

        // The same mirroring in the other direction, from XL's selection into Y, under the same
        // lock.
        _jtableXL.getSelectionModel().addListSelectionListener(
                        new ListSelectionListener() {
                            public void valueChanged(ListSelectionEvent e) {
                                ListSelectionModel lsm =
                                        _jtableXL.getSelectionModel();
                                if (lsm.getValueIsAdjusting())
                                    return;

                                if (_listSelectionLock.isTrue())
                                    return;
                                try {
                                    _listSelectionLock.setValue(true);
                                    ListSelectionModel olsm =
                                        _jtableY.getSelectionModel();
                                    int[] selRows = _jtableXL.getSelectedRows();
                                    int scnt = selRows == null ? 0 : selRows.length;
                                    if (scnt == 0)
                                        return;
                                    olsm.setSelectionInterval(selRows[0], selRows[0]);
                                    for (int i = 1; i < scnt; ++i)
                                        olsm.addSelectionInterval(selRows[i], selRows[i]);                                }
                                finally {
                                    _listSelectionLock.setValue(false);
                                }
                            }
                        });

        // The left side stacks the corner list over XL with its header, and the right side stacks
        // XT over Y with its header. pnlHT is reused for the second wrapper panel.
        JPanel pnlHT   = new JPanel(new BorderLayout());
        pnlHT.add(_jtableXL.getTableHeader(), BorderLayout.NORTH);
        pnlHT.add(_jtableXL, BorderLayout.CENTER);
        _splitHL    = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true,
                                            _pnlFTL, pnlHT);
        pnlHT   = new JPanel(new BorderLayout());
        pnlHT.add(_jtableY.getTableHeader(), BorderLayout.NORTH);
        pnlHT.add(_jtableY, BorderLayout.CENTER);
        _splitHC    = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true,
                                            _jtableXT, pnlHT);
        _splitVL    = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
                                            _splitHL, _splitHC);


        // The 50 px starting divider locations are replaced by adjustHeaderSplitPanes on the first
        // createView.
        final int dividerSize = 3;
        _splitHL.setDividerSize(dividerSize);
        _splitHC.setDividerSize(dividerSize);
        _splitVL.setDividerSize(dividerSize);
        _splitHL.setDividerLocation(50);
        _splitVL.setDividerLocation(50);


        // Applies the default disabled state: the bar is pushed to its end and both column-sharing
        // models get first column index -1.
        enableDatascroll(_scrollH_enabled);
        // The vertical bar starts at its minimum, the first row.
        _scrollV.setValue(_scrollV.getMinimum());

        // A right click on the horizontal scrollbar opens the same popup menu as the Y and XT
        // tables.
        _scrollH.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    mouseRtClick_YTtables(e);
                }
            }
        });

        // Any property change on either pane copies its divider location to the other, so the left
        // and right sides split at the same height. The back-and-forth stops because setting a
        // location equal to the current one fires no further change event.
        _splitHL.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                _splitHC.setDividerLocation(_splitHL.getDividerLocation());
            }
        });

        _splitHC.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                _splitHL.setDividerLocation(_splitHC.getDividerLocation());
            }
        });


        // Both user drags and programmatic changes arrive here. The _changingScroll flags filter
        // out the changes made inside updateScrollbar.
        _scrollH.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent arg0) {
                doAdjustmentEventHscroll();
            }
        });


        _scrollV.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent arg0) {
                doAdjustmentEventVscroll();
            }
        });


        // One listener serves all three tables; componentResized tells them apart by the event
        // source.
        _jtableXT.addComponentListener(_resizeListener);
        _jtableXL.addComponentListener(_resizeListener);
        _jtableY.addComponentListener(_resizeListener);


        // The vertical scrollbar sits on the west side, to the left of the tables rather than the
        // usual right.
        setLayout(new BorderLayout());
        add(_splitVL, BorderLayout.CENTER);
        add(_scrollH, BorderLayout.SOUTH);
        add(_scrollV, BorderLayout.WEST);
    }

    /**
     * Returns the Swing table for a TYPE_ constant; any other value, TYPE_NONE included, gives
     * null.
     */
    public JComponent getGuiComponent(int type) {
        switch (type) {
        case TYPE_XT:           return _jtableXT;
        case TYPE_XL:           return _jtableXL;
        case TYPE_Y:            return _jtableY;
        default:                return null;
        }
    }

    public DbTableModel_XT getDbTableModelXT() {
        return _modelXT;
    }
    public DbTableModel_XL getDbTableModelXL() {
        return _modelXL;
    }
    public DbTableModel_Y getDbTableModelY() {
        return _modelY;
    }

    public void setRtPanel(RtPanel rtPanel) {
        _rtPanel = rtPanel;
    }



    /**
     * Builds one text line per selected Y row: every XL cell followed by a comma, then the Y cells
     * joined by commas. Example: XL cells a, b and Y cells 1, 2, 3 give "a,b,1,2,3\n". The same
     * row index is read from XL and Y, so it relies on their rows being aligned. Returns null when
     * nothing is selected.
     */
    public String getSelected() {
        int[] selRows = _jtableY.getSelectedRows();
        int selCnt = (selRows == null) ? 0 : selRows.length;
        if (selCnt == 0)
            return null;

        int colCntX = (int) _jtableXL.getColumnCount();
        int colCntY = (int) _jtableY.getColumnCount();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selCnt; ++i) {
            for (int j = 0; j < colCntX; ++j) {
                sb.append(_jtableXL.getValueAt(selRows[i], j)).append(",");
            }
            for (int j = 0; j < colCntY; ++j) {
                sb.append(_jtableY.getValueAt(selRows[i], j));
                if (j < colCntY - 1)
                    sb.append(",");
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * The order of the labels fixes the index passed to doAction. The first label reflects the
     * current scroll state, so choosing it always flips that state. The debug dialog is created on
     * first use and reused afterwards.
     */
    public void mouseRtClick_YTtables(MouseEvent e) {
        ActionListListener actn =
            new ActionListListener() {
                public Object[] getActions() {
                    return new String[] {
                            isDatascrollEnabled() ? "Disable Database Scroll"
                                                 : "Enable Database Scroll",
                            "Auto-adjust column widths",
                            "Columns to Display",
                            "Debug Options"
                    };
                }
                public void doAction(int index, MouseEvent e) {
                    switch (index) {
                    case 0:
                        toggleDatascroll();
                        break;
                    case 1:
                        autoAdjustColumnWidths_YT();
                        break;
                    case 2:
                        promptForNumberOfColumns();
                        break;
                    case 3:
                        if (_debugModeDialog == null) {
                            _debugModeDialog = new DatatableDebugModeDialog(_me);
                        }
                        _debugModeDialog.setVisible(true);
                        break;
                    }
                }
            };
        new ActionList(e.getComponent(), e, actn)
            .setVisible(true);
    }

    /**
     * The XL popup offers a single action, fitting the XL column widths.
     */
    public void mouseRtClick_XLtable(MouseEvent e) {

        ActionListListener actn =
            new ActionListListener() {
                String[] _actions = new String[] { "Auto-adjust column widths" };
                public Object[] getActions() {
                    return _actions;
                }
                public void doAction(int index, MouseEvent e) {
                    switch (index) {
                    case 0: autoAdjustColumnWidths_L();
                            break;
                    }
                }
            };
        new ActionList(e.getComponent(), e, actn)
            .setVisible(true);
    }

    /**
     * Keeps one save dialog, so setSaveAttributes and datasave both act on the same instance.
     */
    private void createDatasaveDialogIfNeeded() {
        if (_datasaveDialog == null) {
            _datasaveDialog = new DatasaveDialog(this, _rowColModel);
        }
    }

    /**
     * Forwards the widget to the chosen model; unknown types are ignored without a message.
     */
    public void setParentWidget(int type, RtWidget_ w) {
        switch (type) {
          case TYPE_XT:
            _modelXT.setParentWidget(w);
            break;
          case TYPE_XL:
            _modelXL.setParentWidget(w);
            break;
          case TYPE_Y:
            _modelY.setParentWidget(w);
            break;
          default:
            break;
        }
    }

  //----------------------------------------------------------------------------
  //
  //----------------------------------------------------------------------------

    public String getTableName() {
        return _tableName;
    }
    public void setTableName(String name) {
        _tableName = name;
    }
    /**
     * Integer.parseInt throws NumberFormatException to the caller on text that is not numeric.
     */
    public void setQueryVersion(String ver) {
        _queryVersion = Integer.parseInt(ver);
    }

  //----------------------------------------------------------------------------
  //
  //----------------------------------------------------------------------------

    private void saveToFile() {
        createDatasaveDialogIfNeeded();
        _datasaveDialog.setSaveMode(true, true, true, false);
        _datasaveDialog.setDatabase(getDatabaseFile());
        _datasaveDialog.setVisible(true);
    }

    public void setSaveAttributes(String saveAttributes) {
        createDatasaveDialogIfNeeded();
        _datasaveDialog.setSaveAttributes(saveAttributes);
    }
    /**
     * The flags are passed to the dialog in the same order. The database file comes from
     * getDatabaseFile, which is cached until the name or channel changes.
     */
    public void datasave(boolean saveCsv,
                         boolean saveStdf,
                         boolean saveToFile,
                         boolean saveToGuru) {
        createDatasaveDialogIfNeeded();
        _datasaveDialog.setSaveMode(saveCsv, saveStdf, saveToFile, saveToGuru);
        _datasaveDialog.setDatabase(getDatabaseFile());
        _datasaveDialog.setVisible(true);
    }

    /**
     * The dialog returns null on cancel and blank input is ignored. Other text goes to
     * setDisplayedColCnt, which turns text that is not numeric into 1.
     */
    public void promptForNumberOfColumns() {
        String numberColumns =
            JOptionPane.showInputDialog(
                    this,
                    "Enter the number of Columns to Display",
                    "Number of Columns\n",
                    JOptionPane.QUESTION_MESSAGE);

        if (numberColumns != null) {
            numberColumns = numberColumns.trim();
            if (numberColumns.length() > 0) {
                setDisplayedColCnt(numberColumns);
            }
        }
    }

    /**
     * A value at or beyond max - visible + 1 is passed on as -1, the same index
     * enableDatascroll(false) gives both models; otherwise the value itself becomes the first
     * column index. Only XT and Y reload, because horizontal scrolling does not change XL's
     * columns.
     */
    private void doAdjustmentEventHscroll() {

        if (_changingScrollH.isTrue())
            return;

        int val = _scrollH.getValue();
        if (val >= _scrollH.getMaximum() - _scrollH.getVisibleAmount()  + 1)
            val = -1;

        _modelY.setFirstColIndex(val);
        _modelXT.setFirstColIndex(val);

        updateFromDatabase_XT_Y(false);
    }

    /**
     * Y and XL both receive the new first row, and XL's widths are then refit to the rows now
     * shown.
     */
    private void doAdjustmentEventVscroll() {

        if (_changingScrollV.isTrue())
            return;

        int val = _scrollV.getValue();

        _modelY.setFirstRowIndex(val);
        _modelXL.setFirstRowIndex(val);

        updateFromDatabase_XT_Y(false);
        updateFromDatabase_XL();
        autoAdjustColumnWidths_L();
    }

    public boolean isDatascrollEnabled() {
        return _scrollH_enabled;
    }

    /**
     * When disabled, the -1 assignments come after setValue, so they overwrite any index the
     * adjustment listener set during that call.
     */
    public void enableDatascroll(boolean b) {
        _scrollH_enabled = b;
        if (_scrollH_enabled) {
            _scrollH.setEnabled(true);
        } else {
            _scrollH.setValue(_scrollH.getMaximum() - _scrollH.getVisibleAmount() + 1);
            _scrollH.setEnabled(false);
            int val = -1;
            _modelY.setFirstColIndex(val);
            _modelXT.setFirstColIndex(val);
        }
        // The V scrollbar is always enabled
        _scrollV.setEnabled(true);
    }
    public void toggleDatascroll() {
        enableDatascroll(! _scrollH_enabled);
    }


    /**
     * Recomputes one scrollbar from the count in the database (dbCnt) and the number of cells that
     * fit (displayedCnt), and pushes the displayed count to both models on that axis. Vertical
     * example: 50 rows with Y 200 px tall and 16 px rows give dbCnt 51, displayedCnt 13, extent
     * 12, maxSetting 39 and a range of 1..51.
     */
    private void updateScrollbar(boolean horiz) {

        BooleanLock changing = horiz ? _changingScrollH : _changingScrollV;
        try {
            // Claims the axis flag so the adjustment handlers ignore the range and value changes
            // made below; the flag is cleared at the end.
            changing.waitToSetTrue(100);
        } catch (InterruptedException e) {}

        JScrollBar  scrollbar = null;
        int dbCnt = 0;
        int displayedCnt = 0;
        boolean doMaxHscroll = false;
        if (horiz) {
            boolean scrollEnabled = _scrollH_enabled;
            scrollbar = _scrollH;
            dbCnt = _rowColModel.colCnt();
            displayedCnt = _modelY.getDisplayedColCnt();
            // Pins the horizontal bar to its last position unless data scrolling is on and the bar
            // sits before its end. With scrolling off, or with the bar already at the end, the
            // view follows new columns as they arrive.
            doMaxHscroll = true;
            if (scrollEnabled && scrollbar.getValue() < scrollbar.getMaximum() - scrollbar.getVisibleAmount())
                doMaxHscroll = false;

            // The count is read from Y and written back to both models, keeping XT's displayed
            // columns equal to Y's.
            _modelY.setDisplayedColCnt(displayedCnt);
            _modelXT.setDisplayedColCnt(displayedCnt);

        } else {
            // can throw exception if its *rowHeadersPane* not yet instantiated
            try {
                boolean scrollEnabled = true;
                scrollbar = _scrollV;

                dbCnt = _rowColModel.rowCnt() + 1;

                // Integer division of Y's height by its row height, plus one so that a partly
                // shown last row counts: 200 / 16 = 12, giving 13.
                displayedCnt = (int) Math.ceil(_jtableY.getSize().height) / _jtableY.getRowHeight();
                displayedCnt++;

                _modelY.setDisplayedRowCnt(displayedCnt);
                _modelXL.setDisplayedRowCnt(displayedCnt);

                doMaxHscroll = false;
            }
            catch (Exception e) {
                Emit.out("Scrollbar>>>" + e);
            }
        }
        // Extent is one less than the displayed count, because the last counted cell may be
        // partial, and never below 1: 13 gives 12, and 1 or 0 gives 1.
        int extent = (displayedCnt <= 1 ? 1 : displayedCnt - 1);
        int sbMax = dbCnt;

        // Keeps the maximum from dropping below the minimum of 1 set further down.
        if (sbMax < 1)
            sbMax = 1;

        scrollbar.setBlockIncrement(extent);

        BoundedRangeModel rangeModel = scrollbar.getModel();
        // This ensures that the bottom row of the col is
        // visible (always important when dbCnt > extent).
        int maxSetting = dbCnt - displayedCnt + 1;
        // maxSetting is the largest first index that still shows the last entry, for example 51 -
        // 13 + 1 = 39. sbMax reaches it only when displayedCnt is 1 or less; for example, dbCnt 10
        // with 1 displayed gives maxSetting 10, and sbMax becomes 11.
        if (sbMax <= maxSetting)
            sbMax++;

        // The maximum is set before the minimum and extent, so the range is already wide enough
        // when the extent is applied.
        rangeModel.setMaximum(sbMax);
        rangeModel.setMinimum(1);
        rangeModel.setExtent(extent);

        // Don't let the position of the scrollbar into an impossible
        // state (where the largest possible <value> (including the
        // <extent>) would exceed the max).
        if (! horiz && maxSetting < rangeModel.getValue()) {
            // A vertical value past maxSetting, after the table grew or rows went away, is pulled
            // back: 39 in the example. Both row-sharing models are told directly because the flag
            // blocks the adjustment handler here.
            scrollbar.setValue(maxSetting);
            rangeModel.setValue(maxSetting);
            _modelY.setFirstRowIndex(maxSetting);
            _modelXL.setFirstRowIndex(maxSetting);
        } else if (! horiz && displayedCnt >= dbCnt) {
            // Moves the vertical bar back to the top when every row already fits.
            rangeModel.setValue(1);
            rangeModel.setValue(-1);
        }
        // Horizontal pinning: 20 columns with 5 displayed give maxSetting 16, so columns 16 to 20
        // show.
        if (doMaxHscroll && maxSetting > 0)
            rangeModel.setValue(maxSetting);

        // Releases the flag. This is reached even when the vertical branch threw, since that
        // exception is caught above.
        changing.setValue(false);
    }

    /**
     * Pairs XT and Y columns by index up to the larger count. An index present in only one table
     * gets no listener. Each pair copies the preferred width both ways, and _adjustingColWidth
     * stops the echo from the opposite listener.
     */
    private void tieColumnHeadersTogether() {
        TableColumnModel colModelXT = _jtableXT.getColumnModel();
        TableColumnModel colModelY  = _jtableY.getColumnModel();
        int colCntXT = _jtableXT.getColumnCount();
        int colCntY  = _jtableY.getColumnCount();
        int colCnt = Math.max(colCntXT, colCntY);

        for (int col = 0; col < colCnt; ++col) {
            TableColumn tableColXT = null;
            TableColumn tableColY  = null;

            try { tableColXT = colModelXT.getColumn(col); }
            catch (ArrayIndexOutOfBoundsException e1) {
                // happens when there are fewer columns on XT than Y
            }
            try { tableColY = colModelY.getColumn(col); }
            catch (ArrayIndexOutOfBoundsException e1) {
                // happens when there are fewer columns on Y than XT
            }


            class ColWidthListener implements java.beans.PropertyChangeListener {
                private TableColumn _src;
                private TableColumn _dst;

                public ColWidthListener(TableColumn src, TableColumn dst) {
                    _src = src;
                    _dst = dst;
                }

                /**
                 * Runs on any property change of the source column, not only width, and copies the
                 * preferred width each time.
                 */
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    if (_adjustingColWidth)
                        return;
                    _adjustingColWidth = true;
                    if (_src != null && _dst != null) {
                        _dst.setPreferredWidth(_src.getPreferredWidth());
                    }
                    _adjustingColWidth = false;
                }
            }

            if (tableColXT != null && tableColY != null)
                tableColXT.addPropertyChangeListener(new ColWidthListener(tableColXT, tableColY));
            if (tableColY != null && tableColXT != null)
                tableColY.addPropertyChangeListener(new ColWidthListener(tableColY, tableColXT));
        }
    }

    /**
     * Takes the wider of the XT and Y minimum widths, at least 30, plus 6: XT 40 and Y 25 give 46,
     * while both at 10 give 36. A table that throws counts as 0. Only Y is set, and XT follows
     * only through the tied width listeners.
     */
    public void autoAdjustColumnWidth(int col) {
        int wdXT = 0;
        try {
            wdXT = JTableUtils.calcMinColWidthFor(_jtableXT, col);
        } catch (Exception e) {}
        int wdY  = 0;
        try {
            wdY  = JTableUtils.calcMinColWidthFor(_jtableY,  col);
        } catch (Exception e) {}
        int colWd = Math.max(Math.max(wdXT, wdY), 30);
        colWd += 6;
        try {
            JTableUtils.setColumnWidth(_jtableY, col, colWd);
        } catch (Exception e) {}
    }

    /**
     * Loops to the larger column count. A column missing from one table throws inside
     * autoAdjustColumnWidth and counts there as width 0.
     */
    public void autoAdjustColumnWidths_YT() {
        int colCntXT = _jtableXT.getColumnCount();
        int colCntY  = _jtableY.getColumnCount();
        int colCnt = Math.max(colCntXT, colCntY);
        for (int col = 0; col < colCnt; ++col) {
            autoAdjustColumnWidth(col);
        }
    }

    public void autoAdjustColumnWidths_L() {
        _jtableXL.autoAdjustColumns();
    }

    /**
     * Sizes the top header area to XT's rows plus one, times the font height: 4 rows at 15 px put
     * the divider at 75. The left side gets the total XL column width plus 50.
     */
    private void adjustHeaderSplitPanes() {
        getSize();

        FontMetrics fm = _jtableXT.getFontMetrics(_jtableXT.getFont());
        int fontHt = fm.getHeight();
        int ht = (_jtableXT.getRowCount() + 1) * fontHt;
        _splitHC.setDividerLocation(ht);


        int wd = 0;
        int colCnt = _jtableXL.getColumnCount();
        for (int col = 0; col < colCnt; ++col) {
            wd += _jtableXL.getColumnModel().getColumn(col).getWidth();
        }


        _splitVL.setDividerLocation(wd + 50);
    }

    //---------------------------------------------------------------------------
    //
    //---------------------------------------------------------------------------

    public void dataUpdated(GuruSystemMessage sm) {

        // Scans every message for a "testplan" command, taking the first key of the ordered map as
        // the command, or its first value when that key is null. A later matching message
        // overwrites earlier values. An exception in one message is logged and the scan goes on to
        // the next.
        SmContent smc = (sm == null) ? null : sm.getMessageContent();
        boolean isDeviceDone = false;
        String deviceName = null;
        String testEvent = null;
        String identifier = null;
        String dbChannel = null;

        for (int ndxMsg = 0, msgCnt = (smc == null) ? 0 : smc.getMsgCnt(); ndxMsg < msgCnt; ++ndxMsg) {

            OrderedMap map = smc.getMsgAsOrderedMap(ndxMsg, true);

            try {

                int subMsgCnt = (map == null) ? 0 : map.size();

                if (subMsgCnt != 0) {
                    String cmd = map.getKeyAtAsString(0);
                    String arg = map.getValueAtAsString(0);
                    if (cmd == null) {
                        cmd = arg;
                        arg = null;
                    }
                    if (cmd != null && cmd.equalsIgnoreCase("testplan")) {
                        dbChannel = map.getValueAsStringIgnoreCase("databaseChannel");
                        testEvent = map.getValueAsStringIgnoreCase("testevent");
                    }
                }
            } catch (Exception e) {
                Emit.out("DataTable.updateDatabase. Exception [" + e + "] msg [" + map + "]");
            }
        }

        // Only test events count. A null channel on either side counts as a match, so an untagged
        // message or an unset channel always reloads.
        if (testEvent != null) {
            String myDbChannel = getDatabaseChannel();
            if (dbChannel == null || myDbChannel == null || dbChannel.equals(myDbChannel)) {

                _rowColModel.clearCache(false, true);    // save column settings; reset displayed rows

                // Reloads only Y and XT here; XL is not refreshed by this path.
                updateFromDatabase_XT_Y(false);

            }
        } else {
            Emit.out(">>DataUpdate ignored (not a test event)");
        }
    }

    /**
     * Both doUpdateOnColumn calls always run, and either one returning true forces a full rebuild.
     * createView posts its own task again, so a rebuild takes two event-queue hops; otherwise only
     * the two scrollbars are refreshed.
     */
    private void updateFromDatabase_XT_Y(boolean forceCreateView) {
        boolean forceUpdate;
        forceUpdate = _modelY.doUpdateOnColumn();
        if (forceUpdate)
            forceCreateView = true;
        forceUpdate = _modelXT.doUpdateOnColumn();
        if (forceUpdate)
            forceCreateView = true;
        if (forceCreateView) {
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        createView();   // includes updateScrollbar()
                    }
                });
        } else {
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        updateScrollbar(true);
                        updateScrollbar(false);
                    }
                });
        }
    }
    /**
     * The result of doUpdateOnColumn is ignored, and the vertical scrollbar is refreshed at once
     * on the calling thread.
     */
    private void updateFromDatabase_XL() {
        _modelXL.doUpdateOnColumn();
        updateScrollbar(false);
    }

    //---------------------------------------------------------------------------
    //
    //---------------------------------------------------------------------------

    public void testplanChanged(GuruSystemMessage sm) {

        String dbChannel = null;

        // Parses the messages the same way as dataUpdated, but reads only the channel, and needs
        // no test event for the rebuild.
        SmContent smc = (sm == null) ? null : sm.getMessageContent();

        for (int ndxMsg = 0, msgCnt = (smc == null) ? 0 : smc.getMsgCnt(); ndxMsg < msgCnt; ++ndxMsg) {

            OrderedMap map = smc.getMsgAsOrderedMap(ndxMsg, true);

            try {

                int subMsgCnt = (map == null) ? 0 : map.size();

                if (subMsgCnt != 0) {
                    String cmd = map.getKeyAtAsString(0);
                    String arg = map.getValueAtAsString(0);
                    if (cmd == null) {
                        cmd = arg;
                        arg = null;
                    }
                    if (cmd != null && cmd.equalsIgnoreCase("testplan")) {
                        dbChannel = map.getValueAsStringIgnoreCase("databaseChannel");
                    }
                }
            } catch (Exception e) {
                Emit.out("DataTable.testplanChanged. Exception [" + e + "] msg [" + map + "]");
            }
        }

        String myDbChannel = getDatabaseChannel();
        if (dbChannel == null || myDbChannel == null || dbChannel.equals(myDbChannel)) {

            // A testplan change definitely affects the columns:

            _rowColModel.clearCache(true, true);  // do not save columns ; reset display rows
            createView();

        } else {
            Emit.out(new StringBuilder().append(">>TestplanChanged for channel ")
                    .append(dbChannel)
                    .append(" ignored: I am ")
                    .append(myDbChannel)
                    .toString());
        }
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------

    // Set after the first view is built, so later rebuilds keep the current column widths.
    boolean _haveAlreadyAdjustedColumnWidths = false;

    /**
     * The whole rebuild runs later on the event thread, so several setter calls in a row each
     * queue their own rebuild.
     */
    public void createView() {

        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        // Caches are refreshed before the structure-change events, so the rebuilt
                        // tables read fresh data.
                        _modelXT.updateTheDatabaseCache();
                        _modelXL.updateTheDatabaseCache();
                        _modelY.updateTheDatabaseCache();
                        updateTheTable(_haveAlreadyAdjustedColumnWidths);
                        _haveAlreadyAdjustedColumnWidths = true;
                        // Despite the variable name, these are XT's row names; they replace the
                        // corner list's contents.
                        String[] colNames = _modelXT.getRowNames();

                        _listModelFTL.clear(true);
                        _listModelFTL.add(colNames, true);
                        // Dividers are sized only on the first run, so later rebuilds keep any
                        // divider the user moved.
                        if (!_gotInitialCreateView)
                            adjustHeaderSplitPanes();
                        _gotInitialCreateView = true;
                        // Runs after the rebuild because the counts and sizes that scrollbars use
                        // depend on the new structure.
                        updateScrollbar(true);
                        updateScrollbar(false);

                        autoAdjustColumnWidths_L();
                    }
                });
    }

    int[] _colWidthsXL = null;
    int[] _colWidthsY = null;
    /**
     * Saves the XL and Y widths, fires the structure changes, then ties XT and Y again. A JTable
     * that builds its columns from the model replaces its TableColumn objects on a structure
     * change, so listeners on the old columns no longer apply. The saved widths return only when
     * the column count is unchanged.
     */
    private void updateTheTable(boolean preserveColumnWidths) {

        _colWidthsXL = null;
        _colWidthsY  = null;
        if (preserveColumnWidths) {
            _colWidthsXL = getColumnWidthsFor(_jtableXL);
            _colWidthsY  = getColumnWidthsFor(_jtableY);
        }

        _modelXT.fireStructureChanged();
        _modelY.fireStructureChanged();
        _modelXL.fireStructureChanged();

        tieColumnHeadersTogether();

        if (_colWidthsXL != null)
            setColumnWidthsFor(_jtableXL, _colWidthsXL);
        if (_colWidthsY != null)
            setColumnWidthsFor(_jtableY, _colWidthsY);
    }

    /**
     * Returns the current width of each column in model order, or null for a null table.
     */
    private int[] getColumnWidthsFor(JTable jtable) {
        if (jtable == null)
            return null;
        int colCnt = jtable.getColumnCount();
        int[] widths = new int[colCnt];
        TableColumnModel colModel = jtable.getColumnModel();
        for (int i = 0; i < colCnt; ++i) {
            widths[i] = colModel.getColumn(i).getWidth();
        }
        return widths;
    }
    /**
     * Does nothing if the count differs from the saved array, since the widths could then belong
     * to other columns.
     */
    private void setColumnWidthsFor(JTable jtable, int[] widths) {
        if (jtable == null || widths == null)
            return;
        int colCnt = jtable.getColumnCount();
        if (colCnt != widths.length)
            return;

        TableColumnModel colModel = jtable.getColumnModel();
        try {
            for (int i = 0; i < colCnt; ++i) {
                colModel.getColumn(i).setPreferredWidth(widths[i]);
            }
        } catch (Exception e) {}
    }

    public void closeDown() {
        closeSqlConnection();
    }

    /**
     * Derives the database name from the channel: channel "3" gives "td_3.sqlite". The cached File
     * is dropped so getDatabaseFile builds it again.
     */
    public void setDatabaseChannel(String smChannel) {
        _databaseChannel = smChannel;
        _databaseName = "td_" + _databaseChannel + ".sqlite";
        _dbFile = null;
        if (_gotInitialCreateView)
            createView();
    }
    public void setDatabaseName(String dbName) {
        _databaseName = dbName;
        _dbFile = null;
        if (_gotInitialCreateView)
            createView();
    }
    public String getDatabaseName() {
        return _databaseName;
    }
    public String getDatabaseChannel() {
        return _databaseChannel;
    }
    /**
     * Needs setRtPanel to have been called first. The path is joined to the name with no separator
     * added, so it must already end with one.
     */
    public String getDatabasePathName() {
        String path = _rtPanel.getBdpath();
        if (path == null)
            return _databaseName;
        else {
            Emit.out("Open database: " + path + _databaseName);
            return path + _databaseName;
        }
    }
    /**
     * Built once from getDatabasePathName and kept until the name or channel is set again.
     */
    public File getDatabaseFile() {
        if (_dbFile == null) {
            _dbFile = new File(getDatabasePathName());
        }
        return _dbFile;
    }

    public void addDatabaseCmd(String val) {
        _databaseCmds.add(val);
    }
    public void executeDatabaseCommands() {
    }

    /**
     * Text that is not numeric becomes 1 and values below 1 become 1: " 8 " gives 8, while "abc"
     * and "0" give 1.
     */
    public void setDisplayedColCnt(String val) {
        int n = intFrom(val.trim(), 1/*default*/);
        if (n < 1)
            n = 1;
        _modelXT.setDisplayedColCnt(n);
        _modelY.setDisplayedColCnt(n);
        if (_gotInitialCreateView)
            createView();
    }

    public void closeSqlConnection() {
    }

    /**
     * Errors, including a null model from an unknown type, are logged; this setter does not
     * rebuild the view.
     */
    public void setTable(int type, String tableName) {
        try {
            getTableModel(type).setDbTableName(tableName);
        } catch (Exception e) {
            Emit.out("Error in setTable(" + getNameForType(type) + ", " + tableName + "): " + e);
        }
    }

    /**
     * Errors are logged, and the view is still rebuilt afterwards.
     */
    public void setFindTuple(int type, String val) {
        try {
            getTableModel(type).setFindTuple(val);
        } catch (Exception e) {
            Emit.out("Error in setFindTuple(" + getNameForType(type) + ", " + val + "): " + e);
        }
        if (_gotInitialCreateView)
            createView();
    }


    public void setColor(int type, String val) {
        getTableModel(type).setColor(val);
        if (_gotInitialCreateView)
            createView();
    }
    public void setColormap(int type, String val) {
        getTableModel(type).setColormap(val);
        if (_gotInitialCreateView)
            createView();
    }

//------------------------------------------------------------------------------



    public void setColumnTitles(int type, String val) {
        // Splits the value at level 3 into names. For XT and XL the same names also become the
        // database column names through setColumns.
        String[] colNames = RiriSep.separateAtLevel(3, val);
        getTableModel(type).setColumnNames(colNames, false);
        if (type != TYPE_Y) {
            setColumns(type, val);
        }
        if (_gotInitialCreateView)
            createView();
    }

    public void doRlindaClear(int type, String val) {
        getTableModel(type).doRlindaClear(val);
        if (_gotInitialCreateView)
            createView();
    }

    public void setTuple(int type, String val) {
        getTableModel(type).setTuple(val);
        if (_gotInitialCreateView)
            createView();
    }

    public void addRule(int type, String val) {
        getTableModel(type).addRule(val);
        if (_gotInitialCreateView)
            createView();
    }

    public void addFunction(int type, String val) {
        getTableModel(type).addFunction(val);
        if (_gotInitialCreateView)
            createView();
    }

    public void setColumns(int type, String val) {
        getTableModel(type).setDbTableColumnNames(RiriSep.separateAtLevel(3, val));
        if (_gotInitialCreateView)
            createView();
    }

    public void setSort(int type, String val) {
        getTableModel(type).setSort(val);
        if (_gotInitialCreateView)
            createView();
    }

    /**
     * Only Y has a display column; any other type throws before anything changes.
     */
    public void setDisplay(int type, String val) throws DataTableException {
        if (type != TYPE_Y)
            throw new DataTableException("Can only set 'display' column on Y");
        _modelY.setDbResultColumn(val);
        if (_gotInitialCreateView)
            createView();
    }
    public void setAlignX1(int type, String val) throws DataTableException {
        if (type != TYPE_Y)
            throw new DataTableException("Can only set 'alignX' on Y");
        _modelY.setAlignX1(val);
        if (_gotInitialCreateView)
            createView();
    }
    public void setAlignX2(int type, String val) throws DataTableException {
        if (type != TYPE_Y)
            throw new DataTableException("Can only set 'alignX' on Y");
        _modelY.setAlignX2(val);
        if (_gotInitialCreateView)
            createView();
    }

    /**
     * Unknown types are logged and give null, which callers without a try block receive as is.
     */
    private DbTableModel_ getTableModel(int type) {
        switch (type) {
        case TYPE_XT:           return _modelXT;
        case TYPE_XL:           return _modelXL;
        case TYPE_Y:            return _modelY;
        default:
            Emit.out("Unknown DbTableModel type: " + getNameForType(type));
            return null;
        }
    }

    private static String getNameForType(int type) {
        switch (type) {
        case TYPE_NONE:         return "none";
        case TYPE_XT:           return "X1Top";
        case TYPE_XL:           return "X2Left";
        case TYPE_Y:            return "Y";
        default:                return "" + type;
        }
    }


    /**
     * Returns onError for any parse failure: "12" gives 12, while "x" and null give onError.
     */
    public static int intFrom(String s, int onError) {
        try {
            return Integer.parseInt(s);
        }
        catch (Exception e) {
            return onError;
        }
    }

    //---------------------------------------------------------------------------
    //
    // ROBOT (testing)
    //
    // Note: Take control of the mouse (Robot) for testing (autoscroll)
    //---------------------------------------------------------------------------

    private Robot _robot = null;
    private Point _robotMouseLocSav = null;


    /**
     * Every 400 ms, clicks a random point inset 5 px inside one scrollbar: vertical when
     * nextInt(4) is 0, one time in four, otherwise horizontal. Both bars must be over 10 px in
     * each direction, since nextInt needs a positive bound. The button is released first to clear
     * any held press, and the mouse then returns to the saved spot.
     */
    private Timer _robotTimer = new Timer(400, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (_robot == null)
                    return;

                Emit.outNoCr(":");
                // The frame is focused before the click so the press goes to this window.
                PanelUtil.getFrameFor(_me).requestFocusInWindow();

                JScrollBar sbar = (_random.nextInt(4) == 0) ? _scrollV
                                                            : _scrollH;
                Point loc = sbar.getLocationOnScreen();
                Dimension sz = sbar.getSize();
                int x = loc.x + 5 + _random.nextInt(sz.width  - 10);
                int y = loc.y + 5 + _random.nextInt(sz.height - 10);
                _robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
                _robot.mouseMove(x, y);
                _robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                _robot.delay(10);
                _robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

                if (_robotMouseLocSav != null)
                    _robot.mouseMove(_robotMouseLocSav.x, _robotMouseLocSav.y);
            }
        });

    /**
     * Robot timer delay in msec
     */
    static private final int ROBOT_TIMER_DELAY = 400;
    /**
     * Creates the Robot once; if that fails it logs and returns without starting. Enabling turns
     * data scrolling on so clicks on the horizontal bar move columns; disabling only stops the
     * timer and leaves the scroll state as it is.
     */
    public void setRobot(boolean enabled,
                         int interval,
                         Point mouseLoc) {
        if (_robot == null) {
            try {
                _robot = new Robot();
            } catch (Exception e) {
                Emit.out("Error: unable to create awt.Robot because: " + e);
                return;
            }
        }
        if (enabled) {
            enableDatascroll(true);
            _robotMouseLocSav = mouseLoc;
            _robotTimer.start();

        } else if (_robotTimer.isRunning()) {
            _robotTimer.stop();
        }
    }
}   // class DataTable
