package ri.core.container;

import java.util.ArrayList;

/**
 * QuickList: a List made from a comma separated string, e.g. "ri.sys.Name,ri.sys.Cid".
 * Items are trimmed; empty items are dropped.
 */
public class QuickList extends ArrayList {

	public QuickList(String csv) {
		super();
		if (csv == null)
			return;
		String[] sa = csv.split(",");
		for (int i = 0; i < sa.length; i++) {
			String s = sa[i].trim();
			if (s.length() > 0)
				add(s);
		}
	}
}
