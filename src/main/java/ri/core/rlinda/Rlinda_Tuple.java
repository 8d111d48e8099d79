package ri.core.rlinda;

import java.util.ArrayList;
import java.util.HashMap;

import ri.core.riri.RiriSep;

public class Rlinda_Tuple extends Rlinda_
	{
	/**
	 * One map is shared by every tuple, keyed by name. A later tuple with the same name replaces
	 * the earlier entry.
	 */
	private static HashMap<String, Rlinda_Tuple> _tuplesMap = new HashMap<>();

	
	private ArrayList<TupleField> _fields = new ArrayList<>();

	/**
	* Get a new Rlinda_Tuple by parsing the given String. Throws an exception
	* if that String doesn't have a proper rlinda 'tuple' format.
	*/
	public Rlinda_Tuple (String msg)  throws RlindaParseException
		{
		super("tuple");
		String[] entries = initialParse (type(), msg);
		int ndx = 0, len = (entries == null ? 0 : entries.length);
		// Only the name is required, so a tuple with zero fields is accepted.
		if (len < 1) throw new RlindaParseException(
			"Insufficient parameters for a " + type() + " [" + msg + "].");
		_name = entries[ndx++];
		for (; ndx<len; ++ndx) _fields.add (new TupleField(entries[ndx]));
		// Only the parsing constructor registers the tuple globally. Copies made with the other
		// constructor are not registered.
		setGlobalTuple (this);
		}
	
	/**
	 * Create a new Rlinda_Tuple by drawing from the existing object.
	 */
	public Rlinda_Tuple (Rlinda_Tuple tuple)
		{
		super (tuple);
		if (tuple == null) return;
		int len = (tuple._fields == null ? 0 : tuple._fields.size());
		// The copy holds the same TupleField objects as the source, not new ones.
		for (int i=0; i<len; ++i) _fields.add (tuple.field(i));
		}
	
	/**
	 * Get the number of fields in the tuple.
	 */
	public int fieldCnt()
		{ return _fields.size(); }
	
	/**
	 * Get the 'nth' field from the tuple.
	 */
	public TupleField field (int which)
		{
		try { return _fields.get(which); }
		catch (Exception e) { return null; }
		}

	
	// STATIC members and methods
		
	/**
	 * Add the given tuple to the list of global tuples.
	 */
	public static void setGlobalTuple (Rlinda_Tuple tuple)
		{
		if (tuple == null) return;
		// HashMap accepts a null key, so a tuple without a name is stored under null.
		_tuplesMap.put(tuple._name, tuple);
		}
	
	/**
	 * Find and return a global tuple with the given name or null if
	 * there is no such tuple.
	 */
	public static Rlinda_Tuple getGlobalTuple (String tupleName)
		{ return _tuplesMap.get(tupleName); }
	
	/**
	 * Remove and return a global tuple with the given name or return null if
	 * there is no such tuple.
	 */
	public static Rlinda_Tuple removeGlobalTuple (String tupleName)
		{
		// A null name returns null without touching the map, even if a tuple was stored under a
		// null key.
		if (tupleName == null) return null;
		return _tuplesMap.remove(tupleName);
		}
	
	/**
	 * Clear the global tuples map.
	 */
	public static void clearGlobalTuples()
		{ _tuplesMap.clear(); }

	
	
	//*********************************************************************
	//************************************************** OUTBOUND FORMATS */
	//*********************************************************************

	public String getRlinda (boolean ascii)
		{
		char sep = (ascii ? '~' : '\u001e');
		StringBuffer sb = new StringBuffer (type() + "=");
		sb.append(sep).append(name());
		for (TupleField t : _fields) sb.append(sep).append(t);
		return sb.toString();
		}

	public String toString()
		{ return getRlinda(true); }
	
	/*
	 * Test functionality.
	 */
	public static void main (String[] args)
		{
		String t = "tuple=~source~narrow.entityId~narrow.indexId~narrow.name~narrow.value";
		String[] ra =	{
						"rule=~color~source~?eventId~_~ENTITY_TYPE~TEST_EVENT",
						"rule=~color~source~?eventId~_~R~?color",
						"rule=~color~source~?eventId~_~TEST_NAME~?tname"
						};
		try
			{
			ArrayList<Rlinda_> cmds = new ArrayList<>();
			cmds.add (new Rlinda_Tuple(RiriSep.convertAsciiToRiri(t)));
			int ndx, ruleCnt = ra.length;
			for (ndx=0; ndx<ruleCnt; ++ndx)
				cmds.add (new Rlinda_Rule(RiriSep.convertAsciiToRiri(ra[ndx])));
			if (cmds == null || cmds.size() < 1)
				System.out.println ("Got nothing.");
			else
				{
				MakeQuery mQuery = new MakeQuery (cmds);
				String sql = mQuery.toSql();
				System.out.println ("SQL=" + sql);
				}
			}
		catch (RlindaParseException e) { e.printStackTrace(); }
		}
	}
