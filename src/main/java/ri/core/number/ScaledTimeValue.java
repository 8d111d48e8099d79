/*
 * Time value that accepts only units starting with s, S, m, u, U, n, N, p or P, and picks a
 * display unit from a value's magnitude.
 */
package ri.core.number;

public class ScaledTimeValue extends ScaledValue {
	public ScaledTimeValue()
	{ super("S"); }
	
	public ScaledTimeValue(double val, String units)
	{ super(val, units); }
	
	public ScaledTimeValue(String units)
	{ super(units); }
	
	
	protected boolean isLegalUnits(String units)
	{
		if(units == null || units.length() == 0)
			return false;
		char ch = units.charAt(0);
		switch(ch){
		case 's':
		case 'S': 
		case 'm':
		case 'u':
		case 'U':
		case 'n':
		case 'N':
		case 'p':
		case 'P':
			return true;
		}
		return false;
	}
	
	protected String getUnitsForVal(double val) 
	{
		if(val == 0.0)
			return "S";
		// Zero and values of 2.0 or more get S; for example, 1.5E-6 is below 2.0E-6, so it gets
		// nS.
		if(val < 2.0E-9) return "pS";
		if(val < 2.0E-6) return "nS";
		if(val < 2.0E-3) return "uS";
		if(val < 2.0E0)  return "mS";
		return "S";
	}

}
