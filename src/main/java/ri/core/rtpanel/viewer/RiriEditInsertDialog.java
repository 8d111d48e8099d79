/*
 * A modal dialog for editing one text item: a text area holds the script, four side buttons
 * replace its content with a fixed template, and OK, Cancel or closing the window hide the dialog
 * while recording how it was dismissed. Because the dialog is modal, showing it blocks the caller
 * until one of those actions hides it. After that, isCancelled and getText report the outcome.
 * Cancellation on window close depends on the event mask enabled in the constructor, which routes
 * closing events through processWindowEvent.
 */
package ri.core.rtpanel.viewer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import ri.core.panel.Emit;

public class RiriEditInsertDialog extends JDialog
{
    // --------------------------------------------------------------------------------
    private JTextArea	_tarea	= new JTextArea();
    /**
     * Written on every dismissal, so it only reflects the most recent way the dialog was hidden;
     * it reads false before the first showing.
     */
    private boolean	_cancelled	= false;
    // --------------------------------------------------------------------------------
    public RiriEditInsertDialog(JDialog parent)
    {
	super(parent, "Insert Item", true);
	// Without this mask processWindowEvent would not see WINDOW_CLOSING, and closing via the title
	// bar would leave _cancelled unchanged.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	guiInit();
	setLocationRelativeTo(parent);
	pack();
    }
    private void guiInit()
    {
	// These rows and columns fix the text area's preferred size, which pack uses to size the whole
	// dialog.
	_tarea.setRows(10);
	_tarea.setColumns(40);
	JPanel pnlS = new JPanel();
	JButton butnOk = new JButton("OK");
	JButton butnCancel = new JButton("Cancel");
	pnlS.add(butnOk);
	pnlS.add(butnCancel);
	// Zero rows with one column stacks the template buttons vertically at equal size, however many
	// are added.
	JPanel pnlSC = new JPanel(new GridLayout(0, 1));
	pnlSC.setBorder(new TitledBorder("Insert"));
	JButton butnInsertTopPane = new JButton("Top Pane");
	JButton butnInsertMenu = new JButton("Menu");
	JButton butnInsertSubPane = new JButton("Sub Pane");
	JButton butnInsertCreateView = new JButton("Create View");
	pnlSC.add(butnInsertTopPane);
	pnlSC.add(butnInsertMenu);
	pnlSC.add(butnInsertSubPane);
	pnlSC.add(butnInsertCreateView);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(pnlSC, BorderLayout.WEST);
	getContentPane().add(new JScrollPane(_tarea), BorderLayout.CENTER);
	getContentPane().add(pnlS, BorderLayout.SOUTH);
	butnInsertTopPane.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		doInsertTemplate("TopPane");
	    }
	});
	butnInsertMenu.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		doInsertTemplate("Menu");
	    }
	});
	butnInsertSubPane.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		doInsertTemplate("SubPane");
	    }
	});
	butnInsertCreateView.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		doInsertTemplate("CreateView");
	    }
	});
	butnOk.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		doOk();
	    }
	});
	butnCancel.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		doCancel();
	    }
	});
    }
    // ................................................................................
    private void doInsertTemplate(String name)
    {
	// The name is matched case-insensitively against four templates. A match replaces the entire
	// text area content rather than inserting at the caret, so edits already typed are lost. An
	// unmatched name leaves the text unchanged and is only reported through Emit.out.
	if (name == null)
	    return;
	String text = null;
	if (name.equalsIgnoreCase("TopPane"))
	{
	    text = "^+toppane\n" + 
		"    +label=\n" +
		"    +identifier=top\n" +
		"    +type=viewModel\n" +
		"    +windowSize=\n" +
		"    +model=\n";
	}
	if (name.equalsIgnoreCase("Menu"))
	{
	    text = "^+menu\n" + 
		"    +owner=\n" +
		"    +title=\n" +
		"    +selector=\n" +
		"    +identifier=\n" +
		"    +menuItem=\n" +
		"    +menuItem=\n";
	}
	if (name.equalsIgnoreCase("SubPane"))
	{
	    text = "^+subpane\n" +
		"    +class=\n" +
		"    +owner=\n" +
		"    +identifier=\n" +
		"    +frameRatio=0@100;100@0\n";
	}
	if (name.equalsIgnoreCase("CreateView"))
	{
	    text = "^+createView\n";
	}
	if (text != null)
	{
	    _tarea.setText(text);
	} else
	{
	    Emit.out("Unknown template type: " + name);
	}
    }
    // ................................................................................
    private void doOk()
    {
	// Clearing the flag here matters when the dialog is reused after an earlier cancel.
	_cancelled = false;
	setVisible(false);
    }
    // ................................................................................
    private void doCancel()
    {
	_cancelled = true;
	setVisible(false);
    }
    // ................................................................................
    public boolean isCancelled() {	return _cancelled;    }

    // --------------------------------------------------------------------------------
    public void setText(String s)
    {	_tarea.setText(s);    }
    public String getText()
    {	return _tarea.getText();    }
    // --------------------------------------------------------------------------------
    protected void processWindowEvent(WindowEvent e)
    {
	// The superclass runs first, so normal closing handling happens before the dismissal is
	// recorded as a cancel.
	super.processWindowEvent(e);
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
	{
	    doCancel();
	}
    }
}
// ----------------------------------------------------------------------------------------------------
// ....................................................................................................
