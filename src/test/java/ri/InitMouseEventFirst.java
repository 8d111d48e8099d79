package ri;

import java.awt.event.MouseEvent;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener (pom.xml): initializes MouseEvent in each test JVM before a test shows a
 * window. Its class init takes the AWT lock, which the X toolkit thread may hold on a pointer
 * crossing while it waits for this same init, when a test makes the first MouseEvent (a JDK deadlock).
 */
public class InitMouseEventFirst extends RunListener {

	public void testRunStarted(Description description) {
		// Any static call forces MouseEvent's class init. The returned text is not used.
		MouseEvent.getMouseModifiersText(0);
	}
}
