package ri.app.digital.logicanal;

import java.awt.Font;

import javax.swing.JToggleButton;

/**
 * The only purpose in having this class is that the
 * ctor for this class has the font defined
 * such that it is consistent across the board.
 *
 * See 'DataTools.java'.
 */
public class DataToolsButton extends JToggleButton {
	/**
	 * One Font instance is shared by every button.
	 */
	private static Font _font = new Font("Arial", Font.PLAIN, 9);
	public DataToolsButton(String label, String tip, char tbarAction) {
		 super(label);
		 if (tip != null) this.setToolTipText(tip);
		 setFont(_font);
		 // Holds the single character that DataTools reads back as its action.
		 setActionCommand(""+tbarAction); // so it can be matched to an action
	}
} // DataToolsButton
