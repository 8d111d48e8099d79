/*
 * Non-modal, ownerless dialog that the constructor shows at once, with an optional message
 * followed by an exception's stack trace in an unwrapped, scrollable text area. When exitOnClose
 * is set, closing the window ends the JVM. The message-only constructor creates a new exception,
 * so the trace shows where it was called; main demonstrates this by recursing four levels.
 */
package ri.core.panel;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DialogStackDump extends JDialog 
{
	boolean exitOnClose = false;

	public DialogStackDump(Exception e, String msg, boolean exitOnClose) 
	{
		super(
			(Frame)null, 
			"Stack Dump" + (msg == null ? "" : ": " + msg), 
			false /* not modal */
		);
		
		this.exitOnClose = exitOnClose;

		JTextArea tarea = new JTextArea();
		tarea.setLineWrap(false);

		if(msg != null) tarea.append(msg + "\n\n");

		StringWriter writer = new StringWriter();
		// The trace is captured as text through a StringWriter.
		e.printStackTrace(new PrintWriter(writer));

		tarea.append(writer.toString());
		getContentPane().add(new JScrollPane(tarea));

		setSize(600, 200);
		validate();
		setLocation(150,150);
		setVisible(true);
	}


	public DialogStackDump(Exception e, boolean exitOnClose) {
		this(e, null, exitOnClose);
	}


	public DialogStackDump(String msg, boolean exitOnClose) {
		this(new Exception("Trace"), msg, exitOnClose);
	}


	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if((e.getID() == WindowEvent.WINDOW_CLOSING) && exitOnClose)
		     System.exit(0);
	 }
	
	
	public static void testIt(int n)
	{
		if(n > 0)
			testIt(n - 1);
		else
			new DialogStackDump("Something went vewy, vewy wong", true);
	}
	
	
	public static void main(String[] args)
	{
		testIt(4);
		System.out.println("\nDone\n");
	}

}
