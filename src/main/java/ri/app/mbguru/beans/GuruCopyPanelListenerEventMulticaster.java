package ri.app.mbguru.beans;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Passes the GuruCopyPanelListener events to each listener added to the GuruCopyPanel.
 */
public class GuruCopyPanelListenerEventMulticaster extends AWTEventMulticaster implements GuruCopyPanelListener {
	/**
	 * GuruCopyPanelListenerEventMulticaster constructor.
	 * 
	 * @param a
	 *            java.util.EventListener
	 * @param b
	 *            java.util.EventListener
	 */
	protected GuruCopyPanelListenerEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}
	/**
	 * Adds listener b to listener a.
	 */
	public static GuruCopyPanelListener add(GuruCopyPanelListener a, GuruCopyPanelListener b) {
		return (GuruCopyPanelListener) addInternal(a, b);
	}
	/**
	 * Returns the combination of both listeners, or the other one if one is null.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new GuruCopyPanelListenerEventMulticaster(a, b);
	}
	/**
	 * Passes the event to both listeners.
	 */
	public void JButton1Action_actionPerformed(EventObject newEvent) {
		((GuruCopyPanelListener) a).JButton1Action_actionPerformed(newEvent);
		((GuruCopyPanelListener) b).JButton1Action_actionPerformed(newEvent);
	}
	/**
	 * Removes the old listener from this multicaster.
	 * 
	 * @param oldl
	 *            GuruCopyPanelListener
	 */
	protected EventListener remove(GuruCopyPanelListener oldl) {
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
	public static GuruCopyPanelListener remove(GuruCopyPanelListener l, GuruCopyPanelListener oldl) {
		if (l == oldl || l == null) {
			return null;
		} else if (l instanceof GuruCopyPanelListenerEventMulticaster) {
			return (GuruCopyPanelListener) ((GuruCopyPanelListenerEventMulticaster) l).remove(oldl);
		} else {
			return l;
		}
	}
}
