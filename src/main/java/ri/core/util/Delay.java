package ri.core.util;

/******************************************************************************

	Class Delay pauses the current thread.

******************************************************************************/


public class Delay
{

	//========================================================================
	/** Sleeps ms milliseconds; an interrupt ends the sleep early. */
	public static void sleep (long ms)
	{
		try {
			Thread.sleep(ms);
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();		// keep the interrupt
		}
	}


}	// end class Delay
