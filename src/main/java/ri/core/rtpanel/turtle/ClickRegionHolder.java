package ri.core.rtpanel.turtle;

/**
 * Pairs a click region with the widget it belongs to, so that TurtlePanel can
 * sort all click regions by their z-order.
 */
public class ClickRegionHolder
{
	public TurtlePos clickRegion;
	public TurtleWidget widget;

	public ClickRegionHolder(TurtlePos clickRegion, TurtleWidget widget)
	{
		this.clickRegion = clickRegion;
		this.widget = widget;
	}

	public int zOrder()
	{
		return (clickRegion==null ? 0 : clickRegion.zOrder);
	}

	public String toString()
	{
		return (widget==null ? "null" : widget.getName())+":"+clickRegion;
	}
}
