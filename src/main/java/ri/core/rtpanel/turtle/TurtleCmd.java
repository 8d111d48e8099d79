package ri.core.rtpanel.turtle;

import java.awt.Color;
import java.awt.Stroke;

/**
 * One turtle draw command: its command code (TurtlePanel's CMD_ values) and its argument,
 * which is a TurtlePos, TurtlePos[], String, Color or Stroke depending on the command, or null.
 */
public class TurtleCmd
{
	private int _cmd;
	private Object _arg;

	public TurtleCmd(int cmd, Object arg)
	{
		_cmd = cmd;
		_arg = arg;
	}

	public int getCmd()						{ return _cmd; }

	public TurtlePos getAsTurtlePos()		{ return (TurtlePos) _arg; }
	public TurtlePos[] getAsTurtlePosArray(){ return (TurtlePos[]) _arg; }
	public String getAsString()				{ return (_arg==null ? null : _arg.toString()); }
	public Color getAsColor()				{ return (Color) _arg; }
	public Stroke getAsStroke()				{ return (Stroke) _arg; }

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("cmd=").append(_cmd);
		if (_arg instanceof TurtlePos[])
		{
			TurtlePos[] ta = (TurtlePos[]) _arg;
			for (int i=0; i<ta.length; ++i)
				sb.append(i==0 ? " " : ";").append(ta[i]);
		}
		else
		if (_arg != null)
			sb.append(" ").append(_arg);
		return sb.toString();
	}
}
