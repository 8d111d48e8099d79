package ri.core.rlinda;

import java.util.List;

import ri.core.panel.Emit;

public class Rlinda_Function_Sort extends Rlinda_Function
	{
	/**
	 * Null means no direction was given and none is written out. Otherwise it holds "ASC" or
	 * "DESC" in the case the input used.
	 */
	private String _sortDirection = null;
	
	/**
	* Get a new Rlinda_Function_Sort by parsing the given String. Throws an exception
	* if that String doesn't have a proper rlinda 'function' format.
	*/
	public static Rlinda_Function_Sort factory (String msg)  throws RlindaParseException
		{
		String type = "function";
		String[] entries = initialParse (type, msg);
		int ndx = 0, len = (entries == null ? 0 : entries.length);
		if (len < 2) throw new RlindaParseException(
			"Insufficient parameters for a " + type + " [" + msg + "].");
		String name = entries[ndx++];
		String operator = entries[ndx++];
		return new Rlinda_Function_Sort(name, operator, entries, ndx);
		}

	
	/*********************************************************************/
	/********************************************************** UTILITIES */
	/*********************************************************************/

	/**
	* Get a new Rlinda_Function_Sort with the given data. This assumes the
	* original entries[] array have already been checked and parsed
	* and are now being handed in with the appropriate "positions" marking
	* where the various name, operator, values, etc. values are. This is
	* really only aimed at use by the static factory() constructor.
	*/
	protected Rlinda_Function_Sort (String name, String operator, String[] entries, int ndx)
		{
		super("function");
		_name = name;
		_operator = operator;
		appendFrom (entries, ndx);
		}

	/**
	* Create a new Rlinda_Function_Sort by drawing from the existing object.
	*/
	public Rlinda_Function_Sort (Rlinda_Function_Sort item)
		{
		super (item);
		appendFrom (item);
		}
	
	/**
	 * Append parameter values using a rlinda String. This is primarily used from the dialog interface. Note
	 * that it uses Rlinda_Function's static initialParse() to generate the parameters set then pass that off
	 * to appendFrom(entries[]) which does the actual work.
	 *
	 * @throws RlindaParseException	if the String doesn't actually represent a proper rlinda object of this type
	 */
	public void appendFrom (String msg)  throws RlindaParseException
		{
		String[] entries = initialParse(type(), msg);
		appendFrom (entries, 0);
		}
	
	/**
	 * Append parameter values by pulling values out an array. This is used when the constructors that take
	 * Strings as arguments farm out their work to this method. This is called after the main tuple specifics
	 * (i.e., 'tableName', 'value', etc.) have been set and now we're just adding any other parameter values.
	 * Those following the 'msg' technique will use an offset in the array that points to the first parameter
	 * (rather than the tuple's table name or whatever might come first that isn't a parameter).
	 */
	public void appendFrom (String[] entries, int ndx)
		{
		int len = (entries == null ? 0 : entries.length);
		
		// The only things that makes this different from a generic function is that
		// the next parameter, if it exists, may be "ASC" or "DESC" for sort direction.
		String s = (ndx < len ? entries[ndx] : null);
		// Only the first parameter after name and operator is checked for a direction. An "ASC" or
		// "DESC" later in the list is kept as an ordinary operand.
		if (s != null && (s.equalsIgnoreCase("ASC") || s.equalsIgnoreCase("DESC")))
			{
			_sortDirection = s;
			ndx++;
			}
		
		// Just a typical for loop to pull out the rest of the operands. No type checking
		// here. We'll rely on validation elsewhere.
		for (; ndx<len; ++ndx) addOperand (entries[ndx], true);
		}

	/**
	 * Copy values from an existing object.
	 */
	public void appendFrom (Rlinda_Function_Sort item)
		{
		if (item == null) return;
		super.appendFrom ((Rlinda_Function)item);
		// Only a non-null direction overwrites, so an existing direction survives copying from an
		// item that has none.
		if (item._sortDirection != null) _sortDirection = item._sortDirection;
		}

	public String sortDir()
		{ return _sortDirection; }


	/*********************************************************************/
	/*********************************************************** SUPPORT */
	/*********************************************************************/

	/**
	 * A "sort" operand is usually one of the 'values' in a 'tuple'. We need to connect
	 * it to a specific 'rule'. To do this we need to 1) discover which rule it is
	 * and 2) generate the name the query uses associated with the field in that rule.
	 *
	 * @param sortName 	value being searched for.
	 * @param tuple 	the overall 'tuple' for this select (or insert/select).
	 * @param rules		the set of rules driving the query
	 * @return query name the match for 'name' or null if there's no match
	 */
	private String getQueryNameFor (String sortName, Rlinda_Tuple tuple, List<Rlinda_Rule> rules)
		{
		if (sortName == null) return null;
		// Both sides are compared with flag prefixes stripped, so an operand matches a rule field
		// whether or not either carries a flag character.
		sortName = cleanPrefix (sortName);
		int fldCnt, ruleNdx, fldNdx, ruleCnt = (rules == null ? 0 : rules.size());
		for (ruleNdx=0; ruleNdx<ruleCnt; ++ruleNdx)
			{
			Rlinda_Rule rule = rules.get(ruleNdx);
			fldCnt = (rule == null ? 0 : rule.fieldCnt());
			for (fldNdx=0; fldNdx<fldCnt; ++fldNdx)
				{
				// Rule fields line up with tuple fields by position, so the tuple field at the
				// same index supplies the column name.
				String ruleValue = rule.fieldCleaned (fldNdx);
				if (ruleValue != null && ruleValue.equals(sortName))	// is a match?
					{
					String nm;
					// A null tuple or an index past the tuple's fields gives the literal "(null)"
					// instead of throwing.
					try { nm = tuple.field(fldNdx).columnName(); }  catch (Exception e) { nm = "(null)"; }
					// The alias is "n" plus the rule's position; a match in rule 2 on column
					// "value" gives "n2.value". Only the first matching rule and field is used.
					return "n" + ruleNdx + "." + nm;
					}
				}
			}
		return null;
		}

	/**
	 * Return a "ORDER BY" SQL statement to implement this "sort". Of course any "sort" isn't a single-entity
	 * issue, it always requires the 'tuple' and the set of 'rules'.
	 *
	 * @param tuple 	the overall 'tuple' for this select (or insert/select).
	 * @param rules		the set of rules driving the query
	 * @return String to implement this "sort"
	 */
	public String toSql (Rlinda_Tuple tuple, List<Rlinda_Rule> rules)
		{
		StringBuffer sb = null;
		boolean didFirst = false;
        int cnt = operandCnt();
		for (int i=0; i<cnt; ++i)
			{
			String queryName = getQueryNameFor(operand(i), tuple, rules);
			if (queryName != null)
				{
				if (sb == null) sb = new StringBuffer("ORDER BY ");
				// The direction goes after every item but the last, and the last gets it at the
				// end. So all columns share one direction: "ORDER BY n0.a DESC,n1.b DESC" (no
				// space after the comma).
				if (!didFirst) { didFirst = true; }
				else
					{
					if (sortDir() != null) sb.append(' ').append(sortDir());
					sb.append (",");
					}
				sb.append (queryName);
				}
			else
				{
				// Operands with no match are dropped from the clause. The warning is only printed
				// when both tuple and rules are present.
				if (tuple != null && rules != null)
					Emit.out("Warning: no match for '" + operand(i) + "' in 'sort' (TUPLE=" + tuple +
						", RULES=" + rules + ")");
				}
			}
		// With no operands, or none matched, the result is an empty string, not a bare "ORDER BY".
		if (sb == null) return "";
		if (sortDir() != null)
			sb.append(' ').append(sortDir());
		return sb.toString();
		}
	
	/*********************************************************************/
	/************************************************** OUTBOUND FORMATS */
	/*********************************************************************/

	public String getRlinda (boolean ascii)
		{
		char sep = (ascii ? '~' : '\u001e');
		StringBuffer sb = new StringBuffer (type() + "=");
		sb.append(sep).append(name());
		sb.append(sep).append(operator());
		// The direction is written directly after the operator, where appendFrom looks for it, so
		// the output parses back to the same direction.
		if (_sortDirection != null) sb.append(sep).append(_sortDirection);
		for (String s : _operands) sb.append(sep).append(s);
		return sb.toString();
		}

	public String toString()
		{ return getRlinda(true); }

	}
