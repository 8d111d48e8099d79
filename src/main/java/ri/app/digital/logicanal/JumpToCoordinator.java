/*
 * Keeps a list of vector location listeners and broadcasts jump positions to them.
 */
package ri.app.digital.logicanal;

import java.util.ArrayList;

public class JumpToCoordinator {
  private ArrayList _listeners = new ArrayList();

  public JumpToCoordinator() {
  }

  public void addVectorLocationListener(VectorLocationListener l) {
    _listeners.add(l);
  }

  public void removeVectorLocationListener(VectorLocationListener l) {
    _listeners.remove(l);
  }

  public void removeVectorLocationListeners() {
    _listeners.clear();
  }

  /**
   * Walks the list from its end and skips the originator so the sender is not notified again; a
   * listener added twice is called twice.
   */
  public void fireJumpToVectorEvent(int vectorNdx, boolean showMarker, VectorLocationListener originator) {
    final int cnt = _listeners.size();
    for (int i = cnt-1; i >= 0; i--) {
      VectorLocationListener listnr = (VectorLocationListener)_listeners.get(i);
      if (listnr != originator) // don't get caught in a loop
        listnr.jumpToVector_noPropagate(vectorNdx, showMarker);
    }
  }

}
