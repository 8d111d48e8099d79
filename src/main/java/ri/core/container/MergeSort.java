package ri.core.container;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * MergeSort: stable in-place sorts of Lists and arrays by the entries' toString()
 * (so Strings and KeyValPairs can be sorted together). Null entries sort first.
 */
public class MergeSort {

	private static final Comparator BY_STRING = new Comparator() {
		public int compare(Object o1, Object o2) {
			String s1 = (o1 == null) ? "" : o1.toString();
			String s2 = (o2 == null) ? "" : o2.toString();
			return s1.compareTo(s2);
		}
	};

	private MergeSort() {}

	public static void sort(List list) {
		if (list != null)
			Collections.sort(list, BY_STRING);
	}

	public static void sort(Object[] oa) {
		if (oa != null)
			Arrays.sort(oa, BY_STRING);
	}
}
