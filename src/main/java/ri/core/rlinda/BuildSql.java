/*
 * Turns a tuple of table columns and a list of rules into one SQL SELECT string, and gives rule
 * index i the table alias n followed by i (n0, n1 and so on). makeSqlString reads the min, max,
 * groupby, sort, distinct and nullable functions and chooses a join style. It then runs one
 * assembly pass that walks every field of every rule and fills the SELECT, FROM, join, WHERE and
 * GROUP BY collections, which it concatenates into clauses. Find fields that share a value across
 * rules are grouped by getMatchingFindFields and become join equalities. The collections are
 * cleared only by init, so init comes before each query, and resultNames and ruleNames are read
 * after makeSqlString.
 */
package ri.core.rlinda;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import ri.core.container.MultiHashMap;
import ri.core.container.OrderedSet;
import ri.core.panel.Emit;

public class BuildSql
{
	// join styles
	public static final int AUTO_JOIN_STYLE = 0;
	public static final int OUTER_FROM_JOIN = 1;
	public static final int INNER_FROM_JOIN = 2;
	public static final int INNER_WHERE_JOIN = 3;
	
	// Final assembly pieces
	
	private LinkedHashSet< String> _select = new LinkedHashSet< String>();
	/**
	 * Holds the raw rule field values already selected, so a value shared by several rules or
	 * fields is selected only once.
	 */
	private HashSet< String> _select_RuleNames = new HashSet< String>();
	/**
	 * Holds table-and-alias strings such as "emp n1"; in the FROM join styles only the first one
	 * iterated heads the FROM clause.
	 */
	private OrderedSet< String> _fromSet = new OrderedSet< String>();
	/**
	 * Holds join conditions keyed by the same "table nX" strings; makeSqlString reads the values
	 * for a key as a list and joins them with AND after ON.
	 */
	private MultiHashMap _fromMap = new MultiHashMap();
	/**
	 * Records per join key whether it is rendered as LEFT JOIN; once a key is true it stays true.
	 */
	private HashMap< String,Boolean> _fromMap_isNullable = new HashMap< String,Boolean>();
	private ArrayList< String> _where = new ArrayList< String>();
	/**
	 * Holds the GROUP BY columns in a HashSet, so their order in the clause is not fixed.
	 */
	private HashSet<String> _groupby = new HashSet< String>();
	/**
	 * Collects distinct table names; more than one triggers a printed note when the string is
	 * built.
	 */
	private HashSet _tableNames = new HashSet();
	
	/**
	 * Holds one of the four style constants; AUTO_JOIN_STYLE lets makeSqlString pick a style from
	 * the rule count.
	 */
	private int _useJoinStyle = AUTO_JOIN_STYLE;
	
	/**
	 * makeSqlString sets this before the assembly helpers run, and those helpers read it, so they
	 * only work inside that call.
	 */
	private RlindaFuncsList _functions = null; // not null if makeSqlString() has been called
	private Rlinda_Function _minFunc = null;
	private Rlinda_Function _maxFunc = null;
	private Rlinda_Function _groupbyFunc = null;
	private Rlinda_Function_Sort _sort = null;
	
	/**
	 * Optional collector of select entries; when it is set, resultNames and ruleNames read from it
	 * instead of _select.
	 */
	private Rlinda_Find _find = null;
	
    public BuildSql(){}
    
 	// ----- directives -----
   
    public void init( Rlinda_Find find)
    {
    	_find = find;
    	// Every collection is emptied so the next query starts from nothing, and the find
    	// collector is reset as well.
    	_select.clear();
    	_select_RuleNames.clear();
    	_fromSet.clear();
    	_fromMap.clear();
    	_fromMap_isNullable.clear();
    	_where.clear();
    	_groupby.clear();
    	_tableNames.clear();
    	if( _find != null){ _find.init();}
    }
    public void useJoinStyle( int use)
    {
    	_useJoinStyle = use;
    }
   
    // ----- result access -----
    
