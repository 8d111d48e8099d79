package ri.core.rtpanel.turtle;

/**
 * What the two turtle panels (TurtlePanel, and the svg one, ri.core.panel.SvgTurtlePanel) share:
 * making the positions of their draw commands relative to the current pane size.
 */
public interface TurtlePanel_
{
	/**
	Parses s as a region ("l@t;r@b[;name[;z]]", isXy false) or as a point ("x@y", isXy true)
	in the panel's pane coordinates, remembers it when it is named, and returns it.
	*/
	public TurtlePos makeNewTurtlePos(String s, boolean isXy) throws TurtlePosException;
}
