/*
 * Draws a cached image of the pattern data and overlays the hover cursor and markers on it, and
 * turns mouse input on the panel into marker and cursor changes. createGraphImageAndRepaint builds
 * the image later on the event thread, sized to the area inside the border, by asking the parent
 * to paint each pattern onto it. paintComponent draws that image and then the cursor and marker
 * lines from the parent's Markers. The mouse handlers convert the x pixel to a vector index
 * through the parent, update the Markers, emit jump events and repaint the parent. A right press
 * records offsets that the following right drag uses.
 */
package ri.app.digital.logicanal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;

public class DrawPanel extends JPanel {
  private PatternGuiViewPanel _parent;

  /**
   * Cached rendering of the data area, sized to the panel minus insets; it is null before the
   * first build and while a rebuild runs, and then paintComponent draws only the background and
   * border.
   */
  private Image _theGraphImage = null;

  /**
   * Recorded by each getSize and setSize call here, so getLastKnownSize can return it without
   * querying the component again.
   */
  private Dimension _lastKnownSize;

  public DrawPanel(PatternGuiViewPanel parent) {
    _parent = parent;
    setBorder(new EtchedBorder());
    setupMouseListener();
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (_theGraphImage != null) {
      Insets insets = getInsets();
      // Drawn at the inset origin because the image was built for the inner area only; the
      // observer stops further update callbacks once the image is complete or has failed.
      g.drawImage(_theGraphImage, insets.left, insets.top, null, _imageObserver);

      // Cursor and marker lines are overlaid on each paint rather than baked into the image, so
      // moving them needs only a repaint, not a rebuild.
      paintCursorsOnto(g);
    }
  }

  @Override
  public Dimension getSize() {
    _lastKnownSize = super.getSize();
    return _lastKnownSize;
  }

  @Override
  public void setSize(Dimension d) {
    _lastKnownSize = d;
    super.setSize(d);
  }

  /**
   * Falls back to a live getSize the first time, before any size has been recorded.
   */
  public Dimension getLastKnownSize() {
    if (_lastKnownSize == null)
      _lastKnownSize = getSize();
    return _lastKnownSize;
  }

  // ================================================================================
  //   MARKERS
  // ================================================================================

  private int _mouseDragRelativeNdx = 0;
  /**
   * Set on right press and read by right drag: the mouse's offset in vectors from marker A, and
   * the spacing from A to B, so a drag shifts both markers and keeps their spacing.
   */
  private int _mouseDragMarkerDelta = 0;

  public void enableCursor(boolean b) {
    _cursorEnabled = b;
  }
  /**
   * While false, every mouse handler except mouseExited ignores input; leaving the panel still
   * clears the cursor.
   */
  private boolean _cursorEnabled = false;

