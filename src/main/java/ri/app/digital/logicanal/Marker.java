/*
 * Holds one marker's vector index; the overloaded vectorNdx both sets and reads it.
 */
package ri.app.digital.logicanal;

public class Marker {
  private int _vectorNdx;

  public Marker(final int vectorNdx) {
    _vectorNdx = vectorNdx;
  }
  public void vectorNdx(final int vectorNdx) {
    _vectorNdx = vectorNdx;
  }
  public int vectorNdx() {
    return _vectorNdx;
  }
}
