/*
 * Checked exception whose only content is the message string.
 */
package ri.core.rtpanel;

@SuppressWarnings("serial")
public class SmLaunchException extends Exception {
	public SmLaunchException(String msg) {
		super(msg);
	}
}
