package ri.core.cff;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import ri.core.container.KeyValPair;
import ri.core.container.KeyValueList;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;

/**
 * CffReader: reads the CFF text that CffWriter writes.
 * <p>
 * The first line is a timestamp. A section starts with a header line ":NAME", or "::NAME" for a
 * nested ("pushdown") section. Body lines are comma separated tokens, each a bare value or
 * "key=value"; a line ending in ';' continues on the next line; a blank line ends a list.
 * The document ends with ":CHECKSUM", the checksum line and padding that make the sum of all
 * characters but CR and LF 0 mod 256.
 * <p>
 * The whole text is read when the reader is made, so getChecksum() covers the whole document
 * even when it is asked for right after the CHECKSUM header. The line readers return null at a
 * section header (which is left unread) and at the end of the text. reset() after getNextItem()
 * puts the header back.
 * <p>
 * The boolean of readAsOrderedMap and readMultiLineEntry is that of the OrderedMap they make
 * (allow duplicate keys); that of the KeyValPair readers upper-cases the keys.
 */
public class CffReader extends BufferedReader {

	private static final char CONTINUATION = ';';

	private static final char ESCAPE = '%';
	private static final String RESERVED = "%,;=\r\n";

	private int _checksum = 0;
	private int _length = 0;
	private boolean _pushdown = false;
	private boolean _lastLineHadContinuation = false;

	public CffReader(InputStream istream) {
		this(new InputStreamReader(istream));
		}

	public CffReader(Reader reader) {
		this(loadFrom(reader));
		}

	/** Reads the guru object that the query finds. */
	public CffReader(GuruMgr guru, Query query) throws GuruException {
		this(new InputStreamReader(new ByteArrayInputStream(retrieve(guru, query))));
		}

	private CffReader(char[] text) {
		super(new CharArrayReader(text));
		_length = text.length;
		for (int i=0; i<text.length; i++) {
			char c = text[i];
			if (c != '\n' && c != '\r') _checksum += c;
			}
		}

	private static byte[] retrieve(GuruMgr guru, Query query) throws GuruException {
		if (guru == null) throw new GuruException("No guru to read [" + query + "] from");
		byte[] ba = guru.objRetrieve(query);
		if (ba == null) throw new GuruException("No object found for [" + query + "]");
		return ba;
		}

	private static char[] loadFrom(Reader reader) {
		CharArrayWriter caw = new CharArrayWriter();
		if (reader == null) return caw.toCharArray();
		char[] buf = new char[8192];
		try {
			int n;
			while ((n = reader.read(buf)) >= 0) caw.write(buf, 0, n);
			}
		catch(IOException ioe) {}		// keep what was read
		finally {
			try { reader.close(); } catch(Exception e) {}
			}
		return caw.toCharArray();
		}

	/** The sum of all the characters of the document except CR and LF. */
	public int getChecksum() { return _checksum; }

	/** Whether the last header read by getNextItem() was a "::" (nested) one. */
	public boolean isPushdown() { return _pushdown; }

	public boolean lastLineReadHadContinuationEnding() { return _lastLineHadContinuation; }

	public static boolean hasContinuationLineEnding(String s) {
		if (s == null) return false;
		s = trimEnd(s);
		return s.length() > 0 && s.charAt(s.length() - 1) == CONTINUATION;
		}

	/**
	 * Skips to the next section header and returns its name without the colons, or null at the
	 * end of the text. reset() then puts the header back.
	 */
	public String getNextItem() throws IOException {
		String line;
		while (true) {
			mark(_length + 1);
			line = readLine();
			if (line == null) return null;
			if (isHeader(line)) break;
			}
		_pushdown = line.startsWith("::");
		return trimEnd(line.substring(_pushdown ? 2 : 1));
		}

	/** The next body line as it is; null at a header or the end. */
	public String getNextLineAsString() throws IOException {
		return nextBodyLine();
		}

	/** The next non-blank body line split at the commas; null at a header or the end. */
	public String[] getNextLine() throws IOException {
		String line;
		do {
			line = nextBodyLine();
			if (line == null) return null;
			} while (line.trim().length() == 0);
		return split(line);
		}

	/** The next non-blank body line as one key=value pair (null key when there is no '='); null at a header or the end. */
	public KeyValPair getNextLineAsKeyValPair(boolean upperCaseKey) throws IOException {
		String line;
		do {
			line = nextBodyLine();
			if (line == null) return null;
			} while (line.trim().length() == 0);
		return keyValPairFor(line, upperCaseKey);
		}

	/** The next body line as key=value pairs; empty for a blank line, null at a header or the end. */
	public KeyValPair[] getNextLineAsKeyValPairs(boolean upperCaseKeys) throws IOException {
		String line = nextBodyLine();
		if (line == null) return null;
		if (line.trim().length() == 0) return new KeyValPair[0];
		String[] sa = split(line);
		KeyValPair[] kvpa = new KeyValPair[sa.length];
		for (int i=0; i<sa.length; i++) kvpa[i] = keyValPairFor(sa[i], upperCaseKeys);
		return kvpa;
		}

