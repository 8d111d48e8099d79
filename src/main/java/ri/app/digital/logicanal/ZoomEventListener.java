package ri.app.digital.logicanal;

/**
 * Zoom Event Listener   
 * 
 */
public interface ZoomEventListener {
	/**
	 * Called for each ZoomEvent; check getType before reading the zoom level or the vector fields.
	 */
	public void zoomEventOccurred  (ZoomEvent e);

}