    // call after makeSqlString()
    public ArrayList< String> resultNames()
    {
    	ArrayList< String> names = new ArrayList< String>();
    	Iterator< String> iter = null;
    	// With a find collector the names come from its select list, otherwise from the nX.column
    	// strings in _select; makeSqlString uses this same list for the SELECT clause.
    	iter = (_find == null)? _select.iterator() : _find.getSelectList().iterator();
    	while( iter.hasNext()){ names.add( iter.next());}
    	return names;
    }
    
    // call after makeSqlString()
    public ArrayList< String> ruleNames()
    {
    	ArrayList< String> names = new ArrayList< String>();
    	Iterator< String> iter = null;
    	// Without a find collector this returns the same nX.column strings as resultNames.
    	iter = (_find == null)? _select.iterator() : _find.getRulenames().iterator();
    	while( iter.hasNext()){ names.add( iter.next());}
    	return names;
    }

    // ----- final assembly -----
    
    public String makeSqlString( Rlinda_Tuple tuple, List< Rlinda_Rule> rules, RlindaFuncsList functions, boolean beautify)
    {
    	 _functions = functions;
    	_minFunc = functions.getFunction( "min");
    	_maxFunc  = functions.getFunction( "max");
    	_groupbyFunc = functions.getFunction( "groupby");
    	// If the sort function is not an Rlinda_Function_Sort, the cast fails, the error is
    	// printed and _sort keeps its earlier value.
    	try {_sort = (Rlinda_Function_Sort) functions.getFunction( "sort");}
    	catch( ClassCastException e){ Emit.out( "BuildSql internal error: sort function of type " + functions.getFunction( "sort").getClass().getName() + ": " + e);}
    	int joinStyle;
    	int ruleCnt;
    	// In automatic mode, zero or one rule uses WHERE joins and two or more use joins in FROM;
    	// for example, three rules give INNER_FROM_JOIN.
    	if( _useJoinStyle == AUTO_JOIN_STYLE)
    	{
    		joinStyle = INNER_FROM_JOIN;
    		ruleCnt = rules == null ? 0 : rules.size();
    		if( ruleCnt <= 1)
    		{
    			joinStyle = INNER_WHERE_JOIN;
    		}
    	}
    	else{ joinStyle = _useJoinStyle;}
    	// OUTER_FROM_JOIN and INNER_FROM_JOIN take the same path and render the same way, because
    	// LEFT comes only from the nullable function; unknown values also fall to the FROM path.
    	switch( joinStyle)
    	{
    	case INNER_WHERE_JOIN:
    		finalAssembly_WHERE_joins( tuple, rules);
    		break;
    	case OUTER_FROM_JOIN: 
    	case INNER_FROM_JOIN:
    	default:
    		finalAssembly_FROM_joins( tuple, rules);
    		break;
    	}
    	
    	StringBuffer sql = new StringBuffer();
    	// SELECT is written only when _select has entries, but the listed names come from
    	// resultNames, which may be the find collector's list.
    	if( _select.size() > 0)
    	{
    		sql.append( "SELECT");
    		Iterator< String> iter;
    		boolean first = true;
    		boolean isDistinct = functions.hasFunction( "distinct");
    		if( isDistinct){sql.append( " DISTINCT");}
    		iter = resultNames().iterator();
    		
    		while( iter.hasNext())
    		{ 
    			if( first){ first = false;} else{sql.append(',');}
    			sql.append( ' ').append( iter.next());
    		}
    	}
    	// In the WHERE style every _fromSet entry is listed, separated by commas; in the FROM
    	// styles only the first is listed and each other table appears through its JOIN.
    	if( _fromSet.size() > 0 || _fromMap.size() > 0)
    	{
    		if( beautify){ sql.append( "\n");} else{ sql.append( " ");}
    		sql.append( "FROM");
    		boolean first = true;
    		for( String item : _fromSet)
    		{
    			if( first){ first = false;} else{sql.append(',');}
        		sql.append( ' ').append( (item == null) ? "" : item);
        		if( joinStyle == OUTER_FROM_JOIN || joinStyle == INNER_FROM_JOIN){ break;} // only the first table here; the others are joined from fromMap below
    		}
    		ArrayList< String> orderedEntries = new ArrayList< String>();
    		Iterator iterFromMap = _fromMap.keys();
    		while( iterFromMap.hasNext())
    		{
    			String key = (String) iterFromMap.next();
    			if( key != null){ orderedEntries.add( key);}
    		}
    		// Joins are ordered by the rule number after " n", then by text: "emp n2" yields 2 and
    		// "dept n10" yields 10, so emp n2 comes first, although plain string order would put
    		// dept n10 first.
    		Collections.sort( orderedEntries, new Comparator< String>()
    		{
    			public int compare( String a, String b)
    			{
    				int na = ruleNdxOf( a);
    				int nb = ruleNdxOf( b);
    				if( na != nb){ return (na < nb) ? -1 : 1;}
    				return a.compareTo( b);
    			}
    		});
    		Iterator< String> iter = orderedEntries.iterator();
    		while( iter.hasNext())
    		{
    			String key = iter.next();
    			ArrayList vals = (ArrayList) _fromMap.get( key);
    			Boolean isNullable = (Boolean) _fromMap_isNullable.get( key);
    			// A key with no conditions produces no JOIN.
    			int vlen = (vals == null) ? 0 : vals.size();
    			if( vlen > 0)
    			{
    				if( beautify){ sql.append( "\n");} 
    				// LEFT is written only when the key was marked nullable and the style is not
    				// the WHERE style.
    				if( isNullable != null && isNullable && joinStyle != INNER_WHERE_JOIN){ sql.append( " LEFT");} // LEFT / OUTER JOIN
    				sql.append( " JOIN ").append( key).append( " ON ");
    				for( int i = 0; i < vlen; i++)
    				{
    					if( i > 0){sql.append( " AND ");}
    					sql.append( vals.get( i));
    				}
    			}
    		}
    	}
    	// Predicates are joined with AND in insertion order, which follows the field-by-rule walk
    	// of the assembly pass.
    	if( _where.size() > 0)
    	{
    		if( beautify){ sql.append( "\n");} else{ sql.append( " ");}
    		sql.append( "WHERE");
    		if( beautify){ sql.append( "\n");}
    		boolean first = true;
    		Iterator< String> iter = _where.iterator();
    		while( iter.hasNext())
    		{
    			if( first){ first = false;} else{ sql.append( " AND");} // AND
    			sql.append( ' ').append( (String) iter.next());
    		}
    	}
    	if( _groupby.size() > 0)
    	{
    		if( beautify){ sql.append( "\n");} else{ sql.append( " ");}
    		sql.append( "GROUP BY");
    		boolean first = true;
    		Iterator< String> iter = _groupby.iterator();
    		while( iter.hasNext())
    		{
    			if( first){ first = false;} else{sql.append( ",");}
    			sql.append( ' ').append( iter.next());
    		}
    	}
    	// The sort function renders its own clause text from the tuple and rules.
    	if( _sort != null)
    	{
    		if( beautify){ sql.append( "\n");} else{ sql.append( " ");}
			sql.append( _sort.toSql( tuple, rules));
    	}
    	// This is only a note; the string is still returned when the rules touch more than one
    	// distinct table.
    	if( _tableNames.size() > 1)
    	{
    		StringBuilder sb = new StringBuilder( "NOTE: Multiple table names:");
    		Iterator iter = _tableNames.iterator();
    		while( iter.hasNext())
    		{
    			sb.append( " ").append( iter.next());
    		}
    		Emit.out( sb.toString());
    	}
    	return sql.toString();
    }

