package ri.app.digital.logicanal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

import ri.core.digital.waveform.DigitalVector;
import ri.core.digital.waveform.Pattern;
import ri.core.digital.waveform.PatternSearchHelper;
import ri.core.digital.waveform.Patterns;
import ri.core.digital.waveform.RdpListener;
import ri.core.digital.waveform.RiDigitalPattern;
import ri.core.digital.waveform.Signal;
import ri.core.digital.waveform.SignalOrGroup;
import ri.core.digital.waveform.Signals;
import ri.core.digital.waveform.SubPattern;
import ri.core.panel.Emit;
import ri.core.util.BinarySearch;

/**
 * The view of the logic analyzer: signal names on the left, the traces (DrawPanel),
 * the scroll bars, the data tools and the marker read-out, over one or more patterns.
 *
 * The x axis has one cell per vector entry (a repeated vector is one cell), and the
 * pattern's vector index deref table turns cells into actual vector numbers and back.
 * When several patterns are loaded the first is drawn gray with the others over it;
 * the vectors where they differ are the errors that Find Error steps through.
 * Jumps go to the other views through the JumpToCoordinator, zooms through ZoomEvents.
 */
public class PatternGuiViewPanel extends JPanel
  implements MarkerSupport, VectorLocationListener, RdpListener {

  private static final int TRACE_HEIGHT = 16;
  private static final int TRACE_SPACING = 6;
  private static final double BASE_XINCR = 8.0; // pixels per cell at zoom level 0
  private static final int MIN_ZOOM = -10;
  private static final int MAX_ZOOM = 4;
  private static final DecimalFormat _displayFmt = new DecimalFormat("0.###");

  Markers _vmarkers = new Markers(2);

  private JumpToCoordinator _jumpToCoordinator;
  private DrawPanel _drawPanel;
  private SignalNamesScrollBarHeader _header;
  private MarkerValuesPanel _markerValuesPanel;
  private DataTools _dataTools = new DataTools();
  private PinPatternSearchDialog _searchDialog = null;
  private JScrollBar _scrollBarH = new JScrollBar(JScrollBar.HORIZONTAL);
  private JScrollBar _scrollBarV = new JScrollBar(JScrollBar.VERTICAL);

  private ArrayList _rdps = new ArrayList();        // RiDigitalPattern; the first is the base
  private ArrayList _cells = new ArrayList();       // Cells of each pattern; replaced whole, as painting may run meanwhile
  private Mismatches _mismatches = new Mismatches(10000);
  private ArrayList _zoomListeners = new ArrayList();
  private int _zoomLevel = 0;
  private double _xIncr = BASE_XINCR;
  private String _backgroundLabel = null;
  private Dimension _lastSize = null;

  /**
   * @param jtc shares jumps with the other views (may be null)
   * @param enableCursor mouse markers, cursor, data tools and marker read-out
   * @param editSignalNames clicks on the signal names open the signal name dialog
   */
  public PatternGuiViewPanel(JumpToCoordinator jtc, boolean enableCursor, boolean editSignalNames) {
    super(new BorderLayout());
    _jumpToCoordinator = jtc;
    if (_jumpToCoordinator != null)
      _jumpToCoordinator.addVectorLocationListener(this);

    _drawPanel = new DrawPanel(this);
    _drawPanel.enableCursor(enableCursor);
    _header = new SignalNamesScrollBarHeader(editSignalNames);
    _header.setValues(new Signals(), TRACE_HEIGHT, TRACE_SPACING);
    _header.setVscrollbar(_scrollBarV);
    _markerValuesPanel = new MarkerValuesPanel(this, _vmarkers.getMarkersCount());
    _vmarkers.addListener(_markerValuesPanel);

    JPanel pnlData = new JPanel(new BorderLayout());
    pnlData.add(_header, BorderLayout.WEST);
    pnlData.add(_drawPanel, BorderLayout.CENTER);
    pnlData.add(_scrollBarV, BorderLayout.EAST);
    pnlData.add(_scrollBarH, BorderLayout.SOUTH);
    add(pnlData, BorderLayout.CENTER);
    if (enableCursor) {
      add(_dataTools.createToolBar(), BorderLayout.NORTH);
      add(_markerValuesPanel, BorderLayout.EAST);
    }

    AdjustmentListener al = new AdjustmentListener() {
        public void adjustmentValueChanged(AdjustmentEvent e) {
          _header.setMinYplot(_scrollBarV.getValue());
          _header.repaint();
          createGraphImageAndRepaint();
        }
      };
    _scrollBarH.addAdjustmentListener(al);
    _scrollBarV.addAdjustmentListener(al);
    _drawPanel.addComponentListener(new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          resized();
        }
      });
  }

  // ================================================================================
  //   LOADING
  // ================================================================================

  /**
   * Shows the pattern; with addToExisting it is drawn over the patterns already shown
   * and compared with the first one, otherwise it replaces them.
   */
  public void loadFrom(RiDigitalPattern rdp, boolean addToExisting) {
    if (!addToExisting)
      clear();
    if (rdp == null)
      return;
    _rdps.add(rdp);
    rdp.addListener(this);
    refreshFromPatterns();
  }

  public void clear() {
    for (int i = 0; i < _rdps.size(); i++)
      ((RiDigitalPattern)_rdps.get(i)).removeListener(this);
    _rdps.clear();
    _vmarkers.clear();
    _scrollBarH.setValue(0);
    refreshFromPatterns();
  }

  public int getRiDigitalPatternCount() {
    return _rdps.size();
  }

  private RiDigitalPattern getBase() {
    return _rdps.isEmpty() ? null : (RiDigitalPattern)_rdps.get(0);
  }

  // what is drawn of one pattern: its vectors in signal order, and the actual vector where each starts
  private static class Cells {
    RiDigitalPattern rdp;
    ArrayList entries;
    int[] starts;
  }

  // rebuilds the cells of every pattern, the signal names and the errors, then redraws
  private void refreshFromPatterns() {
    ArrayList cells = new ArrayList();
    for (int i = 0; i < _rdps.size(); i++) {
      Cells c = new Cells();
      c.rdp = (RiDigitalPattern)_rdps.get(i);
      c.entries = c.rdp.createArrayRepresentation();
      c.starts = makeEntryStarts(c.rdp, c.entries.size());
      cells.add(c);
    }
    findMismatches(cells);
    _cells = cells;
    RiDigitalPattern base = getBase();
    _header.setValues(base == null ? new Signals() : base.getSignals(), TRACE_HEIGHT, TRACE_SPACING);
    _header.revalidate();
    updateScrollBars();
    _markerValuesPanel.invalidate();
    createGraphImageAndRepaint();
  }

  // the actual vector index at which each entry starts: repeats widen an entry,
  // a sub-pattern located past the vectors before it leaves a gap
  private static int[] makeEntryStarts(RiDigitalPattern rdp, int entryCnt) {
    int[] starts = new int[entryCnt];
    Patterns patterns = rdp.getPatterns();
    int pCnt = (patterns == null) ? 0 : patterns.size();
    int pos = 0, e = 0;
    for (int ndxPatrn = 0; ndxPatrn < pCnt; ndxPatrn++) {
      Pattern p = patterns.get(ndxPatrn);
      int spCnt = (p == null) ? 0 : p.size();
      for (int ndxSubPatrn = 0; ndxSubPatrn < spCnt; ndxSubPatrn++) {
        SubPattern sp = p.getSubPatternAt(ndxSubPatrn);
        if (sp.getStartVector() > pos)
          pos = sp.getStartVector();
        int spLen = sp.getVectorEntriesCnt();
        for (int i = 0; i < spLen && e < entryCnt; i++) {
          starts[e++] = pos;
          pos += sp.getRepeatCntForVector(i);
        }
      }
    }
    return starts;
  }

  // entry holding actual vector v, -1 in a gap or past the end
  private static int getEntryAt(Cells c, int v) {
    int e = BinarySearch.lowIndexSearch(v, c.starts);
    if (e < 0 || v >= c.starts[e] + ((DigitalVector)c.entries.get(e)).getRepeatCnt())
      return -1;
    return e;
  }

  // number of actual vectors of the base pattern
  private int getActualVectorCount() {
    ArrayList cells = _cells;
    if (cells.isEmpty())
      return 0;
    Cells c = (Cells)cells.get(0);
    int len = c.starts.length;
    return (len == 0) ? 0 : c.starts[len-1] + ((DigitalVector)c.entries.get(len-1)).getRepeatCnt();
  }

  private int getCellCount() {
    RiDigitalPattern base = getBase();
    return (base == null) ? 0 : base.getVectorIndexDerefLength();
  }

  private static Map getNameMap(Signals signals) {
    HashMap map = new HashMap();
    int cnt = signals.size();
    for (int i = 0; i < cnt; i++)
      map.put(signals.get(i).getName(), new Integer(i));
    return map;
  }

  // ================================================================================
  //   ERRORS (where a pattern drawn over the first one differs from it)
  // ================================================================================

  private void findMismatches(ArrayList cells) {
    _mismatches.clear();
    if (cells.size() < 2)
      return;
    TreeSet locs = new TreeSet();
    Cells c0 = (Cells)cells.get(0);
    Map baseNames = getNameMap(c0.rdp.getSignals());
    for (int k = 1; k < cells.size(); k++) {
      Cells ck = (Cells)cells.get(k);
      int[] reindex = makeReindexArrayFrom(baseNames, ck.rdp.getSignals().getNamesAsArray());
      int e0 = 0, ek = 0;
      while (e0 < c0.starts.length && ek < ck.starts.length) {
        DigitalVector dv0 = (DigitalVector)c0.entries.get(e0);
        DigitalVector dvk = (DigitalVector)ck.entries.get(ek);
        int end0 = c0.starts[e0] + dv0.getRepeatCnt();
        int endK = ck.starts[ek] + dvk.getRepeatCnt();
        int v = Math.max(c0.starts[e0], ck.starts[ek]);
        if (v < Math.min(end0, endK) && isMismatch(dv0, dvk, reindex))
          locs.add(new Integer(v));
        if (end0 <= endK)
          e0++;
        if (endK <= end0)
          ek++;
      }
    }
    for (Iterator iter = locs.iterator(); iter.hasNext(); ) {
      if (!_mismatches.add(((Integer)iter.next()).intValue()))
        break;
    }
  }

  // X is a don't care; an expected H/L matches a driven 1/0
  private static boolean isMismatch(DigitalVector dv0, DigitalVector dvk, int[] reindex) {
    for (int i = 0; i < reindex.length; i++) {
      if (reindex[i] < 0)
        continue;
      byte a = dv0.getSignal(reindex[i]);
      byte b = dvk.getSignal(i);
      if (a == 'X' || b == 'X')
        continue;
      if (a == 'H') a = '1'; else if (a == 'L') a = '0';
      if (b == 'H') b = '1'; else if (b == 'L') b = '0';
      if (a != b)
        return true;
    }
    return false;
  }

  public void doFindNextError() {
    Marker m = _vmarkers.getActiveMarker();
    int from = (m == null) ? getActualVectorIndexOfOnscreenPixel(_drawPanel.getInsets().left) : m.vectorNdx() + 1;
    int loc = _mismatches.getMismatchAfter(from);
    if (loc < 0) {
      Emit.out("No error found after vector " + from);
      return;
    }
    Emit.out("Error at vector " + loc);
    jumpToVector(loc, true);
  }

  // ================================================================================
  //   PIXELS AND VECTORS
  // ================================================================================

  private Dimension getDrawSize() {
    Dimension d = _drawPanel.getSize();
    Insets insets = _drawPanel.getInsets();
    return new Dimension(Math.max(0, d.width - insets.left - insets.right),
                         Math.max(0, d.height - insets.top - insets.bottom));
  }

  // the cell where actual vector v is drawn (the cell after the last one past the end)
  private int getCellForVector(int v) {
    int len = getCellCount();
    if (len == 0 || v <= 0)
      return 0;
    if (v >= getActualVectorCount())
      return len;
    int d = getBase().getDerefVecFromActualVec(v);
    return (d < 0) ? 0 : d;
  }

  private int getPixelForCell(int cell) {
    int first = _scrollBarH.getValue();
    if (cell < first)
      return -1;
    int x = (int)((cell - first) * _xIncr);
    if (x > getDrawSize().width)
      return -1;
    return _drawPanel.getInsets().left + x;
  }

  public int getOnscreenPixelLocForVecIndex(int vecNdx) {
    if (_rdps.isEmpty() || vecNdx < 0)
      return -1;
    return getPixelForCell(getCellForVector(vecNdx));
  }

  public int getOnscreenPixelLoc_LookNearLastKnown(int vecNdx) {
    if (_rdps.isEmpty() || vecNdx < 0 || vecNdx >= getActualVectorCount())
      return -1;
    int d = getBase().getDerefVecFromActualVec_LookNearLastKnown(vecNdx);
    if (d < 0)
      return -1;
    return getPixelForCell(d);
  }

  public int getActualVectorIndexOfOnscreenPixel(int x) {
    int cell = _scrollBarH.getValue() + (int)Math.floor((x - _drawPanel.getInsets().left) / _xIncr);
    int len = getCellCount();
    if (len == 0)
      return Math.max(0, cell);
    cell = Math.max(0, Math.min(cell, len-1));
    return getBase().getVectorIndexFromDerefNdx(cell);
  }

  // signal row under pixel y of the DrawPanel, -1 if none
  private int getSignalIndexOfOnscreenPixel(int y) {
    RiDigitalPattern base = getBase();
    if (base == null)
      return -1;
    int cnt = base.getSignalCnt();
    int yAbs = y - _drawPanel.getInsets().top + _scrollBarV.getValue();
    int row = (int)Math.floor((getYmax(cnt) - TRACE_HEIGHT + TRACE_SPACING/2 - yAbs) / (double)(TRACE_HEIGHT + TRACE_SPACING));
    return (row < 0 || row >= cnt) ? -1 : row;
  }

  // as in SignalNamesScrollBarHeader: row 0 at the bottom, the names' title at the top
  private static int getYmax(int signalCnt) {
    return 2*TRACE_HEIGHT + (TRACE_HEIGHT + TRACE_SPACING)*signalCnt;
  }

  // time axis for oversampled patterns: vector index in sampled cycles
  public boolean isXscaleTime() {
    SubPattern sp = getFirstSubPattern();
    return (sp != null) && (sp.getOversampleRate() > 1);
  }

  public double getTimevalForVectorNdx(int vecNdx) {
    SubPattern sp = getFirstSubPattern();
    if (sp == null || sp.getOversampleRate() < 1)
      return vecNdx;
    return (double)vecNdx / sp.getOversampleRate() + sp.getSampleOffset();
  }

  public String getXunits() {
    return isXscaleTime() ? "cyc" : "";
  }

  private SubPattern getFirstSubPattern() {
    RiDigitalPattern base = getBase();
    Pattern p = (base == null) ? null : base.getPatterns().get(0);
    return (p == null || p.size() == 0) ? null : p.getSubPatternAt(0);
  }

  public static String formatDisplayValFor(double val) {
    return _displayFmt.format(val);
  }

  // ================================================================================
  //   SCROLLING AND ZOOM
  // ================================================================================

  public JScrollBar getScrollBarH() {
    return _scrollBarH;
  }

  public int getValueScrollBarH() {
    return _scrollBarH.getValue();
  }

  public int getValueScrollBarV() {
    return _scrollBarV.getValue();
  }

  private void updateScrollBars() {
    Dimension d = getDrawSize();
    int cells = getCellCount();
    int visible = Math.max(1, (int)(d.width / _xIncr));
    int extent = Math.min(visible, cells);
    int value = Math.max(0, Math.min(_scrollBarH.getValue(), cells - extent));
    _scrollBarH.setValues(value, extent, 0, cells);
    _scrollBarH.setBlockIncrement(Math.max(1, visible - 1));

    RiDigitalPattern base = getBase();
    int height = getYmax(base == null ? 0 : base.getSignalCnt());
    extent = Math.min(d.height, height);
    value = Math.max(0, Math.min(_scrollBarV.getValue(), height - extent));
    _scrollBarV.setValues(value, extent, 0, height);
    _scrollBarV.setBlockIncrement(Math.max(1, d.height - TRACE_HEIGHT));
  }

  /** Called when the size may have changed: redraws only when it did. */
  public void resized() {
    updateScrollBars();
    Dimension d = _drawPanel.getSize();
    if (!d.equals(_lastSize)) {
      _lastSize = d;
      createGraphImageAndRepaint();
    }
  }

  public void createGraphImageAndRepaint() {
    _drawPanel.createGraphImageAndRepaint();
    _header.repaint();
  }

  public void setBackgroundLabel(String s) {
    _backgroundLabel = s;
    createGraphImageAndRepaint();
  }

  public void addZoomEventListener(ZoomEventListener l) {
    _zoomListeners.add(l);
  }

  private void fireZoomEvent(ZoomEvent e) {
    for (int i = _zoomListeners.size()-1; i >= 0; i--)
      ((ZoomEventListener)_zoomListeners.get(i)).zoomEventOccurred(e);
  }

  /** Sets the zoom level (2^level times the base cell width), keeping the first cell shown. */
  public void setZoomLevel(int level) {
    _zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
    _xIncr = BASE_XINCR * Math.pow(2.0, _zoomLevel);
    updateScrollBars();
    createGraphImageAndRepaint();
  }

  /** Sets the cell width in pixels and shows vector vecNdx first (zoom to markers). */
  public void setZoomLevel(int vecNdx, double xIncr) {
    if (xIncr <= 0.0)
      return;
    _xIncr = xIncr;
    _zoomLevel = (int)Math.round(Math.log(xIncr / BASE_XINCR) / Math.log(2.0));
    updateScrollBars();
    _scrollBarH.setValue(getCellForVector(vecNdx));
    createGraphImageAndRepaint();
  }

  public void incrZoomLevelBy(int incr) {
    setZoomLevel(_zoomLevel + incr);
    fireZoomEvent(new ZoomEvent(this, (incr < 0) ? ZoomEvent.ZOOM_OUT : ZoomEvent.ZOOM_IN, _zoomLevel));
  }

  public void zoomIn(int vecNdx) {
    zoomAround(vecNdx, 1, ZoomEvent.ZOOM_IN);
  }

  public void zoomOut(int vecNdx) {
    zoomAround(vecNdx, -1, ZoomEvent.ZOOM_OUT);
  }

  // changes the zoom level keeping vector vecNdx at the same place on screen
  private void zoomAround(int vecNdx, int incr, int type) {
    int cell = getCellForVector(vecNdx);
    double px = (cell - _scrollBarH.getValue()) * _xIncr;
    setZoomLevel(_zoomLevel + incr);
    _scrollBarH.setValue(cell - (int)(px / _xIncr));
    fireZoomEvent(new ZoomEvent(this, type, _zoomLevel));
  }

  public void zoomToMarkers() {
    Marker a = _vmarkers.get(0), b = _vmarkers.get(1);
    int width = getDrawSize().width;
    if (a == null || b == null || width <= 0)
      return;
    int lo = Math.min(a.vectorNdx(), b.vectorNdx());
    int hi = Math.max(a.vectorNdx(), b.vectorNdx());
    double xIncr = width / (double)(getCellForVector(hi) - getCellForVector(lo) + 1);
    setZoomLevel(lo, xIncr);
    fireZoomEvent(new ZoomEvent(this, ZoomEvent.ZOOM_MARKERS, lo, xIncr));
  }

  // ================================================================================
  //   JUMPS AND MARKERS
  // ================================================================================

  /** Jumps here only: scrolls vecNdx into view and, if asked, puts the active marker on it. */
  public int jumpToVector_noPropagate(int vecNdx, boolean showMarker) {
    if (vecNdx < 0 || _rdps.isEmpty())
      return -1;
    int cnt = getActualVectorCount();
    if (vecNdx >= cnt)
      vecNdx = Math.max(0, cnt-1);
    int cell = getCellForVector(vecNdx);
    int first = _scrollBarH.getValue();
    int visible = _scrollBarH.getVisibleAmount();
    if (cell < first || cell >= first + visible)
      _scrollBarH.setValue(cell - visible/2);
    if (showMarker)
      _vmarkers.setActiveMarkerPosition(vecNdx, false);
    repaint();
    return vecNdx;
  }

  /** Jumps here and in the other views of the JumpToCoordinator. */
  public int jumpToVector(int vecNdx, boolean showMarker) {
    int ndx = jumpToVector_noPropagate(vecNdx, showMarker);
    if (ndx >= 0 && _jumpToCoordinator != null)
      _jumpToCoordinator.fireJumpToVectorEvent(ndx, showMarker, this);
    return ndx;
  }

  /** Tells the other views that the marker moved to vecNdx. */
  public void emitJumpToEvent(int vecNdx) {
    if (_jumpToCoordinator != null)
      _jumpToCoordinator.fireJumpToVectorEvent(vecNdx, true, this);
  }

  public void setMarkerAtVector(int which, int vecNdx) {
    _vmarkers.setPosition(which, vecNdx, false);
    repaint();
  }

  public int getVectorIndexOfMarker(int which) {
    Marker m = _vmarkers.get(which);
    return (m == null) ? -1 : m.vectorNdx();
  }

  public void doJumpTo() {
    Integer n = askForNumber("Jump to vector:");
    if (n != null)
      jumpToVector(n.intValue(), true);
  }

  public void doJumpBy() {
    Integer n = askForNumber("Jump by (vectors):");
    if (n == null)
      return;
    Marker m = _vmarkers.getActiveMarker();
    int from = (m == null) ? getActualVectorIndexOfOnscreenPixel(_drawPanel.getInsets().left) : m.vectorNdx();
    jumpToVector(from + n.intValue(), true);
  }

  public void doJumpToActiveMarker() {
    Marker m = _vmarkers.getActiveMarker();
    if (m != null)
      jumpToVector(m.vectorNdx(), false);
  }

  private Integer askForNumber(String prompt) {
    String s = JOptionPane.showInputDialog(this, prompt);
    if (s == null)
      return null;
    try {
      return new Integer(Integer.parseInt(s.trim()));
    } catch (NumberFormatException e) {
      Emit.out("Not a vector number: " + s);
      return null;
    }
  }

  public void showSearchDialog(Point p) {
    RiDigitalPattern base = getBase();
    if (base == null)
      return;
    if (_searchDialog == null)
      _searchDialog = new PinPatternSearchDialog(this);
    int row = getSignalIndexOfOnscreenPixel(p.y);
    _searchDialog.setParameters(base, (row < 0) ? null : base.getSignalNameFor(row));
    _searchDialog.setVisible(true);
  }

  // ================================================================================
  //   DATA TOOLS
  // ================================================================================

  /** Applies the selected data tool to the cell under the point (of the first pattern). */
  public void doDataToolAction(Point p) {
    RiDigitalPattern base = getBase();
    int row = getSignalIndexOfOnscreenPixel(p.y);
    if (base == null || row < 0)
      return;
    int entry = getEntryAt((Cells)_cells.get(0), getActualVectorIndexOfOnscreenPixel(p.x));
    if (entry < 0)
      return;
    // the vector bytes are in the order of the signals of its sub-pattern
    PatternSearchHelper helper = new PatternSearchHelper();
    if (helper.getVectorForVecIndex(base.getPatterns(), entry) == null)
      return;
    int sgnlNdx = helper.getSubPattern().getIndexOfSignalName(base.getSignalNameFor(row));
    if (sgnlNdx >= 0)
      _dataTools.performAction(base, entry, sgnlNdx);
  }

  // RdpListener: the patterns shown changed
  public void rdpCleared(RiDigitalPattern rdp) {
    refreshFromPatterns();
  }

  public void rdpChanged(RiDigitalPattern rdp) {
    refreshFromPatterns();
  }

  public void rdpRepeatValueChanged(RiDigitalPattern rdp, int vecNdx, int repeatCnt) {
    refreshFromPatterns();
  }

  public void rdpCommandValueChanged(RiDigitalPattern rdp, int vecNdx, String csvCommands) {
  }

  // ================================================================================
  //   PAINTING
  // ================================================================================

  /**
   * Paints pattern rdpNdx into the DrawPanel's image, starting at cell viewPosition.x
   * and pixel row viewPosition.y. A pattern under overlays is drawn gray; an overlay
   * is drawn without the cell decorations. Each signal is drawn RZ, R1, DNRZ or NRZ
   * as its waveforms say.
   */
  void paintTheData(Graphics g, int rdpNdx, boolean underOverlays, boolean isOverlay,
                    Point viewPosition, Dimension extentSize) {
    ArrayList cells = _cells;
    if (rdpNdx < 0 || rdpNdx >= cells.size())
      return;
    RiDigitalPattern base = ((Cells)cells.get(0)).rdp;
    Cells c = (Cells)cells.get(rdpNdx);
    RiDigitalPattern rdp = c.rdp;
    ArrayList entries = c.entries;
    final int minYplot = viewPosition.y;
    final int firstCell = viewPosition.x;
    final int cellCnt = base.getVectorIndexDerefLength();
    final int lastCell = Math.min(cellCnt, firstCell + (int)Math.ceil(extentSize.width / _xIncr) + 1);
    final int yMax = getYmax(base.getSignalCnt());
    final int[] cellEntries = new int[Math.max(0, lastCell - firstCell)]; // entry drawn in each cell, -1 in a gap
    for (int d = firstCell; d < lastCell; d++)
      cellEntries[d - firstCell] = getEntryAt(c, base.getVectorIndexFromDerefNdx(d));

    if (!isOverlay) {
      if (_backgroundLabel != null) {
        g.setColor(Colors.GuiView_CYCLEMARKERS);
        int wd = g.getFontMetrics().stringWidth(_backgroundLabel);
        g.drawString(_backgroundLabel, extentSize.width - wd - 4, TRACE_HEIGHT - minYplot);
      }
      final int yTop = TRACE_HEIGHT + TRACE_SPACING - minYplot;
      for (int d = firstCell; d < lastCell; d++) {
        int x = (int)((d - firstCell) * _xIncr);
        int e = cellEntries[d - firstCell];
        if (e < 0) { // skipped vectors
          g.setColor(Colors.GuiView_GRAYDATA);
          g.fillRect(x, yTop, (int)Math.ceil(_xIncr), yMax - TRACE_HEIGHT);
        } else if (((DigitalVector)entries.get(e)).isRepeated()) {
          g.setColor(Colors.GuiView_REPEATDATA);
          g.fillRect(x, yTop - 3, Math.max(1, (int)_xIncr), 3);
        }
        if (_xIncr >= 4.0) {
          g.setColor(Colors.GuiView_CYCLEMARKERS);
          g.drawLine(x, yTop - 6, x, yTop - 1);
        }
      }
      if (lastCell == cellCnt) {
        int x = (int)((lastCell - firstCell) * _xIncr);
        g.setColor(Colors.GuiView_ENDMARKER);
        g.drawLine(x, 0, x, extentSize.height);
      }
    }

    Signals signals = rdp.getSignals();
    int[] rows = makeReindexArrayFrom(getNameMap(base.getSignals()), signals.getNamesAsArray());
    CellPainter painter = new CellPainter();
    for (int s = 0; s < rows.length; s++) {
      if (rows[s] < 0)
        continue;
      int yLo = yMax - TRACE_HEIGHT - rows[s]*(TRACE_HEIGHT + TRACE_SPACING);
      painter.setYDataScreenLocations(yLo, yLo - TRACE_HEIGHT + 4);
      SignalOrGroup sog = signals.get(s);
      boolean rz = false, r1 = false, dnrz = false;
      if (!sog.isGroup()) {
        Signal sgnl = (Signal)sog;
        rz = sgnl.isRzType();
        r1 = sgnl.isR1Type();
        dnrz = sgnl.isDnrzType();
      }
      int prevY = -1;
      for (int d = firstCell; d < lastCell; d++) {
        int e = cellEntries[d - firstCell];
        if (e < 0) {
          prevY = -1;
          continue;
        }
        byte ch = ((DigitalVector)entries.get(e)).getSignal(s);
        double x0 = (d - firstCell) * _xIncr;
        double x1 = x0 + _xIncr;
        int y = painter.getYposForData(ch) - minYplot;
        if (prevY < 0)
          prevY = y;
        g.setColor(underOverlays ? Colors.GuiView_GRAYDATA : CellPainter.getColorForData(ch));
        if (rz)
          painter.drawStateRz(g, x0, x1, y, minYplot);
        else if (r1)
          painter.drawStateR1(g, x0, x1, y, minYplot);
        else if (dnrz)
          painter.drawStateDnrz(g, x0, prevY, x1, y, minYplot);
        else
          painter.drawStateNrz(g, x0, prevY, x1, y, minYplot);
        prevY = y;
      }
    }
  }

  // ================================================================================
  //   STATIC HELPERS
  // ================================================================================

  public static DigitalVector getNextVectorFrom(Iterator iter) {
    if (iter == null || !iter.hasNext())
      return null;
    return (DigitalVector)iter.next();
  }

  /**
   * For each of the names, its index in the map of display names (name to Integer),
   * or -1 when it is not displayed.
   */
  public static int[] makeReindexArrayFrom(Map displayNdxForName, String[] names) {
    if (names == null)
      return null;
    int[] reindex = new int[names.length];
    for (int i = 0; i < names.length; i++) {
      Object ob = (displayNdxForName == null) ? null : displayNdxForName.get(names[i]);
      reindex[i] = (ob instanceof Integer) ? ((Integer)ob).intValue() : -1;
    }
    return reindex;
  }

  public static void issueReindexArrayErrorMessage(int reindexLen, byte[] v) {
    Emit.err("Vector has more entries than its " + reindexLen + " signal names: "
             + ((v == null) ? "" : new String(v)));
  }
}
