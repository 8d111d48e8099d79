package ri.app.digital.logicanal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import ri.core.digital.waveform.RdpListener;
import ri.core.digital.waveform.RiDigitalPattern;

/** The logic analyzer view over patterns: drawing, markers, jumps and zoom, errors, search, data tools. */
public class PatternGuiViewPanelTest {

  private static RiDigitalPattern demo() throws Exception {
    // demo.cff is read from the test resources as a file.
    return RiDigitalPattern.create(new File(PatternGuiViewPanelTest.class.getResource("/ri/core/digital/waveform/demo.cff").toURI()));
  }

  // a pattern of signals A and B with the given vectors
  private static RiDigitalPattern pattern(String... vectors) throws Exception {
    // Each vector holds one char for A, then one for B. Vectors are split by ";\n", and the last
    // one ends with "\n".
    StringBuilder sb = new StringBuilder("0\n:SIGNALS\nsignal,name=A\nsignal,name=B\n:PATTERNS\npattern,name=p,signals=A;B,v=\n");
    for (int i = 0; i < vectors.length; i++)
      sb.append(vectors[i]).append(i < vectors.length-1 ? ";\n" : "\n");
    return RiDigitalPattern.create(sb.toString());
  }

  private static PatternGuiViewPanel view(JumpToCoordinator jtc, RiDigitalPattern rdp) {
    PatternGuiViewPanel p = new PatternGuiViewPanel(jtc, true, true);
    JFrame f = new JFrame(); // laid out, not shown
    f.getContentPane().add(p);
    f.pack();
    f.setSize(640, 240);
    f.validate();
    // The pattern is loaded after the frame is packed and sized, and resized() then fits the view
    // to that 640x240 size.
    p.loadFrom(rdp, false);
    p.resized();
    return p;
  }

  private static List find(Container c, Class cls, List found) {
    for (Component co : c.getComponents()) {
      if (cls.isInstance(co)) found.add(co);
      if (co instanceof Container) find((Container)co, cls, found);
    }
    return found;
  }

  private static String out(Runnable r) {
    PrintStream sav = System.out;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    System.setOut(new PrintStream(baos));
    // System.out is restored even when r throws. Dialog results are checked only through what they
    // print.
    try { r.run(); } finally { System.setOut(sav); }
    return baos.toString();
  }

  /** Cells are 8 pixels wide; rows bottom up from y=104 (CLK) by 22; a trace is 12 high. */
  @Test
  public void drawsEachSignalByItsWaveform() throws Exception {
    PatternGuiViewPanel p = new PatternGuiViewPanel(null, false, false);
    p.loadFrom(demo(), false);
    BufferedImage img = new BufferedImage(80, 130, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Colors.DrawPanel_DATABGND);
    g.fillRect(0, 0, 80, 130);
    p.paintTheData(g, 0, false, false, new Point(0, 0), new Dimension(80, 130));
    int bg = Colors.DrawPanel_DATABGND.getRGB();
    // CLK is RZ: a 1 is a pulse in the middle third of the cell
    assertTrue(img.getRGB(1, 104) != bg && img.getRGB(1, 92) == bg && img.getRGB(3, 92) != bg && img.getRGB(6, 104) != bg);
    // RST is R1: a 1 stays high, a 0 (cell 2) dips in the middle third
    assertTrue(img.getRGB(3, 48) != bg && img.getRGB(3, 60) == bg && img.getRGB(17, 48) != bg && img.getRGB(19, 60) != bg && img.getRGB(19, 48) == bg);
    // DIN is DNRZ: 0 to 1 in cell 1 changes a quarter cell late
    assertTrue(img.getRGB(9, 82) != bg && img.getRGB(9, 70) == bg && img.getRGB(12, 70) != bg && img.getRGB(12, 82) == bg);
    // DOUT is NRZ: L then H changes at the cell edge, an expect in the read colour
    assertTrue(img.getRGB(3, 38) != bg && img.getRGB(8, 32) != bg && img.getRGB(12, 38) == bg);
    // An expect value is drawn in the read colour.
    assertEquals(Colors.CellPainter_READ.getRGB(), img.getRGB(12, 26));
  }

