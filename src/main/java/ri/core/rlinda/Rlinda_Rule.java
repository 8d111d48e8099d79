package ri.core.rlinda;

import java.util.ArrayList;

import ri.core.panel.Emit;

public class Rlinda_Rule extends Rlinda_
	{
	private ArrayList<String> _fields = new ArrayList<>();
	private String _assocTupleName = null;
	private Rlinda_Tuple _assocTuple = null;
	private boolean _isScope = false;

	/**
	* Get a new Rlinda_Rule by parsing the given String. Throws an exception
	* if that String doesn't have a proper rlinda 'rule' format.
	*/
	public Rlinda_Rule (String msg) throws RlindaParseException
		{
		super("rule");
		String[] entries = initialParse(type(), msg);
		int ndx = 0, len = (entries == null ? 0 : entries.length);
		if (len < 2) throw new RlindaParseException(
			"Insufficient parameters for a " + type() + " [" + msg + "].");
		_name = entries[ndx++];
		// A rule named "scope", in any case, is flagged as a scope rule.
		if (_name != null && _name.equalsIgnoreCase("scope")) _isScope = true;
		// The tuple name is stored here and only resolved to a tuple later, on the first
		// assocTuple() call.
		_assocTupleName = entries[ndx++];
		for (; ndx<len; ++ndx) _fields.add (entries[ndx]);
		}
	
	/**
	 * Get the number of fields that are potential names, values, or
	 * references. This relies on the list built up from construction.
	 */
	public int fieldCnt()
		{ return _fields.size(); }
	
	/**
	 * Get the 'n-th' field from the constructed list.
	 */
	public String field (int which)
		{
		// An out-of-range index gives null instead of an exception. Callers must treat null as "no
		// such field".
		try { return _fields.get(which); }
		catch (Exception e) { return null; }
		}
	
	/**
	 * Get the 'n-th' field from the constructed list with any flag
	 * characters removed.
	 */
	public String fieldCleaned (int which)
		{
		try { return cleanPrefix(_fields.get(which)); }
		catch (Exception e) { return null; }
		}

	/**
	 * Get the tuple that was originally associated with this rule.
	 * @return Rlinda_Tuple	reference to 'tuple' or null if error
	 */
	public Rlinda_Tuple assocTuple()
		{
		// A found tuple is cached and kept even if the global map changes later. A null lookup is
		// not cached, so it is retried on every call.
		if (_assocTuple == null)
			_assocTuple = Rlinda_Tuple.getGlobalTuple(_assocTupleName);
		return _assocTuple;
		}

	/**
	 * Is this field a potential "find" field? This is a field that starts off with a
	 * "?" character.
	 */
	public boolean isFindField (int which)
		{
		try
			{
			String s = _fields.get(which);
			if (s == null) return false;
			return s.startsWith("?");
			}
		catch (Exception e)
			{
			// Out-of-range indexes are logged here and answered false, unlike field(), which
			// returns null silently.
			Emit.out("WARNING Rlinda_Rule.isFindField called on '" + toString() + "' for out-of-range value of " + which);
			return false;
			}
		}

	/**
	 * Is this field a potential "replace" field? This is a field that starts off with a
	 * "#" or a "?" character.
	 */
	public boolean isReplaceField (int which)
		{
		try
			{
			String s = _fields.get(which);
			if (s == null) return false;
			// A "?" field counts as both a find field and a replace field.
			if (s.startsWith("#") || s.startsWith("?")) return true;
			return false;
			}
		catch (Exception e)
			{
			Emit.out("WARNING Rlinda_Rule.isReplaceField called on '" + toString() + "' for out-of-range value of " + which);
			return false;
			}
		}

	/**
	 * Is this field a potential "negation" field? This is a field that starts off with a
	 * "!" character.
	 */
	public boolean isNegateField (int which)
		{
		try
			{
			String s = _fields.get(which);
			if (s == null) return false;
			return s.startsWith("!");
			}
		catch (Exception e)
			{
			Emit.out("WARNING Rlinda_Rule.isNegateField called on '" + toString() + "' for out-of-range value of " + which);
			return false;
			}
		}

	public boolean isScope() 		{ return _isScope; }


	/*********************************************************************/
	/************************************************** OUTBOUND FORMATS */
	/*********************************************************************/
	
	/**
	 * Get this object as an rlinda entity. This essentially re-creates the
	 * original string.
	 */
	public String getRlinda (boolean ascii)
		{
		char sep = (ascii ? '~' : '\u001e');
		StringBuffer sb = new StringBuffer (type() + "=");
		sb.append(sep).append(name());
		sb.append(sep).append(_assocTupleName);
		for (String s : _fields) sb.append(sep).append(s);
		return sb.toString();
		}

	public String toString()
		{ return getRlinda(true); }
	
	}
