/*
 * Moves CffStreamable objects through the system clipboard as text. copyToClipboard writes the
 * object's class name on the first line and its streamed-out content after it. createFromClipboard
 * reads that text back, and createFrom loads the named class, builds an instance with its
 * no-argument constructor and lets it stream in the remaining lines.
 */
package ri.core.cff;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.StringReader;

import ri.core.util.ClipboardUtil;

public class CffReflection {
	
	private CffReflection() {}
	
	public static void copyToClipboard(CffStreamable cfs, ClipboardOwner cOwner) {
		if (cfs == null) return;
		StringBuffer msg = new StringBuffer(cfs.getClass().getName());
		msg.append("\n");
		msg.append(CffWriter.getStringFrom(cfs));
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection contents = new StringSelection(msg.toString());
		// With no owner given, an anonymous owner that ignores loss of clipboard ownership is
		// used.
		if (cOwner == null) { cOwner = new ClipboardOwner() {
				public void lostOwnership(Clipboard clip, Transferable contents) { }};}
		clip.setContents(contents, cOwner);
		}
	
	public static Object createFrom(CffReader din, String className) 
				throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
		Object theObject = null;		
		boolean nameFromData = false;
		// Reading the name consumes the first line, so the reader is left at the object's data; a
		// caller passing a name must hand in a reader already positioned there.
		if (className == null) { className = getClassNameFrom(din); nameFromData = true; }
		if (className != null) {
			Class theClass;
			if (nameFromData) {
				// Loaded without initialization, so a class named in the data must pass the
				// CffStreamable check before any of its static code runs.
				theClass = Class.forName(className, false, CffReflection.class.getClassLoader());
				if (!CffStreamable.class.isAssignableFrom(theClass)) 
					throw new InstantiationException(className + " is not a CffStreamable");
				}
			else theClass = Class.forName(className);
			// Needs an accessible no-argument constructor; an object that is not CffStreamable is
			// returned without reading anything, and cffStreamIn's result is ignored.
			theObject = theClass.newInstance();
			if (theObject instanceof CffStreamable) ((CffStreamable) theObject).cffStreamIn(din);			
			}
		return theObject; 
		}
	
	public static Object createFromClipboard() 
				throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
		String s = ClipboardUtil.getClipboardAsString(null);
		if (s == null) return null;
		return createFrom(new CffReader(new StringReader(s)), null);
		}
	
	//does not rewind
	private static String getClassNameFrom(CffReader din) {
		if (din == null) return null;
		String theName = null;
		// A read failure yields null, and createFrom then returns null instead of throwing.
		try { theName = din.getNextLineAsString(); } catch(IOException ioe) {}
		return theName;		
		}
	
	public static String getFirstLineFromClipboard() {
		String s = ClipboardUtil.getClipboardAsString(null);
		if (s == null) return null;
		CffReader din = new CffReader(new StringReader(s));
		try { return din.getNextLineAsString(); }
		catch(IOException ioe) {return null;}
		finally {try{din.close();}catch(Exception e){}}
		}
					
	public static void main(String[] args) {
		System.out.println("First Line: [" + getFirstLineFromClipboard() + "]");
		try {
			Object ob = CffReflection.createFromClipboard();
			if (ob == null) System.out.println("Got Nothing");
			else System.out.println("Got an Object of type " + ob.getClass().getName() + ": [" + ob + "]");			
			}
		catch(Exception e) { System.out.println("Error Creating Object: " + e); }
		System.exit(0);
		}

}