    // INNER JOIN with a where clause for the FK
    
	private void finalAssembly_WHERE_joins( Rlinda_Tuple tuple, List< Rlinda_Rule> rules)
	{
		// A null tuple gives zero fields and null rules give zero rules, so both passes then add
		// nothing.
		int fldCnt = (tuple == null) ? 0 : tuple.fieldCnt();
    	int ruleCnt = (rules == null) ? 0 : rules.size();
    	
    	// check for multiple links to the 1st entered fact (e.g. '(A!B)x,x!C')
    	
    	ArrayList< ArrayList< Entry>> matchingSets = getMatchingFindFields( rules, fldCnt);
    	int mlen = (matchingSets == null) ? 0 : matchingSets.size(); // number of interrelated n+ groups
    	
    	// For each group of find fields sharing a value, the first entry's table goes in FROM, and
    	// each other entry adds its own table plus an equality to the first in WHERE; for example,
    	// group [(F2,R0),(F2,R1)] over column id yields n0.id=n1.id.
    	for( int m = 0; m < mlen; m++) // for each matching set
    	{
    		ArrayList< Entry> list = matchingSets.get( m);
    		int elen = list.size(); // number of entries in a set (e.g. 2, 3 ...)
    		if( elen >= 2)
    		{
    			addToFROM( tuple.field( list.get( 0).fldNdx).tableName(), list.get( 0).ruleNdx); // 1st to FROM
    			for( int i = 1; i < elen; i++) // n's to WHERE
    			{
    				addToWHERE( list.get( 0).ruleNdx, tuple.field( list.get( 0).fldNdx).columnName(), list.get( i).ruleNdx, tuple.field( list.get( i).fldNdx).columnName()); 
    				addToFROM( tuple.field( list.get( i).fldNdx).tableName(), list.get( i).ruleNdx);
    			}
    		}
    		else
    		{
    			// Groups from getMatchingFindFields always start with two entries, so this branch
    			// only reports a group that arrives with fewer.
    			Emit.out( "WARNING. Rlinda_Tuple got a matched set of findFields with " + elen + ((elen == 1)? " entry" : " entries"));
    		}
    	}
   
    	// The walk is field-major, visiting every rule for each field, so SELECT and WHERE order
    	// follow fields first, then rules.
    	for( int fldNdx = 0; fldNdx < fldCnt ; fldNdx++) // for each field
        {
    		for( int ruleNdx = 0; ruleNdx < ruleCnt; ruleNdx++) 
    		{
    			Rlinda_Rule rule = rules.get( ruleNdx);
    			// A replace field whose cleaned value names a function is selected and constrained
    			// by that function's predicates instead of by a literal.
    			if( rule.isReplaceField( fldNdx) && hasReplacementEntry( rule, fldNdx))
				{ 
    				addToSELECT( ruleNdx, tuple.field( fldNdx).columnName(), rule.field( fldNdx)); // builds _find
    				doReplacementTypeEntry( tuple, rule, ruleNdx, fldNdx);
				}
    			else if( !rule.isFindField( fldNdx))  // WHERE
    			{
    				String ruleValue = rule.field( fldNdx);
    				if( ruleValue == null){ ruleValue = "";} else{ ruleValue = ruleValue.trim();}
    				// After trimming, "_" is a placeholder that adds nothing; any other non-find
    				// value becomes an equality filter, so " red " on column color in rule 1 gives
    				// n1.color='red'.
    				if( !ruleValue.equals( "_")) // ignore field; just a placeholder
    				{
    					addToWHERE( ruleNdx, tuple.field( fldNdx).columnName(), ruleValue);
    					addToFROM( tuple.field( fldNdx).tableName(), ruleNdx);
    				}
    			}
    			else // _find field
    			{
    				addToSELECT( ruleNdx, tuple.field( fldNdx).columnName(), rule.field( fldNdx)); // builds _find
    				addToFROM( tuple.field( fldNdx).tableName(), ruleNdx);
        			addToGROUPBY( ruleNdx, tuple.field( fldNdx).columnName(), rule.field( fldNdx));
    			}
    		}
    	}
	}
    
