/*
 * Maps the data values of one named variable to non-negative color indices, with a default index
 * for values that have no entry. addMapping parses a riri string split by RiriSep into name,
 * default, then value and index pairs, and adds to whatever is already in the map.
 */
package ri.core.rtpanel;

import java.util.HashMap;

import ri.core.riri.RiriSep;

public class VarColorMap {

	private String _varName;
	/**
	 * Null until a mapping supplies a parsable second part; getColorIndexForValue then returns
	 * null for unmatched values.
	 */
	private Integer _defaultColorNdx;
	// Map:
	//  key = data value
	//  value = color index
	private HashMap<String, Integer> _map = new HashMap<String, Integer>();

	public VarColorMap() {
		this(null);
	}

	public VarColorMap(String riri) {
		clear();
		addMapping(riri);
	}

	public void clear() {
		_varName = null;
		_defaultColorNdx = null;
		_map.clear();
	}

	public String getVarName() {
		return _varName;
	}

	// Accumulates. Does not clear map.
	// riri syntax: <varName ; default_colorNdx ; itemVal1 ; colorNdx1 ; ... itemVal_n ; colorNdx_n>
	public void addMapping(String riri) {
		// Everything up to and including the first "=" is dropped before splitting.
		if (riri == null) {
			return;
		}
		int p = riri.indexOf("=");
		if (p >= 0) {
			riri = riri.substring(p + 1);
		}
		String sa[] = RiriSep.separateAtLevel(3, riri);
		int len = (sa == null ? 0 : sa.length);
		if (len > 0) {
			// A later call overwrites the name, and also the default when it has a second part.
			_varName = sa[0];
		}
		if (len > 1) {
			_defaultColorNdx = getIntegerFor(sa[1]);
		}
		// Build the map
		for (int i = 2; i < len; i++) {
			String dat = (len > i ? sa[i] : null);
			// The ++i here consumes the index, so the loop steps by two. For parts x,2,a,5,b,7 the
			// name is x, the default 2, a maps to 5 and b to 7. A trailing value with no index
			// gets -1 and is reported and skipped, as is an index that fails to parse. A repeated
			// value keeps its last index.
			Integer ndx = (len > ++i ? getIntegerFor(sa[i]) : Integer.valueOf(-1));
			if ((dat == null) || (ndx == null) || (ndx < 0)) {
				System.out.println("Warning: VarColorMap.addMapping: illegal syntax in: '" + riri + "' (ignored)");
			} else { // --> safe, non-negative ndx
				_map.put(dat, ndx);
			}
		}
	}

	// Returns null if unparseable
	private Integer getIntegerFor(String s) {
		// Any parse failure, including a null input, is caught and gives null.
		try {
			return new Integer(Integer.parseInt(s));
		} catch (Exception e) {
		}
		return null;
	}

	// Returns the default color index if no match for dataValue
	public Integer getColorIndexForValue(String dataValue) {
		if (dataValue == null) {
			return _defaultColorNdx;
		}
		if (_map.containsKey(dataValue)) {
			return _map.get(dataValue);
		}
		return _defaultColorNdx;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Var=" + _varName);
		sb.append(", defltNdx=" + _defaultColorNdx);
		sb.append(", [");
		// HashMap iteration order is unspecified, so pair order in this text can vary.
		for (String data : _map.keySet()) {
			sb.append(data).append("=").append(_map.get(data)).append(" ");
		}
		sb.append("]");

		return sb.toString();
	}

	// For testing:
	public static void main(String[] args) {
		VarColorMap m = new VarColorMap("");
		System.out.println(m.toString());
		m.clear();
		m.addMapping("");
		System.out.println(m.toString());
	}

}
