package ri.core.rtpanel;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class IllegalActionException extends Exception {
	     /** Create an exception with a short human-readable
	      *  description of the error, which may be null.
	      *  @param message A description of the error.
	      */
	     public IllegalActionException(String message) {
	    	 super(message);
	     }
}
