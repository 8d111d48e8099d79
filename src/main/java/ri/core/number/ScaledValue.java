package ri.core.number;

import ri.core.util.DecimalFormatter;

/**
  I am just used to holding values
  with arbitrary (but standard) SI multipliers.
  Mostly I exist to reduce redundant beautification code
  in other classes. 
  <p>
  I am <b>not</b> designed to do math efficiently.
  <p>
*/
public abstract class ScaledValue {
	// The value as entered
	protected double _val;
	// One of the standard set
	protected String _units;
	
	
	
	public ScaledValue()
	{
		_val = 0;
		_units = "";
	}
	
	
	
	public ScaledValue(double val, String units)
	{
		_val = val;
		_units = units;
	}
	
	
	
	public ScaledValue(String units)
	{
		_val = 0;
		_units = units;
	}
	
	
	
	public void setUnits(String newUnits)
	{ 
		// Illegal units leave both the value and the units unchanged. The only trace is the
		// console message.
		if(isLegalUnits(newUnits)){
			// This ratio keeps the physical quantity the same. For example, 1500 "uS" to "mS" is
			// 1E-6 / 1E-3 = 1E-3, giving 1.5 "mS".
			double mult = getMultFor(_units) / getMultFor(newUnits);
			_val = _val * mult;
			_units  = newUnits;
		}
		else
		{
			System.out.println
			(
				getClass().getName() + 
				".setUnits(+" + newUnits +"): " +
				"Attempted to set Illegal units value. Ignored."
			);
		}
	}
	
	
	
	public double getValOnly()
	{ return _val; }
	
	
	
	public double getValue()
	{
		double mult = getMultFor(_units);
		return  _val * mult;
	}
	
	
	
	public double getValueInUnitsOf(String units)
	{
		double mult = getMultFor(_units) / getMultFor(units);
		return  _val * mult;
	}
	
	
	
	public String getUnits()
	{ return _units; }
	
	
	
	public String toString(int decPlaces) 
	{ return DecimalFormatter.fmtTo(decPlaces, _val) + ' ' + _units; }
	
	
	
	public String toString()
	{ return toString(3); }
	
	
	
	/**
	 * Only the first character is looked at. Case matters for 'm' (1E-3) against 'M' (1E+6), and
	 * any unlisted character counts as 1.0.
	 */
	public static double getStandardMultiplierFor(char ch)
	{
		switch (ch) {
		case 'F':
		case 'f': return 1.0E-15;
		case 'P':
		case 'p': return 1.0E-12;
		case 'N':
		case 'n': return 1.0E-9;
		case 'u':
		case 'U': return 1.0E-6;
		case 'm': return 1.0E-3;
		case 'K':  
		case 'k': return 1.0E+3;
		case 'M': return 1.0E+6;
		case 'G':  
		case 'g': return 1.0E+9;
		case 'T': 
		case 't': return 1.0E+12;
		default:
			return 1.0;
		}
	}
	
	
	
	public void scaleToStdForm() {}



	protected double getMultFor(String units)
	{
		// Null or empty units count as no multiplier, the same as base units like "S".
		if( units == null ) return 1.0;
		if( units.length() < 1 ) return 1.0;
		return getStandardMultiplierFor(units.charAt(0));
	}
	
	
	
	/**
	  Implementations should define how to establish validity.
	*/
	protected abstract boolean isLegalUnits(String units);
	
	
	
	/**
	  Implementations should take care of this.
	  They probably have just <i>one</i> best-match
	  unit.
	*/
	protected abstract String getUnitsForVal(double val);

}
