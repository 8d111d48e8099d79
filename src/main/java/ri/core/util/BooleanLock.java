package ri.core.util;

/******************************************************************************

	Class BooleanLock is a boolean shared between threads: it can be set,
	tested, and waited on until it is false so that it can be set true.

******************************************************************************/


public class BooleanLock
{
	private boolean _value;


	//========================================================================
	public BooleanLock (boolean value) {
		_value = value;
	}


	//========================================================================
	/** Sets the value and wakes the threads waiting on it. */
	public synchronized void setValue (boolean value)
	{
		if (value != _value) {
			_value = value;
			notifyAll();
		}
	}


	//========================================================================
	public synchronized boolean isTrue() { return _value; }


	//========================================================================
	/**
		Waits up to ms milliseconds for the value to be false, then sets it
		true.
		@return true if this call set it true, false if it stayed true
		for the whole time.
	*/
	public synchronized boolean waitToSetTrue (long ms)
		throws InterruptedException
	{
		long endTime = System.currentTimeMillis() + ms;
		long msLeft = ms;
		while (_value && msLeft > 0) {
			wait(msLeft);
			msLeft = endTime - System.currentTimeMillis();
		}
		if (_value)
			return false;
		setValue(true);
		return true;
	}


}	// end class BooleanLock
