package ri.core.util;

/******************************************************************************

	Class RiNumC is an RiNum whose conversion base and number of digits
	belong to the instance. RiNum keeps both in static fields, so setting
	them on one RiNum changes them for every other; an RiNumC keeps its
	own and lets RiNum do the conversion with them.

	The number itself is an RiNum (seconds since 1990 GMT, made unique
	against all RiNums), and toString() gives the same text as an RiNum
	with the same base and digit count. A new RiNumC starts with the
	base and digit count RiNum has at that moment.

******************************************************************************/


public class RiNumC
{
	private RiNum _num;
	private int _conversionBase;
	private int _numOfDigits;


	//========================================================================
	/** Creates a unique number for the current time. */
	public RiNumC() {
		this(new RiNum());
	}


	//========================================================================
	/**
		Creates a number for the given time, kept as given.
		@param i the time in seconds since January 1, 1990.
		@param dummy selects this constructor (as in RiNum).
	*/
	public RiNumC (long i, boolean dummy) {
		this(new RiNum(i, dummy));
	}


	//========================================================================
	private RiNumC (RiNum num)
	{
		_num = num;
		_conversionBase = RiNum.getConversionBase();
		_numOfDigits = num.getNumOfDigits();
	}


	//========================================================================
	/**
		Sets this number's conversion base: 10, 16, 32, 36, 58 or 62;
		any other value leaves it unchanged.
	*/
	public void setConversionBase (int base)
	{
		switch (base) {
			case 10: case 16: case 32: case 36: case 58: case 62:
				_conversionBase = base;
				break;
			default:
				System.out.println("ERROR in RiNumC.setConversionBase(): Illegal Value: " + base);
		}
	}


	//========================================================================
	public int getConversionBase() { return _conversionBase; }
	public void setNumOfDigits (int n) { _numOfDigits = n; }
	public int getNumOfDigits() { return _numOfDigits; }
	public long toLong() { return _num.toLong(); }


	//========================================================================
	/**
		Returns the base-n string of this number with this instance's base
		and digit count. RiNum's static base is set for the conversion and
		put back afterwards.
	*/
	public String toString()
	{
		synchronized (RiNum.class) {
			int oldBase = RiNum.getConversionBase();
			try {
				if (oldBase != _conversionBase)
					RiNum.setConversionBase(_conversionBase);
				return _num.toString(_numOfDigits);
			}
			finally {
				if (oldBase != _conversionBase)
					RiNum.setConversionBase(oldBase);
			}
		}
	}


}	// end class RiNumC
