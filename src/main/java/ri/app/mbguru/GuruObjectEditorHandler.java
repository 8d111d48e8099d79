package ri.app.mbguru;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ri.core.cff.CffReader;
import ri.core.container.KeyValMap;
import ri.core.container.MergeSort;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;

/**
 * Handler for all events and methods concerning GuruKeysFrame
 */
 
public class GuruObjectEditorHandler {
	/**
	 * Keys of the guru's system attributes; the _EQ forms append "=", the form used to build
	 * queries on a key.
	 */
	private static final String KEY_NAME = "ri.sys.Name";
	protected static final String KEY_CDATE = "ri.sys.CreationDate";
	protected static final String KEY_CID = "ri.sys.Cid";
	protected static final String KEY_RIADDRESS = "ri.sys.RiAddress";
	protected static final String KEY_REVOF = "ri.sys.RevisionOf";
	protected static final String KEY_NAME_EQ = KEY_NAME+"=";
	protected static final String KEY_CID_EQ = KEY_CID + "=";
	/**
	 * Null until setGuruMod is called; getGuruTreeEditorData shows a placeholder root while it is
	 * null, and the query methods need it set.
	 */
	private GuruMgr fieldGuruMod = null;
	protected transient java.beans.PropertyChangeSupport propertyChange;
	public GuruObjectEditorHandler() {
		super();
	}
	/**
	 * Add PropertyChangeListener.
	 * 
	 * @param listener
	 *            java.beans.PropertyChangeListener
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}
	/**
	 * Add PropertyChangeListener for a specific property.
	 * 
	 * @param propertyName
	 *            The name of the property to listen on.
	 * @param listener
	 *            java.beans.PropertyChangeListener
	 */
	public synchronized void addPropertyChangeListener(String propertyName, java.beans.PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
	}
	/**
	 * Inserts the selected keys on a double click below the first tree level.
	 * @param mouseEvent The mouseEvent instance to respond to.
	 */
	public void addSelectedKeys(java.awt.event.MouseEvent mouseEvent, TreePath[] tpath) {

		// A double click on a path of more than two nodes (root, key, value) inserts the
		// selection. Only the first path is checked for depth, so tpath must not be empty.
		if ((mouseEvent.getClickCount() > 1) && (tpath[0].getPath().length > 2)) {
			insertKeys(tpath);

		}
	}
	/**
	 * fill the permission list data and permissionCidList
	 */
	public void createPermissionList() {
		System.out.println("in perm 1");
		Query query = new Query("ri.sys.ObjClass=RiPermission", 0);
		List keylist = new QuickList(KEY_REVOF + "," + KEY_NAME +
				"," + KEY_CID);
		try {
			KvqList list = getGuruMod().keyValuesQuery(query, keylist).getLastRevisionOfList();
			// Replaced on every call, so indexes from permissionListIndex refer to the latest list
			// only.
			permissionCidList = new ArrayList();
			int len = list.size();
			HashMap cidHashMap = new HashMap();
			HashMap nameHashMap = new HashMap();
			for (int i = 0; i < len; i++) {
				KeyValMap revOfMap = (KeyValMap) list.getMap(i);
				// The cid kept is the RevisionOf value, which readPermissionInfo uses to query the
				// object again.
				String tmpCid = revOfMap.getValFor(KEY_REVOF);
				String tmpName = revOfMap.getValFor(KEY_NAME);
				// Keying by name plus cid (e.g. "Admin" and "42" give "Admin42") merges entries
				// whose name and cid are both equal, but keeps equal names with different cids.
				// Sorting orders by that combined text.
				cidHashMap.put(tmpName + tmpCid, tmpCid);
				nameHashMap.put(tmpName + tmpCid, tmpName);
			}
			System.out.println("in perm 2");
			len = (nameHashMap.keySet()).size();
			// One extra slot, because index 0 holds the "** NONE **" entry. Entry i of the names
			// array and of permissionCidList then belong to the same permission, shifted by one
			// from the sorted keys.
			len++;
			Object[] permissionNamesArray = new Object[len];
			Object[] tmpNameList = new Object[len];
			tmpNameList = nameHashMap.keySet().toArray();
			// sort the keys by permission name
			MergeSort.sort(tmpNameList);
			int i;
			for (i = 0; i < len; i++) {
				if (i == 0) {
					permissionNamesArray[i] = "** NONE **";
					permissionCidList.add(i, "** NONE **");
				}
				else {
					permissionNamesArray[i] = nameHashMap.get(tmpNameList[i - 1]);
					permissionCidList.add(i, cidHashMap.get(tmpNameList[i - 1]));
				}
			}
			System.out.println("in perm 3");
			setPermissionListData(permissionNamesArray);
		}
		catch (Exception e) {
			// On any failure the list offers only the "** NONE **" entry.
			e.printStackTrace();
			Object[] permissionNamesArray = new Object[1];
			permissionNamesArray[0] = "** NONE **";
			permissionCidList.add(0, "** NONE **");
			setPermissionListData(permissionNamesArray);
		}
	}
	/**
	 * Report a bound property update to any registered listeners. No event is fired if old and new are equal and
	 * non-null.
	 * 
	 * @param evt
	 *            PropertyChangeEvent
	 */
	public void firePropertyChange(java.beans.PropertyChangeEvent evt) {
		
		getPropertyChange().firePropertyChange(evt);
	}
	/**
	 * Report a bound property update to any registered listeners. No event is fired if old and new are equal and
	 * non-null.
	 * 
	 * @param propertyName
	 *            The programmatic name of the property that was changed.
	 * @param oldValue
	 *            The old value of the property.
	 * @param newValue
	 *            The new value of the property.
	 */
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Report a bound property update to any registered listeners. No event is fired if old and new are equal and
	 * non-null.
	 * 
	 * @param propertyName
	 *            The programmatic name of the property that was changed.
	 * @param oldValue
	 *            The old value of the property.
	 * @param newValue
	 *            The new value of the property.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Report a bound property update to any registered listeners. No event is fired if old and new are equal and
	 * non-null.
	 * 
	 * @param propertyName
	 *            The programmatic name of the property that was changed.
	 * @param oldValue
	 *            The old value of the property.
	 * @param newValue
	 *            The new value of the property.
	 */
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Return the GuruKeys property value.
	 * 
	 * @return java.util.ArrayList
	 */
	public java.util.ArrayList getGuruKeys() {
		return fieldGuruKeys;
	}
	/**
	 * Return the GuruMod property value.
	 * 
	 * @return GuruMgr
	 */
	public GuruMgr getGuruMod() {
		return fieldGuruMod;
	}
	/**
	 * gets_modelEditor property data and returns it
	 * 
	 * @return _modelEditor property data
	 */
	public DefaultTreeModel getGuruTreeEditorData() {

		if (getGuruMod() == null) {
			// Without an open guru the root has no children.
			rootEditor = new DefaultMutableTreeNode("RI GURU KEYS- No Open Guru");
		}
		else {
			try {
				rootEditor = new DefaultMutableTreeNode("RI GURU KEYS");
				loadGuruEditorKeys(rootEditor);
			}
			catch (Exception e)
			{
				System.out.println("ex>" + e);
				// Any failure discards the partly loaded root and shows an error root instead.
				rootEditor = new DefaultMutableTreeNode("RI GURU - Problem Opening Guru");
			}
		}
		// asksAllowsChildren is true, so key nodes show as expandable folders even before their
		// values are loaded. Value nodes are marked as not allowing children and show as leaves.
		// Each call replaces the model, and later loads and reloads go to the new one.
		_modelEditor = new DefaultTreeModel(rootEditor, true);
		return _modelEditor;
	}
	/**
	 * Return the NewKey property value.
	 * 
	 * @return String
	 */
	public String getNewKey() {
		return fieldNewKey;
	}
	/**
	 * Returns the permission list data.
	 * 
	 * @return java.lang.Object[]
	 */
	public java.lang.Object[] getPermissionListData() {
		return fieldPermissionListData;
	}
	/**
	 * Access the propertyChange property.
	 */
	protected java.beans.PropertyChangeSupport getPropertyChange() {
		if (propertyChange == null) {
			// Created on first use. The field is transient, so after deserialization it is rebuilt
			// here.
			propertyChange = new java.beans.PropertyChangeSupport(this);
		}
		return propertyChange;
	}
	/**
	 * Returns the ridOfPermission property value.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getRidOfPermission() {
		return fieldRidOfPermission;
	}
	/**
	 * Return the SavedViewKeys property value.
	 * 
	 * @return java.util.ArrayList
	 */
	public java.util.ArrayList getSavedViewKeys() {
		return fieldSavedViewKeys;
	}
	/**
	 * Returns whether there are listeners for a specific property.
	 * 
	 * @param propertyName
	 *            The programmatic name of the property.
	 */
	public synchronized boolean hasListeners(String propertyName) {
		return getPropertyChange().hasListeners(propertyName);
	}
	/**
	 * adds all selected keys in jList to Select consts textArea
	 * 
	 * @param tkeys
	 *            java.lang.Object[]
	 */
	public void insertKeys(Object[] tkeys) {
		for (int i = 0; i < tkeys.length; i++) {
			// Each key is a separate newKey change of the form "key=\n". PropertyChangeSupport
			// skips events whose old and new values are equal and non-null, so inserting the same
			// text twice in a row fires only once.
			setNewKey(tkeys[i].toString() + "=" + "\n" );
		}
	}
	/**
	 * adds all selected keys in jList to Select consts textArea
	 * 
	 * @param tpath
	 *            javax.swing.tree.TreePath[]
	 */
	public void insertKeys(TreePath[] tpath) {
		for (int i = 0; i < tpath.length; i++) {
			// Path nodes are root, key and, if selected, value. For example, [root, ri.sys.Name,
			// Foo] gives "ri.sys.Name=Foo\n", and a key node alone gives "ri.sys.Name=\n". A
			// root-only path has no index 1 and throws.
			Object[] temp = tpath[i].getPath();
			int len = temp.length;
			if (len > 2)
				setNewKey(temp[1] + "=" + temp[2] + "\n");
			else
				setNewKey(temp[1] + "=" + "\n" );
		}
	}
	/**
	 * Loads the values of the selected key as leaf children of the node.
	 */
	private void loadEditorChildren(DefaultMutableTreeNode dNode, String selectedKey) throws GuruException {
		// The query "key=" selects objects that have the key; the values of that key become leaves
		// in list order.
		Query query = new Query(selectedKey + "=", 0);
		List keylist = new QuickList(selectedKey);
		List list = null;
		list = getGuruMod().keyRangeQuery(query, keylist).getListFor(selectedKey, true);
		for (int i = 0; i < list.size(); i++) {
			grandChildEditor = new DefaultMutableTreeNode(list.get(i));
			grandChildEditor.setAllowsChildren(false);
			dNode.insert(grandChildEditor, i);
			refreshGuruTree(dNode);
		} // end for
	}
	/**
	 * Reloads the children of the last node of the path.
	 */
	public void loadEditorLeafs(TreePath tpath) throws GuruException {

		DefaultMutableTreeNode dNode = (DefaultMutableTreeNode) tpath.getLastPathComponent();
		// Children are cleared before reloading so nodes are not duplicated. _modelEditor must
		// already have been built by getGuruTreeEditorData.
		removeAllLeafs(tpath);
		String selectedKey = tpath.getLastPathComponent().toString();
		// Only the root and the key nodes directly below it reload; a value leaf is just cleared.
		if (dNode == _modelEditor.getRoot()) {
			loadGuruEditorKeys(dNode); // refresh list of keys to select from
			refreshGuruTree(dNode);
		}
		else if (dNode.getRoot() == dNode.getParent()) {
			loadEditorChildren(dNode, selectedKey);
		}
	}
	/**
	 * Inserts the saved view keys, or all guru keys if there are none, sorted as children of the node.
	 */
	private void loadGuruEditorKeys(DefaultMutableTreeNode dNode) {
		// see if viewKeys have savedViews
		ArrayList list = new ArrayList(getSavedViewKeys());
		if (list.size() < 1)
			list = new ArrayList(getGuruKeys());

		MergeSort.sort(list);

		for (int i = 0; i < list.size(); i++) {

			grandChildEditor = new DefaultMutableTreeNode(list.get(i));
			dNode.insert(grandChildEditor, i);
		}
	}
	/**
	 * Returns the index of the given cid in the permission list, or 0 if it is not found
	 * 
	 * @param cid
	 *            java.lang.String
	 * @return int
	 */
	public int permissionListIndex(String cid) {

		// Unknown cids map to index 0, the "** NONE **" entry.
		int index = permissionCidList.indexOf(cid);
		if (index < 0)
			index = 0;
		return index;
	}
	/**
	 * Reads the help text of the permission at the given index and sets its rid.
	 */
	public String readPermissionInfo(int index) {
		// Index 0 is the "** NONE **" entry: the rid becomes that text and no object is read.
		// Other indexes set the rid before the read, so it changes even if reading fails, and a
		// failed read returns null rather than "".
		if (index == 0) {
			setRidOfPermission(permissionCidList.get(index).toString());
			return "";
		}
		else {
			String tmpHelp = null;
			Query query = new Query(KEY_REVOF + "=" + permissionCidList.get(index), 0);
			setRidOfPermission(permissionCidList.get(index).toString());
			CffReader din = null;
			try {
				String cs = null;
				String[] instring = new String[100];
				byte[] ba = GuruAccess.instance().localObjectRetrieve(query);
				din = new CffReader(new ByteArrayInputStream(ba));
				int j = 0;
				// Reads items up to and including the one named CHECKSUM. Within an item, lines
				// are read until getNextLine throws, so any exception ends that item. j is never
				// reset, so the first field of every line of every item goes into one array. Past
				// 100 lines the store throws and all later lines are dropped.
				do {
					cs = din.getNextItem();
					boolean done = false;
					do {
						try {
							instring[j++] = din.getNextLine()[0];
						}
						catch (Exception e) {
							done = true;
						}
					}
					while (!done);
				}
				while (cs.compareTo("CHECKSUM") != 0);

				KeyValMap kv = new KeyValMap(instring);
				tmpHelp = kv.getValFor("help");
			}
			catch (Exception e) {
				System.out.println("readGroup(" + query + "): " + e);
			}
			return tmpHelp;
		}
	}
	/**
	 * refreshGuruTree method
	 * 
	 * @param dNode
	 *            javax.swing.tree.MutableTreeNode
	 */
	public void refreshGuruTree(javax.swing.tree.MutableTreeNode dNode) {
		// Needs _modelEditor; the reload tells the tree view that the subtree under dNode changed.
		_modelEditor.reload(dNode);
	}
	/**
	 * Removes all children of the last node of the path.
	 */
	private void removeAllLeafs(TreePath tpath) {
		DefaultMutableTreeNode dNode = (DefaultMutableTreeNode) tpath.getLastPathComponent();
		dNode.removeAllChildren();
	}
	/**
	 * Remove PropertyChangeListener.
	 * 
	 * @param listener
	 *            java.beans.PropertyChangeListener
	 */
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
	/**
	 * Remove PropertyChangeListener for a specific propertyName.
	 * 
	 * @param propertyName
	 *            The name of the property that was listened on.
	 * @param listener
	 *            java.beans.PropertyChangeListener
	 */
	public synchronized void removePropertyChangeListener(String propertyName,
			java.beans.PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(propertyName, listener);
	}
	/**
	 * Set the GuruKeys property value.
	 * 
	 * @param guruKeys
	 *            java.util.ArrayList
	 */
	public void setGuruKeys(java.util.ArrayList guruKeys) {
		java.util.ArrayList oldValue = fieldGuruKeys;
		fieldGuruKeys = guruKeys;
		firePropertyChange("guruKeys", oldValue, guruKeys);
	}
	/**
	 * Set the GuruMod property value.
	 * 
	 * @param guruMod
	 *            GuruMgr
	 */
	public void setGuruMod(GuruMgr guruMod) {
		GuruMgr oldValue = fieldGuruMod;
		fieldGuruMod = guruMod;
		firePropertyChange("guruMod", oldValue, guruMod);
	}
	/**
	 * Set the NewKey property value.
	 * 
	 * @param newKey
	 *            String
	 */
	public void setNewKey(String newKey) {
		String oldValue = fieldNewKey;
		fieldNewKey = newKey;
		firePropertyChange("newKey", oldValue, newKey);
	}

