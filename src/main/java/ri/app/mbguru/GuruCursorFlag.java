package ri.app.mbguru;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Busy signal shared by the guru panels. A panel calls setBusyFlagEnable(true) before
 * a guru job and setBusyFlagClear(true) after it; each call fires "busyFlagEnable" or
 * "busyFlagClear", on which the listening panels switch to the wait cursor and back.
 */
public class GuruCursorFlag {
	protected transient PropertyChangeSupport propertyChange;

	public GuruCursorFlag() {
		super();
	}

	/**
	 * Add a PropertyChangeListener to the listener list.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}

	/**
	 * Returns the PropertyChangeSupport instance.
	 * 
	 * @return the PropertyChangeSupport
	 */
	protected PropertyChangeSupport getPropertyChange() {
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}

	/**
	 * Signals the end of a guru job (the default cursor comes back). Every call with
	 * true fires "busyFlagClear".
	 * 
	 * @param busyFlagClear
	 */
	public void setBusyFlagClear(boolean busyFlagClear) {
		if (busyFlagClear) {
			getPropertyChange().firePropertyChange("busyFlagClear", Boolean.FALSE, Boolean.TRUE);
		}
	}

	/**
	 * Signals the start of a guru job (the wait cursor is shown). Every call with
	 * true fires "busyFlagEnable".
	 * 
	 * @param busyFlagEnable
	 */
	public void setBusyFlagEnable(boolean busyFlagEnable) {
		if (busyFlagEnable) {
			getPropertyChange().firePropertyChange("busyFlagEnable", Boolean.FALSE, Boolean.TRUE);
		}
	}
}
