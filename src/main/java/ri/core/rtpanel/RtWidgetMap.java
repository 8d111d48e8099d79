/*
 * Keeps two lookups, id to widget and widget to id, plus a list of widgets in the order they were
 * added. The three write methods are synchronized so the structures change together.
 */
package ri.core.rtpanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

//////////////////////////////////////////////////////////////////////////
public class RtWidgetMap {

	private HashMap _map_Id = new HashMap();
	private HashMap _map_Widget = new HashMap();
	private ArrayList _ordered = new ArrayList();

	public RtWidget_ getWidget(String id)	{ return (RtWidget_)_map_Id.get(id); }
	public String getIdForWidget(RtWidget_ w)	{ return (String)_map_Widget.get(w); }

	public synchronized void add(String id, RtWidget_ w) {
		_map_Id.put(id,w);
		_map_Widget.put(w,id);
		_ordered.add(w);
	}

	/**
	 * An unknown id gives null, so nothing is removed from the reverse map or the list.
	 */
	public synchronized void remove(String id) {
		Object removed = _map_Id.remove(id);
		_map_Widget.remove(removed);
		_ordered.remove(removed);
	}

	public synchronized void clear() {
		_map_Id.clear();
		_map_Widget.clear();
		_ordered.clear();
	}

	public synchronized Iterator orderedWidgets()	{ return _ordered.iterator(); }
	public synchronized Set keySet() { return _map_Id.keySet(); }
}
