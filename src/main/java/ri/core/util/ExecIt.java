package ri.core.util;

import java.util.List;

/******************************************************************************

	Class ExecIt runs a command (e.g. a second JVM) in a new process, in
	its own thread. The process's output goes to this program's console;
	the title names the process in the messages.

******************************************************************************/


public class ExecIt extends Thread
{
	private String _title;
	private List<String> _command;


	//========================================================================
	public ExecIt (String title, List<String> command)
	{
		super(title);
		_title = title;
		_command = command;
	}


	//========================================================================
	/** Starts the process and waits for it to end. */
	public void run()
	{
		try {
			ProcessBuilder pb = new ProcessBuilder(_command);
			pb.inheritIO();
			Process proc = pb.start();
			int rc = proc.waitFor();
			System.out.println(_title + " ended (exit code " + rc + ")");
		}
		catch (Exception e) {
			System.out.println("Error in " + _title + ": " + e);
		}
	}


}	// end class ExecIt
