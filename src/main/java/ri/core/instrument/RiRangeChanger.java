/*
 * Holds a changer whose settings are a list of doubles. initFrom reads the list from a parsed
 * ordered map, and toString writes it back as one comma-separated line, so the two must agree on
 * layout. Type, owner, name, location and help live in the base class.
 */
package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.container.OrderedMap;

public class RiRangeChanger extends RiChangerBase_
{
	public RiRangeChanger ()
	{
		super ();
	}
	public RiRangeChanger (CffReader din)
	throws AllDoneException, IOException
	{
		super (din);
	}

	public RiRangeChanger (OrderedMap map)
	{
		super (map);
	}

	public RiRangeChanger (RiTester tester, CffReader din)
	throws AllDoneException, IOException
	{
		super (din);
		_tester = tester;
	}

	/**
	 * Zero when no values are set, so toString then writes size=0 and no values.
	 */
	public int getRangeLength ()
	{
		return (_rangeVals == null) ? 0 : _rangeVals.length;
	}
	public double[] getRangeVals ()
	{
		return _rangeVals;
	}
	public void setRangeVals (double[] rva)
	{
		_rangeVals = rva;
	}

	double[] _rangeVals;

	@Override
	protected void initFrom (OrderedMap map)
	{
		super.initFrom (map);

		int mapLen = map.size ();

		// With fewer than two entries there is no type and owner-name pair to read, so only the
		// base initialisation applies.
		if (mapLen < 2)
			return;

		setType (map.getValueAt (0).toString ());
		setOwnerNameValueFrom (this, map.getKeyValueAt (1));

		Object ob = map.get ("location");
		if (ob != null)
			setRiLocation (ob.toString ());

		ob = map.get ("size");
		if (ob != null)
		{	setDatasize (ob.toString ());
			// Values start just after the size entry. For example, map [type, owner-name, size=3,
			// 1.5, x, 2] with size at index 2 reads positions 3 to 5, giving 1.5, 0.0 and 2.0.
			int ndx = map.getIndexFor ("size");

			int sz = getDatasize ();
			_rangeVals = new double [sz];

			// Range values follow the "size" entry; unparsable ones become 0.0
			for (int i = 0;  i < sz && i < mapLen;  i++)
			{
				try
				{	Object temp = map.getValueAt (i + ndx + 1);
					_rangeVals[i] = Double.parseDouble (temp.toString ());
				}
				catch (Exception e)
				{	_rangeVals[i] = 0.0;
				}
			}
		}
	}

	@Override
	public String toString ()
	{
		StringBuffer sb = new StringBuffer ();
		int len = getRangeLength ();
		sb.append (_type).append (',').append (_owner).append ('-').append (_name);

		if (_riLocation != null)
			sb.append (",location=").append (getRiLocationAsString ());

		// The count written is the array length, so it always matches the values that follow.
		sb.append (",size=").append (Integer.toString (len));

		for (int i = 0;  i < len;  i++)
			sb.append (',').append (Double.toString (_rangeVals[i]));

		if (_help != null  &&  _help.length () > 0)
			sb.append (",help=").append (_help);

		sb.append ("\r\n");

		return sb.toString ();
	}

	@Override
	public String getTypeName ()
	{
		return "RiRangeChanger";
	}

	@Override
	protected IChangerModel instantiateDefault ()
	{
		return new RiRangeChanger ();
	}

}