  private void setupMouseListener() {
    this.addMouseListener(new MouseListener() {
        public void mouseClicked(MouseEvent e) {
          if (!_cursorEnabled)
            return;
          final int mod = e.getModifiers();
          // A left click hands the point to the parent's data tool and a right click opens the
          // action popup; both end with a parent repaint.
          if ((mod&MouseEvent.BUTTON1_MASK)!=0) {
            _parent.doDataToolAction(e.getPoint());
          } else if ((mod&MouseEvent.BUTTON3_MASK)!=0) {
            doMouseRightClick(e);
          }
          invalidate();
          _parent.repaint();
        }
        public void mousePressed(MouseEvent e) {
          if (!_cursorEnabled)
            return;
          final int mod = e.getModifiers();
          if ((mod&MouseEvent.BUTTON1_MASK)!=0) {
            doMouseLeftPress(e);
          } else if ((mod&MouseEvent.BUTTON3_MASK)!=0) {
            doMouseRightPress(e);
          }
        }
        public void mouseReleased(MouseEvent e) {}

        public void mouseEntered(MouseEvent e) {
          if (!_cursorEnabled)
            return;
          final Point p = e.getPoint();
          // Entering and moving both snap the hover cursor to the vector under the mouse's x
          // pixel.
          final int vectorNdx = _parent.getActualVectorIndexOfOnscreenPixel(p.x);
          _parent._vmarkers.setCursor(vectorNdx);
          invalidate();
          _parent.repaint();
        }

        public void mouseExited(MouseEvent e) {
          _parent._vmarkers.clearCursor();
          invalidate();
          _parent.repaint();
        }

      });
    this.addMouseMotionListener(new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
          if (!_cursorEnabled)
            return;
          final int mod = e.getModifiers();
          if ((mod&MouseEvent.BUTTON1_MASK)!=0) {
            doMouseLeftDrag(e);
          } else if ((mod&MouseEvent.BUTTON3_MASK)!=0) {
            doMouseRightDrag(e);
          }
        }
        public void mouseMoved(MouseEvent e) {
          if (!_cursorEnabled)
            return;
          final Point p = e.getPoint();
          final int vectorNdx = _parent.getActualVectorIndexOfOnscreenPixel(p.x);
          _parent._vmarkers.setCursor(vectorNdx);
          invalidate();
          _parent.repaint();
        }
      });
  }
  /**
   * The popup's list positions map to the switch cases in doAction, so both arrays and the switch
   * must stay in the same order.
   */
  private void doMouseRightClick(final MouseEvent sourceEvent) {
    final ActionListListener actn = new ActionListListener() {
        final private String[] _actions = {
          "Marker A",
          "Marker B",
          "Search",
          "Jump To",
          "Jump By",
          "JumpToMarker",
          "Expand",
          "Compress",
          "Find Error"
        };
        final private String[] _actions_2Marker = {
          "Marker A",
          "Marker B",
          "Search",
          "Jump To",
          "Jump By",
          "JumpToMarker",
          "Expand",
          "Compress",
          "Find Error",
          "Zoom to Cursors"
        };

        // Zoom to Cursors, case 9, is offered only when markers A and B both exist.
        public Object[] getActions() {
          Markers vm = _parent._vmarkers;
          Marker m0 = vm.get(0);
          Marker m1 = vm.get(1);
          if (m0 != null && m1 != null)
            return _actions_2Marker;
          return _actions;
        }

        public void doAction(final int index, final MouseEvent e) {
          final Point p = e.getPoint();
          final Markers vm = _parent._vmarkers;
          switch (index) {
          case 0:
            {
              // The marker is made active first, so setActiveMarkerPosition moves the chosen one
              // to the clicked vector.
              vm.setActiveMarker(0);
              final int vectorNdx = _parent.getActualVectorIndexOfOnscreenPixel(p.x);
              vm.setActiveMarkerPosition(vectorNdx, true);
            }
            break;
          case 1:
            {
              vm.setActiveMarker(1);
              final int vectorNdx = _parent.getActualVectorIndexOfOnscreenPixel(p.x);
              vm.setActiveMarkerPosition(vectorNdx, true);
            }
            break;
          case 2:
            _parent.showSearchDialog(p);
            break;
          case 3:
            {
              _parent.doJumpTo();
            }
            break;
          case 4:
            _parent.doJumpBy();
            break;
          case 5:
            _parent.doJumpToActiveMarker();
            break;
          case 6:
            _parent.zoomIn(_parent.getActualVectorIndexOfOnscreenPixel(p.x));
            break;
          case 7:
            _parent.zoomOut(_parent.getActualVectorIndexOfOnscreenPixel(p.x));
            break;
          case 8:
            _parent.doFindNextError();
            break;
          case 9:
            _parent.zoomToMarkers();
            break;
          default:
            break;
          }
        }
      };
    ActionList l = new ActionList(this, sourceEvent, actn);
    // The renderer colours rows 0 and 1 with the marker colours, matching the Marker A and Marker
    // B entries.
    l.setRenderer(actionListCellRenderer);
    l.setVisible(true);
  }

  /**
   * Picks the marker nearest the clicked vector, with ties going to A, moves it there and emits a
   * jump. Example: A at 40, B at 60, click at 50 gives distances 10 and 10, so A moves to 50.
   */
  private void doMouseLeftPress(MouseEvent e) {
    final int vectorNdx = _parent.getActualVectorIndexOfOnscreenPixel(e.getPoint().x);
    Markers vm = _parent._vmarkers;
    Marker m0 = vm.get(0);
    Marker m1 = vm.get(1);
    if (m0 != null && m1 != null) {
      final int m0Dist = Math.abs(vectorNdx - m0.vectorNdx());
      final int m1Dist = Math.abs(vectorNdx - m1.vectorNdx());
      if (m0Dist <= m1Dist) {
        vm.setActiveMarker(0);
      } else {
        vm.setActiveMarker(1);
      }
    } else
    if (m0 != null) {
      vm.setActiveMarker(0);
    } else
    if (m1 != null) {
      vm.setActiveMarker(1);
    }
    vm.setActiveMarkerPosition(vectorNdx, true);
    _parent.emitJumpToEvent(vectorNdx);
    invalidate();
    _parent.repaint();
  }
  /**
   * Offsets are recorded only when both markers exist; with a single marker the right drag moves
   * it directly and ignores them. Example: A at 100, B at 140, press at 120 gives relative 20 and
   * delta 40.
   */
  private void doMouseRightPress(MouseEvent e) {
    Markers vm = _parent._vmarkers;
    Marker m0 = vm.get(0);
    Marker m1 = vm.get(1);
    if (m0 != null && m1 != null) {
      final int mouseVec = _parent.getActualVectorIndexOfOnscreenPixel(e.getPoint().x);
      final int markerVecA = m0.vectorNdx();
      final int markerVecB = m1.vectorNdx();

      _mouseDragRelativeNdx = mouseVec - markerVecA;
      _mouseDragMarkerDelta = markerVecB - markerVecA;
    }
  }
  private void doMouseLeftDrag(final MouseEvent e) {
    final Point p = e.getPoint();
    final int vectorNdx = _parent.getActualVectorIndexOfOnscreenPixel(p.x);
    final Markers vm = _parent._vmarkers;
    // Moves whichever marker the press made active, passing false where the press passed true, and
    // keeps the cursor under the mouse.
    vm.setActiveMarkerPosition(vectorNdx, false);
    vm.setCursor(vectorNdx);
    _parent.emitJumpToEvent(vectorNdx);
    invalidate();
    _parent.repaint();
  }
  private void doMouseRightDrag(final MouseEvent e) {
    final int vectorNdx = _parent.getActualVectorIndexOfOnscreenPixel(e.getPoint().x);
    final Markers vm = _parent._vmarkers;
    final Marker m0 = vm.get(0), m1 = vm.get(1);
    if (m0 != null && m1 != null) {
      // Continuing the press example, dragging to vector 200 puts A at 180 and B at 220, keeping
      // the spacing of 40.
      final int newNdx = vectorNdx - _mouseDragRelativeNdx;
      vm.setPosition(0, newNdx, false);
      vm.setPosition(1, newNdx + _mouseDragMarkerDelta, false);
    } else
    if (m0 != null) {
      _parent.setMarkerAtVector(0, vectorNdx);
    } else
    if (m1 != null) {
      _parent.setMarkerAtVector(1, vectorNdx);
    }
    vm.setCursor(vectorNdx);
    _parent.emitJumpToEvent(vectorNdx);
    invalidate();
    _parent.repaint();
  }

  /**
   * One JLabel is reused for every row; it is set opaque so the background given to it is actually
   * painted.
   */
  private ListCellRenderer actionListCellRenderer = new ListCellRenderer() {
    private JLabel label = new JLabel();
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      String s = value.toString();
      label.setText(s);
      if (isSelected) {
        label.setBackground(list.getSelectionBackground());
        label.setForeground(list.getSelectionForeground());
      } else {
        label.setBackground(list.getBackground());
        Color c;
        switch (index) {
        case 0:
          c = Markers.getColorFor(0);
          break;
        case 1:
          c = Markers.getColorFor(1);
          break;
        default:
          c = list.getForeground();
          break;
        }
        label.setForeground(c);
      }
      label.setEnabled(list.isEnabled());
      label.setFont(list.getFont());
      label.setOpaque(true);
      return label;
    }
  };

  private void paintCursorsOnto(Graphics g) {
    final Dimension viewSize = this.getSize();
    final Insets insets = this.getInsets();
    final Markers vm = _parent._vmarkers;

    if (vm.isCursorEnabled()) {
      String s;
      // The label shows the time plus units when the x scale is time, otherwise the raw vector
      // index.
      if (_parent.isXscaleTime()) {
        double t = _parent.getTimevalForVectorNdx(vm.getCursorVectorNdx());
        s = PatternGuiViewPanel.formatDisplayValFor(t) + _parent.getXunits();
      } else {
        s = Integer.toString(vm.getCursorVectorNdx());
      }
      final int cursrNdx = vm.getCursorVectorNdx();
      // Tries the parent's lookup near the last known position first and falls back to the full
      // lookup when that returns a negative value.
      int xloc = _parent.getOnscreenPixelLoc_LookNearLastKnown(cursrNdx);
      if (xloc < 0)
        xloc = _parent.getOnscreenPixelLocForVecIndex(cursrNdx);

      int xloc2 = _parent.getOnscreenPixelLoc_LookNearLastKnown(cursrNdx+1);
      if (xloc2 < 0)
        xloc2 = _parent.getOnscreenPixelLocForVecIndex(cursrNdx+1);

      // A negative pixel for the next vector means there is nothing to place, so no cursor is
      // drawn; otherwise the line sits midway between the two column edges, so 40 and 50 give 45.
      if (xloc2 >= 0) {
        xloc = (xloc+xloc2)/2;

        final int yloc = 10;
        int xOffset = 3;
        final int vwid = viewSize.width;
        // Example: width 400, x 380, text 30 wide with padding; 380 plus 30 exceeds 400, so the
        // label is drawn 30 pixels left of the line.
        if (xloc > vwid*3/4) { // too far right, draw it to the left
          int swid = g.getFontMetrics().stringWidth(s)+4;
          if (xloc+swid > vwid)
            xOffset = -swid;
        }
        g.drawString(s, xloc+xOffset, yloc);

        g.setColor(Markers.getColorForCursor());
        g.drawLine(xloc, insets.top, xloc, viewSize.height-insets.top-insets.bottom);
      }
    }

    final int markersCnt = vm.getMarkersCount();
    // True only when both A and B exist, and only then is the active marker drawn three pixels
    // wide.
    final boolean multipleMarkers =
      ((vm.get(0) == null) || (vm.get(1) == null))
      ? false
      : true
      ;
    for (int i = 0; i < markersCnt; i++) {
      Marker marker = vm.get(i);
      if (marker == null)
        continue;

      g.setColor(Markers.getColorFor(i));
      final int vectorNdx = marker.vectorNdx();
      int xloc = _parent.getOnscreenPixelLocForVecIndex(vectorNdx);
      int xloc2 = _parent.getOnscreenPixelLocForVecIndex(vectorNdx+1);
      // A marker whose next vector has no on-screen pixel is skipped.
      if (xloc2 < 0)
        continue;
      xloc = (xloc+xloc2)/2;

      final int y0 = insets.top;
      final int y1 = viewSize.height-insets.top-insets.bottom;
      if (multipleMarkers) {
        if (vm.isActiveMarker(i)) {
          g.drawLine(xloc-1, y0, xloc-1, y1);
          g.drawLine(xloc  , y0, xloc  , y1);
          g.drawLine(xloc+1, y0, xloc+1, y1);
        } else {
          g.drawLine(xloc, y0, xloc, y1);
        }
      } else {
        g.drawLine(xloc, y0, xloc, y1);
      }
    }
  }

  // ---------------------------------------------------------------------------

  // Our custom image observer.  Its purpose is to detect when the image
  // is fully loaded (or has failed) by overriding the imageUpdate (called
  // by the image loading system):
  private ImageObserver _imageObserver =
    new ImageObserver() {
        public boolean imageUpdate(Image img, int infoflags,
                                   int x, int y, int width, int height) {
          // Returning false once a full frame, all bits or an error is reported tells the image
          // system to stop sending updates.
          boolean imageIsDone = ((infoflags & (FRAMEBITS | ALLBITS | ERROR)) != 0);
          return (!imageIsDone);
        }
      };

  // ---------------------------------------------------------------------------

  void createGraphImageAndRepaint() {
    // Runs later on the event thread, so the image is built and installed there after pending
    // events.
    final Runnable runnable = new Runnable() {
        public void run() {
          // Cleared first so that, if an early return below leaves no image, paintComponent shows
          // no stale data.
          _theGraphImage = null;
          int hval = _parent.getValueScrollBarH();
          int vval = _parent.getValueScrollBarV();
          final Point viewPosition = new Point(hval, vval);
          final Dimension extentSize = getSize();

          Insets insets = getInsets();
          // The image covers only the area inside the border, matching where paintComponent draws
          // it.
          extentSize.width -= (insets.left + insets.right);
          extentSize.height -= (insets.top + insets.bottom);

          if ((extentSize.width <= 0) || (extentSize.height <= 0)) {
            return;  // something is wrong
          }

          Image image = createImage(extentSize.width, extentSize.height);
          // createImage returns null when the component is not displayable, for example before it
          // has been shown.
          if (image == null)
            return;

          final Graphics g = image.getGraphics();
          g.setColor(Colors.DrawPanel_DATABGND);
          g.fillRect(0, 0, extentSize.width, extentSize.height);

          // With several patterns the first is painted with the third argument true and the rest
          // with the fourth argument true, all onto the same image and view position.
          final int cnt = _parent.getRiDigitalPatternCount();
          if (cnt == 1) {
            _parent.paintTheData(g, 0, false, false, viewPosition, extentSize);
          } else if (cnt > 1) {
            _parent.paintTheData(g, 0, true, false, viewPosition, extentSize);
            for (int i = 1; i < cnt; i++) {
              _parent.paintTheData(g, i, false, true, viewPosition, extentSize);
            }
          }

          // Installed only after all patterns are painted; the parent is then told to resize,
          // validate and repaint, which brings paintComponent here.
          _theGraphImage = image;
          invalidate();
          _parent.resized();
          _parent.validate();
          _parent.repaint();
        }
      };
    SwingUtilities.invokeLater(runnable);
  }

}
