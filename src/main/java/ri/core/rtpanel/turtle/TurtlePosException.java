package ri.core.rtpanel.turtle;

/** Thrown when a turtle position ("l@t;r@b[;name[;z]]" or "x@y") cannot be parsed. */
public class TurtlePosException extends Exception
{
	public TurtlePosException(String msg)
	{
		super(msg);
	}
}
