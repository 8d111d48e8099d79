package ri.core.util;

import java.util.ArrayList;

/******************************************************************************

	Class Csv splits separated strings into arrays and joins them again.

	toArray honours double quotes: a field that starts with '"' runs to the
	closing quote, may hold separators, and "" inside it stands for one '"'.
	toCsv writes that form back, so toArray(toCsv(sa)) gives sa.
	toArrayIgnoreQuotes splits at every separator.
	All of them return null for null and an empty array for "".

******************************************************************************/


public class Csv
{

	//========================================================================
	/** Splits a comma-separated string, honouring double quotes. */
	public static String[] toArray (String s) {
		return toArray(s, ',');
	}


	//========================================================================
	/** Splits a string at sep, honouring double quotes. */
	public static String[] toArray (String s, char sep)
	{
		if (s == null)
			return null;
		ArrayList<String> list = new ArrayList<String>();
		int len = s.length();
		if (len == 0)
			return new String[0];

		StringBuffer field = new StringBuffer();
		boolean inQuotes = false;
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			if (inQuotes) {
				if (ch != '"')
					field.append(ch);
				else if (i + 1 < len && s.charAt(i + 1) == '"') {
					field.append('"');		// "" is one quote
					i++;
				}
				else
					inQuotes = false;		// closing quote
			}
			else if (ch == sep) {
				list.add(field.toString());
				field.setLength(0);
			}
			else if (ch == '"' && field.length() == 0
						&& (i == 0 || s.charAt(i - 1) == sep))
				inQuotes = true;			// opening quote of a field
			else
				field.append(ch);
		}
		list.add(field.toString());
		return list.toArray(new String[list.size()]);
	}


	//========================================================================
	/**
		Splits a string at every sep (quotes are plain chars).
		@param n the limit as in String.split: 0 drops trailing empty
		entries, a negative value keeps them, n &gt; 0 gives at most n entries.
	*/
	public static String[] toArrayIgnoreQuotes (String s, char sep, int n) {
		return toArrayIgnoreQuotes(s, sep, sep, n);
	}


	//========================================================================
	/**
		Splits a string at every sep1 and every sep2, e.g.
		"10@10;20@20" at ';' and '@' gives 10, 10, 20, 20.
		@param n the limit, as for toArrayIgnoreQuotes(String,char,int).
	*/
	public static String[] toArrayIgnoreQuotes (String s, char sep1,
													char sep2, int n)
	{
		if (s == null)
			return null;
		ArrayList<String> list = new ArrayList<String>();
		int len = s.length();
		if (len == 0)
			return new String[0];

		int start = 0;
		for (int i = 0; i < len; i++) {
			if (n > 0 && list.size() == n - 1)
				break;						// the last entry takes the rest
			char ch = s.charAt(i);
			if (ch == sep1 || ch == sep2) {
				list.add(s.substring(start, i));
				start = i + 1;
			}
		}
		list.add(s.substring(start));

		if (n == 0) {						// drop trailing empty entries
			int cnt = list.size();
			while (cnt > 0 && list.get(cnt - 1).length() == 0)
				list.remove(--cnt);
		}
		return list.toArray(new String[list.size()]);
	}


	//========================================================================
	/** Joins the strings with sep between them (null entries as ""). */
	public static String makeStringSepBy (String[] sa, char sep)
	{
		StringBuffer sb = new StringBuffer();
		int len = (sa == null) ? 0 : sa.length;
		for (int i = 0; i < len; i++) {
			if (i > 0)
				sb.append(sep);
			if (sa[i] != null)
				sb.append(sa[i]);
		}
		return sb.toString();
	}


	//========================================================================
	/**
		Joins the strings with commas, quoting each one that holds a comma
		or a quote, or is empty; toArray(String) reads it back.
	*/
	public static String toCsv (String[] sa)
	{
		StringBuffer sb = new StringBuffer();
		int len = (sa == null) ? 0 : sa.length;
		for (int i = 0; i < len; i++) {
			if (i > 0)
				sb.append(',');
			String s = (sa[i] == null) ? "" : sa[i];
			if (s.length() == 0 || s.indexOf(',') >= 0 || s.indexOf('"') >= 0) {
				sb.append('"');
				for (int j = 0; j < s.length(); j++) {
					char ch = s.charAt(j);
					if (ch == '"')
						sb.append('"');		// double the quote
					sb.append(ch);
				}
				sb.append('"');
			}
			else
				sb.append(s);
		}
		return sb.toString();
	}


	//========================================================================
	/**
		Splits a string at sep (trailing empty entries dropped) and returns
		the bytes of the entries: a byte[] when there is one entry, else a
		byte[][] (null for null).
	*/
	public static Object toByteArrayNEW (String s, char sep)
	{
		if (s == null)
			return null;
		String[] sa = toArrayIgnoreQuotes(s, sep, 0);
		if (sa.length == 0)
			return new byte[0];
		if (sa.length == 1)
			return sa[0].getBytes();
		byte[][] baa = new byte[sa.length][];
		for (int i = 0; i < sa.length; i++)
			baa[i] = sa[i].getBytes();
		return baa;
	}


}	// end class Csv
