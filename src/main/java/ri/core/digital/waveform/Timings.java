/*
 * Collects the edge timings of one timing block, together with an optional name and period, and
 * reads and writes them as CFF. Reading consumes multi-line entries while the reader is ready.
 * "edge" entries become Timing objects in read order; other entries set the period or the name.
 * Writing emits a TIMING item, then the name, the period and each edge line in list order.
 */
package ri.core.digital.waveform;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.OrderedMap;
import ri.core.util.TimeConv;

//the edges and timing data from the CFF
public class Timings implements CffStreamable
{
	/**
	 * Zero means no period was read; a zero period is left out of both the CFF output and
	 * toString.
	 */
	private double _period   = 0.0;
	private String _name     = null;
	private ArrayList _list  = new ArrayList();


	public void add(Timing w) {_list.add(w); }
	public int size()         {return(_list.size()); }
	public Timing get(int ndx)
	{
		// An index out of range yields null instead of an exception.
		try { return((Timing)_list.get(ndx));          }
		catch(Exception e) { return(null);             }
	}
	public void clear()
	{
		_list.clear();
	}


	//"40s", "33.3MHz", "30ns"
	private double convertToDouble(String s)
	{
		if(s == null) return 0.0;
		StringBuffer sb = new StringBuffer();
		int p           = 0;
		int len         = s.length();
		char ch;
		boolean done    = false;
		double val;

		// Advances p over the leading run of digits, '.', exponent letters and signs, stopping at
		// the first other character or at the end.
		while(!done)
		{
			if(p >= len) { done = true; continue; }
			ch = s.charAt(p);
			if(  Character.isDigit(ch)
			  || (ch == '.')
		      || (ch == 'e')
		      || (ch == 'E')
		      || (ch == '-')
		      || (ch == '+')
			  ) p++;
			else done = true;
		}

		try
		{
			val = Double.parseDouble(s.substring(0, p));
		}
		catch(Exception e)
		{
			val = 0.0;
		}
		//a trailing unit character scales the value
		if(p < len)
		{
			ch  = s.charAt(p);
			val = val * TimeConv.getMultFor(ch);
		}

	    return(val);
	}

	//_____________________________________________________________________+
	// shared number format for periods and edge times
	static final DecimalFormat dec_fmt = new DecimalFormat("##0.###E0");

	//----------------+
	//-CffStreamable--+----------------------------------------------------------
	@Override
	public Boolean cffStreamIn(CffReader din) throws IOException
	{
		if(din == null) return(Boolean.FALSE);
		OrderedMap m;
		String nm, s;
		double tm;

		while(din.ready())
		{
			m = din.readMultiLineEntry(false);
			// A null or empty entry stops reading and returns null; a null reader is the only case
			// that returns FALSE.
			if(m == null) return null;
			int len = m.size();
			if(len == 0) return null;
			// Entries whose first value is "edge" become edges. Any other entry sets the period if
			// it has one and otherwise the name, so a later entry overwrites an earlier one.
			if(m.getValueAt(0).equals("edge"))//name=e0
			{
				nm = m.getValueAsString("name");
				tm = convertToDouble(m.getValueAsString("time"));
				add(new Timing(nm, tm));
			}
			else
			{
				s = m.getValueAsString("period");
				if(s != null) _period = convertToDouble(s);
				else
				{
					s = m.getValueAsString("name");
					if(s != null) _name = s;
				}
			}
		}
		return null;
	}

	@Override
	public void cffStreamOut(CffWriter dout) throws IOException
	{
		if(dout == null) return;
		dout.putItem("TIMING");
		if(_name != null) dout.putLine(new StringBuilder("name=").append(_name).toString());
		if(_period != 0.0)
		{
			dout.putLine(new StringBuilder("period=").append(dec_fmt.format(_period)).append("s").toString());
		}
		// Edges are written after the header lines, each by its own cffStreamOut.
		int cnt = size();
		for(int i = 0; i < cnt; i++) get(i).cffStreamOut(dout);
	}


	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Timings");
		if(_name != null)  sb.append(',').append(_name);
		if(_period != 0.0) sb.append(',').append(dec_fmt.format(_period)).append("s");
		int cnt = size();
		for(int i = 0; i < cnt; i++) sb.append(",[").append(get(i)).append(']');
		return(sb.toString());
	}
}//EOF class Timings
