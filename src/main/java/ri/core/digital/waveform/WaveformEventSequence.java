package ri.core.digital.waveform;

import java.util.ArrayList;

import ri.core.util.Csv;

//the events of one waveform in cycle order, from "wave=ForceDn=e0;ForceData=e1;ForceDn=e2";
//it tells the shape drawn for the signal: RZ, R1, DNRZ (or else NRZ)
public class WaveformEventSequence
{
	private ArrayList _list = new ArrayList();

	public WaveformEventSequence(String sequence)
	{
		String[] sa = sequence == null ? null : Csv.toArray(sequence, ';');
		int len = sa == null ? 0 : sa.length;
		for(int i = 0; i < len; i++)
		{
			String s = sa[i] == null ? "" : sa[i].trim();
			int p = s.indexOf('=');
			if(p <= 0) continue;
			String eventName = s.substring(0, p).trim();
			String at        = s.substring(p + 1).trim();
			if(at.length() > 0 && (at.charAt(0) == 'e' || at.charAt(0) == 'E'))
			{
				_list.add(new WaveformEvent(eventName, Timing.convertTimingStringToIndex(at)));
				continue;
			}
			try
			{
				_list.add(new WaveformEvent(WaveformEvent.getCharFor(eventName), Double.parseDouble(at)));
			}
			catch(Exception e)
			{
				_list.add(new WaveformEvent(eventName, Timing.convertTimingStringToIndex(at)));
			}
		}
	}

	private WaveformEvent get(int ndx) { return((WaveformEvent)_list.get(ndx)); }

	//index of the first ForceData event, -1 if none
	private int getDataEventIndex()
	{
		int len = _list.size();
		for(int i = 0; i < len; i++) if(get(i).getEventChar() == WaveformEvent.cForceData) return(i);
		return(-1);
	}

	//return-to-zero: the data is followed by a drive low in the same cycle
	public boolean isTypeRz()
	{
		int ndx = getDataEventIndex();
		if(ndx < 0) return false;
		for(int i = ndx + 1; i < _list.size(); i++) if(get(i).isLowType()) return true;
		return false;
	}

	//return-to-one: the data is followed by a drive high in the same cycle
	public boolean isTypeR1()
	{
		int ndx = getDataEventIndex();
		if(ndx < 0) return false;
		for(int i = ndx + 1; i < _list.size(); i++) if(get(i).isHighType()) return true;
		return false;
	}

	//delayed NRZ: the data is held to the end of the cycle but starts after the first edge
	public boolean isTypeDnrz()
	{
		int ndx = getDataEventIndex();
		if(ndx < 0 || isTypeRz() || isTypeR1()) return false;
		WaveformEvent we = get(ndx);
		if(we.usesEdgeIndices()) return(we.getEdgeIndex() > 0);
		return(we.getTimeValue() > 0.0);
	}

	public String getAsCffString()
	{
		StringBuffer sb = new StringBuffer();
		int len = _list.size();
		for(int i = 0; i < len; i++)
		{
			if(i > 0) sb.append(';');
			sb.append(get(i).getAsCffString());
		}
		return(sb.toString());
	}

	@Override
	public String toString() { return(getAsCffString()); }
}//EOF class WaveformEventSequence
