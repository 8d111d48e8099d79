package ri.core.container;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * RiListModel: a simple list model for a JList (the list counterpart of ri.core.panel.RiComboBoxModel):
 * adds with or without firing the update, so that a caller can add many and fire once.
 */
public class RiListModel extends AbstractListModel {

	private ArrayList _entries = new ArrayList();

	public RiListModel() {}

	public RiListModel(Object[] oa) {
		add(oa, false);
	}

	public int getSize() { return _entries.size(); }

	public Object getElementAt(int ndx) {
		return (ndx < 0 || ndx >= _entries.size()) ? null : _entries.get(ndx);
	}

	public void ensureCapacity(int cnt) {
		_entries.ensureCapacity(cnt);
	}

	public void add(Object ob, boolean fireUpdate) {
		_entries.add(ob);
		if (fireUpdate)
			fireIntervalAdded(_entries.size() - 1, _entries.size() - 1);
	}

	/** Adds each element of the array. */
	public void add(Object[] oa, boolean fireUpdate) {
		int len = (oa == null) ? 0 : oa.length;
		if (len == 0)
			return;
		int oldSz = _entries.size();
		for (int i = 0; i < len; i++)
			_entries.add(oa[i]);
		if (fireUpdate)
			fireIntervalAdded(oldSz, oldSz + len - 1);
	}

	public void clear() {
		clear(false);
	}

	public void clear(boolean fireUpdate) {
		int oldSz = _entries.size();
		_entries.clear();
		if (fireUpdate && oldSz > 0)
			fireIntervalRemoved(this, 0, oldSz - 1);
	}

	/** Tells the listeners that entries ndx0..ndx1 were added. */
	public void fireIntervalAdded(int ndx0, int ndx1) {
		fireIntervalAdded(this, ndx0, ndx1);
	}
}
