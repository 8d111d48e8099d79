package ri.core.structdEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import ri.core.display.DragMouseListener;

/**
 * This panel contains a multiplexed and ordered list of
 * pre-measure, measure and post-measure RiInstr... items.
 *
 * Legal contents:
 *   state
 *   measurement
 *
 */
public class PanelSequentials extends PanelTestplanBase_
{
    //-------------------------------------------------------
    //  Fields:
    private PanelStructdEditBottom _parent;

    // Groupings of various entries:
    private final int GRP_MEAS = 0;
    /**
     * Indices into _groups. GRP_CNT sets the array size.
     */
    private final int GRP_PREMEAS = 1;
    private final int GRP_POSTMEAS = 2;
    private final int GRP_CNT = 3;

    private ArrayList[] _groups = new ArrayList [GRP_CNT];
    private int _currentGroup;

    //-------------------------------------------------------
    //  Constructors:

    public PanelSequentials (PanelStructdEditBottom parent, TestplanItem_ tpi, 
                             DragMouseListener dml)
	{
	    super(new PanelSeqLayout (), dml);
	    _parent = parent;
	    init(tpi);
	}

    private void init (TestplanItem_ tpi)
	{
	    setName("Sequence");
	    _allowedPasteClassNames = new String[] {
		"ri.core.instrument.RiStateChanger",
		"ri.core.instrument.RiInstrStateButton",
		"ri.core.instrument.RiMeasurement",
		"ri.core.instrument.RiInstrMeasButton"
	    };

	    if (tpi == null)
		return;

	    TestplanSectionEntry_ tpp = tpi.getTestplanPanel();
	    if (tpp == null)
		return;

	    // The premeas group, measure group and post-measure group
	    // are filled separately, so each one's entries are collected
	    // into its own group:
	    _currentGroup = GRP_PREMEAS;
	    // fillPanelFrom() files its result under _currentGroup, so the group must be set before
	    // each call.
	    fillPanelFrom(tpp, "PREMEASURE", true, true);
	    _currentGroup = GRP_MEAS;
	    fillPanelFrom(tpp, "MEASURE", true, true);
	    // MEASURE and EXECUTE both go to GRP_MEAS, so one red bracket spans the entries of both.
	    _currentGroup = GRP_MEAS;
	    fillPanelFrom(tpp, "EXECUTE", true, true);
	    _currentGroup = GRP_POSTMEAS;
	    fillPanelFrom(tpp, "POSTMEASURE", true, true);
	}
    protected ArrayList fillPanelFrom (TestplanSectionEntry_ tpse, String category, 
                                       boolean showOwner, boolean makeList)
	{
	    // A null list adds nothing and leaves the group unchanged.
	    ArrayList list = super.fillPanelFrom(tpse, category, showOwner, makeList);
	    if (list != null)
		{
		    // The first list is kept as the group itself. Lists from later categories are appended
		    // to it.
		    if (_groups[_currentGroup] == null)
			_groups[_currentGroup] = list;
		    else
			_groups[_currentGroup].addAll(list);
		}
	    return(list);
	}

    /**
     *  Repackage and redraw this control:
     */
    protected void reLayout ()
	{
	    // invalidate() marks this panel so that revalidate() runs PanelSeqLayout again.
	    invalidate();
	    revalidate();
	}

    /**
     *  Paint brackets around the various components that form part of the
     *  premeasure section, the measure section, and the postmeasure
     *   section:
     */
    public void paintComponent (Graphics g)
	{
            // Let the normal super paint first:
            super.paintComponent(g);
	    
	    // Bracket the components of each collected section group:
	    int cnt = getComponentCount();
	    // With no components there is nothing to bracket.
	    if (cnt == 0)
		return;
	    // The brackets are drawn after super.paintComponent(), so they appear over the background.
	    paintGroup (g, Color.blue, _groups[GRP_PREMEAS]);
	    paintGroup (g, Color.red, _groups[GRP_MEAS]);
	    paintGroup (g, Color.cyan, _groups[GRP_POSTMEAS]);
	}
    private void paintGroup (Graphics g, Color colr, ArrayList grp)
	{
	    if (grp == null || grp.isEmpty())
		return;
	    // Each bracket spans from the first to the last entry in the order they were collected.
	    paintGroupingBrackets (g, colr, (Component) grp.get(0),
	                           (Component) grp.get(grp.size() - 1));
	}
    /**
     * Draws a "[" shape. With co1 at (10,30) and co2 at (10,80), 20 high, the lines go from (8,28)
     * to (28,28), from (8,28) down to (8,101), and from (8,101) to (28,101).
     */
    private void paintGroupingBrackets (Graphics g, Color colr, 
                                        Component co1, Component co2)
	{
	    if (co1 == null)
		return;
	    Point loc1 = co1.getLocation();
	    // A null co2 makes co1 both ends of the bracket.
	    Point loc2 = (co2 == null) ? loc1 : co2.getLocation();
	    Dimension sz2 = (co2 == null) ? co1.getSize() : co2.getSize();
	    int clearanceUp = 2;
	    int clearanceDn = 1;
	    int clearanceLeft = 2;
	    int brktSideLen = 20;
	    // Upper Left corner:
	    Point pUL = new Point (loc1);
	    pUL.x -= clearanceLeft;
	    pUL.y -= clearanceUp;
	    // Upper right corner:
	    Point pUR = new Point (pUL);
	    pUR.x += brktSideLen;
	    // Lower left corner:
	    Point pLL = new Point(loc2);
	    pLL.x -= clearanceLeft;
	    pLL.y += sz2.height;
	    pLL.y += clearanceDn; // account for Y-shifts...
	    // Lower right corner:
	    Point pLR = new Point (pLL);
	    pLR.x += brktSideLen;
	    // draw the clique brackets:
	    g.setColor(colr);
	    g.drawLine (pUL.x, pUL.y, pUR.x, pUR.y);
	    g.drawLine (pUL.x, pUL.y, pLL.x, pLL.y);
	    g.drawLine (pLL.x, pLL.y, pLR.x, pLR.y);
	}
}
