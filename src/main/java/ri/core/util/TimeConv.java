package ri.core.util;

import java.text.DecimalFormat;

/******************************************************************************

	Class TimeConv provides conversions between String and double.

	Example String formats supported:
		1.00e-9
		1.0
		100
		1
		P
		A
		N
		U
		M
		G

	"P" stands for pico => *1e-12
	"N" stands for nano => *1e-9
	"U" stands for micro => *1e-6
	"m" stands for milli => *1e-3
	"K" stands for kilo => *(1e3)
	"M" stands for mega => *(1e6)
	"G" stands for giga => *(1e9)
	"A" stands for atto => *1e-15

******************************************************************************/


public class TimeConv
{
	//----
	private static DecimalFormat[] _fmts =
	{
		new DecimalFormat("0"),
		new DecimalFormat("0.0"),
		new DecimalFormat("0.00"),
		new DecimalFormat("0.000"),
		new DecimalFormat("0.0000"),
		new DecimalFormat("0.00000"),
		new DecimalFormat("0.000000"),
		new DecimalFormat("0.0000000"),
		new DecimalFormat("0.00000000"),
		new DecimalFormat("0.000000000"),
		new DecimalFormat("0.0000000000")
	};


	//========================================================================
	public static double toDouble (double val, String units)
	{
		// Only the first character after trimming counts, so (5, "ns") gives 5e-9. Null or blank
		// units leave the value unchanged.
		if (units == null)
			return val;
		units = units.trim();		// remove preceding/following blanks, if any
		if (units.length() < 1)
			return val;
		return val * getMultFor(units.charAt(0));
	}


	//========================================================================
	public static double toDouble (String num, String units)
	{
		// An unparseable or null number gives 0 whatever the units. Blank or unknown units
		// multiply by 1.
		double mult = getMultFor(units);	// get multiplier
		double val = 0;
		if (num != null) {
			num = num.trim();
			try {
				val = Double.parseDouble(num);
			}
			catch (Exception e) {
				val = 0;
			}
		}
		return val * mult;		// done
	}


	//========================================================================
	public static double toDoubleWithUnits (String s)
	{
		if (s == null)
			return 0;		// failed
		s = s.trim();

		//-- parse number portion
		int slen = (s == null ? 0 : s.length());
		if (slen == 0)
			return 0;		// too short

		StringBuffer sb = new StringBuffer();
		char ch = ' ';
		int i;
		for (i=0; i<slen; i++) {
			ch = s.charAt(i);
			// Only lowercase 'e' is taken as part of the number. "1E3" reads as 1, with 'E'
			// treated as an unrecognised prefix, giving 1.
			if (Character.isDigit(ch) || (ch == '.') || (ch == 'e')
				|| (ch == '+') || (ch == '-'))
			{
				sb.append(ch);		// add digit character
				continue;
			}
			break;
		}

		double val;
		try {
			// A malformed number part such as "e5", or an empty one as in "ns", parses as 0.
			val = Double.parseDouble(sb.toString());	// parse
		}
		catch (Exception e) {
			val = 0;
		}

		//-- parse units portion
		for ( ; i<slen; i++) {
			ch = s.charAt(i);
			if (!Character.isWhitespace(ch))	// have non-blank character?
				break;
		}
		if (i < slen)
		{
			ch = s.charAt(i);
			val *= getMultFor(ch);
		}

		return val;
	}


	//========================================================================
	public static String getValueAsString (double val, String units)
	{
		char multChar = suggestUnitsFor(val);
		getMultFor(multChar);
		// One decimal place is used, so 2.5e-9 with units "s" gives "2.5ns".
		return stringIt(val, 1, multChar, units);
	}


	//========================================================================
	/**
		Returns the numeric multiplier corresponding to the given
		SI prefix character.  Recognized characters:
		atto, pico, nano, micro, milli, kilo, mega, giga, tera.
		A value of 1 is returned if the specified characters isn't recognized
		as a multiplier character.
		<p>
		Examples:
		<PRE>
			getMultFor('m')   -> 0.001
			getMultFor('k')   -> 1000
			getMultFor('x')   -> 1
		</PRE>
	*/
	public static double getMultFor (char c)
	{
		// Case matters for m (milli) versus M (mega). 't' is not tera, and 'A' is atto. Any other
		// character, including ' ', gives 1.
		switch(c) {
		 case 'a':
		 case 'A':		// atto
			return 1e-15;
		 case 'p':
		 case 'P':		// pico
			return 1e-12;
		 case 'n':
		 case 'N':		// nano
			return 1e-9;
		 case 'u':
		 case 'U':		// micro
			return 1e-6;
		 case 'm':		// milli
			return 1e-3;
		 case 'k':
		 case 'K':		// kilo
			return 1e3;
		 case 'M':		// mega
			return 1e6;
		 case 'g':
		 case 'G':		// giga
			return 1e9;
		 case 'T':		// tera
			return 1e12;
		 default:
			return 1.0;
		}
	}


	//========================================================================
	/**
		Returns the numeric multiplier corresponding to the given
		SI prefix character.  Recognized characters:
		atto, pico, nano, micro, milli, kilo, mega, giga, tera.
		Uses first character of specified String for multiplier
		determination.
		A value of 1 is returned if the specified character isn't recognized
		as a multiplier character.
	*/
	public static double getMultFor(String s)
	{
		if (s == null)
			return 1.0;
		s = s.trim();		// remove preceding/following blanks, if any
		if (s.length() < 1)		// empty?
			return 1.0;
		return getMultFor(s.charAt(0));
	}


	//========================================================================
	/**
		Suggests an SI prefix which will cause the length of the String
		returned for the specified value to be minimized.
	*/
	public static char suggestUnitsFor (double val)
	{
		// Picks the largest prefix not above the value, so 4700 gives 'K' and 0.02 gives 'm'.
		// Zero, values from 1 up to 1000, and values of 1e15 and above get no prefix.
		if (val == 0.0)
			return ' ';			// effectively same as multiplying by 1.0
		if (val < 1e-12)
			return 'a';			// atto
		if (val < 1e-9)
			return 'p';			// pico
		if (val < 1e-6)
			return 'n';			// nano
		if (val < 1e-3)
			return 'u';			// micro
		if (val < 1.0)
			return 'm';			// milli
		if (val < 1e3)
			return ' ';			// effectively same as multiplying by 1.0
		if (val < 1e6)
			return 'K';			// kilo
		if (val < 1e9)
			return 'M';			// mega
		if (val < 1e12)
			return 'G';			// giga
		if (val < 1e15)
			return 'T';			// tera
		return ' ';				// no prefix for larger values
	}


	//========================================================================
	public static String stringIt
		(double val, int decPlaces, char unitsChar, String units)
	{
		StringBuffer sb = new StringBuffer();
		double mult = getMultFor(unitsChar);
		val /= mult;						// scale

		String num;							// build number string
		// Indexes 0 to 10 select a fixed format with that many decimal places, and DecimalFormat
		// rounds half-even. Any other count falls back to Double.toString.
		if ((decPlaces >= 0) && (decPlaces < _fmts.length))
			num = _fmts[decPlaces].format(val);
		else
			num = Double.toString(val);

		sb.append(num);						// add number
		// Any nonzero char is appended, so the ' ' no-prefix marker yields "12.0 s". Only char
		// value 0 adds nothing.
		if (unitsChar > 0)
			sb.append(unitsChar);			// add units SI prefix char
		if (units != null)
			sb.append(units);				// add units String (unused=="")
		return sb.toString();				// done
	}


}	// end class TimeConv
