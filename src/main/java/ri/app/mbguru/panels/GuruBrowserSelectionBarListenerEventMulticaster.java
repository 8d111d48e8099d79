package ri.app.mbguru.panels;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Passes the GuruBrowserSelectionBarListener events to each listener added to the GuruBrowserSelectionBar.
 */
public class GuruBrowserSelectionBarListenerEventMulticaster extends AWTEventMulticaster implements GuruBrowserSelectionBarListener {
	/**
	 * GuruBrowserSelectionBarListenerEventMulticaster constructor.
	 * 
	 * @param a
	 *            java.util.EventListener
	 * @param b
	 *            java.util.EventListener
	 */
	protected GuruBrowserSelectionBarListenerEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}
	/**
	 * Adds listener b to listener a.
	 */
	public static GuruBrowserSelectionBarListener add(GuruBrowserSelectionBarListener a, GuruBrowserSelectionBarListener b) {
		return (GuruBrowserSelectionBarListener) addInternal(a, b);
	}
	/**
	 * Returns the combination of both listeners, or the other one if one is null.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new GuruBrowserSelectionBarListenerEventMulticaster(a, b);
	}
	/**
	 * Passes the event to both listeners.
	 */
	public void JPanel3Mouse_mouseReleased(EventObject newEvent) {
		((GuruBrowserSelectionBarListener) a).JPanel3Mouse_mouseReleased(newEvent);
		((GuruBrowserSelectionBarListener) b).JPanel3Mouse_mouseReleased(newEvent);
	}
	/**
	 * Removes the old listener from this multicaster.
	 * 
	 * @param oldl
	 *            GuruBrowserSelectionBarListener
	 */
	protected EventListener remove(GuruBrowserSelectionBarListener oldl) {
		if (oldl == a)
			return b;
		if (oldl == b)
			return a;
		EventListener a2 = removeInternal(a, oldl);
		EventListener b2 = removeInternal(b, oldl);
		if (a2 == a && b2 == b) {
			return this;
		}
		return addInternal(a2, b2);
	}
	/**
	 * Removes the old listener from listener l.
	 */
	public static GuruBrowserSelectionBarListener remove(GuruBrowserSelectionBarListener l, GuruBrowserSelectionBarListener oldl) {
		if (l == oldl || l == null) {
			return null;
		} else if (l instanceof GuruBrowserSelectionBarListenerEventMulticaster) {
			return (GuruBrowserSelectionBarListener) ((GuruBrowserSelectionBarListenerEventMulticaster) l).remove(oldl);
		} else {
			return l;
		}
	}
}
