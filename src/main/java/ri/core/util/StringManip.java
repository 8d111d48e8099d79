package ri.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ri.core.riri.RiriSep;

/******************************************************************************

	Class StringManip holds static string helpers: breaking text into
	lines, indentation, printable renderings and joining.

******************************************************************************/


public class StringManip
{

	//========================================================================
	/**
		Breaks text into its lines (at CR, LF or CR LF), leaving out empty
		lines. The list can be changed by the caller.
	*/
	public static List breakStringByCr (String s)
	{
		// An empty list, not null, is returned for null input, so callers can iterate without a
		// check.
		ArrayList list = new ArrayList();
		if (s == null)
			return list;
		int len = s.length();
		int start = 0;
		// The loop runs to i == len so that the last line is still added when no line end follows
		// it.
		for (int i = 0; i <= len; i++) {
			if (i == len || s.charAt(i) == '\r' || s.charAt(i) == '\n') {
				// Skipping empty pieces drops blank lines and the gap between CR and LF:
				// "a\r\n\r\nb" gives [a, b].
				if (i > start)
					list.add(s.substring(start, i));
				start = i + 1;
			}
		}
		return list;
	}


	//========================================================================
	/** Returns a string of n blanks. */
	public static String spaces (int n)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++)
			sb.append(' ');
		return sb.toString();
	}


	//========================================================================
	/**
		Returns a printable rendering of len bytes of ba from off: printable
		ASCII as is, the riri separators 28-31 as their visual chars ^ + ~ `,
		any other byte as '.'. At most max bytes are shown; "..." marks the
		cut.
	*/
	public static String clean (byte[] ba, int off, int len, int max)
	{
		if (ba == null)
			return "";
		int end = Math.min(ba.length, off + len);
		// The end is clamped to the array before the cut test. With off 0, len 10 and max 4 the
		// result is the first four bytes followed by "...".
		boolean cut = (end - off > max);
		if (cut)
			end = off + max;
		StringBuffer sb = new StringBuffer();
		for (int i = off; i < end; i++) {
			int b = ba[i] & 0xff;
			// The separators are tested first because 28 to 31 lie below the printable range.
			if (b >= RiriSep.FS && b <= RiriSep.US)
				sb.append(RiriSep.VISUAL[b - RiriSep.FS]);
			else if (b >= 0x20 && b < 0x7f)
				sb.append((char) b);
			else
				sb.append('.');
		}
		if (cut)
			sb.append("...");
		return sb.toString();
	}


	//========================================================================
	/** Joins the items (as text) with ", " between them. */
	public static String convertToString (Iterator iter)
	{
		StringBuffer sb = new StringBuffer();
		while (iter != null && iter.hasNext()) {
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(iter.next());
		}
		return sb.toString();
	}


}	// end class StringManip
