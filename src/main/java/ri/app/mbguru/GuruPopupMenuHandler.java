package ri.app.mbguru;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds the mouse event for a GuruPopupMenu. The panels pass every mouse release on
 * their tables and text panes; a right-button release becomes the new mouseData and
 * fires "mouseData", on which the GuruPopupMenu shows itself at getX/getY of getContainer.
 * 
 * @see GuruPopupMenu
 */
public class GuruPopupMenuHandler {
	protected transient PropertyChangeSupport propertyChange;
	private MouseEvent fieldMouseData = null;

	public GuruPopupMenuHandler() {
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
	 * The component the popup menu is shown on.
	 * 
	 * @return the source component of the mouse event
	 */
	public Component getContainer() {
		return fieldMouseData.getComponent();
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
	 * x of the mouse event, in the container's coordinates.
	 * 
	 * @return
	 */
	public int getX() {
		return fieldMouseData.getX();
	}

	/**
	 * y of the mouse event, in the container's coordinates.
	 * 
	 * @return
	 */
	public int getY() {
		return fieldMouseData.getY();
	}

	/**
	 * Setter method for the fieldMouseData property; only a right-button event
	 * (the popup trigger) is taken and fires "mouseData".
	 * 
	 * @param mouseData
	 */
	public void setMouseData(MouseEvent mouseData) {
		if (mouseData == null) {
			return;
		}
		if (!mouseData.isPopupTrigger() && (mouseData.getModifiers() & InputEvent.BUTTON3_MASK) == 0) {
			return;
		}
		MouseEvent oldValue = fieldMouseData;
		fieldMouseData = mouseData;
		getPropertyChange().firePropertyChange("mouseData", oldValue, mouseData);
	}
}
