/*
 * Holds named sections, each an OrderedMap read from a CffReader, in an ordered map keyed by
 * section name. readSelf reads maps until the reader gives back a null or empty one; a section's
 * key is the first entry's key, or its first value upper-cased when that key is null. The getters
 * return a section's first value as text or a number, with "" or 0 as the default, and emitTo
 * writes the sections under an INFO item.
 */
package ri.core.cff;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;

public class RiInfo implements Serializable {

	/**
	 * Section name to section map, in insertion order.
	 */
	OrderedMap _data = new OrderedMap(false);
	
	public RiInfo() {}
	
	public RiInfo(CffReader din) throws IOException { readSelf(din); }
	
	
	public OrderedMap getAll() { return _data; }
	public void clear() { _data.clear(); }
	
	public OrderedMap get(String key) { return (OrderedMap) _data.get(key); }
	public OrderedMap get(int ndx) { return (OrderedMap) _data.getValueAt(ndx); }
	public int size() { return _data.size(); }
	
	/**
	 * Reads the first value of the section itself, not a key inside it; "" when either is missing.
	 */
	public String getAsString(String key) {
		OrderedMap m = get(key); if (m == null) return "";
		Object ob = m.getValueAt(0); if (ob == null) return "";
		return ob.toString();
		}
	
	public int getAsInt(String key) {
		String s = getAsString(key);
		// Empty or non-numeric text gives 0, e.g. "" throws NumberFormatException and returns 0.
		try { return Integer.parseInt(s); } catch(Exception e) {return 0;}
		}
	
	public double getAsDouble(String key) {
		String s = getAsString(key);
		try { return Double.parseDouble(s); } catch(Exception e) {return 0d;}
		}
	
	public Iterator getKeys() { return _data.keySet().iterator(); }
	
	public String getTitle() {
		// Tries the three spellings in this order because keys taken from entry keys keep their
		// case.
		OrderedMap map = get("title"); if (map == null) map = get("Title"); if (map == null) map = get("TITLE");
		String theTitle = "";
		if (map != null && map.size() > 0) {
			Object ob = map.getValueAt(0);
			theTitle = (ob == null) ? "" : ob.toString();
			}
		return theTitle;
		}
		
	
	public void readSelf(CffReader din) throws IOException {		
		if (din == null) return;
		int len;
		do {
			OrderedMap omap = din.readAsOrderedMap(true);
			// A null or empty map ends the loop and marks the end of the info block.
			len = (omap == null) ? 0 : omap.size();
			if (len > 0) {
				Object key = omap.getKeyAt(0);
				if (key == null) {
					// Only keys derived from a value are upper-cased.
					key = omap.getValueAt(0); if (key != null) key = key.toString().toUpperCase();
					}
				_data.put(key, omap);				
				}
			} while(len > 0);	
		}			

	public void readSelf_SAV(CffReader din) throws IOException {		
		if (din == null) return;
		int len;
		do {
			KeyValPair[] kvpa = din.getNextLineAsKeyValPairs(false);
			len = (kvpa == null) ? 0 : kvpa.length;
			if (len > 0) {
				KeyValPair kvp = kvpa[0];
				Object key = null;
				if (kvp != null) { key = kvp.getKey(); }
				if (key == null) key = kvp.getVal();
				OrderedMap omap = new OrderedMap(false);
				for (int i=0; i<len; i++) omap.put(key, kvpa);					
				_data.put(key, omap);								
				}
			} while(len > 0);	
		}	
	
	public void set(String key, OrderedMap val) {
		// A null value removes the section.
		if (val == null) _data.remove(key);
		else _data.put(key, val);
		}
	
	public String toString() {
		int len = _data.size();
		// An empty info still yields one line ending.
		if (len == 0) return "\r\n";
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<len; i++) {
			sb.append(_data.getValueAt(i).toString()).append("\r\n");
			}
		return sb.toString();
		}

	public void emitTo(CffWriter dout) throws IOException {
		if (dout == null) return;
		dout.putItem("INFO");
		int len = _data.size();
		for (int i=0; i<len; i++) {
			// Each section is written as a single line of its toString text.
			dout.putLine(this.get(i).toString());
			}
		// The blank line closes the INFO block.
		dout.newLine();
		
		}

	
	
	private static final String STRING0 = "";
	
}
