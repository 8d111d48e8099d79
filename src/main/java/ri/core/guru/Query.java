package ri.core.guru;

import java.util.Iterator;

import ri.core.container.KeyValMap;
import ri.core.util.Csv;

/**
 * <b>Query</b> - a guru query: terms that must all match, and a count.
 * <pre>
 *   k=v    k equals v            k=  (or k)   has key k
 *   !k=v   not (k equals v)      k&lt;=v  k&gt;=v  range
 *   a term may hold alternatives separated by RS (\u001e), one of which must match.
 * </pre>
 * count: 0 = all revisions, -1 = the last revision of each chain (ri.sys.RevisionOf),
 * N = at most N objects. Without a count the query is for the last revisions.
 */
public class Query
{
	private String[] _terms;
	private int _count;

	/** @param csv terms separated by commas */
	public Query(String csv)
	{
		this(csv, -1);
	}

	public Query(String csv, int count)
	{
		this(Csv.toArray(csv), count);
	}

	public Query(String[] terms)
	{
		this(terms, -1);
	}

	public Query(String[] terms, int count)
	{
		_terms = (terms == null) ? new String[0] : terms;
		_count = count;
	}

	/** One term k=v for each pair of the map. */
	public Query(KeyValMap keyVals, int count)
	{
		_terms = new String[keyVals.size()];
		int i = 0;
		for (Iterator it = keyVals.keySet().iterator(); it.hasNext(); ) {
			Object key = it.next();
			_terms[i++] = key + "=" + keyVals.getValFor(key.toString());
		}
		_count = count;
	}

	String[] getTerms()
	{
		return _terms;
	}

	int getCount()
	{
		return _count;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _terms.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(_terms[i]);
		}
		return sb.toString();
	}
}
