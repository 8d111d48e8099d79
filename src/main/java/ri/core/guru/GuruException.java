package ri.core.guru;

import java.io.IOException;

/**
 * <b>GuruException</b> - a request to the guru failed: no connection, the pipe dropped,
 * or the guru answered with an error. An IOException, as it is a failure of the pipe
 * (ri.tool.smbridge.Connection_Guru.connect lets it through as one).
 */
public class GuruException extends IOException
{
	public GuruException(String msg)
	{
		super(msg);
	}

	public GuruException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
