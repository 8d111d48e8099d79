package ri.core.structdEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * This layout manager keeps the buttons of a testplan panel where they
 * were put (the positions stored with their changers, or where they
 * were dragged), at their preferred sizes. A component that has no
 * position yet (0,0) is placed below the others, with a 5-pixel gap.
 */
public class PanelTestplanLayout implements LayoutManager
{
    public PanelTestplanLayout ()
	{
	}
    public void addLayoutComponent (String name, Component comp)
	{}

    public void layoutContainer (Container target)
	{
	    synchronized (target.getTreeLock ())
		{
		    Insets insets = target.getInsets ();
		    Component[] coa = target.getComponents();
		    int   cnt = coa.length;
		    int   yLoc = insets.top + 5;
		    // First the placed ones, to find the bottom:
		    for (int i = 0 ; i < cnt ; i++)
			{
			    Component m = coa[i];
			    if (!m.isVisible() || isUnplaced(m))
				continue;
			    Dimension mSz = m.getPreferredSize();
			    m.setSize(mSz);
			    Point p = m.getLocation();
			    if (p.y + mSz.height + 5 > yLoc)
				yLoc = p.y + mSz.height + 5;
			}
		    // Then stack the unplaced ones below them:
		    for (int i = 0 ; i < cnt ; i++)
			{
			    Component m = coa[i];
			    if (!m.isVisible() || !isUnplaced(m))
				continue;
			    Dimension mSz = m.getPreferredSize();
			    m.setSize(mSz);
			    m.setLocation(insets.left + 5, yLoc);
			    yLoc += mSz.height + 5;
			}
		}
	}

    private static boolean isUnplaced (Component m)
	{
	    Point p = m.getLocation();
	    return (p.x == 0 && p.y == 0);
	}

    public Dimension minimumLayoutSize (Container target)
	{
	    return preferredLayoutSize(target);
	}

    public Dimension preferredLayoutSize (Container target)
	{
	    synchronized (target.getTreeLock ())
		{
		    Insets insets = target.getInsets ();
		    int   xMax = 0;
		    int   yMax = 0;
		    int   yUnplaced = 0;
		    int   cnt  = target.getComponentCount ();
		    for (int i = 0 ; i < cnt ; i++)
			{
			    Component m = target.getComponent(i);
			    if (!m.isVisible())
				continue;
			    Dimension mSz = m.getPreferredSize();
			    Point p = isUnplaced(m) ? new Point(insets.left + 5, 0) : m.getLocation();
			    if (isUnplaced(m))
				yUnplaced += mSz.height + 5;
			    if (p.x + mSz.width > xMax)
				xMax = p.x + mSz.width;
			    if (p.y + mSz.height > yMax)
				yMax = p.y + mSz.height;
			}
		    Dimension dim = new Dimension(xMax + insets.right + 5,
						  Math.max(yMax, insets.top) + yUnplaced + insets.bottom + 5);
		    if (dim.width < 80)
			dim.width = 80;
		    return(dim);
		}
	}

    public void removeLayoutComponent (Component comp)
	{
	}
}
