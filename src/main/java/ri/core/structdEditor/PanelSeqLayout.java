package ri.core.structdEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * This layout manager stacks the components of an edit panel
 * vertically, keeping them in the order of their current
 * Y positions, with a 5-pixel gap between components.
 */
public class PanelSeqLayout implements LayoutManager
{
    public PanelSeqLayout ()
	{
	}
    public void addLayoutComponent (String name, Component comp)
	{}
    /**
     * Get the entire ordered series of components, in Y-order:
     *
     * @return An array of components, Y-ordered from top down.
     *         If none exist, an empty array is returned...
     */
    public static Component[] getComponentsInOrder (Container target)
	{
	    // Container.getComponents() returns a copy, so nulling entries below does not touch the
	    // container.
	    Component[] coa = target.getComponents();
	    int cnt = coa.length;
	    // Zero or one component needs no sorting.
	    if (cnt < 2)
		return(coa);
	    Component[] ordered = new Component[cnt];
	    int nextLoc = 0;
	    for (int i = 0; i < cnt; i++)
		{
		    // Loop thru, getting the upper of the remaining
		    // components:
		    int minY = Integer.MAX_VALUE;
		    Component minComp = null;
		    int minLoc = -1;
		    // This is a selection sort. The strict < keeps the earlier container index when Y
		    // positions tie. Components already taken are nulled and skipped.
		    for (int j = 0; j < cnt; j++)
			{
			    Component comp = coa[j];
			    if (comp == null)
				continue;
			    Point p = comp.getLocation();
			    if (p.y < minY)
				{
				    minY = p.y;
				    minComp = comp;
				    minLoc = j;
				}
			}
		    // This component is (was) the next ordered slot:
		    if (minComp != null)
			{
			    ordered[nextLoc++] = minComp;
			    coa[minLoc] = null;
			}
		}
	    return(ordered);
	}
	
    public void layoutContainer (Container target)
	{          
	    synchronized (target.getTreeLock ()) 
		{
		    Insets insets = target.getInsets ();
		    // Ordering by the current Y lets a component moved to a new height be restacked in
		    // that place.
		    Component[] coa = getComponentsInOrder (target);
		    int   cnt = coa.length;
		    int   xLoc = insets.left;
		    int   yLoc = insets.top + 5;
		    for (int i = 0 ; i < cnt ; i++) 
			{
			    Component m = coa[i];
			    if (m.isVisible()) 
				{
				    Dimension mSz = m.getPreferredSize();
				    m.setSize(mSz);
				    m.setLocation(xLoc, yLoc);
				    // Every visible component is left-aligned at its preferred size, with 5 pixels
				    // below each. Invisible ones keep their old place and take no space.
				    yLoc += mSz.height + 5;
				}
			}
		}
	}
    public void layoutContainerOLD (Container target)
	{          
	    synchronized (target.getTreeLock ()) 
		{
		    Insets insets = target.getInsets ();
		    int   cnt = target.getComponentCount ();
		    int   xLoc = insets.left;
		    int   yLoc = insets.top + 5;
		    for (int i = 0 ; i < cnt ; i++) 
			{
			    Component m = target.getComponent(i);
			    if (m.isVisible()) 
				{
				    Dimension mSz = m.getPreferredSize();
				    m.setSize(mSz);
				    m.setLocation(xLoc, yLoc);
				    yLoc += mSz.height + 5;
				}
			}
		}
	}
            
    /**
     * Minimum equals preferred, so the panel is never laid out shorter than the full stack.
     */
    public Dimension minimumLayoutSize (Container target)
	{
	    // Conveniently the same as preferredLayoutSize()
	    return preferredLayoutSize(target);
	}
            
    public Dimension preferredLayoutSize (Container target)
	{
	    synchronized (target.getTreeLock ()) 
		{
		    Insets insets = target.getInsets ();
		    int   xMax = 0;
		    int   yMax = insets.top + 5;
		    int   cnt  = target.getComponentCount ();
		    for (int i = 0 ; i < cnt ; i++) 
			{
			    Component m = target.getComponent(i);
			    if (m.isVisible()) 
				{
				    Dimension mSz = m.getPreferredSize();
				    // For two visible components 20 high with zero insets, the height is 5 + 25 +
				    // 25 = 55. The width is never below 80.
				    yMax += mSz.height + 5;
				    if (mSz.width > xMax)
					xMax = mSz.width;
				}
			}
		    Dimension dim = new Dimension(xMax, yMax);
		    dim.width += insets.right + insets.left;
		    dim.height += insets.bottom;

		    if (dim.width < 80)
			dim.width = 80;
		    return(dim);
		}
	}
                    
    public void removeLayoutComponent (Component comp)
	{

	}
}
