/*
 * Shows a labelled readout for each marker and, when A and B are both shown, their difference. A
 * marker event goes through setValue, which records the value or hides the marker, then
 * updateReadouts formats each shown value as time or vector index and doSetComponentsVisibility
 * hides or shows the labels and the delta. The readouts are also rebuilt on each invalidate.
 */
package ri.app.digital.logicanal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class MarkerValuesPanel extends JPanel
  implements MarkerListener {

  private PatternGuiViewPanel _parent;

  /**
   * Must be at least two, since doSetComponentsVisibility reads entries 0 and 1 of the arrays
   * sized by it.
   */
  private int _markerCount = 0;
  private int[] _markerVal;
  private boolean[] _showing;
  private JLabel[] _lblMarker;
  private JLabel[] _lblLabelForMarker;
  private JLabel _lblDelta;
  private JLabel _lblLabelForDelta;

  public MarkerValuesPanel(PatternGuiViewPanel parent, int markerCount) {
    _parent = parent;
    _markerCount = markerCount;
    guiInit();
  }

  public void setVisible(boolean b) {
    super.setVisible(b);
  }

  private void guiInit() {
    _lblDelta = new JLabel("0");
    _lblLabelForDelta = new JLabel("Delta: ");

    _lblMarker = new JLabel[_markerCount];
    _lblLabelForMarker = new JLabel[_markerCount];
    _markerVal = new int[_markerCount];
    _showing = new boolean[_markerCount];
    for (int i = 0; i < _markerCount; i++) {
      final Color markerColor = Markers.getColorFor(i);
      // Markers are named by letter from their index, 0 as A and 1 as B.
      _lblLabelForMarker[i] = new JLabel("Marker "+(char)('A'+i)+": ");
      _lblLabelForMarker[i].setForeground(markerColor);
      _lblMarker[i] = new JLabel("");
      _lblMarker[i].setForeground(markerColor);
      _markerVal[i] = 0;
      _showing[i] = false;
      doSetComponentsVisibility(i);
    }

    JPanel pnlC = new JPanel(new GridLayout(0,2));
    for (int i = 0; i < _markerCount; i++) {
      pnlC.add(_lblLabelForMarker[i]);
      pnlC.add(_lblMarker[i]);
    }
    pnlC.add(_lblLabelForDelta);
    pnlC.add(_lblDelta);
    pnlC.setBorder(new TitledBorder("Markers"));
    this.setLayout(new BorderLayout());
    this.add(pnlC, BorderLayout.CENTER);
  }

  private void doSetComponentsVisibility(final int whichMarker) {
    if (_showing[whichMarker]) {
      _lblMarker[whichMarker].setVisible(true);
      _lblLabelForMarker[whichMarker].setVisible(true);
    } else {
      _lblMarker[whichMarker].setVisible(false);
      _lblLabelForMarker[whichMarker].setVisible(false);
    }

    if (_showing[0] && _showing[1]) {
      // The delta is B minus A in vector indices even in time mode; A at 100 and B at 140 shows
      // 40.
      _lblDelta.setText(""+(_markerVal[1]-_markerVal[0]));
      _lblDelta.setVisible(true);
      _lblLabelForDelta.setVisible(true);
    } else {
      _lblDelta.setVisible(false);
      _lblLabelForDelta.setVisible(false);
    }
  }

  private void setValue(final int whichMarker, final int vectorNdx, final boolean set) {
    // Marker numbers at or beyond the count are ignored; clearing hides a marker but keeps its
    // last value.
    if (whichMarker >= _markerCount)
      return;

    if (!set) {
      _showing[whichMarker] = false;
    } else {
      _markerVal[whichMarker] = vectorNdx;
      _showing[whichMarker] = true;
    }
    updateReadouts();
  }

  private void updateReadouts(){
    for (int i = 0; i < _markerCount; i++) {
      String s;
      if (_showing[i]) {
        if (_parent.isXscaleTime()) {
          s = PatternGuiViewPanel.formatDisplayValFor(_parent.getTimevalForVectorNdx(_markerVal[i]));
        } else {
          s = Integer.toString(_markerVal[i]);
        }
      } else {
        s = "";
      }
      _lblMarker[i].setText(s);
      doSetComponentsVisibility(i);
    }
  }

  /**
   * Rebuilding here means a change in the parent's x scale mode shows up once the panel is
   * invalidated.
   */
  public void invalidate() {
    updateReadouts();
    super.invalidate();
  }

  public void markerEvent_Set(final int which, final int vectorNdx, final boolean set) {
    this.setValue(which, vectorNdx, set);
  }


}
