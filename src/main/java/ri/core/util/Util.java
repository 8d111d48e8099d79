package ri.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/******************************************************************************

	Class Util holds small static helpers: number and boolean parsing with
	defaults, stack traces as text, list matching and byte decimation.

******************************************************************************/


public class Util
{

	//========================================================================
	/** Returns the (decimal) int in s, or dflt if s holds none. */
	public static int intFrom (String s, int dflt)
	{
		if (s == null)
			return dflt;
		try {
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e) {
			return dflt;
		}
	}


	//========================================================================
	/** Returns true for "true", false for "false" (any case), else dflt. */
	public static boolean boolFrom (String s, boolean dflt)
	{
		if (s == null)
			return dflt;
		s = s.trim();
		if (s.equalsIgnoreCase("true"))		return true;
		if (s.equalsIgnoreCase("false"))	return false;
		return dflt;
	}


	//========================================================================
	/** Returns the stack trace of t as text. */
	public static String getStackTrace (Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}


	//========================================================================
	/**
		Returns the first entry of arr that equals key, else the first
		whose text (toString) equals key's; null if none (or key is null).
	*/
	public static Object getMatchingEntryFrom (Object key, Object[] arr)
	{
		int len = (arr == null) ? 0 : arr.length;
		if (key == null)
			return null;
		for (int i = 0; i < len; i++)
			if (key.equals(arr[i]))
				return arr[i];
		String s = key.toString();
		for (int i = 0; i < len; i++)
			if (arr[i] != null && s.equals(arr[i].toString()))
				return arr[i];
		return null;
	}


	//========================================================================
	/**
		Returns the bytes of v at the indices in keepIdx, in that order
		(v itself if keepIdx is null).
	*/
	public static byte[] decimate (byte[] v, int[] keepIdx)
	{
		if (v == null || keepIdx == null)
			return v;
		byte[] ba = new byte[keepIdx.length];
		for (int i = 0; i < keepIdx.length; i++)
			ba[i] = v[keepIdx[i]];
		return ba;
	}


}	// end class Util
