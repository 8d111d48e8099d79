package ri.core.instrument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import ri.core.cff.CffReader;
import ri.core.container.KeyValPair;
import ri.core.panel.Emit;

/**
 * An instrument panel consists of a set of buttons plus a title, a size and a class name.
 */

public class RiInstPanel
{
	protected static final AllDoneException	allDoneException	= new AllDoneException();
	private String							_title;
	/**
	 * These defaults of 100x100 stay in place unless a SIZE entry parses.
	 */
	private int								_wd					= 100;
	private int								_ht					= 100;
	private String							_className;
	private ArrayList						_buttons			= new ArrayList();


	public RiInstPanel()
	{
		super();
	}


	public RiInstPanel(CffReader din)
		throws IOException
	{
		super();
		readSelf(din);
	}


	/**
	 * Read Panel information from the CFF stream.
	 * 
	 * Each entry is a key/value pair on one line; the keys CLASS, TITLE and SIZE
	 * are recognized, others are reported.
	 */
	public void readSelf(CffReader din)
		throws IOException
	{
		if ( din == null )
			{ return; }
		while ( din.ready() )
			{
			// A null pair ends reading while the stream is still ready.
			KeyValPair kvp = din.getNextLineAsKeyValPair(true);
			if ( kvp == null )
				{ return; }
			String key = kvp.getKey();
			String val = kvp.getVal();
			if ( key != null )
				{
				// Keys are matched case-sensitively. Unknown keys are reported and skipped without
				// stopping the read.
				if ( key.equals( "CLASS" ) )
					{ _className = val; }
				else
				if ( key.equals( "TITLE" ) )
					{ _title = val; }
				else
				if ( key.equals( "SIZE" ) )
					{ fillSizeFrom(val); }
				else
					{ Emit.out("RiInstPanel got an unrecognized entry: [" + kvp + "]"); }
				}
			}
	}


	public void setTitle(  String s  )
	{
		_title = s;
	}


// Parses a size of the form <width>x<height>
private void fillSizeFrom(  String s  )
{
	try
		{
		int pos = s.indexOf( 'x' );
		_wd = Integer.parseInt(s.substring(0, pos));
		_ht = Integer.parseInt(s.substring(pos + 1));
		}
		catch (Exception e)
			{}
}


/**
 * Add the button provided to the collection of buttons.
 * @param b		The button to be added.
 */
public void addButton(  RiChangerBase_ b  )
{
	_buttons.add( b );
}


public int getButnCnt()
{
	return _buttons.size();
}


public RiChangerBase_ getButn(  int which  )
{
	// An index out of range gives null instead of throwing.
	try { return (RiChangerBase_)_buttons.get( which ); }
		catch (Exception e)
			{ return null; }
}


public Iterator iterator()
{
	return _buttons.iterator();
}


public String getTitle()
{
	return _title;
}
}
