package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.panel.Emit;

/**
 * A connection with a name, an owner and a set of parameters, which can be read as one line from a CFF stream.
 *
 */
public class RiConnection {
	private String name;
	private String[] _params;
	private Object owner;
	private static AllDoneException allDoneException = new AllDoneException();


/**
 * Initialize the connection name and the connection parameters.
 */
public RiConnection()
	{ this((String[])null); }
public RiConnection(String[] params)
	{ setName((params == null || params.length == 0) ? null : params[0]);
	initializeParams(params);
	}
public RiConnection(CffReader din) throws AllDoneException {
	_params = null;
	setName(null);
	if (readSelf(din)) { throw allDoneException; }
	}


public String getName() { return name; }
public Object getOwner() { return owner; }


private void initialize() {}

public void initializeParams(String[] params)
	{ _params = params; }

/**
 * Returns true when there is nothing more to read. An IOException from the line read counts as the
 * end. Any other exception is reported and returns false.
 */
public boolean readSelf(CffReader din) {
	if (din == null) { return true; }
	try {
		if (!din.ready()) { return true; }
		String[] sa = null;
		try { sa = din.getNextLine(); }
			catch (IOException e) { sa = null; }
		if (sa == null) { return true; }
		setName(sa.length == 0 ? null : sa[0]);
		initializeParams(sa); }
		catch (Exception e) { Emit.out("RiConnection.readSelf(): " + e); }
	return false;
	}


public void setName(String newName) {
	if (newName != null) { name = newName; }
	else { name = ""; }
	}
public void setOwner(Object aOwner) { owner = aOwner; }
public String toString()
	{ return (_params == null) ? "" : String.join(",", _params); }


}