	/**
	 * Sets the permission list data.
	 * 
	 * @param newPermissionListData
	 *            java.lang.Object[]
	 */
	public void setPermissionListData(java.lang.Object[] newPermissionListData) {
		java.lang.Object[] oldValue = fieldPermissionListData;
		fieldPermissionListData = newPermissionListData;
		firePropertyChange("permissionListData", oldValue, newPermissionListData);
	}
	/**
	 * Sets the ridOfPermission property value.
	 * 
	 * @param ridOfPermission
	 *            java.lang.String
	 */
	public void setRidOfPermission(java.lang.String ridOfPermission) {
		java.lang.String oldValue = fieldRidOfPermission;
		fieldRidOfPermission = ridOfPermission;
		firePropertyChange("ridOfPermission", oldValue, ridOfPermission);
	}
	/**
	 * Set the SavedViewKeys property value.
	 * 
	 * @param savedViewKeys
	 *            java.util.ArrayList
	 */
	public void setSavedViewKeys(java.util.ArrayList savedViewKeys) {
		java.util.ArrayList oldValue = fieldSavedViewKeys;
		fieldSavedViewKeys = savedViewKeys;
		firePropertyChange("savedViewKeys", oldValue, savedViewKeys);
	}

	private String fieldNewKey = new String();
	// the string to add to SelectConstraint JTextArea
	private DefaultTreeModel _modelEditor = null;
	/**
	 * Used for root node
	 */
	private DefaultMutableTreeNode rootEditor;
	/**
	 * Used for the child nodes of the tree
	 */
	private DefaultMutableTreeNode grandChildEditor;
	private java.util.ArrayList fieldGuruKeys = new java.util.ArrayList();
	private java.util.ArrayList fieldSavedViewKeys = new java.util.ArrayList();

	private java.util.List permissionCidList = new java.util.ArrayList(); //contains all values of key RevisionOf
	private String fieldRidOfPermission = new String();
	/**
	 * Null until createPermissionList runs.
	 */
	private Object[] fieldPermissionListData = null; //Contains the names of the permission objects
}
