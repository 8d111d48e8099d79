/*
 * Carries a zoom request from a source: either a zoom level, or a vector index paired with an x
 * increment.
 */
package ri.app.digital.logicanal;

/**
 * Zoom Event   
 * 
 */
public class ZoomEvent {
    public static int ZOOM_SYNC    = 0;
    public static int ZOOM_IN      = 1;
    public static int ZOOM_OUT     = 2;
    public static int ZOOM_MARKERS = 3;
    private Object _source;
    private int    _type;
    private int    _zoomLevel = 0;
    /**
     * The first constructor leaves this at -1 and _xIncrVal at -1.0, while the second leaves
     * _zoomLevel at 0, so readers should check the type first.
     */
    private int    _vectorNdx = -1;
    private double _xIncrVal  = -1.0;
    public ZoomEvent (Object source, int type, int zoomLevel) {
	_source = source;   _type = type; _zoomLevel = zoomLevel;
    }
    public ZoomEvent (Object source, int type, int vectorNdx, double xIncrVal) {
	_source = source;   _type = type; _vectorNdx = vectorNdx; _xIncrVal = xIncrVal;
    }
    public Object   getSource     () { return _source;    }
    public int      getType       () { return _type;      }
    public int      getZoomLevel  () { return _zoomLevel; }
    public int      getVectorNdx  () { return _vectorNdx; }
    public double   getXincrVal()    { return _xIncrVal;  }
    
}
