package ri.core.pipe.mbdebug;

/**
 * Holds plain debug switches plus open/close-window properties that are reported to
 * PropertyChangeListeners.
 */
public class GuruDebugHandler 
	implements GuruDebuger
{
	
	public boolean debugHeader = false;
	public boolean debugPipeClient = false;
	public boolean debugPipeIoSocket = false;
	public boolean debugPipeIoStream = false;
	public boolean debugPktFactory = false;
	public boolean debugRipload = false;
	public boolean debugObject = false;
	public boolean debugAttribute = false;
	
	public GuruDebugHandler() {
		super();
	}
	/**
	 * These public fields are separate from the private fields behind getOpenWindow and
	 * getCloseWindow. The setters never change these public fields.
	 */
	public boolean	openWindow = false;
	public boolean	closeWindow = false;	
	private boolean fieldOpenWindow = false;
	private boolean fieldCloseWindow = false;
		
	public boolean getCloseWindow() {
		return fieldCloseWindow;
	}
	public boolean getOpenWindow() {
		return fieldOpenWindow;
	}
	public boolean isDebugAttributeRetrieve() {		
		return debugAttribute;
	}
	public boolean isDebugHeader() {
		return debugHeader;
	}
	public boolean isDebugObjectRetrieve() {
		return debugObject;
	}
	public boolean isDebugPipeClient() {
		return debugPipeClient;
	}
	public boolean isDebugPipeIoSocket() {
		return debugPipeIoSocket;
	}
	public boolean isDebugPipeIoStream() {
		return debugPipeIoStream;
	}
	public boolean isDebugPktFactory() {
		return debugPktFactory;
	}
	/**
	 * isDebugRipLoad
	 */
	public boolean isDebugRipload() {
		return debugRipload;
	}
	/**
	 * OpenDebugWindow
	 */
	public void openDebugWindow(boolean open)
	{
		// True raises openWindow and false raises closeWindow. Neither flag is reset here, so each
		// stays true once set.
		if (open)
		{
			setOpenWindow(true);
		}
		else
		{
			setCloseWindow(true);
		}
	}
	public void setDebugAttributeRetrieve(boolean param) {		
		debugAttribute = param;
	}
	public void setDebugHeader(boolean newDebugHeader) {
		debugHeader = newDebugHeader;
	}
	public void setDebugObjectRetrieve(boolean param) {		
		debugObject = param;
	}
	public void setDebugPipeClient(boolean newDebugPipeClient) {
		debugPipeClient = newDebugPipeClient;
	}
	public void setDebugPipeIoSocket(boolean newDebugPipeIoSocket) {
		debugPipeIoSocket = newDebugPipeIoSocket;
	}
	public void setDebugPipeIoStream(boolean newDebugPipeIoStream) {
		debugPipeIoStream = newDebugPipeIoStream;
	}
	public void setDebugPktFactory(boolean newDebugPktFactory) {
		debugPktFactory = newDebugPktFactory;
	}
	public void setDebugRipload(boolean newDebugRipload) {
		debugRipload = newDebugRipload;
	}
	public void setCloseWindow(boolean newValue) {
		// The old value is always reported as false. PropertyChangeSupport drops events whose old
		// and new values are equal, so only setting true reaches listeners.
		boolean oldValue = false;
		fieldCloseWindow = newValue;
		firePropertyChange("closeWindow", new Boolean(oldValue), new Boolean(newValue));
	}
	public void setOpenWindow(boolean newValue)
	{
		boolean oldValue = false;
		fieldOpenWindow = newValue;		
		firePropertyChange("openWindow", new Boolean(oldValue), new Boolean(newValue));
	}
	/**
	 * Adds a property listener for all properties.  The listener will be invoked
	 * for all changes that this object is aware of
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}
	/**
	 * Adds a property listener to listen on a specific property.  This listener
	 * will only be invoked when this specific property changes.
	 */
	public synchronized void addPropertyChangeListener(String propertyName, java.beans.PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
	}
	/**
	 * Fires this event indicating that a property has changed to all listeners that are
	 * registered for all properties.
	 */
	public void firePropertyChange(java.beans.PropertyChangeEvent evt) {
		getPropertyChange().firePropertyChange(evt);
	}
	/**
	 * Fires this event indicating that a property has changed to all listeners that are
	 * registered for that specific property.
	 */
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Fires this event indicating that a property has changed to all listeners that are
	 * registered for that specific property.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Fires this event indicating that a property has changed to all listeners that are
	 * registered for that specific property.
	 */
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Gets the PropertyChange attribute of this object, creating it on first use
	 */
	protected java.beans.PropertyChangeSupport getPropertyChange() {
		// Created on first use. The field is transient, so after deserialization it is null and
		// gets recreated here.
		if (propertyChange == null) {
			propertyChange = new java.beans.PropertyChangeSupport(this);
		};
		return propertyChange;
	}
	/**
	 * Returns true if there are any listeners for a specific property.
	 */
	public synchronized boolean hasListeners(String propertyName) {
		return getPropertyChange().hasListeners(propertyName);
	}
	protected transient java.beans.PropertyChangeSupport propertyChange;
	/**
	 * Removes a specific property listener from listening on all properties.
	 */
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
	/**
	 * Removes a specific property listener from listening to a specific property.
	 */
	public synchronized void removePropertyChangeListener(String propertyName, java.beans.PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(propertyName, listener);
	}
}
