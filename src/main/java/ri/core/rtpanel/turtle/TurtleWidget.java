package ri.core.rtpanel.turtle;

import java.util.ArrayList;

/**
 * A named group of turtle draw commands (from 'widget:name' up to 'widgetend') that can be
 * clicked: a click inside one of its click regions is reported as a selection of the widget.
 */
public class TurtleWidget
{
	private TurtlePanel_ _panel;
	private String _name;
	private String _helpString = null;
	private ArrayList<TurtlePos> _clickRegions = new ArrayList<TurtlePos>();

	public TurtleWidget(TurtlePanel_ panel, String name)
	{
		_panel = panel;
		_name = name;
	}

	public String getName()						{ return _name; }

	public void setHelpString(String help)		{ _helpString = help; }
	public String getHelpString()				{ return _helpString; }

	public void addClickRegion(TurtlePos region)
	{
		if (region != null)
			_clickRegions.add(region);
	}

	public int getClickRegionCnt()				{ return _clickRegions.size(); }
	public TurtlePos getClickRegion(int ndx)	{ return _clickRegions.get(ndx); }

	public String toString()
	{
		return _name+(_helpString==null ? "" : " ("+_helpString+")");
	}
}
