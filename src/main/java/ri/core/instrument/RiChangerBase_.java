package ri.core.instrument;

import java.awt.Point;
import java.io.IOException;
import java.util.Map;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.OrderedMap;
import ri.core.display.RiComponentEditor;
import ri.core.display.RiComponentEditorFactory;
import ri.core.panel.Emit;

/**
 * A RiChangerBase_ keeps the information of a changer element, such as its type, name, value, location,
 * owner, input manager and help, as read from a CFF entry.
 * Kinds of changers are: state, measure, execute, math, var, constant, save, and range.
 *
 */
@SuppressWarnings("serial")
public abstract class RiChangerBase_ implements IChangerModel, CffStreamable {
	/**
	 * One shared instance is thrown every time, so its stack trace shows where it was created, not
	 * where it was thrown.
	 */
	protected static final AllDoneException allDoneException = new AllDoneException();
	protected String _name = "";
	protected RiTester _tester = null;
	protected String _help = "";
	protected RiComponentEditor _editr = null;
	protected String _dataType = "";
	protected Point _riLocation;
	protected Object _value;
	protected String _units = "";
	protected Object _owner;
	protected Object[] _inConns;
	protected String _className;		// name of derived class.
	protected String _gOrder;
	protected String _iOrder;
	protected String _group;
	protected String _codeClass;
	protected String _codeName;
	protected String _type;
	protected int _dataSize;
	protected String _resultName;
	protected String _dataFormat;
	protected String _actionClass;


public RiChangerBase_() {
	super();
	}
public RiChangerBase_(CffReader din) throws AllDoneException, IOException {
	super();
	// cffStreamIn returns TRUE when no entry could be read, so an exhausted stream ends
	// construction with this exception.
	if (cffStreamIn(din) == Boolean.TRUE) { throw allDoneException; }
	}
public RiChangerBase_(OrderedMap map) {
	super();
	initFrom(map);
	}


/**
 * The loop ends only when factoryForButtons returns null. Entries are keyed by changer name. With
 * a null instrOwner, any owner read from the entry is kept.
 */
public static Map createCollection(CffReader din, RiInstrument instrOwner) throws IOException {
	OrderedMap map = new OrderedMap(false);
	while (true) {
		RiChangerBase_ item = factoryForButtons(din);
		if (item == null) { return map; }
		if (instrOwner != null) { item.setOwner(instrOwner); }
		map.put(item.getName(), item);
		}
	}

public static Map createCollection(CffReader din, RiTester tester) throws IOException {
	OrderedMap map = new OrderedMap(false);
	while (true) {
		RiChangerBase_ item = factoryForButtons(din);
		if (item == null) { return map; }
		// Unlike the instrument version, the tester is always assigned, even when it is null.
		item.setTester(tester);
		map.put(item.getName(), item);
		}
	}

/**
 * Read the next entry from the stream and create the button it describes.
 * <p/>
 * The button type is identified by the first token in the entry.
 * Token values can be any of these: state,measure,execute,math,var,constant,save,range
 * Returns null if din is null, not ready, or has no more entries.
 * Any button types that are not recognized return a RiInstrUnrecognizedButton.
 * <p/>
 */
public static RiChangerBase_ factoryForButtons(CffReader din) throws IOException {
	// A null return means only that the input is exhausted. Unknown types still produce an object.
	if (din == null) { return null; }
	if (!din.ready()) { return null; }
	OrderedMap map = din.readMultiLineEntry(false);
	if (map == null || map.size() == 0) { return null; }  // end of collection
	Object ob = map.getValueAt(0);
	if (ob == null) { return null; }
	String theType = ob.toString();
	RiChangerBase_ chgr = null;
	// Type matching is case-sensitive. "execute" builds the same button class as "measure".
	if (theType.equals("state")) { chgr = new RiInstrStateButton(map); } else
	if (theType.equals("measure")) { chgr = new RiInstrMeasButton(map); } else
	if (theType.equals("execute")) { chgr = new RiInstrMeasButton(map); } else
	if (theType.equals("math")) { chgr = new RiInstrMathButton(map); } else
	if (theType.equals("var")) { chgr = new RiInstrVarButton(map); } else
	if (theType.equals("constant")) { chgr = new RiInstrConstantButton(map); } else
	if (theType.equals("save")) { chgr = new RiInstrSaveButton(map); } else
	if (theType.equals("range")) { chgr = new RiRangeChanger(map); }
	if (chgr == null)
		{ Emit.out("RiChangerBase_.factory() Warning: Unrecognized changer button type: " + theType + ": [" + map + "]");
		chgr = new RiInstrUnrecognizedButton(map);
		}
	return chgr;
	}


/**
 * Listeners are not kept; this does nothing.
 */
public void addChangerModelListener(  ChangerModelListener l )
{
}





/**
 * Later keys override earlier ones: "default" beats "value", "owner" beats "resource", and "type"
 * replaces the first token as the type. Values other than owner, editor and inputs are stored as
 * strings.
 */
protected void initFrom(OrderedMap map) {
	Object ob = map.getValueAt(0);
	String theType = (ob == null)? "<UNKNOWN>" : ob.toString();
	setType(theType);		// type of button (i.e., State, Math, etc)
	Object theName = map.get(1, theType);
	if (theName != null) { setName(theName.toString()); }
	// Should not need the following 2 blocks, which recover the name and value in case the format is not standard.
	String name = getName();
	// A "name" key is used only when the entry gave no name by position.
	if (name == null || name.length() < 1 || name.equals("")) {
		ob = map.get("name");
		if (ob != null) { setName(ob.toString()); }
		}
	ob = map.get("value");
	if (ob != null) { setValue(ob.toString()); }
	// A "default" entry overrides "value"
	ob = map.get("default");
	if (ob != null) { setValue(ob.toString()); }
	ob = map.get("location");
	if (ob != null) { setRiLocation(ob.toString()); }
	ob = map.get("resource");
	if (ob != null) { setOwner(ob); }
	ob = map.get("owner");
	if (ob != null) { setOwner(ob); }
	ob = map.get("type");
	if (ob != null) { setType(ob.toString()); }
	ob = map.get("size");
	if (ob != null) { setDatasize(ob.toString()); }
	ob = map.get("dataClass");
	if (ob != null) { setDataType(ob.toString()); }
	ob = map.get("format");
	if (ob != null) { setDataFormat(ob.toString()); }
	ob = map.get("gOrder");
	if (ob != null) { setGOrder(ob.toString()); }
	ob = map.get("iOrder");
	if (ob != null) { setIOrder(ob.toString()); }
	ob = map.get("group");
	if (ob != null) { setGroup(ob.toString()); }
	ob = map.get("codeClass");
	if (ob != null) { setCodeClass(ob.toString()); }
	ob = map.get("codeName");
	if (ob != null) { setCodeName(ob.toString()); }
	ob = map.get("inputManager");
	if (ob != null) { setEditr(RiComponentEditorFactory.create(ob)); }
	ob = map.get("help");
	if (ob != null) { setHelp(ob.toString()); }
	Object obA = map.get("a");
	Object obB = map.get("b");
	Object obC = map.get("c");
	Object obD = map.get("d");
	// The inputs are always stored as four slots in a to d order, with null for any missing key.
	// They are set only when at least one key is present.
	if (obA != null || obB != null || obC != null || obD != null) { setInputConns(new Object[]{obA, obB, obC, obD}); }
	ob = map.get("result");
	if (ob != null) { setResultName(ob.toString()); }
	}

/**
 * Returns TRUE when nothing was read, meaning the collection is done. Returns FALSE after a full
 * entry has been applied.
 */
public Boolean cffStreamIn(CffReader din) throws IOException {
	if (din == null) { return Boolean.TRUE; }
	if (!din.ready()) { return Boolean.TRUE; }
	OrderedMap map = din.readMultiLineEntry(false);
	if (map == null || map.size() == 0) { return Boolean.TRUE; }  // end of collection
	initFrom(map);
	return Boolean.FALSE;
	}

public void cffStreamOut(CffWriter dout) throws IOException
	{ dout.write(toString()); }

public String getCodeClass() { return _codeClass; }
public String getCodeName() { return _codeName; }


public IChangerModel getCopy() {
	// Creating the instance through the subclass keeps the concrete type. Location and tester stay
	// at the new instance's defaults, and the value and owner objects are shared rather than
	// cloned.
	RiChangerBase_ temp = (RiChangerBase_)instantiateDefault();   // need to do this so it also copies for any descendant class
	temp._name = this._name;
	temp._help = this._help;
	if (this._editr != null) { temp._editr = this._editr.getCopy(); }
	if (this._value != null) { temp._value = this._value; }
	temp._units = this._units;
	temp._owner = this._owner;
	// The copy starts with no input connections.
	temp._inConns = null;	// input connections are not copied
	temp._resultName = this._resultName;
	temp._dataType = this._dataType;
	temp._className = this._className;
	temp._gOrder = this._gOrder;
	temp._iOrder = this._iOrder;
	temp._group = this._group;
	temp._codeClass = this._codeClass;
	temp._codeName = this._codeName;
	temp._type = this._type;
	temp._dataSize = this._dataSize;
	temp._resultName = this._resultName;
	temp._dataFormat = this._dataFormat;
	return temp;
	}

public String getDataFormat() { return _dataFormat; }
public int getDatasize() { return _dataSize; }
public String getDataType() { return _dataType; }
public RiComponentEditor getEditr() { return _editr; }
public String getGroup() { return _group; }
public String getHelp() { return _help; }
public Object[] getInputConns() { return _inConns; }
public String getName() { return _name; }
public Object getOwner() { return _owner; }
public String getResultName() { return _resultName; }
public Point getRiLocation() { return _riLocation; }
public String getRiLocationAsString() {
	// The result uses the "x@y" form that setRiLocation(String) parses. A null location falls into
	// the catch and gives "0@0".
	try { return Integer.toString(_riLocation.x) + '@' + _riLocation.y; }
		catch (Exception e) {};
	return "0@0";
	}
public RiTester getTester() { return _tester; }

public String getType() { return _type; }
public abstract String getTypeName();
public String getUnits() { return _units; }
public Object getValue() { return _value; }


public boolean hasDisplayableValue() { return true; }


protected abstract IChangerModel instantiateDefault();


/**
 * Does nothing by default.
 */
public void performAction()
	{}

private void setClassname(  String[] sa  )
{
	if ( sa == null ) { return; }
	if ( sa.length < 1 ) { return; }

	_className = sa[0];
	if ( _className.equalsIgnoreCase( "NIL" )
		|| _className.equalsIgnoreCase( "NULL" ) )
		{ _className = null; }
}

public void setCodeClass(String s) {
	_codeClass = s;
	}

public void setCodeName(String s) {
	_codeName = s;
	}

public void setDataFormat(String s)
	{ _dataFormat = s; }

public void setDatasize(int n) {
	_dataSize = n;
	}

public void setDatasize(String s) {
	// Null or non-numeric text gives a size of 0.
	try { _dataSize = Integer.parseInt(s); }
		catch (Exception e) { _dataSize = 0; }
	}

public void setDataType(String s) {
	_dataType = s;
	}

public void setEditr(RiComponentEditor ed) {
	_editr = ed;
	}

public void setGOrder(String s) {
	_gOrder = s;
	}

public void setGroup(String s) {
	_group = s;
	}

public void setHelp(String s) {
	// Help is never null, so the toString methods only test its length.
	if (s == null) { s = ""; }
	_help = s;
	}

public void setInputConns(Object[] oba) {
	_inConns = oba;
	}

public void setIOrder(String s) {
	_iOrder = s;
	}

public void setName(String s) {
	if (s == null) { _name = ""; }
	else { _name = s; }
	}

public void setOwner(Object ob) {
	_owner = ob;
	}

/**
 * Helper function for a changer to set its owner, name and value
 * based on a string of the format <owner>-<name>=<val> where any of the elements
 * can be missing.
 */
public static void setOwnerNameValueFrom(IChangerModel me, String s) {
	if (s == null) { return; }
	String owner = null;
	String name = null;
	String value = null;
	try {
		int posM = s.indexOf('-');
		int posE = s.indexOf('=');
		if (posM >= 0 && posE >= 0 && posE > posM) {
			owner = s.substring(0, posM);
			name = s.substring(posM + 1, posE);
			value = s.substring(posE + 1);
			}
		else if (posM >= 0 && posE < 0) {		// has only a name with an owner-
			owner = s.substring(0, posM);
			name = s.substring(posM + 1);
			}
		else if (posE >= 0) {		// has only a name and value
			name = s.substring(0, posE);
			value = s.substring(posE + 1);
			}
		else if (posM < 0 && posE < 0) {		// no "=" or "-", so only has a name
			name = s;
			}
		}
		catch (Exception e) { Emit.out("Error in RiStateChanger.setOwnerNameValueFrom(" + s + "): " + e); }
	if (owner != null) { me.setOwner(owner); }
	if (name != null) { me.setName(name); }
	if (value != null) { me.setValue(value); }
	}

public void setResultName(String s) {
	_resultName = s;
	}

public void setRiLocation(Point location) {
	_riLocation = location;
	}

public void setRiLocation(String s) {
	int x = 0;
	int y = 0;
	if (s != null) {
		// Examples: "12@34" gives (12,34). "@5" becomes "0@5" and gives (0,5). "7@" gives (7,0)
		// because y fails to parse after x has been set. Text with no '@' gives (0,0).
		int pos = s.indexOf('@');
		if (pos == 0) { s = "0" + s; ++pos; }
		else if (pos == s.length()) { s = s + '0'; }
		if (pos >= 0) {
			try {
				x = Integer.parseInt(s.substring(0, pos));
				y = Integer.parseInt(s.substring(pos + 1));
				}
				catch (Exception e) {}
			}
		}
	_riLocation = new Point(x, y);
	}

public void setTester(RiTester tester) {
	_tester = tester;
	}

public void setType(String s) {
	_type = s;
	}

public void setUnits(String s) {
	_units = s;
	}

public void setValue(Object val) {
	_value = val;
	}

public abstract String toString();

}