	// INNER JOIN with ON
	
	private void finalAssembly_FROM_joins( Rlinda_Tuple tuple, List< Rlinda_Rule> rules)
	{
		// Unlike the WHERE pass, this pass requires non-null tuple and rules.
		int fldCnt = tuple.fieldCnt();
    	int ruleCnt = rules.size();
    	// The nullable function lists rule values whose tables should be LEFT JOINed; it may be
    	// absent.
    	Rlinda_Function nullableFunc = _functions.getFunction( "nullable");
    	// check for multiple links to the 1st entered fact (e.g. '(A!B)x,x!C')
    	
    	int listLen;
    	ArrayList< ArrayList< Entry>> matchingSets = getMatchingFindFields( rules, fldCnt);
    	int mlen = (matchingSets == null) ? 0 : matchingSets.size(); // number of interrelated n+ groups
    	
    	
    	for( int m = 0; m < mlen; m++) // for each matching set
    	{
    		ArrayList< Entry> list = matchingSets.get( m);
    		int elen = list.size(); // number of entries in a set (e.g. 2, 3 ...)
    		if( elen >= 2)
    		{
    			listLen = list.size();
    			// Every member's table is registered first, so the group's first entry can become
    			// the base FROM table.
    			for( int i = 0; i < listLen; i++)
    			{
    				addToFROM( tuple.field( list.get( i).fldNdx).tableName(), list.get( i).ruleNdx);
    			}
    			for( int i = 1; i < elen; i++) // n's to FROM joins
    			{
    				boolean isNullable = false;
    				if( nullableFunc != null)
    				{
    				  int ruleNdx = list.get( i).ruleNdx;
    				  Rlinda_Rule rule = rules.get( ruleNdx);
    				  String ruleName = rule.fieldCleaned( list.get( i).fldNdx);
    				  // The joined side is nullable when its cleaned value is an operand of the
    				  // nullable function.
    				  if( nullableFunc.hasOperand( ruleName))
    				  {
    					  isNullable = true;
    				  }
    				}
    				// The condition is stored under the key of entry i's alias and compares entry
    				// 0's column to entry i's, for example n0.id=n1.id under key "emp n1".
    				addToFROM( tuple.field( list.get( i).fldNdx).tableName(), list.get( 0).ruleNdx, tuple.field( list.get( 0).fldNdx).columnName(), list.get( i).ruleNdx, tuple.field( list.get( i).fldNdx).columnName(), isNullable); 
    			}
    		}
    		else
    		{
    			Emit.out( "WARNING. Rlinda_Tuple got a matched set of findFields with " + elen + ((elen == 1)? " entry" : " entries"));
    		}
    	}
   
    	for( int fldNdx = 0; fldNdx < fldCnt ; fldNdx++) // for each field
        {
    		for( int ruleNdx = 0; ruleNdx < ruleCnt; ruleNdx++) 
    		{
    			Rlinda_Rule rule = rules.get( ruleNdx);
    			if( rule.isReplaceField( fldNdx) && hasReplacementEntry( rule, fldNdx))
				{ 
    				addToSELECT( ruleNdx, tuple.field( fldNdx).columnName(), rule.field( fldNdx)); // builds _find
    				doReplacementTypeEntry( tuple, rule, ruleNdx, fldNdx);
				}
    			else if( !rule.isFindField( fldNdx))  // WHERE
    			{
    				String ruleValue = rule.field( fldNdx);
    				if( ruleValue == null){ ruleValue = "";} else{ ruleValue = ruleValue.trim();}
    				if( !ruleValue.equals( "_")) // ignore field; just a placeholder
    				{
    					// Rule 0 is the base table, so its filters go to WHERE; filters on other
    					// rules go into their ON clause, which for a LEFT JOIN keeps the outer
    					// rows instead of removing them.
    					if( ruleNdx == 0)
    					{
    						addToWHERE( ruleNdx, tuple.field( fldNdx).columnName(), ruleValue);
    					}
    					else
    					{
    						addToFROM( tuple.field( fldNdx).tableName(), ruleNdx, tuple.field( fldNdx).columnName(), ruleValue);
    					}
    				}
    			}
    			else // _find field
    			{
    				addToSELECT( ruleNdx, tuple.field( fldNdx).columnName(), rule.field( fldNdx)); // builds _find
    				boolean isNullable = false;
    				if( nullableFunc != null)
    				{
    					String ruleName = rule.fieldCleaned( fldNdx);
    					if( nullableFunc.hasOperand( ruleName))
    					{
    						isNullable = true;
    					}
    				}
    				// This only records nullability; the join condition itself comes from the
    				// matching-set pass above.
    				addToFROM( tuple.field( fldNdx).tableName(), ruleNdx, isNullable);
        			addToGROUPBY( ruleNdx, tuple.field( fldNdx).columnName(), rule.field( fldNdx));
    			}
    		}
    	}
	}

