package ri.core.rtpanel.turtle;

/**
 * A position of a turtle draw command, held as fractions (0..1) of the pane, with y=0 at
 * the bottom.  Two forms are parsed:
 * <ul>
 * <li>a region <code>l@t;r@b[;name[;z]]</code>: left@top;right@bottom, an optional name
 *     (by which a 'line' can refer to it) and an optional z-order (default 0, higher is on top);
 *     x@y is then its left@top corner and wd, ht its width and height (top - bottom)</li>
 * <li>a point <code>x@y</code>: left=right=x, top=bot=y, and wd=ht=0</li>
 * </ul>
 * Values are given in the coordinates of the pane size, itself a region ('panesize' command),
 * by default 0@100;100@0; a position made with a null pane size keeps the values as given.
 */
public class TurtlePos
{
	private static final String DEFAULT_PANE = "0@100;100@0";

	public String name = null;
	public int zOrder = 0;
	public float left, right, top, bot;
	public float x, y;
	public float wd, ht;

	/**
	The whole pane: the default pane size (in its own coordinates) when paneSize is null,
	otherwise the pane as fractions of itself (0@1;1@0).
	*/
	public TurtlePos(TurtlePos paneSize)
	{
		try {
			parse(paneSize==null ? DEFAULT_PANE : "0@1;1@0", false);
		} catch (TurtlePosException e) {
			// the constant is well formed
		}
	}

	/**
	Parses spec, a region "l@t;r@b[;name[;z]]" or (isXy) a point "x@y", and makes it
	relative to paneSize (kept as given when paneSize is null).
	*/
	public TurtlePos(TurtlePos paneSize, String spec, boolean isXy) throws TurtlePosException
	{
		parse(spec, isXy);
		if (paneSize != null)
			scaleTo(paneSize);
	}

	private void parse(String spec, boolean isXy) throws TurtlePosException
	{
		if (spec==null || spec.trim().length()==0)
			throw new TurtlePosException("Empty turtle position");
		String[] sa = spec.split(";", -1);
		if (isXy)
		{
			if (sa.length != 1)
				throw new TurtlePosException("Expected x@y, got '"+spec+"'");
			float[] pt = parsePoint(sa[0], spec);
			left = right = x = pt[0];
			top = bot = y = pt[1];
			wd = ht = 0;
			return;
		}

		if (sa.length < 2 || sa.length > 4)
			throw new TurtlePosException("Expected l@t;r@b[;name[;z]], got '"+spec+"'");
		float[] lt = parsePoint(sa[0], spec);
		float[] rb = parsePoint(sa[1], spec);
		left = lt[0];
		top = lt[1];
		right = rb[0];
		bot = rb[1];
		x = left;
		y = top;
		wd = right-left;
		ht = top-bot;
		if (sa.length > 2)
		{
			String s = sa[2].trim();
			name = (s.length()==0 ? null : s);
		}
		if (sa.length > 3)
		{
			try {
				zOrder = Integer.parseInt(sa[3].trim());
			} catch (NumberFormatException e) {
				throw new TurtlePosException("Bad z-order '"+sa[3]+"' in '"+spec+"'");
			}
		}
	}

	private static float[] parsePoint(String s, String spec) throws TurtlePosException
	{
		int p = s.indexOf('@');
		if (p < 0)
			throw new TurtlePosException("Missing '@' in '"+s+"' of '"+spec+"'");
		try {
			return new float[] { Float.parseFloat(s.substring(0, p).trim()),
								 Float.parseFloat(s.substring(p+1).trim()) };
		} catch (NumberFormatException e) {
			throw new TurtlePosException("Bad number in '"+s+"' of '"+spec+"'");
		}
	}

	/** converts the values from the pane's coordinates to fractions of the pane */
	private void scaleTo(TurtlePos pane) throws TurtlePosException
	{
		if (pane.wd==0 || pane.ht==0)
			throw new TurtlePosException("Pane size has no width or height: "+pane);
		left = (left-pane.left)/pane.wd;
		right = (right-pane.left)/pane.wd;
		x = (x-pane.left)/pane.wd;
		top = (top-pane.bot)/pane.ht;
		bot = (bot-pane.bot)/pane.ht;
		y = (y-pane.bot)/pane.ht;
		wd = wd/pane.wd;
		ht = ht/pane.ht;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(left).append('@').append(top).append(';').append(right).append('@').append(bot);
		if (name != null)
			sb.append(';').append(name);
		if (zOrder != 0)
			sb.append(";z=").append(zOrder);
		return sb.toString();
	}
}
