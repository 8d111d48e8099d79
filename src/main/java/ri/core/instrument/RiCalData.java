package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.container.OrderedMap;

/**
 * Calibration data, read line by line from a CFF stream. Each line read is kept as one data entry.
 */
public class RiCalData {
/**
 * Each string read is stored in an ordered map, one entry per line, in read order.
 */
private String name = "CalData";
private OrderedMap data = new OrderedMap(false);
private Object owner;     //the instrument that owns the CalData

public RiCalData() {}
public RiCalData(CffReader din) throws IOException {
	readSelf(din);
	}

public void clear() { data.clear(); }

/**
 * The stored value is cast to String[], so an entry of any other type fails here.
 */
public String[] get(String key) { return (String[])data.get(key); }

/**
 * Return the data entries as strings; null entries stay null.
 */
public String[] getData() {
	int len = data.size();
	String[] sa = new String[len];
	for (int i = 0; i < len; ++i) {
		Object cde = data.getValueAt(i);
		if (cde != null) { sa[i] = cde.toString(); }
		}
	return sa;
	}

public String getName() { return name; }
public Object getOwner() { return owner; }

/**
 * Read lines from the CFF stream until it is no longer ready or no line is returned, adding each line to the data.
 */
public void readSelf(CffReader din) throws IOException {
        // Lines are added to the existing data. Calling this again appends and never clears.
        while (din.ready()) {
        	String s = din.getNextLineAsString();
			// A null line ends the read early, even while the stream still reports ready.
			if (s == null) { return; }
            data.add(s);
            }
	}

public void setName(String s) { name = s; }
public void setOwner(Object aOwner) { owner = aOwner; }
}
