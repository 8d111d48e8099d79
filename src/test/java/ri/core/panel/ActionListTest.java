package ri.core.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * Popup action lists and the shared Emit text area, as WhiteboardApp uses them.
 */
public class ActionListTest {

	/**
	 * Set by the listener so the test can see what a pick passed.
	 */
	private int _index = -1;
	private MouseEvent _event = null;

	/** A pick calls doAction with the entry's index in getActions() (blank entries not shown) and the opening event. */
	@Test
	public void pickCallsDoActionWithIndexAndOriginalEvent() {
		JPanel invoker = new JPanel();
		MouseEvent e = new MouseEvent(invoker, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON3_MASK, 7, 9, 1, true);
		ActionListListener l = new ActionListListener() {
			public Object[] getActions() { return new String[] { "Clear", "", "Copy" }; }
			public void doAction(int index, MouseEvent ev) { _index = index; _event = ev; }
		};
		ActionList al = new ActionList(invoker, e, l);
		JList list = (JList)al.getComponent(0);
		// The blank entry is not shown, so only two rows.
		assertEquals(2, list.getModel().getSize());

		list.setSize(list.getPreferredSize());	// as when shown
		Rectangle r = list.getCellBounds(1, 1);	// "Copy"
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1_MASK,
			r.x + 1, r.y + 1, 1, false));
		// The index is 2, the position in getActions(), not 1, the row in the list.
		assertEquals(2, _index);
		assertSame(e, _event);
	}

	/** Only one window holds the Emit text area unless it takes it anyway; checkin frees it. */
	@Test
	public void emitTextAreaIsCheckedOutOnce() {
		// Check in first so a hold left by an earlier test doesn't make the next line fail.
		Emit.checkinTextArea();
		assertNotNull(Emit.checkoutTextArea(false));
		assertNull(Emit.checkoutTextArea(false));
		// true takes the area even while it is held.
		assertNotNull(Emit.checkoutTextArea(true));
		Emit.checkinTextArea();
		assertNotNull(Emit.checkoutTextArea(false));
		Emit.out("hello");
		// out ends each text with a newline.
		assertEquals(true, Emit.getTextArea().getText().endsWith("hello\n"));
		Emit.checkinTextArea();
	}

}
