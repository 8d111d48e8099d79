package ri.core.guru;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * <b>KrqMap</b> - the answer to a key range query: for each key asked for, the distinct
 * values it has among the objects found.
 */
public class KrqMap extends HashMap
{
	/** The values of key (empty if none), sorted if asked. */
	public List getListFor(String key, boolean sorted)
	{
		List vals = (List) get(key);
		List list = (vals == null) ? new ArrayList() : new ArrayList(vals);
		if (sorted)
			Collections.sort(list);
		return list;
	}
}
