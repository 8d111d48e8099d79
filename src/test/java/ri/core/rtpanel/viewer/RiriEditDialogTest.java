/*
 * Checks the RIRI editor two ways. It opens the layout editor on the left subpane's frameRatio,
 * narrows that placeholder with synthetic mouse events, presses OK, and polls the script text for
 * the rewritten ratio. It also checks that the value lookups read a value on the last line with no
 * newline after it.
 */
package ri.core.rtpanel.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ri.core.rtpanel.datatable.NarrowFixture;

/**
 * RIRI editor: Ctrl-E on a frameRatio line opens the layout editor; narrowing that subpane's
 * placeholder with the mouse and pressing OK writes the new ratio back into the script.
 */
public class RiriEditDialogTest {

	/**
	 * Two text panes side by side, each taking half the width, so the left pane's right edge
	 * starts at 50.
	 */
	private static final String SCRIPT = "^+toppane\n    +identifier=top\n    +windowSize=60@20\n"
			+ "^+subpane\n    +class=textpane\n    +owner=top\n    +identifier=left\n    +frameRatio=0@100;50@0\n"
			+ "^+subpane\n    +class=textpane\n    +owner=top\n    +identifier=right\n    +frameRatio=50@100;100@0\n"
			+ "^+command=createView\n";

	@Test
	public void draggedPlaceholderWritesFrameRatioBack() throws Exception {
		final RiriEditDialog[] d = new RiriEditDialog[1];
		final JTextArea[] tarea = new JTextArea[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			d[0] = new RiriEditDialog(null, "RIRI Editor", SCRIPT);
			d[0].setSize(600, 400);
			d[0].setVisible(true);
			tarea[0] = (JTextArea) NarrowFixture.find(d[0], JTextArea.class);
			// The caret sits inside the left pane's ratio so that Ctrl-E acts on that line.
			tarea[0].setCaretPosition(SCRIPT.indexOf("0@100;50@0"));
		} });
		try {
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				// Queued with invokeLater so the test thread can poll for the editor window
				// instead of waiting on the action.
				tarea[0].getActionMap().get("Edit").actionPerformed(null);		// Ctrl-E
			} });
			Window editor = null;
			for (long end = System.currentTimeMillis() + 10000; editor == null && System.currentTimeMillis() < end; Thread.sleep(100))
				editor = (Window) NarrowFixture.find(WhiteboardLayoutEditor.class);
			final Window ed = editor;
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {
				// Sizing and validating first gives the placeholders real bounds and screen
				// positions for the mouse coordinates.
				ed.setSize(800, 400);
				ed.validate();
				for (Component c : NarrowFixture.findAll(ed, PlaceHolder.class)) {
					PlaceHolder ph = (PlaceHolder) c;
					if (!"0@100;50@0".equals(ph.getFrameRatio()))
						continue;
					// press near the lower right corner (resize), drag left by a third, leave
					int x = ph.getWidth() - 2, y = ph.getHeight() - 2, dx = ph.getWidth() / 3;
					Point p = ph.getLocationOnScreen();
					mouse(ph, MouseEvent.MOUSE_PRESSED, x, y, p);
					mouse(ph, MouseEvent.MOUSE_DRAGGED, x - dx, y, p);
					mouse(ph, MouseEvent.MOUSE_EXITED, x - dx + 5, y, p);
				}
				// OK is pressed in the same event-thread task, after the drag has been dispatched.
				for (Component b : NarrowFixture.findAll(ed, JButton.class))
					if ("OK".equals(((JButton) b).getText()))
						((JButton) b).doClick();
			} });
			Matcher m = null;
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
				// The rewritten block carries a lowercase frameratio after identifier and owner;
				// group 1 captures the new right edge.
				m = Pattern.compile("identifier=left\\s+\\+owner=top\\s+\\+frameratio=-?\\d+@-?\\d+;(\\d+)@-?\\d+\n").matcher(tarea[0].getText());
				if (m.find())
					break;
			}
			// find(0) rescans from the start, so a timeout also fails here; the right edge must
			// drop from 50 to below 45.
			assertTrue(tarea[0].getText(), m.find(0) && Integer.parseInt(m.group(1)) < 45);
			// The right pane's ratio must come back unchanged, only lowercased.
			assertTrue(tarea[0].getText(), tarea[0].getText().contains("frameratio=50@100;100@0"));
		}
		finally {
			d[0].dispose();
		}
	}

	/** A value on the last line, with no newline after it, is read whole. */
	@Test
	public void valueOnTheLastLineIsReadWhole() {
		String s = "^+toppane\n    +windowSize=60@20";
		assertEquals("60@20", RiriEditDialog.getValue(s, 0));
		s = "^+toppane\n    +identifier=top";
		// getValueFor takes the text, its lowercase copy and the index where the search starts.
		assertEquals("top", RiriEditDialog.getValueFor("identifier", s, s.toLowerCase(), s.toLowerCase().indexOf("toppane")));
	}

	private static void mouse(Component c, int id, int x, int y, Point onScreen) {
		// The events hold button 1 down, and their screen position is the placeholder's screen
		// origin plus the local point.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y,
				onScreen.x + x, onScreen.y + y, 1, false, MouseEvent.BUTTON1));
	}
}
