package ri.core.riri;

import java.util.ArrayList;

/**
 * RiriSep: the riri separators and the conversions between riri text and its visual ASCII form.
 * <p>
 * Riri nests records with the four ASCII information separators; level n is byte 27+n:
 * FS (28) level 1, GS (29) level 2, RS (30) level 3, US (31) level 4.
 * In the ASCII ("visual") form they are written as '^', '+', '~' and '`'.
 * A separator comes before the item it starts: "tuple=~source~narrow.name" is
 * "tuple=" RS "source" RS "narrow.name" (see Rlinda_Tuple.main).
 * The visual form shown in RiriEditDialog puts each level-1 item on a new line starting
 * with '^' and each further level-2 item on its own indented line starting with '+':
 * <pre>
 * ^+toppane
 *     +label=
 *     +identifier=top
 * </pre>
 */
public class RiriSep {

	public static final char FS = '\u001c';		// level 1
	public static final char GS = '\u001d';		// level 2
	public static final char RS = '\u001e';		// level 3
	public static final char US = '\u001f';		// level 4

	/** The visual (printable) forms of the separators, by level - 1. */
	public static final char[] VISUAL = { '^', '+', '~', '`' };

	/** The indent in front of a level-2 item in the visual form. */
	private static final String INDENT = "    ";

	private RiriSep() {}

	/** The separator character for the level (1..4). */
	public static char sepFor(int level) {
		return (char) (27 + level);
	}

	/**
	 * Splits the string at the separators of the given level (1..4).
	 * A separator at the very start only opens the first item.
	 * @return the items (empty ones kept), an empty array for "", or null for null.
	 */
	public static String[] separateAtLevel(int level, String s) {
		return separateAtLevel(level, s, 0);
	}

	/** As separateAtLevel(int,String), on riri bytes. */
	public static String[] separateAtLevel(int level, byte[] ba) {
		return (ba == null) ? null : separateAtLevel(level, new String(ba), 0);
	}

	/** As separateAtLevel(int,String), from the position start in s. */
	public static String[] separateAtLevel(int level, String s, int start) {
		if (s == null)
			return null;
		char sep = sepFor(level);
		int len = s.length();
		if (start < len && s.charAt(start) == sep)
			start++;	// a leading separator opens the first item
		else if (start >= len)
			return new String[0];

		ArrayList<String> items = new ArrayList<String>();
		int pos = start;
		for (int i = start; i < len; i++) {
			if (s.charAt(i) == sep) {
				items.add(s.substring(pos, i));
				pos = i + 1;
			}
		}
		items.add(s.substring(pos));
		return items.toArray(new String[items.size()]);
	}

	/** Replaces the visual characters ^ + ~ ` by the riri separators FS GS RS US. */
	public static String convertAsciiToRiri(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			int ndx = visualLevel(ch);
			sb.append(ndx > 0 ? sepFor(ndx) : ch);
		}
		return sb.toString();
	}

	/**
	 * Riri text to the visual form: FS starts a new line with '^', GS a new indented line with '+'
	 * (a GS straight after an FS stays on its line), RS and US become '~' and '`'.
	 */
	public static String getVisualAsciiFromRiri(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length() + 64);
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case FS:
				newLine(sb);
				sb.append(VISUAL[0]);
				break;
			case GS:
				if (i > 0 && s.charAt(i - 1) != FS) {
					newLine(sb);
					if (sb.length() > 0)
						sb.append(INDENT);
				}
				sb.append(VISUAL[1]);
				break;
			case RS:
				sb.append(VISUAL[2]);
				break;
			case US:
				sb.append(VISUAL[3]);
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * The visual form back to riri text: line breaks and the blanks that start a line are dropped,
	 * and the visual characters become separators.
	 */
	public static String getRiriFromVisualAscii(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		int len = s.length();
		boolean lineStart = true;
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			if (ch == '\r' || ch == '\n') {
				lineStart = true;
				continue;
			}
			if (lineStart && (ch == ' ' || ch == '\t'))
				continue;
			lineStart = false;
			int ndx = visualLevel(ch);
			sb.append(ndx > 0 ? sepFor(ndx) : ch);
		}
		return sb.toString();
	}

	/** The level (1..4) that a visual character stands for, or 0. */
	private static int visualLevel(char ch) {
		for (int i = 0; i < VISUAL.length; i++)
			if (VISUAL[i] == ch)
				return i + 1;
		return 0;
	}

	/** Ends the current line of sb; a line holding only blanks (e.g. an indent) is emptied instead. */
	private static void newLine(StringBuilder sb) {
		int n = sb.length();
		while (n > 0 && (sb.charAt(n - 1) == ' ' || sb.charAt(n - 1) == '\t'))
			n--;
		if (n == 0 || sb.charAt(n - 1) == '\n')
			sb.setLength(n);
		else
			sb.append('\n');
	}
}
