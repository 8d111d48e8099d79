package ri.app.digital.logicanal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JToolBar;

import ri.core.digital.waveform.ModifyException;
import ri.core.digital.waveform.RiDigitalPattern;

/**
 * Container for a bunch of 1/0/X/Z/etc. setting tools that
 * have their JButton and action command character in one spot.
 *
 * Basically, this object always holds the action that is to be
 * performed on cell data in a pattern file. The button caption
 * is just so that you can see what action the button is capable
 * of producing.
 *
 * For example, lets say you have a pattern file loaded and
 * the user selects the 'Flip' button on the toolbar. This
 * causes the action 'Flip' character to be stuffed into
 * the 'action' variable of this class. Now if the user clicks a cell
 * within the pattern the caller will call the
 * 'performAction' function below and pass the RiDigitalPattern object as well
 * as the vector index and signal index of the cell. This is done so that
 * you can flip 1-->0, 0-->Z, Z-->1 etc.
 */
public class DataTools {

/**
 * Each tool's character becomes its button's action command, and the first character is what ends
 * up in _action.
 */
private static final char None  = ' '; // none
private static final char Set1  = '1'; // set a 1
private static final char Set0  = '0'; // set a 0
private static final char SetZ  = 'Z'; // set a Z
private static final char SetH  = 'H'; // set an H
private static final char SetL  = 'L'; // set an L
private static final char SetX  = 'X'; // set an X
private static final char Flip  = 'i'; // flip data 1 -> 0 -> Z -> 1 or H -> L -> X -> H
private static final char Fill  = 'f'; // fill button


/**
 * butnNone joins the button group but never the toolbar. butnUnselect sits on the toolbar but
 * outside the group.
 */
private DataToolsButton
	butnNone = new DataToolsButton(" ", " ", None), // none
	butnUnselect = new DataToolsButton("UnSel","Unselect tool",None); // none

/**
 * While None is set, performAction writes nothing.
 */
private char _action = None; // action that current button represents

/**
 * Construct the 'DataTools' toolbar (user sees this as the
 * data tools palette) and return it to caller for to assign.
 * We use different color fonts to distinguish what the button
 * does.
 *
 * Subtly, but the action of all the buttons that are constructed
 * here are assigned the same action listener function. This
 * listener calls the 'setToolbarActionFrom' with the e.getActionCommand
 * as literaly an argument. So the listener is shared by all the actions
 * and the actual action that is performed on a cell is identfied by the
 * action character that is passed along by a button.
 *
 * @return Tools for the pattern panel
 */
public JToolBar createToolBar() {
	 JToolBar toolbar = new JToolBar();

	 /*
	  The button group is used to group the action tools together so that
	  only one button is ever selected across the board.
	 */
	ButtonGroup butnGroup = new ButtonGroup();

	/* --- create the tools --- */

	DataToolsButton
		butnSet1 = new DataToolsButton("1","Set 1 (drive high)", Set1),
		butnSet0 = new DataToolsButton("0","Set 0 (drive low)", Set0),
		butnSetZ = new DataToolsButton("Z","Set Z (drive tri-state)", SetZ),
		butnSetH = new DataToolsButton("H","Set H (expect high)", SetH),
		butnSetL = new DataToolsButton("L","Set L (expect low)", SetL),
		butnSetX = new DataToolsButton("X","Set X (don't care)", SetX),
		butnFlip = new DataToolsButton("Flip","Flip Bit (1/0/Z or H/L/X)", Flip),
		butnFill = new DataToolsButton("Fill","Fill Sequence", Fill); // not added to the toolbar

	/* --- color the tools to match the different
		bus cycle colors used all over the place --- */
	butnSet1.setForeground(CellPainter.getColorForData((byte)'1'));
	// Each button gets the same color the cell painter uses for that data value.
	butnSet0.setForeground(CellPainter.getColorForData((byte)'0'));
	butnSetZ.setForeground(CellPainter.getColorForData((byte)'Z'));
	butnSetH.setForeground(CellPainter.getColorForData((byte)'H'));
	butnSetL.setForeground(CellPainter.getColorForData((byte)'L'));
	butnSetX.setForeground(CellPainter.getColorForData((byte)'X'));

	/* --- add the buttons --- */
	butnGroup.add(butnSet1);
	butnGroup.add(butnSet0);
	butnGroup.add(butnSetZ);
	butnGroup.add(butnSetH);
	butnGroup.add(butnSetL);
	butnGroup.add(butnSetX);
	butnGroup.add(butnFlip);
	butnGroup.add(butnFill);

	// Selecting this hidden member deselects every visible tool in the group.
	butnGroup.add(butnNone); // *not* visible internally as selectable


	toolbar.add(butnSet1);
	toolbar.add(butnSet0);
	toolbar.add(butnSetZ);
	toolbar.add(butnSetH);
	toolbar.add(butnSetL);
	toolbar.add(butnSetX);
	toolbar.add(butnFlip);
	// Unselect is outside the group, so pressing it cannot leave a tool looking selected alongside
	// it.
	toolbar.add(butnUnselect);

	/* the listener will get the value of a button pressed and
	   assign the tool to the internal _action
	*/
	ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setToolbarActionFrom(e.getActionCommand());
		}
	  };

	ActionListener alUnselect = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Clearing the group happens first. The unselect button is then un-highlighted, since
			// a toggle button stays down after a click.
			butnNone.setSelected(true); // force a 'no command state
			butnUnselect.setSelected(false); // turn off highlight
			// The unselect command is " ", so this sets _action to None.
			setToolbarActionFrom(e.getActionCommand());
		}
	  };
	/* --- assign the 'action listener' --- */
	butnUnselect.addActionListener(alUnselect);

	butnSet1.addActionListener(al);
	butnSet0.addActionListener(al);
	butnSetZ.addActionListener(al);
	butnSetH.addActionListener(al);
	butnSetL.addActionListener(al);
	butnSetX.addActionListener(al);
	butnFlip.addActionListener(al);
	// Fill gets the shared listener even though it is never added to the toolbar.
	butnFill.addActionListener(al);

	return toolbar;
}



