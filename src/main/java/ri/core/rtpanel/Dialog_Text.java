/*
 * Shows an editable, word-wrapped text area above a row of buttons, stores the user's answer, then
 * closes itself. The constructor builds, centers and shows the dialog, and when modal it blocks
 * until dismissed. Select returns the edited text, Cancel or closing the window returns null, and
 * any other button returns its own label.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Dialog_Text extends JDialog	{

	//
	private Object 	_choice = null;
	private JTextArea _tarea = new JTextArea();
	//
	public Dialog_Text(Frame parent, boolean modal, String promptMessage, String contents, ArrayList buttons )	{

		super(parent,promptMessage,modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// title
		if (promptMessage != null)
			this.setTitle(promptMessage);

		// setup and do panel layout
		_tarea.setText(contents);
		_tarea.setWrapStyleWord(true);		// breaks are whitespace
		_tarea.setLineWrap(true);			// wrap long lines

		// build buttons panel
		JPanel pnlS = new JPanel();
		// a) user specified buttons
		int butnLen = (buttons == null ? 0 : buttons.size());
		JButton butn;
		String lbl;
		boolean gotCancel = false;
		// Labels equal to cancel or select, in any case, get those handlers. Any other label
		// returns its text through the button's default action command.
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

		JScrollPane scrollPane = new JScrollPane(_tarea,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		this.getContentPane().add(pnlS, BorderLayout.SOUTH);

		// display
		pack();
		this.setLocationRelativeTo(parent);	// put us in the center of our parent
		this.setVisible(true);
	}

	/**
	 * These initializers run after super() and before the constructor body, so the listeners exist
	 * when the buttons above are wired.
	 */
	ActionListener _cancelAction	= new ActionListener()	{ public void actionPerformed(ActionEvent e)	{	doCancel(); }};
	ActionListener _selectAction	= new ActionListener()	{ public void actionPerformed(ActionEvent e)	{	doSelect(); }};
	ActionListener _emitAction		= new ActionListener()	{ public void actionPerformed(ActionEvent e)	{	doButtonEventEmit(e); }};

	private void doSelect()	{
		// This returns the whole edited text, which may be an empty string; that differs from the
		// null of Cancel.
		_choice = _tarea.getText();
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
	 * Closing the window counts as cancel; enableEvents in the constructor makes window events
	 * arrive here.
	 */
	protected void processWindowEvent(WindowEvent e)	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			doCancel();
		else
			super.processWindowEvent(e);
	}
}
