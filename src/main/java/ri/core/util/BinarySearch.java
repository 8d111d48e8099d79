package ri.core.util;

/******************************************************************************

	Class BinarySearch finds where a key falls in an ascending int table:
	the index of the highest entry that is <= the key.

******************************************************************************/


public class BinarySearch
{

	//========================================================================
	/**
		Returns the index of the highest entry of a (ascending) that is
		&lt;= key, or -1 if key is below the first entry (or a is empty).
	*/
	public static int lowIndexSearch (int key, int[] a)
	{
		int len = (a == null) ? 0 : a.length;
		return lowIndexSearch(key, a, 0, len - 1);
	}


	//========================================================================
	/**
		As lowIndexSearch, looking first within delta entries either side of
		hintNdx (e.g. the last index found); the whole table is searched
		when the answer is not there.
		@return the index, or a value &lt; 0 if key is below the first entry.
	*/
	public static int lowIndexSearchAround (int key, int[] a, int hintNdx, int delta)
	{
		int len = (a == null) ? 0 : a.length;
		int lo = Math.max(0, hintNdx - delta);
		int hi = Math.min(len - 1, hintNdx + delta);
		if (lo <= hi && a[lo] <= key && (hi == len - 1 || key < a[hi + 1]))
			return lowIndexSearch(key, a, lo, hi);		// answer is in [lo..hi]
		return lowIndexSearch(key, a);
	}


	//========================================================================
	private static int lowIndexSearch (int key, int[] a, int lo, int hi)
	{
		int found = lo - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			if (a[mid] <= key) {
				found = mid;
				lo = mid + 1;
			}
			else
				hi = mid - 1;
		}
		return found;
	}


}	// end class BinarySearch
