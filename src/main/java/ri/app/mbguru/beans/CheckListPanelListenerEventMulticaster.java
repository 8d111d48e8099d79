package ri.app.mbguru.beans;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Passes the CheckListPanelListener events to each listener added to the CheckListPanel.
 */
public class CheckListPanelListenerEventMulticaster extends AWTEventMulticaster implements CheckListPanelListener {
	/**
	 * CheckListPanelListenerEventMulticaster constructor.
	 * 
	 * @param a
	 *            java.util.EventListener
	 * @param b
	 *            java.util.EventListener
	 */
	protected CheckListPanelListenerEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}
	/**
	 * Adds listener b to listener a.
	 */
	public static CheckListPanelListener add(CheckListPanelListener a, CheckListPanelListener b) {
		return (CheckListPanelListener) addInternal(a, b);
	}
	/**
	 * Returns the combination of both listeners, or the other one if one is null.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new CheckListPanelListenerEventMulticaster(a, b);
	}
	/**
	 * Passes the event to both listeners.
	 */
	public void JList1ListSelection_valueChanged(EventObject newEvent) {
		((CheckListPanelListener) a).JList1ListSelection_valueChanged(newEvent);
		((CheckListPanelListener) b).JList1ListSelection_valueChanged(newEvent);
	}
	/**
	 * Removes the old listener from this multicaster.
	 * 
	 * @param oldl
	 *            CheckListPanelListener
	 */
	protected EventListener remove(CheckListPanelListener oldl) {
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
	public static CheckListPanelListener remove(CheckListPanelListener l, CheckListPanelListener oldl) {
		if (l == oldl || l == null) {
			return null;
		} else if (l instanceof CheckListPanelListenerEventMulticaster) {
			return (CheckListPanelListener) ((CheckListPanelListenerEventMulticaster) l).remove(oldl);
		} else {
			return l;
		}
	}
}
