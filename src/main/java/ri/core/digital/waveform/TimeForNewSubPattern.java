/*
 * An exception type that carries what is needed to begin a new sub pattern: its name, its signal
 * names, the vector text still to process, a command string and the sub pattern before it. The
 * vector text can be replaced after construction from raw byte rows. When no signal names were
 * given, they are taken from the previous sub pattern.
 */
package ri.core.digital.waveform;

public class TimeForNewSubPattern extends Exception
{
	private String   _newName             = null;
	private String[] _newSignals          = null;


	private String  _remainingVectors     = null;//from the input string
	private String  _csvCommands          = null;
	private SubPattern _previous          = null;
	private boolean _continuationPattern  = true;


	public TimeForNewSubPattern(String newName, String[] newSignals, String remainingVectors, String csvCommands, SubPattern previous)
	{
		_newName           = newName;
		_newSignals        = newSignals;
		_remainingVectors  = remainingVectors;
		_csvCommands       = csvCommands;
		_previous          = previous;
	}

	/**
	 * Decodes each row with the platform default charset, joins the rows with ';' and replaces the
	 * stored text. A null or empty array keeps the old value. Example: rows "01" and "10" give
	 * "01;10".
	 */
	public void remainingVectors(byte[][] remainingVectors)
	{
		int len = remainingVectors == null ? 0 : remainingVectors.length;
		if(len == 0) return;
		StringBuffer sb = new StringBuffer();
		if(len > 0) sb.append(new String(remainingVectors[0]));
		for(int i = 1; i < len; i++) sb.append(';').append(new String(remainingVectors[i]));
		_remainingVectors = sb.toString();
	}

	public String  getRemainingVectors()   { return _remainingVectors;        }
	public boolean isContinuationPattern() { return _continuationPattern;     }//if false, it is a new SubPattern iteration
	public String  getNewName()            { return _newName;                 }
	public String  getNewSubPatternCommands() { return _csvCommands;          }
	/**
	 * The names given at construction win; otherwise the previous sub pattern supplies them, and
	 * with neither the result is null.
	 */
	public String[] getNewSignals()
	{
		if(_newSignals != null) return _newSignals;
		if(_previous != null) return _previous.getSubPatternSignalNames();
		return null;
	}
	public SubPattern getPreviousSubPattern() {return _previous; }
}//EOF class TimeForNewSubPattern