	/** The next body line as an ordered key/value list; null at a blank line (the end of the list), a header or the end. */
	public KeyValueList getNextLineAsKeyVals(boolean upperCaseKeys) throws IOException {
		String line = nextBodyLine();
		if (line == null || line.trim().length() == 0) return null;
		return keyValueListFor(line, upperCaseKeys);
		}

	/** The next body line as an ordered map (bare tokens have a null key); empty for a blank line, null at a header or the end. */
	public OrderedMap readAsOrderedMap(boolean allowDupKeys) throws IOException {
		String line = nextBodyLine();
		if (line == null) return null;
		return orderedMapFor(line, allowDupKeys);
		}

	/** As readAsOrderedMap, with the lines that end in ';' joined to the lines after them. */
	public OrderedMap readMultiLineEntry(boolean allowDupKeys) throws IOException {
		String entry = readContinuedLines();
		if (entry == null) return null;
		return orderedMapFor(entry, allowDupKeys);
		}

	/** The next line of pattern vectors (several may be on it, separated by ';'); null at a blank line, a header or the end. */
	public String readVectorEntry() throws IOException {
		String line = nextBodyLine();
		if (line == null) return null;
		line = line.trim();
		return (line.length() == 0) ? null : line;
		}

	/**
	 * A pattern entry line, e.g. "pattern,name=p1,signals=a;b,v=", as a key/value list.
	 * When the line ends in "=" the value is on the next line (the first vectors after "v=").
	 * Empty for a blank line, null at a header or the end.
	 */
	public KeyValueList readPatternEntryLine() throws IOException {
		String line = nextBodyLine();
		if (line == null) return null;
		line = trimEnd(line);
		if (line.endsWith("=")) {
			String value = readVectorEntry();
			if (value != null) line = line + value;
			}
		return keyValueListFor(line, false);
		}

	/** Escapes the characters that have a meaning in a CFF line (% , ; = CR LF) as %XX. */
	public static final String remapChars(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		int len = s.length();
		for (int i=0; i<len; i++) {
			char c = s.charAt(i);
			if (RESERVED.indexOf(c) >= 0) {
				sb.append(ESCAPE);
				if (c < 16) sb.append('0');
				sb.append(Integer.toHexString(c).toUpperCase());
				}
			else sb.append(c);
			}
		return sb.toString();
		}

	/** The inverse of remapChars. */
	public static final String unmapChars(String s) {
		if (s == null || s.indexOf(ESCAPE) < 0) return s;
		StringBuffer sb = new StringBuffer(s.length());
		int len = s.length();
		for (int i=0; i<len; i++) {
			char c = s.charAt(i);
			if (c == ESCAPE && i + 2 < len) {
				try {
					char m = (char) Integer.parseInt(s.substring(i + 1, i + 3), 16);
					if (RESERVED.indexOf(m) >= 0) { sb.append(m); i += 2; continue; }
					}
				catch(NumberFormatException nfe) {}
				}
			sb.append(c);
			}
		return sb.toString();
		}

	//----------

	private static boolean isHeader(String line) {
		return line.length() > 0 && line.charAt(0) == ':';
		}

	/** Reads one line; a header is put back and gives null. */
	private String nextBodyLine() throws IOException {
		mark(_length + 1);
		String line = readLine();
		if (line == null) return null;
		if (isHeader(line)) { reset(); return null; }
		_lastLineHadContinuation = hasContinuationLineEnding(line);
		return line;
		}

	private String readContinuedLines() throws IOException {
		String line = nextBodyLine();
		if (line == null) return null;
		StringBuffer sb = new StringBuffer(line.trim());
		while (_lastLineHadContinuation) {
			line = nextBodyLine();
			if (line == null) break;
			sb.append(line.trim());
			}
		return sb.toString();
		}

	private static String trimEnd(String s) {
		int n = s.length();
		while (n > 0 && s.charAt(n - 1) <= ' ') n--;
		return s.substring(0, n);
		}

	private static String[] split(String line) {
		ArrayList list = new ArrayList();
		int pos = 0, ndx;
		while ((ndx = line.indexOf(',', pos)) >= 0) {
			list.add(line.substring(pos, ndx));
			pos = ndx + 1;
			}
		list.add(line.substring(pos));
		return (String[]) list.toArray(new String[list.size()]);
		}

	private static KeyValPair keyValPairFor(String token, boolean upperCaseKey) {
		String key = KeyValPair.getKeyFor(token);
		if (upperCaseKey && key != null) key = key.toUpperCase();
		return new KeyValPair(key, KeyValPair.getValueFor(token));
		}

	private static OrderedMap orderedMapFor(String line, boolean allowDupKeys) {
		if (line.trim().length() == 0) return new OrderedMap(allowDupKeys);
		return new OrderedMap(split(trimEnd(line)), allowDupKeys);
		}

	private static KeyValueList keyValueListFor(String line, boolean upperCaseKeys) {
		KeyValueList list = new KeyValueList();
		if (line.trim().length() == 0) return list;
		String[] sa = split(trimEnd(line));
		for (int i=0; i<sa.length; i++) {
			KeyValPair kvp = keyValPairFor(sa[i], upperCaseKeys);
			list.add(kvp.getKey(), kvp.getVal());
			}
		return list;
		}
}
