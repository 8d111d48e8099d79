/*
 * Models one waveform event: an action code held as a single character, tied either to an edge
 * index or to an absolute time. Each action has a character constant and a name constant, and
 * static lookups convert between them, case insensitively from names to characters. Two name
 * arrays list all actions and a smaller subset. An event prints as "Name=eN" when it has an edge
 * index and as "Name=time" otherwise.
 */
package ri.core.digital.waveform;

public class WaveformEvent
 {
 	/**
 	 * With these defaults, an event built with no arguments is an Unknown action on edge 0 at time
 	 * 0.0.
 	 */
 	private char   _eventChar = '?';
 	/**
 	 * -1 marks an event placed by time instead of by edge.
 	 */
 	private int    _edgeIndex = 0;
 	private double _time      = 0.0;

 	/**
 	 * Each character constant pairs with the name constant of the same suffix below. getStringFor,
 	 * getCharForSAV and getCharFor must be kept in step when an action is added.
 	 */
 	static public final char cForceData        = 'd';
 	static public final char cForceDn          = 'D';
 	static public final char cForceUp          = 'U';
 	static public final char cForceOff         = 'Z';
 	static public final char cForcePrior       = 'P';
 	static public final char cCompareLow       = 'L';
 	static public final char cCompareHigh      = 'H';
 	static public final char cCompareUnknown   = 'X';
 	static public final char cCompareOff       = 'T';
 	static public final char cCompareValid     = 'V';
 	static public final char cCompareLowWindow  = 'l';
 	static public final char cCompareHighWindow = 'h';
 	static public final char cCompareOffWindow  = 't';
 	static public final char cCompareValidWindow= 'v';
 	static public final char cExpectData       = 'e';
 	static public final char cExpectLow        = 'R';
 	static public final char cExpectHigh       = 'G';
 	static public final char cExpectOff        = 'Q';
 	static public final char cExpectX          = 'x';
 	static public final char cMarker           = 'M';
 	static public final char cForceUnknown     = 'N';
 	static public final char cLogicLow         = 'A';
 	static public final char cLogicHigh        = 'B';
 	static public final char cLogicZ           = 'F';
 	static public final char cUnknown          = '?';

 	static public final String sForceData        = "ForceData";
 	static public final String sForceDn          = "ForceDn";
 	static public final String sForceUp          = "ForceUp";
 	static public final String sForceOff         = "ForceOff";
 	static public final String sForcePrior       = "ForcePrior";
 	static public final String sCompareLow       = "CompareLow";
 	static public final String sCompareHigh      = "CompareHigh";
 	static public final String sCompareUnknown   = "CompareUnknown";
 	static public final String sCompareOff       = "CompareOff";
 	static public final String sCompareValid     = "CompareValid";
 	static public final String sCompareLowWindow  = "CompareLowWindow";
 	static public final String sCompareHighWindow = "CompareHighWindow";
 	static public final String sCompareOffWindow  = "CompareOffWindow";
 	static public final String sCompareValidWindow= "CompareValidWindow";
 	static public final String sExpectData       = "ExpectData";
 	static public final String sExpectLow        = "ExpectLow";
 	static public final String sExpectHigh       = "ExpectHigh";
 	static public final String sExpectOff        = "ExpectOff";
 	static public final String sExpectX          = "ExpectX";
 	static public final String sMarker           = "Marker";
 	static public final String sForceUnknown     = "ForceUnknown";
 	static public final String sLogicLow         = "LogicLow";
 	static public final String sLogicHigh        = "LogicHigh";
 	static public final String sLogicZ           = "LogicZ";
 	static public final String sUnknown          = "Unknown";

 	/**
 	 * Lists all 25 action names, in the same order as the character constants above.
 	 */
 	static public final String[] ACTIONS_ALL = {sForceData,
 												sForceDn,
 												sForceUp,
 												sForceOff,
 												sForcePrior,
 												sCompareLow,
 												sCompareHigh,
 												sCompareUnknown,
 												sCompareOff,
 												sCompareValid,
 												sCompareLowWindow,
 												sCompareHighWindow,
 												sCompareOffWindow,
 												sCompareValidWindow,
 												sExpectData,
 												sExpectLow,
 												sExpectHigh,
 												sExpectOff,
 												sExpectX,
 												sMarker,
 												sForceUnknown,
 												sLogicLow,
 												sLogicHigh,
 												sLogicZ,
 												sUnknown};

 	/**
 	 * A 12-entry subset: the force actions except ForceUnknown, and the compare actions except
 	 * CompareUnknown and CompareOff. It has no expect, marker, logic or unknown names.
 	 */
 	static public final String[] ACTIONS_SHORTLIST = {sForceData,
 												sForceDn,
 												sForceUp,
 												sForceOff,
 												sForcePrior,
 												sCompareLow,
 												sCompareHigh,
 												sCompareValid,
 												sCompareLowWindow,
 												sCompareHighWindow,
 												sCompareOffWindow,
 												sCompareValidWindow
 											    };
 	public WaveformEvent() { }

	/**
	 * Edge-placed event; the time is set to 0.0, not to a negative marker.
	 */
	public WaveformEvent(char eventChar, int edgeIndex)
	{
		_eventChar = eventChar;
		_edgeIndex = edgeIndex;
		_time      = 0.0;
	}

	/**
	 * Time-placed event; the edge index is set to -1 so that getAsCffString prints the time.
	 */
	public WaveformEvent(char eventChar, double time)
 	{
 		_eventChar = eventChar;
 		_edgeIndex = -1;
 		_time      = time;
 	}

 	/**
 	 * The name goes through getCharFor, so an unrecognized name becomes the Unknown action and
 	 * prints a line to standard output.
 	 */
 	public WaveformEvent(String eventDescr, int edgeIndex)
 	{
 		this(getCharFor(eventDescr), edgeIndex);
 	}

 	@Override
 	public String toString() { return(getAsCffString()); }

 	public final char getEventChar() { return(_eventChar); }

 	/**
 	 * True whenever the time is above -1.0. An event placed by edge keeps time 0.0, so it also
 	 * answers true; usesEdgeIndices is the test that answers false for time-placed events.
 	 */
 	public final boolean usesTimeValues()
 	{
 		if(_time > -1.0) return(true);
 		return(false);
 	}

 	public final boolean usesEdgeIndices()
 	{
 		if(_edgeIndex > -1) return(true);
 		return(false);
 	}

 	public final double  getTimeValue() { return(_time);      }
 	public final int     getEdgeIndex() { return(_edgeIndex);  }

 	public final String  getAsCffString()
 	{
 		// Example: ('U', 2) gives "ForceUp=e2", and a time event ('D', 1.5e-8) gives
 		// "ForceDn=1.5E-8", using Java's own double-to-text form.
 		if(_edgeIndex < 0)
 		{
 		    return(new StringBuilder(WaveformEvent.getStringFor(_eventChar)).append('=').append(_time).toString());
 	    }
 		return(new StringBuilder(WaveformEvent.getStringFor(_eventChar)).append('=').append(Timing.convertIndexToTimingString(_edgeIndex)).toString());
 	}

 	static public final String getStringFor(char c)
 	{
 		// Any character without a constant maps to "Unknown", the same as '?' itself.
 		switch(c)
 		{
 			case cForceData         : return(sForceData);
 			case cForceDn           : return(sForceDn);
 			case cForceUp           : return(sForceUp);
 			case cForceOff          : return(sForceOff);
 			case cForcePrior        : return(sForcePrior);
 			case cCompareLow        : return(sCompareLow);
 			case cCompareHigh       : return(sCompareHigh);
 			case cCompareUnknown    : return(sCompareUnknown);
 			case cCompareOff        : return(sCompareOff);
 			case cCompareValid      : return(sCompareValid);
 			case cCompareLowWindow  : return(sCompareLowWindow);
 			case cCompareHighWindow : return(sCompareHighWindow);
 			case cCompareOffWindow  : return(sCompareOffWindow);
 			case cCompareValidWindow: return(sCompareValidWindow);
 			case cExpectData        : return(sExpectData);
 			case cExpectLow         : return(sExpectLow);
 			case cExpectHigh        : return(sExpectHigh);
 			case cExpectOff         : return(sExpectOff);
 			case cExpectX           : return(sExpectX);
 			case cMarker            : return(sMarker);
 			case cForceUnknown      : return(sForceUnknown);
 			case cLogicLow          : return(sLogicLow);
 			case cLogicHigh         : return(sLogicHigh);
 			case cLogicZ            : return(sLogicZ);
 			case cUnknown           : return(sUnknown);
 			default                 : return(sUnknown);
 		}
 	}
 	/**
 	 * Only the force-down and logic-low actions count as low, and only force-up and logic-high
 	 * count as high; compare and expect actions are neither.
 	 */
 	public final boolean isLowType()  { if((_eventChar == cForceDn) || (_eventChar == cLogicLow )) return(true); return(false); }
 	public final boolean isHighType() { if((_eventChar == cForceUp) || (_eventChar == cLogicHigh)) return(true); return(false); }

 	/**
 	 * Tries every name in turn, case insensitively, and falls back to the Unknown character
 	 * without printing anything, unlike getCharFor.
 	 */
 	static public char getCharForSAV(String s)
	{
		if(s == null)                                    return(cUnknown);
		if(s.equalsIgnoreCase(sForceData))               return(cForceData);
		if(s.equalsIgnoreCase(sForceDn))                 return(cForceDn);
		if(s.equalsIgnoreCase(sForceUp))                 return(cForceUp);
		if(s.equalsIgnoreCase(sForceOff))                return(cForceOff);
		if(s.equalsIgnoreCase(sForcePrior))              return(cForcePrior);
		if(s.equalsIgnoreCase(sCompareLow))              return(cCompareLow);
		if(s.equalsIgnoreCase(sCompareHigh))             return(cCompareHigh);
		if(s.equalsIgnoreCase(sCompareUnknown))          return(cCompareUnknown);
		if(s.equalsIgnoreCase(sCompareOff))              return(cCompareOff);
		if(s.equalsIgnoreCase(sCompareValid))            return(cCompareValid);
		if(s.equalsIgnoreCase(sCompareLowWindow))        return(cCompareLowWindow);
		if(s.equalsIgnoreCase(sCompareHighWindow))       return(cCompareHighWindow);
		if(s.equalsIgnoreCase(sCompareOffWindow))        return(cCompareOffWindow);
		if(s.equalsIgnoreCase(sCompareValidWindow))      return(cCompareValidWindow);
		if(s.equalsIgnoreCase(sExpectData))              return(cExpectData);
		if(s.equalsIgnoreCase(sExpectLow))               return(cExpectLow);
		if(s.equalsIgnoreCase(sExpectHigh))              return(cExpectHigh);
		if(s.equalsIgnoreCase(sExpectOff))               return(cExpectOff);
		if(s.equalsIgnoreCase(sExpectX))                 return(cExpectX);
		if(s.equalsIgnoreCase(sMarker))                  return(cMarker);
		if(s.equalsIgnoreCase(sForceUnknown))            return(cForceUnknown);
		if(s.equalsIgnoreCase(sLogicLow))                return(cLogicLow);
		if(s.equalsIgnoreCase(sLogicHigh))               return(cLogicHigh);
		if(s.equalsIgnoreCase(sLogicZ))                  return(cLogicZ);
		if(s.equalsIgnoreCase(sUnknown))                 return(cUnknown);
		return(cUnknown);
	}

 	//case insensitive; dispatches on a distinguishing character before the full compare
 	static public char getCharFor(String s)
	{
		// Null or empty input returns Unknown silently; only names that reach the end of the
		// switch unmatched are printed.
		int len = s == null ? 0 : s.length();
		if(len < 1)                           return(cUnknown);
		char ch = s.charAt(0);
		// Each branch only narrows the candidates. A full equalsIgnoreCase compare still decides,
		// so a string that merely starts like a name is not accepted.
		switch(ch)
		{
			case 'C' :
			case 'c' :
				      // Index 7 is the letter right after the 7-letter "Compare", so "comparehigh"
				      // branches on 'h' and then matches CompareHigh or CompareHighWindow in full.
				      // A 'C' name shorter than 8 characters matches nothing.
				      if(len >= 8)
				      {
						  switch(s.charAt(7))
					      {
						     case 'L':
							 case 'l':
								 if(s.equalsIgnoreCase(sCompareLow))    return(cCompareLow);
								 if(s.equalsIgnoreCase(sCompareLowWindow)) return(cCompareLowWindow);
								 break;
						     case 'H':
							 case 'h':
								 if(s.equalsIgnoreCase(sCompareHigh))    return(cCompareHigh);
								 if(s.equalsIgnoreCase(sCompareHighWindow)) return(cCompareHighWindow);
								 break;
						     case 'U':
							 case 'u':
								 if(s.equalsIgnoreCase(sCompareUnknown)) return(cCompareUnknown);
								 break;
						     case 'O':
							 case 'o':
							 	 if(s.equalsIgnoreCase(sCompareOff))     return(cCompareOff);
							 	 if(s.equalsIgnoreCase(sCompareOffWindow))     return(cCompareOffWindow);
								 break;
						     case 'V':
							 case 'v':
								 if(s.equalsIgnoreCase(sCompareValid))   return(cCompareValid);
								 if(s.equalsIgnoreCase(sCompareValidWindow))   return(cCompareValidWindow);
								 break;

					      }
				      }
				      break;
			case 'E' :
			case 'e' :
				      if(s.equalsIgnoreCase(sExpectData))           return(cExpectData);
				      if(s.equalsIgnoreCase(sExpectLow))            return(cExpectLow);
				      if(s.equalsIgnoreCase(sExpectHigh))           return(cExpectHigh);
				      if(s.equalsIgnoreCase(sExpectOff))            return(cExpectOff);
				      if(s.equalsIgnoreCase(sExpectX))              return(cExpectX);
				      break;
			case 'F' :
			case 'f' :
				      // Index 5 is the letter after the 5-letter "Force". 'd' covers both ForceDn
				      // and ForceData, and 'u' covers both ForceUp and ForceUnknown, so those
				      // branches try two full names.
				      if(len >= 6)
				      {
						  switch(s.charAt(5))
					      {
						     case 'D':
							 case 'd':
								 if(s.equalsIgnoreCase(sForceDn))      return(cForceDn);
								 if(s.equalsIgnoreCase(sForceData))    return(cForceData);
								 break;
						     case 'U':
							 case 'u':
								 if(s.equalsIgnoreCase(sForceUp))      return(cForceUp);
								 if(s.equalsIgnoreCase(sForceUnknown)) return(cForceUnknown);
								 break;
						     case 'O':
							 case 'o':
								 if(s.equalsIgnoreCase(sForceOff))     return(cForceOff);
								 break;
						     case 'P':
							 case 'p':
								 if(s.equalsIgnoreCase(sForcePrior))   return(cForcePrior);
								 break;
					      }
				      }
				      break;
			case 'L' :
			case 'l' :
				      if(s.equalsIgnoreCase(sLogicLow))             return(cLogicLow);
				      if(s.equalsIgnoreCase(sLogicHigh))            return(cLogicHigh);
				      if(s.equalsIgnoreCase(sLogicZ))               return(cLogicZ);
				      break;
			case 'M' :
			case 'm' :
				      if(s.equalsIgnoreCase(sMarker))               return(cMarker);
				      break;
			case 'U' :
			case 'u' :
				      // An exact "Unknown" returns here without the message below.
				      if(s.equalsIgnoreCase(sUnknown))              return(cUnknown);
				      break;
		}
		// Reached for every unmatched name, including one whose leading letters chose a branch
		// that no full name then matched. The text goes to standard output and the result is
		// Unknown.
		System.out.println("WaveformEvent: Given(" + s + ") yielded Unknown Character)");
		return(cUnknown);
	}

}//EOF class WaveformEvent