	/**
	 * Adds one WHERE predicate per function named by the field's cleaned value and registers the
	 * table. An operator of list gives IN ('a','b'); any other operator gives the operator
	 * followed by quoted operands joined by AND, so operator op with operands 1 and 5 gives op '1'
	 * AND '5'.
	 */
	private void doReplacementTypeEntry( Rlinda_Tuple tuple, Rlinda_Rule rule, int ruleNdx, int fldNdx)
	{
		String cleanedRulename = rule.fieldCleaned( fldNdx);
		ArrayList< Rlinda_Function> flist = _functions.getFunctionNamed( cleanedRulename);
		if( flist == null || flist.size() == 0)
		{
			// When no function has the name, the field is logged and nothing is added.
			Emit.out( "No match for replacement field for field " + fldNdx + " (i.e. " + cleanedRulename + ") in rule '" + rule.name() + "'"); // log it
			return;
		}
		for( Rlinda_Function f : flist)
		{
			StringBuffer sb;
			String op = f.operator();
			if( op.equals( "list"))
			{
				sb = new StringBuffer( "IN (");
				int cnt = f.operandCnt();
				for( int i = 0; i < cnt; i++)
				{
					if( i > 0) { sb.append( ",");}
					sb.append( "'").append( escapeLiteral( f.operand( i))).append( "'");
				}
				sb.append( ")");
			}
			else
			{
				sb = new StringBuffer( op);
				sb.append( " ");
				int cnt = f.operandCnt();
				for( int i = 0; i < cnt; i++)
				{
					if( i > 0) { sb.append( " AND ");}
					sb.append( "'").append( escapeLiteral( f.operand( i))).append( "'");
				}
			}
			addToWHERE2( ruleNdx, tuple.field( fldNdx).columnName(), sb.toString());
			addToFROM( tuple.field( fldNdx).tableName(), ruleNdx);
		}
	}
	
