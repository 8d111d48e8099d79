package ri.app.mbguru.panels;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import ri.app.guru.users.GuruDefaultUser;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.KvqList;
import ri.core.guru.Query;

/**
 * Logon bean of the GuruLogonPanel. verifyPassword looks, among the last revisions of the
 * RiUser objects in the local guru, for the one of that name whose ri.sys.password is the
 * SHA-1 of the password (as GuruDefaultUser saves it); found, the user is logged on
 * (loggedOnFlag) and userRID is that RiUser's RevisionOf; not found, errorFlag is raised
 * and nobody is logged on.
 */
public class GuruLogonHandler {
	protected transient PropertyChangeSupport propertyChange;
	private boolean fieldLoggedOnFlag = false;
	private String fieldUserRID = new String();
	private boolean fieldErrorFlag = false;

	public GuruLogonHandler() {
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
	 * Getter method for the fieldLoggedOnFlag property.
	 * 
	 * @return
	 */
	public boolean getLoggedOnFlag() {
		return fieldLoggedOnFlag;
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
	 * Getter method for the fieldUserRID property.
	 * 
	 * @return the RID of the logged on RiUser
	 */
	public String getUserRID() {
		return fieldUserRID;
	}

	/**
	 * Setter method for the fieldErrorFlag property; true tells the panel that the logon failed.
	 * 
	 * @param errorFlag
	 */
	public void setErrorFlag(boolean errorFlag) {
		boolean oldValue = fieldErrorFlag;
		fieldErrorFlag = errorFlag;
		getPropertyChange().firePropertyChange("errorFlag", new Boolean(oldValue), new Boolean(errorFlag));
	}

	/**
	 * Setter method for the fieldLoggedOnFlag property.
	 * 
	 * @param loggedOnFlag
	 */
	public void setLoggedOnFlag(boolean loggedOnFlag) {
		fieldLoggedOnFlag = loggedOnFlag;
		// The old value is null, so PropertyChangeSupport fires even when the flag does not
		// change.
		getPropertyChange().firePropertyChange("loggedOnFlag", null, new Boolean(loggedOnFlag));
	}

	/**
	 * Setter method for the fieldUserRID property.
	 * 
	 * @param userRID
	 */
	public void setUserRID(String userRID) {
		String oldValue = fieldUserRID;
		fieldUserRID = userRID;
		getPropertyChange().firePropertyChange("userRID", oldValue, userRID);
	}

	/**
	 * Logs the user on when the last revision of an RiUser of that name has the SHA-1
	 * of the password; otherwise logs off and raises errorFlag.
	 * 
	 * @param user
	 * @param password
	 */
	public void verifyPassword(String user, char[] password) {
		// The flag is cleared without an event, so the setErrorFlag(true) below always goes from
		// false to true and fires on every failed attempt, even two in a row.
		fieldErrorFlag = false;
		String rid = null;
		try {
			String passwordSHA = GuruDefaultUser.generateSH1password(new String(password));
			Query query = new Query("ri.sys.ObjClass=RiUser", -1);
			KvqList list = GuruDefaultUser.getGuru().keyValuesQuery(query,
					new QuickList("ri.sys.Name,ri.sys.password,ri.sys.RevisionOf"));
			// A null list counts as no users, so the logon fails.
			int len = list == null ? 0 : list.size();
			for (int i = 0; i < len; i++) {
				KeyValMap m = list.getMap(i);
				// The first row with both the name and the hash wins. A null user throws here, and
				// the catch turns that into a failed logon.
				if (user.equals(m.getValFor("ri.sys.Name")) && passwordSHA.equals(m.getValFor("ri.sys.password"))) {
					rid = m.getValFor("ri.sys.RevisionOf");
					break;
				}
			}
		} catch (Exception e) {
			// Any failure, such as an unreachable guru or a failed hash, leaves rid null and is
			// reported like a wrong password.
			System.out.println("Logon error>" + e);
		}
		// The RID is set before loggedOnFlag, so a listener that reacts to loggedOnFlag already
		// reads the new RID.
		if (rid != null) {
			setUserRID(rid);
			setLoggedOnFlag(true);
		} else {
			setUserRID(new String());
			setLoggedOnFlag(false);
			setErrorFlag(true);
		}
	}
}
