/*
 * A BufferedWriter that ends lines with CRLF and keeps a running checksum: every character except
 * CR and LF adds its code to an int total. Helpers write items (lines prefixed ":" or "::"), plain
 * lines, comma-joined arrays and hex bytes. The static helpers stream a CffStreamable into memory
 * and return the bytes or text. writeTheChecksum closes a stream with a :CHECKSUM section.
 */
package ri.core.cff;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import ri.core.guru.GuruHelper;
import ri.core.util.RiHexString;
import ri.core.util.RiNumC;

public class CffWriter extends BufferedWriter {
	
	/**
	 * Never reset; covers everything written since construction, including the checksum section's
	 * own text.
	 */
	private int checksum = 0;
	/**
	 * One-shot flag: it marks the next putItem and is then cleared.
	 */
	private boolean _pushdown = false;
	
	public CffWriter(OutputStream ostream) {
		super(new OutputStreamWriter(ostream));
		}
	
	public CffWriter(Writer writer) {
		super(writer);
		}
	
	public void writeFirstLine() throws IOException {
		String gtime = GuruHelper.getGuruTimeAsString36();
		if (gtime == null || gtime.length() < 6) gtime = "" + new RiNumC();
		putLine(gtime);
		}
	
	public static final String remapChars(String s) {
		return CffReader.remapChars(s);
		}
	
	public static final String unmapChars(String s) {
		return CffReader.unmapChars(s);
		}
	
	public static byte[] getBytesFrom(CffStreamable cffs) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CffWriter dout = new CffWriter(baos);
		// An IOException is swallowed and whatever was written so far is returned; close must run
		// before toByteArray so the buffered text reaches the byte stream.
		try { cffs.cffStreamOut(dout); }
		catch(IOException ioe) {}
		finally { 
			try {dout.close();} catch(Exception e) {}
			}
		return baos.toByteArray();
		}
	
	public static byte[] appendEntriesToSectionIn(byte[] ba, String sectionTitle, String[] entriesToAppend) {
		throw new RuntimeException("appendEntriesToSectionIn() method not implemented");
		}	
	
	public static String getStringFrom(CffStreamable cffs) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CffWriter dout = new CffWriter(baos);
		try { cffs.cffStreamOut(dout); }
		catch(IOException ioe) {}
		finally { 
			try {dout.close();} catch(Exception e) {}
			}
		return baos.toString();
		}
	
	public int getChecksum() { return checksum; }
	
	private void makeCheckSumZero() throws IOException {
		// Five padding characters bring the checksum to a multiple of 256, e.g. checksum 300: tmp
		// = 16+256-44 = 228, giving 'z','z','z' (tmp 154, 80, 6), then '6' and '0', adding 468 for
		// a total of 768 = 3*256.
		int tmp = 16 + (256 - (getChecksum() % 256));
		for (int i=0; i<5; i++) {
			if (tmp > 74) { write('z'); tmp -= 74; }
			else if (tmp == 0) write('0');
			else { write((char) (48 + tmp)); tmp = 0; }
		}	
	}
	
	public void putItem(String s) throws IOException { putItem(s, _pushdown); }
	
	public void emitItem(String itemName, List contents) throws IOException {
		int clen = contents.size();
		putItem(itemName);
		for (int i=0; i<clen; i++) {
			Object ob = contents.get(i);
			if (ob != null) { write(ob.toString()); newLine(); }			
			}		
		}
	
	public void putItem(String s, boolean pushdown) throws IOException {
		// The pending pushdown flag is consumed here, whatever value was passed in.
		if (pushdown) write("::"); 	else write(':');
		// Only the write depends on s; the line ending is written even when s is null.
		if (s != null) write(s); newLine();
		_pushdown = false;
		}
	
	public void putLine(byte[] ba) throws IOException {
		write(RiHexString.toHex(ba));
		newLine();
		}
	
	public void putLine(String[] sa)throws IOException {
		if (sa == null) return;
		int len = sa.length;
		// An empty array still produces a bare line ending.
		if (len > 0) write(sa[0]);
		for (int i=1; i<len; i++) {
			write(','); write(sa[i]);
			}
		newLine();
		}
	
	public void putLine(String s) throws IOException {
		write(s);
		newLine();
		}
	
	public void putLine(List list) throws IOException {
		int len = (list == null) ? 0 : list.size();
		for (int i=0; i<len; i++) {
			Object ob = list.get(i);
			if (ob != null) { write(ob.toString()); newLine(); }
			}
		}
	
	public void setPushdown(boolean b) { _pushdown = b; }
	
	/**
	 * Writes CRLF in place of the platform separator; neither character counts toward the
	 * checksum.
	 */
	public void newLine() throws IOException { write('\r'); write('\n'); }
	
	public void write(int c) throws IOException {
		super.write(c);
		if (c != '\n' && c != '\r') checksum += c;
		}

	public void write(char[] cbuf, int off, int len) throws IOException {
		for (int i=off; i<off+len; i++) {
			char c = cbuf[i];
			if (c != '\n' && c != '\r') checksum += c;
			}
		super.write(cbuf, off, len);
		}

	public void write(String s, int off, int len) throws IOException {
		// The whole string is copied, but only the off..off+len range is counted and written.
		char[] cbuf = s.toCharArray();
		for (int i=off; i<off+len; i++) {
			char c = cbuf[i];
			if (c != '\n' && c != '\r') checksum += c;
			}
		super.write(cbuf, off, len);
		}
	
	/**
	 * The value line is written before the padding, so the digits themselves count toward the sum
	 * that the padding then balances.
	 */
	public void writeTheChecksum() throws IOException {
		putLine(":CHECKSUM");
		putLine("" + getChecksum());
		makeCheckSumZero();
		newLine();
		}

	
	/**
	 * Demo that writes a string with mixed line breaks through the writer into memory and then to
	 * a file.
	 */
	public static void main(String[] args) {
		CffWriter dout = null;
		String fname = "as2Clean.cff";
		String temp = "a\n\rbcde\n";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			dout = new CffWriter(baos);
			dout.write(temp);
			dout.close();
			byte[] ba = baos.toByteArray();
			FileWriter fw = new FileWriter("sampleOut.cff");
			fw.write(new String(ba)); fw.close(); }
		catch(IOException ioe) {
			ioe.printStackTrace();
			}
		finally {
			try { dout.close(); } 
			catch (Exception ignoreException) {}
			}
		System.out.println("\nAll Done");
		}
	

}