	// doubles single quotes so a value stays inside its SQL string literal
	private static String escapeLiteral( Object value)
	{
		// String.valueOf turns null into the text null; for example, it's becomes it''s.
		return String.valueOf( value).replace( "'", "''");
	}
	
	// rule index from a "tableName nX" key
	private static int ruleNdxOf( String key)
	{
		// When no number parses after the last " n", the result is Integer.MAX_VALUE, so such keys
		// sort after all numbered ones.
		int pos = key.lastIndexOf( " n");
		try { return Integer.parseInt( key.substring( pos + 2));}
		catch( RuntimeException e){ return Integer.MAX_VALUE;}
	}
	
	private boolean hasReplacementEntry( Rlinda_Rule rule, int fldNdx)
	{
		String cleanedRulename = rule.fieldCleaned( fldNdx);
		// True when any function is named by the prefix-cleaned field value.
		return _functions.hasFunctionNamed( cleanedRulename);
	}

	private void addToSELECT( int ruleNdx, String colName, String ruleName)
	{
		// Deduplication uses the raw value, while min and max are matched on the prefix-cleaned
		// value; min wins when both list it.
		if( _select_RuleNames.contains( ruleName)){ return;}
		_select_RuleNames.add( ruleName);
		String cleanRuleName = Rlinda_.cleanPrefix( ruleName);
		String funcName = null;
		if( _minFunc != null && _minFunc.hasOperand( cleanRuleName))
		{
			funcName = "min";
		}
		else if( _maxFunc != null && _maxFunc.hasOperand( cleanRuleName))
		{
			funcName = "max";
		}
		String tableName = "n" + ruleNdx;
		_select.add( tableName + "." + colName);
		// The find collector receives the alias, column, raw value and aggregate name, which is
		// null when neither min nor max applies.
		if( _find != null){ _find.addSelectEntry( tableName, colName, ruleName, funcName);}
   	}
	
