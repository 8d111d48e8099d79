/*
 * Holds the WAVEFORM section as Waveforms in the order they were read. cffStreamIn reads
 * multi-line entries while the reader is ready and makes a Waveform from the signal, name and wave
 * values of each entry whose first value is "char". cffStreamOut writes the section heading and
 * then each Waveform in list order.
 */
package ri.core.digital.waveform;

import java.io.IOException;
import java.util.ArrayList;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.OrderedMap;

//the WAVEFORM section of the CFF: one Waveform per "char,signal=a;b,name=X,wave=..." entry
public class Waveforms implements CffStreamable
{
	private ArrayList _list  = new ArrayList();


	public int size()         {return(_list.size()); }
	public Waveform get(int ndx)
	{
		// An index out of range gives null instead of throwing.
		try { return((Waveform)_list.get(ndx));        }
		catch(Exception e) { return(null);             }
	}
	public void clear()
	{
		_list.clear();
	}


	//----------------+
	//-CffStreamable--+----------------------------------------------------------
	@Override
	public Boolean cffStreamIn(CffReader din) throws IOException
	{
		if(din == null) return(Boolean.FALSE);
		OrderedMap m;

		while(din.ready())
		{
			m = din.readMultiLineEntry(false);
			// A null or empty entry ends the reading, as the end of the data does.
			if(m == null) return null;
			if(m.size() == 0) return null;
			// Entries whose first value is not "char" are read and dropped.
			if(m.getValueAt(0).equals("char"))//signal=a;b,name=1,wave=ForceDn=e0;ForceData=e1
			{
				_list.add(new Waveform(m.getValueAsString("signal"), m.getValueAsString("name"), m.getValueAsString("wave")));
			}
		}
		return null;
	}

	@Override
	public void cffStreamOut(CffWriter dout) throws IOException
	{
		if(dout == null) return;
		dout.putItem("WAVEFORM");
		int cnt = size();
		// Each Waveform writes its own entry after the heading.
		for(int i = 0; i < cnt; i++) get(i).cffStreamOut(dout);
	}


	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Waveforms");
		int cnt = size();
		for(int i = 0; i < cnt; i++) sb.append(",[").append(get(i)).append(']');
		return(sb.toString());
	}
}//EOF class Waveforms
