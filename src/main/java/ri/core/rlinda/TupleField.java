/*
 * Parses a dotted tuple field spec into optional database, table and column parts, splitting a
 * one-character type tag after a colon off the column; toString rebuilds the dotted form from
 * whatever parts are set.
 */
package ri.core.rlinda;

import ri.core.util.Csv;

public class TupleField
	{
	private String _db = null;
	private String _table = null;
	private String _col = null;
	private char _type = ' ';
	
	public TupleField (String s) throws RlindaParseException
		{
		String[] sa = Csv.toArray (s, '.');
		int salen = (sa == null ? 0 : sa.length);
		// Parts fill from the right, so the column is always the last one: "db.tbl.col:s" gives
		// three parts, then the column becomes "col" with type 's'.
		switch (salen)
			{
			// nothing
			case 0: _db = null; _table = null; _col = null; break;
			// got just a column
			case 1: _db = null; _table = null; _col = sa[0]; break;
			// got a table and column
			case 2: _db = null; _table = sa[0]; _col = sa[1]; break;
			// got a db, table and column
			case 3: _db = sa[0]; _table = sa[1]; _col = sa[2]; break;
			default: throw new RlindaParseException (
				"Expecting up to three fields in 'tuple' but got " + salen + " instead [" + s + "].");
			}
		if (_col != null)
			{
			int p = _col.indexOf(':');
			if (p >= 0)
				{
				// A trailing colon, as in "col:", strips the colon but leaves the blank default
				// type, so hasType() stays false.
				if(p < _col.length()-1) _type = _col.charAt(p+1);
				_col = _col.substring(0, p);
				}
			}
		}
	
	public String dbName()		{ return _db; }
	public String tableName()	{ return _table; }
	public String columnName()	{ return _col; }
	public char getType() 		{ return _type; }
	public boolean hasType()
		{ if (_type != ' ') return true; return false; }
	
	/**
	 * Null parts are skipped, and dots go only between the parts that are present.
	 */
	public String toString()
		{
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		if (_db != null) { sb.append(_db); first = false; }
		if (_table != null)
			{
			if (!first) sb.append('.');
			sb.append(_table);
			first = false;
			}
		if (_col != null)
			{
			if (!first) sb.append('.');
			sb.append(_col);
			}
		if (_type != ' ') sb.append(":").append(_type);
		return sb.toString();
		}
	}