	private void addToFROM( String tableName, int ruleNdx)
    {
        _tableNames.add( tableName);
		// Only registers the alias and adds no join condition.
		String tbl = tableName + " n" + ruleNdx;
		_fromSet.add( tbl);
   	}
	
	private void addToFROM( String tableName, int ruleNdx0, String colName0, int ruleNdx1, String colName1, boolean isNullable)
    {
        _tableNames.add( tableName);
		String tbl = tableName + " n" + ruleNdx1;
		String val = "n" + ruleNdx0 + '.' + colName0 + "=n" + ruleNdx1 + '.' + colName1;
		// Several conditions may accumulate under one key and are later joined with AND.
		_fromMap.put( tbl,val); 
		_fromSet.add( tbl);
		Boolean currentlyNullable = _fromMap_isNullable.get( tbl);
		// A true already stored is never overwritten, so one nullable member makes the whole join
		// LEFT.
		if( (currentlyNullable == null || !currentlyNullable)){ _fromMap_isNullable.put( tbl, isNullable);}
	}
	
	private void addToFROM( String tableName, int ruleNdx, String colName, String ruleValue)
    {
        _tableNames.add( tableName);
		String tbl = tableName + " n" + ruleNdx;
		// For example, rule 2, column color and value red give the ON condition n2.color='red'.
		String s = "n" + ruleNdx + "." + colName + "='" + escapeLiteral( ruleValue) + "'";
		_fromMap.put( tbl, s);
		_fromSet.add( tbl);
	}
	
	private void addToFROM( String tableName, int ruleNdx, boolean isNullable) // join not used - just note when outer join status
    {
        _tableNames.add( tableName);
		String tbl = tableName + " n" + ruleNdx;
		// Uses the same sticky nullable rule as the join variant.
		Boolean currentlyNullable = _fromMap_isNullable.get( tbl);
		if( (currentlyNullable == null || !currentlyNullable)){ _fromMap_isNullable.put( tbl, isNullable);}
	}
	
	private void addToWHERE( int ruleNdx0, String colName0, int ruleNdx1, String colName1)
    {
		// Builds a column equality between two aliases, for example n0.id=n1.id.
		String s = "n" + ruleNdx0 + '.' + colName0 + "=n" + ruleNdx1 + '.' + colName1;
		_where.add( s);
	}
	
	private void addToWHERE( int ruleNdx, String colName, String ruleValue)
    {
		String s = "n" + ruleNdx + "." + colName + "='" + escapeLiteral( ruleValue) + "'";
		_where.add( s);
	}
	
	private void addToWHERE2( int ruleNdx, String colName, String ruleValue)
    {
		// The predicate text is appended as given, so the caller has already escaped its literals.
		String s = "n" + ruleNdx + "." + colName + " " + ruleValue;
		_where.add( s);
	}
	
	private void addToGROUPBY( int ruleNdx, String colName, String ruleName)
	{
		String cleanRuleName = Rlinda_.cleanPrefix( ruleName);
		// A column is grouped only when the groupby function lists the cleaned value.
		if( _groupbyFunc != null && _groupbyFunc.hasOperand( cleanRuleName))
		{
			_groupby.add( "n" + ruleNdx + "." + colName);
		}
	}
	
