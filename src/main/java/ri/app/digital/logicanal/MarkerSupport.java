/*
 * Operations to jump to a vector and to set or read markers.
 */
package ri.app.digital.logicanal;

public interface MarkerSupport {

  int jumpToVector(int vectorNdx, boolean showMarker);

  public void setMarkerAtVector(int which, int vectorNdx);

  int getVectorIndexOfMarker(int which);

}
