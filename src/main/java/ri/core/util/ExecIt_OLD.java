package ri.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;

/******************************************************************************

	Class ExecIt_OLD runs a command (e.g. a second JVM) in a new process
	through Runtime.exec, in its own thread. The process's output and
	error lines are copied to System.out and System.err, each line headed
	by the title.

******************************************************************************/


public class ExecIt_OLD extends Thread
{
	private String _title;
	private String[] _envp;
	private List<String> _command;
	private File _dir;


	//========================================================================
	/**
		@param envp the environment as "name=value" entries, or null for
		this program's environment.
		@param dir the working directory, or null for this program's.
	*/
	public ExecIt_OLD (String title, String[] envp, List<String> command, File dir)
	{
		super(title);
		_title = title;
		_envp = envp;
		_command = command;
		_dir = dir;
	}


	//========================================================================
	/** Starts the process, copies its output and waits for it to end. */
	public void run()
	{
		try {
			String[] cmdarray = _command.toArray(new String[_command.size()]);
			Process proc = Runtime.getRuntime().exec(cmdarray, _envp, _dir);
			proc.getOutputStream().close();
			Thread err = copyLines(proc.getErrorStream(), System.err);
			copyLines(proc.getInputStream(), System.out).join();
			err.join();
			int rc = proc.waitFor();
			System.out.println(_title + " ended (exit code " + rc + ")");
		}
		catch (Exception e) {
			System.out.println("Error in " + _title + ": " + e);
		}
	}


	//========================================================================
	/** Starts a thread that copies the stream's lines to out. */
	private Thread copyLines (final InputStream in, final PrintStream out)
	{
		Thread t = new Thread(_title + " output") {
			public void run() {
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String line;
					while ((line = br.readLine()) != null)
						out.println(_title + ": " + line);
					br.close();
				}
				catch (Exception e) {}
			}
		};
		t.start();
		return t;
	}


}	// end class ExecIt_OLD