      /**
       * Groups find-field cells that hold equal values. It builds a field-by-rule grid of find
       * values, using null for non-find cells or when reading throws. Then, for each non-null cell
       * A, it collects every equal cell B in the same or a later rule other than A, and nulls each
       * B so it cannot seed another group. It returns null when no group forms; each group starts
       * with its seed and has at least two entries.
       */
      private static ArrayList< ArrayList< Entry>> getMatchingFindFields( List< Rlinda_Rule> rules, int fldCnt)
     {
         int ruleCnt = (rules == null) ? 0 : rules.size();
         ArrayList< ArrayList< Entry>> sets = null; 

         // create a copy of the find-fields from rules

         String[][] findFields = new String[ fldCnt][ ruleCnt];
         for( int fldNdx = 0; fldNdx < fldCnt; fldNdx++)
         {
             for( int ruleNdx = 0; ruleNdx < ruleCnt; ruleNdx++)
             {
                 try
                 {
                     Rlinda_Rule rule = rules.get( ruleNdx);
                     findFields[ fldNdx][ ruleNdx] = rule.isFindField( fldNdx) ? rule.field( fldNdx) : null;
                 }
                 catch( Exception e)
                 {                                       
                     findFields[ fldNdx][ ruleNdx] = null;
                 }
             }
         }

         // find and remove matches

         ArrayList< Entry> match;
         for( int fldNdxA = 0; fldNdxA < fldCnt; fldNdxA++)
         {
             for( int ruleNdxA = 0; ruleNdxA < ruleCnt; ruleNdxA++)
             {
                 if( findFields[ fldNdxA][ ruleNdxA] == null){ continue;}
                 match = null;
                 String ffA = findFields[ fldNdxA][ ruleNdxA];
                 for( int fldNdxB = 0; fldNdxB < fldCnt; fldNdxB++)
                 {
                     for( int ruleNdxB = ruleNdxA + 0; ruleNdxB < ruleCnt; ruleNdxB++) // skip B rules before ruleNdxA
                     {
                         if( ruleNdxA == ruleNdxB && fldNdxA == fldNdxB) continue;
                         if( findFields[ fldNdxB][ ruleNdxB] != null)
                         {
                             // Values compare by exact, untrimmed string equality; for example, x
                             // in field 2 of rules 0 and 1 gives the group [(F2,R0),(F2,R1)].
                             if( ffA.equals( findFields[ fldNdxB][ ruleNdxB]))
                             {
                                 if( match == null)
                                 {
                                     match = new ArrayList< Entry>();
                                     match.add( new Entry( fldNdxA, ruleNdxA));
                                 }
                                 match.add( new Entry( fldNdxB, ruleNdxB));
                                 findFields[ fldNdxB][ ruleNdxB] = null; // remove
                             }
                         }
                     }
                 }
                 if( match != null)
                 {
                     if( sets == null)
                     {
                         sets = new ArrayList< ArrayList< Entry>>();
                     }
                     sets.add( match);
                 }
             }
         }
         return sets;
     }
     
     /**
      * Prints the groups to standard output, for example "Matching sequences:[(F2, R0) (F2, R1) ]
      * ", or "none" when there are none.
      */
     private static void showIt( ArrayList< ArrayList< Entry>> matchingSets)
     {
         System.out.print( "Matching sequences:");
         int mlen = (matchingSets == null) ? 0 : matchingSets.size(); // number of interrelated n+ groups
         if( mlen == 0)
         {
             System.out.println( "none");
         }
         else
         {
             for( int m = 0; m < mlen; m++)
             {
                 ArrayList< Entry> list = matchingSets.get( m);
                 int len = list.size();
                 System.out.print( "[");
                 for( int i = 0; i < len; i++)
                 {
                     System.out.print( list.get( i) + " ");
                 }
                 System.out.print( "] ");
             }
             System.out.println();
         }
     }
     
     
}
