package ri.core.util;

/******************************************************************************

	Class DecimalFormatter formats a number to a given count of decimal
	places. The formats are TimeConv's (0 to 10 places).

******************************************************************************/


public class DecimalFormatter
{

	//========================================================================
	/** Returns v with decPlaces decimal places, e.g. fmtTo(2, 1.5) is "1.50". */
	public static String fmtTo (int decPlaces, double v) {
		return TimeConv.stringIt(v, decPlaces, (char) 0, null);
	}


}	// end class DecimalFormatter
