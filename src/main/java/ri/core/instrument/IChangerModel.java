/*
 * Contract for a changer element that can be streamed to and from CFF: accessors for its name,
 * type, value, units, owner, tester, editor, help, location and input connections, plus an action
 * hook and a copy method.
 */
package ri.core.instrument;

import java.awt.Point;

import ri.core.cff.CffStreamable;
import ri.core.display.RiComponentEditor;

public interface IChangerModel extends CffStreamable {
	public void addChangerModelListener(ChangerModelListener l);
	public String getCodeClass();
	public String getDataFormat();
	public int getDatasize();
	public RiComponentEditor getEditr();
	public String getHelp();
	public Object[] getInputConns();
	public String getName();
	public Object getOwner();
	public String getResultName();
	public RiTester getTester();
	public String getType();
	public String getTypeName();
	public String getUnits();
	public Object getValue();
	public boolean hasDisplayableValue();
	public void setEditr(RiComponentEditor ed);
	public void setHelp(String s);
	public void setName(String s);
	public void setOwner(Object ob);
	public void setValue(Object val);
	public void setRiLocation(Point p);
	public Point getRiLocation();

	/**
	 * Perform the work that is associated with this button, such as a measurement.
	 */
	public void performAction();

	/**
	 * RiChangerBase_ builds its copy from instantiateDefault, so the copy keeps the subclass's
	 * class; input connections are left null.
	 */
	public IChangerModel getCopy();
}
