/*
 * Receives marker updates: which marker, its vector index, and whether set.
 */
package ri.app.digital.logicanal;

public interface MarkerListener  {
  public void markerEvent_Set(int which, int vectorNdx, boolean set);
}
