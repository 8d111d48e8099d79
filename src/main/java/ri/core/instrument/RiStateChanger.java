/*
 * Writes a state changer as an owner-name=value line followed only by the attributes that are set.
 * On reading, it adds that owner-name=value pair to what the base class parses.
 */
package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.container.OrderedMap;

public class RiStateChanger extends RiChangerBase_
{
	public RiStateChanger ()
	{
		super ();
	}
	public RiStateChanger (CffReader din)
	throws AllDoneException, IOException
	{
		super (din);
	}

	public RiStateChanger (OrderedMap map)
	{
		super (map);
	}

	public RiStateChanger (RiTester tester, CffReader din)
	throws AllDoneException, IOException
	{
		super (din);
		_tester = tester;
	}

	@Override
	protected void initFrom (OrderedMap map)
	{
		super.initFrom (map);
		if (map.getKeyAt (0) != null)	// the "owner-name=value" form that toString writes
			setOwnerNameValueFrom (this, map.getKeyValueAt (0));
	}

	@Override
	public String toString ()
	{
		StringBuffer sb = new StringBuffer ();
		// This head is always written. Units, data class and help count as unset when null or
		// empty; the other attributes only when null.
		sb.append (_owner).append ('-').append (_name).append ('=').append (_value);
		if (_units != null  &&  _units.length () > 0)
			sb.append (",units=").append (_units);

		// The input manager is written through its own toString.
		if (_editr != null)
			sb.append (",inputManager=").append (_editr.toString ());

		if (_dataType != null  &&  _dataType.length () > 0)
			sb.append (",dataClass=").append (_dataType);

		if (_className != null)
			sb.append (",className=").append (_className);

		if (_gOrder != null)
			sb.append (",gOrder=").append (_gOrder);

		if (_iOrder != null)
			sb.append (",iOrder=").append (_iOrder);

		if (_group != null)
			sb.append (",group=").append (_group);

		if (_codeClass != null)
			sb.append (",codeClass=").append (_codeClass);

		if (_codeName != null)
			sb.append (",codeName=").append (_codeName);

		if (_riLocation != null)
			sb.append (",location=").append (getRiLocationAsString ());

		if (_help != null  &&  _help.length () > 0)
			sb.append (",help=").append (_help);

		// Each entry ends with CRLF, one line per changer.
		sb.append ("\r\n");

		return sb.toString ();
	}

	@Override
	public String getTypeName ()
	{
		return "RiStateChanger";
	}

	@Override
	protected IChangerModel instantiateDefault ()
	{
		return new RiStateChanger ();
	}

}