  /** A left press puts marker A on the vector under the mouse; the read-out shows both markers and their delta. */
  @Test
  public void markersAndCursorShowTheirValues() throws Exception {
    PatternGuiViewPanel p = view(null, demo());
    DrawPanel dp = (DrawPanel)find(p, DrawPanel.class, new ArrayList()).get(0);
    // x = 2 + 5*8 + 4 is the left offset of 2, plus cell 5 of 8 pixels, plus 4 to reach mid cell,
    // so marker A goes to vector 5.
    dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_MASK, 2+5*8+4, 50, 1, false));
    p.setMarkerAtVector(1, 7);
    // By the same formula, x 2 + 3*8 + 4 places the cursor on vector 3.
    dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_MOVED, 0, 0, 2+3*8+4, 50, 0, false));
    assertEquals(5, p.getVectorIndexOfMarker(0));
    assertEquals(3, p._vmarkers.getCursorVectorNdx());
    List texts = new ArrayList();
    MarkerValuesPanel mvp = (MarkerValuesPanel)find(p, MarkerValuesPanel.class, new ArrayList()).get(0);
    for (Object o : find(mvp, JLabel.class, new ArrayList())) texts.add(((JLabel)o).getText());
    // The delta is B minus A: 7 - 5 = 2.
    assertEquals("[Marker A: , 5, Marker B: , 7, Delta: , 2]", texts.toString());
  }

  /** A jump moves the other views of the coordinator too; zooms keep the vector in place or fit the markers. */
  @Test
  public void jumpsAreSharedAndZoomKeepsPlace() throws Exception {
    String[] v = new String[300];
    // Every third vector is "10" and the rest are "01".
    for (int i = 0; i < v.length; i++) v[i] = (i % 3 == 0) ? "10" : "01";
    JumpToCoordinator jtc = new JumpToCoordinator();
    PatternGuiViewPanel a = view(jtc, pattern(v)), b = view(jtc, pattern(v));
    // The jump is made on view a. View b, sharing the coordinator, must scroll to show 250 and put
    // its marker A there.
    a.jumpToVector(250, true);
    int first = b.getScrollBarH().getValue();
    assertTrue(first <= 250 && 250 < first + b.getScrollBarH().getVisibleAmount());
    assertEquals(250, b.getVectorIndexOfMarker(0));

    int x = a.getOnscreenPixelLocForVecIndex(260), visible = a.getScrollBarH().getVisibleAmount();
    a.zoomIn(260);
    // zoomIn halves the visible amount, within 1. Vector 260 stays within 16 pixels (two cells) of
    // where it was.
    assertEquals(visible/2, a.getScrollBarH().getVisibleAmount(), 1);
    assertEquals(x, a.getOnscreenPixelLocForVecIndex(260), 16);

    a.setMarkerAtVector(0, 100);
    a.setMarkerAtVector(1, 149);
    a.zoomToMarkers();
    assertEquals(100, a.getScrollBarH().getValue());
    // Markers 100 and 149 give a window starting at 100 with 149 - 100 + 1 = 50 vectors visible.
    assertEquals(50, a.getScrollBarH().getVisibleAmount());
  }

  /** With a second pattern drawn over the first, Find Error steps the marker through the vectors where they differ. */
  @Test
  public void findNextErrorStepsThroughMismatches() throws Exception {
    final PatternGuiViewPanel p = view(null, pattern("10", "10", "11", "10", "10", "01", "10", "1X"));
    // true draws this pattern over the first. Vectors 2 ("11" vs "10") and 5 ("01" vs "11")
    // differ. Vectors 0 and 7 match through L and X.
    p.loadFrom(pattern("1L", "10", "10", "10", "10", "11", "10", "10"), true); // L matches 0, X anything
    Runnable find = new Runnable() { public void run() { p.doFindNextError(); } };
    out(find);
    assertEquals(2, p.getVectorIndexOfMarker(0));
    out(find);
    assertEquals(5, p.getVectorIndexOfMarker(0));
    assertTrue(out(find).contains("No error found after vector 6"));
    // When no further error is found, marker A stays on the last error.
    assertEquals(5, p.getVectorIndexOfMarker(0));
  }

  /** The search dialog opens on the signal clicked; a match puts markers A/B around it, no match says so. */
  @Test
  public void pinPatternSearchMarksTheMatch() throws Exception {
    PatternGuiViewPanel p = view(null, pattern("00", "10", "10", "00", "10", "10", "00"));
    // x 30 and y 2 + 55 fall on the row of signal A, so the dialog opens on A.
    p.showSearchDialog(new Point(30, 2+55)); // row of signal A
    PinPatternSearchDialog dlg = null;
    // The test picks out the visible search dialog from all open windows.
    for (Window w : Window.getWindows()) if (w instanceof PinPatternSearchDialog && w.isVisible()) dlg = (PinPatternSearchDialog)w;
    try {
      JTextField tf = (JTextField)find(dlg.getContentPane(), JTextField.class, new ArrayList()).get(0);
      tf.setText("11");
      final PinPatternSearchDialog d = dlg;
      Runnable search = new Runnable() { public void run() { d.doSearch(); } };
      // A reads 0,1,1,0,1,1,0. "11" matches vectors 1..2, and marker B lands one past the match,
      // at 3. The next search starts after marker A and finds 4.
      assertTrue(out(search).contains("Matched at [1..3]"));
      assertEquals(1, p.getVectorIndexOfMarker(0));
      assertEquals(3, p.getVectorIndexOfMarker(1));
      assertTrue(out(search).contains("Matched at [4..6]"));
      tf.setText("111");
      assertTrue(out(search).contains("Pattern not found"));
      // When no match is found, marker A is cleared to -1.
      assertEquals(-1, p.getVectorIndexOfMarker(0));
    } finally {
      // The dialog is disposed even when an assertion fails, so it does not stay open for later
      // tests.
      dlg.dispose();
    }
  }

  /** A search whose partial match breaks off keeps the part that can still start the match: 110 in 1110 is at 1. */
  @Test
  public void pinPatternSearchFindsAnOverlappingMatch() throws Exception {
    PinPatternSearchDialog dlg = new PinPatternSearchDialog(null);
    try {
      // A reads 1,1,1,0. After "11" at 0..1 meets a third 1, the match restarts from 1 and finds
      // "110" there.
      assertEquals(1, dlg.findMatch(pattern("10", "10", "10", "00"), "110", "A", 0)); // from marker A (none) + 1
    } finally {
      dlg.dispose();
    }
  }

  /** A data tool picked on the toolbar edits the clicked cell, and the pattern tells its listeners. */
  @Test
  public void dataToolsEditTheClickedCell() throws Exception {
    RiDigitalPattern rdp = demo();
    final int[] changes = {0};
    rdp.addListener(new RdpListener() {
        public void rdpCleared(RiDigitalPattern r) {}
        public void rdpChanged(RiDigitalPattern r) { changes[0]++; }
        public void rdpRepeatValueChanged(RiDigitalPattern r, int v, int c) {}
        public void rdpCommandValueChanged(RiDigitalPattern r, int v, String s) {}
      });
    PatternGuiViewPanel p = view(null, rdp);
    // x 2 + 8 + 4 is the middle of vector 1, and y 2 + 100 is on the CLK row.
    Point clkAtVector1 = new Point(2+8+4, 2+100);
    for (Object o : find(p, DataToolsButton.class, new ArrayList()))
      if (((DataToolsButton)o).getText().equals("0")) ((DataToolsButton)o).doClick();
    p.doDataToolAction(clkAtVector1);
    // The "0" tool sets CLK at vector 1, and the listener is told exactly once.
    assertEquals('0', rdp.getVectorEntry(1, 0));
    assertEquals(1, changes[0]);
    for (Object o : find(p, DataToolsButton.class, new ArrayList()))
      if (((DataToolsButton)o).getText().equals("Flip")) ((DataToolsButton)o).doClick();
    p.doDataToolAction(clkAtVector1);
    assertEquals('Z', rdp.getVectorEntry(1, 0));
    assertEquals(2, changes[0]);
    // Flip turns that cell to 'Z' and leaves the next vector unchanged.
    assertFalse(rdp.getVectorEntry(2, 0) == 'Z');
  }
}
