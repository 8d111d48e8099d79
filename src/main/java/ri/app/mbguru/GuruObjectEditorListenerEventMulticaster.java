package ri.app.mbguru;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Listeners form a binary chain: a and b may themselves be multicasters, so one call reaches every
 * listener, a before b.
 */
public class GuruObjectEditorListenerEventMulticaster extends AWTEventMulticaster implements GuruObjectEditorListener {
	/**
	 * GuruObjectEditorListenerEventMulticaster constructor.
	 * 
	 * @param a
	 *            java.util.EventListener
	 * @param b
	 *            java.util.EventListener
	 */
	protected GuruObjectEditorListenerEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}
	/**
	 * Adds listener b to listener a.
	 */
	public static GuruObjectEditorListener add(GuruObjectEditorListener a, GuruObjectEditorListener b) {
		// The cast holds because addInternal returns one of its arguments or a new multicaster.
		return (GuruObjectEditorListener) addInternal(a, b);
	}
	/**
	 * Returns the combination of both listeners, or the other one if one is null.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
		// A null side returns the other unchanged, so adding to an empty chain yields the listener
		// itself rather than a wrapper.
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new GuruObjectEditorListenerEventMulticaster(a, b);
	}
	/**
	 * Passes the event to both listeners.
	 */
	public void JMenuItem1Action_actionPerformed(EventObject newEvent) {
		((GuruObjectEditorListener) a).JMenuItem1Action_actionPerformed(newEvent);
		((GuruObjectEditorListener) b).JMenuItem1Action_actionPerformed(newEvent);

	}
	/**
	 * Passes the event to both listeners.
	 */
	public void JMenuItem3Action_actionPerformed(EventObject newEvent) {
		((GuruObjectEditorListener) a).JMenuItem3Action_actionPerformed(newEvent);
		((GuruObjectEditorListener) b).JMenuItem3Action_actionPerformed(newEvent);

	}
/**
	 * Removes the old listener from this multicaster.
	 * 
	 * @param oldl
	 *            GuruObjectEditorListener
	 */
	protected EventListener remove(GuruObjectEditorListener oldl) {
		// Removing a direct child returns its sibling. Otherwise both sides are searched, and this
		// is returned unchanged when nothing was removed.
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
	public static GuruObjectEditorListener remove(GuruObjectEditorListener l, GuruObjectEditorListener oldl) {
		// Removing the only listener, or removing from null, gives null; a different plain
		// listener is returned as is.
		if (l == oldl || l == null) {
			return null;
		} else if (l instanceof GuruObjectEditorListenerEventMulticaster) {
			return (GuruObjectEditorListener) ((GuruObjectEditorListenerEventMulticaster) l).remove(oldl);
		} else {
			return l;
		}
	}

/**
	 * Passes the event to both listeners.
	 */
	public void saveButtonAction_actionPerformed(EventObject newEvent) {
		((GuruObjectEditorListener) a).saveButtonAction_actionPerformed(newEvent);
		((GuruObjectEditorListener) b).saveButtonAction_actionPerformed(newEvent);

	}
}
