package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.container.OrderedMap;

/**
 * A connector with a name, a class name and an owner. The name can be read from an entry of a CFF stream.
 *
 */
@SuppressWarnings("serial")
public class RiConnector {
private static AllDoneException allDoneException = new AllDoneException();
private String name;
private String className;
private Object owner;

/**
 * params must hold at least two entries: name, then class name.
 */
public RiConnector(String[] params) {
	name = params[0];
	className = params[1];
	}
public RiConnector(CffReader din) throws AllDoneException, IOException {
	if (readSelf(din)) { throw allDoneException; }
	}

public String getClassName() { return className; }
public String getName() { return name; }
public Object getOwner() { return owner; }

/**
 * Read the next entry from the CFF stream and take its first value as the name.
 * Returns true if there was nothing more to read.
 */
public boolean readSelf(CffReader din) throws IOException {
	if (!(din.ready())) { return true; }
	OrderedMap map = din.readMultiLineEntry(false);
	if (map == null || map.size() == 0) { return true; }  // nothing more to read
	setName((String)map.getValueAt(0));
	return false;
	}

public void setName(String newName) {
	if (newName != null) { name = newName; }
	else { name = ""; }
	}
public void setOwner(Object aOwner) { owner = aOwner; }

}
