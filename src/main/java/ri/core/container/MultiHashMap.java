package ri.core.container;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * MultiHashMap: key -> list of values; put() appends to the key's list.
 * get() gives the live list (callers remove from it).
 */
public class MultiHashMap {

	private LinkedHashMap _map = new LinkedHashMap();

	public MultiHashMap() {}

	/** Appends val to the list for key. */
	public void put(Object key, Object val) {
		ArrayList list = (ArrayList) _map.get(key);
		if (list == null) {
			list = new ArrayList();
			_map.put(key, list);
		}
		list.add(val);
	}

	/** The list of values for key, or null. */
	public ArrayList get(Object key) {
		return (ArrayList) _map.get(key);
	}

	public Iterator keys() { return _map.keySet().iterator(); }

	/** The number of keys. */
	public int size() { return _map.size(); }

	public void clear() { _map.clear(); }
}
