package ri.core.guru;

/**
 * <b>QuerySingle</b> - a query for the one object with the given ri.sys.Cid.
 */
public class QuerySingle extends Query
{
	public QuerySingle(String cid)
	{
		super(new String[] { "ri.sys.Cid=" + cid }, 0);
	}
}
