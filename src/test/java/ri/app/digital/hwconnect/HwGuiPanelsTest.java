package ri.app.digital.hwconnect;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import org.junit.Test;

import ri.app.digital.logicanal.JumpToCoordinator;
import ri.app.digital.logicanal.PatternGuiViewPanel;
import ri.core.digital.waveform.PatternSettings;

/** Live vectors of the logicscope widget: one view per pattern type, later chunks merged, zoom and scroll shared. */
public class HwGuiPanelsTest {

  // the settings a logicscope message gives (signals A and B, riri level 3), without oversample
  private static PatternSettings chunk(String type, String location, int count, String vector) {
    PatternSettings ps = new PatternSettings();
    ps.type(type);
    ps.name("run1");
    ps.location(location);
    ps.signals("A\u001eB");
    StringBuilder sb = new StringBuilder(vector);
    // The vectors are joined by 0x1E, the same separator the signals use, giving count copies of
    // vector.
    for (int i = 1; i < count; i++) sb.append('\u001e').append(vector);
    ps.vectors(sb.toString());
    return ps;
  }

  private static PatternGuiViewPanel view(HwGuiPanels hw, String type) {
    for (Iterator iter = hw.getGuiPanels().iterator(); iter.hasNext(); ) {
      Map.Entry e = (Map.Entry)iter.next();
      if (e.getKey().equals(type)) return (PatternGuiViewPanel)e.getValue();
    }
    return null;
  }

  @Test
  public void liveChunksMergeClearAndShareZoomAndScroll() {
    HwGuiPanels hw = new HwGuiPanels(new JumpToCoordinator());
    JFrame f = new JFrame(); // laid out, not shown
    f.getContentPane().add(hw);
    f.pack();
    f.setSize(800, 400);
    hw.setFrom(chunk("scan", "0", 200, "01"));
    // Location 200 continues the first scan chunk, so the scan view ends up with 200 + 4 = 204
    // vectors.
    hw.setFrom(chunk("scan", "200", 4, "10")); // merged; no oversample must not divide by zero
    hw.setFrom(chunk("bus", "0", 200, "11"));
    f.validate();
    hw.containerWindowResized();
    PatternGuiViewPanel scan = view(hw, "scan"), bus = view(hw, "bus");
    assertEquals(204, scan.getScrollBarH().getMaximum());

    int visible = bus.getScrollBarH().getVisibleAmount();
    // Zoom "2" leaves a quarter of the earlier visible amount, within 1. Both views must follow
    // it, not just the first.
    hw.zoomMessageReceived("2"); // zooms the first view, the others follow
    assertEquals(visible/4, scan.getScrollBarH().getVisibleAmount(), 1);
    assertEquals(visible/4, bus.getScrollBarH().getVisibleAmount(), 1);
    scan.getScrollBarH().setValue(50);
    // Scrolling one view moves the others to the same value.
    assertEquals(50, bus.getScrollBarH().getValue());

    hw.clearOutPatterns();
    // After clearing, a new chunk at location 0 starts afresh: the maximum is 3, not 207.
    assertEquals(0, scan.getScrollBarH().getMaximum());
    hw.setFrom(chunk("scan", "0", 3, "00"));
    assertEquals(3, scan.getScrollBarH().getMaximum());
  }
}