/**
 * From a pattern view edit the pattern file data at
 * vector and signal index coordinates on the pattern
 * view using the action taken from the toolbar.
 *
 * For example, if the toolbar action is a 0 or 1 (or any
 * form of a sort of data, to be honest) then the pattern
 * vector/signal entry will be filled with 1 or 0.
 *
 * Or better yet, you can flip (toggle) something from 1 to 0
 * or 0 to Z.
 *
 * @param rdp Pattern to be modified
 * @param vecNdx Pattern vector index (row)
 * @param sgnlNdx Pattern signal index (column)
 */
 public void performAction(RiDigitalPattern rdp, int vecNdx, int sgnlNdx) {

	if (rdp==null) return;
	// -1 marks that nothing should be written. Every tool value is a printable character.
	byte newVal = -1;

	switch (_action ) {
		case Set1:
			 newVal = (byte)'1';
			 break;
		case Set0:
			newVal = (byte)'0';
			break;
		case SetZ:
			newVal = (byte)'Z';
			break;
		case SetH:
			newVal = (byte)'H';
			break;
		case SetL:
			newVal = (byte)'L';
			break;
		case SetX:
			newVal = (byte)'X';
			break;
		case Flip: {
			// Drive values cycle 1 to 0 to Z to 1, and expect values cycle H to L to X to H. Any
			// other stored byte leaves newVal at -1, so the cell is unchanged.
			byte oldVal = rdp.getVectorEntry(vecNdx, sgnlNdx);
			switch (oldVal) {
				case '0': newVal = (byte)'Z'; break;
				case '1': newVal = (byte)'0'; break;
				case 'H': newVal = (byte)'L'; break;
				case 'L': newVal = (byte)'X'; break;
				case 'X': newVal = (byte)'H'; break;
				case 'Z': newVal = (byte)'1'; break;
				} // switch oldVal
			} // case Flip
			break;
		case None:
			break;
		} // switch _action

	// apply the new value at the vector and signal index.
	if (newVal != -1)
		try {
			rdp.modifyVectorEntry(vecNdx,sgnlNdx,newVal);
		} catch (ModifyException me) {
			// The exception is only printed and does not reach the caller.
			System.out.println(me.toString());
		}

 } // performAction


 /**
  * Only the first character counts. A null or empty command gives None.
  */
 private void setToolbarActionFrom(String s) {
	if (s==null || s.length() < 1) _action = None;
	else _action = s.charAt(0);
 }

} // DataTools
