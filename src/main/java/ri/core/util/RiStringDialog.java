/*
 * Wraps an RiStringPanel in a modal dialog and appends OK and Cancel to the panel's button row. A
 * caller seeds it with setText and shows it. setVisible(true) blocks until OK, Cancel or a window
 * close hides it. The caller then reads isCancelled, and getText returns the composite string
 * rebuilt from the fields.
 */
package ri.core.util;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import ri.core.panel.PanelUtil;

/******************************************************************************

	Class RiStringDialog extends JDialog and edits RiString objects.

******************************************************************************/


public class RiStringDialog extends JDialog
{
	/**
	 * Does all the editing; the dialog only adds its buttons and reads results through it.
	 */
	private RiStringPanel _controlPanel = new RiStringPanel();

	/**
	 * Outcome of the last dismissal; false until Cancel or a window close sets it.
	 */
	private boolean _cancelled = false;


	//========================================================================
	public RiStringDialog (JFrame parent)
	{
		// The true flag makes the dialog modal, so setVisible(true) blocks the caller until the
		// dialog is hidden.
		super(parent, "RiString Editor", true);		// delegate
		// Makes sure window events reach processWindowEvent, where closing becomes a cancel.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		init(parent);
	}


	//========================================================================
	public RiStringDialog (JDialog parent)
	{
		super(parent, "RiString Editor", true);		// delegate
		init(parent);
	}


	//========================================================================
	public RiStringDialog (Component parent)
	{
		// The Component is first resolved to a dialog through PanelUtil, because the modal owner
		// is taken from that.
		super(PanelUtil.getDialogFor(parent), "RiString Editor", true);
		init(parent);
	}


	//========================================================================
	private void init(Component parent)
	{
		JButton butnOk = new JButton("OK");
		JButton butnCancel = new JButton("Cancel");

		_controlPanel.addToButnPanel(butnOk);
		_controlPanel.addToButnPanel(butnCancel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_controlPanel, BorderLayout.CENTER);

		//-- add action listeners to buttons
		butnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				doOk();
			}
		});
		butnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});

		setLocationRelativeTo(parent);	// center dialog on specified parent
		pack();
	}


	//========================================================================
	private void doOk()
	{
		// Reset here so a dialog reused after an earlier cancel reports OK.
		_cancelled = false;
		setVisible(false);
	}


	//========================================================================
	private void doCancel()
	{
		_cancelled = true;
		setVisible(false);
	}


	//========================================================================
	public boolean isCancelled() {return _cancelled; }


	//========================================================================
	public void setTextFieldEditable (boolean editable) {
		_controlPanel.setTextFieldEditable(editable);
	}


	//========================================================================
	public void setText(String s) {
		_controlPanel.setText(s);
		// Expands at once so the individual fields match the given string when the dialog opens.
		_controlPanel.doExpandRiString();
	}


	//========================================================================
	public String getText() {
		// Rebuilds the composite field from the individual fields first, so text typed only in the
		// composite field, without Expand, is replaced by what the fields produce.
		_controlPanel.doUpdateRiString();	// perform update
		return _controlPanel.getText();
	}


	//========================================================================
	public RiStringPanel control() { return _controlPanel; }


	//========================================================================
	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		// Runs after the base handling, so a title-bar close records a cancel exactly as the
		// Cancel button does.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			doCancel();
		}
	}


}	// end class RiStringDialog
