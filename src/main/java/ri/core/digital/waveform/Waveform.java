/*
 * Describes one waveform: the signals it applies to, its name, and an event sequence built from a
 * sequence string. Type queries delegate to that sequence and answer false when there is none.
 * Signal matching compares names exactly. The waveform writes itself as one CFF "char" line and
 * prints in the same layout.
 */
package ri.core.digital.waveform;

import java.io.IOException;

import ri.core.cff.CffWriter;
import ri.core.container.KeyValPair;
import ri.core.util.Csv;

public class Waveform
{

	private String[]        _signalNames;    //csv is turned into array
	private String          _wfName;         //waveform name
	private WaveformEventSequence _wfSeq;

	private int[] _edgeIndices = null;

	public Waveform(String signalNames, String wfName, String wfSequence)
	{
		// The signal list arrives as one ';'-separated string and is kept as an array;
		// cffStreamOut and toString join it back with ';'.
		_signalNames = Csv.toArray(signalNames, ';');
		_wfName      = wfName;

		_wfSeq = new WaveformEventSequence(wfSequence);
	}

	private KeyValPair[] separateSequenceString(String s)
	{
		String[] sa = Csv.toArray(s, ';');
		if(sa == null) return(null);
		int len      = sa.length;
		KeyValPair[] kvpa = new KeyValPair[len];
		for(int i = 0; i < len; i++) kvpa[i] = new KeyValPair(sa[i]);
		return(kvpa);
	}

	public boolean isTypeRz()
	{
		return(_wfSeq == null ? false : _wfSeq.isTypeRz());
	}
	public boolean isTypeR1()
	{
		return(_wfSeq == null ? false : _wfSeq.isTypeR1());
	}
	public boolean isTypeDnrz()
	{
		return(_wfSeq == null ? false : _wfSeq.isTypeDnrz());
	}


	/**
	 * Joins the pairs' string forms with ';'. No pairs give an empty string, and one pair gives
	 * that pair alone.
	 */
	private String createSequenceString(KeyValPair[] kvpa)
	{
		int len = kvpa == null ? 0 : kvpa.length;
		switch(len)
		{
			case 0 : return("");
			case 1 : return(kvpa[0].toString());
			default:
				StringBuffer sb = new StringBuffer(kvpa[0].toString());
				for(int i = 1; i < len; i++) sb.append(';').append(kvpa[i].toString());
				return(sb.toString());
		}
	}

	public int convertSequenceToTimingFormat(KeyValPair[] kvpa)
	{
		return 1;
	}

	public String[] getSignalNamesForThisWaveform() { return _signalNames; }
	public String   getName()     { return(_wfName);  }

	private WaveformEventSequence getWaveformSequence(byte c) { return(_wfSeq); }

	public boolean isForSignal(Signal sgnl)
	{
		if(sgnl == null) return false;
		return isForSignalName(sgnl.getName());
	}
	public boolean isForSignalName(String nm)
	{
		if(nm == null) return false;
		// Matching is exact and case sensitive; a waveform with no signal names matches nothing.
		int len = _signalNames == null ? 0 : _signalNames.length;
		if(len == 0) return false;
		for(int i = 0; i < len; i++) if(nm.equals(_signalNames[i])) return(true);
		return false;
	}

	/**
	 * An absent edge array counts as zero edges. getEdge indexes the array directly, so callers
	 * should stay below getEdgeCnt.
	 */
	public int getEdgeCnt() { return(_edgeIndices == null ? 0 : _edgeIndices.length); }
	public int getEdge(int which) {return(_edgeIndices[which]);}

	/**
	 * Writes one line of the form "char,signal=a;b,name=n,wave=..." ending in a newline; a missing
	 * sequence leaves the wave value empty.
	 */
	public void cffStreamOut(CffWriter dout) throws IOException
	{
		if(dout == null) return;
		dout.write("char,signal=");
		dout.write(Csv.makeStringSepBy(_signalNames, ';'));
		dout.write(",name=");
		dout.write(_wfName);
		dout.write(",wave=");
		dout.write(_wfSeq == null ? "" : _wfSeq.getAsCffString());
		dout.write("\n");
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Waveform: signals=");
		sb.append(Csv.makeStringSepBy(_signalNames, ';'));
		sb.append(",name=");
		sb.append(_wfName);
		sb.append(",wave=");
		sb.append(_wfSeq == null ? "" : _wfSeq.getAsCffString());
		return(sb.toString());
	}
}//EOF class Waveform
