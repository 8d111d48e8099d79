package ri.app.mbguru.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import ri.core.container.MergeSort;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;

/**
 * Holds the guru the key browser and editors work on (guruMod) and the sorted list of
 * every key used in that guru (guruKeysAsList), read when the guru is set; both fire
 * property changes so the key menus and handlers follow.
 */
public class GuruKeysData {
	protected transient PropertyChangeSupport propertyChange;
	private GuruMgr fieldGuruMod = null;
	private ArrayList fieldGuruKeysAsList = new ArrayList();

	public GuruKeysData() {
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
	 * Getter method for the fieldGuruKeysAsList property.
	 * 
	 * @return every key of the guru, sorted
	 */
	public ArrayList getGuruKeysAsList() {
		return fieldGuruKeysAsList;
	}

	/**
	 * Getter method for the fieldGuruMod property.
	 * 
	 * @return
	 */
	public GuruMgr getGuruMod() {
		return fieldGuruMod;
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
	 * Remove a PropertyChangeListener from the listener list.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	/**
	 * Setter method for the fieldGuruMod property; reads the keys of the new guru.
	 * 
	 * @param guruMod
	 * @throws GuruException
	 */
	public void setGuruMod(GuruMgr guruMod) throws GuruException {
		ArrayList keys = new ArrayList();
		if (guruMod != null) {
			keys.addAll(guruMod.keysQuery(new Query("ri.sys.Cid=", 0)));
			MergeSort.sort(keys);
		}
		GuruMgr oldValue = fieldGuruMod;
		fieldGuruMod = guruMod;
		getPropertyChange().firePropertyChange("guruMod", oldValue, guruMod);
		ArrayList oldKeys = fieldGuruKeysAsList;
		fieldGuruKeysAsList = keys;
		getPropertyChange().firePropertyChange("guruKeysAsList", oldKeys, keys);
	}
}
