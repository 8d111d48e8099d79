/*
 * Callback contract for moving a view to a given vector index.
 */
package ri.app.digital.logicanal;

/**
 * Vector Location Listener   
 * 
 */
public interface VectorLocationListener {
  public int jumpToVector_noPropagate (int vectorNdx, boolean ask);
}
