/*
 * Holds one timing edge as a numeric edge index and a time in seconds, and writes it as a single
 * CFF line such as "edge,name=e0,time=30E-9s". Edge names map to indices through their trailing
 * digits, and indices map back with an "e" prefix.
 */
package ri.core.digital.waveform;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;

public class Timing implements CffStreamable
{
	private int    _edgeIndex = 0;
	private double _edgeTime  = 0.0;

	public Timing(String edgeName, /*in seconds*/double edgeTime)
	{
		// A missing name is treated as "e0", so the index becomes 0.
		if(edgeName == null) edgeName = "e0";
		_edgeIndex = convertTimingStringToIndex(edgeName);
		_edgeTime = edgeTime;
	}

	public Timing(int edgeIndex, /*in seconds*/double edgeTime)
	{
		_edgeIndex = edgeIndex;
		_edgeTime = edgeTime;
	}

	public static int convertTimingStringToIndex(String s)
	{
		int len = s == null ? 0 : s.length();
		if(len == 0) return(-1);
		// Scans back from the end over the trailing run of digits and parses only that run. "e12"
		// gives 12, while null, empty or "edge" with no trailing digits give -1. A digit run too
		// large for an int makes parseInt throw.
		int start = len;
		while(start > 0 && Character.isDigit(s.charAt(start - 1))) start--;
		if(start < len) return(Integer.parseInt(s.substring(start)));
		return(-1);
	}

	public static String convertIndexToTimingString(int ndx)
	{
		// Negative indices print as "none"; an index of 3 prints as "e3".
		if(ndx < 0) return("none");
		return(new StringBuilder("e").append(ndx).toString());
	}


	//----------------+
	//-CffStreamable--+----------------------------------------------------------
	@Override
	public Boolean cffStreamIn(CffReader din) throws IOException
	{
		return null;
	}


	@Override
	public void cffStreamOut(CffWriter dout) throws IOException
	{
		if(dout == null) return;
		dout.putLine(toString());//"edge,name=e0,time=30e-9s"
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("edge,name=e");
		sb.append(Integer.toString(_edgeIndex));
		sb.append(",time=");
		// Zero is written literally as "0.0"; other times go through the shared engineering-style
		// format of Timings.
		if(_edgeTime == 0.0) sb.append("0.0");
		else                 sb.append(Timings.dec_fmt.format(_edgeTime));
		sb.append("s");
		return(sb.toString());
	}


}//EOF class Timing
