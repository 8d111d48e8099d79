/*
 * Holds a fixed number of numbered markers and one separate cursor, each a Marker that records a
 * vector index. Registered MarkerListeners are told whenever a marker is set, moved or removed;
 * cursor changes fire no events. One slot is the active marker, so callers can position it without
 * naming its number. Marker colours come from Colors by slot number.
 */
package ri.app.digital.logicanal;

import java.awt.Color;
import java.util.ArrayList;

public class Markers {

  /**
   * Slots 0 to 3 have their own colours; any other number, negatives included, gets the default
   * marker colour.
   */
  public static Color getColorFor(int which) {
    switch (which) {
      case 0: return Colors.Markers_A;
      case 1: return Colors.Markers_B;
      case 2: return Colors.Markers_C;
      case 3: return Colors.Markers_D;
      default: return Colors.Markers_DEFAULTMARKER;
    }
  }

  public static Color getColorForCursor() {
    return Colors.Markers_CURSOR;
  }

  private Marker[] _markers;
  private Marker _cursor;
  private int _maxMarkers = 0;
  private int _currentlyActiveMarker = 0;

  public Markers(int count) {
    _markers = new Marker[count];
    _maxMarkers = count;
  }

  private ArrayList _listeners = new ArrayList();

  public void addListener(MarkerListener l) {
    _listeners.add(l);
  }

  public void removeListener(MarkerListener l) {
    _listeners.remove(l);
  }

  public void clearCursor() {
    _cursor = null;
  }

  public void setCursor(int vectorNdx) {
    if (_cursor == null) {
      _cursor = new Marker(vectorNdx);
    }
    else {
      _cursor.vectorNdx(vectorNdx);
    }
  }

  public boolean isCursorEnabled() {
    if (_cursor != null) {
      return true;
    }
    return false;
  }

  /**
   * Only valid while isCursorEnabled is true, since clearCursor leaves the cursor null.
   */
  public int getCursorVectorNdx() {
    return _cursor.vectorNdx();
  }

  public int getMarkersCount() {
    return _maxMarkers;
  }

  /**
   * Fires one unset event per slot, with index 0, even for slots that were already empty.
   */
  public void clear() {
    for (int i=0; i < _maxMarkers; i++) {
      _markers[i] = null;
      fireMarkerEvent(i, 0, false);
    }
  }

  public void clear(int which) {
    _markers[which] = null;
    fireMarkerEvent(which, 0, false);
  }

  public Marker getActiveMarker() {
    return _markers[_currentlyActiveMarker];
  }

  public void setActiveMarker(int which) {
    _currentlyActiveMarker = which;
  }

  /**
   * Passing -1 takes the clear branch of setPosition.
   */
  public void clearActiveMarker() {
    setPosition(_currentlyActiveMarker, -1, false);
  }

  public boolean isActiveMarker(int which) {
    if (which == _currentlyActiveMarker) {
      return true;
    }
    return false;
  }

  public void setActiveMarkerPosition(int vectorNdx, boolean enableToggle) {
    setPosition(_currentlyActiveMarker, vectorNdx, enableToggle);
  }

  public Marker get(int which) {
    return _markers[which];
  }

  /**
   * A negative index always clears the slot. With enableToggle, setting a marker at the index it
   * already holds clears it instead: marker 1 at 40, then setPosition(1, 40, true), removes it.
   * Otherwise the marker is created or moved, and a set event carries the new index.
   */
  public void setPosition(int which, int vectorNdx, boolean enableToggle) {
    if (vectorNdx < 0) {
      // clear request for this existing marker
      _markers[which] = null;
      fireMarkerEvent(which, 0, false);
      return;
    }
    else if (enableToggle) {
      if ( _markers[which] != null && _markers[which].vectorNdx() == vectorNdx ) { // enable toggling...
        _markers[which] = null;
        fireMarkerEvent(which, 0, false);
        return;
      }
    }

    if ( _markers[which] == null ) {
      _markers[which] = new Marker(vectorNdx);
    }
    else {
      _markers[which].vectorNdx(vectorNdx);
    }
    fireMarkerEvent(which, vectorNdx, true);
  }

  private void fireMarkerEvent(int which, int vectorNdx, boolean set) {
    int len = _listeners.size();
    // Walking from the last listener to the first lets a listener remove itself during its
    // callback without another listener being skipped.
    for (int i=len-1; i>=0; i--) {
      ( (MarkerListener) _listeners.get(i) ).markerEvent_Set(which, vectorNdx, set);
    }
  }

}
