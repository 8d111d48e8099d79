/*
 * Shows a list of RiString items above a row of buttons, stores what the user picked, then closes
 * itself. The constructor builds, centers and shows the dialog. When it is modal, setVisible
 * blocks until a handler closes it, so getChoice can be read right after construction. Clicking a
 * row or a Select button stores the selected item. Cancel or closing the window stores null, and
 * any other button stores its label.
 */
package ri.core.rtpanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ri.core.util.RiString;

public class Dialog_List extends JDialog	{

	//
	private Object 	_choice = null;
	private JList 	_jlist = null;
	//
	public Dialog_List(Frame parent, boolean modal, String promptMessage, RiString[] contents, Object defaultChoice, ArrayList buttons )	{

		super(parent,promptMessage,modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// title
		if (promptMessage != null)
			this.setTitle(promptMessage);

		// dont be square - empty strings are padded so the list shows a selectable row
		int clen = (contents == null ? 0 : contents.length);
		// Blank items get a single space, so each one still shows as a selectable row; the
		// caller's RiString objects are changed in place.
		for (int i=0; i<clen; i++)
			if (contents[i] != null && contents[i].toString().length() == 0)
				contents[i].setString(" ");

		// setup and do panel layout
		_jlist = new JList(contents);

		// build buttons panel
		JPanel pnlS = new JPanel();
		// a) user specified buttons
		int butnLen = (buttons == null ? 0 : buttons.size());
		JButton butn;
		String lbl;
		boolean gotCancel = false;
		// Labels equal to cancel or select, in any case, get those handlers. Every other label
		// returns itself as the choice, because a JButton's action command defaults to its text.
		for (int i=0; i<butnLen; i++)	{
			lbl = (String)buttons.get(i);
			butn = new JButton(lbl);
			pnlS.add(butn);

			if (lbl.equalsIgnoreCase("cancel"))	{
				butn.addActionListener(_cancelAction);
				gotCancel = true;
			}
			else if (lbl.equalsIgnoreCase("select"))
				butn.addActionListener(_selectAction);
			else
				butn.addActionListener(_emitAction);
		}
		// b) standard cancel button (if none specified by user)
		if (!gotCancel)	{
			butn = new JButton("Cancel");
			pnlS.add(butn);
			butn.addActionListener(_cancelAction);
		}

		// Preselects the first item equal to defaultChoice. This runs before the selection
		// listener is attached; otherwise setting it would count as a pick and close the dialog at
		// once.
		if (defaultChoice != null)	{
			int len = contents.length;
			for (int idx=0; idx<len; idx++)	{
				if (contents[idx] == null)
					continue;
				if (contents[idx].equals(defaultChoice))	{
					_jlist.setSelectedIndex(idx);
					break;
				}
			}
		}

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(new JScrollPane(_jlist), BorderLayout.CENTER);
		this.getContentPane().add(pnlS, BorderLayout.SOUTH);

		// Any settled selection change is a pick and closes the dialog. Events still adjusting
		// during a drag are skipped, so only the final row is reported.
		_jlist.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting())
					return;
				doSelect();
			}});

		// display
		pack();
		this.setLocationRelativeTo(parent);	// put us in the center of our parent
		this.setVisible(true);
	}

	/**
	 * Field initializers run after super() and before the rest of the constructor, so these
	 * listeners already exist when the buttons are wired.
	 */
	ActionListener _cancelAction	= new ActionListener()	{ public void actionPerformed(ActionEvent e)	{	doCancel(); }};
	ActionListener _selectAction	= new ActionListener()	{ public void actionPerformed(ActionEvent e)	{	doSelect(); }};
	ActionListener _emitAction		= new ActionListener()	{ public void actionPerformed(ActionEvent e)	{	doButtonEventEmit(e); }};

	private void doSelect()	{
		// This is null when no row is selected, so Select with nothing chosen looks the same as
		// Cancel to the caller.
		_choice = _jlist.getSelectedValue();
		this.setVisible(false);
		this.dispose();
	}
	private void doCancel()	{
		_choice = null;
		this.setVisible(false);
		this.dispose();
	}
	private void doButtonEventEmit(ActionEvent e)	{
		_choice = e.getActionCommand();

		// save and dismiss
		this.setVisible(false);
		this.dispose();
	}

	public Object getChoice()	{
		return _choice;
	}

	/**
	 * Closing the window counts as cancel; enableEvents in the constructor lets window events
	 * reach this method.
	 */
	protected void processWindowEvent(WindowEvent e)	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			doCancel();
		else
			super.processWindowEvent(e);
	}
}
